package com.selrovan.android.creditcard.offers;

import android.view.View;

/**
 * Opens the area picker over the search screen's results list. The picked name is written back to
 * the city field.
 */
class SearchAreaClickListener implements View.OnClickListener {

	final Srv_Bons_Store_Search search;
	
	SearchAreaClickListener(Srv_Bons_Store_Search search) {
		this.search = search;
	}
	
	@Override
	public void onClick(View view) {
		//顯示搜尋區域縣市清單對話盒，並由使用者選取所需的縣市。
		//Display a user picker dialog for the user interested zone.
		AreaPickerDialog dialog = new AreaPickerDialog(this.search.getParent(), this.search, this.search.searchAreaList);
		dialog.showDialog();
	}
}
