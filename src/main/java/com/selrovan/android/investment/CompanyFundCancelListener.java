/*
 * Dialog button handler for the W_Transaction_Fund_Fixed_Company_Fund screen; the negative button
 * (-2, DialogInterface.BUTTON_NEGATIVE) finishes that screen, and every other button returns with
 * no effect beyond the dialog closing.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class CompanyFundCancelListener implements android.content.DialogInterface.OnClickListener
{
    final W_Transaction_Fund_Fixed_Company_Fund fund;

    CompanyFundCancelListener(W_Transaction_Fund_Fixed_Company_Fund w_transaction_fund_fixed_company_fund)
    {
        super();
        fund = w_transaction_fund_fixed_company_fund;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        default:
            return;

        case -2: 
            fund.finish();
            break;
        }
    }
}
