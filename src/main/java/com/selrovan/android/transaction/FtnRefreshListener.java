/*
 * Confirmation callback that, once the user confirms, makes the screen open its next page.
 */
package com.selrovan.android.transaction;

import com.selrovan.android.library.ConfirmCallback;

class FtnRefreshListener implements ConfirmCallback {

    final W_Transaction_FRXTransfer_FTN screen;

    FtnRefreshListener(W_Transaction_FRXTransfer_FTN e) {
        screen = e;
    }

    public void onConfirmed() {
    	screen.openNextPage();
    }
}
