/*
 * Builds the transfer-in choices once an out account is chosen. It clears the currency and amount
 * fields and collects every distinct counter account paired with that out account into
 * currencyList as OutAccountOption entries. It then shows them in an AccountPickerDialog, whose
 * selection comes back through setInAccount.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

// Transfer-in account picker: lists the accounts paired with the chosen out account
class FtfOutAccountClickListener implements View.OnClickListener {
    final W_Transaction_FRXTransfer_FTF activity;

    FtfOutAccountClickListener(W_Transaction_FRXTransfer_FTF ftf) {
        activity = ftf;
    }

    @Override
    public void onClick(View v) {
        String outAccount = activity.outAccountField.getText().toString();
        // Without an out account, only a toast is shown, and currencyList keeps its previous
        // contents.
        if (outAccount.equals("")) {
            Toast.makeText(activity, "請選擇轉出帳號", Toast.LENGTH_LONG).show();
        } else {
            activity.inCurrencyField.setText("");
            activity.amountField.setText("");
            activity.currencyList.clear();
            activity.currencyMap.clear();
            // currencyMap dedupes by counter account number. For example, rows pairing out account
            // X with Y, Y and Z yield two options, Y then Z.
            for (int i = 0; i < activity.accountList.size(); ++i) {
                AccountInfo acct = (AccountInfo) activity.accountList.get(i);
                if (acct.accountNo.equals(outAccount)
                        && !activity.currencyMap.contains(acct.counterAccountNo)) {
                    OutAccountOption option = new OutAccountOption(activity);
                    option.label = acct.counterAccountNo;
                    activity.currencyList.add(option);
                    activity.currencyMap.put(acct.counterAccountNo,
                            acct.counterAccountNo);
                }
            }

            AccountPickerDialog dlg = new AccountPickerDialog(activity.getParent(),
                    activity, activity.currencyList);
            dlg.showDialog();
        }
    }
}
