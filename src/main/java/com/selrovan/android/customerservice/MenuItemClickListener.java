/*
 * Routes taps on the customer-service menu to a screen chosen by the exact title at the tapped
 * position in service.menuItems. Four titles are recognised, and a title that matches none of them
 * opens nothing.
 */
package com.selrovan.android.customerservice;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener 
{
	final Customer_Service service;

	MenuItemClickListener(Customer_Service service){
		this.service=service;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// The checks are separate ifs rather than else-ifs, but since the four titles differ, at
		// most one navigation runs per tap.
		if(service.menuItems.get(position).equals("分行據點")){		
			service.navigateWithBundle("Srv_Bons_Brnch", Srv_Bons_Brnch.class, null, false);
		}
		if(service.menuItems.get(position).equals("ATM據點")){
			service.navigateWithBundle("Srv_Bons_ATM", Srv_Bons_ATM.class, null, false);
		}
		if(service.menuItems.get(position).equals("客服中心")){
			service.navigateWithBundle("Srv_Bons_BrnchLoanCenter_Info", Srv_Bons_BrnchLoanCenter_Info.class, null, false);
		}

		if(service.menuItems.get(position).equals("便利資訊")){	
			service.navigateWithBundle("NewIndex", NewIndex.class, null, false);
		}
	}

}
