package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 商家分類清單的項目點擊監聽器。
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * 擁有商家分類清單的父作業。
	 */
	final Srv_Bons_Store_Type type;
	
	/**
	 * 建構商家分類清單的項目點擊監聽器。
	 * @param type	擁有商家分類清單的父作業。
	 */
	TypeItemClickListener(Srv_Bons_Store_Type type) {
		this.type = type;
	}
	
	/**
	 * 當商家分類清單的項目被點擊時呼叫此方法。
	 * @param parent	清單項目的表示view容器。
	 * @param view	被點擊到的項目的view。
	 * @param position	被點擊到的項目在清單中的編號。
	 * @param id	被點擊到清單項目id。
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The branch depends on the category's name text, not its id, so a renamed category
		// changes which screen opens.
		StoreTypeEntry t = (StoreTypeEntry)this.type.srvBonsStoreTypeList.get(position);
		// This category opens the activity list directly and passes no bundle.
		if (t.typeName.equals("熱門活動")){
			//the user wants to view the shop hot activity; navigate to the activity.

			//導航至優惠商家活動作業。
			//Navigate to a Shop Activity activity.
			this.type.navigateWithBundle("Srv_Bons_Store_Type_Act", Srv_Bons_Store_Type_Act.class, null, false);

		} else if (t.typeName.equals("線上購物") || t.typeName.equals("電視購物")){
			//the user is interested in the online shop or tv shop
			StoreTypeEntry t2=(StoreTypeEntry)this.type.srvBonsStoreTypeList.get(position);
			
			//創建作業間傳遞的資料結構實體
			//Create the data structure entity passes between activities for the Srv_Bons_Store_Type_NonAct activity
			Bundle sType = new Bundle();
			// The two shopping categories skip the area picker and search by category id alone,
			// with SEARCHSTYLE R1.
			sType.putString("CallerActivity", "Srv_Bons_Store_Type");
			
			//設定搜尋型態標誌與商家分類編號。
			//Sets the search style flag and shop category number.
			sType.putString("SEARCHSTYLE", "R1"); 
			sType.putString("STYPEID", t2.typeId); 
			
			//導航到商家搜尋結果類型作業。
			//Navigate to a Shop Result Type activity.
			this.type.navigateWithBundle("Srv_Bons_Store_Type_NonAct", Srv_Bons_Store_Type_NonAct.class, sType, false);

		} else {
			//顯示縣市清單，讓客戶選擇所要搜尋優惠商家的縣市。
			//show the city list to let the customer select the city in which to search shops.
			StoreTypeEntry t2=(StoreTypeEntry)this.type.srvBonsStoreTypeList.get(position);
			// Every other category asks for an area first. The type id is carried into that dialog
			// along with the nearby stores list.
			AreaDialogBuilder builder = new AreaDialogBuilder(this.type.getParent(), this.type, this.type.nearbyList, t2.typeId);
			builder.showAreas();
		}
		
	}
}
