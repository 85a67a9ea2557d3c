/*
 * Shows the application notes for a cash advance password in a web view. The page's URL is read
 * from a system parameter fetched when the page opens. onCreate takes the TransactionData from the
 * intent, wires both buttons to one CashPwdClickListener and sends the parameter query tagged
 * PRECAUTIONS_TAG. handlePrecautions loads the returned value as the URL. openSelectCard forwards
 * the unchanged TransactionData to the card selection page. Logout works as on the card menu: it
 * clears the session fields on app and returns to K_Acc_Info.
 */
package com.selrovan.android.creditcard;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;

import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_Apply_Cash_Pwd extends WebPageActivity {

    // layout references
    TextView        okButton ,cancelButton;

    // transaction data
    TransactionData applyParam;

    // cached references/temporary holders
    ConfirmCallback    errorListener = new ApplyCashPwdCallback(this);
     
    /**
     * Requests the precautions page URL.
     */
    private void requestPrecautions() {
        // Queries the system parameter named CARD_SVC_RUL_MS13; its reply comes back through
        // onSoapResult under PRECAUTIONS_TAG.
        String sParaXML = RequestCodes.buildSysParaQueryXml(app, true, false ,"CARD_SVC_RUL_MS13");

        Logger.logDebug("getPrecautions sParaXML : ",""+ sParaXML);

        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.PRECAUTIONS_TAG);
    }
    
    private void handlePrecautions(String result){
        Logger.logDebug("doDecodePrecautions sFEIBResXML : ",""+ result);

        if (result != null && !result.equals("")) {
            ArrayList arraylistData = new ArrayList();
            try {
                RspData rspData = RequestCodes.parseResponse(result, new SYSPARA_QRYItemData());
                RspHeader dataHeader = rspData.getRspHeader();

                String sMsgCode = dataHeader.sMSG_CODE;
                String sMsgContent = dataHeader.sMSG;
                arraylistData = rspData.getDataList();

                // Code "0" uses the first item's parameter value as the URL. If the list is empty,
                // the exception is only logged and the page stays blank.
                if (sMsgCode.equals("0")) {
                    SYSPARA_QRYItemData x = (SYSPARA_QRYItemData) arraylistData.get(0);
                    
                    
                    hideLoadingView();
                    
                    // 呼叫WebView方法 
                    webView.loadUrl(x.sPARAVALUE);

                }
                else {
                    // Any other code shows the code in brackets before the message; code "E1" with
                    // message "X" gives "(E1)X".
                    showMessageDialog("(" + sMsgCode + ")" + sMsgContent, true);
                }

            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                hideLoadingView();
            }
        } else {
            showConfirmDialogWithLoading("伺服器無回應！", errorListener, true);
        }
    }

    private void initViews() {
        // setupWebView must run before a reply can call webView.loadUrl.
        setupWebView();
        
        okButton     = (TextView) findViewById(R.id.BTNOK);
        cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
    }

    /**
     * Opens the card selection page with the transaction data.
     */
    final void openSelectCard() {
        Bundle bundle = new Bundle();
        // Forwards the TransactionData received by this page under the same key that
        // Account_Crd.buildCardBundle uses.
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyParam);
        navigateWithBundle("Account_Crd_Apply_Cash_Pwd_Select_Crd", Account_Crd_Apply_Cash_Pwd_Select_Crd.class,
                bundle, false);
        
    }

    private void setListeners() {
        // setup event listeners
        CashPwdClickListener checkListener = new CashPwdClickListener(this);
        okButton.setOnClickListener(checkListener);    
        cancelButton.setOnClickListener(checkListener);
    }

    @Override
    protected void sendLogout() {
        String strALIVE = RequestCodes.buildLogoutXml(app, false);
        showLoadingView();
        startSoapRequest(strALIVE, RequestCodes.LOGOUT_TAG);
    }

    @Override
    public void onOptionSelected(int btnItem) {
        // Item 1 goes back to the card menu and item 3 logs out.
        switch (btnItem) {
            case 1: {
                // transit to parent page
                navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
            }
            break;
            case 3: {
                // logout
                sendLogout();
            }
            break;
            default:
            break;
        }
    }

    @Override
    public void clearSoapTask(String sTag) {
        super.clearSoapTask(sTag);
        if (sTag.equals(RequestCodes.LOGOUT_TAG)) {
            Toast.makeText(Account_Crd_Apply_Cash_Pwd.this, "XML Canceled", Toast.LENGTH_LONG).show();
        } else if (sTag.equals("")) {

        }

        hideLoadingView();
    }

    @Override
    public void onSoapResult(String sFEIBResXML, String sUserData) {
        // Two separate tag checks; handlePrecautions deals with empty replies itself.
        super.onSoapResult(sFEIBResXML, sUserData);
        Logger.logDebug("OnfuncLibSoapResult sUserData : ",""+ sUserData);
        Logger.logDebug("OnfuncLibSoapResult sFEIBResXML : ",""+ sFEIBResXML);

        // 信用卡預借現金密碼申請注意事項
        if (sUserData.equals(RequestCodes.PRECAUTIONS_TAG)) {
            handlePrecautions(sFEIBResXML);
        }

        if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
            // check result available
            if (sFEIBResXML != null && !sFEIBResXML.equals("")) {

                // The login fields are cleared before K_Acc_Info opens.
                app.custId = null;
                app.password = null;
                app.sessionId = null;

                hideLoadingView();

                navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);

            }
            // no result
            else
                showMessageDialog("伺服器無回應！", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set up view
        setContentView(R.layout.account_crd_apply_cash_pwd);
        setupNavBar(R.drawable.backtomainpage,  "信用卡", true, true,
                        "申請預借現金密碼", R.drawable.btn_logout, "登出",  true, true);
        onMenuAction(2);

        initViews();
        // Read after initViews and kept only to be forwarded by openSelectCard.
        applyParam = (TransactionData) this.getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);
       
        setListeners();
        
        // request precautions
        requestPrecautions();
    }

}
