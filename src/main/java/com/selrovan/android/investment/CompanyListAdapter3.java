/*
 * Draws the fund-company rows for W_Transaction_Fund_Fixed_Company on top of SimpleListAdapter,
 * which holds the item list. Each non-header row reuses the CompanyViewHolder stored in the row
 * view's tag, or creates one, and writes the company's "id/name" into its text view.
 */
package com.selrovan.android.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.library.SimpleListAdapter;

import java.util.ArrayList;

/**
 * 基金公司的清單適配器
 *
 */
public class CompanyListAdapter3 extends SimpleListAdapter {
	
	W_Transaction_Fund_Fixed_Company owner;
	
	//建構子
	public CompanyListAdapter3(W_Transaction_Fund_Fixed_Company owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public View getItemView(int cardID, View convertView, ViewGroup parentView) {

		View listItem = convertView;
		CompanyViewHolder listHolder = null;
		
		//先取得清單項目
		CompanyItem dataItem = (CompanyItem) super.items.get(cardID);
		
		//依照項目類型來處理並顯示不同的項目
		if(!dataItem.IsListHeader()) {
			//取得畫面上對應的項目
			listHolder = (CompanyViewHolder)listItem.getTag();
			//如果沒有快取的話，建立新的項目
			if(listHolder == null) {
				// The holder is saved in the row view's tag, so later calls for the same view skip
				// the findViewById lookup.
				listHolder = new CompanyViewHolder(this, (TextView)listItem.findViewById(R.id.txtFOUND_CP_NAME));
				//就可以用來下次取用
				listItem.setTag(listHolder);
			}
		}
		
		//非標題項目才顯示內容
		if(!dataItem.IsListHeader()) {
			// Only the row at index 0 gets the background with rounded top corners.
			if(cardID == 0) {
				listItem.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_top_sel_bg);
			}
			//設定基金公司代號/名稱
			if(dataItem.cpId != null && dataItem.cpName != null) {
				// Text is set only when both id and name are non-null; for example, id "A1" and
				// name "Fund Co" show "A1/Fund Co".
				String CompanyName = dataItem.cpId + "/" + dataItem.cpName;
				if(CompanyName != null)
					listHolder.nameView.setText(CompanyName);
			}
		}
		
		return listItem;
	}

	@Override
	public void setup(Context pContext, ListView pLstv, 
			ArrayList pItems, View pFootView, View pFootView2, boolean pAutoScroll) {
		super.setup(pContext, pLstv, pItems, pFootView, pFootView2, pAutoScroll);
	}
}
