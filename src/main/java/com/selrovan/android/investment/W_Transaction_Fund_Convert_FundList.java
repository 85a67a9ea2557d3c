/*
 * Shows a customer's fund holdings for a conversion flow: on creation it asks the server for fund
 * accounts, lets the user pick one in a dialog, then fetches and lists that account's funds.
 * Requests are XML strings sent through startSoapRequest with a tag, and onSoapResult dispatches
 * on that tag: "Tag" fills foundAccounts from the account query, "Tag1" rebuilds fundItems behind
 * the list adapter, and the logout tag clears credentials and navigates away. The boolean
 * directMode, read from the launching intent, chooses every time between the regular and the
 * direct set of customer id, session id and service names on app. requestFundList must run after
 * onCreate, since it writes into the header views built there.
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
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressLint("ResourceAsColor")
public class W_Transaction_Fund_Convert_FundList extends BaseActivity {
	/**
	 * List that shows the fund rows; it is hidden when onCreate sends the account query and is
	 * shown again only by a successful "Tag" response.
	 */
	ListView listView;
	/**
	 * Inflated in onCreate without a parent and handed to adapter.setup; it holds acctIdText and
	 * otherAcctButton.
	 */
	View headerView;
	/**
	 * Inflated like the header and passed to adapter.setup; this class does not touch it again.
	 */
	View footerView;
	/**
	 * Shows the account label prefix plus the id chosen for the current list; set by
	 * requestFundList before its request is sent.
	 */
	TextView acctIdText;
	/**
	 * Lives in the header; its click listener is an AccountPickerClickListener holding this
	 * activity.
	 */
	Button otherAcctButton;
	
	/**
	 * FundItem objects built from the "Tag" response, one per r row, carrying only acctId; cleared
	 * at the start of each parse and passed to FundAccountDialog.
	 */
	ArrayList foundAccounts;
	/**
	 * FundItem2 rows behind the adapter: after a "Tag1" response index 0 is the header item and
	 * the fund rows follow in response order.
	 */
	ArrayList fundItems;
	FundListAdapter3 adapter;
	/**
	 * Number of ListView header views, captured in onCreate after adapter.setup; not read
	 * elsewhere in this class.
	 */
	int headerCount = 0;
	/**
	 * False selects app.custId/sessionId and the IB. services, true the direct credentials and
	 * DIRECT. services; set once in onCreate from the bFEDirectMode extra.
	 */
	Boolean directMode = false;
	
	/**
	 * Creates both lists up front so fundItems already exists when onCreate passes it to the
	 * adapter, and foundAccounts exists when the first response is parsed.
	 */
	public W_Transaction_Fund_Convert_FundList(){
		foundAccounts = new ArrayList();
		fundItems = new ArrayList();
	}

	/**
	 * Drops the previously selected fund account for the active mode only, so the other mode's
	 * selection is left in place.
	 */
	private void clearSession(){
		if (! this.directMode){
			app.selectedFundAccount = null;
		}else{
			app.directSelectedFundAccount = null;
		}
	}
	
	/**
	 * Builds a header-only LOGOUT request with the active mode's credentials and sends it under
	 * RequestCodes.LOGOUT_TAG; the reply is handled in onSoapResult, which clears the credentials
	 * and navigates away.
	 */
	@Override
	protected void sendLogout() {
		String retStr = "";
		String custId = "";
		String sessionId = "";

		if (! this.directMode){
			custId = app.custId;
			sessionId = app.sessionId;
		}else{
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}
		 // TXSEQ comes from getTimestamp here, while the other requests format their own 14-digit
		 // stamp; the MAC, MSG_CODE, MSG and RPS_DTIME elements are sent empty in every request
		 // header built in this class.
		 retStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<trx><req><h>"
					+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
					+ "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" 
					+ "<d n=\"CUSTID\">" + custId + "</d>"
					+ "<d n=\"SERVICE\">LOGOUT</d>" 
					+ "<d n=\"SESSION_ID\">" + sessionId + "</d>"
					+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
					+ "<d n=\"MAC\" />"
					+ "<d n=\"UDID\">" + app.getUdid() + "</d>"
					+ "<d n=\"MSG_CODE\"/>"
					+ "<d n=\"MSG\"/>"
					+ "<d n=\"RPS_DTIME\"/>"
					+ "</h></req></trx>";
		// Loading view is shown before the send and hidden again by most response paths, directly
		// or through showToast.
		showLoadingView();
		startSoapRequest(retStr, RequestCodes.LOGOUT_TAG);
	}
	
	 /**
	  * Menu dispatch: 3 logs out, 1 returns to the fund page of the active mode with the
	  * bFEDirectMode flag carried over; any other index does nothing.
	  */
	 @Override
	 public void onOptionSelected(int i)
	  {
	    switch (i)
	    {
	    case 3:
	      sendLogout();
	      break;
	    case 1:
	    	Bundle extras = new Bundle();
	    	extras.putBoolean("bFEDirectMode", this.directMode);
	    	// Regular mode goes to W_Transaction_Fund, direct mode to W_Direct_Fund; the bundle
	    	// lets the target open in the same mode.
	    	if (!this.directMode)
	    		navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, extras, true);
	    	else
	    		navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, extras, true);	
	      break;
	    default:
	    }
	  }
	 
	/**
	 * Runs when a request is cancelled: the base class clears the task first, then the loading
	 * view is hidden for any tag, and only "Tag" also shows a toast.
	 */
	@Override
	public void clearSoapTask(String tag)
	  {
	    super.clearSoapTask(tag);
	    if (tag.equals("Tag"))
	    {
	      Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
	    }
	    else if (tag.equals(""))
	    {
	    }
	    hideLoadingView();
	  }
	 
	 /**
	  * Dispatches a finished request by its tag. Both query branches share one pattern: a null or
	  * empty result toasts and returns; otherwise the XML is parsed, MSG_CODE and MSG are read
	  * from the d elements, and only MSG_CODE "0" goes on to read the r rows. A code starting with
	  * F opens a dialog, any other non-zero code toasts MSG, and any parse or DOM exception is
	  * logged and reported with the QuaryFailed string.
	  */
	 @Override
	 public void onSoapResult(String result, String tag) {
		    // The base class sees every result first, whatever the tag.
		    super.onSoapResult(result, tag);
		    
		    if (tag.equals("Tag"))
		    {
		      if ((result == null) || (result.equals("")))
		      {
		        showToast("伺服器無回應！");
		        return;
		      }
		      else
		      {
		        try
		        {
		          Document doc = null;
		          Element el = null;
		          NodeList nl = null;
		          Node n = null;
		          Node subN = null;
		          if (result != null)
		          {
		          int i = 0;
		          String msgCode = "";
		          String msgDesc = "";
		          String foundAcctId = "";
		          
		          	// Cleared before parsing, so a response that fails to parse or carries an
		          	// error code leaves the list empty rather than holding the previous accounts.
		          	foundAccounts.clear();
		            DocumentBuilder builder = DocumentBuilderFactory.newInstance()
		              .newDocumentBuilder();
					byte[] xmlBytes = result.getBytes();
					
		            ByteArrayInputStream bis = new ByteArrayInputStream(
		            		xmlBytes);
		            doc = builder.parse(bis);
		            // Merges adjacent text nodes so getFirstChild on a d element returns its whole
		            // text value.
		            doc.getDocumentElement().normalize();
		            // Every d element in the document, header and body alike, in document order;
		            // if MSG_CODE or MSG appears more than once, the last one with a child node
		            // wins.
		            nl = doc.getElementsByTagName("d");
		            for (i=0; i < nl.getLength();i++)
		            {
		              n = nl.item(i);
		              if ((n instanceof Element)) 
		              {
		            	  el = (Element)n;
		            	  String name = el.getAttribute("n");
		            	  if (name != null)
		            	  {
		            		  if (name.equals("MSG_CODE"))
		            		  {
		            	          subN = el.getFirstChild();
		            	          if (subN != null)
		            	          {
		            	        	  // Trimmed so a value padded with whitespace still compares
		            	        	  // equal to "0".
		            	        	  msgCode = subN.getNodeValue().trim();
		            	          }
		            		  }
	
		            		  if (name.equals("MSG"))
		            		  {
		            	          subN = el.getFirstChild();
		            	          if (subN != null)
		            	          {
		            	        	  msgDesc = subN.getNodeValue().trim();
		            	          }
		            		  }
		            	  }
		              }
		            }
		            // Worked cases: "0" reads the rows; "F12" opens the alert; "E12", or an empty
		            // string when MSG_CODE is missing or has no text, falls to the toast with MSG,
		            // which may itself be empty.
		            if(! msgCode.equals("0")){
		            	if (msgCode.startsWith("F"))
		      		      {
		            		// The dialog's button is wired to a FundListCancelListener holding
		            		// this activity, and the parent activity is used as the dialog
		            		// context.
		            		FundListCancelListener cancelListener = new FundListCancelListener(this);
		      		      
		      		        new AlertDialog.Builder(getParent())
		      		          		.setMessage(msgDesc)
		      		          		.setNegativeButton("確定", cancelListener)
		      		          		.show();
		            		// Returns before listView is made visible, so the list stays hidden
		            		// after an error code.
		            		return;
		      		      }
		      		      else
		      		      {
		      		        showToast(msgDesc);
		      		      }
		      		      return;
		            }else{
		            	
		            	// Each r element is one account row; only its direct child elements are
		            	// inspected.
		            	nl = doc.getElementsByTagName("r");
		            	if (nl != null)
		            	{
		            		 for (i=0; i < nl.getLength();i++)
		            		 {
		            			// Reset per row; a row without FOUND_ACCTID text still adds a
		            			// FundItem, with acctId left unset.
		            			foundAcctId = "";
		            			n = nl.item(i);
		            			FundItem fundItem = new FundItem(this);
		            			NodeList childNodes = n.getChildNodes();
		            			for (int j = 0; j < childNodes.getLength(); j++){
		            				subN = childNodes.item(j);
		            				if (subN instanceof Element){
		            					if (((Element) subN).getAttribute("n").equals("FOUND_ACCTID")){
		            						Node dataN = ((Element) subN).getFirstChild();
		                					if(dataN != null){
		                						foundAcctId = dataN.getNodeValue().trim();
		                						fundItem.acctId = foundAcctId;
		                					}
		            					}
		            				}
		            			}   
		            			foundAccounts.add(fundItem);   
		            		 }
		            	}
		            }
		          }
		        }
		        catch (Exception ex)
		        {
		          // The user sees only the QuaryFailed text, and the list stays invisible because
		          // this returns before the visibility change below.
		          Logger.logDebug("Exception", ex.getMessage());
		          showToast(getString(R.string.QuaryFailed));
		          return;
		        }
		      }
		      // Reached only on MSG_CODE "0" with a successful parse: the list becomes visible and
		      // the dialog offers foundAccounts, even when no r rows were found and it is empty.
		      listView.setVisibility(View.VISIBLE);
			  hideLoadingView();
			  FundAccountDialog dialog = new FundAccountDialog(getParent(),this, foundAccounts);
			  dialog.showDialog();
		    } else if (tag.equals("Tag1")) {
			      // Same empty-result guard as the account branch; fundItems and the list are left
			      // as they were.
			      if ((result == null) || (result.equals("")))
			      {
			        showToast("伺服器無回應！");
			        return;
			      }else{		    
					        try
					        {
					          Document doc = null;
					          Element el = null;
					          NodeList nl = null;
					          Node n = null;
					          Node subN = null;
					          if (result != null)
					          {
					          int i = 0;
					          String msgCode = "";
					          String msgDesc = "";
					          
					          	// The list is rebuilt from scratch: it is cleared and the header
					          	// item is added and shown before parsing, so any failure below
					          	// leaves a list holding just the header row.
					          	fundItems.clear();
					          	
					          	// The header row is marked as header and given the list-header
					          	// layout, while every fund row below gets the list-item layout and
					          	// false.
					          	FundItem2 headerItem = new FundItem2();
					            headerItem.SetListIemLayoutID(R.layout.w_tranction_fund_convert_fundlist_listheader);
					            headerItem.SetListHeader(true);
					            fundItems.add(headerItem);
					            adapter.notifyDataSetChanged();
					            
					            DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					              .newDocumentBuilder();
								byte[] xmlBytes = result.getBytes();
								
								
					            ByteArrayInputStream bis = new ByteArrayInputStream(
					            		xmlBytes);
					            doc = builder.parse(bis);
					            doc.getDocumentElement().normalize();
					            nl = doc.getElementsByTagName("d");
					            for (i=0; i < nl.getLength();i++)
					            {
					              n = nl.item(i);
					              if ((n instanceof Element)) 
					              {
					            	  el = (Element)n;
					            	  String name = el.getAttribute("n");
					            	  if (name != null)
					            	  {
					            		  if (name.equals("MSG_CODE"))
					            		  {
					            	          subN = el.getFirstChild();
					            	          if (subN != null)
					            	          {
					            	        	  msgCode = subN.getNodeValue().trim();
					            	          }
					            		  }
		
					            		  if (name.equals("MSG"))
					            		  {
					            	          subN = el.getFirstChild();
					            	          if (subN != null)
					            	          {
					            	        	  msgDesc = subN.getNodeValue().trim();
					            	          }
					            		  }
					            	  }
					              }
					            }
					            // Error handling mirrors the account branch, except that the
					            // F-code dialog uses a FundListDismissListener.
					            if(! msgCode.equals("0")){
					            	if (msgCode.startsWith("F"))
					      		      {
						            		FundListDismissListener cancelListener = new FundListDismissListener(this);
						      		      
						      		        new AlertDialog.Builder(getParent())
						      		          		.setMessage(msgDesc)
						      		          		.setNegativeButton("確定", cancelListener)
						      		          		.show();
					      		        return;
					      		      }
					      		      else
					      		      {
					      		        showToast(msgDesc);
					      		      }
					      		      return;
					            }else{
					            	
					            	nl = doc.getElementsByTagName("r");
					            	if (nl != null)
					            	{
					            		 for (i=0; i < nl.getLength();i++)
					            		 {
					            			n = nl.item(i);
					            			// New FundItem2 per r row; fields whose d element is
					            			// missing or has no text keep whatever FundItem2
					            			// starts with.
					            			FundItem2 fundItem = new FundItem2();
					            			fundItem.SetListIemLayoutID(R.layout.w_tranction_fund_convert_fundlist_listitem);
					            			fundItem.SetListHeader(false);
					            			
					            			NodeList childNodes = n.getChildNodes();
					            			for (int j = 0; j < childNodes.getLength(); j++){
					            				subN = childNodes.item(j);
					            				if (subN instanceof Element){
					            						// Each child's n attribute is compared against every
					            						// known field name; unknown names are ignored, and a
					            						// name repeated within one row leaves the last
					            						// value.
					            						String d_n = ((Element) subN).getAttribute("n");
						            					if (d_n.equals("MFPRCHNO")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.purchaseNo = dataN.getNodeValue().trim();
						                					}
						            					}
						            					if (d_n.equals("MFNAME")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.fundName = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFESTROIX")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.estimatedRoi = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFINVCCYCD")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.investCurrency = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFINVSTAMTX")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.investAmount = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFESTCURVALUEX")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.estimatedValue = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFFUNDCD")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.fundCode = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFNAME_ALL")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.fundFullName = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFUNITSX")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.units = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFNETVALUEX")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.netValue = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("EXCHNGRATEX")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.exchangeRate = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFESTPROFITX")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.estProfit = dataN.getNodeValue().trim();
						            						}
						            					}
						            					// ACCTID is taken from the row itself; it is not
						            					// compared with the id sent by requestFundList.
						            					if (d_n.equals("ACCTID")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.acctId = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFCCY")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.currency = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("ISBOUND")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.isBound = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("ISFEE")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.isFee = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MFTYPE")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.fundType = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("PURCHASE_METHOD")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.purchaseMethod = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("INV_AMT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.invAmount = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("LOW_TRNS_AMT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.lowTrnsAmount = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("INC_AMT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.incAmount = dataN.getNodeValue().trim();
						            						}
						            					}						            					
						            					if (d_n.equals("LOW_RES_AMT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.lowResAmount = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MF_STAT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.fundStatus = dataN.getNodeValue().trim();
						            						}
						            					}	
						            					if (d_n.equals("MF_STAT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.fundStatus = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("FOUND_RISK_TYPE_ID")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.riskTypeId = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("FOUND_RISK_TYPE")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.riskType = dataN.getNodeValue().trim();
						            						}
						            					}	
						            					if (d_n.equals("CHARGE_MODE")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.chargeMode = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("CHARGE_DAY")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.chargeDay = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("I_STATUS")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.iStatus = dataN.getNodeValue().trim();
						            						}
						            					}	
						            					if (d_n.equals("SUCCESS_CNT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.successCount = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("FAIL_CNT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.failCount = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("VALUE_DATE")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.valueDate = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("MARKETINGCODE")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.marketingCode = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("SHOW_500_WORDING")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.show500Wording = dataN.getNodeValue().trim();
						            						}
						            					}
						            					if (d_n.equals("SHOW_MARKET_WORDING")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.showMarketWording = dataN.getNodeValue().trim();
						            						}
						            					}						            					
						            					if (d_n.equals("INVEST_ACCOUNT")){
						            						Node dataN = ((Element) subN).getFirstChild();
						                					if(dataN != null){
						                						fundItem.investAccount = dataN.getNodeValue().trim();
						            						}
						            					}
					            				}						            					
					            			}
					            			fundItems.add(fundItem);   
					            		 }
					            	}
					            }
					          }
					        }
					        catch (Exception ex)
					        {
					          Logger.logDebug("Exception", ex.getMessage());
					          showToast(getString(R.string.QuaryFailed));
					          return;
					        }				        
			      }
				  // Refreshes the list after a successful parse; the error paths return earlier
				  // and rely on the notify done when the header was added.
				  adapter.notifyDataSetChanged();
				  hideLoadingView();
		    } else if (tag.equals(RequestCodes.LOGOUT_TAG)){
		    	// A null or empty logout reply only toasts; the stored credentials are kept and
		    	// the user stays on this screen.
		    	if ((result == null) || (result.equals("")))
		    	{
		    		showToast("伺服器無回應！");
		    	}else { // 登出回應分析
		    		// Any non-empty reply counts as done: it is not parsed, and the active mode's
		    		// id, password and session are nulled before leaving.
		    		if(! this.directMode){
		    			app.custId = null; app.password = null; app.sessionId = null;
		    		}else{
		    			app.directCustId = null; app.directPassword = null; app.directSessionId = null;
		    		}   
	    			hideLoadingView();
	    			
	    			// Regular mode returns to Investment, direct mode to DirectAccountInfo, both
	    			// without extras.
	    			if(! this.directMode)
	    				navigateWithBundle("Investment", Investment.class, null, true);
	    			else
	    				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		    	}		
		    } else {
		      // Results for any other tag only hide the loading view.
		      hideLoadingView();
		    }
	}
	 
	 /**
	  * Overridden so every toast in this class also hides the loading view, which is what ends the
	  * spinner on the error paths of onSoapResult.
	  */
	 @Override
	 public void showToast(String str){
		 Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		 hideLoadingView();
	 }

	 /**
	  * Asks for the funds held in one account: writes the id into the header, builds an MF_LIST
	  * request for the active mode and sends it under "Tag1", whose result rebuilds fundItems.
	  * onCreate must have run first, since acctIdText is created there.
	  */
	 void requestFundList(String foundAcctId){	
		 String retStr = "";
		 
		 acctIdText.setText("信託帳號:" + foundAcctId);
		 
		 String appVersion = app.getAppVersion();
		 // Local time as 14 digits, year through seconds; used as TXSEQ, so two requests within
		 // the same second share a sequence value.
		 String sysdate = new SimpleDateFormat("yyyyMMddHHmmss")
		 .format(Calendar.getInstance().getTime());
		 
		 String txseq = sysdate;
		 
		 // IB.MF_LIST in regular mode, DIRECT.MF_LIST in direct mode.
		 String server = (! this.directMode) ?
					"IB.MF_LIST" : "DIRECT.MF_LIST";
		 
		 String udid = app.getUdid();
		 
		 String custId = "";
		 String sessionId = "";
		 
		 if (! this.directMode){
			 custId = app.custId;
			 sessionId = app.sessionId;
		 }else{
			 custId = app.directCustId;
			 sessionId = app.directSessionId;
		 }

		 // The body sends the chosen account id together with fixed FOUND_ACTION and MFUNIT_TYPE
		 // values.
		 retStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<trx><req><h>"
					+ "<d n=\"APPVERSION\">" + appVersion + "</d>"
					+ "<d n=\"TXSEQ\">" + txseq + "</d>"
					+ "<d n=\"CUSTID\">" + custId + "</d>"
					+ "<d n=\"SERVICE\">" + server + "</d>"
					+ "<d n=\"SESSION_ID\">" + sessionId + "</d>"
					+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
					+ "<d n=\"MAC\"/>"
					+ "<d n=\"UDID\">" + udid + "</d>"
					+ "<d n=\"MSG_CODE\"/>"
					+ "<d n=\"MSG\"/>"
					+ "<d n=\"RPS_DTIME\"/>"
					+ "</h>"
					+ "<b>"
					+ "<d n=\"FOUND_ACCTID\">"+ foundAcctId +"</d>"
					+ "<d n=\"FOUND_ACTION\">T</d>"				
					+ "<d n=\"MFUNIT_TYPE\">1</d>"
					+ "</b>"
					+ "</req></trx>";

			showLoadingView();
			startSoapRequest(retStr, "Tag1");
	 }
	
	/**
	 * Reads the mode, clears the previous selection, builds the screen and list adapter, then
	 * sends the MF_Q_ACCT account query under "Tag"; the list is hidden until that query succeeds.
	 */
	@Override
	public void onCreate(Bundle savedInstance)
	  {
	    super.onCreate(savedInstance);
	    
	    String retStr = "";
	    String appVersion = "";
	    String sysdate;
	    String txseq;
	    String server;
	    String udid = "";
	    String custId = "";
	    String sessionId = "";
	    
	    Bundle extras = getIntent().getExtras();
    	// Must come before clearSession and every credential choice below, which all depend on
    	// directMode.
    	this.directMode = extras.getBoolean("bFEDirectMode");
	    
	    /**
	     * 清除Session
	     */
	    clearSession();
	    
	    this.setContentView(R.layout.w_tranction_fund_convert_fundlist);
	  	setupNavBar(R.drawable.backtomainpage, "基金投資", true, true, 
					"投資基金列表", R.drawable.btn_logout, "登出", true, true);
		
	  	onMenuAction(2);
	  	
	  	listView = (ListView)findViewById(R.id.list);
	    // Header and footer are inflated with no parent and handed to the adapter rather than
	    // added to the list here.
	    headerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_convert_fundlist_header,null);
	    footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_convert_fundlist_footer,null);
	    acctIdText = (TextView) headerView.findViewById(R.id.txtFOUND_ACCTID);
	    otherAcctButton = (Button) headerView.findViewById(R.id.btnOtherFOUND_ACCTID);
	    otherAcctButton.setOnClickListener(new AccountPickerClickListener(this));
	    
		adapter = new FundListAdapter3(this);	    
		// fundItems is passed here and is refilled in place by onSoapResult, which then calls
		// notifyDataSetChanged.
		adapter.setup(this, listView, fundItems,headerView, footerView, true);	    	    
	    // Read after setup so any header views attached there are counted.
	    headerCount = listView.getHeaderViewsCount();
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new FundListItemClickListener2(this));
	    
	    appVersion = app.getAppVersion();
		sysdate = new SimpleDateFormat("yyyyMMddHHmmss")
		.format(Calendar.getInstance().getTime());
		txseq = sysdate;
		// Account query service: IB.MF_Q_ACCT in regular mode, DIRECT.MF_Q_ACCT in direct mode.
		server = (! this.directMode) ?
				   "IB.MF_Q_ACCT" : "DIRECT.MF_Q_ACCT";
		udid = app.getUdid();
		
		if (! this.directMode){
			 custId = app.custId;
			 sessionId = app.sessionId;
		 }else{
			 custId = app.directCustId;
			 sessionId = app.directSessionId;
		}
		
		// The body carries a fixed PURCHASE_METHOD value of 4.
		retStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx><req><h>"
				+ "<d n=\"APPVERSION\">" + appVersion + "</d>"
				+ "<d n=\"TXSEQ\">" + txseq + "</d>"
				+ "<d n=\"CUSTID\">" + custId + "</d>"
				+ "<d n=\"SERVICE\">" + server + "</d>"
				+ "<d n=\"SESSION_ID\">" + sessionId + "</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
				+ "<d n=\"MAC\"/>"
				+ "<d n=\"UDID\">" + udid + "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>"
				+ "<b>"
				+ "<d n=\"PURCHASE_METHOD\">4</d>"
				+ "</b>"
				+ "</req></trx>";		

		showLoadingView();
		// The reply arrives in onSoapResult under "Tag", which fills foundAccounts and opens the
		// account dialog.
		startSoapRequest(retStr, "Tag");			
		// Hidden after the send; only a successful "Tag" result makes it visible again.
		listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only defers to the base class; no request is repeated when the screen resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
