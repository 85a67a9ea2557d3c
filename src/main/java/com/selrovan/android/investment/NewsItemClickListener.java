/*
 * Opens Srv_Bons_News_Detl for the tapped message of Srv_Bons_News, passing its subject, content,
 * start and end dates and memo in a bundle.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 好康報報等訊息的清單點擊事件
 *
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	
	Srv_Bons_News owner;
	
	//建構子
	NewsItemClickListener(Srv_Bons_News owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows take up list positions, so the owner's headerCount is subtracted before
		// items is read.
		int selectedIndex = position - this.owner.headerCount;
		Bundle bundle = new Bundle();
		// NewsType is "N" only when the owner's appName is "好康報報"; any other name sends "B".
		if(this.owner.appName.equals("好康報報")) {
			bundle.putString("NewsType", "N");
		} else {
			bundle.putString("NewsType", "B");
		}
		bundle.putString("SUBJECT", ((NewsItem) this.owner.items.get(selectedIndex)).subject);
		bundle.putString("CONTENT", ((NewsItem) this.owner.items.get(selectedIndex)).content);
		bundle.putString("START_DATE", ((NewsItem) this.owner.items.get(selectedIndex)).startDate);
		bundle.putString("END_DATE", ((NewsItem) this.owner.items.get(selectedIndex)).endDate);
		bundle.putString("MEMO", ((NewsItem) this.owner.items.get(selectedIndex)).memo);
		this.owner.navigateWithBundle("Srv_Bons_News_Detl", 
				Srv_Bons_News_Detl.class, bundle, false);
	}
}
