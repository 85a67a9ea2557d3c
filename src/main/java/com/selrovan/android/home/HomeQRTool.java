/*
 * Offers two QR tools in a list and handles what a scan returns. onCreate attaches the adapter to
 * items1, then adds the two labels and refreshes. onActivityResult takes the result of request
 * code 0. It either opens HomeVCard with the VCARD text or, for a URL, clears the stored login and
 * session fields, opens the link through ACTION_VIEW and finishes this screen.
 */
package com.selrovan.android.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class HomeQRTool extends BaseActivity {

	int[] iconResIds = { R.drawable.convenience, R.drawable.convenience };

	ArrayList<String> items1 = new ArrayList<String>();
	HomeQRToolAdapter adapter = new HomeQRToolAdapter(this);

	@Override
	public void onOptionSelected(int aMenuItemId) {
		switch (aMenuItemId) {
		case 1:
			app.navigateWithBundle(null,	"HomeQR", HomeQR.class, null, true);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK is handled, so a cancelled scan leaves the screen as it is.
		if(resultCode == Activity.RESULT_OK){
			String result = "";
			switch (requestCode) {
			case 0:
				result = intent.getExtras().getString("URL");
				// A result without a URL is treated as a business card, and its VCARD extra is
				// forwarded in a bundle.
				if(result==null){
					// 名片
					result = intent.getExtras().getString("VCARD");
					
					Bundle bundle = new Bundle();
					bundle.putString("VCARD", result);
					
					app.navigateWithBundle(null,	"HomeVCard", HomeVCard.class, bundle, false);
				} else { 
					// web
					Toast.makeText(this, result, Toast.LENGTH_LONG).show();
					// Customer ids, passwords and session ids for both login kinds are cleared
					// before the link is handed to another activity.
					app.custId = null;
					app.password = null;
					app.sessionId = null;
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
					
					Uri uri = Uri.parse(result);
					Intent websiteIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(websiteIntent);
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeqr);

		this.setupNavBar(R.drawable.backtomainpage, "返回", true, true,
				"QR Code工具專區", R.drawable.logos, "", false, true);
		
		onMenuAction(2);

		ListView listView = (ListView) findViewById(R.id.list);

		adapter.setItems(HomeQRTool.this, items1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeQRToolItemClickListener(this));

		// The labels are added after setAdapter, so notifyDataSetChanged is needed to show them.
		items1.add("QR Code掃描器");
		items1.add("QR Code名片掃描器");

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
