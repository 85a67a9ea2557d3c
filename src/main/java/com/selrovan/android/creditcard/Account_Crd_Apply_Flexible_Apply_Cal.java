/*
 * Shows the loan calculation screen for a flexible cash application. It loads payment notes into
 * the web view, then requests the repayment calculation and fills the result fields. onCreate
 * reads the TransactionData from the intent, blanks the fields and starts the notes query.
 * onSoapResult routes each reply by its request tag: the notes reply triggers the calculation
 * query, and the calculation reply fills the fields and stores the result back into applyInfo. All
 * error dialogs share resultCallback, and logout clears the session credentials only when its
 * reply arrives.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.FunCashApplyCalDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;

import java.util.ArrayList;

import vc.android.log.Logger;

public class Account_Crd_Apply_Flexible_Apply_Cal extends WebPageActivity {
    Context context;
    Activity parentActivity;
    /**
     * Holds the first item of the latest successful calculation reply; the same object is also
     * stored in applyInfo.funCashApplyCal.
     */
    FunCashApplyCalDataItem calcData;
    TextView okButton;
    TextView cancelButton;
    /**
     * Transaction state read from the intent in onCreate. It supplies the request values and the
     * displayed card, credit and rate, and it is passed on to the next screen.
     */
    TransactionData applyInfo;
    TextView cardNoText;
    TextView availableCreditText;
    TextView interestText;
    TextView applyAmountText;
    TextView installmentsText;
    TextView firstPrincipalText;
    TextView firstInterestText;
    TextView firstPayText;
    TextView everyPrincipalText;
    TextView everyInterestText;
    TextView everyPayText;
    LinearLayout feesLayout;
    TextView managementFeesText;
    /**
     * Passed to every confirm dialog in this screen, whether the failure came from the notes, the
     * calculation or an empty reply.
     */
    ConfirmCallback resultCallback = new FlexibleApplyCalNextListener(this);

    /**
     * Looks up all views and blanks every value field, so nothing is shown until the calculation
     * result is bound. setupWebView runs here because the notes reply later loads into webView.
     */
    private void initViews() {
        cardNoText = (TextView) findViewById(R.id.CARD_NO);
        availableCreditText = (TextView) findViewById(R.id.AVAILABLE_CREDIT);
        interestText = (TextView) findViewById(R.id.INTEREST);
        applyAmountText = (TextView) findViewById(R.id.APPLY_CREDIT);
        installmentsText = (TextView) findViewById(R.id.INSTALLMENTS);
        firstPrincipalText = (TextView) findViewById(R.id.FIRST_PRINICIPAL);
        firstInterestText = (TextView) findViewById(R.id.FIRST_INTERESTS);
        firstPayText = (TextView) findViewById(R.id.FIRST_PAY);
        everyPrincipalText = (TextView) findViewById(R.id.EVERY_PRINICIPAL);
        everyInterestText = (TextView) findViewById(R.id.EVERY_INTERESTS);
        everyPayText = (TextView) findViewById(R.id.EVERY_PAY);
        feesLayout = (LinearLayout) findViewById(R.id.layout_account_management_fees);
        managementFeesText = (TextView) findViewById(R.id.ACCOUNT_MANAGEMENT_FEES);
        cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
        okButton = (TextView) findViewById(R.id.BTNOK);
        setupWebView();
        cardNoText.setText("");
        availableCreditText.setText("");
        interestText.setText("");
        applyAmountText.setText("");
        installmentsText.setText("");
        firstPrincipalText.setText("");
        firstInterestText.setText("");
        firstPayText.setText("");
        everyPrincipalText.setText("");
        everyInterestText.setText("");
        everyPayText.setText("");
        managementFeesText.setText("");
    }

    /**
     * Sets tenorNote to TYPE_APPLY_CAL before parcelling applyInfo, so the installments screen
     * receives that marker along with the transaction.
     */
    final void openInstallments() {
        Bundle bundle = new Bundle();
        applyInfo.tenorNote = RequestCodes.TYPE_APPLY_CAL;
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, applyInfo);
        navigateWithBundle("Account_Crd_BillDetail_Installments", Account_Crd_BillDetail_Installments.class, bundle, false);
    }

    /**
     * Precondition: applyInfo.funCashApplyCal is already set. The other sections of applyInfo are
     * expected from the incoming intent. This ends the loading view started by the calculation
     * request.
     */
    private void bindCalcResult() {
        cardNoText.setText(applyInfo.cardNoItem.sHID_CARDNO);
        availableCreditText.setText(applyInfo.funCashCredit.sBALANCE);
        interestText.setText(RequestCodes.formatRate(applyInfo.funCashEligibility.sFUN_CASH_RATE));
        applyAmountText.setText(applyInfo.funCashApplyCal.sAMOUNT);
        // The tenor is shown with a 期 suffix, so sTENOR "12" becomes "12期".
        installmentsText.setText(new StringBuilder(String.valueOf(applyInfo.funCashInstallments.sTENOR)).append("期").toString());
        firstPrincipalText.setText(applyInfo.funCashApplyCal.sPRINCIPAL_FIRST);
        firstInterestText.setText(applyInfo.funCashApplyCal.sINTEREST_FIRST);
        firstPayText.setText(applyInfo.funCashApplyCal.sPAYMENT_FIRST);
        everyPrincipalText.setText(applyInfo.funCashApplyCal.sPRINCIPAL_PER);
        everyInterestText.setText(applyInfo.funCashApplyCal.sINTEREST_PER);
        everyPayText.setText(applyInfo.funCashApplyCal.sPAYMENT_PER);
        managementFeesText.setText(applyInfo.funCashApplyCal.sMANAGE_FEE);
        hideLoadingView();
    }

    /**
     * Parses the calculation reply. Only a message code of "0" with at least one data item leads
     * to bindCalcResult; every other outcome shows a dialog.
     */
    private void decodeApplyCalResponse(String sFEIBResXML) {
        if (sFEIBResXML == null || sFEIBResXML.equals("")) {
            showConfirmDialogWithLoading("伺服器無回應！", resultCallback, true);
            return;
        }

        Logger.logDebug("decodeApplyCalXML sFEIBResXML : ", "" + sFEIBResXML);

        @SuppressWarnings("unused")
        ArrayList geofenceDataArraylist = new ArrayList();
        try {
            FunCashApplyCalDataItem funCashApplyCalDataItem = new FunCashApplyCalDataItem();
            RspData rspData = RequestCodes.parseResponse(sFEIBResXML, funCashApplyCalDataItem);
            RspHeader rspHeader = rspData.getRspHeader();
            String sMSG_CODE = rspHeader.sMSG_CODE;
            String sMSG = rspHeader.sMSG;
            ArrayList arraylistFunCashApplyCal = rspData.getDataList();

            if (sMSG_CODE.equals("0")) {
                if (arraylistFunCashApplyCal != null && arraylistFunCashApplyCal.size() > 0) {
                    // Only the first item is used; any further items in the list are ignored.
                    calcData = (FunCashApplyCalDataItem) arraylistFunCashApplyCal.get(0);
                    applyInfo.funCashApplyCal = calcData;
                    bindCalcResult();
                } else {
                    hideLoadingView();
                    Logger.logDebug("decodeApplyCalXML ", " 沒資料處理");
                    showConfirmDialogWithLoading("查無申貸試算資料！", resultCallback, true);
                }
            } else {
                hideLoadingView();
                // The server code and message are combined, so code "E01" with message "Fail"
                // shows "(E01)Fail".
                showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, resultCallback, true);
            }
        } catch (Exception e) {
            hideLoadingView();
            Logger.logDebug("Exception", e.getMessage());
            hideLoadingView();
            showConfirmDialogWithLoading("伺服器無回應！", resultCallback, true);
        }
    }

    /**
     * First request of the screen, sent from onCreate. It asks for the FUN_PAY_NOTES system
     * parameter and is tagged PRECAUTIONS_TAG, so onSoapResult passes the reply to
     * decodePrecautionsResponse.
     */
    private void queryPrecautions() {
        String sParaXML = RequestCodes.buildSysParaQueryXml(app, true, false, "FUN_PAY_NOTES");
        Logger.logDebug("queryPrecautions sParaXML : ", "" + sParaXML);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.PRECAUTIONS_TAG);
    }

    /**
     * Second request, sent only from decodePrecautionsResponse. It needs
     * applyInfo.funCashInstallments and applyInfo.funCashEligibility to be set; if either is null,
     * this throws inside that caller's try and ends in the no-response dialog.
     */
    private void queryApplyCal() {
        ArrayList arraylistParaName = new ArrayList();
        ArrayList arraylistParaValue = new ArrayList();
        arraylistParaName.add("AMOUNT");
        arraylistParaName.add("TENOR");
        arraylistParaName.add("MANAGE_FEE");
        arraylistParaName.add("FUN_CASH_RATE");

        // The two lists line up by position: AMOUNT goes with applyInfo.amount, TENOR with the
        // tenor, and so on. Keep both lists in the same order.
        arraylistParaValue.add(applyInfo.amount);
        arraylistParaValue.add(applyInfo.funCashInstallments.sTENOR);
        arraylistParaValue.add(applyInfo.funCashInstallments.sMANAGE_FEE);
        arraylistParaValue.add(applyInfo.funCashEligibility.sFUN_CASH_RATE);

        // The response is routed by APPLY_CAL_TAG in onSoapResult.
        String sParaXML = RequestCodes.buildRequestXml(app, "IB.CARD_SVC_MS19", true, false, arraylistParaName, arraylistParaValue);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal queryApplyCal ", "sParaXML : \n" + sParaXML);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.APPLY_CAL_TAG);
    }

    @SuppressLint({"DefaultLocale"})
    private void decodePrecautionsResponse(String sFEIBResXML) {
        // An empty reply shows the dialog and stops the chain here, so the calculation is never
        // requested.
        if (sFEIBResXML == null || sFEIBResXML.equals(""))
          showConfirmDialogWithLoading("伺服器無回應！", resultCallback, Boolean.valueOf(true));
        else {
          Logger.logDebug("decodePrecautionsXML sFEIBResXML : ", "" + sFEIBResXML);

          @SuppressWarnings("unused")
            ArrayList<SYSPARA_QRYItemData> arraylistSYSPARAQRY = new ArrayList();
          try {
            SYSPARA_QRYItemData sysparaQRYDataItem = new SYSPARA_QRYItemData();
            RspData rspData = RequestCodes.parseResponse(sFEIBResXML, sysparaQRYDataItem);
            RspHeader rspHeader = rspData.getRspHeader();
            String sMSG_CODE = rspHeader.sMSG_CODE;
            String sMSG = rspHeader.sMSG;
            ArrayList arraylistSYSPARAQRY2 = rspData.getDataList();

            // A non-zero code skips the notes without a dialog, but execution still falls through
            // to queryApplyCal below.
            if (sMSG_CODE.equals("0")) {
              // An empty data list throws here. The catch then shows an error dialog and the
              // calculation is never requested.
              sysparaQRYDataItem = (SYSPARA_QRYItemData) arraylistSYSPARAQRY2.get(0);
              // The notes are either a link to load or memo text to render as HTML
              if ((sysparaQRYDataItem.sPARAVALUE != null) && (sysparaQRYDataItem.sPARAVALUE.toLowerCase().startsWith("http"))) {
                webView.loadUrl(sysparaQRYDataItem.sPARAVALUE);
              } else {
                String strMemo = RequestCodes.unescapeHtml(sysparaQRYDataItem.sPARAVALUE);
                Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE", "" + sysparaQRYDataItem.sPARAVALUE);
                Logger.logDebug("decodePrecautionsXML strMemo", "" + strMemo);
                webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);
              }
            }

            // Runs after both a successful and a non-zero notes reply. The loading view from
            // queryPrecautions is not hidden in between; queryApplyCal shows it again, and
            // bindCalcResult or an error path hides it.
            queryApplyCal();
          }
          catch (Exception e)
          {
            Logger.logDebug("Exception", e.getMessage());
            hideLoadingView();
            showConfirmDialogWithLoading("伺服器無回應！", resultCallback, true);
          }
        }
    }

    /**
     * Option 3 logs out, option 1 opens the available credit screen, and any other value is
     * ignored.
     */
    @Override
    public void onOptionSelected(int value) {
        switch (value) {
            case 3:
                sendLogout();
                break;
            case 1:
                navigateWithBundle("Account_Crd_Apply_Flexible_Available_Credit", Account_Crd_Apply_Flexible_Available_Credit.class, null, true);
                break;
            default:
                break;

        }
    }

    /**
     * Runs when a request task is cleared. A cleared logout shows a toast, and the loading view is
     * hidden for every tag.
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
     * Dispatches each reply by the tag given to startSoapRequest; a tag that matches none of the
     * three checks is only logged.
     */
    @Override
    public void onSoapResult(String sFEIBResXML, String sUserData) {
        super.onSoapResult(sFEIBResXML, sUserData);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sUserData : " + sUserData);
        Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML);

        if (sUserData.equals(RequestCodes.PRECAUTIONS_TAG)) {
            decodePrecautionsResponse(sFEIBResXML);
        }

        if (sUserData.equals(RequestCodes.APPLY_CAL_TAG)) {
            decodeApplyCalResponse(sFEIBResXML);
        }

        if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
            // An empty logout reply leaves the session fields as they are and only shows a
            // message.
            if(sFEIBResXML == null || sFEIBResXML.equals("")) {
                showMessageDialog("伺服器無回應！", true);
                return;
            }
            // Customer id, password and session id are cleared before leaving for the account info
            // screen.
            app.custId = null;
            app.password = null;
            app.sessionId = null;
            hideLoadingView();
            navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
        }
    }


  /**
   * The order matters: applyInfo must be read, and initViews must run (it also sets up the web
   * view), before queryPrecautions starts the request chain.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_crd_apply_flexible_happiness_apply_cal);
    setupNavBar(R.drawable.backtomainpage, "重新試算", Boolean.valueOf(true), Boolean.valueOf(true), "申貸試算", R.drawable.btn_logout, "登出", Boolean.valueOf(true), Boolean.valueOf(true));
    onMenuAction(2);
    context = this;
    parentActivity = getParent();
    applyInfo = ((TransactionData)getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA));
    initViews();
    setClickListeners();
    queryPrecautions();
  }
    /**
     * Both buttons share one listener instance that is bound to this activity.
     */
    private void setClickListeners() {
        FlexibleApplyCalClickListener listener = new FlexibleApplyCalClickListener(this);
        okButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Logout is a server request. The session is only cleared when its response arrives under
     * LOGOUT_TAG.
     */
    @Override
    protected void sendLogout() {
        String sParaXML = RequestCodes.buildLogoutXml(app, false);
        showLoadingView();
        startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
    }

}
