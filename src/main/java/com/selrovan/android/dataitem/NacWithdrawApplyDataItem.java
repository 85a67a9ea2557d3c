/*
 * Six public String fields with no methods, each null until assigned.
 */
package com.selrovan.android.dataitem;

public class NacWithdrawApplyDataItem {
    public String sRESP_MSG;
    public String sSDATE;
    public String sSTIME;
    public String sEDATE;
    public String sETIME;
    public String sSEQNO;
}
