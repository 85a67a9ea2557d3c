/*
 * Fills the deposit list rows for K_Transaction_Query_MyCT on top of SimpleListAdapter, which
 * provides items, the row view and setup. For each CtListRow that is not a header, its number, end
 * date, currency and balance go into text views cached in a CtListRowHolder. Its cancel button is
 * tagged with the row position.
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

public class CtQueryAdapter extends SimpleListAdapter {
	final K_Transaction_Query_MyCT query;
	public CtQueryAdapter(K_Transaction_Query_MyCT query) { this.query = query; }
	
	@Override
	public View getItemView(int position, View view, ViewGroup viewGroup) 
	{
    	CtListRow theRow = (CtListRow)items.get(position); 
    	CtListRowHolder theRowHolder = null; 
    	    	
    	// Header rows skip holder creation, and the repeated header check below keeps theRowHolder
    	// from being used while it is null.
    	if (!theRow.IsListHeader())
    	{
    		theRowHolder = (CtListRowHolder)view.getTag();
    		if (theRowHolder == null)
    		{
    			theRowHolder = new CtListRowHolder(this, 
    					(TextView) view.findViewById(R.id.textViewCTNO),            		
                		(TextView) view.findViewById(R.id.textViewCTEDATE),
    					(TextView) view.findViewById(R.id.textViewCCYCD), 
    					(TextView) view.findViewById(R.id.textViewCTBALX),
    					(Button) view.findViewById(R.id.buttonCancel)
    					);
    			
    			view.setTag(theRowHolder);
    		}
    	}					
    	
    	if (!theRow.IsListHeader())
    	{    		
    		// A null field leaves its text view unchanged, so a reused row keeps the text from the
    		// row it showed earlier.
    		if (theRow.ctNo != null) theRowHolder.ctNoView.setText(theRow.ctNo);
    		
    		if (theRow.endDate != null) theRowHolder.ctEDateView.setText(theRow.endDate);
    		    		
    		if (theRow.currency != null) theRowHolder.ccyCdView.setText(theRow.currency);
    		    		    	
    		if (theRow.balance != null) theRowHolder.ctBalXView.setText(theRow.balance);
    		// The position tag tells whatever handles the cancel button which row it belongs to.
    		theRowHolder.cancelButton.setTag(position);
    	}

    	return view; 
	}
	
	@Override 
    public void setup(Context context, ListView listView, ArrayList list, View aView, View alertView, boolean dielogShow)
    {
    	super.setup(context, listView, list, aView, alertView, dielogShow);
    }
}
