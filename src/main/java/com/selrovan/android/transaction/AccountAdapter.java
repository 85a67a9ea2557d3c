/*
 * Feeds a ListView with plain string rows, each shown as a title in an inflated list item. The
 * background is rounded at the top for the first row and at the bottom for the last. setData must
 * run before the list asks for rows, because getCount and getView read the inflater and items it
 * sets.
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

public class AccountAdapter extends BaseAdapter
{
  LayoutInflater inflater;
  ArrayList items;
  final K_Transaction owner;

  public AccountAdapter(K_Transaction paramK_Transaction)
  {
    this.owner = paramK_Transaction;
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
    // Positions at or past the end give null instead of throwing.
    return paramInt >= getCount() ? null : this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AccountViewHolder localAccountViewHolder;
    // A recycled row already holds its AccountViewHolder in the tag, so inflation and findViewById
    // run only for new rows.
    if (paramView != null) {
      localAccountViewHolder = (AccountViewHolder)paramView.getTag();
    }
    else {
      paramView = this.inflater.inflate(R.layout.k_acc_info_menu_listitem1, null);
      localAccountViewHolder = new AccountViewHolder(this, (TextView)paramView.findViewById(R.id.MyAdapter_TextView_title));
      paramView.setTag(localAccountViewHolder);
    }
    // With three rows, position 0 gets the top background, 1 the plain one and 2 the bottom one. A
    // single row matches the first test and gets only the top background.
    if (paramInt == 0) {
      paramView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bg);
    }
    else if (paramInt == -1 + getCount()) {
      paramView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_bottom_bg);
    }
    else {
      paramView.setBackgroundResource(R.drawable.mt_lstv_gradient_bg);
    }
    // Items must be Strings; any other element type fails this cast.
    String str = (String)this.items.get(paramInt);
    localAccountViewHolder.titleView.setText(str);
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
