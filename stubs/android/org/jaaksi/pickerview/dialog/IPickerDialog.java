// Replacement for the jaaksi picker view's IPickerDialog (not served here): the dialog that hosts a picker.
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {
    /** Called once by the picker as soon as it is created; picker.view() is the content to host. */
    void onCreate(BasePicker picker);

    void showDialog();
}
