package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

	final Srv_Bons_Store_Search search;
	
	SearchButtonClickListener(Srv_Bons_Store_Search search) {
		this.search = search;
	}
	
	@Override
	public void onClick(View view) {
		// The area is checked before the keyword, so with both empty only the area prompt shows.
		// Trimming makes whitespace-only input count as empty.
		String sZip = this.search.cityInputText.getText().toString().trim();
		if (sZip.equals("")) {
			//顯示提示訊息對話盒，提醒使用者搜尋區域為必要條件。
			//Shows message dialog informing the user that there is a need to enter the search area.
			AreaRequiredDialogListener listener = new AreaRequiredDialogListener(this);
			new AlertDialog.Builder(this.search.getParent())
				.
					setMessage("請選擇搜尋區域。").
					setNegativeButton("確定", listener).
				show()
			;		
		} else {
			String sKey = this.search.keywordInputText.getText().toString().trim();
			if (sKey.equals("")) {
				//顯示提示訊息對話盒，提醒使用者搜尋關鍵字為必要條件。
				//Shows message dialog informing the user that there is a need to enter the search keyword.
				KeywordRequiredDialogListener listener = new KeywordRequiredDialogListener(this);
				new AlertDialog.Builder(this.search.getParent())
					.
						setMessage("請輸入關鍵字。").
						setNegativeButton("確定", listener).
					show()
				;		
			} else {
				//創建作業間傳遞的資料結構實體
				//Create the data structure entity passes between activities for the Srv_Bons_Store_Type_NonAct activity
				Bundle sType = new Bundle();
				// SEARCHSTYLE is K on this path with KEYWORD and ZIPCODE. The type list instead
				// sends R1 with STYPEID. ZIPCODE carries the trimmed city field text as shown.
				sType.putString("CallerActivity", "Srv_Bons_Store_Search");
				
				//設定搜尋型態標誌與搜尋條件。
				//Sets the searching style flag and the search criteria.
				sType.putString("SEARCHSTYLE", "K");
				sType.putString("KEYWORD", sKey);
				sType.putString("ZIPCODE", sZip);
				
				//導航到商家搜尋結果類型作業。
				//Navigate to a Shop Result Type activity.
				this.search.navigateWithBundle("Srv_Bons_Store_Type_NonAct", Srv_Bons_Store_Type_NonAct.class, sType, false);
			}
		}
	}
}
