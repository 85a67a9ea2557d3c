/*
 * Shows a flat list of ListItem rows: a rounded-top background on the first row, a rounded-bottom
 * one on the last, and a plain one between. setup stores the caller's list and attaches the header
 * and footer views, and setItems swaps in another list. getView inflates new rows from the item's
 * layout and then passes every row to getItemView, which subclasses override to fill it in. Header
 * rows are never enabled; other rows are enabled only when the list is selectable.
 */
package com.selrovan.android.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter
{
    ListView listView;
    protected ArrayList items;
    View headerView, footerView;
    LayoutInflater inflater;
    boolean selectable;
    public void setup(Context mainContext, ListView lstv, ArrayList dataList, View listHeader, View listFooter, boolean isSelectable)
    { 
        listView = lstv;    
        items = dataList;
        headerView = listHeader;
        footerView = listFooter;
        inflater = LayoutInflater.from(mainContext);
        if (headerView != null)
        {
            listView.addHeaderView(headerView, null, false);
        }
        if (footerView != null)
        {
            listView.addFooterView(footerView, null, false);
        }        
        selectable = isSelectable;
    }
    /**
     * Only the reference changes. Nothing here tells the ListView to redraw.
     */
    public void setItems(ArrayList dataList)
    {
        items = dataList; 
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
        return (position >= getCount() ? null : items.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
           
    @Override
    public int getItemViewType(int position)
    {
        ListItem item = (ListItem) getItem(position);
        return item.GetListIemViewType();    
        
    }
        
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        return convertView;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = convertView;
        if (convertView == null)
        {
            ListItem item = (ListItem) getItem(position);
            itemView = inflater.inflate(item.GetListIemLayoutID(), null);
        }
        
        // Position 0 is checked first, so a one-row list gets the rounded-top background.
        // Backgrounds are set on recycled views too, since a view moves between positions.
        if (position == 0)
        {
            itemView.setBackgroundResource(R.drawable.mt_lstv_blue_round_top_edge_bg);
        }
        else if (position == getCount()-1)
        {
            itemView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
        }
        else if (position != 0)
        {
            itemView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
        }
        
        itemView = getItemView(position, itemView, parent);
        
        return itemView;
    }
    
    @Override
    public int getViewTypeCount()
    {
        return ListItem.LIST_VIEWTYPE_COUNT;
    }
    

    @Override
    public boolean isEnabled(int position)
    {
        boolean result = false;
        // A position past the end gives a null item here.
        ListItem item = (ListItem) getItem(position);
        if (!item.IsListHeader())
        {
            result = selectable;
        }
        return result;
    }

}
