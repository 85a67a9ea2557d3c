/*
 * Switches the company screen to the twItems list: sets showAll, makes btnCountryTw dark blue and
 * btnCountryFrx light blue, then replaces displayList with the twItems entries and tells the
 * adapter to redraw.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class CompanyTabAllClickListener2 implements View.OnClickListener
{
	final W_Transaction_Fund_Convert_Company company;
	
	CompanyTabAllClickListener2(W_Transaction_Fund_Convert_Company company)
	{
		this.company = company;
	}
	
	public void onClick(View view)
	{
		company.showAll = true;
		company.btnCountryTw.setBackgroundResource(R.drawable.btn_round_blue_bg);
		company.btnCountryFrx.setBackgroundResource(R.drawable.btn_round_lightblue_bg);

		// 重新填入基金公司列表。
		company.displayList.clear();

		for (int i = 0; i < company.twItems.size(); i++)
		{
			company.displayList.add(company.twItems.get(i));
		}

		company.adapter.notifyDataSetChanged();
	}
}
