/*
 * Drives the screen for moving money from a demand account into a time deposit, in NTD or a
 * foreign currency. Every server call is an XML request sent with startSoapRequest under a tag,
 * and onSoapResult routes each reply by that tag to a handler. At startup the handlers chain one
 * request into the next: accounts, NTD rates, NTD limits, foreign limits, then service currencies.
 * The user then picks account, currency, period and maturity setting; each pick resets the choices
 * that depend on it. The ViewFlipper holds four pages: input (0), confirmation (1), success (2)
 * and failure (3). The transfer is sent from the confirmation page.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.ServiceCCYItemData;
import com.selrovan.android.dataitem.TargetCTPeriodItemData;
import com.selrovan.android.dataitem.TargetFRGCTPeriodItemData;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The fields below are filled by the reply handlers and by the selection callbacks, and all later
 * steps read them. Index fields use -1 for "nothing chosen". Account, period and currency indexes
 * point into different lists depending on isFrgnMode, so the mode must not change without
 * re-selecting.
 */
public class K_Transaction_FundToCT extends BaseActivity {

	/**
	 * Page 0 is the input form, 1 the confirmation with password, 2 the success result and 3 the
	 * failure result; the code finds widgets with getChildAt on these fixed positions.
	 */
	ViewFlipper viewFlipper;
	/**
	 * Read from the launching intent's extras and false when absent. directMode and
	 * transactionMode choose the screen to leave to: directMode goes to DirectAccountInfo,
	 * otherwise transactionMode goes to K_Transaction, otherwise K_Acc_Info.
	 */
	boolean transactionMode, directMode, sameBankMode;
	
	String title, subtitle;
	
	RadioGroup rateTypeGroup, currencyTypeGroup;
	
	RadioButton ntdButton, frgnButton;
	
	EditText amountInput;
	
	/**
	 * Rows whose sIS_TWD is "Y"; selectedAcctIndex indexes this list in NTD mode.
	 */
	public ArrayList ntdAcctList = new ArrayList();
	/**
	 * Every foreign account row as received, with one row per account and currency. It is kept
	 * whole so the currencies of an account can be looked up later, while uniqueFrgnAccts is what
	 * the user picks from.
	 */
	ArrayList frgnAcctList = new ArrayList();
	/**
	 * One copied row per distinct sACCTID, built by dedupeFrgnAccts; selectedAcctIndex indexes
	 * this list in foreign mode.
	 */
	public ArrayList uniqueFrgnAccts = new ArrayList();
	/**
	 * Only used while deduping. Each entry maps an account id to itself, so the contains() call,
	 * which tests values, gives the same answer as a key lookup.
	 */
	Hashtable seenAcctIds = new Hashtable(); 
	
	/**
	 * Period and rate rows from the NTD and foreign rate queries; selectedPeriodIndex and
	 * selectedFrgnPeriodIndex index them.
	 */
	public ArrayList ntdPeriods = new ArrayList();
	public ArrayList frgnPeriods = new ArrayList();
	
	/**
	 * All currencies the service offers, from the QueryServiceCCY reply. filteredCcyList is
	 * rebuilt from it whenever the currency picker opens, and selectedCcyIndex indexes the
	 * filtered list, not this one.
	 */
	ArrayList ccyList = new ArrayList();
	public ArrayList filteredCcyList = new ArrayList();
	
	/**
	 * selectedAcctIndex is reset to -1 only by construction; every later pick resets the indexes
	 * that depend on it to -1.
	 */
	int selectedAcctIndex = -1;
	int selectedPeriodIndex = -1;
	int selectedFrgnPeriodIndex = -1;
	
	/**
	 * Set by onCcySelected and cleared to -1 when a new account is picked.
	 */
	int selectedCcyIndex = -1;
	
	/**
	 * Read throughout but not assigned in this file; the radio listeners given this activity in
	 * onCreate are the only code that holds a reference able to change them.
	 */
	boolean isFrgnMode = false;
	boolean isFixedRate = true;
	
	/**
	 * Position in the maturity list shown by SelectSETTButtonOnClick. The same index is later
	 * turned into label text and into the SETT or XCTTRF value sent to the server.
	 */
	int selectedSettIndex = -1; 
	
	/**
	 * Limit strings exactly as the server sends them, possibly with thousands separators, or ""
	 * until a limit reply has set them. inputDoneButtonOnClick strips the formatting before
	 * comparing.
	 */
	String upperLimit = "";
	String lowerLimit = "";
	String frgnLowerLimit = "";
	
	/**
	 * Handles the first startup reply. It splits the account rows into NTD and foreign lists,
	 * dedupes the foreign ones, and decides which currency buttons to show. On success it chains
	 * into queryNtdRate. On a non-zero code, on the two "no account" cases, or on a parse
	 * exception, it shows a dialog on the parent activity and leaves the screen.
	 */
	private void handleNtdAndFrgnAcctList(String response){
		ArrayList ntdList =  new ArrayList();
		ntdAcctList.clear();
		frgnAcctList.clear();
		
		 try {
			 
			 // Parsing is handed to RequestCodes with an OutAcctItemData template so the rows come
			 // back as that type; any exception in parsing or below lands in the catch, which
			 // shows the generic data error dialog.
			 RspData rspData = RequestCodes.parseResponse(response,
					 new OutAcctItemData());
			 
			 RspHeader rspHeader = rspData.getRspHeader();
			 String mmsgCode = rspHeader.sMSG_CODE;
			 String mmsg = rspHeader.sMSG;
			
			 ArrayList<OutAcctItemData> arrayList = rspData.getDataList();
			 
			if (mmsgCode.equals("0")) {			 	
	    		for (int i = 0; i < arrayList.size(); i++) {
	    			OutAcctItemData itemData = (OutAcctItemData) arrayList.get(i);
	    			// The split uses only sIS_TWD: exactly "Y" goes to NTD, and every other value,
	    			// including an empty one, is treated as foreign.
	    			if (itemData.sIS_TWD.equals("Y")) {
	    				ntdAcctList.add(itemData);
	    			} else {
	    				frgnAcctList.add(itemData);
	    			}
	    		}
	    		
	    		// Must run after the split, because the emptiness checks and the FRG button below
	    		// look at uniqueFrgnAccts, not at the raw foreign rows.
	    		dedupeFrgnAccts();
	    		
	    		// Leaves when there is nothing of either kind. return stops the chain, so no rate
	    		// or limit query is started for a customer with no usable account.
	    		if(ntdAcctList.size() <= 0 && uniqueFrgnAccts.size() <= 0){
	    			//無可轉存的帳號
	    			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());  
						alertDialog.setMessage(
								"很抱歉您無可轉存的帳號，無法使用本功能，若有任何問題歡迎電洽本行客服專線。");  
						alertDialog.setNeutralButton("確定",  null);  
						alertDialog.show(); 
						if (!directMode) {
							if (!transactionMode) {
								navigateWithBundle(
										"K_Acc_Info",
										K_Acc_Info.class,
										null, true);
							} else {
								navigateWithBundle(
										"K_Transaction",
										K_Transaction.class,
										null, true);
							}
						} else {
							navigateWithBundle(
									"K_Direct_Acc_Info",
									DirectAccountInfo.class,
									null, true);
						}
						return;
					}
	    		
	    		// Foreign accounts alone are not enough when the foreign service flag is not "Y".
	    		// For example 0 NTD rows and 2 foreign rows with the flag "N" leave here, even
	    		// though the check above passed.
	    		if((!app.frgnServiceEnabled.equals("Y")) && ntdAcctList.size() <= 0){
	    			//無台幣可轉存的帳號
	    			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());  
						alertDialog.setMessage(
								"很抱歉您無可轉存的帳號，無法使用本功能，若有任何問題歡迎電洽本行客服專線。");  
						alertDialog.setNeutralButton("確定",  null);  
						alertDialog.show(); 
						if (!directMode) {
							if (!transactionMode) {
								navigateWithBundle(
										"K_Acc_Info",
										K_Acc_Info.class,
										null, true);
							} else {
								navigateWithBundle(
										"K_Transaction",
										K_Transaction.class,
										null, true);
							}
						} else {
							navigateWithBundle(
									"K_Direct_Acc_Info",
									DirectAccountInfo.class,
									null, true);
						}
						return; 
	    		}
	    		
	    		// The FRG button shows only when there is at least one foreign account and the
	    		// service flag is "Y". With 0 NTD rows, 2 foreign rows and the flag "Y", NTD is
	    		// hidden and FRG becomes visible and checked.
	    		boolean frgnAvailable = false;
	    		boolean ntdAvailable = false;
	    		if(uniqueFrgnAccts.size() > 0){
	    			if(!app.frgnServiceEnabled.equals("Y")){
	    				frgnButton.setVisibility(View.GONE);
	    			}else{
	    				frgnButton.setVisibility(View.VISIBLE);
	    				frgnAvailable = true;
	    			}
	    		}else{
	    			frgnButton.setVisibility(View.GONE);
	    		}
	    		
	    		if(ntdAcctList.size() > 0){
					ntdButton.setVisibility(View.VISIBLE);
					ntdAvailable = true;
				}else{
					if(!app.frgnServiceEnabled.equals("Y")){
    					ntdButton.setVisibility(View.VISIBLE);
    					ntdAvailable = true;
    				}else{
    					ntdButton.setVisibility(View.GONE);
    				}
				}

				// NTD takes precedence when both kinds are offered. Checking a button makes the
				// currency RadioGroup call its listener, so the mode it sets follows the account
				// lists just loaded.
				if (ntdAvailable) {
					ntdButton.setChecked(true);
				} else if (frgnAvailable) {
					frgnButton.setChecked(true);
				}
				
	    		// The next link of the startup chain; its reply goes to handleNtdRateResponse
	    		// through the QueryNTDDepositRate tag.
	    		queryNtdRate();
			}else{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent()); 
				alertDialog.setMessage(mmsg);  
				alertDialog.setNeutralButton("確定",  null);  
				alertDialog.show(); 
	    		if (!directMode) {
					if (!transactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class,
								null, true);
					} else {
						navigateWithBundle("K_Transaction",
								K_Transaction.class,
								null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info",
							DirectAccountInfo.class, null, true);
				}
				hideLoadingView();
			}
		} catch (Exception e) {
			// The exception message is only logged; the user sees a fixed message and is sent back
			// the same way as on a server error.
			Logger.logDebug("Exception", e.getMessage());
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());  
			alertDialog.setMessage("很抱歉資料發生錯誤，暫時無法使用本功能，若有任何問題歡迎電洽本行客服專線。");  
			alertDialog.setNeutralButton("確定",  null);  
			alertDialog.show(); 
			if (!directMode) {
				if (!transactionMode) {
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				} else {
					navigateWithBundle("K_Transaction", K_Transaction.class,  null, true);
				}
			} else {
				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
		}
	}
	
	/**
	 * Stores the NTD account rows as a whole list and, on MSG_CODE "0", continues with
	 * queryNtdRate; otherwise it leaves the screen and shows the server message. The list is
	 * replaced before the code is checked, so a failed reply still overwrites ntdAcctList.
	 */
	private void handleNtdAcctList(String response){    				
		try {
			
			RspData rspData = RequestCodes.parseResponse(response,
					new OutAcctItemData());

			RspHeader rspHeader = rspData.getRspHeader();
			String mmsgCode = rspHeader.sMSG_CODE;
			String mmsg = rspHeader.sMSG;

			ArrayList<OutAcctItemData> arrayList = rspData.getDataList();
			// This takes the parsed list itself rather than copying it, unlike
			// handleNtdAndFrgnAcctList, which refills the existing list.
			ntdAcctList = arrayList;
			
			app.testMode.booleanValue();
			
 	if (mmsgCode.equals("0")) {
				queryNtdRate();
			} else {
				if (!directMode) {
					if (!transactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class,
								null, true);
					} else {
						navigateWithBundle("K_Transaction",
								K_Transaction.class,
								null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info",
							DirectAccountInfo.class, null, true);
				}
				hideLoadingView();
				Toast.makeText(this, mmsg, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	
	/**
	 * Collapses the foreign rows to the first row seen for each sACCTID, keeping order. Rows
	 * (A,USD), (A,JPY), (B,USD) become [A with USD, B with USD]; the currency of a kept row is
	 * that of its first occurrence. Both the result list and the seen set are cleared first, so
	 * repeated calls do not pile up.
	 */
	private void dedupeFrgnAccts(){
		uniqueFrgnAccts.clear();
		seenAcctIds.clear();
		for (int i = 0; i < frgnAcctList.size(); i++) {
			OutAcctItemData itemData = (OutAcctItemData) frgnAcctList.get(i);
			if(seenAcctIds.contains(itemData.sACCTID) == false){
				// Each kept row is a new object with the listed fields copied, so later edits to
				// uniqueFrgnAccts entries do not touch the rows in frgnAcctList.
				OutAcctItemData newItem = new OutAcctItemData();
				newItem.sBANK_ID = itemData.sBANK_ID;
				newItem.sBRANCH_ID = itemData.sBRANCH_ID;
				newItem.sCCYCD = itemData.sCCYCD;
				newItem.sCCYNAME = itemData.sCCYNAME;
				newItem.sACCTID = itemData.sACCTID;
				newItem.sIS_TWD = itemData.sIS_TWD;
				newItem.sIS_BOOKING = itemData.sIS_BOOKING;
				newItem.sIS_MANY_CCY = itemData.sIS_MANY_CCY;
				newItem.sACCT_TYPE = itemData.sACCT_TYPE;
				uniqueFrgnAccts.add(newItem);
				seenAcctIds.put(itemData.sACCTID, itemData.sACCTID);
			}
		}
	}
	
	/**
	 * Replaces frgnAcctList with the reply's rows. On success it dedupes them and continues with
	 * the foreign limit query; otherwise it leaves the screen and shows the server message.
	 */
	private void handleFrgnAcctList(String xmlStr) {
		try {
			RspData rspData = RequestCodes.parseResponse(xmlStr, new OutAcctItemData());
			RspHeader rspHeader = rspData.getRspHeader();
			String mmsgCode = rspHeader.sMSG_CODE;
			String mmsg = rspHeader.sMSG;
			ArrayList<OutAcctItemData> arrayList = rspData.getDataList();

			this.frgnAcctList = arrayList;

			if (mmsgCode.equals("0")) {
				dedupeFrgnAccts();
				
				queryFrgnCtLimitation();
			} else {
				if (!directMode) {
					if (!transactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class,
								null, true);
					} else {
						navigateWithBundle("K_Transaction",
								K_Transaction.class, null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info",
							DirectAccountInfo.class, null, true);
				}
				hideLoadingView();
				Toast.makeText(this, mmsg, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	/**
	 * Stores the NTD period and rate rows, then continues the chain with queryNtdCtLimitation. On
	 * a non-zero code it leaves the screen and shows the server message. These rows feed the
	 * period dialog, the confirmation page and the NTD transfer.
	 */
	private void handleNtdRateResponse(String xmlStr){
		try {
			RspData rspData = RequestCodes.parseResponse(xmlStr, new TargetCTPeriodItemData());
			RspHeader rspHeader = rspData.getRspHeader();
			String mmsgCode = rspHeader.sMSG_CODE;
			String mmsg = rspHeader.sMSG;
			ArrayList<TargetCTPeriodItemData> arrayList = rspData
					.getDataList();

			// ntdPeriods is replaced even on failure, but on failure the screen is left anyway.
			ntdPeriods = arrayList;
			app.testMode.booleanValue();
			if (mmsgCode.equals("0")) {	
				Logger.logDebug("parseNTDDespositXML_doQueryCTLimitation()","doQueryCTLimitation()");
				queryNtdCtLimitation();
				
			} else {								
				if (!directMode) {
					if (!transactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class,
								null, true);
					} else {
						navigateWithBundle("K_Transaction",
								K_Transaction.class, null, true);
					}					
				} else {
					navigateWithBundle("K_Direct_Acc_Info",
							DirectAccountInfo.class, null, true);
				}
				hideLoadingView();
				Toast.makeText(this, mmsg, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	/**
	 * Last link of the startup chain: it stores the service currency list and logs each item's
	 * public fields by reflection, one name line and one value line per field. On MSG_CODE "0"
	 * nothing else happens, and since this tag is not in the keep-loading list, onSoapResult hides
	 * the loading view.
	 */
	private void handleServiceCcyResponse(String xmlStr){
		try {
			RspData rspData = RequestCodes.parseResponse(xmlStr, new ServiceCCYItemData());
			RspHeader rspHeader = rspData.getRspHeader();
			String mmsgCode = rspHeader.sMSG_CODE;
			String mmsg = rspHeader.sMSG;
			ArrayList<ServiceCCYItemData> arrayList = rspData
					.getDataList();
			
			this.ccyList = arrayList;
			
			// getFields returns only public fields, so only those appear in the log. A field that
			// cannot be read is logged as an exception and the loop goes on with the next one.
			Field[] fields = new ServiceCCYItemData().getClass().getFields();
			for (int i = 0; i < ccyList.size(); i++) {
				Object serviceCCYItemData = ccyList.get(i);
				
				for (int k = 0; k < fields.length; k++) {
					Field field = fields[k];
					try {
						Logger.logDebug("parseServiceCCYXML_dataList[" + i
								+ "].Field[" + k + "].Name", field.getName()
								+ "");
						Logger.logDebug("parseServiceCCYXML_dataList[" + i
								+ "].Field[" + k + "].Value",
								field.get(serviceCCYItemData) + "");
					} catch (IllegalArgumentException e) {
						Logger.logDebug("Exception", e.getMessage());
					} catch (IllegalAccessException e) {
						Logger.logDebug("Exception", e.getMessage());
					}
				}						
			}
			app.testMode.booleanValue();
			// Unlike the other startup handlers, only the failure branch acts here; success needs
			// no follow-up request.
			if (!mmsgCode.equals("0")) {
				if (!directMode) {
					if (!transactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class,
								null, true);
					} else {
						navigateWithBundle("K_Transaction",
								K_Transaction.class, null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info",
							DirectAccountInfo.class, null, true);
				}
				hideLoadingView();
				Toast.makeText(this, mmsg, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	/**
	 * Runs after the user asks for foreign periods for one currency. On success it opens the
	 * period dialog over the new rows; a server error or an exception only hides the loading view
	 * and shows a toast, staying on the page instead of leaving it.
	 */
	private void handleFrgnRateResponse(String xmlStr){
		try {
			RspData rspData = RequestCodes.parseResponse(xmlStr,
					new TargetFRGCTPeriodItemData());
			RspHeader rspHeader = rspData.getRspHeader();
			String mmsgCode = rspHeader.sMSG_CODE;
			String mmsg = rspHeader.sMSG;

			ArrayList<TargetFRGCTPeriodItemData> arrayList = rspData
			.getDataList();
			
			frgnPeriods = arrayList;
			
    	// The dialog gets this activity and the list and is built with the flag true; the chosen
    	// row reaches onFrgnPeriodSelected, which indexes into frgnPeriods.
    	if (mmsgCode.equals("0")) {
    		FundPeriodDialog sPD = new FundPeriodDialog(
					getParent(), this, frgnPeriods, true);
			sPD.showPeriods();
    	} else {								
    		hideLoadingView();								
			Toast.makeText(this, mmsg, Toast.LENGTH_LONG).show();
    	}
		} catch (Exception e) {
			// Unlike the startup handlers, a failure here keeps the user on the input page,
			// because only the period list failed.
			Logger.logDebug("Exception", e.getMessage());
			hideLoadingView();								
			Toast.makeText(this, "查詢失敗", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reads the NTD limit reply with a DOM parser rather than RequestCodes. Each <d> element is
	 * matched on its n attribute, and the first child's text is taken for MSG, MSG_CODE, UPMONEY
	 * and DNMONEY. On code "0" it chains to the foreign limit query. The returned message is
	 * ignored by onSoapResult.
	 */
	private String parseNtdCtLimitation(String responseStr) {
    	String mmsg = "";
    	String result = "";
    	
    	try {
			DocumentBuilder builder = DocumentBuilderFactory
					.newInstance().newDocumentBuilder();
			ByteArrayInputStream instr = new ByteArrayInputStream(responseStr.getBytes());
			Document doc = builder.parse(instr);
			doc.getDocumentElement().normalize();
			// Every <d> element anywhere in the reply is scanned, header and body alike. A later
			// element with the same n attribute overwrites an earlier value.
			NodeList ele = doc.getElementsByTagName("d");
			for (int i = 0; i < ele.getLength(); i++) {
				Node node = ele.item(i);
				Element element = (Element) node;
				String strTagName = element.getAttribute("n");
				
				// An element with no child keeps the old value, so a missing limit leaves
				// upperLimit or lowerLimit as it was, often "".
				if (strTagName.compareTo("MSG") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						mmsg = n.getNodeValue();
					}
				} else if (strTagName.compareTo("MSG_CODE") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						result = n.getNodeValue();
					}
				} else if (strTagName.compareTo("UPMONEY") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						upperLimit = n.getNodeValue();
					}
				} else if (strTagName.compareTo("DNMONEY") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						lowerLimit = n.getNodeValue();
					}
				}
			}

			// MSG_CODE is compared as text and defaults to "", so a reply with no MSG_CODE element
			// counts as a failure and leaves the screen.
			if(result.equals("0")){
				queryFrgnCtLimitation();
			}else{
				if (!directMode) {
					if (!transactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					} else {
						navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
				hideLoadingView();
				Toast.makeText(this, mmsg, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
		return mmsg;
	}
	
	/**
	 * Same DOM scan as the NTD limit parser, but it keeps only DNMONEY, the foreign minimum, in
	 * frgnLowerLimit. Success chains to queryServiceCcy, and failure leaves the screen with the
	 * server message.
	 */
	private String parseFrgnCtLimitation(String xmlStr){
    	String mmsg = "";
		String result = "";
    	
    	try {			
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			ByteArrayInputStream instr = new ByteArrayInputStream(xmlStr.getBytes());
			Document doc = builder.parse(instr);
			doc.getDocumentElement().normalize();
			
			NodeList ele = doc.getElementsByTagName("d");
			for (int i = 0; i < ele.getLength(); i++) {
				Node node = ele.item(i);
				Element element = (Element) node;
				
				String strTagName = element.getAttribute("n");				
				if (strTagName.compareTo("MSG") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						mmsg = n.getNodeValue();
					}
				} else if (strTagName.compareTo("MSG_CODE") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						result = n.getNodeValue();
					}
				} else if (strTagName.compareTo("DNMONEY") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						frgnLowerLimit = n.getNodeValue();
					}
				}
			}
			
			if(result.equals("0")){
				queryServiceCcy();
			}else{
				if (!directMode) {
					if (!transactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					} else {
						navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
				hideLoadingView();
				Toast.makeText(this, mmsg, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
		return mmsg;
	}
	
	/**
	 * Shows the outcome of an NTD transfer. It collects the result fields from the reply's <d>
	 * elements, then fills page 2 on MSG_CODE "0" or page 3 otherwise. If the reply cannot be
	 * parsed, a toast tells the user to check the transaction records, because the transfer may or
	 * may not have happened.
	 */
	private void showNtdTransactionResult(String xmlStr){
		String mmsg = "";
		String result = "";
		String rpsDtime = "";
		String transId = "";
		String outActNo = "";
		String amount = "";
		String periodName = "";    	
		String ctirtIdName = "";
		String ctOirt = "";
		String settName = "";
		String acctTypeName = "";
		
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			ByteArrayInputStream instr = new ByteArrayInputStream(xmlStr.getBytes());
			Document doc = builder.parse(instr);
			doc.getDocumentElement().normalize();
			
			NodeList ele = doc.getElementsByTagName("d");
			// Separate if statements instead of else-if: each element is tested against every
			// name, with the same result, since an attribute holds only one name.
			for (int i = 0; i < ele.getLength(); i++) {
				Node node = ele.item(i);
				Element element = (Element) node;
				
				String strTagName = element.getAttribute("n");					
				if (strTagName.compareTo("MSG") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						mmsg = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("MSG_CODE") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						result = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("RPS_DTIME") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						rpsDtime = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("TRANSID") == 0) {		
					Node n = element.getFirstChild();
					if (n != null) {
						transId = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("OUTACTNO") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						outActNo = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("AMOUNT") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						amount = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("PERIODNAME") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						periodName = n.getNodeValue();
					}
				}
				if (strTagName.compareTo("CTIRTIDNAME") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						ctirtIdName = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("CTOIRT") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						ctOirt = n.getNodeValue();
					}
				}
				if (strTagName.compareTo("XCTTRFNAME") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						settName = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("ACCTTYPNAME") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						acctTypeName = n.getNodeValue();
					}
				}
			}
		
			// Both pages reset the nav bar and menu state the same way; only the page index and
			// the filled fields differ. The failure page shows just the message and the
			// transaction id.
			if (result.equals("0")) {			
				viewFlipper.setDisplayedChild(2);
				setupNavBar(R.drawable.logos, "", false, true, "活存轉定存結果",
						R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);

				View view = viewFlipper.getChildAt(2);
				TextView textViewMsg = (TextView) view.findViewById(R.id.textViewMSG);
				textViewMsg.setText(mmsg);
				TextView textViewTransid = (TextView) view.findViewById(R.id.textViewTRANSID);
				textViewTransid.setText(transId);
				TextView textViewRpsDtime = (TextView) view.findViewById(R.id.textViewRPS_DTIME);
				textViewRpsDtime.setText(rpsDtime);
				TextView textViewOutActNo = (TextView) view.findViewById(R.id.textViewOUTACTNO);
				textViewOutActNo.setText(outActNo);
				TextView textViewCcycd = (TextView) view.findViewById(R.id.textViewCCYCD);
				textViewCcycd.setText("NTD");
				TextView textViewAmount = (TextView) view.findViewById(R.id.textViewAMOUNT);
				textViewAmount.setText(amount);
				TextView textViewXCTTRFName = (TextView) view.findViewById(R.id.textViewXCTTRFNAME);
				textViewXCTTRFName.setText(settName);
				TextView textviewPeriodName = (TextView) view.findViewById(R.id.textViewPERIODNAME);
				// Built from three reply fields, so an account type "A", period "1M" and rate
				// "1.2" show as "A/1M/1.2%"; the currency is always shown as the literal "NTD".
				textviewPeriodName.setText(acctTypeName + "/" + periodName + "/" + ctOirt + "%");
				TextView textviewTextViewCTIRTIDNAME = (TextView) view.findViewById(R.id.textViewCTIRTIDNAME);
				textviewTextViewCTIRTIDNAME.setText(ctirtIdName);
			}else{
				viewFlipper.setDisplayedChild(3); 
				setupNavBar(R.drawable.logos, "", false, true, "活存轉定存結果",
						R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				View view = viewFlipper.getChildAt(3);			
				TextView textViewMsg = (TextView) view.findViewById(R.id.textViewMSG);
				textViewMsg.setText(mmsg);
				TextView textViewTrandsid = (TextView) view.findViewById(R.id.textViewTRANSID);
				textViewTrandsid.setText(transId);
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			Toast.makeText(this, "無法確認轉帳結果，請查詢交易紀錄", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Shows the outcome of a foreign transfer. It reads the reply like the NTD version, but from
	 * SETT, PERIODID, TIMES and RATE; periods and rates are trimmed. It fills page 2 on MSG_CODE
	 * "0", otherwise page 3 with the message and transaction id.
	 */
	private void showFrgnTransactionResult(String resultXmlStr){
		String mmsg = "";
		String result = "";
		String rpsDtime = "";
		String transId = "";
		String outActNo = "";
		String ccyCd = "";
		String amount = "";
		String settName = "";
		String periodName = "";    	
		String timesName = "";
		String rateName = "";
		
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			ByteArrayInputStream instr = new ByteArrayInputStream(resultXmlStr.getBytes());
			Document doc = builder.parse(instr);
			doc.getDocumentElement().normalize();
			
			NodeList ele = doc.getElementsByTagName("d");
			for (int i = 0; i < ele.getLength(); i++) {
				Node node = ele.item(i);
				Element element = (Element) node;
				
				String strTagName = element.getAttribute("n");
				
				if (strTagName.compareTo("MSG") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						mmsg = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("MSG_CODE") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						result = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("RPS_DTIME") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						rpsDtime = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("TRANSID") == 0) {		
					Node n = element.getFirstChild();
					if (n != null) {
						transId = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("OUTACTNO") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						outActNo = n.getNodeValue();
					}
				}
				if (strTagName.compareTo("CCYCD") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						ccyCd = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("AMOUNT") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						amount = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("SETT") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						settName = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("PERIODID") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						periodName = n.getNodeValue().trim();
					}
				}
				
				if (strTagName.compareTo("TIMES") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						timesName = n.getNodeValue();
					}
				}
				
				if (strTagName.compareTo("RATE") == 0) {
					Node n = element.getFirstChild();
					if (n != null) {
						rateName = n.getNodeValue().trim();
					}
				}
			}
		
			if (result.equals("0")) {
				viewFlipper.setDisplayedChild(2);
				setupNavBar(R.drawable.logos, "", false, true, "活存轉定存結果",
						R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				
				View view = viewFlipper.getChildAt(2);
				TextView textViewMsg = (TextView) view.findViewById(R.id.textViewMSG);
				textViewMsg.setText(mmsg);
				TextView textViewTransid = (TextView) view.findViewById(R.id.textViewTRANSID);
				textViewTransid.setText(transId);
				TextView textViewRpsDtime = (TextView) view.findViewById(R.id.textViewRPS_DTIME);
				textViewRpsDtime.setText(rpsDtime);
				TextView textViewOutActNo = (TextView) view.findViewById(R.id.textViewOUTACTNO);
				textViewOutActNo.setText(outActNo);
				TextView textViewCcycd = (TextView) view.findViewById(R.id.textViewCCYCD);
				textViewCcycd.setText(ccyCd);
				TextView textViewAmount = (TextView) view.findViewById(R.id.textViewAMOUNT);
				textViewAmount.setText(amount);
				TextView textViewXCTTRFName = (TextView) view.findViewById(R.id.textViewXCTTRFNAME);
				// Turns the SETT code back into the label in the same order as the foreign option
				// list: "0", "1", "2" match indexes 0, 1, 2 sent by
				// performTransactionButtonOnClick. Any other value is shown unchanged.
				textViewXCTTRFName.setText((settName.equals("0") ? "自動轉活期" : (settName.equals("1") ? "本息自動轉期"	: (settName.equals("2") ? "本金自動轉期" : settName))));
				TextView textviewPeriodName = (TextView) view.findViewById(R.id.textViewPERIODNAME);
				// timesName is read but not shown; only period and rate are shown, for example
				// "6M/0.5%".
				textviewPeriodName.setText(periodName + "/" + rateName + "%");
				TextView textviewTextViewCTIRTIDNAME = (TextView) view.findViewById(R.id.textViewCTIRTIDNAME);
				// The rate type is fixed text, in line with the foreign confirmation page, which
				// always shows a fixed rate.
				textviewTextViewCTIRTIDNAME.setText("固定利率");
			}else{
				viewFlipper.setDisplayedChild(3);
				setupNavBar(R.drawable.logos, "", false, true, "活存轉定存結果",
						R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				View view = viewFlipper.getChildAt(3);		
				TextView textViewMsg = (TextView) view.findViewById(R.id.textViewMSG);
				textViewMsg.setText(mmsg);
				TextView textViewTrandsid = (TextView) view.findViewById(R.id.textViewTRANSID);
				textViewTrandsid.setText(transId);
				
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			Toast.makeText(this, "無法確認轉帳結果，請查詢交易紀錄", Toast.LENGTH_LONG).show();
		}
	}
	
	
    /**
     * In NTD mode it opens the period dialog over the stored ntdPeriods at once, passing
     * isFixedRate. In foreign mode the periods depend on the currency, so a currency must be
     * chosen first and a rate query is sent; handleFrgnRateResponse opens the dialog.
     */
    public void SelectCTPeriodButtonOnClick(View v) {
    	if(isFrgnMode == false){
    		CtPeriodDialog sPD = new CtPeriodDialog(
    				getParent(), this, ntdPeriods, isFixedRate);
    		sPD.showPeriods();
    	}else{
    		if(selectedCcyIndex == -1){
    			Toast.makeText(this, "請選擇幣別", Toast.LENGTH_LONG).show();
    			return;
    		}
    		// selectedCcyIndex indexes filteredCcyList, so the currency code comes from the
    		// filtered copy built when the picker was opened.
    		queryFrgnRate( ((ServiceCCYItemData)filteredCcyList.get(selectedCcyIndex)).sCCYCD );
    	}
    }
    
    /**
     * Builds the maturity options for the current mode and opens the picker; a period must be
     * chosen first. The order of options matters: onSettSelected, the confirmation page and the
     * transfer request all turn the picked index back into meaning by position.
     */
    public void SelectSETTButtonOnClick(View v){
    	ArrayList settList = new ArrayList();
    	
    	if(isFrgnMode == false){
    		if(selectedPeriodIndex == -1){
    			Toast.makeText(this, "請選擇定存期別", Toast.LENGTH_LONG).show();
    			return;
    		}
    		
    		settList.add("到期本金自動續存");
    		settList.add("到期轉入活儲");
    		// The third NTD option is offered only for periods whose sACCTTYP is "016"; otherwise
    		// only indexes 0 and 1 can be picked.
    		if( ((TargetCTPeriodItemData)ntdPeriods.get(selectedPeriodIndex)).sACCTTYP.equals("016")){
    			settList.add("到期本利自動續存");
    		}
    	}else{
    		if(selectedFrgnPeriodIndex == -1){
    			Toast.makeText(this, "請選擇定存期別", Toast.LENGTH_LONG).show();
    			return;
    		}
    		// Foreign options always have three entries, and their order matches the SETT codes
    		// decoded in showFrgnTransactionResult.
    		settList.add("自動轉活期");
    		settList.add("本息自動轉期");
    		settList.add("本金自動轉期");
    	}
    	
		MaturitySettingDialog msd = new MaturitySettingDialog(getParent(), this, settList);
		msd.showDialog();
    } 
    
	/**
	 * Offers only the currencies the selected foreign account actually holds. It collects that
	 * account's currency codes from the full frgnAcctList, then keeps those entries of ccyList,
	 * copied, in ccyList's order. Example: account A holds USD and JPY, ccyList is [USD, EUR,
	 * JPY], so the picker shows [USD, JPY] and index 1 means JPY.
	 */
	public void SelectServiceCCYButtonOnClick(View v) {
		if (this.selectedAcctIndex == -1) {
			Toast.makeText(this, "請選擇帳號", Toast.LENGTH_LONG).show();
			return;
		}

		ArrayList accountCcyCds = new ArrayList();
		// Indexes uniqueFrgnAccts, so the selected index must come from the foreign account list.
		String selectedAcct = ((OutAcctItemData) uniqueFrgnAccts	.get(selectedAcctIndex)).sACCTID;
		for (int i = 0; i < frgnAcctList.size(); i++) {
			OutAcctItemData item = (OutAcctItemData) frgnAcctList.get(i);
			if (item.sACCTID.equals(selectedAcct)) {
				accountCcyCds.add(item.sCCYCD);
			}
		}

		// Rebuilt on every opening, which is why onCcySelected and inputDoneButtonOnClick must
		// read the list built by the last opening.
		filteredCcyList.clear();
		for (int i = 0; i < ccyList.size(); i++) {
			ServiceCCYItemData item = (ServiceCCYItemData) ccyList.get(i);
			for (int k = 0; k < accountCcyCds.size(); k++) {
				String ccycd = (String) accountCcyCds.get(k);
				if (item.sCCYCD.equals(ccycd)) {
					ServiceCCYItemData newItem = new ServiceCCYItemData();
					newItem.sCCYCD = item.sCCYCD;
					newItem.sCCYNAME = item.sCCYNAME;
					newItem.sCCYID = item.sCCYID;
					newItem.sSELL_RATE = item.sSELL_RATE;
					newItem.sBUY_RATE = item.sBUY_RATE;
					newItem.sUSDRATE = item.sUSDRATE;
					filteredCcyList.add(newItem);
				}
			}
		}

		CurrencyPickerDialog cpd = new CurrencyPickerDialog(getParent(), this, filteredCcyList);
		cpd.showCurrencies();
	}
    
    /**
     * Sends the logout request for whichever session this screen runs under: the direct session
     * ids in directMode, else the normal ones. The MAC element is left empty, and the reply comes
     * back under RequestCodes.LOGOUT_TAG.
     */
    @Override
    protected void sendLogout(){
		String cUST_ID = "";
		String cActiveSessionID = "";
    	if(directMode == false){
    		cUST_ID = app.custId;
    		cActiveSessionID = app.sessionId;
    	}else{
    		cUST_ID = app.directCustId;
    		cActiveSessionID = app.directSessionId;
    	}
    	String xmls = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
    			+ "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
    			+ "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
    			+ "<d n=\"CUSTID\">" + cUST_ID + "</d>"
    			+ "<d n=\"SERVICE\">LOGOUT</d>"
    			+ "<d n=\"SESSION_ID\">" + cActiveSessionID + "</d>"
    			+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
    			+ "<d n=\"MAC\" />" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
    			+ "</req></trx>";
    		showLoadingView();
			startSoapRequest(xmls, RequestCodes.LOGOUT_TAG);
    }
	 
    /**
     * Nav bar handler. Section 1 leaves the screen only while the input page is shown, and does
     * nothing on the confirmation or result pages. Section 3 logs out, and other sections are
     * ignored.
     */
    @Override
    public void onOptionSelected(int section) {
    	switch (section) {
			case 1:
			{
				if (viewFlipper.getDisplayedChild() == 0) {
		    		if (!directMode) {
						if (!transactionMode) {
							navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
						} else {
							navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
						}
					} else {
						navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
					}
		    	}else if(viewFlipper.getDisplayedChild() == 1){
		    		
		    	}else if(viewFlipper.getDisplayedChild() == 2){
		    		
		    	}else if(viewFlipper.getDisplayedChild() == 3){
		    		
		    	}
				break;
			}
			
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}
    
    /**
     * After the base class clears the task, the loading view is hidden whatever the task name, so
     * a cancelled request does not leave the spinner up.
     */
    @Override
    public void clearSoapTask(String taskName){
		super.clearSoapTask(taskName);
		if(taskName.equals("Login"))
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		else if(taskName.equals(""))
			;
		hideLoadingView();
	}
	
	/**
	 * Single entry point for every reply. Tags pick the handler; the logout tag clears the stored
	 * credentials of the active mode and leaves the screen. A null or empty reply only shows a
	 * no-response toast. The tag check at the end runs in every case.
	 */
	@Override
	public void onSoapResult(String result_xml, String tag) {
		super.onSoapResult(result_xml, tag);
		
		// Only a non-empty reply reaches the handlers, so an empty reply stops the startup chain
		// at that step.
		if (result_xml != null && result_xml.length() != 0) {	
			if (tag
					.equals("QueryAcctListNTDAndFRGNForTransaction")) {
				handleNtdAndFrgnAcctList(result_xml); 
			} else if (tag
					.equals("QueryAcctListForTransaction")) {
				handleNtdAcctList(result_xml);
				
			} else if (tag
					.equals("QueryFRGNAcctListForTransaction")) {
				handleFrgnAcctList(result_xml);
			} else if (tag.equals("QueryNTDDepositRate")) {
				handleNtdRateResponse(result_xml);
			} else if (tag.equals("QueryFRGNDepositRate")) {
				handleFrgnRateResponse(result_xml);
			} else if (tag.equals("QueryCTLimitation")){
				parseNtdCtLimitation(result_xml);
			} else if (tag.equals("QueryFRGNCTLimitation")){
				parseFrgnCtLimitation(result_xml);
			} else if (tag.equals("QueryServiceCCY")){
				handleServiceCcyResponse(result_xml);
			} else if(tag.equals("PerformNTDTransaction")){
				showNtdTransactionResult(result_xml);
			} else if(tag.equals("PerformFRGTransaction")){
				showFrgnTransactionResult(result_xml);
			} else if(tag.equals(RequestCodes.LOGOUT_TAG)){
				if(directMode == false){
		    		app.custId = null;
		    		app.password = null;
		    		app.sessionId = null;
		    	}else{
		    		app.directCustId = null;
		    		app.directPassword = null;
		    		app.directSessionId = null;
		    	}
		    	
		    	if (!directMode) {
					if (!transactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					} else {
						navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			}
			
		} else {
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
			hideLoadingView();
		}

		// these requests chain into a follow-up request, so the loading view stays up
		if (!tag.equals("QueryNTDDepositRate") && 
				!tag.equals("QueryAcctListForTransaction") &&
				!tag.equals("QueryCTLimitation") &&
				!tag.equals("QueryFRGNAcctListForTransaction") &&
				!tag.equals("QueryFRGNCTLimitation")
				) {
			// For chained tags the handler has just started the next request, so hiding here would
			// remove the spinner while that request is still running.
			hideLoadingView();
		}
	}
    
	/**
	 * Builds and sends the foreign transfer. The body holds the order fields and the password
	 * encrypted with the app's DES key and Base64-encoded. A MAC is then computed over the
	 * finished body text with the same key and the TXSEQ, and placed in the header. The reply
	 * arrives under PerformFRGTransaction.
	 */
	public void performFrgnTransfer(String password, String outActNo, String acctType, String ccyCd, String amount, String sett, String periodId, String times, String rate){
		String cUST_ID = app.custId;
		String cActiveSessionID = app.sessionId;
		String cTXSEQ = getTimestamp();
		String userEnteredPIN = password;
		String secretKeyString = app.getDesKey(); 
		
		StringBuilder bodyBuilder = new StringBuilder();
		bodyBuilder.append("<d n=\"OUTACTNO\">" + outActNo+ "</d>");
		bodyBuilder.append("<d n=\"ACCT_TYPE\">" + acctType + "</d>");
		bodyBuilder.append("<d n=\"CCYCD\">" + ccyCd + "</d>");
		bodyBuilder.append("<d n=\"AMOUNT\">" + amount + "</d>");
		bodyBuilder.append("<d n=\"SETT\">" + sett + "</d>");
		bodyBuilder.append("<d n=\"PERIODID\">" + periodId + "</d>");
		bodyBuilder.append("<d n=\"TIMES\">" + times + "</d>");
		bodyBuilder.append("<d n=\"RATE\">" + rate + "</d>");
		// The password element is part of the body, so it must be appended before the MAC is
		// computed; adding or changing any body element afterwards would make the MAC disagree
		// with the body sent.
		bodyBuilder.append("<d n=\"PWD\">" + Base64Util.encode(DesCipher.encrypt(secretKeyString.getBytes(), userEnteredPIN.getBytes())) + "</d>"); 
		 
		String bodyStr = bodyBuilder.toString();
		// cTXSEQ is taken once so the same value goes into the MAC and into the TXSEQ header
		// element; calling getTimestamp twice could give two different values.
		String encodedPb = Base64Util.encode(DesCipher.computeMac(secretKeyString.getBytes(), bodyStr.getBytes(), cTXSEQ.getBytes()));
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
		+ "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">" + cTXSEQ
		+ "</d>" + "<d n=\"CUSTID\">" + cUST_ID + "</d>"
		+ "<d n=\"SERVICE\">IB.FRGN_FUND_TO_CT</d>" + "<d n=\"SESSION_ID\">"
		+ cActiveSessionID + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()
		+ "</d>" + "<d n=\"MAC\">" + encodedPb + "</d>" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
		+ "<b>" + bodyStr + "</b>" + "</req></trx>";
		
		showLoadingView();
		startSoapRequest(xmlStr, "PerformFRGTransaction");
	}
	
	/**
	 * Builds and sends the NTD transfer the same way as the foreign one: body, encrypted password,
	 * MAC over the body and TXSEQ. It differs in service name, rate fields and target account
	 * type, and in translating the maturity index first.
	 */
	public void performNtdTransfer(String password, String outActNo, String acctType, String ccyCd, String amount, String xctTrf, String periodId, String ctIrtId, String ctOirt, String toAcctType){		
		// map the selected maturity option to the server's XCTTRF code
		if(xctTrf.equals("0")){
			// Indexes 0 and 1 swap and 2 stays, so picking the second NTD option, index 1, sends
			// XCTTRF "0"; an unknown value is sent unchanged.
			xctTrf = "1";
		}else if(xctTrf.equals("1")){
			xctTrf = "0";
		}else if(xctTrf.equals("2")){
			xctTrf = "2";
		}
		
		String cUST_ID = app.custId;
		String cActiveSessionID = app.sessionId;
		String cTXSEQ = getTimestamp();
		String userEnteredPIN = password;
		String secretKeyString = app.getDesKey(); 
		
		StringBuilder bodyBuilder = new StringBuilder();
		bodyBuilder.append("<d n=\"OUTACTNO\">" + outActNo+ "</d>");
		bodyBuilder.append("<d n=\"ACCT_TYPE\">" + acctType + "</d>");
		bodyBuilder.append("<d n=\"CCYCD\">" + ccyCd + "</d>");
		bodyBuilder.append("<d n=\"AMOUNT\">" + amount + "</d>");
		bodyBuilder.append("<d n=\"XCTTRF\">" + xctTrf + "</d>");
		bodyBuilder.append("<d n=\"PERIODID\">" + periodId + "</d>");
		bodyBuilder.append("<d n=\"CTIRTID\">" + ctIrtId + "</d>");
		bodyBuilder.append("<d n=\"CTOIRT\">" + ctOirt + "</d>");
		bodyBuilder.append("<d n=\"TOACCTTYP\">" + toAcctType + "</d>");
		bodyBuilder.append("<d n=\"PWD\">" + Base64Util.encode(DesCipher.encrypt(secretKeyString.getBytes(), userEnteredPIN.getBytes())) + "</d>"); 
		 
		String bodyStr = bodyBuilder.toString();
		String encodedPb = Base64Util.encode(DesCipher.computeMac(secretKeyString.getBytes(), bodyStr.getBytes(), cTXSEQ.getBytes()));
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
		+ "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">" + cTXSEQ
		+ "</d>" + "<d n=\"CUSTID\">" + cUST_ID + "</d>"
		+ "<d n=\"SERVICE\">IB.FUND_TO_CT</d>" + "<d n=\"SESSION_ID\">" + cActiveSessionID + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()  + "</d>" 
		+ "<d n=\"MAC\">" + encodedPb + "</d>" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" + "<b>" + bodyStr + "</b>" + "</req></trx>";
		
		showLoadingView();
		startSoapRequest(xmlStr, "PerformNTDTransaction");
	}
	
    /**
     * First request of the screen, started by onCreate. Its tag routes the reply to
     * handleNtdAndFrgnAcctList, which takes both NTD and foreign accounts from one reply.
     */
    public void queryNtdAcctList() {
    	String cUST_ID = app.custId;
		String cActiveSessionID = app.sessionId;
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
			    + "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
			    + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
			    + "<d n=\"CUSTID\">" + cUST_ID + "</d>"
			    + "<d n=\"SERVICE\">IB.Q_ACCT</d>"
			    + "<d n=\"SESSION_ID\">" + cActiveSessionID + "</d>"
			    + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
			    + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
			    + "<b>" + "<d n=\"ACCT_STYLE\">O</d>" + "<d n=\"Q_STYLE_O\">1</d>" + "<d n=\"IS_NTD\">N</d>" + "</b>" + "</req></trx>";
			    			    
		showLoadingView();
		startSoapRequest(xmlStr, "QueryAcctListNTDAndFRGNForTransaction");
    }
	
	/**
	 * Called when an account is picked. It labels the button from the list of the current mode,
	 * then clears period, maturity and currency, because all three depend on the account.
	 */
	void onOutAcctSelected(int index) {
		selectedAcctIndex = index;
		
		View view = viewFlipper.getChildAt(0);
		Button buttonOutAcct = (Button) view.findViewById(R.id.buttonOutAcct);
		
		buttonOutAcct.setText(!isFrgnMode ? ((OutAcctItemData) ntdAcctList
				.get(selectedAcctIndex)).sACCTID
				: ((OutAcctItemData) uniqueFrgnAccts.get(selectedAcctIndex)).sACCTID);
		
		selectedPeriodIndex = -1;
		selectedFrgnPeriodIndex = -1;
		
		Button buttonSelectCTPeriod = (Button) view.findViewById(R.id.buttonSelectCTPeriod);
		buttonSelectCTPeriod.setText("請選擇期別");
		
		selectedSettIndex = -1;
		Button buttonSETT = (Button) view.findViewById(R.id.buttonSETT);
		buttonSETT.setText("請選擇到期設定");
		
		selectedCcyIndex = -1;
		Button buttonCCYCD = (Button) view.findViewById(R.id.buttonCCYCD);
		buttonCCYCD.setText("請選擇幣別");
	}
    
    /**
     * Requests the NTD periods and rates; the reply goes to handleNtdRateResponse, which continues
     * the startup chain.
     */
    public void queryNtdRate() {
    	String cUST_ID = app.custId;
		String cActiveSessionID = app.sessionId;
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
			    + "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
			    + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
			    + "<d n=\"CUSTID\">" + cUST_ID + "</d>"
			    + "<d n=\"SERVICE\">MB.NTD_T_SAVDT_TRX_RATE</d>"
			    + "<d n=\"SESSION_ID\">" + cActiveSessionID + "</d>"
			    + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
			    + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
			    + "<b>" + "<d n=\"MONEYTYPE\">N</d>" + "</b>" + "</req></trx>";
			    
		showLoadingView();
		startSoapRequest(xmlStr, "QueryNTDDepositRate");
    }
    
    /**
     * Leaves the screen by the usual three-way rule: direct mode goes to the direct account page,
     * otherwise transaction mode goes to K_Transaction, otherwise to K_Acc_Info.
     */
    public void cancelButtonOnClick(View v){
    	if (!directMode) {
			if (!transactionMode) {
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			} else {
				navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
			}
		} else {
			navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		}
    }
    
    /**
     * Requests the list of currencies the service allows; its reply ends the startup chain in
     * handleServiceCcyResponse.
     */
    public void queryServiceCcy() {
    	String cUST_ID = app.custId;
		String cActiveSessionID = app.sessionId;
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
			    + "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
			    + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
			    + "<d n=\"CUSTID\">" + cUST_ID + "</d>"
			    + "<d n=\"SERVICE\">IB.Q_SERVICE_TRFI_CCY</d>"
			    + "<d n=\"SESSION_ID\">" + cActiveSessionID + "</d>"
			    + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
			    + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
			    + "</req></trx>";

			    			    
		showLoadingView();
		startSoapRequest(xmlStr, "QueryServiceCCY");
    }
    
    /**
     * Called when a currency is picked from filteredCcyList. Foreign periods and rates differ per
     * currency, so the chosen period and maturity are cleared.
     */
    void onCcySelected(int index) {
		selectedCcyIndex = index;
		
		View view = viewFlipper.getChildAt(0);
		Button CCYCD = (Button) view.findViewById(R.id.buttonCCYCD);
		CCYCD.setText(((ServiceCCYItemData) filteredCcyList.get(selectedCcyIndex)).sCCYNAME);
		
		selectedPeriodIndex = -1;
		selectedFrgnPeriodIndex = -1;
		
		Button buttonSelectCTPeriod = (Button) view.findViewById(R.id.buttonSelectCTPeriod);
		buttonSelectCTPeriod.setText("請選擇期別");
		
		selectedSettIndex = -1;
		Button buttonSETT = (Button) view.findViewById(R.id.buttonSETT);
		buttonSETT.setText("請選擇到期設定");
	}
    
    /**
     * Requests the foreign periods and rates for one currency code; the reply opens the period
     * dialog in handleFrgnRateResponse.
     */
    public void queryFrgnRate(String ccyCd){
    	String cUST_ID = app.custId;
    	String cActiveSessionID = app.sessionId;
    	String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
    		    + "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
    		    + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
    		    + "<d n=\"CUSTID\">" + cUST_ID + "</d>"
    		    + "<d n=\"SERVICE\">MB.FRGN_T_DEPOSIT_RATE</d>"
    		    + "<d n=\"SESSION_ID\">" + cActiveSessionID + "</d>"
    		    + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
    		    + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
    		    + "<b>" + "<d n=\"CCYCD\">" + ccyCd + "</d>" + "</b>" + "</req></trx>";
    					    
		showLoadingView();
		startSoapRequest(xmlStr, "QueryFRGNDepositRate");
    }
    
    /**
     * Requests the NTD amount limits; parseNtdCtLimitation stores them and continues with the
     * foreign limit query.
     */
    public void queryNtdCtLimitation(){
    	String cUST_ID = app.custId;
    	String cActiveSessionID = app.sessionId;
    	String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
    		    + "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
    		    + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
    		    + "<d n=\"CUSTID\">" + cUST_ID + "</d>"
    		    + "<d n=\"SERVICE\">IB.CT_CTL_Q</d>"
    		    + "<d n=\"SESSION_ID\">" + cActiveSessionID + "</d>"
    		    + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
    		    + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
    		    + "</req></trx>";
    					    
		showLoadingView();
		startSoapRequest(xmlStr, "QueryCTLimitation");
  	
    }
    
    /**
     * Called when an NTD period is picked. The label shows the flexible or fixed rate according to
     * isFixedRate, for example "A/1M/1.2%". The maturity choice is cleared because the options
     * depend on the period's sACCTTYP.
     */
    void onNtdPeriodSelected(int index) {
		selectedPeriodIndex = index;
		
		View view = viewFlipper.getChildAt(0);
		Button buttonSelectCTPeriod = (Button) view.findViewById(R.id.buttonSelectCTPeriod);

		TargetCTPeriodItemData selectedNTDPeriod = ((TargetCTPeriodItemData) ntdPeriods.get(selectedPeriodIndex));
		
		buttonSelectCTPeriod
				.setText(!isFixedRate ? (selectedNTDPeriod.sACCTTYPNAME
						+ "/" + selectedNTDPeriod.sPERIOD + "/" + selectedNTDPeriod.sFLEXIBLERATE + "%")
						: (selectedNTDPeriod.sACCTTYPNAME + "/"
								+ selectedNTDPeriod.sPERIOD + "/" + selectedNTDPeriod.sFIXRATE + "%"));
		
		selectedSettIndex = -1;
		Button buttonSETT = (Button) view.findViewById(R.id.buttonSETT);
		buttonSETT.setText("請選擇到期設定");
	}
    
    /**
     * Requests the foreign minimum amount; parseFrgnCtLimitation stores it and continues with the
     * service currency query.
     */
    public void queryFrgnCtLimitation(){
    	String cUST_ID = app.custId;
    	String cActiveSessionID = app.sessionId;
    	String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
    		    + "<req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
    		    + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
    		    + "<d n=\"CUSTID\">" + cUST_ID + "</d>"
    		    + "<d n=\"SERVICE\">IB.FGN_CT_CTL_Q</d>"
    		    + "<d n=\"SESSION_ID\">" + cActiveSessionID + "</d>"
    		    + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
    		    + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
    		    + "</req></trx>";
    					    
		showLoadingView();
		startSoapRequest(xmlStr, "QueryFRGNCTLimitation");
    }
    
    /**
     * Called when a foreign period is picked. The label always uses sFIXRATE, and the maturity
     * choice is cleared.
     */
    void onFrgnPeriodSelected(int index) {
		selectedFrgnPeriodIndex = index;
		
		View view = viewFlipper.getChildAt(0);
		Button buttonSelectCTPeriod = (Button) view.findViewById(R.id.buttonSelectCTPeriod);

		TargetFRGCTPeriodItemData selectedFRGPeriod = ((TargetFRGCTPeriodItemData) frgnPeriods.get(selectedFrgnPeriodIndex));
		
		buttonSelectCTPeriod.setText(selectedFRGPeriod.sPERIOD + "/" + selectedFRGPeriod.sFIXRATE + "%");
		
		selectedSettIndex = -1;
		Button buttonSETT = (Button) view.findViewById(R.id.buttonSETT);
		buttonSETT.setText("請選擇到期設定");
	}
    
    /**
     * Shows the picked maturity option. Any index other than 0 or 1 gets the third label, which
     * matches the list order built by SelectSETTButtonOnClick.
     */
    void onSettSelected(int index){
    	selectedSettIndex = index;
    	View view = viewFlipper.getChildAt(0);
    	Button buttonSetting = (Button) view.findViewById(R.id.buttonSETT);
    	String name = "";
    	if(!isFrgnMode){
    		name = index == 0 ? "到期本金自動續存" : (index == 1 ? "到期轉入活儲" : "到期本利自動續存");
    	}else{
    		name = index == 0 ? "自動轉活期" : (index == 1 ? "本息自動轉期" : "本金自動轉期");
    	}
    	
    	buttonSetting.setText(name);
    }
    
	/**
	 * Checks the form in a fixed order (account, amount, limits, period, maturity), stopping at
	 * the first failure with a toast. When all pass it fills and shows the confirmation page. The
	 * transfer itself is sent only from the confirmation page.
	 */
	public void inputDoneButtonOnClick(View v) {
		if (selectedAcctIndex == -1) {
			Toast.makeText(this, "請選擇帳號", Toast.LENGTH_LONG).show();
			return;
		}

		String amountStr = amountInput.getText().toString();
		
		if (amountStr.length() == 0) {
			Toast.makeText(this, "請輸入定存金額", Toast.LENGTH_LONG).show();
			return;
		} else {
			// Text that does not parse leaves 0 and is rejected by the zero check below; a parsed
			// 0 is rejected the same way.
			Double amountVal = 0d;
			
			try{
				amountVal = Double.parseDouble(amountStr);
			}catch(Exception e){
				
			}
			
			if(amountVal.doubleValue() == 0){
				Toast.makeText(this, "定存金額不正確", Toast.LENGTH_LONG).show();
				return;
			}
			
			if(!isFrgnMode){
				//NTD
				String tmpUpLimit = upperLimit.replace(",", "");
				// Limits are cleaned before comparing: "1,000,000.00" becomes "1000000". An empty
				// limit, one not yet received, rejects the amount instead of skipping the check.
				tmpUpLimit = tmpUpLimit.replace(".00", "");
				String tmpDnLimit = lowerLimit.replace(",", "");
				tmpDnLimit = tmpDnLimit.replace(".00", "");
				
				if (tmpUpLimit.length() <= 0) {
					Toast.makeText(this, "定存金額不正確", Toast.LENGTH_LONG).show();
					return;
				}	
				
				// The upper bound is checked first, and its message quotes both raw limits as the
				// server formatted them.
				if(amountVal.doubleValue() > Integer.valueOf(tmpUpLimit).intValue()){
					Toast.makeText(this, "1.單筆轉存金額"+
							"最低新臺幣"+lowerLimit+"元\n"
							+"2.單筆轉存金額"+
							"最高新臺幣"+upperLimit+"元\n", Toast.LENGTH_LONG).show();
					return;
				}
				
				if (tmpDnLimit.length() <= 0) {
					Toast.makeText(this, "定存金額不正確", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(amountVal.doubleValue() < Integer.valueOf(tmpDnLimit).intValue()){
					Toast.makeText(this, "定存金額低於下限", Toast.LENGTH_LONG).show();
					return;
				}
			}else{
				//FRGN
				ServiceCCYItemData selectedServiceCCYItemData = null;
				
				if(selectedCcyIndex == -1){
					Toast.makeText(this, "請選擇幣別", Toast.LENGTH_LONG).show();
					return;
				}
				
				// The foreign minimum is in US dollars. The amount is multiplied by the currency's
				// sUSDRATE: 500 at rate 0.2 gives 100, which fails against a minimum of 300. An
				// empty minimum skips the check, and an unparsable rate counts as 0, so any
				// positive minimum then rejects.
				String tmpDnLimit = this.frgnLowerLimit.replace(",", "");
				if(tmpDnLimit.length() > 0){
					selectedServiceCCYItemData = ((ServiceCCYItemData) filteredCcyList.get(selectedCcyIndex));
					
					Double tmpDnLimitVal = 0d;
					try{
						tmpDnLimitVal = Double.parseDouble(tmpDnLimit);
					}catch(Exception e){
						
					}
					
					Double selectedRate = 0d;
					try{
						selectedRate = Double.parseDouble(selectedServiceCCYItemData.sUSDRATE);
					}catch(Exception e){
						
					}
					double usdRate = amountVal.doubleValue() * selectedRate ;
					if( usdRate < tmpDnLimitVal ){
						Toast.makeText(this, "單筆轉存金額(最低需等值美金" + frgnLowerLimit + "元以上)。", Toast.LENGTH_LONG).show();
						return;
					}
				}
				
			}
			
			// The period is checked after the amount, so with several problems the user sees the
			// amount message first.
			if(!isFrgnMode){
				if(selectedPeriodIndex == -1){
					Toast.makeText(this, "請選擇定存期別", Toast.LENGTH_LONG).show();
					return;
				}
			}else{
				if(selectedFrgnPeriodIndex == -1){
					Toast.makeText(this, "請選擇定存期別", Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			if(this.selectedSettIndex == -1){
				Toast.makeText(this, "請選擇到期設定", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Moves to the confirmation page. Its fields are filled from the same lists and
			// indexes that performTransactionButtonOnClick later reads, so what is shown matches
			// what is sent.
			viewFlipper.setDisplayedChild(1);
			setupNavBar(R.drawable.logos, "", false, true, "活存轉定存確認",
					R.drawable.btn_logout, "登出", false, false);
			onMenuAction(2);
			
			View view = viewFlipper.getChildAt(1);
			
			TextView textViewOutAcctId = (TextView) view
					.findViewById(R.id.textViewOutACCTID);
			textViewOutAcctId
					.setText(!isFrgnMode ? ((OutAcctItemData) ntdAcctList
							.get(selectedAcctIndex)).sACCTID
							: ((OutAcctItemData) uniqueFrgnAccts
									.get(selectedAcctIndex)).sACCTID);
			TextView textViewAmount = (TextView) view
					.findViewById(R.id.textViewAMOUNT);
			textViewAmount.setText(amountInput.getText().toString());

			// NTD shows the rate that matches isFixedRate along with the rate type; foreign always
			// shows the fixed rate.
			if (!isFrgnMode) {
				TargetCTPeriodItemData targetPeriodItemData = (TargetCTPeriodItemData) ntdPeriods
						.get(selectedPeriodIndex);

				TextView textViewPeriodType = (TextView) view.findViewById(R.id.textViewPeriodType);
				if(this.isFixedRate){
					textViewPeriodType.setText(targetPeriodItemData.sACCTTYPNAME + "/" +
							targetPeriodItemData.sPERIOD + "/" +
							targetPeriodItemData.sFIXRATE + "%");
				}else{
					textViewPeriodType.setText(targetPeriodItemData.sACCTTYPNAME + "/" +
							targetPeriodItemData.sPERIOD + "/" +
							targetPeriodItemData.sFLEXIBLERATE + "%");
				}
				TextView textViewRateType = (TextView) view
						.findViewById(R.id.textViewRateType);
				textViewRateType.setText(isFixedRate ? "固定" : "機動");
			} else {
				TargetFRGCTPeriodItemData targetPeriodItemData = (TargetFRGCTPeriodItemData) frgnPeriods
						.get(selectedFrgnPeriodIndex);
				TextView textViewPeriodType = (TextView) view
						.findViewById(R.id.textViewPeriodType);
				textViewPeriodType.setText(targetPeriodItemData.sPERIOD + "/" + targetPeriodItemData.sFIXRATE + "%");
				TextView textViewRateType = (TextView) view
						.findViewById(R.id.textViewRateType);
				textViewRateType.setText("固定");
			}
			// Maturity labels here repeat onSettSelected's mapping by index, so both texts must
			// change together with the option lists.
			TextView textViewAutoContinue = (TextView) view.findViewById(R.id.textViewAutoContinue);
			TextView textViewCCYCD = (TextView) view.findViewById(R.id.textViewMFINVCCYCD4);
			if(!isFrgnMode){
				textViewAutoContinue.setText( selectedSettIndex == 0 ? "到期本金自動續存" : (selectedSettIndex == 1 ? "到期轉入活儲" : "到期本利自動續存"));
				textViewCCYCD.setText("臺幣");
			}else{
				textViewAutoContinue.setText(selectedSettIndex == 0 ? "自動轉活期" : (selectedSettIndex == 1 ? "本息自動轉期" : "本金自動轉期"));
				textViewCCYCD.setText(((ServiceCCYItemData) filteredCcyList.get(selectedCcyIndex)).sCCYNAME);
			}
			
		}
	}
	
	/**
	 * Reads the mode flags from the intent, sets titles, finds the input widgets on page 0 and
	 * attaches the radio listeners, then starts the startup request chain. The FRG button is
	 * hidden at once when the foreign service flag is not "Y"; the account reply may change
	 * visibility again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			transactionMode = bundle.getBoolean("bTransactionMode");
			directMode = bundle.getBoolean("bFEDirectMode");
			sameBankMode = bundle.getBoolean("bSameBankMode");
		}
		
		title = "活存轉定存";
		
		if(directMode == false){
			if(transactionMode == false){
				subtitle = "信用卡";
			}else{
				subtitle = "轉帳";
			}	    				
		}else{
			subtitle = "FE Direct";
		}
		
		setContentView(R.layout.k_transaction_fundtoct);
		
		setupNavBar(R.drawable.backtomainpage, subtitle, true, true, title,
				R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		viewFlipper = (ViewFlipper) findViewById(R.id.flipperAccountDepositSummary);
		viewFlipper.setDisplayedChild(0);

		View currentView = viewFlipper.getChildAt(0);
		rateTypeGroup = (RadioGroup) currentView
				.findViewById(R.id.radioGroupRateType);
		rateTypeGroup.setOnCheckedChangeListener(new FundToCTSimpleRadioListener(this));

		amountInput = (EditText) currentView
				.findViewById(R.id.editTextOutAmount);

		currencyTypeGroup = (RadioGroup) currentView.findViewById(R.id.radioGroupDollarType);
		frgnButton = (RadioButton) currencyTypeGroup.findViewById(R.id.RadioButtonFRG);
		ntdButton = (RadioButton) currencyTypeGroup.findViewById(R.id.RadioButtonNTD);
		// The listeners are attached before the first request, so the later setChecked in
		// handleNtdAndFrgnAcctList reaches them.
		if(!app.frgnServiceEnabled.equals("Y")){
			frgnButton.setVisibility(View.GONE);
		}

		currencyTypeGroup.setOnCheckedChangeListener(new FundToCTRateRadioListener(this));
		queryNtdAcctList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Sends the transfer from the confirmation page after checking the network and that a password
	 * was typed. It does not re-check the selection indexes; it relies on inputDoneButtonOnClick
	 * having checked them before this page was shown.
	 */
	public void performTransactionButtonOnClick(View v){
		if (isNetworkAvailable() == false) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					getParent());
			alertDialog.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			alertDialog.setNeutralButton("確定", null);
			alertDialog.show();

			return;
		}
		View currentView = viewFlipper.getChildAt(1);
		EditText editTextPassword = (EditText) currentView
				.findViewById(R.id.editTextPassword);
		
		if(editTextPassword.getText().toString().length() == 0){
			Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(!isFrgnMode){
			//NTD
			OutAcctItemData selectedAcctInfo = (OutAcctItemData)ntdAcctList.get(selectedAcctIndex);
			TargetCTPeriodItemData selectedPeriod = ((TargetCTPeriodItemData) ntdPeriods.get(selectedPeriodIndex));
			String rateStr = isFixedRate ? selectedPeriod.sFIXRATE : selectedPeriod.sFLEXIBLERATE;
			// The period's rate type goes as CTIRTID "0" for fixed and "1" for flexible, with the
			// matching rate; the currency is always "NTD" and the target account type is the
			// period's sACCTTYP.
			performNtdTransfer(editTextPassword.getText().toString(), selectedAcctInfo.sACCTID, selectedAcctInfo.sACCT_TYPE, "NTD", amountInput.getText().toString(), String.valueOf(selectedSettIndex), selectedPeriod.sPERIODID, (isFixedRate ? "0" : "1") , rateStr, selectedPeriod.sACCTTYP ); 
		}else{
			//FRGN
			OutAcctItemData selectedAcctInfo = (OutAcctItemData)uniqueFrgnAccts.get(selectedAcctIndex);
			TargetFRGCTPeriodItemData selectedPeriod = (TargetFRGCTPeriodItemData) frgnPeriods.get(selectedFrgnPeriodIndex);
			ServiceCCYItemData selectedCcyItem = ((ServiceCCYItemData) filteredCcyList.get(selectedCcyIndex));
			// The maturity index goes as SETT unchanged, and the fixed rate of the chosen period
			// is sent; the TIMES value is the literal shown.
			performFrgnTransfer(editTextPassword.getText().toString(), selectedAcctInfo.sACCTID, selectedAcctInfo.sACCT_TYPE, selectedCcyItem.sCCYCD, amountInput.getText().toString(), selectedSettIndex + "", selectedPeriod.sPERIODID, "9", selectedPeriod.sFIXRATE );
		}
		
	}
    
	/**
	 * Opens the account picker over the list of the current mode; the chosen index returns through
	 * onOutAcctSelected, which reads the same list.
	 */
	public void selectOutACCTIDButtonOnClick(View v) {
		if(!isFrgnMode){			
			OutAcctDialog oad = new OutAcctDialog(getParent(),
					K_Transaction_FundToCT.this, ntdAcctList);
			oad.showAccounts();
		}else{
			OutAcctDialog oad = new OutAcctDialog(getParent(),
					K_Transaction_FundToCT.this, uniqueFrgnAccts);
			oad.showAccounts();
		}
	}
}
