/*
 * Holder that extends AppInfo and carries three text values for a bill detail screen; the
 * constructor sets each one to an empty string instead of null.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.AppInfo;

class BillDetailTextHolder extends AppInfo {
    final Account_Crd_BillDetail owner;

    public String text1;
    public String text2;
    public String text3;

    BillDetailTextHolder(Account_Crd_BillDetail billDetail) {
        owner = billDetail;
        text1 = "";
        text2 = "";
        text3 = "";
    }
}
