/*
 * Turns a tap on the credit card menu list into navigation: the tapped row's position picks one of
 * twelve destination screens, and the listener asks the owning Account_Crd to open it through
 * navigateWithBundle. Rows 5 and 7 to 11 carry the bundle returned by owner.buildCardBundle(). Row
 * 4 carries a new bundle holding two flags, and the other rows carry none. The mapping from
 * position to screen lives only in this switch, so reordering the menu rows means reordering these
 * cases.
 */
package com.selrovan.android.creditcard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.payment.K_Transaction_Pay_CreditCard_Bill;

class AccountCrdMenuClickListener implements AdapterView.OnItemClickListener { 
	/**
	 * The menu screen that owns the list; every navigation call and card bundle comes from it.
	 */
	final Account_Crd owner;
	
	AccountCrdMenuClickListener(Account_Crd owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Position is the zero-based row index, so tapping the third row gives 2 and opens
		// Account_Crd_Paylog.
		switch(position) {
		case 0:
			owner.navigateWithBundle("Account_Crd_BillDetail", Account_Crd_BillDetail.class, null, false);	
			break;
		case 1:
			owner.navigateWithBundle("Account_Crd_NonoutBill", Account_Crd_NonoutBill.class, null, false);			
			break;
		case 2:
			owner.navigateWithBundle("Account_Crd_Paylog", Account_Crd_Paylog.class, null, false);			
			break;
		case 3:
			owner.navigateWithBundle("Account_Crd_Bonus", Account_Crd_Bonus.class, null, false);			
			break;
		case 4:{
			Bundle bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", false);
			bundle.putBoolean("bTransactionMode", false);
			owner.navigateWithBundle("K_Transaction_Pay_CreditCard_Bill",
					K_Transaction_Pay_CreditCard_Bill.class, bundle, false);
			break;
		}
		case 5:{
			// This case and cases 7 to 11 pass the bundle that owner.buildCardBundle() returns at
			// the moment of the tap.
			Bundle bundle = owner.buildCardBundle();
			owner.navigateWithBundle("Account_Crd_EBill_Select",
					Account_Crd_EBill_Select.class, bundle, false);
			break;
		}
		case 6:
			owner.navigateWithBundle("Account_Crd_Open", Account_Crd_Open.class, null, false);	
			break;
		case 7:{
			// Opens the first of the car number registration screens, which go from input to
			// confirm to result.
			Bundle bundle = owner.buildCardBundle();
			owner.navigateWithBundle("Account_Crd_Rescue_Registration_Input",
					Account_Crd_Rescue_Registration_Input.class, bundle, false);
			break;
		}
		case 8:{
			Bundle bundle = owner.buildCardBundle();
			owner.navigateWithBundle("Account_Crd_Apply_Cash_Pwd", Account_Crd_Apply_Cash_Pwd.class,
					bundle, false);	
			break;
		}
		case 9:{
			Bundle bundle = owner.buildCardBundle();			
			owner.navigateWithBundle("Account_Crd_Apply_Flexible_Select_Crd", Account_Crd_Apply_Flexible_Select_Crd.class,
					bundle, false);			
			break;
		}
		case 10:{
			Bundle bundle = owner.buildCardBundle();
			owner.navigateWithBundle("Account_Crd_Apply_Happiness_Select_Crd", Account_Crd_Apply_Happiness_Select_Crd.class,
					bundle, false);				
			break;
		}
		case 11:{
			Bundle bundle = owner.buildCardBundle();
			owner.navigateWithBundle("Account_Crd_Installments_Promise_Input",
					Account_Crd_Installments_Promise_Input.class, bundle, false);
			break;
		}
		// Positions above 11 and negative positions do nothing.
		default:
			break;
		}
	}
}
