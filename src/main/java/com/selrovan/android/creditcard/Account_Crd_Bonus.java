/*
 * Shows a credit card bonus-points screen by chaining four server requests and turning the last
 * reply into a sectioned list. onCreate asks for the "HAPPYGO_BONUS_EXCHG_URL" system parameter.
 * Each successful reply handled in onSoapResult stores one parameter and starts the next request:
 * first "FEIB_BONUS_EXCHG_URL", then "NAN_SHAN_BONUS_EXCHG_URL", then the IB.BONUS_INQ inquiry
 * tagged "Tag". That inquiry's reply fills three row lists, one per program; their header rows
 * carry the stored parameters, and the lists are ordered into sections for BonusAdapter. An empty
 * reply, a parse error or a MSG_CODE other than "0" stops the chain at that step, and two logout
 * paths share one request but differ in what they clear and where they go.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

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

public class Account_Crd_Bonus extends BaseActivity {
	/**
	 * Both are created in onCreate, but they are bound together only once the inquiry reply has
	 * been parsed into sections.
	 */
	BonusAdapter adapter;
	ListView listView;
	/**
	 * Raw list whose elements are lists of BonusRowItem, one per program. It is cleared and
	 * refilled on each "Tag" reply, and a successful parse always leaves exactly three lists in
	 * it.
	 */
	ArrayList sections = new ArrayList();
	/**
	 * Header view count of listView, read just before the adapter is attached.
	 */
	int headerCount = 0;

	/**
	 * The three parameters are filled from the PARAVALUE field of the three parameter replies, in
	 * chain order. Each one becomes the url of its program's header row when that program has
	 * points. Each stays "" if its reply carries no PARAVALUE text.
	 */
	String happyGoParam = "";
	String feibParam = "";
	String nanShanParam = "";
	/**
	 * Opened through an ACTION_VIEW intent after a logout started by logout() succeeds; when it is
	 * null or empty the activity only finishes.
	 */
	String launchUrl = "";

	/**
	 * Sends the same LOGOUT request as sendLogout but under the "doLogoutAndLunchWEB" tag. Its
	 * reply therefore also clears the direct credentials and may open launchUrl, instead of
	 * navigating to K_Acc_Info.
	 */
	final void logout() {
		String requestXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
				+ app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d>"
				+ "<d n=\"CUSTID\">" + app.custId + "</d>"
				+ "<d n=\"SERVICE\">LOGOUT</d>" + "<d n=\"SESSION_ID\">"
				+ app.sessionId + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid()
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
		// The loading view stays up until the reply branch, clearSoapTask or showToast hides it.
		showLoadingView();
		startSoapRequest(requestXML, "doLogoutAndLunchWEB");
	}

	/**
	 * Builds a header-only LOGOUT request from the app version, customer id, session id, channel
	 * code and UDID, with TXSEQ from getTimestamp. The reply arrives in onSoapResult under
	 * LOGOUT_TAG.
	 */
	@Override
	protected void sendLogout() {
		String requestXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
				+ app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d>"
				+ "<d n=\"CUSTID\">" + app.custId + "</d>"
				+ "<d n=\"SERVICE\">LOGOUT</d>" + "<d n=\"SESSION_ID\">"
				+ app.sessionId + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid()
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
		showLoadingView();
		startSoapRequest(requestXML, RequestCodes.LOGOUT_TAG);
	}

	/**
	 * Item 1 returns to Account_Crd and item 3 logs out through sendLogout; any other id does
	 * nothing here.
	 */
	@Override
	public void onOptionSelected(int itemID) {
		switch (itemID) {
		case 1:
			navigateWithBundle("Account_Crd", Account_Crd.class,
					null, true);
			break;
		case 3:
			sendLogout();
			break;
		}
	}

	/**
	 * Runs when a request is cancelled. Only a cancelled logout gets a toast, but the loading view
	 * is hidden for every tag, so a cancelled step of the bonus chain does not leave the screen
	 * blocked.
	 */
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);

		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast toast = Toast.makeText(this, "XML Canceled",
					Toast.LENGTH_LONG);
			toast.show();
		} else if (tag.equals("")) {

		}
		hideLoadingView();
	}

	/**
	 * Dispatches replies by tag. The branches are separate ifs, but each compares against a
	 * distinct string, so one call runs at most one branch. The chain moves on only when a branch
	 * reaches its end without returning.
	 */
	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);

		if (tag.equals("HAPPYGO_BONUS_EXCHG_URL")) {
			// showToast also hides the loading view, so a null or empty reply ends the chain with
			// the spinner removed.
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			} else {
				try {
					String msgCode = "";
					String msg = "";
					// Parses the whole reply as a DOM and scans every "d" element in document
					// order, at any depth. When two elements share the same n, the later one
					// overwrites the value. An element with no child node leaves the default in
					// place.
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					byte[] xmlByte = result.getBytes();
					InputStream is = new ByteArrayInputStream(xmlByte);
					Document dom = db.parse(is);

					dom.getDocumentElement().normalize();

					NodeList ddlist = dom.getElementsByTagName("d");

					for (int m = 0; m < ddlist.getLength(); m++) {
						Node dNode = ddlist.item(m);
						if (dNode instanceof Element) {
							String nValue = ((Element) dNode).getAttribute("n");
							if (nValue != null) {
								if (nValue.equals("MSG_CODE")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										msgCode = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("MSG")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										msg = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("PARAVALUE")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										happyGoParam = mNode.getNodeValue()
												.trim();
									}
								}
							}

						}
					}
					// msgCode starts as "", so a reply with no MSG_CODE text also stops here. A
					// code starting with "F" shows a dialog on the parent activity whose button
					// runs BonusExitListener; any other code but "0" is shown as a toast of msg.
					// For example, "F05" opens the dialog, while "E01" only toasts.
					if (!msgCode.equals("0")) {
						if (msgCode.startsWith("F")) {
							DialogInterface.OnClickListener yesClickListener = new BonusExitListener(
									this);
							new AlertDialog.Builder(getParent())
									.setMessage(msg)
									.setNegativeButton("確定", yesClickListener)
									.show();
						} else {
							showToast(msg);
						}
						return;
					}
				} catch (Exception ex) {
					Logger.logDebug(Exception.class.getSimpleName(),
							ex.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
			}
			// Reached only when MSG_CODE was exactly "0". It requests the next parameter while the
			// loading view is still showing.
			String feib = buildParamQuery("FEIB_BONUS_EXCHG_URL");
			startSoapRequest(feib, "FEIB_BONUS_EXCHG_URL");
		}

		// Same parsing and error handling as the step before, but PARAVALUE goes into feibParam
		// and "F" codes use BonusCancelListener.
		if (tag.equals("FEIB_BONUS_EXCHG_URL")) {
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			} else {
				try {
					String msgCode = "";
					String msg = "";
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					byte[] xmlByte = result.getBytes();
					InputStream is = new ByteArrayInputStream(xmlByte);
					Document dom = db.parse(is);

					dom.getDocumentElement().normalize();

					NodeList ddlist = dom.getElementsByTagName("d");

					for (int m = 0; m < ddlist.getLength(); m++) {
						Node dNode = ddlist.item(m);
						if (dNode instanceof Element) {
							String nValue = ((Element) dNode).getAttribute("n");
							if (nValue != null) {
								if (nValue.equals("MSG_CODE")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										msgCode = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("MSG")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										msg = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("PARAVALUE")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										feibParam = mNode.getNodeValue().trim();
									}
								}
							}

						}
					}
					if (!msgCode.equals("0")) {
						if (msgCode.startsWith("F")) {
							DialogInterface.OnClickListener yesClickListener = new BonusCancelListener(
									this);
							new AlertDialog.Builder(getParent())
									.setMessage(msg)
									.setNegativeButton("確定", yesClickListener)
									.show();
						} else {
							showToast(msg);
						}
						return;
					}
				} catch (Exception ex) {
					Logger.logDebug(Exception.class.getSimpleName(),
							ex.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
			}
			// Success here requests the third parameter; the local name reflects the step before.
			String feib = buildParamQuery("NAN_SHAN_BONUS_EXCHG_URL");
			startSoapRequest(feib, "NAN_SHAN_BONUS_EXCHG_URL");
		}

		// Last parameter step: it stores nanShanParam, uses BonusDismissListener for "F" codes,
		// and on success starts the bonus inquiry instead of another parameter query.
		if (tag.equals("NAN_SHAN_BONUS_EXCHG_URL")) {
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！");
				return;
			} else {
				try {
					String msgCode = "";
					String msg = "";
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					byte[] xmlByte = result.getBytes();
					InputStream is = new ByteArrayInputStream(xmlByte);
					Document dom = db.parse(is);

					dom.getDocumentElement().normalize();

					NodeList ddlist = dom.getElementsByTagName("d");

					for (int m = 0; m < ddlist.getLength(); m++) {
						Node dNode = ddlist.item(m);
						if (dNode instanceof Element) {
							String nValue = ((Element) dNode).getAttribute("n");
							if (nValue != null) {
								if (nValue.equals("MSG_CODE")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										msgCode = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("MSG")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										msg = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("PARAVALUE")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										nanShanParam = mNode.getNodeValue()
												.trim();
									}
								}
							}

						}
					}
					if (!msgCode.equals("0")) {
						if (msgCode.startsWith("F")) {
							DialogInterface.OnClickListener yesClickListener = new BonusDismissListener(
									this);
							new AlertDialog.Builder(getParent())
									.setMessage(msg)
									.setNegativeButton("確定", yesClickListener)
									.show();
						} else {
							showToast(msg);
						}
						return;
					}
				} catch (Exception ex) {
					Logger.logDebug(Exception.class.getSimpleName(),
							ex.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
			}
			// The inquiry uses the same header as buildParamQuery but with SERVICE IB.BONUS_INQ
			// and no body. TXSEQ is the current local time as a 14-digit yyyyMMddHHmmss string.
			String version = app.getAppVersion();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			java.util.Calendar cal = java.util.Calendar.getInstance();
			java.util.Date today = cal.getTime();
			String timeStamp = formatter.format(today);
			String udid = app.getUdid();

			String config = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
					+ version
					+ "</d><d n=\"TXSEQ\">"
					+ timeStamp
					+ "</d>"
					+ "<d n=\"CUSTID\">"
					+ app.custId
					+ "</d>"
					+ "<d n=\"SERVICE\">IB.BONUS_INQ</d>"
					+ "<d n=\"SESSION_ID\">"
					+ app.sessionId
					+ "</d>"
					+ "<d n=\"CHANNEL_CODE\">"
					+ app.getChannelCode()
					+ "</d><d n=\"MAC\"/><d n=\"UDID\">"
					+ udid
					+ "</d>" + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/>" + "<d n=\"RPS_DTIME\"/></h></req></trx>";
			// The "Tag" reply is handled by the next branch of this same method.
			startSoapRequest(config, "Tag");
		}

		if (tag.equals("Tag")) {
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！ ");
				return;
			} else {
				// Counts default to "0", so a program whose count field is missing or empty is
				// treated as having no points; totals default to "".
				String msgCode = "";
				String msg = "";
				String hg_total = "";
				String hg_count = "0";
				String feib_total = "";
				String feib_count = "0";
				String nan_shan_total = "";
				String nan_shan_count = "0";
				// Cleared before parsing, so a reply that fails below leaves sections empty rather
				// than holding an earlier result.
				sections.clear();
				// One list for each program's rows; all three are put into sections later, even
				// when a list is still empty.
				ArrayList deductionDistList = new ArrayList();
				ArrayList deductionMoneyDistList = new ArrayList();
				ArrayList nanshanDeductionDistList = new ArrayList();
				try {
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					byte[] xmlByte = result.getBytes();
					InputStream is = new ByteArrayInputStream(xmlByte);
					Document dom = db.parse(is);

					dom.getDocumentElement().normalize();

					NodeList ddlist = dom.getElementsByTagName("d");

					for (int m = 0; m < ddlist.getLength(); m++) {
						Node dNode = ddlist.item(m);
						if (dNode instanceof Element) {
							String nValue = ((Element) dNode).getAttribute("n");
							if (nValue != null) {
								if (nValue.equals("MSG_CODE")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										msgCode = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("MSG")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										msg = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("FEIB_BP_TOTAL")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										feib_total = mNode.getNodeValue()
												.trim();
									}
								}
								if (nValue.equals("FEIB_BP_CNT")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										feib_count = mNode.getNodeValue()
												.trim();
									}
								}

								if (nValue.equals("HG_BP_TOTAL")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										hg_total = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("HG_BP_CNT")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										hg_count = mNode.getNodeValue().trim();
									}
								}
								if (nValue.equals("NAN_SHAN_BP_TOTAL")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										nan_shan_total = mNode.getNodeValue()
												.trim();
									}
								}
								if (nValue.equals("NAN_SHAN_BP_CNT")) {
									Node mNode = ((Element) dNode)
											.getFirstChild();
									if (mNode != null) {
										nan_shan_count = mNode.getNodeValue()
												.trim();
									}
								}
							}

						}
					}
					// The same non-"0" handling as the parameter steps, with BonusBackListener on
					// the dialog. When it triggers, the list is not built and stays invisible.
					if (!msgCode.equals("0")) {
						if (msgCode.startsWith("F")) {
							DialogInterface.OnClickListener yesClickListener = new BonusBackListener(
									this);
							new AlertDialog.Builder(getParent())
									.setMessage(msg)
									.setNegativeButton("確定", yesClickListener)
									.show();
						} else {
							showToast(msg);
						}
						return;
					}

					// One section of rows per bonus program
					NodeList list = dom.getElementsByTagName("tp");

					// Each "tp" element with one of the three ids fills that program's list. Other
					// ids are ignored, and a repeated id appends a second block to the same list.
					for (int i = 0; i < list.getLength(); i++) {
						Node tpNode = list.item(i);
						if (tpNode instanceof Element) {
							String idValue = ((Element) tpNode)
									.getAttribute("id");
							if (idValue.equals("HG_BP")) {
								// This is a string comparison, so only the exact text "0" selects
								// the empty layout; "00" would build the full block. A program
								// with points gets a header row carrying happyGoParam, a total
								// row, one row per child element of tp, and a closing note row.
								if (!hg_count.equals("0")) {
									String lVal = "";
									String mVal = "";
									String rVal = "";

									BonusRowItem item = new BonusRowItem(this);
									item.setLayoutId(R.layout.account_crd_bonus_hg_listheader);
									item.setSelected(true);
									item.url = happyGoParam;
									deductionDistList.add(item);

									BonusRowItem item1 = new BonusRowItem(this);
									item1.setLayoutId(R.layout.account_crd_bonus_listitem1);
									item1.setSelected(false);
									item1.left = "剩餘紅利點數為:";
									rVal = "點";
									item1.center = hg_total;
									item1.right = rVal;
									deductionDistList.add(item1);

									// Each element child of tp becomes a row: its BONUS text goes
									// into center, and its BONUS_EXPIRY text plus a fixed label
									// goes into left. Whitespace text nodes are skipped. For
									// example, a child with BONUS "120" yields a row whose center
									// is "120" and whose right is the fixed unit.
									NodeList nodes = tpNode.getChildNodes();
									for (int j = 0; j < nodes.getLength(); j++) {
										Node tNode = nodes.item(j);
										if (tNode instanceof Element) {
											BonusRowItem item2 = new BonusRowItem(
													this);
											item2.setLayoutId(R.layout.account_crd_bonus_listitem1);
											item2.setSelected(false);
											NodeList nodes2 = tNode
													.getChildNodes();
											for (int k = 0; k < nodes2
													.getLength(); k++) {
												Node dNode = nodes2.item(k);
												if (dNode instanceof Element) {
													String idValue2 = ((Element) dNode)
															.getAttribute("n");
													if (idValue2
															.equals("BONUS")) {
														Node mNode = ((Element) dNode)
																.getFirstChild();
														if (mNode != null) {
															mVal = mNode
																	.getNodeValue()
																	.trim();
															item2.center = mVal;
														}
													}
													if (idValue2
															.equals("BONUS_EXPIRY")) {
														Node mNode = ((Element) dNode)
																.getFirstChild();
														if (mNode != null) {
															lVal = mNode
																	.getNodeValue()
																	.trim()
																	+ "到期點數為:";
															item2.left = lVal;
														}
													}
												}
											}
											rVal = "點";
											item2.right = rVal;
											deductionDistList.add(item2);
										}
									}
									// The closing note uses the listitem2 layout with an empty
									// center and right.
									BonusRowItem item4 = new BonusRowItem(this);
									item4.setLayoutId(R.layout.account_crd_bonus_listitem2);
									item4.setSelected(false);
									lVal = "示例卡點數統計至昨日為止，不含今日交易點數。";
									item4.left = lVal;
									mVal = "";
									item4.center = mVal;
									rVal = "";
									item4.right = rVal;
									deductionDistList.add(item4);
								} else {
									String lVal = "";
									String mVal = "";
									String rVal = "";
									BonusRowItem item4 = new BonusRowItem(this);
									item4.setLayoutId(R.layout.account_crd_bonus_hg_listheader);
									item4.setSelected(true);
									item4.url = "";
									deductionDistList.add(item4);

									BonusRowItem item5 = new BonusRowItem(this);
									item5.setLayoutId(R.layout.account_crd_bonus_listitem1);
									item5.setSelected(false);
									lVal = "";
									item5.left = lVal;
									mVal = "";
									item5.center = mVal;
									rVal = "";
									item5.right = rVal;
									deductionDistList.add(item5);
								}
							}

							// This block differs from the first: each child row takes its center
							// from BONUS_EXPIRY, under a fixed left label. An expiry of exactly
							// "9999/99/99" is replaced by a fixed text.
							if (idValue.equals("FEIB_BP")) {
								if (!feib_count.equals("0")) {
									String lVal = "";
									String mVal = "";
									String rVal = "";

									BonusRowItem item = new BonusRowItem(this);
									item.setLayoutId(R.layout.account_crd_bonus_feib_listheader);
									item.setSelected(true);
									item.url = feibParam;
									deductionMoneyDistList.add(item);

									BonusRowItem item1 = new BonusRowItem(this);
									item1.setLayoutId(R.layout.account_crd_bonus_listitem1);
									item1.setSelected(false);
									item1.left = "範例紅利點數為:";
									rVal = "點";
									item1.center = feib_total;
									item1.right = rVal;
									deductionMoneyDistList.add(item1);

									NodeList nodes = tpNode.getChildNodes();
									for (int j = 0; j < nodes.getLength(); j++) {
										Node tNode = nodes.item(j);
										if (tNode instanceof Element) {
											BonusRowItem item2 = new BonusRowItem(
													this);
											item2.setLayoutId(R.layout.account_crd_bonus_listitem1);
											item2.setSelected(false);
											// Left and right are set before the children are
											// scanned, so every element child yields a row.
											lVal = "有效兌換期限為: ";
											item2.left = lVal;
											mVal = "";
											item2.right = mVal;
											NodeList nodes2 = tNode
													.getChildNodes();
											for (int k = 0; k < nodes2
													.getLength(); k++) {
												Node dNode = nodes2.item(k);
												if (dNode instanceof Element) {
													String idValue2 = ((Element) dNode)
															.getAttribute("n");
													if (idValue2
															.equals("BONUS")) {
														Node mNode = ((Element) dNode)
																.getFirstChild();
													}
													if (idValue2
															.equals("BONUS_EXPIRY")) {
														Node mNode = ((Element) dNode)
																.getFirstChild();
														if (mNode != null) {
															mVal = mNode
																	.getNodeValue()
																	.trim();
															item2.center = mVal;
														}
														// The check runs after center has been assigned, and
														// it compares the whole trimmed text.
														if (item2.center
																.equals("9999/99/99"))
															item2.center = "無使用期限";
													}
												}
											}

											deductionMoneyDistList.add(item2);
										}
									}
									BonusRowItem item4 = new BonusRowItem(this);
									item4.setLayoutId(R.layout.account_crd_bonus_listitem2);
									item4.setSelected(false);
									lVal = "範例點數統計至您最近一期帳單結帳日為止。";
									item4.left = lVal;
									mVal = "";
									item4.center = mVal;
									rVal = "";
									item4.right = rVal;
									deductionMoneyDistList.add(item4);
								} else {
									String lVal = "";
									String mVal = "";
									String rVal = "";
									BonusRowItem item4 = new BonusRowItem(this);
									item4.setLayoutId(R.layout.account_crd_bonus_feib_listheader);
									item4.setSelected(true);
									item4.url = "";
									deductionMoneyDistList.add(item4);

									BonusRowItem item5 = new BonusRowItem(this);
									item5.setLayoutId(R.layout.account_crd_bonus_listitem1);
									item5.setSelected(false);
									lVal = "";
									item5.left = lVal;
									mVal = "";
									item5.center = mVal;
									rVal = "";
									item5.right = rVal;
									deductionMoneyDistList.add(item5);
								}
							}

							// Mirrors the block above, with nanShanParam, its own header layout
							// and its own note text, filling nanshanDeductionDistList.
							if (idValue.equals("NAN_SHAN_BP")) {
								if (!nan_shan_count.equals("0")) {
									String lVal = "";
									String mVal = "";
									String rVal = "";

									BonusRowItem item = new BonusRowItem(this);
									item.setLayoutId(R.layout.account_crd_bonus_nanshan_listheader);
									item.setSelected(true);
									item.url = nanShanParam;
									nanshanDeductionDistList.add(item);

									BonusRowItem item1 = new BonusRowItem(this);
									item1.setLayoutId(R.layout.account_crd_bonus_listitem1);
									item1.setSelected(false);
									item1.left = "樣本紅利點數為:";
									rVal = "點";
									item1.center = nan_shan_total;
									item1.right = rVal;
									nanshanDeductionDistList.add(item1);

									NodeList nodes = tpNode.getChildNodes();
									for (int j = 0; j < nodes.getLength(); j++) {
										Node tNode = nodes.item(j);
										if (tNode instanceof Element) {
											BonusRowItem item2 = new BonusRowItem(
													this);
											item2.setLayoutId(R.layout.account_crd_bonus_listitem1);
											item2.setSelected(false);
											lVal = "有效兌換期限為: ";
											item2.left = lVal;
											mVal = "";
											item2.right = mVal;
											NodeList nodes2 = tNode
													.getChildNodes();
											for (int k = 0; k < nodes2
													.getLength(); k++) {
												Node dNode = nodes2.item(k);
												if (dNode instanceof Element) {
													String idValue2 = ((Element) dNode)
															.getAttribute("n");
													if (idValue2
															.equals("BONUS")) {
														Node mNode = ((Element) dNode)
																.getFirstChild();
													}
													if (idValue2
															.equals("BONUS_EXPIRY")) {
														Node mNode = ((Element) dNode)
																.getFirstChild();
														if (mNode != null) {
															mVal = mNode
																	.getNodeValue()
																	.trim();
															item2.center = mVal;
														}
														if (item2.center
																.equals("9999/99/99"))
															item2.center = "無使用期限";
													}
												}
											}

											nanshanDeductionDistList
													.add(item2);
										}
									}
									BonusRowItem item4 = new BonusRowItem(this);
									item4.setLayoutId(R.layout.account_crd_bonus_listitem2);
									item4.setSelected(false);
									lVal = "樣本點數統計至您最近一期帳單結帳日為止。";
									item4.left = lVal;
									mVal = "";
									item4.center = mVal;
									rVal = "";
									item4.right = rVal;
									nanshanDeductionDistList.add(item4);
								} else {
									String lVal = "";
									String mVal = "";
									String rVal = "";
									BonusRowItem item4 = new BonusRowItem(this);
									item4.setLayoutId(R.layout.account_crd_bonus_nanshan_listheader);
									item4.setSelected(true);
									item4.url = "";
									nanshanDeductionDistList.add(item4);

									BonusRowItem item5 = new BonusRowItem(this);
									item5.setLayoutId(R.layout.account_crd_bonus_listitem1);
									item5.setSelected(false);
									lVal = "";
									item5.left = lVal;
									mVal = "";
									item5.center = mVal;
									rVal = "";
									item5.right = rVal;
									nanshanDeductionDistList.add(item5);
								}
							}
						}
					}
				} catch (Exception ex) {
					Logger.logDebug(Exception.class.getSimpleName(),
							ex.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				// Programs that have points are listed first
				if (!hg_count.equals("0")) {
					sections.add(deductionDistList);
					if (!feib_count.equals("0")) {
						sections.add(deductionMoneyDistList);
						sections.add(nanshanDeductionDistList);
					} else {
						sections.add(nanshanDeductionDistList);
						sections.add(deductionMoneyDistList);
					}
				} else {
					if (!feib_count.equals("0")) {
						sections.add(deductionMoneyDistList);
						sections.add(nanshanDeductionDistList);
						sections.add(deductionDistList);
					} else {
						sections.add(nanshanDeductionDistList);
						sections.add(deductionDistList);
						sections.add(deductionMoneyDistList);
					}
				}

				// setup receives all three sections. rebuild runs after the adapter is attached
				// and before notifyDataSetChanged. The list becomes visible only here, having been
				// hidden since onCreate.
				adapter.setup(this, listView, sections, null, null, false,
						sections.size());
				headerCount = listView.getHeaderViewsCount();
				listView.setAdapter(adapter);
				adapter.rebuild();
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				hideLoadingView();
			}
		}

		// A plain logout clears the session credentials and opens K_Acc_Info. An empty reply shows
		// a toast and keeps them.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！ ");
				return;
			} else {
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				hideLoadingView();
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class,
						null, true);
			}
		}

		else if (tag.equals("doLogoutAndLunchWEB")) {
			if (result == null || result.equals("")) {
				showToast("伺服器無回應！ ");
				return;
			} else {
				// This path also clears the direct credentials. It then either opens launchUrl
				// with ACTION_VIEW and finishes, or just finishes.
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				app.directCustId = null;
				app.directPassword = null;
				app.directSessionId = null;
				hideLoadingView();
				if (launchUrl != null && !launchUrl.equals("")) {
					Uri uri = Uri.parse(launchUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
		}
	}

	/**
	 * Overridden so every toast also hides the loading view; the error paths above rely on this to
	 * remove the spinner.
	 */
	@Override
	public void showToast(final String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
		hideLoadingView();
	}

	/**
	 * Builds an MB.SYSPARA_QRY request whose body names SYSNAME MB and puts fileName in PARAMNAME.
	 * TXSEQ comes from the clock at one-second resolution, in the same 14-digit form as the
	 * inquiry.
	 */
	public String buildParamQuery(String fileName) {
		String version = app.getAppVersion();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		java.util.Calendar cal = java.util.Calendar.getInstance();
		java.util.Date today = cal.getTime();
		String timeStamp = formatter.format(today);
		String udid = app.getUdid();

		String config = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
				+ version
				+ "</d><d n=\"TXSEQ\">"
				+ timeStamp
				+ "</d>"
				+ "<d n=\"CUSTID\">"
				+ app.custId
				+ "</d>"
				+ "<d n=\"SERVICE\">MB.SYSPARA_QRY</d>"
				+ "<d n=\"SESSION_ID\">"
				+ app.sessionId
				+ "</d>"
				+ "<d n=\"CHANNEL_CODE\">"
				+ app.getChannelCode()
				+ "</d><d n=\"MAC\"/><d n=\"UDID\">"
				+ udid
				+ "</d>"
				+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/></h>"
				+ "<b>"
				+ "<d n=\"SYSNAME\">MB</d>"
				+ "<d n=\"PARAMNAME\">"
				+ fileName
				+ "</d></b></req></trx>";
		return config;
	}

	/**
	 * Sets up the nav bar and the adapter, then starts the chain with the first parameter request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_crd_bonus);
		setupNavBar(R.drawable.backtomainpage, "信用卡", true, true, "紅利點數查詢",
				R.drawable.btn_logout, "登出", true, true);
		onMenuAction(0);

		listView = (ListView) findViewById(R.id.list);
		adapter = new BonusAdapter(this);

		String feib = buildParamQuery("HAPPYGO_BONUS_EXCHG_URL");
		showLoadingView();
		startSoapRequest(feib, "HAPPYGO_BONUS_EXCHG_URL");
		// The list stays invisible until a "Tag" reply has built the sections; if the chain stops
		// early, it never becomes visible.
		listView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Nothing is reloaded here, so the points are fetched only when the activity is created.
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}
}
