/*
 * Eighteen public String fields and no methods. Even sCOUNTDOWN_SEC and sAMOUNT are text, so
 * callers must parse them before any timing or arithmetic; unset fields are null.
 */
package com.selrovan.android.dataitem;

// 即時台幣轉帳
public class NTDTransferConfirmObject {
    public String sTRANSTYPE;
    public String sTRANS_IDENTITY;
    public String sTRANS_IDENTITY_SHOW;
    public String sSERVICE_CODE;
    public String sOUTACTNO;
    public String sINBANK;
    public String sINBANK_NAME;
    public String sINACTNO;
    public String sCCYCD;
    public String sAMOUNT;
    public String sCHARGE_DAY;
    public String sCHARGE_MODE;
    public String sPAYDATE;
    public String sPAYDATE_END;
    public String sPAYDATE_WORDING;
    public String sMEMO;
    public String sNICK_NAME;
    public String sCOUNTDOWN_SEC;
}
