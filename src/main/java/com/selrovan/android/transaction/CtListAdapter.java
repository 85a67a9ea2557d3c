/*
 * Adapts the owner's list of action labels into rows. Each row has the label text, a left icon
 * from owner.imageIds at the same position and a disclosure arrow on the right. setItems must run
 * first because it supplies the inflater and the list, and imageIds needs at least as many entries
 * as there are items.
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

public class CtListAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	ArrayList items;
	final W_Transaction_NTDFRXCT owner;
	
	public CtListAdapter(W_Transaction_NTDFRXCT w_transaction_ntdfrxct)
	{
		super();
		owner = w_transaction_ntdfrxct;
	}

	public void setItems(Context context1, ArrayList arraylist)
	{
		inflater = LayoutInflater.from(context1);
		items = arraylist;
	}

	public boolean areAllItemsEnabled()
	{
		return false;
	}

	public boolean isEnabled(int i)
	{
		return true;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int i)
	{
		return i >= getCount() ? null : items.get(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		CtListHolder ctlistholder;
		if (view != null) {
			ctlistholder = (CtListHolder)view.getTag();
		} else {
			view = inflater.inflate(R.layout.w_tranction_ntdfrxct_listitem, null);
			ctlistholder = new CtListHolder(this, (TextView)view.findViewById(R.id.MyAdapter_TextView_title));
			view.setTag(ctlistholder);
		}
		// Rounds the list's outer corners. With three items, row 0 gets the top-rounded
		// background, row 2 the bottom-rounded one and row 1 the square one; a single item is row
		// 0 and gets the top style.
		if (i == 0)
			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		else
		if (i == getCount() - 1)
			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		else
			view.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		String s = (String)items.get(i);
		ctlistholder.titleView.setText(s);
		ctlistholder.titleView.setCompoundDrawablesWithIntrinsicBounds(owner.imageIds[i], 0, R.drawable.gen_disclosure, 0);
		return view;
	}
}
