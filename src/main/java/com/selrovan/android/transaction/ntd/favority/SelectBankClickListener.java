/*
 * Opens Transfer_Custom_Input_Select_Bank from the add-account screen and sends its shared
 * TransactionData with transferAction set to Modify. The flag is written on the activity's own
 * object before parcelling, so Favority_Account_Add also keeps Modify afterwards. The bundle holds
 * only that parcelable, under RequestCodes.EXTRA_TRANSACTION_DATA, the key onCreate reads in
 * Query_NTD_Transfer_Reservation.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.ntd.Transfer_Custom_Input_Select_Bank;
import com.selrovan.android.transaction.ntd.TransferAction;

class SelectBankClickListener implements View.OnClickListener {
    final Favority_Account_Add accountAddActivity;

    SelectBankClickListener(Favority_Account_Add activity) {
        this.accountAddActivity = activity;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        this.accountAddActivity.transactionData.transferAction = TransferAction.Modify;
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.accountAddActivity.transactionData);
        this.accountAddActivity.navigateWithBundle("Transfer_Custom_Input_Select_Bank", Transfer_Custom_Input_Select_Bank.class, bundle, true);
    }
}
