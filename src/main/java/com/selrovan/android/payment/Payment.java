/*
 * Runs the payment tab's sign-in flow and its hand-off to the payment menu, all inside one
 * activity whose ViewFlipper pages act as separate screens. Button handlers check input, encrypt
 * sensitive values with the app's DES key, build XML request strings and pass them to
 * startSoapRequest with a task tag. onSoapResult later routes each reply by that same tag, updates
 * the shared app fields and flips to the next page. Login state lives in app.custId, app.sessionId
 * and app.isLoggedIn, which onResume and onOptionSelected read to decide which page and nav bar to
 * restore. Every page change is paired with the same setupNavBar, onMenuAction(2) and forwardToApp
 * calls, so the host's chrome matches the page shown.
 */
package com.selrovan.android.payment;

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
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Flipper pages as this class drives them: 0 is the login form, 1 to 3 are the three
 * enable-account steps, 4 is the logged-in payment menu, 5 is the embedded web page and 6 is the
 * user-ID setup form. Pages 8 and 9 both return to 4 on option 1, and onResume treats page 7 like
 * the enable-account steps.
 */
public class Payment extends KeyboardInputActivity {
	/**
	 * Holds the one record of which page is current; onResume, onOptionSelected and onSoapResult
	 * all branch on its displayed-child index, so reordering the layout's children means updating
	 * every index in this class.
	 */
	ViewFlipper accountInfoFlipper;
	/**
	 * Clear login ID restored from preferences. While it is non-null, loginButtonOnClick sends it
	 * instead of the field text, because the field then holds only the masked form. It is set to
	 * null when saving is off or when decryption throws.
	 */
	String savedLoginId;
	
	/**
	 * Class initialization
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers the parent activity as host context. Dialogs and resource lookups in this
		// class also go through getParent(), so this activity must run inside a parent and
		// getParent() must not return null.
		this.setHostContext(this.getParent());
		this.setContentView(R.layout.k_transaction2);
		// Nav bar for the login page; the same argument list comes back wherever the flipper
		// returns to page 0.
		this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.backtomainpage, "首頁", false, false);
		this.onMenuAction(2);
		this.forwardToApp(5, 1003);
		
		this.accountInfoFlipper = (ViewFlipper)this.findViewById(R.id.flipperAcc_Info);
		// Always starts on the login page; onResume then decides whether a live session should
		// jump straight to the menu.
		this.accountInfoFlipper.setDisplayedChild(0);
		
		this.refreshVerifyCode();
		
		// Top-level payment menu with three fixed entries; PaymentMenuClickListener, which is
		// given this activity, handles item clicks.
		ListView listViewMenuMain = (ListView)findViewById(R.id.functionMainListView);
		ArrayList<String> lstMenuMain = new ArrayList<String>(); 
		lstMenuMain.add("繳交遠傳電信費用");
		lstMenuMain.add("繳交稅款");
		lstMenuMain.add("活存帳戶繳卡費");
		
		MenuItemAdapter menuAdapterMain = new MenuItemAdapter(this);
		menuAdapterMain.setData(this, lstMenuMain);
		listViewMenuMain.setAdapter(menuAdapterMain);
		listViewMenuMain.setOnItemClickListener(new PaymentMenuClickListener(this));
		menuAdapterMain.notifyDataSetChanged();
		
		// Tax-type submenu with four fixed entries, handled by TaxTypeClickListener.
		ListView listViewMenuTax = (ListView)findViewById(R.id.functionTaxListView);
		ArrayList<String> lstMenuTax = new ArrayList<String>(); 
		lstMenuTax.add("營利事業所得稅");
		lstMenuTax.add("汽機車使用牌照稅");
		lstMenuTax.add("房屋稅");
		lstMenuTax.add("地價稅");
		
		MenuItemAdapter menuAdapterTax = new MenuItemAdapter(this);
		menuAdapterTax.setData(this, lstMenuTax);
		listViewMenuTax.setAdapter(menuAdapterTax);
		listViewMenuTax.setOnItemClickListener(new TaxTypeClickListener(this));
		menuAdapterTax.notifyDataSetChanged();

		
		// Binds the three login fields to the inherited input slots that the custom keyboard uses.
		// primaryInput also gets an uppercase-on-focus listener and a text watcher.
		this.primaryInput = (EditText)this.findViewById(R.id.loginIDEditText);
		this.primaryInput.setOnFocusChangeListener(new FocusUppercaseListener(this));
		this.primaryInput.addTextChangedListener(new LoginIdTextWatcher(this));
		this.secondaryInput = (EditText)this.findViewById(R.id.editTextUserName);
		this.numberInput = (EditText)this.findViewById(R.id.loginPasswordEditText);
		this.keyboardView = (CustomKeyboardView)this.findViewById(R.id.keyboard_view);
	}
	
	@Override
	protected void sendLogout() {
		// Set before the request goes out, so the activity counts as logged out even if no logout
		// reply ever arrives. The session fields themselves are cleared only when the reply is
		// handled in onSoapResult.
		app.isLoggedIn = false;

		// Prepare logout XML
		//
		String xmlStr = "";

		// Same header layout as the other requests in this class: MAC, MSG_CODE, MSG and RPS_DTIME
		// go out as empty elements, and TXSEQ comes from getTimestamp().
		xmlStr += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xmlStr += "<trx>" ;
		xmlStr += "<req>" ;
		xmlStr += "<h>" ;
		xmlStr += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" ;
		xmlStr += "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>" ;
		xmlStr += "<d n=\"CUSTID\">" + app.custId + "</d>" ;
		xmlStr += "<d n=\"SERVICE\">LOGOUT</d>" ;
		xmlStr += "<d n=\"SESSION_ID\">" + app.sessionId + "</d>" ;
		xmlStr += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" ;
		xmlStr += "<d n=\"MAC\" />" ;
		xmlStr += "<d n=\"UDID\">" + app.getUdid() + "</d>" ;
		xmlStr += "<d n=\"MSG_CODE\"/>" ;
		xmlStr += "<d n=\"MSG\"/>" ;
		xmlStr += "<d n=\"RPS_DTIME\"/>" ;
		xmlStr += "</h>" ;
		xmlStr += "</req>" ;
		xmlStr += "</trx>" ;

		// The loading view stays up until onSoapResult or clearSoapTask hides it.
		this.showLoadingView();
		this.startSoapRequest(xmlStr, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int option) {
		// Option 1 acts as back or home depending on the current page. Option 3 is logout and only
		// applies on the menu page 4 and on pages 8 and 9.
		switch (option) {
			case 1:
				// From the login form or the menu, option 1 first hides any soft keyboard and then
				// leaves for Home, so the keyboard does not stay over the next screen.
				if(this.accountInfoFlipper.getDisplayedChild() == 0 || this.accountInfoFlipper.getDisplayedChild() == 4) {
					InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				    View view = this.getWindow().getCurrentFocus();
				    if (view != null) {
				        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				    }
				    
				    this.navigateWithBundle("Home", Home.class, null, true);
				}
				else if(this.accountInfoFlipper.getDisplayedChild() == 5) {
					this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.btn_logout, "首頁", false, false);
					this.onMenuAction(2);
					this.forwardToApp(5, 1003);
					this.accountInfoFlipper.setDisplayedChild(0);
				}
				else if(this.accountInfoFlipper.getDisplayedChild() == 8)
				{
					// Pages 8 and 9 step back to the menu and restore the nav bar that carries the
					// logout button.
					this.accountInfoFlipper.setDisplayedChild(4);
					this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.btn_logout, "登出", true, true);
					this.onMenuAction(2);
					this.forwardToApp(5, 1003);
				}
				else if(this.accountInfoFlipper.getDisplayedChild() == 9)
				{
					this.accountInfoFlipper.setDisplayedChild(4);
					this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.btn_logout, "登出", true, true);
					this.onMenuAction(2);
					this.forwardToApp(5, 1003);
				}
				break;
			
			case 3:
				// Other pages ignore option 3, so no logout is ever sent from the login form or
				// the enable-account steps.
				if(this.accountInfoFlipper.getDisplayedChild() == 4 || 
						this.accountInfoFlipper.getDisplayedChild() == 8 || 
						this.accountInfoFlipper.getDisplayedChild() == 9){
					this.sendLogout();
				}
				break;
		}
	}
	
	/**
	 * Resets the login page and restores the saved login ID
	 */
	private void showKeyboardDialog() {
		// Wipes the ID, user name and password so a reset page never shows old input.
		// secondaryInput and numberInput are assumed to be bound whenever primaryInput is.
		if(this.primaryInput != null) {
			this.primaryInput.setText("");
			this.secondaryInput.setText("");
			this.numberInput.setText("");
		}
		this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.btn_logout, "首頁", false, false);
		this.onMenuAction(2);
		this.forwardToApp(5, 1003);
		this.accountInfoFlipper.setDisplayedChild(0);
		
		if(app.testMode) {
			((EditText)this.findViewById(R.id.loginIDEditText)).setText("A000000000");
			((EditText)this.findViewById(R.id.editTextUserName)).setText("TEST_USER_NAME");
			((EditText)this.findViewById(R.id.loginPasswordEditText)).setText("TEST_PASSWORD");
		}
		
		ToggleButton tbtnSaveUserID = (ToggleButton)this.findViewById(R.id.toggleButtonSaveUSerID);

		// The save-ID toggle mirrors the stored preference and defaults to on when the key has
		// never been written. onSoapResult writes both keys after each successful login.
		SharedPreferences settings = this.getSharedPreferences("FEIBAndroid", Context.MODE_PRIVATE);
		boolean bSaveStatus = settings.getBoolean("bIBSaveUserID", true);
		tbtnSaveUserID.setChecked(bSaveStatus);
		
		if(bSaveStatus == true) {
			// Only a non-empty stored value is decrypted; a login with saving turned off stores an
			// empty string.
			if(settings.getString("IBLoginName", "") != null && !"".equals(settings.getString("IBLoginName", ""))) {
				// The AES key comes from a string resource through RequestCodes.getAesKey. If that
				// returns null, nothing is restored and the ID field stays empty.
				if(RequestCodes.getAesKey(this.getParent().getResources().getString(R.string.aes_base_key)) != null) {
					try {
						// If decryption fails, savedLoginId becomes null, so the next login uses
						// the typed field instead.
						this.savedLoginId = AesCipher.decrypt(RequestCodes.getAesKey(this.getParent().getResources().getString(R.string.aes_base_key)), settings.getString("IBLoginName", ""));
					} catch(Exception exp) {
						this.savedLoginId = null;
						Logger.logDebug("Exception", exp.getMessage());
					}
					// The field shows only the masked form, for example "A123456789" appears as
					// "A12*****89"; the clear value stays in savedLoginId.
					if(this.savedLoginId != null) {
						String maskedUserId = this.maskUserId(this.savedLoginId);
						this.primaryInput.setText(maskedUserId);
					}
					try {
						this.savedLoginId = AesCipher.decrypt(RequestCodes.getAesKey(this.getParent().getResources().getString(R.string.aes_base_key)), settings.getString("IBLoginName", ""));
					} catch(Exception exp) {
						Logger.logDebug("Exception", exp.getMessage());
					}
				}
			}
			// Puts the cursor after any restored text so that further typing appends to it.
			this.primaryInput.setSelection(this.primaryInput.getText().length());
		}
		else {
			// With saving off, no stored ID is used and login takes whatever the user types.
			this.savedLoginId = null;
		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open for the login page; setupKeyboard then wires the custom
		// keyboard.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		this.setupKeyboard();
		// Posting the focus request puts it on the view's message queue, so it runs after the page
		// switch has been processed.
		this.accountInfoFlipper.getCurrentView().post(new RequestFocusRunnable(this));
	}
	
	private void refreshVerifyCode() {
	}
	
	/**
	 * Masks a login ID, keeping only its first three and last two characters
	 */
	final String maskUserId(String rawUserId) {
		
		// Masking rule: an empty string stays empty. Five or more characters keep the first three
		// and the last two, with one star for each character between them. Anything shorter
		// becomes a fixed ten stars. A null argument throws NullPointerException here.
		if(rawUserId.length() == 0) {
			return "";
		}
		else if(rawUserId.length() >= 5 ) {
			// For a 10-character ID such as "A123456789" this gives "A12", then 10 - 5 = 5 stars,
			// then "89": "A12*****89", the same length as the input.
			String tempData_1 = rawUserId.substring(0, 3);
			for(int data_i = 0; data_i < rawUserId.length() - 5; data_i++) {
				tempData_1 += "*";
			}
			// At exactly five characters the loop adds no stars, so the result equals the input.
			tempData_1 += rawUserId.substring(rawUserId.length() - 2, rawUserId.length());
			
			return tempData_1;
		}
		else {
			// Lengths one to four all map to ten stars, so the output length does not reveal the
			// input length.
			return "**********";
		}
	}
    
	@Override
	protected void onPause() {
       super.onPause();
       
       // Clears focus from whatever view holds it when the activity pauses.
       View views = this.getWindow().getCurrentFocus();
	   if (views != null) {
		   views.clearFocus();
	   }
    }
    
    @Override
    protected void onResume() {
       super.onResume();
       
       // With no session, the login page is rebuilt from scratch, including the saved-ID restore.
       if(app.sessionId == null){
		   app.isLoggedIn = false;
		   this.showKeyboardDialog();
	    }
	   else {
			// Pages 8 and 9 are left exactly as they were.
			if(this.accountInfoFlipper.getDisplayedChild() == 8 || this.accountInfoFlipper.getDisplayedChild() == 9){
			}
			else {
				// With a session but no completed login, the enable-account pages 1 to 3 and page
				// 7 keep their page; only forwardToApp is called again with 4.
				if(app.isLoggedIn == false) {
					switch(this.accountInfoFlipper.getDisplayedChild()) {
					case 1:
					case 2:
					case 3:
					case 7:
						this.forwardToApp(4, 1003);
						break;
					}
				}
				else {
					// A completed login always resumes on the menu page 4, even if the web page or
					// another page was showing.
					this.accountInfoFlipper.setDisplayedChild(4);
					this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.btn_logout, "登出", true, true);
					this.onMenuAction(2);
					this.forwardToApp(5, 1003);
				}
			}
	   }
	}

    @Override
    protected void onStop()
    {
       super.onStop();
    }
	
	@Override
	public void clearSoapTask(String strTaskID) {
		super.clearSoapTask(strTaskID);
		
		// A cancelled "Login" request shows a toast; for any other tag, cancelling only hides the
		// loading view.
		if (strTaskID.equals("Login")) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		} else if (strTaskID.equals("")) {
		}
		
		// Hides the loading view that showLoadingView put up before the cancelled request.
		this.hideLoadingView();

	}
	
	@Override
	public void onSoapResult(String strResult, String strTaskID) {
        super.onSoapResult(strResult, strTaskID);
        
		// A null or empty reply only shows a no-response toast. No page changes, and the loading
		// view is still hidden at the end.
		if(strResult == null || strResult.length() == 0){
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		}
		else {
			// Replies are routed by the tag given to startSoapRequest: "Login", "EnableAccount",
			// the logout tag, or "SetupUserID" and "LoginUserID" together.
			if (strTaskID.equals("Login")) {
				try {
					String tempMsg = "";
					String tempMsgCode = "";
					String tempSessionID = "";
					String tempIsSetUid = "";
					String tempIsStartMb = "";
					
			        // Parses the reply with the platform DOM parser from the string's
			        // default-charset bytes. A parse error goes to the catch below and leaves the
			        // page unchanged.
			        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			        DocumentBuilder builder = factory.newDocumentBuilder();
			        byte[] responseXML = strResult.getBytes();
			        Document doc = builder.parse(new ByteArrayInputStream( responseXML ));
			        doc.getDocumentElement().normalize();
			        
			        // Scans every "d" element anywhere in the document, header or body, and its
			        // "n" attribute selects the field. If a name repeats, the later value wins; an
			        // element with no child keeps the empty default.
			        NodeList nodeList = doc.getElementsByTagName("d");
			        
			        for (int s = 0; s < nodeList.getLength(); s++) {
			        	Node firstPersonNode = nodeList.item(s);
			              
			        	Element e = (Element)firstPersonNode;
			        	String tempName = e.getAttribute("n");
			        	Node txNode;
			        	
			        	if(tempName.compareTo("MSG") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempMsg = txNode.getNodeValue();
				        	}
			            	
			        	}else if(tempName.compareTo("MSG_CODE") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempMsgCode = txNode.getNodeValue();
				        	}
			        		
			            }else if(tempName.compareTo("SESSION_ID") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempSessionID = txNode.getNodeValue();
				        	}
			        		
			            }else if(tempName.compareTo("IS_SET_UID") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempIsSetUid = txNode.getNodeValue();
				        	}
			        		
			            }else if(tempName.compareTo("IS_START_MB") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempIsStartMb = txNode.getNodeValue();
				        	}
			            }
			        }
		        	
			        // MSG_CODE "0" means success. Any other code, including a missing one, shows
			        // the server's MSG text instead.
			        if(tempMsgCode.equals("0")) {
			        	// The session ID is stored first so that follow-up requests such as
			        	// IB.SVC_START and IB.UID_SET can send it.
			        	app.sessionId = tempSessionID;
						
						ToggleButton tbtnSaveUserID = (ToggleButton)this.findViewById(R.id.toggleButtonSaveUSerID);

						SharedPreferences settings = this.getSharedPreferences("FEIBAndroid", Context.MODE_PRIVATE);
						
						// With the toggle on, the uppercased customer ID is AES-encrypted into
						// preferences for the next restore. With it off, the stored value is reset
						// to an empty string.
						if(tbtnSaveUserID.isChecked() == true) {
							if(app.custId.toUpperCase() != null && this.getParent().getResources().getString(R.string.aes_base_key) != null) {
								settings.edit().putString("IBLoginName", AesCipher.encrypt(RequestCodes.getAesKey(this.getParent().getResources().getString(R.string.aes_base_key)), app.custId.toUpperCase())).commit();
							}
				        }
				        else {
				        	settings.edit().putString("IBLoginName", "").commit();
				        }
						// The toggle state is stored after the ID, so showKeyboardDialog reads
						// both on the next reset.
						settings.edit().putBoolean("bIBSaveUserID", tbtnSaveUserID.isChecked()).commit();
			        	
				        // IS_SET_UID "X" or "Y" moves on to IS_START_MB: "N" starts the
				        // enable-account flow at page 1, any other value opens the menu and marks
				        // the login complete. IS_SET_UID "N" goes to the user-ID setup page 6. Any
				        // other value changes no page, although the session ID is already stored.
				        if(tempIsSetUid.equals("X") || tempIsSetUid.equals("Y")) {
				        	if(tempIsStartMb.equals("N")) {
						    	this.accountInfoFlipper.setDisplayedChild(1);
						    	this.setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
						    	this.onMenuAction(2);
						    	this.forwardToApp(4, 1003);
			            	}
			            	else {
			            		this.accountInfoFlipper.setDisplayedChild(4);
			            		this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.btn_logout, "登出", true, true);
								this.onMenuAction(2);
								this.forwardToApp(5, 1003);
			            		app.isLoggedIn = true;
			            	}
			            }
			            else if(tempIsSetUid.equals("N")) {
			            	this.accountInfoFlipper.setDisplayedChild(6);
			            	this.setupNavBar(R.drawable.backtomainpage, "首頁", false, false,  "設定使用者代號", R.drawable.btn_logout, "登出", false, false);
			            	this.onMenuAction(2);
			            	this.forwardToApp(4, 1003);
						}
			        }
			        else {
	        			// The server's message is shown and the user stays on the login form to
	        			// try again.
	        			Toast.makeText(this, tempMsg, Toast.LENGTH_LONG).show();
	        		}
				}catch(Exception exp){
			        // Exceptions are only logged and the user sees no message; the loading view is
			        // still hidden further down.
			        Logger.logDebug("Exception",exp.getMessage());
			    }
			}
			else if (strTaskID.equals("EnableAccount")) {
				try {
			        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			        DocumentBuilder builder = factory.newDocumentBuilder();
			        byte[] responseXML = strResult.getBytes();
			        Document doc = builder.parse(new ByteArrayInputStream( responseXML ));
			        doc.getDocumentElement().normalize();
			        
			        // Same scan as for the login reply, but only MSG and MSG_CODE are read.
			        NodeList nodeList = doc.getElementsByTagName("d");
			        
			        String tempMsg = "";
			        String tempMsgCode = "";
			        
			        for (int s = 0; s < nodeList.getLength(); s++) {
			        	Node firstPersonNode = nodeList.item(s);
			              
			        	Element e = (Element)firstPersonNode;
			        	String tempName = e.getAttribute("n");
			        	Node txNode;
			        	
			        	if(tempName.compareTo("MSG") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempMsg = txNode.getNodeValue();
				        	}
			            	
			        	}else if(tempName.compareTo("MSG_CODE") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempMsgCode = txNode.getNodeValue();
				        	}
			        		
			            }
			        }
			        
			        // Success moves from step 2 to the step-3 confirmation page 3. app.isLoggedIn
			        // is set only when the user confirms on that page.
			        if(tempMsgCode.equals("0")) {
			        	// Go to step 3 page
			        	this.accountInfoFlipper.setDisplayedChild(3);
			        	this.setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
			        	this.onMenuAction(2);
			        	this.forwardToApp(4, 1003);
			        }
			        else {
	        			Toast.makeText(this, tempMsg, Toast.LENGTH_LONG).show();
	        		}
				}catch(Exception exp){
			        Logger.logDebug("Exception",exp.getMessage());
			    }
			}
			else if (strTaskID.equals(RequestCodes.LOGOUT_TAG)) {
				// Handles the logout reply: it clears the stored credentials and session, resets
				// to page 0 and leaves for Home. The reply content is not examined.
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.btn_logout, "登出", true, true);
				this.onMenuAction(2);
				this.forwardToApp(5, 1003);
				this.accountInfoFlipper.setDisplayedChild(0);
				
				// go back to home page
				this.navigateWithBundle("Home", Home.class, null, true);
			}
			else if(strTaskID.equals("SetupUserID") || strTaskID.equals("LoginUserID")) {
				// Declared outside the try so the success check below still runs if parsing
				// throws. In that case MSG_CODE stays empty and the empty message is shown as a
				// toast.
				String tempMsg = "";
				String tempMsgCode = "";
				String tempIsStartMb = "";
				
				try {
			        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			        DocumentBuilder builder = factory.newDocumentBuilder();
			        byte[] responseXML = strResult.getBytes();
			        Document doc = builder.parse(new ByteArrayInputStream( responseXML ));
			        doc.getDocumentElement().normalize();
			        
			        NodeList nodeList = doc.getElementsByTagName("d");
			        
			        for (int s = 0; s < nodeList.getLength(); s++) {
			        	Node firstPersonNode = nodeList.item(s);
			              
			        	Element e = (Element)firstPersonNode;
			        	String tempName = e.getAttribute("n");
			        	Node txNode;
			        	
			        	if(tempName.compareTo("MSG") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempMsg = txNode.getNodeValue();
				        	}
			            	
			        	}else if(tempName.compareTo("MSG_CODE") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempMsgCode = txNode.getNodeValue();
				        	}
			        		
			            }else if(tempName.compareTo("IS_START_MB") == 0)
			            {
			        		txNode = e.getFirstChild();
				        	if(txNode != null) {
				        		tempIsStartMb = txNode.getNodeValue();
				        	}
			            }
			        }
				}catch(Exception exp){
			        Logger.logDebug("Exception",exp.getMessage());
			    }
				
		        // Both user-ID requests share one outcome: IS_START_MB "N" starts enable-account
		        // at page 1; otherwise the menu opens and the login is marked complete.
		        if(tempMsgCode.equals("0")) {
	        		if(tempIsStartMb.equals("N")) {
				    	this.accountInfoFlipper.setDisplayedChild(1);
				    	this.setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
						this.onMenuAction(2);
						this.forwardToApp(4, 1003);
	        		}
	        		else {
	        			this.accountInfoFlipper.setDisplayedChild(4);
	        			this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.btn_logout, "登出", true, true);
						this.onMenuAction(2);
						this.forwardToApp(5, 1003);
	        			app.isLoggedIn = true;
	        		}
	        	}
	        	else {
	        		// On failure the page stays where it is, so the user can correct the ID and
	        		// resubmit.
	        		Toast.makeText(this, tempMsg, Toast.LENGTH_LONG).show();
	        	}
			}
		}

		// Runs for every reply, including unknown tags and failed parses, so the loading view
		// shown before each request is always dismissed here.
		this.hideLoadingView();
	}
	
	public void loginButtonOnClick(View v) {
		// 判斷網路
    	if(!this.isNetworkAvailable()) {
    		// The network check comes before any validation; the alert is built on the parent
    		// activity.
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getParent());
            alertDialogBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
            alertDialogBuilder.setNeutralButton("確定", null);
            alertDialogBuilder.show();
    	}
    	else {
			EditText loginIDEditText = (EditText)this.findViewById(R.id.loginIDEditText);
			EditText editTextUserName = (EditText)this.findViewById(R.id.editTextUserName);
			EditText loginPasswordEditText = (EditText)this.findViewById(R.id.loginPasswordEditText);
			
			// Checks run in order: ID present, password present, then password length from 8 to 20
			// inclusive. The first failure shows a toast and nothing is sent. The user name field
			// is optional.
			if(loginIDEditText.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入身分證號", Toast.LENGTH_LONG).show();
			}
			else if(loginPasswordEditText.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
			}
			else if(loginPasswordEditText.getText().toString().length() < 8 || loginPasswordEditText.getText().toString().length() > 20) {
				Toast.makeText(this, "網銀密碼長度需介於8至20個字", Toast.LENGTH_LONG).show();
			}
			else { 
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			    View view = this.getWindow().getCurrentFocus();
			    if (view != null) {
			        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			    }
				
			    String inputUserID = "";
			    // Uses the decrypted saved ID first, because the field then shows only masked
			    // text. A typed ID is uppercased, so "a123456789" is sent as "A123456789".
			    if(this.savedLoginId != null) {
			    	inputUserID = this.savedLoginId;
			    }
			    else {
			    	inputUserID = loginIDEditText.getText().toString().toUpperCase();
			    }
			    String inputPassword = loginPasswordEditText.getText().toString();
			    
				// Stored on the app before the reply arrives; later requests read app.custId for
				// their CUSTID element.
				app.custId = inputUserID;
				app.password = inputPassword;
				
				// Prepare login XML
				//
				String desKey = app.getDesKey();
				
				// The password and the optional user name are DES-encrypted with the bytes of the
				// app's key and then Base64-encoded.
				String encryptPassword = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), inputPassword.getBytes()));
				String encryptUserName = "";
				// An empty user name sends an empty USERID element rather than an encrypted empty
				// string.
				if(editTextUserName.getText().toString().length() > 0){
					String custUserName = editTextUserName.getText().toString();
					encryptUserName = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), custUserName.getBytes()));
				}
				
				String xmlStr = "";

				xmlStr += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
				xmlStr += "<trx>" ;
				xmlStr += "<req>" ;
				xmlStr += "<h>" ;
				xmlStr += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" ;
				xmlStr += "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>" ;
				xmlStr += "<d n=\"CUSTID\">" + inputUserID + "</d>" ;
				xmlStr += "<d n=\"SERVICE\">IB.LOGIN</d>" ;
				// SESSION_ID is empty because the session is issued by this login's reply.
				xmlStr += "<d n=\"SESSION_ID\" />" ;
				xmlStr += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" ;
				xmlStr += "<d n=\"MAC\" />" ;
				xmlStr += "<d n=\"UDID\">" + app.getUdid() + "</d>" ;
				
				xmlStr += "</h>" ;
				xmlStr += "<b>";
				xmlStr += "<d n=\"USERID\">" + encryptUserName + "</d>";
				xmlStr += "<d n=\"PWD\">" + encryptPassword + "</d>";
				xmlStr += "</b>";
				xmlStr += "</req>" ;
				xmlStr += "</trx>" ;

				this.showLoadingView();
				// The "Login" tag routes the reply to the login branch of onSoapResult and a
				// cancel to the toast in clearSoapTask.
				this.startSoapRequest(xmlStr, "Login");
			}
    	}
	}
	
	public void refreshVerifyCodeButtonOnClick(View v) {
		this.refreshVerifyCode();
	}
	
	public void privacyButtonOnClick(View v) {
		// 判斷網路
    	if(!this.isNetworkAvailable()) {
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getParent());
            alertDialogBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
            alertDialogBuilder.setNeutralButton("確定", null);
            alertDialogBuilder.show();
    	}
    	else {
			// Web pages show on page 5 under a nav bar titled with the page name; option 1 from
			// page 5 returns to the login page.
			this.accountInfoFlipper.setDisplayedChild(5);
			this.setupNavBar(R.drawable.backtomainpage, "繳費", true, true, "隱私權政策", R.drawable.logos, "", false, true);
			this.onMenuAction(2);
			this.forwardToApp(5, 1003);
			WebView wvTest = (WebView)this.findViewById(R.id.theWebView);
			wvTest.loadUrl("https://www.bank.example/UpFiles/mobile/info.html");
			wvTest.getSettings().setBuiltInZoomControls(true);
			// Only this handler sets SilentWebChromeClient on the shared WebView.
			wvTest.setWebChromeClient(new SilentWebChromeClient(this));
    	}
	}
	
	public void howToUseButtonOnClick(View v) {
		// 判斷網路
    	if(!this.isNetworkAvailable()) {
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getParent());
            alertDialogBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
            alertDialogBuilder.setNeutralButton("確定", null);
            alertDialogBuilder.show();
    	}
    	else {
			this.accountInfoFlipper.setDisplayedChild(5);
			this.setupNavBar(R.drawable.backtomainpage, "繳費", true, true, "如何使用", R.drawable.logos, "", false, true);
			this.onMenuAction(2);
			this.forwardToApp(5, 1003);
			WebView wvTest = (WebView)this.findViewById(R.id.theWebView);
			wvTest.loadUrl("https://www.bank.example/UpFiles/mobile/use.html");
			wvTest.getSettings().setBuiltInZoomControls(true);
    	}
	}
	
	public void enableAccountStep1CancelButtonOnClick(View v) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Hides the keyboard using numberInput's window token, then sends logout and returns to
	    // the login page without waiting for the reply.
	    imm.hideSoftInputFromWindow(this.numberInput.getWindowToken(), 0);
	    
	    this.sendLogout();
	    this.accountInfoFlipper.setDisplayedChild(0);
		this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.backtomainpage, "首頁", false, false);
		this.onMenuAction(2);
		this.forwardToApp(5, 1003);
	}
	
	public void enableAccountStep1DoneButtonOnClick(View v) {
		CheckBox chkAgreeIB = (CheckBox)this.findViewById(R.id.checkBoxAgreeEnableAccount);
		
		// If the user agrees, step 2 (page 2) opens; if not, a logout is sent and page 0 shows at
		// once.
		if(chkAgreeIB.isChecked()) {
			this.accountInfoFlipper.setDisplayedChild(2);
			this.setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);
			this.onMenuAction(2);
			this.forwardToApp(5, 1003);
		}
		else {
			this.sendLogout();
			this.accountInfoFlipper.setDisplayedChild(0);
			this.setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "繳費", R.drawable.backtomainpage, "首頁", false, false);
			this.onMenuAction(2);
			this.forwardToApp(5, 1003);
		}
	}
	
	public void enableAccountStep2CancelButtonOnClick(View v) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(this.numberInput.getWindowToken(), 0);
	    
	    this.sendLogout();
	    this.accountInfoFlipper.setDisplayedChild(0);
	    this.setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "繳費", R.drawable.backtomainpage, "首頁", false, false);
		this.onMenuAction(2);
		this.forwardToApp(5, 1003);
	}
	
	public void enableAccountStep2DoneButtonOnClick(View v) {
		// 判斷網路
    	if(!this.isNetworkAvailable()) {
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getParent());
            alertDialogBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
            alertDialogBuilder.setNeutralButton("確定", null);
            alertDialogBuilder.show();
    	}
    	else {
			EditText enableEetPasswordCaptcha = (EditText)this.findViewById(R.id.EditTextPassword);
			
			// This step only checks that the password is not empty; the login form also enforces
			// the 8 to 20 length range.
			if(enableEetPasswordCaptcha.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
			}
			else {
			    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			    View view = this.getWindow().getCurrentFocus();
			    if (view != null) {
			        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			    }
			    
			    // Prepare service start XML
				//
				String inputUserID = app.custId;
				// The step-2 password is encrypted the same way as at login. CUSTID and SESSION_ID
				// come from the preceding login.
				String inputPassword = enableEetPasswordCaptcha.getText().toString();
				String inputSessionID = app.sessionId;
				
				String desKey = app.getDesKey();
				String encryptPassword = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), inputPassword.getBytes()));
				
				String xmlStr = "";

				xmlStr += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
				xmlStr += "<trx>" ;
				xmlStr += "<req>" ;
				xmlStr += "<h>" ;
				xmlStr += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" ;
				xmlStr += "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>" ;
				xmlStr += "<d n=\"CUSTID\">" + inputUserID + "</d>" ;
				xmlStr += "<d n=\"SERVICE\">IB.SVC_START</d>" ;
				xmlStr += "<d n=\"SESSION_ID\">" + inputSessionID + "</d>" ;
				xmlStr += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" ;
				xmlStr += "<d n=\"MAC\"/>" ;
				xmlStr += "<d n=\"UDID\">" + app.getUdid() + "</d>" ;
				xmlStr += "<d n=\"MSG_CODE\"/>" ;
				xmlStr += "<d n=\"MSG\"/>" ;
				xmlStr += "<d n=\"RPS_DTIME\"/>" ;
				
				xmlStr += "</h>" ;
				xmlStr += "<b>";
				xmlStr += "<d n=\"PWD\">" + encryptPassword + "</d>";
				xmlStr += "</b>";
				xmlStr += "</req>" ;
				xmlStr += "</trx>" ;

				this.showLoadingView();
				// The "EnableAccount" tag routes the reply to the branch that advances to page 3.
				this.startSoapRequest(xmlStr, "EnableAccount");
			}
    	}
	}
	
	public void enableAccountStep3DoneButtonOnClick(View v) {
		// Last enable-account step: opens the menu, and only here is the login marked complete.
		this.accountInfoFlipper.setDisplayedChild(4);
		this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳款", R.drawable.btn_logout, "登出", true, true);
		this.onMenuAction(2);
		this.forwardToApp(5, 1003);
		app.isLoggedIn = true;
	}
	
	public void inputIBUserNameCancelButtonOnClick(View v) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(this.numberInput.getWindowToken(), 0);
	    
	    // Like the other cancel handlers: logout is sent and page 0 shows immediately.
	    this.sendLogout();
	    this.accountInfoFlipper.setDisplayedChild(0);
	    this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳費", R.drawable.backtomainpage, "首頁", false, false);
		this.onMenuAction(2);
		this.forwardToApp(5, 1003);
	}
	
	public void inputIBUserNameDoneButtonOnClick(View v) {
		// 判斷網路
    	if(!this.isNetworkAvailable()) {
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getParent());
            alertDialogBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
            alertDialogBuilder.setNeutralButton("確定", null);
            alertDialogBuilder.show();
    	}
    	else {
			EditText eetUserID = (EditText)this.findViewById(R.id.inputUserIDEditText);
			
			if(eetUserID.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
			}
			else {
			    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			    View view = this.getWindow().getCurrentFocus();
			    if (view != null) {
			        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			    }
			    
			    // The typed user ID is sent as entered, and the reply arrives under "LoginUserID".
			    this.submitUserIdLogin(eetUserID.getText().toString());
			}
    	}
	}
	
	public void setupIBUserNameCancelButtonOnClick(View v) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	    View view = this.getWindow().getCurrentFocus();
	    if (view != null) {
	        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
		
	    // Also clears both setup fields, so a later visit to page 6 starts empty.
	    this.sendLogout();
		EditText setupuserIDEditText1 = (EditText)this.findViewById(R.id.setupUserIDEditText1);
		EditText setupuserIDEditText2 = (EditText)this.findViewById(R.id.setupUserIDEditText2);
		setupuserIDEditText1.setText("");
		setupuserIDEditText2.setText("");
		
	    this.accountInfoFlipper.setDisplayedChild(0);
	    this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳款", R.drawable.backtomainpage, "首頁", false, false);
		this.onMenuAction(2);
		this.forwardToApp(5, 1003);
	}
	
	public void setupIBUserNameDoneButtonOnClick(View v) {
		// 判斷網路
    	if(!this.isNetworkAvailable()) {
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getParent());
            alertDialogBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
            alertDialogBuilder.setNeutralButton("確定", null);
            alertDialogBuilder.show();
    	}
    	else {
			EditText setupuserIDEditText1 = (EditText)this.findViewById(R.id.setupUserIDEditText1);
			EditText setupuserIDEditText2 = (EditText)this.findViewById(R.id.setupUserIDEditText2);
			
			// In test mode both fields are overwritten with the same fixed value before
			// validation, so all the checks below run on that value.
			if(app.testMode) {
				setupuserIDEditText1.setText("TEST_USER_NAME");
				setupuserIDEditText2.setText("TEST_USER_NAME");
			}
			
			// Validation order: both fields filled, both equal, length 6 to 20, then the
			// letter-and-digit rules. The first rule that fails shows its toast and stops.
			if(setupuserIDEditText1.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
			}
			else if(setupuserIDEditText2.getText().toString().length() == 0) {
				Toast.makeText(this, "請輸入確認的使用者代號", Toast.LENGTH_LONG).show();
			}
			else if(!setupuserIDEditText1.getText().toString().equals(setupuserIDEditText2.getText().toString())) {
				Toast.makeText(this, "兩次輸入的使用者代號不一致", Toast.LENGTH_LONG).show();
			}
			else if(setupuserIDEditText1.getText().toString().length() < 6 || setupuserIDEditText1.getText().toString().length() > 20) {
				Toast.makeText(this, "使用者代號需為6~20位英數字夾雜的內容", Toast.LENGTH_LONG).show();
			}
			else {
				// Stripping non-digits and non-letters separately counts each kind; "abc123" gives
				// "123" and "abc".
				String tempNumber = setupuserIDEditText1.getText().toString().replaceAll("[^0-9]","");
				String tempAlphabet = setupuserIDEditText1.getText().toString().replaceAll("[^a-zA-Z]","");
				
				// Both kinds must be present, so "abcdef" and "123456" are rejected.
				if(tempNumber.length() == 0 || tempAlphabet.length() == 0) {
					Toast.makeText(this, "使用者代號需為英數字混合，不可以含特殊符號", Toast.LENGTH_LONG).show();
				}
				else if(tempNumber.length() + tempAlphabet.length() != setupuserIDEditText1.getText().toString().length()) {
					Toast.makeText(this, "使用者代號需為英數字混合，不可以含特殊符號", Toast.LENGTH_LONG).show();
				}
				else {
					// For each character, removing every occurrence and comparing lengths gives
					// its count, and a count above four is rejected: "a1a1a1a1a1" has five "a" and
					// fails, while four is allowed. Case matters, so "a" and "A" are counted
					// separately. The earlier check leaves only letters and digits, so a character
					// cannot change the meaning of the regex character class.
					for(int data_i = 0; data_i < setupuserIDEditText1.getText().toString().length();data_i++) {
						String tempData_i = setupuserIDEditText1.getText().toString().substring(data_i, data_i + 1);
						String tempData_i2 = setupuserIDEditText1.getText().toString().replaceAll("[" + tempData_i + "]", "");
						
						if(setupuserIDEditText1.getText().toString().length() - tempData_i2.length() > 4){
							Toast.makeText(this, "使用者代號字元重複不可超過4次", Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					// Slides a five-letter window over the alphabet, 26 - 5 + 1 = 22 windows from
					// "ABCDE" to "VWXYZ". If the uppercased ID contains any window, replace makes
					// it shorter and the ID is rejected: "xabcde1" fails, while "abcd1e" passes.
					for(int data_i = 0; data_i <= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 5;data_i++) {
						String tempData_i2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(data_i, data_i + 5);
						String tempData_i3 = setupuserIDEditText1.getText().toString().toUpperCase().replace(tempData_i2, "");
						
						if(tempData_i3.length() != setupuserIDEditText1.getText().toString().length()){
							Toast.makeText(this, "使用者代號連續字母不可超過4位", Toast.LENGTH_LONG).show();
							return;
						}
					}
						
					// Same test for digits, with six windows from "01234" to "56789", so "a12345"
					// is rejected while "a1234b" passes.
					for(int data_i = 0; data_i <= "0123456789".length() - 5;data_i++) {
						String tempData_i2 = "0123456789".substring(data_i, data_i + 5);
						String tempData_i3 = setupuserIDEditText1.getText().toString().toUpperCase().replace(tempData_i2, "");

						if(tempData_i3.length() != setupuserIDEditText1.getText().toString().length()){
							Toast.makeText(this, "使用者代號連續數字不可超過4位", Toast.LENGTH_LONG).show();
							return;
						}
					}
					
					// Rejects an ID that contains the customer ID, compared without regard to case
					// by uppercasing both. app.custId must have been set by an earlier login, or
					// this call throws.
					String tempLoginId = setupuserIDEditText1.getText().toString().toUpperCase().replace(app.custId.toUpperCase(), "");
					
					if(tempLoginId.length() != setupuserIDEditText1.getText().toString().length()){
						Toast.makeText(this, "使用者代號不可與身分證字號相同或是含有身分證字號", Toast.LENGTH_LONG).show();
						return;
					}
					
					InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				    View view = this.getWindow().getCurrentFocus();
				    if (view != null) {
				        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				    }
				    
				    String tempInputUserID = setupuserIDEditText1.getText().toString();
					
					// The fields are cleared before sending, so a failed request leaves the form
					// empty.
					setupuserIDEditText1.setText("");
					setupuserIDEditText2.setText("");
					
					// The reply arrives under "SetupUserID" and is handled together with
					// "LoginUserID".
					this.submitUserIdSetup(tempInputUserID);
				}
			}
    	}
	}
	
	public void submitUserIdSetup(String paramUserId) {
		// Relies on app.custId and app.sessionId from the earlier login. The chosen user ID is
		// DES-encrypted and Base64-encoded in the same way as the password.
		String inputUserID = app.custId;
		String inputSessionID = app.sessionId;

		String desKey = app.getDesKey();
		String encryptUserID = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), paramUserId.getBytes()));
		
		String xmlStr = "";

		xmlStr += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xmlStr += "<trx>" ;
		xmlStr += "<req>" ;
		xmlStr += "<h>" ;
		xmlStr += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" ;
		xmlStr += "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>" ;
		xmlStr += "<d n=\"CUSTID\">" + inputUserID + "</d>" ;
		xmlStr += "<d n=\"SERVICE\">IB.UID_SET</d>" ;
		xmlStr += "<d n=\"SESSION_ID\">" + inputSessionID + "</d>" ;
		xmlStr += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" ;
		xmlStr += "<d n=\"MAC\"/>" ;
		xmlStr += "<d n=\"UDID\">" + app.getUdid() + "</d>" ;
		xmlStr += "<d n=\"MSG_CODE\"/>" ;
		xmlStr += "<d n=\"MSG\"/>" ;
		xmlStr += "<d n=\"RPS_DTIME\"/>" ;
		
		xmlStr += "</h>" ;
		xmlStr += "<b>";
		xmlStr += "<d n=\"USERID\">" + encryptUserID + "</d>";
		xmlStr += "</b>";
		xmlStr += "</req>" ;
		xmlStr += "</trx>" ;

		this.showLoadingView();
		this.startSoapRequest(xmlStr, "SetupUserID");
	}
	public void submitUserIdLogin(String paramUserId) {
		// Builds the same request as submitUserIdSetup, except that SERVICE is IB.UID_LOGIN and
		// the tag is "LoginUserID".
		String inputUserID = app.custId;
		String inputSessionID = app.sessionId;

		String desKey = app.getDesKey();
		String encryptUserID = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(), paramUserId.getBytes()));
		
		String xmlStr = "";

		xmlStr += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xmlStr += "<trx>" ;
		xmlStr += "<req>" ;
		xmlStr += "<h>" ;
		xmlStr += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" ;
		xmlStr += "<d n=\"TXSEQ\">" + this.getTimestamp() + "</d>" ;
		xmlStr += "<d n=\"CUSTID\">" + inputUserID + "</d>" ;
		xmlStr += "<d n=\"SERVICE\">IB.UID_LOGIN</d>" ;
		xmlStr += "<d n=\"SESSION_ID\">" + inputSessionID + "</d>" ;
		xmlStr += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" ;
		xmlStr += "<d n=\"MAC\"/>" ;
		xmlStr += "<d n=\"UDID\">" + app.getUdid() + "</d>" ;
		xmlStr += "<d n=\"MSG_CODE\"/>" ;
		xmlStr += "<d n=\"MSG\"/>" ;
		xmlStr += "<d n=\"RPS_DTIME\"/>" ;
		
		xmlStr += "</h>" ;
		xmlStr += "<b>";
		xmlStr += "<d n=\"USERID\">" + encryptUserID + "</d>";
		xmlStr += "</b>";
		xmlStr += "</req>" ;
		xmlStr += "</trx>" ;

		this.showLoadingView();
		this.startSoapRequest(xmlStr, "LoginUserID");
	}
}
