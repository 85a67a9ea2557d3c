/*
 * Builds and shows an alert dialog that lists candidate inbound accounts, with a single cancel
 * button. showAccountPicker inflates the list layout and binds AccountPickerAdapter2 to the
 * accounts passed in. It keeps the shown dialog so PickerItemClickListener can dismiss it after
 * handing the chosen account back to the owning transfer screen.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AccountPickerDialog2 extends AlertDialog.Builder
{
  AccountPickerAdapter2 adapter = new AccountPickerAdapter2(this);
  ArrayList accounts;
  AlertDialog dialog;
  Context context;
  W_Transaction_FRXTransfer_NTF owner;

  public AccountPickerDialog2(Context paramContext, W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF, ArrayList paramArrayList)
  {
    super(paramContext);
    this.context = paramContext;
    this.owner = paramW_Transaction_FRXTransfer_NTF;
    this.accounts = paramArrayList;
  }

  public void showAccountPicker() {
    View localView = LayoutInflater.from(this.context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
    ListView localListView = (ListView)localView.findViewById(R.id.list);
    // View, title and button must be set on the builder before show(), which creates the dialog
    // from them.
    setView(localView);
    PickerCancelListener localPickerCancelListener = new PickerCancelListener(this);
    setTitle("外幣轉入帳號").setPositiveButton("取消", localPickerCancelListener);
    // The adapter gets its data before it is attached, since attaching makes the list call
    // getCount.
    this.adapter.setData(this.context, this.accounts);
    localListView.setAdapter(this.adapter);
    localListView.setOnItemClickListener(new PickerItemClickListener(this));
    this.dialog = show();
    this.adapter.notifyDataSetChanged();
  }
}
