/*
 * Click handler that opens the trust-account picker for the fund list screen, using its parent
 * activity as the dialog context and its accountItems as the choices.
 */
package com.selrovan.android.investment;

import android.view.View;

class FundAcctOpenListener implements View.OnClickListener {
    final W_Transaction_Fund_Redeem_FundList fundList;

    FundAcctOpenListener(W_Transaction_Fund_Redeem_FundList fundList) {
        this.fundList = fundList;
    }

    public void onClick(View v) {
        new FundAcctIdDialog2(this.fundList.getParent(), this.fundList, this.fundList.accountItems).showDialog();
    }
}
