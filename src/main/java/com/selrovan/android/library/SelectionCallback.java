/*
 * Receives the item picked in a ListChoiceDialog, exactly as it was stored by addItem.
 */
package com.selrovan.android.library;

public interface SelectionCallback {
	public abstract void onItemSelected(Object o);
}
