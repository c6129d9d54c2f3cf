// Replacement for the jaaksi picker view's OnPickerChooseListener (not served here): confirm/cancel of a picker dialog.
package org.jaaksi.pickerview.dialog;

public interface OnPickerChooseListener {
    /** @return false keeps the dialog open */
    boolean onConfirm();

    void onCancel();
}
