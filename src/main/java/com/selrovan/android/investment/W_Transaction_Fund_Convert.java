/*
 * Drives a fund-conversion screen that switches a held fund position into another fund. It runs in
 * one of two modes, regular or direct, which decide the session credentials, service names and
 * selected-fund slots it uses on the shared app object. onCreate lays out the form and sends an
 * account query tagged "Tag". onResume copies the held position and the chosen target fund from
 * the app object into the form; once a target fund exists, it sends a one-time pay-account query
 * tagged "Tag1". onSoapResult parses each XML reply by its tag, while logout clears the mode's
 * credentials and leaves the screen.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_Fund;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every request and app-object read branches on directMode, so that flag must be set from the
 * intent before any other work in onCreate.
 */
public class W_Transaction_Fund_Convert extends BaseActivity {
    TextView foundAcctView;
    TextView applyNoView;
    TextView outFoundIdView;
    TextView oldAmountView;
    TextView estValueView;
    Button allConvertButton;
    Button partialConvertButton;
    TextView currencyView;
    EditText amountEdit;
    EditText inFoundIdEdit;
    EditText ntdFeeAcctEdit;
    EditText frgFeeAcctEdit;
    EditText frgInAcctEdit;
    TextView okButton;
    TextView cancelButton;
    /**
     * Indexes understood by setFieldText; any other value only updates lastSelectedValue.
     */
    final int INDEX_FRG_IN_ACCT = 0;
    final int INDEX_NTD_FEE_ACCT = 1;
    final int INDEX_FRG_FEE_ACCT = 2;
    /**
     * Each account id is stored as both key and value, so the value lookup done by contains in the
     * "Tag" parser behaves like a key lookup.
     */
    Hashtable<String, String> seenAccounts = new Hashtable<>();
    /**
     * Deduplicated accounts from the "Tag" reply, rebuilt from scratch on each reply.
     */
    ArrayList<ConvertSelectionData> accountList =new ArrayList<>();
    /**
     * Accounts from the "Tag1" reply whose currency code is NTD; a non-empty list enables the NTD
     * fee-account field.
     */
    ArrayList<ConvertSelectionData> ntdAccounts = new ArrayList<>();
    /**
     * Non-NTD accounts from the "Tag1" reply whose currency equals the text in currencyView.
     */
    ArrayList<ConvertSelectionData> matchingAccounts = new ArrayList<>();
    Boolean partialMode = false;
    /**
     * Starts true, and while true onResume overwrites the amount with the full held amount and
     * locks the field.
     */
    Boolean allConvertSelected = true;
    String lastSelectedValue = "";
    /**
     * Guards the "Tag1" query so onResume sends it once per activity instance, not on every
     * resume.
     */
    Boolean payAcctQueried = false;
    /**
     * Read from the "bFEDirectMode" intent extra; false uses custId/sessionId and the regular fund
     * slots, true the direct ones.
     */
    Boolean directMode = false;
    /**
     * Set while parsing "Tag1" when any record's currency is not NTD, even if it doesn't match the
     * held currency.
     */
    Boolean hasForeignAccounts = false;

    /**
     * Clears only the target-fund slot of the current mode, so the target-fund field stays empty
     * until that slot is filled again; the held-position slot is left alone.
     */
    private void clearSessionInfo() {
        if (!directMode.booleanValue())
            app.selectedFund = null;
        else
            app.directSelectedFund = null;
    }

    /**
     * Sends a LOGOUT request with the current mode's customer id and session; credentials are only
     * cleared when the reply arrives in onSoapResult.
     */
    @Override
    protected void sendLogout() {
        String custId;
        String sessionId;
        if (!directMode.booleanValue()) {
            custId = app.custId;
            sessionId = app.sessionId;
        }
        else {
            custId = app.directCustId;
            sessionId = app.directSessionId;
        }
        String soapRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
                + app.getAppVersion()
                + "</d><d n=\"TXSEQ\">"
                + getTimestamp()
                + "</d><d n=\"CUSTID\">"
                + custId
                + "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"
                + sessionId
                + "</d><d n=\"CHANNEL_CODE\">"
                + app.getChannelCode()
                + "</d><d n=\"MAC\" /><d n=\"UDID\">"
                + app.getUdid()
                + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
        showLoadingView();
        startSoapRequest(soapRequest, RequestCodes.LOGOUT_TAG);
    }

    /**
     * Option 1 returns to the fund list for the current mode and passes the mode flag on; option 3
     * logs out; every other option is ignored.
     */
    @Override
    public void onOptionSelected(final int option) {
        switch (option) {
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("bFEDirectMode", directMode.booleanValue());
                if (!directMode.booleanValue()) {
                    navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle1, true);
                }
                else {
                    navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundle1, true);
                }
                break;
            case 3:
                this.sendLogout();
                break;
        }
    }

    /**
     * Stores the value in lastSelectedValue before choosing the field, so the value is recorded
     * even when index matches none of the three constants.
     */
    void setFieldText (int index, String newValue) {
        lastSelectedValue = newValue;
        switch (index) {
            case INDEX_FRG_IN_ACCT:
                frgInAcctEdit.setText(newValue);
                break;
            case INDEX_NTD_FEE_ACCT:
                ntdFeeAcctEdit.setText(newValue);
                break;
            case INDEX_FRG_FEE_ACCT:
                frgFeeAcctEdit.setText(newValue);
                break;
        }
    }

    /**
     * Called with the tag of a cancelled request; only the logout tag shows a toast, but the
     * loading view is hidden for every tag.
     */
    @Override
    public void clearSoapTask(final String tagname) {
        super.clearSoapTask(tagname);
        if (tagname.equals(RequestCodes.LOGOUT_TAG)) {
            Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
        }
        else if (tagname.equals("")) {
        }
        hideLoadingView();
    }
    /**
     * Handles replies by tag: "Tag" fills the account list, "Tag1" sorts pay accounts and toggles
     * the fee fields, and the logout tag clears credentials and navigates away. A null or empty
     * reply shows a toast and returns; because showToast also hides the loading view, these early
     * returns leave no spinner.
     */
    @Override
    public void onSoapResult(final String soapResponse, final String tagname) {
        super.onSoapResult(soapResponse, tagname);
        if (tagname.equals("Tag")) {
            if (soapResponse == null || soapResponse.equals("")) {
                showToast("伺服器無回應！");
                return;
            }
            try {
                String errCode = "";
                String errMsg = "";
                // Clearing both collections first makes each reply replace the previous list
                // rather than extend it.
                seenAccounts.clear();
                accountList.clear();
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
                byte[] bytes = soapResponse.getBytes();
                InputStream stream = new ByteArrayInputStream(bytes);
                Document document = builder.parse(stream);
                document.getDocumentElement().normalize();
                // Scans every d element in the document, header included, for MSG_CODE and MSG; a
                // later match overwrites an earlier one.
                NodeList nodeList = document.getElementsByTagName("d");
                for(int i = 0; i < nodeList.getLength(); i++) {
                    Node item = nodeList.item(i);
                    if(item instanceof Element) {
                        String tagName = ((Element) item).getAttribute("n");
                        if (tagName != null) {
                            if (tagName.equals("MSG_CODE")) {
                                Node fNode = ((Element) item).getFirstChild();
                                if (fNode != null) {
                                    errCode = fNode.getNodeValue().trim();
                                }
                            }
                            if (tagName.equals("MSG")) {
                                Node fNode = ((Element) item).getFirstChild();
                                if (fNode != null) {
                                    errMsg = fNode.getNodeValue().trim();
                                }
                            }
                        }
                    }
                }
                // An absent or empty MSG_CODE leaves errCode as "", which also counts as an error,
                // so only an explicit "0" lets parsing continue.
                if (!errCode.equals("0")) {
                    // codes starting with "F" are shown in a dialog, others as a toast
                    if (errCode.startsWith("F")) {
                        ConvertCancelDialogListener dialogListener = new ConvertCancelDialogListener(this);
                        // The dialog is built on the parent activity's context, and the method
                        // returns before any records are parsed.
                        new AlertDialog.Builder(getParent()).setMessage(errMsg).setNegativeButton("確定", dialogListener).show();
                        return;
                    }
                    showToast(errMsg);
                    return;
                }
                // Each r element is one account record whose d children are matched by their n
                // attribute; fields missing from a record keep whatever initial values
                // ConvertSelectionData gives them.
                nodeList = document.getElementsByTagName("r");
                if (nodeList != null) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node nNode = nodeList.item(i);
                        ConvertSelectionData coData = new ConvertSelectionData(this);
                        NodeList childNodes = nNode.getChildNodes();
                        for(int j = 0; j < childNodes.getLength(); j++) {
                            Node item = childNodes.item(j);
                            if(item instanceof Element) {
                                String tagName = ((Element) item).getAttribute("n");
                                if (tagName.equals("CCYCD")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.currencyCode = fNode.getNodeValue().trim();
                                    }
                                }
                                if (tagName.equals("CCYNAME")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.currencyName = fNode.getNodeValue().trim();
                                    }
                                }
                                if (tagName.equals("ACCTID")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.acctId = fNode.getNodeValue().trim();
                                    }
                                }
                                if (tagName.equals("IS_TWD")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.isTwd = fNode.getNodeValue().trim();
                                    }
                                }
                                if (tagName.equals("ACCT_TYPE")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.acctType = fNode.getNodeValue().trim();
                                    }
                                }
                            }
                        }
                        // Keeps the first record for each account id; for example, records for ids
                        // A, B, A give an accountList of A, B.
                        if (seenAccounts.contains(coData.acctId) == false) {
                            accountList.add(coData);
                            seenAccounts.put(coData.acctId, coData.acctId);
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any parse failure, including a null field reaching a string call, ends in the
                // generic query-failed toast.
                Logger.logDebug("Exception", e.getMessage());
                showToast(getString(R.string.QuaryFailed));
                return;
            }
            hideLoadingView();
        }
        if (tagname.equals("Tag1")) {
            if (soapResponse == null || soapResponse.equals("")) {
                showToast("伺服器無回應！");
                return;
            }
            String errCode = "";
            String errMsg = "";
            // Reset before parsing, so an error reply or failed parse never leaves it true from a
            // previous reply.
            hasForeignAccounts = false;
            try {
                ntdAccounts.clear();
                matchingAccounts.clear();
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();
                byte[] bytes = soapResponse.getBytes();
                InputStream stream = new ByteArrayInputStream(bytes);
                Document document = builder.parse(stream);
                document.getDocumentElement().normalize();
                NodeList nodeList = document.getElementsByTagName("d");
                for(int i = 0; i < nodeList.getLength(); i++) {
                    Node item = nodeList.item(i);
                    if(item instanceof Element) {
                        String tagName = ((Element) item).getAttribute("n");
                        if (tagName != null) {
                            if (tagName.equals("MSG_CODE")) {
                                Node fNode = ((Element) item).getFirstChild();
                                if (fNode != null) {
                                    errCode = fNode.getNodeValue().trim();
                                }
                            }
                            if (tagName.equals("MSG")) {
                                Node fNode = ((Element) item).getFirstChild();
                                if (fNode != null) {
                                    errMsg = fNode.getNodeValue().trim();
                                }
                            }
                        }
                    }
                }
                if (!errCode.equals("0")) {
                    // codes starting with "F" are shown in a dialog, others as a toast
                    if (errCode.startsWith("F")) {
                        // Same error handling as the "Tag" reply, but with a different listener on
                        // the dialog's button.
                        ConvertExitDialogListener dialogListener = new ConvertExitDialogListener(this);
                        new AlertDialog.Builder(getParent()).setMessage(errMsg).setNegativeButton("確定", dialogListener).show();
                        return;
                    }
                    showToast(errMsg);
                    return;
                }
                nodeList = document.getElementsByTagName("r");
                if (nodeList != null) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node nNode = nodeList.item(i);
                        ConvertSelectionData coData = new ConvertSelectionData(this);
                        NodeList childNodes = nNode.getChildNodes();
                        for(int j = 0; j < childNodes.getLength(); j++) {
                            Node item = childNodes.item(j);
                            if(item instanceof Element) {
                                String tagName = ((Element) item).getAttribute("n");
                                if (tagName.equals("CCYCD")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.currencyCode = fNode.getNodeValue().trim();
                                    }
                                }
                                if (tagName.equals("CCYNAME")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.currencyName = fNode.getNodeValue().trim();
                                    }
                                }
                                if (tagName.equals("ACCTID")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.acctId = fNode.getNodeValue().trim();
                                    }
                                }
                                if (tagName.equals("IS_TWD")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.isTwd = fNode.getNodeValue().trim();
                                    }
                                }
                                if (tagName.equals("ACCT_TYPE")) {
                                    Node fNode = ((Element) item).getFirstChild();
                                    if (fNode != null) {
                                        coData.acctType = fNode.getNodeValue().trim();
                                    }
                                }
                            }
                        }
                        // Sorting example: with currencyView showing USD and records in NTD, USD
                        // and JPY, ntdAccounts gets the NTD record and matchingAccounts the USD
                        // one, and hasForeignAccounts becomes true because of both USD and JPY.
                        if (coData.currencyCode.equals("NTD")) {
                            ntdAccounts.add(coData);
                        }
                        else {
                            hasForeignAccounts = true;
                            // When a held position exists, onResume sets currencyView before it
                            // sends the "Tag1" request, so this compares against the held fund's
                            // currency.
                            if (coData.currencyCode.equals(currencyView.getText().toString()) == true) {
                                matchingAccounts.add(coData);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                showToast(getString(R.string.QuaryFailed));
                return;
            }

            // The fee fields are only switched on or off here, and their hints tell the user
            // whether a choice is needed.
            if (ntdAccounts.size() != 0) {
                ntdFeeAcctEdit.setEnabled(true);
                ntdFeeAcctEdit.setHint("請選擇臺幣扣款帳號");
            }
            else {
                ntdFeeAcctEdit.setEnabled(false);
                ntdFeeAcctEdit.setHint("不用選擇臺幣扣款帳號");
            }

            if (hasForeignAccounts == true) {
                frgFeeAcctEdit.setEnabled(true);
                frgFeeAcctEdit.setHint("請選擇外幣扣款帳號");
            }
            else {
                frgFeeAcctEdit.setEnabled(false);
                frgFeeAcctEdit.setHint("不用選擇外幣扣款帳號");
            }

            hideLoadingView();
        }
        // Credentials for the current mode are cleared only on a non-empty reply; an empty reply
        // keeps the session and shows the toast.
        if (tagname.equals(RequestCodes.LOGOUT_TAG)) {
            if (soapResponse == null || soapResponse.equals("")) {
                showToast("伺服器無回應！");
                return;
            } else {
                if (!directMode.booleanValue()) {
                    app.custId = null;
                    app.password = null;
                    app.sessionId = null;
                }
                else {
                    app.directCustId = null;
                    app.directPassword = null;
                    app.directSessionId = null;
                }
                hideLoadingView();
                // Regular mode goes to the investment screen, direct mode to the direct account
                // screen.
                if (!directMode.booleanValue())
                    navigateWithBundle("Investment", Investment.class, null, true);
                else
                    navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
            }
        }
    }


    /**
     * Also hides the loading view, so each error path that shows a toast dismisses the spinner
     * with it.
     */
    @Override
    public void showToast(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        hideLoadingView();
    }

    /**
     * Builds the form and sends the first request. The fund, fee and in-account fields are
     * non-editable fields opened by click listeners. Both fee fields and the in-account field
     * start disabled until a reply or onResume enables them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; otherwise getExtras returns null and this line
        // throws.
        directMode = getIntent().getExtras().getBoolean("bFEDirectMode");
        // Must follow the directMode read, since the mode picks which slot is cleared.
        clearSessionInfo();

        this.setContentView(R.layout.w_tranction_fund_convert);
        setupNavBar(R.drawable.backtomainpage, "基金投資", true, true,
                "基金轉換", R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);
        foundAcctView = (TextView)findViewById(R.id.txtFOUND_ACCTID);
        applyNoView = (TextView)findViewById(R.id.txtAPPLY_NO);
        outFoundIdView = (TextView)findViewById(R.id.txtOUT_FOUND_ID);
        oldAmountView = (TextView)findViewById(R.id.txtOLD_MF_AMT);
        estValueView = (TextView)findViewById(R.id.txtMFESTCURVALUEX);
        allConvertButton = (Button)findViewById(R.id.btnAllConvert);
        // Full conversion is the default: its button gets the darker background and the partial
        // button the lighter one.
        allConvertSelected = true;
        allConvertButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
        allConvertButton.setOnClickListener(new ConvertInClickListener(this));
        partialConvertButton = (Button)findViewById(R.id.btnPartialConvert);
        partialConvertButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        partialConvertButton.setOnClickListener(new ConvertOutClickListener(this));
        currencyView = (TextView)findViewById(R.id.txtCCY);
        amountEdit = (EditText)findViewById(R.id.edtAMOUNT);
        amountEdit.setOnTouchListener(new ConvertRateHintTouchListener(this));
        inFoundIdEdit = (EditText)findViewById(R.id.edtIN_FOUND_ID);
        // Cursor and focus are turned off so a tap fires the click listener instead of opening the
        // keyboard.
        inFoundIdEdit.setCursorVisible(false);
        inFoundIdEdit.setFocusable(false);
        inFoundIdEdit.setFocusableInTouchMode(false);
        inFoundIdEdit.setOnClickListener(new ConvertFundClickListener(this));
        ntdFeeAcctEdit = (EditText)findViewById(R.id.edtNTD_FEE_ACCTID);
        ntdFeeAcctEdit.setCursorVisible(false);
        ntdFeeAcctEdit.setFocusable(false);
        ntdFeeAcctEdit.setFocusableInTouchMode(false);
        ntdFeeAcctEdit.setEnabled(false);
        ntdFeeAcctEdit.setHint("不用選擇臺幣扣款帳號");
        ntdFeeAcctEdit.setOnClickListener(new ConvertNtdAcctPickListener(this));
        frgFeeAcctEdit = (EditText)findViewById(R.id.edtFRG_FEE_ACCTID);
        frgFeeAcctEdit.setCursorVisible(false);
        frgFeeAcctEdit.setFocusable(false);
        frgFeeAcctEdit.setFocusableInTouchMode(false);
        frgFeeAcctEdit.setEnabled(false);
        frgFeeAcctEdit.setHint("不用選擇外幣扣款帳號");
        frgFeeAcctEdit.setOnClickListener(new ConvertMatchingAcctPickListener(this));
        frgInAcctEdit = (EditText)findViewById(R.id.edtFRG_IN_ACCTID);
        frgInAcctEdit.setCursorVisible(false);
        frgInAcctEdit.setFocusable(false);
        frgInAcctEdit.setFocusableInTouchMode(false);
        frgInAcctEdit.setEnabled(false);
        frgInAcctEdit.setHint("不用選擇帳號");
        frgInAcctEdit.setOnClickListener(new ConvertAcctListPickListener(this));
        cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
        cancelButton.setOnClickListener(new ConvertNextClickListener(this));
        okButton = (TextView)findViewById(R.id.BTNOK);
        okButton.setOnClickListener(new ConvertSubmitClickListener(this));

        final String appVer = app.getAppVersion();
        // TXSEQ is the current local time as a 14-digit yyyyMMddHHmmss string.
        final String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        // The regular and direct modes use different service names for the same account query.
        String tmpSvc = "IB.Q_ACCT";
        if(directMode.booleanValue())
            tmpSvc = "DIRECT.Q_ACCT";
        final String service = tmpSvc;
        final String UDID = app.getUdid();
        String custId;
        String sessionId;
        if (!directMode.booleanValue()) {
            custId = app.custId;
            sessionId = app.sessionId;
        } else {
            custId = app.directCustId;
            sessionId = app.directSessionId;
        }
        // The body asks with ACCT_STYLE I, Q_STYLE_I S and TRNS_TYPE 2, and the reply is handled
        // under "Tag".
        final String soapRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
            + appVer
            + "</d><d n=\"TXSEQ\">"
            + txSeq
            + "</d><d n=\"CUSTID\">"
            + custId
            + "</d><d n=\"SERVICE\">"
            + service
            + "</d><d n=\"SESSION_ID\">"
            + sessionId
            + "</d><d n=\"CHANNEL_CODE\">"
            + app.getChannelCode()
            + "</d><d n=\"MAC\"/><d n=\"UDID\">"
            + UDID
            + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"ACCT_STYLE\">I</d><d n=\"Q_STYLE_I\">S</d><d n=\"TRNS_TYPE\">2</d></b></req></trx>";
        showLoadingView();
        startSoapRequest(soapRequest, "Tag");
    }

    /**
     * Runs on first start and on every return to the screen, so it refreshes the held position and
     * target fund from the app object each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FundItem2 fItem1 = null;
        if (!directMode.booleanValue())
            fItem1 = app.selectedFundAccount;
        else
            fItem1 = app.directSelectedFundAccount;
        if (fItem1 != null) {
            foundAcctView.setText(fItem1.acctId);
            applyNoView.setText(fItem1.purchaseNo);
            outFoundIdView.setText(fItem1.fundCode + "/" + fItem1.fundName + "/" + fItem1.currency);
            // Amounts are shown with the currency code prefixed; for example, USD and 1,000 give
            // USD1,000.
            oldAmountView.setText(fItem1.currency + fItem1.investAmount);
            estValueView.setText(fItem1.currency + fItem1.estimatedValue);
            currencyView.setText(fItem1.currency);
            // In full-conversion mode the amount is the whole invested amount with separators
            // removed, so 12,345.67 becomes 12345.67, and the field cannot be edited.
            if (allConvertSelected) {
                allConvertButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
                partialConvertButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
                amountEdit.setText(fItem1.investAmount.replace(",", "").replace("，", ""));    // strip ASCII and full-width thousands separators
                amountEdit.setEnabled(false);
            }
        }
        FundListItem BFM_Rec = null;
        if (!directMode.booleanValue())
            BFM_Rec = app.selectedFund;
        else
            BFM_Rec = app.directSelectedFund;
        if (BFM_Rec != null) {
            inFoundIdEdit.setText(BFM_Rec.foundId + "/" + BFM_Rec.foundFName + "/" + BFM_Rec.foundCcy);
            // The in-account field is disabled again on every resume and only re-enabled by the
            // check below.
            frgInAcctEdit.setEnabled(false);
            frgInAcctEdit.setHint("不用選擇帳號");
            if (fItem1 != null) {
                // Enabled only when the purchase number has at least four characters with F as the
                // fourth, the held currency is not NTD, and it differs from the target fund's
                // currency. For example, held USD going into a EUR fund enables it, but held USD
                // going into a USD fund does not. The length test keeps substring(3,4) from
                // throwing.
                if (fItem1.purchaseNo.length() >= 4 && fItem1.purchaseNo.substring(3,4).equals("F") && !fItem1.currency.equals("NTD") && !fItem1.currency.equals(BFM_Rec.foundCcy)) {
                    frgInAcctEdit.setEnabled(true);
                    frgInAcctEdit.setHint("請選擇帳號");
                }
            }
            // Sent only after a target fund is chosen and only once, since it carries the held
            // position's fund code and purchase number.
            if (payAcctQueried == false) {
                payAcctQueried = true;
                final String appVer = app.getAppVersion();
                final String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                String tmpSvc = "IB.MF_PAY_ACCT_Q";
                if(directMode.booleanValue())
                    tmpSvc = "DIRECT.MF_PAY_ACCT_Q";
                final String service = tmpSvc;
                final String UDID = app.getUdid();
                String custId;
                String sessionId;
                if (!directMode.booleanValue()) {
                    custId = app.custId;
                    sessionId = app.sessionId;
                } else {
                    custId = app.directCustId;
                    sessionId = app.directSessionId;
                }
                String foundId = "";
                String applyNo = "";
                // Without a held position the request goes out with empty FOUND_ID and APPLY_NO.
                if (fItem1 != null) {
                    applyNo = fItem1.purchaseNo;
                    foundId = fItem1.fundCode;
                }
                final String soapRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"
                        + appVer
                        + "</d><d n=\"TXSEQ\">"
                        + txSeq
                        + "</d><d n=\"CUSTID\">"
                        + custId
                        + "</d><d n=\"SERVICE\">"
                        + service
                        + "</d><d n=\"SESSION_ID\">"
                        + sessionId
                        + "</d><d n=\"CHANNEL_CODE\">"
                        + app.getChannelCode()
                        + "</d><d n=\"MAC\"/><d n=\"UDID\">"
                        + UDID
                        + "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"ACCT_STYLE\">F</d><d n=\"PURCHASE_METHOD\">4</d><d n=\"FOUND_ID\">"
                        + foundId
                        + "</d><d n=\"APPLY_NO\">"
                        + applyNo
                        + "</d></b></req></trx>";
                showLoadingView();
                startSoapRequest(soapRequest, "Tag1");
            }
            // isHyFlag is parsed as a number; a missing or non-numeric value leaves -1, which,
            // like 0 or anything above 5, shows no notice.
            int theNotice = -1;
            try {
                theNotice = Integer.parseInt(BFM_Rec.isHyFlag);
            }
            catch(Exception e) {    //ignore;
            }
            String displayNotice = "";
            switch (theNotice) {
                case 0: //No Notice;
                    displayNotice = "";
                    break;
                case 1:
                    displayNotice = "本基金主要係投資於非投資等級之高風險債券";
                    break;
                case 2:
                    displayNotice = "本基金主要係投資於非投資等級之高風險債券且配息可能為本金";
                    break;
                case 3:
                    displayNotice = "本基金有相當比重投資於非投資等級之高風險債券";
                    break;
                case 4:
                    displayNotice = "本基金有相當比重投資於非投資等級之高風險債券且配息可能為本金";
                    break;
                case 5:
                    displayNotice = "本基金配息政策可能致配息來源為本金";
                    break;
            }
            if (!displayNotice.equals("")) {
                // Setting the flag to "-1" on the shared fund object makes the notice show once
                // per selected fund rather than on every later resume.
                BFM_Rec.isHyFlag = "-1";
                ConvertNoOpDialogListener dialogListener = new ConvertNoOpDialogListener(this);
                new AlertDialog.Builder(getParent()).setMessage(displayNotice).setNegativeButton("確定", dialogListener).show();
            }
            if (fItem1 != null) {
                // A held fund with isBound "1" gets a long toast on each resume while a target
                // fund is selected.
                if (fItem1.isBound.equals("1")) {
                    displayNotice = "【"+fItem1.fundCode+fItem1.fundName+fItem1.currency+"】"+"為未核備基金，依主管機關規定「若轉換投資標的後則無法再恢復成原標的」，不便之處敬請原諒！！";
                    Toast.makeText(this, displayNotice, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
