/*
 * Gives a touched view focus on press or release, then lets the touch go on to the view's own
 * handling.
 */
package com.selrovan.android.investment;

import android.view.MotionEvent;
import android.view.View;

class FundImportantInfoTouchListener implements View.OnTouchListener {
    final W_Transaction_Fund_ImportantInfo info;

    FundImportantInfoTouchListener(W_Transaction_Fund_ImportantInfo w_Transaction_Fund_ImportantInfo) {
        this.info = w_Transaction_Fund_ImportantInfo;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
            case 1:
                // Focus is requested only when the view lacks it, so repeated touches cause no
                // further requests.
                if (!v.hasFocus()) {
                    v.requestFocus();
                    break;
                }
                break;
        }
        // false means the event is not consumed.
        return false;
    }
}
