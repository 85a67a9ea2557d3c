/*
 * Moves focus to a touched view without consuming the touch.
 */
package com.selrovan.android.investment;

import android.view.MotionEvent;
import android.view.View;

class FundFixedProspectusTouchListener implements View.OnTouchListener {
    final W_Transaction_Fund_Fixed_Prospectus prospectus;

    FundFixedProspectusTouchListener(W_Transaction_Fund_Fixed_Prospectus w_Transaction_Fund_Fixed_Prospectus) {
        this.prospectus = w_Transaction_Fund_Fixed_Prospectus;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; moves and other actions are left
            // alone.
            case 0:
            case 1:
                if (!v.hasFocus()) {
                    v.requestFocus();
                    break;
                }
                break;
        }
        // Returning false lets the view's own touch handling run as well.
        return false;
    }
}
