/*
 * Forwards a click on its view to the shared K_Transaction_Bank2 screen by calling its
 * confirmTransfer method.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

class BankCancelClickListener implements View.OnClickListener {
    final K_Transaction_Bank2 bank;
    BankCancelClickListener(K_Transaction_Bank2 bank ){this.bank = bank;}
    @Override
    public void onClick(View v) {
        bank.confirmTransfer();
    }
}
