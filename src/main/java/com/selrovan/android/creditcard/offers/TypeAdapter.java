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
 * 商家分類清單的資料橋接器。
 */
public class TypeAdapter extends BaseAdapter {
	
	/**
	 * view版面配置產生器。
	 */
	LayoutInflater inflater;
	
	/**
	 * 與此商家分類有關的分類名稱。
	 */
	ArrayList types;
	
	/**
	 * 擁有此商家分類清單的父作業。
	 */
	final Srv_Bons_Store_Type type;
	
	/**
	 * 建構商家分類清單的資料橋接器。
	 * @param type	擁有此商家分類清單的父作業。
	 */
	public TypeAdapter(Srv_Bons_Store_Type type) { 
		// inflater and types stay null until setData is called, so the list must not ask for rows
		// before then.
		super();
		this.type = type;
	}
	
	/**
	 * 設定與此商家分類有關的分類名稱。
	 * @param context 作業上下文。
	 * @param types	與此商家分類有關的分類名稱。
	 */
	public void setData(Context context, ArrayList types) {
		this.inflater = LayoutInflater.from(context);
		this.types = types;
	}

	/**
	 * 商家分類清單的項目是否都是可被選取的。
	 * @return 如果商家分類清單的項目都是可被選取的，則為true，否則為false。
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row; that answers true for every
		// position.
		return false;
	}

	/**
	 * 取得此商家分類清單的項目數目。
	 * @return	項目的數目。
	 */
	@Override
	public int getCount() {
		return types.size();
	}

	/**
	 * 取得指定編號的商家分類項目。
	 * @param position	商家分類項目在此商家分類清單的編號。
	 * @return 指定商家分類項目的顯示資料。
	 */
	@Override
	public Object getItem(int position) {
		// Positions at or past the count give null rather than an IndexOutOfBoundsException.
		return (position >= getCount()) ? null : types.get(position);
	}

	/**
	 * 取得指定編號商家分類項目的id。
	 * @param position	商家分類項目在此商家分類清單的編號。
	 * @return 指定商家分類項目的id。
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with a category if the list order
		// changes.
		return position;
	}

	/**
     * 產生一個view回傳給商家分類清單的呼叫者，代表指定編號的商家分類項目。
     * @param position	商家分類清單項目的編號。
     * @param convertView	被回收再利用的view。
     * @param parent		view版面配置所依附的view群組。
     * @return 代表指定項目的view。
     */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		//取回與指定編號商家分類項目相關連的view持有者；如果該項目的view並沒有與view持有者產生關連，則先產生一座新的view並與之配對。
		//Retrieves the view holder associated with the designated shop type item; or, if the item's view doesn't has it's associated view holder, then initializes a new view and match it.
		TypeViewHolder holder;
		if (convertView != null) {
			//Retrieves the view holder associated with the view recycled if available
			holder = (TypeViewHolder)convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.srv_bons_store_type_listitem, null);
			// This layout names its text view STYPENAME, not the title id the other lists use.
			holder = new TypeViewHolder(this, (TextView)convertView.findViewById(R.id.STYPENAME));
			convertView.setTag(holder);
			
		}
		
		//根據視覺效果的需要，為指定編號的商家分類項目指定背景。
		//Specify the background for a shop type item at specified position according to the need of visual effect.
		if (position == 0) {
			// The top test runs first, so a one-item list gets the rounded-top background. With 3
			// categories, rows 0, 1 and 2 get top, rect and bottom.
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
		} else if (position == (getCount() - 1)) {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
		} else {
			convertView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
		}
		
		//根據指定編號項目的資料內容，將之顯示在該項目對應的view並表現適當的外觀。
		//Shows the data content for an item at the specified position in the view associated with the item and presents proper appearance according to the data content.
		StoreTypeEntry type = (StoreTypeEntry)this.types.get(position);
		holder.nameView.setText(type.typeName);

		//超出圖示數目的項目使用第一個圖示。
		if(position+1<=this.type.iconIds.length) {
			// With 5 icons, positions 0 to 4 get their own icon and position 5 or later falls back
			// to typeIcons[0]. So typeIcons needs at least one entry.
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(this.type.iconIds[position], 0, R.drawable.gen_disclosure, 0);
		} else {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(this.type.iconIds[0], 0, R.drawable.gen_disclosure, 0);
		}
		return convertView;
	}

	/**
	 * 指定編號商家分類項目是否可被選取。
	 * @return 指定編號商家分類項目如果可被選取，則為true，否則為false。
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
