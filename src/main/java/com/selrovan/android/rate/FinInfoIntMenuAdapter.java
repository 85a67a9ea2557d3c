/*
 * Menu list adapter that turns a list of strings into rows of the fin_info_listitem layout, each
 * with a single title text view. setData must run before the list asks for rows, since getCount
 * and getView read items and inflater. Backgrounds are chosen by position so the menu gets rounded
 * top and bottom edges.
 */
package com.selrovan.android.rate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class FinInfoIntMenuAdapter extends BaseAdapter {
	
	final Fin_Info_Int owner;
	// External Data Source
	LayoutInflater inflater;
	ArrayList items;
	
	public FinInfoIntMenuAdapter(Fin_Info_Int fin_Info){
		owner = fin_Info;
	}
	
    // 設定資料來源
    public void setData( Context context, ArrayList items) {
    	this.inflater = LayoutInflater.from(context);
    	this.items = items;      	
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        // Returning false here makes the ListView consult isEnabled, which treats every row as
        // clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
    
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing; negative positions still reach
		// items.get.
		if(position>=getCount())
			return null;
		else
			return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder holder;
		
		// Reused rows already carry a MenuItemHolder as their tag; new rows are inflated and
		// tagged once.
		if (convertView != null) {
		     // Get holder back...much faster than inflate
		     holder = (MenuItemHolder) convertView.getTag();
		} else {
		    convertView = inflater.inflate(R.layout.fin_info_listitem, null);
		            	
		    // Set values when create convertView
		    holder = new MenuItemHolder(this, 
		    		            (TextView)convertView.findViewById(R.id.MyAdapter_TextView_title));
		            	
		    // Save holder to convertView
		    convertView.setTag(holder);
	    }
		
		// 設置 Layout 各式
        // 設置顯示
    	if(position==0){				
    		// With a single row, position 0 is also the last one, and this first branch gives it
    		// only the top-rounded background.
    		convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
    	}else if(position==getCount()-1){
    		convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
    	}else{
    		convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
    	}   			        	            	            	            	            	            	
    	
		// Every item must be a String, or this cast fails.
		holder.titleView.setText ( (String) items.get ( position ) );	     			
		
		return convertView;
	}
}
