/*
 * Opens a tapped ad from News_Zone in News_Zone_Web. The clicked position indexes zone.adItems,
 * and the matching item is packed into TransactionData and handed to navigateWithParcelable, which
 * gets a target name and activity class.
 */
package com.selrovan.android.news;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.dataitem.ADDataItem;
import com.selrovan.android.library.TransactionData;
import vc.android.log.Logger;

class ZoneItemClickListener implements AdapterView.OnItemClickListener {
	final News_Zone zone;

	ZoneItemClickListener(News_Zone zone) {
		this.zone = zone;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// These debug lines share one tag, so a click's trace can be filtered as a group.
		Logger.logDebug("News_Zone adCoverFlowItemClickListener", "parent : " + parent);
		Logger.logDebug("News_Zone adCoverFlowItemClickListener", "view : " + view);
		Logger.logDebug("News_Zone adCoverFlowItemClickListener", "position : " + position);
		Logger.logDebug("News_Zone adCoverFlowItemClickListener", "parent : " + parent);
		
		// Taps are ignored while adItems is null or holds null at the tapped position.
		if (zone.adItems != null && zone.adItems.get(position) != null) {
			ADDataItem item = (ADDataItem) zone.adItems.get(position);
			
			// The ad goes to News_Zone_Web in TransactionData: a fixed label as accountName, the
			// title as account, and the item itself.
			TransactionData transactionData = new TransactionData();
			transactionData.accountName = "最新活動";
			transactionData.account = item.sDM_TITLE;
			transactionData.adItem = item;
			
			Logger.logDebug("News_Zone adCoverFlowItemClickListener", "item.sDM_TITLE : " + item.sDM_TITLE);
			Logger.logDebug("News_Zone adCoverFlowItemClickListener", "item.sIMG : " + item.sDM_MAIN_URL);
			Logger.logDebug("News_Zone adCoverFlowItemClickListener", "item.sURL : " + item.sDM_CONTENT_URL);
			
			// The name and class both refer to News_Zone_Web, and the ad travels as the
			// parcelable.
			zone.navigateWithParcelable("News_Zone_Web", News_Zone_Web.class,
					transactionData, false);
		}
	}
}
