/*
 * Shows the credit-card offers menu. onCreate lays out srv_bons and sets up the nav bar. It then
 * attaches a CreditCardOffersAdapter and a CreditCardOffersItemListener to the list, fills the
 * shared items list with five fixed labels, and notifies the adapter. Menu option 1 goes to Home.
 */
package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class CreditCard_Offers extends BaseActivity {
	int[] iconIds = new int[] { R.drawable.storeinfo,
			R.drawable.storeinfo, R.drawable.storeinfo, R.drawable.storeinfo,
			R.drawable.shot };
	ArrayList<Object> items = new ArrayList<Object>();
	CreditCardOffersAdapter listAdapter = new CreditCardOffersAdapter(
			this);

	/* 选单选项处理 */
	@Override
	public void onOptionSelected(int id) {
		// Only option id 1 is handled: it navigates to Home with a null bundle. Any other id does
		// nothing.
		switch (id) {
		case 1:
			navigateWithBundle("Home", Home.class, null, true);
			break;

		}
	}

	@Override
	public void onCreate(Bundle p_bundle) {
		super.onCreate(p_bundle);
		setContentView(R.layout.srv_bons);

		// 设定导航列内容
		setupNavBar((int) R.drawable.backtomainpage, "首頁", true, true,
				"信用卡優惠", R.drawable.backtomainpage, "", false, false);

		onMenuAction(2);

		// 设定主要内容
		ListView l_venueListView = (ListView) findViewById(R.id.list);

		listAdapter.setData(this, items);
		l_venueListView.setAdapter(listAdapter);
		l_venueListView
				.setOnItemClickListener(new CreditCardOffersItemListener(this));

		// These five labels are added after the adapter is attached, so notifyDataSetChanged below
		// must follow them.
		items.add("熱門活動");
		items.add("信用卡卡友權益");
		items.add("信用卡特店分類搜尋");
		items.add("信用卡特店關鍵搜尋");
		items.add("信用卡特店鄰近搜尋");

		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
