/*
 * Supplies the currency picker list in RateSelectDialog. Each RateItem becomes a row that shows
 * only its currency name, with the row's TextView cached in a RateSelectViewHolder. setItems must
 * be called before the list is shown, because items and inflater start out null.
 */
package com.selrovan.android.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class RateSelectAdapter extends BaseAdapter
{

    LayoutInflater inflater;
    ArrayList items;
    
    final RateSelectDialog dialog;

    public RateSelectAdapter(RateSelectDialog rateSelectDialog) {
        super();
        this.dialog = rateSelectDialog;
    }
    
    public void setItems(Context context, ArrayList list) {
        inflater = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public boolean areAllItemsEnabled() {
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
        // Positions at or past the end return null instead of reading the list.
        return position >= getCount() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        RateSelectViewHolder viewholder;
        
        // Recycled views reuse the holder from their tag. New ones inflate the row layout and
        // store a new holder.
        if(view != null)
        {
            viewholder = (RateSelectViewHolder)view.getTag();
        }
        else
        {
            view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);            
            viewholder = (RateSelectViewHolder)new RateSelectViewHolder(this, (TextView)view.findViewById(R.id.MyAdapter_TextView_title));
            view.setTag(viewholder);
        }
        
        // items must hold RateItem objects, because every row is cast to one.
        RateItem item = (RateItem) items.get(position);
        
        viewholder.title.setText(item.currencyName);
        
        return view;
    }

    @Override
    public boolean isEnabled(int n) {
        return true;
    }
}
