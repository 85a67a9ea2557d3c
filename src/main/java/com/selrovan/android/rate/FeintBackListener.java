/*
 * Click handler that sends the Feint screen back to its input panel through showInputPanel.
 */
package com.selrovan.android.rate;

import android.view.View;

class FeintBackListener implements View.OnClickListener {
	final Fin_Info_Feint screen;
	
	FeintBackListener(Fin_Info_Feint screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.showInputPanel();
	}
}
