/*
 * Mutable text holder tied to the fixed-purchase activity; its text starts empty.
 */
package com.selrovan.android.investment;

class TextHolder
{
	final W_Transaction_Fund_Fixed owner;
	public String text;

	TextHolder(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
		this.text = "";
	}
}
