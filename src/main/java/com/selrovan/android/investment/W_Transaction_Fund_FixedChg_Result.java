/*
 * Shows the outcome of a change to a regular fixed-amount fund plan, using only values passed in
 * the launching intent's extras. onCreate reads every extra first. If MSG_CODE is "0" it fills the
 * success TextViews and turns the charge-cycle and status codes into labels. Otherwise it hides
 * okLayout and shows failedLayout with TXSEQ and MSG. The only server call is logout: sendLogout
 * sends a LOGOUT request with the normal or direct credentials chosen by directMode, and
 * onSoapResult clears those credentials and returns to the screen for that mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

public class W_Transaction_Fund_FixedChg_Result extends BaseActivity {
	/**
	 * Decides the whole layout in onCreate: "0" selects the success fields, and any other value
	 * selects the failure panel.
	 */
	String msgCode;
	String msg;
	
	TextView dateText;
	TextView foundAcctIdText;
	TextView applyNoText;
	TextView foundIdText;
	TextView payAmtText;
	TextView chargeModeText;
	TextView statusText;
	TextView acctIdText;
	
	TextView cancelButton;
	/**
	 * Chooses which credential set (app.custId/sessionId or app.directCustId/directSessionId) the
	 * logout uses and which screen follows it; filled from the "bFEDirectMode" extra in onCreate.
	 */
	Boolean directMode = false;
	String foundAcctId = "";          //信託帳號
	String applyNo = "";              //申請編號
	String oldFoundId = "";           //舊信託標的
	String newFoundId = "";           //新信託標的
	String ccyId = "";                //計價幣別
	String payAmt = "";               //申購金額
	String iStatus = "";              //定期定額狀態
	String stopDate = "";             //暫停日期
	String valueDate = "";						//生效日
	String acctId = "";								//扣款帳號
	String oldChargeMode = "";				//舊扣款週期
	String newChargeMode = "";				//新扣款週期
	String oldChargeDay = "";					//舊扣款日
	String newChargeDay = "";					//新扣款日
	String country = "";							//信託標的國別
	String foundCcy = "";							//計價幣別
	/**
	 * Shown between the new fund id and foundCcy, separated by slashes.
	 */
	String foundStr = "";
	String oldStopDate = "";					//舊停扣日
	String foundRiskType = "";				//風險等級
	String txSeq;
	String rpsDtime = "";							//回覆時間

	LinearLayout okLayout;
	LinearLayout failedLayout;
	TextView failedTxSeqText;
	TextView failedMsgText;
	
	
  // Sends the logout request
  @Override
  protected void sendLogout() {
  	String strCustId;
  	String strSesssionId;
  	if(! directMode)
  	{
  		strCustId = app.custId;
  		strSesssionId = app.sessionId;
  	}
  	else
  	{
  		strCustId = app.directCustId;
  		strSesssionId = app.directSessionId;
  	}
  	// TXSEQ comes from getTimestamp, and MAC, MSG_CODE, MSG and RPS_DTIME are sent as empty
  	// elements for the server to fill in its reply.
  	String strXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + strCustId + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + strSesssionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + "</d>" +"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>" + "</h></req></trx>";
  	// The loading view stays up until onSoapResult, showToast or clearSoapTask hides it.
  	showLoadingView();
		startSoapRequest(strXML, RequestCodes.LOGOUT_TAG);
  }
  
  @Override
  public void onOptionSelected(int item){
  	// Only item 3 is handled here; every other menu item is ignored on this screen.
  	switch (item) {
    case 3:
  		this.sendLogout();
    	break;  
  	}
  }
  
  @Override
  public void clearSoapTask(String tagStr) {
  	super.clearSoapTask(tagStr);
  	
  	// Every cancelled request hides the loading view below, but only a cancelled logout shows a
  	// toast.
  	if(tagStr.equals(RequestCodes.LOGOUT_TAG)) {
  		Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
  	} else if(tagStr.equals("")) {
  		
  	}	else {
  		
  	}
  	this.hideLoadingView();
  }
  

  @Override
  public void onSoapResult(String resultStr, String tagStr) {
  	super.onSoapResult(resultStr, tagStr);
  	
  	if(tagStr.equals(RequestCodes.LOGOUT_TAG)) {
  		// Any non-empty reply counts as a successful logout; the reply body is never parsed.
  		if(resultStr != null && !resultStr.equals("")){
  			if(! directMode)
  	  	{
  		    // Credentials of the active mode are cleared before navigating, so the next screen no
  		    // longer holds the old session.
  		    app.custId = null; app.password = null; app.sessionId = null;
  	  	}
  	  	else
  	  	{
  		    app.directCustId = null; app.directPassword = null; app.directSessionId = null;
  	  	}
  			
  	  	hideLoadingView();
  	  	if(! directMode)
  	  	{
  			  navigateWithBundle("Investment", Investment.class, null, true);
  	  	}
  	  	else
  	  	{
  	  		navigateWithBundle("K_Direct_Acc_Info", com.selrovan.android.account.DirectAccountInfo.class, null, true);
  	  	}
  		} else{
  			// A null or empty reply keeps the session; showToast also hides the loading view.
  			showToast("伺服器無回應！");
  		}
  	}  	
  }
  
  @Override
  public void showToast(String _msg){
  	Toast.makeText(this, _msg, Toast.LENGTH_LONG).show();
  	// Hiding the loading view here means every error toast also ends the waiting state.
  	hideLoadingView();
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);   
      // retrieve bundle
      Bundle data = getIntent().getExtras();
      // getExtras is dereferenced directly, so this screen must be started with extras.
      directMode = data.getBoolean("bFEDirectMode");
      foundAcctId = (String) data.get("FOUND_ACCTID");
      applyNo = (String) data.get("APPLY_NO");
      oldFoundId = (String) data.get("OLD_FOUND_ID");
      newFoundId = (String) data.get("NEW_FOUND_ID");
      ccyId = (String) data.get("CCYID");
      payAmt = (String) data.get("PAY_AMT");
      iStatus = (String) data.get("I_STATUS");
      stopDate = (String) data.get("STOP_DATE");
      valueDate = (String) data.get("VALUE_DATE");
      acctId = (String) data.get("ACCTID");
      oldChargeMode = (String) data.get("OLD_CHARGE_MODE");
      newChargeMode = (String) data.get("NEW_CHARGE_MODE");
      oldChargeDay = (String) data.get("OLD_CHARGE_DAY");
      newChargeDay = (String) data.get("NEW_CHARGE_DAY");
      country = (String) data.get("COUNTRY");
      foundCcy = (String) data.get("FOUND_CCY");
      foundStr = (String) data.get("FOUND_STR");
      oldStopDate = (String) data.get("OLD_STOP_DATE");
      foundRiskType = (String) data.get("FOUND_RISK_TYPE");
      rpsDtime = (String) data.get("RPS_DTIME");
      msgCode = (String) data.get("MSG_CODE");
      msg = (String) data.get("MSG");
      txSeq = (String) data.get("TXSEQ");
      
      setContentView(R.layout.w_tranction_fund_fixedchg_result);
      setupNavBar(R.drawable.logos, "", false, true, "定期定額異動結果", R.drawable.btn_logout, "登出", true, true);
  	  onMenuAction(2);
      
      // fill data
      dateText = (TextView) findViewById(R.id.txtDate);
      foundAcctIdText = (TextView) findViewById(R.id.txtFOUND_ACCTID);
      applyNoText = (TextView) findViewById(R.id.txtAPPLY_NO);
      foundIdText = (TextView) findViewById(R.id.txtFOUND_ID);
      payAmtText = (TextView) findViewById(R.id.txtPAY_AMT);
      acctIdText = (TextView) findViewById(R.id.txtACCTID);
      chargeModeText = (TextView) findViewById(R.id.txtCHARGE_MODE);
      statusText = (TextView) findViewById(R.id.txtI_STATUS);
      
      okLayout = (LinearLayout) findViewById(R.id.okLayout);
      failedLayout = (LinearLayout) findViewById(R.id.failedLayout);
      
      failedTxSeqText = (TextView) findViewById(R.id.txtFailedTXSEQ);
      failedMsgText = (TextView) findViewById(R.id.txtFailedMsg);
      
      cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
    	cancelButton.setOnClickListener(new ResultAccountClickListener(this));
      
      // The success branch fills only the ok fields; the failure fields stay empty and
      // failedLayout keeps its layout visibility.
      if(msgCode.equals("0")){
      	dateText.setText(rpsDtime);
      	foundAcctIdText.setText(foundAcctId);
      	applyNoText.setText(applyNo);
      	foundIdText.setText(newFoundId + "/" + foundStr + "/" + foundCcy);
      	acctIdText.setText(acctId);
      	
      	// Mode "1" prefixes 每週 and mode "2" prefixes 隔週. For both, each two-digit day code "01" to
      	// "05" is replaced by a numeral, so "03" becomes "三" and the text reads "每週三". Because
      	// replace changes every occurrence, "0103" becomes "一三".
      	if(newChargeMode.equals("1")){
      		String tmp = newChargeDay;
      		
      		tmp = tmp.replace("01","一");
      		tmp = tmp.replace("02","二");
      		tmp = tmp.replace("03","三");
      		tmp = tmp.replace("04","四");
      		tmp = tmp.replace("05","五");
      		
      		chargeModeText.setText("每週" + tmp);
      	} else if(newChargeMode.equals("2")){
      		String tmp = newChargeDay;
      		
      		tmp = tmp.replace("01","一");
      		tmp = tmp.replace("02","二");
      		tmp = tmp.replace("03","三");
      		tmp = tmp.replace("04","四");
      		tmp = tmp.replace("05","五");
      		
      		chargeModeText.setText("隔週" + tmp);
      	} else if(newChargeMode.equals("3")){
      		// Mode "3" shows the day number as given, e.g. "15" gives "每月自選日/15日". Any other mode
      		// leaves chargeModeText as the layout set it.
      		chargeModeText.setText("每月自選日/" + newChargeDay + "日");
      	}
      	
      	// The currency code is joined with no separator, e.g. "TWD" and "3000" give "TWD3000".
      	payAmtText.setText(ccyId + payAmt);
      	
      	// Status codes "0" to "4" map to labels, and only code "2" adds stopDate. Other codes
      	// leave statusText unchanged.
      	if(iStatus.equals("0")){
      		statusText.setText("正常扣款");
      	} else if(iStatus.equals("1")){
      		statusText.setText("扣款中");
      	} else if(iStatus.equals("2")){
      		statusText.setText("暫停扣款(至" + stopDate + "止)"); 
      	} else if(iStatus.equals("3")){
      		statusText.setText("恢復扣款");
      	} else if(iStatus.equals("4")){
      		statusText.setText("終止扣款");
      	}
      	
      	
      } else {
      	// On failure the ok section is removed from layout rather than hidden, so it takes no
      	// space.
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

 

}
