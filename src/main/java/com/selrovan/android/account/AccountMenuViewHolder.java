/*
 * Keeps a menu row's title view, and its adapter, in the row's tag so recycled rows skip
 * findViewById.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class AccountMenuViewHolder {
	final AccountMenuAdapter2 adapter;
	TextView title;

	public AccountMenuViewHolder(AccountMenuAdapter2 adapter, TextView title) {
		this.adapter = adapter;
		this.title = title;
	}

}
