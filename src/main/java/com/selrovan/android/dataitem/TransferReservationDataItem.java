/*
 * Extends ListItem with twenty-one public String fields and no methods of its own. sBOOK_TYPE and
 * sBOOKTYPE are two distinct fields, so setting one leaves the other null.
 */
package com.selrovan.android.dataitem;

import com.selrovan.android.library.ListItem;

public class TransferReservationDataItem extends ListItem {
	public String sRPS_DTIME;
	public String sINBANK;
	public String sINBANK_NAME;
	public String sINACTNO;
	public String sAMOUNT;
	public String sCCYCD;
	public String sPAYDATE;
	public String sPAYDATE_END;
	public String sTRNCD;
	public String sTRNCDNAME;
	public String sNICK_NAME;
	public String sPAYDATE_WORDING;
	public String sCHARGE_DAY;
	public String sCHARGE_MODE;
	public String sBOOK_TYPE;
	public String sMEMO;
	public String sBOOKTYPE;
	public String sBOOKTYPENAME;
	public String sTRNSDATE;
	public String sTRANSID;
	// 交易預約/匯款編號
	public String sSEQNO;
}
