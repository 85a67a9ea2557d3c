/*
 * Fills fund-company rows for a SimpleListAdapter. getItemView reads the tag of convertView
 * directly, so it depends on receiving a non-null row view. Header items are returned untouched.
 * Any other row caches its holder in the view's tag and shows "cpId/cpName" as its title. Only the
 * row at position 0 has its background set, to the rounded-top one. Other rows keep whatever
 * background the view already had.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

//---------------------//
// FundCompanyListAdapter //
//---------------------//
public class FundCompanyListAdapter extends SimpleListAdapter
{
	final W_Transaction_Fund_FixedChg_Company company;

	public FundCompanyListAdapter(W_Transaction_Fund_FixedChg_Company screen)
	{
		super();
		this.company = screen;
	}
    
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
    	FundCompanyViewHolder viewHolder = null;
    	CompanyEntry item = (CompanyEntry)this.items.get(position);
    	
        if (!item.IsListHeader())
        {
            // The holder is created once per row view and stored as its tag, so later binds of the
            // same view skip the findViewById lookup.
            viewHolder = (FundCompanyViewHolder)convertView.getTag();
            if (viewHolder == null)
            {
	            viewHolder = new FundCompanyViewHolder(this, (TextView)convertView.findViewById(R.id.txtFOUND_CP_NAME));
	            convertView.setTag(viewHolder);
            }
        }
        
        // Common settings
        if (!item.IsListHeader())
        {
        	if (position == 0)
        		convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
        }
        
        // Content
        if (!item.IsListHeader())
        {
        	// Both parts must be non-null, or the view keeps its earlier text. An id "001" with
        	// the name "Alpha" gives the title "001/Alpha".
        	if (item.cpId != null && item.cpName != null)
        	{
        		String newTitle = item.cpId + "/" + item.cpName;
        		if (newTitle != null)
        			viewHolder.nameView.setText(newTitle);
        	}
        }

   		return convertView;
    }

    @Override
    public void setup(Context context, ListView listView, ArrayList data, View headerView, View footerView, boolean largePaging)
    {
        super.setup(context, listView, data, headerView, footerView, largePaging);
    }
}
