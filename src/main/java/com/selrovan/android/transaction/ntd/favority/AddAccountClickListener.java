/*
 * Opens Favority_Account_Add with the list's shared TransactionData after clearing its
 * favorityAcct. The field is cleared on the activity's own object before it is parcelled, so the
 * list activity's copy also loses favorityAcct.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.service.RequestCodes;

class AddAccountClickListener implements View.OnClickListener {
    final Favority_List listActivity;

    AddAccountClickListener(Favority_List activity) {
        this.listActivity = activity;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        this.listActivity.transactionData.favorityAcct = null;
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.listActivity.transactionData);
        this.listActivity.navigateWithBundle("Favority_Account_Add", Favority_Account_Add.class, bundle, true);
    }
}
