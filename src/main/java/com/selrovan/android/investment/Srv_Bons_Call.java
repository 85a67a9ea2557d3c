/*
 * Lists two call-service entries and offers dialNumber to place a direct phone call; the back
 * option returns to Investment.
 */
package com.selrovan.android.investment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class Srv_Bons_Call extends BaseActivity {
	int[] icons = {R.drawable.callman, R.drawable.callman};

	ArrayList items = new ArrayList();
	BonsCallListAdapter adapter = new BonsCallListAdapter(this);
	
	
	/**
	 * Starts a direct call to "tel:" followed by the number. If no app handles the call intent,
	 * the exception is swallowed and nothing happens.
	 */
	final void dialNumber(String number) {
		try {
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + number));
			startActivity(intent); 
		} catch (ActivityNotFoundException e) {
		}
	}

	
	@Override
	public void onOptionSelected(int optionId) {
		switch (optionId) {
    	case 1:
    		navigateWithBundle("Investment", Investment.class, null, true);
    		break;
    	}
		
	}

	
	@Override    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	setContentView(R.layout.srv_bons_call);
    	setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "接通金融市場服務", R.drawable.backtomainpage, "", false, false);
    	onMenuAction(2);

    	ListView listView = (ListView)findViewById(R.id.list);
		
		
		// Bound while empty; the two entries are added below and shown via notifyDataSetChanged.
		adapter.bindItems(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ServiceItemClickListener(this));
		
		items.add("接通外匯保證金交易服務");
		items.add("接通可轉債資產交換服務");
		
		adapter.notifyDataSetChanged();
    }

	@Override
    protected void onResume() {
    	super.onResume();
    }
}
