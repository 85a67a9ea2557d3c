/*
 * Forwards a click on its view to the shared K_Transaction_Bank2 screen, which then runs
 * goToTransactionHome.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

class BankActionClickListener implements View.OnClickListener {
    final K_Transaction_Bank2 bank;
    BankActionClickListener(K_Transaction_Bank2 bank){this.bank = bank;}
    @Override
    public void onClick(View v) {
        bank.goToTransactionHome();
    }
}
