/*
 * Builds and shows the fixed-deposit account picker for W_Transaction_Query_MyCT. showDialog
 * inflates a list layout, binds the adapter to the items and keeps the shown AlertDialog.
 * FixedDepositAccountItemClickListener uses that reference to dismiss the picker after passing the
 * chosen account to the screen. The "取消" button uses NoOpDialogListener, so it only closes the
 * dialog.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FixedDepositAccountDialog extends
        android.app.AlertDialog.Builder {
    AlertDialog dialog;
    ArrayList items;
    Context context;
    FixedDepositAccountAdapter adapter;
    W_Transaction_Query_MyCT screen;

    public FixedDepositAccountDialog(Context context,
                                     W_Transaction_Query_MyCT screen, ArrayList items) {
        super(context);
        this.adapter = new FixedDepositAccountAdapter(this);
        this.context = context;
        this.screen = screen;
        this.items = items;
    }

    public void showDialog() {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        View layout = layoutinflater.inflate(
                R.layout.w_transaction_fund_fundacctid_dlg, null);
        ListView list = (ListView) layout.findViewById(R.id.list);
        // setView, setTitle and setPositiveButton must all come before show(), because the builder
        // applies them only when it creates the dialog.
        setView(layout);
        // 定義按鍵事件
        DialogInterface.OnClickListener clickListener = new NoOpDialogListener(
                this);
        setTitle("定存帳號");
        setPositiveButton("取消", clickListener);
        // Binding comes before setAdapter so the list's first getCount call already sees the
        // items.
        adapter.bind(context, items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FixedDepositAccountItemClickListener(
                this));
        // show() creates and displays the dialog; the reference is kept so the item listener can
        // dismiss it.
        dialog = show();
        adapter.notifyDataSetChanged();
    }
}
