/*
 * Holds a single public String field, sRESP_MSG, with no logic.
 */
package com.selrovan.android.dataitem;

public class NacWithdrawChgpwdDataItem {
    public String sRESP_MSG;
}
