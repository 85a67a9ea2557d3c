package com.selrovan.android.investment;

/**
 * Holds five values, each starting as "" rather than null.
 */
class ConvertSelectionData
{
	final W_Transaction_Fund_Convert convert;
	
	public String firstValue;
	public String secondValue;
	public String thirdValue;
	public String fourthValue;
	public String fifthValue;
	
	ConvertSelectionData(W_Transaction_Fund_Convert convert)
	{
		this.convert = convert;
		
		this.firstValue = "";
		this.secondValue = "";
		this.thirdValue = "";
		this.fourthValue = "";
		this.fifthValue = "";
	}
}
