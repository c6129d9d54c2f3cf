// Replacement for the jaaksi picker view's IGlobalDialogCreator (not served here): makes the dialog of every picker.
package org.jaaksi.pickerview.dialog;

import android.content.Context;

public interface IGlobalDialogCreator {
    IPickerDialog create(Context context);
}
