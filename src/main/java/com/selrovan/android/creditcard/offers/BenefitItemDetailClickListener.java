package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 卡片優惠項目清單的項目點擊監聽器。
 */
class BenefitItemDetailClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 擁有卡片優惠項目清單的父作業。
	 */
	final Srv_Bons_Store_benefit_Item item;

	/**
	 * 建構卡片優惠項目清單的項目點擊監聽器。
	 * 
	 * @param item
	 *            擁有卡片優惠項目清單的父作業。
	 */
	BenefitItemDetailClickListener(Srv_Bons_Store_benefit_Item item) {
		this.item = item;
	}

	/**
	 * 當卡片優惠項目清單的項目被點擊時呼叫此方法。
	 * 
	 * @param parent
	 *            清單項目的表示view容器。
	 * @param view
	 *            被點擊到的項目的view。
	 * @param position
	 *            被點擊到的項目在清單中的編號。
	 * @param id
	 *            被點擊到清單項目id。
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// 創建作業間傳遞的資料結構實體
		// Create the data structure entity passes between activities
		Bundle bundle = new Bundle();
		// CardID and CardBanner belong to the card this screen was opened for and are passed on
		// unchanged. Only the item id and name depend on the click.
		bundle.putString("CardID", item.cardId);
		bundle.putInt("CardBanner", item.cardBanner);
		// cardIds and cardNames here are the parent's per-item lists, indexed by the clicked
		// position. They must follow the adapter's row order.
		bundle.putString("CardItemID",
				(String) item.cardIds.get(position));
		bundle.putString("CardItemName",
				(String) item.cardNames.get(position));

		// 導航到其他作業，並傳遞先前創建的作業間傳遞資料結構
		// Navigate to a different activity, and pass previously created a data
		// structure between activities
		item.navigateWithBundle("Srv_Bons_Store_benefit_Item_Dtl",
				Srv_Bons_Store_benefit_Item_Dtl.class, bundle, false);
	}
}
