/*
 * Twelve public String fields and no methods; sMAC is a String like the rest, null until assigned.
 */
package com.selrovan.android.dataitem;

public class RspHeader {
	public String sSESSION_ID;
	public String sRPS_DTIME;
	public String sSERVICE;
	public String sMSG_CODE;
	public String sMSG;
	public String sCUSTID;
	public String sCHANNEL_CODE;
	public String sTXSEQ;
	public String sUDID;
	public String sAPPVERSION;
	public String sAPPURL;

	public String sMAC;

}
