/*
 * Runs the fund-investment screen: a login page, the steps that enable mobile banking or set a
 * user ID, and a fund function menu, all as children of one ViewFlipper. Each button handler
 * builds an XML request and sends it with startSoapRequest under a tag string, and onSoapResult
 * picks its response branch by that same tag. Login shared state lives on app (custId, sessionId,
 * isLoggedIn, risk fields). Once a session exists, the calls run in a fixed order: the open-flag
 * query ("MFOpenFlag"), then the user-risk query ("Tag"), then IB.MF_CTL_Q ("Tag1"), each sent
 * from the previous response's handler.
 */
package com.selrovan.android.investment;

import android.annotation.SuppressLint;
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
import com.selrovan.android.service.AesCipher;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.library.KeyboardInputActivity;
import com.selrovan.android.library.keyboard.CustomKeyboardView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

@SuppressLint("DefaultLocale")
public class W_Transaction_Fund extends KeyboardInputActivity {
	/**
	 * Pages used by the code: 0 login, 1 and 2 the first two enable steps, 3 enable success, 4 the
	 * fund function list, 5 the web page, 6 setting a user ID.
	 */
	private ViewFlipper contentFlipper;

	int[] pageIconIds = { R.drawable.transaction2, R.drawable.transaction2,
			R.drawable.transaction2, R.drawable.transaction2,
			R.drawable.transaction2, R.drawable.transaction2 };
	/**
	 * Filled from the IS_NEXT_DAY_TRANS field of the "Tag1" response, with whitespace trimmed.
	 * Stays empty until that response arrives.
	 */
	String nextDayTransFlag = "";

	/**
	 * onCreate replaces this list and seeds it with a single overview entry. The open-flag handler
	 * appends the five fund functions only while the size is exactly 1, so the list never gets a
	 * second set of entries.
	 */
	ArrayList functionList = new ArrayList();
	/**
	 * onCreate also replaces this adapter and binds it to the list above. The instance built here
	 * is never attached to a view.
	 */
	FundListAdapter functionAdapter = new FundListAdapter(this);
	/**
	 * Set to "M001" only when the "Tag1" response carries that MSG_CODE. No other result code is
	 * stored here.
	 */
	String lastResultCode = "";
	/**
	 * Read in onCreate from the "bFEDirectMode" intent extra. It is false when the extra or the
	 * whole bundle is missing.
	 */
	Boolean directMode = false;
	/**
	 * Set the first time the open flag is "Y", so the function entries are added only once. A flag
	 * other than "Y" clears it again.
	 */
	Boolean functionListLoaded = false;
	/**
	 * Starts true and is cleared only after the risk query returns MSG_CODE "0".
	 */
	boolean needsRiskCheck = true;
	/**
	 * Makes sure queryUserRisk runs at most once per activity instance, even though onResume
	 * queries the open flag on every resume.
	 */
	boolean riskQueried = false;
	/**
	 * The saved customer ID after AES decryption. When it is non-null, loginButtonOnClick sends it
	 * in place of the text field, because that field only shows a masked copy.
	 */
	String currentUserId;

	/**
	 * Notice text shown by showTermsDialog. It asks the user to finish the online risk-profile
	 * test before using fund subscription, redemption, switching and change services.
	 */
	String termsText = "為確保您的交易安全與了解個人投資行為風險偏好，本行網路銀行提供理財風險屬性線上測驗，請您完成此測驗後，繼續使用基金申贖、轉換、變更等服務。";

	// Reset the login page
	private void showKeyboardDialog() {
		// Clears the ID, user-name and password fields so the login page never shows input left
		// from an earlier visit. The guard skips this when the fields have not been bound yet.
		if (null != primaryInput) {
			primaryInput.setText("");
			secondaryInput.setText("");
			numberInput.setText("");
		}
		// Puts the nav bar in its login form: the left back button is enabled and the right logout
		// button is disabled (last two flags false). The same three calls, setupNavBar then
		// onMenuAction(2) then forwardToApp, come before every page switch in this class.
		setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "基金投資",
				R.drawable.btn_logout, "登出", false, false);
		onMenuAction(2);
		forwardToApp(5, 1004);
		contentFlipper.setDisplayedChild(0);
		// In test mode the three login fields are prefilled, so login can be tried without typing.
		if (app.testMode == true) {
			EditText editText01 = (EditText) findViewById(R.id.loginIDEditText);
			EditText editText02 = (EditText) findViewById(R.id.editTextUserName);
			EditText editText03 = (EditText) findViewById(R.id.loginPasswordEditText);
			editText01.setText("A100000000");
			editText02.setText("testuser01");
			editText03.setText("TEST_PASSWORD");
		}

		// Load the saved user ID
		ToggleButton aToggleButton01 = (ToggleButton) findViewById(R.id.toggleButtonSaveUSerID);
		// Mode 0 is Context.MODE_PRIVATE. The same preferences file stores the save-ID toggle and
		// the encrypted login name that the Login response handler writes.
		final SharedPreferences feibPref = getSharedPreferences("FEIBAndroid",
				0);
		// The default is true, so on a first run the save-ID toggle starts on.
		boolean bIBSaveUserID = feibPref.getBoolean("bIBSaveUserID", true);
		aToggleButton01.setChecked(bIBSaveUserID);
		if (bIBSaveUserID) {
			// The stored name is decrypted only when it is non-empty and an AES key can be derived
			// from the resource string through RequestCodes.getAesKey. In every other case
			// currentUserId keeps its earlier value.
			if (feibPref.getString("IBLoginName", "") != null
					&& !"".equals(feibPref.getString("IBLoginName", ""))
					&& RequestCodes.getAesKey(this.getParent().getResources()
							.getString(R.string.aes_base_key)) != null) {
				// A decryption failure is only logged, so currentUserId stays as it was and the ID
				// field is left blank.
				try {
					currentUserId = AesCipher.decrypt(RequestCodes.getAesKey(this
							.getParent().getResources()
							.getString(R.string.aes_base_key)), feibPref
							.getString("IBLoginName", ""));
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
				}
				// The field shows only the masked form. The full ID stays in currentUserId, and
				// loginButtonOnClick sends that value.
				if (currentUserId != null) {
					String maskedUserId = maskUserId(currentUserId);
					primaryInput.setText(maskedUserId);
				}
				try {
					currentUserId = AesCipher.decrypt(RequestCodes.getAesKey(this
							.getParent().getResources()
							.getString(R.string.aes_base_key)), feibPref
							.getString("IBLoginName", ""));
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
				}
			}
			// Puts the cursor after the masked text, so typing continues at the end.
			primaryInput.setSelection(primaryInput.getText().length());
		} else {
			// With saving turned off, login must use whatever is typed in the ID field.
			currentUserId = null;
		}
		((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
		// Sets up the custom keyboard from the parent class. The focus request is posted to the
		// page's view so it runs only after the flipper has laid out page 0.
		setupKeyboard();
		contentFlipper.getCurrentView().post(new RequestFocusRunnable(this));
	}

	private void refreshVerifyCode() {
	}

	/**
	 * Keeps the first three and last two characters and replaces the middle with one '*' for each
	 * remaining character. For example, a 10-character ID "A123456789" becomes "A12" + 5 stars +
	 * "89" = "A12*****89", and "ABCDEF" becomes "ABC*EF".
	 */
	final String maskUserId(String iUserId) {
		String maskedUserId = "";
		// An empty ID gives an empty mask. Any length from 1 to 4 gives a fixed ten-star string,
		// so the real length is not shown.
		if (iUserId.length() == 0) {
			maskedUserId = "";
		} else if (iUserId.length() < 5) {
			maskedUserId = "**********";
		} else {
			maskedUserId = maskedUserId + iUserId.substring(0, 3);
			for (int index = 0; index < iUserId.length() - 5; index++) {
				maskedUserId = maskedUserId + "*";
			}
			maskedUserId = maskedUserId
					+ iUserId.substring(iUserId.length() - 2, iUserId.length());
		}
		return maskedUserId;
	}

	// Show the risk assessment notice
	final void showTermsDialog() {
		// The loading view is hidden first, so the notice dialog is not covered by the spinner.
		hideLoadingView();
		RequestCodes.createAlertDialog(getParent(), "",
				termsText, "確定", new DismissDialogListener(this)).show();
	}

	// Get flag value which indicates the service opened or not
	private void queryMfOpenFlag() {

		// Builds the MB.SYSPARA_QRY request for parameter IB_MF_FUN_OPEN. The "MFOpenFlag" branch
		// of onSoapResult reads PARAVALUE from the reply.
		String appVersion = app.getAppVersion();
		// TXSEQ is the local time as 14 digits: year, month, day, hour, minute, second.
		String currentTime = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(Calendar.getInstance().getTime());
		String deviceId = app.getUdid();

		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sBuffer.append("<trx>");
		sBuffer.append("<req>");
		sBuffer.append("<h>");
		sBuffer.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
		sBuffer.append("<d n=\"TXSEQ\">" + currentTime + "</d>");
		sBuffer.append("<d n=\"CUSTID\">" + app.custId + "</d>");
		sBuffer.append("<d n=\"SERVICE\">MB.SYSPARA_QRY</d>");
		sBuffer.append("<d n=\"SESSION_ID\">" + app.sessionId + "</d>");
		sBuffer.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
		// MAC, MSG_CODE, MSG and RPS_DTIME are sent empty. The reply fills MSG_CODE and MSG, which
		// every response branch reads.
		sBuffer.append("<d n=\"MAC\"/>");
		sBuffer.append("<d n=\"UDID\">" + deviceId + "</d>");
		sBuffer.append("<d n=\"MSG_CODE\"/>");
		sBuffer.append("<d n=\"MSG\"/>");
		sBuffer.append("<d n=\"RPS_DTIME\"/>");
		sBuffer.append("</h>");
		sBuffer.append("<b>");
		sBuffer.append("<d n=\"SYSNAME\">MB</d>");
		sBuffer.append("<d n=\"PARAMNAME\">IB_MF_FUN_OPEN</d>");
		sBuffer.append("</b>");
		sBuffer.append("</req>");
		sBuffer.append("</trx>");
		// The spinner stays up until the response branch hides it, or until the next chained
		// request finishes.
		showLoadingView();
		startSoapRequest(sBuffer.toString(), "MFOpenFlag");
	}

	// Query the user's risk profile
	private void queryUserRisk() {
		// Sends IB.MF_USER_RISK with a header only. The reply is handled by the "Tag" branch,
		// which stores the risk fields on app and then sends the IB.MF_CTL_Q request.
		String appVersion = app.getAppVersion();
		String currentTime = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(Calendar.getInstance().getTime());
		String deviceId = app.getUdid();
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sBuffer.append("<trx>");
		sBuffer.append("<req>");
		sBuffer.append("<h>");
		sBuffer.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
		sBuffer.append("<d n=\"TXSEQ\">" + currentTime + "</d>");
		sBuffer.append("<d n=\"CUSTID\">" + app.custId + "</d>");
		sBuffer.append("<d n=\"SERVICE\">IB.MF_USER_RISK</d>");
		sBuffer.append("<d n=\"SESSION_ID\">" + app.sessionId + "</d>");
		sBuffer.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
		sBuffer.append("<d n=\"MAC\"/>");
		sBuffer.append("<d n=\"UDID\">" + deviceId + "</d>");
		sBuffer.append("<d n=\"MSG_CODE\"/>");
		sBuffer.append("<d n=\"MSG\"/>");
		sBuffer.append("<d n=\"RPS_DTIME\"/>");
		sBuffer.append("</h>");
		sBuffer.append("</req>");
		sBuffer.append("</trx>");
		showLoadingView();
		startSoapRequest(sBuffer.toString(), "Tag");
	}

	// Send a logout request
	@Override
	protected void sendLogout() {
		// Sends LOGOUT. The reply, matched by RequestCodes.LOGOUT_TAG, clears custId, password,
		// sessionId and isLoggedIn on app and returns to Investment. getTimestamp comes from the
		// parent class, not the inline SimpleDateFormat used elsewhere.
		String appVersion = app.getAppVersion();
		String currentTime = getTimestamp();
		String deviceId = app.getUdid();
		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sBuffer.append("<trx>");
		sBuffer.append("<req>");
		sBuffer.append("<h>");
		sBuffer.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
		sBuffer.append("<d n=\"TXSEQ\">" + currentTime + "</d>");
		sBuffer.append("<d n=\"CUSTID\">" + app.custId + "</d>");
		sBuffer.append("<d n=\"SERVICE\">LOGOUT</d>");
		sBuffer.append("<d n=\"SESSION_ID\">" + app.sessionId + "</d>");
		sBuffer.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
		sBuffer.append("<d n=\"MAC\" />");
		sBuffer.append("<d n=\"UDID\">" + deviceId + "</d>");
		sBuffer.append("<d n=\"MSG_CODE\"/>");
		sBuffer.append("<d n=\"MSG\"/>");
		sBuffer.append("<d n=\"RPS_DTIME\"/>");
		sBuffer.append("</h>");
		sBuffer.append("</req>");
		sBuffer.append("</trx>");
		showLoadingView();
		startSoapRequest(sBuffer.toString(), RequestCodes.LOGOUT_TAG);
	}

	// Handle the selected option
	@Override
	public void onOptionSelected(int iChoice) {
		// Choice 1 is the left nav button and choice 3 is the right (logout) button. Any other
		// choice does nothing.
		switch (iChoice) {
		case 1:
			// From the login page (0) or the function list (4), the keyboard is hidden if a view
			// has focus, and the user goes back to Investment.
			if (contentFlipper.getDisplayedChild() == 0
					|| contentFlipper.getDisplayedChild() == 4) {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE);
				View view = this.getWindow().getCurrentFocus();
				if (view != null)
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				navigateWithBundle("Investment", Investment.class, null, true);
			} else if (contentFlipper.getDisplayedChild() == 5) {
				setupNavBar(R.drawable.backtomainpage, "理財投資", true, true,
						"基金投資", R.drawable.btn_logout, "登出", false, false);
				onMenuAction(2);
				forwardToApp(5, 1004);
				contentFlipper.setDisplayedChild(0);
			}
			break;
		case 3:
			sendLogout();
			break;
		default:
			break;
		} // end switch(iChoice)
	}

	// Stop current processing
	@Override
	public void clearSoapTask(String serviceName) {
		// The parent clears its task first. Only a cancelled logout shows a toast, and the loading
		// view is always hidden afterwards.
		super.clearSoapTask(serviceName);
		if (serviceName.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if (serviceName.equals("")) {

		}
		hideLoadingView();
	} // end clearSoapTask

	@Override
	protected void onResume() {
		// The session ID and password are logged only as "****" or null, never as their values.
		super.onResume();
		Logger.logDebug("W_Transaction_Fund onResume()", "pApp.sIBSessionID : "
				+ (app.sessionId != null ? "****" : null));
		Logger.logDebug("W_Transaction_Fund onResume()", "pApp.sIBLoginName : "
				+ app.custId);
		Logger.logDebug("W_Transaction_Fund onResume()",
				"pApp.sIBLoginPassword : "
						+ (app.password != null ? "****" : null));
		Logger.logDebug("W_Transaction_Fund onResume()", "pApp.bIBlogined : "
				+ app.isLoggedIn);
		// With no session, the user is treated as logged out and shown the login page.
		if (null == app.sessionId) {
			app.isLoggedIn = false;
			showKeyboardDialog();
		} else {
			// With a session, the user goes straight to the function list, and the open flag is
			// queried again on every resume.
			contentFlipper.setDisplayedChild(4);
			setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "基金投資",
					R.drawable.btn_logout, "登出", true, true);
			onMenuAction(2);
			forwardToApp(5, 1004);
			queryMfOpenFlag();
		}
	} // end onResume

	// Clear the focus when the page is paused
	@Override
	protected void onPause() {
		super.onPause();
		// Clearing focus on pause keeps an input from holding focus, and the keyboard, when the
		// activity comes back.
		View currentFocus = getWindow().getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
	}

	// Handle service responses
	@Override
	public void onSoapResult(String sFEIBResXML, String serviceName) {
		// An empty or null response is handled the same way for every tag: a toast, then a return
		// to Investment. Because of this, the later per-branch empty checks never see such input.
		super.onSoapResult(sFEIBResXML, serviceName);
		if (sFEIBResXML == null || sFEIBResXML.length() == 0) {
			showToast("伺服器無回應！");
			navigateWithBundle("Investment", Investment.class, null, true);
			return;
		}

		//
		// Login Response
		//
		else if (serviceName.equals("Login")) {
			String json = "";
			String mainRCode = "";
			String sSessionID = "";
			String sSetUID = "";
			String sStartMB = "";

			try {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder dBuilder;
				dBuilder = dbFactory.newDocumentBuilder();
				InputStream is = new ByteArrayInputStream(
						sFEIBResXML.getBytes());
				Document doc = dBuilder.parse(is);
				doc.getDocumentElement().normalize();
				// Every d element in both header and body is scanned. If a name appears twice, the
				// later value wins.
				NodeList XMLData = doc.getElementsByTagName("d");
				for (int i = 0; i < XMLData.getLength(); i++) {
					Node nNode = XMLData.item(i);

					String attrName = ((Element) nNode).getAttribute("n");
					if (attrName.compareTo("MSG") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							json = fstNmElmnt.getNodeValue();
						}
					} else if (attrName.compareTo("MSG_CODE") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							mainRCode = fstNmElmnt.getNodeValue();
						}
					} else if (attrName.compareTo("SESSION_ID") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							sSessionID = fstNmElmnt.getNodeValue();
						}
					} else if (attrName.compareTo("IS_SET_UID") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							sSetUID = fstNmElmnt.getNodeValue();
						}
					} else if (attrName.compareTo("IS_START_MB") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							sStartMB = fstNmElmnt.getNodeValue();
						}
					}
				}

				// Only MSG_CODE "0" counts as success. Any other code shows the server's MSG as a
				// toast.
				if (mainRCode.equals("0")) {
					app.sessionId = sSessionID;
					app.isLoggedIn = true;

					ToggleButton aToggleButton01 = (ToggleButton) findViewById(R.id.toggleButtonSaveUSerID);
					final SharedPreferences feibPref = getSharedPreferences(
							"FEIBAndroid", 0);

					// With save-ID on, the upper-cased customer ID is AES-encrypted under the key
					// from RequestCodes.getAesKey and stored as IBLoginName. With save-ID off, the
					// stored name is blanked, so the next showKeyboardDialog leaves the ID field
					// empty.
					if (aToggleButton01.isChecked()) {
						if (app.custId.toUpperCase() != null
								&& this.getParent().getResources()
										.getString(R.string.aes_base_key) != null) {
							feibPref.edit()
									.putString(
											"IBLoginName",
											AesCipher
													.encrypt(RequestCodes
															.getAesKey(this
																	.getParent()
																	.getResources()
																	.getString(
																			R.string.aes_base_key)),
															app.custId
																	.toUpperCase()))
									.commit();
						}
					} else {
						feibPref.edit().putString("IBLoginName", "").commit();
					}

					// The toggle state is saved on every successful login, so the next visit
					// restores it.
					feibPref.edit().putBoolean("bIBSaveUserID",
							aToggleButton01.isChecked()).commit();
					// IS_SET_UID "X" or "Y" means a user ID already exists. IS_START_MB "N" then
					// sends the user to enable step 1. Any other value goes to the function list
					// and starts the open-flag chain.
					if (sSetUID.equals("X") || sSetUID.equals("Y")) {
						if (sStartMB.equals("N")) {
							contentFlipper.setDisplayedChild(1);
							setupNavBar(R.drawable.backtomainpage, "理財投資",
									false, false, "開通行動銀行",
									R.drawable.backtomainpage, "理財投資", false,
									false);
							onMenuAction(2);
							forwardToApp(4, 1004);
						} else {
							contentFlipper.setDisplayedChild(4);
							setupNavBar(R.drawable.backtomainpage, "理財投資",
									true, true, "基金投資", R.drawable.btn_logout,
									"登出", true, true);
							onMenuAction(2);
							forwardToApp(5, 1004);
							queryMfOpenFlag();
						}
					} else if (sSetUID.equals("N")) {
						contentFlipper.setDisplayedChild(6);
						setupNavBar(R.drawable.backtomainpage, "理財投資", false,
								false, "設定使用者代號", R.drawable.btn_logout, "登出",
								false, false);
						onMenuAction(2);
						forwardToApp(4, 1004);
					}
				} else {
					Toast.makeText(this, json, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// A parse error is only logged. The code then falls through to the hideLoadingView
				// at the end of this method.
				Logger.logDebug("Exception", e.getMessage());
			}
		}

		//
		// Enable Account
		//
		else if (serviceName.equals("EnableAccount")) {
			String json = "";
			String mainRCode = "";
			try {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();

				DocumentBuilder dBuilder;
				dBuilder = dbFactory.newDocumentBuilder();
				InputStream is = new ByteArrayInputStream(
						sFEIBResXML.getBytes());
				Document doc = dBuilder.parse(is);
				doc.getDocumentElement().normalize();

				NodeList XMLData = doc.getElementsByTagName("d");
				for (int i = 0; i < XMLData.getLength(); i++) {
					Node nNode = XMLData.item(i);

					String attrName = ((Element) nNode).getAttribute("n");
					if (attrName.compareTo("MSG") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							json = fstNmElmnt.getNodeValue();
						}
					} else if (attrName.compareTo("MSG_CODE") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							mainRCode = fstNmElmnt.getNodeValue();
						}
					}
				}

				if (mainRCode.equals("0")) {
					contentFlipper.setDisplayedChild(3);
					setupNavBar(R.drawable.backtomainpage, "理財投資", false, false,
							"開通行動銀行", R.drawable.backtomainpage, "理財投資", false,
							false);
					onMenuAction(2);
					forwardToApp(4, 1004);
				} else {
					Toast.makeText(this, json, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
			}
		}

		//
		// Checking Service Open Flag
		//
		else if (serviceName.equals("MFOpenFlag")) {
			Logger.logDebug("W_Transaction_Fund MFOpenFlag",
					"sFEIBResXML : " + sFEIBResXML);
			if (sFEIBResXML == null || sFEIBResXML.equals("")) {
				showToast("伺服器無回應！");
				navigateWithBundle("Investment", Investment.class, null, true);
				return;
			}
			try {
				String mainRCode = "";
				String dataRCode = "";
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder dBuilder;
				dBuilder = dbFactory.newDocumentBuilder();
				InputStream is = new ByteArrayInputStream(
						sFEIBResXML.getBytes());

				Document doc = dBuilder.parse(is);
				doc.getDocumentElement().normalize();

				NodeList XMLData = doc.getElementsByTagName("d");

				for (int i = 0; i < XMLData.getLength(); i++) {
					Node nNode = XMLData.item(i);
					if (nNode instanceof Element) {
						String attrName = ((Element) nNode).getAttribute("n");
						if (attrName == null)
							continue;

						if (attrName.equals("MSG_CODE")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								mainRCode = fstNmElmnt.getNodeValue().trim();
						}

						if (attrName.equals("MSG")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								dataRCode = fstNmElmnt.getNodeValue().trim();
						}

						// PARAVALUE "Y", which test mode forces, means fund services are open. The
						// function entries are filled in and the risk query is started.
						if (attrName.equals("PARAVALUE")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null) {
								String nextPageFlag = fstNmElmnt.getNodeValue()
										.trim();
								if (app.testMode) {
									nextPageFlag = "Y";
								}
								if (nextPageFlag.equals("Y")) {
									if (functionListLoaded == false) {
										functionListLoaded = true;
										// Adds the five fund functions only while the list holds
										// just its seed entry. A second "Y" after a resume
										// therefore adds nothing.
										if (functionList.size() == 1) {
											functionList.add("基金單筆申購");
											functionList.add("基金定期定額申購");
											functionList.add("基金轉換");
											functionList.add("基金贖回");
											functionList.add("基金定期定額異動");
											functionAdapter
													.notifyDataSetChanged();
										}
									}
									// The first time, the spinner stays up and passes to
									// queryUserRisk. Later resumes only hide it.
									if (riskQueried == false) {
										riskQueried = true;
										queryUserRisk();
									} else {
										hideLoadingView();
									}
								} else {
									functionListLoaded = false;
									hideLoadingView();
								}
							}
						}
					}
				}// end for

				// On failure, codes starting with "F" show MSG in a dialog whose button is handled
				// by FundFinishDialogListener. Other codes show a toast and return to Investment.
				if (!mainRCode.equals("0")) {
					hideLoadingView();
					if (mainRCode.startsWith("F")) {
						FundFinishDialogListener aListener = new FundFinishDialogListener(
								this);
						new AlertDialog.Builder(this.getParent())
								.setMessage(dataRCode)
								.setNegativeButton("確定", aListener).show();
					} else {
						showToast(dataRCode);
						navigateWithBundle("Investment", Investment.class, null,
								true);
					}
				}
				// Returns here, so the final hideLoadingView is skipped. The spinner was already
				// handled in the branches above or in the chained query.
				return;
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				navigateWithBundle("Investment", Investment.class, null, true);
				return;
			}
		}

		//
		// Get user risk data for next step
		//
		else if (serviceName.equals("Tag")) {
			if (sFEIBResXML == null || sFEIBResXML.equals("")) {
				showToast("伺服器無回應！");
				navigateWithBundle("Investment", Investment.class, null, true);
				return;
			}

			try {
				String mainRCode = "";
				String dataRCode = "";
				String risk = "";
				String risk_n = "";
				String riskBuyType = "";
				String custName = "";
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder dBuilder;
				dBuilder = dbFactory.newDocumentBuilder();
				InputStream is = new ByteArrayInputStream(
						sFEIBResXML.getBytes());

				Document doc = dBuilder.parse(is);
				doc.getDocumentElement().normalize();

				NodeList XMLData = doc.getElementsByTagName("d");

				for (int i = 0; i < XMLData.getLength(); i++) {
					Node nNode = XMLData.item(i);
					if (nNode instanceof Element) {
						String attrName = ((Element) nNode).getAttribute("n");
						if (attrName == null)
							continue;

						if (attrName.equals("MSG_CODE")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								mainRCode = fstNmElmnt.getNodeValue().trim();
						}

						if (attrName.equals("MSG")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								dataRCode = fstNmElmnt.getNodeValue().trim();
						}

						if (attrName.equals("USER_RISK")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								risk = fstNmElmnt.getNodeValue().trim();
						}

						if (attrName.equals("USER_RISK_N")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								risk_n = fstNmElmnt.getNodeValue().trim();
						}

						if (attrName.equals("RISK_BUY_TYPE")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								riskBuyType = fstNmElmnt.getNodeValue().trim();
						}

						if (attrName.equals("CUST_NAME")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								custName = fstNmElmnt.getNodeValue().trim();
						}

						// These writes run after every d element, so once the loop ends app holds
						// the last value parsed for each field, or "" for a field the reply lacks.
						app.userRisk = risk;
						app.userRiskName = risk_n;
						app.riskType = riskBuyType;
						app.custName = custName;
					}
				}// end for

				// Codes starting with "F" use a dialog with FundExitDialogListener. Other failures
				// hide the spinner and use FundDismissDialogListener. Either way, IB.MF_CTL_Q is
				// not sent.
				if (!mainRCode.equals("0")) {
					if (mainRCode.startsWith("F")) {
						FundExitDialogListener aListener = new FundExitDialogListener(
								this);
						new AlertDialog.Builder(this.getParent())
								.setMessage(dataRCode)
								.setNegativeButton("確定", aListener).show();
					} else {
						hideLoadingView();
						RequestCodes.createAlertDialog(this.getParent(), "", dataRCode, "確定", new FundDismissDialogListener(this)).show();
					}
					return;
				} else {
					// Success clears the risk-check need and falls through to the chained request
					// below. The spinner stays visible until "Tag1" answers.
					needsRiskCheck = false;
				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				navigateWithBundle("Investment", Investment.class, null, true);
				return;
			}

			// Builds IB.MF_CTL_Q with a header only. The reply is handled by the "Tag1" branch.
			String appVersion = app.getAppVersion();
			String currentTime = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(Calendar.getInstance().getTime());
			String deviceId = app.getUdid();
			StringBuilder sBuffer = new StringBuilder();
			sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			sBuffer.append("<trx>");
			sBuffer.append("<req>");
			sBuffer.append("<h>");
			sBuffer.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
			sBuffer.append("<d n=\"TXSEQ\">" + currentTime + "</d>");
			sBuffer.append("<d n=\"CUSTID\">" + app.custId + "</d>");
			sBuffer.append("<d n=\"SERVICE\">IB.MF_CTL_Q</d>");
			sBuffer.append("<d n=\"SESSION_ID\">" + app.sessionId + "</d>");
			sBuffer.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
			sBuffer.append("<d n=\"MAC\"/>");
			sBuffer.append("<d n=\"UDID\">" + deviceId + "</d>");
			sBuffer.append("<d n=\"MSG_CODE\"/>");
			sBuffer.append("<d n=\"MSG\"/>");
			sBuffer.append("<d n=\"RPS_DTIME\"/>");
			sBuffer.append("</h>");
			sBuffer.append("</req>");
			sBuffer.append("</trx>");
			startSoapRequest(sBuffer.toString(), "Tag1");
			return;
		} else if (serviceName.equals("Tag1")) {
			if (sFEIBResXML == null || sFEIBResXML.equals("")) {
				showToast("伺服器無回應！");
				return;
			}

			try {
				String mainRCode = "";
				String dataRCode = "";
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder dBuilder;
				dBuilder = dbFactory.newDocumentBuilder();
				InputStream is = new ByteArrayInputStream(
						sFEIBResXML.getBytes());

				Document doc = dBuilder.parse(is);
				doc.getDocumentElement().normalize();

				NodeList XMLData = doc.getElementsByTagName("d");

				for (int i = 0; i < XMLData.getLength(); i++) {
					Node nNode = XMLData.item(i);
					if (nNode instanceof Element) {
						String attrName = ((Element) nNode).getAttribute("n");
						if (attrName == null)
							continue;

						if (attrName.equals("MSG_CODE")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								mainRCode = fstNmElmnt.getNodeValue().trim();
						}

						if (attrName.equals("MSG")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								dataRCode = fstNmElmnt.getNodeValue().trim();
						}

						// The next-day flag is kept on this activity, not on app.
						if (attrName.equals("IS_NEXT_DAY_TRANS")) {
							Node fstNmElmnt = ((Element) nNode)
									.getFirstChild();
							if (fstNmElmnt != null)
								nextDayTransFlag = fstNmElmnt.getNodeValue()
										.trim();
						}

					}
				}// end for

				// On failure, codes starting with "F" use FundCloseDialogListener, "M001" is
				// recorded silently in lastResultCode, and any other code shows MSG. Success only
				// hides the spinner and ends the chain.
				if (!mainRCode.equals("0")) {
					if (mainRCode.startsWith("F")) {
						FundCloseDialogListener aListener = new FundCloseDialogListener(
								this);
						new AlertDialog.Builder(this.getParent())
								.setMessage(dataRCode)
								.setNegativeButton("確定", aListener).show();
					} else if (mainRCode.equals("M001")) {
						lastResultCode = "M001";
						hideLoadingView();
					} else {
						showToast(dataRCode);
					}
					return;
				} else {
					hideLoadingView();
				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				// A parse error shows QuaryFailed and stays on the page.
				return;
			}
			return;
		}

		//
		// Logout response
		//
		else if (serviceName.equals(RequestCodes.LOGOUT_TAG)) {
			if (sFEIBResXML == null || sFEIBResXML.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			// The local session is cleared only after a non-empty reply. If the reply is empty,
			// the app still believes it is logged in.
			app.custId = null;
			app.password = null;
			app.sessionId = null;
			app.isLoggedIn = false;
			hideLoadingView();
			navigateWithBundle("Investment", Investment.class, null, true);
			return;
		}

		//
		// Setup user ID
		//
		else if (serviceName.equals("SetupUserID")
				|| serviceName.equals("LoginUserID")) {
			// Shared by IB.UID_SET and IB.UID_LOGIN replies. Both are handled like the IS_SET_UID
			// "X"/"Y" part of login, and the nodes are read without an Element check.
			String json = "";
			String mainRCode = "";
			String sStartMB = "";

			try {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder dBuilder;
				dBuilder = dbFactory.newDocumentBuilder();
				InputStream is = new ByteArrayInputStream(
						sFEIBResXML.getBytes());
				Document doc = dBuilder.parse(is);
				doc.getDocumentElement().normalize();
				NodeList XMLData = doc.getElementsByTagName("d");
				for (int i = 0; i < XMLData.getLength(); i++) {
					Node nNode = XMLData.item(i);

					String attrName = ((Element) nNode).getAttribute("n");
					if (attrName.compareTo("MSG") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							json = fstNmElmnt.getNodeValue();
						}
					} else if (attrName.compareTo("MSG_CODE") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							mainRCode = fstNmElmnt.getNodeValue();
						}
					} else if (attrName.compareTo("IS_START_MB") == 0) {
						Node fstNmElmnt = ((Element) nNode).getFirstChild();
						if (fstNmElmnt != null) {
							sStartMB = fstNmElmnt.getNodeValue();
						}
					}

				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
			}
			// A parse failure leaves mainRCode as "", so the toast shows whatever MSG was read
			// before the failure.
			if (mainRCode.equals("0")) {
				if (sStartMB.equals("N")) {
					contentFlipper.setDisplayedChild(1);
					setupNavBar(R.drawable.backtomainpage, "理財投資", false,
							false, "開通行動銀行", R.drawable.backtomainpage,
							"理財投資", false, false);
					onMenuAction(2);
					forwardToApp(4, 1004);
				} else {
					contentFlipper.setDisplayedChild(4);
					setupNavBar(R.drawable.backtomainpage, "理財投資", true, true,
							"基金投資", R.drawable.btn_logout, "登出", true, true);
					onMenuAction(2);
					forwardToApp(5, 1004);
					app.isLoggedIn = true;
					queryMfOpenFlag();
				}
			} else {
				Toast.makeText(this, json, Toast.LENGTH_LONG).show();
			}
		}

		// Reached by Login, EnableAccount, the user-ID branches and any unmatched tag. Branches
		// that return early manage the spinner themselves.
		hideLoadingView();
	} // end onSoapResult

	@Override
	public void showToast(String message) {
		// Every toast through this override also hides the loading view, so error paths that call
		// showToast end the spinner too.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	/**
	 * The chosen user ID is DES-encrypted with the bytes of app.getDesKey(), Base64-encoded and
	 * sent in the body as USERID under IB.UID_SET. The "SetupUserID" branch of onSoapResult
	 * handles the reply.
	 */
	public void setUserId(String userID) {
		String loginId = app.custId;
		String sessionId = app.sessionId;
		String encKey = app.getDesKey();
		byte[] encData = DesCipher.encrypt(encKey.getBytes(), userID.getBytes());
		String userId = Base64Util.encode(encData);

		String appVersion = app.getAppVersion();
		String currentTime = getTimestamp();
		String deviceId = app.getUdid();

		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sBuffer.append("<trx>");
		sBuffer.append("<req>");
		sBuffer.append("<h>");
		sBuffer.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
		sBuffer.append("<d n=\"TXSEQ\">" + currentTime + "</d>");
		sBuffer.append("<d n=\"CUSTID\">" + loginId + "</d>");
		sBuffer.append("<d n=\"SERVICE\">IB.UID_SET</d>");
		sBuffer.append("<d n=\"SESSION_ID\">" + sessionId + "</d>");
		sBuffer.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
		sBuffer.append("<d n=\"MAC\"/>");
		sBuffer.append("<d n=\"UDID\">" + deviceId + "</d>");
		sBuffer.append("<d n=\"MSG_CODE\"/>");
		sBuffer.append("<d n=\"MSG\"/>");
		sBuffer.append("<d n=\"RPS_DTIME\"/>");
		sBuffer.append("</h>");
		sBuffer.append("<b>");
		sBuffer.append("<d n=\"USERID\">" + userId + "</d>");
		sBuffer.append("</b>");
		sBuffer.append("</req>");
		sBuffer.append("</trx>");
		showLoadingView();
		startSoapRequest(sBuffer.toString(), "SetupUserID");
	}

	/**
	 * Same encoding as setUserId, but sent as IB.UID_LOGIN with the "LoginUserID" tag. It is
	 * called from inputIBUserNameDoneButtonOnClick.
	 */
	public void loginWithUserId(String userID) {
		String loginId = app.custId;
		String sessionId = app.sessionId;
		String encKey = app.getDesKey();
		byte[] encData = DesCipher.encrypt(encKey.getBytes(), userID.getBytes());
		String userId = Base64Util.encode(encData);

		String appVersion = app.getAppVersion();
		String currentTime = getTimestamp();
		String deviceId = app.getUdid();

		StringBuilder sBuffer = new StringBuilder();
		sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sBuffer.append("<trx>");
		sBuffer.append("<req>");
		sBuffer.append("<h>");
		sBuffer.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
		sBuffer.append("<d n=\"TXSEQ\">" + currentTime + "</d>");
		sBuffer.append("<d n=\"CUSTID\">" + loginId + "</d>");
		sBuffer.append("<d n=\"SERVICE\">IB.UID_LOGIN</d>");
		sBuffer.append("<d n=\"SESSION_ID\">" + sessionId + "</d>");
		sBuffer.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
		sBuffer.append("<d n=\"MAC\"/>");
		sBuffer.append("<d n=\"UDID\">" + deviceId + "</d>");
		sBuffer.append("<d n=\"MSG_CODE\"/>");
		sBuffer.append("<d n=\"MSG\"/>");
		sBuffer.append("<d n=\"RPS_DTIME\"/>");
		sBuffer.append("</h>");
		sBuffer.append("<b>");
		sBuffer.append("<d n=\"USERID\">" + userId + "</d>");
		sBuffer.append("</b>");
		sBuffer.append("</req>");
		sBuffer.append("</trx>");
		showLoadingView();
		startSoapRequest(sBuffer.toString(), "LoginUserID");
	}

	//
	//
	// Button handlers
	//
	//
	// Step 1 cancel
	public void enableAccountStep1CancelButtonOnClick(View view) {
		// Cancelling any enable or setup step logs out first and then shows the login page. The
		// logout reply then returns to Investment.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		sendLogout();
		contentFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "基金投資",
				R.drawable.backtomainpage, "理財投資", false, false);
		onMenuAction(2);
		forwardToApp(5, 1004);
	}

	// Step 1 done: go to IB enabling
	public void enableAccountStep1DoneButtonOnClick(View view) {
		// Going on to step 2 requires the agreement box to be checked. An unchecked box logs the
		// user out.
		CheckBox check01 = (CheckBox) findViewById(R.id.checkBoxAgreeEnableAccount);
		if (check01.isChecked()) {
			contentFlipper.setDisplayedChild(2);
			setupNavBar(R.drawable.backtomainpage, "理財投資", false, false,
					"開通行動銀行", R.drawable.backtomainpage, "理財投資", false, false);
			onMenuAction(2);
			forwardToApp(4, 1004);
		} else {
			sendLogout();
			contentFlipper.setDisplayedChild(0);
			setupNavBar(R.drawable.backtomainpage, "理財投資", false, false,
					"帳戶明細", R.drawable.backtomainpage, "理財投資", false, false);
			onMenuAction(2);
			forwardToApp(5, 1004);
		}
	}

	public void enableAccountStep2CancelButtonOnClick(View view) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		sendLogout();
		contentFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "理財投資", false, false, "基金投資",
				R.drawable.backtomainpage, "理財投資", false, false);
		onMenuAction(2);
		forwardToApp(5, 1004);
	}

	// Step 2 done: On the input of web bank password
	public void enableAccountStep2DoneButtonOnClick(View view) {
		// Checks the network before anything else, so no request is started while offline.
		if (isNetworkAvailable() == false) {
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(
					this.getParent());
			aBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			aBuilder.setNeutralButton("確定", null);
			aBuilder.show();
		} else {
			EditText editText01 = (EditText) findViewById(R.id.EditTextPassword);
			// An empty password is rejected here. No length rule applies in this step, unlike the
			// login page.
			if (editText01.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
				return;
			}

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			View view1 = this.getWindow().getCurrentFocus();
			if (view1 != null)
				imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);

			String sLoginName = app.custId;
			String sValuePassword = editText01.getText().toString();
			String sSessionID = app.sessionId;
			// The online-banking password is DES-encrypted and Base64-encoded before it goes into
			// the PWD body field of IB.SVC_START.
			String encKey = app.getDesKey();
			byte[] encData = DesCipher.encrypt(encKey.getBytes(),
					sValuePassword.getBytes());
			String sAESPassword = Base64Util.encode(encData);

			String appVersion = app.getAppVersion();
			String currentTime = getTimestamp();
			String deviceId = app.getUdid();

			StringBuilder sBuffer = new StringBuilder();
			sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			sBuffer.append("<trx>");
			sBuffer.append("<req>");
			sBuffer.append("<h>");
			sBuffer.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
			sBuffer.append("<d n=\"TXSEQ\">" + currentTime + "</d>");
			sBuffer.append("<d n=\"CUSTID\">" + sLoginName + "</d>");
			sBuffer.append("<d n=\"SERVICE\">IB.SVC_START</d>");
			sBuffer.append("<d n=\"SESSION_ID\">" + sSessionID + "</d>");
			sBuffer.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
			sBuffer.append("<d n=\"MAC\"/>");
			sBuffer.append("<d n=\"UDID\">" + deviceId + "</d>");
			sBuffer.append("<d n=\"MSG_CODE\"/>");
			sBuffer.append("<d n=\"MSG\"/>");
			sBuffer.append("<d n=\"RPS_DTIME\"/>");
			sBuffer.append("</h>");
			sBuffer.append("<b>");
			sBuffer.append("<d n=\"PWD\">" + sAESPassword + "</d>");
			sBuffer.append("</b>");
			sBuffer.append("</req>");
			sBuffer.append("</trx>");
			showLoadingView();
			startSoapRequest(sBuffer.toString(), "EnableAccount");
		}
	}

	// Step 3 done
	public void enableAccountStep3DoneButtonOnClick(View view) {
		// After enabling succeeds, the user continues to the function list, and the open-flag
		// chain starts from the beginning.
		contentFlipper.setDisplayedChild(4);
		setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "基金投資",
				R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		forwardToApp(5, 1004);
		queryMfOpenFlag();
	}

	// To get a intro page
	public void howToUseButtonOnClick(View view) {
		if (isNetworkAvailable() == false) {
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(
					this.getParent());
			aBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			aBuilder.setNeutralButton("確定", null);
			aBuilder.show();
		} else {
			// Shows the web page (5) with logout disabled. Left-nav choice 1 then returns to the
			// login page, as onOptionSelected handles page 5.
			contentFlipper.setDisplayedChild(5);
			setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "如何使用",
					R.drawable.logos, "", false, true);
			onMenuAction(2);
			forwardToApp(5, 1002);

			WebView webViews = (WebView) findViewById(R.id.theWebView);
			webViews.loadUrl("https://www.bank.example/UpFiles/mobile/use.html");
			webViews.getSettings().setBuiltInZoomControls(true);

			// A custom chrome client is set after loading starts, and only for this page. The
			// privacy page does not set one.
			webViews.setWebChromeClient(new ConsoleSilencerChromeClient(this));
		}
	}

	// Input user ID on existed account: cancel & done
	public void inputIBUserNameCancelButtonOnClick(View view) {
		// Hides the keyboard, logs out and returns to the login page.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		sendLogout();
		contentFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "基金投資",
				R.drawable.backtomainpage, "理財投資", false, false);
		onMenuAction(2);
		forwardToApp(5, 1004);
	}

	/**
	 * Sends the typed ID as-is to loginWithUserId. Only emptiness is checked here, not the format
	 * rules used when a new ID is set up.
	 */
	public void inputIBUserNameDoneButtonOnClick(View view) {
		if (isNetworkAvailable() == false) {
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(
					this.getParent());
			aBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			aBuilder.setNeutralButton("確定", null);
			aBuilder.show();
		} else {
			EditText editText01 = (EditText) findViewById(R.id.inputUserIDEditText);
			if (editText01.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
				return;
			}

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			View view1 = this.getWindow().getCurrentFocus();
			if (view1 != null)
				imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
			loginWithUserId(editText01.getText().toString());
		}
	}

	// Login
	@SuppressLint("DefaultLocale")
	public void loginButtonOnClick(View view) {
		// Fields are checked in this order: ID, password present, password 8–20 characters, user
		// name present, user name 6–20 characters. The first failure shows a toast and stops. For
		// example, a 7-character password is rejected before the user name is looked at.
		if (isNetworkAvailable() == false) {
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(
					this.getParent());
			aBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			aBuilder.setNeutralButton("確定", null);
			aBuilder.show();
		} else {
			EditText editText01 = (EditText) findViewById(R.id.loginIDEditText);
			EditText editText02 = (EditText) findViewById(R.id.editTextUserName);
			EditText editText03 = (EditText) findViewById(R.id.loginPasswordEditText);

			if (editText01.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入身分證號", Toast.LENGTH_LONG).show();
				return;
			}

			if (editText03.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
				return;
			}
			if (!(editText03.getText().toString().length() >= 8 && editText03
					.getText().toString().length() <= 20)) {
				Toast.makeText(this, "網銀密碼長度需介於8至20個字", Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (editText02.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
				return;
			}
			if (!(editText02.getText().toString().length() >= 6 && editText02
					.getText().toString().length() <= 20)) {
				Toast.makeText(this, "使用者代號需介於6至20個字", Toast.LENGTH_LONG)
						.show();
				return;
			}

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			View view1 = this.getWindow().getCurrentFocus();
			if (view1 != null)
				imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);

			// A decrypted saved ID takes priority over the field, which shows only the mask. Typed
			// text is upper-cased before it is used.
			String sAESLoginName = "";
			if (currentUserId != null) {
				sAESLoginName = currentUserId;
			} else {
				sAESLoginName = editText01.getText().toString().toUpperCase();
			}
			String sValuePassword = editText03.getText().toString();
			String sValueIBUserName = "";
			// The plain password is kept on app. The logout reply clears it.
			app.custId = sAESLoginName;
			app.password = sValuePassword;

			String encKey = app.getDesKey();

			byte[] encLoginPassword = DesCipher.encrypt(encKey.getBytes(),
					sValuePassword.getBytes());
			String sAESLoginPassword = Base64Util.encode(encLoginPassword);
			String sAESIBUserName = "";

			// The user name is always non-empty here because of the check above. It is
			// DES-encrypted with the same key as the password.
			if (editText02.getText().toString().length() > 0) {
				sValueIBUserName = editText02.getText().toString();
				byte[] encIBUserName = DesCipher.encrypt(encKey.getBytes(),
						sValueIBUserName.getBytes());
				sAESIBUserName = Base64Util.encode(encIBUserName);
			}

			String appVersion = app.getAppVersion();
			String currentTime = getTimestamp();
			String deviceId = app.getUdid();

			StringBuilder sBuffer = new StringBuilder();
			sBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			sBuffer.append("<trx>");
			sBuffer.append("<req>");
			sBuffer.append("<h>");
			sBuffer.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
			sBuffer.append("<d n=\"TXSEQ\">" + currentTime + "</d>");
			sBuffer.append("<d n=\"CUSTID\">" + sAESLoginName + "</d>");
			sBuffer.append("<d n=\"SERVICE\">IB.LOGIN</d>");
			// SESSION_ID is sent empty because the session is created by this login. The Login
			// branch then stores the SESSION_ID from the reply.
			sBuffer.append("<d n=\"SESSION_ID\" />");
			sBuffer.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
			sBuffer.append("<d n=\"MAC\" />");
			sBuffer.append("<d n=\"UDID\">" + deviceId + "</d>");
			sBuffer.append("</h>");
			sBuffer.append("<b>");
			sBuffer.append("<d n=\"USERID\">" + sAESIBUserName + "</d>");
			sBuffer.append("<d n=\"PWD\">" + sAESLoginPassword + "</d>");
			sBuffer.append("</b>");
			sBuffer.append("</req>");
			sBuffer.append("</trx>");
			showLoadingView();
			startSoapRequest(sBuffer.toString(), "Login");
		}
	}

	// To get the privacy policy page
	public void privacyButtonOnClick(View view) {
		// Same page and nav setup as the how-to page, except forwardToApp is given 1004 instead of
		// 1002.
		if (isNetworkAvailable() == false) {
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(
					this.getParent());
			aBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			aBuilder.setNeutralButton("確定", null);
			aBuilder.show();
		} else {
			contentFlipper.setDisplayedChild(5);
			setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "隱私權政策",
					R.drawable.logos, "", false, true);
			onMenuAction(2);
			forwardToApp(5, 1004);

			WebView webViews = (WebView) findViewById(R.id.theWebView);
			webViews.loadUrl("https://www.bank.example/UpFiles/mobile/info.html");
			webViews.getSettings().setBuiltInZoomControls(true);
		}
	}

	/**
	 * Calls refreshVerifyCode, whose body is empty, so the button does nothing visible.
	 */
	public void refreshVerifyCodeButtonOnClick(View view) {
		refreshVerifyCode();
	}

	// Setup user ID: cancel & done
	public void setupIBUserNameCancelButtonOnClick(View view) {
		// Hides the keyboard, logs out, and clears both user-ID fields so the next setup starts
		// blank.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		View view1 = this.getWindow().getCurrentFocus();
		if (view1 != null)
			imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
		sendLogout();
		EditText editText01 = (EditText) findViewById(R.id.setupUserIDEditText1);
		EditText editText02 = (EditText) findViewById(R.id.setupUserIDEditText2);
		editText01.setText("");
		editText02.setText("");
		contentFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "基金投資",
				R.drawable.backtomainpage, "理財投資", false, false);
		onMenuAction(2);
		forwardToApp(5, 1004);
	}

	@SuppressLint("DefaultLocale")
	public void setupIBUserNameDoneButtonOnClick(View view) {
		// Validates a new user ID in order. Each rule shows its own toast and stops: presence,
		// confirmation match, length 6–20, letters and digits only with at least one of each, no
		// character more than 4 times, no ascending run of 5 letters or digits, and no copy of the
		// customer ID.
		if (isNetworkAvailable() == false) {
			AlertDialog.Builder aBuilder = new AlertDialog.Builder(
					this.getParent());
			aBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			aBuilder.setNeutralButton("確定", null);
			aBuilder.show();
		} else {
			EditText editText01 = (EditText) findViewById(R.id.setupUserIDEditText1);
			EditText editText02 = (EditText) findViewById(R.id.setupUserIDEditText2);
			// Test mode overwrites both fields with a known valid ID before validation.
			if (app.testMode == true) {
				editText01.setText("testuser01");
				editText02.setText("testuser01");
			}
			String sUserId = editText01.getText().toString();

			if (sUserId.length() == 0) {
				Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
				return;
			}
			if (editText02.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入確認的使用者代號", Toast.LENGTH_LONG).show();
				return;
			}
			if (!sUserId.equals(editText02.getText().toString())) {
				Toast.makeText(this, "兩次輸入的使用者代號不一致", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// Length is checked before character content, so a 5-character ID gets the length
			// message even if it also has symbols.
			if (!(sUserId.length() >= 6 && sUserId.length() <= 20)) {
				Toast.makeText(this, "使用者代號需為6~20位英數字夾雜的內容",
						Toast.LENGTH_LONG).show();
				return;
			}

			// Must contain both letters and digits, and nothing else
			String sDigits = sUserId.replaceAll("[^0-9]", "");
			// Removing all non-digits and all non-letters and adding the two lengths finds other
			// characters. For example, "abc_12" gives 3 letters + 2 digits = 5, which is not 6, so
			// it is rejected, while "abc123" gives 3 + 3 = 6 and passes.
			String sLetters = sUserId.replaceAll("[^a-zA-Z]", "");
			if (sLetters.length() == 0 || sDigits.length() == 0
					|| sDigits.length() + sLetters.length() != sUserId.length()) {
				Toast.makeText(this, "使用者代號需為英數字混合，不可以含特殊符號",
						Toast.LENGTH_LONG).show();
				return;
			}

			// No character may appear more than 4 times
			for (int i = 0; i < sUserId.length(); i++) {
				// Counts each character by how much the string shrinks when it is removed. In
				// "a1a1a1a1a1", removing 'a' drops 10 characters to 5, so the count of 5 is over 4
				// and the ID is rejected.
				String sChar = sUserId.substring(i, i + 1);
				if (sUserId.length()
						- sUserId.replaceAll("[" + sChar + "]", "").length() > 4) {
					Toast.makeText(this, "使用者代號字元重複不可超過4次",
							Toast.LENGTH_LONG).show();
					return;
				}
			}

			// No run of 5 consecutive letters
			String sAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			// Tests each 5-letter window from "ABCDE" to "VWXYZ" against the upper-cased ID, so
			// "xabcde1" is caught through "ABCDE". Only ascending runs are tested.
			for (int i = 0; i <= sAlphabet.length() - 5; i++) {
				String sSequence = sAlphabet.substring(i, i + 5);
				if (sUserId.toUpperCase().replace(sSequence, "").length() != sUserId
						.length()) {
					Toast.makeText(this, "使用者代號連續字母不可超過4位",
							Toast.LENGTH_LONG).show();
					return;
				}
			}

			// No run of 5 consecutive digits
			String sNumbers = "0123456789";
			// Tests the six windows "01234" to "56789". For example, "ab12345" changes length when
			// "12345" is removed, so it is rejected.
			for (int i = 0; i <= sNumbers.length() - 5; i++) {
				String sSequence = sNumbers.substring(i, i + 5);
				if (sUserId.toUpperCase().replace(sSequence, "").length() != sUserId
						.length()) {
					Toast.makeText(this, "使用者代號連續數字不可超過4位",
							Toast.LENGTH_LONG).show();
					return;
				}
			}

			// Must not contain the ID number
			if (sUserId.toUpperCase()
					.replace(app.custId.toUpperCase(), "").length() != sUserId
					.length()) {
				// The comparison ignores case, and it rejects the ID whether the customer ID is
				// the whole ID or only part of it.
				Toast.makeText(this, "使用者代號不可與身分証字號相同或是含有身分証字號",
						Toast.LENGTH_LONG).show();
				return;
			}

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			View view1 = this.getWindow().getCurrentFocus();
			if (view1 != null)
				imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);

			// The fields are cleared before sending, so a failed reply needs the ID typed again.
			String sValueUserId = sUserId;
			editText01.setText("");
			editText02.setText("");
			setUserId(sValueUserId);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialogs and toasts elsewhere use getParent(), so the parent activity is registered as
		// the host context here, before any view work.
		setHostContext(this.getParent());

		Bundle aBundle = this.getIntent().getExtras();
		// A missing bundle counts as false.
		directMode = aBundle != null ? aBundle.getBoolean("bFEDirectMode")
				: false;
		setContentView(R.layout.k_transaction2);
		setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, "基金投資",
				R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		forwardToApp(5, 1004);
		// Bound before anything uses it. onResume and every handler switch pages through this
		// field.
		contentFlipper = (ViewFlipper) findViewById(R.id.flipperAcc_Info);
		contentFlipper.setDisplayedChild(0);
		refreshVerifyCode();
		// Set up function list
		ListView mainListView = (ListView) findViewById(R.id.functionMainListView);
		// Replaces the field-initialised adapter and list, so the adapter is set up with the very
		// list that the open-flag handler appends to.
		functionAdapter = new FundListAdapter(this);
		functionList = new ArrayList();
		functionAdapter.setup(this, functionList);
		mainListView.setAdapter(functionAdapter);
		mainListView.setOnItemClickListener(new FundMenuItemListener(this));
		// The single seed entry is what the size()==1 check in the open-flag handler looks for.
		functionList.add("投資總覽");
		functionAdapter.notifyDataSetChanged();

		// The three inputs are bound to the parent-class fields that showKeyboardDialog clears and
		// fills. Focus and text listeners are attached only to the ID field.
		primaryInput = (EditText) findViewById(R.id.loginIDEditText);
		primaryInput.setOnFocusChangeListener(new UpperCaseFocusListener(this));
		primaryInput.addTextChangedListener(new LoginIdTextWatcher(this));
		secondaryInput = (EditText) findViewById(R.id.editTextUserName);
		numberInput = (EditText) findViewById(R.id.loginPasswordEditText);
		keyboardView = (CustomKeyboardView) findViewById(R.id.keyboard_view);
	}
}
