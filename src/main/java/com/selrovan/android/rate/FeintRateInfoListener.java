/*
 * Click handler that restores the rate page's nav bar and flips the view back one page. It sends
 * no request and leaves the currency labels as they were.
 */
package com.selrovan.android.rate;

import android.view.View;

import com.selrovan.android.R;

class FeintRateInfoListener implements View.OnClickListener {
	final Fin_Info_Feint screen;
	
	FeintRateInfoListener(Fin_Info_Feint screen) {
		super();
		this.screen= screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.setupNavBar(R.drawable.backtomainpage, "金融資訊", true, true, "FE Direct存款利率", R.drawable.logos, "", false, true);
		screen.flipper.showPrevious();
	}
}
