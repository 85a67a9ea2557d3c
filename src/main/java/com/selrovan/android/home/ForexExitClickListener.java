/*
 * Dialog button handler for leaving the HomeForex screen.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class ForexExitClickListener implements android.content.DialogInterface.OnClickListener {
    
    final HomeForex forex;

    ForexExitClickListener(HomeForex ff) {
        this.forex = ff;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only the negative button (-2) finishes HomeForex. Any other button falls to the
            // default return and leaves the screen open.
            case -2:
                forex.finish();
            default:
                return;
        }
    }
}
