/*
 * Seventeen public String fields with no methods. Several names match NTDTransferConfirmObject,
 * but nothing copies values between the two, so each must be filled on its own.
 */
package com.selrovan.android.dataitem;

// 即時台幣轉帳
public class NTDTransferResultObject {
    public String sRPS_DTIME;
    public String sTRANSTYPE;
    public String sTRANS_IDENTITY;
    public String sSERVICE_TYPE;
    public String sTRANSID;
    public String sFEE;
    public String sACCTBLX;
    public String sOUTACTNO;
    public String sINBANK;
    public String sINBANK_NAME;
    public String sINACTNO;
    public String sCCYCD;
    public String sAMOUNT;
    public String sPAYDATE_WORDING;
    public String sMEMO;
    public String sNICK_NAME;
    public String sBOOK_WORDING;
}
