/*
 * Shows the outcome of a car number registration. The screen holds a sentence naming the masked
 * card number and the new car number, the message from the registration reply, and the precautions
 * page again in the web view. onCreate reads carInfo from the intent, binds the views including
 * the web view, and attaches the OK listener, then fills the views. The nav bar options lead back
 * to the credit card menu or log out; after a successful logout the session fields on app are
 * cleared.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

/**
 * Final step of car number registration. It reads cardNoItem, rescueNo, rescueItem and
 * sysParaItem from carInfo, so all four must be set by the earlier screens.
 */
public class Account_Crd_Rescue_Registration_Result extends WebPageActivity { 
	Context context;
	Activity parentActivity;
	TextView okButton, memoText, msgText;
	TransactionData carInfo;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.account_crd_rescue_registration_result);
		
		setupNavBar(R.drawable.logos, "", false, true, "登錄結果", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);

		context = this;
		parentActivity = this.getParent();
		carInfo = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		
		// initViews must run before showResult, because showResult writes to memoText, msgText and
		// webView.
		initViews();
		setListeners();
		showResult();
	}
	
	private void initViews(){
		okButton = (TextView) findViewById(R.id.BTNOK);
		memoText = (TextView) findViewById(R.id.txtMemo);
		msgText = (TextView) findViewById(R.id.MSG);
		
		setupWebView();
	}
	
	/**
	 * sysParaItem comes from the input screen's precautions query and rescueItem from the confirm
	 * screen's registration reply.
	 */
	@SuppressLint("DefaultLocale") private void showResult(){
		// Uses the masked sHID_CARDNO rather than the full card number.
		String memo = "你的卡號是" + carInfo.cardNoItem.sHID_CARDNO + "申請登錄的車號為" + carInfo.rescueNo 
				+ "，資料將於三個工作天後生效。詳細使用規範請查詢卡友權益，謝謝您使用本行網路服務!";
		memoText.setText(memo);
		// sMEMO is the message from the registration reply, shown as given.
		msgText.setText(carInfo.rescueItem.sMEMO);
		// The value is either a link to the precautions page or encoded HTML
		if(carInfo.sysParaItem.sPARAVALUE != null && carInfo.sysParaItem.sPARAVALUE.toLowerCase().startsWith("http")) {
			webView.loadUrl(carInfo.sysParaItem.sPARAVALUE);
		} else {
			String strMemo = RequestCodes.unescapeHtml(carInfo.sysParaItem.sPARAVALUE);			
			Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE", "" + carInfo.sysParaItem.sPARAVALUE);
			Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);
			webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);
		}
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
		// The reply comes back under LOGOUT_TAG and is handled in onSoapResult.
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
		
		// This is the only reply handled on this screen; a non-empty one clears the session fields
		// on app and returns to K_Acc_Info.
		if(sUserData.equals(RequestCodes.LOGOUT_TAG)) {
			if(sFEIBResXML != null && !sFEIBResXML.equals("")) {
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
	
	private void setListeners(){
		// The OK button's action is in RescueResultClickListener.
		okButton.setOnClickListener(new RescueResultClickListener(this));
	}
}
