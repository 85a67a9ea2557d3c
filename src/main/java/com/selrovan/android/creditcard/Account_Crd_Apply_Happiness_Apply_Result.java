/*
 * Sends the installment cash application and shows the outcome returned by the server. onCreate
 * hides the main result layout, sets up the web view and starts a precautions query. Its reply
 * goes to decodePrecautions, which may load a notes page into the web view and then sends the
 * application itself through queryApply. The application reply goes to decodeResult, which on
 * success stores the first data item and calls showResult to fill and reveal the layout.
 * onSoapResult routes each reply by its user-data tag. Every failure shows a confirm dialog that
 * uses the shared dialogListener, and the loading view stays up from the first request until a
 * result or an error.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.HappCashEligibilityDataItem;
import com.selrovan.android.dataitem.HappCashResultDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

/**
 * DefaultLocale lint is suppressed for the locale-less toLowerCase call used to check the notes
 * URL scheme.
 */
@SuppressLint("DefaultLocale")
public class Account_Crd_Apply_Happiness_Apply_Result extends WebPageActivity {
	Activity parentActivity;
	Context context;
	/**
	 * Assigned only when the application reply has return code "0" and at least one item;
	 * showResult reads every field from it.
	 */
	HappCashResultDataItem resultItem;
	TransactionData applyData;
	
	TextView RTNCD;
	TextView APPLY_CREDIT 	;
	TextView INSTALLMENTS 	;
	TextView FIRST_PAYMENT	;
	TextView FIRST_INTERESTS; 
	TextView EVERY_PRINICIPAL;
	TextView EVERY_INTERESTS; 
	TextView EVERY_PAY		; 
			
	TextView BANK_NO		; 
	TextView BRANCH_NO		; 
	TextView ACCOUNT_NO		; 
	TextView PHONE_NO		; 

	LinearLayout layout_main;
	LinearLayout layout_account_management_fees;
	LinearLayout layout_first_prinicipal;
	LinearLayout layout_every_prinicipal;
	
	TextView ACCOUNT_MANAGEMENT_FEES;
	TextView	FIRST_PAY 				; 
	TextView BTNOK 					; 
	TextView				MSG;
	/**
	 * One back action shared by every error dialog on this screen.
	 */
	ConfirmCallback dialogListener = new HappinessApplyResultBackAction(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_crd_apply_flexible_happiness_apply_result);

		setupNavBar(R.drawable.logos, "",false, true, "幸福金申請交易結果", R.drawable.btn_logout,
				"登出", true, true);
		onMenuAction(2);
		context = this;
		parentActivity = getParent();
		
		applyData = (TransactionData)getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

		initViews();

		bindButtons();

		// Only the precautions request starts here; the application request is sent later, from
		// decodePrecautions.
		queryPrecautions();
	}
	@SuppressLint("CutPasteId")
	private void initViews()
	{
		layout_main = (LinearLayout) findViewById(R.id.layout_main);
		// Kept hidden until showResult has filled every field, so an error never leaves a
		// half-filled result on screen.
		layout_main.setVisibility(View.GONE);
		
		RTNCD 			= (TextView)findViewById(R.id.APPLY_RESULT); 

		APPLY_CREDIT 	= (TextView)findViewById(R.id.APPLY_CREDIT); 
		INSTALLMENTS 	= (TextView)findViewById(R.id.INSTALLMENTS); 
		FIRST_PAY		= (TextView)findViewById(R.id.FIRST_PAY);
		FIRST_INTERESTS = (TextView)findViewById(R.id.FIRST_INTERESTS); 
		FIRST_PAYMENT	= (TextView)findViewById(R.id.FIRST_PAY);
		EVERY_PRINICIPAL= (TextView)findViewById(R.id.EVERY_PRINICIPAL);
		EVERY_INTERESTS	= (TextView)findViewById(R.id.EVERY_INTERESTS); 
		EVERY_PAY		= (TextView)findViewById(R.id.EVERY_PAY); 
				
		BANK_NO			= (TextView)findViewById(R.id.BANK_NO); 
		BRANCH_NO		= (TextView)findViewById(R.id.BRANCH_NO); 
		ACCOUNT_NO		= (TextView)findViewById(R.id.ACCOUNT_NO); 
		PHONE_NO		= (TextView)findViewById(R.id.PHONE_NO);
		
		layout_account_management_fees = (LinearLayout)findViewById(R.id.layout_account_management_fees);
		ACCOUNT_MANAGEMENT_FEES = (TextView)findViewById(R.id.ACCOUNT_MANAGEMENT_FEES);
		layout_account_management_fees.setVisibility(View.GONE);
		
		layout_first_prinicipal = (LinearLayout)findViewById(R.id.layout_first_prinicipal);
		layout_every_prinicipal = (LinearLayout)findViewById(R.id.layout_every_prinicipal);
		layout_first_prinicipal.setVisibility(View.GONE);
		layout_every_prinicipal.setVisibility(View.GONE);
		
		BTNOK			= (TextView)findViewById(R.id.BTNOK); 
		MSG				= (TextView)findViewById(R.id.MSG);
		MSG.setText("申請幸福金匯款通過的金額將以簡訊通知內容為準，款項匯款時間請詳下方注意事項。");

		// The web view must exist before decodePrecautions calls webView.loadUrl.
		setupWebView();
	}
	
	private void decodePrecautions(String sFEIBResXML) {

		// 數據處理用
		if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
			Logger.logDebug("decodePrecautionsXML sFEIBResXML : ", sFEIBResXML
					+ "");

			ArrayList list = new ArrayList();

			try {
				// SOAP專用
				RspData _rspData = RequestCodes.parseResponse(sFEIBResXML,new HappCashEligibilityDataItem());

				// 存放 header 資訊
				RspHeader _resHeader = _rspData.getRspHeader();

				// 回傳狀態: 成功為 0
				String retCode = _resHeader.sMSG_CODE;

				// 回傳狀態所代碼說明
				String retCodeDesc = _resHeader.sMSG;

				list = _rspData.getDataList();

				String rtnCode = retCode;

				// A return code of "0" counts as success. An empty or null data list then throws
				// inside the try block and is caught, so the application is not sent.
				if (rtnCode.equals("0")) {

					HappCashEligibilityDataItem _item = ((HappCashEligibilityDataItem) list.get(0));
					
					// 載入注意事項頁面
					if(_item.sFUN_NOTES_URL != null && _item.sFUN_NOTES_URL.toLowerCase().startsWith("http")){
						webView.loadUrl(_item.sFUN_NOTES_URL);
					}
				}
				// This is reached on any return code, but not when parsing throws. In that case
				// an error dialog is shown and no application is sent.
				queryApply();
			} catch (Exception ex) {
				Logger.logDebug("Exception", ex.getMessage());
				hideLoadingView();
				showConfirmDialogWithLoading("申貸錯誤！", dialogListener, true);
			}
		} else {
			// A null or empty reply stops the flow here, so queryApply is never called.
			showConfirmDialogWithLoading("伺服器無回應！",dialogListener, true);
		}
	}
	
	private void showResult()
	{
		RTNCD.setText("交易成功");
		// Values come from the server's result item, not from applyData, so the screen shows what
		// the server recorded.
		APPLY_CREDIT.setText(resultItem.sAMOUNT); 
		INSTALLMENTS.setText(String.valueOf(resultItem.sTENOR) + "期"); 
		FIRST_INTERESTS.setText(resultItem.sINTEREST_FIRST); 
		FIRST_PAYMENT.setText(resultItem.sPAYMENT_FIRST);
		EVERY_INTERESTS.setText(resultItem.sINTEREST_PER); 
		EVERY_PAY.setText(resultItem.sPAYMENT_PER);
				
		BANK_NO.setText(resultItem.sBANKNO + "-" + resultItem.sBANKNAME); 
		BRANCH_NO.setText(resultItem.sBCODE + "-" + resultItem.sBNAME); 
		ACCOUNT_NO.setText(resultItem.sOUTACTNO); 
		PHONE_NO.setText(resultItem.sTEL_NO);

		// Revealed only after all fields are set, and then the loading view left up since
		// queryPrecautions is hidden.
		layout_main.setVisibility(View.VISIBLE);
		
		hideLoadingView();
	}
	
	private void decodeResult(String sFEIBResXML) {

		// 數據處理用
		if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
			Logger.logDebug("decodeResultXML sFEIBResXML : ", sFEIBResXML
					+ "");

			ArrayList list = new ArrayList();

			try {
				// SOAP專用
				RspData _rspData = RequestCodes.parseResponse(sFEIBResXML,new HappCashResultDataItem());

				// 存放 header 資訊
				RspHeader _resHeader = _rspData.getRspHeader();

				// 回傳狀態: 成功為 0
				String retCode = _resHeader.sMSG_CODE;

				// 回傳狀態所代碼說明
				String retCodeDesc = _resHeader.sMSG;

				list = _rspData.getDataList();

				String rtnCode = retCode;

				if (rtnCode.equals("0")) {

					// A success code with no data item is treated as an application error, not as
					// success.
					if (list != null && list.size() > 0) {
						resultItem = ((HappCashResultDataItem) list.get(0));
						
						showResult();
					} else {
						hideLoadingView();
						// 查無交易資料
						Logger.logDebug("decodeBankCodeXML ", " 沒資料處理");
						showConfirmDialogWithLoading("申貸錯誤！", dialogListener,true);
					}
				} else {
					hideLoadingView();
					// Shows the code in parentheses before its description; for example, code "99"
					// gives "(99)" followed by the server's message text.
					showConfirmDialogWithLoading("(" + retCode + ")"
							+ retCodeDesc,  dialogListener, true);
				}

			} catch (Exception ex) {
				// A parse failure hides the loading view and shows a dialog; the result layout
				// stays hidden.
				hideLoadingView();
				Logger.logDebug("Exception", ex.getMessage());
				hideLoadingView();
				showConfirmDialogWithLoading("無法確認申請結果，請勿重複申請並洽客服確認！", dialogListener, true);
			}

		} else {
			showConfirmDialogWithLoading("伺服器無回應！", dialogListener, true);
		}
	}
	
	private void bindButtons()
	{
		HappinessApplyResultClickListener clickListener = new HappinessApplyResultClickListener(this);
		
		BTNOK.setOnClickListener(clickListener);
	}
	
	private void queryPrecautions() {
		// Precautions query with no parameter lists; its reply is tagged PRECAUTIONS_TAG so
		// onSoapResult sends it to decodePrecautions.
		String sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_SVC_MS21", true, false, null, null);
		Logger.logDebug("queryPrecautions sParaXML : ", sParaXML
				+ "");
		showLoadingView();
		startSoapRequest(sParaXML, RequestCodes.PRECAUTIONS_TAG);
	}
	
	private void queryApply()
	{
		// Parallel name and value lists, where index i of sPara1List names index i of sPara2List.
		// Every add must stay paired, or later names get the wrong values.
		ArrayList<String> sPara1List = new ArrayList<String>();
		ArrayList<String> sPara2List = new ArrayList<String>();
		
		sPara1List.add("CARDNO");
		sPara2List.add(applyData.cardNoItem.sCARDNO);
		sPara1List.add("HAPP_CASH_PROJ_NO");
		sPara2List.add(applyData.happCashEligibility.sHAPP_CASH_PROJ_NO);
		sPara1List.add("LOAN_CASH_APPL_NO");
		sPara2List.add(applyData.happCashEligibility.sLOAN_CASH_APPL_NO);
		sPara1List.add("BANKNO");
		sPara2List.add(applyData.bankCodeItem.sBANKNO);
		sPara1List.add("BANKNAME");
		// Bank name, branch name and card holder name are Base64-encoded before sending; the other
		// values are sent as plain text.
		sPara2List.add(Base64Util.encodeString(applyData.bankCodeItem.sBANKNAME));
		sPara1List.add("BCODE");
		sPara2List.add(applyData.bankBranchItem.sBCODE);
		sPara1List.add("BNAME");
		sPara2List.add(Base64Util.encodeString(applyData.bankBranchItem.sBNAME));
		sPara1List.add("OUTACTNO");
		sPara2List.add(applyData.account);
		sPara1List.add("CNAME");
		sPara2List.add(Base64Util.encodeString(applyData.cardName));
		sPara1List.add("TEL_NO");
		sPara2List.add(applyData.accountName);
		sPara1List.add("AMOUNT");
		sPara2List.add(applyData.amount);
		sPara1List.add("REMIT_AMOUNT");
		sPara2List.add(applyData.happCashApplyCal.sREMIT_AMOUNT);
		sPara1List.add("TENOR");
		sPara2List.add(applyData.happCashApplyCal.sTENOR);
		sPara1List.add("HAPP_CASH_RATE");
		sPara2List.add(applyData.happCashEligibility.sHAPP_CASH_RATE);
		sPara1List.add("INTEREST_FIRST");
		sPara2List.add(applyData.happCashApplyCal.sINTEREST_FIRST);
		sPara1List.add("INTEREST_PER");
		sPara2List.add(applyData.happCashApplyCal.sINTEREST_PER);
		sPara1List.add("PRINCIPAL_FIRST");
		sPara2List.add(applyData.happCashApplyCal.sPRINCIPAL_FIRST);
		sPara1List.add("PRINCIPAL_PER");
		sPara2List.add(applyData.happCashApplyCal.sPRINCIPAL_PER);
		sPara1List.add("REMIT_DATE");
		sPara2List.add(applyData.happCashApplyCal.sREMIT_DATE);
		sPara1List.add("PYMENT_DUE_DATE");
		sPara2List.add(applyData.happCashEligibility.sPYMENT_DUE_DATE);
		sPara1List.add("SALES");
		sPara2List.add(applyData.salesReferrer);
		sPara1List.add("PWD");
		// Sends the password typed on the confirm screen, encrypted; the same encrypted value is
		// also passed to buildRequestXmlWithPassword below.
		sPara2List.add(RequestCodes.encryptPassword(app, applyData.password));

		String sParaXML = RequestCodes.buildRequestXmlWithPassword(app, "IB.CARD_SVC_MS24", true, false, sPara1List, sPara2List,RequestCodes.encryptPassword(app, applyData.password));

		showLoadingView();
		startSoapRequest(sParaXML, RequestCodes.APPLY_RESULT_TAG);
	}
	
	@Override
	protected void sendLogout() {
		String sParaXML = RequestCodes.buildLogoutXml(app, false);

		showLoadingView();
		startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);		
	}
	
	@Override
    public void onOptionSelected(int id)
    {
    	switch (id)
    	{
    	case 3:
    		sendLogout();
    		break;
    	}
    }
	
	@Override
	public void clearSoapTask(String sRequestCode)
	{
		super.clearSoapTask(sRequestCode);
		
		// A cancelled logout shows a toast. A cancelled precautions or application request only
		// hides the loading view, with no dialog, and the result layout stays hidden.
		if(sRequestCode.equals(RequestCodes.LOGOUT_TAG))
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		else if(sRequestCode.equals(""))
		{
		}
		
		hideLoadingView();
	}	
	
	@Override
	public void onSoapResult( String sFEIBResXML, String sUserData) {
		
		super.onSoapResult(sFEIBResXML, sUserData);

		Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ",
				"sUserData : " + sUserData);
		Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ",
				"sFEIBResXML : \n" + sFEIBResXML);
		
		// Each tag routes its reply to its own handler; a reply whose tag matches none of these is
		// ignored apart from the debug logging.
		if(sUserData.equals(RequestCodes.PRECAUTIONS_TAG))
		{
			decodePrecautions(sFEIBResXML);
		}
		
    	if(sUserData.equals(RequestCodes.APPLY_RESULT_TAG))
    	{
    		decodeResult(sFEIBResXML);
		}
		
		// Same logout handling as the confirm screen: a non-empty reply clears the session fields
		// and returns to K_Acc_Info.
		if(sUserData.equals(RequestCodes.LOGOUT_TAG)){
			if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				hideLoadingView();
				// 回選單
				navigateWithBundle("K_Acc_Info",K_Acc_Info.class,null,true);
			} else {
				showMessageDialog("伺服器無回應！", true);
			}
		}
	}
}
