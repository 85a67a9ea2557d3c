/*
 * Click handler that asks the application's main activity to switch to the Main_FundInfo tab, with
 * null as the extra argument.
 */
package com.selrovan.android.library;

import android.view.View;

import com.selrovan.android.main.Main_FundInfo;

class FundInfoClickListener implements View.OnClickListener {
    final LibApplication application;

    FundInfoClickListener(LibApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        application.mainActivity.switchTab("Main_FundInfo", Main_FundInfo.class, null);
    }
}
