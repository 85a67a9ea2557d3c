/*
 * Shows the customer's fund holdings that can be redeemed, in either the regular or the direct
 * channel. onCreate reads the mode flag, builds the list with its header and footer, and sends an
 * account query tagged "Tag". onSoapResult fills accountItems from that reply and opens
 * FundAcctIdDialog2. requestFundList(accountid) sends a holdings query tagged "Tag1", and its
 * reply rebuilds fundItems for fundAdapter. directMode picks which app credentials and service
 * names every request uses; logout clears only that mode's credentials and navigates back.
 */
package com.selrovan.android.investment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_Fund;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;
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

@SuppressLint("ResourceAsColor")
public class W_Transaction_Fund_Redeem_FundList extends BaseActivity {

	/**
	 * Starts INVISIBLE (set at the end of onCreate) and is only made visible after a successful
	 * account reply.
	 */
	ListView	fundListView;
	/**
	 * Holds the account label and the other-account button; the header view is passed to
	 * fundAdapter.setup together with the footer.
	 */
	View headerView;
	View  footerView;

	/**
	 * Raw list of FundListItem2, one per r row of the account reply; cleared and rebuilt on every
	 * "Tag" response, then handed to the account dialog.
	 */
	ArrayList accountItems = new ArrayList();
	/**
	 * After a "Tag1" reply, element 0 is always a header FundItem2 and each later element is one
	 * holding row; the list is passed to fundAdapter.setup in onCreate and the adapter is notified
	 * after each rebuild.
	 */
	ArrayList fundItems	= new ArrayList();    //放要查詢的基金清單

	TextView accountText;
	Button otherAccountButton;

	FundListAdapter6 fundAdapter;
	/**
	 * Set in onCreate from getHeaderViewsCount after fundAdapter.setup has run, so it counts
	 * whatever header views setup attached.
	 */
	int headerCount = 0;
	/**
	 * Boxed flag read from the "bFEDirectMode" extra; false selects app.custId/sessionId and IB.*
	 * services, true selects the direct* fields and DIRECT.* services.
	 */
	Boolean directMode = false;

	/**
	 * Clears only the selected fund account of the current mode, so directMode must already be
	 * set; onCreate calls this before any request is sent.
	 */
	private void clearSessionState() {
		if(!directMode) {
			app.selectedFundAccount = null;
		} else {
			app.directSelectedFundAccount = null;
		}
	}

	@Override
	protected void sendLogout() {
		String deviceID = app.getUdid();
		String appVersion = app.getAppVersion();

		String custid;
		String session;
		if(!directMode) {
			custid = app.custId;
			session = app.sessionId;
        } else {
			custid = app.directCustId;
			session = app.directSessionId;
        }

		String channelcode = app.getChannelCode();
		String txseq = getTimestamp();

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml += "<trx><req><h><d n=\"APPVERSION\">" + appVersion + "</d>" +
				"<d n=\"TXSEQ\">" + txseq + "</d>" +
				"<d n=\"CUSTID\">" + custid + "</d>" +
				"<d n=\"SERVICE\">" +  "LOGOUT" + "</d>" +
				"<d n=\"SESSION_ID\">" + session + "</d>" +
				"<d n=\"CHANNEL_CODE\">" + channelcode + "</d>" +
				"<d n=\"MAC\" />" +
				"<d n=\"UDID\">" + deviceID + "</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/></h>" +
				"</req></trx>";
		// The loading view shown here is hidden by the LOGOUT_TAG branch on a non-empty reply, or
		// by showToast when the reply is empty.
		this.showLoadingView();
		this.startSoapRequest(xml, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int option) {
		Bundle bundle = null;

		switch(option){
			case 1:
				bundle = new Bundle();
				// Passing the flag forward keeps the target screen in the same channel as this
				// one.
				bundle.putBoolean("bFEDirectMode", directMode);

				if (!directMode) {
					navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle, true);
				} else {
					navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundle, true);
				}
				break;
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}

	@Override
	public void clearSoapTask(String TaskTag) {
		super.clearSoapTask(TaskTag);
		if (TaskTag.equals("Tag")) 
		{
			Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (TaskTag.equals("")) 
		{
		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String result, String TaskTag) 
	{
		super.onSoapResult(result, TaskTag);
		if (TaskTag.equals("Tag"))        //查詢
		{
			// A null or empty reply goes to the "no response" toast at the else branch, and the
			// overridden showToast also hides the loading view.
			if(result != null && !result.equals(""))
			{
				try {
					String MsgCode ="";
					String Msg ="";

					// Clearing before parsing means a failed or rejected reply leaves no stale
					// accounts behind.
					accountItems.clear();   //清除歸戶帳號

					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					byte[] b = result.getBytes();
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					Document doc = builder.parse(bais);
					doc.getDocumentElement().normalize();

					// Matches every d element in document order, including ones nested inside r
					// rows, so if MSG_CODE or MSG appears more than once the last occurrence wins.
					NodeList nodes = doc.getElementsByTagName("d");

					//MsgCode & Msg
					for (int i = 0; i < nodes.getLength(); i++){
						Node node = nodes.item(i);
						if (node instanceof Element){
							// getAttribute returns an empty string when n is absent, and that
							// matches neither name.
							String ne = ((Element) node).getAttribute("n");
							if (ne != null){
								if (ne.equals("MSG_CODE")){
									// An empty element has no child node, so MsgCode stays at its
									// initial "".
									Node eNode = (Node)((Element) node).getFirstChild();
									if (eNode != null){
										MsgCode = eNode.getNodeValue().trim();
									}
								}

								if (ne.equals("MSG")){
									Node eNode = (Node)((Element) node).getFirstChild();
									if (eNode != null){
										Msg = eNode.getNodeValue().trim();
									}
								}
							}
						}
					}

					//判斷是否有收到0
					if(!MsgCode.equals("0")){

						//如果是F的話,顯示對話框
						if(MsgCode.startsWith("F")){

							// Only codes starting with F get a modal dialog with
							// FundListCancelFinishListener on its button. Any other code that is
							// not "0", including "" when no MSG_CODE element exists, falls through
							// to a toast of Msg.
							FundListCancelFinishListener exitListener = new FundListCancelFinishListener(this);
							// The dialog is built on getParent(), so it is attached to the hosting
							// parent activity rather than to this one.
							new AlertDialog.Builder(getParent())
									.setMessage(Msg)
									.setNegativeButton("確定",exitListener)
									.show();
							return;
						}

						// showToast hides the loading view as well, so this early return leaves no
						// spinner behind.
						showToast(Msg);
						return;
					}

					//取得Node
					NodeList rnodes = doc.getElementsByTagName("r");
					if (rnodes != null){
						for (int i = 0; i < rnodes.getLength(); i++)
						{
							Node node = rnodes.item(i);
							// One item per r element; its text is set only when that row has a
							// non-empty FOUND_ACCTID, and otherwise keeps whatever the constructor
							// set.
							FundListItem2 whIcm = new FundListItem2 (this);
							NodeList nodeMemberList = node .getChildNodes();

							for (int j = 0; j < nodeMemberList.getLength(); j++)
							{
								Node membernode = nodeMemberList.item(j);
								if (membernode instanceof Element)
								{
									String tv = ((Element) membernode).getAttribute("n");
									if (tv.equals("FOUND_ACCTID"))                    //歸戶號碼
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											whIcm.text = tNode.getNodeValue().trim();
										}
									}
								}
							}
							// The item is added even when no FOUND_ACCTID child was found.
							accountItems.add(whIcm);
						}
					}

				}
				catch (Exception ex) {
					// Any parse or runtime failure lands here: the error is logged, a generic
					// failure toast is shown, and the dialog is not opened, so the list stays
					// invisible.
					Logger.logDebug("Exception", ex.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}

				//開始選單dialog
				fundListView.setVisibility(android.view.View.VISIBLE);
				hideLoadingView();
				// The dialog uses the parent activity as its context, and receives this activity
				// and the freshly filled accountItems.
				final FundAcctIdDialog2 dialog = new FundAcctIdDialog2(getParent(),	this, accountItems);
				dialog.showDialog();
			}
			else
			{
				showToast("伺服器無回應！");
			}
		}
		//更新list
		else if (TaskTag.equals("Tag1")){
			if(result != null && !result.equals(""))
			{
				try {
					String MsgCode ="";
					String Msg ="";

					// The list is emptied, the header is re-added and the adapter is notified
					// before parsing, so an error or a non-zero code leaves only the header row on
					// screen.
					fundItems.clear();   //清除基金清單

					// The header row uses the listheader layout and is flagged as a header; data
					// rows below use the listitem layout and are flagged false.
					FundItem2 headerItem = new FundItem2();
					headerItem.SetListIemLayoutID(R.layout.w_tranction_fund_redeem_fundlist_listheader);
					headerItem.SetListHeader(true);
					fundItems.add(headerItem);
					fundAdapter.notifyDataSetChanged();


					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					byte[] b = result.getBytes();
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					Document doc = builder.parse(bais);
					doc.getDocumentElement().normalize();
					NodeList nodes = doc.getElementsByTagName("d");

					//MsgCode & Msg
					for (int i = 0; i < nodes.getLength(); i++){
						Node node = nodes.item(i);
						if (node instanceof Element){
							String ne = ((Element) node).getAttribute("n");
							if (ne != null){
								if (ne.equals("MSG_CODE")){
									Node eNode = (Node)((Element) node).getFirstChild();
									if (eNode != null){
										MsgCode = eNode.getNodeValue().trim();
									}
								}

								if (ne.equals("MSG")){
									Node eNode = (Node)((Element) node).getFirstChild();
									if (eNode != null){
										Msg = eNode.getNodeValue().trim();
									}
								}
							}
						}
					}

					//判斷是否有收到0
					if(!MsgCode.equals("0")){

						//如果是F的話,顯示對話框
						if(MsgCode.startsWith("F")){

							// Unlike the account branch, an F code here attaches
							// FundListExitListener to the dialog button.
							FundListExitListener exitListener = new FundListExitListener(this);
							new AlertDialog.Builder(getParent())
									.setMessage(Msg)
									.setNegativeButton("確定",exitListener)
									.show();
							return;
						}

						showToast(Msg);
						return;
					}


					//取得Node
					NodeList rnodes = doc.getElementsByTagName("r");
					// Each r becomes one row. Every child d is compared against all names with
					// separate ifs rather than else-ifs, so unknown names are skipped, and a
					// repeated name overwrites the earlier value.
					if (rnodes != null){
						for (int i = 0; i < rnodes.getLength(); i++)
						{
							Node node = rnodes.item(i);
							// Fields whose element is missing or empty keep the FundItem2
							// defaults; every value found is stored as a trimmed string, with no
							// number or date parsing done here.
							FundItem2 item = new FundItem2 ();
							item.SetListIemLayoutID(R.layout.w_tranction_fund_redeem_fundlist_listitem);
							item.SetListHeader(false);

							NodeList nodeMemberList = node .getChildNodes();
							for (int j = 0; j < nodeMemberList.getLength(); j++)
							{
								Node membernode = nodeMemberList.item(j);
								if (membernode instanceof Element)
								{
									String tv = ((Element) membernode).getAttribute("n");

									if (tv.equals("MFPRCHNO"))    //庫存單號
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.purchaseNo = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MFNAME"))    //基金簡稱
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.fundName = tNode .getNodeValue().trim();
										}
									}

									if (tv.equals("MFESTROIX"))    //報酬率
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.estimatedRoi = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MFINVCCYCD"))    //投資幣別
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.investCurrency = tNode .getNodeValue().trim();
										}
									}

									if (tv.equals("MFINVSTAMTX"))    //參考累計投資金額
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.investAmount = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MFESTCURVALUEX"))    //參考現值
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.estimatedValue = tNode .getNodeValue().trim();
										}
									}

									if (tv.equals("MFFUNDCD"))      //基金號碼
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.fundCode = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MFNAME_ALL"))    //基金全名
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.fundFullName = tNode .getNodeValue().trim();
										}
									}

									if (tv.equals("MFUNITSX"))    //參考單位數
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.units = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MFNETVALUEX"))    //參考淨值
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.netValue = tNode .getNodeValue().trim();
										}
									}

									if (tv.equals("EXCHNGRATEX"))    //參考匯率
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.exchangeRate = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MFESTPROFITX"))    //參考損益
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.estProfit = tNode .getNodeValue().trim();
										}
									}

									if (tv.equals("ACCTID"))    //信託歸戶帳號
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.acctId = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MFCCY"))    //帳戶幣別
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.currency = tNode.getNodeValue().trim();
										}
									}

									// Stored as the raw server string; this method does not
									// interpret it.
									if (tv.equals("ISBOUND"))    //是否可贖回
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.isBound = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("ISFEE"))    //手續費
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.isFee = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MFTYPE"))    //信託種類
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.fundType = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("PURCHASE_METHOD"))    //申購方式
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.purchaseMethod = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("INV_AMT"))    //初次投資金額
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.invAmount = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("LOW_TRNS_AMT"))    //申購扣款最低每次金額
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.lowTrnsAmount = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("INC_AMT"))    //申購扣款遞增金額
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.incAmount = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("LOW_RES_AMT"))    //贖回金額
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.lowResAmount = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MF_STAT"))    //基金狀態
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.fundStatus = tNode.getNodeValue().trim();
										}
									}

									// Both the id and the text of the risk type are kept, read
									// from two separate elements.
									if (tv.equals("FOUND_RISK_TYPE_ID"))    //風險屬性
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.riskTypeId = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("FOUND_RISK_TYPE"))    //風險屬性
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.riskType = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("CHARGE_MODE"))    //手續費收取方式
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.chargeMode = tNode.getNodeValue().trim();
										}
									}


									if (tv.equals("CHARGE_DAY"))    //手續費收取日期
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.chargeDay = tNode.getNodeValue().trim();
										}
									}


									if (tv.equals("I_STATUS"))    //信託狀態
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.iStatus = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("SUCCESS_CNT"))    //已成交筆數
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.successCount = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("FAIL_CNT"))    //未成交筆數
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.failCount = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("VALUE_DATE"))    //淨值日期
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.valueDate = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("MARKETINGCODE"))    //會員編號
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.marketingCode = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("SHOW_500_WORDING"))    //是否顯示文字
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.show500Wording = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("SHOW_MARKET_WORDING"))    //是否顯示文字
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.showMarketWording = tNode.getNodeValue().trim();
										}
									}

									if (tv.equals("INVEST_ACCOUNT"))    //投資帳號
									{
										Node tNode = (Node)((Element) membernode).getFirstChild();
										if(tNode != null){
											item.investAccount = tNode.getNodeValue().trim();
										}
									}


								}
							}
							// Rows are appended after the header item, so data starts at index 1
							// of fundItems.
							fundItems.add(item);
						}
					}

				}
				catch (Exception ex) {
					Logger.logDebug("Exception", ex.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}

				//通知listview
				fundAdapter.notifyDataSetChanged();
				hideLoadingView();
			}
			else
			{
				showToast("伺服器無回應！");
			}

		}
		else if (TaskTag.equals(RequestCodes.LOGOUT_TAG))
		{
			// The content of a logout reply is not parsed; any non-empty reply counts as success.
			if(result != null && !result.equals(""))
			{
                
                // Only the current mode's customer id, password and session are cleared; the other
                // mode's credentials stay in app.
                if(!directMode) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
                } else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
                }
				
				hideLoadingView();

				
		
				// Regular mode returns to Investment and direct mode to DirectAccountInfo; the
				// boolean argument is true on both paths.
				if(!directMode) {
					navigateWithBundle("Investment", Investment.class, null, true);
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			}
			else
			{
				showToast("伺服器無回應！");
			}
		}
		else
		{
			// Replies with unrecognised tags only dismiss the loading view.
			hideLoadingView();
		}
	}

	@Override
	public void showToast(final String message){
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	//查詢歸戶帳號的基金清單
	void requestFundList(String accountid){
		accountText.setText("信託帳號:" + accountid);

		String appversion	= app.getAppVersion();
		// Produces 14 digits on a 24-hour clock; for example, a request at 14:05:09 ends its TXSEQ
		// with "140509".
		SimpleDateFormat sdf	= new SimpleDateFormat("yyyyMMddHHmmss");
		String txseq		= sdf.format(Calendar.getInstance().getTime());
		String service  = "";

        // The service name and the credential pair are chosen by the same flag, so a request never
        // mixes the two channels.
        if(!directMode) {
			service = "IB.MF_LIST";
        } else {
			service = "DIRECT.MF_LIST";
        }
		
		String udid			= app.getUdid();
		String custid;
		String session;
		
		if(!directMode) {
			custid = app.custId;
			session = app.sessionId;
        } else {
			custid = app.directCustId;
			session = app.directSessionId;
        }
		
		String channelcode	= app.getChannelCode();

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml += "<trx><req><h><d n=\"APPVERSION\">" + appversion + "</d>" +
				"<d n=\"TXSEQ\">" + txseq + "</d>" +
				"<d n=\"CUSTID\">" + custid + "</d>" +
				"<d n=\"SERVICE\">" +  service + "</d>" +
				"<d n=\"SESSION_ID\">" + session + "</d>" +
				"<d n=\"CHANNEL_CODE\">" + channelcode + "</d>" +
				"<d n=\"MAC\"/>" +
				"<d n=\"UDID\">" + udid + "</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/></h><b><d n=\"FOUND_ACCTID\">" + accountid + "</d>" +
				"<d n=\"FOUND_ACTION\">" + "R" + "</d>" +
				"<d n=\"MFUNIT_TYPE\">" + "1" + "</d>" +
				"</b></req></trx>";
		// Hidden again by the "Tag1" branch on success, or through showToast on any failure path.
		this.showLoadingView();
		this.startSoapRequest(xml, "Tag1");
	}


	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		// Assumes the launching intent carries extras; a missing key reads as false, which means
		// regular mode.
		directMode = bundle.getBoolean("bFEDirectMode");
		
		clearSessionState();
		
		
		setContentView(R.layout.w_tranction_fund_redeem_fundlist);
		this.setupNavBar(R.drawable.backtomainpage, "基金投資", true, true, "投資基金列表", R.drawable.btn_logout, "登出", true, true);
		
		this.onMenuAction(2);

		fundListView = (ListView)findViewById(R.id.list);

		//inflate listview的header
		headerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_redeem_fundlist_header,null);
		footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_redeem_fundlist_footer, null);

		//信託歸戶
		accountText = (TextView)headerView.findViewById(R.id.txtFOUND_ACCTID);
		otherAccountButton = (Button)headerView.findViewById(R.id.btnOtherFOUND_ACCTID);
		//歸戶選單
		otherAccountButton.setOnClickListener(new FundAcctOpenListener(this));

		//fundListView adapter
		fundAdapter = new FundListAdapter6(this);
		
		//增加listview 的header和footer
		fundAdapter.setup(this, fundListView, fundItems, headerView, footerView, true);
		// Read after setup so the count includes the header views that setup attached.
		this.headerCount = fundListView.getHeaderViewsCount();

		//設定fundListView adapter
		fundListView.setAdapter(fundAdapter);

		//設定item click listener
		fundListView.setOnItemClickListener(new FundListItemClickListener4(this));

		String appversion	= app.getAppVersion();
		SimpleDateFormat sdf	= new SimpleDateFormat("yyyyMMddHHmmss");
		String txseq		= sdf.format(Calendar.getInstance().getTime());
		String service  = "";

		if(!directMode) {
			service = "IB.MF_Q_ACCT";
		} else {
			service = "DIRECT.MF_Q_ACCT";
		}
		
		String udid			= app.getUdid();
		String custid;
		String session;
		
		if(!directMode) {
			custid = app.custId;
			session = app.sessionId;
       } else {
			custid = app.directCustId;
			session = app.directSessionId;
       }
		
		String channelcode	= app.getChannelCode();

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml += "<trx><req><h><d n=\"APPVERSION\">" + appversion + "</d>" +
				"<d n=\"TXSEQ\">" + txseq + "</d>" +
				"<d n=\"CUSTID\">" + custid + "</d>" +
				"<d n=\"SERVICE\">" +  service + "</d>" +
				"<d n=\"SESSION_ID\">" + session + "</d>" +
				"<d n=\"CHANNEL_CODE\">" + channelcode + "</d>" +
				"<d n=\"MAC\"/>" +
				"<d n=\"UDID\">" + udid + "</d>" +
				"<d n=\"MSG_CODE\"/>" +
				"<d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/></h><b><d n=\"PURCHASE_METHOD\">5</d>" +
		"</b></req></trx>";
		this.showLoadingView();
		// Tag "Tag" routes this reply to the account branch of onSoapResult.
		this.startSoapRequest(xml, "Tag");
		// The list stays hidden until a successful account reply makes it visible.
		this.fundListView.setVisibility(android.view.View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		// Adds nothing beyond the base class; no request is re-sent on resume.
		super.onResume();
	}

}
