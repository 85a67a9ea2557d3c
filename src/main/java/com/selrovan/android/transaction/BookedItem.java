/*
 * One row of the booked list, holding the strings BookedAdapter displays plus a booking type and
 * its name.
 */
package com.selrovan.android.transaction;

import com.selrovan.android.library.ListItem;

class BookedItem extends ListItem {
	
	final K_Transaction_Query_MyBooked booked;
	BookedItem(K_Transaction_Query_MyBooked booked) { this.booked = booked; }
	 
	public String inactNo;	
	public String trnsDate;
	public String amount;	
	public String payDate;	

	public String bookType;
	public String bookTypeName;

}
