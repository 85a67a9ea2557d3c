/*
 * Holds a key label and its key code while CustomKeyboardView shuffles keys.
 */
package com.selrovan.android.library.keyboard;

public class KeyEntry {
    public String label;
    public int keyCode;

    final CustomKeyboardView keyboardView;

    public KeyEntry(CustomKeyboardView keyboardView)
    {
        this.keyboardView = keyboardView;
    }
}
