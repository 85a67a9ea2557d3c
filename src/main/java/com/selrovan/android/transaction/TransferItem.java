/*
 * Holds one picker row of strings, each starting empty; InAccountPickerClickListener fills it with
 * a currency's code, name, id and two rates.
 */
package com.selrovan.android.transaction;

class TransferItem{

		final W_Transaction_FRXTransfer_FTN screen;
	 	TransferItem(W_Transaction_FRXTransfer_FTN screen) 
	 	{
	 		this.screen = screen;
	 		
	 		accountNo = "";
    		accountName = "";
    		currency = "";
    		amount = "";
    		balance = "";
	 	}
	 	public String accountNo;
	 	public String accountName;
	 	public String currency;
	 	public String amount;
	 	public String balance;
}
