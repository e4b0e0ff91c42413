/*
 * Template for dialogs. onCreate removes the title, sets the layout from getContentView, then
 * calls initUI and regUIEvent in that order, so event code can find the views the layout made. It
 * also offers helpers that show or hide the soft keyboard for an EditText.
 */
package com.callatro.robot.UI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base of the app's dialogs. The views are built in onCreate, on the first show, so subclasses
 * may set their fields after super() in the constructor.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        // Kept for subclasses, for example to pass to the keyboard helpers.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        initUI();
        regUIEvent();
    }

    public abstract int getContentView();

    public abstract void initUI();

    public abstract void regUIEvent();

    public void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request, and the system may not show the keyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the window token of the field's window; flag 0 adds no
        // condition.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
