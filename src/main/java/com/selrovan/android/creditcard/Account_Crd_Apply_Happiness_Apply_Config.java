/*
 * Collects the bank, branch, account number, phone and referrer for the application and forwards
 * them in TransactionData to the confirm screen. onCreate sends a bank-list query, and once
 * decodeBankCodeResponse stores the list, the bank input becomes a tap target handled by
 * bankClickListener. Branch lists are fetched per bank through loadBranches, which reuses
 * branchesByBankCode entries and otherwise queries the server; decodeBranchResponse caches each
 * reply under the bank number. The branch and account inputs start disabled and are opened step by
 * step, and the reset methods close them again. validateInput checks the fields, and goToConfirm
 * copies them into transactionData.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.BankBranchCodeDataItem;
import com.selrovan.android.dataitem.BankCodeDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.SelectionCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  申請設定
 */
public class Account_Crd_Apply_Happiness_Apply_Config extends BaseActivity
{
	Context context;
	Activity parentActivity;
	/**
	 * Read from the launching intent. Its bankCodeItem selects which cached branch list is used,
	 * and goToConfirm writes the entered fields into it.
	 */
	TransactionData transactionData;

	/**
	 * bankCodeList holds BankCodeDataItem entries from the bank reply. branchList holds the
	 * BankBranchCodeDataItem entries of the latest branch reply.
	 */
	ArrayList bankCodeList, branchList;
	/**
	 * A cache of branch lists keyed by bank number, so a bank chosen again is served without
	 * another request.
	 */
	HashMap<String, ArrayList> branchesByBankCode;
	
	BankCodeDataItem selectedBank;
	/**
	 * Cleared by resetBranchSelection together with transactionData.bankBranchItem.
	 */
	BankBranchCodeDataItem selectedBranch;
	
	EditText bankCodeInput, branchCodeInput, accountNoInput, phoneInput;
	LinearLayout pusherLayout ;
	EditText pusherInput;
	TextView cancelButton, okButton;
	
	/**
	 * Each listener and callback gets this activity, so it can call the package-visible methods
	 * below.
	 */
	View.OnClickListener bankClickListener = new HappinessApplyConfigBankSelectClickListener(this);
	SelectionCallback bankCallback = new HappinessApplyConfigBankCallback(this);
	
	View.OnClickListener branchClickListener = new HappinessApplyConfigBranchClickListener(this);
	SelectionCallback branchCallback = new HappinessApplyConfigBranchCallback(this);
	
	/**
	 * Used as the dismissal action of every error dialog on this screen.
	 */
	ConfirmCallback confirmCallback = new HappinessApplyConfigNavigateAction(this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_crd_apply_flexible_happiness_apply_config);

		setupNavBar(R.drawable.backtomainpage, "申貸試算", true, true, "申貸設定", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);

		context = this;
		parentActivity = getParent();
		
		Intent intent = getIntent();    
		transactionData = intent.getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		
		// Must exist before any branch reply or loadBranches call, since both use it without a
		// null check.
		branchesByBankCode = new HashMap<String, ArrayList>();
		
		initViews();
		setClickListeners();
		
		// Starts with the bank list. Branch queries can only follow a bank choice.
		queryBankCodes();
	}
	
	private void initViews() {
		bankCodeInput = (EditText)findViewById(R.id.BANK_NO);
		branchCodeInput = (EditText)findViewById(R.id.BRANCH_NO);
		accountNoInput = (EditText)findViewById(R.id.ACCOUNT_NO);
		phoneInput = (EditText)findViewById(R.id.PHONE_NO);
		
		pusherLayout = (LinearLayout)findViewById(R.id.layout_pusher);
		pusherInput = (EditText)findViewById(R.id.PUSHER);
		
		// The referrer row stays hidden, so pusherInput normally contributes empty text in
		// goToConfirm.
		pusherLayout.setVisibility(View.GONE);
		
		okButton = (TextView)findViewById(R.id.BTNOK);
		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		
		// Branch and account inputs are locked until a bank and then a branch are chosen.
		branchCodeInput.setEnabled(false);
		accountNoInput.setEnabled(false);
	}
	
	final void goToConfirm(){
		Bundle bundle = new Bundle();
		
		// Takes the current text of the account, phone and referrer inputs as they are.
		// validateInput is the place where they are checked.
		transactionData.account = accountNoInput.getText().toString();
		transactionData.accountName = phoneInput.getText().toString();
		transactionData.salesReferrer = pusherInput.getText().toString();
		
		bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transactionData);
		
		// Passes the updated transactionData on to the confirm screen.
		navigateWithBundle("Account_Crd_Apply_Happiness_Apply_Confirm", Account_Crd_Apply_Happiness_Apply_Confirm.class, bundle, false);
	}
	
	private void decodeBankCodeResponse(String sXML) {
		int i;
		// A null or empty reply shows a dialog and returns without enabling the bank input.
		if(sXML == null || sXML.equals("")) {
			showConfirmDialogWithLoading("伺服器無回應！", confirmCallback, true);
			return;
		}
		
		Logger.logDebug("decodeBankCodeXML sFEIBResXML : ", "" + sXML);
		ArrayList<BankCodeDataItem> arraylistBankCode = new ArrayList<BankCodeDataItem>();
		
		try{
			BankCodeDataItem DataItem = new BankCodeDataItem();
			//Parse XML to Object
			RspData rspData = RequestCodes.parseResponse(sXML, DataItem);
			
			RspHeader rspHeader = rspData.getRspHeader();
			String sMSG_CODE = rspHeader.sMSG_CODE;
			String sMSG = rspHeader.sMSG;
			arraylistBankCode = rspData.getDataList();
			

			if(sMSG_CODE.equals("0")) {
				if (arraylistBankCode != null && arraylistBankCode.size() > 0) {
					// Each successful reply replaces the list with a fresh copy of the parsed
					// items.
					bankCodeList = new ArrayList();
					
					for(i=0; i<arraylistBankCode.size(); i++) {
						DataItem = arraylistBankCode.get(i);
						bankCodeList.add(DataItem);
					}
					// The bank input becomes tappable only after a non-empty list has been stored.
					setupBankInput();
				} else {
					hideLoadingView();
					Logger.logDebug("decodeBankCodeXML ", " 沒資料處理");
					showConfirmDialogWithLoading("取得銀行代碼失敗！", confirmCallback, true);
				}				
			} else {
				hideLoadingView();
				// The server's code and message are shown together, e.g. "(99)X".
				showConfirmDialogWithLoading("("+sMSG_CODE+")"+sMSG, confirmCallback, true);
			}
		}
		catch (Exception e){
			hideLoadingView();
			Logger.logDebug("Exception", e.getMessage());
			hideLoadingView();
		}
	}
	
	/**
	 * Checks run in order and only the first failure is shown. An empty bank or branch fails
	 * first, then an empty account, then an account length outside 10 to 16 characters, where 10
	 * and 16 pass. The phone is optional, but if present it must be exactly 10 characters starting
	 * "09": "0912345678" passes, while "0812345678" or a 9-digit number fails.
	 */
	final boolean validateInput(){
		boolean isValid = false;
		String errorMessage = "";
		
		if(bankCodeInput.getText().length() == 0){
			errorMessage = "請選擇銀行代碼！";
		} else if(branchCodeInput.getText().length() == 0){
			errorMessage = "請選擇分行代碼！";
		} else if(accountNoInput.getText().length() == 0){
			errorMessage = "請輸入帳號！";
		} else if(accountNoInput.getText().length() < 10 || accountNoInput.getText().length() > 16){
			errorMessage = "帳號長度不正確！";
		} else if(phoneInput.getText().length() > 0 && 
				!(phoneInput.getText().length() == 10 && phoneInput.getText().toString().substring(0,  2).equals("09")) ){
			errorMessage = "手機號碼不正確！";
		} else {
			isValid = true;
		}
		
		if(!isValid){
			showDialogMessage(errorMessage);
		}
		
		return isValid;
	}
	
	private void setClickListeners(){
		HappinessApplyConfigClickListener clickListener = new HappinessApplyConfigClickListener(this);
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
	}
	
	private void queryBranches(String bankCode){
		String paraXML = "";
		ArrayList<String> keyList = new ArrayList<String>();
		ArrayList<String> valueList = new ArrayList<String>();
		
		// The only parameter is the bank number, matched by index with its key.
		keyList.add("BANKNO"); valueList.add(bankCode);

		paraXML = RequestCodes.buildRequestXml(app, "MB.BANK_BRANCH_QRY", true, false, keyList, valueList);
		Logger.logDebug("queryApplyCal sParaXML : ", "" + paraXML);
			
		showLoadingView();
		startSoapRequest(paraXML, RequestCodes.BANK_BRANCH_TAG);
	}
	
	private void queryBankCodes(){
		String paraXML = "";
		ArrayList<String> keyList = new ArrayList<String>();
		ArrayList<String> valueList = new ArrayList<String>();

		// The key and value lists are sent empty because the bank list takes no parameters.
		paraXML = RequestCodes.buildRequestXml(app, "MB.BANK_QRY", true, false, keyList, valueList);
		Logger.logDebug("queryApplyCal sParaXML : ", "" + paraXML);
			
		showLoadingView();
		startSoapRequest(paraXML, RequestCodes.BANK_CODE_TAG);
	}
	
	private void decodeBranchResponse(String sXML){
		int i;
		if(sXML == null || sXML.equals("")) {
			showConfirmDialogWithLoading("伺服器無回應！", confirmCallback, true);
			return;
		}
		
		Logger.logDebug("decodeBankBranchCodeXML sFEIBResXML : ", "" + sXML);
		ArrayList<BankBranchCodeDataItem> arraylistBankBranchCode = new ArrayList<BankBranchCodeDataItem>();
		
		try{
			BankBranchCodeDataItem DataItem = new BankBranchCodeDataItem();
			//Parse XML to Object
			RspData rspData = RequestCodes.parseResponse(sXML, DataItem);
			
			RspHeader rspHeader = rspData.getRspHeader();
			String sMSG_CODE = rspHeader.sMSG_CODE;
			String sMSG = rspHeader.sMSG;
			arraylistBankBranchCode = rspData.getDataList();
			

			if(sMSG_CODE.equals("0")) {
				if (arraylistBankBranchCode != null && arraylistBankBranchCode.size() > 0) {
					// A new list is built for each reply, so entries already cached for other
					// banks are not changed.
					branchList = new ArrayList<BankBranchCodeDataItem>();
					
					for(i=0; i<arraylistBankBranchCode.size(); i++) {
						DataItem = arraylistBankBranchCode.get(i);
						branchList.add(DataItem);
						Logger.logDebug("decodeBankBranchCodeXML ", "arraylistBankBranchCode.get("+i+").sBCODE : "+((BankBranchCodeDataItem) branchList.get(i)).sBCODE);
						Logger.logDebug("decodeBankBranchCodeXML ", "arraylistBankBranchCode.get("+i+").sBNAME : "+((BankBranchCodeDataItem) branchList.get(i)).sBNAME);
					}
					// Cached under the bank that is selected when the reply arrives, which is the
					// key loadBranches looks up.
					branchesByBankCode.put(transactionData.bankCodeItem.sBANKNO, branchList);
					setupBranchInput();
					
				} else {
					hideLoadingView();
					Logger.logDebug("decodeBankBranchCodeXML ", " 沒資料處理");
					showConfirmDialogWithLoading("取得分行失敗！", confirmCallback, true);
				}				
			} else {
				hideLoadingView();
				showConfirmDialogWithLoading("("+sMSG_CODE+")"+sMSG, confirmCallback, true);
			}
		}
		catch (Exception e){
			Logger.logDebug("Exception", e.getMessage());
			hideLoadingView();
		}
		
	}
	
	/**
	 * Undoes the branch choice and everything after it: the branch input is cleared and locked,
	 * and the account input is reset too.
	 */
	final void resetBranchSelection(){
		selectedBranch = null;
		transactionData.bankBranchItem = null;
		
		branchCodeInput.setText("");
		branchCodeInput.setEnabled(false);
		
		resetAccountInput();
	}
	
	/**
	 * A bank already in the cache opens the branch input at once. Otherwise the branches are
	 * requested, and decodeBranchResponse opens the input once they arrive.
	 */
	final void loadBranches(){
		if((branchesByBankCode.get(transactionData.bankCodeItem.sBANKNO)) != null){
			setupBranchInput();
		}
		else{
			queryBranches(transactionData.bankCodeItem.sBANKNO);
		}
		
	}
	
	/**
	 * Blocks typing and focus so the field works only as a tap target that opens the bank
	 * selection.
	 */
	private void setupBankInput(){
		bankCodeInput.setCursorVisible(false);
		bankCodeInput.setFocusable(false);
		bankCodeInput.setFocusableInTouchMode(false);
		
		bankCodeInput.setOnClickListener(bankClickListener);
		
		hideLoadingView();
	}
	
	/**
	 * Applies the same tap-only setup to the branch input and also enables it. It hides the
	 * loading view for both the cached and the queried path.
	 */
	private void setupBranchInput(){
		branchCodeInput.setCursorVisible(false);
		branchCodeInput.setFocusable(false);
		branchCodeInput.setFocusableInTouchMode(false);
		
		branchCodeInput.setOnClickListener(branchClickListener);
		branchCodeInput.setEnabled(true);
		
		hideLoadingView();
	}
	
	
	/**
	 * Clears and locks the account number, so it has to be entered again after any branch change.
	 */
	final void resetAccountInput(){
		accountNoInput.setText("");
		accountNoInput.setEnabled(false);
	}
	
	final void enableAccountInput(){
		accountNoInput.setEnabled(true);
	}
	
	/**
	 * Sends the logout request; the response is handled under LOGOUT_TAG in onSoapResult.
	 */
	@Override
	protected void sendLogout() {

		String paraXML = RequestCodes.buildLogoutXml(app, false);

		showLoadingView();
		
		startSoapRequest(paraXML, RequestCodes.LOGOUT_TAG);
	}

	/**
	 * Option 1 returns to the calculation screen with no bundle, option 3 starts logout, and any
	 * other value is ignored.
	 */
	@Override
	public void onOptionSelected(int i) {
		Class<?> targetClass = null;
		String activityKey = "";
		switch (i) {
			case 1:
				targetClass = Account_Crd_Apply_Happiness_Apply_Cal.class;
				activityKey = "Account_Crd_Apply_Happiness_Apply_Cal";
				
				navigateWithBundle(activityKey, targetClass, null, true);
				break;
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}

	@Override
	public void clearSoapTask(String usrData) {
		// For a cancelled logout request a toast is shown. The loading view is hidden for every
		// tag.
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
		
		// Replies are routed by the tag they were sent with, one decoder per request type.
		if(sUserData.equals(RequestCodes.BANK_CODE_TAG)){

			decodeBankCodeResponse(sFEIBResXML);
		}
		
		if(sUserData.equals(RequestCodes.BANK_BRANCH_TAG)){

			decodeBranchResponse(sFEIBResXML);
		}
		
		if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
			// An empty logout reply keeps the session fields and only shows a message.
			if (sFEIBResXML == null || sFEIBResXML.equals("")) {
				showMessageDialog("伺服器無回應！", true);
			} else {

				// Clears the app's customer id, password and session id before navigating to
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
