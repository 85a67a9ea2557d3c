/*
 * Click handler that asks the application's main activity to switch to the Main_AccInfo tab, with
 * null as the extra argument.
 */
package com.selrovan.android.library;

import android.view.View;

import com.selrovan.android.main.Main_AccInfo;

class AccountInfoClickListener implements View.OnClickListener {
    final LibApplication application;

    AccountInfoClickListener(LibApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        application.mainActivity.switchTab("Main_AccInfo", Main_AccInfo.class, null);
    }
}
