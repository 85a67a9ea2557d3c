/*
 * Fetches and lists the loan records of one account through the IB.LN_ACCT_DTL service. onCreate
 * sends the request with the tag "Tag" and hides the list. onSoapResult parses the DOM reply,
 * checks MSG_CODE and rebuilds the items list as a header entry plus one PaylogItem per r element.
 * Rows respond to taps through a PaylogItemClickListener, and the list has no footer. Logout
 * starts in sendLogout and is finished in onSoapResult under RequestCodes.LOGOUT_TAG.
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

public class W_Account_Loan_Summary_Paylog extends BaseActivity {
	
	ListView listView;
	View headerView;
	TextView txtACCTID;
	
	/**
	 * Handed to PaylogListAdapter in setup and refilled in place, so notifyDataSetChanged redraws
	 * it.
	 */
	ArrayList<PaylogItem> items = new ArrayList<PaylogItem>();
	PaylogListAdapter adapter;
	int headerCount = 0;
	
	/**
	 * Filled from the ACCTID intent extra when extras exist and sent as the request body's ACCTID.
	 */
	String strAccount = "";
	String strCCY = "NTD";

	@Override
	protected void sendLogout() {
		// The logout request has only a header block, and its reply is recognised by
		// RequestCodes.LOGOUT_TAG.
		String sParaXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req>" +
				"<h>" +
				"<d n=\"APPVERSION\">" +
				app.getAppVersion() +
				"</d>" +
				"<d n=\"TXSEQ\">" +
				getTimestamp() +
				"</d>" +
				"<d n=\"CUSTID\">" +
				app.custId +
				"</d>" +
				"<d n=\"SERVICE\">LOGOUT</d>" +
				"<d n=\"SESSION_ID\">" +
				app.sessionId +
				"</d>" +
				"<d n=\"CHANNEL_CODE\">" +
				app.getChannelCode() +
				"</d>" +
				"<d n=\"MAC\" />" +
				"<d n=\"UDID\">" +
				app.getUdid() +
				"</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/>" +
				"</h>" +
				"</req>" +
				"</trx>";

		showLoadingView();
		startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int nAction) {
		// Action 1 goes back to the loan summary, 3 logs out, and other values are ignored.
		switch (nAction) {
		case 1:
			navigateWithBundle("K_Account_Loan_Summary", K_Account_Loan_Summary.class, null, true);
			break;
		case 3:
			sendLogout();
		default:
			break;
		}
	}

	@Override
	public void clearSoapTask(String sTag) {
		super.clearSoapTask(sTag);
		// Only a cancelled logout shows a message; the loading view is hidden whatever the tag.
		if (sTag.equals(RequestCodes.LOGOUT_TAG))
			Toast.makeText(W_Account_Loan_Summary_Paylog.this, "XML Canceled",
					Toast.LENGTH_LONG).show();
		else if (sTag.equals(""))
		{
		
		}
		hideLoadingView();
	}
		
	@Override
	public void onSoapResult(String strOut, String sTag) {
		super.onSoapResult(strOut, sTag);
		
		// Matches the tag onCreate uses for the IB.LN_ACCT_DTL request.
		if (sTag.equals("Tag")) {
			
			if (strOut == null || strOut.equals("")) {
				showToast("伺服器無回應！");
				return;
			}

			String sAcctid = "";
			try {
				String strMsgCode = "";
				String strMsg = "";
				
				// Cleared on every reply so the header entry is always first and old rows never
				// mix with new ones.
				items.clear();
				
				PaylogItem headerData = new PaylogItem(W_Account_Loan_Summary_Paylog.this);
				headerData.SetListIemLayoutID(R.layout.w_account_loan_summary_paylog_listheader);
				headerData.SetListHeader(true);
				
				items.add(headerData);
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				ByteArrayInputStream is = new ByteArrayInputStream(strOut
						.getBytes());
				Document doc = db.parse(is);
				doc.getDocumentElement().normalize();

				// This loop covers every d element in the document, including those inside r rows,
				// and a later d with the same n overwrites an earlier value.
				NodeList nodeList = doc.getElementsByTagName("d");

				for (int i = 0; i < nodeList.getLength(); i++) {
					Node field = nodeList.item(i);
					if (field instanceof Element) {						
						String strAttributeName = ((Element) field)
								.getAttribute("n");
						if(strAttributeName != null)
						{
							if (strAttributeName.equals("MSG_CODE")) {
								Node n1 = ((Element) field).getFirstChild();
								if (n1 != null) {
									strMsgCode = n1.getNodeValue().trim();
								}
							}
							if (strAttributeName.equals("MSG")) {
								Node n2 = ((Element) field).getFirstChild();
								if (n2 != null) {
									strMsg = n2.getNodeValue().trim();
								}
							}
							if (strAttributeName.equals("ACCTID")) {
								Node n2 = ((Element) field).getFirstChild();
								if (n2 != null) {
									sAcctid = n2.getNodeValue().trim();
								}
							}
						}
					}
				}

				// A code other than "0", or a missing MSG_CODE, returns before any row is built.
				// F-prefixed codes open a dialog on getParent(), and all others show MSG as a
				// toast.
				if (!strMsgCode.equals("0")) {
					if (strMsgCode.startsWith("F")) {
						PaylogDialogClickListener fl = new PaylogDialogClickListener(W_Account_Loan_Summary_Paylog.this);
						new AlertDialog.Builder(getParent()).setMessage(strMsg)
								.setNegativeButton("確定", fl).show();
					} else {
						showToast(strMsg);
					}
					return;
				}
				
				// One PaylogItem per r element, each filled from the child d elements whose n
				// attribute matches a known field name.
				nodeList = doc.getElementsByTagName("r");
				
				if (nodeList != null) {
					for (int i = 0 ; i < nodeList.getLength() ; i++)
					{
						Node field = nodeList.item(i);
						PaylogItem item1 = new PaylogItem(W_Account_Loan_Summary_Paylog.this);
						item1.SetListIemLayoutID(R.layout.w_account_loan_summary_paylog_listitem);
						item1.SetListHeader(false);
						
						NodeList subNodeList = field.getChildNodes();
						for (int j = 0 ; j < subNodeList.getLength() ; j++)
						{
							Node insideField =  subNodeList.item(j);
							// Skips the whitespace text nodes that sit between the child elements.
							if(insideField instanceof Element)
							{
								String strElementName = ((Element) insideField).getAttribute("n");
								
								if (strElementName.equals("LNSQNO"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.lnSeqNo = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNCECD"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.ceCode = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNTYP"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.type = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNTYPNAME"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.typeName = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNAPSDATE"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.applyDate = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNAPAMTX"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.applyAmount = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNBALX"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.balance = n.getNodeValue().trim();
									}
								}
							}
						}
						// Items keep the order of the r elements in the reply.
						items.add(item1);
					}
				}
			} catch (Exception e) {
				// On any exception the list stays invisible, even if some rows were already added.
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			// Only a successful reply gets here; the header shows the ACCTID returned by the
			// server.
			listView.setVisibility(View.VISIBLE);
			txtACCTID.setText(sAcctid);
			adapter.notifyDataSetChanged();
		}
		
		// This is a separate if, so the detail reply reaches the else below and the loading view
		// is hidden.
		if (sTag.equals(RequestCodes.LOGOUT_TAG))
		{
			if (strOut != null && !strOut.equals("")) {

				// Credentials are cleared on any non-empty logout reply before navigating away.
				app.custId = null;
				app.password = null;
				app.sessionId = null;

				hideLoadingView();
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			} else {
				showToast("伺服器無回應！");
			}
		}
		else
		{
			hideLoadingView();
		}
	}
	
	@Override
	public void showToast(String sText) {
		// Hiding the loading view here means every toast path also ends the loading state.
		Toast.makeText(W_Account_Loan_Summary_Paylog.this, sText, Toast.LENGTH_LONG).show();

		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle b) {
		
		super.onCreate(b);
		
		setContentView(R.layout.w_account_loan_summary_paylog);
		setupNavBar(R.drawable.backtomainpage,
				"貸款總覽", true, true, "繳款記錄", R.drawable.btn_logout,
				"登出", true, true);
		this.onMenuAction(2);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			strAccount = extras.getString("ACCTID");
		}
		
		listView = (ListView)findViewById(R.id.list);
		// Only a header is inflated; setup below gets null for the footer and true as its last
		// flag.
		headerView = LayoutInflater.from(this).inflate(R.layout.w_account_loan_summary_paylog_header, null);

		txtACCTID = (TextView)headerView.findViewById(R.id.txtACCTID);
		
		adapter = new PaylogListAdapter(W_Account_Loan_Summary_Paylog.this);
		adapter.setup(W_Account_Loan_Summary_Paylog.this, listView, items, headerView, null,true);
		headerCount = listView.getHeaderViewsCount();
		listView.setAdapter(adapter);
		// Row taps are handled by PaylogItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new PaylogItemClickListener(W_Account_Loan_Summary_Paylog.this));
		
		String strServiceID="IB.LN_ACCT_DTL";

		String strAppVersion = app.getAppVersion();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// The current local time, formatted as yyyyMMddHHmmss, serves as the transaction sequence.
		String strTxSeqno = df.format(Calendar.getInstance().getTime());
		String strCustID = app.custId;
		String strSession = app.sessionId;
		String strCHANNEL_CODE = app.getChannelCode();
		String strUDID = app.getUdid();

		String sParaXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req>" +
				"<h>" +
				"<d n=\"APPVERSION\">" +
				strAppVersion +
				"</d>" +
				"<d n=\"TXSEQ\">" +
				strTxSeqno +
				"</d>" +
				"<d n=\"CUSTID\">" +
				strCustID +
				"</d>" +
				"<d n=\"SERVICE\">" +
				strServiceID +
				"</d>" +
				"<d n=\"SESSION_ID\">" +
				strSession +
				"</d>" +
				"<d n=\"CHANNEL_CODE\">" +
				strCHANNEL_CODE +
				"</d>" +
				"<d n=\"MAC\"/>" +
				"<d n=\"UDID\">" +
				strUDID +
				"</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/>" +
				"</h>" +
				"<b>" +
				"<d n=\"ACCTID\">" +
				strAccount +
				"</d>" +
				"<d n=\"CCYCD\">" +
				strCCY +
				"</d>" +
				"</b>" +
				"</req>" +
				"</trx>";

		showLoadingView();
		// The reply is delivered to onSoapResult with this tag.
		startSoapRequest(sParaXML, "Tag");
		
		// The list stays hidden until a reply with MSG_CODE "0" is parsed.
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
