/*
 * Second step of registering a car number to a credit card. It shows the card and the old and new
 * car numbers held in a TransactionData, asks for the online banking password and sends the
 * registration request. On success it passes the same TransactionData on to the result screen.
 * onCreate reads the parcel, copies its values into fields, binds the views and only then fills
 * them. The request is sent with the tag registerAction, and its reply returns through
 * onSoapResult, which uses that tag to route it to handleRegisterResponse.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.RescueRegistrationDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_Rescue_Registration_Confirm extends BaseActivity{
	/**
	 * Tag attached to the registration request; onSoapResult compares against it to recognise the
	 * matching reply.
	 */
	final String registerAction = "REGISTER_CAR_NO";
	/**
	 * Extra key used both to read carInfo from the incoming intent and to put it into the bundle
	 * for the result screen.
	 */
	final String parcelableKey = "FEIB_PARCELABLE";
	Context context;
	Activity parentActivity;
	
	String cardNo = "", hiddenCardNo = "", carNo = "", newCarNo = "", oldCarNo = "";
	
	LinearLayout oldNewCarNoLayout, carNoLayout;
	
	TextView okButton, cancelButton, cardNoText, carNoText, newCarNoText, oldCarNoText;
	EditText passwordInput;
	/**
	 * Transaction state carried across the registration screens; this screen adds rescueItem to
	 * it.
	 */
	TransactionData carInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.account_crd_rescue_registration_confirm);
		
		setupNavBar(R.drawable.logos, "", false, true, "車號登錄確認", R.drawable.btn_logout, "", false, false);
		onMenuAction(2);

		context = this;
		parentActivity = this.getParent();

		carInfo = getIntent().getParcelableExtra(parcelableKey);
		
		// loadCarInfo must run before showCarNos, and bindViews before setListeners and
		// showCarNos, because each later call reads what an earlier one set.
		loadCarInfo();
		bindViews();
		setListeners();
		showCarNos();
	}
	
	private void bindViews(){
		oldNewCarNoLayout = (LinearLayout) findViewById(R.id.layout_old_new_car_no);
		carNoLayout = (LinearLayout) findViewById(R.id.layout_car_no);
		
		okButton = (TextView) findViewById(R.id.BTNOK);
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		
		cardNoText = (TextView) findViewById(R.id.CARD_NO);
		carNoText = (TextView) findViewById(R.id.CAR_NO);
		newCarNoText = (TextView) findViewById(R.id.CAR_NO_NEW);
		oldCarNoText = (TextView) findViewById(R.id.CAR_NO_OLD);
		
		passwordInput = (EditText) findViewById(R.id.IBPWD);
	}
	
	private void loadCarInfo(){
		cardNo = carInfo.cardNoItem.sCARDNO;
		hiddenCardNo = carInfo.cardNoItem.sHID_CARDNO;
		// rescueNo holds the new car number typed on the input screen; cardNo holds the car
		// number already registered to the card, empty or null if none was found.
		carNo = carInfo.rescueNo;
		newCarNo = carInfo.rescueNo;
		oldCarNo = carInfo.cardNo;
	}
	
	private void showCarNos(){
		cardNoText.setText(hiddenCardNo);

		// carNoText and newCarNoText get the same value; the only difference is which layout is
		// visible.
		oldCarNoText.setText(oldCarNo);
		newCarNoText.setText(newCarNo);
		carNoText.setText(carNo);
		// With an already registered car number, show old and new side by side
		if (oldCarNo != null && oldCarNo.length() > 0) {
			oldNewCarNoLayout.setVisibility(View.VISIBLE);
			carNoLayout.setVisibility(View.GONE);
		}else{
			oldNewCarNoLayout.setVisibility(View.GONE);
			carNoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void setListeners(){
		View.OnClickListener clickListener = new RescueConfirmClickListener(this);
		
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		if(tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this,"XML Canceled", Toast.LENGTH_LONG).show();
		} else if(tag.equals("")) {

		}
		
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String sFEIBResXML, String sUserData) {
		super.onSoapResult(sFEIBResXML, sUserData);
		Logger.logDebug("Account_Crd_Rescue_Registration_Confirm OnfuncLibSoapResult ", "sUserData : " + sUserData);
		Logger.logDebug("Account_Crd_Rescue_Registration_Confirm OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML);
		// Replies with any other tag are not handled here.
		if(sUserData.equals(registerAction)){
			handleRegisterResponse(sFEIBResXML);
		}
	}

	private void handleRegisterResponse(String response){
		// A null or empty reply means the server did not answer, so a dialog says so and nothing
		// is parsed.
		if(response != null && !response.equals("")) {
			ArrayList<RescueRegistrationDataItem> dataList = new ArrayList<RescueRegistrationDataItem>();
			try{
				RspData rspData = null;
				String sMSG_CODE = "";
				String sMSG = "";
	
				rspData = RequestCodes.parseResponse(response, new RescueRegistrationDataItem());
				RspHeader header = rspData.getRspHeader();
				sMSG_CODE = header.sMSG_CODE;
				sMSG = header.sMSG;							
				dataList = rspData.getDataList();							
				// Message code "0" means success; any other code is shown as "(code)message", so
				// code 12 with text X is shown as "(12)X".
				if(sMSG_CODE.equals("0")) {	
					// Only the first data item is kept; an empty list throws here, and the catch
					// below handles it.
					RescueRegistrationDataItem dataItem = dataList.get(0);									
					hideLoadingView();
					// The result screen reads rescueItem, so it is set before navigating.
					carInfo.rescueItem = dataItem;
					goToResult();
				} else {
					showMessageDialog("(" + sMSG_CODE + ")" + sMSG, true);
				}
			} catch (Exception e) {
				// A parse failure is only logged; the loading view is hidden and the user stays on
				// this screen.
				Logger.logDebug("Exception", e.getMessage());
				hideLoadingView();
			}
		} else {
			showMessageDialog("伺服器無回應！", true);
		}
	}
	
	final void sendRegistration(){
		// The raw password is read here and encrypted before it is used anywhere.
		String input = passwordInput.getText().toString();
		String encodedInput = RequestCodes.encryptPassword(app, input);
		ArrayList<String> paramName = new ArrayList<String>();
		ArrayList<String> paramValue = new ArrayList<String>();
		// Names and values are paired by index, so both lists must be filled in the same order:
		// CARDNO, CAR_NO, PWD.
		paramName.add("CARDNO");
		paramName.add("CAR_NO");
		paramName.add("PWD");
		paramValue.add(carInfo.cardNoItem.sCARDNO);
		// rescueNo is the new number as built by the input screen, uppercased and joined with a
		// hyphen, for example "AB-1234".
		paramValue.add(carInfo.rescueNo);
		paramValue.add(encodedInput);
		
		// The encrypted password goes in both as the PWD parameter and as a separate argument to
		// the XML builder.
		String sParaXML = RequestCodes.buildRequestXmlWithPassword(app, "IB.CARD_SVC_MS15", true, false, paramName, paramValue, encodedInput);							
		showLoadingView();
		// The reply arrives later in onSoapResult, with registerAction as its user data.
		startSoapRequest(sParaXML, registerAction);
	}
	
	private void goToResult(){
		Bundle bundle = new Bundle();
		bundle.putParcelable(parcelableKey, carInfo);
		navigateWithBundle("Account_Crd_Rescue_Registration_Result",
				Account_Crd_Rescue_Registration_Result.class, bundle, false);
	}
	
	/**
	 * Returns true for any non-empty password; with an empty field it shows an alert on the parent
	 * activity and returns false.
	 */
	final boolean checkPasswordInput(){
		RescueConfirmCancelListener cancelListener = new RescueConfirmCancelListener(this);
		boolean isPass = false;
		if(passwordInput.getText().length() > 0) {
			isPass = true;
		} else {
			RequestCodes.createAlertDialog(parentActivity, "", "請輸入網銀密碼", "確定", cancelListener).show();
		}
		return isPass;
	}
}
