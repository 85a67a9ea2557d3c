/*
 * Callbacks that BasicKeyboardActionListener fires for its clear, shift-toggle and close keys.
 */
package com.selrovan.android.library.keyboard;

public interface KeyboardActionCallback {
    void onClear();
    void onShiftChanged(boolean shift);
    void onClose();
}
