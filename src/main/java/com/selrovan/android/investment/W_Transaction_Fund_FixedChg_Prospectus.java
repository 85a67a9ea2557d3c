/*
 * Asks the server, with a fee-application request built from the intent extras, whether a change
 * to a fixed fund charge needs disclosure pages, and shows those pages in a WebView before the
 * confirm step. onCreate builds and sends the request, and onSoapResult parses the reply into the
 * shared string fields. onSoapResult then either returns to W_Transaction_Fund_FixedChg, shows a
 * risk notice or disclosure page, or forwards every field to W_Transaction_Fund_FixedChg_Confirm.
 * bFEDirectMode is set once in onCreate and decides everywhere which credential set, service name
 * and logout destination are used.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Transaction_Fund_FixedChg_Prospectus extends com.selrovan.android.library.BaseActivity{
	
	/**
	 * Chooses between app.directCustId/directSessionId and app.custId/sessionId for every request,
	 * the service prefix in onCreate, and which credentials logout clears.
	 */
	Boolean bFEDirectMode = false;
	/**
	 * These fields start empty and are set only from matching <d n="..."> nodes in the reply; a
	 * field whose node is missing or empty keeps its current value.
	 */
	String FOUND_ACCTID = "";
	String APPLY_NO = "";
	String OLD_FOUND_ID = "";
	String NEW_FOUND_ID = "";
	String CCYID = "";
	String NEW_PAY_AMT = "";
	String OLD_PAY_AMT = "";
	String NEW_I_STATUS = "";
	String OLD_I_STATUS = "";
	String STOP_DATE = "";
	String NEW_ACCTID = "";
	String OLD_ACCTID = "";
	String OLD_CHARGE_MODE = "";
	String NEW_CHARGE_MODE = "";
	String OLD_CHARGE_DAY = "";
	String NEW_CHARGE_DAY = "";
	String COUNTRY = "";
	String FOUND_CCY = "";
	String FOUND_STR = "";
	/**
	 * Cleared after it is loaded, so a later pass through the page-selection branch without a new
	 * value moves on to the next step.
	 */
	String FOUND_DISCL_URL = "";
	String IS_NEXT_DAY_TRANS = "";
	/**
	 * Takes priority over FOUND_DISCL_URL and is also cleared once loaded.
	 */
	String MF_RISK_NOTICE_URL = "";
	String SUCCESS_CNT = "";
	String MARKETINGCODE = "";
	String OLD_STOP_DATE = "";
	
	LinearLayout panellayout;
	WebView webview;
	TextView btncancel;
	TextView btnnext;
	/**
	 * Comes from the FOUND_RISK_TYPE extra, is not sent in the request, and is only passed on to
	 * the confirm screen.
	 */
	String strriskcate;
	
	@Override
	protected void sendLogout() {
		// Uses the same credential set as the rest of the screen, so direct mode logs out the
		// direct session and not the normal one.
		String custId = !bFEDirectMode ? app.custId : app.directCustId;
		String sessionId = !bFEDirectMode ? app.sessionId : app.directSessionId;
		String xmlrequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
				"<trx>"+
				"<req>"+
					"<h>"+
						"<d n=\"APPVERSION\">"+app.getAppVersion()+"</d>"+
						"<d n=\"TXSEQ\">"+this.getTimestamp()+"</d>"+
						"<d n=\"CUSTID\">"+custId+"</d>"+
						"<d n=\"SERVICE\">LOGOUT</d>"+
						"<d n=\"SESSION_ID\">"+sessionId+"</d>"+
						"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
						"<d n=\"MAC\" />"+
						"<d n=\"UDID\">"+app.getUdid()+"</d>"+
						"<d n=\"MSG_CODE\"/>"+
						"<d n=\"MSG\"/>"+
						"<d n=\"RPS_DTIME\"/>"+
					"</h>"+
				"</req>"+
				"</trx>";
		
		// The reply arrives in onSoapResult under LOGOUT_TAG, where the credentials are cleared
		// and the loading view is hidden.
		showLoadingView(); 
		startSoapRequest(xmlrequest,com.selrovan.android.service.RequestCodes.LOGOUT_TAG);
	}
	@Override
    public void onOptionSelected(int menuType) {
        // Type 1 goes back to the fixed-charge screen, keeping the direct-mode flag, and type 3
        // logs out; other values do nothing.
        switch(menuType) {
        case 1:
        	Bundle bundle = new Bundle();
    		bundle.putBoolean("bFEDirectMode", bFEDirectMode);
    		navigateWithBundle("W_Transaction_Fund_FixedChg",W_Transaction_Fund_FixedChg.class,bundle,true);
        	break;
        case 3:
        	this.sendLogout();
        	break;
        }
    }
    @Override
    public void clearSoapTask(String tag) {
    	super.clearSoapTask(tag);
    	// A cancelled logout gets a toast; whatever the tag, the loading view is hidden so the
    	// screen is not left blocked.
    	if (tag.equals(com.selrovan.android.service.RequestCodes.LOGOUT_TAG))
		{
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (tag.equals(""))
		{
		}
		hideLoadingView();
    	
    }
    @Override
    public void onSoapResult(String soapResult, String tag) {
	    	super.onSoapResult(soapResult, tag);
	    	
	    	// "Tag" is the tag onCreate uses for the fee-application request.
	    	if(tag.equals("Tag")){
	    		// An empty or null reply only shows a toast; this showToast override also hides
	    		// the loading view.
	    		if (soapResult == null || soapResult.equals("") ) {
					this.showToast("伺服器無回應！");
				}else{
					String xmlHeader = soapResult;
					
					// If the reply has no MSG_CODE node, this stays "" and fails the "0" test
					// below, so the user is sent back with whatever MSG holds.
					String MSG_CODE = "";
					String MSG = ""; 
					
					try {
						DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
						DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
						byte[] bytes = xmlHeader.getBytes();
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

						Document document = documentBuilder.parse(byteArrayInputStream);

						// Merging adjacent text nodes lets getFirstChild below return a node's
						// whole text value instead of a fragment.
						document.getDocumentElement().normalize();
						
						// Matches every d element in the document, header and body alike, so
						// MSG_CODE from the header and the data fields from the body go through
						// one loop.
						NodeList nList = document.getElementsByTagName("d");
						
						for (int i = 0; i < nList.getLength(); i++)
						{
							Node node = nList.item(i);
							if (! (node instanceof Element))
							{
								continue;
							}
							// DOM getAttribute returns an empty string when the attribute is
							// absent, so such nodes match no name below and are skipped.
							String nodename = ((Element) node).getAttribute("n");
							if (nodename != null)
							{
								if (nodename.equals("MSG_CODE"))
								{
									// An empty element such as <d n="MSG_CODE"/> has no first
									// child, which leaves the field at its previous value.
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										MSG_CODE = domcode.getNodeValue().trim();
								}
								if (nodename.equals("MSG"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										MSG = domcode.getNodeValue().trim();
								}
								if (nodename.equals("FOUND_ACCTID"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										FOUND_ACCTID = domcode.getNodeValue().trim();
								}
								if (nodename.equals("APPLY_NO"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										APPLY_NO = domcode.getNodeValue().trim();
								}
								if (nodename.equals("OLD_FOUND_ID"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										OLD_FOUND_ID = domcode.getNodeValue().trim();
								}
								if (nodename.equals("NEW_FOUND_ID"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										NEW_FOUND_ID = domcode.getNodeValue().trim();
								}
								if (nodename.equals("CCYID"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										CCYID = domcode.getNodeValue().trim();
								}
								if (nodename.equals("NEW_PAY_AMT"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										NEW_PAY_AMT = domcode.getNodeValue().trim();
								}
								if (nodename.equals("OLD_PAY_AMT"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										OLD_PAY_AMT = domcode.getNodeValue().trim();
								}
								if (nodename.equals("NEW_I_STATUS"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										NEW_I_STATUS = domcode.getNodeValue().trim();
								}
								if (nodename.equals("OLD_I_STATUS"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										OLD_I_STATUS = domcode.getNodeValue().trim();
								}
								if (nodename.equals("STOP_DATE"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										STOP_DATE = domcode.getNodeValue().trim();
								}
								if (nodename.equals("NEW_ACCTID"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										NEW_ACCTID = domcode.getNodeValue().trim();
								}
								if (nodename.equals("OLD_ACCTID"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										OLD_ACCTID = domcode.getNodeValue().trim();
								}
								if (nodename.equals("OLD_CHARGE_MODE"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										OLD_CHARGE_MODE = domcode.getNodeValue().trim();
								}
								if (nodename.equals("NEW_CHARGE_MODE"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										NEW_CHARGE_MODE = domcode.getNodeValue().trim();
								}
								if (nodename.equals("OLD_CHARGE_DAY"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										OLD_CHARGE_DAY = domcode.getNodeValue().trim();
								}
								if (nodename.equals("NEW_CHARGE_DAY"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										NEW_CHARGE_DAY = domcode.getNodeValue().trim();
								}
								if (nodename.equals("COUNTRY"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										COUNTRY = domcode.getNodeValue().trim();
								}
								if (nodename.equals("FOUND_CCY"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										FOUND_CCY = domcode.getNodeValue().trim();
								}
								if (nodename.equals("FOUND_STR"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										FOUND_STR = domcode.getNodeValue().trim();
								}
								if (nodename.equals("FOUND_DISCL_URL"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										FOUND_DISCL_URL = domcode.getNodeValue().trim();
								}
								if (nodename.equals("IS_NEXT_DAY_TRANS"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										IS_NEXT_DAY_TRANS = domcode.getNodeValue().trim();
								}
								if (nodename.equals("MF_RISK_NOTICE_URL"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										MF_RISK_NOTICE_URL = domcode.getNodeValue().trim();
								}
								if (nodename.equals("SUCCESS_CNT"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										SUCCESS_CNT = domcode.getNodeValue().trim();
								}
								if (nodename.equals("MARKETINGCODE"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										MARKETINGCODE = domcode.getNodeValue().trim();
								}
								if (nodename.equals("OLD_STOP_DATE"))
								{
									Node domcode = ((Element) node).getFirstChild();
									if (domcode != null)
										OLD_STOP_DATE = domcode.getNodeValue().trim();
								}
							}
						}
						// Any code other than "0" ends processing here, so no page is loaded and
						// the confirm screen is not opened.
						if (!MSG_CODE.equals("0"))
						{
							// Codes starting with F stop on a dialog, and the user stays here
							// until its button handler runs.
							if (MSG_CODE.startsWith("F"))
							{
								ProspectusCancelListener buttonlistener = new ProspectusCancelListener(this);
				
								// The dialog is built on the parent activity's context, the same
								// context the WebView is given in onCreate.
								new AlertDialog.Builder(
								        this.getParent())
								        .setMessage(MSG)
								        .setNegativeButton("確定", buttonlistener)
								        .show();
								return;
							}
							// Any other non-zero code (for example "E01", or "" when MSG_CODE is
							// missing) shows MSG and returns to the fixed-charge screen.
							this.showToast(MSG);
							Bundle bundle = new Bundle();
			        		bundle.putBoolean("bFEDirectMode", bFEDirectMode);
			        		navigateWithBundle("W_Transaction_Fund_FixedChg",W_Transaction_Fund_FixedChg.class,bundle,true);
							return;
						}
					}
					catch (Exception e)
					{
						//解析發生錯誤
						vc.android.log.Logger.logDebug("Exception", e.getMessage());
						// A parse failure leaves the screen in place with the loading view hidden
						// by showToast; the panel stays invisible and the buttons stay disabled.
						showToast(this.getString(R.string.QuaryFailed));
						return;
					}
					// When the fund is unchanged, no disclosure pages are shown and the reply
					// fields go straight to the confirm screen.
					if (OLD_FOUND_ID.equals(NEW_FOUND_ID))
					{		
						this.hideLoadingView();
						Bundle bundle = new Bundle();
		        		bundle.putBoolean("bFEDirectMode", bFEDirectMode);
						bundle.putString("FOUND_ACCTID", FOUND_ACCTID);
	        			bundle.putString("APPLY_NO", APPLY_NO);
	        			bundle.putString("OLD_FOUND_ID", OLD_FOUND_ID);
	        			bundle.putString("NEW_FOUND_ID", NEW_FOUND_ID);
	        			bundle.putString("CCYID", CCYID);
	        			bundle.putString("NEW_PAY_AMT", NEW_PAY_AMT);
	        			bundle.putString("OLD_PAY_AMT", OLD_PAY_AMT);
	        			bundle.putString("NEW_I_STATUS", NEW_I_STATUS);
	        			bundle.putString("OLD_I_STATUS", OLD_I_STATUS);
	        			bundle.putString("STOP_DATE", STOP_DATE);
	        			bundle.putString("NEW_ACCTID", NEW_ACCTID);
	        			bundle.putString("OLD_ACCTID", OLD_ACCTID);
	        			bundle.putString("OLD_CHARGE_MODE", OLD_CHARGE_MODE);
	        			bundle.putString("NEW_CHARGE_MODE", NEW_CHARGE_MODE);
	        			bundle.putString("OLD_CHARGE_DAY", OLD_CHARGE_DAY);
	        			bundle.putString("NEW_CHARGE_DAY", NEW_CHARGE_DAY);
	        			bundle.putString("COUNTRY", COUNTRY);
	        			bundle.putString("FOUND_CCY", FOUND_CCY);
	        			bundle.putString("FOUND_STR", FOUND_STR);
	        			bundle.putString("IS_NEXT_DAY_TRANS",IS_NEXT_DAY_TRANS);
	        			bundle.putString("SUCCESS_CNT",SUCCESS_CNT);
	        			bundle.putString("MARKETINGCODE", MARKETINGCODE);
	        			bundle.putString("OLD_STOP_DATE", OLD_STOP_DATE);
	        			// Passed through unchanged from this screen's own extras, not from the
	        			// reply.
	        			bundle.putString("FOUND_RISK_TYPE",strriskcate);
						navigateWithBundle("W_Transaction_Fund_FixedChg_Confirm",W_Transaction_Fund_FixedChg_Confirm.class,bundle,false);
					}	 
					else
					{
						// The panel hidden in onCreate is shown only once a different fund is
						// chosen.
						panellayout.setVisibility(View.VISIBLE);
						hideLoadingView();
						// The risk notice is checked first; if both URLs are set, only this one
						// loads on this pass.
						if(!MF_RISK_NOTICE_URL.equals(""))
						{
							this.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金風險預告書", R.drawable.btn_logout, "登出", true, true);
							// Both buttons stay disabled while the page loads; nothing in this
							// class enables them again.
							btncancel.setEnabled(false);
							btnnext.setEnabled(false);
							webview.loadUrl(MF_RISK_NOTICE_URL);
							MF_RISK_NOTICE_URL="";
						}
						else if(!FOUND_DISCL_URL.equals(""))
						{
							this.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金通路報酬揭露", R.drawable.btn_logout, "登出", true, true);
							btncancel.setEnabled(false);
							btnnext.setEnabled(false);
							// Commas in the value become query separators, e.g. "p?a=1,b=2" loads
							// as "p?a=1&b=2".
							webview.loadUrl(FOUND_DISCL_URL.replace(",", "&"));
							FOUND_DISCL_URL="";
						}
						else
						{
							// With no page left to show, this builds the same bundle as the
							// unchanged-fund branch and moves to confirm.
							Bundle bundle = new Bundle();
			        		bundle.putBoolean("bFEDirectMode", bFEDirectMode);
							bundle.putString("FOUND_ACCTID", FOUND_ACCTID);
		        			bundle.putString("APPLY_NO", APPLY_NO);
		        			bundle.putString("OLD_FOUND_ID", OLD_FOUND_ID);
		        			bundle.putString("NEW_FOUND_ID", NEW_FOUND_ID);
		        			bundle.putString("CCYID", CCYID);
		        			bundle.putString("NEW_PAY_AMT", NEW_PAY_AMT);
		        			bundle.putString("OLD_PAY_AMT", OLD_PAY_AMT);
		        			bundle.putString("NEW_I_STATUS", NEW_I_STATUS);
		        			bundle.putString("OLD_I_STATUS", OLD_I_STATUS);
		        			bundle.putString("STOP_DATE", STOP_DATE);
		        			bundle.putString("NEW_ACCTID", NEW_ACCTID);
		        			bundle.putString("OLD_ACCTID", OLD_ACCTID);
		        			bundle.putString("OLD_CHARGE_MODE", OLD_CHARGE_MODE);
		        			bundle.putString("NEW_CHARGE_MODE", NEW_CHARGE_MODE);
		        			bundle.putString("OLD_CHARGE_DAY", OLD_CHARGE_DAY);
		        			bundle.putString("NEW_CHARGE_DAY", NEW_CHARGE_DAY);
		        			bundle.putString("COUNTRY", COUNTRY);
		        			bundle.putString("FOUND_CCY", FOUND_CCY);
		        			bundle.putString("FOUND_STR", FOUND_STR);
		        			bundle.putString("IS_NEXT_DAY_TRANS",IS_NEXT_DAY_TRANS);
		        			bundle.putString("SUCCESS_CNT",SUCCESS_CNT);
		        			bundle.putString("MARKETINGCODE", MARKETINGCODE);
		        			bundle.putString("OLD_STOP_DATE", OLD_STOP_DATE);
		        			bundle.putString("FOUND_RISK_TYPE",strriskcate);
							navigateWithBundle("W_Transaction_Fund_FixedChg_Confirm",W_Transaction_Fund_FixedChg_Confirm.class,bundle,false);
						}
					}
				}
	    	}
	    	else if (tag.equals(com.selrovan.android.service.RequestCodes.LOGOUT_TAG))
			{
				// On an empty logout reply the credentials are kept and the user stays on this
				// screen.
				if (soapResult == null || soapResult.equals("") ) {
					showToast("伺服器無回應！");
				}else{
					// Only the credential set for the active mode is cleared, so the other session
					// survives.
					if (!bFEDirectMode)
					{
						app.custId = null;
						app.password = null;
						app.sessionId = null;
					}
					else
					{
						app.directCustId = null;
						app.directPassword = null;
						app.directSessionId = null;
					}
					
					hideLoadingView();
					if (!bFEDirectMode)
					{
						// Normal mode returns to the Investment screen, and direct mode to the
						// direct account info screen.
						navigateWithBundle("Investment",Investment.class,null,true);
					}
					else
					{
						navigateWithBundle("K_Direct_Acc_Info",com.selrovan.android.account.DirectAccountInfo.class,null,true);
					}
				}
			}
	    }
	/**
	 * Gives the WebView focus and attaches a touch listener; it does nothing if the WebView has
	 * not been created.
	 */
	void setupWebViewTouch(){
		if (webview != null){
    		webview.requestFocus(View.FOCUS_DOWN);
    		webview.setOnTouchListener(new FocusOnTouchListener(this));
    	}
	}
	@Override
	public void showToast(String message){
		// Every error path that calls this also dismisses the loading view.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		// getExtras() must not be null here, because this line and those below read it without a
		// check.
		bFEDirectMode = extras.getBoolean("bFEDirectMode");
		// A missing extra gives null, which string concatenation turns into the text "null" in the
		// request below.
		String strfoundaccountid = (String) extras.get("FOUND_ACCTID");
		String strapplyno = (String) extras.get("APPLY_NO");
		String stroldfoundid = (String) extras.get("OLD_FOUND_ID");
		String strnewfoundid = (String) extras.get("NEW_FOUND_ID");
		String strccyid = (String) extras.get("CCYID");
		String strnewpayamt = (String) extras.get("NEW_PAY_AMT");
		String stroldpayamt = (String) extras.get("OLD_PAY_AMT");
		String strnewistatus = (String) extras.get("NEW_I_STATUS");
		String strOldistatus = (String) extras.get("OLD_I_STATUS");
		String strstopdate = (String) extras.get("STOP_DATE");
		String strnewaccountid = (String) extras.get("NEW_ACCTID");
		String strOldaccountid = (String) extras.get("OLD_ACCTID");
		String strOldchargemode = (String) extras.get("OLD_CHARGE_MODE");
		String strnewchargemode = (String) extras.get("NEW_CHARGE_MODE");
		String strOldchargeday = (String) extras.get("OLD_CHARGE_DAY");
		String strnewchargeday = (String) extras.get("NEW_CHARGE_DAY");
		String strcountry = (String) extras.get("COUNTRY");
		String strfoundccy = (String) extras.get("FOUND_CCY");
		String strfoundstr = (String) extras.get("FOUND_STR");
		String strsuccesscnt = (String) extras.get("SUCCESS_CNT");
		String strmarketingcode = (String) extras.get("MARKETINGCODE");
		String strOldstopdate = (String) extras.get("OLD_STOP_DATE");
		strriskcate = (String) extras.get("FOUND_RISK_TYPE");
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.w_tranction_fund_fixedchg_prospectus);
		
		this.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金通路報酬揭露", R.drawable.btn_logout, "登出", true, true);
		this.onMenuAction(2);
		panellayout = (LinearLayout) findViewById(R.id.panellayout);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.weblayout);
		// The WebView is built with the parent activity as its context and is added to weblayout
		// in code rather than declared in the layout.
		webview = new WebView(this.getParent());
		layout.addView(webview);
		
		WebSettings setting = webview.getSettings();
		setting.setSupportZoom(false);
		// JavaScript is enabled for the pages loaded from the reply's URLs.
		setting.setJavaScriptEnabled(true);
		
		// Page and progress events are handled by these clients, which get this activity.
		ProspectusWebViewClient2 wvc = new ProspectusWebViewClient2(this);
		ProspectusWebChromeClient wcc= new ProspectusWebChromeClient(this);
		webview.setWebViewClient(wvc);
		webview.setWebChromeClient(wcc);
		
		btncancel = (TextView)findViewById(R.id.BTNCANCEL);
		// The cancel button uses FixedChgLaunchListener and the OK button uses
		// ProspectusNextClickListener; both start disabled below.
		btncancel.setOnClickListener(new FixedChgLaunchListener(this));
		btnnext = (TextView)findViewById(R.id.BTNOK);
		btnnext.setOnClickListener(new ProspectusNextClickListener(this));
		
		// Encode FOUND_STR as hexadecimal character references
		String resultStr = strfoundstr;
		StringBuffer sbuff = new StringBuffer();
		if(resultStr != null)
		{
			for(int index=0; index < resultStr.length(); index++)
			{
				// Each UTF-16 char becomes a hex reference without padding, e.g. "A\n" becomes
				// "&#x41;&#xa;", so characters such as < or & can't break the XML; null is left as
				// null.
				sbuff.append("&#x"+ Integer.toHexString(resultStr.charAt(index)) +";");
			}
			
			resultStr = sbuff.toString();
		}
		strfoundstr = resultStr;
		
		String strappversion = app.getAppVersion();
		// TXSEQ is the local time with second precision, e.g. "20240102030405" for 03:04:05 on 2
		// January 2024.
		String dndate = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String service = "";
		String strudid = app.getUdid();
		// Only the service prefix changes with the mode; the body fields are the same in both
		// modes.
		if (!bFEDirectMode){
			service = "IB.MF_FIXED_CHG_APPLY_FEE";
		}else{
			service = "DIRECT.MF_FIXED_CHG_APPLY_FEE";
		}
		String custId = !bFEDirectMode ? app.custId : app.directCustId;
		String sessionId = !bFEDirectMode ? app.sessionId : app.directSessionId;
		// All values except FOUND_STR are concatenated as they are, and the header echoes the
		// empty MSG_CODE/MSG/RPS_DTIME slots that the reply fills in.
		String xmlrequest = 
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
				"<trx>"+
				"<req>"+
					"<h>"+
						"<d n=\"APPVERSION\">"+strappversion+"</d>"+
						"<d n=\"TXSEQ\">"+dndate+"</d>"+
						"<d n=\"CUSTID\">"+custId+"</d>"+
						"<d n=\"SERVICE\">"+ service +"</d>"+
						"<d n=\"SESSION_ID\">"+sessionId+"</d>"+
						"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
						"<d n=\"MAC\"/>"+
						"<d n=\"UDID\">"+strudid+"</d>"+
						"<d n=\"MSG_CODE\"/>"+
						"<d n=\"MSG\"/>"+
						"<d n=\"RPS_DTIME\"/>"+
					"</h>"+
					"<b>"+
						"<d n=\"FOUND_ACCTID\">"+ strfoundaccountid +"</d>"+
						"<d n=\"APPLY_NO\">"+ strapplyno +"</d>"+
						"<d n=\"OLD_FOUND_ID\">"+ stroldfoundid  +"</d>"+
						"<d n=\"NEW_FOUND_ID\">"+ strnewfoundid +"</d>"+ 
						"<d n=\"CCYID\">"+ strccyid +"</d>" +
						"<d n=\"NEW_PAY_AMT\">"+ strnewpayamt +"</d>"+
						"<d n=\"OLD_PAY_AMT\">"+ stroldpayamt +"</d>"+
						"<d n=\"NEW_I_STATUS\">"+ strnewistatus +"</d>"+
						"<d n=\"OLD_I_STATUS\">"+ strOldistatus +"</d>"+
						"<d n=\"STOP_DATE\">"+ strstopdate +"</d>"+
						"<d n=\"NEW_ACCTID\">"+ strnewaccountid +"</d>"+
						"<d n=\"OLD_ACCTID\">"+ strOldaccountid +"</d>"+
						"<d n=\"OLD_CHARGE_MODE\">"+ strOldchargemode +"</d>" +
						"<d n=\"NEW_CHARGE_MODE\">"+ strnewchargemode +"</d>" +
						"<d n=\"OLD_CHARGE_DAY\">"+ strOldchargeday +"</d>" +
						"<d n=\"NEW_CHARGE_DAY\">"+ strnewchargeday +"</d>" +
						"<d n=\"COUNTRY\">"+ strcountry +"</d>"+
						"<d n=\"FOUND_CCY\">"+ strfoundccy +"</d>"+
						"<d n=\"FOUND_STR\">"+ strfoundstr +"</d>" +
						"<d n=\"SUCCESS_CNT\">"+ strsuccesscnt +"</d>"+
						"<d n=\"MARKETINGCODE\">"+ strmarketingcode +"</d>"+
						"<d n=\"OLD_STOP_DATE\">"+ strOldstopdate +"</d>" +
					"</b>"+
				"</req>"+
				"</trx>";
		// The buttons and panel stay inactive until onSoapResult decides what to show, so the user
		// can't go on before the reply arrives.
		btncancel.setEnabled(false);
		btnnext.setEnabled(false);
		panellayout.setVisibility(View.INVISIBLE);
		showLoadingView();
		// The reply comes back to onSoapResult under the "Tag" tag; a cancelled request goes to
		// clearSoapTask instead.
		startSoapRequest(xmlrequest,"Tag");
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
}
