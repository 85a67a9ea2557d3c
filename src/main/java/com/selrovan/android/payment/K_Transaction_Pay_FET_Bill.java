/*
 * Runs a phone-bill payment flow inside one activity whose ViewFlipper holds four pages: input,
 * password confirmation, success result and failure result. onCreate starts an outgoing-account
 * query, and its XML reply fills outAcctList and shows the input page. Once an account is picked
 * and the input passes validation, the confirm page collects the password and sendPaymentRequest
 * posts a MAC-signed request. The reply then opens a confirmation dialog (M001), shows the success
 * page or shows the failure page. Every request goes through startSoapRequest with a tag, and
 * onSoapResult routes the reply back by that same tag, so the tag strings must match on both
 * sides.
 */
package com.selrovan.android.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.DesCipher;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class K_Transaction_Pay_FET_Bill extends BaseActivity {
	private ViewFlipper mViewsFlipper;
	/**
	 * Raw list of OutAcctItemData parsed from the account-query reply. Entries are only ever
	 * appended, and outAcctSelectedIndex points into this list.
	 */
	public ArrayList outAcctList = new ArrayList();
	/**
	 * -1 means no account has been chosen yet. inputDoneButtonOnClick will not advance while it is
	 * -1, which keeps submitPayment from indexing the list with it.
	 */
	private int outAcctSelectedIndex = -1;
	String mAccountLabel;
	String mTitle;
	/**
	 * Set from the bTransactionMode extra. When isFEDirect is false, it picks both the nav-bar
	 * label and whether leaving the screen returns to Payment or to K_Acc_Info.
	 */
	boolean bFromTransaction;
	/**
	 * Set from the bFEDirectMode extra. It selects the direct customer credentials, the DIRECT
	 * account service and DirectAccountInfo as the exit screen.
	 */
	boolean isFEDirect;
	
	/**
	 * This method sends the payment request
	 * @param remember the NEXT_DAY_FLAG value: "1" on the first submit, "2" after the M001 confirmation
	 */
	final void submitPayment(String remember){
		// The password comes from the confirm page (child 1), while the amount and phone come from
		// the input page (child 0). Both pages stay inside the flipper, so their fields can still
		// be read after flipping.
		EditText editTextPassword = (EditText) mViewsFlipper.getChildAt(1).findViewById(R.id.editTextPassword); 
		// Needs a chosen account: with outAcctSelectedIndex at -1 this get would throw, and the
		// input step is what stops that from happening.
		OutAcctItemData oaid = (OutAcctItemData) outAcctList.get(outAcctSelectedIndex);
		EditText editAmt = (EditText) mViewsFlipper.getChildAt(0).findViewById(R.id.editTextPAYMONEY);
		EditText editTel = (EditText) mViewsFlipper.getChildAt(0).findViewById(R.id.editTextTEL);
		String sPwdText = editTextPassword.getText().toString();
			
		sendPaymentRequest(sPwdText, editTel.getText().toString(), oaid.sACCTID, editAmt.getText().toString(), oaid.sCCYCD, oaid.sACCT_TYPE, remember);
	
	}
	
	/**
	 * Parses the account-query reply and decides whether to show the input page or leave the
	 * screen.
	 */
	private	void parseQueryOutAcctResponse(String xmlStr){
		try {
			Document doc = null;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			String strMSG = "";
			String strMSG_CODE = "";
			OutAcctItemData outAcctItem = null;
			boolean bIsStart = false;
			byte[] strDoc = null;

			strDoc = xmlStr.getBytes();
			doc = db.parse(new ByteArrayInputStream(strDoc));
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("d");
			Node nodeElement = null;
			Node nodeText = null;

			// Walks every <d> element in document order. MSG and MSG_CODE are taken wherever they
			// appear, with a later one overwriting an earlier one. Account fields are read only
			// after the first BANK_ID has been seen.
			for (int i = 0; i < nodeList.getLength(); i++) {
				nodeElement = nodeList.item(i);
				String name = ((Element) nodeElement).getAttribute("n");
				if (name.compareTo("MSG") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strMSG = nodeText.getNodeValue();
				}
				if (name.compareTo("MSG_CODE") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strMSG_CODE = nodeText.getNodeValue();
				}
				// Acts as a latch: after the first BANK_ID, every later element is treated as a
				// possible account field.
				if (name.compareTo("BANK_ID") == 0 && bIsStart == false) {
					bIsStart = true;
				}

				if (bIsStart == true) {
					if (name.compareTo("BANK_ID") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							// Each BANK_ID with text starts a new record and replaces any record
							// that never reached ACCT_TYPE.
							outAcctItem = new OutAcctItemData();
							outAcctItem.sBANK_ID = nodeText.getNodeValue();
						}
					}
					if (name.compareTo("BRANCH_ID") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							outAcctItem.sBRANCH_ID = nodeText.getNodeValue();
						}
					}
					if (name.compareTo("CCYCD") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							outAcctItem.sCCYCD = nodeText.getNodeValue();
						}
					}
					if (name.compareTo("CCYNAME") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							outAcctItem.sCCYNAME = nodeText.getNodeValue();
						}
					}
					if (name.compareTo("ACCTID") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							outAcctItem.sACCTID = nodeText.getNodeValue();
						}
					}
					if (name.compareTo("IS_TWD") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							outAcctItem.sIS_TWD = nodeText.getNodeValue();
						}
					}
					if (name.compareTo("IS_BOOKING") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							outAcctItem.sIS_BOOKING = nodeText.getNodeValue();
						}
					}
					if (name.compareTo("IS_MANY_CCY") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							outAcctItem.sIS_MANY_CCY = nodeText.getNodeValue();
						}
					}
					// ACCT_TYPE closes a record, and only then is the record added. For example,
					// the run BANK_ID, BRANCH_ID, CCYCD, CCYNAME, ACCTID, IS_TWD, IS_BOOKING,
					// IS_MANY_CCY, ACCT_TYPE yields one item, and a second such run yields a
					// second item.
					if (name.compareTo("ACCT_TYPE") == 0) {
						nodeText = ((Element) nodeElement).getFirstChild();
						if (nodeText != null && nodeText.getNodeValue() != null) {
							outAcctItem.sACCT_TYPE = nodeText.getNodeValue();
							// The list is not cleared in this method, so each reply adds to
							// whatever earlier replies put there.
							outAcctList.add(outAcctItem);
							outAcctItem = null;
						}
					}
				}
			}
                        /**
                         * Debug mode treats the response as successful
                         */ 
                        if(app.testMode)
                            strMSG_CODE = "0";
			// Code "0" shows the input page. Any other code leaves for the screen that matches the
			// mode flags and shows MSG as a toast.
			if(strMSG_CODE.equals("0")){
				//show content viewflipper
				mViewsFlipper.setDisplayedChild(0);
			}else{
				//back to account info page
				if (!isFEDirect) {
					if(!bFromTransaction)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("Payment", Payment.class, null, true);
				}
				else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				
				Toast.makeText(this, strMSG, Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			// Parse errors are only logged. The flipper stays where it was, and onSoapResult still
			// hides the loading view afterwards.
			Logger.logDebug("Exception", ex.getMessage());
		}
	}
	/**
	 * Parses the payment reply and chooses between the confirmation dialog, the success page and
	 * the failure page.
	 */
	private void parsePerformTransactionResponse(String xmlStr){
		try {
			Document doc = null;

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

			byte[] strDoc = null;
			DocumentBuilder db = dbf.newDocumentBuilder();

			String strMSG = "";
			String strMSG_CODE = "";
			String strRPSTIME = "";
			String strACCTID = "";
			String strPAYMONEY = "";
			String strTEL = "";
			String strTRANSID = "";

			strDoc = xmlStr.getBytes();
			doc = db.parse(new ByteArrayInputStream(strDoc));
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("d");
			Node nodeElement = null;
			Node nodeText = null;

			// Uses the same <d> scan as the account query, but here every field is read regardless
			// of position. Fields that are missing stay as empty strings.
			for (int i = 0; i < nodeList.getLength(); i++) {
				nodeElement = nodeList.item(i);
				String name = ((Element) nodeElement).getAttribute("n");
				if (name.compareTo("MSG") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strMSG = nodeText.getNodeValue();
				}
				if (name.compareTo("MSG_CODE") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strMSG_CODE = nodeText.getNodeValue();
				}
				if (name.compareTo("RPS_DTIME") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strRPSTIME = nodeText.getNodeValue();
				}
				if (name.compareTo("ACCTID") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strACCTID = nodeText.getNodeValue();
				}
				if (name.compareTo("PAYMONEY") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strPAYMONEY = nodeText.getNodeValue();
				}
				if (name.compareTo("TEL") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strTEL = nodeText.getNodeValue();
				}
				if (name.compareTo("TRANSID") == 0) {
					nodeText = ((Element) nodeElement).getFirstChild();
					if (nodeText != null)
						strTRANSID = nodeText.getNodeValue();
				}
			}
			app.testMode.booleanValue();
				// M001 asks the user to confirm. The dialog is built on the parent activity with
				// listeners bound to this activity, and nothing further is sent from here.
				if(strMSG_CODE.equals("M001"))	//open confirm dialog
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(getParent());  
					ad.setTitle("");  
					ad.setMessage(getParent().getString(R.string.confirmTransTitle));
					FetBillConfirmListener tbcl = new FetBillConfirmListener(this);
					FetBillCancelListener tbcl2 = new FetBillCancelListener(this);
					ad.setPositiveButton("是", tbcl);  
					ad.setNeutralButton("否", tbcl2); 
					ad.show();
				}
				else if(strMSG_CODE.equals("0")){
					//transaction success
					mViewsFlipper.setDisplayedChild(2);
					// Both result pages set the nav bar to the same result title. onMenuAction(2)
					// follows every setupNavBar call in this class.
					setupNavBar(R.drawable.logos, "", false, true, "繳款結果", R.drawable.btn_logout, "登出", true, true);
					
					onMenuAction(2);
					//populate result
					View resultView = mViewsFlipper.getChildAt(2);
					((TextView) resultView.findViewById(R.id.textViewMSG)).setText(strMSG);
					((TextView) resultView.findViewById(R.id.textViewRPS_DTIME)).setText(strRPSTIME);
					((TextView) resultView.findViewById(R.id.textViewACCTID)).setText(strACCTID);
					((TextView) resultView.findViewById(R.id.textViewPAYMONEY)).setText(strPAYMONEY);
					((TextView) resultView.findViewById(R.id.textViewTEL)).setText(strTEL);
				}else{
					// Any code other than M001 or "0" is treated as failure and shows page 3 with
					// MSG and the transaction ID.
					mViewsFlipper.setDisplayedChild(3);
					setupNavBar(R.drawable.logos, "", false, true, "繳款結果", R.drawable.btn_logout, "登出", true, true);
					
					onMenuAction(2);
					//populate failure result
					View resultView = mViewsFlipper.getChildAt(3);
					((TextView) resultView.findViewById(R.id.textViewMSG)).setText(strMSG);
					((TextView) resultView.findViewById(R.id.textViewTRANSID)).setText(strTRANSID);
				}
		} catch (Exception ex) {
			Logger.logDebug("Exception", ex.getMessage());
			// Unlike the account-query parser, this parser also tells the user when the reply is
			// malformed.
			Toast.makeText(this, "下行電文錯誤!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Sends the logout request.
	 */
	
	@Override
	protected void sendLogout() {
		// Credentials follow the same mode flag as the account query, so logout ends the session
		// this screen used. The header-only request carries an empty MAC element.
		String strAPPVERSION = app.getAppVersion();
		String strCUSTID;
		String strSESSION_ID;
		
		if (!isFEDirect) {
			strCUSTID = app.custId;
			strSESSION_ID = app.sessionId;
		}
		else{
			strCUSTID = app.directCustId;
			strSESSION_ID = app.directSessionId;
		}
		String strXML = "";

		strXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<trx>" + "<req>" + "<h>"
				+ "<d n=\"APPVERSION\">" + strAPPVERSION + "</d>" + "<d n=\"TXSEQ\">"
				+ getTimestamp()
				+ "</d>" + "<d n=\"CUSTID\">" + strCUSTID + "</d>"
				+ "<d n=\"SERVICE\">" + "LOGOUT" + "</d>" + "<d n=\"SESSION_ID\">"
				+ strSESSION_ID + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d>" + "<d n=\"MAC\" />" + "<d n=\"UDID\">" + app.getUdid()
				+ "</d>" + "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>" + "<d n=\"RPS_DTIME\"/>"
				+ "</h>" + "</req>" + "</trx>";
		
		// The loading view stays up until onSoapResult or clearSoapTask hides it.
		showLoadingView();
		startSoapRequest(strXML, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int option) {
		// Menu.NONE is 0, so options 1, 2 and 3 mean back, an unused slot and logout.
		switch (option) {
		case Menu.NONE + 1:
			// Back leaves the screen only from the input page. On the confirm and result pages,
			// option 1 has no effect.
			if (mViewsFlipper.getDisplayedChild() == 0) {
				if (!isFEDirect) {
					if(!bFromTransaction)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("Payment", Payment.class, null, true);
				}
				else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				
			} else if (mViewsFlipper.getDisplayedChild() == 1) {
			} else if (mViewsFlipper.getDisplayedChild() == 2) {
			}
			break;
		case Menu.NONE + 2:
			break;
		case Menu.NONE + 3:
			sendLogout();
			break;
		}
	}

	@Override
	public void clearSoapTask(String strClearTag) {
		super.clearSoapTask(strClearTag);
		// Only the Login tag produces a message, but the loading view is hidden for every
		// cancelled tag.
		if (strClearTag.equals("Login")) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		} else if (strClearTag.equals("")) {

		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String strData, String strTag) {
		super.onSoapResult(strData, strTag);
		// A null or empty reply skips all parsing but still reaches hideLoadingView at the end.
		if (strData == null || strData.length() == 0) {
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		} else if (strTag.equals("QueryOutAcctForTransaction")) {
			parseQueryOutAcctResponse(strData);
		} else if (strTag.equals("PerformTransaction")) {
			parsePerformTransactionResponse(strData);
		} else if (strTag.equals(RequestCodes.LOGOUT_TAG)) {
			// Logout clears only the credential set for the current mode, then leaves the screen.
			if (!isFEDirect) {
				app.custId = null;
				app.password = null;
				app.sessionId = null;
			}
			else{
				app.directCustId = null;
				app.directPassword = null;
				app.directSessionId = null;
			}
			if (!isFEDirect) {
				if(!bFromTransaction)
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				else
					navigateWithBundle("Payment", Payment.class, null, true);
			}
			else
				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		}
		hideLoadingView();
	}
	
	/**
	 * Builds the payment request. The password is DES-encrypted with app.getDesKey() and then
	 * Base64-encoded. The body fields are assembled into B, and a MAC computed over B is placed in
	 * the header.
	 */
	public void sendPaymentRequest(String sPwd, String sTEL, String sOutAcctID, String sPayMoney, String sCCYCD, String sACCT_TYPE, String sNEXT_DAY_FLAG){
		String strCUSTID;
		String strSESSION_ID;
		// Always uses the non-direct customer ID and session, whatever the value of isFEDirect.
		strCUSTID = app.custId;
		strSESSION_ID = app.sessionId;
		// Computed once, because the same TXSEQ value goes both into the MAC input and into the
		// header.
		String strTXSEQ = getTimestamp();
		String strKey = app.getDesKey();
		String strSERVICE = "IB.PAY_FAR_TEL_FEE";
		// getBytes() uses the platform default charset for both the key and the password.
		String strENCODE_PWD  =  Base64Util.encode(DesCipher.encrypt(strKey.getBytes(), sPwd.getBytes()));
		String B = "<d n=\"ACCTID\">" + sOutAcctID + "</d>"
				+ "<d n=\"TEL\">" + sTEL + "</d>" 
				+ "<d n=\"PAYMONEY\">" + sPayMoney + "</d>" 
				+ "<d n=\"CCYCD\">" + sCCYCD + "</d>"  
				+ "<d n=\"ACCT_TYPE\">" + sACCT_TYPE + "</d>"
				+ "<d n=\"NEXT_DAY_FLAG\">" + sNEXT_DAY_FLAG + "</d>"
				+ "<d n=\"PWD\">" + strENCODE_PWD
				+ "</d>";
		// The exact B string that is MACed is also sent as the body. Any change to the body's
		// fields or their order therefore changes the MAC input.
		String strMAC = Base64Util.encode(DesCipher.computeMac(strKey.getBytes(),
				B.getBytes(),  (strTXSEQ).getBytes()));

		String str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<trx>" + "<req>" + "<h>"
				+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">"
				+ strTXSEQ + "</d>" + "<d n=\"CUSTID\">" + strCUSTID
				+ "</d>" + "<d n=\"SERVICE\">" + strSERVICE + "</d>"
				+ "<d n=\"SESSION_ID\">" + strSESSION_ID + "</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
				+ "<d n=\"MAC\">" + strMAC
				+ "</d>" + "<d n=\"UDID\">" + app.getUdid()
				+ "</d>"
				+ "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>" + "</h>" + "<b>" + B + "</b>"+ "</req>" + "</trx>";
		
		showLoadingView();
		// The PerformTransaction tag routes the reply to parsePerformTransactionResponse.
		startSoapRequest(str, "PerformTransaction");
	
	}
	/**
	 * Requests the customer's outgoing accounts with a fixed body. The service name and the
	 * credentials depend on isFEDirect.
	 */
	public void queryOutAccounts(){
		
		String strACCT_SERVICE;
		String strCUSTID;
		String strSESSION_ID;
		
		if (!isFEDirect) {
			strACCT_SERVICE = "IB.Q_ACCT";
			strCUSTID = app.custId;
			strSESSION_ID = app.sessionId;
		}
		else{
			strACCT_SERVICE = "DIRECT.Q_ACCT";
			strCUSTID = app.directCustId;
			strSESSION_ID = app.directSessionId;
		}
		
		String strXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<trx>"
				+ "<req>" + "<h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
				+ "<d n=\"TXSEQ\">" + getTimestamp()
				+ "</d>" + "<d n=\"CUSTID\">" + strCUSTID + "</d>"
				+ "<d n=\"SERVICE\">" + strACCT_SERVICE + "</d>"
				+ "<d n=\"SESSION_ID\">" + strSESSION_ID + "</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d>" + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"
				+ app.getUdid() + "</d>"
				+ "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>" + "<d n=\"RPS_DTIME\"/>"
				+ "</h>" + "<b>" + "<d n=\"ACCT_STYLE\">O</d>" + "<d n=\"Q_STYLE_O\">2</d>"
				+ "<d n=\"IS_NTD\">Y</d>" + "</b>" + "</req>" + "</trx>";
		showLoadingView();
		// This tag must match the QueryOutAcctForTransaction branch in onSoapResult.
		startSoapRequest(strXML, "QueryOutAcctForTransaction");
	}
	
	
	/**
	 * Stores the chosen list index and shows that account's ACCTID on the select button. The index
	 * is not range-checked here.
	 */
	void selectOutAccount(int iOutAcctID){
		outAcctSelectedIndex = iOutAcctID;
		//AfterSelecting, Update the content of button
		View contentView = mViewsFlipper.getChildAt(0);
		((Button) contentView.findViewById(R.id.buttonOutAcctSelect)).setText((CharSequence) ((OutAcctItemData) outAcctList
				.get(outAcctSelectedIndex)).sACCTID);
	}
	
	/**
	 * Goes to DirectAccountInfo in direct mode. Otherwise it goes to Payment when the screen was
	 * opened from a transaction and to K_Acc_Info when it was not. The same choice is repeated for
	 * failed queries, the back option and logout.
	 */
	public void cancelButtonOnClick(View view) {
		if (!isFEDirect) {
			if(!bFromTransaction)
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			else
				navigateWithBundle("Payment", Payment.class, null, true);
		}
		else
			navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
	}
	
	/**
	 * Checks, in order, that an account is chosen, the phone is non-empty and the amount is
	 * non-empty and not zero. The first failed check shows a toast and stops.
	 */
	public void inputDoneButtonOnClick(View view) {
		if(outAcctSelectedIndex == -1){
			Toast.makeText(this, "請選擇示範銀行活存帳號", Toast.LENGTH_LONG).show();
			return ;
		}
		View contentView = mViewsFlipper.getChildAt(0);
		EditText editTextTEL = (EditText) contentView.findViewById(R.id.editTextTEL);
		if ( editTextTEL.getText().toString().length() == 0 ) {
			Toast.makeText(this, "請輸入電話號碼", Toast.LENGTH_LONG).show();
			return ;
		}
		EditText editTextPayMoney = (EditText) contentView.findViewById(R.id.editTextPAYMONEY);
		if ( editTextPayMoney.getText().toString().length() == 0 ) {
			Toast.makeText(this, "請輸入帳單金額", Toast.LENGTH_LONG).show();
			return ;
		}
		else{
			// Only a value that parses to exactly zero is refused, for example "0" or "0.00".
			if(Double.parseDouble(editTextPayMoney.getText().toString()) == 0){
				Toast.makeText(this, "帳單金額不正確", Toast.LENGTH_LONG).show();
				return ;		
			}
		}
		// Moves to the confirm page and copies the phone, account ID and amount there for review.
		// Here the nav bar is set up with its last two flags false.
		mViewsFlipper.setDisplayedChild(1);
		setupNavBar(R.drawable.logos, "", false, true, "繳費確認", R.drawable.btn_logout, "登出", false, false);
		onMenuAction(2);
		View confirmView = mViewsFlipper.getChildAt(1);
		TextView textView = null;
		textView = (TextView) confirmView.findViewById(R.id.textViewTEL);
		textView.setText(editTextTEL.getText().toString());
		textView = (TextView) confirmView.findViewById(R.id.textViewOutACCTID);
		textView.setText(((OutAcctItemData) outAcctList.get(outAcctSelectedIndex)).sACCTID);
		textView = (TextView) confirmView.findViewById(R.id.textViewPAYMONEY);
		textView.setText((CharSequence) editTextPayMoney.getText());


		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the extras are missing, both flags stay false, which selects the non-direct,
		// non-transaction path.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.bFromTransaction = bundle
					.getBoolean("bTransactionMode");
			this.isFEDirect = bundle.getBoolean("bFEDirectMode");
		}
		
		mTitle = "繳交遠傳電信費用";
		// The nav-bar label depends on both mode flags.
		if ( !isFEDirect ) {
			if(!bFromTransaction)
				mAccountLabel = "信用卡";
			else
				mAccountLabel = "繳費";
		}
		else
			mAccountLabel = "Demo Online";
		
		setContentView(R.layout.k_transaction_pay_fet_bill);
		
		setupNavBar(R.drawable.backtomainpage, mAccountLabel, true, true, 
				mTitle, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		
		
		//load picker view flipper
		mViewsFlipper = (ViewFlipper) findViewById(R.id.flipperAccountDepositSummary);
		mViewsFlipper.setDisplayedChild(0);
		// The account query starts right away. Page 0 is already showing before its reply arrives,
		// and a failed reply leaves the screen.
		queryOutAccounts();
	}
	
	/**
	 * The dialog handler for out account.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog: a spinner listing the ACCTID of every loaded account, in list
		// order. Any other id returns null.
		Dialog myDialogView = null;
		switch (id) {
		case 0:
			myDialogView = new Dialog(getParent());
			LayoutInflater inflater = LayoutInflater.from(this.getParent());
			View successView = inflater.inflate(R.layout.spinner_dialog, null);

			myDialogView.setContentView(successView);
			myDialogView.setTitle("請選擇示範銀行活存帳號");
			String[] strArray = new String[this.outAcctList.size()];

			for (int x = 0; x < this.outAcctList.size(); x++) {
				strArray[x] = ((OutAcctItemData) this.outAcctList.get(x)).sACCTID;
			}

			Spinner s = (Spinner) myDialogView.findViewById(R.id.pm_server);
			ArrayAdapter adapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, strArray);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			s.setAdapter(adapter);
		default:
			break;
		}

		return myDialogView;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void performTransactionButtonOnClick(View view) {
		// Checked before anything else, so no request starts without a connection. The alert is
		// attached to the parent activity.
		if(!isNetworkAvailable()){
			AlertDialog.Builder message = new AlertDialog.Builder(this.getParent());
			message.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			message.setNeutralButton("確定", null);
			message.show();
			return ;
		}
		EditText editTextPassword = (EditText) mViewsFlipper.getChildAt(1).findViewById(R.id.editTextPassword);
		if ( editTextPassword.getText().toString().length() == 0 ) {
			Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
			return ;
		}
		submitPayment("1");
		
	}
	public void selectACCTIDButtonOnClick(View view) {
		// The dialog receives this activity and the shared outAcctList, so it sees exactly the
		// accounts parsed so far.
		AccountSelectDialog acctSelectDialog = new AccountSelectDialog(this.getParent(), this, this.outAcctList);
		acctSelectDialog.setTitle("請選擇示範銀行活存帳號");
		acctSelectDialog.showAccountDialog();
		
    } 
}
