/*
 * Shows a customer's account summary and lets them drill into deposit or fund details, using
 * whichever of two logins an intent extra selects. onCreate sets up the summary list and sends the
 * first query. Tapping a section clears its old detail rows, flips to that page and sends the
 * matching query. Every request builds the same XML header from the selected session's customer
 * and session ids and passes it to startSoapRequest with a tag. Replies come back through
 * onSoapResult to a parser. The parser walks every d element in document order and fills an
 * ArrayList that an adapter reads, or reports the server's MSG when MSG_CODE is not "0".
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One screen on a ViewFlipper: child 0 is the summary list, child 1 the NTD/foreign deposit
 * detail, child 2 the fund detail. directMode picks the ib or direct session fields and service
 * prefixes throughout. Every request carries a tag, and onSoapResult sends each reply to a parser
 * by that tag.
 */
public class K_Account_Summary extends BaseActivity {	
	ViewFlipper flipper;
	/**
	 * Read from the "bFEDirectMode" intent extra in onCreate. It stays false when the activity was
	 * started without extras.
	 */
	boolean directMode;
	/**
	 * Nav bar title set in onCreate. onOptionSelected reuses it when going back from a detail
	 * page, so that page shows the same bar as the first one.
	 */
	String title;
	
	AccountSummaryAdapter2 summaryAdapter;
	/**
	 * Each element is itself an ArrayList whose index 0 is a selected header and whose later
	 * entries are rows. onCreate clears it, and after that parseAccountSummary only appends
	 * sections.
	 */
	ArrayList summarySections = new ArrayList();
	/**
	 * ListView header view count, read before the adapter is attached.
	 */
	int summaryHeaderCount = 0;
	AccountSummaryAdapter dollarDetailAdapter;
	/**
	 * Shared by the NTD and foreign deposit replies, because both go through parseDollarDetail.
	 */
	ArrayList dollarDetails = new ArrayList();
	MfSummaryAdapter mfDetailAdapter;
	ArrayList mfDetails = new ArrayList();
	/**
	 * Shared by both detail lists, so it holds the count of whichever detail adapter was created
	 * last.
	 */
	int headerCount = 0;
	
	// 登出
	@Override
	protected void sendLogout() {
		String cust_id, sess_id;
		
		// The same mode-specific pair is cleared in onSoapResult once the logout reply arrives.
		if (directMode == false) {
			cust_id = app.custId;
			sess_id = app.sessionId;
		} else {
			cust_id = app.directCustId;
			sess_id = app.directSessionId;
		}
		
		// Same header layout as the query requests, except that SERVICE is fixed to LOGOUT.
		String xml =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			"<trx><req><h>" +
	        "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
	        "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +			
	        "<d n=\"CUSTID\">" +  cust_id + "</d>" +
			"<d n=\"SERVICE\">" + "LOGOUT" + "</d>" +
			"<d n=\"SESSION_ID\">" + sess_id + "</d>" +
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
			"<d n=\"MAC\" />" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" +
			"<d n=\"MSG\"/>" +
            "<d n=\"RPS_DTIME\"/>" +
			"</h></req></trx>";
		// The loading view is hidden again in onSoapResult or clearSoapTask, whichever receives
		// this request's outcome.
		showLoadingView();
		// LOGOUT_TAG marks the logout reply. Only a non-empty reply clears the session fields and
		// leaves this screen.
		startSoapRequest(xml, RequestCodes.LOGOUT_TAG);
	}
	
	// 導覽列按鈕動作
	@Override
	public void onOptionSelected(int action) {
		switch (action) {
			case 1: // 上一頁
			{
				// On the summary page, back leaves the activity for the account info screen that
				// matches the current login mode.
				if (flipper.getDisplayedChild() == 0) {
					if (directMode == false)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				} else if (flipper.getDisplayedChild() == 1 || flipper.getDisplayedChild() == 2) {
					// Restores the nav bar built in onCreate. The summary list is not re-queried,
					// so the rows shown earlier stay as they were.
					setupNavBar(R.drawable.backtomainpage, title, true, true, "帳戶總覽", R.drawable.btn_logout, "登出", true, true);
					onMenuAction(2);					
					flipper.setDisplayedChild(0);
				}
				break;
			}
			case 3: // 登出
			{
				// Logout reuses sendLogout, which sends the LOGOUT request.
				sendLogout();
				break;
			}
		}
	}
	
	// API 取消
	@Override
	public void clearSoapTask(String result)
	{
		super.clearSoapTask(result);
		
		// result is dereferenced directly, so it must not be null. Only a cancelled summary query
		// raises a toast. Any other cancel just hides the loading view.
		if (result.equals("QueryAccountSummary")) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		} else if (result.equals("")) {
		}
		hideLoadingView();
	}	
	
	// API 回調
	@Override
	public void onSoapResult(String response, String result)
	{		
		// The base class runs first. The reply is then dispatched by tag, and hideLoadingView runs
		// last on every path.
		super.onSoapResult(response, result);
		
		// A null or empty reply only shows a toast. No parser runs, and for a logout the session
		// fields are not cleared.
		if (response == null || response.length() == 0) {
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		} else {
			if (result.equals("QueryAccountSummary")) {
				parseAccountSummary(response);
			} else if (result.equals("QueryDollarDetail")) {
				parseDollarDetail(response);
			} else if (result.equals("QueryMFDetail")) {
				parseMfDetail(response);
			} else if (result.equals(RequestCodes.LOGOUT_TAG)) {
				// Clears the id, password and session of the active mode only, leaving the other
				// login intact.
				if (directMode == false) {
					app.custId = null; app.password = null; app.sessionId = null;
				} else {
					app.directCustId = null; app.directPassword = null; app.directSessionId = null;
				}
				
				if (directMode == false)
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
		}
		hideLoadingView();
	}
	
	// 查詢帳戶摘要
	public void queryAccountSummary() {
		// Same header as the other requests; only SERVICE and the session pair depend on
		// directMode.
		String service, cust_id, sess_id;
		
		if (directMode == false) {
			service = "IB.ACCTSUMMARY";
			cust_id = app.custId;
			sess_id = app.sessionId;
		} else {
			service = "DIRECT.ACCTSUMMARY";
			cust_id = app.directCustId;
			sess_id = app.directSessionId;
		}
		String xml =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			"<trx><req><h>" +
	        "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
	        "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +			
	        "<d n=\"CUSTID\">" +  cust_id + "</d>" +
			"<d n=\"SERVICE\">" + service + "</d>" +
			"<d n=\"SESSION_ID\">" + sess_id + "</d>" +
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
			"<d n=\"MAC\"/>" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" +
			"<d n=\"MSG\"/>" +
            "<d n=\"RPS_DTIME\"/>" +
			"</h></req></trx>";
		showLoadingView();
		// onSoapResult dispatches this tag to parseAccountSummary.
		startSoapRequest(xml, "QueryAccountSummary");
	}
	
	// 查詢新台幣/外幣存款資料
	public void queryNtdFrgnSummary(int type) {
		// type 0 selects NTD and type 1 foreign. Any other value leaves service as "", and the
		// request is still sent.
		String service = "", cust_id, sess_id;
		
		if (directMode == false) {
			if (type == 0)
				service = "IB.NTD_SUMMARY";
			else if (type == 1)
				service = "IB.FRGN_SUMMARY";
			cust_id = app.custId;
			sess_id = app.sessionId;
		} else {
			if (type == 0)
				service = "DIRECT.NTD_SUMMARY";
			else if (type == 1)
				service = "DIRECT.FRGN_SUMMARY";
			cust_id = app.directCustId;
			sess_id = app.directSessionId;
		}
		String xml =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			"<trx><req><h>" +
	        "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
	        "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +			
	        "<d n=\"CUSTID\">" +  cust_id + "</d>" +
			"<d n=\"SERVICE\">" + service + "</d>" +
			"<d n=\"SESSION_ID\">" + sess_id + "</d>" +
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
			"<d n=\"MAC\"/>" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" +
			"<d n=\"MSG\"/>" +
            "<d n=\"RPS_DTIME\"/>" +
			"</h></req></trx>";
		showLoadingView();
		// Both deposit types share this tag, so their replies land in the same parser and the same
		// list.
		startSoapRequest(xml, "QueryDollarDetail");
	}
	
	// 查詢基金投資
	public void queryMfSummary() {
		String service, cust_id, sess_id;
		
		if (directMode == false) {
			service = "IB.MF_SUMMARY";
			cust_id = app.custId;
			sess_id = app.sessionId;
		} else {
			service = "DIRECT.MF_SUMMARY";
			cust_id = app.directCustId;
			sess_id = app.directSessionId;
		}
		String xml =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
			"<trx><req><h>" +
	        "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
	        "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +			
	        "<d n=\"CUSTID\">" +  cust_id + "</d>" +
			"<d n=\"SERVICE\">" + service + "</d>" +
			"<d n=\"SESSION_ID\">" + sess_id + "</d>" +
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
			"<d n=\"MAC\"/>" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" +
			"<d n=\"MSG\"/>" +
            "<d n=\"RPS_DTIME\"/>" +
			"</h></req></trx>";
		showLoadingView();
		// onSoapResult dispatches this tag to parseMfDetail.
		startSoapRequest(xml, "QueryMFDetail");
	}
	
	// 解析帳戶資訊
	private void parseAccountSummary(String sxml) {
		AccountSummaryHeader item = null;
		ArrayList ntdSection = null;
		ArrayList frgnSection = null;
		ArrayList mfSection = null;
		String type;
		String name = "";
		String value = "";
		String msgCode = "", msg = "";
		// Chooses the section that the next SUMMARY goes to. It starts at 0, so a SUMMARY that
		// arrives before any CCYID lands in the NTD section with an empty label.
		int sectionType = 0;

		// ntd section
		ntdSection = new ArrayList();
		// Every section starts with a selected header at index 0. Data rows added later are marked
		// not selected.
		item = new AccountSummaryHeader(this);
		item.setLayoutId(R.layout.k_account_summary_listheader1);
		item.setSelected(true);
		ntdSection.add(item);

		// frgn section
		frgnSection = new ArrayList();
		item = new AccountSummaryHeader(this);
		item.setLayoutId(R.layout.k_account_summary_listheader2);
		item.setSelected(true);
		frgnSection.add(item);
		
		// mf section
		mfSection = new ArrayList();
		item = new AccountSummaryHeader(this);
		item.setLayoutId(R.layout.k_account_summary_listheader3);
		item.setSelected(true);
		mfSection.add(item);
				
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止 DOCTYPE 以防外部實體
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				// 解析器不支援此設定時略過
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte[] bxml = sxml.getBytes();
			InputStream ins = new ByteArrayInputStream(bxml);
			Document doc = db.parse(ins);
			doc.getDocumentElement().normalize();
			// getElementsByTagName returns every d at any depth in document order, so the state
			// variables below depend on that order.
			NodeList nodeList = doc.getElementsByTagName("d");
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				// 公用欄位
				Node node = nodeList.item(i);
 				Element fstElemt = (Element) node;
				type = fstElemt.getAttribute("n");
				if (type.compareTo("MSG") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null)
					msg = fstElemt.getFirstChild().getNodeValue();
				if (type.compareTo("MSG_CODE") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null)
					msgCode = fstElemt.getFirstChild().getNodeValue();
				
				// 幣別
				if (type.compareTo("CCYID") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
					// The section comes from the grandparent's id attribute. Example: a CCYID
					// whose grandparent has id CSFFRGNSUMMARY sets sectionType to 1. An empty or
					// unknown id keeps the previous sectionType.
					name = fstElemt.getFirstChild().getNodeValue();
					Node parent = node.getParentNode();
					String section = ((Element)parent.getParentNode()).getAttribute("id");
					if (section.length() > 0)
					{
						if (section.equals("CSFTWDSUMMARY"))
							sectionType = 0;
						else if (section.equals("CSFFRGNSUMMARY"))
							sectionType = 1;
						else if (section.equals("MFSUMMARY"))
							sectionType = 2;
					}
				}
				
				// 摘要金額
				if (type.compareTo("SUMMARY") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
					// Pairs this amount with the most recent CCYID text. Example: CCYID "USD" then
					// SUMMARY "1,200" gives the row USD / 1,200 in the current section.
					value = fstElemt.getFirstChild().getNodeValue();
					item = new AccountSummaryHeader(this);
					item.setLayoutId(R.layout.k_account_summary_listitem);
					item.setSelected(false);
					item.label = name;
					item.value = value;
					
					if (sectionType == 0)
						ntdSection.add(item);
					else if (sectionType == 1)
						frgnSection.add(item);
					else if (sectionType == 2)
						mfSection.add(item);
				}
			}
			
			// 接收資料成功
			if (msgCode.equals("0"))
			{
				// 刷新列表
				if (ntdSection.size() > 1)
					summarySections.add(ntdSection);
				
				if (frgnSection.size() > 1)
					summarySections.add(frgnSection);
				
				if (mfSection.size() > 1)
					summarySections.add(mfSection);
				
				// The adapter is rebuilt from summarySections before it is notified, so the new
				// sections are included.
				summaryAdapter.rebuild();
				summaryAdapter.notifyDataSetChanged();				
			}
			// 接收資料失敗
			else {
				// 返回帳戶資訊頁面
				if (directMode == false)
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// XML or cast failures are only logged. No rows are added, and the caller still hides
			// the loading view.
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	// 解析新台幣/外幣存款資料
	private void parseDollarDetail(String sxml) {		
		AccountSummaryItem item = null;
		String type;
		String accountType = "";
		String currency = "";
		String balance = "";
		String msgCode = "", msg = "";
		boolean isNtdFrgn = false;
		
		// Cleared before parsing, so each reply replaces the previous rows. A failed reply leaves
		// the list empty.
		dollarDetails.clear();
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止 DOCTYPE 以防外部實體
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				// 解析器不支援此設定時略過
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte[] bxml = sxml.getBytes();
			InputStream ins = new ByteArrayInputStream(bxml);
			Document doc = db.parse(ins);
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("d");
			for (int i = 0; i < nodeList.getLength(); i++) {
				// 公用欄位
				Node node = nodeList.item(i);
 				Element fstElemt = (Element) node;
				type = fstElemt.getAttribute("n");
				if (type.compareTo("MSG") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null)
					msg = fstElemt.getFirstChild().getNodeValue();
				if (type.compareTo("MSG_CODE") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null)
					msgCode = fstElemt.getFirstChild().getNodeValue();
				
				// 第一筆帳戶類別出現時
				if (type.compareTo("ACCTTYPE") == 0 && !isNtdFrgn) {
					// 加入列表標頭
					item = new AccountSummaryItem(this);
					item.SetListIemLayoutID(R.layout.k_account_summary_dollar_detail_listheader);
					item.SetListHeader(true);
					dollarDetails.add(item);
					isNtdFrgn = true;
				}
				
				if (isNtdFrgn) {
					// 帳戶類別：建立新項目
					if (type.compareTo("ACCTTYPE") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
						accountType = fstElemt.getFirstChild().getNodeValue();
						item = new AccountSummaryItem(this);
						item.SetListIemLayoutID(R.layout.k_account_summary_dollar_detail_listitem);
						item.SetListHeader(false);
						item.accountType = accountType;
					}
					if (type.compareTo("CCYCD") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
						currency = fstElemt.getFirstChild().getNodeValue();
						item.currency = currency;
					}
					// The row is appended only here. Example: ACCTTYPE "checking", CCYCD "TWD",
					// ACCTBALX "5,000" gives one row. A second ACCTBALX without a new ACCTTYPE
					// appends the same object again.
					if (type.compareTo("ACCTBALX") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
						balance = fstElemt.getFirstChild().getNodeValue();
						item.balance = balance;
						dollarDetails.add(item);
					}
				}
			}
			
			// 接收資料失敗
			if (msgCode.equals("0") == false)
			{
				// Uses the parent activity's context for the dialog. The rows cleared above stay
				// empty.
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent()); 
				builder.setTitle("");
				builder.setMessage(msg);
				builder.setPositiveButton("返回", new AccountSummaryDialogClickListener(this));
				builder.show();
			}
			// 接收資料成功
			else {
				ListView listView = (ListView)findViewById(R.id.dollarDetailListView);
				// 還沒有資料更新者（只有第一次會進來）
		 		if (dollarDetailAdapter == null)
		 		{
		 			dollarDetailAdapter = new AccountSummaryAdapter(this);
		 			dollarDetailAdapter.setup(this, listView, dollarDetails, null, null, false);
		 			headerCount = listView.getHeaderViewsCount();
		 			listView.setAdapter(dollarDetailAdapter);
		 		}
				// 刷新列表
				dollarDetailAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	// 解析基金投資資料
	private void parseMfDetail(String sxml) {		
		MfSummaryItem item = null;
		String type;
		String purchaseNo = "";
		String fundName = "";
		String currentValue = "";
		String investedAmount = "";
		String currency = "";
		String msgCode = "", msg = "";
		boolean isMf = false;
		
		mfDetails.clear();
		
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止 DOCTYPE 以防外部實體
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				// 解析器不支援此設定時略過
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte[] bxml = sxml.getBytes();
			InputStream ins = new ByteArrayInputStream(bxml);
			Document doc = db.parse(ins);
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("d");
			for (int i = 0; i < nodeList.getLength(); i++) {
				// 公用欄位
				Node node = nodeList.item(i);
 				Element fstElemt = (Element) node;
				type = fstElemt.getAttribute("n");
				if (type.compareTo("MSG") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null)
					msg = fstElemt.getFirstChild().getNodeValue();
				if (type.compareTo("MSG_CODE") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null)
					msgCode = fstElemt.getFirstChild().getNodeValue();
				
				// 第一筆申購編號出現時
				if (type.compareTo("MFPRCHNO") == 0 && !isMf) {
					// 加入列表標頭
					item = new MfSummaryItem(this);
					item.SetListIemLayoutID(R.layout.k_account_summary_mf_detail_listheader);
					item.SetListHeader(true);
					mfDetails.add(item);
					isMf = true;
				}
				
				if (isMf) {
					// 小項：基金資料
					if (type.compareTo("MFPRCHNO") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
						purchaseNo = fstElemt.getFirstChild().getNodeValue();
						item = new MfSummaryItem(this);
						item.SetListIemLayoutID(R.layout.k_account_summary_mf_detail_listitem);
						item.SetListHeader(false);
						item.purchaseNo = purchaseNo;
					}
					if (type.compareTo("MFNAME") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
						fundName = fstElemt.getFirstChild().getNodeValue();
						item.fundName = fundName;
					}
					if (type.compareTo("MFESTCURVALUEX") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
						currentValue = fstElemt.getFirstChild().getNodeValue();
						item.currentValue = currentValue;
					}
					if (type.compareTo("MFINVSTAMTX") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
						investedAmount = fstElemt.getFirstChild().getNodeValue();
						item.investedAmount = investedAmount;
					}
					if (type.compareTo("MFINVCCYCD") == 0 && fstElemt.getFirstChild() != null && fstElemt.getFirstChild().getNodeValue() != null) {
						currency = fstElemt.getFirstChild().getNodeValue();
						item.currency = currency;
						// The currency is treated as a fund record's last field. A record without
						// MFINVCCYCD is never appended.
						mfDetails.add(item);
					}
				}
			}
			
			// 接收資料失敗
			if (msgCode.equals("0") == false)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getParent()); 
				builder.setTitle("");
				builder.setMessage(msg);
				// On a failed fund reply the button gets AccountSummaryBackClickListener, unlike
				// the deposit parser.
				builder.setPositiveButton("返回", new AccountSummaryBackClickListener(this));
				builder.show();
			}
			// 接收資料成功
			else {
				ListView listView = (ListView)findViewById(R.id.mfDetailListView);
				// 還沒有資料更新者（只有第一次會進來）
		 		if (mfDetailAdapter == null)
		 		{
		 			mfDetailAdapter = new MfSummaryAdapter(this);
		 			mfDetailAdapter.setup(this, listView, mfDetails, null, null, false);
		 			headerCount = listView.getHeaderViewsCount();
		 			listView.setAdapter(mfDetailAdapter);
		 		}
				// 刷新列表
				mfDetailAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without extras, directMode keeps its default of false and the ib login is used.
		Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
             directMode = bundle.getBoolean("bFEDirectMode");
		
		if (directMode == false)
			title = "帳戶明細";
		else
			title = "FE Direct";
		// The layout must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.k_account_summary);

		setupNavBar(R.drawable.backtomainpage, title, true, true, "帳戶總覽", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		// 頁面切換控制項
		flipper = (ViewFlipper)findViewById(R.id.flipperAccountSummary);
		flipper.setDisplayedChild(0);
		
		// 帳戶總覽列表
		ListView listview = (ListView)findViewById(R.id.summaryListView);
		// Cleared before the adapter is set up, so a new instance starts with no sections.
		summarySections.clear();
		summaryAdapter = new AccountSummaryAdapter2(this);
		summaryAdapter.setup(this, listview, summarySections, null, null, false, 2);
		summaryHeaderCount = listview.getHeaderViewsCount();		
		// The adapter is attached before the query is sent, so parseAccountSummary always finds
		// summaryAdapter set.
		listview.setAdapter(summaryAdapter);
		
		// 取得帳戶摘要資料
		queryAccountSummary();
    }
	
	// 新台幣帳戶摘要明細
	public void NTDSummaryDetailOnClick(View view)
	{
		// Without a network the handler stops here. The page, nav bar and old rows are left
		// unchanged and no request is sent.
		if (isNetworkAvailable() == false) {
     		AlertDialog.Builder builder = new AlertDialog.Builder(getParent()); 
     		builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
     		builder.setNeutralButton("確定", null);
     		builder.show();
     		return;
     	}
		
		// 移除舊資料
		if (dollarDetailAdapter != null)
		{
			dollarDetails.clear();
			dollarDetailAdapter.notifyDataSetChanged();
		}
		// 改變 Nav Bar
		setupNavBar(R.drawable.backtomainpage, "帳戶總覽", true, true, "臺幣存款總覽", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		// 切換到存款明細頁
		flipper.setDisplayedChild(1);
		queryNtdFrgnSummary(0);
	}
	
	// 外幣帳戶摘要明細
	public void FRGNSummaryDetailOnClick(View view)
	{
		if (isNetworkAvailable() == false) {
     		AlertDialog.Builder builder = new AlertDialog.Builder(getParent()); 
     		builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
     		builder.setNeutralButton("確定", null);
     		builder.show();
     		return;
     	}
		
		// 移除舊資料
		if (dollarDetailAdapter != null)
		{
			dollarDetails.clear();
			dollarDetailAdapter.notifyDataSetChanged();
		}
		// 改變 Nav Bar
		setupNavBar(R.drawable.backtomainpage, "帳戶總覽", true, true, "外幣存款總覽", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		// 切換到存款明細頁
		flipper.setDisplayedChild(1);
		// The same page and list as NTD. Only the service type differs.
		queryNtdFrgnSummary(1);
	}
	
	// 基金帳戶摘要明細
	public void MFSummaryDetailOnClick(View view)
	{	
		if (isNetworkAvailable() == false) {
     		AlertDialog.Builder builder = new AlertDialog.Builder(getParent()); 
     		builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
     		builder.setNeutralButton("確定", null);
     		builder.show();
     		return;
     	}
		
		// 移除舊資料
		if (mfDetailAdapter != null)
		{
			// Clears earlier fund rows so they are not shown while the new query is pending.
			mfDetails.clear();
			mfDetailAdapter.notifyDataSetChanged();
		}
		// 改變 Nav Bar
		setupNavBar(R.drawable.backtomainpage, "帳戶總覽", true, true, "基金投資總覽", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		// 切換到基金明細頁
		flipper.setDisplayedChild(2);
		// Its reply returns as QueryMFDetail and fills the list on flipper child 2.
		queryMfSummary();
	}
}
