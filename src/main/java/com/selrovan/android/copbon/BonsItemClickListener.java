/*
 * Handles a tap on a row of the Cop_Bons list. It first sets the owner's parentTitle from the
 * tapped item's parent. If the item has a URL, it opens Cop_Bons_Web with a TransactionData
 * carrying the item, its name and that title. Otherwise, when childMap lists children for the
 * item, it moves one level down and redraws the list and nav bar. It reads and writes the owner's
 * shared navigation fields directly.
 */
package com.selrovan.android.copbon;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.dataitem.CopBonsDataItem;
import com.selrovan.android.library.TransactionData;
import vc.android.log.Logger;

import java.util.ArrayList;

class BonsItemClickListener implements AdapterView.OnItemClickListener{
	final Cop_Bons owner;
	private final int level;
	
	BonsItemClickListener(Cop_Bons owner, int level){
		this.owner=owner;
		this.level=level;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if(((CopBonsDataItem) owner.currentItems.get(position)).sUPFUNID != null && ((CopBonsDataItem) owner.currentItems.get(position)).sUPFUNID.length() > 0){
			// The parent sits one level above the list this listener was attached to; for example,
			// a row shown at level 2 finds its parent's name among levelMap["1"].
			owner.parentTitle = owner.getFunName(level - 1, ((CopBonsDataItem) owner.currentItems.get(position)).sUPFUNID);
		} else{
			owner.parentTitle = owner.defaultTitle;
		}
		if(((CopBonsDataItem) owner.currentItems.get(position)).sFUNURL != null && ((CopBonsDataItem) owner.currentItems.get(position)).sFUNURL.length() > 0){
			TransactionData td = new TransactionData();
			td.copBonsItem = (CopBonsDataItem) owner.currentItems.get(position);
			td.account = ((CopBonsDataItem) owner.currentItems.get(position)).sFUNNAME;
			td.accountName = owner.parentTitle;
			
			owner.navigateWithParcelable("Cop_Bons_Web", Cop_Bons_Web.class, td , false);
		}else{
			ArrayList tmp = (ArrayList) owner.childMap.get(((CopBonsDataItem) owner.currentItems.get(position)).sFUNID);
			// An item with neither a URL nor children does nothing when tapped.
			if (tmp != null && tmp.size()>0) {
				Logger.logDebug("initListView onItemClick tmp.size() : ", tmp.size()+"");
				owner.itemName = ((CopBonsDataItem) owner.currentItems.get(position)).sFUNNAME;
				owner.currentFunId = ((CopBonsDataItem) owner.currentItems.get(position)).sFUNID;
				
				// showLevel must run before initTitle so that the new list and the owner's level
				// and currentFunId are in place when the titles change.
				owner.level++;
				owner.showLevel(owner.level, owner.currentFunId);
				owner.initTitle(owner.parentTitle, owner.itemName);
			}
		}
		
	}
}
