/*
 * One selectable account for the deposit query; CtAccountAdapter displays only its account string.
 */
package com.selrovan.android.transaction;

class CtQueryItem {
	
	final K_Transaction_Query_MyCT query;
	CtQueryItem(K_Transaction_Query_MyCT query) { this.query = query; }
	 
	public String account;
	public String name;	
	public String type;	
}
