/*
 * Routes a tap on the NTD transfer menu by the tapped row's label. It either navigates to a screen
 * or sets a transaction type on transfer and starts transfer.queryOutAccounts. Every branch that
 * navigates or builds transaction data passes transfer.enabled on as bFEDirectMode.
 */
package com.selrovan.android.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.transaction.ntd.TransferQueryType;
import com.selrovan.android.transaction.ntd.favority.Favority_List;
import com.selrovan.android.transaction.untrust.K_Transaction_Untrust_Transfer_Setting_001;

class TransferMenuClickListener implements AdapterView.OnItemClickListener {
	final W_Direct_NTDTransfer transfer;

	TransferMenuClickListener(W_Direct_NTDTransfer transfer) {
		this.transfer = transfer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (((String) transfer.menuItems.get(position)).equals("帳戶餘額")) {
			Bundle extras = new Bundle();
			// "帳戶餘額" (account balance) opens the deposit summary with bFRGNMode false.
			extras.putBoolean("bFEDirectMode", transfer.enabled);
			extras.putBoolean("bFRGNMode", false);
			transfer.navigateWithBundle("K_Account_Deposit_Summary",
					K_Account_Deposit_Summary.class, extras, false);
		}
		// "非約定轉帳服務開通/註銷" (enable or cancel transfers to non-designated accounts). A new
		// TransactionData replaces transfer.transferParams each time, so earlier values do not
		// carry over, and it stays on transfer after being put in the bundle.
		if (((String) transfer.menuItems.get(position)).equals("非約定轉帳服務開通/註銷")) {
			Bundle extras = new Bundle();
			transfer.transferParams = new TransactionData();
			transfer.transferParams.bFEDirectMode = transfer.enabled;
			transfer.transferParams.bFromTransfer = true;
			transfer.transferParams.transferEnabled = true;
			extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transfer.transferParams);
			transfer.navigateWithBundle(
					"K_Transaction_Untrust_Transfer_Setting_001",
					K_Transaction_Untrust_Transfer_Setting_001.class, extras,
					false);
		}

		// "臺幣立即/預約轉帳" (immediate or scheduled NTD transfer) and the reservation query below differ
		// only in the transactionType stored on transfer before queryOutAccounts runs.
		if (((String) transfer.menuItems.get(position)).equals("臺幣立即/預約轉帳")) {
			transfer.transactionType = TransferQueryType.Transfer;
			transfer.queryOutAccounts();
		}

		// "常用帳號查詢/設定" (frequent accounts) builds the same transaction data as the service-setting
		// branch but opens Favority_List.
		if (((String) transfer.menuItems.get(position)).equals("常用帳號查詢/設定")) {
			Bundle extras;
			extras = new Bundle();
			transfer.transferParams = new TransactionData();
			transfer.transferParams.bFEDirectMode = transfer.enabled;
			transfer.transferParams.bFromTransfer = true;
			transfer.transferParams.transferEnabled = true;
			extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transfer.transferParams);
			transfer.navigateWithBundle("Favority_List", Favority_List.class,
					extras, false);
		}
		// "臺幣預約轉帳查詢/取消" (query or cancel scheduled NTD transfers).
		if (((String) transfer.menuItems.get(position)).equals("臺幣預約轉帳查詢/取消")) {
			transfer.transactionType = TransferQueryType.QueryReservation;
			transfer.queryOutAccounts();
		}
	}

}
