package com.selrovan.android.creditcard.offers;

import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener2 implements AdapterView.OnItemClickListener {

	final AreaPickerDialog picker;
	
	AreaItemClickListener2(AreaPickerDialog picker) {
		this.picker = picker;
	}
	
	/**
	 * The chosen name goes to the city field before the dialog is closed. The null check covers
	 * clicks before show has returned.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		//取得使用者所選擇的項目。
		//Get the item chosen by the user.
		SearchAreaItem entry = (SearchAreaItem)this.picker.areas.get(position);
		
		//將所選擇的縣市填入搜尋區域欄位。
		this.picker.search.setCityText(entry.name);
		
		//關閉搜尋區域縣市清單對話盒。
		//Close the dialog box
		if (this.picker.dialog != null) {
			this.picker.dialog.dismiss();
		}
	}
}
