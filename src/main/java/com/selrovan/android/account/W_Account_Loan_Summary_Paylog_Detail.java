/*
 * Shows the repayment log for one loan account. On creation it reads the account id and loan
 * sequence number from the intent extras, sends a payment-record inquiry with tag "Tag", and keeps
 * the list hidden until the reply arrives. onSoapResult parses the reply with DOM: header fields
 * fill the header view's texts, and each "r" row becomes a ListRowItem in the shared items list
 * that the adapter renders. The menu can return to the paylog list or send a logout, whose reply
 * clears the stored session and opens the account info screen. The loading view shown before each
 * request is hidden on every result, cancel and error path.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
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

public class W_Account_Loan_Summary_Paylog_Detail extends BaseActivity {
	
	/**
	 * Backing list handed to the adapter in onCreate. onSoapResult clears and refills it, always
	 * with one header ListRowItem at index 0 ahead of the data rows.
	 */
	ArrayList<ListRowItem> items = new ArrayList<ListRowItem>();
	ListView listView;
	View headerView, footerView;
	PaylogDetailListAdapter adapter;
	/**
	 * Number of header views the list has right after the adapter setup; it is read once in
	 * onCreate.
	 */
	int headerCount = 0;
	/**
	 * Request parameters. acctId and lnSeqNo come from the intent extras, while currency stays
	 * "NTD" and is sent as CCYCD.
	 */
	String acctId = "", lnSeqNo = "", currency = "NTD";
	/**
	 * Views inside headerView, filled from the reply's ACCTID, LNSQNO and SDATE~EDATE.
	 */
	TextView acctIdView, seqNoView, dateView;

	@Override
	protected void sendLogout() {
		
		// Same session header as the inquiry but with SERVICE LOGOUT and no body; the reply is
		// handled in the LOGOUT_TAG branch of onSoapResult.
		String Request ="<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>" +
		"<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + this.getTimestamp() + "</d><d n=\"CUSTID\">" + app.custId + "</d>" +
		"<d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + app.sessionId + "</d>" +
		"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + "</d>" +
		"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" +
		"</req></trx>";
		
		showLoadingView();
		startSoapRequest(Request, RequestCodes.LOGOUT_TAG);

	}
	
	@Override
	public void onOptionSelected (int index){
		
		// Index 1 returns to the paylog list and index 3 logs out; any other index does nothing.
		switch(index){
		case 1:
			this.navigateWithBundle("W_Account_Loan_Summary_Paylog", W_Account_Loan_Summary_Paylog.class, null, true);
			break;
		case 3:
			this.sendLogout();
			break;
			
		}
	}
	
	@Override
	public void clearSoapTask(String tag) {
		
		// Runs when a request is cancelled. A logout cancel also shows a toast, and the loading
		// view is hidden whatever the tag.
		super.clearSoapTask(tag);
		
		if (tag.equals(RequestCodes.LOGOUT_TAG) ){
			
			Toast toast = Toast.makeText(W_Account_Loan_Summary_Paylog_Detail.this,
					"XML Canceled", Toast.LENGTH_LONG);
			
			toast.show();

		}
		else if (tag.equals("")){
		}
		
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String response, String tag) {
		super.onSoapResult(response, tag);
		
		// Only the inquiry sent from onCreate uses the tag "Tag".
		if (tag.equals("Tag")) {

			// A null or empty reply stops here; showToast also hides the loading view.
			if (response == null || response.equals("")) {
				showToast("伺服器無回應！");
				return;
			}

			// Declared outside the try so the view update after it can use them; a field missing
			// from the reply leaves its text "".
			String ACCTID = "", LNSQNO = "", CCYCD = "", SDATE = "", EDATE = "";

			try {
								
				String MSG_CODE = "", MSG = "";
				
				// Clearing first means a repeated reply rebuilds the list instead of appending to
				// it. The header row goes in before parsing, so it sits at index 0 even when no
				// rows follow.
				items.clear();
				ListRowItem header = new ListRowItem(this);
				header.SetListIemLayoutID(R.layout.w_account_loan_summary_paylog_detail_listheader);
				header.SetListHeader(true);
				items.add(header);
				
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte[] btresponse = response.getBytes();
				Document dom = db.parse(new ByteArrayInputStream(btresponse));

				dom.getDocumentElement().normalize();
				// Every "d" element in the document is scanned, including those nested in "r"
				// rows, and matched only by its n attribute. A value is the trimmed first child
				// node, so an empty element keeps the default.
				NodeList dElement = dom.getElementsByTagName("d");

				for (int s = 0; s < dElement.getLength(); s++) {					
					Node node = dElement.item(s);					
					if (node instanceof Element) {						
						Element element = (Element) node;						
						String name = element.getAttribute("n");						
						if (name != null) {
							
							if (name.equals("MSG_CODE")) {								
								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									MSG_CODE = nd.getNodeValue().trim();								
								}
							}							
							
							if (name.equals("MSG")) {								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									MSG = nd.getNodeValue().trim();								
								}
							}
							
							if (name.equals("ACCTID")) {								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									ACCTID = nd.getNodeValue().trim();								
								}
							}
							
							if (name.equals("LNSQNO")) {								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									LNSQNO = nd.getNodeValue().trim();								
								}
							}
							
							if (name.equals("CCYCD")) {								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									CCYCD = nd.getNodeValue().trim();								
								}
							}
							
							if (name.equals("SDATE")) {								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									SDATE = nd.getNodeValue().trim();								
								}
							}
							
							if (name.equals("EDATE")) {								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									EDATE = nd.getNodeValue().trim();								
								}
							}
							
						}						
					}					
				}
				
				// Any code other than "0" ends here before rows are read, including "" when the
				// reply has no MSG_CODE. Codes starting with "F" raise a dialog on the parent
				// activity; all others get a toast.
				if (!MSG_CODE.equals("0")) {

					if (MSG_CODE.startsWith("F")) {
						
						PaylogDetailDialogClickListener dialogClickListener = new PaylogDetailDialogClickListener(this); 
						
						AlertDialog dialog = new AlertDialog.Builder(this.getParent()).setMessage(
								MSG).setNegativeButton("確定", dialogClickListener)
								.show();
						return;
					} else {
						showToast(MSG);
						return;
					}
				}
				
				// A loop that runs once, so break can jump past the row parsing.
				do {
					
					// Each "r" element becomes one data row. Only its direct child elements are
					// matched by n, so a field missing from a row leaves the ListRowItem default.
					NodeList nlRows = dom.getElementsByTagName("r");
					if (nlRows == null)
						break;
	
					for (int i = 0; i < nlRows.getLength(); i++) {
						
						Node n = nlRows.item(i);
	
						ListRowItem item = new ListRowItem(this);
						item.SetListIemLayoutID(R.layout.w_account_loan_summary_paylog_detail_listitem);
						item.SetListHeader(false);
						
						NodeList nlDatas = n.getChildNodes();
						for (int j = 0; j < nlDatas.getLength(); j++) {
							
							Node nds = nlDatas.item(j);
							if (nds instanceof Element) {
								Element ele = (Element) nds;
								String cName = ele.getAttribute("n");
								
								if (cName.equals("TRNDATE")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.trnDate = nd.getNodeValue().trim();
								}
								
								if (cName.equals("HCODE")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.hCode = nd.getNodeValue().trim();
								}
								
								if (cName.equals("TRNCD")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.trnCd = nd.getNodeValue().trim();
								}
								
								if (cName.equals("TRNTYPE")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.trnType = nd.getNodeValue().trim();
								}
								
								if (cName.equals("LNSDATE")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.lnsDate = nd.getNodeValue().trim();
								}
								
								if (cName.equals("LNEDATE")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.lneDate = nd.getNodeValue().trim();
								}
								
								// Note the mapping: LNPRIAMTX goes to principal, INTAMT to
								// interest, TOTAL to total and LNBALX to balance.
								if (cName.equals("LNPRIAMTX")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.principal = nd.getNodeValue().trim();
								}
								
								if (cName.equals("INTAMT")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.interest = nd.getNodeValue().trim();
								}
								
								if (cName.equals("TOTAL")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.total = nd.getNodeValue().trim();
								}
								
								if (cName.equals("LNBALX")) {
									
									Node nd = ((Element) nds).getFirstChild();
									if (nd != null)
										item.balance = nd.getNodeValue().trim();
								}
							}
						}
						items.add(item);
					}
				} while (false);
				
			
			} catch (Exception e) {
				
				// Parse errors and runtime errors in the loops land here. Rows added before the
				// failure stay in items, but the adapter is not notified and the list stays
				// invisible.
				Logger.logDebug("Exception", e.getMessage());
				
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			// Reached only when MSG_CODE was "0". For example, SDATE "A" and EDATE "B" display as
			// "A~B".
			listView.setVisibility(View.VISIBLE);
			
			acctIdView.setText(ACCTID);
			seqNoView.setText(LNSQNO);
			dateView.setText(SDATE+"~"+EDATE);
			
			// Tells the adapter that items changed, so the header row and all data rows are
			// redrawn.
			adapter.notifyDataSetChanged();
			
			
		}
		
		// A "Tag" reply falls through to the else below, which hides the loading view after a
		// successful inquiry.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {  						//登出回應資訊

			if (response == null || response.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			
			// Clears the stored customer id, password and session before leaving for the account
			// info screen.
			app.custId = null;
			app.password = null;
			app.sessionId = null;
			hideLoadingView();
			this.navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
		}				
		else {  
			
			hideLoadingView();
		}
		
		
	}
	
	@Override
	public void showToast(String MSG){
		
		Toast toast = Toast.makeText(W_Account_Loan_Summary_Paylog_Detail.this,
				MSG, Toast.LENGTH_LONG);
		toast.show();
		hideLoadingView();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.w_account_loan_summary_paylog_detail);

		
		this.setupNavBar(R.drawable.backtomainpage, "繳款紀錄", true, true, "繳款明細", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			
			acctId =  bundle.getString("ACCTID");
			lnSeqNo = bundle.getString("LNSQNO");
		}
		
		listView = (ListView)findViewById(R.id.list);
		
		// Both views are inflated without a parent and passed to the adapter's setup; the three
		// TextViews are looked up inside headerView.
		headerView = LayoutInflater.from(this).inflate(R.layout.w_account_loan_summary_paylog_detail_header, null);			
		footerView = LayoutInflater.from(this).inflate(R.layout.w_account_loan_summary_paylog_detail_footer, null);
		acctIdView = (TextView)headerView.findViewById(R.id.txtACCTID);
		seqNoView = (TextView)headerView.findViewById(R.id.txtLNSQNO);
		dateView = (TextView)headerView.findViewById(R.id.txtSEDATE);
		
		adapter = new PaylogDetailListAdapter(this);
		
		adapter.setup(this, listView, items, headerView, footerView, false);
		// Read after setup, so any header views that setup added are counted.
		headerCount = listView.getHeaderViewsCount();
		
		listView.setAdapter(adapter);
		
		String APPVERSION = app.getAppVersion();
		// Formats local time as yyyyMMddHHmmss, which always gives 14 digits.
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar calendar = Calendar.getInstance();
		String TXSEQ = sdFormat.format(calendar.getTime());			
		String UDID = app.getUdid();

		// The body carries ACCTID, CCYCD and LNSQNO, and the header carries the customer id and
		// session stored on app.
		String Request ="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx><req>" +
		"<h><d n=\"APPVERSION\">" + APPVERSION + "</d>" +
		"<d n=\"TXSEQ\">" + TXSEQ + "</d>" +
		"<d n=\"CUSTID\">" + app.custId + "</d>" +
		"<d n=\"SERVICE\">IB.LN_PAYMENT_RECINQ</d>" +
		"<d n=\"SESSION_ID\">" + app.sessionId + "</d>" +
		"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
		"<d n=\"MAC\"/>" +
		"<d n=\"UDID\">" + UDID + "</d>" +
		"<d n=\"MSG_CODE\"/><d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/>" +
		"</h>" +
		"<b><d n=\"ACCTID\">" + acctId + "</d>" +
		"<d n=\"CCYCD\">" + currency + "</d>" +
		"<d n=\"LNSQNO\">" + lnSeqNo + "</d>" +
		"</b></req></trx>";
		
		showLoadingView();
		startSoapRequest(Request, "Tag");
		
		// The list stays invisible until a reply with MSG_CODE "0" shows it.
		listView.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	protected void onResume(){
	
		super.onResume();

	}
}
