/*
 * Shows the outcome of an NTD transfer from the TransactionData passed in the intent. onCreate
 * reads that data, sets the layout and nav bar, then binds every view before filling it, so
 * fillViews must never run before bindViews. Fields shared by both transfer kinds are always
 * filled, and transferTiming decides which extra rows appear: balance and fee for an immediate
 * transfer, and pay date and booking wording otherwise. The OK button gets a ResultClickListener.
 */
package com.selrovan.android.transaction.ntd;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

public class Transaction_NTD_Transfer_Result extends BaseActivity{
	TransactionData transactionData;
	String title;

	TextView resultView;
	TextView serialView;
	TextView dateView;
	TextView typeView;
	TextView outAccountView;
	TextView balanceView;
	TextView inBankView;
	TextView inAccountView;
	TextView memoView;
	TextView amountView;
	TextView feeView;
	TextView memoTextView;
	TextView bookWordingView;
	TextView okButton;
	LinearLayout balanceLayout;
	LinearLayout feeLayout;
	LinearLayout dateLayout;
	TextView transferDateView;


	/**
	 * Looks up every result view once. The layout set in onCreate must hold all of these ids, or
	 * the later setText calls fail on a null view.
	 */
	private void bindViews() {
		resultView = (TextView) findViewById(R.id.Transaction_Result);
		serialView = (TextView) findViewById(R.id.Transaction_Serial);
		dateView = (TextView) findViewById(R.id.Transaction_Date);
		typeView = (TextView) findViewById(R.id.Transfer_Type);
		outAccountView = (TextView) findViewById(R.id.Out_Account);
		balanceView = (TextView) findViewById(R.id.Balance);
		inBankView = (TextView) findViewById(R.id.In_Bank);
		inAccountView = (TextView) findViewById(R.id.In_Account);
		memoView = (TextView) findViewById(R.id.Common_Account_Memo);
		amountView = (TextView) findViewById(R.id.Transfer_Amount);
		feeView = (TextView) findViewById(R.id.Transfer_Fee);
		memoTextView = (TextView) findViewById(R.id.Transfer_Memo);
		bookWordingView = (TextView) findViewById(R.id.BOOK_WORDING);
		okButton = (TextView) findViewById(R.id.BTNOK);
		balanceLayout = (LinearLayout) findViewById(R.id.layout_Balance);
		feeLayout = (LinearLayout) findViewById(R.id.layout_Transfer_Fee);
		dateLayout = (LinearLayout) findViewById(R.id.layout_Transfer_Date);
		transferDateView = (TextView) findViewById(R.id.Transfer_Date);

	}


	private void fillViews() {
		resultView.setText("交易成功");
		serialView.setText(transactionData.transferResult.sTRANSID);
		outAccountView.setText(transactionData.transferResult.sOUTACTNO);
		// Joins bank code and name with " - ", so sINBANK "A" and sINBANK_NAME "B" show as "A -
		// B".
		inBankView.setText(transactionData.transferResult.sINBANK + " - " + transactionData.transferResult.sINBANK_NAME);
		inAccountView.setText(transactionData.transferResult.sINACTNO);
		// Hides the nickname row when the nickname is null or empty, so a blank row never appears.
		if (transactionData.transferResult.sNICK_NAME != null && transactionData.transferResult.sNICK_NAME.length() > 0) {
			memoView.setText(transactionData.transferResult.sNICK_NAME);
			memoView.setVisibility(View.VISIBLE);
		} else {
			memoView.setVisibility(View.GONE);
		}
		// Prefixes the amount with the currency code and a space. Balance and fee below use the
		// same form, and only the balance goes through RequestCodes.formatAmount.
		String amount = transactionData.transferResult.sCCYCD + " " + transactionData.transferResult.sAMOUNT;
		amountView.setText(amount);
		memoTextView.setText(transactionData.transferResult.sMEMO);

		//即時性
		if (transactionData.transferTiming == TransferTiming.Immediate) {
			dateView.setText(transactionData.transferResult.sRPS_DTIME);
			typeView.setText(transactionData.transferResult.sTRANSTYPE);
			balanceView.setText(transactionData.transferResult.sCCYCD + " " + RequestCodes.formatAmount(transactionData.transferResult.sACCTBLX));
			balanceLayout.setVisibility(View.VISIBLE);
			feeView.setText(transactionData.transferResult.sCCYCD + " " + transactionData.transferResult.sFEE);
			feeLayout.setVisibility(View.VISIBLE);
			dateLayout.setVisibility(View.GONE);
			bookWordingView.setVisibility(View.GONE);
		} else { //預約性
			dateView.setText(transactionData.transferResult.sRPS_DTIME);
			typeView.setText(transactionData.transferResult.sTRANSTYPE);
			balanceLayout.setVisibility(View.GONE);
			feeLayout.setVisibility(View.GONE);
			transferDateView.setText(transactionData.transferResult.sPAYDATE_WORDING);
			dateLayout.setVisibility(View.VISIBLE);
			bookWordingView.setText(transactionData.transferResult.sBOOK_WORDING);
			bookWordingView.setVisibility(View.VISIBLE);
		}

		okButton.setOnClickListener(new ResultClickListener(this));
	}

	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k_transaction_ntd_transfer_result);
		// This must be read before fillViews, which dereferences transferResult without a null
		// check.
		transactionData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		
		//set navigation bar
		title="轉帳結果";
		setupNavBar(R.drawable.logos,"",false,true,title,0,"",false,false);
		onMenuAction(2);
		
		bindViews();
		fillViews();
	}
}
