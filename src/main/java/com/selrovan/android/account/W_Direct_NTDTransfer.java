/*
 * Shows a five-entry NTD menu and runs two server exchanges, each started by startSoapRequest with
 * a tag and answered through onSoapResult. queryOutAccounts asks for the outgoing account list
 * under queryOutAcctAction. handleOutAcctResponse turns that reply into a TransactionData bundle
 * and opens the screen that transactionType selects. sendLogout posts a LOGOUT request under
 * LOGOUT_TAG; a non-empty reply clears the direct session fields on app and returns to
 * DirectAccountInfo. Each request shows the loading view, and the reply handlers and clearSoapTask
 * hide it.
 */
package com.selrovan.android.account;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.ntd.K_Transaction_Bank2;
import com.selrovan.android.transaction.ntd.TransferQueryType;
import com.selrovan.android.transaction.ntd.reservation.Query_NTD_Transfer_Reservation;
import vc.android.log.Logger;

import java.util.ArrayList;

public class W_Direct_NTDTransfer extends BaseActivity
{
	final String serviceName = "非約定轉帳服務開通/註銷";
	/**
	 * Tag that links the account-list request to its branch in onSoapResult, so both sides must
	 * use this same string.
	 */
	final String queryOutAcctAction = "QUERY_OUT_ACCT_LIST";
	/**
	 * Read only when the account list arrives. Transfer opens K_Transaction_Bank2,
	 * QueryReservation opens the reservation query, and any other value opens nothing.
	 */
	TransferQueryType transactionType = TransferQueryType.Transfer;
	TransactionData transferParams = new TransactionData();
	int iconIds[] = {
			R.drawable.money,
			R.drawable.transaction2,
			R.drawable.transaction2,
			R.drawable.transaction2,
			R.drawable.transaction2
	};
	ArrayList menuItems = new ArrayList();
	TransferMenuAdapter menuAdapter = new TransferMenuAdapter(this);
	Boolean enabled = true;
	/**
	 * Requests the outgoing NTD account list. The reply comes back through onSoapResult under
	 * queryOutAcctAction.
	 */
	final void queryOutAccounts()
	{
		// The two lists are parallel: the tag at index i takes the value at index i, giving
		// ACCT_STYLE=O, Q_STYLE_O=2 and IS_NTD=Y.
		ArrayList tagList = new ArrayList();
		ArrayList valueList = new ArrayList();
		tagList.add("ACCT_STYLE");
		tagList.add("Q_STYLE_O");
		tagList.add("IS_NTD");
		valueList.add("O");
		valueList.add("2");
		valueList.add("Y");
		String request = RequestCodes.buildRequestXml(app, "DIRECT.Q_ACCT", true, enabled, tagList, valueList);
		Logger.logDebug("查詢轉出帳號", "" + request);
		showLoadingView();
		startSoapRequest(request, queryOutAcctAction);
	}
	private void handleOutAcctResponse(String result) {
		// The loading view is hidden first, so it clears on every path below, including the
		// failure dialogs.
		hideLoadingView();
		Bundle bundle = null;
		Logger.logDebug("轉出帳號 下行電文＼n", ""+result);
		// A null, empty or whitespace-only reply counts as a failure, and no parse is tried.
		if(result == null || result.trim().length()==0){
			
			showDialogMessage("查詢轉出帳號失敗，請稍候再試");
		}else{
			ArrayList datalist = new ArrayList();
			try {
				// Parses with an OutAcctItemData as the row prototype. A parse error, or a row of
				// another type in the cast below, falls into the catch and shows the failure
				// dialog.
				RspData rspData = RequestCodes.parseResponse(result, new OutAcctItemData());
				RspHeader rspHeader = rspData.getRspHeader();
				String msgcode = rspHeader.sMSG_CODE;
				String msg = rspHeader.sMSG;
				ArrayList arraylistData = rspData.getDataList();
				Logger.logDebug("arraylistData : ", ""+arraylistData);
				ArrayList<OutAcctItemData> infolistData = new ArrayList<OutAcctItemData>();
				if(arraylistData != null && arraylistData.size() >0){
					int iSize = arraylistData.size();
					for (int j = 0; j < iSize; j++) {
						OutAcctItemData outData = (OutAcctItemData) arraylistData.get(j);
						infolistData.add(outData);
					}
				}
				// With no usable accounts the method shows a message and returns without
				// navigating.
				if(infolistData != null && infolistData.size() > 0){
					bundle = new Bundle();
					// A fresh TransactionData replaces any earlier one, so flags from a previous
					// query do not carry over. The account list travels in the bundle as a
					// Parcelable.
					transferParams = new TransactionData();
					transferParams.bFEDirectMode = true;
					transferParams.bFromTransfer = true;
					transferParams.transferEnabled = true;
					transferParams.outAcctList = infolistData;
					bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, transferParams);
				}else{
					showDialogMessage("無可用轉出帳號，無法進行臺幣轉帳！");
					return;
				}
				switch (transactionType) {
				case Transfer:
					navigateWithBundle("K_Transaction_Bank2", K_Transaction_Bank2.class, bundle, false);
					break;

				case QueryReservation:
					navigateWithBundle("Query_NTD_Transfer_Reservation", Query_NTD_Transfer_Reservation.class, bundle, false);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				showDialogMessage("查詢轉出帳號失敗，請稍候再試");
				return;
			}
		}
	}

	@Override
	public void onOptionSelected(int cmd) {
		// Command 1 returns to DirectAccountInfo, and commands other than 1 and 3 do nothing.
		switch (cmd)
		{
		case 1:
			navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			break;

		// Command 3 logs out through sendLogout.
		case 3:
			sendLogout();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void clearSoapTask(String type) {
		super.clearSoapTask(type);
		// Only the logout tag shows a cancel toast; for any type, the loading view is hidden
		// afterwards.
		if (type.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(W_Direct_NTDTransfer.this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if (type.equals("")){

		} 
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String msg, String requestType) {
		super.onSoapResult(msg, requestType);
		Bundle bundle = null;
		// LOGOUT_TAG marks the logout reply. An empty reply keeps the session. Any other reply
		// clears the session fields before returning to account info.
		if (requestType.equals(RequestCodes.LOGOUT_TAG)) {
			// showToast also hides the loading view, so this branch needs no separate hide call.
			if (msg == null || msg.equals("")) {
				showToast("伺服器無回應！");
			} else {
				app.directCustId = null;
				app.directPassword = null;
				app.directSessionId = null;
				hideLoadingView();
				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, bundle, true);
			}
		} else if(queryOutAcctAction.equals(requestType)){	//查詢轉出帳號
			handleOutAcctResponse(msg);
		} 
	}

	@Override
	public void showToast(String msg) {
		CharSequence text = msg;
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(this, text, duration);
		toast.show();
		// Because it hides the loading view, any toast shown through this method also ends a
		// pending request's loading state on screen.
		hideLoadingView();
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_tranction_frxtransfer);
		setupNavBar(R.drawable.backtomainpage, "FE Direct", true, true,"臺幣存款", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		ListView lv = (ListView) findViewById(R.id.list);
		menuAdapter.setItems(this, menuItems);
		lv.setAdapter(menuAdapter);
		lv.setOnItemClickListener(new TransferMenuClickListener(W_Direct_NTDTransfer.this));
		/*
		 * 填入選單的項目
		 */
		menuItems.add("帳戶餘額");
		menuItems.add("非約定轉帳服務開通/註銷");
		menuItems.add("臺幣立即/預約轉帳");
		menuItems.add("臺幣預約轉帳查詢/取消");
		menuItems.add("常用帳號查詢/設定");
		// Redraws the list now that the five rows have been added after setAdapter.
		menuAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void sendLogout() {		// 登出
		StringBuilder xml = new StringBuilder("");
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// TXSEQ is getTimestamp(), and CUSTID and SESSION_ID are the direct login values from app.
		// MAC, MSG_CODE, MSG and RPS_DTIME are sent as empty elements.
		xml.append("<trx><req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp()
				+ "</d><d n=\"CUSTID\">" + app.directCustId + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"
				+ app.directSessionId + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" />"
				+ "<d n=\"UDID\">" + app.getUdid() + "</d><d n=\"MSG_CODE\"/>" + "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/></h></req></trx>");

		// The loading view stays up until onSoapResult or clearSoapTask handles the LOGOUT_TAG
		// reply.
		showLoadingView();
		// Tagged LOGOUT_TAG so the reply reaches the logout branch of onSoapResult.
		startSoapRequest(xml.toString(), RequestCodes.LOGOUT_TAG);
	}
	
}
