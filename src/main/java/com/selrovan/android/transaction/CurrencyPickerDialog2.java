/*
 * Builds and shows an alert dialog listing the currency choices passed in, using a ReasonAdapter
 * over the same list layout as the account picker. showCurrencyPicker wires up the adapter and a
 * CurrencyPickerItemClickListener2, then keeps the shown dialog so that listener can dismiss it
 * once a currency is chosen. Elements must be CurrencyOption objects, because the click listener
 * casts them to that type.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class CurrencyPickerDialog2 extends AlertDialog.Builder
{
  ReasonAdapter adapter;
  ArrayList currencies;
  AlertDialog dialog;
  Context context;
  W_Transaction_FRXTransfer_NTF owner;

  public CurrencyPickerDialog2(Context paramContext, W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF, ArrayList paramArrayList)
  {
    super(paramContext);
    this.adapter = new ReasonAdapter(this);
    this.context = paramContext;
    this.owner = paramW_Transaction_FRXTransfer_NTF;
    this.currencies = paramArrayList;
  }

  public void showCurrencyPicker() {
    View localView = LayoutInflater.from(this.context).inflate(R.layout.w_transaction_fund_fundacctid_dlg, null);
    ListView localListView = (ListView)localView.findViewById(R.id.list);
    setView(localView);
    CurrencyPickerCancelListener2 localCurrencyPickerCancelListener2 = new CurrencyPickerCancelListener2(this);
    setTitle("外幣幣別").setPositiveButton("取消", localCurrencyPickerCancelListener2);
    this.adapter.setItems(this.context, this.currencies);
    localListView.setAdapter(this.adapter);
    localListView.setOnItemClickListener(new CurrencyPickerItemClickListener2(this));
    this.dialog = show();
    this.adapter.notifyDataSetChanged();
  }
}
