/*
 * Opens the detail page for a tapped fund transaction. onItemClick turns the list position into an
 * index into the owner's logItems, then switches the nav bar and moves the flipper to page 3. It
 * picks one of seven containers on that page by the entry's trnType string. The chosen container
 * is made visible and the other six are hidden. Its text views are then filled from the LogItem
 * and the owner's logAcctId. All state it reads and writes lives on the K_Account_MF_Summary
 * passed in.
 */
package com.selrovan.android.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;

class MfTransactionItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Owner whose headerCount, logItems, logAcctId, nav bar and flipper this listener reads and
	 * changes.
	 */
	final K_Account_MF_Summary summary;
	MfTransactionItemClickListener(K_Account_MF_Summary _summary) { summary = _summary; }

	/**
	 * parent, view and id are not used; only position selects the entry.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// The list position counts header views, while logItems does not. Example: with
		// headerCount 1, a tap at position 3 reads logItems index 2. A tap on a header itself
		// gives a negative index.
		int pos = position - summary.headerCount;
		// Reads summary.logItems, not the adapter's own items, so both must hold the same entries
		// in the same order or another transaction's details are shown.
		LogItem bci = (LogItem) summary.logItems.get(pos);

		// The nav bar is switched before the page changes; the same detail string is passed twice,
		// with the logout button kept.
		summary.setupNavBar(R.drawable.backtomainpage, "投資明細", true, true, "投資明細", R.drawable.btn_logout, "登出", true, true);
		// The same action number is used by the account summary dialog listeners.
		summary.onMenuAction(2);
		
		// Child 3 is shown and then read back by the same index, so the flipper's fourth child
		// must be the layout holding all seven containers.
		summary.flipper.setDisplayedChild(3);        	
		View child = summary.flipper.getChildAt(3);
		
		// All seven containers are looked up on every tap, and each branch below sets the
		// visibility of all seven. The page is reused, so the previous tap may have left a
		// different container visible.
		LinearLayout containerMFTRNCD1 = (LinearLayout) child.findViewById(R.id.ContainerMFTRNCD1);
		LinearLayout containerMFTRNCD2 = (LinearLayout) child.findViewById(R.id.ContainerMFTRNCD2);
		LinearLayout containerMFTRNCD3 = (LinearLayout) child.findViewById(R.id.ContainerMFTRNCD3);
		LinearLayout containerMFTRNCD4 = (LinearLayout) child.findViewById(R.id.ContainerMFTRNCD4);
		LinearLayout containerMFTRNCD5 = (LinearLayout) child.findViewById(R.id.ContainerMFTRNCD5);
		LinearLayout containerMFTRNCD6 = (LinearLayout) child.findViewById(R.id.ContainerMFTRNCD6);
		LinearLayout containerMFTRNCD7 = (LinearLayout) child.findViewById(R.id.ContainerMFTRNCD7);
		
		// trnType is matched by exact string with equals, so a null trnType throws here. A value
		// matching none of the seven strings changes nothing on the page, which then keeps the
		// containers and text from the previous tap.
		if (bci.trnType.equals("申購")) {
			// GONE also removes the hidden containers from layout, so the visible one takes their
			// place instead of leaving gaps.
			containerMFTRNCD1.setVisibility(View.VISIBLE);
			containerMFTRNCD2.setVisibility(View.GONE);
			containerMFTRNCD3.setVisibility(View.GONE);
			containerMFTRNCD4.setVisibility(View.GONE);
			containerMFTRNCD5.setVisibility(View.GONE);
			containerMFTRNCD6.setVisibility(View.GONE);
			containerMFTRNCD7.setVisibility(View.GONE);
			
			// Views are searched inside the chosen container, not the whole page, so each branch
			// only touches its own layout.
			TextView 	textViewACCTID_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewACCTID_MFTRNCD1);
			TextView	textViewTRNDATE_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewTRNDATE_MFTRNCD1);
			TextView	textViewMFNAME_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewMFNAME_MFTRNCD1);
			TextView	textViewMFINVCCYCD1_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewMFINVCCYCD1_MFTRNCD1);
			TextView	textViewTRNAMTX_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewTRNAMTX_MFTRNCD1);
			TextView	textViewMFINVCCYCD2_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewMFINVCCYCD2_MFTRNCD1);
			TextView	textViewMFPRICEX_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewMFPRICEX_MFTRNCD1);
			TextView	textViewEXCHNGRATEX_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewEXCHNGRATEX_MFTRNCD1);
			TextView	textViewMFUNITSX_MFTRNCD = (TextView) containerMFTRNCD1.findViewById(R.id.textViewMFUNITSX_MFTRNCD1);
			
			// The account id comes from the owner, not the entry, so every transaction shows the
			// same id. A null field makes the TextView show empty text.
			textViewACCTID_MFTRNCD.setText(summary.logAcctId);
			textViewTRNDATE_MFTRNCD.setText(bci.trnDate);
			textViewMFNAME_MFTRNCD.setText(bci.fundName);
			textViewMFINVCCYCD1_MFTRNCD.setText(bci.currency);
			textViewTRNAMTX_MFTRNCD.setText(bci.trnAmount);
			// The second currency view is blanked on each tap rather than filled from the entry.
			textViewMFINVCCYCD2_MFTRNCD.setText("");
			textViewMFPRICEX_MFTRNCD.setText(bci.price);
			// Exchange rate and units complete this layout; none of the fields ending in In are
			// shown here.
			textViewEXCHNGRATEX_MFTRNCD.setText(bci.exchangeRate);
			textViewMFUNITSX_MFTRNCD.setText(bci.units);
			
			
		} else if (bci.trnType.equals("轉換")) {
			containerMFTRNCD1.setVisibility(View.GONE);
			containerMFTRNCD2.setVisibility(View.VISIBLE);
			containerMFTRNCD3.setVisibility(View.GONE);
			containerMFTRNCD4.setVisibility(View.GONE);
			containerMFTRNCD5.setVisibility(View.GONE);
			containerMFTRNCD6.setVisibility(View.GONE);
			containerMFTRNCD7.setVisibility(View.GONE);
			
			// This branch pairs each plain field with its In counterpart: fundName with
			// fundNameIn, units with unitsIn, price with priceIn, and currency with currencyIn.
			TextView 	textViewACCTID_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewACCTID_MFTRNCD2);
			TextView	textViewTRNDATE_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewTRNDATE_MFTRNCD2);
			TextView	textViewMFNAME_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFNAME_MFTRNCD2);
			TextView	textViewMFNAME_IN_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFNAME_IN_MFTRNCD2);
			TextView	textViewMFINVCCYCD1_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFINVCCYCD1_MFTRNCD2);
			TextView	textViewTRNAMTX_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewTRNAMTX_MFTRNCD2);
			TextView	textViewMFUNITSX_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFUNITSX_MFTRNCD2);
			TextView	textViewMFUNITSX_IN_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFUNITSX_IN_MFTRNCD2);
			TextView	textViewMFINVCCYCD2_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFINVCCYCD2_MFTRNCD2);
			TextView	textViewMFPRICEX_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFPRICEX_MFTRNCD2);
			TextView	textViewMFINVCCYCD_IN_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFINVCCYCD_IN_MFTRNCD2);
			TextView	textViewMFPRICEX_IN_MFTRNCD = (TextView) containerMFTRNCD2.findViewById(R.id.textViewMFPRICEX_IN_MFTRNCD2);
			
			textViewACCTID_MFTRNCD.setText(summary.logAcctId);
			textViewTRNDATE_MFTRNCD.setText(bci.trnDate);
			textViewMFNAME_MFTRNCD.setText(bci.fundName);
			textViewMFNAME_IN_MFTRNCD.setText(bci.fundNameIn);
			textViewMFINVCCYCD1_MFTRNCD.setText(bci.currency);
			textViewTRNAMTX_MFTRNCD.setText(bci.trnAmount);
			// units and unitsIn go to separate views; nothing here combines or checks them against
			// each other.
			textViewMFUNITSX_MFTRNCD.setText(bci.units);
			textViewMFUNITSX_IN_MFTRNCD.setText(bci.unitsIn);
			// As in the first branch, the second currency view is cleared; only the In currency
			// view is filled from the entry.
			textViewMFINVCCYCD2_MFTRNCD.setText("");
			textViewMFPRICEX_MFTRNCD.setText(bci.price);
			textViewMFINVCCYCD_IN_MFTRNCD.setText(bci.currencyIn);
			textViewMFPRICEX_IN_MFTRNCD.setText(bci.priceIn);
			
		} else if (bci.trnType.equals("贖回")) {
			containerMFTRNCD1.setVisibility(View.GONE);
			containerMFTRNCD2.setVisibility(View.GONE);
			containerMFTRNCD3.setVisibility(View.VISIBLE);
			containerMFTRNCD4.setVisibility(View.GONE);
			containerMFTRNCD5.setVisibility(View.GONE);
			containerMFTRNCD6.setVisibility(View.GONE);
			containerMFTRNCD7.setVisibility(View.GONE);
			
			// This layout adds valueDate and trfAmount to the amount, units, price and exchange
			// rate fields of the first branch.
			TextView 	textViewACCTID_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewACCTID_MFTRNCD3);
			TextView	textViewTRNDATE_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewTRNDATE_MFTRNCD3);
			TextView	textViewMFNAME_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewMFNAME_MFTRNCD3);
			TextView	textViewMFINVCCYCD1_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewMFINVCCYCD1_MFTRNCD3);
			TextView	textViewTRNAMTX_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewTRNAMTX_MFTRNCD3);
			TextView	textViewMFUNITSX_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewMFUNITSX_MFTRNCD3);
			TextView	textViewMFINVCCYCD2_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewMFINVCCYCD2_MFTRNCD3);
			TextView	textViewMFPRICEX_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewMFPRICEX_MFTRNCD3);
			TextView	textViewEXCHNGRATEX_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewEXCHNGRATEX_MFTRNCD3);
			TextView	textViewVALUEDATE_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewVALUEDATE_MFTRNCD3);
			TextView	textViewMFINVCCYCD_IN_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewMFINVCCYCD_IN_MFTRNCD3);
			TextView	textViewTRFAMTX_MFTRNCD = (TextView) containerMFTRNCD3.findViewById(R.id.textViewTRFAMTX_MFTRNCD3);
			
			textViewACCTID_MFTRNCD.setText(summary.logAcctId);
			textViewTRNDATE_MFTRNCD.setText(bci.trnDate);
			textViewMFNAME_MFTRNCD.setText(bci.fundName);
			textViewMFINVCCYCD1_MFTRNCD.setText(bci.currency);
			textViewTRNAMTX_MFTRNCD.setText(bci.trnAmount);
			textViewMFUNITSX_MFTRNCD.setText(bci.units);
			textViewMFINVCCYCD2_MFTRNCD.setText("");
			// price and exchangeRate are displayed as given; no conversion is done here.
			textViewMFPRICEX_MFTRNCD.setText(bci.price);
			textViewEXCHNGRATEX_MFTRNCD.setText(bci.exchangeRate);
			textViewVALUEDATE_MFTRNCD.setText(bci.valueDate);
			// Unlike the second branch, the In currency view here takes the entry's plain
			// currency, so it always matches the first currency view.
			textViewMFINVCCYCD_IN_MFTRNCD.setText(bci.currency);
			textViewTRFAMTX_MFTRNCD.setText(bci.trfAmount);
			
			
		} else if (bci.trnType.equals("除息")) {
			containerMFTRNCD1.setVisibility(View.GONE);
			containerMFTRNCD2.setVisibility(View.GONE);
			containerMFTRNCD3.setVisibility(View.GONE);
			containerMFTRNCD4.setVisibility(View.VISIBLE);
			containerMFTRNCD5.setVisibility(View.GONE);
			containerMFTRNCD6.setVisibility(View.GONE);
			containerMFTRNCD7.setVisibility(View.GONE);
			
			// No amount, units or price appear here. The layout shows unitDistrb, exchangeRate,
			// valueDate and trfAmount, with the plain currency written into both In currency
			// views.
			TextView 	textViewACCTID_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewACCTID_MFTRNCD4);
			TextView	textViewTRNDATE_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewTRNDATE_MFTRNCD4);
			TextView	textViewMFNAME_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewMFNAME_MFTRNCD4);
			TextView	textViewMFINVCCYCD_IN1_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewMFINVCCYCD_IN1_MFTRNCD4);
			TextView	textViewMFUNITDISTRBX_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewMFUNITDISTRBX_MFTRNCD4);
			TextView	textViewEXCHNGRATEX_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewEXCHNGRATEX_MFTRNCD4);
			TextView	textViewVALUEDATE_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewVALUEDATE_MFTRNCD4);
			TextView	textViewMFINVCCYCD_IN2_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewMFINVCCYCD_IN2_MFTRNCD4);
			TextView	textViewTRFAMTX_MFTRNCD = (TextView) containerMFTRNCD4.findViewById(R.id.textViewTRFAMTX_MFTRNCD4);
			
			textViewACCTID_MFTRNCD.setText(summary.logAcctId);
			textViewTRNDATE_MFTRNCD.setText(bci.trnDate);
			textViewMFNAME_MFTRNCD.setText(bci.fundName);
			textViewMFINVCCYCD_IN1_MFTRNCD.setText(bci.currency);
			textViewMFUNITDISTRBX_MFTRNCD.setText(bci.unitDistrb);
			textViewEXCHNGRATEX_MFTRNCD.setText(bci.exchangeRate);
			textViewVALUEDATE_MFTRNCD.setText(bci.valueDate);
			textViewMFINVCCYCD_IN2_MFTRNCD.setText(bci.currency);
			textViewTRFAMTX_MFTRNCD.setText(bci.trfAmount);
			
			
		} else if (bci.trnType.equals("除權")) {
			containerMFTRNCD1.setVisibility(View.GONE);
			containerMFTRNCD2.setVisibility(View.GONE);
			containerMFTRNCD3.setVisibility(View.GONE);
			containerMFTRNCD4.setVisibility(View.GONE);
			containerMFTRNCD5.setVisibility(View.VISIBLE);
			containerMFTRNCD6.setVisibility(View.GONE);
			containerMFTRNCD7.setVisibility(View.GONE);
			
			// Only unit counts are shown here: units, unitDistrb, bonusUnits and totalUnits. No
			// currency, amount or price view is filled.
			TextView 	textViewACCTID_MFTRNCD = (TextView) containerMFTRNCD5.findViewById(R.id.textViewACCTID_MFTRNCD5);
			TextView	textViewTRNDATE_MFTRNCD = (TextView) containerMFTRNCD5.findViewById(R.id.textViewTRNDATE_MFTRNCD5);
			TextView	textViewMFNAME_MFTRNCD = (TextView) containerMFTRNCD5.findViewById(R.id.textViewMFNAME_MFTRNCD5);
			TextView	textViewMFUNITSX_MFTRNCD = (TextView) containerMFTRNCD5.findViewById(R.id.textViewMFUNITSX_MFTRNCD5);
			TextView	textViewMFUNITDISTRBX_MFTRNCD = (TextView) containerMFTRNCD5.findViewById(R.id.textViewMFUNITDISTRBX_MFTRNCD5);
			TextView	textViewMFBNFITUNITX_MFTRNCD = (TextView) containerMFTRNCD5.findViewById(R.id.textViewMFBNFITUNITX_MFTRNCD5);
			TextView	textViewMFTOTUNITX_MFTRNCD = (TextView) containerMFTRNCD5.findViewById(R.id.textViewMFTOTUNITX_MFTRNCD5);
			
			textViewACCTID_MFTRNCD.setText(summary.logAcctId);
			textViewTRNDATE_MFTRNCD.setText(bci.trnDate);
			textViewMFNAME_MFTRNCD.setText(bci.fundName);
			textViewMFUNITSX_MFTRNCD.setText(bci.units);
			textViewMFUNITDISTRBX_MFTRNCD.setText(bci.unitDistrb);
			textViewMFBNFITUNITX_MFTRNCD.setText(bci.bonusUnits);
			// bonusUnits and totalUnits are shown as received; the code does not add units and
			// bonusUnits to check totalUnits.
			textViewMFTOTUNITX_MFTRNCD.setText(bci.totalUnits);
			
			
		} else if (bci.trnType.equals("合併")) {
			containerMFTRNCD1.setVisibility(View.GONE);
			containerMFTRNCD2.setVisibility(View.GONE);
			containerMFTRNCD3.setVisibility(View.GONE);
			containerMFTRNCD4.setVisibility(View.GONE);
			containerMFTRNCD5.setVisibility(View.GONE);
			containerMFTRNCD6.setVisibility(View.VISIBLE);
			containerMFTRNCD7.setVisibility(View.GONE);
			
			// Fills the same kinds of paired plain and In fields as the second branch, plus
			// smRatio.
			TextView 	textViewACCTID_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewACCTID_MFTRNCD6);
			TextView	textViewTRNDATE_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewTRNDATE_MFTRNCD6);
			TextView	textViewMFNAME_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFNAME__MFTRNCD6);
			TextView	textViewMFNAME_IN_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFNAME_IN__MFTRNCD6);
			TextView	textViewMFINVCCYCD1_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFINVCCYCD1_MFTRNCD6);
			TextView	textViewTRNAMTX_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewTRNAMTX_MFTRNCD6);
			// smRatio is shown as given; it is not computed from units and unitsIn.
			TextView	textViewMFSMRATIO_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFSMRATIO_MFTRNCD6);
			TextView	textViewMFUNITSX_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFUNITSX_MFTRNCD6);
			TextView	textViewMFUNITSX_IN_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFUNITSX_IN_MFTRNCD6);
			TextView	textViewMFINVCCYCD2_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFINVCCYCD2_MFTRNCD6);
			TextView	textViewMFPRICEX_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFPRICEX_MFTRNCD6);
			TextView	textViewMFINVCCYCD_IN_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFINVCCYCD_IN_MFTRNCD6);
			TextView	textViewMFPRICEX_IN_MFTRNCD = (TextView) containerMFTRNCD6.findViewById(R.id.textViewMFPRICEX_IN_MFTRNCD6);
			
			textViewACCTID_MFTRNCD.setText(summary.logAcctId);
			textViewTRNDATE_MFTRNCD.setText(bci.trnDate);
			textViewMFNAME_MFTRNCD.setText(bci.fundName);
			textViewMFNAME_IN_MFTRNCD.setText(bci.fundNameIn);
			textViewMFINVCCYCD1_MFTRNCD.setText(bci.currency);
			textViewTRNAMTX_MFTRNCD.setText(bci.trnAmount);
			textViewMFSMRATIO_MFTRNCD.setText(bci.smRatio);
			textViewMFUNITSX_MFTRNCD.setText(bci.units);
			textViewMFUNITSX_IN_MFTRNCD.setText(bci.unitsIn);
			// Both the second currency view and the In currency view are cleared here, so unlike
			// the second branch, currencyIn is never shown.
			textViewMFINVCCYCD2_MFTRNCD.setText("");
			textViewMFPRICEX_MFTRNCD.setText(bci.price);
			textViewMFINVCCYCD_IN_MFTRNCD.setText("");
			textViewMFPRICEX_IN_MFTRNCD.setText(bci.priceIn);
			
			
		} else if (bci.trnType.equals("分割")) {
			containerMFTRNCD1.setVisibility(View.GONE);
			containerMFTRNCD2.setVisibility(View.GONE);
			containerMFTRNCD3.setVisibility(View.GONE);
			containerMFTRNCD4.setVisibility(View.GONE);
			containerMFTRNCD5.setVisibility(View.GONE);
			containerMFTRNCD6.setVisibility(View.GONE);
			containerMFTRNCD7.setVisibility(View.VISIBLE);
			
			// The shortest layout: units, smRatio and unitsIn, besides the id, date and fund name
			// that every branch writes.
			TextView 	textViewACCTID_MFTRNCD = (TextView) containerMFTRNCD7.findViewById(R.id.textViewACCTID_MFTRNCD7);
			TextView	textViewTRNDATE_MFTRNCD = (TextView) containerMFTRNCD7.findViewById(R.id.textViewTRNDATE_MFTRNCD7);
			TextView	textViewMFNAME_MFTRNCD = (TextView) containerMFTRNCD7.findViewById(R.id.textViewMFNAME_MFTRNCD7);
			TextView	textViewMFUNITSX_MFTRNCD = (TextView) containerMFTRNCD7.findViewById(R.id.textViewMFUNITSX_MFTRNCD7);
			TextView	textViewMFSMRATIO_MFTRNCD = (TextView) containerMFTRNCD7.findViewById(R.id.textViewMFSMRATIO_MFTRNCD7);
			TextView	textViewMFUNITSX_IN_MFTRNCD = (TextView) containerMFTRNCD7.findViewById(R.id.textViewMFUNITSX_IN_MFTRNCD7);
			
			textViewACCTID_MFTRNCD.setText(summary.logAcctId);
			textViewTRNDATE_MFTRNCD.setText(bci.trnDate);
			textViewMFNAME_MFTRNCD.setText(bci.fundName);
			textViewMFUNITSX_MFTRNCD.setText(bci.units);
			textViewMFSMRATIO_MFTRNCD.setText(bci.smRatio);
			textViewMFUNITSX_IN_MFTRNCD.setText(bci.unitsIn);
			
			
		}

		
		// The flipper stays on child 3 after this; nothing in this listener switches it back.
		return;
	}  
	
}
