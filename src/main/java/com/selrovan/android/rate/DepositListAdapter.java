/*
 * Fills deposit list rows from DepositItem objects held by the SimpleListAdapter base, which
 * supplies the row view to getItemView. Non-header rows look up a DepositRowHolder stored as the
 * view's tag, or create and store one on first use. They then get the period label and the rate
 * followed by a percent sign.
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

public class DepositListAdapter extends SimpleListAdapter {
	final Fin_Info_Int_Deposit owner;

    // Constructor
    public DepositListAdapter(Fin_Info_Int_Deposit finInfoIntDeposit) {
		owner = finInfoIntDeposit;
	}

	@Override
	public View getItemView(int position, View view, ViewGroup viewGroup) {
		
		DepositItem item = (DepositItem) this.items.get(position);
		
		DepositRowHolder holder = null;
		// 輸出狀態處理
        if(!item.IsListHeader()){
		        
		    holder = (DepositRowHolder) view.getTag();
		            
		    // A view without a tag gets a holder once; later calls on the same view reuse it
		    // instead of repeating findViewById.
		    if(holder==null){
		            	
                // Set values when create view        			        	
   	            holder = new DepositRowHolder(this, 
   			        	      (TextView) view.findViewById(R.id.DTYPE), 
   			        	        (TextView) view.findViewById(R.id.RATE));		            				            			            
                            		            	
                // Save holder to view
                view.setTag(holder);
		    }
        }
		       
        // 設置 Layout 各式
        // 設置顯示
        if(!item.IsListHeader()){
    		            		            		
            // 設置期別
            if(item.periodName != null){		            			            	
            	holder.dtypeView.setText(item.periodName);
        	}	
            
            // 設置利率
            if(item.rate != null){		            			            	
                // A rate of "1.25" is shown as "1.25%"; a null rate leaves the text view
                // unchanged.
                String rate = item.rate + "%";
            	if(rate!=null)
            	holder.rateView.setText(rate);
        	}	            		            
        }
        
		return view;
	}

	@Override
	public void setup(Context context, ListView listView, ArrayList items,
			View headerView, View footerView, boolean autoExpand) {
		// Passes every argument to the base setup unchanged.
		super.setup(context, listView, items, headerView, footerView, autoExpand);
	}
}
