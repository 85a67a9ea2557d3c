/*
 * Shows the outcome of a successful cardless-withdrawal activation, including the response time
 * passed from the input page, and can query the customer's cardless-withdrawal state. requestQuery
 * sends an IB.NAC_WITHDRAW_QRY request. onSoapResult parses the reply and collects the account
 * list. With status 2 it opens the transaction input page; otherwise it shows the server message
 * in a dialog.
 */
package com.selrovan.android.nacwithdrawa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.NacWithdrawQryListDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import vc.android.log.Logger;

public class Nac_Withdrawa_Openning_Result extends BaseActivity {
	/**
	 * Holds the response time from the intent extras; it becomes null if the extras lack
	 * DATE_TIME_KEY.
	 */
	private String message = "";
	private TextView resultTitle = null;   //服務訊息
	private TextView transferDate = null;  //交易成功，交易指定日期時間
	private TextView returnButton = null;  //返回按鈕
	private TextView nacWithdrawButton = null;  //無卡提款
	/**
	 * Filled only by a successful query that returns a non-empty list; an empty list keeps
	 * whatever an earlier query stored, which is null on the first query.
	 */
	private java.util.ArrayList qryList = null;
	
	View.OnClickListener clickListener = new OpeningResultClickListener(this);
	/**
	 * Shared by every dialog this page raises, so all of them close through the same handler.
	 */
	DialogInterface.OnClickListener dialogListener = new OpeningResultDialogListener(this);
	
	/**
	 * Returns to the input page with no extras.
	 */
	private void goBackToInput() {		//-------回到前頁--------//
		navigateWithBundle("Nac_Withdrawa_Openning_Input", Nac_Withdrawa_Openning_Input.class, null, true);
	}
	
	private void bindViews() {
		resultTitle = (TextView) findViewById(R.id.Transfer_Result);
		transferDate = (TextView) findViewById(R.id.Transfer_Date);
		returnButton = (TextView) findViewById(R.id.ReturnMenu);
		nacWithdrawButton = (TextView) findViewById(R.id.Nac_Withdrawa);
		
		returnButton.setOnClickListener(clickListener);
		nacWithdrawButton.setOnClickListener(clickListener);
	}

	private void showResult() {
		Bundle extras = getIntent ().getExtras ();
		// Without any extras, message keeps its empty default, so the date view is set to an empty
		// string.
		if (extras != null) message = extras.getString (RequestCodes.DATE_TIME_KEY);
		resultTitle.setText("交易成功");
		
		// Covers the case where extras exist but lack the key.
		if (message != null) transferDate.setText(message);
	}
	
	final void requestQuery() { //無卡提款<---------IB.NAC_WITHDRAW_QRY
		String APPVERSION = app.getAppVersion();							//-- 版本序號
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance ();
		String TXSEQ = sdf.format (c.getTime ());					//-- 用戶端交易序號
		String CUSTID = app.custId;								//-- 身分證字號
		String SERVICE  = "IB.NAC_WITHDRAW_QRY";							//-- 交易代號
		String qryxml = "";

		qryxml = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			"<trx>"+
				"<req>"+
					"<h>"+
						"<d n=\"APPVERSION\">"+APPVERSION+"</d>"+
						"<d n=\"TXSEQ\">"+TXSEQ+"</d>"+
						"<d n=\"CUSTID\">"+CUSTID+"</d>"+
						"<d n=\"SERVICE\">"+SERVICE+"</d>"+
						"<d n=\"SESSION_ID\">"+app.sessionId+"</d>"+
						"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
						"<d n=\"MAC\"/>"+
						"<d n=\"UDID\">"+app.getUdid()+"</d>"+
						"<d n=\"MSG_CODE\"/>"+
						"<d n=\"MSG\"/>"+
						"<d n=\"RPS_DTIME\"/>"+
					"</h>"+
				"</req>"+
			"</trx>";
		showLoadingView ();
		final String ntag = "NAC_WITHDRAW_QRY";
		startSoapRequest (qryxml, ntag);
	}
	
	@Override
	protected void sendLogout() { //-------------------UI登出-------------------//
		String APPVERSION = app.getAppVersion();								//-- 版本序號
		// Builds the same LOGOUT request as the input page; the reply is handled in onSoapResult
		// under LOGOUT_TAG.
		String TXSEQ = getTimestamp();							//-- 用戶端交易序號
		String CUSTID = app.custId;								//-- 身分證字號
		String SERVICE = "LOGOUT";								//-- 交易代號
		String UDID = app.getUdid();										//-- 裝置識別碼
		String qryxml = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			"<trx>" +
			"<req>" +
			"<h>" +
			"<d n=\"APPVERSION\">"+APPVERSION+"</d>"+
			"<d n=\"TXSEQ\">"+TXSEQ+"</d>"+
			"<d n=\"CUSTID\">"+CUSTID+"</d>"+
			"<d n=\"SERVICE\">"+SERVICE+"</d>"+
			"<d n=\"SESSION_ID\">"+app.sessionId+"</d>"+
			"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
			"<d n=\"MAC\" />"+
			"<d n=\"UDID\">"+UDID+"</d>"+
			"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>" +
			"</h>" +
			"</req>" +
			"</trx>";
		showLoadingView ();
		startSoapRequest (qryxml, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int optionId) {
		hideKeyboard();
		switch (optionId) {
		case 1:
			goBackToInput();	//-- back to input page
			break;
		case 3:
			sendLogout();
			break;
		}
	}
	
	@Override
	public void onSoapResult(String xml, String tag) {
		super.onSoapResult(xml, tag);
		if (tag.equals (RequestCodes.LOGOUT_TAG)) {
			if (xml == null || xml.equals("")) {
				hideLoadingView ();
				showToast ("伺服器無回應！ ");
			} else {
	        	app.custId = null;
	        	app.password = null;
	        	app.sessionId = null;
	        	hideLoadingView ();
				navigateWithBundle ("Nac_Withdrawa_Acc_Info", Nac_Withdrawa_Acc_Info.class, null, true);    //--------已完成登出
				}
        	} else if (tag.equals ("NAC_WITHDRAW_QRY")) {
        		java.util.ArrayList NacWithdrawQryList = new java.util.ArrayList();			
				try {
				  	// The header code and message come from the parsed response, while the status
				  	// fields below are read directly from the raw XML by tag name.
				  	RspData rspData = RequestCodes.parseResponse(xml, new NacWithdrawQryListDataItem());
				  	RspHeader rspHeader = rspData.getRspHeader();
					String sMSG_CODE = rspHeader.sMSG_CODE;
					String sMSG = rspHeader.sMSG;
					ArrayList rspDataList = rspData.getDataList();
					// The spinner is hidden before branching, so each early return below leaves it
					// dismissed.
					hideLoadingView();
					if(!sMSG_CODE.equals("0")){							
						// Codes starting with F, and any other non-zero code, get a dialog; only
						// E99999 becomes a toast.
						if(sMSG_CODE.startsWith("F")){
							
							// The parent activity, not this one, supplies the dialog's context.
							new AlertDialog.Builder(this.getParent()).setMessage(sMSG).setNegativeButton("確定", dialogListener).show();
							return;
						}else if(sMSG_CODE.equals("E99999")){
							showToast(sMSG);
							return;
						} else {
							new AlertDialog.Builder(this.getParent())
							.setMessage(sMSG)
							.setNegativeButton("確定", dialogListener)
							.show();	
							return;
						}		
					}else{
						if (rspDataList != null && rspDataList.size()>0) {
							qryList = new ArrayList ();
							// Each element is cast as it is copied, so an entry of another type
							// throws and ends in the query-failed toast.
							for (int i=0;i<rspDataList.size();i++) {
								qryList.add((NacWithdrawQryListDataItem)rspDataList.get(i)); 
							}
						}
						if(qryList != null) {
							for(int i=0; i < qryList.size(); i++) {
								Logger.logDebug("NacWithdrawQryList.get("+i+").sCWDACTNO : ",""+((NacWithdrawQryListDataItem)qryList.get(i)).sCWDACTNO);
							}
						 } 
						//將資料取出來
						String sCWDMOBILE = RequestCodes.getTagValue(xml,"CWDMOBILE");//-----申請人電話號碼
						String sCWDSTUS = RequestCodes.getTagValue(xml,"CWDSTUS");    //-----狀態
						String sRESP_MSG = RequestCodes.getTagValue(xml,"RESP_MSG"); //-----回應訊息
						Logger.logDebug("sCWDMOBILE============"+sCWDMOBILE);
						Logger.logDebug("sCWDSTUS============"+sCWDSTUS);
						Logger.logDebug("sRESP_MSG============"+sRESP_MSG);
						/** 顯示畫面邏輯
						 *  1.當狀態 = 2時，跳頁無卡提款交易輸入
						 *  2.其他狀態時, 跳 dialog {RESP_MSG}
						 */
						if(sCWDSTUS.equals("2")){
							// Status 2 passes the account list to the transaction input page
							// inside a TransactionData marked bonsConfirmed; every other status,
							// whether 0, 3, 4 or anything else, shows RESP_MSG in the same dialog.
							Bundle bundle = new Bundle();
							TransactionData elt = new TransactionData();
							elt.copBonsList = qryList;
							elt.bonsConfirmed = true;
							bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, elt);
							navigateWithBundle("Nac_Withdrawa_Transaction_Input", Nac_Withdrawa_Transaction_Input.class, bundle, false);
						}else if(sCWDSTUS.equals("0") || sCWDSTUS.equals("3") || sCWDSTUS.equals("4")){
	  						new AlertDialog.Builder(this.getParent())
							.setMessage(sRESP_MSG)
							.setNegativeButton("確定", dialogListener)
							.show();	
						}else{
							new AlertDialog.Builder(this.getParent())
							.setMessage(sRESP_MSG)
							.setNegativeButton("確定", dialogListener)
							.show();	
						}
					}
				} catch(Exception e) {
					// Any exception from parsing or branching ends here with a generic
					// query-failed toast and an early return.
					Logger.logDebug("Exception",e.getMessage());
					hideLoadingView();
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				// Reached only after the status branch, since every error path has already
				// returned.
				hideLoadingView();
			}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) { //-----產生物件--------//
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nac_withdrawa_openning_result);

		setupNavBar(R.drawable.logos, "", false, true, "開通無卡提款服務", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		bindViews();			//-----<產生物件
		// Runs after bindViews because it writes into the bound text views.
		showResult();			//-----顯示交易結果
	}
}
