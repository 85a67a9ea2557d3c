/*
 * Shows a customer's mutual fund holdings and, for a chosen holding, its transaction log, on the
 * pages of a ViewFlipper. onCreate reads the direct-mode and fund-transaction-mode flags from the
 * intent, then loadSummary posts an XML request. Its reply arrives in onSoapResult tagged
 * QueryMFSummary and is parsed into MfHolding rows for the summary list.
 * queryLogSummaryButtonOnClick moves to page 2 and calls loadFundLog with selectedIndex; that
 * reply comes back tagged QueryMFLogSummary and is parsed into LogItem rows. directMode decides,
 * for every request, which credentials on app are sent, which service names are used, and where
 * the screen goes on error, back or logout.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.investment.W_Transaction_Fund;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.transaction.K_Transaction;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/**
 * Activity that owns both lists' rows, their adapters and the flipper; every request goes out
 * through startSoapRequest and every reply is routed back through onSoapResult by its tag.
 */
public class K_Account_MF_Summary extends BaseActivity {

	/**
	 * Read from the intent extra bFEDirectMode in onCreate; when true, requests use
	 * app.directCustId and app.directSessionId and the DIRECT. service names instead of the IB.
	 * ones.
	 */
	boolean directMode;
	/**
	 * Read from the extra bTranactionFundMode and only consulted when directMode is false, where
	 * it picks W_Transaction_Fund (back, error) or K_Transaction (logout) over K_Acc_Info, and
	 * picks the page title.
	 */
	boolean fundTransactionMode = false;
	/**
	 * Nav bar title set once in onCreate and restored when stepping back to page 0.
	 */
	String pageTitle;
	String title;
	
	ViewFlipper flipper;
	/**
	 * Summary rows in display order: one header MfHolding first, then one MfHolding per holding,
	 * so a holding's position here counts the header as index 0.
	 */
	ArrayList summaryItems = new ArrayList();
	/**
	 * Log rows: one header LogItem, then one per r element of the reply; emptied at the start of
	 * each log parse and before each new log query.
	 */
	ArrayList logItems = new ArrayList();
	MfHoldingAdapter summaryAdapter;
	MfTransactionAdapter logAdapter;
	/**
	 * Header view count of whichever list most recently got its adapter attached.
	 */
	int headerCount = 0;
	/**
	 * Position in summaryItems that queryLogSummaryButtonOnClick passes to loadFundLog.
	 */
	int selectedIndex;
	/**
	 * Filled from the top-level ACCTID and MFPRCHNO values of the log reply.
	 */
	String logAcctId;
	String logPurchaseNo;
	
	/**
	 * Parses the QueryMFSummary reply and appends holdings to summaryItems; on MSG_CODE 0 it binds
	 * them to listSummary, otherwise it leaves the screen and toasts MSG.
	 */
	private void parseSummaryResponse(String X_theResult)
	{		
		try
		{			
			String err_code = "";
			String err_message = "";
			
			// Becomes 1 at the first MFPRCHNO; d elements before that point are only checked for
			// MSG and MSG_CODE.
			int firstHeader = 0;
			
			String tagname;
			
			// The holding being built; each MFPRCHNO with text starts a new one and the fields
			// that follow it fill it in.
			MfHolding theItem = null;
			String atxt = null;			
			
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// getBytes uses the platform default charset, which on Android is UTF-8, matching the
			// XML declaration the requests carry.
			byte[] data = X_theResult.getBytes();
			Document doc=builder.parse(new ByteArrayInputStream(data));
			// normalize merges adjacent text nodes, so the getFirstChild calls below see a field's
			// whole text as one node.
			doc.getDocumentElement().normalize();

			// getElementsByTagName returns every d in document order, header and body alike, so
			// one flat loop sees all fields, each named by its n attribute.
			NodeList nodes = doc.getElementsByTagName("d");
			
			for(int i=0; i<nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				// Every matched node is an Element, so the cast holds; getAttribute returns an
				// empty string, not null, when n is absent, and such a node matches no branch.
				tagname = ((Element) node).getAttribute("n");

				if(tagname.compareTo("MSG") == 0)
				{
					node = ((Element) node).getFirstChild();					
					if( (node != null) && (node.getNodeValue() != null) )
					{
						err_message = node.getNodeValue();
					}
				}

				if(tagname.compareTo("MSG_CODE") == 0)
				{
					node = ((Element) node).getFirstChild();					
					if( (node != null) && (node.getNodeValue() != null) )
					{
						err_code = node.getNodeValue();
					}
				}

				// Adds the header row exactly once, before the first holding, so the list becomes
				// [header, h1, h2, ...].
				if(tagname.compareTo("MFPRCHNO") == 0 && firstHeader == 0)
				{
					//加入 Header Item
					MfHolding summaryHeader = new MfHolding(this);
					summaryHeader.SetListIemLayoutID(R.layout.k_account_mf_summary_listheader);
					summaryHeader.SetListHeader(true);
					summaryItems.add(summaryHeader);
					
					firstHeader = 1;
				}

				if(firstHeader == 0)
				{
					continue;
				}				
				
				// Starts a new MfHolding only when the element has text; an empty MFPRCHNO leaves
				// theItem as it was.
				if(tagname.compareTo("MFPRCHNO") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
					theItem = new MfHolding(this);
					theItem.SetListIemLayoutID(R.layout.k_account_mf_summary_listitem);
					theItem.SetListHeader(false);
						theItem.purchaseNo = atxt;
					}
				}
				if(tagname.compareTo("MFNAME") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.fundName = atxt;
					}
				}
				if(tagname.compareTo("MFESTCURVALUEX") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.estCurrentValue = atxt;
					}
				}
				if(tagname.compareTo("MFUNITSX") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.units = atxt;
					}
				}
				if(tagname.compareTo("EXCHNGRATEX") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.exchangeRate = atxt;
					}
				}
				if(tagname.compareTo("MFESTCURVALUEX") == 0)
				{
					node = ((Element) nodes.item(i)).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.estCurrentValue = atxt;
					}
				}
				if(tagname.compareTo("MFINVSTAMTX") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.investAmount = atxt;
					}
				}
				if(tagname.compareTo("MFNETVALUEX") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.netValue = atxt;
					}
				}
				if(tagname.compareTo("MFESTROIX") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.estRoi = atxt;
					}
				}
				if(tagname.compareTo("MFESTPROFITX") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.estProfit = atxt;
					}
				}
				if(tagname.compareTo("MFINVCCYCD") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.currency = atxt;
					}
				}
				// ACCTID closes the record: a holding is added to summaryItems only here, so one
				// without a non-empty ACCTID never appears, and fields after ACCTID write into an
				// item already in the list.
				if(tagname.compareTo("ACCTID") == 0)
				{
					node = ((Element) node).getFirstChild();
					if( (node != null) && (node.getNodeValue() != null) )
					{
						atxt = node.getNodeValue();
						theItem.accountId = atxt;
						summaryItems.add(theItem);
					}
				}				
			}
			
			// Success is exactly the string "0"; any other code, including the empty default when
			// the reply has no MSG_CODE, takes the error path.
			if(err_code.equals("0"))
			{
 
	    		ListView listView;
	    		listView = (ListView) findViewById(R.id.listSummary);

	    		summaryAdapter = new MfHoldingAdapter(this);
	    		summaryAdapter.setup(this, listView, summaryItems, null,null,true);
	    		// Header count is read before setAdapter, while the list is still bare.
	    		headerCount = listView.getHeaderViewsCount();
	    		listView.setAdapter(summaryAdapter);
	    		listView.setOnItemClickListener(new SummaryItemClickListener(this));

			}
			else
			{

				// Same destinations as the back option on page 0, so a failed summary leaves the
				// screen the way back would.
				if(!directMode)
				{
					if (!fundTransactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					}
					else
					{
						Bundle bundleData = new Bundle();
				    	bundleData.putBoolean("bFEDirectMode", directMode);
						navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundleData, true);
					}
				}
				else
				{
					Bundle bundleData = new Bundle();
			    	bundleData.putBoolean("bFEDirectMode", directMode);
					navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundleData, true);
				}
			
				// Shows the reply's MSG text, which stays empty if the reply has no MSG.
				Toast.makeText(this, err_message, Toast.LENGTH_LONG).show();
			}

			summaryAdapter.notifyDataSetChanged();
			
		}
		catch(Exception e)
		{
			// Any parse or runtime failure ends here and is only logged; nothing is shown to the
			// user and summaryItems keeps the rows added before the failure.
			Logger.logDebug("Exception", e.getMessage());
		}
		
	}
	
/**
 * Parses the QueryMFLogSummary reply: top-level d values give the message code and echoed keys,
 * and each r element becomes one LogItem row.
 */
private void parseLogSummaryResponse(String X_theResult)
	
	{	
		String tagname;
		String  err_code = "";
		String err_message = "";
		
		// Cleared first so a repeated query does not stack rows on those of the previous holding.
		logItems.clear();
						
		try
		{
			LogItem logHeader = new LogItem(this);
			logHeader.SetListIemLayoutID(R.layout.k_account_mf_summary_log_summary_listheader);
			logHeader.SetListHeader(true);
			// Header is added before parsing, so it stays at index 0 even if parsing later fails.
			logItems.add(logHeader);

			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			byte[] data = X_theResult.getBytes();
			Document doc=builder.parse(new ByteArrayInputStream(data));
			doc.getDocumentElement().normalize();

			// Like the summary parse, this takes every d in the document, including columns inside
			// r rows; only the four names below are read, and a later d with the same name
			// overwrites an earlier one.
			NodeList nodes = doc.getElementsByTagName("d");

			for (int i=0; i<nodes.getLength();i++)
			{
				Node node = nodes.item(i);

				if(node instanceof Element)
				{
					tagname = ((Element) node).getAttribute("n");

					if(tagname !=null)
					{
						if (tagname.equals("MSG_CODE"))
						{
							node =((Element) node).getFirstChild();
							if(node!=null)
								err_code = node.getNodeValue().trim();
						}
						
						if (tagname.equals("MSG"))
						{
							node =((Element) node).getFirstChild();
							if(node!=null)
								err_message = node.getNodeValue().trim();
						}
						
						if (tagname.equals("ACCTID"))
						{
							node =((Element) node).getFirstChild();
							if(node!=null)
								logAcctId = node.getNodeValue().trim();
						}
						
						if (tagname.equals("MFPRCHNO"))
						{
							node =((Element) node).getFirstChild();
							if(node!=null)
								logPurchaseNo = node.getNodeValue().trim();
						}
					}
				}
			}

			// Each r is one log row; its child d elements are its columns.
			NodeList nodesRow = doc.getElementsByTagName("r");

			if(nodesRow != null){
				for(int i=0; i<nodesRow.getLength(); i++)
				{
					Node row = nodesRow.item(i);

					LogItem logItem = new LogItem(this);
					logItem.SetListIemLayoutID(R.layout.k_account_mf_summary_log_summary_listitem);
					logItem.SetListHeader(false);

					NodeList rowCols = row.getChildNodes();

					for(int j=0; j<rowCols.getLength(); j++)
					{
						Node nodeCol = rowCols.item(j);
						// Skips the whitespace text nodes between column elements, which
						// getChildNodes also returns.
						if(nodeCol instanceof Element)
						{
							tagname = ((Element) nodeCol).getAttribute("n");

							if(tagname.compareTo("TRNDATE") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.trnDate = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFTRNCD") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									// map the transaction type code to its label
									logItem.trnType = nodeCol.getNodeValue();	
									// Codes 1 to 7 are replaced by fixed labels and any other code
									// is shown as received; after a hit, the replaced value
									// matches none of the later checks.
									if(logItem.trnType.equals("1"))logItem.trnType="申購";
									if(logItem.trnType.equals("2"))logItem.trnType="轉換";
									if(logItem.trnType.equals("3"))logItem.trnType="贖回";
									if(logItem.trnType.equals("4"))logItem.trnType="除息";
									if(logItem.trnType.equals("5"))logItem.trnType="除權";
									if(logItem.trnType.equals("6"))logItem.trnType="合併";
									if(logItem.trnType.equals("7"))logItem.trnType="分割";
										
								}
							}
							if(tagname.compareTo("MFFUNDCD") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.fundCode = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFNAME") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.fundName = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("TRNAMTX") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.trnAmount = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFPRICEX") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.price = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("EXCHNGRATEX") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.exchangeRate = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFUNITSX") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.units = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFINVCCYCD") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.currency = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("VALUEDATE") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.valueDate = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("TRFAMTX") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.trfAmount = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFUNITDISTRBX") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.unitDistrb = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFBNFITUNITX") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.bonusUnits = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFTOTUNITX") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.totalUnits = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFSMRATIO") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.smRatio = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFFUNDCD_IN") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.fundCodeIn = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFNAME_IN") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.fundNameIn = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFPRICEX_IN") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.priceIn = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFUNITSX_IN") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.unitsIn = nodeCol.getNodeValue();							
								}
							}
							if(tagname.compareTo("MFINVCCYCD_IN") == 0)
							{
								nodeCol = ((Element) nodeCol).getFirstChild();					
								if( (nodeCol != null) && (nodeCol.getNodeValue() != null) )
								{
									logItem.currencyIn = nodeCol.getNodeValue();							
								}
							}
						}		
					}
			
					// Every r becomes a row, even one whose columns matched no known name.
					logItems.add(logItem);

				}
			}

			// On any code other than "0" a dialog with the reply's MSG is shown and the method
			// returns early, skipping the list setup and notifyDataSetChanged.
			if(!err_code.equals("0"))
			{
				// The dialog takes the parent activity from getParent() as its context, not this
				// activity.
				AlertDialog.Builder dialog = new AlertDialog.Builder(getParent());
				dialog.setTitle("");
				dialog.setMessage(err_message);
				dialog.setPositiveButton("返回", new DialogOkListener(this));
				dialog.show();
				return;
			}
			else
			{
	    		ListView listView;
	    		listView = (ListView) findViewById(R.id.listLogSummary);
	    		// The click listener is set again on every successful parse.
	    		listView.setOnItemClickListener(new MfTransactionItemClickListener(this));	    		
	    		
	    		// The adapter is created only once; later queries reuse it and refresh it through
	    		// notifyDataSetChanged after logItems has been refilled in place.
	    		if (logAdapter == null){
			    	logAdapter = new MfTransactionAdapter(this);
			    	logAdapter.setup(this, listView, logItems, null,null,true);
		    		headerCount = listView.getHeaderViewsCount();
		    		listView.setAdapter(logAdapter);
	    		}
                
				
			}
			logAdapter.notifyDataSetChanged();
			
		}
		catch(Exception e)
		{
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	// sends the logout request
	@Override
	protected void sendLogout() {

		String strToPost;
		String custId;
		String sessionId;

		if(!directMode)
		{
			custId= app.custId;
			sessionId =app.sessionId;
		}
		else
		{
			custId= app.directCustId;
			sessionId =app.directSessionId;
		}

		strToPost =
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>" +
				"<req>"
					+ "<h>"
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
					+ "</h>"
				+ "</req>"
                + "</trx>";

		
		// The loading view is hidden again in onSoapResult or clearSoapTask.
		showLoadingView();
		
		startSoapRequest(strToPost, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int optionIndex) {
		
		switch (optionIndex) {

		case 1:
			
			// Page 0 leaves the screen, using the same destinations as the summary error path.
			if(flipper.getDisplayedChild()==0)
			{
				if(!directMode)
				{
					if (!fundTransactionMode) {
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					}
					else
					{
						Bundle bundleData = new Bundle();
				    	bundleData.putBoolean("bFEDirectMode", directMode);
						navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundleData, true);
					}

				}
				else
				{
					Bundle bundleData = new Bundle();
			    	bundleData.putBoolean("bFEDirectMode", directMode);
					navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundleData, true);
				}
			}
			else if(flipper.getDisplayedChild()==1)
			{
				// Returning to page 0 restores the titles set in onCreate; pages 1 to 3 use the
				// detail titles.
				setupNavBar(R.drawable.backtomainpage, pageTitle, true, true, title, R.drawable.btn_logout, "登出",
						true, true);
				// onMenuAction(2) is reapplied after each setupNavBar call, in the same order
				// onCreate uses.
				onMenuAction(2);
				flipper.setDisplayedChild(0);
			}
			else if(flipper.getDisplayedChild()==2)
			{
				setupNavBar(R.drawable.backtomainpage, "投資明細", true, true, "投資明細", R.drawable.btn_logout, "登出",
						true, true);
				onMenuAction(2);
				flipper.setDisplayedChild(1);
			}
			else if(flipper.getDisplayedChild()==3)
			{
				
				setupNavBar(R.drawable.backtomainpage, "投資明細", true, true, "投資明細", R.drawable.btn_logout, "登出",
				true, true);
				onMenuAction(2);
				flipper.setDisplayedChild(2);
			}
			break;

		case 3:
			sendLogout();
			break;

		default:
			break;
		}
	}

	@Override
	public void clearSoapTask(String theTask) {
		super.clearSoapTask(theTask);
		if(theTask.equals("Login"))
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		else if(theTask.equals(""))
		{
			
		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String theResult, String tag) {

		super.onSoapResult(theResult, tag);
		
		if(theResult == null || theResult.length() == 0)
		{
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		}		
		else if(tag.equals("QueryMFSummary"))
		{			
			parseSummaryResponse(theResult);
		}
		else if(tag.equals("QueryMFLogSummary"))
		{
			parseLogSummaryResponse(theResult);
		}
		else if(tag.equals(RequestCodes.LOGOUT_TAG))
		{
			// Only the active mode's credentials are cleared; the other mode's login stays on app.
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
			
		    // Destinations differ from the back option: in fund-transaction mode logout goes to
		    // K_Transaction, and in direct mode to DirectAccountInfo.
		    if(!directMode)
			{
				if (!fundTransactionMode) {
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				}
				else
				{
					navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				}
		    }
		    else
		    {
		    	navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		    }
		}
		hideLoadingView();
	}

	
	/**
	 * Requests the fund summary with the active mode's service name and an empty body; the reply
	 * comes back tagged QueryMFSummary.
	 */
	public void loadSummary()
	{
		String custId;
		String sessionId;
		String service;

		if(!directMode)
		{
			service = "IB.MF_SUMMARY";
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			service = "DIRECT.MF_SUMMARY";
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}

		String strToPost =
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>" +
				"<req>"
					+ "<h>"
						+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
						+ "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
						+ "<d n=\"CUSTID\">" + custId + "</d>"
						+ "<d n=\"SERVICE\">" + service + "</d>"
						+ "<d n=\"SESSION_ID\">" + sessionId + "</d>"
						+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
						+ "<d n=\"MAC\"/>"
						+ "<d n=\"UDID\">" + app.getUdid() + "</d>"
						+ "<d n=\"MSG_CODE\"/>"
						+ "<d n=\"MSG\"/>"
						+ "<d n=\"RPS_DTIME\"/>"
					+ "</h>"
					+ "<b></b>"
				+ "</req>"
				+ "</trx>";
			
		showLoadingView();
		
		startSoapRequest(strToPost, "QueryMFSummary");
	}
	
	/**
	 * index is a position in summaryItems, where 0 is the header row, whose account fields the
	 * parse never sets; an index past the end throws IndexOutOfBoundsException before any request
	 * is sent.
	 */
	public void loadFundLog(int index)
	{
		MfHolding holdingItem = (MfHolding)summaryItems.get(index);
		
		String custId;
		String sessionId;
		String service;

		if(!directMode)
		{
			service = "IB.MF_DETAIL";
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			service = "DIRECT.MF_DETAIL";
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}

		String strToPost =			
				
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>" +
				"<req>"
					+ "<h>"
						+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
						+ "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
						+ "<d n=\"CUSTID\">" + custId + "</d>"
						+ "<d n=\"SERVICE\">" + service + "</d>"
						+ "<d n=\"SESSION_ID\">" + sessionId + "</d>"
						+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
						+ "<d n=\"MAC\"/>"
						+ "<d n=\"UDID\">" + app.getUdid() + "</d>"
						+ "<d n=\"MSG_CODE\"/>"
						+ "<d n=\"MSG\"/>"
						+ "<d n=\"RPS_DTIME\"/>"
					+ "</h>"
					+ "<b>"
						+ "<d n=\"ACCTID\">" + holdingItem.accountId + "</d>"
						+ "<d n=\"MFPRCHNO\">" +holdingItem.purchaseNo + "</d>"
						+ "<d n=\"MFINVCCYCD\">" + holdingItem.currency + "</d>"
					+ "</b>"
				+ "</req>" + "</trx>";
			
		showLoadingView();
		
		startSoapRequest(strToPost, "QueryMFLogSummary");
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle bundleData = this.getIntent().getExtras();
    	// Without extras both flags stay false, which means the account-info mode and its title.
    	if (bundleData != null) {
    		directMode = bundleData.getBoolean("bFEDirectMode");
    		fundTransactionMode = bundleData.getBoolean("bTranactionFundMode");
    	}	
    	
		title ="投資總覽";
		if(directMode==false)
		{
			if (!fundTransactionMode) {
		   		 pageTitle ="帳戶明細";
			} 
		    else
		    {
		    	 pageTitle ="基金投資";		  	
		    }
		}
		else
		{
			 pageTitle ="基金投資";
		}
			
		setContentView(R.layout.k_account_mf_summary);
		setupNavBar(R.drawable.backtomainpage, pageTitle, true, true, title, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		flipper =  (ViewFlipper) findViewById(R.id.flipperAccountDepositSummary);
		flipper.setDisplayedChild(0);
		loadSummary();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * With no network it only shows a dialog and stays on the current page; otherwise it switches
	 * to page 2 and requests the log of the holding at selectedIndex.
	 */
	public void queryLogSummaryButtonOnClick(View theView)
	{
		if (!isNetworkAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();
		} else 
		{
			// No adapter exists before the first successful log parse; clearing here keeps the
			// previous holding's rows from showing while the new log loads.
			if (logAdapter != null)
			{
				logItems.clear();
				logAdapter.notifyDataSetChanged();
			}
			
			setupNavBar(R.drawable.backtomainpage, "投資明細", true, true, "投資明細", R.drawable.btn_logout, "登出",
					true, true);
			
			onMenuAction(2);
			flipper.setDisplayedChild(2);
			
			loadFundLog(selectedIndex);
		}	
	}	
	
}
