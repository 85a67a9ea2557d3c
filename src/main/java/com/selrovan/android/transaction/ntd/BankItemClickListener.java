/*
 * Handles a tap in the bank list. It writes the chosen bank's number and name into the transfer's
 * payee account record and then moves to the next page.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.dataitem.BankCodeDataItem;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;

import java.util.ArrayList;

class BankItemClickListener implements AdapterView.OnItemClickListener {
	final Transfer_Custom_Input_Select_Bank bank;
	/**
	 * Must be the same list, in the same order, that the list view shows, because the click
	 * position indexes it directly.
	 */
	private final ArrayList bankList;

	BankItemClickListener(Transfer_Custom_Input_Select_Bank bank, ArrayList bankList) {
		this.bank = bank;
		this.bankList = bankList;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		InFavorityAcctDataItem acct;
		// An existing payee record is reused, so fields already set on it are kept and only the
		// bank id and name are overwritten.
		if(bank.transactionData.favorityAcct != null) {
			acct = bank.transactionData.favorityAcct;
		}
		else {
			acct = new InFavorityAcctDataItem();
		}

		acct.sBANK_ID = ((BankCodeDataItem)bankList.get(position)).sBANKNO;
		acct.sBANK_NAME = ((BankCodeDataItem)bankList.get(position)).sBANKNAME;

		// Stored back so that a newly created record is attached before navigating.
		bank.transactionData.favorityAcct = acct;

		bank.navigateToNextPage();
	}
}
