/*
 * Entry screen for the investment section: it lists three fixed entries, switches its nav bar
 * between a plain and a logout variant depending on session state, and handles logout. Logout
 * starts in sendLogout and ends in onSoapResult, which clears the session on any non-empty reply
 * and reopens this screen, so onResume then shows the logged-out nav bar.
 */
package com.selrovan.android.investment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.home.Home;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import java.util.ArrayList;

public class Investment extends BaseActivity {
	
	/**
	 * Also used as the second list entry.
	 */
	String promoTitle = "財富管理優惠活動";
	Bundle bundle;
	int[] icons = {R.drawable.money, R.drawable.news2, R.drawable.callcrm};
	

    ArrayList items = new ArrayList();
	InvestmentListAdapter adapter = new InvestmentListAdapter(this);
    
    
    /**
     * Option 3 calls this to send a LOGOUT request with the current session fields. TXSEQ comes
     * from getTimestamp. The reply arrives in onSoapResult under LOGOUT_TAG.
     */
    @Override
    protected void sendLogout() {
    	// Logout
    	String soapString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        					"<trx><req><h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + 
        					"</d><d n=\"CUSTID\">" + app.custId + 
        					"</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + app.sessionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + 
        					"</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + 
        					"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

		showLoadingView();
		startSoapRequest(soapString, RequestCodes.LOGOUT_TAG);
    }
    
    
	@Override
	public void onOptionSelected(int optionId) {
		switch (optionId) {
    	// Option 1 returns to Home and option 3 starts logout; other ids do nothing.
    	case 1: 
    		navigateWithBundle("Home", Home.class, null, true);
    		break;
    	case 3:
    		sendLogout();
    		break;
    	}
		
	}
	
	
	@Override
    public void onSoapResult(String soapResult, String soapTag) {
		if (soapTag.equals(RequestCodes.LOGOUT_TAG)) {        	
            // An empty or missing reply leaves the session untouched; the loading view is hidden
            // and a message is shown.
            if (soapResult == null || soapResult.equals("")) {
                hideLoadingView();
                showToast("伺服器無回應！");
            } else {
            	// Any non-empty reply counts as success; its content is not parsed.
            	app.custId = null;
            	app.password = null;
            	app.sessionId = null;
            	app.isLoggedIn = false;
            	
                hideLoadingView();
        		// Reopening this screen makes onResume pick the nav bar without the logout button,
        		// since sessionId is now null.
        		navigateWithBundle("Investment", Investment.class, null, true);
            }
        }
    }

	
	@Override    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = this.getIntent();
    	this.bundle = intent.getExtras();

    	setContentView(R.layout.srv_bons);
    	// This nav bar has no logout button; onResume replaces it with the one that matches the
    	// session state.
    	setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "理財投資", R.drawable.backtomainpage, "", false, false);
    	onMenuAction(2);
    	
    	forwardToApp(5, 1004);
    	
		ListView listView = (ListView)findViewById(R.id.list);
		// The list is bound while still empty; the three entries are added below and appear once
		// notifyDataSetChanged runs.
		adapter.setItems(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InvestmentItemClickListener(this));
		
		items.add("基金投資");
		items.add(this.promoTitle);
		items.add("接通金融市場服務");
		
		adapter.notifyDataSetChanged();
    }

	
	@Override
    protected void onResume() {
		// The logout button needs both a session id and the logged-in flag; if either is missing,
		// the plain nav bar is used.
		if (app.sessionId != null && app.isLoggedIn) {
			setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "理財投資", R.drawable.btn_logout, "登出", true, true);
		} else {
			setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "理財投資", R.drawable.backtomainpage, "", false, false);
		}   	
		
		onMenuAction(2);
    	
    	forwardToApp(5, 1004);
    	
        super.onResume();
    }
    
 }
