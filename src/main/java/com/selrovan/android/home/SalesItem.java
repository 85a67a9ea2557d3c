/*
 * Plain holder for one coordinator row. It keeps a back reference to the HomeCallSalesResult
 * passed to its constructor, and all values stay strings.
 */
package com.selrovan.android.home;

import com.selrovan.android.library.ListItem;

/**
 * One coordinator row of the MB.MY_COORDINATOR reply. Fields start as "".
 */
class SalesItem extends ListItem {
	final HomeCallSalesResult result;

	public String tel = "";
	public String ext = "";
	public String customerName = "";
	public String branchName = "";

	SalesItem(HomeCallSalesResult result) {
		super();
		this.result = result;
	}
}
