/*
 * Switches the bank picker tab to match the tapped button, then recolors the tabs and reloads the
 * cached bank list for the new tab.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

import com.selrovan.android.R;

class BankSelectClickListener implements View.OnClickListener {
	final Transfer_Custom_Input_Select_Bank bank;

	BankSelectClickListener(Transfer_Custom_Input_Select_Bank bank) {
		this.bank = bank;
	}

	@Override
	public void onClick(View v) {
		// An unrecognized view id keeps the previous tab, but the recolor and reload below still
		// run.
		switch(v.getId()) {
			case R.id.btn00: {
				bank.selectedTab = BankChoice.One;
				break;
			}
			case R.id.btn01: {
				bank.selectedTab = BankChoice.Two;
				break;
			}
			case R.id.btn02: {
				bank.selectedTab = BankChoice.Three;
				break;
			}
			case R.id.btn03: {
				bank.selectedTab = BankChoice.Four;
				break;
			}
			case R.id.btn04: {
				bank.selectedTab = BankChoice.ALL;
				break;
			}
		}

		bank.updateTabColors();
		bank.loadCachedBanks();
	}
}
