/*
 * Builds and shows the trust-account picker as an AlertDialog. The constructor keeps the context,
 * the fund list screen and the account list. showDialog inflates the layout, adds the single
 * button, binds FundAccountAdapter and AccountSelectListener to the list view, then shows the
 * dialog and stores it so the selection listener can dismiss it.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FundAccountDialog extends android.app.AlertDialog.Builder
{
    FundAccountAdapter          adapter;
    /**
     * Null until showDialog calls show().
     */
    AlertDialog                 dialog;
    Context                     context;
    W_Transaction_Fund_Convert_FundList    fundList;
    ArrayList<FundItem>         funds;

    public FundAccountDialog(Context context, W_Transaction_Fund_Convert_FundList fundlist, ArrayList<FundItem> arraylist)
    {
        super(context);
        adapter = new FundAccountAdapter(this);
        this.context = context;
        fundList = fundlist;
        funds = arraylist;
    }


    public void showDialog()
    {
        View theView    = LayoutInflater.from(context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);        // 載入要顯示的佈局檔
        ListView theLV  = (ListView)theView.findViewById(R.id.list);                                    // 取得要顯示的佈局檔裡面的 listview 元件來顯示

        setView(theView);
        com.selrovan.android.investment.AccountDialogCancelListener cancellistener = new com.selrovan.android.investment.AccountDialogCancelListener(this);
        // The positive button carries the cancel label. Its listener does nothing, so pressing it
        // only closes the dialog.
        setTitle("信託帳號").setPositiveButton("取消", cancellistener);

        // prepare account list
        adapter.setItems(context, funds);
        theLV.setAdapter(adapter);
        theLV.setOnItemClickListener(new AccountSelectListener(this));

        // show() returns the created dialog, which is kept for AccountSelectListener to dismiss.
        dialog = show();    // 讓整個對話盒顯示
        adapter.notifyDataSetChanged();
    }
}
