/*
 * Handles taps on the account menu list. When the network check fails, it shows a dismiss-only
 * alert and navigates nowhere. Otherwise it maps the tapped position to a summary screen and opens
 * it through the shared K_Acc_Info.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.creditcard.Account_Crd;

/*package*/ class AccountMenuClickListener implements AdapterView.OnItemClickListener
{
	final K_Acc_Info info;

	AccountMenuClickListener(K_Acc_Info accountInfo)
	{
		super();
		info = accountInfo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The network is checked on every tap before any navigation, so no screen opens while
		// offline.
		if(!info.isNetworkAvailable())
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(info.getParent());
			alert.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			// A null listener means the button only closes the dialog.
			alert.setNeutralButton("確定", null);
			alert.show();
		}
		else
		{
			// Positions 0 to 5 each open one screen; any other position matches no case and does
			// nothing.
			switch(position)
			{
				case 0:
				{
					info.navigateWithBundle("K_Account_Summary", K_Account_Summary.class, null, false);

					break;
				}
				case 1:
				{
					Bundle extras = new Bundle();
					extras.putBoolean("bFRGNMode", false);
					info.navigateWithBundle("K_Account_Deposit_Summary", K_Account_Deposit_Summary.class, extras, false);
					break;
				}
				// Positions 1 and 2 open the same deposit summary class; only the bFRGNMode extra
				// differs, false for position 1 and true here.
				case 2:
				{
					Bundle extras = new Bundle();
					extras.putBoolean("bFRGNMode", true);
					info.navigateWithBundle("K_Account_Deposit_Summary", K_Account_Deposit_Summary.class, extras, false);
					break;
				}
				case 3:
				{
					info.navigateWithBundle("K_Account_MF_Summary", K_Account_MF_Summary.class, null, false);
					break;
				}
				case 4:
				{
					info.navigateWithBundle("K_Account_Loan_Summary", K_Account_Loan_Summary.class, null, false);
					break;
				}
				case 5:
				{
					info.navigateWithBundle("Account_Crd", Account_Crd.class, null, false);
					break;
				}
			}
		}
	}
}
