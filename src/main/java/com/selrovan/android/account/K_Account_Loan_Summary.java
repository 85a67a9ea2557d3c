/*
 * Shows a customer's loan accounts and, for a chosen account, its transaction log, both fetched as
 * XML envelopes through startSoapRequest. Each request carries a name tag that onSoapResult uses
 * to send the reply to the matching parser, which fills loanItems or logItems and binds them to a
 * ListView adapter. The ViewFlipper pages are stepped forward by the button handler and back one
 * page at a time by menu item 1, resetting the nav bar on each step. directMode, read once in
 * onCreate, picks which set of app credentials and which service prefix every request uses. Logout
 * clears that same credential set and returns to the account info screen.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class K_Account_Loan_Summary extends BaseActivity {
	/**
	 * Pages run 0 to 3; onOptionSelected moves back from page N to page N-1, and page 0 leaves the
	 * activity.
	 */
	ViewFlipper flipper;
	/**
	 * Stays false when the intent has no extras; every request, the logout cleanup and the back
	 * navigation branch on it.
	 */
	boolean directMode;
	String pageTitle;
	String loanTitle;
	/**
	 * Once parsed, index 0 is the header entry and later entries are account rows in response
	 * order.
	 */
	ArrayList loanItems = new ArrayList();
	/**
	 * Holds a header entry followed by log rows; parseMFLogSummary clears it before each parse.
	 */
	ArrayList logItems = new ArrayList();
	LoanAccountAdapter loanAdapter;
	LoanPaylogAdapter logAdapter;
	/**
	 * Index into loanItems passed to queryMfDetail; index 0 is the header entry, so it must point
	 * at a row at or above 1 to name an account.
	 */
	int selectedIndex;
	/**
	 * accountId and purchaseNo keep the last ACCTID and MFPRCHNO values found in a log reply.
	 */
	String accountId;
	String purchaseNo;
	/**
	 * Overwritten with the list's header view count each time an adapter is first bound.
	 */
	int headerCount = 0;
	
	// ======================================================================================
    // LifeCycle Methods
	// ======================================================================================
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// directMode must be set before the titles below, because the page title depends on it.
		Bundle params = getIntent().getExtras();
		if (params != null) {
			directMode = params.getBoolean("bFEDirectMode");
		}

		loanTitle = "貸款總覽";
		if (!directMode) {		
			pageTitle = "帳戶明細";
		} else {
			pageTitle = "FE Direct";
		}
		// The layout must be set before findViewById and setupNavBar can find their views.
		setContentView(R.layout.k_account_loan_summary);
		setupNavBar(R.drawable.backtomainpage, pageTitle, true, true, loanTitle, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		flipper = (ViewFlipper) findViewById(R.id.flipperAccountDepositSummary);
		// Starts on the loan list page so the back handler treats the screen as page 0.
		flipper.setDisplayedChild(0);
		
		// Runs last so the reply can fill the list views that now exist; the result arrives later
		// through onSoapResult.
		queryLoanSummary();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void sendLogout() {
    	String custID = null;
    	String sessionID = null;
		
    	// Logs out only the session of the current mode, leaving the other credential pair
    	// untouched.
    	if (! directMode) {
    		custID = app.custId;
    		sessionID = app.sessionId;
    	} else {
    		custID = app.directCustId;
    		sessionID = app.directSessionId;
    	}		
		
    	// compose data to call service
    	String db = "";
    	// Header-only envelope in the same shape as the query requests; the empty MSG_CODE, MSG
    	// and RPS_DTIME elements are left for the server to fill.
    	db += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    	db +=	"<trx>";
    	db +=		"<req>";
    	db +=			"<h>";
    	db +=				"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
    	db +=				"<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
    	db +=				"<d n=\"CUSTID\">" + custID + "</d>";
    	db +=				"<d n=\"SERVICE\">LOGOUT</d>";
		db +=				"<d n=\"SESSION_ID\">" + sessionID + "</d>";
    	db +=			    "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
    	db +=				"<d n=\"MAC\" />";
    	db +=				"<d n=\"UDID\">" + app.getUdid() + "</d>";
    	db +=				"<d n=\"MSG_CODE\"/>";
    	db +=				"<d n=\"MSG\"/>";
    	db +=				"<d n=\"RPS_DTIME\"/>";
    	db +=			"</h>";
    	db +=		"</req>";
    	db +=	"</trx>";
	
    	// The loading view stays up until onSoapResult or clearSoapTask hides it.
    	showLoadingView();
    	// The LOGOUT_TAG passed here is what onSoapResult checks to run the credential cleanup.
    	startSoapRequest(db, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int menuItem) {
		switch (menuItem) {
		case 1:
			// Page 0 leaves the screen for the account info activity of the current mode, so no
			// flipper step happens there.
			if (flipper.getDisplayedChild() == 0) {
				if (! directMode) {
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
		    	} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		    	}				
			} else if (flipper.getDisplayedChild() == 1) {
				setupNavBar(R.drawable.backtomainpage, pageTitle, true, true, loanTitle, R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				// Back to the loan list restores the original page and loan titles.
				flipper.setDisplayedChild(0);
			} else if (flipper.getDisplayedChild() == 2) {
				String mfTitle = "應繳明細";
				setupNavBar(R.drawable.backtomainpage, mfTitle, true, true, mfTitle, R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				flipper.setDisplayedChild(1);

			} else if (flipper.getDisplayedChild() == 3) {
				String logTitle = "應繳明細";
				setupNavBar(R.drawable.backtomainpage, logTitle, true, true, logTitle, R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
				flipper.setDisplayedChild(2);
			}
			break;
		// Item 3 is the logout button configured in every setupNavBar call here.
		case 3:
			sendLogout();
			break;
		}
	}

	@Override
	public void clearSoapTask(String soapName) {
		super.clearSoapTask(soapName);

		if (soapName.equals("Login")) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		} else if (soapName.equals("")) {
		}

		// Runs for every cancelled task so a cancelled request never leaves the loading view
		// showing.
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String resultXML, String soapName) {
		super.onSoapResult(resultXML, soapName);

		// A null or empty reply shows a toast and skips parsing, but the loading view is still
		// hidden below.
		if (resultXML == null || resultXML.length() == 0) {
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		} else {
			// These tag strings must match exactly the names passed to startSoapRequest in
			// queryLoanSummary, queryMfDetail and sendLogout.
			if (soapName.equals("QueryLoanSummary")) {
				parseLoanSummary(resultXML);
			} else if (soapName.equals("QueryMFLogSummary")) {
				parseMFLogSummary(resultXML);
			} else if (soapName.equals(RequestCodes.LOGOUT_TAG)) {
				// Clears only the credential triple of the current mode, then leaves for that
				// mode's account info screen.
				if (!directMode) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}
		   		
		   		if (! directMode) {
		   			navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
		    	} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		    	}
			}
		}

		// Runs for every reply, including empty ones, ending the wait started by showLoadingView.
		hideLoadingView();
	}

	// ======================================================================================
    // Web Response Parsing Methods
	// ======================================================================================
	private void parseLoanSummary(String resultXML) {
    	String msgCode = "";
    	String msg = "";
    	
		try {
    		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    		
    		// getBytes() encodes with the platform default charset before the parser reads the
    		// bytes.
    		byte[] b = resultXML.getBytes();
    		InputStream bytestream = new ByteArrayInputStream(b);
    		Document doc = dBuilder.parse(bytestream);

    		doc.getDocumentElement().normalize();

    		LoanAccountItem loanItem = null;
    		
    		// Every d element in document order, header and body alike, is scanned as one flat
    		// sequence, so records are told apart only by which names come first.
    		NodeList nList = doc.getElementsByTagName("d");
    		
    		boolean foundStartPoint = false;
    		for (int temp = 0; temp < nList.getLength(); temp++) {
    			Node nNode = nList.item(temp);
    			String attr = ((Element) nNode).getAttribute("n");
    			
    			// MSG and MSG_CODE are read wherever they appear; a later element with the same
    			// name overwrites an earlier one.
    			if (attr.compareTo("MSG") == 0) {
    				Node node = ((Element) nNode).getFirstChild();
    				if (node != null && node.getNodeValue() != null) {
    					msg = node.getNodeValue();
					}
				}
    			
    			if (attr.compareTo("MSG_CODE") == 0) {
    				Node node = ((Element) nNode).getFirstChild();
    				if (node != null && node.getNodeValue() != null) {
    					msgCode = node.getNodeValue();
					}
				}
    			
    			// The first ACCTID marks the start of the account records and inserts the header
    			// entry once, ahead of any row.
    			if ((attr.compareTo("ACCTID") == 0) && (foundStartPoint == false)) {
    				foundStartPoint = true;
    				LoanAccountItem item = new LoanAccountItem(this);
    				item.SetListIemLayoutID(R.layout.k_account_loan_summary_listheader);
    				item.SetListHeader(true);
    				loanItems.add(item);
    			}
    			
    			if (foundStartPoint == true) {
    				// Each ACCTID with text starts a new row; fields that follow are assigned to
    				// this row until the next ACCTID.
    				if (attr.compareTo("ACCTID") == 0) {
    					Node node = ((Element) nNode).getFirstChild();
    					if (node != null && node.getNodeValue() != null) {
    						loanItem = new LoanAccountItem(this);
    						loanItem.SetListIemLayoutID(R.layout.k_account_loan_summary_listitem);
    						loanItem.SetListHeader(false);
    						loanItem.acctId = node.getNodeValue();
						}
					}
    					
	    			if (attr.compareTo("CCYCD") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					// CCYCD is stored in acctType and ACTOTAL in currency, as the adapter
	    					// expects them under those fields.
	    					loanItem.acctType = node.getNodeValue();
	    				}
					}
	    			
	    			if (attr.compareTo("ACTBAL") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					loanItem.balance = node.getNodeValue();
	    				}
					}
	    			
	    			if (attr.compareTo("ACTOTAL") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					loanItem.currency = node.getNodeValue();
	    				}
					}
	    			
	    			// PAYAMT ends a record: a row is appended only when PAYAMT has text. Example:
	    			// ACCTID=A, CCYCD, ACTBAL, ACTOTAL, PAYAMT, ACCTID=B, …, PAYAMT gives
	    			// loanItems = [header, A, B]; an account with no PAYAMT text is never
	    			// appended.
	    			if (attr.compareTo("PAYAMT") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					loanItem.payAmount = node.getNodeValue();
	    					loanItems.add(loanItem);
	    				}
					}
    			}
    		}

    		// the session flag treats every response as successful
    		if (app.testMode) {
    			msgCode = "0";
			}
    		
        	// Only the code "0" counts as success; a reply without MSG_CODE keeps it empty and
        	// takes the failure branch.
        	if (msgCode.equals("0")) {
        		ListView lv = (ListView) findViewById(R.id.listSummary);
        		loanAdapter = new LoanAccountAdapter(this);
        		// The adapter is built over loanItems; item clicks on this list are turned off,
        		// and the log is opened through the button handler instead.
        		loanAdapter.setup(this, lv, loanItems, null, null, true);
        		headerCount = lv.getHeaderViewsCount();
        		lv.setAdapter(loanAdapter);
        		lv.setOnItemClickListener(null);
        	} else {
        		// On failure the user is sent back to the account info screen of the current mode
        		// and shown the server's MSG text.
        		if (! directMode) {
        			navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
		    	} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		    	}
        		
        		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        	}			

			loanAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}

	private void parseMFLogSummary(String resultXML) {
    	String msgCode = "";
    	String msg = "";
    	
    	// Cleared before parsing so that each reply replaces the previous log rather than adding
    	// to it.
    	logItems.clear();

		try {
    		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    		
    		byte[] b = resultXML.getBytes();
    		InputStream bytestream = new ByteArrayInputStream(b);
    		Document doc = dBuilder.parse(bytestream);

    		doc.getDocumentElement().normalize();

    		InvestmentItem logItem = null;
    		
    		NodeList nList = doc.getElementsByTagName("d");
    		
    		boolean foundStartPoint = false;
    		for (int temp = 0; temp < nList.getLength(); temp++) {
    			Node nNode = nList.item(temp);
    			String attr = ((Element) nNode).getAttribute("n");
    			
    			if (attr.compareTo("MSG") == 0) {
    				Node node = ((Element) nNode).getFirstChild();
    				if (node != null && node.getNodeValue() != null) {
    					msg = node.getNodeValue();
					}
				}
    			
    			if (attr.compareTo("MSG_CODE") == 0) {
    				Node node = ((Element) nNode).getFirstChild();
    				if (node != null && node.getNodeValue() != null) {
    					msgCode = node.getNodeValue();
					}
				}
    			
    			// ACCTID and MFPRCHNO are captured outside the record loop, so they come from the
    			// last matching element in the reply.
    			if (attr.compareTo("ACCTID") == 0) {
    				Node node = ((Element) nNode).getFirstChild();
					if (node != null && node.getNodeValue() != null) {
						accountId = node.getNodeValue();
					}
				}

    			if (attr.compareTo("MFPRCHNO") == 0) {
    				Node node = ((Element) nNode).getFirstChild();
					if (node != null && node.getNodeValue() != null) {
						purchaseNo = node.getNodeValue();
					}
				}
    			
    			// The first TRNDATE opens the log records and inserts the header entry once.
    			if ((attr.compareTo("TRNDATE") == 0) && (foundStartPoint == false)) {
    				foundStartPoint = true;
    				InvestmentItem item = new InvestmentItem(this);
    				item.SetListIemLayoutID(R.layout.k_account_mf_summary_log_summary_listheader);
    				item.SetListHeader(true);
    				logItems.add(item);
    			}
    			
    			if (foundStartPoint == true) {
    				// Each TRNDATE with text begins a new log row; the fields below fill it until
    				// MFINVCCYCD.
    				if (attr.compareTo("TRNDATE") == 0) {
    					Node node = ((Element) nNode).getFirstChild();
    					if (node != null && node.getNodeValue() != null) {
    						logItem = new InvestmentItem(this);
    						logItem.SetListIemLayoutID(R.layout.k_account_mf_summary_log_summary_listitem);
    						logItem.SetListHeader(false);
    						logItem.tradeDate = node.getNodeValue();
						}
					}
    					
	    			if (attr.compareTo("MFTRNCD") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					logItem.tradeCode = node.getNodeValue();
	    				}
					}
	    			
	    			if (attr.compareTo("MFNAME") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					logItem.fundName = node.getNodeValue();
	    				}
					}
	    			
	    			if (attr.compareTo("TRNAMTX") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					logItem.amount = node.getNodeValue();
						}
					}
	    			
	    			if (attr.compareTo("MFPRICEX") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					logItem.price = node.getNodeValue();
	    				}
					}
	    			
	    			if (attr.compareTo("EXCHNGRATEX") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					logItem.exchangeRate = node.getNodeValue();
	    				}
					}
	    			
	    			if (attr.compareTo("MFUNITSX") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					logItem.units = node.getNodeValue();
	    				}
					}
	    			
	    			// MFINVCCYCD ends a record: the row is appended only when this element has
	    			// text, so its position decides which fields the row holds.
	    			if (attr.compareTo("MFINVCCYCD") == 0) {
	    				Node node = ((Element) nNode).getFirstChild();
	    				if (node != null && node.getNodeValue() != null) {
	    					logItem.currency = node.getNodeValue();
		    				logItems.add(logItem);
	    				}
					}
    			}
    		}

    		if (!msgCode.equals("0")) {
			    // The dialog is built on the parent activity, as in the network check; its
			    // button's LoanSummaryResetListener decides what happens after the error.
			    AlertDialog.Builder dlg = new AlertDialog.Builder(getParent());
			    dlg.setTitle("");
			    dlg.setMessage(msg);
			    dlg.setPositiveButton("返回", new LoanSummaryResetListener(this));
			    dlg.show();
        		// Returning here leaves the log list unbound, so no adapter is created for a
        		// failed reply.
        		return;
        	}
			
    		ListView listLog = (ListView) findViewById(R.id.listLogSummary);
    		// The click listener is attached on each successful parse, unlike the loan list whose
    		// clicks are disabled.
    		listLog.setOnItemClickListener(new LoanItemClickListener(this));
    		// The adapter is created on the first successful parse only; later parses reuse it and
    		// only notify it of the refilled logItems.
    		if (logAdapter == null) {
        		logAdapter = new LoanPaylogAdapter(this);
        		logAdapter.setup(this, listLog, logItems, null, null, true);
        		headerCount = listLog.getHeaderViewsCount();
        		listLog.setAdapter(logAdapter);
    		}
			logAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	// ======================================================================================
    // UIButton Action Methods
	// ======================================================================================
	
    public void queryLogSummaryButtonOnClick(View view) {
		// Without a network the request is not sent and the page does not change.
		if (!isNetworkAvailable())
		{
			AlertDialog.Builder dlg = new AlertDialog.Builder(getParent());
			dlg.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			dlg.setNeutralButton("確定", null);
			dlg.show();
			return;
		} else {
			// Emptying the old log first keeps the previous account's rows from showing while the
			// new request is pending.
			if (logAdapter != null) {
	    		logItems.clear();    		
	    		logAdapter.notifyDataSetChanged();
	    	}
	    	
			String mflogTitle = "投資明細";
			setupNavBar(R.drawable.backtomainpage, mflogTitle, true, true, mflogTitle, R.drawable.btn_logout, "登出", true, true);
			onMenuAction(2);
			// Page 2 is shown before the reply arrives; the back handler returns from it to page
			// 1.
			flipper.setDisplayedChild(2);
			
			// The reply comes back under QueryMFLogSummary and is handled by parseMFLogSummary.
			queryMfDetail(selectedIndex);
		}
	}

	// ======================================================================================
    // Web Service Methods
	// ======================================================================================
	
    public void queryLoanSummary() {
    	// compose a proper XML Request
    	String custID = "";
    	String sessionID = "";
    	String service = "";
    	// IB services use the main login session, DIRECT services the direct session; the same
    	// split applies in queryMfDetail.
    	if (!directMode) {
    		service = "IB.LN_ACCT_SUMMARY";
    		custID = app.custId;
    	    sessionID = app.sessionId;
    	} else {
    		service = "DIRECT.LN_ACCT_SUMMARY";
    		custID = app.directCustId;
    	    sessionID = app.directSessionId;
    	}

    	String db = "";
    	db += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    	db +=	"<trx>";
    	db +=		"<req>";
    	db +=			"<h>";
    	db +=				"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
    	db +=				"<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
    	db +=				"<d n=\"CUSTID\">" + custID + "</d>";
    	db +=				"<d n=\"SERVICE\">" + service + "</d>";
    	db +=				"<d n=\"SESSION_ID\">" + sessionID + "</d>";
    	db +=			    "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
    	db +=				"<d n=\"MAC\"/>";
    	db +=				"<d n=\"UDID\">" + app.getUdid() + "</d>";
    	db +=				"<d n=\"MSG_CODE\"/>";
    	db +=				"<d n=\"MSG\"/>";
    	db +=				"<d n=\"RPS_DTIME\"/>";
    	db +=			"</h>";

    	// The body is empty because the session in the header identifies the customer.
    	db +=           "<b></b>";

    	db +=		"</req>";
    	db +=	"</trx>";
    	
    	showLoadingView();
    	// The tag QueryLoanSummary routes the reply to parseLoanSummary.
    	startSoapRequest(db, "QueryLoanSummary");
	}
    
    public void queryMfDetail(int index) {
    	// index must refer to an account row; the header entry at index 0 has no acctId set by the
    	// parser.
    	LoanAccountItem item = (LoanAccountItem) loanItems.get(index);
    	
    	// compose a proper XML Request
    	String service = "";
    	String custID = "";
    	String sessionID = "";
    	if (!directMode) {
    		service = "IB.MF_DETAIL";
    		custID = app.custId;
    	    sessionID = app.sessionId;
    	} else {
    		service = "DIRECT.MF_DETAIL";
    		custID = app.directCustId;
    	    sessionID = app.directSessionId;
    	}

    	String db = "";
    	db += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    	db +=	"<trx>";
    	db +=		"<req>";
    	db +=			"<h>";
    	db +=				"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
    	db +=				"<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
    	db +=				"<d n=\"CUSTID\">" + custID + "</d>";
    	db +=				"<d n=\"SERVICE\">" + service + "</d>";
    	db +=				"<d n=\"SESSION_ID\">" + sessionID + "</d>";
    	db +=			    "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
    	db +=				"<d n=\"MAC\"/>";
    	db +=				"<d n=\"UDID\">" + app.getUdid() + "</d>";
    	db +=				"<d n=\"MSG_CODE\"/>";
    	db +=				"<d n=\"MSG\"/>";
    	db +=				"<d n=\"RPS_DTIME\"/>";
    	db +=			"</h>";

    	// The body carries only the selected account's ACCTID, which the server uses to return
    	// that account's log.
    	db +=           "<b><d n=\"ACCTID\">" + item.acctId + "</d></b>";

    	db +=		"</req>";
    	db +=	"</trx>";
		
    	showLoadingView();
    	startSoapRequest(db, "QueryMFLogSummary");
	}    
}
