/*
 * Shows the important-disclosure page (重要揭露), whose URL comes from the server. onCreate adds a
 * WebView to the layout, disables both buttons, hides the panel and asks for the MB system
 * parameter IMPOT_EXPOSE_URL. onSoapResult reads MSG_CODE, MSG and PARAVALUE from the reply's d
 * elements. On code "0" it shows the panel and loads PARAVALUE as the page. Codes starting with F
 * open a dialog, and other codes show a toast. Logout follows the same request-then-reply pattern,
 * clearing the active mode's credentials before navigating away.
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
import com.selrovan.android.account.W_Direct_Fund;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/* 重要提示頁 */
public class W_Transaction_Fund_ImportantInfo extends BaseActivity
{
	//Found from bundle settings
	Boolean directMode=false;
	
	//UI Objects
	TextView cancelButton;
	TextView okButton;
	WebView webView;
	LinearLayout panelLayout;
	
	//Create procedure
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
        super.onCreate(savedInstanceState);
        
        Bundle extras = getIntent().getExtras();         
        // The default is false. The flag picks the session fields and which fund screen the back
        // action opens.
        directMode = extras.getBoolean("bFEDirectMode");
        
		setContentView( R.layout.w_tranction_fund_importantinfo );			

		setupNavBar(
				R.drawable.backtomainpage, "基金投資", true, true,
				"重要揭露",
				R.drawable.btn_logout, "登出", true, true );

		onMenuAction(2);
		
		//Get view
		 panelLayout=(LinearLayout)findViewById(R.id.panellayout);
		 LinearLayout webLayout = (LinearLayout)findViewById(R.id.weblayout);
		 
		 // The WebView is built with the parent activity as its context, as is the AlertDialog in
		 // onSoapResult, and is added in code to the weblayout container.
		 webView = new WebView( this.getParent() );
		 webLayout.addView(webView);
		 
		 //Setup webview
		 webView.getSettings().setSupportZoom(false);
		 webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		 
		 // The page and chrome events go to the fund-specific clients, which receive this
		 // activity.
		 webView.setWebViewClient( new FundImportantInfoWebViewClient( this ) );
		 webView.setWebChromeClient( new FundImportantInfoChromeClient( this ) );
		 
		//Setup listener
		 cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		 cancelButton.setOnClickListener( new FundImportantInfoTransactionListener( this ) );
		 
		 okButton = (TextView)findViewById(R.id.BTNOK);
		 okButton.setOnClickListener( new FundImportantInfoBuyListener( this ) );
		
		String requestXmlString;
		String txSeq;	
		
		String strAPPVERSION = app.getAppVersion();
		String strTXSEQ="";
		String strCUSTID="";
		String strSERVICE="MB.SYSPARA_QRY";
		String strSESSION_ID="";
		String strCHANNEL_CODE= app.getChannelCode();
		String strUDID= app.getUdid();
		
		// The sequence number is the local time to the second as 14 digits (yyyyMMddHHmmss).
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar c=Calendar.getInstance();       
		txSeq = sdf.format(c.getTime());
		strTXSEQ = txSeq;
		if(!directMode)
		{
			strCUSTID = app.custId;
			strSESSION_ID=app.sessionId;
		}
		else
		{
			strCUSTID = app.directCustId;
			strSESSION_ID=app.directSessionId;
		}
	    
			// The header sends CUSTID and SESSION_ID as empty elements. The body names system MB
			// and parameter IMPOT_EXPOSE_URL, whose value is expected back as PARAVALUE.
			requestXmlString =    								    
				    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				    "<trx><req><h>" +
				    "<d n=\"APPVERSION\">"+strAPPVERSION+"</d>" +
				    "<d n=\"TXSEQ\">"+strTXSEQ+"</d>" +
				    "<d n=\"CUSTID\" />" +
				    "<d n=\"SERVICE\">"+strSERVICE+"</d>" +
				    "<d n=\"SESSION_ID\"/>" +
				    "<d n=\"CHANNEL_CODE\">"+strCHANNEL_CODE+"</d>" +
				    "<d n=\"MAC\"/>" +
				    "<d n=\"UDID\">"+strUDID+"</d>" +
				    "<d n=\"MSG_CODE\"/>" +
				    "<d n=\"MSG\"/>" +
				    "<d n=\"RPS_DTIME\"/>" +
					"</h><b><d n=\"SYSNAME\">MB</d><d n=\"PARAMNAME\">IMPOT_EXPOSE_URL</d></b>" +
				    "</req></trx>";
		 
		//btnCancel
		cancelButton.setEnabled( false );
		// Both buttons start disabled and the panel starts invisible while the URL is fetched.
		// Only the success branch of onSoapResult shows the panel again.
		okButton.setEnabled( false );
		
		panelLayout.setVisibility(View.INVISIBLE);
	    showLoadingView();
	   	// "Tag" must match the tag tested in onSoapResult.
	   	startSoapRequest( requestXmlString, "Tag" );	     
		 
	}

	//Resume procedure
	@Override
	protected void onResume()
	{
		super.onResume( );
	}
	
	//Logout
	@Override
	protected void sendLogout()
	{
		// Same LOGOUT request as the result screen. The reply is handled in the LOGOUT_TAG branch
		// of onSoapResult.
		String logoutRequestXmlString;
		
		String strAPPVERSION = app.getAppVersion();
		String strTXSEQ="";
		String strCUSTID="";
		String strSERVICE="LOGOUT";
		String strSESSION_ID="";
		String strCHANNEL_CODE= app.getChannelCode();
		String strUDID= app.getUdid();
		
		if(!directMode)
		{
			strCUSTID=app.custId;
			strSESSION_ID=app.sessionId;
		}
		else
		{
			strCUSTID=app.directCustId;
			strSESSION_ID=app.directSessionId;
		}
		
		strTXSEQ = getTimestamp();				
		
		logoutRequestXmlString =    							
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			    "<trx><req><h>"+
			    "<d n=\"APPVERSION\">"+strAPPVERSION+"</d>"+
			    "<d n=\"TXSEQ\">"+strTXSEQ+"</d>"+
			    "<d n=\"CUSTID\">"+strCUSTID+"</d>"+
			    "<d n=\"SERVICE\">"+strSERVICE+"</d>"+
			    "<d n=\"SESSION_ID\">"+strSESSION_ID+"</d>"+
			    "<d n=\"CHANNEL_CODE\">"+strCHANNEL_CODE+"</d>"+
			    "<d n=\"MAC\" />"+
			    "<d n=\"UDID\">"+strUDID+"</d>"+
			    "<d n=\"MSG_CODE\"/>"+
			    "<d n=\"MSG\"/>"+
			    "<d n=\"RPS_DTIME\"/>"+
			    "</h>"+
			    "</req></trx>";
		
		showLoadingView();
		startSoapRequest( logoutRequestXmlString, RequestCodes.LOGOUT_TAG );

	}
	
	//Action when nav is selected
	@Override
	public void onOptionSelected( int iAction )
	{
		Bundle extras;
		extras=new Bundle();
		// The mode is passed on so that the fund screen opened next keeps the same mode.
		extras.putBoolean("bFEDirectMode", directMode);
		
		switch( iAction )
		{
			// Action 1 goes back to the fund screen for the current mode, and action 3 logs out.
			case 1:
				if(!directMode)
				{
					navigateWithBundle( "W_Transaction_Fund", W_Transaction_Fund.class, extras, true );
				}
				else
				{
					navigateWithBundle( "W_Direct_Fund", W_Direct_Fund.class, extras, true );
				}
				break;
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}
	
	//Clear Net Task
	@Override
	public void clearSoapTask(String requestTag)
	{
		super.clearSoapTask(requestTag);
		
		String returnMessage = "";
		
		if(requestTag.equals(RequestCodes.LOGOUT_TAG))
		{
			returnMessage = "XML Canceled";
			Toast.makeText( this, returnMessage, Toast.LENGTH_LONG ).show();
		}
		else if(requestTag.equals(""))
		{
		}
		
		hideLoadingView();
	}
	
	//Get the response
	@Override
	public void onSoapResult( String rsltXML, String requestTag )
	{
		super.onSoapResult( rsltXML, requestTag );
		
		// A null or empty reply shows the no-response toast (伺服器無回應), whatever the tag.
		if (rsltXML != null && !rsltXML.equals(""))
		{
			if(requestTag.equals("Tag"))
			{
				String paraValue;
				try {
					/* 解析Xml並且取出回覆的Xml */							
					String xmlRecords = rsltXML;

					String rspeCode = "";
					String rspeMsg = "";
					paraValue="";
					
					// The reply is parsed into a DOM from the string's bytes in the platform
					// default charset.
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = db.parse(new ByteArrayInputStream(xmlRecords.getBytes()));
					doc.getDocumentElement().normalize();

					/* 傳入期望標籤名稱，會回傳所有tag名稱並且放入NodeList */
					NodeList nodeList = null;

					// Scans every d element in the document. A later element with the same n
					// attribute overwrites an earlier value, but only if it has a child node.
					nodeList = doc.getElementsByTagName("d");	
	
					for (int temp = 0; temp < nodeList.getLength(); temp++) {

						Node node = nodeList.item(temp);

						if (node instanceof Element) {
							
							String attrName = ((Element) node).getAttribute("n");

							if(attrName!=null)
							{
								if(attrName.compareTo("MSG_CODE")==0)
								{
									Node nodeElement = ((Element) node).getFirstChild();
									if(nodeElement!=null)
										rspeCode=nodeElement.getNodeValue();
								}
								if(attrName.compareTo("MSG")==0)
								{
									Node nodeElement = ((Element) node).getFirstChild();
									if(nodeElement!=null)
										rspeMsg=nodeElement.getNodeValue();
								}
								if(attrName.compareTo("PARAVALUE")==0)
								{
									Node nodeElement = ((Element) node).getFirstChild();
									if(nodeElement!=null)
										paraValue=nodeElement.getNodeValue();
								}									
							}
						}
					}
					
					// Any code other than "0" stops here with the panel still hidden. A reply with
					// no MSG_CODE keeps rspeCode as "", which does not start with F, so it ends in
					// a toast of rspeMsg.
					if(!rspeCode.equals("0"))
					{										
						// Codes starting with F are shown as a modal dialog with a 確定 button. Its
						// listener decides what follows.
						if(rspeCode.startsWith("F"))
						{
							
							FundImportantInfoDialogListener fundImportantInfoDialogListener=new FundImportantInfoDialogListener(this);
							AlertDialog.Builder builderQuit = new AlertDialog.Builder(getParent());
							builderQuit.setMessage(rspeMsg)
								   	.setNegativeButton("確定",fundImportantInfoDialogListener)
								   	.show();
						}
						else
							showToast(rspeMsg);					
						
						return;
					}
				}
				catch( Exception er )
				{
					// A parse failure is logged, shows the QuaryFailed string as a toast, and
					// returns before the panel is shown.
					Logger.logDebug("Exception", er.getMessage());

					/* 顯示讀取交易結果清單發生異常 */
					String msg = getString(R.string.QuaryFailed);
					showToast( msg );	
					return;
				}
												
				// Reached only when MSG_CODE is "0". PARAVALUE is loaded as a URL, and stays "" if
				// the reply had no usable PARAVALUE.
				panelLayout.setVisibility(View.VISIBLE);
				webView.loadUrl( paraValue );
				//end LoadingView
				hideLoadingView();
			}
			else if(requestTag.equals(RequestCodes.LOGOUT_TAG))
			{
				// Any non-empty logout reply is accepted without parsing. Only the active mode's
				// id, password and session are cleared.
				if (rsltXML != null && !rsltXML.equals(""))
				{
					if(!directMode)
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
					//end LoadingView
					hideLoadingView();
					if(!directMode)
					{
						navigateWithBundle("Investment", Investment.class, null, true);
					}
					else
					{
						navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
					}			
				}			
				else
					showToast("伺服器無回應！");	
			}				
		}			
		else
			showToast("伺服器無回應！");	
	}
	
	/**
	 * Does nothing until the WebView exists. It then moves focus into the page and installs the
	 * touch listener.
	 */
	void focusWebView() {
		if(webView!=null) {
			webView.requestFocus(View.FOCUS_DOWN);
			webView.setOnTouchListener( new FundImportantInfoTouchListener( this ) );
		}
	}	
	
	//Show Error Message
	@Override
	public void showToast( String msg )
	{
		// Hiding the loading view here lets every error path that ends in a toast also stop the
		// spinner.
		Toast.makeText( this, msg, Toast.LENGTH_LONG ).show();
		//end LoadingView
		hideLoadingView();
	}
}
