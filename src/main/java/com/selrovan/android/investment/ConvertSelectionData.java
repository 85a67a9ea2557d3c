package com.selrovan.android.investment;

/**
 * Holds five values, each starting as "" rather than null.
 */
class ConvertSelectionData
{
	final W_Transaction_Fund_Convert convert;
	
	public String currencyCode;
	public String currencyName;
	public String acctId;
	public String isTwd;
	public String acctType;
	
	ConvertSelectionData(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
		
		this.currencyCode = "";
		this.currencyName = "";
		this.acctId = "";
		this.isTwd = "";
		this.acctType = "";
	}
}
