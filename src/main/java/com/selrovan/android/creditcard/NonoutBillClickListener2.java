/*
 * Keeps one row position from NonoutBillListAdapter. On a click, it tells the bill screen to
 * select the item at that position.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class NonoutBillClickListener2 implements View.OnClickListener {
	final NonoutBillListAdapter owner;
	private final int position;
	
	NonoutBillClickListener2(final NonoutBillListAdapter owner, final int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(final View view) {
		owner.bill.selectBillItem(position);
	}
}
