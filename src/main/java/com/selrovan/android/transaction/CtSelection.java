/*
 * Holds a label, value and code triple for the deposit query screen; each starts as an empty
 * string, not null.
 */
package com.selrovan.android.transaction;

class CtSelection
{

	public String label;
	public String value;
	public String code;
	final W_Transaction_Query_MyCT owner;

	CtSelection(W_Transaction_Query_MyCT w_transaction_query_myct)
	{
		super();
		owner = w_transaction_query_myct;
		label = "";
		value = "";
		code = "";
	}
}
