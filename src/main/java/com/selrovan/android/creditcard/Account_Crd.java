/*
 * Shows the credit card menu and gathers the data its sub-pages need, through two requests sent
 * one after the other. onCreate fills seven base entries and sends a system-parameter query tagged
 * newFunctionTag. onSoapResult routes each reply by the tag given to startSoapRequest. The switch
 * reply sets app.newFunctionEnabled, adds any extra menu entries and then sends the card list
 * request. The card list reply fills cardNoList, message and cardNoXml, which buildCardBundle
 * packs into a TransactionData for later pages. The logout reply clears the session fields on app
 * and returns to K_Acc_Info.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.dataitem.EBillApplyStatusItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd extends BaseActivity
{
	/**
	 * User-data tag for the switch query; onSoapResult compares the reply's tag with this string
	 * to send it to handleNewFunctionResult.
	 */
	String newFunctionTag = "IS_OPEN_CARD_NEW_FUNCTION";

	/**
	 * Shared by reference with menuAdapter through setData in onCreate, so entries added later
	 * show up after notifyDataSetChanged.
	 */
	ArrayList menuItems = new ArrayList();
	AccountCardListAdapter menuAdapter = new AccountCardListAdapter(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new AccountCrdMenuClickListener(this);
	
	@Override
	protected void sendLogout()
	{
		// Sends the request tagged LOGOUT_TAG. Its reply is handled as logout in onSoapResult.
		String strALIVE = RequestCodes.buildLogoutXml(app, false);
		showLoadingView();
		startSoapRequest(strALIVE, RequestCodes.LOGOUT_TAG);
	}
	
	/**
	 * Stays null until a card list reply with at least one item arrives; a later empty reply
	 * leaves the previous list in place. buildCardBundle passes it on as copBonsList.
	 */
	ArrayList cardNoList;
	/**
	 * cardNoXml holds the text of the BONUS_CODE_TAG element of the card list reply; applyStatus
	 * and email come from the e-bill status reply.
	 */
	String cardNoXml, applyStatus , email;
	String message ;
	@Override
	public void onOptionSelected(int btnItem)
	{
		// Item 1 goes back to K_Acc_Info and item 3 logs out; any other value does nothing.
		switch(btnItem)
		{
    		case 1:
    	    {
    	    	// transit to parent page
    	    	navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
    	    }
    	    break;
    	    case 3:
    	    {
    	    	// logout
    	    	sendLogout();
    	    }
    	    break;
    	    default:
    	    break;
		}
	}

	@Override
	public void clearSoapTask(String sTag)
	{
		// Only a cancelled logout shows a toast, but the loading view is hidden for every tag.
		super.clearSoapTask(sTag);
		if(sTag.equals(RequestCodes.LOGOUT_TAG))
		{
			
			Toast.makeText(Account_Crd.this,"XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if(sTag.equals(""))
		{
			
		}
		
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String sFEIBResXML, String sUserData)
	{
		super.onSoapResult(sFEIBResXML, sUserData);
		
		// new function switch
		if(sUserData.equals(newFunctionTag))
		{
		    // On a null or empty reply the toast also hides the loading view.
		    // handleNewFunctionResult is then not called, so the card list is never requested.
		    if(sFEIBResXML!=null&&!sFEIBResXML.equals(""))
		    {
		        handleNewFunctionResult(sFEIBResXML);
		    }
		    else
		    {
		        showToast("伺服器無回應！");
		    }
		}
		else if(sUserData.equals(RequestCodes.CARD_LIST_TAG))
		{
			// check result available
			if(sFEIBResXML != null && !sFEIBResXML.equals(""))
			{
				// decode result
				ArrayList arraylistData = new ArrayList();
				Logger.logDebug("信用卡卡號電文下行",""+ sFEIBResXML);
				try
				{
					// decode data
					RspData rspData = RequestCodes.parseResponse(sFEIBResXML,new CrdNoListDataItem());
					RspHeader dataHeader = rspData.getRspHeader();
					
					String sMsgCode = dataHeader.sMSG_CODE;
					String sMsgContent = dataHeader.sMSG;

					arraylistData = rspData.getDataList();
					Logger.logDebug("arraylistData : ",""+ arraylistData);
										
					// cardNoList is replaced only when the reply holds data; the cast assumes
					// every item is a CrdNoListDataItem.
					if(arraylistData != null && arraylistData.size()>0)
					{
						cardNoList = new ArrayList();
						
						for(int index1 = 0; index1<arraylistData.size(); index1++)
							cardNoList.add((CrdNoListDataItem)arraylistData.get(index1));
					}
					
					if(cardNoList != null)
					{
						for(int j=0;j<cardNoList.size();j++) 
						{
							Logger.logDebug("CardNoList.get("+j+").sCARDNO : ",""+ ((CrdNoListDataItem)cardNoList.get(j)).sCARDNO);
							Logger.logDebug("CardNoList.get("+j+").sHID_CARDNO : ",""+ ((CrdNoListDataItem)cardNoList.get(j)).sHID_CARDNO);					
						}
					}
					
					// Keeps the header message whatever the code; buildCardBundle passes it as
					// bonsText, which the card selection page shows when the list is empty.
					message = sMsgContent;
					cardNoXml = RequestCodes.getTagValue(sFEIBResXML, RequestCodes.BONUS_CODE_TAG);
					
					hideLoadingView();
				}
				catch(Exception e)
				{
					// A parse failure is only logged; the loading view is hidden and the earlier
					// cardNoList, message and cardNoXml stay as they were.
					Logger.logDebug("Exception",e.getMessage());
					
					hideLoadingView();
				}
			}
			// no result
			else
				showToast("伺服器無回應！");
		}
	    // 電子帳單申請
		else if(sUserData.equals("Tag"))
		{
			// check result available
			if(sFEIBResXML != null && !sFEIBResXML.equals(""))
			{
				// decode result
				ArrayList arraylistData = new ArrayList();
				String sMsgCode , sMsgContent;
		
				try
				{
					// decode data
					RspData rspData = RequestCodes.parseResponse(sFEIBResXML,new EBillApplyStatusItemData());
					RspHeader dataHeader = rspData.getRspHeader();
					
					sMsgCode = dataHeader.sMSG_CODE;
					sMsgContent = dataHeader.sMSG;
					arraylistData = rspData.getDataList();
										
					// Code "0" reads status and email from the first item, which assumes the list
					// is not empty. An exception on that path shows the query-failed toast and
					// returns.
					if(sMsgCode.equals("0"))
					{
						EBillApplyStatusItemData tempdataitem = (EBillApplyStatusItemData)arraylistData.get(0);
						applyStatus = tempdataitem.sAPPLY_STATUS;
						email       = tempdataitem.sEMAIL;
					}
					// codes starting with F are shown in a dialog
					else if(sMsgCode.startsWith("F"))
					{
					     AccountCrdDialogCancelListener cancelListener = new AccountCrdDialogCancelListener(this);
					     // The dialog is built on the parent activity, and the method returns
					     // before the navigation below.
					     new AlertDialog.Builder(getParent()).setMessage(sMsgContent).setNegativeButton("確定",cancelListener).show(); 
					     return ;
					}
					else if(sMsgCode.startsWith("I"))
					{
	                    // An "I"-prefixed code skips the item list and forces the status to "I",
	                    // which always leads to the result page below.
	                    applyStatus = "I";
					}
					else
					{
					    showToast(sMsgContent);
					    return ;
					}
				}
				catch(Exception e)
				{
					Logger.logDebug("Exception",e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return ;
				}
				
				hideLoadingView();
				
				// Status "0" opens the email input page with the raw values. Any other status, for
				// example "I", opens the result page with each value passed through safeText and
				// with the header message added.
				if(applyStatus!=null && applyStatus.equals("0"))
				{
					Bundle bundle = new Bundle();
					bundle.putString(RequestCodes.KEY_APPLY_STATUS,  applyStatus);
					bundle.putString(RequestCodes.KEY_EMAIL,         email);
					navigateWithBundle("Account_Crd_EBill_Input_Email", Account_Crd_EBill_Input_Email.class, bundle, false);
				}
				else
				{
					Bundle bundle = new Bundle();
					bundle.putString(RequestCodes.KEY_APPLY_STATUS, RequestCodes.safeText(applyStatus));
					bundle.putString(RequestCodes.KEY_EMAIL,        RequestCodes.safeText(email));
					bundle.putString(RequestCodes.MESSAGE_KEY,      RequestCodes.safeText(sMsgContent));
					navigateWithBundle("Account_Crd_EBill_Result", Account_Crd_EBill_Result.class, bundle, false);
				}
			}
			// no result
			else
				showToast("伺服器無回應！");
		}
		else if(sUserData.equals(RequestCodes.LOGOUT_TAG))
		{
			// check result available
			if(sFEIBResXML != null && !sFEIBResXML.equals(""))
			{
				// The login fields are cleared before the parent page is opened.
				app.custId = null;
				app.password = null;
				app.sessionId = null;

				hideLoadingView();
				
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			}
			// no result
			else
				showToast("伺服器無回應！");
		}
		else if(sUserData.equals("Tag1"))
		{
		}
	}
	
	@Override
	public void showToast(String sText)
	{
		// The loading view is hidden here too, so each error path that ends in a toast also stops
		// the spinner.
		Toast.makeText(this, sText, Toast.LENGTH_LONG).show();
		hideLoadingView();			
	}
	
	private void handleNewFunctionResult(String sFEIBResXML)
    {
        // decode result
        ArrayList arraylistData = new ArrayList();
        Logger.logDebug("是否開啟信用卡新功能電文下行",""+ sFEIBResXML);
        // Starts as false, so a parse failure, an empty list or any value other than exactly "Y"
        // leaves the extra features off.
        app.newFunctionEnabled = false;
        try
        {
            // decode data 
            RspData rspData = RequestCodes.parseResponse(sFEIBResXML,new SYSPARA_QRYItemData());
            RspHeader dataHeader = rspData.getRspHeader();
            String sMsgCode = dataHeader.sMSG_CODE;
            String sMsgContent = dataHeader.sMSG;
            arraylistData = rspData.getDataList();
            Logger.logDebug("arraylistData : ",""+ arraylistData);
            if(arraylistData != null && arraylistData.size()>0)
            {
                SYSPARA_QRYItemData x = (SYSPARA_QRYItemData)arraylistData.get(0);
                // Only the first item is checked, and the match is case-sensitive: "y" counts as
                // off.
                if(x!=null&&x.sPARAVALUE.equals("Y"))
                {
                    app.newFunctionEnabled = true;
                }
            }
            hideLoadingView();
        }
        catch(Exception e)
        {
            Logger.logDebug("Exception",e.getMessage());
            hideLoadingView();
        }
        // Runs after the try/catch, so the menu is finished and the card list is requested even
        // when the switch reply could not be parsed.
        setupMenu();
        requestCardNoList();
    }
    
	private void setupMenu()
	{
		Logger.logDebug("setupMenu()","pApp.IsEnabledNewFunction : "+app.newFunctionEnabled);

		// The five extra entries are appended after the seven from onCreate, so they appear at the
		// end of the list.
		if(app.newFunctionEnabled)
		{
			menuItems.add("登錄車號");
			menuItems.add("申請預借現金密碼");
			menuItems.add("申請靈活金");
			menuItems.add("申請幸福金");

			menuItems.add("分期付款約定書認證");
			
		}
		
		menuAdapter.notifyDataSetChanged();
	}
	
    /**
     * Packs the card list reply into one parcelable under EXTRA_TRANSACTION_DATA. The fields are
     * still null if the card list reply has not been handled yet.
     */
    final Bundle buildCardBundle()
    {
        Bundle bundle = new Bundle();
        
        //organized as data object
        TransactionData trxData = new TransactionData();
        trxData.cardName  = cardNoXml;
        trxData.copBonsList = cardNoList;
        trxData.bonsText = message;
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, trxData);
        
        return bundle;
    }
    
    /**
     * 送出信用卡卡號電文
     */
    private void requestCardNoList()
    {
        ArrayList sArrayListTag = new ArrayList();
        ArrayList sArrayList = new ArrayList();
        
        // One parameter tag with an empty value, paired with it by list position.
        sArrayListTag.add("IN_B_CARD");
        sArrayList.add("");
        
        String sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_LIST", true, false, sArrayListTag, sArrayList);
        
        Logger.logDebug("信用卡卡號電文上行",""+ sParaXML);
        
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.CARD_LIST_TAG);
    }
	
    /*
     *  判斷是否開啟信用卡新功能
     */
    private void requestNewFunctionSwitch()
    {
        ArrayList traDefault = new ArrayList();
        ArrayList traList = new ArrayList();
        
        // Tags and values pair by position: SYSNAME=MB and PARAMNAME=CREDIT_CARD_EXTRA_OPEN.
        traDefault.add("SYSNAME");
        traDefault.add("PARAMNAME");
        traList.add("MB");
        //是否開啟信用卡新功能
        traList.add("CREDIT_CARD_EXTRA_OPEN");
        
        String sParaXML = RequestCodes.buildRequestXml(app, "MB.SYSPARA_QRY",true,false, traDefault, traList);
        
        Logger.logDebug("信用卡功能開關電文上行",""+ sParaXML);
        
        showLoadingView();
        startSoapRequest(sParaXML, newFunctionTag);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// set up view
		setContentView(R.layout.account_crd);
		setupNavBar(R.drawable.backtomainpage,
				"帳戶明細",
				true,
				true,
				"信用卡",
				R.drawable.btn_logout,
				"登出",
				true,
				true);
        onMenuAction(0);
		
		forwardToApp(5, 1001);

		ListView listView = (ListView) findViewById(R.id.list);
		
		// The adapter is given the list before the entries are added, and the notifyDataSetChanged
		// below refreshes it.
		menuAdapter.setData(this, menuItems);
	    listView.setAdapter(menuAdapter);		
	    listView.setOnItemClickListener(itemClickListener);
		
		menuItems.add("帳單與消費明細查詢");
		menuItems.add("未出帳明細查詢");
		menuItems.add("繳款記錄查詢");
		menuItems.add("紅利點數查詢");
		menuItems.add("活存帳戶繳卡費");
		menuItems.add("申請電子帳單");
		menuItems.add("信用卡開卡服務");
		
		menuAdapter.notifyDataSetChanged();
		
	    // Starts the request chain; the card list request follows from handleNewFunctionResult.
	    requestNewFunctionSwitch();
	}
	
	@Override
	protected void onResume()
	{
	    super.onResume();
	}
	
}
