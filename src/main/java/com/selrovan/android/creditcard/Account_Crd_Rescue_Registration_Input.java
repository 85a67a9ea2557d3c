/*
 * First step of registering a car number to a credit card. onCreate starts a chain of requests:
 * the precautions text is fetched and shown in the web view, and the card list is requested only
 * after that reply is handled. Taps on the read-only card field go to CrdNoPickerClickListener,
 * and queryTenorRate fetches the car number already registered to a card into carInfo.cardNo. Each
 * request carries a tag, and onSoapResult passes each reply to the handler for its tag.
 * validateInput checks the card and plate fields, and proceedToConfirm stores the joined plate in
 * carInfo.rescueNo and opens the confirm screen with carInfo.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.dataitem.QryCarNoByCrdNoDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

@SuppressLint("DefaultLocale") public class Account_Crd_Rescue_Registration_Input extends WebPageActivity {
	Context context;
	Activity parentActivity;
	TextView okButton, cancelButton, registeredCarNoText;
	EditText cardNoInput, carNo1Input, carNo2Input;
	LinearLayout registeredCarNoLayout;
	String cardNo = "", hiddenCardNo = "", message = "", oldCarNo = "", newCarNo = "";
	
	/**
	 * Cards from the last non-empty card list reply, null until such a reply arrives. It has a raw
	 * type, so each element is cast to CrdNoListDataItem when it is read.
	 */
	ArrayList CardNoList;
	CrdNoListDataItem itemSelect;
	
	/**
	 * TransactionData received from the previous screen; this screen fills sysParaItem, bonsText,
	 * cardName, cardNo and rescueNo before passing it on.
	 */
	TransactionData carInfo;
	
	/**
	 * These listeners are created when the fields are initialised, before onCreate runs, so
	 * initViews can attach CardNoOnClickListener.
	 */
	View.OnClickListener CardNoOnClickListener = new CrdNoPickerClickListener(this);
	OnCardNoSelectedListener CardNo_OnSelectListener = new RescueCardNoSelectedListener(this);
	ConfirmCallback dialogListener = new RescueInputHomeListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.account_crd_rescue_registration_input);
		
		setupNavBar(R.drawable.backtomainpage, "信用卡", true, true, "登錄車號", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);

		context = this;
		parentActivity = this.getParent();
		
		initViews();
		setListeners();
		// carInfo is read after initViews, so the clearCarNo call inside initViews sees it as
		// null.
		carInfo = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		// Starts the request chain; handlePrecautionsResponse sends the card list query next.
		loadPrecautions();
	}
	
	private void loadPrecautions(){
		// Queries the system parameter named CARD_SVC_MS14; the reply's value is the page shown in
		// the web view.
		String paraXML = RequestCodes.buildSysParaQueryXml(app, true, false, "CARD_SVC_MS14");
		
		Logger.logDebug("getPrecautions sParaXML : ", "" + paraXML);
		
		showLoadingView();
		startSoapRequest(paraXML, RequestCodes.PRECAUTIONS_TAG);
	}
	
	private void queryCards(){
		String sParaXML = "";
		ArrayList<String> sParaName = new ArrayList<String>();
		ArrayList<String> sParaValue = new ArrayList<String>();
		sParaName.add("IN_B_CARD");
		sParaValue.add("Y");	
		sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_LIST", true, false, sParaName, sParaValue);
		
		Logger.logDebug("queryCards sParaXML : ", "" + sParaXML);
		
		showLoadingView();
		// The reply is handled by handleCardList under CARD_LIST_TAG.
		startSoapRequest(sParaXML, RequestCodes.CARD_LIST_TAG);
	}
	
	/**
	 * Sends CARD_SVC_MS14 with the chosen card number under CARD_NO_TAG; handleCarNoResponse reads
	 * the reply as the car number already registered to that card.
	 */
	final void queryTenorRate(String cardNo) {
		String sParaXML = "";
		ArrayList<String> sParaName = new ArrayList<String>();
		ArrayList<String> sParaValue = new ArrayList<String>();
			
		sParaName.add("CARDNO");
	
		sParaValue.add(cardNo);
		sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_SVC_MS14", true, false, sParaName, sParaValue);
		
		Logger.logDebug("queryTenorRate sParaXML : ", "" + sParaXML);
		
		// The previous card's registered number is cleared first, so a failed query leaves nothing
		// from the earlier card in carInfo.cardNo or on screen.
		clearCarNo();
		showLoadingView();
		startSoapRequest(sParaXML, RequestCodes.CARD_NO_TAG);
	}
	
	private void initViews() {
		setupWebView();
		
		okButton = (TextView) findViewById(R.id.BTNOK);
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		
		cardNoInput = (EditText) findViewById(R.id.CARD_NO);
		// The card field cannot be typed into: its focus and cursor are off, and a tap goes to
		// CardNoOnClickListener instead.
		cardNoInput.setCursorVisible(false);
		cardNoInput.setFocusable(false);
		cardNoInput.setFocusableInTouchMode(false);
		cardNoInput.setOnClickListener(CardNoOnClickListener);
		
		carNo1Input = (EditText) findViewById(R.id.CAR_NO_1);
		carNo2Input = (EditText) findViewById(R.id.CAR_NO_2);
		
		registeredCarNoLayout = (LinearLayout) findViewById(R.id.layout_registered_carno);
		registeredCarNoText = (TextView) findViewById(R.id.txt_registered_carno);
		
		// The registered car number row starts hidden.
		clearCarNo();
	}
	
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		if(tag.equals(RequestCodes.LOGOUT_TAG)) {
			// Any cancelled task hides the loading view, and a cancelled logout also shows a
			// toast.
			Toast.makeText(this,"XML Canceled", Toast.LENGTH_LONG).show();
		} else if(tag.equals("")) {

		}
		
		hideLoadingView();
	}

	@Override
	protected void sendLogout() {
		String paraXML = RequestCodes.buildLogoutXml(app, false);
		showLoadingView();
		// The reply comes back under LOGOUT_TAG and is handled at the end of onSoapResult.
		startSoapRequest(paraXML, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int option) {
		// 1: back to the credit card menu, 3: log out
		switch (option) {
			case 1:
				navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
				break;
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}
	

	@Override
	public void onSoapResult(String sFEIBResXML, String sUserData) {
		super.onSoapResult(sFEIBResXML, sUserData);
		// Each reply is routed by the tag its request was sent with.
		if(sUserData.equals(RequestCodes.PRECAUTIONS_TAG)){
			handlePrecautionsResponse(sFEIBResXML);
		}
		if(sUserData.equals(RequestCodes.CARD_NO_TAG)) {
			handleCarNoResponse(sFEIBResXML);
		}

		if(sUserData.equals(RequestCodes.CARD_LIST_TAG)) {
			handleCardList(sFEIBResXML);
		}
		
		// LOGOUT_TAG carries the logout request. A non-empty reply clears the pending transaction
		// data and returns to K_Acc_Info.
		if(sUserData.equals(RequestCodes.LOGOUT_TAG)) {
			if(sFEIBResXML != null && !sFEIBResXML.equals("")) {
				// The session fields on app are cleared before the screen leaves for K_Acc_Info.
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				hideLoadingView();
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			} else {
				showMessageDialog("伺服器無回應！", true);
			}
		}
	}
	
	@SuppressLint("DefaultLocale") private void handlePrecautionsResponse(String response){
		// An empty reply ends the chain here: the card list is not requested, and the dialog that
		// reports the missing answer uses dialogListener.
		if(response != null && !response.equals("")) {
			ArrayList<SYSPARA_QRYItemData> dataList = new ArrayList<SYSPARA_QRYItemData>();
			try{
				RspData rspData = null;
				String sMSG_CODE = "";
				String sMSG = "";
	
				rspData = RequestCodes.parseResponse(response, new SYSPARA_QRYItemData());
				RspHeader header = rspData.getRspHeader();
				sMSG_CODE = header.sMSG_CODE;
				sMSG = header.sMSG;							
				dataList = rspData.getDataList();							
				// On success the first item's value is rendered and kept as carInfo.sysParaItem,
				// which the result screen renders again.
				if(sMSG_CODE.equals("0")) {	
					SYSPARA_QRYItemData dataItem = dataList.get(0);									
					hideLoadingView();

					// The value is either a link to the precautions page or encoded HTML
					if(dataItem.sPARAVALUE != null && dataItem.sPARAVALUE.toLowerCase().startsWith("http")) {
	        			webView.loadUrl(dataItem.sPARAVALUE);
	        		} else {
	        			String strMemo = RequestCodes.unescapeHtml(dataItem.sPARAVALUE);			
	        			Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE", "" + dataItem.sPARAVALUE);
	        			Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);
	        			webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);
	        		}
					carInfo.sysParaItem = dataItem;
				} else {
					showMessageDialog("(" + sMSG_CODE + ")" + sMSG, true);
				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				hideLoadingView();
			}
			// This runs after success, after an error code and after a parse exception, so the
			// card list is requested whenever the precautions reply is non-empty.
			queryCards();
		} else {
			showConfirmDialogWithLoading("伺服器無回應！", dialogListener, true);
		}
	}
	
	private void handleCardList(String response) {
		if(response != null && !response.equals("")) {
			new ArrayList<CrdNoListDataItem>();
			Logger.logDebug("信用卡卡號電文下行", "" + response);
			try{
				RspData rspData = null;
				String sMSG_CODE = "";
				String sMSG = "";
	
				rspData = RequestCodes.parseResponse(response, new CrdNoListDataItem());
				RspHeader header = rspData.getRspHeader();
				sMSG_CODE = header.sMSG_CODE;
				sMSG = header.sMSG;							
				ArrayList<CrdNoListDataItem> arraylistData = rspData.getDataList();
				Logger.logDebug("arraylistData : ", "" + arraylistData);
				// An empty or missing list leaves CardNoList unchanged, and it is still null if
				// this is the first reply.
				if(arraylistData != null && arraylistData.size() > 0) {
					CardNoList = new ArrayList<CrdNoListDataItem>();
					for(int i=0; i<arraylistData.size(); i++) {							
						CardNoList.add(arraylistData.get(i));
					}
				}
				
				if (CardNoList != null) {
					for (int i = 0; i < CardNoList.size(); i++) {
			            Logger.logDebug("CardNoList.get(" + i + ").sCARDNO : ", "" + ((CrdNoListDataItem)CardNoList.get(i)).sCARDNO);
			            Logger.logDebug("CardNoList.get(" + i + ").sHID_CARDNO : ", "" + ((CrdNoListDataItem)CardNoList.get(i)).sHID_CARDNO);
					}
				}
							
				// The message code is not checked here. The header message is kept as bonsText
				// whatever the code, and the user sees it only when no card is available.
				carInfo.bonsText = sMSG;
				// cardName takes the raw value of the BONUS_CODE_TAG element, read straight from
				// the reply XML.
				carInfo.cardName = RequestCodes.getTagValue(response, RequestCodes.BONUS_CODE_TAG);
				hideLoadingView();
				if (CardNoList == null || CardNoList.size() <= 0){
					showMessage(carInfo.bonsText);
				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				hideLoadingView();
			}
		} else {
			showMessageDialog("伺服器無回應！", true);
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure, which shows one message: a card must be
	 * chosen, each plate part needs at least 2 characters, and the two parts together need 6 to 8.
	 * For example "AB" and "1234" total 6 and pass, while "ABCD" and "12345" total 9 and fail.
	 */
	final boolean validateInput(){
		boolean valid = false;
		if (cardNoInput.getText().length() == 0){
			showDialogMessage("請選擇信用卡號");
		}else if(carNo1Input.getText().length() < 2) {
			showDialogMessage("請輸入6~8碼車牌號碼");
			carNo1Input.requestFocus();
		}else if(carNo2Input.getText().length() < 2) {
			showDialogMessage("請輸入6~8碼車牌號碼");
			carNo2Input.requestFocus();
		} else {
			int carNoLength = carNo1Input.getText().length() + carNo2Input.getText().length();
			if (carNoLength < 6 || carNoLength > 8) {
				showDialogMessage("請輸入6~8碼車牌號碼");
				carNo1Input.requestFocus();
			} else {
				// The two parts are joined with a hyphen, for example "AB-1234", so the result can
				// be compared with the registered number in carInfo.cardNo.
				String newCarNo = carNo1Input.getText().toString() + "-" + carNo2Input.getText().toString();
				// A null registered number means none is known, so any new number passes this
				// check.
				if (carInfo.cardNo != null && newCarNo.equals(carInfo.cardNo)) {
					showDialogMessage("欲登錄車號不可與已登錄車號相同");
					carNo1Input.requestFocus();
				} else {
					valid = true;
				}
				
			}
		}
		return valid;
	}
	
	private void clearCarNo(){
		// carInfo is null when this is called from initViews, so in that call only the views are
		// reset.
		if (carInfo != null) {
			carInfo.cardNo = "";
		}
		registeredCarNoText.setText("");
		registeredCarNoLayout.setVisibility(View.GONE);
	}
	
	private void handleCarNoResponse(String response) {
		if(response != null && !response.equals("")) {
			ArrayList<QryCarNoByCrdNoDataItem> dataList = new ArrayList<QryCarNoByCrdNoDataItem>();
			try{			
				RspData rspData = null;
				String sMSG_CODE = "";
				String sMSG = "";
	
				rspData = RequestCodes.parseResponse(response, new QryCarNoByCrdNoDataItem());
				RspHeader header = rspData.getRspHeader();
				sMSG_CODE = header.sMSG_CODE;
				sMSG = header.sMSG;							
				dataList = rspData.getDataList();							
				if(sMSG_CODE.equals("0")) {	
					QryCarNoByCrdNoDataItem dataItem = dataList.get(0);									
					hideLoadingView();
					// The registered number stored here is what validateInput compares against and
					// what the confirm screen shows as the old car number.
					carInfo.cardNo = dataItem.sCAR_NO;
					registeredCarNoText.setText(dataItem.sCAR_NO);
					registeredCarNoLayout.setVisibility(View.VISIBLE);
					Logger.logDebug("itemIntent.strCar_NO_OLD : ", "" + carInfo.cardNo);
				} else {
					// An error code is reported through the dialog that uses dialogListener, not
					// through a plain message.
					showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, dialogListener, true);
				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				hideLoadingView();
			}
		} else {
			showMessageDialog("伺服器無回應！", true);
		}
	}
	
	/**
	 * Shown when no card is available; the OK button is handled by RescueInputDialogListener.
	 */
	private void showMessage(String msg) {
		RescueInputDialogListener okListener = new RescueInputDialogListener(this);
		RequestCodes.createAlertDialog(parentActivity, "", msg, "確定", okListener).show();
	}
	
	@SuppressLint("DefaultLocale") final void proceedToConfirm(){
		// Both parts are uppercased and joined with a hyphen, so "ab" and "1234" become "AB-1234".
		newCarNo = carNo1Input.getText().toString().toUpperCase() + "-" + carNo2Input.getText().toString().toUpperCase();
		
		Bundle bundle = new Bundle();
		// rescueNo carries the new number on to the confirm and result screens.
		carInfo.rescueNo = newCarNo;
		bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, carInfo);
		navigateWithBundle("Account_Crd_Rescue_Registration_Confirm",
				Account_Crd_Rescue_Registration_Confirm.class, bundle, false);
	}
	
	private void setListeners(){
		// A single listener serves both the OK and cancel buttons.
		View.OnClickListener clickListener = new RescueInputClickListener(this);
		
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
}
