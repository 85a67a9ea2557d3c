/*
 * Binds forex entries into rows handed in by the shared list adapter base. For a non-header entry
 * it fetches the holder cached in the row tag, or creates one, then fills the name, buy and sell
 * rates and sets the currency flag as the name's left drawable. Header entries get no holder and
 * are returned unchanged.
 */
package com.selrovan.android.rate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;
import com.selrovan.android.library.ListItem;

import java.util.ArrayList;

public class ForexRateListAdapter extends SimpleListAdapter 
{
	final Fin_Info_Forex forex;
	
	public ForexRateListAdapter(Fin_Info_Forex forex)
    {
    	this.forex = forex;
    }
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) 
    {
		ListItem data = (ListItem) items.get(position);
		
        ForexRateViewHolder holder = null;

        if (!data.IsListHeader())
        {      
	        holder = (ForexRateViewHolder) convertView.getTag();
	        if (holder == null)
	        {
	        	holder = new ForexRateViewHolder(this, 
	        			(TextView) convertView.findViewById(R.id.CCYNAME), 
	        			(TextView) convertView.findViewById(R.id.BRATE), 
	        			(TextView) convertView.findViewById(R.id.SRATE));
	            convertView.setTag(holder);
	        }
        }
        
        // Every entry is cast to a forex item before the header check, so header entries in this
        // list must be of that type too.
        ForexChoiceItem data2 = (ForexChoiceItem) data;
        if (!data.IsListHeader())
        {      
	        if (data2.ccyName != null)
	        {
	        	holder.ccyName.setText(data2.ccyName);
	        }
	        
	        if (data2.flagCode != null)
	        {	        	
	        	// The lowered flag code is looked up as a drawable name in this package, e.g.
	        	// "USD" resolves the drawable named usd; a name that is not found gives 0, which
	        	// leaves the name with no left drawable.
	        	int drawableName = forex.getResources().getIdentifier(data2.flagCode.toLowerCase(), "drawable", forex.getPackageName());
	        	holder.ccyName.setCompoundDrawablesWithIntrinsicBounds(drawableName, 0, 0, 0);  
	        }
	        	
	        if (data2.buyRate != null)
	        {
	        	holder.buyRate.setText(data2.buyRate);
	        }
	
	        if (data2.sellRate != null)
	        {
	        	holder.sellRate.setText(data2.sellRate);
	        }   
        }
        
        return convertView;
    }
	
	@Override
	public void setup(Context context, ListView listview, ArrayList alist, View header, View footer, boolean hasFillButtomList)
    {
    	super.setup(context, listview, alist, header, footer, hasFillButtomList);
    }
}
