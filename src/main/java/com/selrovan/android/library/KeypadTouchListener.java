/*
 * Touch listener that, on any touch event, gives the view focus, hides the system soft keyboard
 * for its window and opens the owner's keyboard dialog.
 */
package com.selrovan.android.library;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeypadTouchListener implements View.OnTouchListener {
    final KeyboardInputActivity owner;

    KeypadTouchListener(KeyboardInputActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.owner.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.owner.showKeyboardDialog();
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true;
    }
}
