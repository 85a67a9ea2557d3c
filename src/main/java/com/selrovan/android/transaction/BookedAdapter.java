/*
 * Fills the booked-transfer rows for K_Transaction_Query_MyBooked on top of SimpleListAdapter,
 * which provides the items list, the row view and setup. For each BookedItem that is not a header,
 * its dates, account and amount go into text views cached in a BookedRowHolder. Its cancel button
 * is tagged with the row position.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class BookedAdapter extends SimpleListAdapter {
	
	final K_Transaction_Query_MyBooked booked;
	public BookedAdapter(K_Transaction_Query_MyBooked booked) { this.booked = booked; }
	
	@Override
	public View getItemView(int position, View view, ViewGroup viewGroup) 
	{
    	BookedItem item = (BookedItem)items.get(position); 
    	BookedRowHolder holder = null; 
    	
    	// Header rows get no holder, and the matching header check below keeps holder from being
    	// used while it is null.
    	if (!item.IsListHeader())
    	{
    		holder = (BookedRowHolder)view.getTag();
    		if (holder == null)
    		{
    			holder = new BookedRowHolder(this, 
    					(TextView) view.findViewById(R.id.textViewTRNSDATE),
    					(TextView) view.findViewById(R.id.textViewINACTNO),
    					(TextView) view.findViewById(R.id.textViewPAYDATE),
    					(TextView) view.findViewById(R.id.textViewAMOUNT),
    					(Button) view.findViewById(R.id.buttonCancel)
    					);
    			
    			view.setTag(holder);
    		}
    	}					
    	
    	if (!item.IsListHeader())
    	{ 		
			// A null field leaves its text view unchanged, so on a reused row the text from an
			// earlier row stays.
			if (item.trnsDate != null) holder.trnsDateView.setText(item.trnsDate);
    		if (item.payDate != null) holder.payDateView.setText(item.payDate);
    		if (item.inactNo != null) holder.inactNoView.setText(item.inactNo);    		
    		    		    	
    		if (item.amount != null) holder.amountView.setText(item.amount);
    		// The position tag lets whatever handles the cancel button tell which row was pressed.
    		holder.cancelButton.setTag(position);
    	}

    	return view; 
	}
	
	@Override 
    public void setup(Context context, ListView listView, ArrayList list, View aView, View alertView, boolean dielogShow)
    {
    	super.setup(context, listView, list, aView, alertView, dielogShow);
    }
		
}
