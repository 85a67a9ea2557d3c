package com.selrovan.android.dataitem;

import com.selrovan.android.library.DollarDetailDialogListener;

public class NacWithdrawQryListDataItem extends DollarDetailDialogListener {
    /**
     * Adds two String fields to the inherited DollarDetailDialogListener.
     */
    public String sCWDACTNO;
    public String sRESP_MSG;
}
