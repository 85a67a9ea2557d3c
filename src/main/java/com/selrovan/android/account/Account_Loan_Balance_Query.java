/*
 * Shows one loan account's payment accounts and debit entries, and handles logout from that
 * screen. onCreate reads the account id from the launching intent and sends a SOAP request built
 * by sendRequest. The reply returns through onSoapResult, keyed by request tag. decodeResponse
 * parses the XML into loanData. renderList then appends one block per payment account, each block
 * built by buildAccountRow. A logout request runs through the same callback path, and
 * handleAccountInfo then clears the app's stored credentials and moves to the K_Acc_Info screen.
 */
package com.selrovan.android.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.LoanAccountBalanceDataItem;
import com.selrovan.android.dataitem.LoanAccountBalanceDataItem.PAYACCTLIST;
import com.selrovan.android.dataitem.LoanAccountBalanceDataItem.PAYACCTLIST.DEBITACCLIST;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Account_Loan_Balance_Query extends BaseActivity {

	String accountId = "";
	String currency = "NTD";
	LoanAccountBalanceDataItem loanData;
	LinearLayout listLayout;
	Context context;
	Activity parentActivity;
	TextView accountView;
	/**
	 * Passed to every confirm dialog that decodeResponse raises for an error reply or an empty
	 * reply.
	 */
	ConfirmCallback responseListener = new AccountResponseListener(this);

	private void showAccountId() {
		accountView.setText(accountId);
	}

	/**
	 * Builds a vertical block with three parts: a header row with rounded top (payment account,
	 * balance, amount due), then one row per debit entry, then a spacer.
	 */
	private LinearLayout buildAccountRow(PAYACCTLIST item) {
		LinearLayout itemLinearList = null;
		LinearLayout layoutListtemlist = new LinearLayout(context);
		layoutListtemlist.setOrientation(LinearLayout.VERTICAL);

		// Layout for header
		LayoutInflater linflaterHeader = LayoutInflater.from(context);
		itemLinearList = (LinearLayout) linflaterHeader.inflate(
				R.layout.account_loan_balance_query_listheader, null);

		TextView txtPAY_ACCTID = (TextView) itemLinearList
				.findViewById(R.id.PAY_ACCTID);
		TextView txtBALANCE = (TextView) itemLinearList
				.findViewById(R.id.BALANCE);
		TextView txtPAYAMT = (TextView) itemLinearList.findViewById(R.id.PAYAMT);

		// Show placeholder text where the value carries the empty marker
		if (!item.sPAY_ACCTID.equals(RequestCodes.NULL_MARKER))
			txtPAY_ACCTID.setText(item.sPAY_ACCTID);
		else
			txtPAY_ACCTID.setText(RequestCodes.NULL_ACCOUNT_TEXT);

		if (!item.sBALANCE.equals(RequestCodes.NULL_MARKER))
			txtBALANCE.setText(item.sBALANCE);
		else
			txtBALANCE.setText(RequestCodes.NULL_BALANCE_TEXT);

		// PAYAMT gets no NULL_MARKER check, so its value is shown exactly as parsed.
		txtPAYAMT.setText(item.sPAYAMT);

		itemLinearList
				.setBackgroundResource(R.drawable.mt_lstv_blue_round_top_edge_bg);
		layoutListtemlist.addView(itemLinearList);

		// Layout for item
		for (int i = 0; i < item.getDEBITACCLIST().size(); i++) {
			// Each debit entry is inflated into a fresh row showing its LNSQNO and TOTAL values.
			LayoutInflater linflater = LayoutInflater.from(context);
			itemLinearList = (LinearLayout) linflater.inflate(
					R.layout.account_loan_balance_query_listhitem, null);

			TextView txtLNSQNO = (TextView) itemLinearList
					.findViewById(R.id.LNSQNO);
			TextView txtBALANC = (TextView) itemLinearList
					.findViewById(R.id.TOTAL);

			txtLNSQNO.setText(item.getDEBITACCLIST().get(i).sLNSQNO);
			txtBALANC.setText(item.getDEBITACCLIST().get(i).sTOTAL);

			// Only the last debit row gets the rounded-bottom background, which closes the card
			// that the header's rounded top opened. With an empty list the header stands alone.
			if (i == item.getDEBITACCLIST().size() - 1) {
				itemLinearList
						.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
			} else {
				itemLinearList
						.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
			}
			layoutListtemlist.addView(itemLinearList);
			// Dividers go only between rows. For example, three entries give row, line, row, line,
			// row.
			if (i != item.getDEBITACCLIST().size() - 1) {
				ImageView line = (ImageView) linflater.inflate(
						R.layout.boader_line, null);
				layoutListtemlist.addView(line);
			}
		}

		// A 20-pixel empty TextView separates this block from the next one in listLayout.
		TextView blanklabel = new TextView(context);
		blanklabel.setHeight(20);
		layoutListtemlist.addView(blanklabel);

		return layoutListtemlist;

	}

	private void bindViews() {
		listLayout = (LinearLayout) findViewById(R.id.layoutList);
		accountView = (TextView) findViewById(R.id.LOAN_ACCOUNT);
	}

	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		// Without extras accountId stays "". If the bundle has no ACCTID key, getString returns
		// null and accountId becomes null.
		if (extras != null) {
			accountId = extras.getString("ACCTID");
		}
	}

	private void decodeResponse(String xmlString) {
		Logger.logDebug(
				"decodeAccountLoanBalanceQuery sBankResXML ：", xmlString + "");

		// A null or empty reply skips parsing and shows the no-response dialog instead.
		if (xmlString != null && !xmlString.equals("")) {
			loanData = new LoanAccountBalanceDataItem();
			ArrayList<PAYACCTLIST> payacctlistList = loanData.getPAYACCTLIST();

			RspHeader rspHeader = new RspHeader();

			// Create DocumentBuilder with default configuration
			DocumentBuilder builder;

			try {
				builder = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder();

				// Parse the content to Document object
				byte[] byteContent = xmlString.getBytes();
				Document doc = builder.parse(new ByteArrayInputStream(
						byteContent));
				// normalize merges adjacent text nodes, so the getFirstChild calls below read each
				// value as a single node.
				doc.getDocumentElement().normalize();

				Element rootElement = doc.getDocumentElement();
				// getElementsByTagName searches all descendants in document order. The reply
				// header is the first "h" element, and parseHeader fills rspHeader from its "d"
				// children.
				NodeList nl = rootElement.getElementsByTagName("h");

				if (nl != null && nl.getLength() > 0) {
					Element rootElement2 = (Element) nl.item(0);
					NodeList detailList = rootElement2
							.getElementsByTagName("d");
					rspHeader = RequestCodes.parseHeader(
							detailList, rspHeader);

					// Only MSG_CODE "0" leads to parsing the body. Any other code shows
					// "(code)message" built from the header.
					if (rspHeader.sMSG_CODE.equals("0")) {
						Node d1;

						// Get body tag
						NodeList bodyList = rootElement.getElementsByTagName("b");
						Element body = (Element) bodyList.item(0);
						// Only direct children of the first "b" element are walked. Whitespace
						// text nodes and other nodes are skipped by the name check.
						NodeList dOrTpNodes = body.getChildNodes();

						for (int i = 0; i < dOrTpNodes.getLength(); i++) {
							d1 = dOrTpNodes.item(i);

							if (d1.getNodeName().equals("d") || d1.getNodeName().equals("tp")) {

							} else {
								continue;
							}

							if (d1.getNodeName().equals("d")) {
								Element elem = (Element) d1;
								// An empty element such as <d n="ACCTID"/> has no first child, so
								// the matching field keeps the value it already held.
								Node value = elem.getFirstChild();

								if (elem.getAttribute("n").equals(
										"ACCTID")) {
									if (value != null)
										loanData.sACCTID = value
												.getNodeValue();
								} else if (elem.getAttribute("n")
										.equals("CCYCD")) {
									if (value != null)
										loanData.sCCYCD = value.getNodeValue();
								}
							} else if (d1.getNodeName().equals("tp")) {
								// Each "r" child of a body-level "tp" becomes one PAYACCTLIST
								// entry.
								NodeList rNodes = d1.getChildNodes();
								for (int j = 0; j < rNodes.getLength(); j++) {
									Node r1 = rNodes.item(j);
									if (r1.getNodeName().equals("r")) {
									} else {
										continue;
									}
									PAYACCTLIST payacctlistItem = new PAYACCTLIST();

									// PAYACCTLIST DataItem
									ArrayList<DEBITACCLIST> debitACCList = payacctlistItem
											.getDEBITACCLIST();

									// A row's children are its own "d" fields plus nested "tp"
									// tables of debit entries.
									NodeList dOrTpNodes2 = r1.getChildNodes();

									for (int l = 0; l < dOrTpNodes2
											.getLength(); l++) {
										Node d2 = dOrTpNodes2.item(l);

										if (d2.getNodeName().equals("d")
												|| d2.getNodeName().equals("tp")) {

										} else {
											continue;
										}

										if (d2.getNodeName().equals("d")) {
											// Check Name Attribute to update
											// object
											Element elem = (Element) d2;
											Node value = elem.getFirstChild();

											if (elem.getAttribute("n")
													.equals("PAY_ACCTID")) {
												if (value != null)
													payacctlistItem.sPAY_ACCTID = value
															.getNodeValue();
											} else if (elem.getAttribute("n")
													.equals("BALANCE")) {
												if (value != null)
													payacctlistItem.sBALANCE = value
															.getNodeValue();
											} else if (elem.getAttribute("n")
													.equals("PAYAMT")) {
												if (value != null)
													payacctlistItem.sPAYAMT = value
															.getNodeValue();
											}
										} else if (d2.getNodeName().equals(
												"tp")) {

											// Every "r" in a nested "tp" becomes one DEBITACCLIST
											// entry. All "tp" tables inside one row add to the
											// same list that the item already owns.
											NodeList rNodes2 = d2
													.getChildNodes();

											for (int m = 0; m < rNodes2
													.getLength(); m++) {
												Node r2 = rNodes2.item(m);
												if (r2.getNodeName().equals("r")) {
												} else {
													continue;
												}

												NodeList dOrTpNodes3 = r2
														.getChildNodes();

												DEBITACCLIST debitAccItem = new DEBITACCLIST();
												for (int n = 0; n < dOrTpNodes3
														.getLength(); n++) {
													Node d3 = dOrTpNodes3
															.item(n);

													if (d3.getNodeName()
															.equals("d")) {
													} else {
														continue;
													}
													// Check Name Attribute to
													// update
													// object
													Element elem = (Element) d3;
													Node value = elem
															.getFirstChild();

													if (elem.getAttribute("n")
															.equals("LNSQNO")) {
														if (value != null)
															debitAccItem.sLNSQNO = value
																	.getNodeValue();
													} else if (elem
															.getAttribute("n")
															.equals("TOTAL")) {
														if (value != null)
															debitAccItem.sTOTAL = value
																	.getNodeValue();
													}
												}
												debitACCList.add(debitAccItem);
											}
											payacctlistItem
													.setDEBITACCLIST(debitACCList);
										}
									}
									// The item is added even if none of its fields were found.
									payacctlistList.add(payacctlistItem);
								}
							}
						}

						// payacctlistList is loanData's own list, fetched before parsing, so this
						// stores the same list that was filled above.
						loanData.setPAYACCTLIST(payacctlistList);
						renderList();
					} else {
						showConfirmDialogWithLoading(
								"(" + rspHeader.sMSG_CODE + ")"
										+ rspHeader.sMSG, responseListener,
								true);
						return;
					}
				} else {
					showConfirmDialogWithLoading(
							"下行電文錯誤！", responseListener,
							true);
				}
			} catch (ParserConfigurationException ex) {
				// Parse failures are only logged. No dialog appears, nothing is rendered, and
				// onSoapResult still hides the loading view.
				Logger.logDebug("Exception", ex.getMessage());
			} catch (SAXException ex) {
				Logger.logDebug("Exception", ex.getMessage());
			} catch (IOException ex) {
				Logger.logDebug("Exception", ex.getMessage());
			}

		} else {
			showConfirmDialogWithLoading("伺服器無回應！",
					responseListener, true);
		}
	}

	private void renderList() {
		// New blocks are appended after any views already in listLayout; existing children are not
		// removed first.
		ArrayList<PAYACCTLIST> payacctlistList = loanData.getPAYACCTLIST();

		for (int i = 0; i < payacctlistList.size(); i++) {

			PAYACCTLIST item = payacctlistList.get(i);
			LinearLayout layoutListtemlist = buildAccountRow(item);
			listLayout.addView(layoutListtemlist);
		}

		// Zero for both arguments is MeasureSpec UNSPECIFIED, so the list is measured at its full
		// natural size.
		listLayout.measure(0, 0);
	}

	private void sendRequest() {
		String appVersion = app.getAppVersion();
		// TXSEQ is the local time as 14 digits, for example 20240102030405 for 03:04:05 on 2
		// January 2024.
		String txseq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar
				.getInstance().getTime());
		String udid = app.getUdid();
		// Values are concatenated into the XML as they are, with no escaping. The body asks for
		// the payment accounts of accountId in the fixed currency field.
		String requestStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx><req><h>"
				+ "<d n=\"APPVERSION\">" + appVersion + "</d>"
				+ "<d n=\"TXSEQ\">" + txseq + "</d>"
				+ "<d n=\"CUSTID\">" + app.custId + "</d>"
				+ "<d n=\"SERVICE\">IB.LOAN_PAY_ACCT_Q</d>"
				+ "<d n=\"SESSION_ID\">" + app.sessionId + "</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
				+ "<d n=\"MAC\"/>"
				+ "<d n=\"UDID\">" + udid + "</d>"
				+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>"
				+ "</h><b>"
				+ "<d n=\"ACCTID\">" + accountId + "</d>"
				+ "<d n=\"CCYCD\">" + currency + "</d>"
				+ "</b></req></trx>";

		showLoadingView();

		// keep the session id out of the log
		String loggedRequest = requestStr.replaceAll(
				"<d n=\"SESSION_ID\">[^<]*</d>", "<d n=\"SESSION_ID\">***</d>");
		// The pattern [^<]* stops at the closing tag, so only the value is replaced by ***.
		Logger.logDebug(
				"Account_Loan_Balance_Query sendAccount_Loan_Balance_QueryRqXML ",
				"sParaXML : " + loggedRequest);
		// The reply arrives in onSoapResult with LOAN_QUERY_TAG. The loading view shown above is
		// hidden there or in clearSoapTask.
		startSoapRequest(requestStr, RequestCodes.LOAN_QUERY_TAG);
	}

	private void handleAccountInfo(String xmlResult) {
		if (xmlResult != null && !xmlResult.equals("")) {
			// A non-empty logout reply clears custId, password and sessionId on the app before
			// navigating. An empty reply leaves them set and only shows a dialog.
			app.custId = null;
			app.password = null;
			app.sessionId = null;

			hideLoadingView();
			navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
		} else {
			showMessageDialog("伺服器無回應！", true);
		}
	}

	@Override
	protected void sendLogout() {
		String xml = RequestCodes.buildLogoutXml(app, false);
		showLoadingView();
		startSoapRequest(xml, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onSoapResult(String result, String tag) {
		// super runs first, then the reply goes to the handler matching its tag. The loading view
		// is hidden whichever tag arrived.
		super.onSoapResult(result, tag);

		if (tag.equals(RequestCodes.LOAN_QUERY_TAG)) {
			decodeResponse(result);
		}

		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			handleAccountInfo(result);
		}

		hideLoadingView();
	}

	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);

		// Only a cancelled logout shows a toast. The empty-tag branch does nothing, and the
		// loading view is hidden in every case.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if (tag.equals("")) {
		}

		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// getParent returns null unless this activity is embedded in another one.
		parentActivity = getParent();

		setContentView(R.layout.account_loan_balance_query);

		setupNavBar(R.drawable.backtomainpage, "應繳明細", true, true,
				"帳戶餘額查詢", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);

		// Views must be bound before showAccountId writes to accountView. The extras must be read
		// before the account id is shown or sent.
		bindViews();
		readExtras();

		showAccountId();

		sendRequest();

	}

	@Override
	public void onOptionSelected(int option) {
		switch (option) {
			// Option 3 starts logout and option 1 opens the summary detail. Other values are
			// ignored.
			case 3:
				sendLogout();
				break;
			case 1:
				openDetail();
				break;
			default:
				break;
		}
	}

	final void openDetail() {
		Bundle bundle = new Bundle();
		// The detail screen receives the same account id under the key this screen reads it from.
		bundle.putString("ACCTID", accountId);
		navigateWithBundle("W_Account_Loan_Summary_Detail", W_Account_Loan_Summary_Detail.class, bundle, true);
	}
}
