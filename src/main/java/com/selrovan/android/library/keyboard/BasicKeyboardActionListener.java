/*
 * Keyboard action listener for a KeyboardView. Each key press becomes a key-down KeyEvent, which
 * is dispatched to the activity. Three key codes also trigger callbacks: caps lock toggles a shift
 * flag and reports it through onShiftChanged, the function key calls onClear, and back calls
 * onClose. Press, release, text and swipe events are ignored.
 */
package com.selrovan.android.library.keyboard;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;

import vc.android.log.Logger;

public class BasicKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
    /**
     * Shift state, flipped by each caps-lock press; it starts off and belongs to this listener
     * alone.
     */
    private boolean  shiftOn = false;
    private Activity activity;
    private KeyboardActionCallback listener;

    public BasicKeyboardActionListener(Activity activity, KeyboardActionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }


    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Logger.logDebug("BasicOnKeyboardActionListener onKey", "primaryCode : " + primaryCode);
        long eventTime = System.currentTimeMillis();
        // The key code is the pressed key's primaryCode, so the shuffled keyboard's codes pass
        // straight through; the flags mark the event as coming from a soft keyboard.
        KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        activity.dispatchKeyEvent(event);
        // Always equal to primaryCode, since the event was built with it.
        int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_CAPS_LOCK:
                shiftOn = !shiftOn;
                if(listener != null){
                    listener.onShiftChanged(shiftOn);
                }
                break;
            case KeyEvent.KEYCODE_FUNCTION:
                listener.onClear();
                break;
            case KeyEvent.KEYCODE_BACK:
                listener.onClose();
                break;
            default:
                break;
        }
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

}
