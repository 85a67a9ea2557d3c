/*
 * Shows the outcome of turning on installment payments for a card. On creation it builds the
 * screen with its content hidden, then sends an agree-certification request built from the card
 * number and birthday carried in the incoming TransactionData. onSoapResult routes replies by tag.
 * A host code of "0" fills the memo with the returned result message and reveals the layout, while
 * any other code, an unparsable reply or an empty reply raises a confirm dialog tied to
 * responseListener. The logout path sends its own request and, on a non-empty reply, clears the
 * session fields and moves to K_Acc_Info.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.InstallmentsTifa;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_Installments_Promise_Result extends BaseActivity {

    //region Fields
    TransactionData resultParcel;

    Activity parentActivity;
    Context context;

    LinearLayout mainLayout;
    TextView memoText;
    TextView okButton;

    String cardText = "";
    String noteText = "";
    String successMessage = "親愛的卡友,您好!\n \n" +
            "感謝您完成認證! 分期付款功能已開啟完成。" +
            "如有任何疑問,請電洽本行信用卡客戶服務中心 :" +
            "(02)5550-0100,我們將竭誠為您服務。\n \n範例銀行信用卡中心 敬上";
    String memoMessage = "";

    /**
     * Built with this activity and passed to every confirm dialog raised while handling the
     * agree-cert reply.
     */
    ConfirmCallback responseListener = new InstallmentsPromiseResultCallback(this);
    //endregion

    //region Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_crd_installments_promise_result);

        setupNavBar(
                R.drawable.logos,
                "", false, true,
                "申請結果",
                R.drawable.btn_logout,
                "登出", true, true);

        onMenuAction(2);

        context = this;
        parentActivity = getParent();

        //取parcedParam
        resultParcel = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        // initViews must run before the request is sent, because the reply handler writes to
        // memoText and mainLayout.
        initViews();
        showMemo();
        bindOkButton();

        // Sent last so the views already exist; the reply arrives in onSoapResult under
        // AGREE_CERT_TAG.
        sendAgreeCertRequest();
    }

    //region 取mainLayout、okButton、memoText
    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.layout_main);
        // Stays hidden until a successful reply fills the memo, so an empty result is never shown
        // while loading.
        mainLayout.setVisibility(View.GONE);

        okButton = (TextView) findViewById(R.id.BTNOK);

        memoText = (TextView) findViewById(R.id.txtMemo);
    }

    private void showMemo() {
        // memoMessage is still empty here, so this clears any text the layout provides until the
        // reply arrives.
        memoText.setText(memoMessage);
    }
    //endregion

    //region Send Agree Cert Request
    private void sendAgreeCertRequest() {
        //建pair
        ArrayList<String> xmlKeys = new ArrayList<>();
        ArrayList<String> xmlValues = new ArrayList<>();

        // Keys and values are paired by position, so each key added needs a matching value added
        // in the same order.
        xmlKeys.add("CARDNO");
        xmlKeys.add("BIRTHDAY");

        xmlValues.add(resultParcel.cardNoItem.sCARDNO);
        // Slashes are stripped, so a birthday of 1990/01/02 is sent as 19900102.
        xmlValues.add(resultParcel.birthday.replaceAll("/", ""));
        //建XML
        String sParaXML = RequestCodes.buildRequestXml(
                app,
                "IB.AGREE_CERT_SET",
                true, false,
                xmlKeys, xmlValues//key & value pair
        );
        //送出http請求
        // request XML holds card number and birthday, so its content is not logged
        Logger.logDebug("sendTifa sParaXML : ", "<omitted>");

        // Hidden again in onSoapResult or clearSoapTask once the request finishes or is cancelled.
        showLoadingView();

        startSoapRequest(sParaXML, RequestCodes.AGREE_CERT_TAG);
    }
    //endregion

    //region Bind Button Function
    private void bindOkButton() {
        InstallmentsPromiseResultClickListener clickListener = new InstallmentsPromiseResultClickListener(this);
        okButton.setOnClickListener(clickListener);
    }
    //endregion

    //region Cancel Function
    @Override
    protected void sendLogout() {
        // The reply to this request is handled under LOGOUT_TAG in onSoapResult, which logs the
        // user out.
        String sParaXML = RequestCodes.buildLogoutXml(app, false);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
    }
    //endregion

    @Override
    public void onOptionSelected(int option) {
        switch (option) {
            // Option 1 returns to the Account_Crd screen, option 3 starts logout, and other
            // options do nothing here.
            case 1:
                navigateWithBundle(
                        "Account_Crd",
                        Account_Crd.class,
                        null, true);
                break;
            case 3:
                sendLogout();
                break;
        }
    }

    //endregion

    @Override
    public void clearSoapTask(String tagName) {
        super.clearSoapTask(tagName);
        if (tagName.equals(RequestCodes.LOGOUT_TAG)) {
            Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
        } else if (tagName.equals("")) {

        }
        // Runs for every tag, so a cancelled request does not leave the loading view up.
        hideLoadingView();
    }

    @Override
    public void onSoapResult(String sFEIBResXML, String tagName) {
        super.onSoapResult(sFEIBResXML, tagName);
        if (tagName.equals(RequestCodes.AGREE_CERT_TAG)) {
            Logger.logDebug("OnfuncLibSoapResult sFEIBResXML : ", sFEIBResXML + "");

            String sMsgCode = "";           // 主機代號
            String sMsg = "";				// 主機訊息

            ArrayList<InstallmentsTifa> resultList = new ArrayList<>();

            // A null or empty reply is treated as no response from the server.
            if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
                RspData rspData = RequestCodes.parseResponse(sFEIBResXML, new InstallmentsTifa());
                if (rspData != null) {
                    RspHeader rspHeader = rspData.getRspHeader();
                    if (rspHeader != null) {
                        // Any host code other than "0" is a failure and is shown in the form
                        // "(code)message".
                        if (!rspHeader.sMSG_CODE.equals("0")) {
                            sMsgCode = rspHeader.sMSG_CODE;           // 主機代號
                            sMsg = rspHeader.sMSG;					   // 主機訊息

                            showConfirmDialogWithLoading("(" + sMsgCode + ")" + sMsg, responseListener, true);

                        } else {
                            sMsgCode = rspHeader.sMSG_CODE;           // 主機代號
                            sMsg = rspHeader.sMSG;					   // 主機訊息

                            // The success branch reads only the first entry of the data list and
                            // expects it to be an InstallmentsTifa.
                            InstallmentsTifa installmentsTifa = (InstallmentsTifa) rspData.getDataList().get(0);

                            memoMessage = "";
                            memoMessage = installmentsTifa.sRSLT_MSG;
                            memoText.setText(memoMessage);
                            mainLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showConfirmDialogWithLoading("下行電文錯誤！", responseListener, true);
                    }
                } else {
                    showConfirmDialogWithLoading("下行電文錯誤！", responseListener, true);
                }
            } else {
                showConfirmDialogWithLoading("伺服器無回應！", responseListener, true);
            }
            hideLoadingView();
        } else if (tagName.equals(RequestCodes.LOGOUT_TAG)) {
            if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
                // Any non-empty logout reply counts as a completed logout. The customer id,
                // password and session id are cleared before navigating to K_Acc_Info.
                app.custId = null;
                app.password = null;
                app.sessionId = null;
                hideLoadingView();
                navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
            } else {
                showMessageDialog(
                        "伺服器無回應！",
                        true
                );
            }
        } else {
            // Replies under other tags only dismiss the loading view.
            hideLoadingView();
        }
    }

}
