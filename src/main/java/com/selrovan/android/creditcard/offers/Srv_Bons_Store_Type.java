/*
 * Shows store categories for card offers and then loads the city list used to open a category's
 * stores. onCreate attaches a TypeAdapter over srvBonsStoreTypeList, hides the list, and sends
 * MB.Q_STORE_TYPE tagged "Tag". That reply fills srvBonsStoreTypeList and rebuilds iconIds, then
 * sends MB.Q_CITY tagged "Tag1". The second reply fills nearbyList with a 鄰近特店 marker followed by
 * one record per city, and only then is the list shown and the adapter notified. Error codes raise
 * a dialog or return to CreditCard_Offers, while openStoreList builds the bundle for
 * Srv_Bons_Store_Type_NonAct.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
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

import vc.android.log.Logger;

public class Srv_Bons_Store_Type extends BaseActivity {
	ListView listView;
	/**
	 * Nine default icons. When a category reply is parsed, this is replaced by an array sized to
	 * the record count, holding one icon per category in reply order.
	 */
	int[] iconIds = new int[] { R.drawable.shot, R.drawable.sshopping,
			R.drawable.stv, R.drawable.s3c, R.drawable.sdepartment,
			R.drawable.shomelife, R.drawable.shealth, R.drawable.sfashion,
			R.drawable.sfoodtravel };
	/**
	 * Backing data for adapter: one StoreTypeEntry per category record, in reply order.
	 */
	ArrayList srvBonsStoreTypeList = new ArrayList();
	TypeAdapter adapter = new TypeAdapter(this);
	/**
	 * Filled by the MB.Q_CITY reply. Index 0 is a record whose typeId is 鄰近特店; after it comes one
	 * record per city, with ZIPCODE as typeId and FILLER as typeName.
	 */
	ArrayList nearbyList = new ArrayList();

	/* 选单选项处理 */
	@Override
	public void onOptionSelected(int id) {
		switch (id) {
		case 1:
			navigateWithBundle("CreditCard_Offers", CreditCard_Offers.class,
					null, true);
			break;
		}
	}

	@Override
	public void clearSoapTask(String methodName) {
		super.clearSoapTask(methodName);
		// Only cancelling "Tag" shows a toast. The loading view is hidden for any name, including
		// "Tag1".
		if (methodName.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled",
					Toast.LENGTH_LONG).show();
		} else if (methodName.equals("")) {
		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String rawData, String methodName) {
		// The two requests run in sequence. A successful "Tag" reply (categories) sends the "Tag1"
		// request (cities), and only a successful "Tag1" reply shows the list and hides the
		// loading view.
		super.onSoapResult(rawData, methodName);
		if (methodName.equals("Tag")) {
			if (rawData != null && !rawData.equals("")) {
				try {
					int i;
					String nodeName;
					String nodeValue;
					Node x;
					String msgCode = "";
					String msgName = "";
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					// Same DOCTYPE refusal as the city parser below. If the parser does not
					// support the feature, the exception is ignored and parsing continues.
					try {
						dbf.setFeature(
								"http://apache.org/xml/features/disallow-doctype-decl",
								true);
					} catch (ParserConfigurationException ignored) {
						// 解析器不支援此设定时照常解析
					}
					DocumentBuilder builder = dbf.newDocumentBuilder();
					{
						ByteArrayInputStream sbs = null;
						Document doc = null;
						{
							byte[] bsData = rawData.getBytes();
							sbs = new ByteArrayInputStream(bsData);
							doc = builder.parse(sbs);
							doc.getDocumentElement().normalize();
							x = null;
						}
						// Every d element in the document is scanned, so a later MSG_CODE or MSG
						// overwrites an earlier one. An element with no child text keeps the
						// previous value.
						NodeList ps = doc.getElementsByTagName("d");
						for (i = 0; i < ps.getLength(); i++) {
							x = ps.item(i);
							if (x instanceof Element) {
								nodeName = ((Element) x).getAttribute("n");
								if (nodeName == null)
									continue;
								if (nodeName.equals("MSG_CODE")) {
									x = ((Element) x).getFirstChild();
									if (x == null)
										continue;
									msgCode = x.getNodeValue().trim();
								}
								if (nodeName.equals("MSG")) {
									x = ((Element) x).getFirstChild();
									if (x == null)
										continue;
									msgName = x.getNodeValue().trim();
								}
							}
						}

						// Only "0" continues to the category records. A code starting with F
						// raises a dialog wired to TypeErrorDialogListener, and anything else,
						// including a missing code, returns to CreditCard_Offers through
						// showToast.
						if (msgCode.equals("0")) {
						} else if (msgCode.startsWith("F")) {
							TypeErrorDialogListener fdl = new TypeErrorDialogListener(
									this);
							new AlertDialog.Builder(getParent())
									.setMessage(msgName)
									.setNegativeButton("確定", fdl).show();
							return;
						} else {
							showToast(msgName);
							return;
						}
						NodeList rs = doc.getElementsByTagName("r");
						if (rs != null) {
							// iconIds is rebuilt so that iconIds[i] belongs to the i-th entry
							// added to srvBonsStoreTypeList. For example, three r records give a
							// length-3 array, filled at indexes 0 to 2.
							iconIds = new int[rs.getLength()];
							for (i = 0; i < rs.getLength(); i++) {
								x = rs.item(i);
								StoreTypeEntry entry = new StoreTypeEntry(this);
								NodeList ns = x.getChildNodes();
								for (int m = 0; m < ns.getLength(); m++) {
									x = ns.item(m);
									if (x instanceof Element) {
										nodeName = ((Element) x)
												.getAttribute("n");
										// STYPEID text becomes typeId and STYPENAME text becomes
										// typeName. A d child with no text is skipped and the loop
										// moves to the next child.
										if (nodeName.equals("STYPEID")) {
											x = ((Element) x).getFirstChild();
											if (x == null)
												continue;
											nodeValue = x.getNodeValue().trim();
											entry.typeId = nodeValue;
										}
										if (nodeName.equals("STYPENAME")) {
											x = ((Element) x).getFirstChild();
											if (x == null)
												continue;
											nodeValue = x.getNodeValue().trim();
											entry.typeName = nodeValue;
										}
									}
								}

								// The category name picks the icon. A name outside the nine listed
								// falls back to sdepartment, the same icon as 百貨量販.
								if (entry.typeName.equals("熱門活動"))
									iconIds[i] = R.drawable.shot;
								else if (entry.typeName.equals("線上購物"))
									iconIds[i] = R.drawable.sshopping;
								else if (entry.typeName.equals("電視購物"))
									iconIds[i] = R.drawable.stv;
								else if (entry.typeName.equals("3C電子"))
									iconIds[i] = R.drawable.s3c;
								else if (entry.typeName.equals("百貨量販"))
									iconIds[i] = R.drawable.sdepartment;
								else if (entry.typeName.equals("居家生活"))
									iconIds[i] = R.drawable.shomelife;
								else if (entry.typeName.equals("健康美容"))
									iconIds[i] = R.drawable.shealth;
								else if (entry.typeName.equals("精品時尚"))
									iconIds[i] = R.drawable.sfashion;
								else if (entry.typeName.equals("餐飲旅遊"))
									iconIds[i] = R.drawable.sfoodtravel;
								else
									iconIds[i] = R.drawable.sdepartment;
								srvBonsStoreTypeList.add(entry);
							}

						}
					}

				} catch (Exception x) {
					// Parse and DOM errors are logged and routed to showToast, which leaves the
					// screen before the city request can be sent.
					Logger.logDebug("Exception", x.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}

				/**
				 * request MB.Q_CITY
				 */
				String appVersion = app.getAppVersion();
				// TXSEQ is 14 digits of the current local time, year down to second.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Calendar c = Calendar.getInstance();
				String txSEQ = formatter.format(c.getTime());// transaction
				// sequence
				String service = "MB.Q_CITY";
				String channelCode = app.getChannelCode();
				String udid = app.getUdid();
				String qryType = "S";

				String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
						+ "<trx>" + "<req>" + "<h>" + "<d n=\"APPVERSION\">"
						+ appVersion + "</d>" + "<d n=\"TXSEQ\">" + txSEQ
						+ "</d>" + "<d n=\"CUSTID\" />" + "<d n=\"SERVICE\">"
						+ service + "</d>" + "<d n=\"SESSION_ID\"/>"
						+ "<d n=\"CHANNEL_CODE\">" + channelCode + "</d>"
						+ "<d n=\"MAC\"/>" + "<d n=\"UDID\">" + udid + "</d>"
						+ "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>"
						+ "<d n=\"RPS_DTIME\"/>" + "</h>" + "<b>"
						+ "<d n=\"QRY_TYPE\">" + qryType + "</d>" + "</b>"
						+ "</req>" + "</trx>";
				showLoadingView();
				startSoapRequest(xmlStr, "Tag1");
			} else {
				showToast(getString(R.string.QuaryFailed));
				return;
			}
		}
		// A null or empty city reply returns to CreditCard_Offers through showToast without
		// showing the list.
		if (methodName.equals("Tag1")) {
			if (rawData != null && !rawData.equals("")) {
				try {
					int i;
					String nodeName;
					String nodeValue;
					Node x;
					String msgCode = "";
					String msgName = "";
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					try {
						dbf.setFeature(
								"http://apache.org/xml/features/disallow-doctype-decl",
								true);
					} catch (ParserConfigurationException ignored) {
						// 解析器不支援此设定时照常解析
					}
					DocumentBuilder builder = dbf.newDocumentBuilder();
					{
						ByteArrayInputStream sbs = null;
						Document doc = null;
						{
							byte[] bsData = rawData.getBytes();
							sbs = new ByteArrayInputStream(bsData);
							doc = builder.parse(sbs);
							doc.getDocumentElement().normalize();
							x = null;
						}
						NodeList ps = doc.getElementsByTagName("d");
						for (i = 0; i < ps.getLength(); i++) {
							x = ps.item(i);
							if (x instanceof Element) {
								nodeName = ((Element) x).getAttribute("n");
								if (nodeName == null)
									continue;
								if (nodeName.equals("MSG_CODE")) {
									x = ((Element) x).getFirstChild();
									if (x == null)
										continue;
									msgCode = x.getNodeValue().trim();
								}
								if (nodeName.equals("MSG")) {
									x = ((Element) x).getFirstChild();
									if (x == null)
										continue;
									msgName = x.getNodeValue().trim();
								}
							}
						}

						// Same code handling as the category reply, except that an F code uses
						// TypeAlertDialogListener.
						if (msgCode.equals("0")) {
						} else if (msgCode.startsWith("F")) {
							TypeAlertDialogListener fdl = new TypeAlertDialogListener(
									this);
							new AlertDialog.Builder(getParent())
									.setMessage(msgName)
									.setNegativeButton("確定", fdl).show();
							return;
						} else {
							showToast(msgName);
							return;
						}
						// The marker record is added before any city, so it is always at index 0
						// of nearbyList when the reply succeeds. openStoreList treats a zipCode
						// equal to 鄰近特店 as the location-based search.
						StoreTypeRecord item = new StoreTypeRecord(this);
						item.typeId = "鄰近特店";
						nearbyList.add(item);
						NodeList rs = doc.getElementsByTagName("r");
						if (rs != null) {
							for (i = 0; i < rs.getLength(); i++) {
								x = rs.item(i);
								StoreTypeRecord entry = new StoreTypeRecord(
										this);
								NodeList ns = x.getChildNodes();
								for (int m = 0; m < ns.getLength(); m++) {
									x = ns.item(m);
									if (x instanceof Element) {
										nodeName = ((Element) x)
												.getAttribute("n");
										// In city records, ZIPCODE fills typeId and FILLER fills
										// typeName, so each record carries its zip code in typeId.
										if (nodeName.equals("ZIPCODE")) {
											x = ((Element) x).getFirstChild();
											if (x == null)
												continue;
											nodeValue = x.getNodeValue().trim();
											entry.typeId = nodeValue;
										}
										if (nodeName.equals("FILLER")) {
											x = ((Element) x).getFirstChild();
											if (x == null)
												continue;
											nodeValue = x.getNodeValue().trim();
											entry.typeName = nodeValue;
										}
									}
								}
								nearbyList.add(entry);
							}
						}
					}
				} catch (Exception x) {
					Logger.logDebug("Exception", x.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				// The list was hidden in onCreate while both requests were pending. It becomes
				// visible only after the city reply parses without error.
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				hideLoadingView();
			} else {
				showToast(getString(R.string.QuaryFailed));
				return;
			}

		}
	}

	/**
	 * Every error path ends here. Besides the toast, it hides the loading view and navigates back
	 * to CreditCard_Offers, so callers return immediately.
	 */
	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
		navigateWithBundle("CreditCard_Offers", CreditCard_Offers.class, null,
				true);
	}

	/**
	 * The 鄰近特店 marker sends SEARCHSTYLE "N" without a ZIPCODE. This needs app.location;
	 * without it, only the GPS toast is shown and the screen stays. Any other value sends
	 * SEARCHSTYLE "R" with that ZIPCODE. Both pass STYPEID and the caller name.
	 */
	void openStoreList(String zipCode, String typeCode) {
		// zipCode must be non-null because equals is called on it. typeCode is passed through
		// unchanged as STYPEID.
		if (zipCode.equals("鄰近特店")) {
			if (app.location != null) {
				Bundle bundle = new Bundle();
				bundle.putString("CallerActivity", "Srv_Bons_Store_Type");
				bundle.putString("SEARCHSTYLE", "N");
				bundle.putString("STYPEID", typeCode);
				navigateWithBundle("Srv_Bons_Store_Type_NonAct",
						Srv_Bons_Store_Type_NonAct.class, bundle, false);
			} else
				Toast.makeText(this, getString(R.string.GPSFailed),
						Toast.LENGTH_LONG).show();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("CallerActivity", "Srv_Bons_Store_Type");
			bundle.putString("SEARCHSTYLE", "R");
			bundle.putString("ZIPCODE", zipCode);
			bundle.putString("STYPEID", typeCode);
			navigateWithBundle("Srv_Bons_Store_Type_NonAct",
					Srv_Bons_Store_Type_NonAct.class, bundle, false);
		}
	}

	@Override
	public void onCreate(Bundle p_bundle) {
		super.onCreate(p_bundle);
		setContentView(R.layout.srv_bons_store_type);

		setupNavBar((int) R.drawable.backtomainpage, "信用卡優惠", true, true,
				"特店分類", R.drawable.logos, "", false, true);
		onMenuAction(2);

		listView = (ListView) findViewById(R.id.list);
		// The adapter is attached while srvBonsStoreTypeList is still empty. The category reply
		// fills the list, and the city reply's handler notifies the adapter.
		adapter.setData(this, srvBonsStoreTypeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TypeItemClickListener(this));

		/*
		 * ** request MB.Q_STORE_TYPE
		 */
		String appVersion = app.getAppVersion();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		String txSEQ = formatter.format(c.getTime());// transaction sequence
		String service = "MB.Q_STORE_TYPE";
		String channelCode = app.getChannelCode();
		String udid = app.getUdid();

		// Header-only request with no <b> section, unlike the MB.Q_CITY request, which adds
		// QRY_TYPE "S".
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>" + "<req>" + "<h>" + "<d n=\"APPVERSION\">"
				+ appVersion + "</d>" + "<d n=\"TXSEQ\">" + txSEQ + "</d>"
				+ "<d n=\"CUSTID\" />" + "<d n=\"SERVICE\">" + service + "</d>"
				+ "<d n=\"SESSION_ID\"/>" + "<d n=\"CHANNEL_CODE\">"
				+ channelCode + "</d>" + "<d n=\"MAC\"/>" + "<d n=\"UDID\">"
				+ udid + "</d>" + "<d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>" + "</h>" + "</req>" + "</trx>";

		showLoadingView();
		startSoapRequest(xmlStr, "Tag");
		// Kept invisible until both replies have been parsed. A failure on either reply navigates
		// away instead.
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
