/*
 * Drives a multi-step fixed-deposit cancellation screen against a SOAP back end, with each step
 * shown as a page of one ViewFlipper. onCreate requests the customer's booked accounts. The user
 * picks one and its deposit list is queried. A row's cancel button asks for a preview, and a
 * password then submits the signed cancel request. Each request is sent with a string tag, and
 * onSoapResult routes the reply XML by that tag to a parse method, which fills shared lists
 * (bookedAccounts, ctItems) and switches the page. Later steps read the indices that earlier steps
 * stored, so the steps must run in that order.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.DesCipher;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class K_Transaction_Query_MyCT extends BaseActivity {
	/**
	 * Stays null until the first successful list reply; parseCtList uses that null to decide
	 * whether to create and attach the adapter or only refresh it.
	 */
	CtQueryAdapter listAdapter;
	/**
	 * Read from the launching Intent; together with directMode it chooses the page title and which
	 * activity every exit path navigates to.
	 */
	boolean transactionMode;
	/**
	 * When true, sendLogout and the logout reply use the app's direct-mode credential fields
	 * instead of the regular ones.
	 */
	boolean directMode;
	String summaryTitle;
	String pageTitle;
	/**
	 * Page 0 picks an account, 1 lists deposits, 2 confirms with a password, 3 shows the cancel
	 * result and 4 shows a server error message.
	 */
	private ViewFlipper flipper;
	/**
	 * Holds CtQueryItem entries in reply order; selectedAccountIndex and the account dialog both
	 * index into this list.
	 */
	public ArrayList bookedAccounts = new ArrayList();
	/**
	 * Index 0 is always a header row added by parseCtList, so deposit rows start at index 1, and a
	 * row's view tag must be its index in this list, header included.
	 */
	ArrayList ctItems = new ArrayList();
	int headerCount = 0;
	/**
	 * -1 means no account chosen yet, and inputDoneButtonOnClick refuses to query while it is -1.
	 */
	private int selectedAccountIndex = -1;
	/**
	 * Set from the tapped button's tag in doCancelButtonOnClick and read again when the cancel is
	 * submitted.
	 */
	int selectedCtIndex = -1;

	/**
	 * Rebuilds ctItems from a deposit-list reply, then shows page 1 on success or toasts the
	 * server message otherwise.
	 */
	private void parseCtList(String rpsXml) {
		// On a repeat query the list is emptied before refilling, so rows from the previous
		// account do not pile up; on the first call it is still empty.
		if (listAdapter != null)
			ctItems.clear();

		String msgCode = "";
		String msg = "";
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// String.getBytes() uses the platform default charset, so the reply text is re-encoded
			// before the parser reads it.
			byte[] bytes = rpsXml.getBytes();
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			Document doc = db.parse(in);
			// normalize merges adjacent text nodes, so getFirstChild below returns a field's whole
			// text rather than a fragment.
			doc.getDocumentElement().normalize();

			// All d elements come back in document order from both header and body, so one pass
			// sees MSG, MSG_CODE and every data field.
			NodeList nodeLst = doc.getElementsByTagName("d");
			// The row currently being filled; fields are written into it until CTPRDCD closes it.
			CtListRow ctQueryItem = null;
			boolean dataFound = false;

			for (int s = 0; s < nodeLst.getLength(); s++) {

				Node fstNode = nodeLst.item(s);
				// getAttribute returns an empty string when n is absent, so such elements match
				// none of the names below.
				String nameString = ((Element) fstNode).getAttribute("n");

				if (nameString.compareTo("MSG") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						msg = child.getNodeValue();
				}
				if (nameString.compareTo("MSG_CODE") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						msgCode = child.getNodeValue();
				}

				// The header row is added once, at the first CTNO, which keeps it at index 0; a
				// reply with no CTNO yields no header and no rows.
				if (nameString.compareTo("CTNO") == 0 && !dataFound) {
					CtListRow ctHeader = new CtListRow(this);
					ctHeader.SetListIemLayoutID(R.layout.k_transaction_query_myct_listheader);
					ctHeader.SetListHeader(true);
					ctItems.add(ctHeader);
					dataFound = true;
				}

				// Fields that appear before the first CTNO are ignored, because no row exists yet
				// to hold them.
				if (dataFound) {
					if (nameString.compareTo("CTNO") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null) {
							// Each CTNO with text starts a new row and replaces the previous
							// reference, so the reply must list a row's fields after its CTNO.
							ctQueryItem = new CtListRow(this);
							ctQueryItem.SetListIemLayoutID(R.layout.k_transaction_query_myct_listitem);
							ctQueryItem.SetListHeader(false);
							ctQueryItem.ctNo = child.getNodeValue();
						}
					}

					if (nameString.compareTo("CTEDATE") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.endDate = child.getNodeValue();
					}

					if (nameString.compareTo("CTBALX") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.balance = child.getNodeValue();
					}

					if (nameString.compareTo("CTIRTID") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.irtId = child.getNodeValue();
					}

					if (nameString.compareTo("CTOIRTX") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.interest = child.getNodeValue();
					}

					if (nameString.compareTo("CTCIDATE") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.createDate = child.getNodeValue();
					}

					if (nameString.compareTo("CTRXCNT") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.txCount = child.getNodeValue();
					}

					if (nameString.compareTo("CTAXCNT") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.taxCount = child.getNodeValue();
					}

					if (nameString.compareTo("CTMRTGE") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.mortgage = child.getNodeValue();
					}

					if (nameString.compareTo("CCYCD") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.currency = child.getNodeValue();
					}

					if (nameString.compareTo("ACCTTYP") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.accountType = child.getNodeValue();
					}

					if (nameString.compareTo("TRFACCTID") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.transferAcctId = child.getNodeValue();
					}

					// CTPRDCD is treated as the last field of a row; a row whose CTPRDCD is
					// missing or empty is built but never added to ctItems.
					if (nameString.compareTo("CTPRDCD") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null) {
							ctQueryItem.productCode = child.getNodeValue();
							// For example, a reply with two CTNO…CTPRDCD groups leaves ctItems
							// with three entries: the header, then the two rows.
							ctItems.add(ctQueryItem);
						}
					}
				}
			}

			app.testMode.booleanValue();

			// Only MSG_CODE "0" is treated as success; a missing MSG_CODE leaves msgCode empty and
			// falls to the toast.
			if (msgCode.equals("0")) {
				flipper.setDisplayedChild(1);
				// Sets the nav bar for page 1, with a back option enabled so onOptionSelected can
				// return to page 0.
				setupNavBar(R.drawable.backtomainpage, "返回", true, true, "定存解約", R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);

				ListView listSummary = (ListView) findViewById(R.id.listSummary);

				// The adapter is created and bound once, over the same ctItems list; later replies
				// only refill that list and call notifyDataSetChanged below.
				if (listAdapter == null) {
					listAdapter = new CtQueryAdapter(this);
					listAdapter.setup(this, listSummary, ctItems, null, null, true);
					headerCount = listSummary.getHeaderViewsCount();
					listSummary.setAdapter(listAdapter);
					// Row clicks are not handled; a cancel is started from each row's own button
					// through doCancelButtonOnClick.
					listSummary.setOnItemClickListener(null);
				}

				listAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			// Parse or view errors are only logged, and the page stays where it was.
			Logger.logDebug("Exception", e.getMessage());
		}
	}

	/**
	 * Fills bookedAccounts from the booked-account reply; on success it shows page 0, and
	 * otherwise it leaves the screen and toasts the server message.
	 */
	private void parseBookedAccounts(String rpsXml) {
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte[] bytes = rpsXml.getBytes();
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			Document doc = db.parse(in);
			doc.getDocumentElement().normalize();

			NodeList nodeLst = doc.getElementsByTagName("d");
			String msgCode = "";
			String msg = "";

			boolean dataFound = false;
			// The account being assembled; it is null between accounts, so a field arriving before
			// its CCYCD has no object to go into.
			CtQueryItem ctQueryItem = null;

			for (int s = 0; s < nodeLst.getLength(); s++) {

				Node fstNode = nodeLst.item(s);
				String nameString = ((Element) fstNode).getAttribute("n");

				if (nameString.compareTo("MSG") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						msg = child.getNodeValue();
				}
				if (nameString.compareTo("MSG_CODE") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						msgCode = child.getNodeValue();
				}

				// The first CCYCD switches on data collection, so header elements before it are
				// not read as account fields.
				if (nameString.compareTo("CCYCD") == 0 && !dataFound) {
					dataFound = true;
				}

				if (dataFound) {
					// Each account group starts at CCYCD, which is stored in type and later passed
					// to queryCtList as the currency.
					if (nameString.compareTo("CCYCD") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null) {
							ctQueryItem = new CtQueryItem(this);
							ctQueryItem.type = child.getNodeValue();
						}
					}

					// ACCTID is the account number shown on the selection button and sent as
					// ACCTID in the later requests.
					if (nameString.compareTo("ACCTID") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null)
							ctQueryItem.account = child.getNodeValue();
					}

					// ACCTYP is stored in name and passed on as the account type; it is treated as
					// the group's last field.
					if (nameString.compareTo("ACCTYP") == 0) {
						Node child = ((Element) fstNode).getFirstChild();
						if (child != null && child.getNodeValue() != null) {
							ctQueryItem.name = child.getNodeValue();

							// Entries are appended on each successful reply without clearing, and
							// onCreate issues this query once per activity instance.
							bookedAccounts.add(ctQueryItem);
							// Resetting to null ensures the next group must begin with a new
							// CCYCD.
							ctQueryItem = null;
						}
					}
				}
			}

			app.testMode.booleanValue();

			if (msgCode.equals("0"))
				flipper.setDisplayedChild(0);
			else {
				// The same three-way exit used elsewhere: direct mode goes to DirectAccountInfo,
				// otherwise transactionMode picks K_Transaction or K_Acc_Info.
				if (!directMode) {
					if (!transactionMode)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				} else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);

				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}

	/**
	 * Handles the reply to the signed cancel: it fills the result page 3 with the returned deposit
	 * and settlement fields, or shows MSG on page 4 when the code is not "0".
	 */
	private void parseTransactionResult(String rpsXml) {
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte[] bytes = rpsXml.getBytes();
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			Document doc = db.parse(in);
			doc.getDocumentElement().normalize();

			NodeList nodeLst = doc.getElementsByTagName("d");
			String msgCode = "";
			String msg = "";

			// Every field defaults to an empty string, so a field absent from the reply shows as
			// blank instead of failing.
			String rpsDTime = "";
			String acctId = "";
			String ctNo = "";
			String ctBalance = "";
			String ctProductCode = "";
			String ctInterest = "";
			String ctCreateDate = "";
			String ctEndDate = "";
			String ctRTXDay = "";
			String ctCIAmount = "";
			String ctTaxAmount = "";
			String ctTotalAmount = "";
			String transferAcctId = "";

			// Unlike the list parsers, this reply holds one record, so each later occurrence of a
			// name simply overwrites the earlier value.
			for (int s = 0; s < nodeLst.getLength(); s++) {

				Node fstNode = nodeLst.item(s);
				String nameString = ((Element) fstNode).getAttribute("n");

				if (nameString.compareTo("MSG") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						msg = child.getNodeValue();
				}
				if (nameString.compareTo("MSG_CODE") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						msgCode = child.getNodeValue();
				}

				if (nameString.compareTo("RPS_DTIME") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						rpsDTime = child.getNodeValue();
				}

				if (nameString.compareTo("ACCTID") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						acctId = child.getNodeValue();
				}

				if (nameString.compareTo("CTNO") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctNo = child.getNodeValue();
				}

				if (nameString.compareTo("CTBALX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctBalance = child.getNodeValue();
				}

				if (nameString.compareTo("CTPRDCD") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctProductCode = child.getNodeValue();
				}

				if (nameString.compareTo("CTOIRTX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctInterest = child.getNodeValue();
				}

				if (nameString.compareTo("CTCIDATE") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctCreateDate = child.getNodeValue();
				}

				if (nameString.compareTo("CTEDATE") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctEndDate = child.getNodeValue();
				}

				if (nameString.compareTo("RTXDAY") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctRTXDay = child.getNodeValue();
				}

				if (nameString.compareTo("CTCIAMTX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctCIAmount = child.getNodeValue();
				}

				if (nameString.compareTo("TAXAMTX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctTaxAmount = child.getNodeValue();
				}

				if (nameString.compareTo("CTTOTAMTX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctTotalAmount = child.getNodeValue();
				}

				if (nameString.compareTo("TRFACCTID") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						transferAcctId = child.getNodeValue();
				}
			}

			// With app.testMode set, the result page is shown whatever MSG_CODE the server
			// returned.
			if (app.testMode.booleanValue())
				msgCode = "0";

			if (msgCode.equals("0")) {
				flipper.setDisplayedChild(3);
				setupNavBar(R.drawable.logos, "", false, true, "定存解約結果", R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);

				// The TextViews are looked up inside page 3 itself, because the same ids may also
				// exist on other pages.
				View view = flipper.getChildAt(3);

				((TextView) view.findViewById(R.id.textViewMSG)).setText(msg);
				((TextView) view.findViewById(R.id.textViewRPS_DTIME)).setText(rpsDTime);
				((TextView) view.findViewById(R.id.textViewACCTID)).setText(acctId);
				((TextView) view.findViewById(R.id.textViewCTNO)).setText(ctNo);
				((TextView) view.findViewById(R.id.textViewCTBALX)).setText(ctBalance);
				((TextView) view.findViewById(R.id.textViewCTPRDCD)).setText(ctProductCode);
				((TextView) view.findViewById(R.id.textViewCTOIRTX)).setText(ctInterest);
				((TextView) view.findViewById(R.id.textViewCTCIDATE)).setText(ctCreateDate);
				((TextView) view.findViewById(R.id.textViewCTEDATE)).setText(ctEndDate);
				((TextView) view.findViewById(R.id.textViewRTXDAY)).setText(ctRTXDay);
				((TextView) view.findViewById(R.id.textViewCTCIAMTX)).setText(ctCIAmount);
				((TextView) view.findViewById(R.id.textViewTAXAMTX)).setText(ctTaxAmount);
				((TextView) view.findViewById(R.id.textViewCTTOTAMTX)).setText(ctTotalAmount);
				((TextView) view.findViewById(R.id.textViewTRFACCTID)).setText(transferAcctId);
			} else {
				// Page 4 is the shared error page, and its title and text are set here from the
				// server MSG.
				flipper.setDisplayedChild(4);
				setupNavBar(R.drawable.logos, "", false, true, "活存帳戶繳卡費結果", R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);

				View view = flipper.getChildAt(4);

				((TextView) view.findViewById(R.id.textViewMSG)).setText(msg);
			}

		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}

	/**
	 * Handles the pre-cancel query reply: it fills confirmation page 2, which holds the password
	 * field, or shows MSG on page 4 on failure.
	 */
	private void parseCancelPreview(String rpsXml) {
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte[] bytes = rpsXml.getBytes();
			ByteArrayInputStream in = new ByteArrayInputStream(bytes);
			Document doc = db.parse(in);
			doc.getDocumentElement().normalize();

			// Same single-record scan as parseTransactionResult, without RPS_DTIME, since page 2
			// has no timestamp view.
			NodeList nodeLst = doc.getElementsByTagName("d");
			String msgCode = "";
			String msg = "";

			String acctId = "";
			String ctNo = "";
			String ctBalance = "";
			String ctProductCode = "";
			String ctInterest = "";
			String ctCreateDate = "";
			String ctEndDate = "";
			String ctRTXDay = "";
			String ctCIAmount = "";
			String ctTaxAmount = "";
			String ctTotalAmount = "";
			String transferAcctId = "";

			for (int s = 0; s < nodeLst.getLength(); s++) {

				Node fstNode = nodeLst.item(s);
				String nameString = ((Element) fstNode).getAttribute("n");

				if (nameString.compareTo("MSG") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						msg = child.getNodeValue();
				}
				if (nameString.compareTo("MSG_CODE") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						msgCode = child.getNodeValue();
				}

				if (nameString.compareTo("ACCTID") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						acctId = child.getNodeValue();
				}

				if (nameString.compareTo("CTNO") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctNo = child.getNodeValue();
				}

				if (nameString.compareTo("CTBALX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctBalance = child.getNodeValue();
				}

				if (nameString.compareTo("CTPRDCD") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctProductCode = child.getNodeValue();
				}

				if (nameString.compareTo("CTOIRTX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctInterest = child.getNodeValue();
				}

				if (nameString.compareTo("CTCIDATE") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctCreateDate = child.getNodeValue();
				}

				if (nameString.compareTo("CTEDATE") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctEndDate = child.getNodeValue();
				}

				if (nameString.compareTo("RTXDAY") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctRTXDay = child.getNodeValue();
				}

				if (nameString.compareTo("CTCIAMTX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctCIAmount = child.getNodeValue();
				}

				if (nameString.compareTo("TAXAMTX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctTaxAmount = child.getNodeValue();
				}

				if (nameString.compareTo("CTTOTAMTX") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						ctTotalAmount = child.getNodeValue();
				}

				if (nameString.compareTo("TRFACCTID") == 0) {
					Node child = ((Element) fstNode).getFirstChild();
					if (child != null)
						transferAcctId = child.getNodeValue();
				}

			}

			// As in parseTransactionResult, testMode forces the confirmation page to show.
			if (app.testMode.booleanValue())
				msgCode = "0";

			if (msgCode.equals("0")) {
				// The page view is fetched before switching, and its TextViews are filled after
				// the nav bar is set; the order does not matter because the view already exists.
				View view = flipper.getChildAt(2);

				flipper.setDisplayedChild(2);
				// The last two flags differ from the other pages, so the logout control on this
				// page is set up differently.
				setupNavBar(R.drawable.logos, "", false, true, "定存解約確認", R.drawable.btn_logout, "登出", false, false);
				onMenuAction(2);

				((TextView) view.findViewById(R.id.textViewACCTID)).setText(acctId);
				((TextView) view.findViewById(R.id.textViewCTNO)).setText(ctNo);
				((TextView) view.findViewById(R.id.textViewCTBALX)).setText(ctBalance);
				((TextView) view.findViewById(R.id.textViewCTPRDCD)).setText(ctProductCode);
				((TextView) view.findViewById(R.id.textViewCTOIRTX)).setText(ctInterest);
				((TextView) view.findViewById(R.id.textViewCTCIDATE)).setText(ctCreateDate);
				((TextView) view.findViewById(R.id.textViewCTEDATE)).setText(ctEndDate);
				((TextView) view.findViewById(R.id.textViewRTXDAY)).setText(ctRTXDay);
				((TextView) view.findViewById(R.id.textViewCTCIAMTX)).setText(ctCIAmount);
				((TextView) view.findViewById(R.id.textViewTAXAMTX)).setText(ctTaxAmount);
				((TextView) view.findViewById(R.id.textViewCTTOTAMTX)).setText(ctTotalAmount);
				((TextView) view.findViewById(R.id.textViewTRFACCTID)).setText(transferAcctId);

			} else {
				flipper.setDisplayedChild(4);
				setupNavBar(R.drawable.logos, "", false, true, "活存帳戶繳卡費結果", R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);

				View view = flipper.getChildAt(4);

				((TextView) view.findViewById(R.id.textViewMSG)).setText(msg);
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}

	/**
	 * Builds a LOGOUT request whose header carries no MAC value and no body, using the credential
	 * pair chosen by directMode; the reply is handled under RequestCodes.LOGOUT_TAG.
	 */
	@Override
	protected void sendLogout() {
		String reqXML = "";

		String custId;
		String sessionId;

		// Direct mode keeps its own customer and session fields on app, so the logout must name
		// the session that this screen is actually using.
		if (!directMode) {
			custId = app.custId;
			sessionId = app.sessionId;
		} else {
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}

		// send logout message
		reqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>";
		reqXML += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
		reqXML += "<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
		reqXML += "<d n=\"CUSTID\">" + custId + "</d>";
		reqXML += "<d n=\"SERVICE\">LOGOUT" + "</d>";
		reqXML += "<d n=\"SESSION_ID\">" + sessionId + "</d>";
		reqXML += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
		reqXML += "<d n=\"MAC\"" + " /><d n=\"UDID\">" + app.getUdid() + "</d>";
		reqXML += "<d n=\"MSG_CODE\"" + "/><d n=\"MSG\"" + "/><d n=\"RPS_DTIME\"" + "/>";
		reqXML += "</h></req></trx>";

		// The loading view is hidden again in onSoapResult or clearSoapTask, whichever runs for
		// this tag.
		showLoadingView();

		startSoapRequest(reqXML, RequestCodes.LOGOUT_TAG);
	}

	/**
	 * Option 1 steps back: from page 0 it leaves the activity, from page 1 it returns to page 0,
	 * and on pages 2–4 it does nothing; option 3 logs out.
	 */
	@Override
	public void onOptionSelected(int which) {
		switch (which) {
		case 1: {
			if (flipper.getDisplayedChild() == 0) {
				if (!directMode) {
					if (!transactionMode)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				} else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			} else if (flipper.getDisplayedChild() == 1) {
				// Restores the page-0 nav bar titles that onCreate set, because parseCtList
				// replaced them with its own.
				flipper.setDisplayedChild(0);
				setupNavBar(R.drawable.backtomainpage, pageTitle, true, true, summaryTitle, R.drawable.btn_logout, "登出", true, true);
				onMenuAction(2);
			}
		}
			break;
		case 3: {
			sendLogout();
		}
			break;
		}
	}

	/**
	 * Called when a request for the given tag is cancelled; it always hides the loading view so
	 * the screen is not left blocked.
	 */
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);

		if (tag.equals("Login")) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		}

		hideLoadingView();
	}

	/**
	 * Routes each reply by the tag given to startSoapRequest; the tag strings here must match the
	 * ones the query methods send exactly.
	 */
	@Override
	public void onSoapResult(String rpsXML, String tag) {
		super.onSoapResult(rpsXML, tag);

		// A null or empty reply only shows a toast, so the current page stays as it was.
		if (rpsXML == null || rpsXML.length() == 0) {
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		} else {

			if (tag.equals("QueryCTList")) {
				parseCtList(rpsXML);
			} else if (tag.equals("QueryCTAcctForTransaction")) {
				parseBookedAccounts(rpsXML);
			} else if (tag.equals("QueryBeforeCTCancel")) {
				parseCancelPreview(rpsXML);
			} else if (tag.equals("PerformTransaction")) {
				parseTransactionResult(rpsXML);
			} else if (tag.equals(RequestCodes.LOGOUT_TAG)) {

				// After a logout reply, the credentials for the active mode are cleared before
				// leaving the screen.
				if (!directMode) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}

				if (!directMode) {
					if (!transactionMode)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				} else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
		}

		// Runs for every tag, including unknown ones and the empty-reply case.
		hideLoadingView();
	}

	/**
	 * Sends IB.TIMER_ACCT for one account; the reply arrives as QueryCTList and goes to
	 * parseCtList.
	 */
	public void queryCtList(String acctId, String currency, String acctType) {
		String reqXML = "";

		// Regular credentials are always used here, even in direct mode, unlike sendLogout.
		String custId = app.custId;
		String sessionId = app.sessionId;

		reqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>";
		reqXML += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
		reqXML += "<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
		reqXML += "<d n=\"CUSTID\">" + custId + "</d>";
		reqXML += "<d n=\"SERVICE\">IB.TIMER_ACCT" + "</d>";
		reqXML += "<d n=\"SESSION_ID\">" + sessionId + "</d>";
		reqXML += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
		reqXML += "<d n=\"MAC\"" + "/><d n=\"UDID\">" + app.getUdid() + "</d>";
		reqXML += "<d n=\"MSG_CODE\"" + "/><d n=\"MSG\"" + "/><d n=\"RPS_DTIME\"" + "/>";
		reqXML += "</h><b>";
		// Values are concatenated into the XML as they are, so any markup characters in them reach
		// the server unchanged.
		reqXML += "<d n=\"ACCTID\">" + acctId + "</d>";
		reqXML += "<d n=\"CCYCD\">" + currency + "</d>";
		reqXML += "<d n=\"ACCTYP\">" + acctType + "</d>";

		reqXML += "</b></req></trx>";

		showLoadingView();

		startSoapRequest(reqXML, "QueryCTList");
	}

	/**
	 * Sends the IB.CT_CANCEL request, with the password encrypted under app.getDesKey() and a MAC
	 * over the body fields; the reply is handled by parseTransactionResult.
	 */
	public void performCtCancel(String pwd, String acctType, String currency, String acctId, String ctNo,
			String transferAcctId, String ctEndDate, String ctBalance, String ctInterest, String ctCreateDate) {
		String reqXML = "";

		String custId = app.custId;
		String sessionId = app.sessionId;

		// fieldsXML is built once and used both as MAC input and as the body, so the bytes the MAC
		// covers match the bytes sent.
		String fieldsXML = "<d n=\"ACCTTYP\">";
		fieldsXML += acctType + "</d>";

		fieldsXML += "<d n=\"CCYCD\">";
		fieldsXML += currency + "</d>";

		fieldsXML += "<d n=\"ACCTID\">";
		fieldsXML += acctId + "</d>";

		fieldsXML += "<d n=\"CTNO\">";
		fieldsXML += ctNo + "</d>";

		fieldsXML += "<d n=\"TRFACCTID\">";
		fieldsXML += transferAcctId + "</d>";

		fieldsXML += "<d n=\"CTEDATE\">";
		fieldsXML += ctEndDate + "</d>";

		fieldsXML += "<d n=\"CTBALX\">";
		fieldsXML += ctBalance + "</d>";

		fieldsXML += "<d n=\"CTOIRTX\">";
		fieldsXML += ctInterest + "</d>";

		fieldsXML += "<d n=\"CTCIDATE\">";
		fieldsXML += ctCreateDate + "</d>";

		// The timestamp is taken once because it goes both into the MAC computation and into the
		// TXSEQ header, and the two must be the same string.
		String txSeq = getTimestamp();
		String mdk = app.getDesKey();
		// The password is encrypted with DesCipher using the app key and then Base64-encoded, so
		// it never goes into the XML in plain form.
		String pwd_b = Base64Util.encode(DesCipher.encrypt(mdk.getBytes(), pwd.getBytes()));
		fieldsXML += "<d n=\"PWD\">" + pwd_b + "</d>";

		// PWD is appended before this call, so the MAC covers the encrypted password along with
		// all the deposit fields; adding or reordering fields after this point would change the
		// body without changing the MAC.
		byte[] digest = DesCipher.computeMac(mdk.getBytes(), fieldsXML.getBytes(), txSeq.getBytes());
		String base64DigestXML = Base64Util.encode(digest);

		reqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>";
		reqXML += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
		reqXML += "<d n=\"TXSEQ\">" + txSeq + "</d>";
		reqXML += "<d n=\"CUSTID\">" + custId + "</d>";
		reqXML += "<d n=\"SERVICE\">IB.CT_CANCEL" + "</d>";
		reqXML += "<d n=\"SESSION_ID\">" + sessionId + "</d>";
		reqXML += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
		// Unlike the other requests, this header carries a non-empty MAC element.
		reqXML += "<d n=\"MAC\">" + base64DigestXML + "</d>";
		reqXML += "<d n=\"UDID\">" + app.getUdid() + "</d>";

		reqXML += "<d n=\"MSG_CODE\"" + "/><d n=\"MSG\"" + "/><d n=\"RPS_DTIME\"" + "/></h><b>";
		// The body is the exact fieldsXML string passed to computeMac above.
		reqXML += fieldsXML;
		reqXML += "</b></req></trx>";

		showLoadingView();

		startSoapRequest(reqXML, "PerformTransaction");
	}

	/**
	 * Sends IB.CT_CANCEL_Q with the selected row's fields to get the confirmation preview; the
	 * reply is handled by parseCancelPreview.
	 */
	public void queryBeforeCtCancel(String acctType, String currency, String acctId, String ctNo,
			String transferAcctId, String ctEndDate, String ctBalance, String ctIrtId, String ctInterest,
			String ctCreateDate, String ctProductCode) {
		String reqXML = "";

		String custId = app.custId;
		String sessionId = app.sessionId;

		// encode every character as a hexadecimal XML character reference
		if (ctIrtId != null) {
			// For example, "A1" becomes "&#x41;&#x31;". Digits are not zero-padded, so a newline
			// becomes "&#xa;".
			int strLen = ctIrtId.length();
			String reString = "";

			for (int i = 0; i < strLen; i++) {
				reString += "&#x";
				reString += Integer.toHexString(ctIrtId.charAt(i));
				reString += ";";
			}
			// The parameter is reassigned, so only the encoded form reaches CTIRTID; a null
			// ctIrtId skips encoding and is concatenated as the text "null".
			ctIrtId = reString;
		}

		reqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>";
		reqXML += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
		reqXML += "<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
		reqXML += "<d n=\"CUSTID\">" + custId + "</d>";
		reqXML += "<d n=\"SERVICE\">IB.CT_CANCEL_Q" + "</d>";
		reqXML += "<d n=\"SESSION_ID\">" + sessionId + "</d>";
		reqXML += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
		reqXML += "<d n=\"MAC\"" + "/><d n=\"UDID\">" + app.getUdid() + "</d>";
		reqXML += "<d n=\"MSG_CODE\"" + "/><d n=\"MSG\"" + "/><d n=\"RPS_DTIME\"" + "/>";
		reqXML += "</h><b>";
		reqXML += "<d n=\"ACCTTYP\">" + acctType + "</d>";
		reqXML += "<d n=\"CCYCD\">" + currency + "</d>";
		reqXML += "<d n=\"ACCTID\">" + acctId + "</d>";

		reqXML += "<d n=\"CTNO\">" + ctNo + "</d>";

		reqXML += "<d n=\"TRFACCTID\">" + transferAcctId + "</d>";
		reqXML += "<d n=\"CTEDATE\">" + ctEndDate + "</d>";
		reqXML += "<d n=\"CTBALX\">" + ctBalance + "</d>";
		// Only CTIRTID is sent as character references; the other values go in as they are.
		reqXML += "<d n=\"CTIRTID\">" + ctIrtId + "</d>";
		reqXML += "<d n=\"CTOIRTX\">" + ctInterest + "</d>";
		reqXML += "<d n=\"CTCIDATE\">" + ctCreateDate + "</d>";
		reqXML += "<d n=\"CTPRDCD\">" + ctProductCode + "</d>";

		reqXML += "</b></req></trx>";

		showLoadingView();

		startSoapRequest(reqXML, "QueryBeforeCTCancel");
	}

	/**
	 * Requests the customer's booked accounts with Q_STYLE 1; onCreate calls it, and the reply
	 * goes to parseBookedAccounts.
	 */
	public void queryBookedAccounts() {
		String reqXML = "";

		String custId = app.custId;
		String sessionId = app.sessionId;

		reqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>";
		reqXML += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
		reqXML += "<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
		reqXML += "<d n=\"CUSTID\">" + custId + "</d>";
		reqXML += "<d n=\"SERVICE\">IB.CT_ACCT_Q" + "</d>";
		reqXML += "<d n=\"SESSION_ID\">" + sessionId + "</d>";
		reqXML += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
		reqXML += "<d n=\"MAC\"" + "/><d n=\"UDID\">" + app.getUdid() + "</d>";
		reqXML += "<d n=\"MSG_CODE\"" + "/><d n=\"MSG\"" + "/><d n=\"RPS_DTIME\"" + "/>";
		reqXML += "</h><b>";
		reqXML += "<d n=\"Q_STYLE\">1</d>";
		reqXML += "</b></req></trx>";

		showLoadingView();

		startSoapRequest(reqXML, "QueryCTAcctForTransaction");
	}

	/**
	 * Stores the chosen index and shows that account number on the page-0 button;
	 * doCancelButtonOnClick later reads the account number back from this button's text.
	 */
	void selectBookedAccount(int which) {
		selectedAccountIndex = which;
		View view = flipper.getChildAt(0);

		// which must be a valid index into bookedAccounts; there is no bounds check.
		CtQueryItem ctQueryItem = (CtQueryItem) bookedAccounts.get(selectedAccountIndex);

		Button button = (Button) view.findViewById(R.id.buttonBookedAcctSelect);
		button.setText(ctQueryItem.account);
	}

	/**
	 * Leaves the screen using the same mode-based target as the other exits.
	 */
	public void cancelButtonOnClick(View v) {
		if (!directMode) {
			if (!transactionMode)
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			else
				navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
		} else
			navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
	}

	/**
	 * Starts the cancel preview for the tapped row; the view's tag must be an Integer index into
	 * ctItems, and index 0 is the header.
	 */
	public void doCancelButtonOnClick(View v) {
		selectedCtIndex = (Integer) v.getTag();

		CtListRow ctQueryItem = (CtListRow) ctItems.get(selectedCtIndex);

		View view = flipper.getChildAt(0);
		Button button = (Button) view.findViewById(R.id.buttonBookedAcctSelect);

		// The account number comes from the page-0 button text, while the deposit fields come from
		// the row that parseCtList built.
		queryBeforeCtCancel(ctQueryItem.accountType, ctQueryItem.currency, button.getText().toString(),
				ctQueryItem.ctNo, ctQueryItem.transferAcctId, ctQueryItem.endDate, ctQueryItem.balance,
				ctQueryItem.irtId, ctQueryItem.interest, ctQueryItem.createDate, ctQueryItem.productCode);
	}

	/**
	 * Validates that an account is chosen and that the network is up, then queries that account's
	 * deposits.
	 */
	public void inputDoneButtonOnClick(View v) {
		if (selectedAccountIndex == -1) {
			Toast.makeText(this, "請選擇定存帳號", Toast.LENGTH_LONG).show();
		} else if (!isNetworkAvailable()) {
			// The dialog is built on getParent(), so it attaches to the activity that hosts this
			// one.
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();
		} else {
			// An account's type (its CCYCD) and name (its ACCTYP) fill queryCtList's currency and
			// account-type arguments.
			CtQueryItem ctQueryItem = (CtQueryItem) bookedAccounts.get(selectedAccountIndex);
			queryCtList(ctQueryItem.account, ctQueryItem.type, ctQueryItem.name);
		}
	}

	/**
	 * Reads the mode flags, sets titles and page 0, then starts the booked-account query that
	 * feeds everything after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		// Without extras both flags keep their default of false, which selects the K_Acc_Info exit
		// path.
		if (extras != null) {
			transactionMode = extras.getBoolean("bTransactionMode");
			directMode = extras.getBoolean("bFEDirectMode");
		}

		summaryTitle = "定存解約";
		if (!directMode) {
			if (!transactionMode)
				pageTitle = "信用卡";
			else
				pageTitle = "轉帳/繳款";
		} else
			pageTitle = "Sample Online";

		setContentView(R.layout.k_transaction_query_myct);

		setupNavBar(R.drawable.backtomainpage, pageTitle, true, true, summaryTitle, R.drawable.btn_logout, "登出", true,
				true);
		onMenuAction(2);

		flipper = (ViewFlipper) findViewById(R.id.flipperAccountDepositSummary);
		// The account-picker page is shown at once, although parseBookedAccounts shows it again on
		// success or leaves the screen on failure.
		flipper.setDisplayedChild(0);

		queryBookedAccounts();
	}

	/**
	 * Dialog id 0 builds a spinner of account numbers from bookedAccounts; any other id returns
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0: {
			dialog = new Dialog(getParent());
			LayoutInflater factory = LayoutInflater.from(getParent());
			View view = (View) factory.inflate(R.layout.spinner_dialog, null);

			dialog.setContentView(view);
			dialog.setTitle("請選擇範例銀行活存帳號");

			// The array matches bookedAccounts in size and order, so a spinner position equals a
			// bookedAccounts index.
			String[] acctIndices = new String[bookedAccounts.size()];

			for (int idx = 0; idx < bookedAccounts.size(); idx++) {
				acctIndices[idx] = ((CtQueryItem) bookedAccounts.get(idx)).account;
			}

			Spinner spinner = (Spinner) dialog.findViewById(R.id.pm_server);
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, acctIndices);

			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerArrayAdapter);
			break;
		}
		}
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Submits the cancel from page 2 once a password has been typed; it relies on both
	 * selectedAccountIndex and selectedCtIndex having been set by the earlier steps.
	 */
	public void performTransactionButtonOnClick(View v) {
		if (!isNetworkAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();
		} else {
			// The password field belongs to confirmation page 2, so it is read from that page's
			// view.
			View view = flipper.getChildAt(2);

			EditText editTextPassword = (EditText) view.findViewById(R.id.editTextPassword);

			String password = editTextPassword.getText().toString();

			if (password.length() == 0) {
				Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
			} else {
				// Here the account number comes from bookedAccounts, not from the button text used
				// in doCancelButtonOnClick.
				CtQueryItem ctQueryItem = (CtQueryItem) bookedAccounts.get(selectedAccountIndex);
				CtListRow ctListRow = (CtListRow) ctItems.get(selectedCtIndex);

				performCtCancel(editTextPassword.getText().toString(), ctListRow.accountType, ctListRow.currency,
						ctQueryItem.account, ctListRow.ctNo, ctListRow.transferAcctId, ctListRow.endDate,
						ctListRow.balance, ctListRow.interest, ctListRow.createDate);
			}
		}
	}

	/**
	 * Opens CtAccountDialog on the host activity, passing this activity and bookedAccounts so the
	 * chosen account can be set on this screen.
	 */
	public void selectACCTIDButtonOnClick(View v) {
		CtAccountDialog ctAccountDialog = new CtAccountDialog(getParent(), this, bookedAccounts);
		ctAccountDialog.setTitle("請選擇範例銀行活存帳號");
		ctAccountDialog.showAccounts();
	}
}
