/*
 * Opens the currency picker once both an out account and an in account are filled in. It clears
 * the amount and rebuilds rateList from the accountList rows whose account and counter account
 * match the two fields, with one TransferRecord per currency code. It then shows that list in a
 * ForeignCurrencyDialog.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

// Currency picker: lists the currencies available for the chosen account pair
class FtfInAccountClickListener implements View.OnClickListener {
    final W_Transaction_FRXTransfer_FTF activity;

    FtfInAccountClickListener(W_Transaction_FRXTransfer_FTF ftf) {
        activity = ftf;
    }

    @Override
    public void onClick(View v) {
        String outAccount = activity.outAccountField.getText().toString();
        if (outAccount.equals("")) {
            Toast.makeText(activity, "請選擇轉出帳號", Toast.LENGTH_LONG).show();
            return;
        }

        String inAccount = activity.inAccountField.getText().toString();
        if (inAccount.equals("")) {
            Toast.makeText(activity, "請選擇轉入帳號", Toast.LENGTH_LONG).show();
            return;
        }

        // The amount belongs to the currency about to be picked, so it is cleared before the
        // choices are rebuilt.
        activity.amountField.setText("");
        activity.rateList.clear();
        activity.rateMap.clear();

        // rateMap holds each currency code as key and value, so a code already added for this
        // account pair is skipped. The first matching row therefore supplies the record's name, id
        // and rates.
        for (int i = 0; i < activity.accountList.size(); ++i) {
            AccountInfo acct = (AccountInfo) activity.accountList.get(i);
            if (acct.accountNo.equals(outAccount)
                    && acct.counterAccountNo.equals(inAccount)
                    && !activity.rateMap.contains(acct.currencyCode)) {
                TransferRecord record = new TransferRecord(activity);
                record.recordId = acct.currencyCode;
                record.recordName = acct.currencyName;
                record.currency = acct.currencyId;
                // sellRate is stored in the record's rate field and buyRate in its amount field.
                record.rate = acct.sellRate;
                record.amount = acct.buyRate;
                activity.rateList.add(record);
                activity.rateMap.put(acct.currencyCode, acct.currencyCode);
            }
        }

        ForeignCurrencyDialog dlg = new ForeignCurrencyDialog(
                activity.getParent(), activity, activity.rateList);
        dlg.showDialog();
    }
}
