/*
 * Handles a tap on the deposit summary list. Without a network it only shows an alert. Otherwise
 * it maps the position to a summaryItems entry and branches on typeCode. Ordinary accounts switch
 * contentFlipper to child 1, query the past 30 days and record the chosen account on the summary.
 * Time deposits, code "010", switch to child 3 and query that account's contracts.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class DepositSummaryItemClickListener implements AdapterView.OnItemClickListener {

    final K_Account_Deposit_Summary summary;

    DepositSummaryItemClickListener(K_Account_Deposit_Summary summary) {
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
            // Header rows take the first positions, so subtracting summaryHeaderCount gives the
            // summaryItems index, which both queries also receive.
            int x = position - summary.summaryHeaderCount;
            AccountItem item = (AccountItem) summary.summaryItems.get(x);
            // typeCode must be non-null on every item, because equals is called on it.
            if (!item.typeCode.equals("010")) {  //非定存
                summary.setupNavBar(R.drawable.backtomainpage, summary.titleText2, true, true, item.typeName, R.drawable.btn_logout, "登出", true, true);
                summary.onMenuAction(2);
                summary.contentFlipper.setDisplayedChild(1);

                Date dt = new Date();
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd");
                String endDate = simpleDate.format(dt).toString();
                // 30L forces long arithmetic: 30 days is 2,592,000,000 ms, which would overflow an
                // int. Both dates use the yyyy/MM/dd format.
                dt.setTime(dt.getTime() - 30L * 24 * 60 * 60 * 1000);
                String startDate = simpleDate.format(dt).toString();
                summary.queryAccountDetail(x, startDate, endDate);
                summary.backTitle = item.typeName;
                summary.accountId = item.accountId;
                summary.selectedIndex = x;
            } else {  //定期存款
                summary.setupNavBar(R.drawable.backtomainpage, summary.titleText2, true, true, item.typeName, R.drawable.btn_logout, "登出", true, true);
                summary.onMenuAction(2);
                summary.contentFlipper.setDisplayedChild(3);
                summary.queryTimerAcctDetail(x);
            }
        }
    }

}
