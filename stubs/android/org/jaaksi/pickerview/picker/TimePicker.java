// Replacement for the jaaksi picker view's TimePicker (not served here): year and month columns (type flags 1 year, 2 month), the choice reported as a Date.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jaaksi.pickerview.widget.PickerView;

public class TimePicker extends BasePicker {
    public static final int TYPE_YEAR = 1, TYPE_MONTH = 2;
    /** Years offered: this many before and after the current year. */
    private static final int YEAR_SPAN = 10;

    private final OnTimeSelectListener listener;
    private final int startYear;
    private final Calendar selected = Calendar.getInstance();
    private PickerView yearView, monthView;

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
        startYear = selected.get(Calendar.YEAR) - YEAR_SPAN;
        // Only year and month columns are built here, and other type bits are ignored; the
        // library's TimePicker also has day, hour and minute columns.
        if ((type & TYPE_YEAR) != 0) {
            List<String> years = new ArrayList<>();
            for (int y = startYear; y <= startYear + 2 * YEAR_SPAN; y++) {
                years.add(y + "年");
            }
            yearView = addPicker(years);
        }
        if ((type & TYPE_MONTH) != 0) {
            List<String> months = new ArrayList<>();
            for (int m = 1; m <= 12; m++) {
                months.add((m < 10 ? "0" : "") + m + "月");
            }
            monthView = addPicker(months);
        }
        setSelectedDate(System.currentTimeMillis());
    }

    public void setSelectedDate(long millis) {
        selected.setTimeInMillis(millis);
        if (yearView != null) {
            yearView.setSelectedPosition(selected.get(Calendar.YEAR) - startYear);
        }
        if (monthView != null) {
            monthView.setSelectedPosition(selected.get(Calendar.MONTH));
        }
    }

    /** Reports the first day of the chosen month at 00:00 (columns not shown keep the selected date's value). */
    @Override
    public void onConfirm() {
        int year = yearView != null ? startYear + yearView.getSelectedPosition() : selected.get(Calendar.YEAR);
        int month = monthView != null ? monthView.getSelectedPosition() : selected.get(Calendar.MONTH);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        if (listener != null) {
            listener.onTimeSelect(this, c.getTime());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        /** Builds the columns, then makes the dialog through BasePicker.sDefaultDialogCreator and calls its onCreate. */
        public TimePicker create() {
            TimePicker picker = new TimePicker(context, type, listener);
            picker.initDialog();
            return picker;
        }
    }
}
