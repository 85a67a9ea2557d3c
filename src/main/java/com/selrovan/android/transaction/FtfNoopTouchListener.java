/*
 * onTouch returns false for every event. Events are never consumed here, so the view's own touch
 * handling still runs.
 */
package com.selrovan.android.transaction;

import android.view.MotionEvent;
import android.view.View;

// Touch listener that lets every event through
class FtfNoopTouchListener implements View.OnTouchListener {
    final W_Transaction_FRXTransfer_FTF activity;

    FtfNoopTouchListener(W_Transaction_FRXTransfer_FTF ftf) {
        activity = ftf;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
