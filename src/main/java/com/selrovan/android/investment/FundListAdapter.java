/*
 * Supplies the rows of the fund menu list. Each row shows a string from items, an icon from
 * fund.pageIconIds at the same position and a disclosure arrow on the right. setup must be called
 * before the list asks for rows, because getCount and getView use items and inflater.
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

public class FundListAdapter extends BaseAdapter {

	final W_Transaction_Fund fund;
	LayoutInflater inflater;

	ArrayList items;

	public FundListAdapter(W_Transaction_Fund fund) {
		this.fund = fund;
	}
	
    /**
     * The list is kept as given, not copied, so later changes to it show up in getCount and
     * getView.
     */
    public void setup(Context context, ArrayList items) {
    	this.inflater = LayoutInflater.from(context);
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
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
    	// A position past the end returns null instead of throwing.
    	if (position >= getCount()) {
    			return null;
    	}
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	FundListViewHolder holder;

    	// A recycled row reuses the holder kept in its tag, which saves another findViewById.
    	if (convertView != null) {
    		holder = (FundListViewHolder) convertView.getTag();
    	} else {
    		convertView = inflater.inflate(R.layout.w_tranction_fund_listitem, null);
    		holder = new FundListViewHolder(this, (TextView) convertView.findViewById(R.id.MyAdapter_TextView_title));
            convertView.setTag(holder);
        }

        // The first row gets a rounded top, the last a rounded bottom and the rest square corners.
        // With one row, only the top style applies because position 0 is checked first.
        if (position == 0) {
        	convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
        } else if (position == getCount() - 1) {
        	convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
        } else {
        	convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
        }
        
    	holder.titleView.setText((String) items.get(position));
    	// pageIconIds needs at least as many entries as items, since it is indexed by the same
    	// position.
    	holder.titleView.setCompoundDrawablesWithIntrinsicBounds(fund.pageIconIds[position], 0, R.drawable.gen_disclosure, 0);

        return convertView;
    }
}
