/*
 * Immutable value. All three fields are set once in the constructor, and only id and drawable are
 * exposed.
 */
package com.selrovan.android.dataitem;

/**
 * One home function icon: its function id, label and drawable.
 */
public class Item {
	private int id;
	private String name;
	private int drawable;

	public Item(int id, String name, int drawable) {
		this.id = id;
		this.name = name;
		this.drawable = drawable;
	}

	public int getId() {
		return id;
	}

	public int getDrawable() {
		return drawable;
	}
}
