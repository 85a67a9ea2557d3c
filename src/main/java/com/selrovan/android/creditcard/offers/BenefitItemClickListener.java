package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 卡片優惠清單的項目點擊監聽器。
 */
class BenefitItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * 擁有卡片優惠清單的父作業。
	 */
	final Srv_Bons_Store_benefit benefit;
	
	/**
	 * 建構卡片優惠清單的項目點擊監聽器。
	 * @param benefit	擁有卡片優惠清單的父作業。
	 */
	BenefitItemClickListener(Srv_Bons_Store_benefit benefit) {
		// Holding the parent lets the listener read its parallel card lists at click time, so a
		// click always sees their current contents.
		this.benefit = benefit;
	}

	/**
     * 當卡片優惠清單的項目被點擊時呼叫此方法。
     * @param parent	清單項目的表示view容器。
     * @param view		被點擊到的項目的view。
     * @param position	被點擊到的項目在清單中的編號。
     * @param id		被點擊到清單項目id。
     */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		//創建作業間傳遞的資料結構實體
		//Create the data structure entity passes between activities
		Bundle bundle = new Bundle();
		// The clicked position indexes four parallel lists on the parent: ids, names, banners and
		// icons. They must share one order and length, or the bundle mixes cards.
		bundle.putString("CardID", (String)benefit.cardIds.get(position));
		bundle.putString("CardName", (String)benefit.cardNames.get(position));
		// Unboxing into putInt throws NullPointerException if a banner or icon entry is null.
		bundle.putInt("CardBanner", (Integer)benefit.cardBanners.get(position));
		bundle.putInt("CardIcon", (Integer)benefit.cardIcons.get(position));
		
		//導航到其他作業，並傳遞先前創建的作業間傳遞資料結構
		//Navigate to a different activity, and pass previously created a data structure between activities
		benefit.navigateWithBundle("Srv_Bons_Store_benefit_Item", Srv_Bons_Store_benefit_Item.class, bundle, false);
	}
}
