/*
 * Adapts a list of AccountEntry objects into one-line rows for the account picker dialog, each
 * showing the entry's accountNo. setItems must run before the list asks for rows, because it
 * supplies both the inflater and the list; AccountDialog calls it just before attaching the
 * adapter.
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

public class AccountAdapter2 extends BaseAdapter
{
	LayoutInflater inflater;
	ArrayList items;
	final AccountDialog owner;
	
	public AccountAdapter2(AccountDialog accountdialog)
	{
		super();
		owner = accountdialog;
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
		// A position at or past the end returns null rather than throwing an index error.
		return i >= getCount() ? null : items.get(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		AccountHolder accountholder;
		// A recycled row already carries its AccountHolder as its tag, so the title lookup is
		// skipped; a new row is inflated and gets its holder stored once.
		if (view != null) {
			accountholder = (AccountHolder)view.getTag();
		} else {
			view = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
			accountholder = new AccountHolder(this, (TextView)view.findViewById(R.id.MyAdapter_TextView_title));
			view.setTag(accountholder);
		}
		AccountEntry accountentry = (AccountEntry)items.get(i);
		String s = accountentry.accountNo;
		accountholder.titleView.setText(s);
		return view;
	}
}
