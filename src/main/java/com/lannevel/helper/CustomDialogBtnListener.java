/*
 * Callback contract for the left and right buttons of a custom dialog.
 */
package com.lannevel.helper;

public interface CustomDialogBtnListener {

    void CustomLeftBtnClick();

    void CustomRightBtnClick();

}
