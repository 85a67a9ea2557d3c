/*
 * When a watched view loses focus, rewrites the K_Acc_Info screen's primaryInput text in upper
 * case; gaining focus changes nothing.
 */
package com.selrovan.android.account;

import android.view.View;

class AccInfoFocusListener implements View.OnFocusChangeListener{
	
	final K_Acc_Info screen;
	
	AccInfoFocusListener (K_Acc_Info screen)
	{
		this.screen=screen;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if( !hasFocus )
		{
			String userID = screen.primaryInput.getText().toString();
			screen.primaryInput.setText( userID.toUpperCase() );
		}
	}

}
