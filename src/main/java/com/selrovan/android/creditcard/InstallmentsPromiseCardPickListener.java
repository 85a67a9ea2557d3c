/*
 * On each click, builds a new CardNoDialog on the input screen's parent activity and fills it with
 * cardNos. The pick is routed to cardPicker, and the dialog is then shown.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class InstallmentsPromiseCardPickListener implements View.OnClickListener
{
    final Account_Crd_Installments_Promise_Input input;

    InstallmentsPromiseCardPickListener(Account_Crd_Installments_Promise_Input input)
    {
        this.input = input;
    }

    @Override
    public void onClick(View v)
    {
        CardNoDialog cardNoDialog = new CardNoDialog(this.input.parentActivity);
        cardNoDialog.setCardNoList(this.input.cardNos);
        cardNoDialog.setSelectListener(this.input.cardPicker);
        cardNoDialog.showPicker();
    }
}
