/*
 * Holds one text value for a bill detail screen, set to an empty string when the holder is built.
 */
package com.selrovan.android.creditcard;

class BillDetailValueHolder {
    final Account_Crd_BillDetail owner;

    public String text;

    BillDetailValueHolder(Account_Crd_BillDetail billDetail) {
        owner = billDetail;
        text = "";
    }
}
