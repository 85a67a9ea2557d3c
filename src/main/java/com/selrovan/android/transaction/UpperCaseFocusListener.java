package com.selrovan.android.transaction;

import android.view.View;

class UpperCaseFocusListener implements View.OnFocusChangeListener {
	final K_Transaction transaction;
	UpperCaseFocusListener(K_Transaction transaction) { this.transaction = transaction; }
	
    @Override
    public void onFocusChange(View v, boolean hasFocus) { 
        // Acts on transaction.primaryInput rather than v, and toUpperCase uses the default
        // locale.
        if (!hasFocus) {
        	String name = transaction.primaryInput.getText().toString();
        	transaction.primaryInput.setText(name.toUpperCase());   
		}
    } 
}
