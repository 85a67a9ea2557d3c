/*
 * Shows the funds of one fund company: it sends a query for them, parses the XML reply into list
 * rows and displays them below a header with the company name and the user's risk level. onCreate
 * reads the launching extras, builds the query tagged "Tag", and hides the list until a reply
 * comes. onSoapResult routes that reply to parsing, which either reports the server's error or
 * refills fundItems and refreshes the adapter. The directMode flag decides which set of app
 * credentials, which risk level and which service name every request uses. Logging out clears only
 * that set and leaves the screen.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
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

public class W_Transaction_Fund_Company_Fund extends BaseActivity {

	ListView listView;
	/**
	 * Handed to the adapter in onCreate and refilled in place by onSoapResult, so the adapter sees
	 * new rows once notifyDataSetChanged runs; assigning a new list object here would leave the
	 * adapter holding the old one.
	 */
	ArrayList fundItems = new ArrayList();
	FundListAdapter2 adapter;
	
	View headerView;
	View footerView;
	TextView fundCompanyNameView;
	TextView riskTypeView;
	/**
	 * Read right after adapter.setup runs, so it holds the list's header view count at that
	 * moment.
	 */
	int headerCount = 0;
	
	String companyName = "";
	
	/**
	 * Set from the "bFEDirectMode" extra. When false, requests use app.custId, sessionId and
	 * userRisk with service IB.MF_FOUND_Q; when true, they use the direct* fields with
	 * DIRECT.MF_FOUND_Q. The flag is also passed back when returning to the company screen.
	 */
	Boolean directMode = false;
	@Override
	protected void sendLogout() {

		String uid = "";
		String sessionId = "";

		if (directMode == false) {
			uid = app.custId;
			sessionId = app.sessionId;

		} else {
			uid = app.directCustId;
			sessionId = app.directSessionId;

		}

		// MSG_CODE, MSG and RPS_DTIME go out empty; the server fills them in its reply, and
		// onSoapResult reads MSG_CODE and MSG from there.
		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>"
				+ "<req>"
				+ "<h>"
				+ "<d n=\"APPVERSION\">"
				+ app.getAppVersion()
				+ "</d>"
				+ "<d n=\"TXSEQ\">"
				+ getTimestamp()
				+ "</d>"
				+ "<d n=\"CUSTID\">"
				+ uid
				+ "</d>"
				+ "<d n=\"SERVICE\">LOGOUT</d>"
				+ "<d n=\"SESSION_ID\">"
				+ sessionId
				+ "</d>"
				+ "<d n=\"CHANNEL_CODE\">"
				+ app.getChannelCode()
				+ "</d>"
				+ "<d n=\"MAC\" />"
				+ "<d n=\"UDID\">"
				+ app.getUdid()
				+ "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>"
				+ "</req>" + "</trx>";

		// The loading view stays up until onSoapResult, showToast or clearSoapTask hides it.
		showLoadingView();

		startSoapRequest(request, RequestCodes.LOGOUT_TAG);

	}

	/**
	 * Option 1 returns to the company list and passes directMode so that screen keeps the same
	 * credential set; option 3 logs out; any other value does nothing.
	 */
	@Override
	public void onOptionSelected(int aSelected) {
		switch (aSelected) {
		case 1:// 返回

			Bundle aBundle = new Bundle();
			aBundle.putBoolean("bFEDirectMode", directMode);
			navigateWithBundle("W_Transaction_Fund_Company",
					W_Transaction_Fund_Company.class, aBundle, true);
			break;
		case 3:// 登出
			sendLogout();
			break;
		}
	}

	/**
	 * Runs when a request is dropped; it always ends by hiding the loading view, so the spinner
	 * shown in onCreate or sendLogout does not stay on screen.
	 */
	@Override
	public void clearSoapTask(String aTag) {
		super.clearSoapTask(aTag);
		if (aTag.equals("Tag")) {

			Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled",
					Toast.LENGTH_LONG).show();

		} else if (aTag.equals(""))
			;

		hideLoadingView();
	}

	@Override
	public void onSoapResult(String aResult, String aTag) {
		super.onSoapResult(aResult, aTag);
		if (aTag.equals("Tag")) {

			// showToast also hides the loading view, so returning here leaves no spinner behind.
			if (aResult == null || aResult.equals("")) {
				showToast("伺服器無回應！");
				return;
			} else {
				try {
					// Cleared before parsing so a second reply replaces the earlier rows instead
					// of appending to them.
					fundItems.clear();

					DocumentBuilder db = DocumentBuilderFactory.newInstance()
							.newDocumentBuilder();

					InputStream is = new ByteArrayInputStream(
							aResult.getBytes());
					Document doc = db.parse(is);
					doc.getDocumentElement().normalize();

					// Collects every "d" element in document order, including those inside result
					// rows; the loop keeps only MSG_CODE and MSG, and if a name appears more than
					// once, the last one wins.
					NodeList dList = doc.getElementsByTagName("d");
					Node n;
					String empLoy = "";
					String Message = "";
					for (int i = 0; i < dList.getLength(); i++) {
						n = dList.item(i);

						// Only care about "d" Node of Element type
						if (n instanceof Element) {
							String name = ((Element) n).getAttribute("n");
							// Under the DOM API an absent attribute comes back as an empty string,
							// so a "d" element without "n" simply matches none of the names below.
							if (name == null)
								continue;
							if (name.equals("MSG_CODE")) {
								Node child = ((Element) n).getFirstChild();
								if (child != null) {
									String text = child.getNodeValue().trim();
									empLoy = text;
								}
							}
							if (name.equals("MSG")) {
								Node child = ((Element) n).getFirstChild();
								if (child != null) {
									String text = child.getNodeValue().trim();
									Message = text;
								}
							}
							if (name.equals("RPS_DTIME")) {
								Node child = ((Element) n).getFirstChild();
								if (child != null) {
									String text = child.getNodeValue().trim();

								}
							}

						}
					}

					// Only the code "0" counts as success. A code that starts with "F" (for
					// example "F01") shows MSG in a dialog built on the parent activity, and its
					// button runs FundFinishDialogListener2. Any other code, including an empty
					// one when no MSG_CODE came back, shows MSG as a toast.
					if (!empLoy.equals("0")) {
						if (empLoy.startsWith("F")) {

							FundFinishDialogListener2 listener = new FundFinishDialogListener2(
									this);
							new AlertDialog.Builder(getParent())
									.setMessage(Message)
									.setNegativeButton("確定", listener).show();

						} else {
							showToast(Message);

						}
						return;
					}

					// Each "r" element becomes one FundListItem using the row layout; a field the
					// row lacks, or one with no text, keeps the item's default value.
					NodeList hList = doc.getElementsByTagName("r");
					if (hList != null) {

						for (int index = 0; index < hList.getLength(); index++) {

							Node n2 = hList.item(index);

							FundListItem listItem = new FundListItem();
							listItem.SetListIemLayoutID(R.layout.w_tranction_fund_company_fund_listitem);
							listItem.SetListHeader(false);

							NodeList childList = n2.getChildNodes();
							// Only the row's direct children are read, so "d" elements nested
							// deeper are ignored.
							for (int cIdx = 0; cIdx < childList.getLength(); cIdx++) {
								n = childList.item(cIdx);

								// Only care about "d" Node of Element type
								if (n instanceof Element) {
									String name = ((Element) n)
											.getAttribute("n");

									if (name.equals("FOUND_CP_ID")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.foundCpId = text;
										}
									}

									if (name.equals("FOUND_ID")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.foundId = text;
										}
									}

									if (name.equals("FOUND_CCY")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.foundCcy = text;
										}
									}

									if (name.equals("FOUND_S_NAME")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.foundSName = text;
										}
									}

									if (name.equals("FOUND_F_NAME")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.foundFName = text;
										}
									}

									if (name.equals("FOUND_RISK_TYPE_ID")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.foundRiskTypeId = text;
										}
									}

									if (name.equals("FOUND_RISK_TYPE")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.foundRiskType = text;
										}
									}

									if (name.equals("NTD_LIMIT_MONEY")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.ntdLimitMoney = text;
										}
									}

									if (name.equals("NTD_ADD_MONEY")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.ntdAddMoney = text;
										}
									}

									if (name.equals("FRG_LIMIT_MONEY")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.frgLimitMoney = text;
										}
									}

									if (name.equals("FRG_ADD_MONEY")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.frgAddMoney = text;
										}
									}

									if (name.equals("COUNTRY")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.country = text;
										}
									}

									if (name.equals("ISBOUND")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.isBound = text;
										}
									}

									if (name.equals("ISFEE")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.isFee = text;
										}
									}

									if (name.equals("PROSPECTUS_URL")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.prospectusUrl = text;
										}
									}

									if (name.equals("IS_HYFLAG")) {
										Node child = ((Element) n)
												.getFirstChild();
										if (child != null) {
											String text = child
													.getNodeValue().trim();
											listItem.isHyFlag = text;
										}
									}

								}
							}

							// The item is added even when none of its fields matched, so every "r"
							// element gives one visible row.
							fundItems.add(listItem);
						}
					}

				} catch (Exception e) {
					// Any parse or runtime error ends up here. The list stays invisible as set in
					// onCreate and the adapter is not notified, although fundItems may already
					// hold the rows parsed before the error.
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				// The list is shown only after a full successful parse; onCreate hid it while the
				// request was pending.
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();

			}
		}
		if (aTag.equals(RequestCodes.LOGOUT_TAG)) {
			// Any non-empty reply counts as a successful logout, because its content is not
			// parsed.
			if (aResult != null && !aResult.equals("")) {

				// Only the credentials of the active mode are cleared, so the other session stays
				// logged in.
				if (directMode == false) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;

				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}
				hideLoadingView();

				// Normal mode goes to the Investment screen and direct mode goes to
				// DirectAccountInfo, each through the same navigateWithBundle call used for going
				// back.
				if (directMode == false) {
					navigateWithBundle("Investment", Investment.class,
							null, true);
				} else {
					navigateWithBundle("K_Direct_Acc_Info",
							DirectAccountInfo.class, null, true);
				}

			} else {
				// On an empty reply the credentials are kept and the user stays on this screen.
				showToast("伺服器無回應！");
			}
		} else

		hideLoadingView();
	}

	/**
	 * Overridden so that every path that reports a message through a toast also hides the loading
	 * view.
	 */
	@Override
	public void showToast(String msg) {

		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle aBundle = this.getIntent().getExtras();

		// Expects the launching intent to carry extras; the flag, company id, name and country all
		// come from that bundle.
		directMode = aBundle.getBoolean("bFEDirectMode");

		String companyId = (String) aBundle.get("FOUND_CP_ID");
		companyName = (String) aBundle.get("FOUND_CP_NAME");
		String country = (String) aBundle.get("COUNTRY");

		setContentView(R.layout.w_tranction_fund_company_fund);
		setupNavBar(R.drawable.backtomainpage, "返回", true,
				true, "基金查詢", R.drawable.btn_logout,
				"登出", true, true);

		onMenuAction(2);

		listView = (ListView) findViewById(R.id.list);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.w_tranction_fund_company_fund_header, null);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.w_tranction_fund_company_fund_footer, null);
		fundCompanyNameView = (TextView) headerView
				.findViewById(R.id.txtFOUND_CP_NAME);
		riskTypeView = (TextView) headerView.findViewById(R.id.txtUSER_RISK_N);
		fundCompanyNameView.setText(companyName);

		if (directMode == false) {
			// The risk text is taken from the same mode-specific fields that supply USER_RISK in
			// the query below, so the header matches what is sent.
			riskTypeView.setText("您的投資屬性等級為" + app.userRiskName + "(RR"
					+ app.userRisk + ")");
		} else {
			riskTypeView.setText("您的投資屬性等級為" + app.directUserRiskName + "(RR"
					+ app.directUserRisk + ")");
		}

		adapter = new FundListAdapter2(this);
		// The adapter receives the header and footer views together with the shared fundItems
		// list.
		adapter.setup(this, listView, fundItems, headerView, footerView,
				true);
		headerCount = listView.getHeaderViewsCount();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FundListItemClickListener(this));

		String APPVERSION = app.getAppVersion();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// TXSEQ is the current local time as a 14-digit string accurate to the second, formatted
		// by the pattern above.
		String TXSEQ = sdf.format(Calendar.getInstance().getTime());
		String SERVICE = "IB.MF_FOUND_Q";

		if (directMode == true) {
			SERVICE = "DIRECT.MF_FOUND_Q";
		}

		String UDID = app.getUdid();
		String CUSTID = "";
		String SESSION_ID = "";

		if (directMode == false) {
			CUSTID = app.custId;
			SESSION_ID = app.sessionId;

		} else {
			CUSTID = app.directCustId;
			SESSION_ID = app.directSessionId;

		}
		String USER_RISK = app.userRisk;
		if (directMode == true) {
			USER_RISK = app.directUserRisk;
		}

		// The body asks for the funds of companyId in the user's risk level and country.
		// FOUND_RISK_TYPE and PURCHASE_METHOD are sent as fixed values and FOUND_CCY is sent
		// empty.
		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>" + "<req>" + "<h>" + "<d n=\"APPVERSION\">"
				+ APPVERSION + "</d>" + "<d n=\"TXSEQ\">" + TXSEQ + "</d>"
				+ "<d n=\"CUSTID\">" + CUSTID + "</d>" + "<d n=\"SERVICE\">"
				+ SERVICE + "</d>" + "<d n=\"SESSION_ID\">" + SESSION_ID
				+ "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d>" + "<d n=\"MAC\"/>" + "<d n=\"UDID\">" + UDID
				+ "</d>" + "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>" + "</h>" + "<b>" + "<d n=\"FOUND_CP_ID\">"
				+ companyId + "</d>" + "<d n=\"FOUND_RISK_TYPE\">0</d>"
				+ "<d n=\"USER_RISK\">" + USER_RISK + "</d>"
				+ "<d n=\"COUNTRY\">" + country + "</d>"
				+ "<d n=\"PURCHASE_METHOD\">1</d>" + "<d n=\"FOUND_CCY\"></d>"
				+ "</b>" + "</req>" + "</trx>";

		showLoadingView();

		// The tag "Tag" routes the reply to the parsing branch of onSoapResult and a cancel to the
		// toast in clearSoapTask.
		startSoapRequest(request, "Tag");

		// Hidden until a successful parse in onSoapResult makes it visible again.
		listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does no screen-specific work; the query is sent only from onCreate, so coming back to this
	 * screen does not reload the list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
