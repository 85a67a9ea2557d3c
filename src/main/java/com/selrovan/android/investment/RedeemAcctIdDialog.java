/*
 * Builds and shows the deposit-account picker over the redeem screen: a titled alert with a cancel
 * button and a list of FundRedeemEntry accounts; a tapped row's type goes to the redeem activity
 * through setRequestXml and the dialog closes.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class RedeemAcctIdDialog extends AlertDialog.Builder {
    ArrayList accounts;
    /**
     * Set from show() and null before showDialog runs; the item listener checks for null before
     * dismissing.
     */
    AlertDialog dialog;
    Context context;
    RedeemAcctAdapter adapter = new RedeemAcctAdapter(this);
    W_Transaction_Fund_Redeem redeemActivity;

    public RedeemAcctIdDialog(Context context, W_Transaction_Fund_Redeem redeemActivity, ArrayList accounts) {
        super(context);
        this.context = context;
        this.redeemActivity = redeemActivity;
        this.accounts = accounts;
    }

    /**
     * The adapter and click listener are attached before show() so the list is filled when the
     * dialog opens.
     */
    public void showDialog() {
        View layout = LayoutInflater.from(this.context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
        ListView lv = (ListView) layout.findViewById(R.id.list);
        setView(layout);
        setTitle("存入帳號").setPositiveButton("取消", new RedeemAcctIdCancelListener(this));
        this.adapter.setItems(this.context, this.accounts);
        lv.setAdapter(this.adapter);
        lv.setOnItemClickListener(new RedeemAcctItemClickListener(this));
        this.dialog = show();
        this.adapter.notifyDataSetChanged();
    }
}
