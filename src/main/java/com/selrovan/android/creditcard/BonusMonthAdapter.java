/*
 * Supplies the month rows of BonusMonthDialog, each showing the text of a BillDetailValueHolder
 * item. setData must run before the list asks for rows, since getCount reads the list and getView
 * inflates with the inflater that setData creates. Inflated rows keep a BonusMonthHolder in their
 * tag, so a recycled row skips the view lookup.
 */
package com.selrovan.android.creditcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

/** An item adapter for the {@link BonusMonthDialog}. */
public class BonusMonthAdapter extends BaseAdapter {
	final BonusMonthDialog dialog;
	ArrayList items;
	LayoutInflater inflater;

	/**
	 * Constructs a new BonusMonthAdapter.
	 */
	public BonusMonthAdapter(BonusMonthDialog dialog) {
		this.dialog = dialog;
	}

	public void setData(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int pos) {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        // Positions at or past the end give null.
        return pos >= getCount() ? null : items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View v;
        BonusMonthHolder holder;

        if (convertView != null) {
            v = convertView;
            holder = (BonusMonthHolder) v.getTag();
        } else {
        	v = inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);

            holder = new BonusMonthHolder(this, 
                    (TextView) v.findViewById(R.id.MyAdapter_TextView_title)
                    );

            v.setTag(holder);
        }
        // Items must be BillDetailValueHolder instances; this same text is what the click listener
        // later sends back to the bill screen.
        BillDetailValueHolder billDetailValueHolder=(BillDetailValueHolder)items.get(pos);
        holder.titleView.setText(billDetailValueHolder.text);

        return v;
    }

}
