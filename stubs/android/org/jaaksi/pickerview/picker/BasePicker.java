// Replacement for the jaaksi picker view's BasePicker (not served here): a row of PickerViews in one container, shown in a dialog.
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.IGlobalDialogCreator;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePicker {
    /** Makes the dialog of each picker created afterwards; null gives a picker without a dialog. */
    public static IGlobalDialogCreator sDefaultDialogCreator;

    protected final Context mContext;
    private final LinearLayout mPickerContainer;
    private final List<PickerView> mPickerViews = new ArrayList<>();
    private IPickerDialog mDialog;

    protected BasePicker(Context context) {
        mContext = context;
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPickerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Adds a column of equal width. */
    protected PickerView addPicker(List<String> items) {
        PickerView v = new PickerView(mContext);
        v.setItems(items);
        mPickerContainer.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mPickerViews.add(v);
        return v;
    }

    /** Called once the columns are in place: the dialog gets the picker at once. */
    protected void initDialog() {
        if (sDefaultDialogCreator != null) {
            mDialog = sDefaultDialogCreator.create(mContext);
            mDialog.onCreate(this);
        }
    }

    public LinearLayout view() {
        return mPickerContainer;
    }

    public IPickerDialog dialog() {
        return mDialog;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.showDialog();
        }
    }

    /** False while a column is still being dragged or settling. */
    public boolean canSelected() {
        for (PickerView v : mPickerViews) {
            if (v.isScrolling()) {
                return false;
            }
        }
        return true;
    }

    /** The dialog's confirm: report the selection. */
    public abstract void onConfirm();
}
