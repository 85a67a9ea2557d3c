/*
 * Feeds the transfer-in account list inside InAcctDialog. setData must run before the list asks
 * for rows, because getCount reads the list and getView needs the inflater. Rows recycle views
 * through a holder kept in each view's tag, and the owner's labelOnly flag picks the row text.
 */
package com.selrovan.android.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class InAcctAdapter extends BaseAdapter {
	final InAcctDialog 	owner;
	LayoutInflater 		inflater;
	ArrayList 			accounts;
	public InAcctAdapter(InAcctDialog owner){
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
		TransactionViewHolder holder;
    	if(view!=null){
    		holder=(TransactionViewHolder)view.getTag(); //case_1
    	}else{
    		view = inflater.inflate(R.layout.srv_bons_area_dlg_listitem,null); //case_2
    		holder = new TransactionViewHolder(this,(TextView)view.findViewById(R.id.MyAdapter_TextView_title));
    		view.setTag(holder); //list中每row(view)綁上holder
    	}
    	BankInfo info = (BankInfo)accounts.get(pos);
    	// labelOnly is a boxed Boolean and is unboxed here, so it must not be null. When it is
    	// false, a row reads "text / name".
    	if(owner.labelOnly==true){
    		holder.label.setText(info.name);
    	}else{
    		holder.label.setText(info.text + " / " + info.name);
    	}
		
		return view;
	}
	@Override public boolean isEnabled(int pos){
		return true;
	}
}
