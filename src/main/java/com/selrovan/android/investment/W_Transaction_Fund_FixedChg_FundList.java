/*
 * Shows the funds held in one trust account, in either the regular or the direct channel chosen by
 * the bFEDirectMode extra. onCreate builds the list with a header and footer, then sends an
 * account query tagged "Tag". onSoapResult parses that reply into accountList and opens
 * FundAcctDialog with it. requestFundList then sends a fund query tagged "Tag1", whose reply fills
 * fundList behind the adapter. directMode decides, in every request and in logout, which customer
 * id and session id fields on app are read or cleared, so it must be set before any request is
 * built.
 */
package com.selrovan.android.investment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_Fund;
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

@SuppressLint("ResourceAsColor")
public class W_Transaction_Fund_FixedChg_FundList extends BaseActivity {
	/**
	 * Shows fundList through adapter. It is made invisible in onCreate and becomes visible again
	 * only after the account reply parses without error.
	 */
	ListView listView;
	/**
	 * Holds the AcctIdItem entries built from the "Tag" reply, one per r element. It is cleared at
	 * the start of each parse and then handed to FundAcctDialog.
	 */
	ArrayList accountList = new ArrayList();
	/**
	 * A label inside headerView. requestFundList rewrites it with the chosen account id before its
	 * request is sent.
	 */
	TextView accountText;
	View headerView;
	/**
	 * Bound to fundList. onSoapResult calls notifyDataSetChanged after each change it makes to
	 * that list.
	 */
	FundListAdapter5 adapter;
	/**
	 * Holds the FundItem2 rows. After any "Tag1" reply that gets as far as parsing, the first
	 * entry is always the header row, followed by one row per r element.
	 */
	ArrayList fundList = new ArrayList();
	View footerView;
	/**
	 * Number of header views on listView. It is read after adapter.setup, so it counts whatever
	 * that call attached.
	 */
	int headerCount = 0;
	/**
	 * Lives in headerView. Clicks go to OpenAcctDialogListener.
	 */
	Button otherAccountButton;
	/**
	 * False selects the regular fields on app (custId, sessionId, selectedFundAccount), true
	 * selects the direct ones. It is set once in onCreate from the extras. Being a Boolean, each
	 * == false test unboxes it.
	 */
	Boolean directMode = false;

	/**
	 * Drops only the active mode's fund account selection and leaves the other mode's field
	 * untouched. It must run after directMode is read, since that flag picks which field is
	 * cleared.
	 */
	private void clearSession()
    {
    	if (directMode == false)
        	app.selectedFundAccount = null;      		
        else
        	app.directSelectedFundAccount = null;
    }
	
	/**
	 * Builds a LOGOUT request from the active mode's customer id and session id. The reply arrives
	 * in onSoapResult under RequestCodes.LOGOUT_TAG, where the credentials are cleared and the
	 * screen navigates away.
	 */
	@Override
	protected void sendLogout() {
		String custid, sessionid;

		if (directMode == false)
		{
			custid = app.custId;
			sessionid = app.sessionId;
		}
		else
		{
			custid = app.directCustId;
			sessionid = app.directSessionId;
		}
		
		// TXSEQ comes from getTimestamp. MAC, MSG_CODE, MSG and RPS_DTIME are sent as empty
		// elements. The header elements appear in the same order as in the other two requests of
		// this class.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">"  
                + getTimestamp() + "</d><d n=\"CUSTID\">" + custid + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" 
                + sessionid + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" />" +
        		"<d n=\"UDID\">" + app.getUdid() + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
        
		// The loading view stays up until onSoapResult, showToast or clearSoapTask hides it.
		showLoadingView();
        startSoapRequest(xml, RequestCodes.LOGOUT_TAG);
	}
	/**
	 * Handles nav bar options. Id 1 returns to the fund main page of the active mode, 3 logs out,
	 * and any other id does nothing.
	 */
	@Override
	public void onOptionSelected(int id)
	{		
		Bundle bd = null;
		
		switch(id)
		{
		case 1:
			bd = new Bundle();
        	// The flag is passed on so the target screen opens in the same mode as this one.
        	bd.putBoolean("bFEDirectMode", directMode);
			// The regular mode goes to W_Transaction_Fund and the direct mode to W_Direct_Fund.
			// The final true argument is the same for both.
			if (directMode == false)
        		navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bd, true);
        	else
        		navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bd, true);
			break;
		case 3:
			sendLogout();
			break;
		}		
	}
	/**
	 * Runs when a request is cancelled. After the base class clears the task, only the "Tag"
	 * account query gets a toast, and the loading view is hidden for every tag.
	 */
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);                    
    	
    	if(tag.equals("Tag"))
        { Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show(); }
        else if(tag.equals(""))
        { }
        
        hideLoadingView();
	}
	/**
	 * Dispatches on the request tag. "Tag" is the account query from onCreate, "Tag1" the fund
	 * query from requestFundList, and LOGOUT_TAG the logout from sendLogout. Any other tag only
	 * hides the loading view, and a null or empty reply for the three known tags ends in a toast.
	 */
	@Override
	public void onSoapResult(String xml, String tag) {		
		super.onSoapResult(xml, tag);
		
		if (tag.equals("Tag"))
		{
            if(xml != null && !xml.equals(""))
            {
                try 
                {
                	// Both stay empty if the reply has no MSG_CODE or MSG text. An empty
                	// error_code is not "0", so such a reply takes the error path and shows an
                	// empty message.
                	String error_code = "", error_msg = "";
                    
                    // Cleared before parsing, so an error or failed reply leaves no accounts from
                    // an earlier reply behind.
                    accountList.clear();
                                        
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    
                    byte[] xmlbuffer = xml.getBytes();
                    InputStream  inputStream = new ByteArrayInputStream(xmlbuffer);

                    // Any parse failure jumps to the catch below, which logs it and shows the
                    // QuaryFailed string.
                    Document doc = builder.parse(inputStream);
                    // normalize merges adjacent text nodes, so getFirstChild below returns an
                    // element's whole text rather than a fragment of it.
                    doc.getDocumentElement().normalize();
                    
                    // Searches every d element in the document, header and body alike. If a name
                    // occurs more than once, the last occurrence wins.
                    NodeList deviceList_err = doc.getElementsByTagName("d");
                    
                    for (int k=0; k<deviceList_err.getLength(); k++)
                	{
                		Node deviceItem = deviceList_err.item(k);            		
                		
                		if (deviceItem instanceof Element)
                        {
                            String namestr = ((Element)deviceItem).getAttribute("n");
                            
                            // getAttribute gives an empty string for a missing attribute, so such
                            // elements match neither name below.
                            if (namestr != null)
                            {
                                if(namestr.equals("MSG_CODE"))
                                {
                                    Node sub_node = ((Element)deviceItem).getFirstChild();
                                    // An empty element such as <d n="MSG"/> has no child, so the
                                    // value keeps its empty default.
                                    if(sub_node != null)
                                    { error_code = sub_node.getNodeValue().trim(); }
                                }
                                if(namestr.equals("MSG"))
                                {
                                    Node sub_node = ((Element)deviceItem).getFirstChild();
                                    if(sub_node != null)
                                    { error_msg = sub_node.getNodeValue().trim(); }
                                }
                            }                    
                        }                                
                	}
                    
                    // Any code other than "0" stops processing here. Codes starting with F get a
                    // dialog whose button runs FundListFinishListener; all others go through
                    // showToast, which also hides the loading view. For example, "F01" shows the
                    // dialog, "E01" shows a toast, and "0" continues to the accounts.
                    if ( !error_code.equals("0") )
                    {
                        if (error_code.startsWith("F"))
                        {
                            FundListFinishListener okListener = new FundListFinishListener(this);
                            // The dialog is built on getParent(), the activity hosting this one,
                            // not on this activity.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getParent());
                            builder1.setMessage(error_msg).setNegativeButton("確定", okListener).show();
                        }
                        else
                        { showToast(error_msg); }

                        return;
                    } 
                    
                    // Each r element becomes one AcctIdItem. Child elements other than
                    // FOUND_ACCTID are ignored.
                    NodeList deviceList = doc.getElementsByTagName("r");                       
                	if (deviceList!= null)
                	{
                		for (int i=0; i<deviceList.getLength(); i++)
                    	{
                    		Node deviceNode = deviceList.item(i);
                    		                    		
                    		AcctIdItem deviceItem = new AcctIdItem(this);
                    		                    		
                    		NodeList deviceNodeChilds = deviceNode.getChildNodes();
                    		
                    		// Only direct children are examined. Whitespace text nodes between
                    		// them fail the instanceof test and are skipped.
                    		for (int j=0; j<deviceNodeChilds.getLength(); j++)
                        	{
                        		Node deviceItemNode = deviceNodeChilds.item(j);            		
                        		
                        		if (deviceItemNode instanceof Element)
                                {
                                    String namestr = ((Element)deviceItemNode).getAttribute("n");
                                    
                                    if (namestr.equals("FOUND_ACCTID"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.acctId = sub_node.getNodeValue().trim(); }
                                    }
                                }
                        	}
                    		
                    		// Added even when FOUND_ACCTID was absent or empty, in which case
                    		// acctId keeps the value the item was created with.
                    		accountList.add(deviceItem);
                    	}
                	}              	
                } 
                catch (Exception e) 
                {
                	// Returning here skips the setVisibility call below, so the list stays
                	// invisible after a parse failure.
                	Logger.logDebug("Exception", e.getMessage());
                    showToast(getString(R.string.QuaryFailed));

                    return;
                }

	        	// Reached only after a good parse. The list becomes visible and the loading view
	        	// goes away before the account dialog opens.
	        	listView.setVisibility(View.VISIBLE);
	        	hideLoadingView();                                                             	
	        	
           		// Opened even when the reply held no r elements, in which case the dialog gets an
           		// empty list.
           		new FundAcctDialog(getParent(), this, accountList).displayDialog();
            }
            else
                showToast("伺服器無回應！");
		}
		else if (tag.equals("Tag1"))
		{
            // Same flow as the account reply, but the rows go into fundList, which the adapter
            // draws.
            if(xml != null && !xml.equals(""))
            {
            	try
                {
                	String error_code = "", error_msg = "";
                	                    
                    // The list is rebuilt from scratch: it is cleared, given the header row and
                    // redrawn before parsing. As a result, an error reply leaves exactly one row,
                    // the header.
                    fundList.clear();                    
                    FundItem2 devicePanelHeader = new FundItem2();
                    // The header row uses its own layout and the header flag. Every data row below
                    // uses the item layout instead.
                    devicePanelHeader.SetListIemLayoutID(R.layout.w_tranction_fund_fixedchg_fundlist_listheader);
                    devicePanelHeader.SetListHeader(true);
                    fundList.add(devicePanelHeader);
                    adapter.notifyDataSetChanged();
                    
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    
                    byte[] xmlbuffer = xml.getBytes();
                    InputStream  inputStream = new ByteArrayInputStream(xmlbuffer);
 
                    Document doc = builder.parse(inputStream);
                    doc.getDocumentElement().normalize();
                    
                    NodeList deviceList_err = doc.getElementsByTagName("d");
                    
                    for (int k=0; k<deviceList_err.getLength(); k++)
                	{
                		Node deviceItem = deviceList_err.item(k);            		
                		
                		if (deviceItem instanceof Element)
                        {
                            String namestr = ((Element)deviceItem).getAttribute("n");
                            
                            if (namestr != null)
                            {
                                if(namestr.equals("MSG_CODE"))
                                {
                                    Node sub_node = ((Element)deviceItem).getFirstChild();
                                    if(sub_node != null)
                                    { error_code = sub_node.getNodeValue().trim(); }
                                }
                                if(namestr.equals("MSG"))
                                {
                                    Node sub_node = ((Element)deviceItem).getFirstChild();
                                    if(sub_node != null)
                                    { error_msg = sub_node.getNodeValue().trim(); }
                                }
                            }                    
                        }                                
                	}
                    
                    // Same error rule as the account reply, except that F codes use
                    // FundListQuitListener. fundList then holds only the header row added above.
                    if (!error_code.equals("0"))
                    {
                    	if (error_code.startsWith("F"))
                        {
                            FundListQuitListener quitListener = new FundListQuitListener(this);                                
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getParent());
                            builder1.setMessage(error_msg).setNegativeButton("確定", quitListener).show();
                        }
                        else
                        { showToast(error_msg); }
                    	
                        return;
                    }

                    // Each r element becomes one FundItem2 row. Rows appear in the order the r
                    // elements arrive.
                    NodeList deviceList = doc.getElementsByTagName("r");                    	
                	if (deviceList!= null)
                	{
                		for (int i=0; i<deviceList.getLength(); i++)
                    	{
                    		Node deviceNode = deviceList.item(i);

                    		FundItem2 deviceItem = new FundItem2();                    		
                    		deviceItem.SetListIemLayoutID(R.layout.w_tranction_fund_fixedchg_fundlist_listitem);
                    		deviceItem.SetListHeader(false);
                    		                    		
                    		NodeList deviceNodeChilds = deviceNode.getChildNodes();
                    		
                    		// Each child d element is matched by its n attribute against the names
                    		// below, and its trimmed text is copied into the field of that name.
                    		// Names not listed are ignored, and a missing or empty element leaves
                    		// that field unassigned by this loop. Every test runs for each child,
                    		// because they are separate if statements rather than else if.
                    		for (int j=0; j<deviceNodeChilds.getLength(); j++)
                    		{
                        		Node deviceItemNode = deviceNodeChilds.item(j);            		
                        		
                        		if (deviceItemNode instanceof Element)
                                {
                                    String namestr = ((Element)deviceItemNode).getAttribute("n");
                                   
                                    // MFPRCHNO fills purchaseNo, and MFNAME and MFNAME_ALL further
                                    // down fill fundName and fundFullName separately.
                                    if (namestr.equals("MFPRCHNO"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.purchaseNo = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("MFNAME"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.fundName = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    // Amounts, rates and prices such as MFESTROIX, MFINVSTAMTX and
                                    // MFNETVALUEX are stored as text exactly as received after
                                    // trimming. Nothing here parses them as numbers.
                                    if (namestr.equals("MFESTROIX"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.estimatedRoi = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    
                                    // MFINVCCYCD fills investCurrency, while MFCCY further down
                                    // fills the separate currency field.
                                    if (namestr.equals("MFINVCCYCD"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.investCurrency = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("MFINVSTAMTX"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.investAmount = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("MFESTCURVALUEX"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.estimatedValue = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("MFFUNDCD"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.fundCode = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("MFNAME_ALL"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.fundFullName = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("MFUNITSX"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.units = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("MFNETVALUEX"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.netValue = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("EXCHNGRATEX"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.exchangeRate = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("MFESTPROFITX"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.estProfit = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    // ACCTID is stored on every row from the reply itself,
                                    // independently of the account id that requestFundList sent.
                                    if (namestr.equals("ACCTID"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.acctId = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    if (namestr.equals("MFCCY"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.currency = sub_node.getNodeValue().trim(); }                                        
                                    }
                                    
                                    // ISBOUND, ISFEE and the other flag fields are kept as raw
                                    // strings. This loop does not interpret them.
                                    if (namestr.equals("ISBOUND"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.isBound = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("ISFEE"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.isFee = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("MFTYPE"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.fundType = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("PURCHASE_METHOD"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.purchaseMethod = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("INV_AMT"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.invAmount = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("LOW_TRNS_AMT"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.lowTrnsAmount = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("INC_AMT"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.incAmount = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("LOW_RES_AMT"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.lowResAmount = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("MF_STAT"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.fundStatus = sub_node.getNodeValue().trim(); }
                                    }
                                    								
                                    if (namestr.equals("FOUND_RISK_TYPE_ID"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.riskTypeId = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("FOUND_RISK_TYPE"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.riskType = sub_node.getNodeValue().trim(); }
                                    }
                                    								
                                    // CHARGE_MODE and CHARGE_DAY are copied as text, with no range
                                    // or format check made here.
                                    if (namestr.equals("CHARGE_MODE"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.chargeMode = sub_node.getNodeValue().trim(); }
                                    }
                                    								
                                    if (namestr.equals("CHARGE_DAY"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.chargeDay = sub_node.getNodeValue().trim(); }
                                    }

                                    if (namestr.equals("I_STATUS"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.iStatus = sub_node.getNodeValue().trim(); }
                                    }
                                    								
                                    // SUCCESS_CNT and FAIL_CNT are kept as strings, so any
                                    // counting or comparison happens wherever the row is read.
                                    if (namestr.equals("SUCCESS_CNT"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.successCount = sub_node.getNodeValue().trim(); }
                                    }
                                    						
                                    if (namestr.equals("FAIL_CNT"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.failCount = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("VALUE_DATE"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.valueDate = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("MARKETINGCODE"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.marketingCode = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    // SHOW_500_WORDING and SHOW_MARKET_WORDING are stored as
                                    // received. This class never reads them back.
                                    if (namestr.equals("SHOW_500_WORDING"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.show500Wording = sub_node.getNodeValue().trim(); }
                                    }
                                    
                                    if (namestr.equals("SHOW_MARKET_WORDING"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.showMarketWording = sub_node.getNodeValue().trim(); }
                                    }
                                    								                                   								
                                    if (namestr.equals("INVEST_ACCOUNT"))
                                    {
                                        Node sub_node = ((Element)deviceItemNode).getFirstChild();
                                        if(sub_node != null)
                                        { deviceItem.investAccount = sub_node.getNodeValue().trim(); }
                                    }								                                    
                                }
                    		}

                    		// Added even if no name matched, which gives a row with only its
                    		// layout and header flag set.
                    		fundList.add(deviceItem);
                    	}
                	}
                } 
                catch (Exception e)
                {
                	// On a parse failure, fundList keeps the header plus any rows added before the
                	// exception. The redraw below is skipped, so those rows appear only on the
                	// adapter's next refresh.
                	Logger.logDebug("Exception", e.getMessage());
                    showToast(getString(R.string.QuaryFailed));

                    return;
                }

            	// Redraws with the parsed rows. The earlier notify covered only the header.
            	adapter.notifyDataSetChanged();
	        	hideLoadingView();            	
            }
            else
                showToast("伺服器無回應！");
		}
        else if (tag.equals(RequestCodes.LOGOUT_TAG))
        {// 登出回應
            // Any non-empty reply counts as a finished logout. Its content is not parsed or
            // checked for an error code.
            if (xml != null && !xml.equals(""))
            {
            	// Only the active mode's customer id, password and session id are cleared. The
            	// other mode's fields are left untouched.
            	if (directMode == false)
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
                // The regular mode returns to Investment and the direct mode to DirectAccountInfo.
                // Neither call passes a bundle.
                if (directMode == false)
                    navigateWithBundle("Investment", Investment.class, null, true);
                else
                	navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
            }
            else
                showToast("伺服器無回應！");
        }
        else
        { hideLoadingView(); }
	}
	/**
	 * Shows a long toast and hides the loading view, so every error path that ends here also ends
	 * the loading state.
	 */
	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		
		hideLoadingView();	
	}
	
	/**
	 * Sends the fund list query for one trust account, tagged "Tag1"; onSoapResult parses the
	 * reply into fundList. The header label is updated first, before any reply arrives.
	 */
	void requestFundList(String acctId)
	{
		String xml;		
		String appversion, datetime;
		String tradetype, action;
		String custid, sessionid;
		
		accountText.setText("信託帳號:" + acctId);		
			
		appversion = app.getAppVersion();
		// TXSEQ is the device's local time as 14 digits, from year through seconds.
		datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		// FOUND_ACTION is always F in this request.
		action = "F";
		
		// The service name differs only by prefix between the regular and direct modes.
		if (directMode == false)
			tradetype = "IB.MF_LIST";		       	
        else
        	tradetype = "DIRECT.MF_LIST";
		
		
    	String udid =  app.getUdid();  
	    	
	    	// Credentials come from the same mode-specific fields that sendLogout uses and that
	    	// logout clears.
	    	if (directMode == false)
        	{
        		custid = app.custId;
        		sessionid = app.sessionId;
        	}
        	else
        	{
        		custid = app.directCustId;
        		sessionid = app.directSessionId;
        	}

	    // The body carries the account id, the action and MFUNIT_TYPE fixed at 1. The header
	    // elements are the same as in sendLogout.
	    xml =   "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
           		"<trx><req>" +
           		"<h><d n=\"APPVERSION\">"+appversion+"</d>" +
           		"<d n=\"TXSEQ\">" +datetime+"</d>" +
           		"<d n=\"CUSTID\">" +custid+"</d>" +
           		"<d n=\"SERVICE\">" +tradetype+"</d>" +
           		"<d n=\"SESSION_ID\">" +sessionid+"</d>" +
           		"<d n=\"CHANNEL_CODE\">" +app.getChannelCode()+"</d>" +
           		"<d n=\"MAC\"/>" +
           		"<d n=\"UDID\">" +udid+"</d>" +	
           		"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>" +
           		"</h>" +
           		"<b>" +
           		"<d n=\"FOUND_ACCTID\">" +acctId+"</d>" +
           		"<d n=\"FOUND_ACTION\">" +action+"</d>" +
           		"<d n=\"MFUNIT_TYPE\">1</d>" +
           		"</b>" +
           		"</req></trx>";    	
        
    	// Shows loading before starting the request, so the "Tag1" handler or showToast can hide
    	// it.
    	showLoadingView();
		startSoapRequest(xml, "Tag1");  
	}
	
	/**
	 * Sets up the screen in the mode given by the extras, then sends the account query whose reply
	 * opens the account dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bd = getIntent().getExtras();
    	// The screen must be started with extras. A missing bFEDirectMode key reads as false,
    	// which selects the regular mode.
    	directMode = bd.getBoolean("bFEDirectMode");
		
    	// Placed after directMode is read, since clearSession uses it to pick which selection to
    	// clear.
    	clearSession();
    	
		setContentView(R.layout.w_tranction_fund_fixedchg_fundlist);
		setupNavBar(R.drawable.backtomainpage, "基金投資", true, true, "投資基金列表", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);		
		
		listView = (ListView) findViewById(R.id.list); 
		
        // The header and footer are inflated without a parent and handed to adapter.setup below,
        // rather than being added to the list here.
        headerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_fixedchg_fundlist_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_fixedchg_fundlist_footer, null);
		// The account label and the other-account button both live inside the header, so they can
		// be found only through headerView.
		accountText = (TextView)headerView.findViewById(R.id.txtFOUND_ACCTID);
                
        otherAccountButton = (Button)headerView.findViewById(R.id.btnOtherFOUND_ACCTID);
        // The listener receives this activity.
        otherAccountButton.setOnClickListener(new OpenAcctDialogListener(this));
        
        adapter = new FundListAdapter5(this);
        // setup receives the list, the shared fundList, and the header and footer views.
        adapter.setup(this, listView, fundList, headerView, footerView, true);
        
        // Read before setAdapter, after setup has had its chance to attach headers.
        headerCount = listView.getHeaderViewsCount();
        
        listView.setAdapter(adapter);
        // Row clicks go to FundListItemClickListener3, which receives this activity.
        listView.setOnItemClickListener(new FundListItemClickListener3(this));
        
        String xml;		
		String appversion, datetime;
		String tradetype, purchaseMethod;
		String custid, sessionid;		
			
		appversion = app.getAppVersion();
		datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

		// PURCHASE_METHOD 3 is the only body field sent with the account query.
		purchaseMethod = "3";
		
		// The service name is picked by mode in the same way as in requestFundList.
		if (directMode == false)
			tradetype = "IB.MF_Q_ACCT";		       	
        else
        	tradetype = "DIRECT.MF_Q_ACCT";
		
		
    	String udid =  app.getUdid();  
	    	
	    	if (directMode == false)
        	{
        		custid = app.custId;
        		sessionid = app.sessionId;
        	}
        	else
        	{
        		custid = app.directCustId;
        		sessionid = app.directSessionId;
        	}

	    // Same header layout as the fund query. The body holds only PURCHASE_METHOD.
	    xml =   "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
           		"<trx><req>" +
           		"<h><d n=\"APPVERSION\">"+appversion+"</d>" +
           		"<d n=\"TXSEQ\">" +datetime+"</d>" +
           		"<d n=\"CUSTID\">" +custid+"</d>" +
           		"<d n=\"SERVICE\">" +tradetype+"</d>" +
           		"<d n=\"SESSION_ID\">" +sessionid+"</d>" +
           		"<d n=\"CHANNEL_CODE\">" +app.getChannelCode()+"</d>" +
           		"<d n=\"MAC\"/>" +
           		"<d n=\"UDID\">" +udid+"</d>" +	
           		"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>" +
           		"</h>" +
           		"<b>" +
           		"<d n=\"PURCHASE_METHOD\">"+purchaseMethod+"</d>" +
           		"</b>" +
           		"</req></trx>";
	    
	    
        // The reply arrives under "Tag". The list stays invisible until that reply parses without
        // error.
        showLoadingView();        
        startSoapRequest(xml, "Tag");  
        // Hidden after the request starts. Only the successful "Tag" path makes it visible again.
        listView.setVisibility(View.INVISIBLE);
	}


	/**
	 * Only calls the base class. Nothing is re-queried on resume, so fundList changes only through
	 * requestFundList replies.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
