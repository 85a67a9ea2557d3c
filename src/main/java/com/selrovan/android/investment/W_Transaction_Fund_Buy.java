/*
 * Runs the single-purchase fund screen: it chains three server requests, fills account lists from
 * the replies, and shows the selected fund along with any risk warning. onCreate reads the mode
 * flag, builds both the VIP-star request and the fund-account query, and sends the query under tag
 * "Tag". onSoapResult then moves the chain on: a good "Tag" reply sends the pay-account query
 * under "Tag1", and the "Tag1" reply triggers the "VIPStar" request. directMode decides, at every
 * step, which customer id, session id and service names are used. onResume either fills the form
 * from the fund held in app for the current mode or clears and disables it.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_Fund;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.VIPStarDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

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

public class W_Transaction_Fund_Buy extends BaseActivity  {

	/**
	 * Filled from the FOUND_ACCTID values of the "Tag" reply, one FundAcctIdItem per r element,
	 * and cleared before each parse.
	 */
	ArrayList foundAccounts;
    /**
     * This list and forexAccounts are filled from the "Tag1" reply, split by each item's acctNo,
     * and both are cleared before each parse.
     */
    ArrayList ntdAccounts;
    ArrayList forexAccounts;
    ArrayList accountList;
    
    /**
     * foundAcctIdValue and acctIdValue are set only through setFoundAcctId and setAcctId, and
     * onResume resets them to empty when no fund is selected.
     */
    String foundAcctIdValue;
    String acctIdValue;
    
	EditText foundIdEdit;
	EditText foundAcctIdEdit;
	Button ntdButton;
	Button forexButton;
	EditText acctIdEdit;
	TextView ccyText;
	EditText payAmtEdit;
	EditText stopInterestEdit;
	EditText stopLossEdit;
	TextView cancelButton;
	TextView okButton;

    Boolean ready;
    
    Boolean selectionMade;
    
    /**
     * Read from the bFEDirectMode extra in onCreate. It picks between the app's two credential
     * sets and between the IB.* and DIRECT.* service names.
     */
    Boolean directMode;
    
    /**
     * The lists start empty and the selection values start as empty strings, so the parsers can
     * clear and refill them, and onResume can compare against them before any reply arrives.
     */
    public W_Transaction_Fund_Buy() {
        foundAccounts = new ArrayList();
        ntdAccounts = new ArrayList();
        forexAccounts = new ArrayList();
        accountList = new ArrayList();
        
        foundAcctIdValue = "";
        acctIdValue = "";
        
        selectionMade = false;
        
        directMode = false;
    }

    /**
     * vipStarXml is built in onCreate but only sent by sendVipStarRequest, once the "Tag1" reply
     * has been handled.
     */
    String vipStarXml = "";
    String vipStarService = "";

    /**
     * Shows the loading view and sends the stored request under tag "VIPStar". onSoapResult routes
     * the reply to parseVipStarResponse, which hides the loading view again.
     */
    private void sendVipStarRequest() {
    	showLoadingView();
        Logger.logDebug("sendSoapByVIPStar strXML_VIPStar : ", (new StringBuilder()).append(vipStarXml).toString());
        startSoapRequest(vipStarXml, "VIPStar");
    }

    /**
     * Clears only the current mode's selection; the other mode's fund stays in app.
     */
    private void clearFundInfo() {
        if (!directMode)
            app.selectedFund = null;
        else
            app.directSelectedFund = null;
    }

    // Sample VIP star response, used instead of the server's when app.testMode is set
    String mockVipStarResponse = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><res><h><d n=\"APPVERSION\">2.3</d><d n=\"TXSEQ\">20120921113819</d><d n=\"CUSTID\">Z999999999</d><d n=\"SERVICE\">IB.VIPSTAR_Q</d><d n=\"SESSION_ID\">MB_Z99999999900000000-0000-0000-0000-00000000000000000MB_I</d><d n=\"CHANNEL_CODE\">MB_I</d><d n=\"MAC\"/><d n=\"UDID\">00000000-0000-0000-0000-000000000000</d><d n=\"MSG_CODE\">0</d><d n=\"MSG\">交易成功</d><d n=\"RPS_DTIME\">2012/09/21 11:38:24</d><d n=\"APPURL\"/></h><b><d n=\"STAR\">4星VIP</d><d n=\"STAR_PEROID\">2014/10/09</d><d n=\"PREVIOUS_STAR_MSG\">您&lt;font color=&quot;red&quot;&gt;2014&lt;/font&gt;年&lt;font color=&quot;red&quot;&gt;8&lt;/font&gt;月為&lt;font color=&quot;red&quot;&gt;3&lt;/font&gt;星VIP &lt;br&gt;&lt;br&gt;※提醒您記得升等，以免影響您優惠權益</d><d n=\"BIRTHDAY_MSG\">&lt;font color=&quot;red&quot;&gt;親愛的王大明君：&lt;br&gt;生日快樂！您是示範金融4星VIP客戶，獻上生日禮&lt;br&gt;&lt;br&gt;1. 「於9月申購單筆基金享手續費3.5折」&lt;br&gt;&lt;br&gt;2.「於大紅利平台生日專區可兌換生日禮【CORELLE康寧】花漾派對5件式餐具組」&lt;/font&gt;</d><d n=\"FUND_MSG\">生日快樂！本月為您的生日，享申購基金單筆手續費3.5折。</d><d n=\"FX_MSG\">電子通路換匯匯率將依據您本月星等提供優於牌告之專屬優惠匯率。</d></b></res></trx>";

    /**
     * RequestCodes.parseResponse splits the reply into a header and VIPStarDataItem records. Only
     * a MSG_CODE of "0" leads to a dialog, and only when the first record's FUND_MSG is not blank.
     * The loading view is hidden on every path, including after an exception.
     */
    private void parseVipStarResponse(String result)
    {
        // Only the length is logged: the response header carries the session id
        Logger.logDebug("parseXMLVIPStar sFEIBResXML : ", String.valueOf(result == null ? 0 : result.length()));
        ArrayList arrList = new ArrayList();
        try
        {
            RspData rspData = RequestCodes.parseResponse(result, new VIPStarDataItem());
            RspHeader rspHeader = rspData.getRspHeader();
            String sMSG_CODE = rspHeader.sMSG_CODE;
            String sMSG = rspHeader.sMSG;
            arrList = rspData.getDataList();

            // Any other code is dropped silently, and no message is shown for it.
            if (sMSG_CODE.equals("0"))
            {
                // The code assumes at least one record. An empty list throws here, and the
                // exception is caught below.
                VIPStarDataItem vvip = (VIPStarDataItem)arrList.get(0);
                if (vvip.sFUND_MSG != null && vvip.sFUND_MSG.trim().length() > 0)
                    showMessageDialog(vvip.sFUND_MSG, true);
            }
        }
        catch (Exception e)
        {
            Logger.logDebug("Exception", e.getMessage());
            hideLoadingView();
        }
        hideLoadingView();
    }

    @Override
    protected void sendLogout() {
		// The logout request uses whichever credential pair matches directMode, so only that
		// mode's session is ended.
		String custID;
		String sessionID;
		if (!directMode) {
			custID = app.custId;
			sessionID = app.sessionId;
		} else {
			custID = app.directCustId;
			sessionID = app.directSessionId;
		}
    	// Logout request for the current mode. Its reply arrives under LOGOUT_TAG in
    	// onSoapResult.
    	String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
    			+ "<trx><req><h>"
                + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
                + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
                + "<d n=\"CUSTID\">" + custID + "</d>"
                + "<d n=\"SERVICE\">LOGOUT</d>"
                + "<d n=\"SESSION_ID\">" + sessionID + "</d>"
                + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
                + "<d n=\"MAC\" />"
                + "<d n=\"UDID\">" + app.getUdid() + "</d>"
                + "<d n=\"MSG_CODE\"/>"
                + "<d n=\"MSG\"/>"
                + "<d n=\"RPS_DTIME\"/>"
                + "</h></req></trx>";
    	showLoadingView();
		startSoapRequest(requestXml, RequestCodes.LOGOUT_TAG);
    }
 
	@Override
	public void onOptionSelected(int whichPressed) {
		// Only values 1 and 3 are handled, and every other value does nothing.
		switch (whichPressed) {
		case 1: {
			// back to the fund menu
        	Bundle addBundle = new Bundle();
        	// Passes the mode back so the fund menu screen opens with the same credentials.
        	addBundle.putBoolean("bFEDirectMode", directMode);
        	if (!directMode)
        		navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, addBundle, true);
        	else
        		navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, addBundle, true);
        	break;
		}
		case 3:
			// logout
			sendLogout();
			break;
		default:
			break;
		}
	}    
 
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		// LOGOUT_TAG is the logout request, so a toast marks that it was dropped. The loading view
		// is hidden for every tag.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (tag.equals(""))
			tag.equals("");
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String tag) {
		// The reply is routed by tag. "Tag" leads to "Tag1", and "Tag1" leads to "VIPStar".
		// LOGOUT_TAG is handled on its own.
		super.onSoapResult(result, tag);
		if (tag.equals("Tag"))
		{
			// An empty or null reply ends the chain here. showToast also hides the loading view.
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
			} else {
				try {
					String msgCode, msg;
					msgCode = "";
					msg = "";
					// The list is cleared before parsing, so a repeated reply replaces the list
					// instead of adding to it.
					foundAccounts.clear();
					DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
					DocumentBuilder builder=factory.newDocumentBuilder();
					Document doc;
					byte[] b=result.getBytes();
					InputStream inStream = new ByteArrayInputStream(b);
		            doc = builder.parse(inStream);
					doc.getDocumentElement().normalize();
					// Every d element in the document is scanned, not just those in the header. If
					// more than one carries MSG_CODE or MSG, the last one in document order wins.
					NodeList nl = doc.getElementsByTagName("d");
	    			for (int i = 0; i < nl.getLength(); i++) {
	    				Node node = nl.item(i);
	    				if (node instanceof Element) {
	    					String attrDI = ((Element)node).getAttribute("n");
	    					if (attrDI != null) {
	    						if (attrDI.equals("MSG_CODE")) {
	    							Node text = ((Element)node).getFirstChild();
	    							if (text != null)
	    								msgCode = text.getNodeValue().trim();
	    						}
								if (attrDI.equals("MSG")) {
	    							Node text = ((Element)node).getFirstChild();
	    							if (text != null)
	    								msg = text.getNodeValue().trim();
								}
	    					}
	    				}
	    			}
					// Any code other than "0" stops the chain before the second request. A code
					// starting with "F" gets a modal dialog with FundBuyExitDialogListener, and
					// every other code gets a toast.
					if (!msgCode.equals("0")) {
						if (msgCode.startsWith("F")) {
							FundBuyExitDialogListener listener = new FundBuyExitDialogListener(this);
	    	        		// The dialog is built on getParent(), so this screen expects to be
	    	        		// hosted inside a parent activity.
	    	        		new AlertDialog.Builder(this.getParent())
	    					.setMessage(msg)
	    					.setNegativeButton ("確定", listener)
	    					.show();
							return;
						}
						else
							showToast(msg);
						return;
					}
	    			// Each r element becomes one FundAcctIdItem. Only its FOUND_ACCTID child is
	    			// read, and the item is added even if that child is missing.
	    			NodeList responseNL = doc.getElementsByTagName("r");
	    			if (responseNL != null) {
		    			for (int i = 0; i < responseNL.getLength(); i ++) {
		    				Node respNode = responseNL.item(i);
		    				FundAcctIdItem accountItem = new FundAcctIdItem(this);
		    				NodeList xmlNL = respNode.getChildNodes();
		    				for (int j = 0; j < xmlNL.getLength(); j++) {
		    					Node xmlNode = xmlNL.item(j);
		            				if (xmlNode instanceof Element) {
		            					String attrDI = ((Element)xmlNode).getAttribute("n");
		            					if (attrDI.equals("FOUND_ACCTID")) {
		                					Node text = ((Element)xmlNode).getFirstChild();
		                					if (text != null)
		                						accountItem.acctId = text.getNodeValue().trim();
		            					}
		            				}
		            			}
		    				foundAccounts.add(accountItem);
		    			}
	    			}
				} catch (Exception e) {
		            Logger.logDebug("Exception", e.getMessage());
 					showToast(getString(R.string.QuaryFailed));
		           	return;
				}
		    	// Reached only after a "0" code and a clean parse. It builds the second request
		    	// with a fresh TXSEQ timestamp.
		    	String appVersion = app.getAppVersion();
				String txSeq =  new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
				// The service name follows the mode, like the customer and session ids below.
				String service =  (!directMode) ? "IB.MF_PAY_ACCT_Q" : "DIRECT.MF_PAY_ACCT_Q";
				String udid = app.getUdid();
				String custId, sessionId;
				
				if (!directMode) {
					custId = app.custId;
					sessionId = app.sessionId;
				} else {
					custId = app.directCustId;
					sessionId = app.directSessionId;
				}
				
				String requestXml =  new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<trx>")
						.append("<req>")
						.append("<h>")
						.append("<d n=\"APPVERSION\">").append(appVersion).append("</d>")
						.append("<d n=\"TXSEQ\">").append(txSeq).append("</d>")
						.append("<d n=\"CUSTID\">").append(custId).append("</d>")
						.append("<d n=\"SERVICE\">").append(service).append("</d>")
						.append("<d n=\"SESSION_ID\">").append(sessionId).append("</d>")
						.append("<d n=\"CHANNEL_CODE\">").append(app.getChannelCode()).append("</d>")
						.append("<d n=\"MAC\"/>")
						.append("<d n=\"UDID\">").append(udid).append("</d>")
						.append("<d n=\"MSG_CODE\"/>")
						.append("<d n=\"MSG\"/>")
						.append("<d n=\"RPS_DTIME\"/>")
						.append("</h>")
						.append("<b>")
						.append("<d n=\"ACCT_STYLE\">A</d>")
						.append("<d n=\"PURCHASE_METHOD\"></d>")
						.append("<d n=\"FOUND_ID\"></d>")
						.append("<d n=\"APPLY_NO\"></d>")
						.append("</b>")
						.append("</req>")
						.append("</trx>")
						.toString();
				// The "Tag1" reply comes back through the else branch of this method.
				startSoapRequest(requestXml, "Tag1");				
			}
		} else {
			if (tag.equals("Tag1"))
			{
				if (result == null || result.equals("")) {
					showToast("伺服器無回應！");
					return;
				}
				try {
					String msgCode, msg;
					msgCode = "";
					msg = "";
					// Both currency lists are rebuilt from scratch on each reply.
					ntdAccounts.clear();
					forexAccounts.clear();
					DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
					DocumentBuilder builder=factory.newDocumentBuilder();
					Document doc;
					byte[] b=result.getBytes();
					InputStream inStream = new ByteArrayInputStream(b);
		            doc = builder.parse(inStream);
					doc.getDocumentElement().normalize();
					NodeList nl = doc.getElementsByTagName("d");
	    			for (int i = 0; i < nl.getLength(); i++) {
	    				Node node = nl.item(i);
	    				if (node instanceof Element) {
	    					String attrDI = ((Element)node).getAttribute("n");
	    					if (attrDI != null) {
	    						if (attrDI.equals("MSG_CODE")) {
	    							Node text = ((Element)node).getFirstChild();
	    							if (text != null)
	    								msgCode = text.getNodeValue().trim();
	    						}
								if (attrDI.equals("MSG")) {
	    							Node text = ((Element)node).getFirstChild();
	    							if (text != null)
	    								msg = text.getNodeValue().trim();
								}
	    					}
	    				}
	    			}
					// The same code check as for "Tag", except that an "F" code uses
					// FundBuyFinishDialogListener.
					if (!msgCode.equals("0")) {
						if (msgCode.startsWith("F")) {
							FundBuyFinishDialogListener listener = new FundBuyFinishDialogListener(this);
	    	        		new AlertDialog.Builder(this.getParent())
	    					.setMessage(msg)
	    					.setNegativeButton ("確定", listener)
	    					.show();
							return;
						}
						showToast(msg);
						return;
					}
	    			NodeList responseNL = doc.getElementsByTagName("r");
	    			if (responseNL != null) {
		    			for (int i = 0; i < responseNL.getLength(); i ++) {
		    				Node respNode = responseNL.item(i);
		    				DebitAcctItem accountItem = new DebitAcctItem(this);
		    				NodeList xmlNL = respNode.getChildNodes();
		    				for (int j = 0; j < xmlNL.getLength(); j++) {
		    					Node xmlNode = xmlNL.item(j);
		            				if (xmlNode instanceof Element) {
		            					String attrDI = ((Element)xmlNode).getAttribute("n");
		            					// Reply fields map onto item fields as the code stands:
		            					// CCYCD to acctNo, CCYNAME to acctName, ACCTID to
		            					// displayText, IS_TWD to branchCode and ACCT_TYPE to
		            					// currency. Any reader of these items depends on that
		            					// mapping.
		            					if (attrDI.equals("CCYCD")) {
		                					Node text = ((Element)xmlNode).getFirstChild();
		                					if (text != null)
		                						accountItem.acctNo = text.getNodeValue().trim();
		            					}
		            					if (attrDI.equals("CCYNAME")) {
		                					Node text = ((Element)xmlNode).getFirstChild();
		                					if (text != null)
		                						accountItem.acctName = text.getNodeValue().trim();
		            					}
		            					if (attrDI.equals("ACCTID")) {
		                					Node text = ((Element)xmlNode).getFirstChild();
		                					if (text != null)
		                						accountItem.displayText = text.getNodeValue().trim();
		            					}
		            					if (attrDI.equals("IS_TWD")) {
		                					Node text = ((Element)xmlNode).getFirstChild();
		                					if (text != null)
		                						accountItem.branchCode = text.getNodeValue().trim();
		            					}
		            					if (attrDI.equals("ACCT_TYPE")) {
		                					Node text = ((Element)xmlNode).getFirstChild();
		                					if (text != null)
		                						accountItem.currency = text.getNodeValue().trim();
		            					}
		            				}
		            			}
		    				// The split is by the CCYCD value stored in acctNo. For example, an
		    				// item with "NTD" goes to ntdAccounts, and one with "USD" goes to
		    				// forexAccounts.
		    				if (accountItem.acctNo.equals("NTD"))
		    					ntdAccounts.add(accountItem);
		    				else
		    					forexAccounts.add(accountItem);
		    			}
	    			}
				} catch (Exception e) {
		            Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
				}
				hideLoadingView();
				// This is the last step of the chain. sendVipStarRequest shows the loading view
				// again until parseVipStarResponse hides it.
				sendVipStarRequest();
	        }
			
			// Any non-empty logout reply counts as success, and MSG_CODE is not checked. Only the
			// current mode's customer id, password and session id are nulled, and then the mode's
			// entry screen is opened.
			if (tag.equals(RequestCodes.LOGOUT_TAG))
				if (result == null || result.equals("")) {
					showToast("伺服器無回應！");
				} else {
					if (!directMode) {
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
					if (!directMode)
						navigateWithBundle("Investment", Investment.class, null, true);
					else
						navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			else if ("VIPStar".equals(tag)) {
				// When app.testMode is true, the server's reply is ignored and the
				// sample response is parsed instead.
				result = (app.testMode == true) ? mockVipStarResponse : result;
				parseVipStarResponse(result);
			}
		}
	}
	
	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}
	
    /**
     * Keeps the stored value and the visible field text the same, so they cannot drift apart.
     */
    void setFoundAcctId(String acctId)
    {
        foundAcctIdValue = acctId;
        foundAcctIdEdit.setText(acctId);
    }
    
    /**
     * Same pairing for the debit account value and its field.
     */
    void setAcctId(String acctId)
    {
        acctIdValue = acctId;
        acctIdEdit.setText(acctId);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry extras, or getExtras() returns null and this line throws. A
		// missing bFEDirectMode key reads as false, which means IB mode.
		directMode = getIntent().getExtras().getBoolean("bFEDirectMode");
		
		// Clearing this mode's selection means the first onResume takes the reset branch and
		// starts with an empty, disabled form.
		clearFundInfo();

		setContentView(R.layout.w_tranction_fund_buy);
        setupNavBar(R.drawable.backtomainpage, "基金投資", true, true, "單筆申購", R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);
        // The id fields cannot be focused, so they cannot be typed into. A tap goes to the click
        // listener instead of opening the keyboard.
        foundAcctIdEdit = (EditText)findViewById(R.id.edtFOUND_ACCTID);
		foundAcctIdEdit.setCursorVisible(false);
		foundAcctIdEdit.setFocusable(false);
		foundAcctIdEdit.setFocusableInTouchMode(false);
        foundAcctIdEdit.setOnClickListener(new FundBuySelectClickListener(this));
        foundIdEdit = (EditText)findViewById(R.id.edtFOUND_ID);
		foundIdEdit.setCursorVisible(false);
		foundIdEdit.setFocusable(false);
		foundIdEdit.setFocusableInTouchMode(false);
        foundIdEdit.setOnClickListener(new FundBuyCompanyClickListener(this));
        ready = true;
        ntdButton = (Button)findViewById(R.id.btnFOUND_CCY_NTD);
        ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
        ntdButton.setOnClickListener(new FundBuyClearClickListener(this));
        forexButton = (Button)findViewById(R.id.btnFOUND_CCY_FOREX);
        forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        forexButton.setOnClickListener(new FundBuyCurrencyClickListener(this));
        acctIdEdit = (EditText)findViewById(R.id.edtACCTID);
		acctIdEdit.setCursorVisible(false);
		acctIdEdit.setFocusable(false);
		acctIdEdit.setFocusableInTouchMode(false);
        acctIdEdit.setOnClickListener(new FundBuyAccountPickerClickListener(this));
        ccyText = (TextView)findViewById(R.id.txtCCY);
        payAmtEdit = (EditText)findViewById(R.id.edtPAY_AMT);
        payAmtEdit.setOnTouchListener(new FundBuyTipTouchListener(this));
        stopInterestEdit = (EditText)findViewById(R.id.edtSTOP_INTEREST);
        stopInterestEdit.setOnClickListener(new FundBuyUnlockClickListener(this));
        stopLossEdit = (EditText)findViewById(R.id.edtSTOP_LOSS);
        stopLossEdit.setOnClickListener(new FundBuyReleaseClickListener(this));
        cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
        cancelButton.setOnClickListener(new FundBuyClickListener(this));
        okButton = (TextView)findViewById(R.id.BTNOK);
        okButton.setOnClickListener(new FundBuyNextClickListener(this));
    	// Both requests share this TXSEQ, a 14-digit yyyyMMddHHmmss timestamp, and the same mode's
    	// customer id.
    	String appVersion = app.getAppVersion();
		String txSeq =  new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String service =  (!directMode) ? "IB.MF_Q_ACCT" : "DIRECT.MF_Q_ACCT";
		String udid = app.getUdid();
		String custId, sessionId;
		
		if (!directMode) {
			custId = app.custId;
			sessionId = app.sessionId;
			vipStarService =  "IB.VIPSTAR_Q";
		} else {
			custId = app.directCustId;
			sessionId = app.directSessionId;
			vipStarService =  "DIRECT.VIPSTAR_Q";
		}
		// Stored for later, not sent here. Unlike the fund-account query, it carries an empty
		// SESSION_ID element.
		vipStarXml =  new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<trx>")
		    		.append("<req>")
		    		.append("<h>")
		    		.append("<d n=\"APPVERSION\">").append(appVersion).append("</d>")
		    		.append("<d n=\"TXSEQ\">").append(txSeq).append("</d>")
		    		.append("<d n=\"CUSTID\">").append(custId).append("</d>")
		    		.append("<d n=\"SERVICE\">").append(vipStarService).append("</d>")
		    		.append("<d n=\"SESSION_ID\"/>")
		    		.append("<d n=\"CHANNEL_CODE\">").append(app.getChannelCode()).append("</d>")
		    		.append("<d n=\"MAC\"/>")
		    		.append("<d n=\"UDID\">").append(udid).append("</d>")
		    		.append("<d n=\"MSG_CODE\"/>")
		    		.append("<d n=\"MSG\"/>")
		    		.append("<d n=\"RPS_DTIME\"/>")
		    		.append("</h>")
		    		.append("</req>")
		    		.append("</trx>")
		    		.toString();
    	String requestXml =  new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<trx>")
					.append("<req>")
					.append("<h>")
					.append("<d n=\"APPVERSION\">").append(appVersion).append("</d>")
					.append("<d n=\"TXSEQ\">").append(txSeq).append("</d>")
					.append("<d n=\"CUSTID\">").append(custId).append("</d>")
					.append("<d n=\"SERVICE\">").append(service).append("</d>")
					.append("<d n=\"SESSION_ID\">").append(sessionId).append("</d>")
					.append("<d n=\"CHANNEL_CODE\">").append(app.getChannelCode()).append("</d>")
					.append("<d n=\"MAC\"/>")
					.append("<d n=\"UDID\">").append(udid).append("</d>")
					.append("<d n=\"MSG_CODE\"/>")
					.append("<d n=\"MSG\"/>")
					.append("<d n=\"RPS_DTIME\"/>")
					.append("</h>")
					.append("<b>")
					.append("<d n=\"PURCHASE_METHOD\">1</d>")
					.append("</b>")
					.append("</req>")
					.append("</trx>")
					.toString();
		// The loading view stays up across the "Tag" and "Tag1" replies. It is cleared by
		// showToast on errors or after the "Tag1" reply is handled.
		showLoadingView();
	    startSoapRequest(requestXml, "Tag");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reads whichever fund app holds for the current mode, so IB and direct selections never
		// mix.
		FundListItem fundItem = null;
		if (!directMode)
			fundItem = app.selectedFund;
		else
			fundItem = app.directSelectedFund;
		if (fundItem != null)
		{
			// The field shows id, name and currency joined by slashes. For example, foundId "123",
			// name "Alpha" and currency "USD" give "123/Alpha/USD".
			foundIdEdit.setText(new StringBuilder(String.valueOf(fundItem.foundId)).append("/").append(fundItem.foundFName).append("/").append(fundItem.foundCcy).toString());
			acctIdEdit.setEnabled(true);
			payAmtEdit.setEnabled(true);
			stopInterestEdit.setEnabled(true);
			stopLossEdit.setEnabled(true);
            // An NTD fund leaves only the NTD button enabled. Any other currency enables both
            // buttons.
            if (fundItem.foundCcy.equals("NTD"))
            {
                ntdButton.setEnabled(true);
            	forexButton.setEnabled(false);
            } else
            {
                ntdButton.setEnabled(true);
            	forexButton.setEnabled(true);
            }
            int fRiskLevel;
            fRiskLevel = -1;
            try {
            	// isHyFlag is parsed as a number. For example, "2" gives 2, while an empty or
            	// non-numeric flag leaves -1.
            	fRiskLevel = Integer.parseInt(fundItem.isHyFlag);
            } catch (Exception e) {
            	// not a number: no warning is shown
            }
            String s;
            // Levels 1 to 5 each pick their own warning text. 0, -1 and any other value give an
            // empty string, so no dialog is shown.
            switch (fRiskLevel)
            {
            case 0: // '\0'
            default:
                s = "";
                break;

            case 1: // '\001'
                s = "本基金主要係投資於非投資等級之高風險債券";
                break;

            case 2: // '\002'
                s = "本基金主要係投資於非投資等級之高風險債券且配息可能為本金";
                break;

            case 3: // '\003'
                s = "本基金有相當比重投資於非投資等級之高風險債券";
                break;

            case 4: // '\004'
                s = "本基金有相當比重投資於非投資等級之高風險債券且配息可能為本金";
                break;

            case 5: // '\005'
                s = "本基金配息政策可能致配息來源為本金";
                break;
            }
            if (!s.equals(""))
        	{
            	// show the warning only once
            	fundItem.isHyFlag = "-1";
            	// fundItem is the object held in app, so the "-1" written above stops this
            	// dialog from appearing again on later resumes.
            	FundBuyNoOpDialogListener listener = new FundBuyNoOpDialogListener(this);
                new AlertDialog.Builder(this.getParent())
            	.setMessage(s)
            	.setNegativeButton ("確定", listener)
            	.show();
        	}
		} else
		{
            // With no fund selected, the form is reset. NTD is highlighted, all values and texts
            // are cleared, and every input and both currency buttons are disabled until a fund is
            // picked.
            ready = true;
            ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
            forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
            ccyText.setText("NTD");
            selectionMade = false;
            foundAcctIdValue = "";
            acctIdValue = "";
            foundAcctIdEdit.setText("");
            foundIdEdit.setText("");
            acctIdEdit.setText("");
            payAmtEdit.setText("");
            stopInterestEdit.setText("");
            stopLossEdit.setText("");
            ntdButton.setEnabled(false);
            forexButton.setEnabled(false);
            acctIdEdit.setEnabled(false);
            payAmtEdit.setEnabled(false);
            stopInterestEdit.setEnabled(false);
            stopLossEdit.setEnabled(false);
		}
	}
}
