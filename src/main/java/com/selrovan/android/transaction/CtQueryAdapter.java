package com.selrovan.android.transaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.HeaderListAdapter;

import java.util.ArrayList;

/**
 * Every listData entry must be a CtListRow, headers included, because the cast comes before the
 * header check.
 */
public class CtQueryAdapter extends HeaderListAdapter {
	final K_Transaction_Query_MyCT query;
	public CtQueryAdapter(K_Transaction_Query_MyCT query) { this.query = query; }
	
	@Override
	public View getRowView(int position, View view, ViewGroup viewGroup) 
	{
    	CtListRow theRow = (CtListRow)listData.get(position); 
    	CtListRowHolder theRowHolder = null; 
    	    	
    	if (!theRow.IsListHeader())
    	{
    		// view must be non-null here. Header rows are returned untouched.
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
    		// A null field leaves the existing text in place, so a reused row keeps the value it
    		// showed for an earlier position.
    		if (theRow.ctNo != null) theRowHolder.ctNoView.setText(theRow.ctNo);
    		
    		if (theRow.ctEDate != null) theRowHolder.ctEDateView.setText(theRow.ctEDate);
    		    		
    		if (theRow.ccyCd != null) theRowHolder.ccyCdView.setText(theRow.ccyCd);
    		    		    	
    		if (theRow.ctBalX != null) theRowHolder.ctBalXView.setText(theRow.ctBalX);
    		// Lets the cancel button's click handler recover the row position.
    		theRowHolder.cancelButton.setTag(position);
    	}

    	return view; 
	}
	
	@Override 
    public void initialize(Context context, ListView listView, ArrayList list, View aView, View alertView, boolean dielogShow)
    {
    	// Passes every argument unchanged to HeaderListAdapter.
    	super.initialize(context, listView, list, aView, alertView, dielogShow);
    }
}
