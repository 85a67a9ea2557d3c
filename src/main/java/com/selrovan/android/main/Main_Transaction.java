package com.selrovan.android.main;

import android.os.Bundle;

import com.selrovan.android.transaction.K_Transaction;

public class Main_Transaction extends ViewSwitchActivity {
	@Override
	protected void initViews() {
		startActivityWithBundle("K_Transaction", K_Transaction.class, (Bundle) null, false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// isLoggedIn false passes 4, true passes 2; 1002, the transfer item id, is used on both paths.
		if (!app.isLoggedIn) {
			app.forwardToMain(4, 1002);
		}
		else{
		
			app.forwardToMain(2, 1002);
		}
	}
}
