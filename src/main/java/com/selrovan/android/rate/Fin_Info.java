/*
 * Builds a fixed four-entry menu in a list and sends nav-bar option code 1 back to Home. Taps on
 * the entries are handled by FinInfoMenuListener, which is handed this activity.
 */
package com.selrovan.android.rate;

import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class Fin_Info extends BaseActivity {

	/**
	 * Raw list of strings shared with the adapter by reference, so entries added later appear once
	 * the adapter is notified.
	 */
	ArrayList items = new ArrayList();
	
	InfoListAdapter adapter = new InfoListAdapter(this);
	
	
	@Override
	public void onOptionSelected(int code) {
		switch(code) {
			case 1:
				this.navigateWithBundle("Home", Home.class, null , true);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fin_info);

		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "利/匯率", R.drawable.backtomainpage, "", false, false);
		onMenuAction(2);
		
		ListView listView = (ListView)this.findViewById(R.id.list);
		
		// The adapter gets the list while it is still empty, so the four entries added below
		// appear only because of the notifyDataSetChanged call at the end.
		adapter.setItems(this, items);		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new FinInfoMenuListener(this));
		
		
		items.add("FE Direct存款利率");
		items.add("存款利率");
		items.add("匯率行情");
		items.add("貸款利率");
		
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
