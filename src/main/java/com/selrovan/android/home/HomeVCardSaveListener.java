/*
 * Saves the scanned card's vcardText to the device contacts on click. The saver is initialised
 * with the card activity and text, then parsed, then saved, in that order. On success it shows a
 * toast and goes back to HomeQRTool with true as the last navigation flag.
 */
package com.selrovan.android.home;

import android.view.View;
import android.widget.Toast;

import com.selrovan.android.library.ContactSaver;

class HomeVCardSaveListener implements View.OnClickListener {
	final HomeVCard card;

	HomeVCardSaveListener(final HomeVCard card) {

		this.card = card;
	}

	@Override
	public void onClick(final View view) {

		final ContactSaver saver = new ContactSaver();

		saver.init(this.card, this.card.vcardText);

		saver.parseCard();

		// A failed save says so and stays on the card.
		if (!saver.saveToContacts()) {
			Toast.makeText(card, "通訊錄新增名片失敗", Toast.LENGTH_LONG).show();
			return;
		}
		
		Toast.makeText(card, "通訊錄新增一張名片", Toast.LENGTH_LONG).show();
		
		card.app.navigateWithBundle(null, "HomeQRTool", HomeQRTool.class, null, true);
	}
}
