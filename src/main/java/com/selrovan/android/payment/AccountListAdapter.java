/*
 * Backs the account-selection ListView with a raw list of OutAcctItemData and shows each entry's
 * sACCTID in a recycled row. The list and inflater come from setAccounts, so that call must come
 * before the ListView asks for a count or a row.
 */
package com.selrovan.android.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.OutAcctItemData;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter
{
  LayoutInflater inflater;
  ArrayList accounts;
  final AccountSelectDialog dialog;

  public AccountListAdapter(AccountSelectDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Both fields start out null, and getCount, getItem and getView all dereference them.
   */
  public void setAccounts(Context context, ArrayList values)
  {
    this.inflater = LayoutInflater.from(context);
    this.accounts = values;
  }

  public boolean areAllItemsEnabled()
  {
    return false;
  }

  public int getCount()
  {
    return this.accounts.size();
  }

  public Object getItem(int position)
  {
    // A position past the end gives null instead of an exception. A negative position still
    // reaches ArrayList.get and throws.
    if (position >= getCount())
      return null;
    return this.accounts.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    AccountViewHolder holder;
    // A recycled row already carries its holder as its tag, so only new rows are inflated and
    // looked up.
    if (convertView != null)
    {
      holder = (AccountViewHolder)convertView.getTag();
    }
    else
    {
      convertView = this.inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
      holder = new AccountViewHolder(this, (TextView)convertView.findViewById(R.id.MyAdapter_TextView_title));
      convertView.setTag(holder);
    }
    // The cast requires every element of the list to be an OutAcctItemData.
    OutAcctItemData value = (OutAcctItemData)this.accounts.get(position);
    holder.titleView.setText(value.sACCTID);
    return convertView;
  }

  public boolean isEnabled(int position)
  {
    return true;
  }
}
