/*
 * Supplies OutAccountDialog's list rows: setData stores the inflater and the item list, and
 * getView shows each InAccountNumberItem's accountNo in one reused row view. Every element of
 * items must be an InAccountNumberItem or the cast in getView fails. setData must run before the
 * list asks for a count or a view.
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

public class OutAccountAdapter extends BaseAdapter {
				    
					final OutAccountDialog owner;
					
					ArrayList items;
				    LayoutInflater inflater;
				    
				    public OutAccountAdapter(OutAccountDialog owner) {
						super();
						this.owner = owner;
					}
				    
				    public void setData(Context context, ArrayList inItems) {
				        inflater = LayoutInflater.from(context);
				        items = inItems;
				    }
				     
				    public boolean areAllItemsEnabled()
				    {
				      return false;
				    }

				    public int getCount()
				    {
				      return items .size();
				    }

				    public Object getItem(int i)
				    {
				      // Positions at or past getCount() yield null instead of throwing.
				      if (i >= getCount())
				        return null;
				      else
				    	return items.get(i);
				    }

				    /**
				     * The row id is just the position, so ids shift if items is reordered.
				     */
				    public long getItemId(int i)
				    {
				      return i;
				    }

				    public View getView(int i, View view, ViewGroup viewgroup)
				    {
				      OutAccountViewHolder holder;
				      // Recycled views carry their holder in the tag; only fresh inflations look
				      // up the label.
				      if(view != null) {
				        holder = (OutAccountViewHolder)view.getTag();
				      } else {
				      	view = inflater.inflate(R.layout.w_transaction_fund_fundacctid_dlg_listitem, null);
				        TextView label = (TextView)view.findViewById(R.id.MyAdapter_TextView_title);
				        holder = new OutAccountViewHolder(this, label);
				        view.setTag(holder);
				      }
				      
			          InAccountNumberItem item = (InAccountNumberItem)items.get(i);
				      String value = item.accountNo;
				      holder.label.setText(value);
				      
				      return view;
				    }

				    public boolean isEnabled(int i)
				    {
				      return true;
				    }
}
