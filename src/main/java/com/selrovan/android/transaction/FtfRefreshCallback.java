/*
 * A ConfirmCallback whose onConfirmed calls goBack on the transfer form it was built with.
 */
package com.selrovan.android.transaction;

import com.selrovan.android.library.ConfirmCallback;

// Callback forwarding to the screen's goBack()
class FtfRefreshCallback implements ConfirmCallback {
    final W_Transaction_FRXTransfer_FTF activity;

    FtfRefreshCallback(W_Transaction_FRXTransfer_FTF ftf) {
        activity = ftf;
    }

    @Override
    public void onConfirmed() {
        activity.goBack();
    }
}
