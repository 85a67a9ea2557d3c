/*
 * Holds one account string, empty until set, alongside its screen.
 */
package com.selrovan.android.transaction;

class AccountItem{

		final W_Transaction_FRXTransfer_FTN screen;
	 	AccountItem(W_Transaction_FRXTransfer_FTN screen) 
	 	{
	 		this.screen = screen;
	 		account = "";
	 	}
	 	public String account;

	}
