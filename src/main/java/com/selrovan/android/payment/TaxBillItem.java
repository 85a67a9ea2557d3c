/*
 * Holds a code and name pair along with its tax-bill screen.
 */
package com.selrovan.android.payment;

class TaxBillItem {
	final K_Transaction_Pay_Tax_Bill tb;
	public String code;
    public String name;

    TaxBillItem(K_Transaction_Pay_Tax_Bill tb) {
    	this.tb = tb;
    }
}
