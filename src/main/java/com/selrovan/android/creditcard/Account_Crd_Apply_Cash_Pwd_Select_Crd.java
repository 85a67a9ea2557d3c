/*
 * Lets the user pick a card and apply for a cash advance password. In onCreate it takes the parent
 * activity as the host for its dialogs, sets up a card field that cannot be typed into and opens
 * the selection through cardClickListener, and reads the card list from the incoming
 * TransactionData. If the list is empty it shows the carried message. requestApplyPrecheck sends
 * the selected card number, and handleApplyResult reports the outcome in a dialog that uses
 * errorCallback. confirmApply shows the yes/no dialog before an application is made.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.CrdNoListDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_Apply_Cash_Pwd_Select_Crd extends BaseActivity
{
    /**
     * Shown only when the apply reply has code "0".
     */
    final String			successMessage = "信用卡預借密碼申請成功!!";

    EditText				cardNoField;
    TextView				okButton ,cancelButton;
    
    TransactionData	applyParam;
    /**
     * Must be set before requestApplyPrecheck runs, because that method reads its sCARDNO.
     */
    CrdNoListDataItem		selectedCard;
    ArrayList				cardNoList;

    View.OnClickListener cardClickListener = new CardSelectClickListener(this);
    Context   		context;
    /**
     * Holds getParent(), set in onCreate; every dialog in this class is built on it, not on this
     * activity.
     */
    Activity 		activity;
    
    OnCardNoSelectedListener cardSelectCallback = new CardSelectedListener(this);

    /**
     * Handles the closing of every outcome dialog of handleApplyResult: success, failure, parse
     * error and no reply.
     */
    ConfirmCallback        			errorCallback = new ReturnToCrdListener(this);                  


    /**
     * Loads up the transaction data parcelable from the received data of the intent object and picks up
     * the returned card no list from it.
     */
    private void loadApplyParam()
    {
        applyParam = (TransactionData) this.getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
        // copBonsList is the card list that Account_Crd.buildCardBundle fills from its card list
        // reply. This line assumes the extra is present.
        cardNoList = applyParam.copBonsList;
    }

    /**
     * When the returned card no list is empty it will display an error dialog.
     */
    private void ensureCardList()
    {
        // show any error dialogs received from the prev step list
        if (cardNoList == null || cardNoList.size() <= 0)
        {
            showMessageDialog(applyParam.bonsText);
        }
    }

    /**
     * Shows the data card no selection dialog.
     */
    final void showCardSelectDialog()
    {
        DismissListener dismissListener = new DismissListener(this);
        // Asks the user to select a card; DismissListener handles the confirm button.
        RequestCodes.createAlertDialog(activity, "", "請選取信用卡", "確定", dismissListener).show();
    }

    private void showMessageDialog(String message)
    {
        ConfirmReturnListener dismissListener = new ConfirmReturnListener(this);
        // This one-argument version uses ConfirmReturnListener. It differs from the inherited
        // showMessageDialog(String, boolean) that onSoapResult calls.
        RequestCodes.createAlertDialog(activity, "", message, "確定", dismissListener).show();
    }

    /**
     * Sets up the views, view binds, and event listeners.
     */
    private void initViews()
	{
        cardNoField	 = (EditText) findViewById(R.id.CARD_NO);
        // Cursor and focus are turned off so the field takes no typing and a tap only runs
        // cardClickListener.
        cardNoField.setCursorVisible(false);
        cardNoField.setFocusable(false);
        cardNoField.setFocusableInTouchMode(false);
        cardNoField.setOnClickListener(cardClickListener);
        
        okButton     = (TextView) findViewById(R.id.BTNOK);
        cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
	}

    
    private void handleApplyResult(String result){
            if (result != null && !result.equals("")) {
                // decode result
            ArrayList arraylistData = new ArrayList();
            Logger.logDebug("信用卡卡號電文下行",""+ result);
            try {
                // decode data
                RspData rspData = RequestCodes.parseResponse(result,new CrdNoListDataItem());
                RspHeader dataHeader = rspData.getRspHeader();

                String sMsgCode = dataHeader.sMSG_CODE;
                String  sMsgContent = dataHeader.sMSG;
                arraylistData = rspData.getDataList();

                // The loading view is hidden before any outcome dialog, and again in the catch
                // block, because the parse can fail before this line.
                hideLoadingView();

                // Code "0" shows the fixed success text; any other code shows the header message.
                // Both dialogs use errorCallback.
                if (sMsgCode.equals("0")) {
                    showConfirmDialogWithLoading(successMessage, errorCallback, true);              
                }
                // 申請失敗時透過DIALOG顯示原因
                else {
                    showConfirmDialogWithLoading(sMsgContent  ,errorCallback, true);               
                }
            } catch (Exception e) {
                hideLoadingView();

                Logger.logDebug("Exception", e.getMessage());
                showConfirmDialogWithLoading( "申請預借現金 處理錯誤！" ,errorCallback, true);
            }
        } else {
            showConfirmDialogWithLoading("伺服器無回應！",errorCallback, true);
        }
    }
    

    /**
     * Shows the confirmation dialog for applying the cash advance password.
     */
    final void confirmApply()
    {
        String message = "您是否確認要申請預借現金密碼";
        ConfirmExitListener confirmLis  = new ConfirmExitListener(this);
        NegativeListener buttonListener = new NegativeListener(this);              
      
        // The button labelled "取消" gets ConfirmExitListener and the button labelled "確定" gets
        // NegativeListener.
        RequestCodes.createConfirmDialog(activity, "", message, "取消",confirmLis, "確定", buttonListener).show();
    }

    /**
     * Sends the cash advance password application request for the selected card.
     */
    final void requestApplyPrecheck()
    {
        ArrayList sArrayListTag = new ArrayList();
        ArrayList sArrayList = new ArrayList();
        
        sArrayListTag.add("CARDNO");
        // A single CARDNO tag paired by position with the selected card's number.
        sArrayList.add(selectedCard.sCARDNO);
        
        String sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_SVC_MS13",true, false ,sArrayListTag, sArrayList);

        Logger.logDebug("getPrecautions sParaXML : ",""+ sParaXML);

        showLoadingView();
        // The reply comes back through onSoapResult under APPLY_PRECHECK_TAG to handleApplyResult.
        startSoapRequest(sParaXML, RequestCodes.APPLY_PRECHECK_TAG);
    }
    
    private void setListeners()
    {
        CashPwdClickListener2 checkListener = new CashPwdClickListener2(this);
        okButton.setOnClickListener(checkListener);    
        cancelButton.setOnClickListener(checkListener);        
    }
    
    @Override
    protected void sendLogout()
    {
        String strALIVE = RequestCodes.buildLogoutXml(app, false);
        showLoadingView();
        startSoapRequest(strALIVE, RequestCodes.LOGOUT_TAG);
    }
    
    @Override
    public void onOptionSelected(int btnItem)
    {
        switch (btnItem)
        {
            case 1:
            {
                // transit to parent page
                navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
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
        super.clearSoapTask(sTag);
        if (sTag.equals(RequestCodes.LOGOUT_TAG))
        {
            // Only a cancelled logout shows this toast, and the loading view is hidden below for
            // every tag.
            Toast.makeText(Account_Crd_Apply_Cash_Pwd_Select_Crd.this, "XML Canceled", Toast.LENGTH_LONG)
                    .show();
        } else if (sTag.equals(""))
        {
            
        }
        
        hideLoadingView();
    }
    
    @Override
    public void onSoapResult(String sFEIBResXML, String sUserData)
    {
        super.onSoapResult(sFEIBResXML, sUserData);
        // applyPrecheck
        if (sUserData.equals(RequestCodes.APPLY_PRECHECK_TAG))
        {   
            handleApplyResult(sFEIBResXML);
        }   
      
        if (sUserData.equals(RequestCodes.LOGOUT_TAG))
        {
            // check result available
            if (sFEIBResXML != null && !sFEIBResXML.equals(""))
            {
                
                // The login fields are cleared before returning to K_Acc_Info.
                app.custId = null;
                app.password = null;
                app.sessionId = null;
                
                hideLoadingView();
                
                navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
                
            }
            // no result
            else
                showMessageDialog("伺服器無回應！",true);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // set up view
        setContentView(R.layout.account_crd_apply_cash_pwd_select_crd);
        setupNavBar(R.drawable.backtomainpage, "信用卡", true, true,
                "申請預借現金密碼",
                R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);
        
        context  = this;
        // Set before ensureCardList, since its dialog is built on activity.
        activity = getParent();

        initViews();
        // Must run before ensureCardList, which reads both cardNoList and applyParam.
        loadApplyParam();
        setListeners();
        ensureCardList();
    }
}
