/*
 * Shows the credit card payment history as a list: onCreate wires a ListView to PaylogListAdapter
 * over the shared records list, then sends one query for payment records. onSoapResult parses the
 * XML reply into PaylogItem rows, with a header item always placed first, and refreshes the
 * adapter. Because the adapter is given the records list itself, the list is refilled in place and
 * only a notifyDataSetChanged call is needed. Logout follows the same request and clear-session
 * path as the other card screens.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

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

import vc.android.log.Logger;

public class Account_Crd_Paylog extends BaseActivity {

	/**
	 * The shared list behind the adapter; index 0 is always the header item added at the start of
	 * each parse.
	 */
	ArrayList records = new ArrayList();
	ListView listView;
	PaylogListAdapter adapter;
	View footerView;
	/**
	 * Records how many header views the ListView had before the adapter was attached.
	 */
	int headerCount = 0;

	/***********************************************************************
	 * Logout request
	 ***********************************************************************/
	@Override
	protected void sendLogout() {
		// The logout envelope uses the stored session fields, and the LOGOUT_TAG tag sends the
		// reply to the logout branch of onSoapResult.
		String sendStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
				+ app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp()
				+ "</d><d n=\"CUSTID\">" + app.custId
				+ "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + app.sessionId
				+ "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid()
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

		showLoadingView();
		startSoapRequest(sendStr, RequestCodes.LOGOUT_TAG);
	}

	/***********************************************************************
	 * Menu Action
	 ***********************************************************************/
	@Override
	public void onOptionSelected(int itemID) {
		// Id 1 goes back to the card main screen and id 3 logs out; any other id is ignored.
		switch (itemID) {
		case 1: { // home
			navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
			break;
		}
		case 3: { // logout
			sendLogout();
			break;
		}
		default:
			break;
		}
	}

	/***********************************************************************
	 * SOAP
	 ***********************************************************************/
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(Account_Crd_Paylog.this, "XML Canceled",
					Toast.LENGTH_LONG).show();
		} else if (tag.equals("")) {

		}
		// Every cancelled request hides the loading view, whatever its tag.
		hideLoadingView();
	}

	/***********************************************************************
	 * SOAP Result
	 ***********************************************************************/
	@Override
	public void onSoapResult(final String result, final String tag) {

		super.onSoapResult(result, tag);

		// "Tag" is the payment record query sent from onCreate.
		if (tag.equals("Tag")) {
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			}

			try {
				String msgCode = "";
				String msg = "";

				records.clear();

				// The header row is a PaylogItem with its own layout and the header flag set, so
				// the adapter can tell it apart from data rows.
				PaylogItem listHeader = new PaylogItem(this);
				listHeader
						.SetListIemLayoutID(R.layout.account_crd_paylog_listheader);
				listHeader.SetListHeader(true);

				records.add(listHeader);

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte[] xmlContent;
				xmlContent = result.getBytes();
				Document document = db.parse(new ByteArrayInputStream(
						xmlContent));
				document.getDocumentElement().normalize();

				// Gets MSG_CODE and MSG from any "d" element in the reply; later matches overwrite
				// earlier ones.
				NodeList nlDataList = document.getElementsByTagName("d");

				for (int i = 0; i < nlDataList.getLength(); i++) {

					Node nNode = nlDataList.item(i);

					if (nNode instanceof Element) {
						Element eElement = (Element) nNode;

						String name = eElement.getAttribute("n");
						if (name != null) {
							if (name.equals("MSG_CODE")) {
								Node firstChild = eElement.getFirstChild();
								if (firstChild != null) {
									msgCode = firstChild.getNodeValue().trim();
								}
							}

							if (name.equals("MSG")) {
								Node firstChild = eElement.getFirstChild();
								if (firstChild != null) {
									msg = firstChild.getNodeValue().trim();
								}
							}
						}
					}
				}

				// Only the exact code "0" is treated as success.
				if (msgCode.equals("0")) { // success

					NodeList nodeList = document.getElementsByTagName("r");

					if (nodeList != null) {
						for (int i = 0; i < nodeList.getLength(); i++) {

							Node n = nodeList.item(i);
							// Each "r" element becomes one data row; the PYMT_DATE, PYMT_AMT,
							// PYMT_CLASS, PYMT_ITEM, PYMT_CODE and PYMT_MEMO children fill its
							// fields, and any absent or empty child leaves that field unset.
							PaylogItem item = new PaylogItem(this);
							item.SetListIemLayoutID(R.layout.account_crd_paylog_listitem);
							item.SetListHeader(false);
							NodeList nodes = n.getChildNodes();
							for (int j = 0; j < nodes.getLength(); j++) {
								Node node = nodes.item(j);
								if (node instanceof Element) {
									String name = ((Element) node)
											.getAttribute("n");
									if (name.equals("PYMT_DATE")) {
										Node firstChild = ((Element) node)
												.getFirstChild();
										if (firstChild != null) {
											item.paymentDate = firstChild
													.getNodeValue().trim();
										}
									}
									if (name.equals("PYMT_AMT")) {
										Node firstChild = ((Element) node)
												.getFirstChild();
										if (firstChild != null) {
											item.amount = firstChild
													.getNodeValue().trim();
										}
									}
									if (name.equals("PYMT_CLASS")) {
										Node firstChild = ((Element) node)
												.getFirstChild();
										if (firstChild != null) {
											item.paymentClass = firstChild
													.getNodeValue().trim();
										}
									}
									if (name.equals("PYMT_ITEM")) {
										Node firstChild = ((Element) node)
												.getFirstChild();
										if (firstChild != null) {
											item.itemName = firstChild
													.getNodeValue().trim();
										}
									}
									if (name.equals("PYMT_CODE")) {
										Node firstChild = ((Element) node)
												.getFirstChild();
										if (firstChild != null) {
											item.code = firstChild
													.getNodeValue().trim();
										}
									}
									if (name.equals("PYMT_MEMO")) {
										Node firstChild = ((Element) node)
												.getFirstChild();
										if (firstChild != null) {
											item.memo = firstChild
													.getNodeValue().trim();
										}
									}
								}
							}
							records.add(item);
						}
					}

				} else { // fail
					// Codes starting with "F" open a dialog on the parent activity with
					// PaylogCancelListener on its button; other failure codes only show the
					// message, with no E99999 redirect here.
					if (msgCode.startsWith("F")) {
						DialogInterface.OnClickListener listener = new PaylogCancelListener(
								this);
						new AlertDialog.Builder(getParent())
								.setMessage(msg)
								.setNegativeButton("確定", listener).show();
					} else {
						showToast(msg);
					}

					return;
				}

			} catch (Exception e) {
				// Parse failures log the exception message and show the generic query-failed
				// string.
				Logger.logDebug("Exception", e.getMessage());
				String mes = getString(R.string.QuaryFailed);
				showToast(mes);
				return;
			}

			// The list stays invisible from onCreate until a successful parse, so a failed query
			// never shows a half-built list.
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}

		// This check runs after the "Tag" branch as well, so a successful record query reaches the
		// else below and hides the loading view there.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			} else {
				// Clears the customer, password and session on the shared app object before going
				// to K_Acc_Info.
				app.custId = null;
				app.password = null;
				app.sessionId = null;

				hideLoadingView();
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			}
		} else {
			hideLoadingView();
		}
	}

	/***********************************************************************
	 * Show Toast
	 ***********************************************************************/
	@Override
	public void showToast(String result) {
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// Also hides the loading view, so early returns after a toast leave no spinner.
		hideLoadingView();
	}

	/***********************************************************************
	 * Initialize view
	 ***********************************************************************/
	@Override
	public void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		setContentView(R.layout.account_crd_paylog);

		// Setup NavBar
		super.setupNavBar(R.drawable.backtomainpage, "信用卡", true, true, "繳款記錄查詢",
				R.drawable.btn_logout, "登出", true, true);
		onMenuAction(0);

		listView = (ListView) findViewById(R.id.list);

		LayoutInflater inflater = LayoutInflater.from(this);

		footerView = inflater
				.inflate(R.layout.account_crd_paylog_footer, null);

		// Initialize Listview
		adapter = new PaylogListAdapter(this);
		// The adapter receives records itself plus the footer view, so later changes to records
		// show after notifyDataSetChanged.
		adapter.setup(this, listView, records, null, footerView, false);

		// The header count is read before setAdapter is called.
		headerCount = listView.getHeaderViewsCount();
		listView.setAdapter(adapter);

		// Send Soap Request
		String appversion = app.getAppVersion();
		// TXSEQ is the current local time as 14 digits, year through seconds.
		SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		String txseq = dfDate.format(c.getTime());
		String udid = app.getUdid();
		// The query asks for IB.CARD_PAYMENT_RECINQ with the stored customer and session ids.
		String sendStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
				+ appversion + "</d><d n=\"TXSEQ\">" + txseq + "</d><d n=\"CUSTID\">" + app.custId
				+ "</d><d n=\"SERVICE\">IB.CARD_PAYMENT_RECINQ</d><d n=\"SESSION_ID\">" + app.sessionId
				+ "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\"/><d n=\"UDID\">"
				+ udid + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

		showLoadingView();
		startSoapRequest(sendStr, "Tag");

		// The list is hidden while the request is in flight; onSoapResult shows it again only on
		// success.
		listView.setVisibility(View.INVISIBLE);
	}

	/***********************************************************************
	 * Override onResume
	 ***********************************************************************/
	@Override
	protected void onResume() {
		super.onResume();
	}
}
