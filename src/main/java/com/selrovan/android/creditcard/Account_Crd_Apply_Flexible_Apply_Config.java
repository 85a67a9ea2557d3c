/*
 * Collects a bank, a branch, an account number, an optional mobile number and an optional referrer
 * for a flexible cash application. onCreate reads the TransactionData from the intent and requests
 * the bank list; when the list arrives, the bank field becomes tap-only. loadBranches, called once
 * a bank is set in applyInfo, reuses the branches cached for that bank number or requests them,
 * then enables the branch field. The account field stays disabled until enableAccountNo runs, and
 * resetBranch clears everything below the bank. validateInput checks the fields, and goConfirm
 * writes them into applyInfo and opens the confirmation screen.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.BankBranchCodeDataItem;
import com.selrovan.android.dataitem.BankCodeDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.SelectionCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

import java.util.ArrayList;
import java.util.HashMap;

import vc.android.log.Logger;

public class Account_Crd_Apply_Flexible_Apply_Config extends BaseActivity {
    Context context;
    /**
     * Bank items from the last successful bank list reply, kept in the order the server sent them.
     */
    ArrayList bankCodes;
    /**
     * Branch list of the most recently fetched bank; a cached hit in loadBranches does not replace
     * it.
     */
    ArrayList branchCodes;
    BankCodeDataItem selectedBank;
    BankBranchCodeDataItem selectedBranch;
    /**
     * Cache of branch lists keyed by bank number. It is created in onCreate and filled by
     * decodeBankBranchResponse.
     */
    HashMap branchCodesByBankNo;
    Activity parentActivity;
    EditText bankNoEdit;
    EditText branchNoEdit;
    EditText accountNoEdit;
    EditText phoneNoEdit;
    TextView okButton;
    TextView cancelButton;
    LinearLayout pusherLayout;
    EditText pusherEdit;
    TransactionData applyInfo;
    /**
     * Built once in onCreate with applyInfo, and used by menu option 1 to return to the
     * installments screen.
     */
    Bundle bundle;
    View.OnClickListener bankClickListener = new FlexibleConfigClickListener(this);
    SelectionCallback bankPickerCallback = new BankSelectedListener(this);
    View.OnClickListener branchClickListener = new BranchClickListener(this);
    SelectionCallback branchPickerCallback = new BranchSelectedListener(this);
    /**
     * Shared by every error dialog in this screen.
     */
    ConfirmCallback resultCallback = new InstallmentsListener(this);

    /**
     * Branch and account fields start disabled; setupBranchField enables the branch field, and
     * enableAccountNo enables the account field.
     */
    private void initViews() {
        bankNoEdit = (EditText) findViewById(R.id.BANK_NO);
        branchNoEdit = (EditText) findViewById(R.id.BRANCH_NO);
        accountNoEdit = (EditText) findViewById(R.id.ACCOUNT_NO);
        phoneNoEdit = (EditText) findViewById(R.id.PHONE_NO);
        pusherLayout = (LinearLayout) findViewById(R.id.layout_pusher);
        pusherEdit = (EditText) findViewById(R.id.PUSHER);
        okButton = (TextView) findViewById(R.id.BTNOK);
        cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
        branchNoEdit.setEnabled(false);
        accountNoEdit.setEnabled(false);
    }

    /**
     * Copies the form into applyInfo: the account field into account, the phone field into
     * accountName and the referrer field into salesReferrer. validateInput is not called here, so
     * callers must check the input first.
     */
    final void goConfirm() {
        Bundle bundle = new Bundle();
        applyInfo.account = accountNoEdit.getText().toString();
        applyInfo.accountName = phoneNoEdit.getText().toString();
        applyInfo.salesReferrer = pusherEdit.getText().toString();
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyInfo);
        navigateWithBundle("Account_Crd_Apply_Flexible_Apply_Confirm", Account_Crd_Apply_Flexible_Apply_Confirm.class, bundle, false);
    }

  /**
   * Parses the bank list reply. On success it copies each item into a new bankCodes list and makes
   * the bank field respond to taps.
   */
  private void decodeBankCodeResponse(String sFEIBResXML)
  {
    if ((sFEIBResXML == null) || (sFEIBResXML.equals("")))
      showConfirmDialogWithLoading("伺服器無回應！", resultCallback, Boolean.valueOf(true));
    else {
      Logger.logDebug("decodeBankCodeXML sFEIBResXML : ", "" + sFEIBResXML);

      ArrayList<BankCodeDataItem> arraylistBankCode = new ArrayList();
      try {
        BankCodeDataItem bankCodeDataItem = new BankCodeDataItem();
        RspData rspData = RequestCodes.parseResponse(sFEIBResXML, bankCodeDataItem);
        RspHeader rspHeader = rspData.getRspHeader();
        String sMSG_CODE = rspHeader.sMSG_CODE;
        String sMSG = rspHeader.sMSG;
        ArrayList arraylistBankCode2 = rspData.getDataList();
        BankCodeDataItem sTempBankCodeDataItem;
        if (sMSG_CODE.equals("0")) {
          if ((arraylistBankCode2 != null) && (arraylistBankCode2.size() > 0)) {
            bankCodes = new ArrayList();
            for (int i = 0; i < arraylistBankCode2.size(); i++) {
              sTempBankCodeDataItem = (BankCodeDataItem)arraylistBankCode2.get(i);
              bankCodes.add(sTempBankCodeDataItem);
            }
            // setupBankField also hides the loading view started by queryBankCodes.
            setupBankField();
        } else {
              hideLoadingView();
              Logger.logDebug("decodeBankCodeXML ", " 沒資料處理");
              showConfirmDialogWithLoading("取得銀行代碼失敗！", resultCallback, Boolean.valueOf(true));
            }
        } else {
            hideLoadingView();
            showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, resultCallback, Boolean.valueOf(true));
        }
      }
      catch (Exception e) {
        hideLoadingView();
        Logger.logDebug("Exception", e.getMessage());
        hideLoadingView();
      }
    }
  }

  /**
   * Checks the fields in order and reports only the first problem: bank, branch, account present,
   * account length 10 to 16, then phone. A 9-character account fails on length; a phone of
   * "0912345678" or an empty phone passes, while "0212345678" fails. The prefix check runs only
   * once the length is exactly 10, so substring(0, 2) stays in range.
   */
  final boolean validateInput() {
    boolean result = false;
    String message = "";
    if (bankNoEdit.getText().length() == 0)
      message = "請選擇銀行代碼！";
    else if (branchNoEdit.getText().length() == 0)
      message = "請選擇分行代碼！";
    else if (accountNoEdit.getText().length() == 0)
      message = "請輸入帳號！";
    else if ((accountNoEdit.getText().length() >= 10) && (accountNoEdit.getText().length() <= 16)) {
      // The phone number is optional; when given it must be a 10-digit mobile number starting with 09
      if ((phoneNoEdit.getText().length() <= 0) || ((phoneNoEdit.getText().length() == 10) && (phoneNoEdit.getText().toString().substring(0, 2).equals("09")))) {
        result = true;
      } else
        message = "手機號碼不正確！";
    }
    else
      message = "帳號長度不正確！";

    // A failing check shows its message, and the caller receives false.
    if (!result)
      showDialogMessage(message);

    return result;
    
  }

    private void bindButtons() {
        FlexibleConfigButtonListener listener = new FlexibleConfigButtonListener(this);
        okButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Requests the branches of one bank, tagged BANK_BRANCH_TAG so onSoapResult passes the reply
     * to decodeBankBranchResponse.
     */
    private void queryBankBranch(String bankNo) {
        ArrayList arraylistParaName = new ArrayList();
        ArrayList arraylistParaValue = new ArrayList();
        arraylistParaName.add("BANKNO");

        arraylistParaValue.add(bankNo);

        String sParaXML = RequestCodes.buildRequestXml(app, "MB.BANK_BRANCH_QRY", true, false, arraylistParaName, arraylistParaValue);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Config queryBankBranchCode ", "sParaXML : \n" + sParaXML);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.BANK_BRANCH_TAG);
    }

    /**
     * Requests the full bank list with no parameters; it is sent once, from onCreate.
     */
    private void queryBankCodes() {
        ArrayList arraylistParaName = new ArrayList();
        ArrayList arraylistParaValue = new ArrayList();

        String sParaXML = RequestCodes.buildRequestXml(app, "MB.BANK_QRY", true, false, arraylistParaName, arraylistParaValue);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Config queryBankCode ", "sParaXML : \n" + sParaXML);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.BANK_CODE_TAG);
    }

    /**
     * Parses a branch list reply. The cache key is read from applyInfo.bankCodeItem when the reply
     * is handled, so applyInfo must still hold the bank the request was sent for.
     */
    private void decodeBankBranchResponse(String sFEIBResXML) {
        if (sFEIBResXML == null || sFEIBResXML.equals("")) {
            showConfirmDialogWithLoading("伺服器無回應！", resultCallback, true);
            return;
        }
        Logger.logDebug("decodeBankBranchCodeXML sFEIBResXML : ", "" + sFEIBResXML);

        @SuppressWarnings("unused")
        ArrayList<BankCodeDataItem> arraylistBankCode = new ArrayList();
        try {
            BankBranchCodeDataItem bankBranchCodeDataItem = new BankBranchCodeDataItem();
            RspData rspData = RequestCodes.parseResponse(sFEIBResXML, bankBranchCodeDataItem);
            RspHeader rspHeader = rspData.getRspHeader();
            String sMSG_CODE = rspHeader.sMSG_CODE;
            String sMSG = rspHeader.sMSG;
            ArrayList arraylistBankBranchCode2 = rspData.getDataList();

            if (sMSG_CODE.equals("0")) {
                if ((arraylistBankBranchCode2 != null) && (arraylistBankBranchCode2.size() > 0)) {
                    // A fresh list is made for each reply, so lists already stored in the cache
                    // stay unchanged.
                    branchCodes = new ArrayList();
                    for (int i = 0; i < arraylistBankBranchCode2.size(); i++) {
                        BankBranchCodeDataItem sTempBankBranchCodeDataItem = (BankBranchCodeDataItem) arraylistBankBranchCode2.get(i);
                        branchCodes.add(sTempBankBranchCodeDataItem);
                        Logger.logDebug("decodeBankBranchCodeXML ", "arraylistBankBranchCode.get(" + i + ").sBCODE : " + ((BankBranchCodeDataItem) branchCodes.get(i)).sBCODE);
                        Logger.logDebug("decodeBankBranchCodeXML ", "arraylistBankBranchCode.get(" + i + ").sBNAME : " + ((BankBranchCodeDataItem) branchCodes.get(i)).sBNAME);
                    }
                    // Cache the branches per bank number so they are fetched only once
                    branchCodesByBankNo.put(applyInfo.bankCodeItem.sBANKNO, branchCodes);
                    setupBranchField();
                } else {
                    hideLoadingView();
                    Logger.logDebug("decodeBankBranchCodeXML ", " 沒資料處理");
                    showConfirmDialogWithLoading("取得分行失敗！", resultCallback, true);
                }
            } else {
                hideLoadingView();
                showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, resultCallback, true);
            }
        } catch (Exception e) {
            hideLoadingView();
            Logger.logDebug("Exception", e.getMessage());
            hideLoadingView();
        }
    }

    /**
     * Clears the branch choice in both this screen and applyInfo, disables the branch field, then
     * clears and disables the account field.
     */
    final void resetBranch() {
        selectedBranch = null;
        applyInfo.bankBranchItem = null;
        branchNoEdit.setText("");
        branchNoEdit.setEnabled(false);
        clearAccountNo();
    }

    /**
     * Precondition: applyInfo.bankCodeItem is set. A cached bank skips the request and enables the
     * branch field at once.
     */
    final void loadBranches() {
        if (branchCodesByBankNo.get(this.applyInfo.bankCodeItem.sBANKNO) != null)
            setupBranchField();
        else
            queryBankBranch(applyInfo.bankCodeItem.sBANKNO);
    }

    /**
     * Makes the bank field react to taps through bankClickListener instead of taking typed input,
     * then ends the loading view.
     */
    private void setupBankField() {
        bankNoEdit.setCursorVisible(false);
        bankNoEdit.setFocusable(false);
        bankNoEdit.setFocusableInTouchMode(false);
        bankNoEdit.setOnClickListener(bankClickListener);
        hideLoadingView();
    }

    /**
     * Same as setupBankField but for the branch field, which it also enables; it is used for both
     * freshly fetched and cached branch lists.
     */
    private void setupBranchField() {
        branchNoEdit.setCursorVisible(false);
        branchNoEdit.setFocusable(false);
        branchNoEdit.setFocusableInTouchMode(false);
        branchNoEdit.setOnClickListener(branchClickListener);
        branchNoEdit.setEnabled(true);
        hideLoadingView();
    }

    /**
     * Called from resetBranch, so a new branch choice always starts with an empty, disabled
     * account field.
     */
    final void clearAccountNo() {
        accountNoEdit.setText("");
        accountNoEdit.setEnabled(false);
    }

    final void enableAccountNo() {
        accountNoEdit.setEnabled(true);
    }

    /**
     * As in the calculation screen, the session is cleared only when the reply tagged LOGOUT_TAG
     * arrives.
     */
    @Override
    protected void sendLogout() {
        String sParaXML = RequestCodes.buildLogoutXml(app, false);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
    }

    /**
     * Option 3 logs out, option 1 goes back to the installments screen with the bundle built in
     * onCreate, and other values are ignored.
     */
    @Override
    public void onOptionSelected(int value) {
        switch (value) {
            case 3:
                sendLogout();
                break;
            case 1:
                navigateWithBundle("Account_Crd_BillDetail_Installments", Account_Crd_BillDetail_Installments.class, bundle, true);
                break;
            default:
                break;
        }
    }

    /**
     * A cleared logout shows a toast, and the loading view is hidden for every tag.
     */
    @Override
    public void clearSoapTask(String sUserData) {
        super.clearSoapTask(sUserData);
        if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
            Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
        } else if (sUserData.equals("")) {
        }
        hideLoadingView();
    }

    /**
     * Routes each reply by its request tag. Each tag is checked separately, and unknown tags are
     * only logged.
     */
    @Override
    public void onSoapResult(String sFEIBResXML, String sUserData) {
        super.onSoapResult(sFEIBResXML, sUserData);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Config OnfuncLibSoapResult ", "sUserData : " + sUserData);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Config OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML);

        if (sUserData.equals(RequestCodes.BANK_CODE_TAG)) {
            decodeBankCodeResponse(sFEIBResXML);
        }
        if (sUserData.equals(RequestCodes.BANK_BRANCH_TAG)) {
            decodeBankBranchResponse(sFEIBResXML);
        }
        if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
            // An empty logout reply leaves the session as it is.
            if ((sFEIBResXML == null) || (sFEIBResXML.equals(""))) {
                showMessageDialog("伺服器無回應！", true);
                return;
            }
            // Clears customer id, password and session id before returning to the account info
            // screen.
            this.app.custId = null;
            this.app.password = null;
            this.app.sessionId = null;
            hideLoadingView();

            navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
        }
    }


    /**
     * applyInfo must be read and the cache map created before queryBankCodes starts, because later
     * replies and loadBranches use both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_crd_apply_flexible_happiness_apply_config);
        setupNavBar(R.drawable.backtomainpage, "分期約定書", Boolean.valueOf(true), Boolean.valueOf(true), "申貸設定", R.drawable.btn_logout, "登出", Boolean.valueOf(true), Boolean.valueOf(true));
        onMenuAction(2);
        context = this;
        parentActivity = getParent();
        applyInfo = ((TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA));
        this.bundle = new Bundle();
        this.bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyInfo);
        branchCodesByBankNo = new HashMap();
        initViews();
        bindButtons();
        queryBankCodes();
    }

}
