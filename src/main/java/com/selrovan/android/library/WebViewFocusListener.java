/*
 * Touch listener that gives the touched view focus on press or release if it lacks focus. It
 * returns false so the WebView still handles the touch itself.
 */
package com.selrovan.android.library;

import android.view.MotionEvent;
import android.view.View;

class WebViewFocusListener implements View.OnTouchListener {
    final NavWebActivity activity;

    WebViewFocusListener(NavWebActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction())
		{
		  case MotionEvent.ACTION_DOWN:
		  case MotionEvent.ACTION_UP:
			  if(!(v.hasFocus()))
				  v.requestFocus();
			  break;
		}
		return false;
	}
}
