/*
 * Clears the inbound account field, rebuilds ntf.accounts as a de-duplicated list of account
 * numbers from ntf.banks, and opens an AccountDialog on it. bankTable is cleared first and then
 * used as a seen-set. For example, banks holding A, B, A give accounts A, B.
 */
package com.selrovan.android.transaction;

import android.view.View;

class RefreshAccountClickListener implements View.OnClickListener {
	final W_Transaction_FRXTransfer_NTF ntf;

	RefreshAccountClickListener(W_Transaction_FRXTransfer_NTF tr) {
		this.ntf = tr;
	}

	@Override
	public void onClick(View v) {
		this.ntf.inAcctField.setText("");

		this.ntf.accounts.clear();
		this.ntf.bankTable.clear();

		for (int i = 0; i < this.ntf.banks.size(); ++i) {
			AccountRecord info = (AccountRecord) this.ntf.banks.get(i);

			// bankTable stores each account number as both key and value, so this lookup finds any
			// number already added, whichever way contains matches.
			if (!this.ntf.bankTable.contains(info.accountNo)) {
				AccountEntry account = new AccountEntry(this.ntf);

				account.accountNo = info.accountNo;

				this.ntf.accounts.add(account);
				this.ntf.bankTable.put(info.accountNo, info.accountNo);
			}
		}

		// The dialog is built on the parent activity's context, while ntf receives the selection.
		new AccountDialog(this.ntf.getParent(), this.ntf, this.ntf.accounts).showDialog();
	}
}
