package com.selrovan.android.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * Adapter for SalesItem rows. It keeps the HomeCallSalesResult so row listeners can reach it
 * through holder.owner.result, for example as a dialog context.
 */
public class HomeCallSalesAdapter extends com.selrovan.android.library.BaseListAdapter {
	final HomeCallSalesResult result;
	
	
	public HomeCallSalesAdapter(HomeCallSalesResult owner) {
		result = owner;
	}

	@Override
	public void setup(Context context, ListView list, ArrayList items, View header, View footer, boolean isListHeaderClickable) {
		super.setup(context, list, items, header, footer, isListHeaderClickable);
	}
	
	
	@Override
	public View bindItemView(int position, View convertView, ViewGroup parent) {
		SalesItem o = (SalesItem) this.items.get(position);
		SalesItemHolder holder = null;
		
        // Get listHolder from tag...
        if (!o.IsListHeader()) {
        	// Header rows never get a holder, so holder stays null for them. The second
        	// IsListHeader check below must match this one, or setText would run on null.
        	holder = (SalesItemHolder) convertView.getTag();
        	
        	if (holder == null) {
        		holder = new SalesItemHolder(this, o.extension, o.id, o.name, o.branch, 
        				(TextView) convertView.findViewById(R.id.TELEXT),
        	        	(TextView) convertView.findViewById(R.id.CNAME),
        	        	(TextView) convertView.findViewById(R.id.BRANCHNAME),
        				(ImageView) convertView.findViewById(R.id.CALL));
        		
            	convertView.setTag(holder);
        	} else {
        		// A recycled view keeps its old holder, so the row fields are refreshed here.
        		// Listeners read them at click time.
        		holder.extension = o.extension;
    			holder.id = o.id;
    			holder.name = o.name;
    			holder.branch = o.branch;
        	}
        }

        if (!o.IsListHeader()) {
        	// A null field leaves whatever text the recycled view already showed.
        	if (o.extension != null) holder.extensionText.setText(o.extension);
        	if (o.name != null) holder.nameText.setText(o.name);
        	if (o.branch != null) holder.branchText.setText(o.branch);
        }
        
		return convertView;
	}
	
}
