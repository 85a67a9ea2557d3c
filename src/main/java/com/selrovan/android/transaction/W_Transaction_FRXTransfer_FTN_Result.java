/*
 * Displays the outcome of a currency transfer passed in through the launching intent's extras, and
 * offers logout. onCreate copies every extra into the String fields and binds the views. A
 * MSG_CODE of "0" fills the detail rows and reformats the balance; any other code hides the
 * details and shows the sequence number and message instead. Logout starts from menu option 3 or
 * the cancel button. Both build the same LOGOUT XML for startSoapRequest, and onSoapResult then
 * clears the credentials of the mode in directMode and navigates away.
 */
package com.selrovan.android.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import java.text.DecimalFormat;

/**=======================================================================
功能說明：外幣轉臺幣結果<br>
交易狀態<br>
　MSG_CODE  =  0 顯示交易明細資訊<br>
　           其他 顯示交易失敗訊息<br>
交易明細資訊<br>
　　交易時間<br>
　　轉出帳號<br>
　　轉入帳號<br>
　　轉出金額<br>
　　轉入金額<br>
　　交易匯率<br>
　　摘要<br>
　　交易備註<br>
　　可用餘額<br>
=======================================================================**/

public class W_Transaction_FRXTransfer_FTN_Result extends BaseActivity {

	 /**
	  * Filled from extras of the same key name in onCreate. A missing extra leaves the field null,
	  * and string concatenation would show it as "null".
	  */
	 String TRNS_TYPE,						// 交易類別
			OUT_ACCT,						// 轉出帳號
			IN_ACCT,						// 轉入帳號
			OUT_CCYCD,						// 轉出幣別
			OUT_CCYNAME,					// 轉出幣別
			IN_CCYCD,						// 轉入幣別
			IN_CCYNAME,						// 轉入幣別
			TRF_CCYCD,						// 轉帳交易幣別
			TRF_CCYNAME,					// 轉帳交易幣別
			OUT_AMT,						// 轉出金額
			IN_AMT,							// 轉入金額
			RATE,							// 交易匯率
			NEGO_NO,						// 議價編號
			AVBAL,							// 可用餘額
			LEGL_CODE,						// 摘要代碼
			LEGL_DESC,						// 摘要內容(摘要說明)
			MEMO,							// 交易備註
			RPS_DTIME,						// 交易時間
			MSG_CODE,						// 交易狀態
			MSG,							// 交易訊息
			TXSEQ;							// 交易序號

	 TextView dateView,					// 交易時間
			outAcctView,					// 轉出帳號
			inAcctView,						// 轉入帳號
			outAmtView,						// 轉出金額
			inAmtView,						// 轉入金額
			rateView,						// 交易匯率
			legalCodeView,					// 摘要
			memoView,						// 交易備註
			balanceView,					// 可用餘額
			cancelButton ;
	
	LinearLayout okLayout;				// 交易明細顯示欄位
	LinearLayout failedLayout;			// 交易訊息顯示欄位
	TextView failedTxSeqView;			// 交易訊息-交易序號
	TextView failedMsgView;				// 交易訊息說明


	
	/**
	 * Set from "bFEDirectMode" in onCreate. It decides which credential set (custId/sessionId or
	 * directCustId/directSessionId) the logout request sends and which set is cleared afterwards.
	 */
	Boolean directMode =false;

	/**
	 * Builds and sends the LOGOUT request for the active login. The reply is handled in
	 * onSoapResult under LOGOUT_TAG.
	 */
	@Override
	protected void sendLogout() {
		// 送出登出電文
		String CUSTID = "";
    	String SESSION_ID = "";
    	// Picks the identity of the active login so the server ends that session and not the other
    	// one.
    	if(!directMode)
    	{
    		CUSTID = app.custId;
    		SESSION_ID = app.sessionId;
    	}
    	else
    	{
    		CUSTID = app.directCustId;
    		SESSION_ID = app.directSessionId;
    	}
    	String strRequestXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    	strRequestXML += "<trx><req>";
    	// TXSEQ comes from getTimestamp, so each request gets a fresh sequence. MAC, MSG_CODE, MSG
    	// and RPS_DTIME are sent as empty elements for the server to fill in its reply.
    	strRequestXML +=  "<h><d n=\"APPVERSION\">"+app.getAppVersion()+"</d><d n=\"TXSEQ\">"+getTimestamp()+"</d><d n=\"CUSTID\">"+CUSTID+"</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"+SESSION_ID+"</d><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\" /><d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>";
    	strRequestXML += "</req></trx>";	
		showLoadingView();
		
		startSoapRequest(strRequestXML, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int id) {
		switch(id){
		// Only id 3 triggers logout; every other menu id is ignored here.
		case 3:
			sendLogout();
			break;
		}
	}

	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);	
		// Shows a toast only when the cancelled task is the logout request, but the loading view
		// is hidden for every tag so the spinner never stays up.
		if(tag.equals(RequestCodes.LOGOUT_TAG)){
			
			Toast.makeText(this, "XML " + "Canceled", Toast.LENGTH_LONG).show();
		}
		else if(tag.equals(""))
		{
			
		}
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);
		
		
		//當是登出時
		if(tag.equals(RequestCodes.LOGOUT_TAG))
		{
			//若沒回應
			if(result == null || result.equals(""))
			{
				// An empty or null reply leaves the credentials untouched, so the user stays
				// logged in. showToast also hides the loading view.
				showToast("伺服器無回應！");
			}
			else
			{

				// Any non-empty reply counts as a finished logout; its MSG_CODE is not checked.
				hideLoadingView();
				 // Clears only the active mode's credentials, so a session in the other mode
				 // survives.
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
				 // Returns to the screen that matches the mode that was just logged out.
				 if(!directMode)
					 navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				 else
					 navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
		}
	}
	
	@Override
	public void showToast(String msg)
	{
		// Hiding the loading view here ends the spinner on every path that reports an error
		// through this method.
		Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
		
		hideLoadingView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle gotBundle = getIntent().getExtras();

		// Bundle.getBoolean returns false when the key is absent, so normal mode is the default.
		directMode = gotBundle.getBoolean("bFEDirectMode");
		TRNS_TYPE =  (String) gotBundle.get("TRNS_TYPE");
		OUT_ACCT =  (String) gotBundle.get("OUT_ACCT");
		IN_ACCT =  (String) gotBundle.get("IN_ACCT");
		OUT_CCYCD =  (String) gotBundle.get("OUT_CCYCD");
		OUT_CCYNAME =  (String) gotBundle.get("OUT_CCYNAME");
		IN_CCYCD =  (String) gotBundle.get("IN_CCYCD");
		IN_CCYNAME =  (String) gotBundle.get("IN_CCYNAME");
		TRF_CCYCD =  (String) gotBundle.get("TRF_CCYCD");
		TRF_CCYNAME =  (String) gotBundle.get("TRF_CCYNAME");
		OUT_AMT =  (String) gotBundle.get("OUT_AMT");
		IN_AMT =  (String) gotBundle.get("IN_AMT");
		RATE =  (String) gotBundle.get("RATE");
		NEGO_NO =  (String) gotBundle.get("NEGO_NO");
		AVBAL =  (String) gotBundle.get("AVBAL");
		LEGL_CODE =  (String) gotBundle.get("LEGL_CODE");
		LEGL_DESC =  (String) gotBundle.get("LEGL_DESC");
		MEMO =  (String) gotBundle.get("MEMO");
		RPS_DTIME =  (String) gotBundle.get("RPS_DTIME");
		MSG_CODE =  (String) gotBundle.get("MSG_CODE");
		MSG =  (String) gotBundle.get("MSG");
		TXSEQ =  (String) gotBundle.get("TXSEQ");

		
		// NAV BAR
		setContentView(R.layout.w_tranction_frxtransfer_ftn_result);
		setupNavBar(R.drawable.logos, "", false, true,"外幣轉臺幣結果",R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		// 交易時間
		dateView = (TextView) this.findViewById(R.id.txtDate);
		// 轉出帳號
		outAcctView = (TextView) this.findViewById(R.id.txtOUT_ACCT);
		// 轉入帳號
		inAcctView = (TextView) this.findViewById(R.id.txtIN_ACCT);
		// 轉出金額
		outAmtView = (TextView) this.findViewById(R.id.txtOUT_AMT);
		// 轉入金額
		inAmtView = (TextView) this.findViewById(R.id.txtIN_AMT);
		// 交易匯率
		rateView = (TextView) this.findViewById(R.id.txtRATE);
		
		// 摘要
		legalCodeView = (TextView) this.findViewById(R.id.txtLEGL_CODE);
		// 交易備註
		memoView = (TextView) this.findViewById(R.id.txtMEMO);
		// 可用餘額
		balanceView = (TextView) this.findViewById(R.id.txtAVBAL);
		
	
		// 交易明細
		okLayout = (LinearLayout) this.findViewById(R.id.okLayout);
		// 交易失敗訊息
		failedLayout = (LinearLayout) this.findViewById(R.id.failedLayout);
	
		failedTxSeqView = (TextView) this.findViewById(R.id.txtFailedTXSEQ);
		failedMsgView = (TextView) this.findViewById(R.id.txtFailedMsg);
		
		cancelButton = (TextView) this.findViewById(R.id.BTNCANCEL);
		// Sends the same LOGOUT request as sendLogout, using the credentials of the current mode.
		cancelButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// 送出登出電文
				String CUSTID = "";
		    	String SESSION_ID = "";
		    	if(!directMode)
		    	{
		    		CUSTID = app.custId;
		    		SESSION_ID = app.sessionId;
		    	}
		    	else
		    	{
		    		CUSTID = app.directCustId;
		    		SESSION_ID = app.directSessionId;
		    	}
		    	String strRequestXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		    	strRequestXML += "<trx><req>";
		    	strRequestXML +=  "<h><d n=\"APPVERSION\">"+app.getAppVersion()+"</d><d n=\"TXSEQ\">"+getTimestamp()+"</d><d n=\"CUSTID\">"+CUSTID+"</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"+SESSION_ID+"</d><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\" /><d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>";
		    	strRequestXML += "</req></trx>";	
				showLoadingView();
				startSoapRequest(strRequestXML, RequestCodes.LOGOUT_TAG);
				
			}
			
		});
		
		// Success path. okLayout is left as the layout defines it, and failedLayout is not
		// touched.
		if(MSG_CODE.equals("0")){
			dateView.setText(RPS_DTIME);
			// 轉出帳號
			outAcctView.setText(OUT_ACCT);
			// 轉入帳號
			inAcctView.setText(IN_ACCT);
			// 轉出金額
			outAmtView.setText(OUT_CCYNAME +"("+OUT_CCYCD+") "+ OUT_AMT);
			// 轉入金額
			inAmtView.setText(IN_CCYNAME +"("+IN_CCYCD+") "+ IN_AMT);
			// 交易匯率
			rateView.setText(RATE);
			// 摘要
			legalCodeView.setText(LEGL_DESC);
			
			// 交易備註
			memoView.setText(MEMO);
			// 可用餘額
			AVBAL = AVBAL.replace("+", "");
			if(AVBAL.startsWith("-")){
				AVBAL = AVBAL.replace("-", "");
				AVBAL = AVBAL.replace(",", "");
				Double d = 0.0;
				try{
					d = Double.parseDouble(AVBAL);
					DecimalFormat myFormatter = new DecimalFormat("#,###.00");
					AVBAL = myFormatter.format(d);
					
					// With pattern "#,###.00", a value below one formats with no leading digit:
					// 0.5 gives ".50", so a "0" is added to make "0.50".
					if(AVBAL.indexOf(".") == 0)
					{
						AVBAL = "0" + AVBAL;
					}
					
				}
				catch (Exception ex)
				{
					// If parsing fails, AVBAL keeps its comma-free text, and the minus sign is
					// still put back in front.
					d = 0.0;
				}
				
				AVBAL = "-"+ AVBAL;
			}
			else{
				
				// Positive path: "+12,000" loses its '+' and commas, is parsed as 12000, and is
				// formatted as "12,000.00". An unparsable value is shown without commas.
				AVBAL = AVBAL.replace(",", "");
				Double d = 0.0;
				try{
					d = Double.parseDouble(AVBAL);
					
					DecimalFormat myFormatter = new DecimalFormat("#,###.00");
					AVBAL = myFormatter.format(d);
					
					if(AVBAL.indexOf(".") == 0)
					{
						AVBAL = "0" + AVBAL;
					}
					
				}
				catch (Exception ex)
				{
					d = 0.0;
				}	
			}
			// The balance is labelled with the outgoing currency, because it is the balance of the
			// source account.
			balanceView.setText(OUT_CCYNAME+ "("+OUT_CCYCD+") " + AVBAL);
			
		}
		else{
			// Failure path: the detail block is collapsed with GONE so it takes no space, and only
			// the sequence number and server message are shown.
			okLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			failedTxSeqView.setText(TXSEQ);
			failedMsgView.setText(MSG);
		}
	
	}
	
	@Override
	protected void onResume() {
		// Only delegates; no state is refreshed when the screen returns.
		super.onResume();
	}

}
