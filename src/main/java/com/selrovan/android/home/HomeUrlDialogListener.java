/*
 * Behaves the same as HomeUpdateDialogListener. On the negative button it opens a non-empty
 * home.appUrl in a viewing intent, then finishes the home screen whether or not a URL was opened.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class HomeUrlDialogListener implements DialogInterface.OnClickListener {
	final Home home;

	HomeUrlDialogListener(final Home home) {

		this.home = home;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		switch (which) {
			

			case DialogInterface.BUTTON_NEGATIVE:
					if(!home.appUrl.equals("")){
						Uri uri = Uri.parse(home.appUrl); 
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						home.startActivity(intent);	
					}
					home.finish();
					break;
		}
	}
}
