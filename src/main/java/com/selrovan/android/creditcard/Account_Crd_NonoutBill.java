/*
 * Shows the card's unbilled transactions in a list and lets the user request installment tenors
 * for the whole unbilled amount or for one purchase. onCreate builds the list with an inflated
 * header and footer, hides it, and sends the detail request; parseBillResponse refills items and
 * shows the list only on a successful reply. itemIntent is the state shared between steps: its
 * tenorNote records which rate query is pending, and parseTenorRateResponse reads it to choose
 * between the total-amount tenor dialog and the single-purchase rate-type dialog. Single-purchase
 * flows run selectBillItem, then queryTenorRateItem, then showTenorTypeDialog, then
 * showTenorRateList.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.dataitem.CardTenorRateDataItem.RateType;
import com.selrovan.android.dataitem.CardTenorRateDataItem.RateType.RATELST;
import com.selrovan.android.dataitem.CrdNonBillDetailDataItem;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.ListChoiceDialog;
import com.selrovan.android.library.SelectionCallback;
import com.selrovan.android.library.TransactionData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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

/**
 * Screen for unbilled card transactions. onCreate asks for the list (IB.NON_OUT_ACCT_DTL), and
 * installment rates are then fetched either for the whole amount or for one purchase
 * (IB.CARD_TENOR_RATE). Replies come back through onSoapResult, routed by request tag.
 */
public class Account_Crd_NonoutBill extends BaseActivity {

	Context context = null;
	/**
	 * Set in onCreate from getParent(); every ListChoiceDialog in this class is built on this
	 * activity, not on this one.
	 */
	Activity parentActivity = null;
	ListView listView = null;
	View headerView = null;
	View footerView = null;
	TextView amountView = null;
	TextView installmentsButton = null;
	/**
	 * Given the items list in onCreate, so refilling items followed by notifyDataSetChanged is how
	 * rows change.
	 */
	NonoutBillListAdapter listAdapter = null;
	/**
	 * After a parsed reply, index 0 is always the header row and purchases follow from index 1;
	 * selectBillItem indexes into this same list.
	 */
	ArrayList<BillItem> items = new ArrayList<BillItem>();

	/**
	 * Rebuilt on each selectBillItem call from the chosen row and handed to itemIntent.
	 */
	CrdNonBillDetailDataItem billDetail = null;
	/**
	 * Read after setup, so any header views it attaches to listView are counted.
	 */
	int headerCount = 0;
	/**
	 * Holds the rate-type dialog for a single purchase; the total and tenor dialogs are local and
	 * not kept.
	 */
	ListChoiceDialog tenorDialog;
	/**
	 * Reset to an empty item after a successful bill reply and at the start of each
	 * single-purchase query, and filled only by a successful total-amount rate reply.
	 */
	CardTenorRateDataItem tenorRateTotal;
	/**
	 * Filled by a successful single-purchase rate reply; showTenorRateList reads its rate types to
	 * find the chosen type's tenors.
	 */
	CardTenorRateDataItem tenorRateItem;
	/**
	 * Created in onCreate and mutated by the query, parse and dialog steps; openInstallmentDetail
	 * passes it on as a parcelable.
	 */
	TransactionData itemIntent;
	ConfirmCallback errorCallback = new NonoutBillCallback(this);
	/**
	 * Set only when a total-amount rate reply has a nonzero MSG_CODE; showTotalTenorDialog prints
	 * its code and message when no rate types are present.
	 */
	RspHeader totalHeader;
	/**
	 * Set only when a single-purchase rate reply has a nonzero MSG_CODE; used by
	 * showTenorTypeDialog the same way.
	 */
	RspHeader itemHeader;
	/**
	 * Callback of the total-amount tenor dialog built in showTotalTenorDialog.
	 */
	SelectionCallback totalTenorListener = new NonoutBillRateListListener(this);
	/**
	 * Callback of the rate-type dialog in showTenorTypeDialog.
	 */
	SelectionCallback tenorTypeListener = new NonoutBillRateTypeListener(this);
	/**
	 * Callback of the per-type tenor dialog in showTenorRateList.
	 */
	SelectionCallback tenorRateListener = new NonoutBillRateListSelectListener(
			this);

	/**
	 * Enables the button only when the amount is at least 3000: blue background plus listener;
	 * otherwise gray background and the listener removed.
	 */
	void setupPayButton(TextView payButton, String totalAmt,
			View.OnClickListener listener) {

		Drawable dr;
		// Null or blank amounts short-circuit to false before parsing; a non-numeric string left
		// after stripAmountFormat makes Float.parseFloat throw NumberFormatException. Example:
		// "2999" parses to 2999.0, below 3000, so the button turns gray.
		boolean isGreaterThan3000 = totalAmt != null
				&& totalAmt.trim().length() > 0
				&& Float.parseFloat(RequestCodes.stripAmountFormat(totalAmt)) >= 3000;

		if (isGreaterThan3000) {
			dr = getResources().getDrawable(R.drawable.submitsmallblue);
			payButton.setOnClickListener(listener);
		} else {
			dr = getResources().getDrawable(R.drawable.submitgray_2);
			payButton.setOnClickListener(null);
		}
		payButton.setBackgroundDrawable(dr);

		// Visibility follows app.newFunctionEnabled alone, whatever the amount.
		if (app.newFunctionEnabled) {
			payButton.setVisibility(View.VISIBLE);
		} else {
			payButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike setupPayButton, totalAmt is not consulted: the listener and black background are
	 * always applied.
	 */
	private void setupSecondaryButton(TextView secondaryButton, String totalAmt,
			View.OnClickListener listener) {

		Drawable dr = getResources().getDrawable(R.drawable.submitblack);

		secondaryButton.setOnClickListener(listener);
		secondaryButton.setBackgroundDrawable(dr);

		if (app.newFunctionEnabled) {
			secondaryButton.setVisibility(View.VISIBLE);
		} else {
			secondaryButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the installment detail screen with itemIntent as it stands, so tenorNote, rateType and
	 * crdNonBillDetailItem must already be set by the dialog steps.
	 */
	final void openInstallmentDetail() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, itemIntent);
		navigateWithBundle("Account_Crd_BillDetail_Installments",
				Account_Crd_BillDetail_Installments.class, bundle, false);
	}

	/**
	 * Sends a LOGOUT request. The reply arrives in onSoapResult under TAG_LOGOUT, which clears
	 * the session and returns to K_Acc_Info.
	 */
	@Override
	protected void sendLogout() {
		String S = "";
		S += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		S += "<trx>";
		S += "<req>";
		S += "<h>";
		S += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
		// TXSEQ comes from getTimestamp here, while onCreate formats its own timestamp inline.
		S += "<d n=\"TXSEQ\">" + getTimestamp() + "</d>";
		S += "<d n=\"CUSTID\">" + app.custId + "</d>";
		S += "<d n=\"SERVICE\">LOGOUT" + "</d>";
		S += "<d n=\"SESSION_ID\">" + app.sessionId + "</d>";
		S += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
		S += "<d n=\"MAC\"" + " />";
		S += "<d n=\"UDID\">" + app.getUdid() + "</d>";
		S += "<d n=\"MSG_CODE\"" + "/>";
		S += "<d n=\"MSG\"" + "/>";
		S += "<d n=\"RPS_DTIME\"" + "/>";
		S += "</h>";
		S += "</req>";
		S += "</trx>";
		// The loading view stays up until onSoapResult or clearSoapTask handles the LOGOUT_TAG
		// reply.
		showLoadingView();
		startSoapRequest(S, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int index) {
		// Index 1 returns to the card screen and index 3 logs out; any other index does nothing.
		switch (index) {
		case 1:
			String id = "Account_Crd";
			navigateWithBundle(id, Account_Crd.class, null, true);
			break;
		case 3:
			sendLogout();
			break;
		}
	}

	@Override
	public void clearSoapTask(String sUserData) {
		super.clearSoapTask(sUserData);
		// Only a cancelled logout shows a toast; the loading view is hidden for every tag.
		if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if (sUserData.equals("")) {

		}

		hideLoadingView();
	}

	@Override
	public void onSoapResult(String sFEIBResXML, String sUserData) {
		// The three tag checks below are separate ifs, so each reply is routed by an exact tag
		// match; sUserData must be non-null, since equals is called on it.
		super.onSoapResult(sFEIBResXML, sUserData);
		Logger.logDebug("OnfuncLibSoapResult sUserData", "" + sUserData);
		Logger.logDebug("OnfuncLibSoapResult sFEIBResXML", "" + sFEIBResXML);

		if (sUserData.equals("Tag")) {
			parseBillResponse(sFEIBResXML);
		}

		if (sUserData.equals(RequestCodes.SUM_INSTALLMENTS)
				|| sUserData.equals(RequestCodes.SINGLE_INSTALLMENTS)) {
			parseTenorRateResponse(sFEIBResXML);
		}

		// 登出 交易
		if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
			// A null or empty logout reply only shows the "no response" message; the session
			// fields are kept and the loading view is not hidden on this path.
			if (sFEIBResXML == null || sFEIBResXML.equals("")) {
				// 如果伺服器無回應，會自動觸發此行為
				showMessageDialog("伺服器無回應！", true);
			} else {
				String id = "K_Acc_Info";
				// Session credentials are cleared before navigating to the login-info screen.
				app.custId = null;
				app.password = null;
				app.sessionId = null;

				hideLoadingView();
				navigateWithBundle(id, K_Acc_Info.class, null, true);
			}
		} else {
			// Every non-logout reply hides the loading view here, even if the parse method already
			// hid it.
			hideLoadingView();
		}
	}

	/**
	 * The SuppressLint covers the SimpleDateFormat built without a Locale further down.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		itemIntent = new TransactionData();

		int backImageRes = R.drawable.backtomainpage;
		String backText = "信用卡";
		boolean backImage = true;
		boolean backText2 = true;

		String title = "未出帳明細";

		int logoutImageRes = R.drawable.btn_logout;
		boolean logoutImage2 = true;
		String logoutText = "登出";
		boolean logoutText2 = true;
		setContentView(R.layout.account_crd_nonoutbill);
		setupNavBar(backImageRes, backText, backImage, backText2, title,
				logoutImageRes, logoutText, logoutImage2, logoutText2);
		// Called before context and the list views are set up.
		onMenuAction(2);
		context = this;
		parentActivity = getParent();

		listView = (ListView) findViewById(R.id.list);
		// Header and footer are inflated with a null parent so the list adapter can attach them.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.account_crd_nonoutbill_header, null);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.account_crd_nonoutbill_footer, null);
		// The total amount label and the installments button are inside the header view, so they
		// are looked up there, not in the activity layout.
		amountView = (TextView) headerView.findViewById(R.id.AMT);
		installmentsButton = (TextView) headerView
				.findViewById(R.id.btnTotalInstallments);

		listAdapter = new NonoutBillListAdapter(this);

		listAdapter.setup(this, listView, items, headerView, footerView,
				false);
		// Taken after setup so any header views it adds are included.
		headerCount = listView.getHeaderViewsCount();

		listView.setAdapter(listAdapter);

		String Service = "IB.NON_OUT_ACCT_DTL";

		String sAPPVERSION = "";
		String sAPPVERSION_Temp = "";
		sAPPVERSION_Temp = app.getAppVersion();
		sAPPVERSION = sAPPVERSION_Temp;

		String sTXSEQ = "";
		// Gives a 14-digit local time, year down to seconds, used as TXSEQ.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		sTXSEQ = dateFormat.format(cal.getTime());

		String sSESSION_ID = "";
		String sSESSION_ID_Temp = "";
		sSESSION_ID_Temp = app.sessionId;
		sSESSION_ID = sSESSION_ID_Temp;

		String sCUSTID = "";
		String sCUSTID_Temp = "";
		sCUSTID_Temp = app.custId;
		sCUSTID = sCUSTID_Temp;

		String sCHANNEL_CODE = "";
		String sCHANNEL_CODE_Temp = "";
		sCHANNEL_CODE_Temp = app.getChannelCode();
		sCHANNEL_CODE = sCHANNEL_CODE_Temp;

		String sDeviceID = "";
		sDeviceID = app.getUdid();

		// The request carries only the header block with empty MAC, MSG_CODE, MSG and RPS_DTIME
		// elements; no body parameters are sent.
		String S = "";
		S += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		S += "<trx>";
		S += "<req>";
		S += "<h>";
		S += "<d n=\"APPVERSION\">" + sAPPVERSION + "</d>";
		S += "<d n=\"TXSEQ\">" + sTXSEQ + "</d>";
		S += "<d n=\"CUSTID\">" + sCUSTID + "</d>";
		S += "<d n=\"SERVICE\">" + Service + "</d>";
		S += "<d n=\"SESSION_ID\">" + sSESSION_ID + "</d>";
		S += "<d n=\"CHANNEL_CODE\">" + sCHANNEL_CODE + "</d>";
		S += "<d n=\"MAC\"" + "/>";
		S += "<d n=\"UDID\">" + sDeviceID + "</d>";
		S += "<d n=\"MSG_CODE\"" + "/>";
		S += "<d n=\"MSG\"" + "/>";
		S += "<d n=\"RPS_DTIME\"" + "/>";
		S += "</h>";
		S += "</req>";
		S += "</trx>";

		showLoadingView();
		// "Tag" is the key onSoapResult uses to send this reply to parseBillResponse.
		startSoapRequest(S, "Tag");

		// Kept invisible until parseBillResponse succeeds; error paths return before making it
		// visible.
		listView.setVisibility(View.INVISIBLE);
	}



	@Override
	protected void onResume() {
		super.onResume();

	}

	/** 分期付款明細 **/
	final void queryTenorRate() {
		// 查詢所有分期付款明細 PURCHASE_DATE : "" PURCHASE_AMT:"" AUTH_CODE:""
		itemIntent.tenorNote = RequestCodes.SUM_INSTALLMENTS;
		// tenorNote was set to SUM_INSTALLMENTS above so parseTenorRateResponse sends the reply to
		// the total-amount branch; the purchase fields are sent empty because no single purchase
		// is involved.
		ArrayList<String> ParaName = new ArrayList<String>();
		ArrayList<String> ParaData = new ArrayList<String>();

		ParaName.add("APP_TYPE");
		ParaName.add("PURCHASE_DATE");
		ParaName.add("PURCHASE_AMT");
		ParaName.add("AUTH_CODE");

		ParaData.add(RequestCodes.APP_TYPE_TOTAL);
		ParaData.add("");
		ParaData.add("");
		ParaData.add("");

		String sParaXML = RequestCodes.buildRequestXml(app,
				"IB.CARD_TENOR_RATE", true, false, ParaName, ParaData);
		Logger.logDebug("queryTenorRate sParaXML : ", "" + sParaXML);
		showLoadingView();
		startSoapRequest(sParaXML, RequestCodes.SUM_INSTALLMENTS);
	}

	/**
	 * Branches on itemIntent.tenorNote rather than on the reply tag, so tenorNote must still match
	 * the pending query when the reply arrives; any other value leads to no dialog.
	 */
	private void parseTenorRateResponse(String sFEIBResXML) {
		// 解析所有分期付款明細

		Logger.logDebug("parseTenorRateXML sFEIBResXML : ", "" + sFEIBResXML);
		ArrayList<Object> rspBodyitems = new ArrayList<Object>();
		RspHeader rspHeader = new RspHeader();

		try {
			// Only the response header is used here; the rate data is parsed again from the raw
			// XML by parseTenorRateData.
			rspHeader = RequestCodes.parseResponse(sFEIBResXML, null).getRspHeader();

			String sMSG = rspHeader.sMSG;
			String sMSG_CODE = rspHeader.sMSG_CODE;
			// "0" is success. Example: "0" with tenorNote SUM_INSTALLMENTS parses into
			// tenorRateTotal and opens the total tenor dialog.
			if (sMSG_CODE.equals("0")) {
				Logger.logDebug("parseTenorRateXML itemIntent.Installments_Type : ", ""
						+ itemIntent.tenorNote);
				if (itemIntent.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS)) { // 查詢所有分期付款明細
					// (總額分期)
					tenorRateTotal = parseTenorRateData(sFEIBResXML);
					Logger.logDebug("parseTenorRateXML cardTenorRateDataItemTotal : ", ""
							+ tenorRateTotal);
					showTotalTenorDialog();

				} else if (itemIntent.tenorNote
						.equals(RequestCodes.SINGLE_INSTALLMENTS)) {
					tenorRateItem = parseTenorRateData(sFEIBResXML);
					Logger.logDebug("parseTenorRateXML cardTenorRateDataItemIteme : ", ""
							+ tenorRateItem);
					showTenorTypeDialog();
				}

			} else

			{
				// On failure the server message is shown, and the header is kept for whichever
				// query was pending.
				showDialogMessage(sMSG);
				if (itemIntent.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS)) {
					totalHeader = rspHeader;
				} else if (itemIntent.tenorNote
						.equals(RequestCodes.SINGLE_INSTALLMENTS)) {
					itemHeader = rspHeader;
				}
			}

			hideLoadingView();

		}

		catch (Exception e) {
			// Any exception, including a null reply, is only logged; the loading view is hidden
			// and no dialog is shown.
			Logger.logDebug("Exception", e.getMessage());
			hideLoadingView();
		}
	}

	/**
	 * Builds rate types from b > tp > r entries, where each r holds LAYAWAY_TYPE and
	 * LAYAWAY_TYPE_NAME d elements and a nested tp > r list of TENOR and FEE_RATE. Example: one
	 * outer r with two inner r entries gives one RateType with two RATELST items.
	 */
	private CardTenorRateDataItem parseTenorRateData(String sFEIBResXML) {
		Logger.logDebug("Account_Crd_NonoutBill getCardTenorRateDataItemByXML",
				"sFEIBResXML : \n" + sFEIBResXML);
		Document doc = null;
		CardTenorRateDataItem cardTenorRateDataItem = new CardTenorRateDataItem();
		ArrayList<RateType> rateTypes = cardTenorRateDataItem.getRateType();
		RateType rateType;

		RspHeader rspHeader = new RspHeader();
		try {
			DocumentBuilderFactory domFact = DocumentBuilderFactory
					.newInstance();
			// 不接受 DOCTYPE，避免外部實體；不支援此設定的解析器則略過
			try {
				// With this feature set, a reply containing a DOCTYPE makes builder.parse throw,
				// which ends in the catch below.
				domFact.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder builder = domFact.newDocumentBuilder();
			InputStream in;
			// getBytes uses the platform default charset, which is UTF-8 on Android and matches
			// the request encoding.
			byte[] b = sFEIBResXML.getBytes();
			in = new ByteArrayInputStream(b);
			doc = builder.parse(in);
			// normalize,標準化，通常是建議建議呼叫此方法將不必要的文字節點清除
			doc.getDocumentElement().normalize();

			Element root = doc.getDocumentElement();

			NodeList headList = root.getElementsByTagName("h");

			// Only the first b element in the document is read; if there is none, the null leads
			// to an exception and the catch path.
			Element body = (Element) root.getElementsByTagName("b").item(0);
			NodeList RateTypeWrapNodes = body.getChildNodes();

			// Only direct children of b are examined; whitespace text nodes and d elements at this
			// level add nothing.
			for (int i = 0; i < RateTypeWrapNodes.getLength(); i++) {
				Node n = RateTypeWrapNodes.item(i);
				if (!n.getNodeName().equals("d")
						&& !n.getNodeName().equals("tp"))
					continue;
				if (n.getNodeName().equals("tp")) {
					NodeList RateTypeNodes = n.getChildNodes();
					for (int j = 0; j < RateTypeNodes.getLength(); j++) {
						Node k = RateTypeNodes.item(j);
						if (!k.getNodeName().equals("r"))
							continue;
						// One RateType per outer r element; its two attributes come from d
						// children and its tenor list from a nested tp.
						rateType = new RateType();
						ArrayList<RATELST> rateList = rateType.getRATELST();
						NodeList rateListNodes = k.getChildNodes();

						for (int r = 0; r < rateListNodes.getLength(); r++) {
							Node s = rateListNodes.item(r);
							if (!s.getNodeName().equals("d")
									&& !s.getNodeName().equals("tp"))
								continue;
							if (s.getNodeName().equals("d")) {

								Element dElement = (Element) s;
								Node d = dElement.getFirstChild();
								// getAttribute returns an empty string when n is absent, so such d
								// elements match neither name and are skipped.
								if (dElement.getAttribute("n").equals(
										"LAYAWAY_TYPE")) {
									if (d != null)
										rateType.sLAYAWAY_TYPE = d
												.getNodeValue();
								} else if (dElement.getAttribute("n").equals(
										"LAYAWAY_TYPE_NAME")) {
									if (d != null)
										rateType.sLAYAWAY_TYPE_NAME = d
												.getNodeValue();
								}
							} else if (s.getNodeName().equals("tp")) {
								NodeList RateNodes = s.getChildNodes();

								for (int p = 0; p < RateNodes.getLength(); p++) {
									Node e = RateNodes.item(p);
									if (!e.getNodeName().equals("r"))
										continue;

									NodeList ListNodes = ((Node) e)
											.getChildNodes();
									// A RATELST is added for every inner r, even one without TENOR
									// or FEE_RATE values, which then stay unset.
									RATELST rl = new RATELST();

									for (int l = 0; l < ListNodes.getLength(); l++) {
										Node a = ListNodes.item(l);
										if (!a.getNodeName().equals("d"))
											continue;
										Element aa = (Element) a;
										Node valueNode = aa.getFirstChild();
										if (aa.getAttribute("n")
												.equals("TENOR")) {
											if (valueNode != null)
												rl.sTENOR = valueNode.getNodeValue();

										} else if (aa.getAttribute("n")
												.equals("FEE_RATE")) {
											if (valueNode != null)
												rl.sFEE_RATE = valueNode.getNodeValue();
										}

									}
									rateList.add(rl);
								}
								rateType.setRATELST(rateList);
							}
						}
						// The RateType is added even if it had no d or tp children.
						rateTypes.add(rateType);
					}

				}

			}
			cardTenorRateDataItem.setRateTypeList(rateTypes);
			return cardTenorRateDataItem;

		}

		catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());

		}
		// Reached only after an exception; a non-null item is still returned, so callers test its
		// rate-type list, not null.
		return cardTenorRateDataItem;
	}

	/** 查詢單一交易,儲存下來分期付款資料 **/
	private void queryTenorRateItem(BillItem selectedItem) {

		// Marks the pending query as single so the reply goes to showTenorTypeDialog, and clears
		// tenorRateTotal so no earlier total rates remain.
		itemIntent.tenorNote = RequestCodes.SINGLE_INSTALLMENTS;
		tenorRateTotal = new CardTenorRateDataItem();

		ArrayList<String> ParaName = new ArrayList<String>();
		ArrayList<String> ParaData = new ArrayList<String>();

		ParaName.add("APP_TYPE");
		ParaName.add("PURCHASE_DATE");
		ParaName.add("PURCHASE_AMT");
		ParaName.add("AUTH_CODE");

		// The selected row's purchase date, amount and authorization code identify the purchase to
		// the server.
		ParaData.add(RequestCodes.APP_TYPE_ITEM);
		ParaData.add(selectedItem.purchaseDate);
		ParaData.add(selectedItem.purchaseAmt);
		ParaData.add(selectedItem.authCode);

		String sParaXML = RequestCodes.buildRequestXml(app,
				"IB.CARD_TENOR_RATE", true, false, ParaName, ParaData);
		Logger.logDebug("queryTenorRate_Item sParaXML : ", "" + sParaXML);
		showLoadingView();
		startSoapRequest(sParaXML, RequestCodes.SINGLE_INSTALLMENTS);
	}

	/** 解析XML單筆資料,呈現交易記錄 **/

	// Parsing purchase Column;
	private void parseBillResponse(String sFEIBResXML) {
		// A null or empty reply skips parsing and shows a "no response" confirm dialog.
		if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
			String sTotalAmt = "";
			String sErrMsg = "";
			String sErrCode = "";
			try {

				// Each reply replaces the whole list, and the header row is re-added first so it
				// always sits at index 0.
				items.clear();
				BillItem item = new BillItem(this);
				item.SetListIemLayoutID(R.layout.account_crd_nonoutbill_listheader);
				item.SetListHeader(true);
				items.add(item);

				DocumentBuilderFactory domFact = DocumentBuilderFactory
						.newInstance();
				// 不接受 DOCTYPE，避免外部實體；不支援此設定的解析器則略過
				try {
					domFact.setFeature(
							"http://apache.org/xml/features/disallow-doctype-decl",
							true);
				} catch (ParserConfigurationException ignored) {
				}
				DocumentBuilder builder = domFact.newDocumentBuilder();
				InputStream in;
				byte[] b = sFEIBResXML.getBytes();
				in = new ByteArrayInputStream(b);
				Document doc = builder.parse(in);
				// normalize,標準化，通常是建議建議呼叫此方法將不必要的文字節點清除
				doc.getDocumentElement().normalize();

				// Every d element in the document is scanned, including those inside records; a
				// later MSG_CODE, MSG or AMT overwrites an earlier one.
				NodeList SumaryNodes = doc.getElementsByTagName("d");

				for (int i = 0; i < SumaryNodes.getLength(); i++) {
					Node k_Node = SumaryNodes.item(i);
					if (!(k_Node instanceof Element))
						continue;
					Element node = (Element) k_Node;

					String sData_Att = node.getAttribute("n");
					if (null == sData_Att)
						continue;

					if (sData_Att.equals("MSG_CODE")) {
						Node sMSG_CODE = node.getFirstChild();
						if (sMSG_CODE != null)
							sErrCode = sMSG_CODE.getNodeValue().trim();
					}

					if (sData_Att.equals("MSG")) {
						Node sMSG = node.getFirstChild();
						if (sMSG != null)
							sErrMsg = sMSG.getNodeValue().trim();
					}

					if (sData_Att.equals("AMT")) {
						Node sAMT = node.getFirstChild();
						if (sAMT != null)
							sTotalAmt = sAMT.getNodeValue().trim();
					}
				}

				// Only code "0" builds rows; each r element anywhere in the document becomes one
				// purchase row.
				if (sErrCode.equals("0")) {
					NodeList detailLogList = doc.getElementsByTagName("r");

					if (detailLogList != null) {
						for (int i = 0; i < detailLogList.getLength(); i++) {
							Node detailLogNode = detailLogList.item(i);
							item = new BillItem(this);
							item.SetListIemLayoutID(R.layout.account_crd_nonoutbill_listitem);
							item.SetListHeader(false);

							NodeList detailNodeList = detailLogNode
									.getChildNodes();

							// Fields are matched by the n attribute; unknown names are ignored,
							// and fields with no text child are left unset on the item.
							for (int j = 0; j < detailNodeList.getLength(); j++) {
								Node detailNode = detailNodeList.item(j);
								if (!(detailNode instanceof Element))
									continue;

								Element k_Element = (Element) detailNode;
								String sData_Att = k_Element.getAttribute("n");

								if (sData_Att.equals("PURCHASE_DATE")) {
									Node sPURCHASE_DATE = k_Element
											.getFirstChild();
									if (sPURCHASE_DATE != null)
										item.purchaseDate = sPURCHASE_DATE
												.getNodeValue().trim();
								}

								if (sData_Att.equals("ACCOUNT_DATE")) {
									Node sPGIO_RETURN_DECS = k_Element
											.getFirstChild();
									if (sPGIO_RETURN_DECS != null)
										item.accountDate = sPGIO_RETURN_DECS
												.getNodeValue().trim();
								}

								if (sData_Att.equals("MERCHANT_NAME")) {
									Node sMERCHANT_NAME = k_Element
											.getFirstChild();
									if (sMERCHANT_NAME != null)
										item.merchantName = sMERCHANT_NAME
												.getNodeValue().trim();
								}

								if (sData_Att.equals("CARD_NO")) {
									Node sCARD_NO = k_Element.getFirstChild();
									if (sCARD_NO != null)
										item.cardNo = sCARD_NO.getNodeValue()
												.trim();
								}

								if (sData_Att.equals("PURCHASE_AMT")) {
									Node sPURCHASE_AMT = k_Element
											.getFirstChild();
									if (sPURCHASE_AMT != null)
										item.purchaseAmt = sPURCHASE_AMT
												.getNodeValue().trim();
								}

								if (sData_Att.equals("AUTHORIZATION_CODE")) {
									Node sAUTH_CODE = k_Element.getFirstChild();
									if (sAUTH_CODE != null)
										item.authCode = sAUTH_CODE
												.getNodeValue().trim();
								}

								if (sData_Att.equals("MERCHANT_CATEGORY")) {
									Node sMERCHANT_CATEGORY = k_Element
											.getFirstChild();
									if (sMERCHANT_CATEGORY != null)
										item.merchantCategory = sMERCHANT_CATEGORY
												.getNodeValue().trim();
								}

							}

							items.add(item);

						}
					}

				} else if (sErrCode.startsWith("F")) {
					// Codes beginning with F get a plain alert on the parent activity; the method
					// returns before the list is shown.
					new AlertDialog.Builder(getParent())
							.setMessage(sErrMsg)
							.setNegativeButton("確定",
									new NonoutBillDialogListener(this)).show();
					return;
				} else {
					// Every other code shows the server message through errorCallback; the list
					// stays hidden.
					showConfirmDialogWithLoading(sErrMsg, errorCallback, true);
					return;
				}

			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				// Any parse exception shows the query-failed string and leaves the list hidden.
				showConfirmDialogWithLoading(
						getString(R.string.QuaryFailed), errorCallback, true);
				return;
			}

			// Reached only on code "0": the list is shown, the total placed in the header, and the
			// installments button wired whatever the amount.
			listView.setVisibility(View.VISIBLE);
			amountView.setText(sTotalAmt);

			NonoutBillClickListener nonoutListener = new NonoutBillClickListener(
					this);
			setupSecondaryButton(installmentsButton, sTotalAmt, nonoutListener);

			listAdapter.notifyDataSetChanged();
			// Resets the pending query to total-amount and keeps the total in billNote for later
			// installment steps.
			itemIntent.tenorNote = RequestCodes.SUM_INSTALLMENTS;

			itemIntent.billNote = sTotalAmt;

			this.tenorRateTotal = new CardTenorRateDataItem();

		} else {
			showConfirmDialogWithLoading(
					"伺服器無回應！", errorCallback, true);
		}
	}

	/** 分期付款類別 **/

	private void showTenorTypeDialog() {
		// Lists every rate type of the single-purchase reply; if there are none, it falls back to
		// the stored header, shown as "(code)message", e.g. code "E1" with message "x" gives
		// "(E1)x".
		if (tenorRateItem != null && tenorRateItem.getRateType() != null
				&& tenorRateItem.getRateType().size() > 0) {
			Logger.logDebug("showTendorDialogType  ",
					"處理單筆分期 -- 顯示 類別");
			tenorDialog = new ListChoiceDialog(parentActivity);

			for (int i = 0; i < tenorRateItem.getRateType().size(); i++) {
				tenorDialog.addItem(tenorRateItem.getRateType().get(i));
			}
			tenorDialog.setCallback(tenorTypeListener);
			tenorDialog.setDialogTitle(RequestCodes.TENOR_DIALOG_TITLE);
			tenorDialog.showList(false);

		} else {
			if (itemHeader != null) {
				showDialogMessage("(" + itemHeader.sMSG_CODE + ")"
						+ itemHeader.sMSG);
			} else {
				showDialogMessage("處理單筆分期 錯誤！");
			}
		}
	}

	/** 分期付款總額Tenor **/

	private void showTotalTenorDialog() {

		// Requires at least one rate type; otherwise it shows the stored total header or a generic
		// error.
		if (tenorRateTotal != null && tenorRateTotal.getRateType() != null
				&& tenorRateTotal.getRateType().size() > 0) {
			Logger.logDebug("showTenorDialogTotal  ",
					"處理總額分期 -- 跳分期利率 對話方塊");
			// No single purchase applies to a total-amount plan, so the detail item is cleared and
			// the first rate type is taken as the plan.
			itemIntent.crdNonBillDetailItem = null;
			itemIntent.rateType = tenorRateTotal.getRateType().get(0);
			ListChoiceDialog totalDialog = new ListChoiceDialog(parentActivity);

			// Only the first rate type's tenors are listed; if it has none, no dialog and no
			// message appear.
			if (tenorRateTotal.getRateType().get(0).getRATELST() != null
					&& tenorRateTotal.getRateType().get(0).getRATELST().size() > 0) {

				for (int i = 0; i < tenorRateTotal.getRateType().get(0)
						.getRATELST().size(); i++) {
					totalDialog.addItem(tenorRateTotal.getRateType().get(0)
							.getRATELST().get(i));
				}

				totalDialog.setCallback(totalTenorListener);
				totalDialog.setDialogTitle(RequestCodes.TENOR_DIALOG_TITLE);
				totalDialog.showList();

			}

		} else {
			if (totalHeader != null) {
				showDialogMessage("(" + totalHeader.sMSG_CODE + ")"
						+ totalHeader.sMSG);
			} else {
				showDialogMessage("處理總額分期 錯誤！");
			}
		}
	}

	/**
	 * Finds the entry in tenorRateItem whose sLAYAWAY_TYPE equals the chosen type, then lists that
	 * entry's tenors under a title of the type name followed by the tenor title.
	 */
	void showTenorRateList(RateType rateType) {
		int position = -1;
		ListChoiceDialog rateList = new ListChoiceDialog(parentActivity);

		if (tenorRateItem.getRateType() != null
				&& tenorRateItem.getRateType().size() > 0) {

			for (int i = 0; i < tenorRateItem.getRateType().size(); i++) {

				if (tenorRateItem.getRateType().get(i).sLAYAWAY_TYPE
						.equals(rateType.sLAYAWAY_TYPE)) {
					position = i;
					break;
				}

			}

			for (int i = 0; i < tenorRateItem.getRateType().get(position)
					.getRATELST().size(); i++) {
				rateList.addItem(tenorRateItem.getRateType().get(position)
						.getRATELST().get(i));

			}
			rateList.setCallback(tenorRateListener);

			rateList.setDialogTitle(rateType.sLAYAWAY_TYPE_NAME + " "
					+ RequestCodes.TENOR_DIALOG_TITLE);

			rateList.showList();
		}
	}

	/**
	 * selectedIndex counts the header row at index 0, so the first purchase is index 1; the chosen
	 * row's fields are copied into billDetail, stored in itemIntent, and the single-purchase rate
	 * query is sent.
	 */
	void selectBillItem(int selectedIndex) {
		billDetail = new CrdNonBillDetailDataItem();
		BillItem selectedItem = (BillItem) items.get(selectedIndex);
		billDetail.sPURCHASE_DATE = selectedItem.purchaseDate;
		billDetail.sACCOUNT_DATE = selectedItem.accountDate;
		billDetail.sCARD_NO = selectedItem.cardNo;
		billDetail.sPURCHASE_AMT = selectedItem.purchaseAmt;
		billDetail.sAUTHORIZATION_CODE = selectedItem.authCode;
		billDetail.sMERCHANT_CATEGORY = selectedItem.merchantCategory;

		itemIntent.crdNonBillDetailItem = billDetail;

		queryTenorRateItem(selectedItem);
	}

}
