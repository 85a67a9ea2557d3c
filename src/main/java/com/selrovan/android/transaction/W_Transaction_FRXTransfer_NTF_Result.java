/*
 * Shows the outcome of a currency transfer whose details arrive as intent extras, and offers
 * logout from its nav bar. onCreate copies every extra into a String field and inflates the
 * layout. It fills the success panel when MSG_CODE is "0"; otherwise it hides that panel and shows
 * the failed one with TXSEQ and MSG. Logout is a SOAP round trip: sendLogout builds the request
 * and shows the loading view, and onSoapResult or clearSoapTask hides it again.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;

import java.text.DecimalFormat;

public class W_Transaction_FRXTransfer_NTF_Result extends BaseActivity {
	
	TextView dateView;
	TextView outAccountView;
	TextView inAccountView;
	TextView outAmountView;
	TextView inAmountView;
	TextView rateView;
	TextView legalCodeView;
	TextView memoView;
	TextView balanceView;
	TextView cancelButton;
	LinearLayout okLayout;
	LinearLayout failedLayout;
	TextView failedTxSeqView;
	TextView failedMsgView;
	
	String transactionType, outAccount, inAccount, outCurrencyCode, outCurrencyName;
	String inCurrencyCode, inCurrencyName, transferCurrencyCode, transferCurrencyName;
	String outAmount, inAmount, rate, negotiationNo, availableBalance, legalCode, legalDesc; 
	String memo, rpsDateTime, msgCode, msg, txSeq;
	
	/**
	 * Chooses between the regular custId/sessionId credentials and the direct ones; sendLogout
	 * sends the set it selects and onSoapResult clears that same set.
	 */
	Boolean feDirectMode = false;
	
	@Override
	protected void sendLogout() {
		// Both ids start empty and are replaced from the credential set matching feDirectMode,
		// then inserted into the XML text unchanged.
		String customerId = "";
		String sessionId = "";
		if ( !feDirectMode ) {
			customerId = app.custId;
			sessionId = app.sessionId;
		} else {
			customerId = app.directCustId;
			sessionId = app.directSessionId;
		}
		
		String logoutRequestMsg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				  "<req>" +
				    "<h>" +
				    	"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
				    	"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
					    "<d n=\"CUSTID\">" + customerId + "</d>" +
					    "<d n=\"SERVICE\">LOGOUT</d>" +
					    "<d n=\"SESSION_ID\">" + sessionId + "</d>" +
					    "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
					    "<d n=\"MAC\" />" +
					    "<d n=\"UDID\">" +  app.getUdid() + "</d>" +
					    "<d n=\"MSG_CODE\"/>" +
					    "<d n=\"MSG\"/>" +
					    "<d n=\"RPS_DTIME\"/>" +
				    "</h>" +
				  "</req>" +
				"</trx>";
		
		// The loading view goes up before the request starts; onSoapResult, clearSoapTask or
		// showToast takes it down.
		showLoadingView();
		startSoapRequest(logoutRequestMsg, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int taskId) {
		switch( taskId ) {
			case 3:
				sendLogout();
				break;
		}
	}
	
	@Override	public void clearSoapTask(String tag) 
	{
		// After the superclass handling, a cleared logout request gets a long toast, and the
		// loading view is hidden whatever the tag.
		super.clearSoapTask(tag);
		
		if (tag.equals(RequestCodes.LOGOUT_TAG)) 
		{
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} 
		else if (tag.equals("")) 
		{
			
		}
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String tag) 
	{
		super.onSoapResult(result, tag);
		
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			// A null or empty reply counts as no response: credentials are kept and only a toast
			// is shown.
			if (result != null && !result.equals("")) {
				hideLoadingView();
				
				// Credentials are dropped before navigating, so the next screen starts with no
				// session for the mode that logged out.
				if ( !feDirectMode ) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					// Direct Mode
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}
				
				// Regular mode returns to K_Transaction and direct mode to DirectAccountInfo, both
				// without a bundle.
				if ( !feDirectMode ) {
					navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
				
			} else {
				showToast("伺服器無回應！");
			}
		}
		
	}
	
	@Override
	public void showToast(String msg) 
	{
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
		
		// Every toast also hides the loading view, so each path that calls showToast ends the
		// loading state.
		hideLoadingView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Get Data
		Bundle bundle = this.getIntent().getExtras();
		// All other extras are read as Strings; MSG_CODE decides below which panel is filled, and
		// AVBAL is reformatted only on the success path.
		feDirectMode = bundle.getBoolean("bFEDirectMode");
		transactionType = (String) bundle.get("TRNS_TYPE");
		outAccount = (String) bundle.get("OUT_ACCT");
		inAccount = (String) bundle.get("IN_ACCT");
		outCurrencyCode = (String) bundle.get("OUT_CCYCD");
		outCurrencyName = (String) bundle.get("OUT_CCYNAME");
		inCurrencyCode = (String) bundle.get("IN_CCYCD");
		inCurrencyName = (String) bundle.get("IN_CCYNAME");
		transferCurrencyCode = (String) bundle.get("TRF_CCYCD");
		transferCurrencyName = (String) bundle.get("TRF_CCYNAME");
		outAmount = (String) bundle.get("OUT_AMT");
		inAmount = (String) bundle.get("IN_AMT");
		rate = (String) bundle.get("RATE");
		negotiationNo = (String) bundle.get("NEGO_NO");
		availableBalance = (String) bundle.get("AVBAL");
		legalCode = (String) bundle.get("LEGL_CODE");
		legalDesc = (String) bundle.get("LEGL_DESC");
		memo = (String) bundle.get("MEMO");
		rpsDateTime = (String) bundle.get("RPS_DTIME");
		msgCode = (String) bundle.get("MSG_CODE");
		msg = (String) bundle.get("MSG");
		txSeq = (String) bundle.get("TXSEQ");
		
		setContentView(R.layout.w_tranction_frxtransfer_ntf_result);
		
		setupNavBar(R.drawable.logos, "", false, true,
				"臺幣轉外幣結果", R.drawable.btn_logout, "登出", true, true);
		
		onMenuAction(2);
		
		dateView = (TextView) findViewById(R.id.txtDate);
		outAccountView = (TextView) findViewById(R.id.txtOUT_ACCT);
		inAccountView = (TextView) findViewById(R.id.txtIN_ACCT);
		outAmountView = (TextView) findViewById(R.id.txtOUT_AMT);
		inAmountView = (TextView) findViewById(R.id.txtIN_AMT);
		rateView = (TextView) findViewById(R.id.txtRATE);
		legalCodeView = (TextView)findViewById(R.id.txtLEGL_CODE);
		memoView =  (TextView)findViewById(R.id.txtMEMO);
		balanceView = (TextView)findViewById(R.id.txtAVBAL);
		okLayout = (LinearLayout)findViewById(R.id.okLayout);
		failedLayout = (LinearLayout)findViewById(R.id.failedLayout);
		failedTxSeqView = (TextView) findViewById(R.id.txtFailedTXSEQ);
		failedMsgView = (TextView) findViewById(R.id.txtFailedMsg);
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ResultDetailClickListener(this));
		
		// Fill Data
		if ( msgCode.equals("0") ) {
			
			dateView.setText(rpsDateTime);
			outAccountView.setText(outAccount);
			inAccountView.setText(inAccount);
			
			outAmountView.setText(outCurrencyName + "(" + outCurrencyCode + ") " + outAmount);
			inAmountView.setText(inCurrencyName + "(" + inCurrencyCode + ") " + inAmount);
			legalCodeView.setText(legalDesc);
			rateView.setText(rate);
			memoView.setText(memo);
			// The sign is stripped so the parser sees a bare number, and a minus is re-added
			// afterwards. Example: "-1,234.5" loses "-" and commas to "1234.5", formats as
			// "1,234.50", then becomes "-1,234.50".
			availableBalance = availableBalance.replace("+", "");
	    	
	    	if(availableBalance.startsWith("-")){						// 判斷負數
	    		availableBalance = availableBalance.replace("-", "");
	    		availableBalance = availableBalance.replace(",", "");
		        Double doubleAvl = 0.0;
		        
		        try {
		        	doubleAvl = Double.parseDouble(availableBalance);
		        	// The "#,###.00" pattern always writes two decimals but may write no integer
		        	// digit, so 0.5 formats as ".50" and the check below turns it into "0.50".
		        	availableBalance = new DecimalFormat("#,###.00").format(doubleAvl);
		        	
		        	// 沒有整數時自動補上0
		        	if(availableBalance.indexOf(".") == 0){
		        		availableBalance = "0" + availableBalance;
		        	}
					
				} catch (Exception e) {
				}
			    
				// If parsing fails, the text stays comma-stripped and unformatted, and the minus
				// is still prepended.
				availableBalance = "-" + availableBalance;
	    	}else{
	    		// Non-negative balances take the same comma strip, format and zero-padding steps
	    		// without a sign, e.g. "+2,000" becomes "2000" then "2,000.00".
	    		availableBalance = availableBalance.replace(",", "");
	    		Double doubleAvl = 0.0;
	    		
				try {
					doubleAvl = Double.parseDouble(availableBalance);
					availableBalance = new DecimalFormat("#,###.00").format(doubleAvl);
					
					// 沒有整數時自動補上0
		        	if(availableBalance.indexOf(".") == 0){
		        		availableBalance = "0" + availableBalance;
		        	}
					
				} catch (Exception e) {
				}
			    
	    	}
	    	
			// The balance is labelled with the outgoing currency.
			balanceView.setText(outCurrencyName + "(" + outCurrencyCode + ") " + availableBalance);
			
			
		} else {
			// Any other code swaps to the failed panel, showing only the transaction sequence and
			// server message.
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
