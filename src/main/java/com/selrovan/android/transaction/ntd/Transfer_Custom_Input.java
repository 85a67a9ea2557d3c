/*
 * Lets the user enter a custom transfer-in account, optionally save it as a favourite, and then
 * move on to K_Transaction_Bank2. onCreate reads TransactionData from the intent and prefills the
 * fields from its favorityAcct. The OK listener calls onConfirm, which validates the input and
 * writes it into acctData and transactionData. With the save toggle off it navigates at once. With
 * it on, submitSave sends a SOAP request, onSoapResult routes the reply to handleSaveResponse, and
 * the outcome dialog uses saveCallback.
 */
package com.selrovan.android.transaction.ntd;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Transfer_Custom_Input extends BaseActivity{
	TransactionData transactionData;
	InFavorityAcctDataItem acctData;
	EditText bankInput;
	EditText acctInput;
	ToggleButton saveCommonCheck;
	EditText nameInput;
	Button okButton;

	/**
	 * This tag is passed to startSoapRequest and matched in onSoapResult. submitSave prefixes it
	 * only when building the request action.
	 */
	final String favorityAction = "FAVORITY_ACCT_MDFY";
	private ConfirmCallback saveCallback = new CustomInputCallback(this);

	private void bindViews() {
		bankInput = (EditText) findViewById(R.id.editTextInBank);
		acctInput = (EditText) findViewById(R.id.editTextInAccountNo);
		saveCommonCheck = (ToggleButton) findViewById(R.id.tglbtn_save_common_account);
		nameInput = (EditText) findViewById(R.id.editTextCommonAccountName);
		okButton = (Button) findViewById(R.id.BTNOK);

		//Add click listeners
		bankInput.setOnClickListener(new CustomInputBankClickListener(this));
		okButton.setOnClickListener(new CustomInputClickListener(this));
	}


	/**
	 * When a favourite account came in, acctData becomes that same object, so the edits made in
	 * onConfirm go back into it. Each field is written only when it is non-blank after trimming.
	 */
	private void fillFromTransfer() {
		if (transactionData.favorityAcct != null) {
			acctData = transactionData.favorityAcct;
			if (acctData.sBANK_ID != null && acctData.sBANK_ID.trim().length() > 0) bankInput.setText(acctData.sBANK_ID + " - " + acctData.sBANK_NAME); 
			if (acctData.sACCT_ID != null && acctData.sACCT_ID.trim().length() > 0) acctInput.setText(acctData.sACCT_ID);
			if (acctData.sACCT_NAME != null && acctData.sACCT_NAME.trim().length() > 0) nameInput.setText(acctData.sACCT_NAME);
		}
	}


	/**
	 * Checks run in order and stop at the first blank field: bank, then account, then name only
	 * when saving. Values are stored untrimmed, and the bank id comes from acctData rather than
	 * from the bank field's text. Clearing inAcct and setting PayeeType.Custom makes the transfer
	 * use this entry.
	 */
	final void onConfirm() {
		if ("".equals(bankInput.getText().toString().trim())) {
			showDialogMessage("請選擇轉入行庫！");
		} else if ("".equals(acctInput.getText().toString().trim())) {
			showDialogMessage("請輸入轉入帳號！");
		} else if (saveCommonCheck.isChecked() && "".equals(nameInput.getText().toString().trim())) {
			showDialogMessage("請輸入常用帳號名稱！");
		} else {
			acctData.sACCT_ID = acctInput.getText().toString();
			acctData.sACCT_NAME = nameInput.getText().toString();
			transactionData.favorityAcct = acctData;
			transactionData.inAcct = null;
			transactionData.payeeType = PayeeType.Custom;

			if (saveCommonCheck.isChecked()) {
				submitSave();
			} else {
				proceedTransfer();
			}
		}
	}


	/**
	 * Hides the loading view first on every path. The reply is read as XML in which each d element
	 * names its field in attribute n. MSG_CODE "0" shows a success text built from ACCT_NAME,
	 * BANK_ID and ACCT_ID, and any other code shows MSG. A blank reply or a parse error shows a
	 * generic failure, and every outcome goes through saveCallback.
	 */
	private void handleSaveResponse(String response) {
		hideLoadingView();
		Logger.logDebug("儲存 常用帳號名稱 下行電文＼n", "" + response);
		if (response != null && response.trim().length() != 0) {
			try {
				String result = "";
				String rcode = "";
				String bankId = "";
				String acctId = "";
				String acctName = "";
				DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				byte[] soapResponse = response.getBytes(); 
				
				final Document document = db.parse(new ByteArrayInputStream(soapResponse));
				document.getDocumentElement().normalize();
				NodeList nodeList = document.getElementsByTagName("d");
				for (int i = 0; i < nodeList.getLength(); i++) {
					final Node node = nodeList.item(i);
					final String pName = ((Element) node).getAttribute("n");
					if (pName.compareTo("MSG") == 0) {
						Node value = ((Element) node).getFirstChild();
						if (value != null) result = value.getNodeValue();
					} else if (pName.compareTo("MSG_CODE") == 0) {
						Node value = ((Element) node).getFirstChild();
						if (value != null) rcode = value.getNodeValue();
					} else if (pName.compareTo("BANK_ID") == 0) {
						Node value = ((Element) node).getFirstChild();
						if (value != null) bankId = value.getNodeValue();
					} else if (pName.compareTo("BANK_NAME") == 0) {
						Node value = ((Element) node).getFirstChild();
						if (value != null) value.getNodeValue();
					} else if (pName.compareTo("ACCT_ID") == 0) {
						Node value = ((Element) node).getFirstChild();
						if (value != null) acctId = value.getNodeValue();
					} else if (pName.compareTo("ACCT_NAME") == 0) {
						Node value = ((Element) node).getFirstChild();
						if (value != null) acctName = value.getNodeValue();
					}
				}
				
				if ("0".equals(rcode)) {
					showConfirmDialog("常用帳號:\n" + acctName + '\n' + bankId + " - " + acctId + " \n儲存成功", saveCallback);
				} else {
					showConfirmDialog(result, saveCallback);
				}
			} catch (Exception ex) {
				showConfirmDialog("儲存常用帳號失敗，請稍候再試", saveCallback);
			}
		} else {
			showConfirmDialog("儲存常用帳號失敗，請稍候再試", saveCallback);
		}
	}


	private void submitSave() {
		// With bFEDirectMode true the action is "DIRECT.FAVORITY_ACCT_MDFY", and otherwise it is
		// "IB.FAVORITY_ACCT_MDFY".
		String action = transactionData.bFEDirectMode ? "DIRECT." + favorityAction : "IB." + favorityAction;
		// p and v are parallel lists in which the nth name pairs with the nth value, so both must
		// be filled in the same order.
		ArrayList p = new ArrayList();
		ArrayList v = new ArrayList();
		p.add("ACTION_CODE");
		p.add("BANK_ID");
		p.add("ACCT_ID");
		p.add("ACCT_NAME");
		p.add("PWD");
		v.add("I");
		v.add(acctData.sBANK_ID);
		v.add(acctData.sACCT_ID);
		// The name is sent Base64-encoded. sACCT_NAME was set in onConfirm and must not be null
		// here.
		v.add(Base64Util.encode(acctData.sACCT_NAME.getBytes()));
		v.add("");
		String soapBody = RequestCodes.buildRequestXml(app, action, true, transactionData.bFEDirectMode, p, v);
		showLoadingView();
		// Passes the unprefixed tag so that onSoapResult can match it against favorityAction.
		startSoapRequest(soapBody, favorityAction);
	}


	final void proceedTransfer() {
		Bundle extras = new Bundle();
		extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transactionData);
		// Drops a favourite that lacks a bank or account id, so an sACCT_ID of "" makes
		// favorityAcct null.
		if (transactionData.favorityAcct == null 
				|| transactionData.favorityAcct.sBANK_ID == null || transactionData.favorityAcct.sBANK_ID.length() <= 0
				|| transactionData.favorityAcct.sACCT_ID == null || transactionData.favorityAcct.sACCT_ID.length() <= 0) {
			transactionData.favorityAcct = null;
		}
		navigateWithBundle("K_Transaction_Bank2", K_Transaction_Bank2.class, extras, true);
	}


	@Override public void onOptionSelected(int item) {
		switch(item) {
		case 3:
			sendLogout();
			break;
		case 1:
			proceedTransfer();
			break;
		}
	}


	/**
	 * A non-empty reply is handled only when its action is the save tag. A null or empty reply
	 * hides the loading view and reports a connection error.
	 */
	@Override public void onSoapResult(String response, String action) {
		super.onSoapResult(response, action);
		if (response != null && response.length() > 0) {
			if (favorityAction.equals(action)) {
				handleSaveResponse(response);
			}
		} else {
			hideLoadingView();
			showDialogMessage("資料連線錯誤，請稍候再試！");
		}
	}


	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Created first so that onConfirm has an object to fill when no favourite account is
		// passed; fillFromTransfer may replace it.
		acctData = new InFavorityAcctDataItem();

		transactionData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
		setContentView(R.layout.k_transaction_bank2_input_in_account);

		setupNavBar(R.drawable.backtomainpage,"返回",true,true,"轉入帳號",0,"",false,false);
		onMenuAction(2);

		// Views must be bound before fillFromTransfer writes into them.
		bindViews();
		fillFromTransfer();
	}
}
