/*
 * Plain holder of seven String fields plus one ReservationPeriod value; no logic, and every field
 * starts null until assigned.
 */
package com.selrovan.android.dataitem;

import com.selrovan.android.transaction.ntd.ReservationPeriod;

public class BookingtTransferDataItem {
	public String sSTART_DATE;
	public String sEND_DATE;
	public String sPAYDATE;
	public String sBOOK_TYPE;
	public String sCHARGE_MODE;
	public String sCHARGE_DAY;
	public String sPAYDATE_END;
	public ReservationPeriod enumTransferPeriod;
}
