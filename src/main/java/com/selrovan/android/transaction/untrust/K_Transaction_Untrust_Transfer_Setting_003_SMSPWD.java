/*
 * Collects one password and sends a request that switches the non-designated transfer service on
 * or off, depending on the mode in the incoming TransactionData. In OPEN mode it sends the SMS
 * activation password as typed; in any other mode it sends the encrypted online-banking password.
 * onCreate reads that TransactionData and picks the function code before the buttons are wired.
 * The OK button runs verifyInput, then submitQuery, then the SOAP reply arrives in onSoapResult
 * and handleQueryResponse. A wrong password keeps the user on this screen, while success or any
 * other error opens the result screen with a message stored in transferMemo.
 */
package com.selrovan.android.transaction.untrust;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.OTPServiceDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.transaction.K_Transaction;
import vc.android.log.Logger;

import java.util.ArrayList;

public class K_Transaction_Untrust_Transfer_Setting_003_SMSPWD
        extends BaseActivity {
    TextView messageText;
    EditText otpInput;
    TextView cancelButton;
    TextView okButton;
    TransactionData request;
    /**
     * In OPEN mode, this reply code makes handleQueryResponse show a retry message and stay here
     * instead of opening the result screen.
     */
    final String openErrorCode = "E059";
    /**
     * In CANCEL mode, this reply code is the wrong online-banking password, handled the same way.
     */
    final String cancelErrorCode = "E026";
    final String queryServiceSwitchAction = "QUERY_OTP_SERVICE_SWITCH";
    final String openMode = "OPEN";
    final String cancelMode = "CANCEL";
    final String applyCodeKey = "APPLY_CODE";
    final String respMsgKey = "RESP_MSG";
    final String laterText = "下次再說";
    final String promptOpenText = "請輸入手機簡訊上之「服務開通密碼」開通非約定轉帳服務";
    final String wrongOpenPwdText = "您輸入的「服務開通密碼」錯誤，請再次確認輸入，提醒您，如您遺失密碼簡訊或忘記開通密碼，需洽各分行或以晶片金融卡至本行ATM(WebATM)重新申請";
    final String enableNowText = "馬上開通";
    final String successOpenText = "您已完成「非約定轉帳服務開通」，現在即可使用非約定轉帳服務";
    final String cancelPromptText = "請再次確認是否註銷「非約定轉帳服務」，如確認輸入網路銀行密碼進行註銷作業";
    final String wrongBankPwdText = "您輸入的「網路銀行密碼」錯誤，請再次確認後輸入";
    final String confirmText = "確定";
    final String cancelSuccessText = "您已完成「非約定轉帳服務」註銷作業，如要恢復使用，需親臨分行或以晶片金融卡至ATM(WebATM)重新申請，客服專線：0800-000-000";
    /**
     * Holds the apply code and response message copied from the first data item of a non-zero
     * reply that is not a known wrong-password code.
     */
    final OTPServiceDataItem otpData;
    /**
     * Stays empty until onCreate picks the DIRECT or IB code, so it must be set before submitQuery
     * builds a request.
     */
    String functionCode;

    public K_Transaction_Untrust_Transfer_Setting_003_SMSPWD() {
        this.otpData = new OTPServiceDataItem();
        this.functionCode = "";
    }

    /**
     * Any switchAction other than "OPEN" gets the cancel wording. The cancel button leaves through
     * goToNextScreen, and the OK button validates through verifyInput.
     */
    private void setupButtons() {
        if ("OPEN".equals(this.request.switchAction)) {
            this.messageText.setText("請輸入手機簡訊上之「服務開通密碼」開通非約定轉帳服務");
            this.cancelButton.setText("下次再說");
            this.okButton.setText("馬上開通");
        } else {
            this.messageText.setText("請再次確認是否註銷「非約定轉帳服務」，如確認輸入網路銀行密碼進行註銷作業");
            this.cancelButton.setText("下次再說");
            this.okButton.setText("確定");
        }
        this.cancelButton.setOnClickListener(new SmspwdSwitchClickListener(this));
        this.okButton.setOnClickListener(new SmspwdConfirmClickListener(this));
    }

    /**
     * The trim only checks for blank input, so whitespace alone counts as empty; the untrimmed
     * text is what submitQuery sends. The prompt names the password that the current mode expects.
     */
    final void verifyInput() {
        if (this.otpInput.getText().toString().toString().trim().length() == 0) {
            if ("OPEN".equals(this.request.switchAction)) {
                showDialogMessage("請輸入「服務開通密碼」");
            } else {
                showDialogMessage("請輸入「網路銀行密碼」");
            }
        } else {
            submitQuery();
        }
    }

    /**
     * The IDs and values are paired by index, so both lists must stay in the same order. OPEN with
     * input 123456 gives SWITCH=Y, OTP_PWD=123456 and PWD empty. Cancel gives SWITCH=N, OTP_PWD
     * empty and PWD set to the encrypted password.
     */
    private void submitQuery() {
        String otpSwitch = "";
        String otpPwd = "";
        String pwd = "";
        ArrayList<String> requestIDs = new ArrayList();
        ArrayList<String> requestValues = new ArrayList();
        requestIDs.add("SWITCH");
        requestIDs.add("OTP_PWD");
        requestIDs.add("PWD");
        if ("OPEN".equals(this.request.switchAction)) {
            otpSwitch = "Y";
            otpPwd = this.otpInput.getText().toString();
        } else {
            otpSwitch = "N";
            pwd = RequestCodes.encryptPassword(this.app, this.otpInput.getText().toString());
        }
        requestValues.add(otpSwitch);
        requestValues.add(otpPwd);
        requestValues.add(pwd);
        // This local string shadows the request field, and the mode flag is still read through
        // this.request.
        String request = RequestCodes.buildRequestXml(this.app, this.functionCode, true, this.request.bFEDirectMode, requestIDs, requestValues);

        // onSoapResult or clearSoapTask hides this loading view again.
        showLoadingView();
        // This action tag must match the one onSoapResult checks, or the response is silently
        // dropped.
        startSoapRequest(request, "QUERY_OTP_SERVICE_SWITCH");
    }

    /**
     * Code "0" replaces the server message with a fixed success text for the mode. Any other code
     * clears the input. The two wrong-password codes only change the prompt, and every remaining
     * error forwards the first data item's message, or the header message when the list is empty.
     */
    private void handleQueryResponse(String response) {
        try {
            ArrayList<OTPServiceDataItem> data = new ArrayList();
            Logger.logDebug("非約定轉帳服務開通/註銷下行", "" + response);
            RspData rspData = RequestCodes.parseResponse(response, new OTPServiceDataItem());
            RspHeader header = rspData.getRspHeader();
            String code = header.sMSG_CODE;
            String msg = header.sMSG;
            data = rspData.getDataList();

            Logger.logDebug("非約定轉帳服務開通/註銷下行", "sMSG_CODE : " + code);
            Logger.logDebug("非約定轉帳服務開通/註銷下行", "sMSG : " + msg);
            Logger.logDebug("非約定轉帳服務開通/註銷下行", "arraylistData ******* : " + data);
            if ("0".equals(code)) {
                if ("OPEN".equals(this.request.switchAction)) {
                    msg = "您已完成「非約定轉帳服務開通」，現在即可使用非約定轉帳服務";
                } else {
                    msg = "您已完成「非約定轉帳服務」註銷作業，如要恢復使用，需親臨分行或以晶片金融卡至ATM(WebATM)重新申請，客服專線：0800-000-000";
                }
                goToResult(msg);
            } else {
                // The typed password is cleared on every failure, so a retry starts from blank
                // input.
                this.otpInput.setText("");
                if (("OPEN".equals(this.request.switchAction)) && ("E059".equals(code))) {
                    this.messageText.setText("您輸入的「服務開通密碼」錯誤，請再次確認輸入，提醒您，如您遺失密碼簡訊或忘記開通密碼，需洽各分行或以晶片金融卡至本行ATM(WebATM)重新申請");
                } else if (("CANCEL".equals(this.request.switchAction)) && ("E026".equals(code))) {
                    this.messageText.setText("您輸入的「網路銀行密碼」錯誤，請再次確認後輸入");
                } else {
                    if (data != null && data.size() > 0) {
                        this.otpData.sAPPLY_CODE = ((OTPServiceDataItem) data.get(0)).sAPPLY_CODE;
                        this.otpData.sRESP_MSG = ((OTPServiceDataItem) data.get(0)).sRESP_MSG;
                        msg = this.otpData.sRESP_MSG;
                    }
                    Logger.logDebug("非約定轉帳服務開通/註銷下行", "msg AAA : " + msg);
                    goToResult(msg);
                }
            }
        } catch (Exception e) {
            Logger.logDebug("Exception", e.getMessage());
        }
    }

    /**
     * Returns to the direct transfer screen in direct mode (bFEDirectMode), otherwise to
     * the transaction menu.
     */
    final void goToNextScreen() {
        if (this.request.bFEDirectMode) {
            navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
        } else {
            navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        }
    }

    /**
     * The message travels in transferMemo of the same TransactionData, which the result screen
     * reads and displays.
     */
    private void goToResult(String msg) {
        Logger.logDebug("非約定轉帳服務開通/註銷下行", "msg XXX : " + msg);
        Bundle extras = new Bundle();
        this.request.transferMemo = msg;
        extras.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.request);
        navigateWithBundle("K_Transaction_Untrust_Transfer_Setting_004_Result", K_Transaction_Untrust_Transfer_Setting_004_Result.class, extras, true);
    }

    @Override
    public void clearSoapTask(String action) {
        super.clearSoapTask(action);
        hideLoadingView();

        showDialogMessage("伺服器連線錯誤！");
    }

    @Override
    public void onSoapResult(String result, String action) {
        super.onSoapResult(result, action);
        hideLoadingView();
        if ((result != null) && (result.length() > 0)) {
            if ("QUERY_OTP_SERVICE_SWITCH".equals(action))
            {
                handleQueryResponse(result);
            }
        } else {
            showDialogMessage("伺服器連線錯誤！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires TransactionData in the intent. bFEDirectMode picks the DIRECT function
        // code, otherwise IB.
        this.request = ((TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA));
        if (this.request.bFEDirectMode) {
            this.functionCode = "DIRECT.OTP_SERVICE_SWITCH";
        } else {
            this.functionCode = "IB.OTP_SERVICE_SWITCH";
        }
        setContentView(R.layout.k_transaction_untrust_transfer_setting_003);
        this.messageText = ((TextView) findViewById(R.id.txt_msg));
        this.otpInput = ((EditText) findViewById(R.id.OTPPWD));
        this.cancelButton = ((TextView) findViewById(R.id.BTNCANCEL));
        this.okButton = ((TextView) findViewById(R.id.BTNOK));

        setupNavBar(R.drawable.logos, "", false, true, "非約定轉帳服務開通/註銷", R.drawable.btn_logout, "", false, false);

        // This must run after findViewById, because setupButtons dereferences these views and the
        // request.
        setupButtons();
    }
}
