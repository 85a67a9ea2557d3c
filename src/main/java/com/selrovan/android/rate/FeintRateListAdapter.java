/*
 * Binds rate entries into rows handed in by the shared list adapter base. For a non-header entry
 * it fetches the holder cached in the row's tag, or creates one on first use, then writes the
 * amount range and the rate with a percent sign. Header entries get no holder and no text, and the
 * row view passed in is returned as it came.
 */
package com.selrovan.android.rate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

public class FeintRateListAdapter extends SimpleListAdapter 
{
	final Fin_Info_Feint feint;
	
	public FeintRateListAdapter(Fin_Info_Feint feint)
    {
    	this.feint = feint;
    }
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) 
    {
		FeintRateItem data = (FeintRateItem) items.get(position);
		
        FeintRateViewHolder holder = null;

        if (!data.IsListHeader())
        {      
        	// convertView must be non-null for item rows; the holder is kept in its tag so the two
        	// findViewById lookups run once per row view.
        	holder = (FeintRateViewHolder) convertView.getTag();
	        if (holder == null)
	        {
	        	holder = new FeintRateViewHolder(this, (TextView) convertView.findViewById(R.id.MONEY_UPDOWN), (TextView) convertView.findViewById(R.id.RATE));
	            convertView.setTag(holder);
	        }
        }
        
        if (!data.IsListHeader())
        {      
	        // The range is written only when both bounds are present, e.g. 10 and 50 become
	        // "10~50"; otherwise the text view keeps whatever the reused row showed before.
	        if (data.lowerAmount != null && data.upperAmount != null)
	        {
	        	String LbText = data.lowerAmount + "~" + data.upperAmount;          	
	        	if (LbText != null)
	            	holder.moneyUpDown.setText(LbText); 
	        	
	        }
	
	        if (data.rate != null)
	        {
	        	// A rate of 1.5 shows as "1.5%".
	        	String LbText = data.rate + "%";          	
	        	if (LbText != null)
	        		holder.rate.setText(LbText);                         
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
