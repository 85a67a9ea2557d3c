/*
 * Runs when the early-termination notice is acknowledged. It reads the contract item stored on the
 * screen three owner links up (listener, adapter, screen), copies its fields into a Bundle and
 * opens one of two confirm screens. NTD contracts go to W_Transaction_Query_MyCT_NTD_Confirm and
 * every other currency goes to W_Transaction_Query_MyCT_Confirm; both get the same keys. The read
 * relies on EarlyTerminationInfoClickListener having set currentItem just before it showed the
 * dialog.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;
import android.os.Bundle;

class ConfirmNavigateDialogListener implements DialogInterface.OnClickListener {
    final EarlyTerminationInfoClickListener owner;

    ConfirmNavigateDialogListener(EarlyTerminationInfoClickListener paramEarlyTerminationInfoClickListener) {
        this.owner = paramEarlyTerminationInfoClickListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            // -2 is DialogInterface.BUTTON_NEGATIVE, the only button the notice dialog is given
            // ("確定"), so any other code is ignored.
            case -2:
                // currencyCode must be non-null because equals is called on it; exactly "NTD"
                // picks the domestic-currency confirm screen.
                if (owner.owner.owner.currentItem.currencyCode.equals("NTD")) {
                    // The keys match the field names used in the cancel request bodies (ACCTID,
                    // CTNO, CTBALX and so on), and bFEDirectMode carries the screen's direct-mode
                    // flag along.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bFEDirectMode", this.owner.owner.owner.directMode);
                    bundle.putString("ACCTTYP", this.owner.owner.owner.currentItem.accountType);
                    bundle.putString("CCYCD", this.owner.owner.owner.currentItem.currencyCode);
                    bundle.putString("ACCTID", this.owner.owner.owner.currentItem.accountId);
                    bundle.putString("CTNO", this.owner.owner.owner.currentItem.contractNo);
                    bundle.putString("TRFACCTID", this.owner.owner.owner.currentItem.transferAccountId);
                    bundle.putString("CTEDATE", this.owner.owner.owner.currentItem.endDate);
                    bundle.putString("CTBALX", this.owner.owner.owner.currentItem.balance);
                    bundle.putString("CTIRTID", this.owner.owner.owner.currentItem.interestRateId);
                    bundle.putString("CTOIRTX", this.owner.owner.owner.currentItem.interestRate);
                    bundle.putString("CTCIDATE", this.owner.owner.owner.currentItem.ciDate);
                    bundle.putString("CTPRDCD", this.owner.owner.owner.currentItem.productCode);
                    // The final false goes through to navigateWithBundle; the buttons that return
                    // to K_Transaction pass true instead.
                    this.owner.owner.owner.navigateWithBundle("W_Transaction_Query_MyCT_NTD_Confirm", W_Transaction_Query_MyCT_NTD_Confirm.class, bundle, false);
                    // The break keeps the non-NTD branch below from also running and navigating a
                    // second time.
                    break;
                }
                // Same twelve entries as the NTD branch (one boolean and eleven strings); only the
                // target screen differs.
                Bundle localBundle = new Bundle();
                localBundle.putBoolean("bFEDirectMode", this.owner.owner.owner.directMode);
                localBundle.putString("ACCTTYP", this.owner.owner.owner.currentItem.accountType);
                localBundle.putString("CCYCD", this.owner.owner.owner.currentItem.currencyCode);
                localBundle.putString("ACCTID", this.owner.owner.owner.currentItem.accountId);
                localBundle.putString("CTNO", this.owner.owner.owner.currentItem.contractNo);
                localBundle.putString("TRFACCTID", this.owner.owner.owner.currentItem.transferAccountId);
                localBundle.putString("CTEDATE", this.owner.owner.owner.currentItem.endDate);
                localBundle.putString("CTBALX", this.owner.owner.owner.currentItem.balance);
                localBundle.putString("CTIRTID", this.owner.owner.owner.currentItem.interestRateId);
                localBundle.putString("CTOIRTX", this.owner.owner.owner.currentItem.interestRate);
                localBundle.putString("CTCIDATE", this.owner.owner.owner.currentItem.ciDate);
                localBundle.putString("CTPRDCD", this.owner.owner.owner.currentItem.productCode);
                this.owner.owner.owner.navigateWithBundle("W_Transaction_Query_MyCT_Confirm", W_Transaction_Query_MyCT_Confirm.class, localBundle, false);
                break;
            default:
                break;
        }
    }
}
