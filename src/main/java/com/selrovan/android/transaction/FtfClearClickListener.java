/*
 * Prepares and opens the transfer-out picker. It blanks the in account, currency and amount
 * fields, which all depend on the out account. It then rebuilds tempList from accountList with one
 * InAccountNumberItem per distinct account number and shows it in an OutAccountDialog.
 */
package com.selrovan.android.transaction;

import android.view.View;

// Transfer-out account picker: clears the later fields and lists the distinct out accounts
class FtfClearClickListener implements View.OnClickListener {
    final W_Transaction_FRXTransfer_FTF activity;

    FtfClearClickListener(W_Transaction_FRXTransfer_FTF ftf) {
        activity = ftf;
    }

    @Override
    public void onClick(View v) {
        activity.inAccountField.setText("");
        activity.inCurrencyField.setText("");
        activity.amountField.setText("");

        activity.tempList.clear();
        activity.accountMap.clear();

        // accountMap stores each number as both key and value, so a number that appears in several
        // rows becomes one entry. For example, rows A, A, B give two entries, A then B, in
        // first-seen order.
        for (int i = 0; i < activity.accountList.size(); ++i) {
            AccountInfo acct = (AccountInfo) activity.accountList.get(i);
            if (!activity.accountMap.contains(acct.accountNo)) {
                InAccountNumberItem temp = new InAccountNumberItem(activity);
                temp.accountNo = acct.accountNo;
                activity.tempList.add(temp);
                activity.accountMap.put(acct.accountNo, acct.accountNo);
            }
        }

        OutAccountDialog dlg = new OutAccountDialog(activity.getParent(),
                activity, activity.tempList);
        dlg.showDialog();
    }
}
