/*
 * Builds and shows the account picker for W_Transaction_Fund_Convert: display inflates the list
 * layout, sets the title and cancel button by mode, binds the adapter to the accounts and shows
 * the dialog. Taps go to FundAcctItemClickListener2, which writes the choice back to the convert
 * page under the same mode.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FundAcctSelectDialog extends AlertDialog.Builder {
	/**
	 * Mode values for the mode field; being constant variables, they can serve as case labels in
	 * the switch in display.
	 */
	final int modeForeignIn = 0;
	final int modeFeeDebit = 1;
	final int modeFeeAlt = 2;

	Context context;
	FundAcctAdapter adapter = new FundAcctAdapter(this);
	ArrayList accounts;
	W_Transaction_Fund_Convert convertPage;
	/**
	 * One of the three mode values; any other value leaves the dialog with neither title nor
	 * button.
	 */
	int mode;
	AlertDialog dialog;

	public FundAcctSelectDialog(Context context, W_Transaction_Fund_Convert convertPage, ArrayList accounts, int mode) {
		super(context);
		this.context = context;
		this.convertPage = convertPage;
		this.accounts = accounts;
		this.mode = mode;
	}

	public void display() {
		View customView = LayoutInflater.from(context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
		ListView lvGroup = (ListView) customView.findViewById(R.id.list);
		setView(customView);

		FundAcctCancelListener listener = new FundAcctCancelListener(this);
		switch (mode) {

		case modeForeignIn:
			setTitle("\u5916\u5e63\u5b58\u5165\u5e33\u865f").setPositiveButton("\u53d6\u6d88", listener);
			break;
		case modeFeeDebit:
			setTitle("\u624b\u7e8c\u8cbb\u6263\u6b3e\u5e33\u865f").setPositiveButton("\u53d6\u6d88", listener);
			break;
		// Uses the same title text as modeFeeDebit.
		case modeFeeAlt:
			setTitle("\u624b\u7e8c\u8cbb\u6263\u6b3e\u5e33\u865f").setPositiveButton("\u53d6\u6d88", listener);
			break;
		}

		adapter.bindData(context, accounts);
		lvGroup.setAdapter(adapter);
		lvGroup.setOnItemClickListener(new FundAcctItemClickListener2(this));
		// Kept so the item listener can dismiss the dialog once an account is tapped.
		dialog = show();
		adapter.notifyDataSetChanged();
	}
}
