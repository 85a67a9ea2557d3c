/*
 * Upper-cases the fund screen's primary input whenever that view loses focus. Gaining focus
 * changes nothing.
 */
package com.selrovan.android.investment;

import android.annotation.SuppressLint;
import android.view.View;

// input view focus
class UpperCaseFocusListener implements View.OnFocusChangeListener {

    private final W_Transaction_Fund screen;

    UpperCaseFocusListener(W_Transaction_Fund screen) {
        this.screen = screen;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // set the input text to upper case
            String input = screen.primaryInput.getText().toString();
            // toUpperCase() uses the default locale, which is why the DefaultLocale lint check is
            // suppressed. For example, "ab12" becomes "AB12", and setText replaces the whole
            // field.
            screen.primaryInput.setText(input.toUpperCase());
        }
    }

}
