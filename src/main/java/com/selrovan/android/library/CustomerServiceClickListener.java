/*
 * Click handler that asks the application's main activity to switch to the Main_Customer_Service
 * tab, with null as the extra argument.
 */
package com.selrovan.android.library;

import android.view.View;

import com.selrovan.android.main.Main_Customer_Service;

class CustomerServiceClickListener implements View.OnClickListener {
    final LibApplication application;

    CustomerServiceClickListener(LibApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        application.mainActivity.switchTab("Main_Customer_Service", Main_Customer_Service.class, null);
    }
}
