/*
 * Holds the state of one draggable brick: its view and item, its owning group, and the indices
 * used while it is reordered. Items sort by their current position.
 */
package com.selrovan.android.personalui;

import android.view.View;

import com.selrovan.android.dataitem.Item;

@SuppressWarnings("rawtypes")
public class SwapItem implements Comparable {
	public Item item;
	public View view;
	public SwapButtons buttons;
	public int position;
	public int initialIndex;
	public int lastIndex;
	public int dragIndex;
	public int swapIndex;
	public boolean selected;
	public boolean moving;

	public SwapItem(View view, int index) {
		// A value of -1 marks that index as not yet set.
		lastIndex = -1;
		dragIndex = -1;
		swapIndex = -1;
		selected = false;
		moving = false;
		this.view = view;
		initialIndex = index;
		// initialIndex and position start equal. position can change later, while initialIndex
		// names the slot to return to.
		position = index;
	}

	/**
	 * Compares two items by position.
	 */
	public int comparePosition(SwapItem brick) {
		// Negative means this item comes first. Example: positions 2 and 5 give -3.
		return position - brick.position;
	}

	@Override
	public int compareTo(Object obj) {
		return comparePosition((SwapItem)obj);
	}
}
