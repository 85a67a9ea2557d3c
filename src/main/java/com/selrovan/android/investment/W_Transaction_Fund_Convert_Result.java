/*
 * Shows the outcome of a fund conversion from the values passed in the launching Intent, and lets
 * the user log out from that screen. onCreate reads every extra into fields. It then fills either
 * the success layout or the failure layout, depending on whether MSG_CODE is "0". Choosing logout
 * builds a LOGOUT XML request and sends it through startSoapRequest. onSoapResult then clears the
 * matching credentials and navigates away. directMode decides which customer id, session and
 * password set is used and cleared.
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

/**
 * 基金轉換 結果
 */
public class W_Transaction_Fund_Convert_Result extends com.selrovan.android.library.BaseActivity {

    /**
     * Picks between the app's direct credential set and its regular one, for both the logout
     * request and the cleanup after it.
     */
    Boolean directMode = false;
    String foundAcctId = "";
    String applyNo = "";
    String outFoundId = "";
    String inFoundId = "";
    String amount = "";
    String ntdFeeAcctId = "";
    String fee = "";
    String seqNum = "";
    String acctId = "";
    String extraFee = "";
    String frgFeeAcctId = "";
    String frgInAcctId = "";
    String outFoundCcyId = "";
    String inFoundCcyId = "";
    String outCcyId = "";
    String inCcyId = "";
    String foundOutStr = "";
    String foundInStr = "";
    String oldFoundRiskTypeId = "";
    String foundRiskType = "";
    String rpsDtime = "";
    /**
     * Only the value "0" counts as success; any other code switches the screen to the failure
     * layout.
     */
    String msgCode;
    String msg;
    String txSeq;

    /**
     * Feed the short-term rate row; when the amount and rate are zero and there is no day, that
     * row shows "-".
     */
    String shortTermAmt;
    String shortTermRate;
    String shortTermDay;
    String oldMfName;

    /** Sends the LOGOUT request for the current session. */
    @Override
    protected void sendLogout() {
		
		// A fresh timestamp serves as TXSEQ, and the id and session come from the same credential
		// set that onSoapResult later clears.
		String _txSeq = getTimestamp();
		String _id = directMode ? app.directCustId : app.custId;
		String _ssid = directMode ? app.directSessionId : app.sessionId;

		String sendData = "";
		
		// The request carries only a header; MAC, MSG_CODE, MSG and RPS_DTIME are sent as empty
		// elements.
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<trx>");
		xml.append("<req>");
		xml.append("<h>");
		xml.append("<d n=\"APPVERSION\">").append(app.getAppVersion()).append("</d>");
		xml.append("<d n=\"TXSEQ\">").append(_txSeq).append("</d>");
		xml.append("<d n=\"CUSTID\">").append(_id).append("</d>");
		xml.append("<d n=\"SERVICE\">LOGOUT</d>");
		xml.append("<d n=\"SESSION_ID\">").append(_ssid).append("</d>");
		xml.append("<d n=\"CHANNEL_CODE\">").append(app.getChannelCode()).append("</d>");
		xml.append("<d n=\"MAC\" />");
		xml.append("<d n=\"UDID\">").append(app.getUdid()).append("</d>");																	
		xml.append("<d n=\"MSG_CODE\"/>");
		xml.append("<d n=\"MSG\"/>");
		xml.append("<d n=\"RPS_DTIME\"/>");
		xml.append("</h>");
		xml.append("</req>");
		xml.append("</trx>");	

		sendData = xml.toString();
		// The loading view shown here is hidden again by showToast, clearSoapTask or the LOGOUT
		// branch of onSoapResult.
		showLoadingView();
		startSoapRequest(sendData, RequestCodes.LOGOUT_TAG);	    
	}

	@Override
	public void onOptionSelected(int position) {
		// Only menu position 3 triggers logout; every other position does nothing here.
		switch(position) {
		case 3:
			sendLogout();
			break;
		}
	}
	
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		// A cancelled logout also shows a toast, while hideLoadingView below runs for any tag.
		if(tag.equals(RequestCodes.LOGOUT_TAG))
		{
			Toast.makeText(W_Transaction_Fund_Convert_Result.this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (tag.equals(""))
		{

		}
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);
		if(tag.equals(RequestCodes.LOGOUT_TAG))
		{
			// On a null or empty reply the credentials are kept and the screen stays; showToast
			// also hides the loading view.
			if (result == null || result.equals(""))
			{
		    	showToast("伺服器無回應！");
				return;
			}
			
			// Only the credentials of the current mode are nulled, so the other login set stays
			// intact.
			if(!directMode)
			{
				app.custId = null;
				app.password = null;
				app.sessionId = null;
			}
			else
			{
				app.directCustId = null;
				app.directPassword = null;
				app.directSessionId = null;
			}

			hideLoadingView();
			// Direct mode returns to the direct-account screen, and regular mode returns to the
			// investment screen.
			if(!directMode)
				navigateWithBundle("Investment", Investment.class, null, true);
			else 
				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		}
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void showToast(String message)
	{
		// Callers rely on this override to dismiss the loading view as well, as in the early
		// return in onSoapResult.
		Toast.makeText(W_Transaction_Fund_Convert_Result.this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}
	
	TextView dateView;
	TextView foundAcctView;
	TextView outFoundIdView;
	TextView amountView;
	TextView inFoundIdView;
	TextView feeView;
	TextView shortTermRateView;
	TextView ntdFeeAcctView;
	TextView frgFeeAcctView;
	TextView frgInAcctView;
	TextView cancelButton;
	LinearLayout okLayout;
	LinearLayout failedLayout;
	TextView failedTxseqView;
	TextView failedMsgView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// All extras are read before the layout is built, because the views below are filled from
		// these fields.
		Bundle parameters = getIntent().getExtras();
		directMode = parameters.getBoolean("bFEDirectMode"); 
		foundAcctId = (String) parameters.get("FOUND_ACCTID"); 
		applyNo = (String) parameters.get("APPLY_NO"); 
		outFoundId = (String) parameters.get("OUT_FOUND_ID"); 
		inFoundId = (String) parameters.get("IN_FOUND_ID"); 
		amount = (String) parameters.get("AMOUNT");
		ntdFeeAcctId = (String) parameters.get("NTD_FEE_ACCTID");
		frgFeeAcctId = (String) parameters.get("FRG_FEE_ACCTID");
		frgInAcctId = (String) parameters.get("FRG_IN_ACCTID");
		outCcyId = (String) parameters.get("OUT_CCYID");
		inCcyId = (String) parameters.get("IN_CCYID");
		foundOutStr = (String) parameters.get("FOUND_OUT_STR");
		foundInStr = (String) parameters.get("FOUND_IN_STR");
		fee = (String) parameters.get("FEE");
		seqNum = (String) parameters.get("SEQNUM");
		acctId = (String) parameters.get("ACCTID");
		extraFee = (String) parameters.get("EXTRA_FEE");
		outFoundCcyId = (String) parameters.get("OUT_FOUND_CCYID");
		inFoundCcyId = (String) parameters.get("IN_FOUND_CCYID");
		oldFoundRiskTypeId = (String) parameters.get("OLD_FOUND_RISK_TYPE_ID");
		foundRiskType = (String) parameters.get("FOUND_RISK_TYPE");
		rpsDtime = (String) parameters.get("RPS_DTIME");
		msgCode = (String) parameters.get("MSG_CODE");
		msg = (String) parameters.get("MSG");
		txSeq = (String) parameters.get("TXSEQ");
				
		shortTermAmt = (String) parameters.get("SHORT_TERM_AMT");
		shortTermRate = (String) parameters.get("SHORT_TERM_RATE");
		shortTermDay = (String) parameters.get("SHORT_TERM_DAY");
		oldMfName = (String) parameters.get("OLD_MFNAME");
		
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.w_tranction_fund_convert_result);
		setupNavBar(R.drawable.logos, "", false, true, "基金轉換結果", R.drawable.btn_logout, "登出", true, true);
		
		onMenuAction(2);
		
        dateView = (TextView)findViewById(R.id.txtDate);
        foundAcctView = (TextView)findViewById(R.id.txtFOUND_ACCTID);
        outFoundIdView = (TextView)findViewById(R.id.txtOUT_FOUND_ID);
        amountView = (TextView)findViewById(R.id.txtAMOUNT);
        inFoundIdView = (TextView)findViewById(R.id.txtIN_FOUND_ID);
        feeView = (TextView)findViewById(R.id.txtFEE);
        shortTermRateView = (TextView)findViewById(R.id.txtSHORT_TERM_RATE);
        ntdFeeAcctView = (TextView)findViewById(R.id.txtNTD_FEE_ACCTID);
        frgFeeAcctView = (TextView)findViewById(R.id.txtFRG_FEE_ACCTID);
        frgInAcctView = (TextView)findViewById(R.id.txtFRG_IN_ACCTID);
        cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
        okLayout = (LinearLayout)findViewById(R.id.okLayout);
        failedLayout = (LinearLayout)findViewById(R.id.failedLayout);
        failedTxseqView = (TextView)findViewById(R.id.txtFailedTXSEQ);
        failedMsgView = (TextView)findViewById(R.id.txtFailedMsg);

        cancelButton.setOnClickListener(new ResultNavListener(W_Transaction_Fund_Convert_Result.this));
        
		// On success every detail row is filled; on failure only the transaction sequence and
		// message are shown.
		if(msgCode.equals("0")) {
			dateView.setText(rpsDtime);
			foundAcctView.setText(foundAcctId);
			outFoundIdView.setText(outFoundId+"/"+foundOutStr+"/"+outFoundCcyId);
			amountView.setText(outCcyId+amount);
			inFoundIdView.setText(inFoundId+"/"+foundInStr+"/"+inFoundCcyId);
			
			// A fee that is empty or fails to parse stays 0. For example, fee "150" with an empty
			// extraFee shows "NTD150". Fee "0" with extraFee "12.5" and outCcyId "USD" shows
			// "-/USD12.5".
			Double f = 0D, ef=0D, sta = 0D, str = 0D;
			if(!fee.equals("")) try{f = Double.parseDouble(fee);}catch(Exception e){}
			if(!extraFee.equals("")) try{ef = Double.parseDouble(extraFee);}catch(Exception e){}
			String feeContent = f==0D ? "-" : "NTD"+fee;
			if(ef!=0D) feeContent = feeContent+"/"+outCcyId+extraFee;
			feeView.setText(feeContent);
			
			// Both values are parsed in one try block, so if shortTermAmt fails to parse, the rate
			// also stays 0. For example, "0", "0" and "0000/00/00" give "-", while rate "1.2" with
			// a nonzero amount gives oldMfName+"現值1.2%".
			try{sta = Double.parseDouble(shortTermAmt);str = Double.parseDouble(shortTermRate);}catch(Exception e){}
			if(sta==0D&&str==0D&&(shortTermDay.equals("0000/00/00")||shortTermDay.equals(""))) 
				shortTermRateView.setText("-");
			else
				shortTermRateView.setText(oldMfName+"現值"+shortTermRate+"%");
			
			// Each account row is set only when its id is non-empty; otherwise the view keeps its
			// layout text.
			if(!ntdFeeAcctId.equals("")) ntdFeeAcctView.setText("臺幣扣款帳號-"+ntdFeeAcctId);
			if(!frgFeeAcctId.equals("")) frgFeeAcctView.setText("外幣扣款帳號-"+frgFeeAcctId);
			if(!frgInAcctId.equals("")) frgInAcctView.setText("外幣存款帳號-"+frgInAcctId);
		}
		else {
			// The success layout is removed with GONE so that it takes no space while the failure
			// layout is shown.
			okLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			failedTxseqView.setText(txSeq);
			failedMsgView.setText(msg);
		}
		
	}
	
	/**
	 * Adds nothing beyond the base class; the screen content is built only once, in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
