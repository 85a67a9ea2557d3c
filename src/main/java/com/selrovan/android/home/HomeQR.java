/*
 * Lists three fixed QR Code section titles in a ListView through HomeQRAdapter, with row taps
 * handled by HomeQRItemClickListener; option 1 returns to Home.
 */
package com.selrovan.android.home;

import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class HomeQR extends BaseActivity {
	
	int[] imageIds = {
		R.drawable.news2,
		R.drawable.callcrm,
		R.drawable.convenience
	};

	ArrayList items = new ArrayList();
	HomeQRAdapter adapter = new HomeQRAdapter(this);
	
	@Override
	public void onOptionSelected(int result){
    	switch (result){
    	// Only option 1 acts; 2 and 3 are ignored.
    	case 1:
    		app.navigateWithBundle(null, "Home", Home.class, null, true);
    		break;
    	case 2:
    		break;
    	case 3:
    		break;
    	}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.homeqr);

        setupNavBar(R.drawable.backtomainpage, "首頁", true, true,
                "條碼專區", R.drawable.logos, "", false, true);
        onMenuAction(2);
        
        ListView listView = (ListView)findViewById(R.id.list);
        // The adapter is given items while it is still empty; the titles are added afterwards, so
        // notifyDataSetChanged below is needed for them to appear.
        adapter.setItems(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeQRItemClickListener(this));

        items.add("QR Code 活動專區");
        items.add("QR Code 服務專區");
        items.add("QR Code 工具專區");
        
        adapter.notifyDataSetChanged();

	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
}
