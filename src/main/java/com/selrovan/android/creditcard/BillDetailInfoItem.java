/*
 * Holds one row of the bill detail list; its four strings start empty, so a field the caller never
 * sets shows as an empty string once trimmed and labelled.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ListItem;

/** Represents a row item used by {@link Account_Crd_BillDetailInfo}. */
class BillDetailInfoItem extends ListItem {
	final Account_Crd_BillDetailInfo owner;
    
    public String consumeDate = "";
    public String postDate = "";
    public String description = "";
    public String amount = "";
    
    BillDetailInfoItem(Account_Crd_BillDetailInfo activity) {
        super();
        owner = activity;
    }

}
