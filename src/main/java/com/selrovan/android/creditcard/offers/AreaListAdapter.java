/*
 * Supplies the area dialog's rows from a list of StoreTypeRecord, one row per record, showing its
 * typeId. setData must run before the list asks for rows, since it sets both the inflater and the
 * data; AreaDialogBuilder.showAreas calls it before attaching the adapter. Row views are reused
 * through an AreaViewHolder kept in each view's tag.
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

public class AreaListAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    ArrayList areas;
	final AreaDialogBuilder owner;

    /*
     * Constructor
     */
    public AreaListAdapter(AreaDialogBuilder ownerParam)
    {
    	owner = ownerParam;
    }
    
	/*
	 * Called at initialization
	 */
    public void setData(Context context, ArrayList data)
    {
        inflater = LayoutInflater.from(context);
        areas = data;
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
     * Returns number of areas
     */
    @Override
    public int getCount()
    {
        // Requires setData first, because areas is null until then.
        return areas.size();
    }

    /*
     * Returns a specific item
     */
    @Override
    public Object getItem(int idx)
    {
        // An index at or past the end gives null instead of throwing; for example, index 3 of a
        // 3-element list returns null.
        return idx >= getCount() ? null : areas.get(idx);
    }

    @Override
    public long getItemId(int idx)
    {
        // The row position doubles as the id, so an id names a position, not a particular record.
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
        AreaViewHolder holder;

        //Store view of specific item at tag member
        if(view != null)
        {
        //Directly reuse view
            holder = (AreaViewHolder)view.getTag();
        } else
        {
            // A new row stores its holder in the tag so that later reuse skips findViewById.
            view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
            //Item's title
            holder = new AreaViewHolder(this, (TextView)view.findViewById(R.id.MyAdapter_TextView_title));
            view.setTag(holder);
        }
        StoreTypeRecord area = (StoreTypeRecord) areas.get(idx);
        // typeId is both the label shown and the value AreaItemClickListener passes to
        // openStoreList.
        holder.titleView.setText(area.typeId);
        return view;
    }
}
