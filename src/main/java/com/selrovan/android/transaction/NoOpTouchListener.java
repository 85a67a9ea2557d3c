/*
 * Touch listener that returns false for every event, so it consumes nothing and the view's normal
 * touch handling still runs.
 */
package com.selrovan.android.transaction;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {

    final W_Transaction_FRXTransfer_FTN screen;

    NoOpTouchListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }
}
