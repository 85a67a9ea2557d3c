/*
 * Supplies the currency-choice rows for the selection dialog. setItems must run before the list
 * asks for a count or a view, since it sets both the inflater and the backing list. Each row view
 * is inflated once, its title view cached in a holder on the tag, and it is then rebound to the
 * item's currency code.
 */
package com.selrovan.android.rate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FeintSelectionAdapter extends BaseAdapter
{	
	LayoutInflater inflater;
	ArrayList items;
	final FeintSelectionDialog dialog;
	
	public FeintSelectionAdapter(FeintSelectionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void setItems(Context context, ArrayList items)
    {
    	inflater = LayoutInflater.from(context);   	    	
    	this.items = items;    	    	        	
    }
	
	@Override
	public boolean areAllItemsEnabled()
    {
        // Returning false makes the list ask isEnabled for each row, and that answer is always
        // true, so every row can be tapped.
        return false;
    }  
	
	@Override
	public boolean isEnabled(int position)
    {
        return true;
    }	
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Positions at or beyond the count yield null rather than an index error.
		return position >= getCount() ? null:items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}		
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		FeintSelectionViewHolder holder;
		
		if (convertView != null)
		{
			holder = (FeintSelectionViewHolder) convertView.getTag();
		}
		else
		{ 
			// Only a new row view is inflated; a reused one already carries its holder in the tag.
			convertView = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
			
			holder = new FeintSelectionViewHolder(this, (TextView) convertView.findViewById( R.id.MyAdapter_TextView_title) );
			convertView.setTag(holder);
		}

		FeintChoiceItem item = (FeintChoiceItem) items.get(position);
		holder.title.setText(item.currencyCode);
		
		return convertView;
	}
}
