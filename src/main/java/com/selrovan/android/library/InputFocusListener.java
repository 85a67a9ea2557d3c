/*
 * Focus listener for a KeyboardInputActivity's input view. When the view gains focus, it hides the
 * system soft keyboard for the view's window. When the view loses focus, it hides the owner's
 * custom keyboardView instead.
 */
package com.selrovan.android.library;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputFocusListener implements View.OnFocusChangeListener {
    final KeyboardInputActivity owner;
    private final InputMethodManager inputManager;


    InputFocusListener(KeyboardInputActivity owner, InputMethodManager inputManager) {
        this.owner = owner;
        this.inputManager = inputManager;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            this.owner.keyboardView.setVisibility(View.GONE);
        }
    }
}
