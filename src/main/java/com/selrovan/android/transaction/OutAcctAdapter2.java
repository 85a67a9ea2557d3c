/*
 * Feeds the transfer-out account list inside OutAcctSelectDialog, showing the sACCTID of each
 * OutAcctItemData. setData must run before the list asks for rows, because getCount reads the list
 * and getView needs the inflater. Rows recycle views through an OutAcctViewHolder kept in each
 * view's tag.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.OutAcctItemData;

import java.util.ArrayList;

public class OutAcctAdapter2 extends BaseAdapter {
	final OutAcctSelectDialog owner;
	LayoutInflater 	inflater;
	ArrayList 		accounts;
	public OutAcctAdapter2(OutAcctSelectDialog owner){
		this.owner = owner;
	}
	public void setData(Context C, ArrayList accounts) {
		inflater = LayoutInflater.from(C);
		this.accounts = accounts;
	}
	@Override public boolean areAllItemsEnabled(){
		return false;
	}
	@Override public int getCount(){
		return accounts.size();
	}
	@Override public Object getItem(int pos) {
		// Past the end this returns null instead of throwing, but a negative position still goes
		// to the list.
		return pos >= getCount() ? null : accounts.get(pos);
	}
	@Override public long getItemId(int pos) {
		return pos;
	}
	@Override public View getView(int pos,View view, ViewGroup parent){
		OutAcctViewHolder holder;
    	if(view!=null){
    		holder=(OutAcctViewHolder)view.getTag(); //case_1
    	}else{
    		view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem,null); //case_2
    		holder = new OutAcctViewHolder(this,(TextView)view.findViewById(R.id.MyAdapter_TextView_title));
    		view.setTag(holder); //list中每row(view)綁上holder
    	}
    	// Every entry must be an OutAcctItemData, since any other type fails this cast.
    	OutAcctItemData data = (OutAcctItemData)accounts.get(pos);
    	holder.title.setText(data.sACCTID);
    		
		return view;
	}
	@Override public boolean isEnabled(int pos){
		return true;
	}
}
