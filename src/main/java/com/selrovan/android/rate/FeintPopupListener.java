/*
 * Click handler that opens a FeintSelectionDialog on the screen's parent, listing items2 with an
 * empty string as the last argument, and shows it.
 */
package com.selrovan.android.rate;

import android.view.View;

class FeintPopupListener implements View.OnClickListener {
	final Fin_Info_Feint screen;
	
	FeintPopupListener(Fin_Info_Feint screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public void onClick(View v) {
		FeintSelectionDialog sd= new FeintSelectionDialog(screen.getParent(), screen, screen.items2, "");
		sd.showSelection();
	}
}
