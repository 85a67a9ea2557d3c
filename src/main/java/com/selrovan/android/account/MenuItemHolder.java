/*
 * Keeps a menu row's title TextView in the row's tag so AccountMenuAdapter can reuse it when
 * binding.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class MenuItemHolder {
	TextView titleView;

	final AccountMenuAdapter adapter;

	public MenuItemHolder(AccountMenuAdapter accountmenuadapter,
			TextView tvItemTitle) {
		adapter = accountmenuadapter;
		titleView = tvItemTitle;
	}
}
