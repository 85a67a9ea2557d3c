/*
 * Row state for HomeCallSalesAdapter. Besides caching the text views, it keeps the row's
 * extension, id, name and branch, so the call listener has the values without reading the views.
 */
package com.selrovan.android.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one coordinator row's views and the values its call button uses; the call icon opens the
 * call dialog through TransferClickListener.
 */
class SalesItemHolder {
	final HomeCallSalesAdapter adapter;
	String extension;
	String id;
	String name;
	String branch;
	TextView extensionText;
	TextView nameText;
	TextView branchText;

	SalesItemHolder(HomeCallSalesAdapter adapter, String extension, String id, String name, String branch,
			TextView extensionText, TextView nameText, TextView branchText, ImageView callImage) {
		this.adapter = adapter;
		this.extension = extension;
		this.id = id;
		this.name = name;
		this.branch = branch;
		this.extensionText = extensionText;
		this.nameText = nameText;
		this.branchText = branchText;
		// Each holder gets its own listener at construction, and nothing in this class replaces it
		// later.
		callImage.setOnClickListener(new TransferClickListener(this));
	}
}
