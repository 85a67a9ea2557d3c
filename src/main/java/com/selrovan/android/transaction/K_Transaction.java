/*
 * Runs the transfer section's login and onboarding flow and, once the user is logged in, fetches
 * the outgoing accounts and opens the next transfer screen with them. A ViewFlipper's displayed
 * child marks the current step. Button handlers check the input, encrypt the password or user ID
 * with the DES key, build request XML by concatenation and call startSoapRequest with a tag
 * string. onSoapResult switches on that same tag, reads the reply's d elements and moves the
 * flipper to the next step. State is shared through app (custId, sessionId, password, isLoggedIn)
 * and savedLoginId, and onResume uses sessionId and isLoggedIn to choose between resetting to the
 * login form and restoring the logged-in screen.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.home.Home;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.library.KeyboardInputActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.keyboard.CustomKeyboardView;
import com.selrovan.android.service.AesCipher;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.ntd.K_Transaction_Bank2;
import com.selrovan.android.transaction.ntd.TransferQueryType;
import com.selrovan.android.transaction.ntd.reservation.Query_NTD_Transfer_Reservation;

import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class K_Transaction extends KeyboardInputActivity {
	
	/**
	 * Tag for the outgoing-account query; onSoapResult compares against the same literal to route
	 * the reply to handleOutAcctResponse, so the two must change together.
	 */
	final String queryOutAcctAction = "QUERY_OUT_ACCT_LIST";
	
	/**
	 * Child indexes as the handlers use them: 0 holds the login form, 1 to 3 the service-enabling
	 * steps, 4 the logged-in screen, 5 the web page, 6 the user ID setup form; the back option
	 * steps from 9 to 8 and from 8 to 4.
	 */
	private ViewFlipper		accountFlipper;
	
	private String[]		menuItems;
	/**
	 * Customer ID decrypted from preferences; when non-null, loginButtonOnClick sends it instead
	 * of the login field, because that field then shows only the masked form.
	 */
	String					savedLoginId;
	
	/**
	 * Read by handleOutAcctResponse: Transfer opens K_Transaction_Bank2, QueryReservation opens
	 * Query_NTD_Transfer_Reservation, and any other value opens nothing.
	 */
	TransferQueryType		transactionType = TransferQueryType.Transfer;
	
	/**
	 * Replaced by a fresh instance on every successful outgoing-account reply before it is put
	 * into the navigation bundle.
	 */
	TransactionData	transferOptions = new TransactionData();
	
	// Escapes XML special characters in values placed into request XML
	private static String escapeXml(String value) {
		// A null value is returned unchanged rather than escaped.
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added by later replacements are not
		// escaped again: "A<B" becomes "A&lt;B", not "A&amp;lt;B".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Returns the activity to the login form (child 0) when onResume finds no session: clears the
	 * inputs, restores the remember-ID toggle and the masked stored ID, forces the soft keyboard
	 * and sets up the custom keyboard before focus is requested.
	 */
	private void resetLoginScreen() {
		
		// The input fields are assigned in onCreate, so the null check covers a call before they
		// exist; all three are cleared together.
		if (primaryInput != null) {
			primaryInput.setText("");
			secondaryInput.setText("");
			numberInput.setText("");
		}
		
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.btn_logout, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1002);
		
		accountFlipper.setDisplayedChild(0);
		// In test mode the three login fields are prefilled with fixed values.
		if (app.testMode) {
			EditText loginIDEditText = (EditText) findViewById(R.id.loginIDEditText);
			EditText userNameEditText = (EditText) findViewById(R.id.editTextUserName);
			EditText loginPasswordEditText = (EditText) findViewById(R.id.loginPasswordEditText);
			
			loginIDEditText.setText("A000000000");
			userNameEditText.setText("testuser01");
			loginPasswordEditText.setText("password_placeholder");
		}
		
		// 記住帳號
		ToggleButton tButton = (ToggleButton) findViewById(R.id.toggleButtonSaveUSerID);
		// The same private preferences file and keys are written by the Login branch of
		// onSoapResult, so both places must keep the names in step.
		SharedPreferences storage = getSharedPreferences("FEIBAndroid", Context.MODE_PRIVATE);
		
		// Defaults to true, so with no saved preference the toggle starts checked.
		boolean isSaveUserIdChecked = storage.getBoolean("bIBSaveUserID", true);
		tButton.setChecked(isSaveUserIdChecked);
		
		if (isSaveUserIdChecked) {
			String loginName = storage.getString("IBLoginName", "");
			
			// Decryption is tried only when a stored name exists and the AES key can be derived;
			// otherwise savedLoginId keeps its previous value.
			if (loginName != null && !"".equals(loginName)
					&& RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)) != null) {
				try {
					savedLoginId = AesCipher.decrypt(RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)), loginName);
				} catch (Exception e) {
					// A decryption failure is only logged, and the field then shows nothing new.
					Logger.logDebug("Exception", e.getMessage());
				}
				
				if (savedLoginId != null) {
					// Only the masked form is shown; the real ID stays in savedLoginId for
					// loginButtonOnClick.
					String maskAccount = maskAccount(savedLoginId);
					primaryInput.setText(maskAccount);
				}
				
				try {
					savedLoginId = AesCipher.decrypt(RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)), loginName);
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
				}
			}
			
			// Puts the cursor after the restored text.
			primaryInput.setSelection(primaryInput.getText().length());

		} else {
			// With the toggle off, the login request uses whatever is typed in the field.
			savedLoginId = null;
		}
		
		InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Forces the soft keyboard to show even though no field has been tapped yet.
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		
		setupKeyboard();
		// Posting puts the focus request on the view's message queue, so it runs after the flipper
		// change and keyboard setup above.
		accountFlipper.getCurrentView().post(new RequestFocusRunnable(this));
		
	}
	
	/**
	 * Keeps the first three and last two characters and stars out the rest: "A123456789" (10
	 * chars) gives "A12" + 5 stars + "89" = "A12*****89". At exactly five characters no star is
	 * added, and anything shorter becomes ten stars whatever its length.
	 */
	final String maskAccount(String acco){
		String acco_mask="";
		
		if(acco.length() == 0) return acco_mask;
		if(acco.length() >= 5){
			acco_mask = acco.substring(0, 3);
			for(int a = 0; a < acco.length() - 5; a++){
				acco_mask += "*";
			}
			acco_mask += acco.substring(acco.length()-2, acco.length());
		}
		else{
			acco_mask = "**********";
		}
		
		return acco_mask;
	}
	
	private void resetVerifyCode() {
	}
	
	/**
	 * Sends the outgoing-account query; the reply comes back through onSoapResult under
	 * queryOutAcctAction and is handled by handleOutAcctResponse.
	 */
	final void queryOutAcctList() {
		// Columns and values are parallel lists: entry i of each forms one request field, so they
		// must be added in the same order.
		ArrayList<String> aColumns = new ArrayList<String>();
		ArrayList<String> aValues = new ArrayList<String>();
		
		aColumns.add("ACCT_STYLE");
		aColumns.add("Q_STYLE_O");
		aColumns.add("IS_NTD");
		
		aValues.add("O");
		aValues.add("2");
		aValues.add("Y");
		
		String akXMLString = RequestCodes.buildRequestXml(app, "IB.Q_ACCT", true, false, aColumns, aValues);
		Logger.logDebug("查詢轉出帳號", akXMLString+"");
		// The loading view is hidden again in handleOutAcctResponse and at the end of
		// onSoapResult.
		showLoadingView();
		startSoapRequest(akXMLString, queryOutAcctAction);
	}

	/**
	 * Turns the account-query reply into a list of OutAcctItemData, wraps it in a TransactionData
	 * and navigates to the screen chosen by transactionType; an empty reply, an empty list or any
	 * parse error ends in a dialog instead.
	 */
	private void handleOutAcctResponse(String theData) {
		hideLoadingView();
		
		Logger.logDebug("轉出帳號 下行電文＼n", theData+"");
		// A null or whitespace-only reply is treated as a failure before parsing is tried.
		if (theData == null || theData.trim().length() == 0) {
			showDialogMessage("查詢轉出帳號失敗，請稍候再試");
			return;
		}
		
		ArrayList<OutAcctItemData>	outAccountList = new ArrayList<OutAcctItemData>();
		
		try {
			RspData aRspData = RequestCodes.parseResponse(theData, new OutAcctItemData());
			RspHeader aRspHeader = aRspData.getRspHeader();
			String akMsgCode = aRspHeader.sMSG_CODE;
			String akMsg = aRspHeader.sMSG;

			ArrayList<?> arraylistData = aRspData.getDataList();
			Logger.logDebug("arraylistData : ", arraylistData + "");
			ArrayList<OutAcctItemData> out_acct_list = new ArrayList<OutAcctItemData>();
			// Each entry is cast to OutAcctItemData; an entry of any other type throws, and the
			// catch below reports it as a failed query.
			if(arraylistData!=null && arraylistData.size()>0){
				int ds = arraylistData.size();
				for(int a = 0; a<ds; a++){
					out_acct_list.add((OutAcctItemData)arraylistData.get(a));
				}
			}
			// A reply that parses but holds no accounts stops here, with no navigation.
			if (out_acct_list == null || out_acct_list.size() <= 0) {
				showDialogMessage("無可用轉出帳號，無法進行臺幣轉帳！");
				return;
			}
			
			Bundle bundle = new Bundle();
			
			
			// A new object each time keeps flags from an earlier query from carrying over to the
			// next screen.
			transferOptions = new TransactionData();
			transferOptions.bFEDirectMode = false;
			transferOptions.bFromTransfer = true;
			transferOptions.transferEnabled = true;
			transferOptions.outAcctList = out_acct_list;
			
			bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transferOptions);
			
			// Navigation happens only after the bundle is complete, so the next screen always
			// receives the account list.
			switch (transactionType) {
				case Transfer:
					navigateWithBundle("K_Transaction_Bank2", K_Transaction_Bank2.class, bundle, false);
					break;
				case QueryReservation:
					navigateWithBundle("Query_NTD_Transfer_Reservation", Query_NTD_Transfer_Reservation.class, bundle, false);
					break;
				default:
					break;
			}
			
		} catch (Exception e) {
			// Any exception, from parsing or from the cast, shows the same retry message as an
			// empty reply.
			showDialogMessage("查詢轉出帳號失敗，請稍候再試");
			return;
		}
	}
	
	/**
	 * Marks the user as logged out at once and sends the LOGOUT request; the LOGOUT_TAG branch of
	 * onSoapResult clears the credentials and session when the reply arrives.
	 */
	@Override
	protected void sendLogout() {
		// Cleared before the request, so onResume stops restoring the logged-in screen even if no
		// reply comes.
		app.isLoggedIn = false;
		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
							+ "<req>"
							+ "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + escapeXml(app.custId) + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + app.sessionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + "</d>"
							+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
							+ "</req>"
							+ "</trx>";
		showLoadingView();
		startSoapRequest(xmlString, RequestCodes.LOGOUT_TAG);
	}

	/**
	 * Option 1 acts as back: on the login form or logged-in screen (0 or 4) it hides the keyboard
	 * and goes Home, and from 5, 8 or 9 it steps back to 0, 4 or 8. Option 3 logs out, but only
	 * from the logged-in screens 4, 8 and 9.
	 */
	@Override
	public void onOptionSelected(int anOption) {
		switch (anOption) {
		case 1:
			if (accountFlipper.getDisplayedChild() == 0 || accountFlipper.getDisplayedChild() == 4) {
				// hide ime
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// getCurrentFocus returns null when no view has focus, so the keyboard is hidden
				// only when there is a window token to use.
				View vInput = this.getWindow().getCurrentFocus();
				if (vInput != null) {
					imm.hideSoftInputFromWindow(vInput.getWindowToken(), 0);
				}
				navigateWithBundle("Home", Home.class, null, true);
			} else if (accountFlipper.getDisplayedChild() == 5) {
				setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.btn_logout, "首頁", false, false);
				onMenuAction(2);
				forwardToApp(5, 1002);
				accountFlipper.setDisplayedChild(0);
			} else if (accountFlipper.getDisplayedChild() == 8) {
				accountFlipper.setDisplayedChild(4);
				setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				forwardToApp(5, 1002);
			} else if (accountFlipper.getDisplayedChild() == 9) {
				accountFlipper.setDisplayedChild(8);
				setupNavBar(R.drawable.backtomainpage, "轉帳", true, true, "繳交稅費", R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				forwardToApp(5, 1002);
			}
			break;
		case 3:
			if (accountFlipper.getDisplayedChild() == 4 || accountFlipper.getDisplayedChild() == 8 || accountFlipper.getDisplayedChild() == 9) {
				sendLogout();
			}

			break;
		default:
			break;
		}
	}
	
	/**
	 * The argument is compared against the request tags ("Login"), not against reply data;
	 * whichever request was cleared, the loading view is hidden.
	 */
	@Override
	public void clearSoapTask(String aResultData) {
		super.clearSoapTask(aResultData);
		
		if (aResultData.equals("Login")) {
			Toast.makeText(K_Transaction.this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		} else if (aResultData.equals("")) {
			
		}
		
		hideLoadingView();
	}
	
	/**
	 * aCancelText carries the tag given to startSoapRequest and selects the branch; a null or
	 * empty reply shows a no-response toast and returns before any tag is checked.
	 */
	@Override
	public void onSoapResult(String aResultData, String aCancelText) {
		super.onSoapResult(aResultData, aCancelText);
		
		if (aResultData == null || aResultData.length() == 0) {
			Toast.makeText(K_Transaction.this, "伺服器無回應！", Toast.LENGTH_LONG).show();
			hideLoadingView();
			return;
		}
		
		// Login reply: reads MSG, MSG_CODE, SESSION_ID, IS_SET_UID and IS_START_MB from the d
		// elements, then on success saves the session and the remember-ID choice and picks the
		// next step.
		if (aCancelText.equals("Login")) {
			
			try {
				String msg = "";
				String message = "";
				String sessionId = "";
				String isSetUserId = "";
				String startMobileBank = "";
				
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				byte[] b = aResultData.getBytes();
				Document doc = dBuilder.parse(new ByteArrayInputStream(b));
				doc.getDocumentElement().normalize();
				
				// Every d element in the document is visited, header and body alike; if a name
				// occurs twice, the later value wins.
				NodeList nList = doc.getElementsByTagName("d");
				
				for (int temp = 0; temp < nList.getLength(); temp++) {
					Node nNode = nList.item(temp);
					
					// getElementsByTagName returns only Element nodes, so the cast holds.
					Element eElement = (Element) nNode;
					String attrName = eElement.getAttribute("n");
					
					if (attrName.compareTo("MSG") == 0) {
						// An empty element such as <d n="MSG"/> has no child, so the variable
						// keeps its "" default.
						Node textFNList = eElement.getFirstChild();
						if (textFNList != null)
							msg = textFNList.getNodeValue();

					} else if (attrName.compareTo("MSG_CODE") == 0) {
						Node textFNList = eElement.getFirstChild();
						if (textFNList != null)
							message = textFNList.getNodeValue();
					} else if (attrName.compareTo("SESSION_ID") == 0) {
						Node node = eElement.getFirstChild();
						if (node != null)
							sessionId = node.getNodeValue();
					} else if (attrName.compareTo("IS_SET_UID") == 0) {
						Node node = eElement.getFirstChild();
						if (node != null)
							isSetUserId = node.getNodeValue();
					} else if (attrName.compareTo("IS_START_MB") == 0) {
						Node node = eElement.getFirstChild();
						if (node != null) {
							startMobileBank = node.getNodeValue();
						}
					}
					
				}

				// Note the naming: message holds MSG_CODE and msg holds MSG. Code "0" means
				// success; any other code shows the server's MSG text in a toast.
				if (message.equals("0")) {

					// The session ID from this reply goes into the SESSION_ID header of every
					// later request.
					app.sessionId = sessionId;

					// 記住帳號
					ToggleButton tButton = (ToggleButton) findViewById(R.id.toggleButtonSaveUSerID);
					SharedPreferences storage = getSharedPreferences("FEIBAndroid", Context.MODE_PRIVATE);
					
					// With the toggle on, the upper-cased customer ID is AES-encrypted and stored
					// for resetLoginScreen to restore; with it off, the stored name is blanked.
					if (tButton.isChecked()) {
						if (app.custId.toUpperCase() != null && getParent().getResources().getString(R.string.aes_base_key) != null) {
							String loginName = AesCipher.encrypt(RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)), app.custId.toUpperCase());
							storage.edit().putString("IBLoginName", loginName).commit();
						}
					} else {
						storage.edit().putString("IBLoginName", "").commit();
					}
					
					// The toggle state is saved so resetLoginScreen can restore it on the next
					// visit.
					storage.edit().putBoolean("bIBSaveUserID", tButton.isChecked()).commit();
	
					// X or Y means a user ID already exists: IS_START_MB of "N" starts the
					// service-enabling steps at child 1, and anything else opens the logged-in
					// screen. "N" leads to the user ID setup form; any other IS_SET_UID value
					// leaves the screen unchanged.
					if (isSetUserId.equals("X") || isSetUserId.equals("Y")) {
						if (startMobileBank.equals("N")) {
							accountFlipper.setDisplayedChild(1);
							setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
							onMenuAction(2);
							forwardToApp(4, 1002);
						} else {
							accountFlipper.setDisplayedChild(4);
							setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.btn_logout, "登出", true, true);
							onMenuAction(2);
							forwardToApp(5, 1002);
							app.isLoggedIn = true;
						}
					} else if (isSetUserId.equals("N")) {
						accountFlipper.setDisplayedChild(6);
						setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "設定使用者代號", R.drawable.btn_logout, "登出", false, false);
						onMenuAction(2);
						forwardToApp(4, 1002);
					}
				
				} else
					Toast.makeText(K_Transaction.this, msg, Toast.LENGTH_LONG).show();
				
			} catch (Exception e) {
				// Parse failures are only logged; the loading view is still hidden at the end of
				// the method.
				Logger.logDebug("Exception", e.getMessage());
			}

		} else if (aCancelText.equals("EnableAccount")) {
			
			try {
				String msg = "";
				String message = "";
				
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				byte[] b = aResultData.getBytes();
				Document doc = dBuilder.parse(new ByteArrayInputStream(b));
				doc.getDocumentElement().normalize();
				
				NodeList nList = doc.getElementsByTagName("d");
				
				for (int temp = 0; temp < nList.getLength(); temp++) {
					Node nNode = nList.item(temp);
					
					Element eElement = (Element) nNode;
					String attrName = eElement.getAttribute("n");
					
					if (attrName.compareTo("MSG") == 0) {
						Node textFNList = eElement.getFirstChild();
						if (textFNList != null)
							msg = textFNList.getNodeValue();
					} else if (attrName.compareTo("MSG_CODE") == 0) {
						Node textFNList = eElement.getFirstChild();
						if (textFNList != null)
							message = textFNList.getNodeValue();
					}
				}
				
				if (message.equals("0")) {
					accountFlipper.setDisplayedChild(3);
					setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
					onMenuAction(2);
					forwardToApp(4, 1002);
				} else
					Toast.makeText(K_Transaction.this, msg, Toast.LENGTH_LONG).show();
			
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
			}
			
		} else if (aCancelText.equals(RequestCodes.LOGOUT_TAG)) {
			// Runs for any non-empty logout reply without checking its code; clearing sessionId
			// makes the next onResume reset to the login form.
			app.custId = null;
			app.password = null;
			app.sessionId = null;
			
			setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.btn_logout, "登出", true, true);
			onMenuAction(2);
			forwardToApp(5, 1002);
			accountFlipper.setDisplayedChild(0);
			navigateWithBundle("Home", Home.class, null, true);
		} else if (aCancelText.equals("SetupUserID") || aCancelText.equals("LoginUserID")) {
			String msg = "";
			String message = "";
			String isStartMobileBank = "";
			
			try {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				byte[] b = aResultData.getBytes();
				Document doc = dBuilder.parse(new ByteArrayInputStream(b));
				doc.getDocumentElement().normalize();
				
				NodeList nList = doc.getElementsByTagName("d");
				
				for (int temp = 0; temp < nList.getLength(); temp++) {
					Node nNode = nList.item(temp);
					
					Element eElement = (Element) nNode;
					String attrName = eElement.getAttribute("n");
					
					if (attrName.compareTo("MSG") == 0) {
						Node textFNList = eElement.getFirstChild();
						if (textFNList != null)
							msg = textFNList.getNodeValue();
					} else if (attrName.compareTo("MSG_CODE") == 0) {
						Node textFNList = eElement.getFirstChild();
						if (textFNList != null)
							message = textFNList.getNodeValue();
					} else if (attrName.compareTo("IS_START_MB") == 0) {
						Node textFNList = eElement.getFirstChild();
						if (textFNList != null)
							isStartMobileBank = textFNList.getNodeValue();
					}
				}
				
			} catch (Exception e) {
				// A parse error leaves message at "", so the failure toast below shows whatever
				// msg held, possibly nothing.
				Logger.logDebug("Exception", e.getMessage());
			}
			
			if (message.equals("0")) {

				if (isStartMobileBank.equals("N")) {
					accountFlipper.setDisplayedChild(1);
					setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
					onMenuAction(2);
					forwardToApp(4, 1002);
				} else {
					accountFlipper.setDisplayedChild(4);
					setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.btn_logout, "登出", true, true);
					onMenuAction(2);
					forwardToApp(5, 1002);
					app.isLoggedIn = true;
				}

			} else
				Toast.makeText(K_Transaction.this, msg, Toast.LENGTH_LONG).show();
		
		} else if ("QUERY_OUT_ACCT_LIST".equals(aCancelText)) {
			handleOutAcctResponse(aResultData);
		}

		// Runs after every branch, including tags that match none of them.
		hideLoadingView();
	}
	
	/**
	 * Encrypts the new user ID with the app's DES key, Base64-encodes it into the USERID body
	 * field and sends IB.UID_SET under the "SetupUserID" tag.
	 */
	public void sendUserIdSetup(String userId) {
		String customId = app.custId;
		String sessionId = app.sessionId;
		String newUserId = userId;
		String theKey = app.getDesKey();
		byte[] newUserIDbyte = newUserId.getBytes();
		String b64Userid = Base64Util.encode(DesCipher.encrypt(theKey.getBytes(), newUserIDbyte));
		
		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
							+ "<req>"
							+ "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + escapeXml(customId) + "</d><d n=\"SERVICE\">IB.UID_SET</d><d n=\"SESSION_ID\">" + sessionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\"/><d n=\"UDID\">" + app.getUdid() + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
							+ "<b><d n=\"USERID\">" + b64Userid + "</d></b>"
							+ "</req>"
							+ "</trx>";
		showLoadingView();
		startSoapRequest(xmlString, "SetupUserID");
	}

	/**
	 * Same construction as sendUserIdSetup but with service IB.UID_LOGIN and the "LoginUserID"
	 * tag; both replies are handled by the same onSoapResult branch.
	 */
	public void sendUserIdLogin(String userId) {
		String customId = app.custId;
		String sessionId = app.sessionId;
		String newUserId = userId;
		String theKey = app.getDesKey();
		byte[] newUserIDbyte = newUserId.getBytes();
		String b64Userid = Base64Util.encode(DesCipher.encrypt(theKey.getBytes(), newUserIDbyte));
		
		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
							+ "<req>"
							+ "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + escapeXml(customId) + "</d><d n=\"SERVICE\">IB.UID_LOGIN</d><d n=\"SESSION_ID\">" + sessionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\"/><d n=\"UDID\">" + app.getUdid() + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
							+ "<b><d n=\"USERID\">" + b64Userid + "</d></b>"
							+ "</req>"
							+ "</trx>";

		showLoadingView();
		startSoapRequest(xmlString, "LoginUserID");
	}

	/**
	 * Cancelling the first service-enabling step logs out and returns to the login form.
	 */
	public void enableAccountStep1CancelButtonOnClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		
		sendLogout();
		accountFlipper.setDisplayedChild(0);
		
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.backtomainpage, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1002);
	}
	
	/**
	 * Going on requires the agreement checkbox: checked moves to child 2, and unchecked logs out
	 * and returns to the login form.
	 */
	public void enableAccountStep1DoneButtonOnClick(View v) {
		CheckBox enableAccountCheckBox = (CheckBox) findViewById(R.id.checkBoxAgreeEnableAccount);
		if (enableAccountCheckBox.isChecked()) {
			accountFlipper.setDisplayedChild(2);
			setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
			onMenuAction(2);
			forwardToApp(5, 1002);
		} else {
			sendLogout();
			accountFlipper.setDisplayedChild(0);
			setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "帳戶明細", R.drawable.backtomainpage, "首頁", false, false);
			onMenuAction(2);
			forwardToApp(5, 1002);
		}
	}
	
	/**
	 * Cancelling the second step also logs out and returns to the login form.
	 */
	public void enableAccountStep2CancelButtonOnClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		
		sendLogout();
		accountFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "轉帳", R.drawable.backtomainpage, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1002);
	}
	
	/**
	 * Sends the internet-banking password, DES-encrypted and Base64-encoded, as IB.SVC_START under
	 * the "EnableAccount" tag; only a success reply moves on to child 3.
	 */
	public void enableAccountStep2DoneButtonOnClick(View v) {
		if (!isNetworkAvailable()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
			alert.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			alert.setNeutralButton("確定", null);
			alert.show();
		} else {
			EditText passwordEditText = (EditText) findViewById(R.id.EditTextPassword);
			
			// An empty password stops the request before anything is encrypted.
			if (passwordEditText.getText().toString().length() == 0) {
				Toast.makeText(K_Transaction.this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
				return;
			}
			
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View vInput = this.getWindow().getCurrentFocus();
			if (vInput != null)
				imm.hideSoftInputFromWindow(vInput.getWindowToken(), 0);

			String customId = app.custId;
			String password = passwordEditText.getText().toString();
			String sessionId = app.sessionId;
			String theKey = app.getDesKey();
			byte[] charbyte = password.getBytes();
			String base64Password = Base64Util.encode(DesCipher.encrypt(theKey.getBytes(), charbyte));
					
			String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
							+ "<req>"
							+ "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + escapeXml(customId) + "</d><d n=\"SERVICE\">IB.SVC_START</d><d n=\"SESSION_ID\">" + sessionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\"/><d n=\"UDID\">" + app.getUdid() + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
							+ "<b><d n=\"PWD\">" + base64Password + "</d></b>"
							+ "</req>"
							+ "</trx>";
			
			showLoadingView();
			startSoapRequest(xmlString, "EnableAccount");
		}
	}
	
	/**
	 * Finishing the last step opens the logged-in screen and marks the user as logged in.
	 */
	public void enableAccountStep3DoneButtonOnClick(View v) {
		accountFlipper.setDisplayedChild(4);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		forwardToApp(5, 1002);
		app.isLoggedIn = true;
	}
	
	/**
	 * Shows the usage page in the WebView on child 5; the back option later returns from child 5
	 * to the login form.
	 */
	public void howToUseButtonOnClick(View v) {
		if (!isNetworkAvailable()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
			alert.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			alert.setNeutralButton("確定", null);
			alert.show();
		} else {
			accountFlipper.setDisplayedChild(5);
			setupNavBar(R.drawable.backtomainpage, "轉帳", true, true, "如何使用", R.drawable.logos, "", false, true);
			onMenuAction(2);
			forwardToApp(5, 1002);
			WebView theWebView = (WebView) findViewById(R.id.theWebView);
			theWebView.loadUrl("https://www.bank.example/UpFiles/mobile/use.html");
			theWebView.getSettings().setBuiltInZoomControls(true);
			theWebView.setWebChromeClient(new SilentWebChromeClient(this));
		}
	}
	
	/**
	 * Leaving the user ID entry logs out and returns to the login form.
	 */
	public void inputIBUserNameCancelButtonOnClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		
		sendLogout();
		accountFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.backtomainpage, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1002);
	}
	
	/**
	 * Sends the typed user ID through sendUserIdLogin; an empty field only shows a toast.
	 */
	public void inputIBUserNameDoneButtonOnClick(View v) {
		if (!isNetworkAvailable()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
			alert.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			alert.setNeutralButton("確定", null);
			alert.show();
		} else {
			EditText userIDEditText = (EditText) findViewById(R.id.inputUserIDEditText);
			
			if (userIDEditText.getText().toString().length() == 0) {
				Toast.makeText(K_Transaction.this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				View vInput = this.getWindow().getCurrentFocus();
				if (vInput != null)
					imm.hideSoftInputFromWindow(vInput.getWindowToken(), 0);
				
				sendUserIdLogin(userIDEditText.getText().toString());
			}
		}
	}
	
	/**
	 * Checks the login fields, stores the ID and password in app, encrypts the password (and the
	 * optional user name) with the DES key and sends IB.LOGIN under the "Login" tag.
	 */
	public void loginButtonOnClick(View v) {
		if (!isNetworkAvailable()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
			alert.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			alert.setNeutralButton("確定", null);
			alert.show();
		} else {
			EditText loginIDEditText = (EditText) findViewById(R.id.loginIDEditText);
			EditText userNameEditText = (EditText) findViewById(R.id.editTextUserName);
			EditText loginPasswordEditText = (EditText) findViewById(R.id.loginPasswordEditText);
			
			if (loginIDEditText.getText().toString().length() == 0) {
				Toast.makeText(K_Transaction.this, "請輸入身分證號", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (loginPasswordEditText.getText().toString().length() == 0) {
				Toast.makeText(K_Transaction.this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
				return;
			}
			
			// The length range is inclusive: 7 characters are rejected, and 8 and 20 are accepted.
			if(!(loginPasswordEditText.getText().toString().length() >= 8 && loginPasswordEditText.getText().toString().length() <= 20)) {
				Toast.makeText(K_Transaction.this, "網銀密碼長度需介於8至20個字", Toast.LENGTH_LONG).show();
				return;
			}
			
			
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View vInput = this.getWindow().getCurrentFocus();
			if (vInput != null)
				imm.hideSoftInputFromWindow(vInput.getWindowToken(), 0);
					
			String customId;
			
			// The stored ID is preferred because the field then holds only masked text; a typed ID
			// is upper-cased, matching the upper-cased form the Login branch stores.
			if (savedLoginId != null) {
				customId = savedLoginId; 
			} else {
				customId = loginIDEditText.getText().toString().toUpperCase();
			}
			
			String password = loginPasswordEditText.getText().toString();
			String userId = "";
			// Set before the reply arrives, so the Login branch can save custId and later requests
			// can send it.
			app.custId = customId;
			app.password = password;
			
			String theKey = app.getDesKey();
			byte[] charbyte = password.getBytes();
			String base64Password = Base64Util.encode(DesCipher.encrypt(theKey.getBytes(), charbyte));
			
			// The user name is optional; when it is empty, USERID is sent empty instead of
			// encrypted.
			if (userNameEditText.getText().toString().length() > 0) {
				userId = userNameEditText.getText().toString();
				byte[] charbyteUserid = userId.getBytes();
				userId = Base64Util.encode(DesCipher.encrypt(theKey.getBytes(), charbyteUserid));
			}
			
			// SESSION_ID is sent empty because the session is first issued by this login reply.
			String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>"
								+ "<req>"
								+ "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + escapeXml(customId) + "</d><d n=\"SERVICE\">IB.LOGIN</d><d n=\"SESSION_ID\" /><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + "</d></h>"
								+ "<b><d n=\"USERID\">" + userId + "</d><d n=\"PWD\">" + base64Password + "</d></b>"
								+ "</req>"
								+ "</trx>";
			
			showLoadingView();
			startSoapRequest(xmlString, "Login");
		}
	}
	
    /**
     * Builds the screen on the login form (child 0), fills the six-item function menu, and wires
     * the login fields into the inherited primaryInput, secondaryInput, numberInput and
     * keyboardView that setupKeyboard and the reset logic use.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host context is the parent activity; the alert builders and resource lookups here
		// also go through getParent().
		setHostContext(getParent());
        setContentView(R.layout.k_transaction2);
        
        setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.backtomainpage, "首頁", false, false);
        onMenuAction(2);
        forwardToApp(5, 1002);
        
        accountFlipper = (ViewFlipper) findViewById(R.id.flipperAcc_Info);
        
        accountFlipper.setDisplayedChild(0);
        
        resetVerifyCode();

        // Main menu of transfer functions
        ListView listViewMain = (ListView) findViewById(R.id.functionMainListView);
        // The menu order is fixed here, so the item click listener receives positions that follow
        // this order.
        menuItems = new String[6];
        menuItems[0] = "非約定轉帳服務開通/註銷";
        menuItems[1] = "臺幣立即/預約轉帳";
        menuItems[2] = "臺幣預約轉帳查詢/取消";
        menuItems[3] = "常用帳號查詢設定";
        menuItems[4] = "臺/外幣定存";
        menuItems[5] = "外幣轉帳/結匯";
        ArrayList<String> listItem = new ArrayList<String>();
        Collections.addAll(listItem, menuItems);
        AccountAdapter menuAdapter = new AccountAdapter(this);
        menuAdapter.setData(this, listItem);
        listViewMain.setAdapter(menuAdapter);
        listViewMain.setOnItemClickListener(new TransactionMenuClickListener(this));
        menuAdapter.notifyDataSetChanged();
        
        primaryInput = (EditText) findViewById(R.id.loginIDEditText);
        
        // Both listeners receive this activity and act on the login ID field.
        primaryInput.setOnFocusChangeListener(new UpperCaseFocusListener(this));
        primaryInput.addTextChangedListener(new LoginIdTextWatcher(this));
		
		secondaryInput = (EditText) findViewById(R.id.editTextUserName);
		numberInput = (EditText) findViewById(R.id.loginPasswordEditText);
		
		keyboardView = (CustomKeyboardView) findViewById(R.id.keyboard_view);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// Drops focus from whichever view holds it when the activity pauses.
		View currentFocusView = getWindow().getCurrentFocus();
		if (currentFocusView != null) {
			currentFocusView.clearFocus();
		}
	}

	/**
	 * With no session, the login form is reset. Children 8 and 9 are left as they are. A user who
	 * is not logged in keeps their step, and steps 1, 2, 3 and 7 get forwardToApp(4, 1002) again.
	 * Otherwise the logged-in screen is shown.
	 */
	@Override
    protected void onResume() {
		super.onResume();
		if (app.sessionId == null) {
			app.isLoggedIn = false;
			resetLoginScreen();
			return;
		}
		
		if (accountFlipper.getDisplayedChild() == 8 || accountFlipper.getDisplayedChild() == 9) {
			return ;
		}
		
		if (!app.isLoggedIn) {
			switch(accountFlipper.getDisplayedChild()) {
			case 1:
				forwardToApp(4, 1002);
				break;
			case 2:
				forwardToApp(4, 1002);
				break;
			case 3:
				forwardToApp(4, 1002);
				break;
			case 7:
				forwardToApp(4, 1002);
				break;
			}
			return ;
		}
		
		accountFlipper.setDisplayedChild(4);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		forwardToApp(5, 1002);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Same as howToUseButtonOnClick but loads the privacy page, without setting a chrome client.
	 */
	public void privacyButtonOnClick(View v) {
		if (!isNetworkAvailable()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
			alert.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			alert.setNeutralButton("確定", null);
			alert.show();
		} else {
			accountFlipper.setDisplayedChild(5);
			setupNavBar(R.drawable.backtomainpage, "轉帳", true, true, "隱私權政策", R.drawable.logos, "", false, true);
			onMenuAction(2);
			forwardToApp(5, 1002);
			WebView theWebView = (WebView) findViewById(R.id.theWebView);
			theWebView.loadUrl("https://www.bank.example/UpFiles/mobile/info.html");
			theWebView.getSettings().setBuiltInZoomControls(true);
		}
	}
	
	public void refreshVerifyCodeButtonOnClick(View v) {
		resetVerifyCode();
	}
	
	/**
	 * Cancelling the user ID setup logs out and clears both entry fields before returning to the
	 * login form.
	 */
	public void setupIBUserNameCancelButtonOnClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View vInput = this.getWindow().getCurrentFocus();
		if (vInput != null)
			imm.hideSoftInputFromWindow(vInput.getWindowToken(), 0);
		
		sendLogout();
		
		EditText userIDEditText1 = (EditText) findViewById(R.id.setupUserIDEditText1);
		EditText userIDEditText2 = (EditText) findViewById(R.id.setupUserIDEditText2);
		
		userIDEditText1.setText("");
		userIDEditText2.setText("");
		
		accountFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "轉帳", R.drawable.backtomainpage, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1002);
	}
	
	/**
	 * Checks the new user ID against each rule in turn (both fields filled and equal, 6 to 20
	 * characters, letters and digits mixed, no character more than four times, no runs of five, no
	 * customer ID), then sends it with sendUserIdSetup; each failed check shows a toast and
	 * returns.
	 */
	public void setupIBUserNameDoneButtonOnClick(View v) {
		if (!isNetworkAvailable()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
			alert.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			alert.setNeutralButton("確定", null);
			alert.show();
		} else {
			EditText userIDEditText1 = (EditText) findViewById(R.id.setupUserIDEditText1);
			EditText userIDEditText2 = (EditText) findViewById(R.id.setupUserIDEditText2);
			
			// In test mode both fields are overwritten with a fixed value before the checks run.
			if (app.testMode) {
				userIDEditText1.setText("testuser01");
				userIDEditText2.setText("testuser01");
			}
			
			if (userIDEditText1.getText().toString().length() == 0) {
				Toast.makeText(K_Transaction.this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (userIDEditText2.getText().toString().length() == 0) {
				Toast.makeText(K_Transaction.this, "請輸入確認的使用者代號", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (!userIDEditText1.getText().toString().equals(userIDEditText2.getText().toString())) {
				Toast.makeText(K_Transaction.this, "兩次輸入的使用者代號不一致", Toast.LENGTH_LONG).show();
				return;
			}
			
			if (!(userIDEditText1.getText().toString().length() >= 6 && userIDEditText1.getText().toString().length() <= 20)) {
				Toast.makeText(K_Transaction.this, "使用者代號需為6~20位英數字夾雜的內容", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Keeps only the digits, then only the letters: "abc123" gives 3 + 3 = 6, matching its
			// length, and passes; "abc12!" gives 3 + 2 = 5, not 6, and is rejected, because some
			// other character is present.
			String str = userIDEditText1.getText().toString().replaceAll("[^0-9]", "");
			String str2 = userIDEditText1.getText().toString().replaceAll("[^a-zA-Z]", "");
			
			if (str2.length() == 0 || str.length()==0 || (str.length() + str2.length()) != userIDEditText1.getText().toString().length()) {
				Toast.makeText(K_Transaction.this, "使用者代號需為英數字混合，不可以含特殊符號", Toast.LENGTH_LONG).show();
				return;
			}
			
			// 使用者代號 同一字元不可超過4次
			for (int a = 0; a < userIDEditText1.getText().toString().length(); a++) {
				// Each character is removed as a one-character regex class and the drop in length
				// is its count: for "a1a1a1a1a", "a" occurs 5 times and is rejected. The count is
				// case-sensitive, and the earlier check allows only letters and digits here.
				String single_text = userIDEditText1.getText().toString().substring(a, a+1);
				int length_dup = userIDEditText1.getText().toString().length() - userIDEditText1.getText().toString().replaceAll("["+single_text+"]", "").length();
				
				if (length_dup > 4) {
					Toast.makeText(K_Transaction.this, "使用者代號字元重複不可超過4次", Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			// 連續字母或數字不可超過4位
			String test1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			String test2 = "0123456789";
			
			// Each window of five consecutive capital letters is removed from the upper-cased ID;
			// a change in length means the run is present. "xABCDE1" is rejected, "abcd1" passes,
			// and descending runs such as "EDCBA" are not matched.
			for (int a = 0; a <= test1.length() - 5; a++) {
					String alpha = test1.substring(a, a+5);
					if (userIDEditText1.getText().toString().toUpperCase().replace(alpha, "").length() != userIDEditText1.getText().toString().length()) {
						Toast.makeText(K_Transaction.this, "使用者代號連續字母不可超過4位", Toast.LENGTH_LONG).show();
						return;
					}
			}
			
			// The digit windows run from "01234" to "56789" only: "12345" is rejected, while
			// "90123", which wraps past 9, is not matched.
			for (int a = 0; a <= test2.length() - 5; a++) {
				String num = test2.substring(a, a+5);
				if (userIDEditText1.getText().toString().toUpperCase().replace(num, "").length() != userIDEditText1.getText().toString().length()) {
					Toast.makeText(K_Transaction.this, "使用者代號連續數字不可超過4位", Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			// 使用者代號 不可 與 身分證字號相同或是含有身分證字號
			if (userIDEditText1.getText().toString().toUpperCase().replace(app.custId.toUpperCase(), "").length() != userIDEditText1.getText().toString().length()) {
				// Reached when the upper-cased ID still contains the customer ID saved at login,
				// matched without regard to case.
				Toast.makeText(K_Transaction.this, "使用者代號不可與身分証字號相同或是含有身分証字號", Toast.LENGTH_LONG).show();
				return;
			}
			
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			View vInput = this.getWindow().getCurrentFocus();
			if (vInput != null)
				imm.hideSoftInputFromWindow(vInput.getWindowToken(), 0);
			
			// The ID is read before the fields are cleared, so the request still gets the typed
			// value.
			String userId = userIDEditText1.getText().toString();
			userIDEditText1.setText("");
			userIDEditText2.setText("");
			
			sendUserIdSetup(userId);
		}
	}


}
