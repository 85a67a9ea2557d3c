/*
 * Builds and shows the transfer-in account picker on the AlertDialog.Builder it extends.
 * showDialog inflates a layout holding a ListView, wires an AccountPickerAdapter over the items
 * list, attaches an AccountPickItemClickListener and shows the dialog. That listener reads items,
 * owner and dialog from this object to report the chosen label back and close the picker.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

// Picker dialog for the transfer-in account
public class AccountPickerDialog extends AlertDialog.Builder {
    AccountPickerAdapter adapter;
    Context context;
    /**
     * Assigned only from show() in showDialog, and read by the item click listener to dismiss the
     * picker.
     */
    AlertDialog dialog;
    ArrayList items;
    W_Transaction_FRXTransfer_FTF owner;

    public AccountPickerDialog(Context context, W_Transaction_FRXTransfer_FTF owner, ArrayList items) {
        super(context);
        this.adapter = new AccountPickerAdapter(this);
        this.context = context;
        this.owner = owner;
        this.items = items;
    }

    public void showDialog() {
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.w_transaction_fund_fundacctid_dlg, null);
        ListView list = (ListView) dialogView.findViewById(R.id.list);
        // setView, setTitle and setPositiveButton must come before show(), which creates the
        // dialog from the builder's settings at that moment.
        setView(dialogView);
        AccountPickerCancelListener cancelListener =
                new AccountPickerCancelListener(this);
        setTitle("外幣轉入帳號").setPositiveButton("取消", cancelListener);
        // The adapter gets its inflater and items here, before it is attached to the list, so
        // getCount never sees a missing list.
        adapter.setContextAndItems(this.context, this.items);
        list.setAdapter(adapter);
        AccountPickItemClickListener itemListener =
                new AccountPickItemClickListener(this);
        list.setOnItemClickListener(itemListener);
        dialog = show();
        adapter.notifyDataSetChanged();
    }
}
