/*
 * Activity showing a multi-level menu of group offers that a SOAP service returns as a flat list.
 * onResume requests the data while the maps are empty. onSoapResult passes the XML to
 * parseResponse, which builds levelMap (level number as a string mapped to that level's items) and
 * childMap (parent id mapped to its children) and then shows the top level. Taps go through
 * BonsItemClickListener, which opens Cop_Bons_Web or moves down a level, and the back option moves
 * up again using findParentId and getFunName. level, currentFunId, parentTitle and itemName are
 * shared with the listener and must match the list on screen.
 */
package com.selrovan.android.copbon;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.CopBonsDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class Cop_Bons extends BaseActivity {
	Context context;

	ListView listView;
	String parentTitle;
	String itemName;
	String currentFunId;
	int level;
	
	ArrayList dataList;
	ArrayList allItems;
	ArrayList currentItems;

	/**
	 * Keys are levels as strings, such as "1" and "2"; level 1 holds the items with no sUPFUNID.
	 */
	public HashMap levelMap;
	/**
	 * Maps an item's sFUNID to its children in response order; the top items are under the
	 * emptyText key.
	 */
	public HashMap childMap;
	/**
	 * Holds the items not yet placed under a parent; each buildLevels pass removes the ones it
	 * places.
	 */
	ArrayList remainingItems;
	CopBonsAdapter adapter;

	final int rootLevel = 1;
	final int defaultLevel = 2;
	final String emptyText = "";
    final String defaultTitle = "集團優惠";
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.srv_bons);
		findListView();
        initTitle("首頁", defaultTitle);
		level = rootLevel;

		levelMap = new HashMap();
		levelMap.clear();
		childMap = new HashMap();
		childMap.clear();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Data is requested only while either map is empty, so resuming with a built menu keeps
		// the current level.
		if (levelMap == null || levelMap.size() <= 0 || childMap == null || childMap.size() <= 0) {
	        requestData();				
		}
	}
	
	@Override
	public void onOptionSelected(int id){
		switch(id){
		case 1:
			// Leftbtn
			Logger.logDebug("Cop_Bons OnfuncLibNavClicked", "iCurrLevel : " + level);
			// Back from the top level clears the maps and goes Home; from any deeper level it
			// moves up one level.
			if (level == rootLevel) {
				goBackHome();
			} else {
				level--;
				int prevLevel=level;
				if (prevLevel == rootLevel) {
					currentFunId = emptyText;
					initHomeTitle();
					showLevel(rootLevel, currentFunId);
				} else {
					// Example: at level 3, the list shows the children of B, and B is a child of
					// top item A. Back makes prevLevel 2. B's parent A is found in levelMap["2"],
					// and A's own parent id in levelMap["1"]. itemName is A's name from level 1.
					// No "0" key exists, so parentTitle is empty and becomes defaultTitle, and
					// level 2 shows A's children again.
					String parentFunId = findParentId(prevLevel, currentFunId);
					String grandParentFunId = findParentId(prevLevel - 1, parentFunId);
					itemName = getFunName(prevLevel - 1, parentFunId);
					parentTitle = getFunName(prevLevel - 2, grandParentFunId);
					if(parentTitle.equals(emptyText)){
						parentTitle = defaultTitle;
					} 
					currentFunId = parentFunId;
					showLevel(prevLevel, currentFunId);
					
					initTitle(parentTitle, itemName);
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		if (tag.equals("Tag")){
			RequestCodes.showMessage(context, "Fin_Info_Feint XML Canceled");
		} else if(tag.equals(emptyText)){
		} else {
		}
		// The loading view is hidden whichever tag was cancelled.
		hideLoadingView();
	}


	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);

        initTitle("首頁", defaultTitle);

		// A missing or empty result shows the query-failed message and leaves for Home.
		if(result == null || result.equals(emptyText)){
			RequestCodes.showMessage(context, getString(R.string.QuaryFailed));
			hideLoadingView();
			goBackHome();
		} else if(result != null && tag.equals("QueryCopBons")){
			// parse xml
			parseResponse(result);
		}
	}

	//find ListView element
	private void findListView(){
		listView = (ListView) findViewById(R.id.list);
	}

	void initTitle(String tmpParent, String tmpItemName){
		setupNavBar(R.drawable.backtomainpage, tmpParent, true, true, tmpItemName, R.drawable.logos, emptyText, false, true);
		forwardToApp(2, 1009);
	}

	private void initHomeTitle(){
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, defaultTitle, R.drawable.logos, emptyText, false, true);
		forwardToApp(2, 1009);
	}

	private void parseResponse(String xmlResult){
		ArrayList allFunIds = new ArrayList();
		ArrayList firstGenChild = new ArrayList();

		RspData rspData = RequestCodes.parseResponse(xmlResult, new CopBonsDataItem());
		RspHeader currentRspHeader = rspData.getRspHeader();
		dataList = rspData.getDataList();
		allItems = new ArrayList();
		// An empty or missing data list shows the header's message and returns to Home.
		if (dataList != null && dataList.size() > 0) {
			remainingItems = (ArrayList)dataList.clone();
			// The loop runs backward so that remove(i) does not shift items still to be visited;
			// the reverses below restore response order.
			for (int i=remainingItems.size()-1; i>=0; i--) {
				CopBonsDataItem tmp = (CopBonsDataItem) remainingItems.get(i);
				if (tmp.sUPFUNID == null || tmp.sUPFUNID.length() <= 0) {
					allFunIds.add(tmp);
					firstGenChild.add(tmp);
					remainingItems.remove(i);
				} 
			}
			Collections.reverse(allFunIds);
			Collections.reverse(firstGenChild);
			// Top items are stored both as level 1 and as the children of the emptyText key, which
			// is what showLevel(rootLevel, emptyText) reads.
			levelMap.put(""+rootLevel, allFunIds);
			childMap.put(emptyText, firstGenChild);

			buildLevels(defaultLevel);

			currentFunId = emptyText;

			showLevel(rootLevel, currentFunId);
			hideLoadingView();
		
		} else {
			RequestCodes.showMessage(context, currentRspHeader.sMSG);
			hideLoadingView();
			navigateWithBundle("Home", Home.class, null, true);
		}
	}	
	
	// moves the remaining items under their parents of the previous level, one level per call
	private void buildLevels(int iLevel) {
		ArrayList tmpLevelArray = new ArrayList();
		ArrayList parentItems = new ArrayList();

		String key = "" + (iLevel-1);
		parentItems = (ArrayList) levelMap.get(key);

		// Recursion stops when the previous level has no items or nothing remains. Items whose
		// parent never appears stay in remainingItems and are never shown.
		if (parentItems != null && parentItems.size()>0 && remainingItems.size() > 0) {
			for (int i=0; i<parentItems.size(); i++) { // 每一層的內容
				CopBonsDataItem funItem = (CopBonsDataItem) parentItems.get(i);
				ArrayList parentID = new ArrayList();
				for (int j=remainingItems.size()-1; j>=0; j--) { // 該層內容的各項子項目
					CopBonsDataItem tmpFunItem = (CopBonsDataItem) remainingItems.get(j);
					if (tmpFunItem.sUPFUNID != null && tmpFunItem.sUPFUNID.equals(funItem.sFUNID)) {
						tmpLevelArray.add(tmpFunItem);
						parentID.add(tmpFunItem);
						remainingItems.remove(j);
					}
				}
				// Parents without children get no childMap entry, so the listener treats them as
				// leaves unless they have a URL.
				if (parentID.size() > 0) {
					Collections.reverse(parentID);
					childMap.put(funItem.sFUNID, parentID);
				}
			}
			// Children are gathered backward per parent and the whole level is then reversed, so
			// the level list is grouped by parent with later parents first. For example, parents
			// P1 and P2 with children a, b and c, d give [b, a, d, c], reversed to [c, d, a, b].
			if (tmpLevelArray.size() > 0) {
				Collections.reverse(tmpLevelArray);
				levelMap.put("" + iLevel, tmpLevelArray);
			}

			buildLevels (iLevel + 1);
		} else {
			return;
		}
	}
	
	/**
	 * Each call makes a new adapter and listener. The listener keeps iCurrLevel so that a tap
	 * finds its parent one level up, and it indexes currentItems, which is the childMap entry for
	 * currentFunId.
	 */
	void showLevel(int iCurrLevel, String currentFunId) {
		level = iCurrLevel;
		this.currentFunId = currentFunId;

		adapter = new CopBonsAdapter(this);
		currentItems = (ArrayList) childMap.get(currentFunId);

		adapter.bind(context, iCurrLevel, currentItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BonsItemClickListener(this, iCurrLevel));
		adapter.notifyDataSetChanged();
	}

	//find ParentId
	private String findParentId(int level, String funId){
		// Returns the sUPFUNID of the item with funId at the given level, or an empty string when
		// no item matches.
		String parentId = "";
		ArrayList tmpChildList = (ArrayList) levelMap.get(""+level);
		for (Iterator tmpfunIdit = tmpChildList.iterator(); tmpfunIdit.hasNext(); ) {
			CopBonsDataItem tmpParent = (CopBonsDataItem) tmpfunIdit.next();
			if (tmpParent.sFUNID.equals(funId)) {
				parentId=tmpParent.sUPFUNID+"";
				break;
			}
		}
		return parentId;
	}


	final String getFunName(int level, String funId){
		// A level with no key, such as 0, or a funId with no match gives an empty string, which
		// onOptionSelected replaces with defaultTitle.
		ArrayList tmpArray = (ArrayList) levelMap.get(""+level);
		if(tmpArray != null && tmpArray.size() > 0){
			for (int i=0; i < tmpArray.size(); i++) {
				CopBonsDataItem tmpItem = (CopBonsDataItem) tmpArray.get(i);
				if (tmpItem.sFUNID.equals(funId)) {
					return "" + tmpItem.sFUNNAME;
				}
			}
		}
		return "";
	}

	private void requestData(){
		String appVer = app.getAppVersion();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	    // TXSEQ is the current local time as fourteen digits in the yyyyMMddHHmmss pattern.
	    String txSeq = format.format(Calendar.getInstance().getTime());
		String udid = app.getUdid();

		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<trx><req><h>"
			+ "<d n=\"APPVERSION\">" + appVer + "</d>"
			+ "<d n=\"TXSEQ\">" + txSeq +"</d>"
			+ "<d n=\"CUSTID\" />"
			+ "<d n=\"SERVICE\">MB.FEGROUP_Q</d>"
			+ "<d n=\"SESSION_ID\"/>"
			+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() +"</d>"
			+ "<d n=\"MAC\"/>"
			+ "<d n=\"UDID\">" + udid +"</d>"
			+ "<d n=\"MSG_CODE\"/>"
			+ "<d n=\"MSG\"/>"
			+ "<d n=\"RPS_DTIME\"/>"
			+ "</h>" + "<b></b>"					
			+ "</req></trx>";
		// This loading view is hidden again by parseResponse, by the failure path of onSoapResult
		// or by clearSoapTask.
		showLoadingView();
		// This tag must match the one onSoapResult checks before parsing.
		startSoapRequest(xmlString, "QueryCopBons");
	}

	private void goBackHome(){
		Logger.logDebug("Cop_Bons", "gobackHome()");

		// Both maps are cleared only when both are non-empty; an empty map already makes onResume
		// request the data again.
		if (levelMap != null && levelMap.size() > 0
				&& childMap != null && childMap.size() > 0) {
			levelMap.clear();
			childMap.clear();
		}

		navigateWithBundle("Home", Home.class, null, true);
	}
}
