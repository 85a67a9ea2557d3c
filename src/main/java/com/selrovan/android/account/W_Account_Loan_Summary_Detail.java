/*
 * Fetches and shows the payment detail list for one loan account. onCreate reads the ACCTID extra,
 * builds an IB.LN_PAYMENT_DTLINQ request and sends it with the tag "Tag", keeping the list hidden
 * until a reply arrives. onSoapResult parses the reply as DOM and checks MSG_CODE. It then
 * rebuilds the shared items list, a header entry followed by one LoanDetailItem per r element, and
 * tells the adapter to refresh. The same callback finishes the LOGOUT request sent by sendLogout,
 * clearing the session fields on app and moving to K_Acc_Info.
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

public class W_Account_Loan_Summary_Detail extends BaseActivity {
	
	ListView listView;
	View headerView;
	View footerView;
	TextView txtACCTID;
	TextView BTNQRY;
	
	/**
	 * Backing list handed to the adapter in setup; onSoapResult clears and refills this same list,
	 * so notifyDataSetChanged is enough to redraw it.
	 */
	ArrayList<LoanDetailItem> items = new ArrayList<LoanDetailItem>();
	LoanSummaryListAdapter adapter;
	int headerCount = 0;
	
	/**
	 * Account id from the ACCTID intent extra, sent in the request body; it stays empty when the
	 * intent has no extras.
	 */
	String strAccount = "";
	/**
	 * Currency code sent as CCYCD in the detail request; nothing in this class changes it.
	 */
	String strCCY = "NTD";
	

	@Override
	protected void sendLogout() {
		// The logout request carries only the header block, with TXSEQ from getTimestamp, and its
		// reply comes back under RequestCodes.LOGOUT_TAG.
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
		// Action 1 returns to the loan summary screen and 3 logs out; any other value does nothing
		// here.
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
		// Only a cancelled logout shows a message, but the loading view is hidden for every
		// cancelled tag.
		if (sTag.equals(RequestCodes.LOGOUT_TAG))
			Toast.makeText(W_Account_Loan_Summary_Detail.this, "XML Canceled",
					Toast.LENGTH_LONG).show();
		else if (sTag.equals(""))
		{
		
		}
		hideLoadingView();
	}
		
	@Override
	public void onSoapResult(String strOut, String sTag) {
		super.onSoapResult(strOut, sTag);
		
		// "Tag" is the tag onCreate gives the detail inquiry, so this branch handles only that
		// reply.
		if (sTag.equals("Tag")) {
			
			// A null or empty reply ends here, and showToast also hides the loading view.
			if (strOut == null || strOut.equals("")) {
				showToast("伺服器無回應！");
				return;
			}

			String sAcctid = "";
			try {
				String strMsgCode = "";
				String strMsg = "";
				
				// The list is rebuilt from scratch on each reply, with the header entry always at
				// index 0 ahead of the rows.
				items.clear();
				
				LoanDetailItem headerData = new LoanDetailItem(W_Account_Loan_Summary_Detail.this);
				headerData.SetListIemLayoutID(R.layout.w_account_loan_summary_detail_listheader);
				headerData.SetListHeader(true);
				
				items.add(headerData);
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				ByteArrayInputStream is = new ByteArrayInputStream(strOut
						.getBytes());
				Document doc = db.parse(is);
				doc.getDocumentElement().normalize();

				// getElementsByTagName searches the whole document, so this loop also visits d
				// elements inside r rows; when two share the same n, the later one in document
				// order wins.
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
									// Only the first child is read, so the value must be a single
									// text node directly inside the d element.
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
							// the currency code is read but not used
							if (strAttributeName.equals("CCYCD")) {
								Node n2 = ((Element) field).getFirstChild();
								if (n2 != null) {
									n2.getNodeValue().trim();
								}
							}
						}
					}
				}

				// Any code other than "0", including an empty one when MSG_CODE is absent, stops
				// here before rows are read, leaving only the header entry in items. Codes
				// starting with F get a dialog built on getParent(), and all others get a toast.
				if (!strMsgCode.equals("0")) {
					if (strMsgCode.startsWith("F")) {
						LoanSummaryDialogClickListener fl = new LoanSummaryDialogClickListener(W_Account_Loan_Summary_Detail.this);
						new AlertDialog.Builder(getParent()).setMessage(strMsg)
								.setNegativeButton("確定", fl).show();
					} else {
						showToast(strMsg);
					}
					return;
				}
				
				// Each r element becomes one row, and its fields are matched by the n attribute of
				// its child elements; a missing field leaves that item property unset.
				nodeList = doc.getElementsByTagName("r");
				
				if (nodeList != null) {
					for (int i = 0 ; i < nodeList.getLength() ; i++)
					{
						Node field = nodeList.item(i);
						LoanDetailItem item1 = new LoanDetailItem(W_Account_Loan_Summary_Detail.this);
						item1.SetListIemLayoutID(R.layout.w_account_loan_summary_detail_listitem);
						item1.SetListHeader(false);
						
						NodeList subNodeList = field.getChildNodes();
						for (int j = 0 ; j < subNodeList.getLength() ; j++)
						{
							Node insideField =  subNodeList.item(j);
							// Child nodes include whitespace text between elements, and this check
							// skips them.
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
								
								if (strElementName.equals("LNSDATE"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.startDate = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNEDATE"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.endDate = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("INTDAY"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.intDays = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNIRT"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.rate = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNINTPRTX"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.interestPaid = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNINTAMTX"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.interestAmount = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNIDFAMTX"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.idfAmtTx = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNDLAMTX"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.dlAmtTx = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNPRIAMTX"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.principalAmount = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("SUBTOTAL"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.subtotal = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("TOTAL"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.total = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("KEYDATE"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.keyDate = n.getNodeValue().trim();
									}
								}
								
								if (strElementName.equals("LNTYPNAME"))
								{
									Node n = ((Element) insideField).getFirstChild();
									if (n != null) {
										item1.typeName = n.getNodeValue().trim();
									}
								}
							}
						}
						// Rows are appended in the order the r elements appear in the reply.
						items.add(item1);
					}
				}
			} catch (Exception e) {
				// Any parse or DOM failure lands here; rows already added stay in items, but the
				// list stays invisible because the lines after the try are skipped.
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			// Reached only after a successful parse with MSG_CODE "0"; the account id shown is the
			// one from the reply, not strAccount.
			listView.setVisibility(View.VISIBLE);
			txtACCTID.setText(sAcctid);
			adapter.notifyDataSetChanged();
		}
		
		// This is not an else-if, so after the detail branch above control reaches the else below,
		// which hides the loading view.
		if (sTag.equals(RequestCodes.LOGOUT_TAG))
		{
			if (strOut != null && !strOut.equals("")) {

				// Any non-empty logout reply drops the stored credentials; its content is not
				// checked.
				app.custId = null;
				app.password = null;
				app.sessionId = null;

				hideLoadingView();
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			} else {
				// On an empty logout reply the session fields on app are kept.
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
		// Every toast also hides the loading view, so the error paths that call this need no
		// separate hideLoadingView.
		Toast.makeText(W_Account_Loan_Summary_Detail.this, sText, Toast.LENGTH_LONG).show();

		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle b) {
		
		super.onCreate(b);
		
		setContentView(R.layout.w_account_loan_summary_detail);
		setupNavBar(R.drawable.backtomainpage,
				"貸款總覽", true, true, "應繳明細", R.drawable.btn_logout,
				"登出", true, true);
		this.onMenuAction(2);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			strAccount = extras.getString("ACCTID");
		}
		
		listView = (ListView)findViewById(R.id.list);
		// Header and footer are inflated without a parent and handed to the adapter in setup;
		// txtACCTID and BTNQRY are looked up inside the header.
		headerView = LayoutInflater.from(this).inflate(R.layout.w_account_loan_summary_detail_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.w_account_loan_summary_detail_footer, null);
		
		txtACCTID = (TextView)headerView.findViewById(R.id.txtACCTID);
		BTNQRY = (TextView)headerView.findViewById(R.id.BTNQRY);
		// Taps on BTNQRY go to a LoanBalanceClickListener built with this activity.
		BTNQRY.setOnClickListener(new LoanBalanceClickListener(W_Account_Loan_Summary_Detail.this));
				
		adapter = new LoanSummaryListAdapter(W_Account_Loan_Summary_Detail.this);
		adapter.setup(W_Account_Loan_Summary_Detail.this, listView, items, headerView, footerView,false);
		headerCount = listView.getHeaderViewsCount();
		listView.setAdapter(adapter);
		
		String strServiceID="IB.LN_PAYMENT_DTLINQ";

		String strAppVersion = app.getAppVersion();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		// TXSEQ is the current local time as 14 digits, from the year down to the second.
		String strTxSeqno = df.format(Calendar.getInstance().getTime());
		String strCustID = app.custId;
		String strSession = app.sessionId;
		String strCHANNEL_CODE = app.getChannelCode();
		String strUDID = app.getUdid();

		// Values are concatenated into the XML as they are; strAccount and strCCY make up the b
		// body block.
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
		// The reply comes back to onSoapResult under this same tag.
		startSoapRequest(sParaXML, "Tag");

		Logger.logDebug("W_Account_Loan_Summary_Detail onCreate", "sParaXML : " + strServiceID);
		
		// The list stays hidden until onSoapResult fills it, so a failed or rejected reply never
		// shows a half-built list.
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
