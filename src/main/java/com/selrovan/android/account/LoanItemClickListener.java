/*
 * Opens the detail page for a tapped entry of the summary's logItems list. It converts the
 * position to an index, shows flipper child 3 under the investment detail title and copies the
 * InvestmentItem's fields, plus the summary's accountId, into that page.
 */
package com.selrovan.android.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selrovan.android.R;

/** 
 *點選投資明細的某一個項目
 */
class LoanItemClickListener implements AdapterView.OnItemClickListener {

    final K_Account_Loan_Summary summary;

    LoanItemClickListener(K_Account_Loan_Summary summary) {
        this.summary = summary;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int position, long id) {

        // The ListView position counts headers, so subtracting headerCount gives a logItems index:
        // position 2 with one header reads index 1.
        int x = position - summary.headerCount;
        InvestmentItem item = (InvestmentItem) summary.logItems.get(x);
        summary.setupNavBar(R.drawable.backtomainpage, "投資明細", true, true, "投資明細", R.drawable.btn_logout, "登出", true, true);
        summary.onMenuAction(2);
        summary.flipper.setDisplayedChild(3);

        // The page shows the currency twice, in textViewMFINVCCYCD1 and textViewMFINVCCYCD2.
        View v2 = summary.flipper.getChildAt(3);
        ((TextView) v2.findViewById(R.id.textViewACCTID)).setText(summary.accountId);
        ((TextView) v2.findViewById(R.id.textViewTRNDATE)).setText(item.tradeDate);
        ((TextView) v2.findViewById(R.id.textViewMFNAME)).setText(item.fundName);
        ((TextView) v2.findViewById(R.id.textViewTRNAMTX)).setText(item.amount);
        ((TextView) v2.findViewById(R.id.textViewMFPRICEX)).setText(item.price);
        ((TextView) v2.findViewById(R.id.textViewEXCHNGRATEX)).setText(item.exchangeRate);
        ((TextView) v2.findViewById(R.id.textViewMFUNITSX)).setText(item.units);
        ((TextView) v2.findViewById(R.id.textViewMFINVCCYCD1)).setText(item.currency);
        ((TextView) v2.findViewById(R.id.textViewMFINVCCYCD2)).setText(item.currency);
    }

}
