/*
 * Runs the entry screen for a local-currency transfer. The user picks immediate or reservation
 * timing, a source account, and a payee from a trust list, a favorite list or their own entry.
 * onCreate reads a TransactionData from the intent into params, and bindViews then restoreState
 * copy it into the widgets and start a SOAP query for the payee list. onSoapResult routes each
 * reply by its tag to a parser, and the parser stores the list in params under the current timing.
 * confirmTransfer checks the form, writes the choices back into params, and passes params on as a
 * Parcelable to the confirm screen.
 */
package com.selrovan.android.transaction.ntd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;
import com.selrovan.android.dataitem.InTrustAcctDataItem;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.K_Transaction;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/**
 * The activity's state lives in params, which is shared with the screens it navigates to. The
 * timing and acctSource fields shadow params.transferTiming and params.payeeType, and they are
 * only written back into params when the transfer is confirmed. The listener objects each receive
 * this activity and call its package-private methods.
 */
public class K_Transaction_Bank2 extends BaseActivity {
	
	public TransactionData params;

	/**
	 * Set to the newest instance in onCreate and never cleared in this class.
	 */
	private static K_Transaction_Bank2 instance;
	
	/**
	 * Picks the query code sent to the server, "1" for immediate and "2" for reservation, and
	 * which params list or map receives the parsed reply.
	 */
	TransferTiming timing = TransferTiming.Immediate;
	Button immediateButton;
	Button reservationButton;
	
	EditText outAcctEdit;
	
	/**
	 * Together with timing, picks which payee query queryAcctList issues; Custom issues none.
	 */
	PayeeType acctSource = PayeeType.Trust;
	Button trustButton;
	Button favorityButton;
	Button customButton;
	
	TextView inAcctText;
	EditText amountEdit;
	EditText noteEdit;
	Button cancelButton;
	Button okButton;
	/**
	 * Stays at -1 until selectOutAcct stores an index into params.outAcctList.
	 */
	private int selectedIndex = -1;
	
	/**
	 * The same listener instance is shared by the amount and note fields.
	 */
	private View.OnFocusChangeListener focusListener = new FieldFocusListener(this);

	Context context;	
	String title;
	String sectionTitle;
	private View.OnClickListener clickListener = new TimingClickListener(this);
	
    Activity parent;
    
    private View.OnClickListener acctTypeListener = new PayeeTypeClickListener(this);
    
    ConfirmCallback confirmCallback = new ReloadCallback(this);
    
    /**
     * Reads the trust-payee reply with DOM. The header comes from the first "h" element, parsed by
     * RequestCodes.parseHeader. On success, each "tp" child of the first "b" element becomes one
     * map entry keyed by its id attribute. Each "r" child of a "tp" becomes one
     * InTrustAcctDataItem, filled from "d" children whose n attribute names the field. Example:
     * <tp id="A1"><r><d n="ACCTID">99</d></r></tp> gives the map {"A1": [item with sACCTID "99"]}.
     * Any exception is swallowed after hiding the loading view.
     */
    private void parseTrustAcctQuery(String callName,String strMsg) {
		Logger.logDebug("約定轉入帳號 下行電文＼n", ""+strMsg);
		// An empty or blank reply shows the failure dialog and returns before any parsing.
		if (strMsg == null || strMsg.trim().length() == 0) {
			showDialogMessage("查詢約定轉入帳號失敗，請稍候再試");
			return;
		}
		
		RspHeader rspHeader = new RspHeader();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte[] bytes = strMsg.getBytes();
			ByteArrayInputStream is = new ByteArrayInputStream(bytes);
			Document doc = db.parse(is);
			// Normalizing merges adjacent text nodes, so getFirstChild on a "d" element returns
			// the whole value as one node.
			doc.getDocumentElement().normalize();

			Element eleRoot = doc.getDocumentElement();
			NodeList nlHeader = eleRoot.getElementsByTagName("h");
			if (nlHeader != null && nlHeader.getLength() > 0) {

				rspHeader = RequestCodes.parseHeader(((Element) nlHeader
						.item(0)).getElementsByTagName("d"), rspHeader);
				// Message code "0" means success; any other code is shown as "(code)message".
				if (rspHeader.sMSG_CODE.equals("0")) {
					Element eleBody = (Element) eleRoot
							.getElementsByTagName("b").item(0);
					// The child list also holds whitespace text nodes, which is why every loop
					// below filters by node name.
					NodeList nlSubBody_Out = eleBody.getChildNodes();
					
					HashMap<String, ArrayList<InTrustAcctDataItem>>  hashmap = new HashMap<String, ArrayList<InTrustAcctDataItem>>();
					for (int j = 0; j < nlSubBody_Out.getLength(); j++) {
						Node nodeSubTmp = nlSubBody_Out.item(j);

						Logger.logDebug(
								"parseQueryInAcctByService2 ",
								" nlSubBody.getLength() : " + nlSubBody_Out.getLength());

						if (nodeSubTmp.getNodeName().equals("tp")) {
							
							ArrayList<InTrustAcctDataItem> arraylistInTrustAcctDataItem = new ArrayList<InTrustAcctDataItem>();
							
							// DOM getAttribute returns an empty string when the attribute is
							// absent, so a "tp" without an id is stored under the key "".
							String strOutAcctId = "";
							//得到轉出帳號
							Element eleData = (Element) nodeSubTmp;
							if(eleData != null)
								strOutAcctId = eleData.getAttribute("id");
							Logger.logDebug("parseQueryInAcctByService2 ", " strOutAcctId : " + strOutAcctId);	
							
							NodeList nlOutAcct_Tp = nodeSubTmp.getChildNodes();
							//根據一個轉出帳號，取出所有的轉入帳號(r節點為代表一個轉入帳號 裡面包含d代表詳細轉入帳號資料)
							for (int iOutAcct_r = 0; iOutAcct_r < nlOutAcct_Tp
									.getLength(); iOutAcct_r++) {

								Node nodeOutAcct_r = nlOutAcct_Tp.item(iOutAcct_r);
								if (nodeOutAcct_r.getNodeName().equals("r")) {

									NodeList nlOutAcct_r = nodeOutAcct_r
											.getChildNodes();
									
									InTrustAcctDataItem inTrustAcctDataItem = new InTrustAcctDataItem();
									
									for (int iOutAcct_d = 0; iOutAcct_d < nlOutAcct_r
											.getLength(); iOutAcct_d++) {
										Node nodeOutAcct_d = nlOutAcct_r
												.item(iOutAcct_d);

										// "tp" nodes pass this test, but only "d" nodes are read
										// by the inner check.
										if (nodeOutAcct_d.getNodeName()
												.equals("d")
												|| nodeOutAcct_d.getNodeName()
														.equals("tp")) {

											if (nodeOutAcct_d.getNodeName()
													.equals("d")) {
												Element eleSubTmp = (Element) nodeOutAcct_d;
												
												// For an empty element such as <d n="BANK_ID"/>
												// there is no child, so that field keeps its default
												// value.
												Node nodeValue = eleSubTmp.getFirstChild();
												Logger.logDebug(
														"parseQueryInAcctByService2",
														"eleSubTmp["
																+ iOutAcct_d
																+ "].getAttribute(\"n\") : "
																+ eleSubTmp
																		.getAttribute("n"));
												Logger.logDebug(
														"parseQueryInAcctByService2",
														"eleSubTmp["
																+ iOutAcct_d
																+ "] valueNode.getNodeValue() : "
																+ (nodeValue != null ? nodeValue
																		.getNodeValue() : null));

												// Names other than these four are ignored.
												if (eleSubTmp.getAttribute("n").equals("BANK_ID")) {
													if (nodeValue != null)
														inTrustAcctDataItem.sBANK_ID = nodeValue
																.getNodeValue();
												} else if (eleSubTmp.getAttribute("n").equals("ACCTID")) {
													if (nodeValue != null)
														inTrustAcctDataItem.sACCTID = nodeValue
																.getNodeValue();
												} else if (eleSubTmp.getAttribute("n").equals("IS_MANY_CCY")) {
													if (nodeValue != null)
														inTrustAcctDataItem.sIS_MANY_CCY = nodeValue
																.getNodeValue();
												} else if (eleSubTmp.getAttribute("n").equals("BANK_NAME")) {
													if (nodeValue != null)
														inTrustAcctDataItem.sBANK_NAME = nodeValue
																.getNodeValue();
												}
											}
										}
									}
									
									Logger.logDebug("parseQueryInAcctByService2",
											"inTrustAcctDataItem.sBANK_ID : " + inTrustAcctDataItem.sBANK_ID);
									Logger.logDebug("parseQueryInAcctByService2",
											"inTrustAcctDataItem.sACCTID : " + inTrustAcctDataItem.sACCTID);
									Logger.logDebug("parseQueryInAcctByService2",
											"inTrustAcctDataItem.sBANK_NAME : " + inTrustAcctDataItem.sBANK_NAME);
									Logger.logDebug("parseQueryInAcctByService2",
											"inTrustAcctDataItem.sIS_MANY_CCY : " + inTrustAcctDataItem.sIS_MANY_CCY);

									arraylistInTrustAcctDataItem.add(inTrustAcctDataItem);
								}
							}
							Logger.logDebug("parseQueryInAcctByService2", "strOutAcctId : " + strOutAcctId);	
							Logger.logDebug("parseQueryInAcctByService2", "arraylistInTrustAcctDataItem.size() : " + arraylistInTrustAcctDataItem.size());	
							// A repeated "tp" id replaces the list stored for the earlier one, as
							// HashMap.put overwrites.
							hashmap.put(strOutAcctId, arraylistInTrustAcctDataItem);
						}						
					}
					
					// An empty reply leaves the previously stored map in params untouched.
					if(hashmap != null && hashmap.size() > 0){
						switch(timing){
							case Immediate:
								params.immediateTrustAcctMap = hashmap;
								break;
							case Reservation:
								params.reservationTrustAcctMap = hashmap;
								break;
						}						
					}
					
					hideLoadingView();
				} 
				else {
					hideLoadingView();
					showDialogMessage("("+rspHeader.sMSG_CODE+")"+rspHeader.sMSG);
				}
			} 
			else {
				showDialogMessage("查詢約定轉入帳號失敗，請稍候再試");
			}
		} catch (Exception ex) {
			hideLoadingView();
		}
	}
    
    /**
     * Builds the trust-payee request and sends it asynchronously; the reply comes back through
     * onSoapResult under the tag "QueryInAcctByService", which must match the string tested there.
     * The service name depends on bFEDirectMode. The key and value lists are paired by index, so
     * the three adds on each list must stay in the same order: ACCT_STYLE "I", SERVICE_TYPE_ID set
     * to transferPeriod, and TRNS_TYPE "1".
     */
    private void queryAcctByService(final String transferPeriod) {
		String strSOAPTag3 = "";
		if(!params.bFEDirectMode)
			strSOAPTag3 = "IB.Q_ACCT_BY_SERVICE";
		else
			strSOAPTag3 = "DIRECT.Q_ACCT_BY_SERVICE";
		
		ArrayList<String> strArrayKey = new ArrayList<String>();
		ArrayList<String> strArrayValue = new ArrayList<String>();
		strArrayKey.add("ACCT_STYLE");
		strArrayKey.add("SERVICE_TYPE_ID");
		strArrayKey.add("TRNS_TYPE");
		strArrayValue.add("I");
		strArrayValue.add(transferPeriod);
		strArrayValue.add("1");	
		String strSendXml = RequestCodes.buildRequestXml(app, strSOAPTag3,
				true, params.bFEDirectMode, strArrayKey, strArrayValue);
		// The loading view is hidden again by the reply parser or by onSoapResult.
		showLoadingView();
		startSoapRequest(strSendXml, "QueryInAcctByService");		
	}
    
	/**
	 * Must run after setContentView so that findViewById finds the widgets. It ends with
	 * restoreState, which writes into these widgets, so the binding has to finish first.
	 */
	private void bindViews() {

		immediateButton = (Button) findViewById(R.id.btnImmediate);
		reservationButton = (Button) findViewById(R.id.btnReservation);
		immediateButton.setOnClickListener(clickListener);
		reservationButton.setOnClickListener(clickListener);
		
		outAcctEdit = (EditText) findViewById(R.id.editTextOutAcct);
		
		trustButton = (Button) findViewById(R.id.btnTrust);
		favorityButton = (Button) findViewById(R.id.btnFavority);
		customButton = (Button) findViewById(R.id.btnCutsom);
		trustButton.setOnClickListener(acctTypeListener);
		favorityButton.setOnClickListener(acctTypeListener);
		customButton.setOnClickListener(acctTypeListener);
		
		inAcctText = (TextView) findViewById(R.id.editTextInAcct);
		amountEdit = (EditText) findViewById(R.id.editTextOutAmount);
		noteEdit = (EditText) findViewById(R.id.editTextNote);
		
		amountEdit.setOnFocusChangeListener(focusListener);
		noteEdit.setOnFocusChangeListener(focusListener);
		
		cancelButton = (Button) findViewById(R.id.BTNCANCEL);
		okButton = (Button) findViewById(R.id.BTNOK);
		
		outAcctEdit.setOnClickListener(new OutAccountClickListener(this));
		inAcctText.setOnClickListener(new BankTransferClickListener(this));
		cancelButton.setOnClickListener(new BankActionClickListener(this));
		okButton.setOnClickListener(new BankCancelClickListener(this));
		
		restoreState();

	}
	
	/**
	 * Same pattern as queryAcctByService, with the single key SERVICE_TYPE_ID. The reply is routed
	 * by the tag "QueryFavorityAcctQry" to parseFavorityAcctQuery.
	 */
	private void queryFavorityAcct(String serviceId) {

		String strSOAPTag2 = "";
		if (!params.bFEDirectMode)
			strSOAPTag2 = "IB.FAVORITY_ACCT_QRY";
		else
			strSOAPTag2 = "DIRECT.FAVORITY_ACCT_QRY";		

		ArrayList<String> strArrayKey = new ArrayList<String>();
		ArrayList<String> strArrayValue = new ArrayList<String>();			
		strArrayKey.add("SERVICE_TYPE_ID");
		strArrayValue.add(serviceId);
		String strSendXml = RequestCodes.buildRequestXml(app,
				strSOAPTag2, true, params.bFEDirectMode, strArrayKey, strArrayValue);
		
		showLoadingView();
		startSoapRequest(strSendXml, "QueryFavorityAcctQry");	
	}	
	
	/**
	 * Fills the widgets from params when the screen is built or rebuilt. A missing timing or payee
	 * type is defaulted and also written back into params, because the switch below reads
	 * params.payeeType directly, and switching on a null enum throws NullPointerException.
	 */
	private void restoreState() {
		if (params.transferTiming != null)
			timing = params.transferTiming;
		else {
			timing = TransferTiming.Immediate;
			params.transferTiming = timing;
		}
		// refreshModeButtons also calls queryAcctList.
		refreshModeButtons();

		if (params.outAcct != null && params.outAcct.sACCTID != null) 
			outAcctEdit.setText(params.outAcct.sACCTID);
		
		if (params.payeeType != null)
			acctSource = params.payeeType;
		else {
			acctSource = PayeeType.Trust;
			params.payeeType = acctSource;
		}
		refreshAcctTypeButtons();
		
		// Trust shows "bank id - bank name", then the account on a new line. Favorite shows the
		// account name, then "bank id - account". Custom builds the text from favorityAcct, adding
		// each part only when it is non-empty. For example, a name "Ann" with bank "012" and
		// account "345" gives "Ann\n012 - 345".
		String inAccountText = "";
		switch (params.payeeType) {
			case Trust:
				if (params.inAcct != null)
					inAccountText = params.inAcct.sBANK_ID + " - " + params.inAcct.sBANK_NAME + "\n" + params.inAcct.sACCT_ID;
				break;
			case Favorite:
				if (params.inAcct != null) 
					inAccountText = params.inAcct.sACCT_NAME + "\n" + params.inAcct.sBANK_ID + " - " + params.inAcct.sACCT_ID;
				break;
			case Custom:
				if (params.favorityAcct != null) {
					if (params.favorityAcct.sACCT_NAME != null && params.favorityAcct.sACCT_NAME.length() > 0) {
						inAccountText = params.favorityAcct.sACCT_NAME;
					}
					if (params.favorityAcct.sBANK_ID != null && params.favorityAcct.sBANK_ID.length() > 0) {
						if (inAccountText.length() > 0)
							inAccountText += "\n" + params.favorityAcct.sBANK_ID + " - " + params.favorityAcct.sACCT_ID;
						else
							inAccountText = params.favorityAcct.sBANK_ID + " - " + params.favorityAcct.sACCT_ID;
					}
				}
				break;
		}
		inAcctText.setText(inAccountText);
		
		if (params.amount != null && params.amount.length() > 0)
			amountEdit.setText(params.amount);
		
		if (params.transferNote != null && params.transferNote.trim().length() > 0)
			noteEdit.setText(params.transferNote);
		
		// Loads the payee list that matches the restored timing and payee type.
		queryAcctList();
	}
	
	/**
	 * Called when the logout reply arrives, and the reply text is not examined. It clears the
	 * login fields of whichever mode is active, then moves to the account-info screen, the
	 * transfer menu or the direct account screen, depending on bFEDirectMode and bFromTransfer.
	 */
	private void navigateAfterLogout(String strMsg){
		  
		hideLoadingView();

		if (params.bFEDirectMode == false) {
			app.custId = null;
			app.password = null;
			app.sessionId = null;
		} else {
			app.directCustId = null;
			app.directPassword = null;
			app.directSessionId = null;
		}
		if (params.bFEDirectMode == false) {
			if (params.bFromTransfer == false) {
				navigateWithBundle("K_Acc_Info",K_Acc_Info.class, null, true);
			} else
				navigateWithBundle("K_Transaction",K_Transaction.class, null, true);
		} else if (params.bFEDirectMode == true)
			navigateWithBundle("K_Direct_Acc_Info",DirectAccountInfo.class, null, true);
		
	  }
	
    /**
     * Highlights the selected timing button in white on the "on" drawable and shows the other one
     * in blue. It also reloads the payee list, because the lists are stored separately per timing.
     */
    final void refreshModeButtons() {
    	switch (timing) {
    		case Immediate:
    			immediateButton.setTextColor(Color.WHITE);
    			immediateButton.setBackgroundResource(R.drawable.switcher_big_left_btn_on);
    			reservationButton.setTextColor(Color.BLUE);
    			reservationButton.setBackgroundResource(R.drawable.switcher_big_right_btn_off);    			
    			break;
    		case Reservation:
    			immediateButton.setTextColor(Color.BLUE);
    			immediateButton.setBackgroundResource(R.drawable.switcher_big_left_btn_off);
    			reservationButton.setTextColor(Color.WHITE);	    		    			
    			reservationButton.setBackgroundResource(R.drawable.switcher_big_right_btn_on);
    			break;
    	}
    	queryAcctList();
    }
    
    /**
     * Hides the loading view first, so every outcome below leaves it hidden.
     * RequestCodes.parseResponse is given a prototype InFavorityAcctDataItem, and each element of
     * the data list is cast to that type.
     */
    private void parseFavorityAcctQuery(String callName, String strMsg){
		hideLoadingView();
		Logger.logDebug("常用轉入帳號 下行電文＼n", ""+strMsg);
		if (strMsg == null || strMsg.trim().length() == 0) {
			showDialogMessage("查詢常用轉入帳號失敗，請稍候再試");
			return;
		}
		ArrayList<InFavorityAcctDataItem> arraylistData = new ArrayList<InFavorityAcctDataItem>();
		try {
			RspData rspData = RequestCodes.parseResponse(strMsg,
					new InFavorityAcctDataItem());
			RspHeader rspHeader = rspData.getRspHeader();
			String msgCode = rspHeader.sMSG_CODE;
			String msg = rspHeader.sMSG;

			ArrayList<Object> alData = rspData.getDataList();
			if ("0".equals(msgCode)) { // 無錯誤，解析回傳資料
				Logger.logDebug("arraylistData : ", ""+alData);
				int iSize = 0;
				ArrayList<InFavorityAcctDataItem> arraylistInFavoryAcctDataItem = new ArrayList<InFavorityAcctDataItem>();
				if (null != alData && (iSize = alData.size()) > 0) {
					for (int i = 0; i < iSize; i++) {
						InFavorityAcctDataItem data = (InFavorityAcctDataItem) alData.get(i);
						arraylistInFavoryAcctDataItem.add(data);
					}
				}
				
				// An empty list shows a "no favorite payees" dialog and leaves the previously
				// stored list unchanged.
				if(arraylistInFavoryAcctDataItem != null && arraylistInFavoryAcctDataItem.size() > 0){
					switch(timing){
						case Immediate:
							params.immediateFavoriteAccts = arraylistInFavoryAcctDataItem;
							break;
						case Reservation:
							params.reservationFavoriteAccts = arraylistInFavoryAcctDataItem;
							break;
					}
			    }
				else{
					showDialogMessage("無可用常用轉入帳號");
				}
			} 
			else {
				showDialogMessage(msg);
			}
		} catch (Exception ex) {
			// A parse failure, including a failed cast of a data item, ends here with the generic
			// failure dialog.
			showDialogMessage("查詢常用轉入帳號失敗，請稍候再試");
		}
		
    }
    
    /**
     * Maps timing to the server's period code: Immediate to "1", Reservation to "2". acctSource
     * then picks the trust or favorite query. Custom matches no case, so no request is sent.
     */
    final void queryAcctList() {
    	switch (timing) {
    		case Immediate:
    			switch (acctSource) {
	    			case Trust:
	    				queryAcctByService("1");
	    				break;
	    			case Favorite:
	    				queryFavorityAcct("1");
	    				break;
	    		}
	    		break;
	    		
	    	case Reservation:
	    		switch (acctSource) {
	    			case Trust:
	    				queryAcctByService("2");
	    				break;
	    			case Favorite:
	    				queryFavorityAcct("2");
	    				break;
    			}
	    		break;
    	}
    }
    
    /**
     * Same highlighting scheme as refreshModeButtons across the three payee-type buttons. It only
     * restyles the buttons and sends no query.
     */
    final void refreshAcctTypeButtons() {
    	switch (acctSource) {
    		case Trust:
    			trustButton.setBackgroundResource(R.drawable.switcher_big_left_btn_on);
    			trustButton.setTextColor(Color.WHITE);
    			favorityButton.setBackgroundResource(R.drawable.switcher_big_meddle_btn_off);
    			favorityButton.setTextColor(Color.BLUE);
    			customButton.setBackgroundResource(R.drawable.switcher_big_right_btn_off);
    			customButton.setTextColor(Color.BLUE);
    			break;
    		case Favorite:
    			trustButton.setBackgroundResource(R.drawable.switcher_big_left_btn_off);
    			trustButton.setTextColor(Color.BLUE);
    			favorityButton.setBackgroundResource(R.drawable.switcher_big_meddle_btn_on);
    			favorityButton.setTextColor(Color.WHITE);
    			customButton.setBackgroundResource(R.drawable.switcher_big_right_btn_off);
    			customButton.setTextColor(Color.BLUE);
    			break;
    		case Custom:
    			trustButton.setBackgroundResource(R.drawable.switcher_big_left_btn_off);
    			trustButton.setTextColor(Color.BLUE);
    			favorityButton.setBackgroundResource(R.drawable.switcher_big_meddle_btn_off);
    			favorityButton.setTextColor(Color.BLUE);
    			customButton.setBackgroundResource(R.drawable.switcher_big_right_btn_on);
    			customButton.setTextColor(Color.WHITE);
    			break;
    	}
    }
    
    /**
     * Checks the form in a fixed order and stops at the first failure with a dialog. The order is
     * source account, payee text, complete custom payee, amount, amount limit, and then the
     * reservation details.
     */
    final void confirmTransfer() {
		   if ("".equals(outAcctEdit.getText().toString().trim())) {
			    showDialogMessage("請選取轉出帳號");
		   } else if ("".equals(inAcctText.getText().toString().trim())) {
			    showDialogMessage("請選取或自行輸入轉入帳號");
		   } else if ((params.payeeType == PayeeType.Custom) 
					  && ((params.favorityAcct.sBANK_ID == null || params.favorityAcct.sBANK_ID.length() <= 0) 
					  || (params.favorityAcct.sACCT_ID == null || params.favorityAcct.sACCT_ID.length() <= 0))) 
		   {
			    showDialogMessage("請自行輸入完整轉入帳號");
		   } else if ("".equals(amountEdit.getText().toString().trim())) {
			    showDialogMessage("請輸入轉帳金額");
		   } 
		   else if ((PayeeType.Trust != params.payeeType) && (Double.parseDouble(amountEdit.getText().toString().trim()) > 50000)) {
			    showDialogMessage("非約定帳戶，轉帳金額上限為50,000");
		   } 
		   else {
			   // For a reservation, a one-time transfer needs a pay date. A periodic transfer
			   // needs a charge day, a start date and an end date, checked in that order.
			   if(params.transferTiming == TransferTiming.Reservation){
					if (params.bookingTransfer == null) {
						showDialogMessage("請輸入預約轉帳資料");
						return;
					} 
					else {					
						if(params.bookingTransfer.enumTransferPeriod == null){
							showDialogMessage("請選擇預約轉帳週期");
							return;
						}
						else{
							switch(params.bookingTransfer.enumTransferPeriod){
								case Once:
									if (params.bookingTransfer.sPAYDATE == null || params.bookingTransfer.sPAYDATE.length() <= 0) {
										showDialogMessage("請選擇預約轉帳日期");
										return; 
									}							
									break;
								case Period:
									if (params.bookingTransfer.sCHARGE_DAY == null || params.bookingTransfer.sCHARGE_DAY.length() <= 0) {
										showDialogMessage("請選擇預約轉帳週期");
										return; 
									}
									else{
										if (params.bookingTransfer.sPAYDATE == null || params.bookingTransfer.sPAYDATE.length() <= 0) {
											showDialogMessage("請選擇預約轉帳起期");
											return; 
										}
										else{
											if (params.bookingTransfer.sPAYDATE_END == null || params.bookingTransfer.sPAYDATE_END.length() <= 0) {
												showDialogMessage("請選擇預約轉帳迄期");
												return; 
											}
										}
									}
									
									break;
							}
						}
					}
			   }
			   
			    // This test reads params.payeeType before the next lines overwrite it with
			    // acctSource. A custom payee is copied into inAcct here because that is the field
			    // the confirm screen receives.
			    if (params.payeeType == PayeeType.Custom) {
			    	params.inAcct = params.favorityAcct;
			    }					    
			    params.payeeType = acctSource;
			    params.transferTiming = timing;
			    params.amount = amountEdit.getText().toString();
			    // The note is passed through RequestCodes.safeText before it is stored in params.
			    params.transferNote = RequestCodes.safeText(noteEdit.getText().toString());

			    Bundle bundle = new Bundle();
			    bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, params);
			    // Passes the whole updated params as a Parcelable extra, so the confirm screen
			    // sees every field set on this screen.
			    navigateWithBundle("Transaction_NTD_Transfer_Confirm",Transaction_NTD_Transfer_Confirm.class, bundle, false);
		    }
	}
    
    /**
     * Returns to the direct-mode transfer screen or the standard transfer menu, depending on
     * bFEDirectMode.
     */
    final void goToTransactionHome() {        	
		
		 if (params.bFEDirectMode) {
			 navigateWithBundle("W_Direct_NTDTransfer",W_Direct_NTDTransfer.class, null, true);
		 }
		 else{
			 navigateWithBundle("K_Transaction",K_Transaction.class, null, true);
		 }
	}
    
    /**
     * Builds the logout request by string concatenation, using the customer id and session id of
     * the active mode. It sends the request under RequestCodes.LOGOUT_TAG, and onSoapResult routes
     * the reply to navigateAfterLogout.
     */
    @Override
	protected void sendLogout() {
		
    	String sLoginName = "", sSessionID = "";
    	if (params.bFEDirectMode != true) {
			sLoginName = app.custId;
			sSessionID = app.sessionId;
		} else {
			sLoginName = app.directCustId;
			sSessionID = app.directSessionId;
		}
    	Logger.logDebug("K_Transaction_Bank2 doLogout()", "itemIntent.bFEDirectMode : "+ params.bFEDirectMode);
		Logger.logDebug("K_Transaction_Bank2 doLogout()","pApp.sIBLoginName : " + app.custId);
		Logger.logDebug("K_Transaction_Bank2 doLogout()","pApp.sDirectLoginName : " + app.directCustId);
		Logger.logDebug("K_Transaction_Bank2 doLogout()","loginIDString : " + sLoginName);
    	String strSendXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
    	"<trx><req><h>"+
    	"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + 
    	"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
    	"<d n=\"CUSTID\">" + sLoginName + "</d>"+
    	"<d n=\"SERVICE\">LOGOUT</d>"+
    	"<d n=\"SESSION_ID\">" + sSessionID + "</d>"+
    	"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"+
    	"<d n=\"MAC\" />"+
    	"<d n=\"UDID\">"+app.getUdid()+"</d>"+
    	"<d n=\"MSG_CODE\"/>"+
		"<d n=\"MSG\"/><d n=\"RPS_DTIME\"/>"+
    	"</h></req></trx>";   
    	showLoadingView();
		startSoapRequest(strSendXml, RequestCodes.LOGOUT_TAG);
	}
    
  	/**
  	 * Option 1 goes to the transfer home screen and option 3 logs out; any other value is ignored.
  	 */
  	@Override
    public void onOptionSelected(int option) {
    	switch (option) {
    		case 1:
    			goToTransactionHome();
    			break;
    		case 3:
    			sendLogout();
    			break;
    	}
    }
	
  	/**
  	 * Calls the base handler first, then dispatches on the tag given when the request was started.
  	 * A null or empty reply, whatever its tag, hides the loading view and shows a connection-error
  	 * dialog.
  	 */
  	@Override
  	public void onSoapResult(String strMsg,String strSubServiceName){
  		super.onSoapResult(strMsg, strSubServiceName);
  		
  		if(strMsg != null && strMsg.length() > 0){
  			if (strSubServiceName.equals(RequestCodes.LOGOUT_TAG)) {
  				navigateAfterLogout(strMsg);
  			} 
  			else if (strSubServiceName.equals("QueryInAcctByService")) {
  				parseTrustAcctQuery(strSubServiceName,strMsg);
  			} 
  			else if (strSubServiceName.equals("QueryFavorityAcctQry")) {
  				parseFavorityAcctQuery(strSubServiceName,strMsg);
  			}
  		} 
  		else{
  			hideLoadingView();
  			showDialogMessage("資料連線錯誤，請稍候再試！");
  		}
  	}
  	

    /**
     * The index is stored even when the list is empty. When the list has items, the index must lie
     * within params.outAcctList, and the chosen item becomes params.outAcct.
     */
    void selectOutAcct(int index){
    	this.selectedIndex = index;
		if (params.outAcctList != null && params.outAcctList.size() > 0) {
			params.outAcct = (OutAcctItemData) params.outAcctList.get(this.selectedIndex);
			String selectedOutAccount = params.outAcct.sACCTID;
			outAcctEdit.setText(selectedOutAccount);
		}
    }
	
    /**
     * Turns the chosen list entry into an InFavorityAcctDataItem. Trust entries are copied field
     * by field with an empty account name, and favorite entries are used as they are. The list is
     * chosen by acctSource and timing.
     */
    void applySelectedAcct(int index) {
		// Starts as a new empty item, so selectedItem is never null below. For Custom, or for an
		// empty list, the empty item is stored as inAcct.
		InFavorityAcctDataItem selectedItem = new InFavorityAcctDataItem();
		switch (acctSource) {
			case Trust:
				switch (timing) {
					case Immediate:
						if (params.immediateTrustAccts != null && params.immediateTrustAccts.size() > 0){
							selectedItem.sACCT_ID = ((InTrustAcctDataItem) params.immediateTrustAccts.get(index)).sACCTID;
							selectedItem.sACCT_NAME = "";
							selectedItem.sBANK_ID = ((InTrustAcctDataItem)  params.immediateTrustAccts.get(index)).sBANK_ID;
							selectedItem.sBANK_NAME = ((InTrustAcctDataItem)  params.immediateTrustAccts.get(index)).sBANK_NAME;
						}
						break;
					case Reservation:
						if (params.reservationTrustAccts != null && params.reservationTrustAccts.size() > 0){
							selectedItem.sACCT_ID = ((InTrustAcctDataItem)  params.reservationTrustAccts.get(index)).sACCTID;
							selectedItem.sACCT_NAME = "";
							selectedItem.sBANK_ID = ((InTrustAcctDataItem) params.reservationTrustAccts.get(index)).sBANK_ID;
							selectedItem.sBANK_NAME = ((InTrustAcctDataItem)  params.reservationTrustAccts.get(index)).sBANK_NAME;
						}
						break;
				}
				break;
			case Favorite:
				switch (timing) {
					case Immediate:
						if (params.immediateFavoriteAccts != null && params.immediateFavoriteAccts.size() > 0){
							selectedItem = (InFavorityAcctDataItem) params.immediateFavoriteAccts.get(index);
						}
						break;
					case Reservation:
						if (params.reservationFavoriteAccts != null && params.reservationFavoriteAccts.size() > 0){
							selectedItem =  (InFavorityAcctDataItem) params.reservationFavoriteAccts.get(index);
						}
						break;
				}
				break;
		}
			
		if (selectedItem != null) {
			params.inAcct = selectedItem;
			// Clears any custom entry, so a later confirm uses inAcct as chosen here.
			params.favorityAcct = null;
			String inAccountText = "";
			switch (acctSource) {
				case Trust:
					inAccountText = params.inAcct.sBANK_ID + " - " + params.inAcct.sBANK_NAME + "\n" + params.inAcct.sACCT_ID;
					break;
				case Favorite:
				case Custom:
					inAccountText = params.inAcct.sACCT_NAME + "\n" + params.inAcct.sBANK_ID + " - " + params.inAcct.sACCT_ID;
					break;
			}
			inAcctText.setText(inAccountText);
		}
	 }
    

	/**
	 * params must arrive as an intent extra, since every later method dereferences it. The section
	 * title follows the mode: direct mode, non-direct reached from the transfer menu, or
	 * non-direct from elsewhere. bindViews comes last because it needs both the content view and
	 * params.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);   
	   params = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
	   instance = this;
	   setContentView(R.layout.k_transaction_bank2); 
	   context=this;
	   parent = getParent();       
	    
	   title = "臺幣立即/預約轉帳";
	   
	   if (!params.bFEDirectMode ) {
		   if(params.bFromTransfer)
		   	sectionTitle = "轉帳";
		   else  
		   	sectionTitle = "信用卡";
	   } else
		   	sectionTitle = "臺幣存款";
	   
	   setupNavBar(R.drawable.backtomainpage,sectionTitle, true,true, title, R.drawable.btn_logout, "登出", true, true);
	   onMenuAction(2);
	   bindViews();		
	}
	
	/**
	 * Only logs the size of the source-account list, or that it is null, before deferring to the
	 * base onResume.
	 */
	@Override
	protected void onResume(){
		Logger.logDebug("K_Transaction onResume OutAcctList", "-----------------------");
		if(params.outAcctList != null){
			Logger.logDebug("K_Transaction_Bank2 onResume", "itemIntent.outAcctList.size() : " + params.outAcctList.size());
		}
		else{
			Logger.logDebug("K_Transaction_Bank2 onResume", "itemIntent.outAcctList.size() : null ");
		}
		Logger.logDebug("K_Transaction onResume OutAcctList", "-----------------------");
		super.onResume();
	}
	
}
