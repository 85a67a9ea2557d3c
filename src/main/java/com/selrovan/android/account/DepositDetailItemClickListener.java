/*
 * Opens the detail page for a tapped time-deposit contract. With no network it only shows an alert
 * asking the user to check the connection. Otherwise it maps the list position to a timerItems
 * entry, sets the navigation bar title by currency mode, switches contentFlipper to child 4 and
 * copies the contract's fields into that page. It relies on the summary's timerHeaderCount,
 * timerItems and isFrgnMode being set up first.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selrovan.android.R;

class DepositDetailItemClickListener implements AdapterView.OnItemClickListener {

    final K_Account_Deposit_Summary summary;

    DepositDetailItemClickListener(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

    @Override
    public void onItemClick(AdapterView av, View v, int position, long id) {
        if (!summary.isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(summary.getParent());
            builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
            builder.setNeutralButton("確定", null);
            builder.show();
        } else {
            // ListView positions count header views, so headers are subtracted: with
            // timerHeaderCount 1, tapping position 3 reads timerItems index 2.
            int x = position - summary.timerHeaderCount;
            ContractItem item = (ContractItem) summary.timerItems.get(x);

            String title;
            // The title reads as NT-dollar time deposit detail by default and as foreign-currency
            // time deposit detail in foreign mode.
            if (!summary.isFrgnMode) {
                title = "臺幣定存明細";
            } else {
                title = "外幣定存明細";
            }
            summary.setupNavBar(R.drawable.backtomainpage, "定期存款", true, true, title, R.drawable.btn_logout, "登出", true, true);
            summary.onMenuAction(2);
            summary.contentFlipper.setDisplayedChild(4);

            // The detail page uses ids such as textViewCCYCD that the row layouts also use, so
            // lookups are scoped to child 4 rather than the whole screen.
            View v2 = summary.contentFlipper.getChildAt(4);
            ((TextView) v2.findViewById(R.id.textViewCTNO)).setText(item.contractNo);
            ((TextView) v2.findViewById(R.id.textViewCTEDATE)).setText(item.contractDate);
            ((TextView) v2.findViewById(R.id.textViewCTBALX)).setText(item.balance);
            ((TextView) v2.findViewById(R.id.textViewCTIRTID)).setText(item.interestRateId);
            ((TextView) v2.findViewById(R.id.textViewCTOIRTX)).setText(item.interestRate);
            ((TextView) v2.findViewById(R.id.textViewCTCIDATE)).setText(item.ciDate);
            ((TextView) v2.findViewById(R.id.textViewCTRXCNT)).setText(item.rxCount);
            ((TextView) v2.findViewById(R.id.textViewCTAXCNT)).setText(item.axCount);
            ((TextView) v2.findViewById(R.id.textViewCTMRTGE)).setText(item.mortgage);
            ((TextView) v2.findViewById(R.id.textViewCCYCD)).setText(item.currency);
        }
    }

}
