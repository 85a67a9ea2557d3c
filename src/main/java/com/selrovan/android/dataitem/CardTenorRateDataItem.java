/*
 * Nests a RateType list, each RateType holding a RATELST list; each getter creates and stores an
 * empty list when none is set, so items added to the result are kept.
 */
package com.selrovan.android.dataitem;

import java.util.ArrayList;

public class CardTenorRateDataItem {

	private ArrayList aRateType;

	public ArrayList<RateType> getRateType() {
		if (aRateType == null)
			aRateType = new ArrayList();
		return aRateType;
	}

	/**
	 * Stores the given list itself; its raw type accepts any element, which is then read back as
	 * RateType.
	 */
	public void setRateTypeList(ArrayList RateTypeList) {
		this.aRateType = RateTypeList;

	}

	public static class RateType {

		public String sLAYAWAY_TYPE;
		public String sLAYAWAY_TYPE_NAME;
		private ArrayList aRATELST;

		public ArrayList<RATELST> getRATELST() {
			if (aRATELST == null)
				aRATELST = new ArrayList();
			return aRATELST;
		}

		public void setRATELST(ArrayList RATELST) {
			this.aRATELST = RATELST;

		}

		public static class RATELST {
			public String sTENOR;
			public String sFEE_RATE;
		}

	}

}
