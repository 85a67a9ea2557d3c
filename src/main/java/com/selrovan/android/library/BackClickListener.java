/*
 * Forwards a view click to the activity's onOptionSelected with action 1, which NavWebActivity
 * handles as onNavBack.
 */
package com.selrovan.android.library;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }
	
    @Override
	public void onClick(View v) {
		activity.onOptionSelected(1);
	}
}
