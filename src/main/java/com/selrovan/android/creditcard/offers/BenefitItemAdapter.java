package com.selrovan.android.creditcard.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.android.R;

import java.util.ArrayList;

/**
 * 卡片優惠項目清單的資料橋接器。
 */
public class BenefitItemAdapter extends BaseAdapter {

	/**
	 * view版面配置產生器。
	 */
	LayoutInflater inflater;

	/**
	 * 與此卡片優惠項目清單有關的資料清單。
	 */
	ArrayList items;

	/**
	 * 擁有此卡片優惠項目清單的父作業。
	 */
	final Srv_Bons_Store_benefit_Item item;

	/**
	 * 建構卡片優惠項目清單的資料橋接器。
	 * 
	 * @param item
	 *            擁有此卡片優惠項目清單的父作業。
	 */
	public BenefitItemAdapter(Srv_Bons_Store_benefit_Item item) {
		// inflater and items stay null until setData is called, so the list must not ask for rows
		// before then.
		super();
		this.item = item;
	}

	/**
	 * 設定與此卡片優惠項目清單有關的資料清單。
	 * 
	 * @param context
	 *            作業上下文。
	 * @param items
	 *            與此卡片優惠項目清單有關的資料清單。
	 */
	public void setData(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * 卡片優惠項目清單的項目是否都是可被選取的。
	 * 
	 * @return 如果卡片優惠項目清單的項目都是可被選取的，則為true，否則為false。
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row; that answers true for every
		// position.
		return false;
	}

	/**
	 * 取得此卡片優惠項目清單的項目數目。
	 * 
	 * @return 項目的數目。
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 取得指定編號的項目。
	 * 
	 * @param position
	 *            項目在此卡片優惠項目清單的編號。
	 * @return 指定項目的顯示資料。
	 */
	@Override
	public Object getItem(int position) {
		// Positions at or past the count give null rather than an IndexOutOfBoundsException.
		return (position >= getCount()) ? null : items.get(position);
	}

	/**
	 * 取得指定編號項目的id。
	 * 
	 * @param position
	 *            項目在此卡片優惠項目清單的編號。
	 * @return 指定項目的id。
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an item if the list order changes.
		return position;
	}

	/**
	 * 產生一個view回傳給卡片優惠項目清單的呼叫者，代表指定編號的項目。
	 * 
	 * @param position
	 *            清單項目的編號。
	 * @param convertView
	 *            被回收再利用的view。
	 * @param parent
	 *            view版面配置所依附的view群組。
	 * @return 代表指定項目的view。
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 取回與指定編號項目相關連的view持有者；如果該項目的view並沒有與view持有者產生關連，則先產生一座新的view並與之配對。
		// Retrieves the view holder associated with the designated item; or,
		// if the item's view doesn't has it's associated view holder, then
		// initializes a new view and match it.
		BenefitItemViewHolder holder;
		if (convertView != null) {
			// Retrieves the view holder associated with the view recycled if
			// available
			holder = (BenefitItemViewHolder) convertView.getTag();
		} else {
			// A row is inflated only when no recycled view is offered. The holder is kept in the
			// tag so recycled rows reuse the found title view.
			convertView = inflater.inflate(R.layout.fin_info_listitem, null);
			holder = new BenefitItemViewHolder(this, (TextView) convertView
					.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
		}

		// 根據視覺效果的需要，為指定編號的項目指定背景。
		// Specify the background for an item at specified position according to
		// the need of visual effect.
		if (position == 0) {
			// The top test runs first, so a one-item list gets the rounded-top background. With 3
			// items, rows 0, 1 and 2 get top, rect and bottom.
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == (getCount() - 1)) {
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView
					.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}

		// 根據指定編號項目的資料內容，將之顯示在該項目對應的view並表現適當的外觀。
		// Shows the data content for an item at the specified position in the
		// view associated with the item and presents proper appearance
		// according to the data content.
		holder.titleView.setText((String) items.get(position));
		// The icon comes from the parent's cardIcons at the same position, so that list must be at
		// least as long as items. A null entry there throws on unboxing.
		holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
				(Integer) item.cardIcons.get(position), 0,
				R.drawable.gen_disclosure, 0);

		return convertView;
	}

	/**
	 * 指定編號項目是否可被選取。
	 * 
	 * @return 指定編號項目如果可被選取，則為true，否則為false。
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
