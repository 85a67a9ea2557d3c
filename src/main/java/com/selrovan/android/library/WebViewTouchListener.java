/*
 * Touch listener that gives the view focus on a press or a release if it lacks focus.
 */
package com.selrovan.android.library;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final WebPageActivity owner;

    WebViewTouchListener(WebPageActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if(!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
            default:
                break;
        }
        // Returning false lets the WebView still handle the touch itself, such as scrolling and
        // clicks.
        return false;
    }

}
