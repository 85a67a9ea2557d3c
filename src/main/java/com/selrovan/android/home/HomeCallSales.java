/*
 * Screen for reaching the user's financial advisor: onCreate inflates the form, sets up the nav
 * bar and hands the confirm view's clicks to HomeCallSalesClickListener.
 */
package com.selrovan.android.home;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

public class HomeCallSales extends BaseActivity {
	EditText CALLSALESID;
	TextView CALLSALESOK;

	@Override
	public void onOptionSelected(int messageId) {
		switch (messageId) {
		case 1:
			// Option 1, the nav bar's back action, leads to Home.
			app.navigateWithBundle(null, "Home", Home.class, null, true);
			break;
		default:
			break;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homecallsales);
		this.setupNavBar(R.drawable.backtomainpage, "首頁",
				true, true, "接通我的理財專員", R.drawable.logos, "", false, true);
        this.onMenuAction(2);

		CALLSALESID = (EditText) findViewById(R.id.CALLSALESID);
		CALLSALESOK = (TextView) findViewById(R.id.CALLSALESOK);

		
		// The listener gets this activity so it can read CALLSALESID when the confirm view is
		// tapped.
		CALLSALESOK.setOnClickListener(new HomeCallSalesClickListener(this));

    }

	/**
	 * hide soft keyboard
	 */
    
	@Override
	protected void onPause() {
	  super.onPause();
	  // The window token of the focused view is needed to dismiss the keyboard; with no focused
	  // view there is nothing to hide.
	  View v = this.getWindow().getCurrentFocus();
	  if (v != null) {
	    ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE))
	      .hideSoftInputFromWindow(v.getWindowToken(), 0);
	  }
	   
	  // Focus is looked up again and cleared so the field does not keep focus, and reopen the
	  // keyboard, when the screen returns.
	  View focus =  this.getWindow().getCurrentFocus();
	  if (focus != null) { 
	    focus.clearFocus();
	  }
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
}
