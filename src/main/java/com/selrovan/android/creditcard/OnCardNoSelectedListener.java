/*
 * Callback that receives the card row picked in the card-number dialog.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;

public interface OnCardNoSelectedListener {
	public void onSelected(CrdNoListDataItem item);
}
