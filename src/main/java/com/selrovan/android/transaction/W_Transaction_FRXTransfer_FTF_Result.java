/*
 * Shows the outcome of a foreign-currency transfer from the bundle sent by the confirmation
 * screen, and offers logout. onCreate reads the extras. A MSG_CODE of "0" fills the success views
 * and reformats the available balance; any other code hides the success block and shows the
 * sequence and message. Menu option 3 sends a LOGOUT XML request for the session chosen by
 * directMode. The reply tagged with the logout tag clears that mode's stored credentials and
 * navigates to the matching entry screen.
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

public class W_Transaction_FRXTransfer_FTF_Result extends BaseActivity {
	
	/** 個網or直網.
	 * true: 直網
	 * false: 個網
	 */
	Boolean directMode = false;
	
	/** 確認畫面傳遞參數. */
	/** 附言 */
	String memo;
	
	/** 交易結果(從上一個Activity傳入). */
	/** 交易序號 */
	String txSeq;
	/** 電文回應時間 */
	String rpsDtime;
	/** 電文回應結果代碼(0:成功，其他失敗) */
	String msgCode;
	/** 電文回應訊息 */
	String msg;
	
	/** 畫面元件. */
	/** 交易時間 */
	TextView dateView;
	/** 轉出帳號/存單號碼(外幣存款 主/子帳號) */
	TextView outAccountView;
	/** 轉入帳號/存單號碼(外幣存款 主/子帳號) */
	TextView inAccountView;
	/** 轉出貨幣代碼 */
	TextView outCurrencyView;
	/** 轉帳金額 */
	TextView outAmountView;
	/** 交易附言 */
	TextView memoView;
	/** 可用餘額 */
	TextView availableBalanceView;
	/** 確定按鈕 */
	TextView cancelButton;
	/** 成功結果區塊 */
	LinearLayout okLayout;
	/** 失敗結果區塊 */
	LinearLayout failedLayout;
	/** 失敗交易序號 */
	TextView failedTxSeqView;
	/** 失敗訊息 */
	TextView failedMsgView;
	/** 法金代碼 */
	TextView legalCodeView;
	
	/** 確認畫面傳遞之電文回應參數. */
	/** 電文回應-轉帳類別 */
	String transferType;
	/** 電文回應-轉出帳號/存單號(外幣存款 主/子帳號) */
	String outAccount;
	/** 電文回應-轉入帳號/存單號(外幣存款 主/子帳號) */
	String inAccount;
	/** 電文回應-轉出帳號匯款貨幣代碼 */
	String outCurrencyCode;
	/** 電文回應-轉出帳號匯款貨幣名稱 */
	String outCurrencyName;
	/** 電文回應-轉入帳號匯款貨幣代碼 */
	String inCurrencyCode;
	/** 電文回應-轉入帳號匯款貨幣名稱 */
	String inCurrencyName;
	/** 電文回應-轉帳貨幣代碼 */
	String trfCurrencyCode;
	/** 電文回應-轉帳貨幣名稱 */
	String trfCurrencyName;
	/** 電文回應-轉出金額 */
	String outAmount;
	/** 電文回應-轉入金額 */
	String inAmount;
	/** 電文回應-約定匯率 */
	String rate;
	/** 電文回應-交易編號*/
	String negoNo;
	/** 電文回應-可用餘額 */
	String availableBalance;
	/** 電文回應-法金代碼 */
	String legalCode;
	/** 電文回應-法金說明 */
	String legalDesc;

	/**
	 * Builds the logout request with the id and session of the current mode: custId/sessionId when
	 * directMode is false, directCustId/directSessionId when it is true.
	 */
	@Override
	protected void sendLogout()
	{
		String strID = "";
		String strSessionID = "";
		if (!directMode) {
			strID = app.custId;
			strSessionID = app.sessionId;
		} else {
			strID = app.directCustId;
			strSessionID = app.directSessionId;
		}
		String strTXDATA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"
				+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
				+ "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
				+ "<d n=\"CUSTID\">" + strID + "</d>"
				+ "<d n=\"SERVICE\">LOGOUT</d>"
				+ "<d n=\"SESSION_ID\">" + strSessionID + "</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
				+ "<d n=\"MAC\" />"
				+ "<d n=\"UDID\">" + app.getUdid() + "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h></req></trx>";

		// 隱藏讀取等待圖示
		showLoadingView();
		// 非同步執行
		startSoapRequest(strTXDATA, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int option)
	{
		// Only option 3 (logout) is handled; any other option is ignored.
		switch (option) {
			case 3:
				// 登出動作
				sendLogout();
				break;
		}
	}
	
	/**
	 * 完成非同步作業後回呼.
	 * 
	 * @param strCheckNullValue
	 */
	@Override
	public void clearSoapTask(String strCheckNullValue){
		
		super.clearSoapTask(strCheckNullValue);

		// Only a cancelled logout shows a toast. The loading view is hidden in every case.
		if (strCheckNullValue.equals(RequestCodes.LOGOUT_TAG)) {
			Toast toast = Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG);
			toast.show();
		} else if (strCheckNullValue.equals("")) {

		}
		hideLoadingView();
	}
	/**
	 * 非同步作業回傳XML解析後回呼.
	 * 
	 * @param strSOAPResult
	 */
	@Override
	public void onSoapResult(String strSOAPResult, String strTag){

		super.onSoapResult(strSOAPResult, strTag);

		// The reply body is not parsed: any non-empty logout reply counts as done and leaves the
		// screen.
		if (strTag.equals(RequestCodes.LOGOUT_TAG)) {

			// 若XML取得到Value
			if (strSOAPResult != null && !strSOAPResult.equals(""))
			{
				hideLoadingView();
				// 清除登入資訊
				if (!directMode) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}

				if (!directMode)
					navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
			else
			{
				showToast("伺服器無回應！");
			}
		}
	}
	
	@Override
	public void showToast(String strMessage) {
		Toast.makeText(this, strMessage, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	/**
	 * OnCreate.
	 * Bundle savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		
		// 取得個直網模式
		Bundle bundle = getIntent().getExtras();
		// Defaults to false (個網) when the extra is absent.
		directMode = bundle.getBoolean("bFEDirectMode");
		// 確認畫面傳遞參數
		transferType = (String)bundle.get("TRNS_TYPE");						
		outAccount = (String)bundle.get("OUT_ACCT");
		inAccount = (String)bundle.get("IN_ACCT");
		outCurrencyCode = (String)bundle.get("OUT_CCYCD");
		outCurrencyName = (String)bundle.get("OUT_CCYNAME");
		inCurrencyCode = (String)bundle.get("IN_CCYCD");
		inCurrencyName = (String)bundle.get("IN_CCYNAME");
		trfCurrencyCode = (String)bundle.get("TRF_CCYCD");
		trfCurrencyName = (String)bundle.get("TRF_CCYNAME");
		outAmount = (String)bundle.get("OUT_AMT");
		inAmount = (String)bundle.get("IN_AMT");
		rate = (String)bundle.get("RATE");
		negoNo = (String)bundle.get("NEGO_NO");
		availableBalance = (String)bundle.get("AVBAL");
		legalCode = (String)bundle.get("LEGL_CODE");
		legalDesc = (String)bundle.get("LEGL_DESC");
		memo = (String)bundle.get("MEMO");
		// 交易結果
		rpsDtime = (String)bundle.get("RPS_DTIME");
		msgCode = (String)bundle.get("MSG_CODE");
		msg = (String)bundle.get("MSG");
		txSeq = (String)bundle.get("TXSEQ");

		// The layout must be set before the view lookups that follow.
		setContentView(R.layout.w_tranction_frxtransfer_ftf_result);

		// 表頭設定
		setupNavBar(R.drawable.logos, "", false, true, "外幣轉帳結果", R.drawable.btn_logout, "登出", true, true);
		// 功能列表開啟
		onMenuAction(2);
		
		dateView = (TextView)findViewById(R.id.txtDate);
		outAccountView = (TextView)findViewById(R.id.txtOUT_ACCT);
		inAccountView = (TextView)findViewById(R.id.txtIN_ACCT);
		outCurrencyView = (TextView)findViewById(R.id.txtOUT_CCYCD);
		outAmountView = (TextView)findViewById(R.id.txtOUT_AMT);
		memoView = (TextView)findViewById(R.id.txtMEMO);
		availableBalanceView = (TextView)findViewById(R.id.txtAVBAL);
		legalCodeView = (TextView)findViewById(R.id.txtLEGL_CODE);
		
		okLayout = (LinearLayout)findViewById(R.id.okLayout);
		failedLayout = (LinearLayout)findViewById(R.id.failedLayout);
		failedTxSeqView = (TextView)findViewById(R.id.txtFailedTXSEQ);
		failedMsgView = (TextView)findViewById(R.id.txtFailedMsg);
		
		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ResultClickListener((W_Transaction_FRXTransfer_FTF_Result)this));
		
		
		// 顯示輸入畫面設定值
		if (msgCode.equals("0")){
			// 轉帳成功
			dateView.setText(rpsDtime);
			// Success branch, taken only when msgCode is exactly "0".
			outAccountView.setText(outAccount);
			inAccountView.setText(inAccount);
			outCurrencyView.setText(outCurrencyName + " " + outCurrencyCode);
			outAmountView.setText(outCurrencyCode + " " + outAmount);
			memoView.setText(memo);
			legalCodeView.setText(legalDesc);
			// 金額格式化
			availableBalance = availableBalance.replace("+","");
			// "+" signs are already gone. A negative value has its minus removed, is formatted,
			// then gets "-" put back. For example, "-1,234.5" becomes 1234.5, then "1,234.50",
			// then "-1,234.50".
			if (availableBalance.startsWith("-")){
				availableBalance = availableBalance.replace("-","");
				availableBalance = availableBalance.replace(",","");
				Double doubleFormat = 0.0;
				try{
					doubleFormat = Double.parseDouble(availableBalance);
					// "#,###.00" prints nothing before the point for values under 1, so 0.5 gives
					// ".50". The check below turns that into "0.50".
					DecimalFormat amountFormat = new DecimalFormat("#,###.00");
					availableBalance = amountFormat.format(doubleFormat);
					if (availableBalance.indexOf(".")==0){
						availableBalance = "0" + availableBalance;
					}
				}catch(Exception e){
				}
				availableBalance = "-" + availableBalance;
			}else{
				availableBalance = availableBalance.replace(",","");
				Double doubleFormat = 0.0;
				try{
					doubleFormat = Double.parseDouble(availableBalance);
					DecimalFormat amountFormat = new DecimalFormat("#,###.00");
					availableBalance = amountFormat.format(doubleFormat);
					if (availableBalance.indexOf(".")==0){
						availableBalance = "0" + availableBalance;
					}
				}catch(Exception e){
				}
			}
			// The balance is prefixed with the outgoing currency code, for example "USD 1,234.50".
			availableBalanceView.setText(outCurrencyCode + " "+ availableBalance);
		}else{
			// 轉帳失敗
			okLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			failedTxSeqView.setText(txSeq);
			failedMsgView.setText(msg);
		}
	}

	/**
	 * Only delegates to the base class; nothing is refreshed on resume.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
