/*
 * List adapter for the weekday dialog. Each row shows a WeekdayItem's name and a toggle bound to
 * that item. bindItems must run before the list asks for a count or a view. The row's holder is
 * cached in the view's tag. The toggle's tag points at the item, and WeekdayCheckChangeListener
 * writes toggle changes back into item.checked.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrovan.android.R;

import java.util.ArrayList;

public class WeekdayListAdapter extends BaseAdapter
{
	final WeekdayPickerDialog picker;
	LayoutInflater inflater;
	ArrayList items;
	
	public WeekdayListAdapter(WeekdayPickerDialog control)
	{
		super();
		picker = control;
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
		WeekdayViewHolder viewHolder = null;
		
        // A recycled view already carries its holder, so the layout is inflated and the lookups
        // run only for new rows.
        if (convertView != null)
        {
            viewHolder = (WeekdayViewHolder)convertView.getTag();
        }
        else
        {
        	convertView = inflater.inflate(R.layout.w_transaction_fund_fixedchg_chargemode_week_dlg_listitem, null);
            
            viewHolder = new WeekdayViewHolder(this,
            		(TextView)convertView.findViewById(R.id.txtItemTitle),
            		(ToggleButton)convertView.findViewById(R.id.tglChecked));
            convertView.setTag(viewHolder);
        }
                    
        WeekdayItem item = (WeekdayItem)items.get(position);
        viewHolder.titleView.setText(item.dayName);
        // The tag is switched to the new item before setChecked, so a listener still attached from
        // the view's previous bind updates the item now shown.
        viewHolder.checkBox.setTag(item);
        viewHolder.checkBox.setChecked(item.checked);
        // A fresh listener replaces the old one after the state is restored.
        viewHolder.checkBox.setOnCheckedChangeListener(new WeekdayCheckChangeListener(this));
        
		return convertView;
	}
}
