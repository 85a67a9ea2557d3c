/*
 * Shows a fixed menu of four deposit-rate categories in a list, and item clicks go to
 * IntRateItemClickListener; option tag 1 navigates to Fin_Info.
 */
package com.selrovan.android.rate;

import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class Fin_Info_Int extends BaseActivity{
	ArrayList items = new ArrayList();
	FinInfoIntMenuAdapter adapter = new FinInfoIntMenuAdapter(this);
	
	@Override
	public void onOptionSelected(int itemTag) {

		// Only tag 1 has an action; any other tag is ignored.
		switch (itemTag) {
			case 1:
				this.navigateWithBundle("Fin_Info", Fin_Info.class, null, true);
				break;
			default:
				break;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fin_info_int);
		this.setupNavBar(R.drawable.backtomainpage,"利/匯率",true,true,"存款利率",R.drawable.logos,"",false,true);
		this.onMenuAction(2);
		
		ListView list = (ListView) this.findViewById(R.id.list);		
		adapter.setData(this, items);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new IntRateItemClickListener(this));
		
		items.add("臺幣活期存款利率");
		items.add("臺幣定期存款利率");
		items.add("臺幣定期儲蓄存款利率");
		items.add("外幣存款利率");

		// The four labels are added after the adapter was handed the list, so the adapter has to
		// be told to refresh before they appear.
		adapter.notifyDataSetChanged();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
