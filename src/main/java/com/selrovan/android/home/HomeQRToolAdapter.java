/*
 * Backs the QR tool menu list. Each row shows a title string, a left icon taken from the tool's
 * iconResIds at the same position, and a disclosure image on the right. setItems must run first,
 * and iconResIds needs at least as many entries as there are items.
 */
package com.selrovan.android.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class HomeQRToolAdapter extends BaseAdapter {
	final HomeQRTool tool;

	LayoutInflater inflater;

	ArrayList items;

	public HomeQRToolAdapter(final HomeQRTool tool) {

		super();

		this.tool = tool;
	}

	public void setItems(final Context context, final ArrayList items) {

		this.inflater = LayoutInflater.from(context);

		this.items = items;
	}

	@Override
	public boolean areAllItemsEnabled() {

		return false;
	}

	@Override
	public int getCount() {

		return this.items.size();
	}

	@Override
	public Object getItem(final int position) {

		// Positions at or past the end yield null.
		return position >= this.getCount() ? null : this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final HomeQRToolViewHolder holder;

		if (convertView != null) {

			// A recycled row already holds its holder in its tag.
			holder = (HomeQRToolViewHolder)convertView.getTag();
		}
		else {

			convertView = this.inflater.inflate(R.layout.homeqr_listitem, null);

			holder = new HomeQRToolViewHolder(
				this,
				(TextView)convertView.findViewById(R.id.MyAdapter_TextView_title)
			);

			convertView.setTag(holder);
		}

		// With two rows, row 0 gets the top background and row 1 the bottom one; a lone row gets
		// the top background.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		}
		else if (position == this.getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		}
		else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}

		holder.titleView.setText((String)items.get(position));
		
		// The four arguments set the left, top, right and bottom drawables, and 0 leaves that side
		// empty.
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(tool.iconResIds[position], 0, R.drawable.gen_disclosure, 0);

		return convertView;
	}

	@Override
	public boolean isEnabled(final int position) {

		return true;
	}
}
