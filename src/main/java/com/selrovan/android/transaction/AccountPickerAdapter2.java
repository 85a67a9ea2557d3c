/*
 * Supplies the rows of the account picker list, each showing the accountNo of the AccountOption at
 * that position. Every row is inflated once and keeps its title view in an AccountPickerViewHolder
 * tag. setData has to be called before the list is attached, because getCount and getView use the
 * items and inflater it sets.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class AccountPickerAdapter2 extends BaseAdapter
{
  LayoutInflater inflater;
  ArrayList items;
  final AccountPickerDialog2 owner;

  public AccountPickerAdapter2(AccountPickerDialog2 paramAccountPickerDialog2)
  {
    this.owner = paramAccountPickerDialog2;
  }

  public boolean areAllItemsEnabled()
  {
    return false;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int paramInt)
  {
    // Positions at or past the end yield null.
    return paramInt >= getCount() ? null : this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AccountPickerViewHolder localAccountPickerViewHolder;
    // A recycled row carries its holder in the tag, so only new rows pay for inflation and lookup.
    if (paramView != null)
    {
      localAccountPickerViewHolder = (AccountPickerViewHolder)paramView.getTag();
    }
    else {
      paramView = this.inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
      localAccountPickerViewHolder = new AccountPickerViewHolder(this, (TextView)paramView.findViewById(R.id.MyAdapter_TextView_title));
      paramView.setTag(localAccountPickerViewHolder);
    }
    // Elements must be AccountOption objects; the row text is their accountNo field.
    String str = ((AccountOption)this.items.get(paramInt)).accountNo;
    localAccountPickerViewHolder.titleView.setText(str);
    return paramView;
  }

  public boolean isEnabled(int paramInt)
  {
    return true;
  }

  public void setData(Context paramContext, ArrayList paramArrayList)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.items = paramArrayList;
  }
}
