/*
 * Adapts a list of KeyValueOption objects into one-line rows for NatureDialog2, each row showing
 * the option's value. setItems must run before the list asks for rows, because it supplies both
 * the inflater and the list; NatureDialog2 calls it just before attaching the adapter.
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

public class NatureAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	ArrayList items;
	final NatureDialog2 owner;
	
	public NatureAdapter(NatureDialog2 naturedialog2)
	{
		super();
		owner = naturedialog2;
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
		NatureHolder natureholder;
		// A recycled row reuses the NatureHolder stored in its tag; a new row is inflated and gets
		// its holder stored once.
		if (view != null) {
			natureholder = (NatureHolder)view.getTag();
		} else {
			view = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
			natureholder = new NatureHolder(this, (TextView)view.findViewById(R.id.MyAdapter_TextView_title));
			view.setTag(natureholder);
		}
		KeyValueOption keyvalueoption = (KeyValueOption)items.get(i);
		String s = keyvalueoption.value;
		natureholder.titleView.setText(s);
		return view;
	}
}
