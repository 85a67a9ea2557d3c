/*
 * Builds and shows the trust-account picker: a titled alert with a cancel button and a list of
 * FundListItem2 accounts; tapping a row hands that account's text back to the fund list screen and
 * dismisses the dialog.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FundAcctIdDialog2 extends AlertDialog.Builder {
    /**
     * Null until showDialog runs; the item click listener checks for that before dismissing.
     */
    AlertDialog dialog;
    Context context;
    FundAcctAdapter2 adapter = new FundAcctAdapter2(this);
    ArrayList fundAccounts;
    W_Transaction_Fund_Redeem_FundList fundList;

    public FundAcctIdDialog2(Context context, W_Transaction_Fund_Redeem_FundList fundList, ArrayList fundAccounts) {
        super(context);
        this.context = context;
        this.fundList = fundList;
        this.fundAccounts = fundAccounts;
    }

    /**
     * The adapter and click listener are wired before show() so the list is filled when the dialog
     * appears.
     */
    public void showDialog() {
        View layout = LayoutInflater.from(this.context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
        ListView lv = (ListView) layout.findViewById(R.id.list);
        setView(layout);
        setTitle("信託帳號").setPositiveButton("取消", new FundAcctIdCancelListener2(this));
        this.adapter.setItems(this.context, this.fundAccounts);
        lv.setAdapter(this.adapter);
        lv.setOnItemClickListener(new FundAcctItemClickListener3(this));
        this.dialog = show();
        this.adapter.notifyDataSetChanged();
    }
}
