/*
 * Runs the direct-banking login and account screens inside a parent activity, using one
 * ViewFlipper whose children are the login form (0), three enable-mobile-banking steps (1 to 3),
 * the logged-in menu (4) and a web page view (5). Button handlers check input and build XML
 * request strings, which startSoapRequest sends; onSoapResult parses the reply and moves the
 * flipper on. Login state is shared through the app fields directCustId, directPassword,
 * directSessionId and directLoggedIn, and onResume picks the login form or the menu from
 * directSessionId. A saved user ID is kept AES-encrypted in private SharedPreferences, read back
 * when the login form is shown and written after a successful login.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class DirectAccountInfo extends KeyboardInputActivity {

	private ViewFlipper flipper;
	
	/**
	 * Decrypted saved user ID. When it is not null, loginButtonOnClick sends it as CUSTID in place
	 * of the text in the ID field, which only shows the masked form.
	 */
	String loginId;
	
	private void refreshVerifyCode()
	{
	}
	
	/**
	 * Keeps the first three and last two characters and stars out the middle, so for five or more
	 * characters the output is as long as the input. Example: "ABCDEFGHIJ" (length 10) gives "ABC"
	 * + 5 stars + "IJ" = "ABC*****IJ". Null or empty gives "", and one to four characters give a
	 * fixed ten stars, so a short ID's length is not shown.
	 */
	final String maskUserId(String s)
	{
		String rtnStr = "";
		if(s == null || s.length()==0)
			rtnStr = "";
		else if(s.length()<5)
			rtnStr = "**********";
		else {
			rtnStr = s.substring(0,3);
			for(int x=0;x<s.length()-5;x++)
				rtnStr += "*";
			rtnStr += s.substring(s.length()-2,s.length());			
		}
		return rtnStr;		
	}
	
	/**
	 * Resets the screen to the login form, fills in the saved ID if there is one, and brings up
	 * the keyboard. onResume calls it whenever there is no session.
	 */
	private void showKeyboardDialog()
	{
		// The inputs are assigned in onCreate, so this check skips clearing only if that has not
		// yet run.
		if(primaryInput != null)
		{
			primaryInput.setText("");
			secondaryInput.setText("");
			numberInput.setText("");
		}
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "eBanking", R.drawable.backtomainpage, "首頁",false,false);
		onMenuAction(2);
		forwardToApp(5, 1008);
		flipper.setDisplayedChild(0);
		// Prefill test credentials in debug mode
		if (app.testMode) {
			EditText loginIDEditText = (EditText) findViewById(R.id.loginIDEditText);
			EditText editTextUserName = (EditText) findViewById(R.id.editTextUserName);
			EditText loginPasswordEditText = (EditText) findViewById(R.id.loginPasswordEditText);
			loginIDEditText.setText("A100000001");
			editTextUserName.setText("testuser");
			loginPasswordEditText.setText("PASSWORD");
		}

		// Show the saved user id masked and keep the real value in loginId
		ToggleButton toggleButtonSaveUSerID 
		  = (ToggleButton) findViewById(R.id.toggleButtonSaveUSerID);
		// The checkbox state defaults to true, so the saved ID is read on first launch too. When
		// nothing has been stored yet, the empty-string default skips decryption.
		SharedPreferences store =	getSharedPreferences("FEIBAndroid",
		    Context.MODE_PRIVATE);
		boolean bDirectSaveUserID = store.getBoolean("bDirectSaveUserID", 
		  		  true);
		toggleButtonSaveUSerID.setChecked(bDirectSaveUserID);
		if (bDirectSaveUserID)
		{
			if (store.getString("DirectLoginName", "") != null && 
					!"".equals(store.getString("DirectLoginName", "")))
			{
				// Decryption is only tried when an AES key can be made from the base key resource.
				if(RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)) 
					!=null)
				{
					try
					{
						loginId = AesCipher.decrypt( 
								RequestCodes.getAesKey(getParent().getResources()
							    .getString(R.string.aes_base_key)),
								store.getString("DirectLoginName", ""));
					}catch(Exception e)
					{
						// If decryption fails, loginId keeps its earlier value (null on first
						// use), and maskUserId then shows "" for null.
						Logger.logDebug("Exception",e.getMessage());
					}
					String tempLoginId = maskUserId(loginId);
					// The field gets only the masked text. The real ID stays in loginId.
					primaryInput.setText(tempLoginId);
					
					try
					{
						loginId = AesCipher.decrypt(
							RequestCodes.getAesKey(getParent().getResources()
						    .getString(R.string.aes_base_key)),
							store.getString("DirectLoginName", ""));
					}catch(Exception e)
					{
						Logger.logDebug("Exception",e.getMessage());
					}
				}
			}
			// Moves the cursor to the end of the prefilled text so more typing appends to it.
			primaryInput.setSelection(primaryInput.getText().length());
		}
		InputMethodManager m = (InputMethodManager)
	            getSystemService(Context.INPUT_METHOD_SERVICE);
		m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
		setupKeyboard();
		
		View currentView = flipper.getCurrentView();
		// Posting delays the focus request until the view's queued work, such as layout, has run
		// on the UI thread.
		currentView.post(new FocusRequestRunnable(this));
	}

	// Sends the logout request
	@Override
	protected void sendLogout()
	{
		// Logout header carries the current customer ID and session ID from the app. The body is
		// empty.
		String sXMLData =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			"<trx>" +
			"<req>" +
			"<h>" +
			"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
			"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
			"<d n=\"CUSTID\">" + app.directCustId + "</d>" +
			"<d n=\"SERVICE\">" + "LOGOUT" + "</d>" +
			"<d n=\"SESSION_ID\">" + app.directSessionId + "</d>" +
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
			"<d n=\"MAC\" />" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" +
			"<d n=\"MSG\"/>" +
			"<d n=\"RPS_DTIME\"/>" +
			"</h>" +
			"</req>" +
			"</trx>";
	
	
		showLoadingView();
		// The reply reaches onSoapResult under LOGOUT_TAG. The session is cleared there, not here,
		// so it is cleared only if a non-empty reply arrives.
		this.startSoapRequest(sXMLData, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int index) 
	{
		// Option 1 acts as home/back and option 3 as logout. Any other index is ignored.
		switch(index)
		{
		case 1:
			// From the login form or the logged-in menu, option 1 hides the soft keyboard and
			// leaves for Home.
			if(flipper.getDisplayedChild()==0|| flipper.getDisplayedChild()==4)
			{
				InputMethodManager m = (InputMethodManager)
			            getParent().getSystemService(Context.INPUT_METHOD_SERVICE);
				View currentFocusedView = this.getWindow().getCurrentFocus();
		        if(currentFocusedView != null)
		            m.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);

				navigateWithBundle("Home", Home.class, null, true);				
			}
			else if(flipper.getDisplayedChild()==5)
			{
				setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "eBanking", R.drawable.backtomainpage, "首頁",false,false);
				onMenuAction(2);
				forwardToApp(5, 1008);
				flipper.setDisplayedChild(0);
			}
			break;
			
		case 3:
			// Logout is sent only while the logged-in menu is shown, the only screen whose nav bar
			// shows the logout button.
			if(flipper.getDisplayedChild()==4)
				sendLogout();
			break;
		}
	}

	@Override
	public void clearSoapTask(String type)
	{
		super.clearSoapTask(type);
		if (type.equals("Login")) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (type.equals("")) {
		}
		// Runs for every cancelled task type, so the loading view never stays on after a cancel.
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String action)
	{
		super.onSoapResult(result, action);
		Document doc = null;
		// An empty or null reply only shows a toast and changes no state, then falls through to
		// hideLoadingView.
		if (result == null || result.length()==0)
		{
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		}
		else if (action.equals("Login")) {
			try {
				String sMessage = "";
				String sMessageCode = "";
				String sSessionID = "";
				String sIS_START_MB = "";

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte value []= result.getBytes();
				ByteArrayInputStream in = new ByteArrayInputStream(value);
				// The reply is decoded with the platform default charset and parsed as DOM.
				doc = db.parse(in);
				doc.getDocumentElement().normalize();
				NodeList nodes = doc.getElementsByTagName("d");
				
				// Every element named "d" is scanned, whatever its parent. When a name appears
				// twice, the later text wins. An element with no text leaves the default "".
				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);
					// getElementsByTagName returns only elements, so this cast always holds.
					Element element = (Element) node;
					String attr = element.getAttribute("n");
					if(attr.compareTo("MSG") == 0)
					{
						Node child = element.getFirstChild();
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								sMessage = child.getNodeValue();
							}
						}
					}
					else if(attr.compareTo("MSG_CODE") == 0)
					{
						Node child = element.getFirstChild();
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								sMessageCode = child.getNodeValue();
							}
						}			
					}
					else if(attr.compareTo("SESSION_ID") == 0)
					{
						Node child = element.getFirstChild();
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								sSessionID = child.getNodeValue();
							}
						}
					}
					else if(attr.compareTo("IS_START_MB") == 0)
					{
						Node child = element.getFirstChild();
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								sIS_START_MB = child.getNodeValue();
							}
						}
					}
					
				}
				// Login succeeds only on MSG_CODE "0". A missing code stays "" and counts as
				// failure, so the server's MSG text, possibly empty, is shown.
				if(sMessageCode.equals("0"))
				{
					// Save session id
					app.directSessionId = sSessionID;
					app.directLoggedIn = true;
					// Store or clear the encrypted user id
					ToggleButton toggleButtonSaveUSerID 
				  	= (ToggleButton) findViewById(R.id.toggleButtonSaveUSerID);
					SharedPreferences store =	getSharedPreferences("FEIBAndroid",
					    Context.MODE_PRIVATE);
					// When saving is on, the upper-cased customer ID is stored encrypted.
					// Otherwise it is overwritten with "", which showKeyboardDialog treats as
					// nothing saved.
					if (toggleButtonSaveUSerID.isChecked())
					{
						if ((app.directCustId.toUpperCase() != null) && 
							(getParent().getResources().getString(R.string.aes_base_key)) != null)
						{
							store.edit().putString("DirectLoginName", 
									AesCipher.encrypt(RequestCodes.getAesKey(getParent().getResources()
									   .getString(R.string.aes_base_key)),
									app.directCustId.toUpperCase())).commit();
						}
					}
					else
					{
						store.edit().putString("DirectLoginName","").commit();	
					}
					// The checkbox state is stored so the next showKeyboardDialog restores it.
					store.edit().putBoolean("bDirectSaveUserID", 
					  toggleButtonSaveUSerID.isChecked()).commit();
					// "N" starts the enable flow at step 1. Any other value, including a missing
					// field (""), goes straight to the logged-in menu.
					if (sIS_START_MB.equals("N"))
					{
						flipper.setDisplayedChild(1);
						setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁",false,false);
						onMenuAction(2);
						forwardToApp(4, 1008);
					}
					else
					{
						flipper.setDisplayedChild(4);
						setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "eBanking", R.drawable.btn_logout, "登出", true, true);
						onMenuAction(2);
						forwardToApp(5, 1008);
					}
				}
				else
				{
					Toast.makeText(this, sMessage, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Logger.logDebug("Exception",e.getMessage());
			}
		}
		else if (action.equals("EnableAccount"))
		{
			try {
				String sMessage = "";
				String sMessageCode = "";

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte value []= result.getBytes();
				ByteArrayInputStream in = new ByteArrayInputStream(value);
				doc = db.parse(in);
				doc.getDocumentElement().normalize();
				NodeList nodes = doc.getElementsByTagName("d");
				
				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);
					Element element = (Element) node;
					String attr = element.getAttribute("n");
					if(attr.compareTo("MSG") == 0)
					{
						Node child = element.getFirstChild();
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								sMessage = child.getNodeValue();
							}
						}
					}
					else if(attr.compareTo("MSG_CODE") == 0)
					{
						Node child = element.getFirstChild();
						if(child != null)
						{
							if(child.getNodeValue() != null)
							{
								sMessageCode = child.getNodeValue();
							}
						}
					}
				}
				// On MSG_CODE "0" it shows step 3, whose done button leads to the logged-in menu.
				if(sMessageCode.equals("0"))
				{
					flipper.setDisplayedChild(3);
					setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁",false,false);
					onMenuAction(2);
					forwardToApp(4, 1008);
				}
				else
				{
					Toast.makeText(this, sMessage, Toast.LENGTH_LONG).show();
				}
				
			} catch (Exception e) {
				Logger.logDebug("Exception",e.getMessage());
			}
		}
		else if (action.equals(RequestCodes.LOGOUT_TAG))
		{
			// Clears the login state whatever the reply says, so onResume will show the login form
			// again. The ID field is left untouched, and only the other two inputs are cleared.
			app.directCustId = null;
			app.directPassword = null;
			app.directSessionId = null;
			app.directLoggedIn = false;
			secondaryInput.setText("");
			numberInput.setText("");
			
			setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "eBanking", R.drawable.backtomainpage, "首頁",false,false);
			onMenuAction(2);
			forwardToApp(5, 1008);
			flipper.setDisplayedChild(0);
		}
		// Runs after every branch, including caught exceptions.
		hideLoadingView();
		
	}
	
	//---Button handler actions
	public void loginButtonOnClick(View target)
	{
		
	    // The alert is built on the parent activity, since this activity runs inside a parent.
	    if (!super.isNetworkAvailable()) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
	    	builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
	    	builder.setNeutralButton("確定",null);
	    	builder.show();
	        return;
	    }
		EditText editTextSSID = (EditText) findViewById(R.id.loginIDEditText);
		EditText editTextUserName = (EditText) findViewById(R.id.editTextUserName);
		EditText editTextPassword = (EditText) findViewById(R.id.loginPasswordEditText);
		
		// Checks run in a fixed order and only the first failure is reported. Password must be 8
		// to 20 characters and user name 6 to 20. Example: a 7-character password passes the empty
		// check but stops at the length toast.
		if(editTextSSID.getText().toString().length()==0)
		{
			Toast.makeText(this, "請輸入身分證號",Toast.LENGTH_LONG).show();
		}
		else if(editTextPassword.getText().toString().length()==0)
		{
			Toast.makeText(this, "請輸入網銀密碼",Toast.LENGTH_LONG).show();			
		}
		else if((editTextPassword.getText().toString().length()<8) || (editTextPassword.getText().toString().length()>20))
		{
			Toast.makeText(this, "網銀密碼長度需介於8至20個字", Toast.LENGTH_LONG).show();
		}
		else if(editTextUserName.getText().toString().length()==0)
		{
			Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
		}
		else if((editTextUserName.getText().toString().length()<6) || (editTextUserName.getText().toString().length()>20))
		{
			Toast.makeText(this, "使用者代號需介於6至20個字", Toast.LENGTH_LONG).show();
		}
		else
		{
			InputMethodManager m = (InputMethodManager)
		            getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);
		    
			String sLoginName;
			// A decrypted saved ID takes priority over the typed field. A typed ID is upper-cased
			// to match how IDs are stored after login.
			if(this.loginId != null)
				sLoginName = loginId;
			else
				sLoginName = editTextSSID.getText().toString().toUpperCase();
			String sPassword = editTextPassword.getText().toString();
			// Set before the request is sent, so the enable flow and logout can use this ID and
			// password later.
			app.directCustId = sLoginName;
			app.directPassword = sPassword;
			String sDesKey = app.getDesKey();
			// The password is DES-encrypted with the app's key bytes and then Base64-encoded. Both
			// getBytes calls use the platform default charset.
			sPassword = Base64Util.encode(DesCipher.encrypt(sDesKey.getBytes(), sPassword.getBytes()));
			String UserName = "";
			if(editTextUserName.getText().toString().length()>0)
			{
				UserName = editTextUserName.getText().toString();
				UserName = Base64Util.encode(DesCipher.encrypt(sDesKey.getBytes(), UserName.getBytes()));
			}
			String sXMLData =
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req>" +
				"<h>" +
				"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
				"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
				"<d n=\"CUSTID\">" + TextUtils.htmlEncode(sLoginName) + "</d>" +
				"<d n=\"SERVICE\">" + "DIRECT.LOGIN" + "</d>" +
				"<d n=\"SESSION_ID\" />" +
				"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
				"<d n=\"MAC\" />" +
				"<d n=\"UDID\">" + app.getUdid() + "</d>" +
				"</h>" +
				"<b>" +
				"<d n=\"CUSTCD\">" + UserName + "</d>" +
				"<d n=\"PWD\">" + sPassword + "</d>" +
				"</b>" +
				"</req>" +
				"</trx>";
		
		
			showLoadingView();
			// The "Login" tag routes the reply to the login branch of onSoapResult and the cancel
			// toast in clearSoapTask.
			this.startSoapRequest(sXMLData, "Login");
		}
	}
	
	/**
	 * Cancelling step 1 sends logout and returns to the login form at once, without waiting for
	 * the reply. The reply later shows the login form again.
	 */
	public void enableAccountStep1CancelButtonOnClick(View target)
	{
		InputMethodManager m = (InputMethodManager)
	            getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);

		sendLogout();
		
		flipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "eBanking", R.drawable.backtomainpage, "首頁",false,false);
		onMenuAction(2);
		forwardToApp(5, 1008);
	}
	
	public void enableAccountStep1DoneButtonOnClick(View target)
	{
		CheckBox checkBoxAgreeEnableAccount = (CheckBox)findViewById(R.id.checkBoxAgreeEnableAccount);
		
		// Moving on to step 2 needs the agreement box. Without it, the user is logged out and sent
		// back to the login form.
		if(checkBoxAgreeEnableAccount.isChecked())
			flipper.setDisplayedChild(2);
		else
		{
			sendLogout();
			flipper.setDisplayedChild(0);
			setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "eBanking", R.drawable.backtomainpage, "首頁",false,false);
			onMenuAction(2);
			forwardToApp(5, 1008);
			// Returning here keeps the enable-flow nav bar below from being set over the login
			// screen.
			return;
		}
		setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁",false,false);
		onMenuAction(2);
		forwardToApp(4, 1008);
	}

	/**
	 * Same as the step 1 cancel, except the nav bar is set up with different flags.
	 */
	public void enableAccountStep2CancelButtonOnClick(View target)
	{
		InputMethodManager m = (InputMethodManager)
	            getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);

		sendLogout();
		
		flipper.setDisplayedChild(0);
		setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "eBanking", R.drawable.backtomainpage, "首頁",false,false);
		onMenuAction(2);
		forwardToApp(5, 1008);
	}
	
	/**
	 * Sends the enable request using the customer ID and session ID saved at login, so it needs a
	 * successful login first.
	 */
	public void enableAccountStep2DoneButtonOnClick(View target)
	{
		if (!super.isNetworkAvailable()) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
	    	builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
	    	builder.setNeutralButton("確定",null);
	    	builder.show();
	        return;
	      }
		EditText editTextPassword = (EditText) findViewById(R.id.EditTextPassword);
		if(editTextPassword.getText().toString().length()==0)
		{
			Toast.makeText(this, "請輸入網銀密碼",Toast.LENGTH_LONG).show();
		}
		else
		{
			
			InputMethodManager m = (InputMethodManager)
		            getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);

			String sLoginName = app.directCustId;
			String sPassword = editTextPassword.getText().toString();
			String session = app.directSessionId;
			String sDesKey = app.getDesKey();
			// The same DES and Base64 encoding as the login password.
			sPassword = Base64Util.encode(DesCipher.encrypt(sDesKey.getBytes(), sPassword.getBytes()));
			String sXMLData =
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req>" +
				"<h>" +
				"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
				"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
				"<d n=\"CUSTID\">" + sLoginName + "</d>" +
				"<d n=\"SERVICE\">" + "DIRECT.SVC_START" + "</d>" +
				"<d n=\"SESSION_ID\">" + session + "</d>" +
				"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
				"<d n=\"MAC\"/>" +
				"<d n=\"UDID\">" + app.getUdid() + "</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/>" +
				"</h>" +
				"<b>" +
				"<d n=\"PWD\">" + sPassword + "</d>" +
				"</b>" +
				"</req>" +
				"</trx>";
		
		
			showLoadingView();
			// The "EnableAccount" tag routes the reply to the matching branch of onSoapResult.
			this.startSoapRequest(sXMLData, "EnableAccount");
		}
	}
	
	/**
	 * Final step: shows the logged-in menu with the logout button in the nav bar.
	 */
	public void enableAccountStep3DoneButtonOnClick(View target)
	{
		flipper.setDisplayedChild(4);
		
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "eBanking", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		forwardToApp(5, 1008);
	}
	
	/**
	 * Shows the privacy page in the web view child. Back from that child goes to the login form
	 * through onOptionSelected option 1.
	 */
	public void privacyButtonOnClick(View target)
	{
	    if (!super.isNetworkAvailable()) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
	    	builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
	    	builder.setNeutralButton("確定",null);
	    	builder.show();
	        return;
	    }
		flipper.setDisplayedChild(5);
		setupNavBar(R.drawable.backtomainpage, "eBanking", true, true, "隱私權政策", R.drawable.logos, "", false, true);
		onMenuAction(2);
		forwardToApp(5, 1008);
		WebView theWebView = (WebView) findViewById(R.id.theWebView);
		theWebView.loadUrl("https://www.bank.example/UpFiles/mobile/info.html");
		theWebView.getSettings().setBuiltInZoomControls(true);
		// Only this page sets a chrome client, and the how-to page keeps whichever client the web
		// view already has.
		theWebView.setWebChromeClient(new SilentWebChromeClient(this));
	}
	
	/**
	 * Same flow as privacyButtonOnClick but loads the usage page.
	 */
	public void howToUseButtonOnClick(View target)
	{
	    if (!super.isNetworkAvailable()) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
	    	builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
	    	builder.setNeutralButton("確定",null);
	    	builder.show();
	        return;
	    }
		flipper.setDisplayedChild(5);
		setupNavBar(R.drawable.backtomainpage, "eBanking", true, true, "如何使用", R.drawable.logos, "", false, true);
		onMenuAction(2);
		forwardToApp(5, 1008);
		WebView theWebView = (WebView) findViewById(R.id.theWebView);
		theWebView.loadUrl("https://www.bank.example/UpFiles/mobile/use.html");
		theWebView.getSettings().setBuiltInZoomControls(true);
	}
	
	public void refreshVerifyCodeButtonOnClick(View target)
	{
		refreshVerifyCode();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Dialogs and resources are reached through the parent activity throughout this class, so
		// the parent is registered as host first.
		setHostContext(getParent());
		
		setContentView(R.layout.k_direct_acc_info2);
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "eBanking", R.drawable.backtomainpage, "首頁",false,false);
		onMenuAction(2);
		forwardToApp(5, 1008);
		// The flipper must be looked up here, because every handler and onResume uses it without a
		// null check.
		flipper = (ViewFlipper) findViewById(R.id.flipperAcc_Info);
		flipper.setDisplayedChild(0);
		
		refreshVerifyCode();
		
		ListView featureMenuListView = (ListView) findViewById(R.id.functionListView);
		// The menu order here sets the positions that AccountMenuItemClickListener receives.
		ArrayList<CharSequence> arrayDirectFuncNames = new ArrayList<CharSequence>();
		arrayDirectFuncNames.add("帳戶總覽");
		arrayDirectFuncNames.add("臺幣存款");
		arrayDirectFuncNames.add("外幣存款");
		arrayDirectFuncNames.add("基金投資");
		arrayDirectFuncNames.add("活存帳戶繳卡費");
		
		AccountMenuAdapter accountMenuAdapter = new AccountMenuAdapter(this);
		accountMenuAdapter.setData(this, arrayDirectFuncNames);
		featureMenuListView.setAdapter(accountMenuAdapter);
		featureMenuListView.setOnItemClickListener(new AccountMenuItemClickListener(this));
		accountMenuAdapter.notifyDataSetChanged();
		
		// Assigns the shared input fields before onResume calls showKeyboardDialog, which clears
		// and fills them.
		primaryInput = (EditText) findViewById(R.id.loginIDEditText);	    
        primaryInput.setOnFocusChangeListener(new UpperCaseFocusListener(this));
        primaryInput.addTextChangedListener(new LoginIdTextWatcher(this));
        secondaryInput = (EditText) findViewById(R.id.editTextUserName);
        numberInput = (EditText) findViewById(R.id.loginPasswordEditText);
	
		// Assigned before setupKeyboard is called from showKeyboardDialog.
		keyboardView = (CustomKeyboardView) findViewById(R.id.keyboard_view);
		
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		//clearFocus
		View currentFocusedView = this.getWindow().getCurrentFocus();
		if (currentFocusedView!= null)
			currentFocusedView.clearFocus();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The session ID and password are only logged as null or masked.
		Logger.logDebug("K_Direct_Acc_Info onResume()", "pApp.sDirectSessionID : " + (app.directSessionId == null ? "null" : "***"));
		Logger.logDebug("K_Direct_Acc_Info onResume()", "pApp.sDirectLoginName : " + app.directCustId);
		Logger.logDebug("K_Direct_Acc_Info onResume()", "pApp.sDirectLoginPassword : " + (app.directPassword == null ? "null" : "***"));
		Logger.logDebug("K_Direct_Acc_Info onResume()", "pApp.bDirectlogined : " + app.directLoggedIn);
		// A null session ID means not logged in, even if directLoggedIn says otherwise. This is
		// the only state that decides which screen is shown on resume.
		if(app.directSessionId==null)
		{
			// Not logged in: show the login form
			showKeyboardDialog();
		}
		else
		{
			flipper.setDisplayedChild(4);
			setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "eBanking", R.drawable.btn_logout, "登出", true, true);
			onMenuAction(2);
			forwardToApp(5, 1008);
		}
		
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
