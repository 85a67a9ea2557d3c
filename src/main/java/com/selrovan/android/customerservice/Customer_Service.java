/*
 * Shows the customer service menu: four fixed text entries in a list backed by
 * CustomerServiceAdapter, with row clicks handled by MenuItemClickListener and nav option 1 going
 * back to Home.
 */
package com.selrovan.android.customerservice;

import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class Customer_Service extends BaseActivity {

	String title = "分行/ATM";
	int[] iconIds = {R.drawable.branch, R.drawable.atm, R.drawable.callcrm, R.drawable.convenience};
	ArrayList menuItems = new ArrayList(); 
	CustomerServiceAdapter adapter = new CustomerServiceAdapter(this);
	Bundle extras;

	@Override
	public void onOptionSelected(int id) {
		 switch (id) {
		 case 1:
			this.navigateWithBundle("Home", Home.class, null, true);
			break;
		 }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		extras = getIntent().getExtras();
		setContentView(R.layout.srv_bons);
		
		setupNavBar(R.drawable.backtomainpage, "首頁",
				true, true, title, R.drawable.backtomainpage, "",
				false, false);
		onMenuAction(2);
		forwardToApp(5, 1012);		
		
		ListView listView = (ListView) findViewById(R.id.list);
		
		// The adapter is bound to the still-empty list first; the four entries are added
		// afterward, and notifyDataSetChanged makes the list show them.
		adapter.setData(this, menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));

		menuItems.add("分行據點");
		menuItems.add("ATM據點");
		menuItems.add("客服中心");
		menuItems.add("便利資訊");	

		adapter.notifyDataSetChanged();
	}
}
