/*
 * Click handler that asks the application's main activity to switch to the Main_Rate tab, with
 * null as the extra argument.
 */
package com.selrovan.android.library;

import android.view.View;

import com.selrovan.android.main.Main_Rate;

class RateClickListener implements View.OnClickListener {
    final LibApplication application;

    RateClickListener(LibApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        application.mainActivity.switchTab("Main_Rate", Main_Rate.class, null);
    }
}
