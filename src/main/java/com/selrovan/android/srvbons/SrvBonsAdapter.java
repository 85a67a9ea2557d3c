/*
 * Supplies the rows of the services menu; setItems must run first to set the inflater and the
 * backing list. Each row view is inflated once and its title view cached in a holder on the tag.
 * The row then gets a background chosen by its position, its label, an icon from the activity's
 * icon array at the same index, and a disclosure arrow on the right.
 */
package com.selrovan.android.srvbons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class SrvBonsAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	ArrayList items;	
	final Srv_Bons bons;
	
	public SrvBonsAdapter(Srv_Bons bons)
	{
		this.bons = bons;
	}
	
	public void setItems(Context context, ArrayList items)
    {
    	inflater = LayoutInflater.from(context);   	    	
    	this.items = items;    	    	        	
    }
	
	@Override
	public boolean areAllItemsEnabled()
    {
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
		SrvBonsViewHolder holder;
		
		if (convertView != null)
		{
			holder = (SrvBonsViewHolder) convertView.getTag();
		}
		else
		{ 
			convertView = inflater.inflate(R.layout.srv_bons_listitem, null);
			
			holder = new SrvBonsViewHolder(this, (TextView) convertView.findViewById( R.id.MyAdapter_TextView_title) );
			convertView.setTag(holder);
		}
	
		// First row gets the rounded-top background, last row the rounded-bottom one, others the
		// plain rectangle; with nine items, 0 is top and 8 is bottom. A single row gets only the
		// top style, since position 0 is checked first.
		if (position == 0)
		{
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		}
		else
		{
			if (position == this.getCount() - 1)
			{
				convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
			}
			else
			{
				convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
			}
			
		}
		
		holder.title.setText((String) items.get(position));
		// Icons pair with labels by index, so the icon array needs at least as many entries as
		// there are items.
		holder.title.setCompoundDrawablesWithIntrinsicBounds(bons.iconIds[position], 0, R.drawable.gen_disclosure, 0);
		return convertView;
	}
}
