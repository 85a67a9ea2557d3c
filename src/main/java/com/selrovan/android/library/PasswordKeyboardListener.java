/*
 * Adapts the custom keyboard's clear, shift and close actions to a KeyboardInputActivity. Clear
 * empties numberInput; shift sets keyboardView's shifted state and the owner's keyboardShown flag;
 * close hides keyboardView and reshuffles its digit keys.
 */
package com.selrovan.android.library;

import android.view.View;

import com.selrovan.android.library.keyboard.KeyboardActionCallback;
import com.selrovan.android.library.keyboard.KeyboardMode;

class PasswordKeyboardListener implements KeyboardActionCallback {
    final KeyboardInputActivity owner;

    PasswordKeyboardListener(KeyboardInputActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClear() {
        this.owner.numberInput.setText("");
    }

    @Override
    public void onShiftChanged(boolean on) {
        this.owner.keyboardView.setShifted(on);
        // PasswordTextWatcher reads this flag to decide whether typed text is upper-cased.
        this.owner.keyboardShown = on;
    }

    @Override
    public void onClose() {
        this.owner.keyboardView.setVisibility(View.GONE);
        // Reshuffling here means the digit keys appear in a new random order the next time the
        // keyboard opens.
        this.owner.keyboardView.applyKeyMode(KeyboardMode.NUM);
    }
}
