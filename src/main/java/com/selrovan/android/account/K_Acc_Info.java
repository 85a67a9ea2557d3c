/*
 * Runs the account screen's login flow on a ViewFlipper whose children hold the login form, the
 * mobile-banking enablement steps, user-ID setup, the logged-in function menu and a web page.
 * Button handlers check the input, DES-encrypt and Base64-encode secrets, build an XML envelope
 * and pass it to startSoapRequest with a tag. onSoapResult later parses the reply's d elements
 * under that tag and picks the next flipper child and nav bar. Session state lives on the shared
 * app object (custId, sessionId, isLoggedIn), and onResume reads it to restore the right page. A
 * remembered login ID is kept AES-encrypted in private preferences and read back whenever the
 * login form is shown.
 */
package com.selrovan.android.account;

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
import com.selrovan.android.home.Home;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.library.KeyboardInputActivity;
import com.selrovan.android.library.keyboard.CustomKeyboardView;
import com.selrovan.android.service.AesCipher;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The displayed flipper child index is the screen's page state; onOptionSelected and onResume both
 * branch on it, so changing the child order in the layout changes their behaviour.
 */
public class K_Acc_Info extends KeyboardInputActivity {
	
	/**
	 * Holds the decrypted remembered ID. When it is non-null, loginButtonOnClick sends it instead
	 * of the ID field's text, because that field only shows the masked form. It is set to null
	 * when saving is turned off, so the typed ID is used instead.
	 */
	String savedLoginId;
	private ViewFlipper accountFlipper;

	// Keeps the first three and last two characters, masking the rest
	final String maskUserId(String sUserId){

		// Worked example: "abcdefgh" (8 characters) gives "abc" plus 8 - 5 = 3 stars plus "gh",
		// which is "abc***gh". A 5-character ID comes back unchanged, because no stars are added.
		String idCopy;
		int i;
		
		// A null argument throws here; the only caller checks for null first.
		if(sUserId.length() == 0)
			return "";
		
		if(sUserId.length() >= 5){
			idCopy = sUserId.substring(0,3);
		}else{
			// Any ID shorter than 5 characters, other than the empty one, becomes the same ten
			// stars, whatever its length.
			return "**********";
		}
		
		// Adds length - 5 stars, so the masked text is always as long as the input when the input
		// has 5 or more characters.
		for(i = 0; i < (sUserId.length() - 5); i++){
			idCopy = idCopy + "*";
		}
		
		idCopy = idCopy + sUserId.substring(sUserId.length() - 2, sUserId.length());
		
		return idCopy;
	}

	/**
	 * Resets the screen to the login form (child 0) and restores the remembered ID. onResume calls
	 * it whenever there is no session.
	 */
	private void showKeyboardDialog(){

		// These inherited fields are assigned in onCreate; the check guards against calls made
		// before that.
		if(primaryInput != null){
			primaryInput.setText("");
			secondaryInput.setText("");
			numberInput.setText("");
		}
		
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.btn_logout, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1001);
		
		accountFlipper.setDisplayedChild(0);
		
		// Prefills test credentials in test mode
		if(app.testMode == true){
			EditText loginIdText = (EditText)findViewById(R.id.loginIDEditText);
			EditText userNameText = (EditText)findViewById(R.id.editTextUserName);
			EditText passwordText = (EditText)findViewById(R.id.loginPasswordEditText);
			
			loginIdText.setText("A100000000");
			userNameText.setText("testuser1");
			passwordText.setText("PASSWORD_PLACEHOLDER");
		}
		
		ToggleButton saveUserIdButton = (ToggleButton)findViewById(R.id.toggleButtonSaveUSerID);
		
		// The save-ID flag defaults to true, so on first run the toggle starts checked.
		SharedPreferences settings = getSharedPreferences("FEIBAndroid", KeyboardInputActivity.MODE_PRIVATE);
		boolean b = settings.getBoolean("bIBSaveUserID", true);
		
		saveUserIdButton.setChecked(b);
		
		InputMethodManager imm;
		if(b == true){
			// Decryption is only tried when a non-empty stored value and an AES key are both
			// present; otherwise the ID field is left as just cleared.
			if(settings.getString("IBLoginName", "") != null &&
			   settings.getString("IBLoginName", "").equals("") != true &&
			   RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)) != null){
				try{
					// If decryption throws, savedLoginId keeps whatever value it had before and
					// the exception is only logged.
					savedLoginId = AesCipher.decrypt(RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)), settings.getString("IBLoginName", ""));
				}catch (Exception e){
					Logger.logDebug("Exception", e.getMessage());
				}
				
				// The field shows only the masked ID. The real value stays in savedLoginId for the
				// login request.
				String maskedId = (savedLoginId != null) ? maskUserId(savedLoginId) : "";
				
				primaryInput.setText(maskedId);
            	
				try{
					savedLoginId = AesCipher.decrypt(RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)), settings.getString("IBLoginName", ""));
				}catch (Exception e){
					Logger.logDebug("Exception", e.getMessage());
				}
			}            	
	        // Moves the cursor to the end of the prefilled text, or to position 0 when the field
	        // is empty.
	        primaryInput.setSelection(primaryInput.getText().length());
		}
		else{
			// Clearing the remembered ID makes loginButtonOnClick use the typed ID.
			savedLoginId = null;
		}
					
		imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open for the login form.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
		
		this.setupKeyboard();		
		
		// The focus request is posted to the view's queue so that it runs after the flipper has
		// laid out the newly shown child.
		accountFlipper.getCurrentView().post(new RequestFocusRunnable(this));
	}

	private void refreshVerifyCode(){
	}

	@Override
	protected void sendLogout() {
		// isLoggedIn is cleared at once, before the server answers. custId, password and sessionId
		// are only cleared when the LOGOUT_TAG reply arrives in onSoapResult.
		app.isLoggedIn = false;
		
		String custId = app.custId;
		String sessionId = app.sessionId;
		
		// Every request uses the same header of named d elements under trx/req/h. MAC, MSG_CODE,
		// MSG and RPS_DTIME are sent empty, and values are concatenated without XML escaping.
		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" +
						   "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
						   "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
        				   "<d n=\"CUSTID\">" + custId + "</d>" +
        				   "<d n=\"SERVICE\">LOGOUT</d>" +
        				   "<d n=\"SESSION_ID\">" + sessionId + "</d>" +
        				   "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
        				   "<d n=\"MAC\" />" +
        				   "<d n=\"UDID\">" + app.getUdid() + "</d>" +
        				   "<d n=\"MSG_CODE\"/>" +
        				   "<d n=\"MSG\"/>" +
        				   "<d n=\"RPS_DTIME\"/></h></req></trx>";
		
    	showLoadingView();
    	// The tag is what onSoapResult later dispatches on to handle the reply.
    	startSoapRequest(xmlString, RequestCodes.LOGOUT_TAG);
	}


	@Override
	public void onOptionSelected(int option){
		// Option 1 leaves the screen or goes back a page, depending on the child shown. Option 3
		// logs out, but only from the logged-in menu (child 4).
		if(option == 1){
			// From the login form or the logged-in menu, option 1 hides the keyboard and navigates
			// Home. From the web page (child 5) it returns to the login form instead.
			if(accountFlipper.getDisplayedChild() == 0 || accountFlipper.getDisplayedChild() == 4){
				InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
				View view =  getWindow().getCurrentFocus();
				
				if(view != null)
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				
				Bundle bundle = null;
				navigateWithBundle("Home", Home.class, bundle, true);
			}else if(accountFlipper.getDisplayedChild() == 5){
				setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.btn_logout, "首頁", false, false);
				onMenuAction(2);
				forwardToApp(5, 1001);
				
				accountFlipper.setDisplayedChild(0);
			}
		}else if(option == 3){
			if(accountFlipper.getDisplayedChild() == 4)
				sendLogout();
		}
	}

	@Override
	public void clearSoapTask(String res){
		super.clearSoapTask(res);
	
		// Only a cancelled "Login" request gets a toast. The loading view is hidden for every tag.
		if(res.equals("Login")){
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		}else if(res.equals("")){
			
		}
		
    	hideLoadingView();
	}

	@Override
	public void onSoapResult(String res, String tag){
		// The superclass sees every reply first. The branches below assume tag is non-null,
		// because tag.equals is called on it.
		super.onSoapResult(res, tag);
		
		// A null or empty reply only shows a no-response toast, and then falls through to
		// hideLoadingView.
		if(res == null || res.length() == 0){
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		}else if(tag.equals("Login")){
			try{
				String msg = "";
				String msgCode = "";
				String sessionId = "";
				String isSetUid = "";
				String isStartMb = "";
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Entity references are left unexpanded while parsing.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				// getBytes uses the platform default charset, so the parser decodes the reply from
				// those bytes rather than from the Java string.
				byte[] bytes = res.getBytes();
				InputStream is = new ByteArrayInputStream(bytes);
				Document doc = db.parse(is);
				
				doc.getDocumentElement().normalize();
				
				// Collects every d element in the document, whether it sits in the header or the
				// body. If two share a name, the later one overwrites the earlier.
				NodeList nodeLst = doc.getElementsByTagName("d");

				for (int s = 0; s < nodeLst.getLength(); s++) {
					Node fstNode = nodeLst.item(s);
					String nvalue = ((Element)fstNode).getAttribute("n");
					
					if(nvalue.compareTo("MSG") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						// An empty element such as <d n="MSG"/> has no child node, so its variable
						// keeps its initial empty string.
						if(rightNode != null && rightNode.getNodeValue() != null){
							msg = rightNode.getNodeValue();
						}
					}else if(nvalue.compareTo("MSG_CODE") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							msgCode = rightNode.getNodeValue();
						}						
					}else if(nvalue.compareTo("SESSION_ID") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							sessionId = rightNode.getNodeValue();
						}						
					}else if(nvalue.compareTo("IS_SET_UID") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							isSetUid = rightNode.getNodeValue();
						}
					}else if(nvalue.compareTo("IS_START_MB") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							isStartMb = rightNode.getNodeValue();
						}
					}
				}

				// Only MSG_CODE "0" counts as success. Any other code, including a missing one,
				// shows the server's MSG text.
				if(msgCode.equals("0")){
					app.sessionId = sessionId;
					
					ToggleButton saveUserIdButton = (ToggleButton)findViewById(R.id.toggleButtonSaveUSerID);
					
					SharedPreferences pref = this.getSharedPreferences("FEIBAndroid", KeyboardInputActivity.MODE_PRIVATE);
					
					// When the toggle is on, the uppercased custId is stored AES-encrypted; when
					// it is off, the stored ID is blanked. The toggle state itself is saved too,
					// so showKeyboardDialog can restore both next time.
					if(saveUserIdButton.isChecked() == true){
						if(app.custId.toUpperCase() != null && getParent().getResources().getString(R.string.aes_base_key) != null){
							pref.edit().putString("IBLoginName", AesCipher.encrypt(RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)), app.custId.toUpperCase())).commit();
						}
					}else{
						pref.edit().putString("IBLoginName", "").commit();
					}
					pref.edit().putBoolean("bIBSaveUserID", saveUserIdButton.isChecked()).commit();
					
					// Routing: IS_SET_UID X or Y with IS_START_MB N opens enablement step 1 (child
					// 1). X or Y with any other IS_START_MB logs in to the menu (child 4). N opens
					// user-ID setup (child 6). Any other value leaves the page unchanged, even
					// though sessionId is already stored.
					if(isSetUid.equals("X") || isSetUid.equals("Y")){
						if(isStartMb.equals("N")){
							accountFlipper.setDisplayedChild(1);
							setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
							forwardToApp(4, 1001);
						}else{
							accountFlipper.setDisplayedChild(4);
							app.isLoggedIn = true;
							setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.btn_logout, "登出", true, true);
							forwardToApp(5, 1001);
						}							
					}else if(isSetUid.equals("N")){
						accountFlipper.setDisplayedChild(6);
						setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "設定使用者代號", R.drawable.btn_logout, "登出", false, false);
						forwardToApp(4, 1001);
					}
				}else{
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				}
			}catch (Exception e){
				Logger.logDebug("Exception", e.getMessage());
			}
		}else if(tag.equals("EnableAccount")){
			try{
				String msg = "";
				String msgCode = "";
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte[] bytes = res.getBytes();
				InputStream is = new ByteArrayInputStream(bytes);
				Document doc = db.parse(is);
				
				doc.getDocumentElement().normalize();
				
				NodeList nodeLst = doc.getElementsByTagName("d");

				for (int s = 0; s < nodeLst.getLength(); s++) {
					Node fstNode = nodeLst.item(s);
					String nvalue = ((Element)fstNode).getAttribute("n");
					
					if(nvalue.compareTo("MSG") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							msg = rightNode.getNodeValue();
						}
					}else if(nvalue.compareTo("MSG_CODE") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							msgCode = rightNode.getNodeValue();
						}						
					}
				}

				// Successful enablement moves to the final step page (child 3).
				// enableAccountStep3DoneButtonOnClick then completes the login.
				if(msgCode.equals("0")){
					accountFlipper.setDisplayedChild(3);
					setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
					forwardToApp(4, 1001);
				}else{
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				}
			}catch (Exception e){
				Logger.logDebug("Exception", e.getMessage());
			}
		}else if(tag.equals(RequestCodes.LOGOUT_TAG)){
			// Any non-empty logout reply clears the stored credentials, whatever its MSG_CODE, and
			// then returns to the login form and navigates Home.
			app.custId = null;
			app.password = null;
			app.sessionId = null;

			setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.btn_logout, "登出", true, true);
			onMenuAction(2);
			forwardToApp(5, 1001);
			
			accountFlipper.setDisplayedChild(0);
			Bundle bundle = null;
			navigateWithBundle("Home", Home.class, bundle, true);
		}else if(tag.equals("SetupUserID") || tag.equals("LoginUserID")){
    		// Both user-ID requests share this parsing. These variables are declared outside the
    		// try, so if parsing fails part-way, msgCode stays "" unless already read, and the
    		// else branch shows whatever MSG had been read.
    		String msg = "";
    		String msgCode = "";
    		String isStartMb = "";    			
    		
			try{
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte[] bytes = res.getBytes();
				InputStream is = new ByteArrayInputStream(bytes);
				Document doc = db.parse(is);
				
				doc.getDocumentElement().normalize();
				
				NodeList nodeLst = doc.getElementsByTagName("d");

				for (int s = 0; s < nodeLst.getLength(); s++) {
					Node fstNode = nodeLst.item(s);
					String nvalue = ((Element)fstNode).getAttribute("n");
					
					if(nvalue.compareTo("MSG") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							msg = rightNode.getNodeValue();
						}
					}else if(nvalue.compareTo("MSG_CODE") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							msgCode = rightNode.getNodeValue();
						}						
					}else if(nvalue.compareTo("IS_START_MB") == 0){
						Node rightNode = ((Element)fstNode).getFirstChild();
						if(rightNode != null && rightNode.getNodeValue() != null){
							isStartMb = rightNode.getNodeValue();
						}						
					}
				}
			}catch (Exception e){
				Logger.logDebug("Exception", e.getMessage());
			}

			if(msgCode.equals("0")){
				// The same split as after login: IS_START_MB N goes to enablement step 1. Anything
				// else, including an empty value, marks the user logged in and shows the menu.
				if(isStartMb.equals("N")){
						accountFlipper.setDisplayedChild(1);
						setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
						forwardToApp(4, 1001);
				}else{
					accountFlipper.setDisplayedChild(4);
					app.isLoggedIn = true;
					setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.btn_logout, "登出", true, true);
					onMenuAction(2);
					forwardToApp(5, 1001);
				}
	    	}else{
	    		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	    	}
		}
		
		hideLoadingView();
	}
	
	/**
	 * Needs app.custId and app.sessionId from a successful login. The user ID is DES-encrypted
	 * with the app's DES key bytes and Base64-encoded; both getBytes calls use the platform
	 * default charset.
	 */
	public void sendSetupUserId(String userId){
		String custId = app.custId;
		String sessionId = app.sessionId;
		
    	String desKey = app.getDesKey();
		String userIdStr = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), userId.getBytes()));
    	
		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" +
						   "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
						   "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
						   "<d n=\"CUSTID\">" + custId + "</d>" +
    				   	   "<d n=\"SERVICE\">IB.UID_SET</d>" +
						   "<d n=\"SESSION_ID\">" + sessionId + "</d>" +
						   "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
						   "<d n=\"MAC\"/>" +
						   "<d n=\"UDID\">" + app.getUdid() + "</d>" +
						   "<d n=\"MSG_CODE\"/>" +
						   "<d n=\"MSG\"/>" +
						   "<d n=\"RPS_DTIME\"/></h><b>" +
    				   	   "<d n=\"USERID\">" + userIdStr + "</d>" +
						   "</b></req></trx>";
		
    	showLoadingView();
    	startSoapRequest(xmlString, "SetupUserID");
	}
	
	/**
	 * Same body as sendSetupUserId, but it asks for service IB.UID_LOGIN and tags the reply
	 * "LoginUserID". onSoapResult handles both replies the same way.
	 */
	public void sendLoginUserId(String userId){
		String custId = app.custId;
		String sessionId = app.sessionId;
		
    	String desKey = app.getDesKey();
		String userIdStr = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), userId.getBytes()));
    	
		String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" +
						   "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
						   "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
						   "<d n=\"CUSTID\">" + custId + "</d>" +
    				   	   "<d n=\"SERVICE\">IB.UID_LOGIN</d>" +
						   "<d n=\"SESSION_ID\">" + sessionId + "</d>" +
						   "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
						   "<d n=\"MAC\"/>" +
						   "<d n=\"UDID\">" + app.getUdid() + "</d>" +
						   "<d n=\"MSG_CODE\"/>" +
						   "<d n=\"MSG\"/>" +
						   "<d n=\"RPS_DTIME\"/></h><b>" +
    				   	   "<d n=\"USERID\">" + userIdStr + "</d>" +
						   "</b></req></trx>";
		
    	showLoadingView();
    	startSoapRequest(xmlString, "LoginUserID");
	}
	
	/**
	 * Hides the keyboard attached to the password field's window, sends a logout and shows the
	 * login form right away. The logout reply later clears the credentials and navigates Home.
	 */
	public void enableAccountStep1CancelButtonOnClick(View view){
		InputMethodManager imm;
		imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		
		sendLogout();
		accountFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.backtomainpage, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1001);
	}
	
	public void enableAccountStep1DoneButtonOnClick(View view){
		CheckBox checkBox = (CheckBox)findViewById(R.id.checkBoxAgreeEnableAccount);
		// An unchecked agreement box is treated as declining: the user is logged out rather than
		// moved on to the password step (child 2).
		if(checkBox.isChecked() == true){
			accountFlipper.setDisplayedChild(2);
			setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
			onMenuAction(2);
			forwardToApp(4, 1001);
		}else{
			sendLogout();
			accountFlipper.setDisplayedChild(0);
			setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "帳戶明細", R.drawable.backtomainpage, "首頁", false, false);
			onMenuAction(2);
			forwardToApp(5, 1001);
		}
	}
	
	public void enableAccountStep2CancelButtonOnClick(View view){
		InputMethodManager imm;
		imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		
		sendLogout();
		accountFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "帳戶明細", R.drawable.backtomainpage, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1001);
	}
	
	public void enableAccountStep2DoneButtonOnClick(View view){
		if(isNetworkAvailable() != true){
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();	
		}else{
			String custId;
			String password;
			
			EditText passwordText = (EditText)findViewById(R.id.EditTextPassword);
			// An empty password shows a toast; nothing is sent and the page stays as it is.
			if(passwordText.getText().toString().length() == 0){
				Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
			}else{
				InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				View view1 =  getWindow().getCurrentFocus();
				
				if(view1 != null)
					inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
				
				custId = app.custId;
				password = passwordText.getText().toString();
				String sessionId = app.sessionId;
				
				// The field is cleared before the request is built, so the typed password does not
				// stay on screen. The local copy is what gets encrypted.
				passwordText.setText("");
				
		    	String desKey = app.getDesKey();
				String pwdStr = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), password.getBytes()));
		    	
				String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" +
								   "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
        				   	  	   "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
        				   	  	   "<d n=\"CUSTID\">" + custId + "</d>" +
        				   	  	   "<d n=\"SERVICE\">IB.SVC_START</d>" +
        				   	  	   "<d n=\"SESSION_ID\">" + sessionId + "</d>" +
        				   	  	   "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
        				   	  	   "<d n=\"MAC\"/>" +
        				   	  	   "<d n=\"UDID\">" + app.getUdid() + "</d>" +
        				   		   "<d n=\"MSG_CODE\"/>" +
    						   	   "<d n=\"MSG\"/>" +
						   		   "<d n=\"RPS_DTIME\"/></h><b>" +
    						   	   "<d n=\"PWD\">" + pwdStr + "</d>" +
        				   		   "</b></req></trx>";
				
        showLoadingView();
        startSoapRequest(xmlString, "EnableAccount");
    	}
		}
	}
	
	/**
	 * Finishes enablement: the user is marked logged in and the menu (child 4) is shown with the
	 * logout button.
	 */
	public void enableAccountStep3DoneButtonOnClick(View view){
		accountFlipper.setDisplayedChild(4);
		app.isLoggedIn = true;
		
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		forwardToApp(5, 1001);
	}
	
	public void howToUseButtonOnClick(View view){
		if(isNetworkAvailable() != true){
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();	
		}else{
			// Child 5 hosts the WebView. Option 1 on this page returns to the login form.
			accountFlipper.setDisplayedChild(5);
			setupNavBar(R.drawable.backtomainpage, "帳戶明細", true, true, "如何使用", R.drawable.logos, "", false, true);
			onMenuAction(2);
			forwardToApp(5, 1001);
			
			
			WebView webView = (WebView)findViewById(R.id.theWebView);
			webView.loadUrl("https://www.bank.example/UpFiles/mobile/use.html");
			webView.getSettings().setBuiltInZoomControls(true);
		}
	}
	
	public void inputIBUserNameCancelButtonOnClick(View view){
		InputMethodManager imm;
		imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// As with the other cancel buttons, this hides the keyboard, logs out and shows the login
		// form again.
		imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
		
		sendLogout();
		accountFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.backtomainpage, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1001);
	}
	
	public void inputIBUserNameDoneButtonOnClick(View view){
		if(isNetworkAvailable() != true){
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();	
		}else{
			EditText idText = (EditText)findViewById(R.id.inputUserIDEditText);
			// Only emptiness is checked here. The ID is sent as typed through sendLoginUserId, and
			// the reply is handled under the "LoginUserID" tag.
			if(idText.getText().toString().length() == 0){
				Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
			}else{
				InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				View view1 =  getWindow().getCurrentFocus();
				
				if(view1 != null)
					inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
				
				sendLoginUserId(idText.getText().toString());
			}
		}
	}
	
	public void loginButtonOnClick(View view){
		if(isNetworkAvailable() != true){
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();	
		}else{
			String custId;
			String password;
			String userName = null;
			
			EditText idText = (EditText)findViewById(R.id.loginIDEditText);
			EditText userNameText = (EditText)findViewById(R.id.editTextUserName);
			EditText passwordText = (EditText)findViewById(R.id.loginPasswordEditText);
			
			// Checks run in order and stop at the first failure: ID present, password present,
			// then password length from 8 to 20. A 7- or 21-character password is rejected.
			if(idText.getText().toString().length() == 0){
				Toast.makeText(this, "請輸入身分證號", Toast.LENGTH_LONG).show();
			}else if(passwordText.getText().toString().length() == 0){
				Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
			}else if(passwordText.getText().toString().length() < 8 ||
					 passwordText.getText().toString().length() > 20){
				Toast.makeText(this, "網銀密碼長度需介於8至20個字", Toast.LENGTH_LONG).show();
			}else{
				InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				View view1 =  getWindow().getCurrentFocus();
				
				if(view1 != null)
					inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
				
				// The remembered ID takes precedence over the field, because the field then holds
				// masked text such as "abc***gh".
				if(savedLoginId != null){
					custId = savedLoginId;
				}else{
					custId = idText.getText().toString().toUpperCase();
				}
				
				
				password = passwordText.getText().toString();
				
				// Kept on the shared app object so that later requests (enablement, user-ID setup,
				// logout) can reuse custId.
				app.custId = custId;
				app.password = password;
				
		    	String desKey = app.getDesKey();
				String pwdStr = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), password.getBytes()));
				
		    	// The user name is optional: when it is blank, USERID is sent empty. When it is
		    	// present, it is encrypted the same way as the password.
		    	if(userNameText.getText().toString().length() > 0){
					userName = userNameText.getText().toString();
			    	userName = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), userName.getBytes()));
		    	}else{
		    		userName = "";
		    	}
		    	
				// SESSION_ID is sent empty because the login reply supplies it. Unlike the other
				// requests, this header has no MSG_CODE, MSG or RPS_DTIME elements.
				String xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" +
						   		   "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
						   		   "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
						   		   "<d n=\"CUSTID\">" + custId + "</d>" +
						   		   "<d n=\"SERVICE\">IB.LOGIN</d>" +
						   		   "<d n=\"SESSION_ID\" />" +
						   		   "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
						   		   "<d n=\"MAC\" />" +
						   		   "<d n=\"UDID\">" + app.getUdid() + "</d>" +
						   		   "</h><b>" +
						   		   "<d n=\"USERID\">" + userName + "</d>" +
						   		   "<d n=\"PWD\">" + pwdStr + "</d>" +
						   		   "</b></req></trx>";
				
		    	showLoadingView();
		    	startSoapRequest(xmlString, "Login");
		    	
			}
		}
	}

	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The activity is hosted in a parent; getParent() also supplies the dialog context and the
        // resources used for the AES key.
        this.setHostContext(getParent());
        
        this.setContentView(R.layout.k_acc_info2);
        
        setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.backtomainpage, "首頁", false, false);
        onMenuAction(2);
        
		// The flipper must be assigned here, before onResume runs, because showKeyboardDialog and
		// the onResume branches use it.
		accountFlipper = (ViewFlipper)findViewById(R.id.flipperAcc_Info);
        accountFlipper.setDisplayedChild(0);
        
        refreshVerifyCode();
        
        // Six entries are added to the function list. AccountMenuClickListener handles taps on
        // them.
        ListView listView = (ListView)findViewById(R.id.functionListView);
        ArrayList<String> options = new ArrayList<String>();
        
        options.add("帳戶總覽");
        options.add("臺幣存款");
        options.add("外幣存款");
        options.add("投資總覽");
        options.add("貸款總覽");
        options.add("信用卡");
        
        
		AccountMenuAdapter2 menuAdapter = new AccountMenuAdapter2(this);
		menuAdapter.setItems(this, options);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(new AccountMenuClickListener(this));
		menuAdapter.notifyDataSetChanged();
		
		// The three inherited input fields are the login ID, user name and password boxes.
		// showKeyboardDialog clears them, and setupKeyboard works with them and with keyboardView.
		primaryInput = (EditText)findViewById(R.id.loginIDEditText);
		primaryInput.setOnFocusChangeListener(new AccInfoFocusListener(this));
		primaryInput.addTextChangedListener(new BaseFundPage(this));
		
		secondaryInput = (EditText)findViewById(R.id.editTextUserName);
		
		numberInput = (EditText)findViewById(R.id.loginPasswordEditText);
		
		keyboardView = (CustomKeyboardView)findViewById(R.id.keyboard_view);
		        
    }
	
	@Override
    protected void onPause() {
		super.onPause();
		
		// Clearing focus when pausing stops the focused field from keeping focus while the screen
		// is hidden.
		View currentFocus =  getWindow().getCurrentFocus();
        if(currentFocus != null) { 
            currentFocus.clearFocus();
        }
	}

	@Override
    protected void onResume() {
        super.onResume();
     	
        // Three cases: with no session, the login form is rebuilt. With a session but no login,
        // the current page is kept, and the enablement or setup pages call forwardToApp(4, 1001)
        // again. When logged in, the menu (child 4) is always shown.
        if(app.sessionId == null){
        	app.isLoggedIn = false;
        	
        	showKeyboardDialog();
        }else if(app.isLoggedIn == false){
	        // Other children fall through with no action; being the last case group, these need no
	        // break.
	        switch(accountFlipper.getDisplayedChild()){
				case 1:
				case 2:
				case 3:
				case 7:
					forwardToApp(4, 1001);
			}
        }else{
        	accountFlipper.setDisplayedChild(4);
			setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.btn_logout, "登出", true, true);
			onMenuAction(2);
			forwardToApp(5, 1001);
        }
    }
	
	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	public void privacyButtonOnClick(View view){
		if(isNetworkAvailable() != true){
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();	
		}else{
			// The same page switch as howToUseButtonOnClick, except that a QuietWebChromeClient is
			// also attached to the WebView.
			accountFlipper.setDisplayedChild(5);
			setupNavBar(R.drawable.backtomainpage, "帳戶明細", true, true, "隱私權政策", R.drawable.logos, "", false, true);
			onMenuAction(2);
			forwardToApp(5, 1001);
			

			WebView webView = (WebView)findViewById(R.id.theWebView);
			webView.loadUrl("https://www.bank.example/UpFiles/mobile/info.html");
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebChromeClient(new QuietWebChromeClient(this));
		}
	}
	
	public void refreshVerifyCodeButtonOnClick(View view){
		refreshVerifyCode();
	}
	
	public void setupIBUserNameCancelButtonOnClick(View view){
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View view1 =  getWindow().getCurrentFocus();
		
		if(view1 != null)
			inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
			
		
		// The logout is sent before both ID fields are cleared, so neither typed value stays on
		// screen after cancelling.
		sendLogout();
		EditText idText1 = (EditText)findViewById(R.id.setupUserIDEditText1);
		EditText idText2 = (EditText)findViewById(R.id.setupUserIDEditText2);
		
		idText1.setText(""); 
		idText2.setText(""); 
		accountFlipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "帳戶明細", R.drawable.backtomainpage, "首頁", false, false);
		onMenuAction(2);
		forwardToApp(5, 1001);
	}
	public void setupIBUserNameDoneButtonOnClick(View view){
		if(isNetworkAvailable() != true){
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();
		}else{
			EditText idText1 = (EditText)findViewById(R.id.setupUserIDEditText1);
			EditText idText2 = (EditText)findViewById(R.id.setupUserIDEditText2);
			
			// In test mode, whatever was typed is replaced with a fixed matching pair before the
			// checks run.
			if(app.testMode == true){
				idText1.setText("testuser1");
				idText2.setText("testuser1");
			}
			
			// Checks run in order and stop at the first failure: both fields filled, the two
			// fields equal, length from 6 to 20, then the character rules below.
			if(idText1.getText().toString().length() == 0){
				Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
			}else if(idText2.getText().toString().length() == 0){
				Toast.makeText(this, "請輸入確認的使用者代號", Toast.LENGTH_LONG).show();
			}else if(idText1.getText().toString().equals(idText2.getText().toString()) != true){
				Toast.makeText(this, "兩次輸入的使用者代號不一致", Toast.LENGTH_LONG).show();
			}else if(idText1.getText().toString().length() < 6 || idText1.getText().toString().length() > 20){
				Toast.makeText(this, "使用者代號需為6~20位英數字夾雜的內容", Toast.LENGTH_LONG).show();
			}else{
				// Keeps only the digits and only the ASCII letters. The ID passes only if both are
				// non-empty and their lengths add up to the whole, so no other characters are
				// present. Example: "abc12!" gives 3 + 2 = 5, which is not 6, so it is rejected.
				String tempString = idText1.getText().toString().replaceAll("[^0-9]","");
				String alphString = idText1.getText().toString().replaceAll("[^a-zA-Z]","");
				
				if((alphString.length() == 0 || tempString.length() == 0) ||
				   ((alphString.length() + tempString.length()) != idText1.getText().toString().length())){
	        		Toast.makeText(this, "使用者代號需為英數字混合，不可以含特殊符號", Toast.LENGTH_LONG).show();
				}else{
					
					// Counts each character as the total length minus the length after removing
					// that character. More than 4 rejects the ID. Only letters and digits reach
					// this point, so the bracket class matches exactly that one case-sensitive
					// character. Example: "a1a1a1a1a1" has five 'a', so it is rejected.
					for(int i = 0; i < idText1.getText().toString().length(); i++){
						String temp = idText1.getText().toString().substring(i, i+1);
						if((idText1.getText().toString().length() - idText1.getText().toString().replaceAll("[" + temp + "]", "").length()) > 4){
			        		Toast.makeText(this, "使用者代號字元重複不可超過4次", Toast.LENGTH_LONG).show();
			        		return;
			        	}
					}
					
					// Slides a 5-letter window over the alphabet, from ABCDE up to VWXYZ, and
					// tests it against the uppercased ID. "xabcde1" contains ABCDE and is
					// rejected, while "abcd12" passes. Only ascending runs are tested.
					for(int i = 0; i <= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 5; i++){
						String S = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(i,i+5);
						if(idText1.getText().toString().toUpperCase().replace(S, "").length() !=idText1.getText().toString().length()){
			        		Toast.makeText(this, "使用者代號連續字母不可超過4位", Toast.LENGTH_LONG).show();
			        		return;
			        	}
					}
					
					// Applies the same test to the digit windows 01234 through 56789. "ab12345" is
					// rejected, but a descending run such as "54321" passes.
					for(int i = 0; i <= "0123456789".length() - 5; i++){
						String S = "0123456789".substring(i,i+5);
						if(idText1.getText().toString().toUpperCase().replace(S, "").length() !=idText1.getText().toString().length()){
			        		Toast.makeText(this, "使用者代號連續數字不可超過4位", Toast.LENGTH_LONG).show();
			        		return;
			        	}
					}
					
					// Rejects any ID containing the customer ID, ignoring case. This relies on
					// app.custId having been set by the login.
					if(idText1.getText().toString().toUpperCase().replace(app.custId.toUpperCase(), "").length() !=idText1.getText().toString().length()){
		        		Toast.makeText(this, "使用者代號不可與身分証字號相同或是含有身分証字號", Toast.LENGTH_LONG).show();
		        		return;
		        	}
					
					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					
					View view1 =  getWindow().getCurrentFocus();
					
					if(view1 != null)
						inputManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
						
					// The value is copied before the fields are cleared, so the ID is not left on
					// screen while the request is in flight.
					String userId = idText1.getText().toString();
					
					idText1.setText(""); 
					idText2.setText(""); 
					sendSetupUserId(userId);
				}
			}
		}
	}
}
