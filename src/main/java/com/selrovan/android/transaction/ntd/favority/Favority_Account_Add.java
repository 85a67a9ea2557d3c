/*
 * Edits a favourite transfer-in account taken from the incoming TransactionData and saves it with
 * an insert request. onCreate reads the transaction data, builds the views and prefills the
 * fields. The OK listener leads to submit, which checks the three fields, copies the account
 * number and name into the shared favorityItem and calls sendModifyRequest. The reply comes back
 * through onSoapResult under serviceName, and handleModifyResponse shows the outcome through
 * resultCallback. Menu action 1 returns to Favority_List carrying the updated TransactionData, and
 * action 3 logs out.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.ntd.PayeeType;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class Favority_Account_Add extends BaseActivity
{	
	/**
	 * Parcelled in by the caller; submit writes the edited account back into it, and
	 * goToFavorityList passes it on.
	 */
	TransactionData transactionData;
	/**
	 * Starts as a new empty item in onCreate and is replaced by transactionData.favorityAcct when
	 * that is present; its sBANK_ID is the bank code the request sends.
	 */
	InFavorityAcctDataItem favorityItem;
	EditText bankIdInput;
	EditText acctIdInput;
	EditText acctNameInput;
	LinearLayout saveLayout;
	TextView titleLabel;
	Button okButton;
	
	/**
	 * Bare request key; the IB or DIRECT prefix is added only to the service name inside the
	 * request XML.
	 */
	final String serviceName = "FAVORITY_ACCT_MDFY";
	/**
	 * Every outcome dialog of handleModifyResponse uses this, success or failure.
	 */
	private ConfirmCallback resultCallback = new AccountAddRefreshCallback(this);
	
	/**
	 * Must run after setContentView, since every lookup reads the inflated layout; the bank field
	 * gets a click listener of its own.
	 */
	private void initViews()
	{
		this.bankIdInput = (EditText) findViewById(R.id.editTextInBank);
		this.acctIdInput = (EditText) findViewById(R.id.editTextInAccountNo);
		
		this.saveLayout = (LinearLayout) findViewById(R.id.layout_is_save);
		// 此畫面無須顯示勾選小方塊
		this.saveLayout.setVisibility(LinearLayout.GONE);
		
		this.titleLabel = (TextView) findViewById(R.id.txtFavorityAcctLabel);
		titleLabel.setText("常用帳號名稱:");
		
		this.acctNameInput = (EditText) findViewById(R.id.editTextCommonAccountName); 
		this.okButton = (Button) findViewById(R.id.BTNOK);
		
		bankIdInput.setOnClickListener(new SelectBankClickListener(this));
		okButton.setOnClickListener(new AccountAddClickListener(this));
	}
	
	/**
	 * Prefills only non-blank values, so a null or all-space value leaves its field as the layout
	 * left it. The bank field shows id and name joined, e.g. sBANK_ID "004" and sBANK_NAME "X"
	 * give "004 - X".
	 */
	private void fillFromTransactionData()
	{
		if(transactionData.favorityAcct != null)
		{
			// From here favorityItem is the same object as transactionData.favorityAcct, so
			// submit edits that object directly.
			favorityItem = transactionData.favorityAcct;
			if(favorityItem.sBANK_ID != null && favorityItem.sBANK_ID.trim().length() > 0) {
				bankIdInput.setText(favorityItem.sBANK_ID + " - " + favorityItem.sBANK_NAME);
			}
			if(favorityItem.sACCT_ID != null && favorityItem.sACCT_ID.trim().length() > 0) {
				acctIdInput.setText(favorityItem.sACCT_ID);
			}
			if(favorityItem.sACCT_NAME != null && favorityItem.sACCT_NAME.trim().length() > 0) {
				acctNameInput.setText(favorityItem.sACCT_NAME);
			}
		}
	}
	
	/**
	 * Checks bank, account and name in that order and stops at the first blank one with that
	 * field's message. A value of only spaces counts as blank, but the stored value keeps its
	 * spaces, e.g. " 123 " is sent as typed.
	 */
	final void submit()
	{
		// 轉入行庫
		if("".equals(this.bankIdInput.getText().toString().trim()))
		{
			showDialogMessage("請選擇轉入行庫！");
			return;
		}
		
		// 轉入帳號
		if("".equals(this.acctIdInput.getText().toString().trim()))
		{
			showDialogMessage("請輸入轉入帳號！");
			return;
		}
		
		// 常用帳號名稱
		if("".equals(this.acctNameInput.getText().toString().trim()))
		{
			showDialogMessage("請輸入常用帳號名稱！");
			return;
		}

		// The bank code is not read from the bank text field; it stays whatever favorityItem
		// already held.
		favorityItem.sACCT_ID = this.acctIdInput.getText().toString();
		favorityItem.sACCT_NAME = this.acctNameInput.getText().toString();
		
		// These writes to transactionData happen before the request is sent, so they stand even if
		// the save later fails.
		transactionData.favorityAcct = favorityItem;
		transactionData.inAcct = null;
		transactionData.payeeType = PayeeType.Custom;
		
		sendModifyRequest();
	}
	
	private void handleModifyResponse(final String rspXml) {
		// Hiding the loading view first means every outcome below, including a parse exception,
		// leaves the screen usable.
		hideLoadingView();

		Logger.logDebug("儲存 常用帳號名稱 下行電文＼n", ""+rspXml);
		
		// onSoapResult already rejects null and empty text, so this branch is reached only for
		// whitespace-only text.
		if(rspXml==null || rspXml.trim().length()==0){
			showConfirmDialog("儲存常用帳號失敗，請稍候再試", resultCallback);
			return;
		}
			
		try {
		
			String MSG = "";
			String MSG_CODE = "";
			String BANK_ID 	= "";
			String BANK_NAME = "";
			String ACCT_ID	= "";
			String ACCT_NAME = "";
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// refuse DOCTYPE declarations so no external entity is resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// the parser does not support this feature
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
	        
			ByteArrayInputStream bais = new ByteArrayInputStream(rspXml.getBytes()); 
			Document doc = builder.parse(bais);
			doc.getDocumentElement().normalize();
	        
			// Scans every <d> element in the reply and keeps the text of its first child by its n
			// attribute. A later duplicate name overwrites an earlier one, and an element with no
			// child leaves the empty default.
			NodeList messagelist = doc.getElementsByTagName("d");

            for (int i = 0; i < messagelist.getLength(); i++)
            {
           		Node message =  messagelist.item(i);
           		
           		String NAME = ((Element)message).getAttribute("n");
                if(NAME.compareTo("MSG")==0)
                {
               	 	Node child = ((Element)message).getFirstChild();
               	 	if(child != null)
               	 	{
               	 		MSG = child.getNodeValue();
               	 	}
                }
                else if(NAME.compareTo("MSG_CODE")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
                	{
                		MSG_CODE = child.getNodeValue();
                	}
                }
                else if(NAME.compareTo("BANK_ID")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
               	 	{
               	 		BANK_ID = child.getNodeValue();
               	 	}
                }
                else if(NAME.compareTo("BANK_NAME")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
               	 	{
               	 		BANK_NAME = child.getNodeValue();
               	 	}
                }
                else if(NAME.compareTo("ACCT_ID")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
               	 	{
               	 		ACCT_ID = child.getNodeValue();
               	 	}
                }
                else if(NAME.compareTo("ACCT_NAME")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
               	 	{
               	 		ACCT_NAME = child.getNodeValue();
               	 	}
                }
            }
            
            // Only a MSG_CODE of exactly "0" counts as success; otherwise the server's MSG is
            // shown, which stays empty if the reply had none.
            if("0".equals(MSG_CODE)) {
            	showConfirmDialog("常用帳號新增成功", resultCallback);
            }
            else{
            	showConfirmDialog(MSG, resultCallback);
            }
            
            
		} catch (Exception e) {
			// Any parse failure ends in the same generic failure dialog, still through
			// resultCallback.
			showConfirmDialog("儲存常用帳號失敗，請稍候再試", resultCallback);
		}
	}
	
	/**
	 * Builds the insert request: ACTION_CODE "I", the item's bank code and account number, the
	 * account name Base64-encoded from its default-charset bytes, and an empty PWD. params and
	 * values pair up by position, so both lists must be filled in the same order.
	 */
	private void sendModifyRequest()
	 {
		// For example, with bFEDirectMode false the service is "IB.FAVORITY_ACCT_MDFY".
		String service = (!transactionData.bFEDirectMode) ? 
				   "IB." + serviceName : "DIRECT." + serviceName;
		
		ArrayList<String> params = new ArrayList<String>();
    	ArrayList<String> values = new ArrayList<String>();
		
		params.add("ACTION_CODE");
		params.add("BANK_ID");
		params.add("ACCT_ID");
		params.add("ACCT_NAME");
		params.add("PWD");
		
		values.add("I");
		values.add(favorityItem.sBANK_ID);
		values.add(favorityItem.sACCT_ID);
		values.add(Base64Util.encode(favorityItem.sACCT_NAME.getBytes()));
		values.add("");
		
		String xmlContent = RequestCodes.buildRequestXml(app, service, true, 
				transactionData.bFEDirectMode, params, values);
		
		showLoadingView();
		// The key is the unprefixed serviceName, so onSoapResult can match it.
		startSoapRequest(xmlContent, serviceName);
	}
	
	/**
	 * Hands the current transactionData, with any edits submit made, to Favority_List as a
	 * parcelable extra.
	 */
	final void goToFavorityList()
	{
		Bundle extras = new Bundle();
		extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transactionData);

		navigateWithBundle("Favority_List", Favority_List.class, extras, true);
	}
	
	@Override
	public void onOptionSelected(int action) {
		// Any other action number is ignored.
		switch(action)
		{
		case 1:
			goToFavorityList();
			return;
		case 3:
			sendLogout();
			return;
		default:
			return;
		}
	}
	
	@Override
	public void onSoapResult(final String result, String key)
	{
		// The base class sees every reply first; null or empty text then ends the loading state
		// with a connection error dialog, and nothing else runs.
		super.onSoapResult(result, key);
		
		if(result == null || result.length() <= 0)
		{
			hideLoadingView();
			showDialogMessage("資料連線錯誤，請稍候再試！");
			return;
		}
		
		// A reply under any other key is left to the base class alone.
		if(serviceName.equals(key))
    	{
    		handleModifyResponse(result);
    	}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// favorityItem must exist before fillFromTransactionData, which may swap it for the
		// incoming account. The intent must carry EXTRA_TRANSACTION_DATA, since later steps
		// dereference transactionData directly.
		favorityItem = new InFavorityAcctDataItem();
		transactionData = (TransactionData)this.getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
	
		setContentView(R.layout.k_transaction_bank2_input_in_account);
		
		setupNavBar(R.drawable.backtomainpage, "返回", true, true, "新增常用帳號", 0, "", false, false);
		onMenuAction(2);
		
		// initViews must come before fillFromTransactionData, which writes into the fields it
		// looks up.
		initViews();
		fillFromTransactionData();
	}
}
