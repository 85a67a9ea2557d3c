/*
 * Web chrome client for the keypad page that returns true for every console message, marking each
 * one as already handled.
 */
package com.selrovan.android.library;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class KeypadChromeClient extends WebChromeClient {
    final KeyboardInputActivity owner;

    KeypadChromeClient(KeyboardInputActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        return true;
    }
}
