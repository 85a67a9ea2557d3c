/*
 * Shows scanned business card text with save and cancel buttons, each handled by its own listener.
 * The text comes from the VCARD extra and defaults to an empty string when there are no extras.
 */
package com.selrovan.android.home;

import android.os.Bundle;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

public class HomeVCard extends BaseActivity{
	
	String vcardText;
	TextView nameView;
	TextView sendButton;
	TextView cancelButton;
	
	@Override
	public void onOptionSelected(int aMenuItemId) {
		switch (aMenuItemId) {
		case 1:
			app.navigateWithBundle(null,	"HomeQRTool", HomeQRTool.class, null, true);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null){
			vcardText = bundle.getString("VCARD");
		} else {
			vcardText = "";
		}
				
		setContentView(R.layout.homevcard);
		

		setupNavBar(R.drawable.backtomainpage, "返回", true, true,
				"QR Code名片掃描器", R.drawable.logos, "", false, true);
		
		onMenuAction(2);

		nameView = (TextView) findViewById(R.id.VCARDDATA);
		
		sendButton =  (TextView) findViewById(R.id.CALLSALESOK);		
		sendButton.setOnClickListener(new HomeVCardSaveListener(this));	
		
		cancelButton = (TextView) findViewById(R.id.CALLSALESCANCEL);
		cancelButton.setOnClickListener(new HomeVCardBackListener(this));
		
		// CRLF line breaks from the card become plain newlines, so the TextView shows no stray
		// carriage returns.
		nameView.setText(vcardText.replace("\r\n", "\n"));
	};
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
