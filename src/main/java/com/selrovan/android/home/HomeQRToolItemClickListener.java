/*
 * Starts the barcode capture activity for either scanner entry in the QR tool menu. Before each
 * start it sets the app's isBusinessCard flag to match the chosen entry. The result comes back to
 * the tool activity with request code 0.
 */
package com.selrovan.android.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.zxing.client.android.CaptureActivity;

class HomeQRToolItemClickListener implements AdapterView.OnItemClickListener {
	final HomeQRTool tool;

	HomeQRToolItemClickListener(final HomeQRTool tool) {

		this.tool = tool;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		// Entries are matched by their exact title text in items1; a title matching neither string
		// starts nothing.
		if (this.tool.items1.get(position).equals("QR Code掃描器")) {
			
			this.tool.app.isBusinessCard = false;

			Intent intent = new Intent(this.tool, CaptureActivity.class);
			
			this.tool.startActivityForResult(intent, 0);
		}
		if (this.tool.items1.get(position).equals("QR Code名片掃描器")) {
			
			this.tool.app.isBusinessCard = true;

			Intent intent = new Intent(this.tool, CaptureActivity.class);
			
			this.tool.startActivityForResult(intent, 0);
		}
	}
}
