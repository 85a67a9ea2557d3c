/*
 * Builds and shows the deduct-account picker for W_Transaction_Fund_Fixed: a list dialog whose
 * rows are the given FundRecord entries, shown through DeductAccountListAdapter. Row taps go to
 * DeductAccountSelectListener, which reads accounts, activity and dialog back from this builder.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class DeductAccountDialogBuilder extends android.app.AlertDialog.Builder
{

    AlertDialog dialog;
    DeductAccountListAdapter adapter;
    Context context;
    W_Transaction_Fund_Fixed activity;
    ArrayList accounts;

    public DeductAccountDialogBuilder(Context context1, W_Transaction_Fund_Fixed w_transaction_fund_fixed, ArrayList arraylist)
    {
        super(context1);
        adapter = new DeductAccountListAdapter(this);
        context = context1;
        activity = w_transaction_fund_fixed;
        accounts = arraylist;
    }

    /**
     * Order matters: the adapter receives its list before it is attached to the ListView, and
     * dialog is stored from show() so the select listener can dismiss it once a row is tapped;
     * notifyDataSetChanged then refreshes the visible list.
     */
    public void showDeductAccountDialog()
    {
        View view = LayoutInflater.from(context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
        ListView listview = (ListView)view.findViewById(R.id.list);
        setView(view);
        DeductAccountCancelListener cancelListener = new DeductAccountCancelListener(this);
        setTitle("\u6263\u6b3e\u5e33\u865f").setPositiveButton("\u53d6\u6d88", cancelListener);
        adapter.setAccounts(context, accounts);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new DeductAccountSelectListener(this));
        dialog = show();
        adapter.notifyDataSetChanged();
    }
}
