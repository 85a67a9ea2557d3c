/*
 * Supplies rows for a list of plain strings, drawing each row's title from items and its left icon
 * from the owning Srv_Bons_Call's icons array at the same position, with a disclosure arrow on the
 * right. bindItems must run before the list asks for a count or a view, because it sets both the
 * inflater and the item list. The row background depends on position: the first row gets the
 * rounded-top background, the last the rounded-bottom one, and the rest the rectangular one. A
 * one-item list gets only the top background, since position 0 is tested first.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class BonsCallListAdapter extends BaseAdapter
{
	/**
	 * Source of the per-row icons; icons must hold at least as many entries as items, because
	 * getView indexes it by the same position.
	 */
	final Srv_Bons_Call call;
	LayoutInflater inflater;
    ArrayList items;
    
    public BonsCallListAdapter(Srv_Bons_Call main)
    {
        super();
        this.call = main;
    }

    public void bindItems(Context context, ArrayList data)
    {
        inflater = LayoutInflater.from(context);
        this.items = data;
    }

	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// A position past the end gives null instead of an exception.
		return position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewHolder holder = null;
		
        // A recycled row already carries its holder as its tag, so the title view is looked up
        // only when a row is freshly inflated.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.srv_bons_call_listitem, null);
            holder = new ItemViewHolder(this, (TextView)convertView.findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder)convertView.getTag(); 
        }
        
		// Common settings
        if (position == 0)
        	convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
        else if (position == getCount()-1)
        	convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
        else
        	convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		
		// Content
        holder.title.setText((String)items.get(position));
        // The left drawable is this row's icon and the right one is the disclosure arrow; the
        // zeros mean no drawable on top or bottom.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(call.icons[position], 0, R.drawable.gen_disclosure, 0);
    
		return convertView;
	}
}
