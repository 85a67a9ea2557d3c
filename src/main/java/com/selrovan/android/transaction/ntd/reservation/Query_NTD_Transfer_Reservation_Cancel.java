/*
 * Shows one selected reservation and, once a password is entered, sends a request to cancel it,
 * then opens either the cancel result screen or the list screen. onCreate reads the
 * TransactionData from the intent, initViews binds the widgets and attaches the button listener,
 * and fillViews copies appData.selectedReservation into them. initViews must run before fillViews,
 * because fillViews writes to the bound views. Pressing OK goes through confirmCancel to
 * sendCancelRequest, which starts a SOAP call tagged NTD_BOOK_W_CANCEL. onSoapResult hands the
 * reply to handleCancelResponse, which fills reservationItem from it and, on success, forwards it
 * inside appData.
 */
package com.selrovan.android.transaction.ntd.reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.TransferReservationDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.TransactionData;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Query_NTD_Transfer_Reservation_Cancel extends BaseActivity {

    String title;
    /**
     * Holds the decoded, trimmed memo shown on screen. sendCancelRequest re-encodes this value,
     * not the raw reservation field, so it only has meaning after fillViews has run.
     */
    String memo = "";

    EditText passwordEdit;

    TextView typeText;
    TextView dateText;
    TextView payDateText;
    LinearLayout periodLayout;
    TextView periodText;
    TextView inAccountText;
    LinearLayout inAccountMemoLayout;
    TextView inAccountMemoText;
    TextView amountText;
    TextView memoText;
    TextView cancelButton;
    TextView okButton;

    /**
     * Passed in through the intent, it carries the selected reservation and the outgoing account,
     * and is handed on to whichever screen comes next.
     */
    TransactionData appData;

    /**
     * Created empty in onCreate and filled only from the cancel reply, so the result screen shows
     * the server's values rather than the ones displayed here.
     */
    TransferReservationDataItem reservationItem;

    /**
     * The field initializer of clickListener runs during construction, before onCreate, so the
     * listener is already set when it is attached to both buttons here.
     */
    private void initViews() {

        typeText = (TextView) findViewById(R.id.txtPre_Transfer_Type);
        dateText = (TextView) findViewById(R.id.txtPre_Transactoin_Date);
        payDateText = (TextView) findViewById(R.id.txtPre_Transfer_Date);

        periodLayout = (LinearLayout) findViewById(R.id.layout_Period);
        periodText = (TextView) findViewById(R.id.txtPre_Transfer_Period);

        inAccountText = (TextView) findViewById(R.id.txtPre_Transfer_In_Account);
        inAccountMemoLayout = (LinearLayout) findViewById(R.id.layout_Pre_Transfer_In_Account_Memo);
        inAccountMemoText = (TextView) findViewById(R.id.txtPre_Transfer_In_Account_Memo);

        amountText = (TextView) findViewById(R.id.txtPre_Transfer_Amount);

        memoText = (TextView) findViewById(R.id.txtPre_Transfer_Memo);

        cancelButton = (TextView) findViewById(R.id.BTNCANCEL);

        okButton = (TextView) findViewById(R.id.BTNOK);

        passwordEdit = (EditText) findViewById(R.id.PASSWORD_MB);

        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

    }

    private void fillViews() {

        typeText.setText(appData.selectedReservation.sBOOK_TYPE);
        dateText.setText(appData.selectedReservation.sTRNSDATE);
        payDateText.setText(appData.selectedReservation.sPAYDATE_WORDING);

        // Charge mode "1" hides the period row. Any other mode, including null, shows it as start
        // + " ~ " + end, for example "A" and "B" give "A ~ B".
        if ("1".equals(appData.selectedReservation.sCHARGE_MODE)) {
            periodText.setText("");
            periodLayout.setVisibility(View.GONE);
        }
        else {
            periodText.setText(appData.selectedReservation.sPAYDATE + " ~ " + appData.selectedReservation.sPAYDATE_END);
            periodLayout.setVisibility(View.VISIBLE);
        }

        // Reset first so a missing or blank encoded memo leaves an empty string instead of a value
        // from an earlier call.
        memo = "";

        // Only a non-null memo with non-whitespace text is Base64-decoded; a null or
        // whitespace-only memo displays as empty.
        if (appData.selectedReservation.sMEMO != null && appData.selectedReservation.sMEMO.trim().length() > 0) {
            memo = Base64Util.decodeString(appData.selectedReservation.sMEMO).trim();
        }

        memoText.setText(memo);

        // The incoming account is shown as bank name, " - ", account number.
        inAccountText.setText(appData.selectedReservation.sINBANK_NAME + " - " + appData.selectedReservation.sINACTNO);

        // The nickname row appears only when a non-empty nickname is present; otherwise the whole
        // row is hidden.
        if (appData.selectedReservation.sNICK_NAME != null && appData.selectedReservation.sNICK_NAME.length() > 0) {
            inAccountMemoText.setText(appData.selectedReservation.sNICK_NAME);
            inAccountMemoLayout.setVisibility(View.VISIBLE);
        }
        else {
            inAccountMemoLayout.setVisibility(View.GONE);
        }

        amountText.setText(RequestCodes.formatAmount(appData.selectedReservation.sAMOUNT));
    }

    private View.OnClickListener clickListener = new CancelButtonClickListener(this);

    /**
     * A password made only of spaces counts as empty after trim and only shows a prompt dialog. No
     * request is sent until some non-blank text is entered.
     */
    final void confirmCancel() {

        if (passwordEdit.getText().toString().trim().length() == 0) {
            showDialogMessage("請輸入密碼");
        }
        else {
            sendCancelRequest();
        }
    }

    /**
     * One shared callback for every failure dialog, so confirming any of them returns to the list
     * screen.
     */
    private ConfirmCallback resultCallback = new CancelRetryCallback(this);

    private void handleCancelResponse(String input) {

        // The loading view is hidden before parsing, so it is cleared on every outcome, including
        // the exceptions caught below.
        hideLoadingView();

        try {
            String msg = "";
            String msgCode = "";

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream stream = new ByteArrayInputStream(input.getBytes());

            Document dom = db.parse(stream);
            dom.getDocumentElement().normalize();

            // The reply is read as a flat set of <d n="NAME">value</d> elements matched by their n
            // attribute. Names not listed are ignored, and if a name repeats, the later value
            // wins. An element with no child text keeps the earlier value, so msg and msgCode stay
            // "" and reservationItem fields stay unset.
            NodeList items = dom.getElementsByTagName("d");
            for (int i = 0; i < items.getLength(); i++) {
                Node datasetNode = items.item(i);
                String elementName = ((Element) datasetNode).getAttribute("n");

                if (elementName.compareTo("MSG") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        msg = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("MSG_CODE") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        msgCode = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("INBANK") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sINBANK = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("INBANK_NAME") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sINBANK_NAME = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("INACTNO") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sINACTNO = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("NICK_NAME") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sNICK_NAME = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("AMOUNT") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sAMOUNT = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("MEMO") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sMEMO = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("PAYDATE") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sPAYDATE = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("PAYDATE_END") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sPAYDATE_END = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("PAYDATE_WORDING") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sPAYDATE_WORDING = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("BOOK_TYPE") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sBOOK_TYPE = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("SEQNO") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sSEQNO = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("CCYCD") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sCCYCD = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("TRANSID") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sTRANSID = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("TRNSDATE") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sTRNSDATE = firstChild.getNodeValue();
                    }
                } else if (elementName.compareTo("RPS_DTIME") == 0) {
                    Node firstChild = ((Element) datasetNode).getFirstChild();
                    if (firstChild != null) {
                        reservationItem.sRPS_DTIME = firstChild.getNodeValue();
                    }
                }
            }

            // MSG_CODE "0", compared after trim, means success: the parsed item is stored as
            // appData.reservation and the result screen opens.
            if ("0".equals(msgCode.trim())) {

                appData.reservation = reservationItem;

                Bundle bundle = new Bundle();
                bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, appData);
                navigateWithBundle("Query_NTD_Transfer_Reservation_Cancel_Result", Query_NTD_Transfer_Reservation_Cancel_Result.class, bundle, true);
            }
            else if ("E301".equals(msgCode.trim())) {
                showDialogMessage(msg);
            }
            else {
                showConfirmDialog(msg, resultCallback);
            }
        }
        catch (Exception e) {
            Logger.logDebug("Exception", e.getMessage());
            showConfirmDialog("取消預約轉帳作業失敗，請稍候再試", resultCallback);
        }
    }

    /**
     * Clears selectedReservation before passing appData on, so the list screen opens with no
     * reservation selected.
     */
    final void returnToQuery() {

        Bundle bundle = new Bundle();
        appData.selectedReservation = null;
        bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, appData);
        navigateWithBundle("Query_NTD_Transfer_Reservation_Result", Query_NTD_Transfer_Reservation_Result.class, bundle, true);
    }

    private void sendCancelRequest() {

        String bizType = "";

        // The service name's prefix depends on bFEDirectMode: IB for normal mode and DIRECT for
        // direct mode.
        if (!appData.bFEDirectMode) {
            bizType = "IB.NTD_BOOK_W_CANCEL";
        }
        else {
            bizType = "DIRECT.NTD_BOOK_W_CANCEL";
        }

        // params and values are parallel lists that buildRequestXml pairs by index. Each name must
        // be followed by its value at the same position, or every later pair shifts.
        ArrayList<String> params = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        params.add("TRNSDATE");
        values.add(appData.selectedReservation.sTRNSDATE);
        params.add("OUTACTNO");
        values.add(appData.outAcct.sACCTID);
        params.add("INBANK");
        values.add(appData.selectedReservation.sINBANK);
        params.add("INACTNO");
        values.add(appData.selectedReservation.sINACTNO);
        params.add("AMOUNT");
        values.add(appData.selectedReservation.sAMOUNT);
        params.add("PAYDATE");
        values.add(appData.selectedReservation.sPAYDATE);
        params.add("PAYDATE_END");
        values.add(appData.selectedReservation.sPAYDATE_END);
        params.add("CHARGE_MODE");
        values.add(appData.selectedReservation.sCHARGE_MODE);
        params.add("CHARGE_DAY");
        values.add(appData.selectedReservation.sCHARGE_DAY);
        // The MEMO value is worked out below before it is appended, which keeps the pairing
        // intact.
        params.add("MEMO");

        String base64Memo = "";

        // An empty memo is sent as "". Otherwise it is passed through RequestCodes.safeText and
        // Base64-encoded from its default-charset bytes.
        if (memo != null && memo.length() > 0) {
            base64Memo = Base64Util.encode(RequestCodes.safeText(memo).getBytes());
        }

        values.add(base64Memo);

        params.add("PWD");
        // The password is sent untrimmed and encrypted through RequestCodes.encryptPassword, even
        // though confirmCancel tested the trimmed text.
        values.add(RequestCodes.encryptPassword(app, passwordEdit.getText().toString()));
        params.add("SEQNO");
        values.add(appData.selectedReservation.sSEQNO);
        params.add("BOOKTYPE");
        values.add(appData.selectedReservation.sBOOKTYPE);

        String sb = RequestCodes.buildRequestXml(app, bizType, true, appData.bFEDirectMode, params, values);

        // The loading view shown here is hidden either by handleCancelResponse or by the
        // empty-result branch of onSoapResult.
        showLoadingView();
        startSoapRequest(sb, "NTD_BOOK_W_CANCEL");
    }

    @Override
    public void onSoapResult(String result, String tag) {

        super.onSoapResult(result, tag);

        // A null or empty reply hides the loading view and shows a connection error. A non-empty
        // reply with another tag reaches only super and is otherwise ignored here.
        if (result != null && result.length() > 0) {

            if (tag.equals("NTD_BOOK_W_CANCEL")) {
                handleCancelResponse(result);
            }
        }
        else {

            hideLoadingView();
            showDialogMessage("資料連線錯誤，請稍候再試！");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // reservationItem must exist before any reply arrives, and appData must be read before
        // fillViews uses it.
        reservationItem = new TransferReservationDataItem();
        appData = (TransactionData) getIntent().getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);

        title = "臺幣預約轉帳取消確認";

        // The layout must be set before initViews, because findViewById searches it.
        setContentView(R.layout.k_transaction_bank2_pre_transaction_query_result_cancel_confirm);
        setupNavBar(R.drawable.logos, "", false, true, title, 0, "", false, false);
        onMenuAction(2);

        initViews();
        fillViews();
    }
}
