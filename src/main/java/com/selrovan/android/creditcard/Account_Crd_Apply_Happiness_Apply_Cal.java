/*
 * Shows a loan trial calculation for the amount and installment count carried in the
 * TransactionData extra. onCreate sends a notes query. When that reply reaches onSoapResult under
 * PRECAUTIONS_TAG, decodePrecautionsResponse loads the returned notes URL into the web view and
 * then sends the calculation query. The calculation reply, under APPLY_CAL_TAG, is written back
 * into transactionData by decodeApplyCalResponse before bindCalcResult displays it, so the two
 * requests run in sequence. goToApplyConfig passes the updated transactionData to the settings
 * screen, and a logout reply clears the app's session fields and returns to K_Acc_Info.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.HappCashApplyCalDataItem;
import com.selrovan.android.dataitem.HappCashEligibilityDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

/**
 *  申請試算
 */
public class Account_Crd_Apply_Happiness_Apply_Cal extends WebPageActivity
{
	Context context;
	Activity parentActivity;
	/**
	 * Read from the launching intent in onCreate. queryApplyCal reads its amount, installment and
	 * eligibility members, decodeApplyCalResponse replaces its happCashApplyCal, and
	 * goToApplyConfig passes the same object on.
	 */
	TransactionData transactionData;

	
	/**
	 * The first item of the latest successful calculation reply, also stored into
	 * transactionData.happCashApplyCal.
	 */
	HappCashApplyCalDataItem applyCalData;
	
	TextView cardNoText, availableCreditText, interestText ;
	TextView applyAmountText, installmentsText ;
	TextView firstPrincipalText, firstInterestText, firstPayText;
	TextView everyPrincipalText, everyInterestText, everyPayText;
	TextView managementFeesText;
	TextView cancelButton, okButton;
	/**
	 * Both layouts are hidden in initViews.
	 */
	LinearLayout interestLayout, accountFeesLayout;
	
	/**
	 * Passed to every error dialog on this screen, so dismissing any of them runs the same
	 * HappinessApplyCalNavigateAction.
	 */
	ConfirmCallback confirmCallback = new HappinessApplyCalNavigateAction(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_crd_apply_flexible_happiness_apply_cal);

		setupNavBar(R.drawable.backtomainpage, "重新試算", true, true, "申貸試算", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);

		context = this;
		parentActivity = getParent();
		
		Intent intent = getIntent();    
		// transactionData must hold these members before queryApplyCal and bindCalcResult run,
		// since both dereference them without checks.
		transactionData = intent.getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		
		initViews();
		setClickListeners();
		
		// Starts the request chain. The loading view shown here stays up until a decode step or
		// clearSoapTask hides it.
		queryPrecautions();
	}
	
	private void initViews() {
		cardNoText = (TextView)findViewById(R.id.CARD_NO);
		availableCreditText = (TextView)findViewById(R.id.AVAILABLE_CREDIT);
		interestText = (TextView)findViewById(R.id.INTEREST);
		interestLayout = (LinearLayout)findViewById(R.id.layout_interest);
		interestLayout.setVisibility(View.GONE);
		applyAmountText = (TextView)findViewById(R.id.APPLY_CREDIT);
		installmentsText = (TextView)findViewById(R.id.INSTALLMENTS);
		firstPrincipalText = (TextView)findViewById(R.id.FIRST_PRINICIPAL);
		firstInterestText = (TextView)findViewById(R.id.FIRST_INTERESTS);
		firstPayText = (TextView)findViewById(R.id.FIRST_PAY);
		everyPrincipalText = (TextView)findViewById(R.id.EVERY_PRINICIPAL);
		everyInterestText = (TextView)findViewById(R.id.EVERY_INTERESTS);
		everyPayText = (TextView)findViewById(R.id.EVERY_PAY);
		accountFeesLayout = (LinearLayout)findViewById(R.id.layout_account_management_fees);
		managementFeesText = (TextView)findViewById(R.id.ACCOUNT_MANAGEMENT_FEES);
		accountFeesLayout.setVisibility(View.GONE);
		
		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		okButton = (TextView)findViewById(R.id.BTNOK);
		
		// The web view has to be set up here, before decodePrecautionsResponse calls
		// webView.loadUrl on it.
		setupWebView();
		
		// Blanks every result field, so no layout text is visible before bindCalcResult fills
		// them.
		cardNoText.setText("");
		availableCreditText.setText("");
		interestText.setText("");
		
		applyAmountText.setText("");
		installmentsText.setText("");
		firstPrincipalText.setText("");
		firstInterestText.setText("");
		firstPayText.setText("");
		
		everyPrincipalText.setText("");
		everyInterestText.setText("");
		everyPayText.setText("");
		
		managementFeesText.setText("");
		
	}
	

	/**
	 * Suppresses the locale lint warning raised by the toLowerCase call without a Locale below.
	 */
	@SuppressLint("DefaultLocale")
	private void decodePrecautionsResponse(String sXML) {
		// A null or empty reply shows a dialog and returns, so the calculation query is not sent.
		if(sXML == null || sXML.equals("")) {
			showConfirmDialogWithLoading("伺服器無回應！", confirmCallback, true);
			return;
		}
		
		Logger.logDebug("decodePrecautionsXML sFEIBResXML : ", "" + sXML);
		
		ArrayList<HappCashEligibilityDataItem> arraylistPrecautions = new ArrayList<HappCashEligibilityDataItem>();
		
		try{
			HappCashEligibilityDataItem DataItem = new HappCashEligibilityDataItem();
			//Parse XML to Object
			RspData rspData = RequestCodes.parseResponse(sXML, DataItem);
			
			RspHeader rspHeader = rspData.getRspHeader();
			String sMSG_CODE = rspHeader.sMSG_CODE;
			String sMSG = rspHeader.sMSG;
			arraylistPrecautions = rspData.getDataList();
			

			// Only code "0" loads the notes page. Any other code skips it but still reaches
			// queryApplyCal.
			if(sMSG_CODE.equals("0")) {
				DataItem = arraylistPrecautions.get(0);
				if((DataItem.sFUN_NOTES_URL != null) && DataItem.sFUN_NOTES_URL.toLowerCase().startsWith("http") ) {
					webView.loadUrl(DataItem.sFUN_NOTES_URL);
				}
				
			}
			
			// The calculation query is sent only after the notes reply has been parsed, whatever
			// its message code.
			queryApplyCal();
		}
		catch (Exception e){
			Logger.logDebug("Exception", e.getMessage());
			hideLoadingView();
		}
	}
	
	/**
	 * Reads transactionData.happCashApplyCal, so it must run after decodeApplyCalResponse has
	 * stored the new result there.
	 */
	private void bindCalcResult(){
		
		cardNoText.setText(transactionData.cardNoItem.sHID_CARDNO);
		availableCreditText.setText(transactionData.happCashCredit.sBALANCE);
		
		applyAmountText.setText(transactionData.happCashApplyCal.sAMOUNT);
		// Appends the installment unit to the tenor, so "12" is shown as "12期".
		installmentsText.setText( (String.valueOf(transactionData.happCashInstallments.sTENOR)) + "期");
		
		firstPrincipalText.setText(transactionData.happCashApplyCal.sPRINCIPAL_FIRST);
		firstInterestText.setText(transactionData.happCashApplyCal.sINTEREST_FIRST);
		firstPayText.setText(transactionData.happCashApplyCal.sPAYMENT_FIRST);
		
		everyPrincipalText.setText(transactionData.happCashApplyCal.sPRINCIPAL_PER);
		everyInterestText.setText(transactionData.happCashApplyCal.sINTEREST_PER);
		everyPayText.setText(transactionData.happCashApplyCal.sPAYMENT_PER);	
		
		// Closes the loading view that queryApplyCal opened.
		hideLoadingView();
	}
	
	private void decodeApplyCalResponse(String sXML) {
		if(sXML == null || sXML.equals("")) {
			showConfirmDialogWithLoading("伺服器無回應！", confirmCallback, true);
			return;
		}
		
		Logger.logDebug("decodeApplyCalXML sFEIBResXML : ", "" + sXML);
		ArrayList<HappCashApplyCalDataItem> arraylistApplyCal = new ArrayList<HappCashApplyCalDataItem>();
		
		try{
			HappCashApplyCalDataItem DataItem = new HappCashApplyCalDataItem();
			//Parse XML to Object
			RspData rspData = RequestCodes.parseResponse(sXML, DataItem);
			
			RspHeader rspHeader = rspData.getRspHeader();
			String sMSG_CODE = rspHeader.sMSG_CODE;
			String sMSG = rspHeader.sMSG;
			arraylistApplyCal = rspData.getDataList();
			
			// Success needs both code "0" and at least one item. Only the first item is used.
			if(sMSG_CODE.equals("0")) {
				if (arraylistApplyCal != null && arraylistApplyCal.size() > 0) {
					applyCalData = arraylistApplyCal.get(0);
					transactionData.happCashApplyCal = applyCalData;
					
					bindCalcResult();
				} else {
					hideLoadingView();
					Logger.logDebug("decodeApplyCalXML ", " 沒資料處理");
					showConfirmDialogWithLoading("查無申貸試算資料！", confirmCallback, true);
				}				
			} else {
				hideLoadingView();
				// The server's code and message are shown together, so code "99" with message "X"
				// displays as "(99)X".
				showConfirmDialogWithLoading("("+sMSG_CODE+")"+sMSG, confirmCallback, true);
			}
		}
		catch (Exception e){
			hideLoadingView();
			Logger.logDebug("Exception", e.getMessage());
			hideLoadingView();
		}
	}

	
	private void queryPrecautions(){
		String paraXML = "";
		paraXML = RequestCodes.buildRequestXml(app, "IB.CARD_SVC_MS21", true, false, null, null);
		Logger.logDebug("queryPrecautions sParaXML : ", "" + paraXML);
		
		showLoadingView();
		startSoapRequest(paraXML, RequestCodes.PRECAUTIONS_TAG);
	}
	
	private void queryApplyCal(){
		String paraXML = "";
		ArrayList<String> keyList = new ArrayList<String>();
		ArrayList<String> valueList = new ArrayList<String>();
		
		// Keys and values are matched by index, so each add to keyList must be paired with one add
		// to valueList in the same order.
		keyList.add("AMOUNT"); valueList.add(transactionData.amount);
		keyList.add("TENOR"); valueList.add(transactionData.happCashInstallments.sTENOR);
		keyList.add("HAPP_CASH_RATE"); valueList.add(transactionData.happCashEligibility.sHAPP_CASH_RATE);
		keyList.add("PYMENT_DUE_DATE"); valueList.add(transactionData.happCashEligibility.sPYMENT_DUE_DATE);
		
		paraXML = RequestCodes.buildRequestXml(app, "IB.CARD_SVC_MS23", true, false, keyList, valueList);
		Logger.logDebug("queryApplyCal sParaXML : ", "" + paraXML);
		
		showLoadingView();
		// The reply comes back to onSoapResult tagged APPLY_CAL_TAG.
		startSoapRequest(paraXML, RequestCodes.APPLY_CAL_TAG);
	}
	
	
	/**
	 * Not private, so other classes in this package can call it. It sends the whole
	 * transactionData, including the calculation result, to the settings screen.
	 */
	final void goToApplyConfig(){
		Bundle bundle = new Bundle();
		
		bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transactionData);
		
		navigateWithBundle("Account_Crd_Apply_Happiness_Apply_Config", Account_Crd_Apply_Happiness_Apply_Config.class, bundle, false);
	}
	
	private void setClickListeners(){
		// A single listener instance serves both buttons.
		HappinessApplyCalClickListener clickListener = new HappinessApplyCalClickListener(this);
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Sends the logout request; its response comes back to onSoapResult under LOGOUT_TAG.
	 */
	@Override
	protected void sendLogout() {

		String paraXML = RequestCodes.buildLogoutXml(app, false);

		showLoadingView();
		
		startSoapRequest(paraXML, RequestCodes.LOGOUT_TAG);
	}

	/**
	 * Option 1 returns to the available-credit screen with no bundle. Option 3 starts logout.
	 * Every other value does nothing.
	 */
	@Override
	public void onOptionSelected(int i) {
		Class<?> targetClass = null;
		String activityKey = "";
		switch (i) {
			case 1:
				targetClass = Account_Crd_Apply_Happiness_Available_Credit.class;
				activityKey = "Account_Crd_Apply_Happiness_Available_Credit";
				
				navigateWithBundle(activityKey, targetClass, null, true);
				break;
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}

	/**
	 * On a cancelled logout request a toast is shown. The loading view is hidden for every tag.
	 */
	@Override
	public void clearSoapTask(String usrData) {
		super.clearSoapTask(usrData);
		if (usrData.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if (usrData.equals("")) {
		}
		
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String sFEIBResXML, String sUserData){
		super.onSoapResult(sFEIBResXML, sUserData);
		
		Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sUserData : " + sUserData);
		Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML);
		
		// Each reply is routed by the tag it was sent with. Precaution and calculation replies go
		// to their decoders.
		if(sUserData.equals(RequestCodes.PRECAUTIONS_TAG)){

			decodePrecautionsResponse(sFEIBResXML);
		}
		
		if(sUserData.equals(RequestCodes.APPLY_CAL_TAG)){

			decodeApplyCalResponse(sFEIBResXML);
		}
		
		if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
			// An empty logout reply keeps the session fields and shows only a message.
			if (sFEIBResXML == null || sFEIBResXML.equals("")) {
				showMessageDialog("伺服器無回應！", true);
			} else {

				// Clears the app's customer id, password and session id before leaving for
				// K_Acc_Info.
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				Class<?> targetClass = null;
				String activityKey = "";
				targetClass = K_Acc_Info.class;
				activityKey = "K_Acc_Info";
				hideLoadingView();
				navigateWithBundle(activityKey, targetClass, null, true);
			} // end if

		} // end if
	}
}

 // end class
