/*
 * Binds sales-contact rows into a list. Each non-header row gets a SalesItemHolder cached in its
 * view's tag, which carries the row's extension, phone, customer and branch together with its text
 * and image views. The holder is refreshed on every bind, so later clicks read the current row's
 * values. The owning HomeCallSalesResult is kept for use as a dialog context.
 */
package com.selrovan.android.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class HomeCallSalesAdapter extends com.selrovan.android.library.SimpleListAdapter {
	/**
	 * The owning screen; TransferClickListener reaches it through holder.adapter.result to build
	 * its dialog.
	 */
	final HomeCallSalesResult result;
	
	
	public HomeCallSalesAdapter(HomeCallSalesResult owner) {
		result = owner;
	}

	@Override
	public void setup(Context context, ListView list, ArrayList items, View header, View footer, boolean isListHeaderClickable) {
		super.setup(context, list, items, header, footer, isListHeaderClickable);
	}
	
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		SalesItem o = (SalesItem) this.items.get(position);
		SalesItemHolder holder = null;
		
        // Get listHolder from tag...
        if (!o.IsListHeader()) {
        	// A tag exists only after this view's first bind as an item row; header rows never get
        	// one.
        	holder = (SalesItemHolder) convertView.getTag();
        	
        	if (holder == null) {
        		holder = new SalesItemHolder(this, o.ext, o.tel, o.customerName, o.branchName, 
        				(TextView) convertView.findViewById(R.id.TELEXT),
        	        	(TextView) convertView.findViewById(R.id.CNAME),
        	        	(TextView) convertView.findViewById(R.id.BRANCHNAME),
        				(ImageView) convertView.findViewById(R.id.CALL));
        		
            	convertView.setTag(holder);
        	} else {
        		// A recycled view keeps its holder, so its values are overwritten here; otherwise
        		// a click on this row would act on the item the view showed before.
        		holder.extension = o.ext;
    			holder.id = o.tel;
    			holder.name = o.customerName;
    			holder.branch = o.branchName;
        	}
        }

        if (!o.IsListHeader()) {
        	// Null fields are skipped, so a recycled view keeps its previous text for that field.
        	if (o.ext != null) holder.extensionText.setText(o.ext);
        	if (o.customerName != null) holder.nameText.setText(o.customerName);
        	if (o.branchName != null) holder.branchText.setText(o.branchName);
        }
        
		return convertView;
	}
	
}
