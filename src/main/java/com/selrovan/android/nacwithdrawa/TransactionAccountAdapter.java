/*
 * List adapter for the withdrawal-account picker. TransactionAccountDialog creates it, passes the
 * account list through setAccounts in showPicker, and sets it on the ListView. getView shows each
 * NacWithdrawQryListDataItem by its sCWDACTNO field and reuses row views through an
 * AccountViewHolder stored as the view tag.
 */
package com.selrovan.android.nacwithdrawa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.NacWithdrawQryListDataItem;

import java.util.ArrayList;

/**
 * 提款帳號選單的清單 Adapter
 */
public class TransactionAccountAdapter extends BaseAdapter {
	    /**
	     * Reference to the picker that owns this adapter; it is set once in the constructor.
	     */
	    final TransactionAccountDialog dialog;
	
		/**
		 * Set by setAccounts; getView needs it before it can create a new row.
		 */
		private LayoutInflater inflater = null;
		/**
		 * Elements are cast to NacWithdrawQryListDataItem in getView, so any other type fails
		 * there.
		 */
		private ArrayList accounts = null; 	//提款帳號資料
		
		public TransactionAccountAdapter(final TransactionAccountDialog dialog){
			super();
			this.dialog = dialog;
		}	
		/**
		 * Must be called before the adapter is attached, because getCount and getView read
		 * accounts and inflater without a null check.
		 */
		public void setAccounts(Context context, ArrayList accounts) { 
			 this.inflater = LayoutInflater.from(context);	 
			 this.accounts = accounts; 
		}
		/**
		 * Returning false makes the ListView ask isEnabled for each row, and isEnabled returns
		 * true for every row.
		 */
		public boolean areAllItemsEnabled() { 
			return false; 
		}
		public int getCount() { 
			return this.accounts.size(); 
		}
		/**
		 * A position at or past the end gives null instead of an exception, but a negative
		 * position still goes straight to ArrayList.get.
		 */
		public Object getItem(int position) {
			return (position >= getCount()) ? null : this.accounts.get(position);
		}
		/**
		 * The row id is simply the position, so ids change if the list is reordered.
		 */
		public long getItemId(int position) { 
			return position; 
		}
		public boolean isEnabled(int position) {
		        return true;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			AccountViewHolder holder;
			View view = convertView;
			
			// A recycled row already carries its holder as a tag, which avoids a second
			// findViewById.
			if(view!=null){
				holder = (AccountViewHolder) view.getTag();
			}else{
				// A new row is inflated without a parent; it is tagged with a fresh holder for
				// later reuse.
				view = this.inflater.inflate(R.layout.nac_withdrawa_transaction_act_dlg_listitem, null);
				holder = new AccountViewHolder(this, (TextView) view.findViewById(R.id.MyAdapter_TextView_title));
				view.setTag(holder);
			}
			
			// The holder is bound on both paths, so a recycled row always gets the text of its new
			// position.
			NacWithdrawQryListDataItem item = (NacWithdrawQryListDataItem) this.accounts.get(position); 
			holder.textView.setText(item.sCWDACTNO);
			return view;
		}
		
		
}
