/*
 * Feeds the store list of Srv_Bons_Store_Type_NonAct, showing each StoreEntry's storeName and
 * activeStatus in a two-text row. setData must run before the list asks for anything, because it
 * supplies both the inflater and the entries. Rows are reused through a NonActViewHolder stored in
 * each view's tag. Each row's background is picked by position, so the list draws as one block
 * with a rounded top and a rounded bottom.
 */
package com.selrovan.android.creditcard.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class NonActListAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    ArrayList entries;
	final Srv_Bons_Store_Type_NonAct activity;

    /*
     * Constructor
     */
    public NonActListAdapter(Srv_Bons_Store_Type_NonAct activityParam)
    {
    	activity = activityParam;
    }
    
	/*
	 * Called at initialization
	 */
    public void setData(Context context, ArrayList data)
    {
        inflater = LayoutInflater.from(context);
        entries = data;
    }

    /*
     * Reports that not all items are enabled
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    /*
     * Returns number of entries
     */
    @Override
    public int getCount()
    {
        // Requires setData first, because entries is null before that.
        return entries.size();
    }

    /*
     * Returns a specific item
     */
    @Override
    public Object getItem(int idx)
    {
        // An index at or past the end yields null; for example, index 5 of five entries returns
        // null.
        return idx >= getCount() ? null : entries.get(idx);
    }

    @Override
    public long getItemId(int idx)
    {
        return idx;
    }

    @Override
    public boolean isEnabled(int idx)
    {
        return true;
    }

    /*
     * Returns view of specific list item 
     */
    @Override
    public View getView(int idx, View view, ViewGroup viewgroup)
    {
        NonActViewHolder holder;

        //Store view of specific item at tag member
        if(view != null)
        {
        //Directly reuse view
            holder = (NonActViewHolder)view.getTag();
        } else
        {
            // A new row stores its holder in the tag so that recycled rows skip findViewById.
            view = inflater.inflate(R.layout.srv_bons_store_type_nonact_listitem, null);
            //Store name
            holder = new NonActViewHolder(this, (TextView)view.findViewById(R.id.SNAME), (TextView)view.findViewById(R.id.SACTIVE));
            view.setTag(holder);
            
        }
        
		//Top rounded prompt at first item
        if(idx == 0)
        {
            // The background is set on every call because a recycled view may still carry another
            // position's shape. With a single entry, index 0 is also the last, but it only gets
            // the top shape.
            view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
        } else
		//Bottom rounded prompt at last item
        if(idx == this.getCount() - 1)
        {
            view.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
        } else
		//Ordinary rectangular prompt at items in between
        {
            // With 3 entries only index 1 reaches this branch; index 0 and index 2 take the top
            // and bottom shapes.
            view.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
        }

        //Show store name
        holder.nameView.setText(((StoreEntry)entries.get(idx)).storeName);
        holder.activeView.setText(((StoreEntry)entries.get(idx)).activeStatus);
        return view;
    }
}
