/*
 * Renders a transaction result passed in as Intent extras. onCreate reads the extras into fields,
 * inflates the shared result layout, and picks the success rows or the failure block from
 * MSG_CODE. Menu action 3 posts a LOGOUT XML request under LOGOUT_TAG. A non-empty reply in
 * onSoapResult wipes the app's custId, password and sessionId and navigates to K_Transaction,
 * while clearSoapTask and showToast take down the loading view.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

public class W_Transaction_Query_MyCT_Result  extends BaseActivity {
	/**
	 * onCreate replaces each "" default with extras.get, and a key absent from the extras yields
	 * null there, not an empty string.
	 */
	String acctId = "";
	String ctNo = "";
	String ctBalance = "";
	String productCode = "";
	String interestRate = "";
	String ciDate = "";
    String endDate = "";
	String rtxDay = "";
	String irtId = "";
	String ciAmount = "";
	String taxAmount = "";
	String totalAmount = "";
	String trfAcctId = "";
	String ccyCode = "";
	String transId = "";
	String rpsDtime = "";
	/**
	 * Unlike the fields above, msgCode starts null, and onCreate calls msgCode.equals, so the
	 * caller must supply MSG_CODE.
	 */
	String msgCode;
	String msg;
	String txSeq;	
	String hiFee = "";
	/**
	 * Read with getBoolean, which gives false when bFEDirectMode is absent.
	 */
	Boolean feDirectMode = false;
	
    //頁面ui
    TextView dateText;
    TextView transIdText;
    TextView acctIdText;
    TextView ctNoText;
    TextView balanceText;
    TextView productCodeText;
    TextView interestRateText;
    TextView ciDateText;
    TextView endDateText;
    TextView rtxDayText;
    TextView ciAmountText;
    TextView taxAmountText;
    TextView totalAmountText;
    TextView trfAcctIdText;
    TextView cancelButton;
    TextView hiFeeText;
    
    LinearLayout okLayout;
    LinearLayout failedLayout;
    TextView failedTxSeqText;
    TextView failedMsgText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The extras bundle is used without a null check, so this screen must be opened with
        // extras.
        Bundle extras = getIntent().getExtras(); 
        feDirectMode = extras.getBoolean("bFEDirectMode");
        ccyCode = (String)extras.get("CCYCD");
        acctId = (String)extras.get("ACCTID");
        ctNo = (String)extras.get("CTNO");
        trfAcctId = (String)extras.get("TRFACCTID");
        endDate = (String)extras.get("CTEDATE");
        ctBalance = (String)extras.get("CTBALX");
        interestRate = (String)extras.get("CTOIRTX");
        ciDate = (String)extras.get("CTCIDATE");
        productCode = (String)extras.get("CTPRDCD");
        rtxDay = (String)extras.get("RTXDAY");
        irtId = (String)extras.get("CTIRTID");
        ciAmount = (String)extras.get("CTCIAMTX");
        taxAmount = (String)extras.get("TAXAMTX");
        hiFee = (String)extras.get("HIFeeAMTX"); 
        totalAmount = (String)extras.get("CTTOTAMTX");
        transId = (String)extras.get("TRANSID");
        rpsDtime = (String)extras.get("RPS_DTIME");
        msgCode = (String)extras.get("MSG_CODE");
        msg = (String)extras.get("MSG");
        txSeq = (String)extras.get("TXSEQ");        
        
        // findViewById below depends on this layout being set first.
        setContentView(R.layout.w_transaction_query_myct_result);
		setupNavBar(R.drawable.logos,"",false,false,
						"定存解約交易結果",R.drawable.btn_logout,"登出",true,true); 
        onMenuAction(2); 
        
        //取得ui物件
        dateText = (TextView)findViewById(R.id.txtDate); 
        transIdText = (TextView)findViewById(R.id.txtTRANSID);
        acctIdText = (TextView)findViewById(R.id.txtACCTID);
        ctNoText = (TextView)findViewById(R.id.txtCTNO);
        balanceText = (TextView)findViewById(R.id.txtCTBALX);
        productCodeText = (TextView)findViewById(R.id.txtCTPRDCD);
        interestRateText = (TextView)findViewById(R.id.txtCTOIRTX);
        ciDateText = (TextView)findViewById(R.id.txtCTCIDATE);
        endDateText = (TextView)findViewById(R.id.txtCTEDATE);
        rtxDayText = (TextView)findViewById(R.id.txtRTXDAY);
        ciAmountText = (TextView)findViewById(R.id.txtCTCIAMTX);
        taxAmountText = (TextView)findViewById(R.id.txtTAXAMTX);
        hiFeeText = (TextView)findViewById(R.id.txtHIFeeAMTX);
        totalAmountText = (TextView)findViewById(R.id.txtCTTOTAMTX);
        trfAcctIdText = (TextView)findViewById(R.id.txtTRFACCTID);
        okLayout = (LinearLayout)findViewById(R.id.okLayout);
        failedLayout = (LinearLayout)findViewById(R.id.failedLayout);
        failedTxSeqText = (TextView)findViewById(R.id.txtFailedTXSEQ);
        failedMsgText = (TextView)findViewById(R.id.txtFailedMsg);
        cancelButton = (TextView)findViewById(R.id.BTNCANCEL); 
        // Taps on the cancel view are handed to ResultFrxctClickListener with this activity.
        cancelButton.setOnClickListener(new ResultFrxctClickListener(this));
        	    
        // Success means MSG_CODE equal to "0"; any other value shows txSeq and msg in the failure
        // block.
        if (msgCode.equals("0")){
            //成功時的表現
        	dateText.setText(rpsDtime);
        	transIdText.setText(transId);
            acctIdText.setText(acctId);
            ctNoText.setText(ctNo);
            // Currency-prefixed rows join the code, a space and the value; for example, "USD" with
            // a ciAmount of "25.50" shows "USD 25.50".
            balanceText.setText(ccyCode+" "+ctBalance);
            productCodeText.setText(productCode);
            // The rate row is irtId and interestRate concatenated directly.
            interestRateText.setText(irtId+interestRate);
            ciDateText.setText(ciDate);
            endDateText.setText(endDate);
            rtxDayText.setText(rtxDay);
            ciAmountText.setText(ccyCode+" "+ciAmount);
            taxAmountText.setText(ccyCode+" "+taxAmount);
            // The fee row falls back to "--" when HIFeeAMTX is missing or empty.
            if(hiFee != null && hiFee.length() != 0)
            {
            	hiFeeText.setText(ccyCode+" "+hiFee);
            }
            else
            {
            	hiFeeText.setText("--");
            }
            totalAmountText.setText(ccyCode+" "+totalAmount);
            trfAcctIdText.setText(trfAcctId);            
    	} else {
            //如果是錯的
    		okLayout.setVisibility(View.GONE);
    		failedLayout.setVisibility(View.VISIBLE);
    		failedTxSeqText.setText(txSeq);
    		failedMsgText.setText(msg);
    	}     	
	}	

    @Override
    protected void onResume() {
         super.onResume();
    }

	@Override
	protected void sendLogout() {  
	    // Sends the login context (custId, sessionId, UDID, channel code and app version) with a
	    // timestamp as TXSEQ, and leaves MAC, MSG_CODE, MSG and RPS_DTIME empty.
	    String postData = 
	    		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
	    		"<trx>" + 
	    		"<req>" +
	    		"<h>" +
	    		"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + 
	    		"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" + 
	    		"<d n=\"CUSTID\">" + app.custId + "</d>" + 
	    		"<d n=\"SERVICE\">LOGOUT</d>" + 
	    		"<d n=\"SESSION_ID\">" + app.sessionId + "</d>" + 
	    		"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + 
	    		"<d n=\"MAC\" />" + 
	    		"<d n=\"UDID\">" + app.getUdid() + "</d>" + 
	    		"<d n=\"MSG_CODE\"/>" + 
	    		"<d n=\"MSG\"/>" + 
	    		"<d n=\"RPS_DTIME\"/>" +
	    		"</h>" +
	    		"</req>" +
	    		"</trx>";
		// The loading view is hidden again by onSoapResult on success, by showToast on an empty
		// reply, or by clearSoapTask.
		showLoadingView();
		// The reply comes back through onSoapResult with LOGOUT_TAG.
		startSoapRequest(postData, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int action) {  
		// Action 3 triggers logout; every other action falls through unhandled.
		switch (action) {
		case 3:
			sendLogout();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void clearSoapTask(String tag)
	{
		super.clearSoapTask(tag);
		
		// The cancel toast appears only for LOGOUT_TAG, yet hideLoadingView runs whatever the tag.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if (tag.equals("")){
			//測試
		}
		hideLoadingView();	
	}
	
	@Override
	public  void onSoapResult(String result, String tag)
	{
		super.onSoapResult(result,tag);
		if (tag.equals(RequestCodes.LOGOUT_TAG))
		{
			// The reply's content is not parsed: any non-empty string logs out, clears the
			// credentials and navigates with true as the last argument.
			if (result != null && !result.equals("")){
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				//轉到首頁得了....
				hideLoadingView();
				navigateWithBundle("K_Transaction", K_Transaction.class,null,true);
			}else{
				// On a null or empty reply the credentials stay set, and showToast both reports
				// and hides the loading view.
				showToast("伺服器無回應！");
			}
		}
	}
	
	@Override
	public void showToast(String msg) {
		// Every toast here also dismisses the loading view.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
	} 
}
