/*
 * Reads TransactionData from the intent, picks a service path by bFEDirectMode and sets the
 * message, agreement label and button texts by switchAction. confirmAgreement forwards
 * transferData only once the toggle is checked, and navigateBack returns to the current flow's
 * transfer screen. Both buttons get their listeners in showStatus, which runs after the views are
 * bound in onCreate.
 */
package com.selrovan.android.transaction.untrust;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrovan.android.R;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.K_Transaction;

/**
 * Confirm step for applying for or cancelling the service, chosen by switchAction. The user must
 * check the agreement toggle before moving to the SMS password screen.
 */
public class K_Transaction_Untrust_Transfer_Setting_002_Confirm extends BaseActivity {

    TransactionData transferData;
    TextView msgText;
    TextView subMsgText;
    TextView confirmButton;
    TextView cancelButton;
    ToggleButton agreeSwitch;

    final String queryAction = "QUERY_OTP_SERVICE_SWITCH";

    final String openCode = "OPEN";
    final String cancelCode = "CANCEL";
    final String applyCodeKey = "APPLY_CODE";

    final String laterText = "下次再說";
    final String confirmMsg = "您已完成「非約定轉帳服務」申請，請輸入手機簡訊上之「服務開通密碼」開通服務";
    final String agreeOpenText = "同意開通本服務";
    final String openNowText = "馬上開通";
    final String openedNotice = "您已開通「非約定轉帳服務」，如要註銷服務請點選「馬上註銷」提醒您，完成「非約定轉帳服務」註銷，則立即無法使用非約定轉帳，如要恢復使用，需親臨分行或以晶片金融卡至ATM(WebATM)重新申請";
    final String agreeRegisterText = "同意註銷本服務";
    final String registerNowText = "馬上註銷";

    /**
     * Set in onCreate to the direct or IB service path according to bFEDirectMode.
     */
    String switchKey = "";

    private void showStatus() {

        // Any switchAction other than OPEN, including CANCEL or null, gets the cancellation texts.
        if (this.openCode.equals(this.transferData.switchAction)) { // 申請服務
            this.msgText.setText(confirmMsg);
            this.subMsgText.setText(agreeOpenText);
            this.cancelButton.setText(laterText);
            this.confirmButton.setText(openNowText);

        } else {
            this.msgText.setText(openedNotice);
            this.subMsgText.setText(agreeRegisterText);
            this.cancelButton.setText(laterText);
            this.confirmButton.setText(registerNowText);
        }

        // The toggle is reset to unchecked on every showStatus call, so the user must agree again
        // each time the screen is set up.
        this.agreeSwitch.setChecked(false);
        // The later button gets a ConfirmSubmitClickListener and the confirm button a
        // ConfirmCheckClickListener, each holding this activity.
        this.cancelButton.setOnClickListener(new ConfirmSubmitClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmCheckClickListener(this));
    }

    final void confirmAgreement() {

        // When unchecked, the dialog text follows switchAction and the method returns without
        // navigating.
        if (!this.agreeSwitch.isChecked()) {
            if (this.openCode.equals(this.transferData.switchAction)) {
                this.showDialogMessage("請確認是否開通服務");
            } else {
                this.showDialogMessage("請確認是否註銷服務");
            }
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, this.transferData);
        // transferData is passed on as is; its switchAction carries the chosen action into the SMS
        // password step.
        navigateWithBundle("K_Transaction_Untrust_Transfer_Setting_003_SMSPWD", K_Transaction_Untrust_Transfer_Setting_003_SMSPWD.class, bundle, true);
    }

    /**
     * Same targets as navigateBack in the first setting screen: the direct transfer screen in
     * direct mode, otherwise K_Transaction.
     */
    final void navigateBack() {
        if (this.transferData.bFEDirectMode) {
            navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, null, true);
        } else {
            navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, since both the switchKey choice and showStatus dereference
        // transferData.
        this.transferData = getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        if (this.transferData.bFEDirectMode) {
            this.switchKey = "DIRECT.OTP_SERVICE_SWITCH";
        } else {
            this.switchKey = "IB.OTP_SERVICE_SWITCH";
        }

        setContentView(R.layout.k_transaction_untrust_transfer_setting_002);

        this.msgText = (TextView) findViewById(R.id.txt_msg);
        this.subMsgText = (TextView) findViewById(R.id.txt_msg1);
        this.cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
        this.confirmButton = (TextView) findViewById(R.id.BTNOK);
        this.agreeSwitch = (ToggleButton) findViewById(R.id.tgbtnSwitch);

        this.setupNavBar(R.drawable.logos, "", false, true, "非約定轉帳服務開通/註銷", R.drawable.btn_logout, "", false, false);
        // Runs after every findViewById because it writes to each bound view.
        this.showStatus();
    }
}
