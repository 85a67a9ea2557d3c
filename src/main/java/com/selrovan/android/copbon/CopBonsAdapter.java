/*
 * List adapter for one level of the Cop_Bons menu. Cop_Bons calls bind with the context, level and
 * item list, and getView then draws each item's name with its icon and a disclosure arrow. Rows
 * are reused through a BonsViewHolder kept in the view tag. The first row gets a background
 * rounded at the top, the last row one rounded at the bottom, and middle rows a plain one.
 */
package com.selrovan.android.copbon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.CopBonsDataItem;
import com.selrovan.android.service.RequestCodes;

import java.util.ArrayList;

public class CopBonsAdapter extends BaseAdapter {
	
	
	final Cop_Bons parent;
	LayoutInflater inflater;

	ArrayList items;
	int level;

	public CopBonsAdapter(Cop_Bons owner){
		parent = owner;
	}

	/**
	 * bind must run before the list asks for counts or views, since inflater and items stay null
	 * until then.
	 */
	public void bind(Context context, int level, ArrayList items){
		this.level = level;
		inflater = LayoutInflater.from(context);

		this.items = items;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		if (position >= getCount()) {
			return null;
		} else {
			return items.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BonsViewHolder holder;
		if (convertView != null) {
			// A recycled row already carries its holder in the tag, so findViewById is only called
			// for newly inflated rows.
			holder = (BonsViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.srv_bons_listitem, null);
			holder = new BonsViewHolder(this, (TextView)convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		// With a single row, position 0 is also the last one, but it gets the top style because
		// that case is checked first.
		if(position == 0){
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if(position == (getCount()-1)){
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}

		holder.title.setText(((CopBonsDataItem)items.get(position)).sFUNNAME);
		// The icon goes on the left and the disclosure arrow on the right of the title text.
		holder.title.setCompoundDrawablesWithIntrinsicBounds(RequestCodes.loadIcon(((CopBonsDataItem)items.get(position)).sICON_FILE_NAME), 0,
				R.drawable.gen_disclosure, 0);
		return convertView;
	}

}
