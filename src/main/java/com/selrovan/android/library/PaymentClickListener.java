/*
 * Click handler that asks the application's main activity to switch to the Main_Payment tab, with
 * null as the extra argument.
 */
package com.selrovan.android.library;

import android.view.View;

import com.selrovan.android.main.Main_Payment;

class PaymentClickListener implements View.OnClickListener {
    final LibApplication application;

    PaymentClickListener(LibApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        application.mainActivity.switchTab("Main_Payment", Main_Payment.class, null);
    }
}
