/*
 * Switches the company screen to the frxItems list: clears showAll, makes btnCountryFrx dark blue
 * and btnCountryTw light blue, then replaces displayList with the frxItems entries and tells the
 * adapter to redraw.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class CompanyTabOtherClickListener2 implements View.OnClickListener
{
	final W_Transaction_Fund_Convert_Company company;
	
	CompanyTabOtherClickListener2(W_Transaction_Fund_Convert_Company company)
	{
		this.company = company;
	}
	
	public void onClick(View view)
	{
		company.showAll = false;
		company.btnCountryTw.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		company.btnCountryFrx.setBackgroundResource(R.drawable.btn_round_blue_bg);

		// 重新填入基金公司列表。
		company.displayList.clear();

		for (int i = 0; i < company.frxItems.size(); i++)
		{
			company.displayList.add(company.frxItems.get(i));
		}

		company.adapter.notifyDataSetChanged();
	}
}
