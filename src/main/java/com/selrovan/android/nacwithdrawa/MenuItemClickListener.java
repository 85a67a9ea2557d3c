/*
 * Routes a tap on an account info menu row to one of three screens, chosen by the row's label
 * text. The network is checked first; with no connection, only an alert is shown on the owner's
 * parent activity. A label that matches none of the three strings does nothing.
 */
package com.selrovan.android.nacwithdrawa;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final Nac_Withdrawa_Acc_Info owner;
	MenuItemClickListener(Nac_Withdrawa_Acc_Info component){
		owner = component;
	}
	@Override
	public void onItemClick(AdapterView adv, View view, int position, long id) {
        boolean isNetworkAvailable = owner.isNetworkAvailable();
        if(!isNetworkAvailable)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getParent());
            builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
            builder.setNeutralButton("確定", null);
            builder.show();
        }
        else
        {
            // Row items must be Strings. Matching is exact on the displayed label, so a label
            // changed in the menu data must also be changed here, or the tap does nothing.
            String item = (String)adv.getItemAtPosition(position);
            if(item.equals("開通無卡提款服務"))
            {
            	owner.navigateWithBundle("Nac_Withdrawa_Openning_Rule", Nac_Withdrawa_Openning_Rule.class, null, false);
            }
            else if(item.equals("無卡提款交易"))
            {
            	Bundle bundle = new Bundle();
	    		// The transaction input screen receives the owner's withdrawal account list with
	    		// bonsConfirmed set to false. AccountPickerClickListener later reads this list as
	    		// copBonsList.
	    		TransactionData paramData = new TransactionData();
	    		paramData.copBonsList = owner.nacWithdrawList;
	    		paramData.bonsConfirmed = false;
	
	            bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, paramData);
	            owner.navigateWithBundle("Nac_Withdrawa_Transaction_Input", Nac_Withdrawa_Transaction_Input.class, bundle, false);
            }
            else if(item.equals("變更無卡提款密碼"))
            {
            	owner.navigateWithBundle("Nac_Withdrawa_Revice_Input", Nac_Withdrawa_Revice_Input.class, null, false);
            }
        }
	}
}
