package com.selrovan.android.dataitem;

import com.selrovan.android.library.ListItem;

public class NacWithdrawQryListDataItem extends ListItem {
    /**
     * Adds two String fields to the inherited ListItem.
     */
    public String sCWDACTNO;
    public String sRESP_MSG;
}
