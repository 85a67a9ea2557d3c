/*
 * Shows a confirmation screen for an installment cash application and collects the online banking
 * password before it is sent. onCreate reads the TransactionData parcel from the starting intent,
 * looks up the views, attaches one click listener to both buttons and fills the read-only fields
 * from that parcel, in that order. The account management fee row and both principal rows are
 * hidden and never filled here. submitApply copies the typed password into the same parcel and
 * hands it to the result screen. The logout menu option sends a SOAP request, and its reply clears
 * the app's session fields and returns to K_Acc_Info.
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
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

public class Account_Crd_Apply_Happiness_Apply_Confirm extends BaseActivity {
	Activity parentActivity;
	Context context;
	
	/**
	 * Parcel shared with the earlier and later screens. It is read by showApplyData, and
	 * submitApply writes the password into it before forwarding it.
	 */
	TransactionData applyData;
	
	TextView APPLY_CREDIT 	;
	TextView INSTALLMENTS 	;
	TextView FIRST_PAY 		; 
	TextView FIRST_INTERESTS; 
	TextView FIRST_PAYMENT	;
	TextView EVERY_PRINICIPAL;
	TextView EVERY_INTERESTS; 
	TextView EVERY_PAY		; 
			
	TextView BANK_NO		; 
	TextView BRANCH_NO		; 
	TextView ACCOUNT_NO		; 
	TextView PHONE_NO		;
	
	LinearLayout layout_account_management_fees;
	LinearLayout layout_first_prinicipal;
	LinearLayout layout_every_prinicipal;
	
	TextView ACCOUNT_MANAGEMENT_FEES;

	EditText	PASSWORD 				;
	TextView BTNOK 					; 
	TextView BTNCANCEL				;
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_crd_apply_flexible_happiness_apply_confirm);
		
		setupNavBar(R.drawable.backtomainpage, "返回", true, true, "申貸確認", R.drawable.btn_logout,"登出", true, true);		
		onMenuAction(2);
		
		context = this;
		parentActivity = getParent();
		// The starting intent must carry this extra, because showApplyData dereferences applyData
		// and its nested items without a null check.
		applyData = (TransactionData)getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		
		// Views must be looked up before showApplyData writes to them, so these three calls keep
		// this order.
		initViews();
		
		bindButtons();
		
		showApplyData();
	}
	 
	private void initViews()
	{
		APPLY_CREDIT 	= (TextView)findViewById(R.id.APPLY_CREDIT); 
		INSTALLMENTS 	= (TextView)findViewById(R.id.INSTALLMENTS); 
		FIRST_PAY 		= (TextView)findViewById(R.id.FIRST_PAY); 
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
		// Fee and principal rows are hidden for this product, so ACCOUNT_MANAGEMENT_FEES and
		// EVERY_PRINICIPAL are looked up but never given text.
		layout_account_management_fees.setVisibility(View.GONE);
		
		layout_first_prinicipal = (LinearLayout)findViewById(R.id.layout_first_prinicipal);
		layout_every_prinicipal = (LinearLayout)findViewById(R.id.layout_every_prinicipal);
		layout_first_prinicipal.setVisibility(View.GONE);
		layout_every_prinicipal.setVisibility(View.GONE);
		
		PASSWORD 		= (EditText)findViewById(R.id.PASSWORD); 
		BTNOK 			= (TextView)findViewById(R.id.BTNOK); 
		BTNCANCEL		= (TextView)findViewById(R.id.BTNCANCEL); 
	}
	
	private void showApplyData()
	{
		APPLY_CREDIT.setText(applyData.happCashApplyCal.sAMOUNT); 
		// Appends the period suffix to the tenor, so a tenor of "12" is shown as "12期".
		INSTALLMENTS.setText(String.valueOf(applyData.happCashInstallments.sTENOR) + "期"); 
		FIRST_INTERESTS.setText(applyData.happCashApplyCal.sINTEREST_FIRST); 
		FIRST_PAYMENT.setText(applyData.happCashApplyCal.sPAYMENT_FIRST);
		EVERY_INTERESTS.setText(applyData.happCashApplyCal.sINTEREST_PER); 
		EVERY_PAY.setText(applyData.happCashApplyCal.sPAYMENT_PER);
				
		// Shows code and name joined by a dash, for example "012" and a bank name become "012-"
		// followed by that name.
		BANK_NO.setText(applyData.bankCodeItem.sBANKNO + "-" + applyData.bankCodeItem.sBANKNAME); 
		BRANCH_NO.setText(applyData.bankBranchItem.sBCODE + "-" + applyData.bankBranchItem.sBNAME); 
		ACCOUNT_NO.setText(applyData.account); 
		PHONE_NO.setText(applyData.accountName);
	}
	
	/**
	 * Neither this method nor validatePassword is private, so other classes in this package can
	 * call them; nothing in this class does.
	 */
	final void submitApply()
	{
		Bundle extras = new Bundle();
		
		// The result screen encrypts password for the PWD parameter, so it must be set before
		// the data is put in the bundle.
		applyData.password = PASSWORD.getText().toString();
		
		// The result screen reads the parcel back with the same RequestCodes key, so both screens
		// must use that constant.
		extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyData);
		
		navigateWithBundle("Account_Crd_Apply_Happiness_Apply_Result", 
				Account_Crd_Apply_Happiness_Apply_Result.class, extras, false);	
	}
	
	final boolean validatePassword()
	{
		// Only an empty field is rejected; a password made only of spaces passes this check.
		if(PASSWORD.getText().length() == 0)
		{
			showDialogMessage("請輸入網銀密碼");
			return false;
		}

		return true;
	}
	
	private void bindButtons()
	{
		// One listener instance serves both buttons, so it has to tell them apart by the clicked
		// view.
		HappinessApplyConfirmClickListener clickListener = new HappinessApplyConfirmClickListener(this);
		
		BTNOK.setOnClickListener(clickListener);
		BTNCANCEL.setOnClickListener(clickListener);
	}
	
	@Override
	protected void sendLogout() {
		// The reply to this logout request arrives in onSoapResult under RequestCodes.LOGOUT_TAG.
		String sParaXML = RequestCodes.buildLogoutXml(app, false);

		showLoadingView();
		startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);		
	}
	
	@Override
    public void onOptionSelected(int id)
    {
    	// Id 1 goes back to the Config screen and id 3 logs out; any other id does nothing here.
    	switch (id)
    	{
    	case 1:
    		navigateWithBundle("Account_Crd_Apply_Happiness_Apply_Config", 
    			Account_Crd_Apply_Happiness_Apply_Config.class, null, true);
    		break;
    	case 3:
    		sendLogout();
    		break;
    	}
    }
	
	@Override
	public void clearSoapTask(String sRequestCode)
	{
		super.clearSoapTask(sRequestCode);
		
		// A cancelled logout shows a toast; for every request code the loading view is hidden
		// afterwards.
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
		
		// Only logout replies are handled. Any non-empty reply counts as success, whatever its
		// content, and clears the customer id, password and session id before leaving the screen.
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
