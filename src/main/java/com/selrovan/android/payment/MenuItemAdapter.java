package com.selrovan.android.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * Supplies the rows of the payment menu list from a list of plain strings set through setData.
 * getView recycles rows, caches each row's title TextView in a MenuItemViewHolder tag, and picks a
 * background by position so the list reads as one rounded block.
 */
public class MenuItemAdapter extends BaseAdapter {
	LayoutInflater			inflater;
	ArrayList				items;
	final Payment			payment;

	public MenuItemAdapter(final Payment payment) {
		super();
		this.payment = payment;
	}

	/**
	 * Must be called before the list uses the adapter, because getCount and getView rely on the
	 * items and inflater set here.
	 */
	public void setData(final Context context,
			final ArrayList items) {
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
		// Positions at or past the end give null; with four items, position 4 returns null.
		return position >= getCount() ? null : this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position,
			View convertView,
			final ViewGroup parent) {
		MenuItemViewHolder holder;

		if (convertView != null) {
			holder = (MenuItemViewHolder) convertView.getTag();
		}
		else {
			convertView = this.inflater.inflate(
				R.layout.k_acc_info_menu_listitem1,
				null);
			holder = new MenuItemViewHolder(
				this,
				(TextView) convertView
					.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		// Use border image according to list position.
		if (position == 0) {
			// The background is reset on every call because a recycled row may still carry another
			// position's background. With three items, row 0 gets the top background, row 1 the
			// middle one and row 2 the bottom one; a single item gets the top one, since the first
			// test wins.
			convertView.setBackgroundResource(R.drawable.mt_lstv_gradient_round_top_bg);
		}
		else if (position == getCount() - 1) {
			convertView
				.setBackgroundResource(R.drawable.mt_lstv_gradient_round_bottom_bg);
		}
		else {
			convertView
				.setBackgroundResource(R.drawable.mt_lstv_gradient_bg);
		}

		// Each item must be a String, or this cast throws ClassCastException.
		holder.titleView.setText((String) this.items.get(position));

		return convertView;
	}

	@Override
	public boolean isEnabled(final int position) {
		return true;
	}
}
