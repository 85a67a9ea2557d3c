/*
 * Loads a list of fund companies in two chained server requests and shows one of the two resulting
 * lists. onCreate builds the ListView with a header holding two tab buttons and sends the domestic
 * query (COUNTRY 0, tag "Tag"). onSoapResult parses that reply into twItems, then sends the
 * offshore query (COUNTRY 1, tag "Tag1"), parses its reply into frxItems and copies one list into
 * displayList, which was handed to the adapter in onCreate. directMode, read from the launching
 * intent, picks which customer id, session id, risk level and service name every request carries.
 * Choosing logout from the menu sends a LOGOUT request, and its reply clears that mode's
 * credentials and navigates away.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Transaction_Fund_Convert_Company extends BaseActivity {

    // region Field declarations
    CompanyListAdapter2 adapter;	
    ListView listView;
    View headerView;
    View footerView;
    Button btnCountryTw;
    Button btnCountryFrx;
    /**
     * Picks the list shown once the Tag1 reply arrives: true copies twItems, false copies
     * frxItems. It is null until onCreate sets it, so it must be set before that reply is handled.
     */
    Boolean showAll;
    /**
     * Rows currently shown. It is passed to the adapter in onCreate and rebuilt in place, by
     * clearing and copying, before each notifyDataSetChanged.
     */
    ArrayList displayList = new ArrayList();
    /**
     * Rows parsed from the COUNTRY 0 ("Tag") reply. They are cleared at the start of each parse.
     */
    ArrayList twItems = new ArrayList();
    /**
     * Rows parsed from the COUNTRY 1 ("Tag1") reply. They are cleared at the start of each parse.
     */
    ArrayList frxItems = new ArrayList();
    /**
     * Number of header views on listView. It is read in onCreate after adapter.setup and before
     * setAdapter, and stays 0 until then.
     */
    int headerCount = 0;
    /**
     * Set from the bFEDirectMode intent extra. When true, every request uses the direct*
     * credentials and DIRECT.* service names instead of the plain ones.
     */
    Boolean directMode = false;
    //endregion

    @Override
    protected void sendLogout() {
        // Sends a LOGOUT for the session of the current mode. The reply arrives under
        // RequestCodes.LOGOUT_TAG and clears that session.
        String sessionId, custId;

        if (!directMode) {
            custId = app.custId;
            sessionId = app.sessionId;
        } else {
            custId = app.directCustId;
            sessionId = app.directSessionId;
        }

        // The LOGOUT envelope has only a header block and no body. Its TXSEQ comes from
        // getTimestamp rather than the yyyyMMddHHmmss format used by the query requests.
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" " + "encoding=\"UTF-8\"?>");
        sb.append("<trx>");
        sb.append("<req>");
        sb.append("<h>");
        sb.append("<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>");
        sb.append("<d n=\"TXSEQ\">" + getTimestamp() + "</d>");
        sb.append("<d n=\"CUSTID\">" + custId + "</d>");
        sb.append("<d n=\"SERVICE\">" + "LOGOUT" + "</d>");
        sb.append("<d n=\"SESSION_ID\">" + sessionId + "</d>");
        sb.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
        sb.append("<d n=\"MAC\" />");
        sb.append("<d n=\"UDID\">" + app.getUdid() + "</d>");
        sb.append("<d n=\"MSG_CODE\"/>");
        sb.append("<d n=\"MSG\"/>");
        sb.append("<d n=\"RPS_DTIME\"/>");
        sb.append("</h>");
        sb.append("</req>");
        sb.append("</trx>");

        // The loading view is hidden again in the LOGOUT_TAG branch of onSoapResult, or by
        // showToast when the reply is empty.
        showLoadingView();
        startSoapRequest(sb.toString(), RequestCodes.LOGOUT_TAG);
    }

    /**
     * Position 1 returns to the fund conversion screen, position 3 logs out, and position 0 or any
     * other value does nothing.
     */
    @Override
    public void onOptionSelected(int position) {
        Bundle bundle;

        switch (position) {
            case 1:
                // 切入【轉換基金查詢】
                bundle = new Bundle();
                // Passes the current mode on under the same key this screen reads in onCreate, so
                // the next screen keeps using the same session.
                bundle.putBoolean("bFEDirectMode", directMode);
                navigateWithBundle("W_Transaction_Fund_Convert", W_Transaction_Fund_Convert.class, bundle, true);
                break;
            case 3:
                sendLogout();
                break;
            case 0:
            default:
                break;
        }
    }

    /**
     * Always calls super and hides the loading view. Only a cancelled "Tag" request also shows a
     * toast; a cancelled "Tag1" or LOGOUT request does not.
     */
    @Override
    public void clearSoapTask(final String RequestID) {

        super.clearSoapTask(RequestID);

        if (RequestID.equals("Tag")) {
            Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
        }

        hideLoadingView();
    }

    /**
     * Dispatches on the request tag. The "Tag" check is a separate if, while "Tag1", LOGOUT_TAG
     * and the final else form one chain, so a "Tag" reply that finishes its block also reaches the
     * final else.
     */
    @Override
    public void onSoapResult(final String result, final String RequestID) {

        super.onSoapResult(result, RequestID);

        final String _MSG_CODE = "MSG_CODE";
        final String _MSG = "MSG";
        final String _RPS_DTIME = "RPS_DTIME";
        final String _FOUND_CP_ID = "FOUND_CP_ID";
        final String _FOUND_CP_NAME = "FOUND_CP_NAME";
        final String _COUNTRY = "COUNTRY";

        String responseID = "";
        String responseMsg = "";
        String responsetime = "";

        if (RequestID.equals("Tag")) {

            // A null or empty reply ends here. showToast also hides the loading view, twItems is
            // left as it was, and no offshore request is sent.
            if (result == null || result.equals("")) {

                showToast("伺服器無回應！");
                return;
            }
            try {
                String code = "";
                NodeList nodeList = null;
                Element elem = null;

                // Cleared before parsing so that a repeated reply replaces the rows instead of
                // appending to them. If parsing fails partway, the rows added before the failure
                // remain.
                twItems.clear();

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                byte[] bytes = result.getBytes();
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);

                Document document = db.parse(bis);
                document.getDocumentElement().normalize();
                // getElementsByTagName returns every d element in document order, including those
                // inside the header, the body and each r row. Header values are picked out by
                // their n name. If two elements share a name, the later one overwrites the
                // earlier.
                nodeList = document.getElementsByTagName("d");

                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node instanceof Element) {
                        elem = (Element) node;
                        code = elem.getAttribute("n");
                        // DOM getAttribute returns an empty string, not null, for a missing
                        // attribute, so an element without n simply matches none of the names
                        // below.
                        if (code != null) {
                            if (code.equals(_MSG_CODE)) {
                                Node child = elem.getFirstChild();
                                if (child != null) {
                                    // An empty element such as <d n="MSG"/> has no first child, so
                                    // the value keeps its "" default.
                                    responseID = child.getNodeValue().trim();
                                }
                            }
                            if (code.equals(_MSG)) {
                                Node child = elem.getFirstChild();
                                if (child != null) {
                                    responseMsg = child.getNodeValue().trim();
                                }
                            }
                            if (code.equals(_RPS_DTIME)) {
                                Node child = elem.getFirstChild();
                                if (child != null) {
                                    responsetime = child.getNodeValue().trim();
                                }
                            }
                        }
                    }
                }

                // Only "0" continues. A code starting with F, such as "F01", opens a dialog. Any
                // other code, including "" when MSG_CODE is absent or empty, shows MSG as a toast.
                // Both branches stop here, so no offshore request is sent.
                if (!responseID.equals("0")) {
                    if (responseID.startsWith("F")) {
                        CompanyCancelDialogListener2 cancelListener = new CompanyCancelDialogListener2(W_Transaction_Fund_Convert_Company.this);
                        // The dialog is built on getParent(), the activity hosting this one, and
                        // its single button runs CompanyCancelDialogListener2 with this activity.
                        AlertDialog TransferWrongSheet = new AlertDialog.Builder(getParent()).setMessage(responseMsg).setNegativeButton("確定", cancelListener).show();
                        return;
                    } else {
                        showToast(responseMsg);
                        return;
                    }
                }

                // Each r element becomes one list row. Only its direct child elements are read for
                // named values.
                nodeList = document.getElementsByTagName("r");
                if (nodeList != null) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        // Each row uses the company list-item layout and is marked as a non-header
                        // row. FOUND_CP_ID, FOUND_CP_NAME and COUNTRY fill fundId, fundName and
                        // code; any value missing from the row is left as constructed.
                        CompanyFundItem item = new CompanyFundItem(W_Transaction_Fund_Convert_Company.this);
                        item.SetListIemLayoutID(R.layout.w_tranction_fund_company_listitem);
                        item.SetListHeader(false);

                        NodeList data = node.getChildNodes();

                        for (int j = 0; j < data.getLength(); j++) {
                            Node child = data.item(j);
                            if (child instanceof Element) {
                                elem = (Element) child;
                                code = elem.getAttribute("n");
                                if (code.equals(_FOUND_CP_ID)) {
                                    Node child2 = elem.getFirstChild();
                                    if (child2 != null) {
                                        item.fundId = child2.getNodeValue().trim();
                                    }
                                }
                                if (code.equals(_FOUND_CP_NAME)) {
                                    Node child2 = elem.getFirstChild();
                                    if (child2 != null) {
                                        item.fundName = child2.getNodeValue().trim();
                                    }
                                }
                                if (code.equals(_COUNTRY)) {
                                    Node child2 = elem.getFirstChild();
                                    if (child2 != null) {
                                        item.code = child2.getNodeValue().trim();
                                    }
                                }
                            }
                        }

                        twItems.add(item);
                    }
                }

            } catch (Exception e) {
                // Any parse or DOM exception is logged by its message and reported through
                // showToast, which hides the loading view. The offshore request is then skipped.
                Logger.logDebug("Exception", e.getMessage());
                showToast(getString(R.string.QuaryFailed));
                return;
            }

            // 再取得境外資料
            String appVersion = app.getAppVersion();
            // The 14-digit timestamp has one-second resolution, so two requests built within the
            // same second carry the same TXSEQ.
            String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            String service = !directMode ? "IB.MF_COMPAY_Q" : "DIRECT.MF_COMPAY_Q";
            String udid = app.getUdid();

            String sessionId, custId;
            if (!directMode) {
                custId = app.custId;
                sessionId = app.sessionId;
            } else {
                custId = app.directCustId;
                sessionId = app.directSessionId;
            }

            String userRisk = !directMode ? app.userRisk : app.directUserRisk;

            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" " + "encoding=\"UTF-8\"?>");
            sb.append("<trx><req>");
            sb.append("<h>");
            sb.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
            sb.append("<d n=\"TXSEQ\">" + txSeq + "</d>");
            sb.append("<d n=\"CUSTID\">" + custId + "</d>");
            sb.append("<d n=\"SERVICE\">" + service + "</d>");
            sb.append("<d n=\"SESSION_ID\">" + sessionId + "</d>");
            sb.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
            sb.append("<d n=\"MAC\"/>");
            sb.append("<d n=\"UDID\">" + udid + "</d>");
            sb.append("<d n=\"MSG_CODE\"/>");
            sb.append("<d n=\"MSG\"/>");
            sb.append("<d n=\"RPS_DTIME\"/>");
            sb.append("</h>");
            sb.append("<b>");
            // COUNTRY 1 is the only field that differs from the COUNTRY 0 query built in onCreate.
            // The header and the other body fields are assembled the same way.
            sb.append("<d n=\"COUNTRY\">1</d>");
            sb.append("<d n=\"USER_RISK\">" + userRisk + "</d>");
            sb.append("<d n=\"FOUND_ACTION\"></d>");
            sb.append("</b>");
            sb.append("</req></trx>");

            // The reply comes back into this method under "Tag1". After this call the method falls
            // through to the final else and hides the loading view while this request is still
            // pending.
            startSoapRequest(sb.toString(), "Tag1");

        }

        // Parses the offshore reply the same way the "Tag" branch parses the domestic one, but
        // fills frxItems and, on success, updates the list.
        if (RequestID.equals("Tag1")) {
            if (result == null || result.equals("")) {

                showToast("伺服器無回應！");
                return;
            }

            try {
                String code = "";
                NodeList nodeList = null;
                Element elem = null;

                // Cleared before parsing. On failure, frxItems holds only the rows added before
                // the exception.
                frxItems.clear();

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();

                byte[] bytes = result.getBytes();
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);

                Document document = db.parse(bis);
                document.getDocumentElement().normalize();
                nodeList = document.getElementsByTagName("d");

                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node instanceof Element) {
                        elem = (Element) node;
                        code = elem.getAttribute("n");
                        if (code != null) {
                            if (code.equals(_MSG_CODE)) {
                                Node child = elem.getFirstChild();
                                if (child != null) {
                                    responseID = child.getNodeValue().trim();
                                }
                            }
                            if (code.equals(_MSG)) {
                                Node child = elem.getFirstChild();
                                if (child != null) {
                                    responseMsg = child.getNodeValue().trim();
                                }
                            }
                            if (code.equals(_RPS_DTIME)) {
                                Node child = elem.getFirstChild();
                                if (child != null) {
                                    responsetime = child.getNodeValue().trim();
                                }
                            }
                        }
                    }
                }

                if (!responseID.equals("0")) {
                    if (responseID.startsWith("F")) {
                        // An F code here uses CompanyExitDialogListener, while the same case in
                        // the domestic branch uses CompanyCancelDialogListener2.
                        CompanyExitDialogListener exitListener = new CompanyExitDialogListener(W_Transaction_Fund_Convert_Company.this);
                        AlertDialog TransferWrongSheet = new AlertDialog.Builder(getParent()).setMessage(responseMsg).setNegativeButton("確定", exitListener).show();
                        return;
                    } else {
                        showToast(responseMsg);
                        return;
                    }
                }

                nodeList = document.getElementsByTagName("r");
                if (nodeList != null) {
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node node = nodeList.item(i);
                        CompanyFundItem item = new CompanyFundItem(W_Transaction_Fund_Convert_Company.this);
                        item.SetListIemLayoutID(R.layout.w_tranction_fund_company_listitem);
                        item.SetListHeader(false);

                        NodeList data = node.getChildNodes();

                        for (int j = 0; j < data.getLength(); j++) {
                            Node child = data.item(j);
                            if (child instanceof Element) {
                                elem = (Element) child;
                                code = elem.getAttribute("n");
                                if (code.equals(_FOUND_CP_ID)) {
                                    Node child2 = elem.getFirstChild();
                                    if (child2 != null) {
                                        item.fundId = child2.getNodeValue().trim();
                                    }
                                }
                                if (code.equals(_FOUND_CP_NAME)) {
                                    Node child2 = elem.getFirstChild();
                                    if (child2 != null) {
                                        item.fundName = child2.getNodeValue().trim();
                                    }
                                }
                                if (code.equals(_COUNTRY)) {
                                    Node child2 = elem.getFirstChild();
                                    if (child2 != null) {
                                        item.code = child2.getNodeValue().trim();
                                    }
                                }
                            }
                        }

                        frxItems.add(item);
                    }
                }

            } catch (Exception e) {
                Logger.logDebug("Exception", e.getMessage());
                showToast(getString(R.string.QuaryFailed));
                return;
            }

            // 呼叫Adapter更新ListView
            listView.setVisibility(View.VISIBLE);

            // Example: with 5 domestic rows, 3 offshore rows and showAll true, displayList is
            // rebuilt with the 5 domestic rows and the adapter is told to redraw.
            if (showAll) {
                this.displayList.clear();
                for (int i2 = 0; i2 < twItems.size(); i2++) {
                    displayList.add(twItems.get(i2));
                }
                this.adapter.notifyDataSetChanged();
            } else {
                this.displayList.clear();
                for (int i2 = 0; i2 < frxItems.size(); i2++) {
                    displayList.add(frxItems.get(i2));
                }
                this.adapter.notifyDataSetChanged();
            }

            hideLoadingView();

        } else if (RequestID.equals(RequestCodes.LOGOUT_TAG)) {

            if (result == null || result.equals("")) {
                showToast("伺服器無回應！");
                return;
            }

            // Any non-empty reply counts as a successful logout, because its MSG_CODE is not
            // parsed. Only the current mode's id, password and session are cleared; the other
            // mode's are kept.
            if (!directMode) {
                app.custId = null;
                app.password = null;
                app.sessionId = null;
            } else {
                app.directCustId = null;
                app.directPassword = null;
                app.directSessionId = null;
            }

            hideLoadingView();

            // Normal mode returns to Investment and direct mode returns to DirectAccountInfo, in
            // both cases with no bundle.
            if (!directMode)
                navigateWithBundle("Investment", Investment.class, null, true);
            else
                navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
        } else {
            hideLoadingView();
        }
    }

    /**
     * Also hides the loading view, so every error path that reports through this method ends the
     * loading state.
     */
    @Override
    public void showToast(final String errMes) {
        Toast.makeText(this, errMes, Toast.LENGTH_LONG).show();
        hideLoadingView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the launching intent to carry extras. A missing bFEDirectMode key inside those
        // extras reads as false, which means normal mode.
        directMode = this.getIntent().getExtras().getBoolean("bFEDirectMode");

        // set layout view
        setContentView(R.layout.w_tranction_fund_company);
        setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金查詢", R.drawable.btn_logout, "登出", true, true);

        onMenuAction(2);

        listView = (ListView) findViewById(R.id.list);
        // The header and footer are inflated with no parent and given to the adapter through
        // setup.
        headerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_footer, null);
        // The domestic tab starts selected, matching its blue background, while the offshore tab
        // gets the light-blue one. Both tab listeners receive this activity.
        showAll = true; // 默認國內
        this.btnCountryTw = (Button) this.headerView.findViewById(R.id.btnCOUNTRY_TW);
        this.btnCountryTw.setBackgroundResource(R.drawable.btn_round_blue_bg);
        this.btnCountryTw.setOnClickListener(new CompanyTabAllClickListener2(W_Transaction_Fund_Convert_Company.this));

        this.btnCountryFrx = (Button) this.headerView.findViewById(R.id.btnCOUNTRY_FRX);
        this.btnCountryFrx.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        this.btnCountryFrx.setOnClickListener(new CompanyTabOtherClickListener2(W_Transaction_Fund_Convert_Company.this));

        this.adapter = new CompanyListAdapter2(W_Transaction_Fund_Convert_Company.this);

        this.adapter.setup(W_Transaction_Fund_Convert_Company.this, this.listView, this.displayList, this.headerView, this.footerView, true);
        // Read after setup, which receives both listView and headerView, and before setAdapter.
        // This gives the header offset that list positions include.
        headerCount = listView.getHeaderViewsCount();
        this.listView.setAdapter(this.adapter);
        // The item-click listener receives this activity, through which it can reach displayList
        // and headerCount.
        this.listView.setOnItemClickListener(new CompanyItemClickListener(W_Transaction_Fund_Convert_Company.this));

        // Send to server
        String appVersion = app.getAppVersion();
        String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String service = !directMode ? "IB.MF_COMPAY_Q" : "DIRECT.MF_COMPAY_Q";
        String udid = app.getUdid();

        String sessionId, custId;
        if (!directMode) {
            custId = app.custId;
            sessionId = app.sessionId;
        } else {
            custId = app.directCustId;
            sessionId = app.directSessionId;
        }

        String userRisk = !directMode ? app.userRisk : app.directUserRisk;

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" " + "encoding=\"UTF-8\"?>");
        sb.append("<trx>");
        sb.append("<req>");
        sb.append("<h>");
        sb.append("<d n=\"APPVERSION\">" + appVersion + "</d>");
        sb.append("<d n=\"TXSEQ\">" + txSeq + "</d>");
        sb.append("<d n=\"CUSTID\">" + custId + "</d>");
        sb.append("<d n=\"SERVICE\">" + service + "</d>");
        sb.append("<d n=\"SESSION_ID\">" + sessionId + "</d>");
        sb.append("<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>");
        sb.append("<d n=\"MAC\"/>");
        sb.append("<d n=\"UDID\">" + udid + "</d>");
        sb.append("<d n=\"MSG_CODE\"/>");
        sb.append("<d n=\"MSG\"/>");
        sb.append("<d n=\"RPS_DTIME\"/>");
        sb.append("</h>");
        sb.append("<b>");
        // COUNTRY 0 requests the domestic list. Its reply arrives under "Tag" and triggers the
        // COUNTRY 1 request.
        sb.append("<d n=\"COUNTRY\">0</d>");
        sb.append("<d n=\"USER_RISK\">" + userRisk + "</d>");
        sb.append("<d n=\"FOUND_ACTION\"></d>");
        sb.append("</b>");
        sb.append("</req>");
        sb.append("</trx>");

        // Shown once here and hidden after the reply chain, or by showToast on any error.
        showLoadingView();
        startSoapRequest(sb.toString(), "Tag");

        // Hidden until the "Tag1" reply fills displayList.
        listView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing beyond super, so the list is loaded only once per onCreate and not refreshed
     * when the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
