/*
 * Nests a PAYACCTLIST list, each entry holding a DEBITACCLIST list. When no list is set, each
 * getter returns a new empty list without storing it, so items added to that result are not kept;
 * setters store the list given.
 */
package com.selrovan.android.dataitem;

import java.util.ArrayList;

public class LoanAccountBalanceDataItem {

	public String sACCTID; //"貸款帳號"
	public String sCCYCD; //"幣別"
	private ArrayList aPAYACCTLIST;
	
	/**
	 * Example: before any set call, two calls return two separate empty lists, and adding to one
	 * leaves this object unchanged.
	 */
	public ArrayList<PAYACCTLIST> getPAYACCTLIST() {
		if (aPAYACCTLIST != null)
			return aPAYACCTLIST;
		else
			return new ArrayList();
	}

	public void setPAYACCTLIST(ArrayList aPAYACCTLIST) {
		this.aPAYACCTLIST = aPAYACCTLIST;

	}

	
	public static class PAYACCTLIST{
		
		public String sPAY_ACCTID;  //"繳款帳號"
		public String sBALANCE;     //"還款帳號餘額"
		public String sPAYAMT;      //"扣款總金額"
		private ArrayList aDEBITACCLIST;
		public static class DEBITACCLIST{
			public String sTOTAL;    //"扣款金額"
			public String sLNSQNO;   //"扣款分號"
		}
		
		/**
		 * Same rule as the outer getter: a null field yields a fresh, unstored empty list.
		 */
		public ArrayList<DEBITACCLIST> getDEBITACCLIST() {
			if (aDEBITACCLIST != null)
				return aDEBITACCLIST;
			else
				return new ArrayList();
		}

		public void setDEBITACCLIST(ArrayList debiturl) {
			this.aDEBITACCLIST = debiturl;

		}
		
		
	}
}
