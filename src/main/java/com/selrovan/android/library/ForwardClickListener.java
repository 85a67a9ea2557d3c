/*
 * Forwards a view click to the activity's onOptionSelected with action 3, which NavWebActivity
 * handles as onNavForward.
 */
package com.selrovan.android.library;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ForwardClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		activity.onOptionSelected(3);
    }
}
