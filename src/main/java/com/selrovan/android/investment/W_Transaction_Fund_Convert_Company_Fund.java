/*
 * Lists the funds of one fund company, as returned by a server query, and handles logout from that
 * screen. onCreate reads the company, country and currency from the launching Intent and fills a
 * list header with the company name and the user's risk level. It then sends a fund-list SOAP
 * request tagged "Tag" and hides the list. onSoapResult parses the reply into FundListItem rows in
 * the shared items list and then shows the list. The directMode flag, read once from the Intent,
 * picks the credential set, service code and return screen for every request and result, so it
 * must not change while a request is pending.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/**
 * 基金公司基金清單
 */
public class W_Transaction_Fund_Convert_Company_Fund extends BaseActivity
{

    ListView listView;

    CompanyFundConvertAdapter adapter;

    /**
     * Raw list handed to the adapter in onCreate and filled by onSoapResult. The adapter and the
     * parser share this one instance, so it is cleared and refilled in place rather than replaced,
     * and each refill is followed by notifyDataSetChanged.
     */
    ArrayList items = new ArrayList();

    View headerView;
    /**
     * Both views are inflated without a parent in onCreate and passed to adapter.setup together
     * with the list and items.
     */
    View footerView;

    /**
     * Number of header views the ListView reports after adapter.setup has run, so it counts any
     * header that setup attaches.
     */
    int headerCount = 0;

    TextView fundNameView, riskView;

    /**
     * Holds the FOUND_CP_NAME extra assigned in onCreate; Bundle.get returns null when that key is
     * absent.
     */
    String fundName = "";

    /**
     * Read from the bFEDirectMode extra; Bundle.getBoolean yields false when the key is absent.
     * true selects the direct fields of app (directCustId, directSessionId, directUserRisk) and
     * the DIRECT service prefix; false selects the regular ones.
     */
    Boolean directMode = false;

    /**
     * 交易登出
     */
    @Override
    protected void sendLogout() {

        // The session to end is chosen by directMode. onSoapResult uses the same flag to decide
        // which credentials to null out, so the two stay consistent only if directMode is
        // unchanged between request and reply.
        String agCustId, agSessID;

        // 登出原交易
        if(!directMode) {
            agCustId = app.custId;
            agSessID = app.sessionId;
        }
        // 登出得意網交易
        else {
            agCustId = app.directCustId;
            agSessID = app.directSessionId;
        }

        // XML
        String XMLString =
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<trx><req><h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
                "<d n=\"CUSTID\">" + agCustId + "</d><d n=\"SERVICE\">LOGOUT</d>" +
                "<d n=\"SESSION_ID\">" + agSessID + "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
                "<d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + "</d>" +
                "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

        // 送出登出請求
        showLoadingView();
        // The reply comes back through onSoapResult under LOGOUT_TAG. The loading view shown just
        // before is hidden there, or by showToast when the reply is empty.
        startSoapRequest(XMLString, RequestCodes.LOGOUT_TAG);

    }

    /**
     * Menu id 1 moves to W_Transaction_Fund_Convert and carries the current directMode, so that
     * screen keeps using the same credential set. Id 3 sends the logout request, and any other id
     * does nothing.
     */
    @Override
    public void onOptionSelected(int menuID)
    {
        switch(menuID)
        {
            case 1: // user clicked on the item number 1
                // 換另一組的Activity進行動作
                Bundle dataTransfer = new Bundle();
                dataTransfer.putBoolean("bFEDirectMode", directMode); // 得意網模式
                navigateWithBundle("W_Transaction_Fund_Convert", W_Transaction_Fund_Convert.class, dataTransfer, true);
                break;

            case 3: // 登出 (Cancel)
                sendLogout();
                break;

            default:
                break;
        }
    }

    @Override
    public void clearSoapTask(String atag) {
        super.clearSoapTask(atag);

        if (atag.equals("Tag")) {
            Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
        }
        else if (atag.equals("")) {

        }

        // Whatever tag is cancelled, the loading view is hidden at the end, so the spinner from
        // showLoadingView does not outlive the task.
        hideLoadingView();

    }

    /**
     * 當訊息回傳成功的執行動作
     * @param result XML 結果
     * @param atag Activity or Fragment TAG
     */
    @Override
    public void onSoapResult(String result, String atag) {
        super.onSoapResult(result, atag);

        // 基金清單查詢
        if (atag.equals("Tag")) {
            // A null or empty reply ends here with a toast. showToast is overridden to hide the
            // loading view, so the spinner is dismissed even though this path returns early.
            if (result == null || result.equals("")) {
                showToast("伺服器無回應！");
                return;
            }
            else {
                // items is emptied before parsing so rows from an earlier reply never mix with
                // these. An error code or exception returns before notifyDataSetChanged, and the
                // list then stays invisible as set in onCreate.
                try {
                    // 回傳代號／訊息
                    String rtnCode = "", rtnMSG = "";
                    // 先清除原本的陣列
                    items.clear();

                    // XML回傳資料解析
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    // The reply string is turned into bytes with the platform default charset
                    // before parsing, and any parse failure lands in the catch below.
                    InputStream is = new ByteArrayInputStream(result.getBytes());
                    Document doc = db.parse(is);

                    // Clean EOL
                    doc.getDocumentElement().normalize();

                    // 取得系統狀態訊息<d>
                    NodeList nodeList = doc.getElementsByTagName("d");
                    // Scans every <d> element in the whole reply, not only the header, so a later
                    // <d> with the same n overrides an earlier one. getAttribute returns an empty
                    // string when n is missing, and that matches none of the keys.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Node n = nodeList.item(i);
                        if (n instanceof Element)
                        {
                            String key = ((Element) n).getAttribute("n");
                            if (key != null)
                            {
                                // 回傳代號
                                if (key.equals("MSG_CODE")) {
                                    // Only the first child node's text is taken. An empty <d
                                    // n="MSG_CODE"/> leaves rtnCode as "", which the check below
                                    // treats as a failure.
                                    Node d = ((Element) n).getFirstChild();
                                    if (d != null)
                                        rtnCode = d.getNodeValue().trim();
                                }
                                // 回傳訊息內容
                                if (key.equals("MSG")) {
                                    Node d = ((Element) n).getFirstChild();
                                    if (d != null)
                                        rtnMSG = d.getNodeValue().trim();
                                }
                                // 回應時間
                                if (key.equals("RPS_DTIME")) {
                                    Node d = ((Element) n).getFirstChild();
                                    if (d != null) {
                                        String datetime = d.getNodeValue().trim();
                                    }
                                }
                            }
                        }
                    }

                    ////////////////////
                    // 未正常結束時的顯示訊息
                    if(!rtnCode.equals("0")) {
                        // Any code other than exactly "0" ends here. For example, rtnCode "" or
                        // "E001" both arrive here, but only a code such as "F01" gets a dialog
                        // built on the parent activity, with FundExitDialogListener2 as the button
                        // handler; the others show a toast.
                        if (rtnCode.startsWith("F")) {
                            FundExitDialogListener2 oc = new FundExitDialogListener2(this);
                            new AlertDialog.Builder(getParent())
                                    .setMessage(rtnMSG)
                                    .setNegativeButton("確定", oc)
                                    .show();
                        }
                        else
                            showToast(rtnMSG);

                        // Returning skips both filling items and notifying the adapter.
                        return;
                    }

                    // Each <r> element becomes one FundListItem, in document order. A successful
                    // reply with zero <r> elements yields an empty but visible list.
                    NodeList list = doc.getElementsByTagName("r");
                    if (list != null)
                    {
                        for (int i = 0; i < list.getLength(); i++) {

                            //開始解析r裡面的資訊
                            Node entityr = list.item(i);
                            // A fresh item per row; any field whose key never appears keeps
                            // FundListItem's own initial value.
                            FundListItem fundInfo = new FundListItem();

                            // Set View Layout ID
                            fundInfo.SetListIemLayoutID(R.layout.w_tranction_fund_company_fund_listitem);

                            // Not a list header
                            fundInfo.SetListHeader(false);


                            // 基金清單 Detail
                            NodeList childrenDetail = entityr.getChildNodes();
                            // Walks only the direct children of the <r>, and text or whitespace
                            // nodes fail the Element check and are skipped. Each known n key
                            // copies its trimmed first-child text into the matching field. Unknown
                            // keys are ignored, and a repeated key keeps the last value.
                            for (int j = 0; j < childrenDetail.getLength(); j++)
                            {
                                Node entityrDetail = childrenDetail.item(j);
                                if (entityrDetail instanceof Element)
                                {
                                    Element elementrDetail = (Element) entityrDetail;
                                    String key_list = elementrDetail.getAttribute("n");

                                    // 基金公司ID
                                    if (key_list.equals("FOUND_CP_ID"))
                                    {
                                        // An element with no child, such as <d n="FOUND_CP_ID"/>,
                                        // leaves the field untouched instead of setting it to
                                        // empty; the same holds for every key below.
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.foundCpId = entityValue.getNodeValue().trim();
                                    }

                                    // 基金ID
                                    if (key_list.equals("FOUND_ID"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.foundId = entityValue.getNodeValue().trim();
                                    }

                                    // 信託幣別
                                    if (key_list.equals("FOUND_CCY"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.foundCcy = entityValue.getNodeValue().trim();
                                    }

                                    // 基金簡稱
                                    if (key_list.equals("FOUND_S_NAME"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.foundSName = entityValue.getNodeValue().trim();
                                    }

                                    // 基金名稱
                                    if (key_list.equals("FOUND_F_NAME"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.foundFName = entityValue.getNodeValue().trim();
                                    }

                                    // 基金風險屬性代號
                                    if (key_list.equals("FOUND_RISK_TYPE_ID"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.foundRiskTypeId = entityValue.getNodeValue().trim();
                                    }

                                    // 基金風險屬性名稱
                                    if (key_list.equals("FOUND_RISK_TYPE"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.foundRiskType = entityValue.getNodeValue().trim();
                                    }

                                    // 新台幣首次投資最低金額
                                    if (key_list.equals("NTD_LIMIT_MONEY"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.ntdLimitMoney = entityValue.getNodeValue().trim();
                                    }

                                    // 新台幣追加投資最低金額
                                    if (key_list.equals("NTD_ADD_MONEY"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.ntdAddMoney = entityValue.getNodeValue().trim();
                                    }

                                    // 外幣首次投資最低金額
                                    if (key_list.equals("FRG_LIMIT_MONEY"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.frgLimitMoney = entityValue.getNodeValue().trim();
                                    }

                                    // 外幣追加投資最低金額
                                    if (key_list.equals("FRG_ADD_MONEY"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.frgAddMoney = entityValue.getNodeValue().trim();
                                    }

                                    // 註冊國家
                                    if (key_list.equals("COUNTRY"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.country = entityValue.getNodeValue().trim();
                                    }

                                    if (key_list.equals("ISBOUND"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.isBound = entityValue.getNodeValue().trim();
                                    }

                                    // 是否有手續費
                                    if (key_list.equals("ISFEE"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.isFee = entityValue.getNodeValue().trim();
                                    }

                                    // 公開說明書檔案網址
                                    if (key_list.equals("PROSPECTUS_URL"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.prospectusUrl = entityValue.getNodeValue().trim();
                                    }

                                    if (key_list.equals("IS_HYFLAG"))
                                    {
                                        Node entityValue = elementrDetail.getFirstChild();
                                        if (entityValue != null)
                                            fundInfo.isHyFlag = entityValue.getNodeValue().trim();

                                    }
                                }
                            }

                            // 新增一筆至基金清單
                            items.add(fundInfo);
                        }
                    }
                }
                catch (Exception e) {
                    // Any failure here is reduced to a debug log and the generic query-failed
                    // toast, which also hides the loading view. That covers building the parser,
                    // parsing, or reading a node value: getNodeValue returns null for a non-text
                    // first child, and trim then throws.
                    Logger.logDebug("Exception" , e.getMessage());
                    showToast(getString(R.string.QuaryFailed));
                    return;
                }

                // 顯示在畫面上
                listView.setVisibility(View.VISIBLE);
                // Reached only after a successful parse, when the adapter re-reads the shared
                // items list. The final else at the end of this method hides the loading view for
                // any tag other than LOGOUT_TAG.
                adapter.notifyDataSetChanged();

            }
        }

        // 登出成功
        if (atag.equals(RequestCodes.LOGOUT_TAG)) {
            // Any non-empty reply is taken as a completed logout; MSG_CODE is not inspected here.
            if (result == null || result.equals("")) {
                showToast("伺服器無回應！");
            }
            else {

                // Only the credential set matching directMode is cleared, so the other session
                // stays held in app.
                if(!directMode) {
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

                // 回原交易
                if(!directMode) {
                    // Regular mode returns to Investment and direct mode to DirectAccountInfo;
                    // neither passes a Bundle.
                    navigateWithBundle("Investment", Investment.class, null,true);
                }
                else {
                    navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null,true);
                }
            }
        }
        else
            hideLoadingView();

    }

    /**
     * Every toast shown through this method also hides the loading view. That is how the
     * early-return error paths in onSoapResult dismiss the spinner without a separate call.
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        hideLoadingView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // bFEDirectMode
        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so this activity must be started with an extras
        // Bundle.
        directMode = extras.getBoolean("bFEDirectMode");

        // Data Bundle
        String foundCPID = (String) extras.get("FOUND_CP_ID");
        // The company name is kept both for the header and in the fundName field. Missing keys
        // come back as null, and string concatenation then writes them into the request XML as the
        // text "null".
        String foundCPName = fundName = (String) extras.get("FOUND_CP_NAME");
        String countryCode = (String) extras.get("COUNTRY");
        String currencyCode = (String) extras.get("FOUND_CCY");

        // Set View
        setContentView(R.layout.w_tranction_fund_company_fund);

        // 上方navbar
        setupNavBar(R.drawable.backtomainpage, "返回", true, true, "基金查詢", R.drawable.btn_logout, "登出", true, true);

        onMenuAction(2);

        // Set ListView
        listView = (ListView) findViewById(R.id.list);


        // Set List Header (list with header view)
        headerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_fund_header, null);

        // Set List Footer (list with Footer view)
        footerView = LayoutInflater.from(this).inflate(R.layout.w_tranction_fund_company_fund_footer, null);

        // Header file textView
        fundNameView = (TextView)headerView.findViewById(R.id.txtFOUND_CP_NAME);
        riskView = (TextView)headerView.findViewById(R.id.txtUSER_RISK_N);
        fundNameView.setText(foundCPName);
        // The risk line combines the risk name and RR level of whichever credential set directMode
        // selects.
        if(!directMode)
            riskView.setText("您的投資屬性等級為" + app.userRiskName + "(RR" + app.userRisk +")");
        else
            riskView.setText("您的投資屬性等級為" + app.directUserRiskName + "(RR" + app.directUserRisk +")");


        // Set ListView
        adapter = new CompanyFundConvertAdapter(this);

        // Populate listViewAdapter Items
        adapter.setup(this, listView, items, headerView, footerView, true);

        // Get the number of the list's headers
        headerCount = listView.getHeaderViewsCount();

        // Base ListAdapter
        listView.setAdapter(adapter);

        // OnItemClickListener
        listView.setOnItemClickListener(new FundItemClickListener(this));


        // App 版本
        String agAppVer = app.getAppVersion();
        // TXSEQ is the device's local time as a 14-digit yyyyMMddHHmmss string, from four-digit
        // year down to seconds. sendLogout gets its TXSEQ from getTimestamp instead.
        String agTxSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String agCScode = app.getChannelCode();
        String agSvCode = "";
        // The service code differs only by prefix: IB.MF_FOUND_Q for regular mode,
        // DIRECT.MF_FOUND_Q for direct mode.
        if(!directMode)
            agSvCode = "IB.MF_FOUND_Q";
        else
            agSvCode = "DIRECT.MF_FOUND_Q";

        // UDID
        String agUDID = app.getUdid();

        // Customer id, session id and user risk all come from the same mode's fields, so the
        // request never mixes the two sessions.
        String agCustId, agSessID;
        if(!directMode) {
            agCustId = app.custId;
            agSessID = app.sessionId;
        }
        else {
            agCustId = app.directCustId;
            agSessID = app.directSessionId;
        }
        String agUserRisk = "";
        if(!directMode)
            agUserRisk = app.userRisk;
        else
            agUserRisk = app.directUserRisk;

        // XML
        String XMLString =
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<trx><req><h><d n=\"APPVERSION\">" + agAppVer + "</d><d n=\"TXSEQ\">" + agTxSeq + "</d>" +
                "<d n=\"CUSTID\">" + agCustId + "</d><d n=\"SERVICE\">" + agSvCode + "</d>" +
                "<d n=\"SESSION_ID\">" + agSessID + "</d><d n=\"CHANNEL_CODE\">" + agCScode + "</d><d n=\"MAC\"/><d n=\"UDID\">" + agUDID + "</d>" +
                "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" +
                "<b><d n=\"FOUND_CP_ID\">" + foundCPID + "</d>" +
                "<d n=\"FOUND_RISK_TYPE\">0</d>" +
                "<d n=\"USER_RISK\">" + agUserRisk + "</d>" +
                "<d n=\"COUNTRY\">" + countryCode + "</d>" +
                "<d n=\"PURCHASE_METHOD\">4</d>" +
                "<d n=\"FOUND_CCY\">" + currencyCode + "</d>" +
                "</b></req></trx>";

        // 送出基金清單查詢
        showLoadingView();
        // The "Tag" string is the key that onSoapResult and clearSoapTask match to recognise this
        // query's reply or cancellation, so all three must stay in step. The list is hidden right
        // after sending and shown again only after a successful parse.
        startSoapRequest(XMLString, "Tag");

        // 先隱藏清單
        listView.setVisibility(View.INVISIBLE);

    }

    /**
     * Only defers to BaseActivity. The fund query runs once in onCreate, so returning to this
     * screen does not refresh the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
