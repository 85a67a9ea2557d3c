/*
 * Plain holder for one news row, with a back reference to the Srv_Bons_News screen passed in; no
 * parsing happens here.
 */
package com.selrovan.android.investment;

import com.selrovan.android.library.ListItem;

/**
 * One news row of Srv_Bons_News. Fields start as "" and keep it when the answer has no text.
 */
class NewsItem extends ListItem {
	final Srv_Bons_News owner;
	public String subject = "";
	public String content = "";
	public String startDate = "";
	public String endDate = "";
	public String memo = "";

	NewsItem(Srv_Bons_News owner) {
		super();
		this.owner = owner;
	}
}
