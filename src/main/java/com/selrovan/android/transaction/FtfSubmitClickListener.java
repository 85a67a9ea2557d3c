/*
 * Validates the transfer form in a fixed order: out account, in account, currency, amount, then
 * remittance nature. It stops at the first empty one with a toast. When all are present, it copies
 * them, together with the currency code and name, legal code and memo, into a Bundle and opens the
 * confirm screen.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

// Next button: validates the input and opens the confirm screen
class FtfSubmitClickListener implements View.OnClickListener {
    final W_Transaction_FRXTransfer_FTF activity;

    FtfSubmitClickListener(W_Transaction_FRXTransfer_FTF ftf) {
        activity = ftf;
    }

    @Override
    public void onClick(View v) {
        String outAccount = activity.outAccountField.getText().toString();
        if (outAccount.equals("")) {
            Toast.makeText(activity, "請選擇轉出帳號。", Toast.LENGTH_LONG).show();
            return;
        }

        String inAccount = activity.inAccountField.getText().toString();
        if (inAccount.equals("")) {
            Toast.makeText(activity, "請選擇轉入帳號。", Toast.LENGTH_LONG).show();
            return;
        }

        String currencyType = activity.inCurrencyField.getText().toString();
        if (currencyType.equals("")) {
            Toast.makeText(activity, "請選擇外幣幣別。", Toast.LENGTH_LONG).show();
            return;
        }

        String amount = activity.amountField.getText().toString();
        if (amount.equals("")) {
            Toast.makeText(activity, "請輸入轉帳金額。", Toast.LENGTH_LONG).show();
            return;
        }

        // Remittance nature is checked through the stored legalDesc string rather than a field, so
        // legalDesc must not be null. The memo is never checked, and an empty memo is passed on.
        if (activity.legalDesc.equals("")) {
            Toast.makeText(activity, "請選擇匯款性質。", Toast.LENGTH_LONG).show();
            return;
        }

        String memo = activity.memoField.getText().toString();
        Bundle bundle = new Bundle();
        // Whatever reads this bundle uses these exact keys, so renaming one here means renaming it
        // there too.
        bundle.putBoolean("bFEDirectMode", activity.directMode);
        bundle.putString("OUT_ACCT", outAccount);
        bundle.putString("IN_ACCT", inAccount);
        bundle.putString("CCYCD", activity.currencyCode);
        bundle.putString("CCYNAME", activity.currencyName);
        bundle.putString("TRF_AMT", amount);
        bundle.putString("LEGL_CODE", activity.legalCode);
        bundle.putString("LEGL_DESC", activity.legalDesc);
        bundle.putString("MEMO", memo);

        // The last argument is false here, while the mode-switch listeners pass true.
        activity.navigateWithBundle(
                "W_Transaction_FRXTransfer_FTF_Confirm",
                com.selrovan.android.transaction.W_Transaction_FRXTransfer_FTF_Confirm.class,
                bundle, false);
    }
}
