/*
 * Shows the fund-investment menu of the direct banking section and runs a chain of SOAP requests
 * that decides which fund entries appear. onCreate adds the overview entry to the list. When the
 * activity was not started in direct mode it also adds the five fund entries at once, and in every
 * case it starts a parameter query. The reply to that query, tagged MFOpenFlag, may add the fund
 * entries and start a user-risk query tagged Tag; success there starts a control query tagged
 * Tag1. Every reply is XML scanned for d elements keyed by their n attribute. Logout is a separate
 * request whose reply clears the credentials held on app.
 */
package com.selrovan.android.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Direct_Fund extends BaseActivity{
/**
 * Six icon ids, all pointing to the same drawable.
 */
int icons[] = {R.drawable.transaction2, R.drawable.transaction2, R.drawable.transaction2, R.drawable.transaction2, R.drawable.transaction2, R.drawable.transaction2};
/**
 * Holds the trimmed IS_NEXT_DAY_TRANS value from the Tag1 reply, and stays empty until that reply
 * carries one.
 */
String nextDayTrans = "";
/**
 * Backing list shared with adapter, so later additions show only after notifyDataSetChanged.
 */
ArrayList menuItems = new ArrayList();
/**
 * Gets its items in onCreate through setItems. Menu entries added later by the MFOpenFlag reply
 * reach the screen through this same instance.
 */
FundMenuAdapter adapter = new FundMenuAdapter(this);
/**
 * Set to M001 only when the Tag1 reply returns that message code.
 */
String statusCode = "";
/**
 * Copied from the bFEDirectMode intent extra. It decides whether the fund entries wait for the
 * server's open flag.
 */
Boolean directMode = false;
/**
 * Guards against adding the five fund entries twice. It is reset to false whenever the open flag
 * comes back as anything other than Y.
 */
Boolean fundMenuShown = false;
/**
 * Cleared only after the user-risk reply returns message code 0.
 */
boolean popupTransaction = true;
boolean popupRiskTest = false; // 是否已查詢風險屬性
/**
 * Text of the risk-test notice that showNotice displays.
 */
String message = "為確保您的交易安全與了解個人投資行為風險偏好，本行網路銀行提供理財風險屬性線上測驗，請您完成此測驗後，繼續使用基金申贖、轉換、變更等服務。";
		
	/**
	 * Sends a LOGOUT request that carries the current direct customer id and session id. Its reply
	 * is handled in the LOGOUT_TAG branch of onSoapResult.
	 */
	@Override
	protected void sendLogout() {
		// 登出
		String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx>" +
			"<req>" +
				"<h>" +
					"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
					"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
					"<d n=\"CUSTID\">" + app.directCustId + "</d>" +
					"<d n=\"SERVICE\">LOGOUT</d>" +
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
	
		// The spinner stays up until that branch or clearSoapTask hides it.
		showLoadingView();        
		startSoapRequest(requestXml, RequestCodes.LOGOUT_TAG);	
	}
	
	@Override()
	public void onOptionSelected(int mode) {
		// Only modes 1 and 3 act; every other mode does nothing.
		switch (mode) {
			case 1:
				// 投資總覽	
				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				break;
					
			case 3:
				// 登出
				sendLogout();
				break;				
		}
	}	
	
	// 顯示風險屬性測驗提示
	final void showNotice() {
		// Hides the spinner before showing the dialog, so the dialog is not covered by the loading
		// view.
		hideLoadingView();
		// Builds the dialog on the parent activity rather than on this one.
		RequestCodes.createAlertDialog(this.getParent(), "", message, "確定", new FundDismissDialogListener(this)).show();
	}

    /**
     * Builds and sends the MB.SYSPARA_QRY request for parameter FED_MF_FUN_OPEN. The reply is
     * matched by the literal tag MFOpenFlag, so the two strings must stay identical.
     */
    @SuppressLint("SimpleDateFormat")
    private void queryMfOpenFlag() {
		/** 系統參數查詢 */ 
    	String APPVERSION = app.getAppVersion();
    	// TXSEQ is the current local time as fourteen digits, from year down to second.
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("yyyyMMddHHmmss");
    	Calendar cal=Calendar.getInstance();
    	Date date=cal.getTime();
    	String TXSEQ = simpleDateFormat.format(date);
    	// Despite the variable name, this value is sent as UDID, while SESSION_ID carries
    	// app.directSessionId.
    	String SESSION_ID = app.getUdid();
    	
    	String requestXml = 
    	  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
    	  "<trx>" +
    	     "<req>" +
    	         "<h>" +
    	              "<d n=\"APPVERSION\">" + APPVERSION  + "</d>" +
    	              "<d n=\"TXSEQ\">" + TXSEQ  + "</d>" +
    	              "<d n=\"CUSTID\">" + app.directCustId  + "</d>" +
    	              "<d n=\"SERVICE\">MB.SYSPARA_QRY</d>" +
    	              "<d n=\"SESSION_ID\">" + app.directSessionId  + "</d>" +
    	              "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()  + "</d>" +
    	              "<d n=\"MAC\"/>" +
    	              "<d n=\"UDID\">" + SESSION_ID  + "</d>" +
    	              "<d n=\"MSG_CODE\"/>" +
    	              "<d n=\"MSG\"/>" +
    	              "<d n=\"RPS_DTIME\"/>" +
    	         "</h>" +
    	         "<b>" +
    	              "<d n=\"SYSNAME\">MB</d>" +
    	              "<d n=\"PARAMNAME\">FED_MF_FUN_OPEN</d>" +
    	         "</b>" +
    	     "</req>" +
    	  "</trx>";
    	    	
         showLoadingView();
   
         startSoapRequest(requestXml, "MFOpenFlag");
    }

    /**
     * Sends DIRECT.MF_USER_RISK with the literal tag Tag. onSoapResult must test for that exact
     * string.
     */
    @SuppressLint("SimpleDateFormat")
    private void queryUserRisk() {
		/** userRisk 查詢 */ 
    	String APPVERSION = app.getAppVersion();
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("yyyyMMddHHmmss");
    	Calendar cal=Calendar.getInstance();
    	Date date=cal.getTime();
    	String TXSEQ = simpleDateFormat.format(date);
    	String SESSION_ID = app.getUdid();

    	String requestXml = 
    	  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
    	  "<trx>" +
    	     "<req>" +
    	         "<h>" +
    	              "<d n=\"APPVERSION\">" + APPVERSION  + "</d>" +
    	              "<d n=\"TXSEQ\">" + TXSEQ  + "</d>" +
    	              "<d n=\"CUSTID\">" + app.directCustId  + "</d>" +
    	              "<d n=\"SERVICE\">DIRECT.MF_USER_RISK</d>" +
    	              "<d n=\"SESSION_ID\">" + app.directSessionId  + "</d>" +
    	              "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()  + "</d>" +
    	              "<d n=\"MAC\"/>" +
    	              "<d n=\"UDID\">" + SESSION_ID  + "</d>" +
    	              "<d n=\"MSG_CODE\"/>" +
    	              "<d n=\"MSG\"/>" +
    	              "<d n=\"RPS_DTIME\"/>" +
    	         "</h>" +
    	     "</req>" +
    	  "</trx>";
    	
         showLoadingView();
         startSoapRequest(requestXml, "Tag");	    
    }

    /** SOAP 請求取消時的處理 */
    @Override
    public void clearSoapTask(String tag) {
		// Runs after the superclass handling. The spinner is hidden for every tag, not only for
		// logout.
		super.clearSoapTask(tag);
		if(tag.equals(RequestCodes.LOGOUT_TAG)) {
 			Toast.makeText(W_Direct_Fund.this, "XML Canceled", Toast.LENGTH_LONG).show();					
		} else if(tag.equals("")) {

		}
		hideLoadingView();
    }
    
    /** 取得SOAP回應後訊息處理 */
    @SuppressLint("SimpleDateFormat")
	@Override
    public void onSoapResult(String result, String tag) {
		// Shared by all branches to hold the n attribute of the d element being read.
		String Tag = "";
		super.onSoapResult(result, tag);
		
		if(tag.equals("MFOpenFlag")) {
			if(result != null && !result.equals("")) {
				try {	
					String msgCode = "";
					String msg = "";
					DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	    			// getBytes with no argument encodes with the platform default charset before
	    			// the bytes are parsed.
	    			byte[] ioByte = result.getBytes();
	    			InputStream istream = new ByteArrayInputStream(ioByte);
	    			Document doc = db.parse(istream);
	    			
	    			doc.getDocumentElement().normalize();
	    			// Collects every d element in both header and body, so MSG_CODE, MSG and
	    			// PARAVALUE are found wherever they sit.
	    			NodeList nodeLst = doc.getElementsByTagName("d");
	    			for(int s = 0; s < nodeLst.getLength(); s++) {
	    			     Node fstNode = nodeLst.item(s);
	    			     if(fstNode instanceof Element) {
	    			    	 Element e = (Element) fstNode;
	    			    	 Tag = e.getAttribute("n");
		    			     // If several elements share an n value, the last one read wins.
		    			     if(Tag != null) {
				    			 if(Tag.equals("MSG_CODE")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     msgCode = n.getNodeValue().trim();
					    			 }
				    			 }		    			         
				    			         
				    			 if(Tag.equals("MSG")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     msg = n.getNodeValue().trim();
					    			 }
				    			 }			    			         
				    			         
				    			 if(Tag.equals("PARAVALUE")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
						    			 String paraValue = n.getNodeValue().trim();
						    			 // In test mode the server value is overridden, so the
						    			 // fund entries appear whatever the server sent.
						    			 if(app.testMode) { // 繞過基金開關
						    				 paraValue = "Y";
						    			 }
						    		     if(paraValue.equals("Y")) {
						    		        // The fund entries are added here only in direct mode,
						    		        // and only once. Outside direct mode onCreate has
						    		        // already added them.
						    		        if(!fundMenuShown && directMode) {
						    		        	fundMenuShown = true;
							    		        menuItems.add("基金單筆申購");
							    		        menuItems.add("基金定期定額申購");
							    		        menuItems.add("基金轉換");
							    		        menuItems.add("基金贖回");
							    		        menuItems.add("基金定期定額異動");
							    		        adapter.notifyDataSetChanged();	
							        		}
											 // The user-risk query is sent at most once for the
											 // activity's life. On a second Y reply only the
											 // spinner is hidden.
											 if(!popupRiskTest) {
												 popupRiskTest = true;
												 queryUserRisk();
											 } else {
												 hideLoadingView();
											 }
						    		     } else {
								    			  fundMenuShown = false;
								    			  hideLoadingView();									    		     
						    		     }	
						    		 }
					    		 }
				    		   }
				    	   }        
	    			}
	    			// Runs after the whole scan. Any message code other than 0 triggers one of the
	    			// two dialog or toast paths below.
	    			if(msgCode.equals("0")) {
	    				hideLoadingView();
	    			} else {
	    				hideLoadingView();
	    				// Codes starting with F get a dialog on the parent activity. Any other
	    				// non-zero code, including an empty code, shows a toast and returns to
	    				// account info.
	    				if(msgCode.startsWith("F")) {
							FundExitConfirmListener DismissListener = new FundExitConfirmListener(this);
		    				new AlertDialog.Builder(this.getParent())
		    				.setMessage(msg)
		    				.setNegativeButton("確定", DismissListener)
		    				.show();	
		    			} else {
				            // 視為錯誤訊息
				            showToast(msg);
				            navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);		    				
		    			}
					}			
				}
				catch (Exception e) {
					   // Any parse or runtime failure in this branch leads to a generic failure
					   // toast and a return to account info.
					   Logger.logDebug("Exception", e.getMessage());
					   showToast(getString(R.string.QuaryFailed));
					   navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			} else {
				   showToast("伺服器無回應！");
				   navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
		} else if(tag.equals("Tag")) {
			if(result != null && !result.equals("")) {
				String msgCode = "";
				String msg = "";
				try {
					// These start empty and are only filled when their element has a text child.
					String userRisk = "";
					String userRiskN = "";
					String riskBuyType = "";
					String custName = "";
					DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
					byte[] ioByte = result.getBytes();
					InputStream istream = new ByteArrayInputStream(ioByte);
					Document doc = db.parse(istream);
					
	    			doc.getDocumentElement().normalize();
	    			NodeList nodeLst = doc.getElementsByTagName("d");
	    			for(int s = 0; s < nodeLst.getLength(); s++) {
	    			     Node fstNode = nodeLst.item(s);
	    			     if(fstNode instanceof Element) {
	    			    	 Element e = (Element) fstNode;
	    			    	 Tag = e.getAttribute("n");
		    			     if(Tag != null) {
				    			 if(Tag.equals("MSG_CODE")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     msgCode = n.getNodeValue().trim();
					    			 }
				    			 }		    			         
				    			         
				    			 if(Tag.equals("MSG")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     msg = n.getNodeValue().trim();
					    			 }
				    			 }			    			         
				    			         
				    			 if(Tag.equals("USER_RISK")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     userRisk = n.getNodeValue().trim();
					    			 }
				    			 }		    			         

				    			 if(Tag.equals("USER_RISK_N")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     userRiskN = n.getNodeValue().trim();
					    			 }
				    			 }		    			         

				    			 if(Tag.equals("RISK_BUY_TYPE")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     riskBuyType = n.getNodeValue().trim();
					    			 }
				    			 } 

				    			 if(Tag.equals("CUST_NAME")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     custName = n.getNodeValue().trim();
					    			 }
				    			 }
				    			 
				    			 // These assignments run once for every d element, each time with
				    			 // the values collected so far. After the loop, app therefore
				    			 // holds whatever the whole reply contained, or empty strings for
				    			 // fields it lacked.
				    			 app.directUserRisk = userRisk;
				    			 app.directUserRiskName = userRiskN;
				    			 app.directRiskType = riskBuyType;
				    			 app.directCustName = custName;
				    			 
				    		 }
				    	 }
	    			 }
	    			 
	    			 // Only code 0 lets the method continue past the try block and send the
	    			 // control query.
	    			 if(msgCode.equals("0")) {
						 popupTransaction = false;
	    			 } else {
	    				 if(msgCode.startsWith("F")) {
							 FundExitDialogListener DismissListener = new FundExitDialogListener(this);
	    					 new AlertDialog.Builder(this.getParent())
	    					 .setMessage(msg)
	    					 .setNegativeButton("確定", DismissListener)
	    					 .show();
	    				 } else {
	    					 hideLoadingView();
	    					 RequestCodes.createAlertDialog(this.getParent(), "", msg, "確定", new FundDismissListener(this)).show();
	    				 }
	    				 // Any non-zero code stops the chain here, so the Tag1 query is never
	    				 // sent.
	    				 return;
	    			 }			
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
				    navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);		
					// Returning here keeps the control query from being sent after a parse
					// failure.
					return;
				}
			    
			    String APPVERSION = app.getAppVersion();
			    SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("yyyyMMddHHmmss");
			    Calendar cal=Calendar.getInstance();
			    Date date=cal.getTime();
			    String TXSEQ = simpleDateFormat.format(date);
			    String SESSION_ID = app.getUdid();
			    
			    String requestXml = 
				  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				  "<trx>" +
				     "<req>" +
				         "<h>" +
				              "<d n=\"APPVERSION\">" + APPVERSION  + "</d>" +
				              "<d n=\"TXSEQ\">" + TXSEQ  + "</d>" +
				              "<d n=\"CUSTID\">" + app.directCustId  + "</d>" +
				              "<d n=\"SERVICE\">DIRECT.MF_CTL_Q</d>" +
				              "<d n=\"SESSION_ID\">" + app.directSessionId  + "</d>" +
				              "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()  + "</d>" +
				              "<d n=\"MAC\"/>" +
				              "<d n=\"UDID\">" + SESSION_ID  + "</d>" +
				              "<d n=\"MSG_CODE\"/>" +
				              "<d n=\"MSG\"/>" +
				              "<d n=\"RPS_DTIME\"/>" +
				         "</h>" +
				     "</req>" +
				  "</trx>";
			 
				  // Sent without calling showLoadingView again; the spinner shown for the earlier
				  // step is the one still up.
				  startSoapRequest(requestXml, "Tag1");
				  } else {				
				      showToast("伺服器無回應！");
				      navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}	
			  } else if (tag.equals("Tag1")) {
				if(result != null && !result.equals("")) {
					String msgCode = "";
					String msg = "";
					try {
						DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
						byte[] ioByte = result.getBytes();
						InputStream istream = new ByteArrayInputStream(ioByte);
						Document doc = db.parse(istream);
    			
						doc.getDocumentElement().normalize();
						NodeList nodeLst = doc.getElementsByTagName("d");
						for(int s = 0; s < nodeLst.getLength(); s++) {
							Node fstNode = nodeLst.item(s);
							if(fstNode instanceof Element) {
								Element e = (Element) fstNode;
			    			 	Tag = e.getAttribute("n");
		    			 		if(Tag != null) {

					    		    if(Tag.equals("MSG_CODE")) {
					    			   Node n = e.getFirstChild();
					    			   if(n != null) {
					    			    msgCode = n.getNodeValue().trim();
					    			   }
					    		    }		    			         
				    			         
				    			    if(Tag.equals("MSG")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
					    			     msg = n.getNodeValue().trim();
					    			 }
				    			    }			    			         

				    			    if(Tag.equals("IS_NEXT_DAY_TRANS")) {
					    			 Node n = e.getFirstChild();
					    			 if(n != null) {
						    			 nextDayTrans = n.getNodeValue().trim();
					    			 }
				    			    }
				    		    }
				    	    }
			    	    }
	    		    
	    			 // Every non-zero code returns before the final hideLoadingView. Only the M001
	    			 // path and the toast path take the spinner down, the toast path through the
	    			 // showToast override.
	    			 if(!msgCode.equals("0")) {
	    				 if(msgCode.startsWith("F")) {
							FundExitPromptListener DismissListener = new FundExitPromptListener(this);
	    					 new AlertDialog.Builder(this.getParent())
	    					 .setMessage(msg)
	    					 .setNegativeButton("確定", DismissListener)
	    					 .show();
	    					 // The F branch leaves the spinner to whatever the dialog listener
	    					 // does.
	    					 return;
	    				 } else if(msgCode.equals("M001")) {
	    					 // M001 is kept in statusCode instead of being treated as an error.
	    					 statusCode = "M001";
	    					 hideLoadingView();
	    				 } else {
	    					 // 視為錯誤訊息
	    					 showToast(msg);
	    				 }
	    				 return;
	    			 }			
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					// Unlike the earlier steps, a failure here stays on this screen and does not
					// navigate away.
					return;
				}

				hideLoadingView();
		    } else {				
		         showToast("伺服器無回應！");
		    }	
			  
		} else if(tag.equals(RequestCodes.LOGOUT_TAG)){
   	     // Credentials are cleared only when the server sent a non-empty reply. On an empty reply
   	     // they are kept and the toast is shown.
   	     if(result != null && !result.equals("")) {
   	    	 app.directCustId = null;		// 客戶ID
	         app.directPassword = null;
	         app.directSessionId = null;		// Session ID

		     hideLoadingView();
		     navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
   	     } else {
             showToast("伺服器無回應！");
   	     }
   	  }	
   }
   
   @Override
   public void showToast(String msg) {
	       Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	       hideLoadingView();		    	
	}
   	
   @Override
   public void onCreate(Bundle savedInstanceState) {		
	   super.onCreate(savedInstanceState);
	   
       Bundle extras = getIntent().getExtras();
       if (extras != null) {
    	   // Missing extras leave directMode false, so the full fund menu is shown without waiting
    	   // for the server.
    	   directMode = extras.getBoolean("bFEDirectMode");
       }
   
       setContentView(R.layout.w_tranction_fund);
       setupNavBar(R.drawable.backtomainpage, "FE Direct", true, true, "基金投資", R.drawable.btn_logout, "登出", true, true);		    
       // Passes mode 2, which onOptionSelected itself does not handle.
       onMenuAction(2);	

	   ListView list = (ListView) findViewById(R.id.list);
		
	   // The query runs asynchronously, and its reply reaches the same menuItems list through the
	   // adapter.
	   queryMfOpenFlag();
	    	
	   adapter.setItems(this, menuItems); 
	   list.setAdapter(adapter);
	   list.setOnItemClickListener(new FundMenuClickListener(this));
	   // The overview entry is always added, and it comes before any fund entries added here.
	   menuItems.add("投資總覽");
		       
	    if(!directMode) {
	    	 menuItems.add("基金單筆申購");
		     menuItems.add("基金定期定額申購");
		     menuItems.add("基金轉換");
		     menuItems.add("基金贖回");
		     menuItems.add("基金定期定額異動");
	    } else {
	    	// This only adds entries if fundMenuShown is already true at this point. Otherwise the
	    	// MFOpenFlag reply adds them later.
	    	if(fundMenuShown) {
	    		 menuItems.add("基金單筆申購");
			     menuItems.add("基金定期定額申購");
			     menuItems.add("基金轉換");
			     menuItems.add("基金贖回");
			     menuItems.add("基金定期定額異動");
	    	}
	    }
	
	    // Refreshes the list so the entries added after setItems are shown.
	    adapter.notifyDataSetChanged();   	
   
   }
   
   @Override
   protected void onResume() {
	   super.onResume();
	   
   }

}
