/*
 * Focus listener for the keyboard popup. On gaining focus, it hides the system soft keyboard,
 * using numberInput's window token rather than the focused view's. On losing focus, it dismisses
 * the owner's keyboardDialog.
 */
package com.selrovan.android.library;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PopupFocusListener implements View.OnFocusChangeListener {
    final KeyboardInputActivity owner;

    PopupFocusListener(KeyboardInputActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) this.owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.owner.numberInput.getWindowToken(), 0);
        } else {
            this.owner.keyboardDialog.dismiss();
        }
    }
}
