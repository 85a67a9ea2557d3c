/*
 * Screen that asks the server for a fund purchase fee quote, shows any risk notice or disclosure
 * page the reply names, and then passes the quoted values to a confirmation screen. onCreate
 * builds the request from intent extras and sends it with tag "Tag". onSoapResult reads every d
 * element of the reply into fields. A MSG_CODE other than "0" ends the flow with a dialog or a
 * return to the buy screen. Otherwise it loads the risk notice URL first, then the disclosure URL,
 * and forwards everything once neither is pending. directMode, taken from the extras, decides
 * which session credentials on app are used here and in logout, and which screen logout returns
 * to.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class W_Transaction_Fund_Prospectus extends BaseActivity {

	LinearLayout panelLayout;
	WebView webView;
	TextView cancelButton;
	TextView okButton;

	String emptyText = "";

	/**
	 * Set from the "bFEDirectMode" extra in onCreate and carried in every bundle this screen sends
	 * onward, so the next screen keeps the same mode.
	 */
	Boolean directMode = false;

	/**
	 * These hold values parsed from the quote reply and start empty. A reply that lacks a tag, or
	 * has an empty element for it, leaves the earlier value in place. foundRiskType alone comes
	 * from the incoming extras rather than the reply.
	 */
	String feeRate = "";
	String feeCcy = "";
	String fee = "";
	String applyAmt = "";
	String valueDate = "";
	String seqNum = "";
	String cny = "";
	String foundId = "";
	String payAmt = "";
	String acctId = "";
	String ccyId = "";
	String country = "";
	String stopInterest = "";
	String stopLoss = "";
	String foundCcy = "";
	String foundAcctId = "";
	String foundCmpStr = "";
	String foundStr = "";
	String foundDisclUrl = "";
	String isNextDayTrans = "";
	String mfRiskNoticeUrl = "";
	String foundRiskType = "";
	String projectCode = "";
	
	
	
	@Override
	protected void sendLogout() {
		// Credentials are chosen by mode the same way the quote request chooses them, so logout
		// ends the session that onCreate used.
		String xmlCustId;
		String xmlSessionId;
		if (directMode == false) {
			xmlCustId = app.custId;
			xmlSessionId = app.sessionId;
		}
		else {
			xmlCustId = app.directCustId;
			xmlSessionId = app.directSessionId;
		}
		String inputXML = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req>" +
				"<h>" +
				"<d n=\"APPVERSION\">"+ app.getAppVersion() + "</d>" +
				"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
				"<d n=\"CUSTID\">" + xmlCustId + "</d>" +
				"<d n=\"SERVICE\">LOGOUT</d>" +
				"<d n=\"SESSION_ID\">" + xmlSessionId + "</d>" +
				"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + 
				"<d n=\"MAC\" />" + 
				"<d n=\"UDID\">" + app.getUdid() + "</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/>" +
				"</h>" +
				"</req>" +
				"</trx>";
        
        // The reply arrives in onSoapResult under LOGOUT_TAG, which clears the stored credentials
        // and leaves the screen. A cancelled request instead goes to clearSoapTask.
        showLoadingView();
        startSoapRequest(inputXML, RequestCodes.LOGOUT_TAG);

	}
	
	
	// ///////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onOptionSelected(int index) {
		// Index 1 returns to the buy screen with the current mode, index 3 logs out, and every
		// other index is ignored.
		switch (index) {
			case 1: {
				Bundle extras = new Bundle();
				extras.putBoolean("bFEDirectMode", directMode);
				navigateWithBundle("W_Transaction_Fund_Buy", W_Transaction_Fund_Buy.class, extras, true);
				break;
			}
			
			case 3: {
				sendLogout();
				break;
			}
		}

	}
	
		// //////////////////////////////////////////////////////////////////////
	// SOAP
	// //////////////////////////////////////////////////////////////////////

	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);

		
		// Only a cancelled logout shows a message. The loading view below is hidden for every tag,
		// so a cancelled quote request also stops the spinner.
		if (tag.equals(RequestCodes.LOGOUT_TAG) == true) {
			Toast toast = Toast.makeText(W_Transaction_Fund_Prospectus.this, "XML Canceled", Toast.LENGTH_LONG);
			toast.show();

		} else if (tag.equals("") == true) {

		}

		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);
        
        // "Tag" must match the string passed to startSoapRequest in onCreate, or quote replies
        // fall through unhandled.
        if (tag.equals("Tag")) {
            if (result != null && !result.equals("")) {
				
            	String msgCode = "";
				String msg = "";
				try {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					byte[] bytes = result.getBytes();
					Document doc = builder.parse(new ByteArrayInputStream(bytes));
					doc.getDocumentElement().normalize();

					// getElementsByTagName returns the d elements of both the header and the body
					// in document order. If a name appears twice, the later value wins.
					NodeList dList = doc.getElementsByTagName("d");
					for (int i=0; i<dList.getLength(); i++) {
						Node dNode = dList.item(i);
						if (dNode instanceof Element) {
							String nAttr = ((Element)dNode).getAttribute("n");
							if (nAttr != null) {
								if (nAttr.equals("MSG_CODE") == true) {
									// Only the first child's text is read, so an element written
									// as <d n="MSG"/> has no child and keeps the field's previous
									// value.
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										msgCode = node.getNodeValue().trim(); 
									}
								}
								if (nAttr.equals("MSG") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										msg = node.getNodeValue().trim(); 
									}
								}
								
								if (nAttr.equals("FEE_RATE") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										feeRate = node.getNodeValue().trim(); 
									}
								}
								if (nAttr.equals("FEE_CCY") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										feeCcy = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("FEE") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										fee = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("APPLY_AMT") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										applyAmt = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("VALUE_DATE") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										valueDate = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("SEQNUM") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										seqNum = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("CNY") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										cny = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("FOUND_ID") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										foundId = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("PAY_AMT") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										payAmt = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("ACCTID") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										acctId = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("CCYID") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										ccyId = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("COUNTRY") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										country = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("STOP_INTEREST") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										stopInterest = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("STOP_LOSS") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										stopLoss = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("FOUND_CCY") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										foundCcy = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("FOUND_ACCTID") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										foundAcctId = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("FOUND_CMP_STR") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										foundCmpStr = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("FOUND_STR") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										foundStr = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("FOUND_DISCL_URL") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										foundDisclUrl = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("IS_NEXT_DAY_TRANS") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										isNextDayTrans = node.getNodeValue().trim(); 
									}
								} 
								if (nAttr.equals("MF_RISK_NOTICE_URL") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										mfRiskNoticeUrl = node.getNodeValue().trim(); 
									}
								}
								if (nAttr.equals("PROJECT_CODE") == true) {
									Node node = ((Element)dNode).getFirstChild();
									if (node != null) {
										projectCode = node.getNodeValue().trim(); 
									}
								} 
								
							}
							
						}
					}
					
					
					// Any code other than "0" stops the flow here. An empty code, from a reply
					// without MSG_CODE text, also counts as a failure, and because "" does not
					// start with "F" it takes the toast-and-return branch.
					if (msgCode.equals("0") == false) {
						// Codes beginning with "F" keep the user on this screen behind a dialog
						// showing the server message. Every other failure shows the message and
						// goes back to the buy screen.
						if (msgCode.startsWith("F") == true) {
							FundProspectusDialogListener listener = new FundProspectusDialogListener(this);
							new AlertDialog.Builder(this.getParent()).setMessage(msg).setNegativeButton("確定", listener).show();
		        			
						}
						else {
							showToast(msg);
							Bundle extras = new Bundle();
							extras.putBoolean("bFEDirectMode", directMode);
			    			navigateWithBundle("W_Transaction_Fund_Buy", W_Transaction_Fund_Buy.class, extras, true);
						}
						
						return;
					}
					
				}
				catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}


            	// The panel is hidden in onCreate and only becomes visible on this success path.
            	panelLayout.setVisibility(LinearLayout.VISIBLE);
            	hideLoadingView();
				
            	// The risk notice takes priority over the disclosure page. A single reply that
            	// carries both URLs shows only the risk notice at this point.
            	if(mfRiskNoticeUrl.equals("") != true) {
					setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金風險預告書", R.drawable.btn_logout, "登出", true, true);
					
					// Both buttons are disabled whenever a new page starts loading, so the user
					// cannot act on a page that is not yet shown.
					cancelButton.setEnabled(false);
					okButton.setEnabled(false);
					webView.loadUrl(mfRiskNoticeUrl);
					
					// The field is cleared after loading. A later reply without MF_RISK_NOTICE_URL
					// then falls through to the disclosure branch, since parsing only overwrites
					// fields whose tags appear.
					mfRiskNoticeUrl = "";
				}
				else if(foundDisclUrl.equals("") != true) {
					setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金通路報酬揭露", R.drawable.btn_logout, "登出", true, true);
					
					cancelButton.setEnabled(false);
					okButton.setEnabled(false);
					// Commas in the URL become ampersands. For example "page?a=1,b=2" is loaded as
					// "page?a=1&b=2", so comma-separated pairs reach the page as separate query
					// parameters.
					webView.loadUrl(foundDisclUrl.replace(",", "&"));
					
					foundDisclUrl = "";
				}
				else {
					// This branch runs only when neither URL is pending. Every parsed value goes
					// to the confirmation screen together with foundRiskType, which was never sent
					// to or read from the server.
					Bundle extras = new Bundle();
					extras.putBoolean("bFEDirectMode", directMode);
					extras.putString("FEE_RATE", feeRate);
					extras.putString("FEE_CCY", feeCcy);
					extras.putString("FEE", fee);
					extras.putString("APPLY_AMT", applyAmt);
					extras.putString("VALUE_DATE", valueDate);
					extras.putString("SEQNUM", seqNum);
					extras.putString("CNY", cny);
					extras.putString("FOUND_ID", foundId);
					extras.putString("PAY_AMT", payAmt);
					extras.putString("ACCTID", acctId);
					extras.putString("CCYID", ccyId);
					extras.putString("COUNTRY", country);
					extras.putString("STOP_INTEREST", stopInterest);
					extras.putString("STOP_LOSS", stopLoss);
					extras.putString("FOUND_CCY", foundCcy);
					extras.putString("FOUND_ACCTID", foundAcctId);
					extras.putString("FOUND_CMP_STR", foundCmpStr);
					extras.putString("FOUND_STR", foundStr);
					extras.putString("IS_NEXT_DAY_TRANS", isNextDayTrans);
					extras.putString("FOUND_RISK_TYPE", foundRiskType);
					extras.putString("PROJECT_CODE", projectCode);
					navigateWithBundle("W_Transaction_Fund_Buy_Confirm", W_Transaction_Fund_Buy_Confirm.class, extras, false);
				}
                
				

            } else  {
            	// An empty or null reply gets a fixed message, and showToast also stops the
            	// loading view.
            	showToast("伺服器無回應！");
            }

        } else if (tag.equals(RequestCodes.LOGOUT_TAG)) {

            // Any non-empty reply is taken as a successful logout. Its content is not parsed.
            if (result != null && !result.equals("")) {

            	// Only the active mode's customer id, password and session are cleared, so the
            	// other mode's login stays in place.
            	if (directMode == false) {
            		app.custId = null;
        			app.password = null;
        			app.sessionId = null;
            	}
            	else {
            		app.directCustId = null;
        			app.directPassword = null;
        			app.directSessionId = null;
            	}

            	hideLoadingView();

            	// Normal mode returns to the investment screen, and direct mode returns to the
            	// direct account info screen.
            	if (directMode == false) {
            		navigateWithBundle("Investment", Investment.class, null, true);
            	}
            	else {
            		navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
            	}
            }
            else {
            	showToast("伺服器無回應！");
            }
        }
	}

	void setupWebView() {
		
		// The null check lets this run safely before onCreate has created the web view.
		if (webView != null) {
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener(new FundProspectusTouchListener(this));
		}
		
	}
	
	@Override
	public void showToast(String message) {
		// Hiding the loading view here lets every error path that shows a toast also end the
		// spinner in one call.
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
		hideLoadingView();
	}
	
	// //////////////////////////////////////////////////////////////////////////////////////
	//

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		

		LinearLayout ll;
		
		
		
		// getExtras is used without a null check, so this screen must be started with extras. A
		// missing string key yields null, which is concatenated into the request as the text
		// "null".
		Bundle extras = getIntent().getExtras();
		directMode = extras.getBoolean("bFEDirectMode");
		
		String foundIdStr = (String) extras.get("FOUND_ID");
		String payAmtStr = (String) extras.get("PAY_AMT");
		String acctIdStr = (String) extras.get("ACCTID");
		String ccyIdStr = (String) extras.get("CCYID");
		String countryStr = (String) extras.get("COUNTRY");
		String stopIntStr = (String) extras.get("STOP_INTEREST");
		String stopLossStr = (String) extras.get("STOP_LOSS");
		String foundCcyStr = (String) extras.get("FOUND_CCY");
		String foundAcctIdStr = (String) extras.get("FOUND_ACCTID");
		String foundCmpStrStr = (String) extras.get("FOUND_CMP_STR");
		String foundStrStr = (String) extras.get("FOUND_STR");
		// Kept in a field rather than a local because it is not part of the request and is only
		// forwarded on success.
		foundRiskType = (String) extras.get("FOUND_RISK_TYPE");
		
        setContentView(R.layout.w_tranction_fund_prospectus);

        setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金通路報酬揭露", R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);

        
	    panelLayout = (LinearLayout) this.findViewById(R.id.panellayout);		
        
		ll = (LinearLayout) this.findViewById(R.id.weblayout);
		// The WebView is created in code with the parent activity's context and added into the
		// weblayout container. JavaScript is enabled and zoom is turned off before any URL is
		// loaded.
		webView = new WebView(this.getParent());		
		ll.addView(webView);
		
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FundProspectusWebViewClient(this));
		webView.setWebChromeClient(new FundProspectusChromeClient(this));
		
		// Both buttons get their listeners now but stay disabled until further down, before the
		// request is sent.
		cancelButton = (TextView) this.findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new FundProspectusBuyListener(this));

		okButton = (TextView) this.findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new FundProspectusConfirmListener(this));
        		
		// Encode the names as XML numeric character references
		if (foundCmpStrStr != null) {
			String foundCmpStrStr2 = "";
			for(int i=0, len=foundCmpStrStr.length(); i<len; i++){
				// Each UTF-16 char becomes one hex reference. For example, "A" (0x41) becomes
				// "&#x41;", so characters such as < or & in the name cannot break the request
				// markup. Only these two name fields are encoded this way.
				foundCmpStrStr2 += "&#x" + Integer.toHexString(foundCmpStrStr.charAt(i)) + ";";
			}
			
			foundCmpStrStr = foundCmpStrStr2;
		}
		
		if (foundStrStr != null) {
			String foundStrStr2 = "";
			for(int i=0, len=foundStrStr.length(); i<len; i++){
				foundStrStr2 += "&#x" + Integer.toHexString(foundStrStr.charAt(i)) + ";";
			}
			
			foundStrStr = foundStrStr2;
		}
		
		
		// InputXML
		String inputXML;
		
		String xmlAppVersion = app.getAppVersion();
		
		// The TXSEQ value is the local time as a 14-digit string down to the second, built the
		// same way sendLogout's getTimestamp call is used in the logout header.
		DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        String xmlTXSEQ = formatter.format(calendar.getTime());
        
		String xmlService = "";
		// The service name is the only part of the header besides the credentials that changes
		// with the mode.
		if (directMode == true) {
			xmlService = "DIRECT.MF_APPLY_FEE";
		}
		else {
			xmlService = "IB.MF_APPLY_FEE";
		}
		String xmlUDID = app.getUdid();
		
		
		String xmlCustId;
		String xmlSessionId;
		if (directMode == false) {
			xmlCustId = app.custId;
			xmlSessionId = app.sessionId;
		}
		else {
			xmlCustId = app.directCustId;
			xmlSessionId = app.directSessionId;
		}
        inputXML = 
    		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
    				"<trx>" +
    				"<req>" +
    				"<h>" +
    				"<d n=\"APPVERSION\">"+ xmlAppVersion + "</d>" +
    				"<d n=\"TXSEQ\">" + xmlTXSEQ + "</d>" +
    				"<d n=\"CUSTID\">" + xmlCustId + "</d>" +
    				"<d n=\"SERVICE\">" + xmlService + "</d>" +
    				"<d n=\"SESSION_ID\">" + xmlSessionId + "</d>" +
    				"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
    				"<d n=\"MAC\"/>" +
    				"<d n=\"UDID\">" + xmlUDID + "</d>" +
    				"<d n=\"MSG_CODE\"/>" +
    				"<d n=\"MSG\"/>" +
    				"<d n=\"RPS_DTIME\"/>" +
    				"</h>" +
    				"<b>" +
    				"<d n=\"FOUND_ID\">"+ foundIdStr +"</d>"+
    				"<d n=\"PAY_AMT\">"+ payAmtStr +"</d>"+
    				"<d n=\"ACCTID\">"+ acctIdStr +"</d>"+
    				"<d n=\"CCYID\">"+ ccyIdStr +"</d>"+
    				"<d n=\"COUNTRY\">"+ countryStr +"</d>"+
    				"<d n=\"STOP_INTEREST\">"+ stopIntStr +"</d>"+
    				"<d n=\"STOP_LOSS\">"+ stopLossStr +"</d>"+
    				"<d n=\"FOUND_CCY\">"+ foundCcyStr +"</d>"+
    				"<d n=\"FOUND_ACCTID\">"+ foundAcctIdStr +"</d>"+
    				"<d n=\"FOUND_CMP_STR\">"+ foundCmpStrStr +"</d>"+
    				"<d n=\"FOUND_STR\">"+ foundStrStr +"</d>"+
    				"</b>" +
    				"</req>" +
    				"</trx>";

		
		// The controls stay disabled and the panel hidden until onSoapResult handles a successful
		// reply.
		cancelButton.setEnabled(false);
		okButton.setEnabled(false);
		panelLayout.setVisibility(LinearLayout.INVISIBLE);
		
		showLoadingView();
        
        // The request's reply is matched in onSoapResult by this literal tag.
        startSoapRequest(inputXML, "Tag");
		
	
	}

	@Override
	protected void onResume() {
		// No extra work is done on resume, so returning to this screen does not resend the quote
		// request.
		super.onResume();
		
	}


}
