/*
 * Runs a screen where the user picks a debit account, lists that account's scheduled transfers and
 * cancels one after entering a password. Each server call is an XML request built here and sent
 * through startSoapRequest, and its reply comes back through onSoapResult. That method routes the
 * reply by request tag to a parser, which fills outAcctItems or bookedItems and switches the
 * ViewFlipper page. The calls must happen in order: queryOutAccounts on creation, then selectAcct,
 * then inputDoneButtonOnClick, then doCancelButtonOnClick, then performTransactionButtonOnClick.
 * Each step reads indexes stored by the one before it. directMode decides which of the app's two
 * credential sets and which service-name prefix every request uses.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;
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
 * Page flow on the flipper: 0 is account selection, 1 is the booked-transfer list, 2 is cancel
 * confirmation, 3 is the success result and 4 is the failure result. The back key and the result
 * handlers move between these pages by child index, so reordering the layout's children breaks
 * navigation.
 */
public class K_Transaction_Query_MyBooked extends BaseActivity {

	/**
	 * Holds OutAcctItemData entries in server order, appended by onOutAcctQueryResult.
	 * selectedAcctIndex indexes into this list, and it is what the account dialog and the spinner
	 * dialog display.
	 */
	public ArrayList outAcctItems = new ArrayList();
	/**
	 * Backing list of the booked adapter. When any TRNSDATE arrives, index 0 is the header row, so
	 * real transfers start at index 1 and selectedBookedIndex counts the header too.
	 */
	ArrayList bookedItems = new ArrayList();
	
    private ViewFlipper flipper;
    
    /**
     * Both strings feed setupNavBar. subTitle is chosen in onCreate from the two mode flags and is
     * shown again when the back key returns from page 1 to page 0.
     */
    String title;
    String subTitle;
    
    /**
     * Created on the first successful booked query and reused afterwards. A non-null adapter is
     * also the signal that bookedItems already holds an earlier result that must be cleared.
     */
    BookedAdapter adapter;
    
    /**
     * Both flags come from intent extras and default to false. directMode picks the direct
     * credentials and DIRECT.* services, and transactionMode picks K_Transaction over K_Acc_Info
     * as the return screen.
     */
    boolean transactionMode;
    boolean directMode;
    
    /**
     * Recorded once, from the list view's header count, when the adapter is first attached.
     */
    int headerCount = 0;
    
    /**
     * Stays -1 until selectAcct runs. inputDoneButtonOnClick refuses to query while it is -1, and
     * the later confirmation and cancel steps read the account at this index.
     */
    private int selectedAcctIndex = -1;
    int selectedBookedIndex = -1;
   
    /**
     * Logs out whichever session the current mode uses. The MAC element is sent empty, and the
     * reply is handled by the LOGOUT branch of onSoapResult.
     */
    @Override
    protected void sendLogout() {
    	String userID;
    	String sessionID;
    	
    	if (directMode == false) {
    		userID = app.custId;
    		sessionID = app.sessionId;
    	}
    	else {
    		userID = app.directCustId;
    		sessionID = app.directSessionId;
    	}
    	
    	String xmlString =
        	"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
        	"<trx>" +
        	  	  "<req>" +
        	  		  "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
        	  		  "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
        	  		  "<d n=\"CUSTID\">" + userID + "</d>" +
        	  		  "<d n=\"SERVICE\">LOGOUT</d>" +
        	  		  "<d n=\"SESSION_ID\">" + sessionID + "</d>" +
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
        startSoapRequest(xmlString, RequestCodes.LOGOUT_TAG);
    }
    
    @Override
    public void onOptionSelected(int key) {
        
        switch(key){
        
        	case 1:
        		if (flipper.getDisplayedChild() == 0) {
		        	if (directMode == false) {
		        		if (transactionMode == false) {
		        			navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
		        		}
		        		else {
		        			navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
		        		}
		        	}
		        	else {
		        		Bundle extra = new Bundle();
		        		extra.putBoolean("bFEDirectMode", directMode);
		        		navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, extra, true);
		        	}
        		}
        		else if (flipper.getDisplayedChild() == 1) {
        			// Returning to page 0 also restores the original back label and title, because
        			// showing page 1 replaced them.
        			flipper.setDisplayedChild(0);
        			setupNavBar(R.drawable.backtomainpage, subTitle, true, true, title, R.drawable.btn_logout, "登出", true, true);
        			onMenuAction(2);
        		}
        		break;
        		
        	case 3:
        		sendLogout();
        		
        		break;
        }
    }
    
    @Override
    public void clearSoapTask(String requestTag) {
    	super.clearSoapTask(requestTag);
    	
    	if(requestTag.equals("Login")) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
    	}
    	else if(requestTag.equals("")) {
			
    	}
    	
    	hideLoadingView();
    }
    
    @Override
    public void onSoapResult(String result, String requestTag) {
    	
    	super.onSoapResult(result, requestTag);
    	
    	if (result == null || result.length() == 0) {
    		Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
    	}
    	else if(requestTag.equals("QueryBookedTransaction")) {
    		onBookedQueryResult(result);
    	}
    	else if(requestTag.equals("QueryOutAcctForTransaction")) {
    		onOutAcctQueryResult(result);
    	}
    	else if (requestTag.equals("PerformTransaction")) {
    		onPerformTransactionResult(result);
    	}
    	else if (requestTag.equals(RequestCodes.LOGOUT_TAG)) {
    		// Only the current mode's user ID, password and session fields are nulled. The other
    		// mode's session fields are left as they were.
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
    		
    		if (directMode == false) {
        		if (transactionMode == false) {
        			navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
        		}
        		else {
        			navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        		}
        	}
        	else {
        		// Unlike the back key, logout in direct mode goes to DirectAccountInfo rather than
        		// W_Direct_NTDTransfer.
        		navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
        	}
    	}
    	
    	hideLoadingView();
    }
    
    /**
     * The three body values come from the OutAcctItemData chosen on page 0. The reply is tagged
     * QueryBookedTransaction and parsed by onBookedQueryResult.
     */
    public void queryBookedTransactions(String acctID, String ccyCD, String acctType) {
    	String service;
    	String userID;
    	String sessionID;
    	
    	if (directMode == false) {
			service = "IB.NTD_BOOK_Q";
    		userID = app.custId;
    		sessionID = app.sessionId;
    	}
    	else {
    		service = "DIRECT.NTD_BOOK_Q";
    		userID = app.directCustId;
    		sessionID = app.directSessionId;
    	}
    	
    	String xmlString = 
    			"<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>" + 
    		    "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
    		    "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
    		    "<d n=\"CUSTID\">" + userID + "</d>" +
    		    "<d n=\"SERVICE\">" + service + "</d>" +
    		    "<d n=\"SESSION_ID\">" + sessionID + "</d>" +
    		    "<d n=\"CHANNEL_CODE\">"+ app.getChannelCode() + "</d>" + 
    		    "<d n=\"MAC\"/>" +
    		    "<d n=\"UDID\">" + app.getUdid() + "</d>" +
    		    "<d n=\"MSG_CODE\"/>" +
    		    "<d n=\"MSG\"/>" +
            	"<d n=\"RPS_DTIME\"/>" +
            	"</h>" + 
                "<b>" +
                "<d n=\"ACCTID\">" + acctID + "</d>" + 
                "<d n=\"CCYCD\">" + ccyCD + "</d>" +
                "<d n=\"ACCTTYPE\">" + acctType + "</d>" +
                "</b>" +
               "</req></trx>";
        
    	showLoadingView();
    	startSoapRequest(xmlString, "QueryBookedTransaction");
    }
    
    /**
     * Sends the cancel request for one booked transfer. The password is DES-encrypted with the
     * app's DES key and then Base64-encoded into the body. A MAC over that exact body text is
     * placed in the header, so the body string is built once and reused for both.
     */
    public void performBookingCancel(String pwd, String outActno, String inBank, String inActno, String amount, String bookType, String reservedDate, String executeDate)
    {
    	String service;
    	String userID;
    	String sid;
    	
    	if (directMode == false) {
			service = "IB.NTD_BOOK_CANCEL";
    		userID = app.custId;
    		sid = app.sessionId;
    	}
    	else {
    		service = "DIRECT.NTD_BOOK_CANCEL";
    		userID = app.directCustId;
    		sid = app.directSessionId;
    	}
    	
		// The timestamp is taken once because it serves both as TXSEQ in the header and as MAC
		// input. A second getTimestamp call could differ, and the two would no longer match.
		String tag = getTimestamp();

    	String key = app.getDesKey();
    	
    	String body = 
    			"<d n=\"OUTACTNO\">" + outActno + "</d>" +
    			"<d n=\"INBANK\">" + inBank + "</d>" +
    			"<d n=\"INACTNO\">" + inActno + "</d>" + 
    			"<d n=\"AMOUNT\">" + amount + "</d>" +
    			"<d n=\"BOOKTYPE\">" + bookType + "</d>" +
                "<d n=\"TRNSDATE\">" + reservedDate + "</d>" +
    			"<d n=\"PAYDATE\">" + executeDate + "</d>" + 
    			"<d n=\"PWD\">" + Base64Util.encode(DesCipher.encrypt(key.getBytes(), pwd.getBytes())) + "</d>";

    	// The MAC uses the same key bytes as the password encryption, with the body bytes as data
    	// and the TXSEQ bytes as the extra input. The result is Base64-encoded into the MAC
    	// element.
    	String mac = Base64Util.encode(DesCipher.computeMac(key.getBytes(), body.getBytes(), tag.getBytes()));

    	String xmlString = 
    			"<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>" + 
    		    "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
    		    "<d n=\"TXSEQ\">" + tag + "</d>" +
    		    "<d n=\"CUSTID\">" + userID + "</d>" +
    		    "<d n=\"SERVICE\">" + service + "</d>" +
    		    "<d n=\"SESSION_ID\">" + sid + "</d>" +
    		    "<d n=\"CHANNEL_CODE\">"+ app.getChannelCode() + "</d>" + 
    		    "<d n=\"MAC\">" + mac + "</d>" +
    		    "<d n=\"UDID\">" + app.getUdid() + "</d>" +
    		    "<d n=\"MSG_CODE\"/>" +
    		    "<d n=\"MSG\"/>" +
    		    "<d n=\"RPS_DTIME\"/>" +
    		    "</h>" +
    		    "<b>" + body + "</b>" + 
    		    "</req></trx>";
    	
    	showLoadingView();
    	startSoapRequest(xmlString, "PerformTransaction");
    }
    
    /**
     * Asks for the debit accounts using fixed body filter values. It is called only from onCreate,
     * and its reply is tagged QueryOutAcctForTransaction.
     */
    public void queryOutAccounts() {
    	String service;
    	String userID;
    	String sessionID;
    	
    	if (directMode == false) {
			service = "IB.Q_ACCT";
    		userID = app.custId;
    		sessionID = app.sessionId;
    	}
    	else {
    		service = "DIRECT.Q_ACCT";
    		userID = app.directCustId;
    		sessionID = app.directSessionId;
    	}
    	
    	String xmlString = 
    			"<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>" + 
    		    "<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
    		    "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
    		    "<d n=\"CUSTID\">" + userID + "</d>" +
    		    "<d n=\"SERVICE\">" + service + "</d>" +
    		    "<d n=\"SESSION_ID\">" + sessionID + "</d>" +
    		    "<d n=\"CHANNEL_CODE\">"+ app.getChannelCode() +"</d>" + 
    		    "<d n=\"MAC\"/>" +
    		    "<d n=\"UDID\">" + app.getUdid() + "</d>" +
    		    "<d n=\"MSG_CODE\"/>" +
    		    "<d n=\"MSG\"/>" +
            	"<d n=\"RPS_DTIME\"/>" +
            	"</h>" + 
                "<b>" +
                "<d n=\"ACCT_STYLE\">O</d>" + 
                "<d n=\"Q_STYLE_O\">2</d>" +
                "<d n=\"IS_NTD\">Y</d>" +
                "</b>" +
               "</req></trx>";
        
    	showLoadingView();
    	startSoapRequest(xmlString, "QueryOutAcctForTransaction");
    }
    
    /**
     * Scans every d element in document order, whatever its nesting, and assembles items purely by
     * the order of the n attributes. MSG and MSG_CODE are picked up wherever they appear.
     */
    private void onBookedQueryResult(String input) {
    	
    	try{
    		// On a repeat query the same list object is still bound to the adapter, so it is
    		// emptied in place rather than replaced.
    		if (adapter != null) {
    			bookedItems.clear();
    		}
    		
    		BookedItem item = null;
    		
    		Document doc = null;
    		String msg = "";
    		String msgCode = "";
    		
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            
            byte[] buf = input.getBytes();
            ByteArrayInputStream is = new ByteArrayInputStream(buf);
            
            doc = db.parse(is);
            doc.getDocumentElement().normalize();
            
            String attrName = "";
            
            Element element = null;
            Node node = null;
            
            NodeList rootDNodes = doc.getElementsByTagName("d");
             
            int i = 0;
            
            boolean headerCreated = false;
            
            // each TRNSDATE starts a booked item, BOOKTYPENAME completes it
            for (i = 0; i < rootDNodes.getLength(); i++) {
            	
            	node = rootDNodes.item(i);
            	element = (Element)node;
            	attrName = element.getAttribute("n");
            	
            	if (attrName.compareTo("MSG") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			msg = node.getNodeValue();
            	}
            	
            	if (attrName.compareTo("MSG_CODE") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			msgCode = node.getNodeValue();
            	}
            	
            	// The header row is added once, just before the first TRNSDATE. If no TRNSDATE
            	// arrives, the list stays empty and gets no header.
            	if (attrName.compareTo("TRNSDATE") == 0 && headerCreated == false) {
            		BookedItem header = new BookedItem(this);
            		header.SetListIemLayoutID(R.layout.k_transaction_query_mybooked_listheader);
            		header.SetListHeader(true);
            		bookedItems.add(header);
            		headerCreated = true;
            	}
            	
            	// Before the first TRNSDATE, every element except MSG and MSG_CODE is skipped.
            	if (headerCreated == false) continue;
            	
            	// A new item starts only when TRNSDATE has text. Example sequence: TRNSDATE,
            	// INACTNO, PAYDATE, AMOUNT, BOOKTYPE, BOOKTYPENAME yields bookedItems [header,
            	// item], so that item sits at index 1.
            	if (attrName.compareTo("TRNSDATE") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {
            			item = new BookedItem(this);
            			item.SetListIemLayoutID(R.layout.k_transaction_query_mybooked_listitem);
            			item.SetListHeader(false);
            			item.trnsDate = node.getNodeValue();
            		}
            	}
            	if (attrName.compareTo("INACTNO") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {
            			if (node.getNodeValue() != null) {
            				item.inactNo = node.getNodeValue();
            			}
            		}
            	}
            	if (attrName.compareTo("PAYDATE") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {	
            			if (node.getNodeValue() != null) {
            				item.payDate = node.getNodeValue();
            			}
            		}
            	}
            	if (attrName.compareTo("AMOUNT") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {	
            			if (node.getNodeValue() != null) {
            				item.amount = node.getNodeValue();
            			}
            		}
            	}
            	if (attrName.compareTo("BOOKTYPE") == 0) {
            		node = element.getFirstChild();
            		if (node != null) { 
            			if (node.getNodeValue() != null) {
            				item.bookType = node.getNodeValue();
            			}
            		}
            	}
            	// BOOKTYPENAME is what commits the item to the list. An item whose BOOKTYPENAME is
            	// missing or empty is filled in but never listed.
            	if (attrName.compareTo("BOOKTYPENAME") == 0) {
            		node = element.getFirstChild();
            		if (node != null) { 
            			if (node.getNodeValue() != null) {
            				item.bookTypeName = node.getNodeValue();
            				bookedItems.add(item);
            			}
            		}
            	}
            }
            
			app.testMode.booleanValue();
			
            // A MSG_CODE of "0" means success. A missing code keeps the empty default and takes
            // the failure branch, which shows the server MSG and leaves the page unchanged.
            if (msgCode.equals("0")) {
	            flipper.setDisplayedChild(1);
	            
	            setupNavBar(R.drawable.backtomainpage, "返回", true, true, "查詢結果", R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
		            
				ListView listView;
				
				listView = (ListView)findViewById(R.id.listSummary);
				
				// The adapter is bound to the bookedItems object itself. Later queries only need
				// notifyDataSetChanged after the list has been refilled in place.
				if (adapter == null) {
					adapter = new BookedAdapter(this);
					adapter.setup(this, listView, bookedItems, null, null, true);
					headerCount = listView.getHeaderViewsCount();
					listView.setAdapter(adapter);
					// Rows have no click handler. Cancelling goes through doCancelButtonOnClick,
					// which reads the row index from the pressed view's tag.
					listView.setOnItemClickListener(null);
				}
				
				adapter.notifyDataSetChanged();
            }
            else {
            	Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
    	}
    	catch (Exception e) {
            Logger.logDebug("Exception", e.getMessage());
    	}
    }
    
    /**
     * Same flat scan as the booked parser. Here BANK_ID starts an account and ACCT_TYPE commits it
     * to outAcctItems, and elements before the first BANK_ID are ignored apart from MSG and
     * MSG_CODE.
     */
    private void onOutAcctQueryResult(String input) {

    	try{
    		Document doc = null;
    		String msg = "";
    		String msgCode = "";
    		
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            
            byte[] buf = input.getBytes();
            ByteArrayInputStream is = new ByteArrayInputStream(buf);
            
            doc = db.parse(is);
            doc.getDocumentElement().normalize();
            
            String attrName = "";
            
            Element element = null;
            Node node = null;
            
            NodeList rootDNodes = doc.getElementsByTagName("d");
             
            int i = 0;
            
            OutAcctItemData item = null;
            
            boolean headerCreated = false;
            
            // each BANK_ID starts an account, ACCT_TYPE completes it
            for (i = 0; i < rootDNodes.getLength(); i++) {
            	
            	node = rootDNodes.item(i);
            	element = (Element)node;
            	attrName = element.getAttribute("n");
            	
            	if (attrName.compareTo("MSG") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			msg = node.getNodeValue();
            	}
            	
            	if (attrName.compareTo("MSG_CODE") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			msgCode = node.getNodeValue();
            	}
            	
            	if (attrName.compareTo("BANK_ID") == 0 && headerCreated  == false) {
            		headerCreated = true;
            	}
            	
            	if (headerCreated == false) continue;
            	
            	if (attrName.compareTo("BANK_ID") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {
            			item = new OutAcctItemData();
            			item.sBANK_ID = node.getNodeValue();
            		}
            	}
            	
            	if (attrName.compareTo("BRANCH_ID") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {
            			if (node.getNodeValue() != null) {
            				item.sBRANCH_ID = node.getNodeValue();
            			}
            		}
            	}
            	
            	if (attrName.compareTo("CCYCD") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {	
            			if (node.getNodeValue() != null) {
            				item.sCCYCD = node.getNodeValue();
            			}
            		}
            	}
            	
            	if (attrName.compareTo("CCYNAME") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {	
            			if (node.getNodeValue() != null) {
            				item.sCCYNAME = node.getNodeValue();
            			}
            		}
            	}
            	
            	if (attrName.compareTo("ACCTID") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {	
            			if (node.getNodeValue() != null) {
            				item.sACCTID = node.getNodeValue();
            			}
            		}
            	}
            	if (attrName.compareTo("IS_TWD") == 0) {
            		node = element.getFirstChild();
            		if (node != null) {	
            			if (node.getNodeValue() != null) {
            				item.sIS_TWD = node.getNodeValue();
            			}
            		}
            	}
            	if (attrName.compareTo("IS_BOOKING") == 0) {
            		node = element.getFirstChild();
            		
            		// A null value here ends the whole method at once. The remaining elements are
            		// not read, and neither the page switch nor the error navigation runs.
            		if (node.getNodeValue() == null) 
            			return;
            		
            		item.sIS_BOOKING = node.getNodeValue();
            	}
            	if (attrName.compareTo("IS_MANY_CCY") == 0) {
            		node = element.getFirstChild();
            		if (node != null) { 
            			if (node.getNodeValue() != null) {
            				item.sIS_MANY_CCY = node.getNodeValue();
            			}
            		}
            	}
            	if (attrName.compareTo("ACCT_TYPE") == 0) {
            		node = element.getFirstChild();
            		if (node != null) { 
            			if (node.getNodeValue() != null) {
            				item.sACCT_TYPE = node.getNodeValue();
            				// The item is cleared after it is added, so the next account's fields
            				// start in a fresh object created at its BANK_ID.
            				outAcctItems.add(item);
            				item = null;
            			}
            		}
            	}
            }
            
			app.testMode.booleanValue();
			
            // On success the user stays on page 0 to pick an account. On failure the screen leaves
            // to the same place as the back key and then shows the server message.
            if (msgCode.equals("0")) {
            	flipper.setDisplayedChild(0);
            }
            else {
            	if (directMode == false) {
    				if (transactionMode == false) {
    					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
    				}
    				else {
    					navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
    				}
    			}
    			else {
    				Bundle extra = new Bundle();
    				extra.putBoolean("bFEDirectMode", directMode);
					
    				navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, extra, true);
    			}
    			
    			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
    	}
    	catch (Exception e) {
            Logger.logDebug("Exception", e.getMessage());
    	}
    }
    
    /**
     * Collects the result fields of the cancel request by attribute name. The last occurrence of
     * each name wins, and names that never appear stay as empty strings.
     */
    private void onPerformTransactionResult(String input) {

    	try{
    		Document doc = null;
    		String msg = "";
    		String msgCode = "";
    		String trnsDate="";
    		String payDate="";
    		String transType="";
    		String outActno="";
    		String inActno="";
    		String amount="";
    		
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            
            byte[] buf = input.getBytes();
            ByteArrayInputStream is = new ByteArrayInputStream(buf);
            
            doc = db.parse(is);
            doc.getDocumentElement().normalize();
            
            String attrName = "";
            
            Element element = null;
            Node node = null;
            
            NodeList rootDNodes = doc.getElementsByTagName("d");
             
            int i = 0;
            
            for (i = 0; i < rootDNodes.getLength(); i++) {
            	
            	node = rootDNodes.item(i);
            	element = (Element)node;
            	attrName = element.getAttribute("n");
            	
            	if (attrName.compareTo("MSG") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			msg = node.getNodeValue();
            	}
            	
            	if (attrName.compareTo("MSG_CODE") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			msgCode = node.getNodeValue();
            	}
            	if (attrName.compareTo("TRNSDATE") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			trnsDate = node.getNodeValue();
            	}
            	if (attrName.compareTo("PAYDATE") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			payDate = node.getNodeValue();
            	}
            	if (attrName.compareTo("TRANSTYPE") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			transType = node.getNodeValue();
            	}
            	if (attrName.compareTo("OUTACTNO") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			outActno = node.getNodeValue();
            	}
            	if (attrName.compareTo("INACTNO") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			inActno = node.getNodeValue();
            	}
            	if (attrName.compareTo("AMOUNT") == 0) {
            		node = element.getFirstChild();
            		if (node != null)
            			amount = node.getNodeValue();
            	}	
            }

			// In test mode the server's code is overridden, so the success page is always shown.
			if (app.testMode.booleanValue()) {
                msgCode = "0";
            }
			
            // On success, page 3 is filled from the parsed fields. The return stops the failure
            // page code below from running.
            if (msgCode.equals("0")) {
            	flipper.setDisplayedChild(3);
            	
            	setupNavBar(R.drawable.logos, "", false, true, "取消約轉結果", R.drawable.btn_logout, "登出", true, true);
    			onMenuAction(2);

    			View view = flipper.getChildAt(3);
            	
            	TextView textViewMSG = (TextView)view.findViewById(R.id.textViewMSG);
                textViewMSG.setText(msg);
                
                TextView textViewTRNSDATE = (TextView)view.findViewById(R.id.textViewTRNSDATE);
                textViewTRNSDATE.setText(trnsDate);
                
                TextView textViewPAYDATE = (TextView)view.findViewById(R.id.textViewPAYDATE);
                textViewPAYDATE.setText(payDate);
                
                TextView textViewTRANSTYPE = (TextView)view.findViewById(R.id.textViewTRANSTYPE);
                textViewTRANSTYPE.setText(transType);
                
                TextView textViewOUTACTNO = (TextView)view.findViewById(R.id.textViewOUTACTNO);
                textViewOUTACTNO.setText(outActno);
                
                TextView textViewINACTNO = (TextView)view.findViewById(R.id.textViewINACTNO);
                textViewINACTNO.setText(inActno);
                
                TextView textViewAMOUNT = (TextView)view.findViewById(R.id.textViewAMOUNT);
                textViewAMOUNT.setText(amount);
                
            	return;
            }
            
        	// Any non-"0" code lands on page 4, which shows only the server message.
        	flipper.setDisplayedChild(4);
        	
        	setupNavBar(R.drawable.logos, "", false, true, "活存帳戶繳卡費結果", R.drawable.btn_logout, "登出", true, true);
			onMenuAction(2);
        	
        	View view = flipper.getChildAt(4);
        	
        	TextView textViewMSG = (TextView)view.findViewById(R.id.textViewMSG);
            textViewMSG.setText(msg);
    	}
    	catch (Exception e) {
            Logger.logDebug("Exception", e.getMessage());
    	}
    }
        
    /**
     * Leaves the screen to the same destinations the back key uses on page 0.
     */
    public void cancelButtonOnClick(View source) {
    	if (directMode == false) {
    		if (transactionMode == false) {
    			navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
    		}
    		else {
    			navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
    		}
    	}
    	else {
    		Bundle extra = new Bundle();
    		extra.putBoolean("bFEDirectMode", directMode);
			
    		navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, extra, true);
    	}
    }
	
	public void selectACCTIDButtonOnClick(View source) {
 
		// The dialog is built on the parent activity's context and given this activity and the
		// account list.
		BookedAccountDialog dialog = new BookedAccountDialog(getParent(), this, outAcctItems);
		
		dialog.setTitle("請選擇遠銀活存帳號");
				
		dialog.showAccounts();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			transactionMode = extras.getBoolean("bTransactionMode");
			directMode = extras.getBoolean("bFEDirectMode");
		}
		
		title = "預約轉帳查詢/取消";
		
		if (directMode == false) {
			if (transactionMode == false) {
				subTitle = "信用卡";
			}
			else {
				subTitle = "轉帳";
			}
		}
		else {
			subTitle = "臺幣存款";
		}
		
		setContentView(R.layout.k_transaction_query_mybooked);
		
		setupNavBar(R.drawable.backtomainpage, subTitle, true, true, title, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		flipper = (ViewFlipper)findViewById(R.id.flipperAccountDepositSummary);
		flipper.setDisplayedChild(0);
		
		queryOutAccounts();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
  	@Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
    	
    	LayoutInflater mInflater;
        View myView;
    	
    	switch(id) {
	    	case 0:
	    		dialog = new Dialog(getParent());
	        	
	        	mInflater = LayoutInflater.from(getParent());
	        	myView = mInflater.inflate(R.layout.spinner_dialog, null);
	        	
	        	dialog.setContentView(myView);
	        	
	         	dialog.setTitle("請選擇遠銀活存帳號");
	        	
	        	String ss[] = new String[outAcctItems.size()];
	        	
	        	OutAcctItemData outAcctItem;
	        	
	        	for (int i = 0 ; i < outAcctItems.size(); i++) {
	        		outAcctItem = (OutAcctItemData)outAcctItems.get(i);
	        		ss[i] = outAcctItem.sACCTID;
	        	}
	        	
	            Spinner dialog_spinner = (Spinner) dialog.findViewById(R.id.pm_server);
	  
	            ArrayAdapter<CharSequence>adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ss);
	            
	            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            dialog_spinner.setAdapter(adapter);
	            
	    		return dialog;
    	}
    	return null;
    }

	/**
	 * Requires an account chosen through selectAcct and a working network connection. It then
	 * queries booked transfers for that account's ID, currency and type.
	 */
	public void inputDoneButtonOnClick(View source) {
		
		if (selectedAcctIndex == -1){
			Toast.makeText(this, "請選擇帳號", Toast.LENGTH_LONG).show();
			return;
    	}
		
		if (!isNetworkAvailable()) {
        	AlertDialog.Builder builder;
        	builder = new AlertDialog.Builder(getParent());
        	builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
        	builder.setNeutralButton("確定", null);
        	builder.show();
		}
		else {
			OutAcctItemData item = (OutAcctItemData)outAcctItems.get(selectedAcctIndex);
			queryBookedTransactions(item.sACCTID, item.sCCYCD, item.sACCT_TYPE);
		}
	}
    
    /**
     * The index must be valid for outAcctItems, otherwise get throws. The chosen account ID
     * replaces the label of the page 0 selection button.
     */
    void selectAcct(int index) {
    	selectedAcctIndex = index;
    	Button inACCTID = (Button)flipper.getChildAt(0).findViewById(R.id.buttonBookedAcctSelect);
		inACCTID.setText(((OutAcctItemData)outAcctItems.get(selectedAcctIndex)).sACCTID);
    }
    
    /**
     * The pressed view's Integer tag is taken as an index into bookedItems, header included. Page
     * 2 is filled from that booked item and the selected account before it is shown.
     */
    public void doCancelButtonOnClick(View source) {
    	
    	selectedBookedIndex = (Integer)source.getTag();
    	
    	BookedItem item = (BookedItem)bookedItems.get(selectedBookedIndex);
    
    	View view = flipper.getChildAt(2);
    	
        TextView inACCTID = (TextView)view.findViewById(R.id.textViewPAYDATE);
        inACCTID.setText(item.payDate);
        
        inACCTID = (TextView)view.findViewById(R.id.textViewTRNSDATE);
        inACCTID.setText(item.trnsDate);
        
        inACCTID = (TextView)view.findViewById(R.id.textViewBOOKTYPENAME);
        inACCTID.setText(item.bookTypeName);
        
        OutAcctItemData outItem = (OutAcctItemData)outAcctItems.get(selectedAcctIndex);
        
        inACCTID = (TextView)view.findViewById(R.id.textViewOutACCTID);
        inACCTID.setText(outItem.sACCTID);
        
        inACCTID = (TextView)view.findViewById(R.id.textViewINACTNO);
        inACCTID.setText(item.inactNo);
        
        inACCTID = (TextView)view.findViewById(R.id.textViewAMOUNT);
        inACCTID.setText(item.amount);
		
    	flipper.setDisplayedChild(2);
	
    	// The last two flags passed here differ from the other setupNavBar calls, which changes
    	// how the right-hand logout button is set up on the confirmation page.
    	setupNavBar(R.drawable.logos, "", false, true, "取消約轉確認", R.drawable.btn_logout, "登出", false, false);
    	
        onMenuAction(2);
    }
    
    /**
     * Reads the password from page 2 and refuses an empty one. Otherwise it sends the cancel for
     * the account and booked item stored by the earlier steps, with a fixed INBANK value.
     */
    public void performTransactionButtonOnClick(View source) {
		
		if (!isNetworkAvailable()) {
        	AlertDialog.Builder builder;
        	builder = new AlertDialog.Builder(getParent());
        	builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
        	builder.setNeutralButton("確定", null);
        	builder.show();
		}
		else {
			View view = flipper.getChildAt(2);
			TextView txtPassword = (EditText)view.findViewById(R.id.editTextPassword);
					
			String password = txtPassword.getText().toString();
			if (password.length() == 0) {
				
				Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();

			}
			else {
				// perform transaction;
				OutAcctItemData outItem = (OutAcctItemData)outAcctItems.get(selectedAcctIndex);
				BookedItem item = (BookedItem)bookedItems.get(selectedBookedIndex);
				performBookingCancel(password, outItem.sACCTID, "805", item.inactNo, item.amount, item.bookType, item.trnsDate, item.payDate);
			}
		}
    }
}
