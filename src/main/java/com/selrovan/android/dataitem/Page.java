/*
 * Wraps a List of items behind add, remove, swap and replace calls; getItems returns that same
 * list, not a copy, so changes made through it show here.
 */
package com.selrovan.android.dataitem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 此類別對應一頁資料
 * 
 * @param <Item>
 *            型別設定
 * 
 */
public class Page<Item> {
	private List items = new ArrayList();

	public void addItem(Item item) {
		this.items.add(item);
	}

	public void deleteItem(int idx) {
		this.items.remove(idx);
	}

	public List getItems() {
		return this.items;
	}

	/**
	 * Example: on [a, b, c], removeItem(1) returns b and leaves [a, c]; an index out of range
	 * throws.
	 */
	public Item removeItem(int idx) {
		Item item = (Item) this.items.get(idx);
		this.items.remove(idx);
		return item;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void swapItems(int from, int to) {
		Collections.swap(this.items, from, to);
	}
}
