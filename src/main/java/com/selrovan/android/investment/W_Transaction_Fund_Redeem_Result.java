/*
 * Shows the outcome of a fund redemption from the values in its start bundle, and lets the user
 * log out from there. onCreate copies every bundle field. When MSG_CODE is "0" it fills in the
 * success rows; otherwise it hides them and shows the failure sequence and message. directMode,
 * read from bFEDirectMode, decides which login's customer id and session the logout uses. It also
 * decides which credentials are cleared and which screen opens after the server answers.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;

public class W_Transaction_Fund_Redeem_Result extends BaseActivity {

	/**
	 * Set from the bundle in onCreate; until then false, the regular login.
	 */
	Boolean directMode = false;
	String msgCode;
	String msg;
	String txSeq;
	
	TextView dateView;
	TextView acctIdView;
	TextView applyNoView;
	TextView mfNameView;
	TextView amountView;
	TextView inAcctIdView;
	TextView cancelButton;
	
	LinearLayout returnFeesLayout;
	TextView returnFeesView;
	LinearLayout shortTermRateLayout;
	TextView shortTermRateView;
	
	LinearLayout okLayout;
	LinearLayout failedLayout;	
	TextView failedTxSeqView;
	TextView failedMsgView;
	
	String foundAcctId  = "";
	String applyNo      = "";
	String foundId      = "";
	String oldMfAmt     = "";
	String amount       = "";
	String reminderAmt  = "";
	String inAcctId  = "";
	String cny          = "";
	String ccyId   = "";
	String mfCcyId   = "";
	String shortTermAmt = "";
	String shortTermRate = "";
	String shortTermDay = "";
	String penalty = "";
	String pjCode = "";
	String foundApplyStr = "";
	String rpsDtime = "";
	String mfName = "";
	String returnFeesNtd = "";
	
	// Sends the logout request for the current login mode
	@Override
	protected void sendLogout() {
		// Direct mode takes the direct login's customer id and session; otherwise the regular ones
		// are used.
		String sentCustId;
		String sentSession;
				
		if (!directMode) {
			sentCustId = app.custId;
			sentSession = app.sessionId;
		} else {
			sentCustId = app.directCustId;
			sentSession = app.directSessionId;
		}
		
		// The header carries a fresh timestamp as TXSEQ and leaves MAC, MSG_CODE, MSG and
		// RPS_DTIME empty.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>"
				+ "<req>"
				+ "<h>"
				+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
				+ "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>"
				+ "<d n=\"CUSTID\">" + sentCustId + "</d>"
				+ "<d n=\"SERVICE\">LOGOUT</d>"
				+ "<d n=\"SESSION_ID\">" + sentSession + "</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
				+ "<d n=\"MAC\" />"
				+ "<d n=\"UDID\">" + app.getUdid() + "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>"
				+ "</req>"
				+ "</trx>";

		// The loading view is hidden again by showToast on an empty reply, before navigating on
		// success, or when the task is cleared.
		showLoadingView();
		this.startSoapRequest(xml, RequestCodes.LOGOUT_TAG);
	}	
	
	@Override
	public void onOptionSelected(int index) {
		switch (index) {
		// Only index 3 starts the logout; any other index does nothing.
		case 3:
			sendLogout();
			break;
		}
	}
	
	@Override
	public void clearSoapTask(String tag) {
		// The base class clears the task first; then the loading view is hidden whatever the tag.
		super.clearSoapTask(tag);
		
		// Only the logout request, tagged LOGOUT_TAG, gets this toast when it is cleared.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		
		this.hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String tag) {
		// The base class sees every result first; only logout results are handled here.
		super.onSoapResult(result, tag);
		
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {	
			// A null or empty reply counts as no answer: the toast shows and the loading view
			// hides, but the session is kept and no screen opens.
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
			} else {						
				// Any other reply is taken as a finished logout. Only the current mode's
				// credentials are cleared, so the other login stays.
				if (!directMode) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}

				this.hideLoadingView();
				
				// Regular mode goes back to Investment; direct mode goes to DirectAccountInfo.
				if (!directMode) {
					this.navigateWithBundle("Investment", Investment.class, null, true);
				} else {		
					this.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			}
		}
	}
	
	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		// Every toast sent through this method also hides the loading view.
		this.hideLoadingView();
	}	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);     
        
		// The screen must be started with these extras; without them the next line throws.
		Bundle bFundRedeem = getIntent().getExtras();		
		
		// A missing bFEDirectMode key reads as false, the regular mode.
		directMode = bFundRedeem.getBoolean("bFEDirectMode");
		// Each key is cast to String, so it must hold a String or be absent, which gives null.
		foundAcctId = (String) bFundRedeem.get("FOUND_ACCTID");
		applyNo = (String) bFundRedeem.get("APPLY_NO");
		foundId = (String) bFundRedeem.get("FOUND_ID");
		oldMfAmt = (String) bFundRedeem.get("OLD_MF_AMT");
		amount = (String) bFundRedeem.get("AMOUNT");
		reminderAmt = (String) bFundRedeem.get("REMINDER_AMT");
		inAcctId = (String) bFundRedeem.get("IN_ACCTID");
		cny = (String) bFundRedeem.get("CNY");
		ccyId = (String) bFundRedeem.get("CCYID");
		mfCcyId = (String) bFundRedeem.get("MF_CCYID");
		shortTermAmt = (String) bFundRedeem.get("SHORT_TERM_AMT");
		shortTermRate = (String) bFundRedeem.get("SHORT_TERM_RATE");
		shortTermDay = (String) bFundRedeem.get("SHORT_TERM_DAY");
		penalty = (String) bFundRedeem.get("PENALTY");
		pjCode = (String) bFundRedeem.get("PJCODE");
		foundApplyStr = (String) bFundRedeem.get("FOUND_APPLY_STR");
		rpsDtime = (String) bFundRedeem.get("RPS_DTIME");
		mfName = (String) bFundRedeem.get("MFNAME");
		returnFeesNtd = (String) bFundRedeem.get("RETURN_FEES_NTD");
		msgCode = (String) bFundRedeem.get("MSG_CODE");
		msg = (String) bFundRedeem.get("MSG");
		txSeq = (String) bFundRedeem.get("TXSEQ");
		
		// The layout must be set before the findViewById calls below.
		this.setContentView(R.layout.w_tranction_fund_redeem_result);
		
		this.setupNavBar(R.drawable.logos, "", false, true, "基金贖回結果", R.drawable.btn_logout, "登出", true, true);
		this.onMenuAction(2);
		
		dateView = (TextView)this.findViewById(R.id.txtDate);
		acctIdView = (TextView)this.findViewById(R.id.txtFOUND_ACCTID);
		applyNoView = (TextView)this.findViewById(R.id.txtAPPLY_NO);
		mfNameView = (TextView)this.findViewById(R.id.txtMFNAME);
		amountView = (TextView)this.findViewById(R.id.txtAMOUNT);
		inAcctIdView = (TextView)this.findViewById(R.id.txtIN_ACCTID);
		okLayout = (LinearLayout)this.findViewById(R.id.okLayout);
		failedLayout = (LinearLayout)this.findViewById(R.id.failedLayout);
		failedTxSeqView = (TextView)this.findViewById(R.id.txtFailedTXSEQ);
		failedMsgView = (TextView)this.findViewById(R.id.txtFailedMsg);
		
		returnFeesLayout = (LinearLayout)this.findViewById(R.id.ltRETURN_FEES_NTD_Note);
		returnFeesView = (TextView)this.findViewById(R.id.txtRETURN_FEES_NTD);
		shortTermRateLayout = (LinearLayout)this.findViewById(R.id.ltSHORT_TERM_RATE_Note);
		shortTermRateView = (TextView)this.findViewById(R.id.txtSHORT_TERM_RATE);
		
		cancelButton = (TextView)this.findViewById(R.id.BTNCANCEL);
		
		cancelButton.setOnClickListener(new RedeemResultClickListener(this));
		
		// MSG_CODE must be present because equals is called on it; any code other than "0" shows
		// the failure layout.
		if (msgCode.equals("0")) {  // send redeem request successfully
			dateView.setText(rpsDtime);
	    	acctIdView.setText(foundAcctId);
	    	applyNoView.setText(applyNo);
	    	// Fund id, apply text and fund currency are joined with slashes.
	    	mfNameView.setText(foundId + '/' + foundApplyStr + '/' + mfCcyId);
	    			    	
	   		// Currency and amount are joined without a space: ccyId "NTD" and amount "1,000" show
	   		// as "NTD1,000".
	   		amountView.setText(ccyId + amount);	   	
	    	
	   		inAcctIdView.setText(inAcctId);		   		
	    			    			    	
	    	double ren = 0.0, srn = 0.0, srr = 0.0;
	    	
	    	// A penalty that is missing or not a number leaves ren at 0, so a dash is shown.
	    	try {
	    		ren = Double.parseDouble(penalty);	    		  
    	    } catch (Exception e) {
    	    	// do nothing
    	    }
	    	
	    	// Any non-zero penalty, including a negative one, is shown as written after the
	    	// currency.
	    	if (ren != 0) {
	    		returnFeesView.setText(ccyId + penalty);
	    	} else {    		
	    		returnFeesView.setText("-");	    		
	    	}
	    	
	    	// Both values parse in one try, so if shortTermAmt fails, srr also stays 0 even when
	    	// shortTermRate is valid.
	    	try {
	    		srn = Double.parseDouble(shortTermAmt);
	    		srr = Double.parseDouble(shortTermRate);
			} catch (Exception e) {
				// do nothing
			}
			
	    	// A dash appears only when amount and rate are both 0 and the day is empty or
	    	// "0000/00/00". A day with any other text still shows the rate line.
	    	if ((srn == 0) && (srr == 0) && (shortTermDay.equals("0000/00/00") || shortTermDay.equals(""))) {
	    		shortTermRateView.setText("-");
	    	} else {
	    		// The note uses the raw shortTermRate text, not the parsed number.
	    		shortTermRateView.setText(mfName + "現值" + shortTermRate + "%");
	    	}
			
		} else {
			// On failure the success rows are hidden and TXSEQ and the server's message are shown
			// in their place.
			okLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			failedTxSeqView.setText(txSeq);
			failedMsgView.setText(msg);
		}
    }

    @Override
    protected void onResume() {

        super.onResume();

    }
    
}
