/*
 * Shows the important-disclosure web page for a fixed-amount fund subscription and handles logout
 * from that page. onCreate builds a WebView into the layout, disables both buttons, hides the
 * panel and sends a system-parameter query tagged "Tag". onSoapResult reads PARAVALUE from that
 * reply, makes the panel visible and loads the value as the page URL. A logout started from the
 * menu returns under the logout tag: the stored credentials for the current mode are cleared, and
 * the screen navigates to Investment or DirectAccountInfo. directMode, read from the extras,
 * chooses between the regular and direct credential sets throughout.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_Fund;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Transaction_Fund_Fixed_ImportantInfo extends BaseActivity {
    /**
     * Chooses between app's custId/password/sessionId fields and its direct counterparts in
     * onCreate, sendLogout and the logout reply. It also picks the fund screen to return to in
     * onOptionSelected.
     */
    Boolean directMode = false;

    /**
     * Created in code in onCreate, not taken from the layout, and added to the weblayout
     * container.
     */
    WebView webView;
    TextView cancelButton;
    TextView okButton;
    /**
     * Made invisible in onCreate and made visible again only after a successful parameter reply;
     * an error reply leaves it hidden.
     */
    LinearLayout panelLayout;

    @Override
    public void clearSoapTask(String tag) {
        super.clearSoapTask(tag);

        if (tag.equals(RequestCodes.LOGOUT_TAG)) {
            Toast.makeText(W_Transaction_Fund_Fixed_ImportantInfo.this, "XML Canceled",
                    Toast.LENGTH_LONG).show();
        } else if (tag.equals("")) {
        }

        hideLoadingView();
    }

    @Override
    public void onSoapResult(String result, String tag) {
        super.onSoapResult(result, tag);

        // The empty-reply check runs before the tag test, so it covers both the parameter query
        // and the logout reply.
        if (result == null || result.equals("")) {
            showToast("伺服器無回應！");
            return;
        }

        if (tag.equals("Tag")) {
            // Declared outside the try block so the URL is still available after the code check.
            // It stays "" if the reply has no PARAVALUE text.
            String PARAVALUE = "";
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                byte[] by = null;
                by = result.getBytes();
                ByteArrayInputStream bis = new ByteArrayInputStream(by);
                Document doc = db.parse(bis);
                doc.getDocumentElement().normalize();

                String MSG_CODE = "";
                String MSG = "";

                NodeList noteList = doc.getElementsByTagName("d");

                for (int i = 0; i < noteList.getLength(); i++) {
                    Node node = noteList.item(i);
                    if (node instanceof Element) {
                        {
                            String nodeName = ((Element) node).getAttribute("n");
                            if (nodeName != null) {
                                // compareTo(...) == 0 matches exactly as equals does. Unlike the
                                // confirm screen, these values are stored without trimming, so a
                                // code with surrounding whitespace does not equal "0".
                                if (nodeName.compareTo("MSG_CODE") == 0) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        MSG_CODE = textNode.getNodeValue();
                                    }
                                }
                                if (nodeName.compareTo("MSG") == 0) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        MSG = textNode.getNodeValue();
                                    }
                                }
                                if (nodeName.compareTo("PARAVALUE") == 0) {
                                    Node textNode = ((Element) node)
                                            .getFirstChild();
                                    if (textNode != null) {
                                        PARAVALUE = textNode.getNodeValue();
                                    }
                                }
                            }
                        }
                    }
                }

                // Non-zero codes stop here and the panel stays hidden. An "F" code shows MSG in a
                // dialog handled by ImportantInfoCancelListener. Any other code shows MSG as a
                // toast, which also hides the loading view.
                if ((MSG_CODE.equals("0")) == false) {
                    if (MSG_CODE.startsWith("F")) {
                        ImportantInfoCancelListener listener = new ImportantInfoCancelListener(this);

                        new AlertDialog.Builder(getParent())
                                .setMessage(MSG)
                                .setNegativeButton("確定",
                                        listener).show();
                    } else {
                        showToast(MSG);
                    }
                    return;
                }
            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                showToast(getString(R.string.QuaryFailed));
                return;
            }
            // The panel is shown before the page starts loading. The URL passed to loadUrl is
            // PARAVALUE exactly as received.
            panelLayout.setVisibility(LinearLayout.VISIBLE);
            webView.loadUrl(PARAVALUE);
            hideLoadingView();
        } else if (tag.equals(RequestCodes.LOGOUT_TAG)) {
            if ((result == null) || (result.equals(""))) {
                showToast("伺服器無回應！");
                return;
            }

            // Only the credentials for the current mode are cleared, so a logout in direct mode
            // leaves custId, password and sessionId as they were.
            if (this.directMode == false) {
                app.custId = null;
                app.password = null;
                app.sessionId = null;
            } else {
                app.directCustId = null;
                app.directPassword = null;
                app.directSessionId = null;
            }

            hideLoadingView();

            // Navigation happens only after the credentials are cleared and the loading view is
            // hidden, so the target screen for the mode opens with no session for that mode.
            if (this.directMode == false) {
                navigateWithBundle("Investment",
                        Investment.class, null, true);
            } else {
                navigateWithBundle("K_Direct_Acc_Info",
                        DirectAccountInfo.class, null, true);
            }
        }
    }

    /**
     * Gives the WebView focus and sends its touch events to FocusOnTouchListener2. It does nothing
     * while webView is still null, before onCreate has created it.
     */
    void setupWebTouch() {
        if (webView != null) {
            webView.requestFocus(View.FOCUS_DOWN);
            webView.setOnTouchListener(new FocusOnTouchListener2(this));
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(W_Transaction_Fund_Fixed_ImportantInfo.this, message,
                Toast.LENGTH_LONG).show();
        hideLoadingView();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle savedInstanceState1 = getIntent().getExtras();
        // The extras bundle is read with no null check. A missing flag reads as false, which
        // selects the regular credential set.
        this.directMode = savedInstanceState1.getBoolean("bFEDirectMode");

        setContentView(R.layout.w_tranction_fund_fixed_importantinfo);
        setupNavBar(R.drawable.backtomainpage, "基金投資", true, true, "重要揭露",
                R.drawable.btn_logout, "登出", true, true);
        onMenuAction(2);

        panelLayout = (LinearLayout) findViewById(R.id.panellayout);

        LinearLayout lay2 = (LinearLayout) findViewById(R.id.weblayout);

        // The WebView is created with the parent activity as its context, not this activity.
        webView = new WebView(W_Transaction_Fund_Fixed_ImportantInfo.this.getParent());
        lay2.addView(webView);

        // Zoom is turned off and scripts may open windows. Page loading and chrome events go to
        // the two client classes, each of which receives this activity.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // web start
        webView.setWebViewClient(new ImportantInfoWebViewClient2(this));
        webView.setWebChromeClient(new ImportantInfoChromeClient2(this));

        cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
        cancelButton.setOnClickListener(new ImportantInfoConfirmListener2(this));
        okButton = (TextView) findViewById(R.id.BTNOK);
        okButton.setOnClickListener(new ImportantInfoNextListener(this));

        String appVersion = app.getAppVersion();
        // TXSEQ is the local time as 14 digits: year, month, day, 24-hour hour, minute and second.
        // Two requests in the same second therefore get the same value.
        String txSEQ = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(Calendar.getInstance().getTime());
        String cusId = "";
        if (this.directMode == false) {
            cusId = "";
        }
        String UDID = app.getUdid();
        String SESSION_ID = "";
        String CUSTID = "";

        if (this.directMode == false) {
            CUSTID = app.custId;
            SESSION_ID = app.sessionId;
        } else {
            CUSTID = app.directCustId;
            SESSION_ID = app.directSessionId;
        }

        // The body asks the MB.SYSPARA_QRY service for parameter IMPOT_EXPOSE_URL of system MB.
        // onSoapResult expects the answer in a "d" element named PARAVALUE.
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<trx><req><h>"
                + "<d n=\"APPVERSION\">" + appVersion + "</d>"
                + "<d n=\"TXSEQ\">" + txSEQ + "</d>"
                + "<d n=\"CUSTID\" />" + "<d n=\"SERVICE\">MB.SYSPARA_QRY</d>" + "<d n=\"SESSION_ID\"/>"
                + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
                + "<d n=\"MAC\"/>"
                + "<d n=\"UDID\">" + UDID + "</d>" + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
                + "<b><d n=\"SYSNAME\">MB</d>" +
                "<d n=\"PARAMNAME\">IMPOT_EXPOSE_URL</d></b>"
                + "</req></trx>";

        // Both buttons are disabled and the panel is hidden while the query runs. The loading view
        // is shown before the request starts, and the reply handling, showToast or clearSoapTask
        // hides it.
        cancelButton.setEnabled(false);
        okButton.setEnabled(false);
        panelLayout.setVisibility(LinearLayout.INVISIBLE);
        showLoadingView();
        startSoapRequest(xmlStr, "Tag");
    }


    /**
     * Menu index that returns to the fund screen. Index 3, handled below, sends a logout instead.
     */
    private static final int OPTION_NAV_HOME = 1;

    @Override
    public void onOptionSelected(int index) {
        switch (index) {
            case OPTION_NAV_HOME: {

                // The fund screen for the current mode gets the same bFEDirectMode flag, so it
                // stays in that mode.
                Bundle savedInstanceState1 = new Bundle();
                savedInstanceState1.putBoolean("bFEDirectMode", directMode);
                if (directMode == false) {
                    navigateWithBundle("W_Transaction_Fund",
                            W_Transaction_Fund.class, savedInstanceState1, true);
                } else {
                    navigateWithBundle("W_Direct_Fund",
                            W_Direct_Fund.class, savedInstanceState1, true);
                }
                break;
            }

            case 3:
                sendLogout();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //------------------------------------------------------------------------------

    @Override
    protected void sendLogout() {
        String SESSION_ID = "";
        String CUSTID = "";

        if (this.directMode == false) {
            CUSTID = app.custId;
            SESSION_ID = app.sessionId;
        } else {
            CUSTID = app.directCustId;
            SESSION_ID = app.directSessionId;
        }

        // Logout
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<trx><req><h>"
                + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>"
                + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>"
                + "<d n=\"CUSTID\">" + CUSTID + "</d>"
                + "<d n=\"SERVICE\">LOGOUT</d>"
                + "<d n=\"SESSION_ID\">" + SESSION_ID + "</d>"
                + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
                + "<d n=\"MAC\" />" + "<d n=\"UDID\">" + app.getUdid() + "</d>"
                + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
        showLoadingView();
        startSoapRequest(xmlStr, RequestCodes.LOGOUT_TAG);
    }

}
