/*
 * onCreate picks the titles by channel and origin, builds the list header and adapter, then
 * queries the list. The reply under "QueryFavorityAcctQry" refills arrayListCommonAcct, and
 * showList rebuilds the rows from it. A delete starts in startTransfer or startAllTransfers, which
 * store selectedItem, actionType and scope and show an AccountQueryDialog; submitWithPassword then
 * sends the modify request with that stored actionType and the given password. Modify replies come
 * back under serviceName and logout replies under RequestCodes.LOGOUT_TAG. Throughout, the
 * bFEDirectMode flag of transactionData selects the IB or DIRECT service prefix and which
 * credentials are used.
 */
package com.selrovan.android.transaction.ntd.favority;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.dataitem.InFavorityAcctDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.K_Transaction;
import com.selrovan.android.transaction.ntd.ReservationScope;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/**
 * Lists favourite transfer-in accounts, deletes one (action "D") or all ("A") once a password is
 * supplied, and logs out. Every reply arrives through onSoapResult and is routed by its request
 * key.
 */
public class Favority_List extends BaseActivity
{
	/**
	 * Read from the intent in onCreate; bFEDirectMode picks the channel for every request, and
	 * bFromTransfer picks the subtitle and the logout destination.
	 */
	TransactionData transactionData;
	ReservationScope transferScope;
	
	String title;
	String subtitle; 
	ListView accountList;
	View headerView;
	View footerView;
	TextView addButton;
	Button cancelAllButton;
	FavorityListAdapter adapter;
	/**
	 * Set false in onCreate and handed to the adapter on each showList.
	 */
	boolean editMode;
	/**
	 * Account chosen for a single delete; sendMdfyRequest reads it only when actionType is "D".
	 */
	InFavorityAcctDataItem selectedItem;
	/**
	 * Set by submitWithPassword just before sending, and sent as the PWD parameter.
	 */
	String password;
	AccountQueryDialog transferTask;
	
	final String serviceName = "FAVORITY_ACCT_MDFY"; 
	/**
	 * "D" for a single delete or "A" for all, set by whichever start method ran last and used
	 * later by submitWithPassword.
	 */
	String actionType = "";
	/**
	 * Rows handed to the adapter: one header marker item followed by the accounts, rebuilt on each
	 * showList.
	 */
	ArrayList maList = new ArrayList();
	/**
	 * Accounts from the last successful query; handleQueryResponse clears it at the start of each
	 * query reply.
	 */
	ArrayList arrayListCommonAcct = new ArrayList();
	
	/**
	 * Used only for the success dialog after a delete.
	 */
	private ConfirmCallback resultCallback = new ListRefreshCallback(this);
	
	/**
	 * Only records the choice and shows the password dialog, with getParent() as its first
	 * argument; no request leaves until submitWithPassword.
	 */
	void startTransfer(InFavorityAcctDataItem oItem)
	{
		selectedItem = oItem;
		actionType = "D";
		transferScope = ReservationScope.Single;
		transferTask = new AccountQueryDialog(getParent(), this, transferScope, selectedItem);
		transferTask.showDialog();
	}
	
	private void initViews()
	{
		this.accountList = (ListView) findViewById(R.id.list);
		
		// The header is inflated once with no parent and reused by every showList; footerView
		// starts null and showList inflates it when needed.
		headerView = LayoutInflater.from(this).inflate(R.layout.k_transaction_common_account_query_header, null);
		footerView = null;
	
		this.addButton = (TextView) headerView.findViewById(R.id.btnAddCommonAccount);
		addButton.setOnClickListener(new AddAccountClickListener(this));
	}

    /**
     * Goes to the direct transfer screen or the IB transaction screen by channel, with no extras.
     */
    private void openTransferScreen()
    {
		if(transactionData.bFEDirectMode) {
			navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
		}else{
			navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
		}
    }
    
	final void queryList()
	{
		queryFavorityList("M");
	}
    
	/**
	 * Each call rebuilds maList from arrayListCommonAcct: one header item with the header row
	 * layout, then every account marked with the item layout, so two accounts give three rows.
	 */
	private void showList()
	{
		maList.clear();

		// 加入Header
		InFavorityAcctDataItem oItemHeader = new InFavorityAcctDataItem();
		oItemHeader.SetListIemLayoutID(R.layout.k_transaction_common_account_query_listview_header);
		oItemHeader.SetListHeader(true);
		maList.add(oItemHeader);
		Logger.logDebug("setListViewData B", "maList.size() : " + maList.size());
		Logger.logDebug("setListViewData B", "lstv.getFooterViewsCount() : " + accountList.getFooterViewsCount());
		Logger.logDebug("setListViewData B", "lstv.getHeaderViewsCount() : " + accountList.getHeaderViewsCount());
		Logger.logDebug("setListViewData B", "lstv.getChildCount() : " + accountList.getChildCount());
		
		if(accountList.getHeaderViewsCount()>0)
		{
			accountList.removeHeaderView(headerView);   // 如果加過了，就remove掉  再進來列表查詢
		}
		
		if(accountList.getFooterViewsCount()>0)
		{
			// removeFooterView needs a view object, so one is inflated here if the footer had been
			// cleared earlier.
			if(footerView==null)
			{
				footerView = LayoutInflater.from(this).inflate(R.layout.k_transaction_common_account_query_footer, null);
			}
			accountList.removeFooterView(footerView);   // 如果加過了，就remove掉  再進來列表查詢
		}
		
		// 加入內容
		if(arrayListCommonAcct!=null && arrayListCommonAcct.size()>0)
		{
			int iListSize = arrayListCommonAcct.size();
			for (int i = 0; i < iListSize; i++)
			{
				InFavorityAcctDataItem oItem = (InFavorityAcctDataItem) arrayListCommonAcct.get(i);
				oItem.SetListIemLayoutID(R.layout.k_transaction_common_account_query_listview_item);
				oItem.SetListHeader(false);
				maList.add(oItem);
			}
			
			// 加入Footer
			if(footerView==null)
			{
				footerView = LayoutInflater.from(this).inflate(R.layout.k_transaction_common_account_query_footer, null);
			}
			
			// Looked up and wired on every call with accounts, since the footer may have just been
			// inflated.
			cancelAllButton = (Button) footerView.findViewById(R.id.btnCancelAll);
			cancelAllButton.setOnClickListener(new ListRefreshClickListener(this));
			
			Logger.logDebug("setListViewData B", "arrayListCommonAcct.size() : " + arrayListCommonAcct.size());
		}
		else
		{
			// 清除Footer
			footerView = null;
		}

		Logger.logDebug("setListViewData B", "footerView : " + footerView);
		
	    // 設置列表
		adapter.setup(this, accountList, maList, headerView, footerView, editMode);
		// The adapter is attached only after setup, so the list gets it already holding the new
		// rows, header and footer.
		accountList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		accountList.setVisibility(View.VISIBLE);
		
		Logger.logDebug("setListViewData C", "maList.size() : " + maList.size());
		Logger.logDebug("setListViewData C", "lstv.getFooterViewsCount() : " + accountList.getFooterViewsCount());
		Logger.logDebug("setListViewData C", "lstv.getHeaderViewsCount() : " + accountList.getHeaderViewsCount());
		Logger.logDebug("setListViewData C", "lstv.getChildCount() : " + accountList.getChildCount());
	}
	
	/**
	 * Here sendLogout logs out. It builds the LOGOUT request by hand for the channel that
	 * bFEDirectMode selects.
	 */
	@Override
	protected void sendLogout()
	{
		// 登出
		String custId;
		String sessionId;
		if(!transactionData.bFEDirectMode) {
			custId = app.custId;
			sessionId = app.sessionId;
		}else{
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}
		// Values are concatenated into the XML exactly as held; TXSEQ takes getTimestamp(), and
		// MAC, MSG_CODE, MSG and RPS_DTIME go out empty.
		String logoutStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
					"<req>" +
						"<h>" +
							"<d n=\"APPVERSION\">"+app.getAppVersion()+"</d>" +
							"<d n=\"TXSEQ\">"+getTimestamp()+"</d>" +
							"<d n=\"CUSTID\">"+custId+"</d>" +
							"<d n=\"SERVICE\">LOGOUT</d>" +
							"<d n=\"SESSION_ID\">"+sessionId+"</d>" +
							"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>" +
							"<d n=\"MAC\" />" +
							"<d n=\"UDID\">"+app.getUdid()+"</d>" +
							"<d n=\"MSG_CODE\"/>" +
							"<d n=\"MSG\"/>" +
							"<d n=\"RPS_DTIME\"/>" +
						"</h>" +
					"</req>" +
				"</trx>";
		
		showLoadingView();
		// LOGOUT_TAG routes the reply to handleLogoutResponse.
		startSoapRequest(logoutStr, RequestCodes.LOGOUT_TAG);
	}

	/**
	 * Success is a literal substring match on <d n="MSG_CODE">0</d>, so any other spelling of that
	 * element, such as spaces around the 0 or single quotes, counts as failure and nothing is
	 * cleared.
	 */
	private void handleLogoutResponse(String xml)
	{
		hideLoadingView();
		
		if(xml.contains("<d n=\"MSG_CODE\">0</d>")==false)
		{
			showDialogMessage("登出失敗，請稍候再試！");
			return;
		}
		
		// Only the active channel's id, password and session are cleared; the other channel's stay
		// set.
		if(!transactionData.bFEDirectMode) {
			app.custId = null;
			app.password = null;
			app.sessionId = null;
		}else{
			app.directCustId = null;
			app.directPassword = null;
			app.directSessionId = null;
		}
		
		// Goes to the account-info or transaction screen for IB, chosen by bFromTransfer, or to
		// the direct account-info screen.
		if(!transactionData.bFEDirectMode) { 
			if(!transactionData.bFromTransfer) {
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			}else{
				navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
			}
		}else{
			navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		}
	}
	
	/**
	 * Passes a null item because an all-delete names no account; sendMdfyRequest then sends empty
	 * bank, account and name.
	 */
	final void startAllTransfers()
	{
		actionType = "A";
		transferScope = ReservationScope.All;
		transferTask = new AccountQueryDialog(getParent(), this, transferScope, null);
		transferTask.showDialog();
	}
	
	@Override
	public void onOptionSelected(int action)
	{
		switch(action)
		{
		// Any other action number does nothing.
		case 1:
			openTransferScreen();
			return;
		case 3:
			sendLogout();
			return;
		default:
			return;
		}
	}

	@Override
	public void onSoapResult(final String result, String key)
	{
		// The base class handles every reply first; a null or empty one is reported as a
		// connection error before any routing.
		super.onSoapResult(result, key);
		
		if(result == null || result.length() <= 0)
		{
			hideLoadingView();
			showDialogMessage("資料連線錯誤，請稍候再試！");
			return;
		}
				
    	// LOGOUT_TAG is checked first. A key matching none of the three branches is ignored.
    	if(key.equals(RequestCodes.LOGOUT_TAG))
    	{
    		handleLogoutResponse(result);
    	}
    	else if(key.equals("QueryFavorityAcctQry"))
    	{
    		handleQueryResponse(result);
    	}
    	else if(serviceName.equals(key))
    	{
    		handleCancelResponse(result);
    	}
	}
	
	/**
	 * Sends a single SERVICE_TYPE_ID parameter under the fixed key "QueryFavorityAcctQry", which
	 * onSoapResult routes to handleQueryResponse.
	 */
	private void queryFavorityList(String strServiceType)
	{
    	String service = (!transactionData.bFEDirectMode) ? 
    			   "IB.FAVORITY_ACCT_QRY" : "DIRECT.FAVORITY_ACCT_QRY";
    	ArrayList<String> params = new ArrayList<String>();
    	ArrayList<String> values = new ArrayList<String>();
    	params.add("SERVICE_TYPE_ID");
    	values.add(strServiceType);
    	
    	String xmlContent = RequestCodes.buildRequestXml(app, service, true, 
				transactionData.bFEDirectMode, params, values);
    	
    	showLoadingView();
		startSoapRequest(xmlContent, "QueryFavorityAcctQry");
	}
	
	private void handleQueryResponse(String rspXml)
	{
		hideLoadingView();
		
		Logger.logDebug("常用轉入帳號 下行電文＼n", ""+rspXml);
		
		// Reached only for whitespace-only text, since onSoapResult already rejects null and
		// empty replies.
		if(rspXml==null || rspXml.trim().length()==0)
		{
			showDialogMessage("查詢常用轉入帳號失敗，請稍候再試");
			return;
		}
		
		ArrayList arrayListData = new ArrayList();    	
		try
		{
			// The old accounts are cleared before parsing, so after a non-zero code or an
			// exception arrayListCommonAcct is empty while the rows already shown are not rebuilt.
			arrayListCommonAcct.clear();
			
			// parseResponse is given an InFavorityAcctDataItem, and every entry of the returned
			// data list is cast to that type below.
			RspData oRpsData = RequestCodes.parseResponse(rspXml, new InFavorityAcctDataItem());
			RspHeader oRspHeader = oRpsData.getRspHeader();
			
			String MSG_CODE = oRspHeader.sMSG_CODE;
			String MSG = oRspHeader.sMSG;
			// A code other than "0" shows the server's MSG, or the generic query failure text when
			// MSG is null or empty.
			if(!"0".equals(MSG_CODE)) {
				showDialogMessage((MSG != null && MSG.length() > 0) ? MSG : "查詢常用轉入帳號失敗，請稍候再試");
				return;
			}
			ArrayList arraylistData = oRpsData.getDataList();    
			Logger.logDebug("arraylistData : ", ""+arraylistData);
			
			// A null or empty data list still reaches showList, which then shows only the header
			// row.
			if(arraylistData != null && arraylistData.size() > 0) {
				int iListSize = arraylistData.size(); 
				for( int j=0; j<iListSize; j++ ) {
					InFavorityAcctDataItem oData = (InFavorityAcctDataItem) arraylistData.get(j);
					arrayListCommonAcct.add(oData);
				}
			}
			
			showList();
			
		}
		catch (Exception e) {
			showDialogMessage("查詢常用轉入帳號失敗，請稍候再試");
		}
	}
    
	private void sendMdfyRequest(String actionCode)
	{
		String bankId = "";
		String acctId = "";
		String acctName = "";
    	String service = (!transactionData.bFEDirectMode) ? 
    			   "IB.FAVORITY_ACCT_MDFY" : "DIRECT.FAVORITY_ACCT_MDFY";
    	 
    	// For "D" the selected item's bank, account and name are sent; for any other code these
    	// stay empty strings, so an "A" request carries only the action code and password.
    	if("D".equals(actionCode)) {
    		bankId = selectedItem.sBANK_ID;
    		acctId = selectedItem.sACCT_ID;
    		acctName = selectedItem.sACCT_NAME;
    	}
    	
    	ArrayList<String> params = new ArrayList<String>();
    	ArrayList<String> values = new ArrayList<String>();
    	params.add("ACTION_CODE");
    	params.add("BANK_ID");
    	params.add("ACCT_ID");
    	params.add("ACCT_NAME");
    	params.add("PWD");
    	values.add(actionCode);
    	values.add(bankId);
    	values.add(acctId);
    	// The account name is Base64-encoded from its default-charset bytes, while the other
    	// values go out as they are.
    	values.add(Base64Util.encode(acctName.getBytes()));
    	values.add(password);
    	
    	String xmlContent = RequestCodes.buildRequestXml(app, service, true, 
				transactionData.bFEDirectMode, params, values);

    	showLoadingView();
		// Sent under the unprefixed serviceName, so onSoapResult routes the reply to
		// handleCancelResponse.
		startSoapRequest(xmlContent, serviceName);
	}
	
	/**
	 * Walks every <d> element and keeps each first child's text by its n attribute, a later
	 * duplicate winning. Only MSG_CODE "0" opens the success dialog with resultCallback; any other
	 * code shows MSG in a plain dialog without the callback.
	 */
	private void handleCancelResponse(String rspXml)
	{
		hideLoadingView();
		
		Logger.logDebug("儲存 常用帳號名稱 下行電文＼n", ""+rspXml);
		
		// Reached only for whitespace-only text, since onSoapResult already rejects null and
		// empty replies.
		if(rspXml==null || rspXml.trim().length()==0){
			showDialogMessage("常用帳號取消失敗，請稍候再試");
			return;
		}
		
		try {
		
			String MSG = "";
			String MSG_CODE = "";
			String BANK_ID 	= "";
			String BANK_NAME = "";
			String ACCT_ID	= "";
			String ACCT_NAME = "";
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// refuse DOCTYPE declarations so no external entity is resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// the parser does not support this feature
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
	        
			ByteArrayInputStream bais = new ByteArrayInputStream(rspXml.getBytes()); 
			Document doc = builder.parse(bais);
			doc.getDocumentElement().normalize();
	        
			NodeList messagelist = doc.getElementsByTagName("d");

            for (int i = 0; i < messagelist.getLength(); i++)
            {
           		Node message =  messagelist.item(i);
           		
           		String NAME = ((Element)message).getAttribute("n");
                if(NAME.compareTo("MSG")==0)
                {
               	 	Node child = ((Element)message).getFirstChild();
               	 	if(child != null)
               	 	{
               	 		MSG = child.getNodeValue();
               	 	}
                }
                else if(NAME.compareTo("MSG_CODE")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
                	{
                		MSG_CODE = child.getNodeValue();
                	}
                }
                else if(NAME.compareTo("BANK_ID")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
               	 	{
               	 		BANK_ID = child.getNodeValue();
               	 	}
                }
                else if(NAME.compareTo("BANK_NAME")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
               	 	{
               	 		BANK_NAME = child.getNodeValue();
               	 	}
                }
                else if(NAME.compareTo("ACCT_ID")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
               	 	{
               	 		ACCT_ID = child.getNodeValue();
               	 	}
                }
                else if(NAME.compareTo("ACCT_NAME")==0)
                {
                	Node child = ((Element)message).getFirstChild();
                	if(child != null)
               	 	{
               	 		ACCT_NAME = child.getNodeValue();
               	 	}
                }
            }
            
            if("0".equals(MSG_CODE)) {
            	showConfirmDialog("常用帳號取消成功", resultCallback);
            }
            else{
            	showDialogMessage(MSG);
            }
            
            
		} catch (Exception e) {
			// A parse failure is logged with its exception message and ends in a generic dialog.
			Logger.logDebug("Exception", e.getMessage());
			showDialogMessage("常用帳號取消成功失敗，請稍候再試");
		}
	}
	
	/**
	 * The request uses actionType from the last startTransfer or startAllTransfers; calling this
	 * before either sends an empty ACTION_CODE with empty account fields.
	 */
	public void submitWithPassword(String pwd)
	{
		password = pwd;
		sendMdfyRequest(actionType);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		transactionData = (TransactionData)this.getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
	
		setContentView(R.layout.k_transaction_common_account_query);
		
		title = "常用帳號查詢/設定";
		// Direct mode gets the subtitle 臺幣存款; IB gets 轉帳 when bFromTransfer is set and 信用卡
		// otherwise.
		if(!transactionData.bFEDirectMode) {
			if(!transactionData.bFromTransfer) {
				subtitle = "信用卡";
			}else{
				subtitle = "轉帳";
			}
		}else{
			subtitle = "臺幣存款";
		}
		setupNavBar(R.drawable.backtomainpage, subtitle, true, true, title, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		// editMode and adapter must be set, and initViews must create headerView, before
		// queryList, since its reply leads to showList, which uses all three.
		editMode = false;
		adapter = new FavorityListAdapter(this);
		
		initViews();
		queryList();
	}
}
