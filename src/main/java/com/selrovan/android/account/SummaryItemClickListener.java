/*
 * Handles a tap on the K_Account_MF_Summary list. It maps the tapped position to an MfHolding,
 * switches the screen to flipper child 1 with the summary's title in the nav bar, and fills that
 * page's text views from the holding. The holding's data index is then saved in selectedIndex.
 */
package com.selrovan.android.account;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selrovan.android.R;

class SummaryItemClickListener implements AdapterView.OnItemClickListener
{
	final K_Account_MF_Summary summary;

	SummaryItemClickListener(K_Account_MF_Summary o)
	{
		summary = o;
	}

	public void onItemClick(AdapterView a, View v, int pos, long id)
	{
		// List positions count header rows, but summaryItems does not. For example, with
		// headerCount 1, a tap at position 3 reads summaryItems index 2.
		int idx = pos - summary.headerCount;
		MfHolding item = (MfHolding) summary.summaryItems.get(idx);
		summary.setupNavBar(R.drawable.backtomainpage, summary.title, true, true, "投資明細", 
				R.drawable.btn_logout, "登出", true, true);
		summary.onMenuAction(2);
		summary.flipper.setDisplayedChild(1);
		// The detail page is flipper child 1, so every lookup below searches that view rather than
		// the whole screen.
		View detailView = summary.flipper.getChildAt(1);
		((TextView) detailView.findViewById(R.id.textViewMFPRCHNO)).setText(item.purchaseNo);
		((TextView) detailView.findViewById(R.id.textViewMFNAME)).setText(item.fundName);
		((TextView) detailView.findViewById(R.id.textViewMFESTCURVALUEX)).setText(item.estCurrentValue);
		((TextView) detailView.findViewById(R.id.textViewMFUNITSX)).setText(item.units);
		((TextView) detailView.findViewById(R.id.textViewEXCHNGRATEX)).setText(item.exchangeRate);
		((TextView) detailView.findViewById(R.id.textViewMFESTPROFITX)).setText(item.estProfit);
		((TextView) detailView.findViewById(R.id.textViewMFNETVALUEX)).setText(item.netValue);
		TextView tv = (TextView) detailView.findViewById(R.id.textViewMFESTROIX);
		tv.setText(item.estRoi);
		// A leading minus sign marks a negative ROI: "-3.2" turns the text red, and "1.5" keeps it
		// black.
		if (item.estRoi.startsWith("-"))
			tv.setTextColor(Color.RED);
		else
			tv.setTextColor(Color.BLACK);

		((TextView) detailView.findViewById(R.id.textViewMFINVSTAMTX)).setText(item.investAmount);
		((TextView) detailView.findViewById(R.id.textViewMFINVCCYCD1)).setText(item.currency);
		((TextView) detailView.findViewById(R.id.textViewMFINVCCYCD2)).setText(item.currency);
		((TextView) detailView.findViewById(R.id.textViewMFINVCCYCD3)).setText(item.currency);
		tv = (TextView) detailView.findViewById(R.id.textViewMFINVCCYCD4);
		tv.setText(item.currency);
		if (item.currency.startsWith("-"))
			tv.setTextColor(Color.RED);
		else
			tv.setTextColor(Color.BLACK);
		// Stores the data index, not the list position.
		summary.selectedIndex = idx;
	}
}
