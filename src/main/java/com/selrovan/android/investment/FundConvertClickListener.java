package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Handles a fund row's convert button. It stores the chosen fund on the app object and then opens
 * the convert page.
 */
class FundConvertClickListener implements OnClickListener {
	final FundListAdapter3 page;

	FundConvertClickListener(FundListAdapter3 page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		Button btnView = (Button) view;
		// The button's tag must hold that row's FundItem2, or this cast throws.
		FundItem2 fvo = (FundItem2) btnView.getTag();

		// Copy the tapped fund into the slot that belongs to the current mode
		if (!page.list.riskQueried) {
			// The slot is created once and then reused, so each tap overwrites every column of the
			// previous choice.
			if (page.list.app.convertFund == null)
				page.list.app.convertFund = new FundItem2();

			// Columns are copied one at a time, so the app holds its own object rather than the
			// row item. A new FundItem2 column must be added to both branches.
			page.list.app.convertFund.column01 = fvo.column01;
			page.list.app.convertFund.column02 = fvo.column02;
			page.list.app.convertFund.column03 = fvo.column03;
			page.list.app.convertFund.column04 = fvo.column04;
			page.list.app.convertFund.column05 = fvo.column05;
			page.list.app.convertFund.column06 = fvo.column06;
			page.list.app.convertFund.column07 = fvo.column07;
			page.list.app.convertFund.column08 = fvo.column08;
			page.list.app.convertFund.column09 = fvo.column09;
			page.list.app.convertFund.column10 = fvo.column10;
			page.list.app.convertFund.column11 = fvo.column11;
			page.list.app.convertFund.column12 = fvo.column12;
			page.list.app.convertFund.column13 = fvo.column13;
			page.list.app.convertFund.column14 = fvo.column14;
			page.list.app.convertFund.column15 = fvo.column15;
			page.list.app.convertFund.column16 = fvo.column16;
			page.list.app.convertFund.column17 = fvo.column17;
			page.list.app.convertFund.column18 = fvo.column18;
			page.list.app.convertFund.column19 = fvo.column19;
			page.list.app.convertFund.column20 = fvo.column20;
			page.list.app.convertFund.column21 = fvo.column21;
			page.list.app.convertFund.column22 = fvo.column22;
			page.list.app.convertFund.column23 = fvo.column23;
			page.list.app.convertFund.column24 = fvo.column24;
			page.list.app.convertFund.column25 = fvo.column25;
			page.list.app.convertFund.column26 = fvo.column26;
			page.list.app.convertFund.column27 = fvo.column27;
			page.list.app.convertFund.column28 = fvo.column28;
			page.list.app.convertFund.column29 = fvo.column29;
			page.list.app.convertFund.column30 = fvo.column30;
			page.list.app.convertFund.column31 = fvo.column31;
			page.list.app.convertFund.column32 = fvo.column32;
			page.list.app.convertFund.column33 = fvo.column33;
			page.list.app.convertFund.column34 = fvo.column34;
			page.list.app.convertFund.column35 = fvo.column35;
		} else {
			// Direct mode fills its own slot, so a choice made here leaves convertFund as it was.
			if (page.list.app.directConvertFund == null)
				page.list.app.directConvertFund = new FundItem2();

			page.list.app.directConvertFund.column01 = fvo.column01;
			page.list.app.directConvertFund.column02 = fvo.column02;
			page.list.app.directConvertFund.column03 = fvo.column03;
			page.list.app.directConvertFund.column04 = fvo.column04;
			page.list.app.directConvertFund.column05 = fvo.column05;
			page.list.app.directConvertFund.column06 = fvo.column06;
			page.list.app.directConvertFund.column07 = fvo.column07;
			page.list.app.directConvertFund.column08 = fvo.column08;
			page.list.app.directConvertFund.column09 = fvo.column09;
			page.list.app.directConvertFund.column10 = fvo.column10;
			page.list.app.directConvertFund.column11 = fvo.column11;
			page.list.app.directConvertFund.column12 = fvo.column12;
			page.list.app.directConvertFund.column13 = fvo.column13;
			page.list.app.directConvertFund.column14 = fvo.column14;
			page.list.app.directConvertFund.column15 = fvo.column15;
			page.list.app.directConvertFund.column16 = fvo.column16;
			page.list.app.directConvertFund.column17 = fvo.column17;
			page.list.app.directConvertFund.column18 = fvo.column18;
			page.list.app.directConvertFund.column19 = fvo.column19;
			page.list.app.directConvertFund.column20 = fvo.column20;
			page.list.app.directConvertFund.column21 = fvo.column21;
			page.list.app.directConvertFund.column22 = fvo.column22;
			page.list.app.directConvertFund.column23 = fvo.column23;
			page.list.app.directConvertFund.column24 = fvo.column24;
			page.list.app.directConvertFund.column25 = fvo.column25;
			page.list.app.directConvertFund.column26 = fvo.column26;
			page.list.app.directConvertFund.column27 = fvo.column27;
			page.list.app.directConvertFund.column28 = fvo.column28;
			page.list.app.directConvertFund.column29 = fvo.column29;
			page.list.app.directConvertFund.column30 = fvo.column30;
			page.list.app.directConvertFund.column31 = fvo.column31;
			page.list.app.directConvertFund.column32 = fvo.column32;
			page.list.app.directConvertFund.column33 = fvo.column33;
			page.list.app.directConvertFund.column34 = fvo.column34;
			page.list.app.directConvertFund.column35 = fvo.column35;
		}

		Bundle _b = new Bundle();
		// The flag passed on is the same riskQueried value that picked the slot above.
		_b.putBoolean("bFEDirectMode", page.list.riskQueried);
		page.list.navigateWithBundle("W_Transaction_Fund_Convert", W_Transaction_Fund_Convert.class, _b, false);

	}

}
