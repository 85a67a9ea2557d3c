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
 * 搜尋區域縣市清單的資料橋接器。
 */
public class AreaAdapter extends BaseAdapter {

	/**
	 * view版面配置產生器。
	 */
	LayoutInflater inflater;
	
	/**
	 * 與此資料橋接器有關的縣市名稱及代碼資料清單。
	 */
	ArrayList areas;
	
	/**
	 * 此資料橋接器所服務的對話盒。
	 */
	final AreaPickerDialog picker;
	
	/**
	 * 建構搜尋區域縣市清單資料橋接器。
	 */
	public AreaAdapter(AreaPickerDialog picker) { 
		// inflater and areas stay null until setData runs; the picker calls it before attaching
		// this adapter.
		super();
		this.picker = picker;
	}
	
	/**
	 * 設定與此資料橋接器有關的縣市名稱及代碼資料清單。
	 * @param context 作業上下文。
	 * @param areas 與此資料橋接器有關的縣市名稱及代碼資料清單。
	 */
	public void setData(Context context, ArrayList areas) {
		this.inflater = LayoutInflater.from(context);
		this.areas = areas;
	}

	/**
	 * 搜尋區域縣市清單的項目是否都是可被選取的。
	 * @return 如果搜尋區域縣市清單的項目都是可被選取的，則為true，否則為false。
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row; that answers true for every
		// position.
		return false;
	}

	/**
	 * 取得此搜尋區域縣市清單的項目數目。
	 * @return	項目的數目。
	 */
	@Override
	public int getCount() {
		return areas.size();
	}

	/**
	 * 取得指定編號的項目。
	 * @param position	項目在此搜尋區域縣市清單的編號。
	 * @return 指定項目的顯示資料。
	 */
	@Override
	public Object getItem(int position) {
		// Positions at or past the count give null rather than an IndexOutOfBoundsException.
		return (position >= getCount()) ? null : areas.get(position);
	}

	/**
	 * 取得指定編號項目的id。
	 * @param position	項目在此搜尋區域縣市清單的編號。
	 * @return 指定項目的id。
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an entry if the list order
		// changes.
		return position;
	}

	/**
     * 產生一個view回傳給搜尋區域縣市清單的呼叫者，代表指定編號的項目。
     * @param position	清單項目的編號。
     * @param convertView	被回收再利用的view。
     * @param parent		view版面配置所依附的view群組。
     * @return 代表指定項目的view。
     */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		//取回與指定編號項目相關連的view持有者；如果該項目的view並沒有與view持有者產生關連，則先產生一座新的view並與之配對。
		AreaViewHolder2 holder;
		//Retrieves the view holder associated with the designated item; or, if the item's view doesn't has it's associated view holder, then initializes a new view and match it.
		if (convertView != null) {
			//Retrieves the view holder associated with the view recycled if available
			holder = (AreaViewHolder2)convertView.getTag();
		} else {
			// Area rows use their own layout and set no per-position background, unlike the card
			// and type lists.
			convertView = this.inflater.inflate(R.layout.srv_bons_area_dlg_listitem, null);
			holder = new AreaViewHolder2(this, (TextView)convertView.findViewById(R.id.MyAdapter_TextView_title));
			convertView.setTag(holder);
			
		}
		
		//根據指定編號項目的資料內容，將之顯示在該項目對應的view並表現適當的外觀。
		//Shows the data content for an item at the specified position in the view associated with the item and presents proper appearance according to the data content.
		SearchAreaItem entry = (SearchAreaItem)this.areas.get(position);
		// Only the name is shown; the code field is not read here. Each element must be a
		// SearchAreaItem, or the cast throws.
		holder.titleView.setText(entry.name);
		return convertView;
	}

	/**
	 * 指定編號項目是否可被選取。
	 * @return 指定編號項目如果可被選取，則為true，否則為false。
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}
