/*
 * Shows the confirmation screen for a fixed-amount periodic fund subscription and turns the
 * server's reply into a bundle for the result screen. onCreate reads the order details from the
 * intent extras into the String fields, fills the TextViews from them and attaches listener
 * classes to the cancel and OK buttons. When a reply tagged "Tag" arrives, onSoapResult reads its
 * "d" elements by their "n" attribute into the response fields. It then shows an error dialog,
 * sends the error code on to W_Transaction_Fund_Fixed_Result, or sends the full result there
 * together with a few values read in onCreate. The directMode flag goes into every outgoing bundle
 * under "bFEDirectMode".
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.selrovan.android.R;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Transaction_Fund_Fixed_Confirm extends BaseActivity {
    /**
     * Set from the "bFEDirectMode" extra in onCreate and copied back under the same key into both
     * bundles built in onSoapResult, so the result screen works in the same mode.
     */
    Boolean directMode = false;

    TextView foundAcctIdView;
    TextView foundIdView;
    TextView acctIdView;
    TextView chargeModeView;
    TextView payAmtView;
    TextView feeRateView;
    TextView applyAmtView;
    ToggleButton discloseToggle;
    EditText passwordEdit;
    TextView cancelButton;
    TextView okButton;


    /**
     * Order values read from the intent extras in onCreate. Some are only displayed; foundId,
     * country and foundCcy are also passed on to the result screen in onSoapResult. Bundle.get
     * returns null for an absent key, so after onCreate any of these "" initial values is replaced
     * by null when its key is missing.
     */
    String feeRate = "";
    String feeCcy = "";
    String fee = "";
    String applyAmt = "";
    String valueDate = "";
    String seqNum = "";
    String cny = "";
    String foundId = "";
    String payAmt = "";
    String acctId = "";
    String ccyId = "";
    String country = "";
    String stopInterest = "";
    String stopLoss = "";
    String foundCcy = "";
    String foundAcctId = "";
    String chargeMode = "";
    String chargeDay = "";
    String foundCmpStr = "";
    String foundStr = "";
    /**
     * These two start as null. foundRiskType is put into the success bundle exactly as it was read
     * from the extras.
     */
    String foundRiskType;
    String isNextDayTrans;

    // Result
    String responseAcctId = "";
    /**
     * Filled by onSoapResult from the matching "d" elements of the reply. Because they are
     * instance fields, a value is kept from an earlier reply, or stays "", when its element is
     * absent or has no text. All of them are copied into the success bundle.
     */
    String responseFoundAcctId = "";
    String responseFoundCmpStr = "";
    String responseFoundStr = "";
    String responseCcyId = "";
    String responsePayAmt = "";
    String responseApplyAmt = "";
    String responseFeeRate = "";
    String responseFeeCcy = "";
    String responseFee = "";
    String responseApplyNo = "";
    String responseStopInterest = "";
    String responseStopLoss = "";
    String responseChargeMode = "";
    String responseChargeDay = "";

    @Override
    public void clearSoapTask(String tag) {
        super.clearSoapTask(tag);

        if (tag.equals(RequestCodes.LOGOUT_TAG)) {
            Toast.makeText(W_Transaction_Fund_Fixed_Confirm.this, "XML Canceled",
                    Toast.LENGTH_LONG).show();
        } else if (tag.equals("")) {
        }

        hideLoadingView();
    }

    @Override
    public void onSoapResult(String result, String tag) {
        super.onSoapResult(result, tag);

        if (tag.equals("Tag")) {
            // A null or empty reply shows the no-response toast and stops. showToast also hides
            // the loading view.
            if ((result == null) || (result.equals(""))) {
                showToast("伺服器無回應！");
                return;
            }


            // Header values for this reply only. MSG_CODE picks the branch below. MSG is shown in
            // the error dialog or sent on. RPS_DTIME is sent only on success, and TXSEQ only on a
            // non-F error.
            String msg_code = "";
            String msg = "";
            String RPS_DTIME = "";
            String txSeq = "";

            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                byte[] by = null;
                by = result.getBytes();
                ByteArrayInputStream bis = new ByteArrayInputStream(by);
                Document doc = db.parse(bis);
                // normalize merges adjacent text nodes, so getFirstChild on each "d" element
                // returns its whole text rather than a fragment of it.
                doc.getDocumentElement().normalize();

                // Every "d" element in the document is visited, whether it sits in the header or
                // the body. If the same n value appears twice, the later element's text wins.
                NodeList noteList = doc.getElementsByTagName("d");

                for (int i = 0; i < noteList.getLength(); i++) {
                    Node node = noteList.item(i);
                    if (node instanceof Element) {
                        {
                            // For a missing attribute getAttribute returns an empty string, not
                            // null, so such an element matches none of the names below.
                            String nodeName = ((Element) node).getAttribute("n");
                            if (nodeName != null) {
                                if (nodeName.equals("MSG_CODE")) {
                                    // An element written as <d n="..."/> has no child, so the null
                                    // check leaves the earlier value in place. Otherwise the
                                    // trimmed text is stored. Every branch below follows the same
                                    // pattern.
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        msg_code = textNode.getNodeValue()
                                                .trim();
                                    }
                                }
                                if (nodeName.equals("MSG")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        msg = textNode.getNodeValue().trim();
                                    }
                                }
                                if (nodeName.equals("RPS_DTIME")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        RPS_DTIME = textNode.getNodeValue()
                                                .trim();
                                    }
                                }
                                if (nodeName.equals("TXSEQ")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        txSeq = textNode.getNodeValue().trim();
                                    }
                                }

                                // Result
                                if (nodeName.equals("ACCTID")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseAcctId = textNode.getNodeValue()
                                                .trim();
                                    }
                                }

                                if (nodeName.equals("FOUND_ACCTID")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseFoundAcctId = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("FOUND_CMP_STR")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        // FOUND_CMP_STR and FOUND_STR are kept raw here and are
                                        // Base64-decoded only after the message code has passed
                                        // the check.
                                        responseFoundCmpStr = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("FOUND_STR")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseFoundStr = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("CCYID")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseCcyId = textNode.getNodeValue()
                                                .trim();
                                    }
                                }

                                if (nodeName.equals("PAY_AMT")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responsePayAmt = textNode.getNodeValue()
                                                .trim();
                                    }
                                }

                                if (nodeName.equals("APPLY_AMT")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseApplyAmt = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("FEE_RATE")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseFeeRate = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("FEE_CCY")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseFeeCcy = textNode.getNodeValue()
                                                .trim();
                                    }
                                }

                                if (nodeName.equals("FEE")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseFee = textNode.getNodeValue()
                                                .trim();
                                    }
                                }

                                if (nodeName.equals("APPLY_NO")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseApplyNo = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("STOP_INTEREST")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseStopInterest = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("STOP_LOSS")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseStopLoss = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("CHARGE_MODE")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseChargeMode = textNode
                                                .getNodeValue().trim();
                                    }
                                }

                                if (nodeName.equals("CHARGE_DAY")) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        responseChargeDay = textNode
                                                .getNodeValue().trim();
                                    }
                                }
                            }
                        }
                    }
                }

                // Any code other than "0" ends handling in this block. A code starting with "F"
                // shows MSG in a dialog whose button goes to ConfirmCancelListener. Any other
                // code, including "" when MSG_CODE is missing, since "".startsWith("F") is false,
                // goes to the result screen with only the mode, MSG_CODE, MSG and TXSEQ. For
                // example, "F12" opens the dialog and "E01" navigates.
                if ((msg_code.equals("0")) == false) {
                    if (msg_code.startsWith("F")) {
                        ConfirmCancelListener listener = new ConfirmCancelListener(
                                this);

                        // The dialog uses the parent activity as its context, not this activity.
                        new AlertDialog.Builder(getParent())
                                .setMessage(msg)
                                .setNegativeButton("確定",
                                        listener).show();
                    } else {
                        Bundle savedInstanceState = new Bundle();
                        savedInstanceState.putBoolean("bFEDirectMode", directMode);
                        savedInstanceState.putString("MSG_CODE", msg_code);
                        savedInstanceState.putString("MSG", msg);
                        savedInstanceState.putString("TXSEQ", txSeq);
                        navigateWithBundle(
                                "W_Transaction_Fund_Fixed_Result",
                                W_Transaction_Fund_Fixed_Result.class,
                                savedInstanceState, false);
                        // The non-F error path hides the loading view itself after navigating.
                        hideLoadingView();
                    }
                    return;
                }
            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                showToast("交易傳輸錯誤");
                return;
            }

            // The raw values are passed on if decoding fails
            String foundCmpStrText = responseFoundCmpStr;
            String foundStrText = responseFoundStr;
            // Both decodes share one try block. If the first decode throws, both texts stay raw.
            // If only the second throws, the first is already decoded and the second stays raw.
            try {
                foundCmpStrText = Base64Util.decodeString(responseFoundCmpStr);
                foundStrText = Base64Util.decodeString(responseFoundStr);
            } catch (Exception e) {

            }

            // Success bundle. It holds the reply values plus FOUND_ID, FOUND_RISK_TYPE, COUNTRY
            // and FOUND_CCY, which come from the extras this screen was opened with because the
            // parsing loop never reads those names from the reply.
            Bundle savedInstanceState = new Bundle();
            savedInstanceState.putBoolean("bFEDirectMode", directMode);
            savedInstanceState.putString("MSG_CODE", msg_code);

            // Result
            savedInstanceState.putString("ACCTID", responseAcctId);
            savedInstanceState.putString("FOUND_ACCTID", responseFoundAcctId);
            savedInstanceState.putString("FOUND_CMP_STR", foundCmpStrText);
            savedInstanceState.putString("FOUND_STR", foundStrText);
            savedInstanceState.putString("CCYID", responseCcyId);
            savedInstanceState.putString("PAY_AMT", responsePayAmt);
            savedInstanceState.putString("APPLY_AMT", responseApplyAmt);
            savedInstanceState.putString("FEE_RATE", responseFeeRate);
            savedInstanceState.putString("FEE_CCY", responseFeeCcy);
            savedInstanceState.putString("FEE", responseFee);
            savedInstanceState.putString("APPLY_NO", responseApplyNo);
            savedInstanceState.putString("STOP_INTEREST", responseStopInterest);
            savedInstanceState.putString("STOP_LOSS", responseStopLoss);
            savedInstanceState.putString("CHARGE_MODE", responseChargeMode);
            savedInstanceState.putString("CHARGE_DAY", responseChargeDay);
            savedInstanceState.putString("FOUND_ID", foundId);
            savedInstanceState.putString("FOUND_RISK_TYPE", foundRiskType);

            savedInstanceState.putString("COUNTRY", country);

            savedInstanceState.putString("FOUND_CCY", foundCcy);

            savedInstanceState.putString("RPS_DTIME", RPS_DTIME);

            navigateWithBundle("W_Transaction_Fund_Fixed_Result",
                    W_Transaction_Fund_Fixed_Result.class, savedInstanceState,
                    false);
            hideLoadingView();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(W_Transaction_Fund_Fixed_Confirm.this, message,
                Toast.LENGTH_LONG).show();
        hideLoadingView();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle is read with no null check. Absent keys give false for the boolean and
        // null for the casts below.
        Bundle savedInstanceState1 = getIntent().getExtras();
        this.directMode = savedInstanceState1.getBoolean("bFEDirectMode");

        this.feeRate = (String) savedInstanceState1.get("FEE_RATE");
        this.feeCcy = (String) savedInstanceState1.get("FEE_CCY");
        this.fee = (String) savedInstanceState1.get("FEE");
        this.applyAmt = (String) savedInstanceState1.get("APPLY_AMT");
        this.valueDate = (String) savedInstanceState1.get("VALUE_DATE");
        this.seqNum = (String) savedInstanceState1.get("SEQNUM");
        this.cny = (String) savedInstanceState1.get("CNY");
        this.foundId = (String) savedInstanceState1.get("FOUND_ID");
        this.payAmt = (String) savedInstanceState1.get("PAY_AMT");
        this.acctId = (String) savedInstanceState1.get("ACCTID");
        this.ccyId = (String) savedInstanceState1.get("CCYID");
        this.country = (String) savedInstanceState1.get("COUNTRY");
        this.stopInterest = (String) savedInstanceState1.get("STOP_INTEREST");
        this.stopLoss = (String) savedInstanceState1.get("STOP_LOSS");
        this.foundCcy = (String) savedInstanceState1.get("FOUND_CCY");
        this.foundAcctId = (String) savedInstanceState1.get("FOUND_ACCTID");
        this.chargeMode = (String) savedInstanceState1.get("CHARGE_MODE");
        this.chargeDay = (String) savedInstanceState1.get("CHARGE_DAY");
        this.foundCmpStr = (String) savedInstanceState1.get("FOUND_CMP_STR");
        this.foundStr = (String) savedInstanceState1.get("FOUND_STR");
        this.isNextDayTrans = (String) savedInstanceState1.get("IS_NEXT_DAY_TRANS");

        this.foundRiskType = (String) savedInstanceState1
                .get("FOUND_RISK_TYPE");

        // The layout is set after the extras are read and before any findViewById call, which
        // needs the content view to find the TextViews.
        setContentView(R.layout.w_tranction_fund_fixed_confirm);
        setupNavBar(R.drawable.logos, "", false, false, "定期定額申購確認", 0, ""
                , false, false);
        onMenuAction(2);

        foundAcctIdView = (TextView) findViewById(R.id.txtFOUND_ACCTID);
        foundIdView = (TextView) findViewById(R.id.txtFOUND_ID);
        acctIdView = (TextView) findViewById(R.id.txtACCTID);
        chargeModeView = (TextView) findViewById(R.id.txtCHARGE_MODE);
        payAmtView = (TextView) findViewById(R.id.txtPAY_AMT);
        feeRateView = (TextView) findViewById(R.id.txtFEE_RATE);
        applyAmtView = (TextView) findViewById(R.id.txtAPPLY_AMT);
        discloseToggle = (ToggleButton) findViewById(R.id.tglDISCLOSE);
        passwordEdit = (EditText) findViewById(R.id.edtIBPWD);
        cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
        cancelButton.setOnClickListener(new ConfirmNavigateListener(this));
        okButton = (TextView) findViewById(R.id.BTNOK);
        okButton.setOnClickListener(new ConfirmSubmitListener2(this));

        foundAcctIdView.setText(foundAcctId);
        if (this.country.equals("0")) {

        }
        // Joins fund id, fund name text and fund currency with slashes. For example, "A1", "Fund"
        // and "USD" give "A1/Fund/USD".
        foundIdView.setText(this.foundId + "/" + foundStr + "/" + foundCcy);
        acctIdView.setText(acctId);
        // Mode "1" is weekly and mode "2" is every other week. Both turn the day codes "01" to
        // "05" into the Chinese numerals one to five. For example, chargeDay "03" becomes "三" and
        // is shown as "每週三". The replace works on substrings, so "01,03" becomes "一,三".
        if (chargeMode.equals("1")) {

            String ConvertNumberToWord = chargeDay
                    .replace("01", "一")
                    .replace("02", "二")
                    .replace("03", "三")
                    .replace("04", "四")
                    .replace("05", "五");
            chargeModeView.setText("每週" + ConvertNumberToWord);

        } else if (chargeMode.equals("2")) {

            String ConvertNumberToWord = chargeDay
                    .replace("01", "一")
                    .replace("02", "二")
                    .replace("03", "三")
                    .replace("04", "四")
                    .replace("05", "五");
            chargeModeView.setText("隔週" + ConvertNumberToWord);

        } else if (chargeMode.equals("3")) {

            chargeModeView.setText("每月自選日/" + chargeDay + "日");

        }
        // Currency codes are placed directly before amounts: ccyId "TWD" and payAmt "3000" give
        // "TWD3000". The fee line reads rate, percent sign, slash, fee currency and fee, e.g.
        // "1.5%/TWD45".
        payAmtView.setText(ccyId + payAmt);
        feeRateView.setText(feeRate + "%" + "/" + feeCcy + fee);
        applyAmtView.setText(ccyId + applyAmt);
    }

    @Override
    public void onOptionSelected(int index) {
        // No menu option is handled on this screen; every index returns without doing anything.
        switch (index) {
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
