package com.selrovan.android.dataitem;

import com.selrovan.android.library.ListItem;

/**
 * 常用轉帳資料項目
 * 
 */
public class InFavorityAcctDataItem extends ListItem {
	/**
	 * Holds four String fields on top of the inherited ListItem.
	 */
	public String sACCT_ID;
	public String sACCT_NAME;
	public String sBANK_ID;
	public String sBANK_NAME;
}
