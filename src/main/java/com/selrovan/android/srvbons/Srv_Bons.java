/*
 * Services menu screen: onCreate sets the layout and nav bar, binds the adapter and click listener
 * to the list, then fills in nine labels and notifies the adapter. Option 1 navigates home.
 */
package com.selrovan.android.srvbons;

import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class Srv_Bons extends BaseActivity
{
	/**
	 * One icon per label, in the same order as the labels added in onCreate; the adapter reads
	 * this array by row position.
	 */
	int[] iconIds = {R.drawable.news2, R.drawable.storeinfo, R.drawable.storeinfo, R.drawable.storeinfo, R.drawable.storeinfo,
			R.drawable.callcrm, R.drawable.branch, R.drawable.atm, R.drawable.convenience};
	ArrayList items = new ArrayList();
	SrvBonsAdapter adapter = new SrvBonsAdapter(this);
	
	@Override
	public void onOptionSelected(int optionNo)
	{
		switch (optionNo)
		{
			case 1:
				this.navigateWithBundle("Home", Home.class, null, true);
				break;
		}
	}	
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.srv_bons);                                
        this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "優惠/服務", R.drawable.backtomainpage, "", false, false);                
        this.onMenuAction(2);        
        
        ListView list = (ListView) this.findViewById( R.id.list );                        
        // The adapter keeps this same list object, so the labels added below appear once
        // notifyDataSetChanged runs.
        adapter.setItems(this,items);                
        list.setAdapter(adapter);        
        list.setOnItemClickListener(new SrvBonsItemClickListener(this));
               
        items.add("好康報報");
        items.add("信用卡卡友權益");
        items.add("信用卡特店分類搜尋");
        items.add("信用卡特店關鍵搜尋");
        items.add("信用卡特店鄰近搜尋");        
        items.add("接通金融市場服務");
        items.add("分行據點/客服中心");
        items.add("ATM據點");
        items.add("便利資訊");
        
        // Needed because the labels were added after the adapter was attached to the list.
        adapter.notifyDataSetChanged();
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}	
}
