/*
 * Copies the amount or note field into the transfer parameters when that field loses focus.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

import com.selrovan.android.R;

class FieldFocusListener implements View.OnFocusChangeListener {
	final K_Transaction_Bank2 screen;
	
	FieldFocusListener(K_Transaction_Bank2 bank) {
		this.screen = bank;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only focus loss is handled, so text in a field that still has focus is not yet in
		// params.
		if(hasFocus == false) {
			switch(v.getId())
			{
				case R.id.editTextOutAmount: {	// 轉出金額
					screen.params.amount = screen.amountEdit.getText().toString();
					break;
				}
				case R.id.editTextNote: {
					screen.params.transferNote = screen.noteEdit.getText().toString();
					break;
				}
			}
		}
	}
}
