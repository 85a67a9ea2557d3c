/*
 * Click handler that asks the application's main activity to switch to the Main_Transaction tab,
 * with null as the extra argument.
 */
package com.selrovan.android.library;

import android.view.View;

import com.selrovan.android.main.Main_Transaction;

class TransactionClickListener implements View.OnClickListener {
    final LibApplication application;

    TransactionClickListener(LibApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        application.mainActivity.switchTab("Main_Transaction", Main_Transaction.class, null);
    }
}
