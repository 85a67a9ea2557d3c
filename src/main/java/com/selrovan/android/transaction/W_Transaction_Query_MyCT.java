/*
 * Drives the time-deposit query screen, which runs as a two-step exchange of XML requests over
 * startSoapRequest. onCreate sends an account-list request tagged "Tag", and onSoapResult turns
 * the reply into CtSelection entries for FixedDepositAccountDialog. queryCardsByAccount sends a
 * per-account contract request tagged "Tag2", and its reply fills separate NTD and
 * foreign-currency item lists. The selected list is copied into displayedItems for the adapter.
 * Logout and menu navigation go through the same request-and-result path, keyed by tag strings
 * that must match between the sender and the onSoapResult branch.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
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

public class W_Transaction_Query_MyCT extends BaseActivity {
	ListView listView;
    View headerView;
    View footerView;
    TextView accountText;
    Button otherAccountButton;
    Button ntdButton;
    Button frxButton;
    /**
     * Boxed flag that picks which currency list the "Tag2" branch shows. It is set to true in
     * onCreate before any request is sent, so the unboxing in onSoapResult never sees null.
     */
    Boolean ntdSelected;

    /**
     * Built in onCreate and handed displayedItems, so later code refreshes it with
     * notifyDataSetChanged.
     */
    CtQueryAdapter2 adapter;
    /**
     * Accounts from the "Tag" reply; cleared at the start of each parse, so a repeated reply
     * replaces the entries rather than appending to them.
     */
    ArrayList<CtSelection> accounts = new ArrayList();
    /**
     * Rows currently shown. This same object was passed to adapter.setup, so it is cleared and
     * refilled in place and never reassigned.
     */
    ArrayList<CardListItem> displayedItems = new ArrayList();
    /**
     * Both per-currency lists always start with one header item, so a size of 1 means the reply
     * held no contracts for that currency.
     */
    ArrayList<CardListItem> ntdItems = new ArrayList();
    ArrayList<CardListItem> frxItems = new ArrayList();
    CardListItem currentItem;
    int headerCount = 0;
    String lastMessage = "";
    /**
     * Chosen from the launching intent in onCreate; it selects which app cache clearSession
     * discards and is forwarded when opening W_Transaction_NTDFRXCT.
     */
    Boolean directMode = false;

    /**
     * Drops only the cache for the current mode and leaves the other mode's cache untouched.
     */
    private void clearSession() {
        // clear the cached data of the current mode
        if (!directMode)
            app.normalModeCache = null;
        else
            app.directModeCache = null;
    }

    @Override
    protected void sendLogout() {
        // The sequence value comes from getTimestamp, while the query requests build theirs with
        // SimpleDateFormat.
        String TSEQ = getTimestamp();
        String str_xml;
        str_xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<trx>" +
                "<req>" +
                "<h>" +
                "<d n=\"APPVERSION\">"+ app.getAppVersion() +"</d>" +
                "<d n=\"TXSEQ\">"+ TSEQ +"</d>" +
                "<d n=\"CUSTID\">"+ app.custId +"</d>" +
                "<d n=\"SERVICE\">LOGOUT</d>" +
                "<d n=\"SESSION_ID\">"+ app.sessionId +"</d>" +
                "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
                "<d n=\"MAC\" />" +
                "<d n=\"UDID\">"+ app.getUdid() +"</d>" +
                "<d n=\"MSG_CODE\"/>" +
                "<d n=\"MSG\"/>" +
                "<d n=\"RPS_DTIME\"/>" +
                "</h>" +
                "</req>" +
                "</trx>";

        // The loading view stays up until onSoapResult handles LOGOUT_TAG or clearSoapTask runs.
        showLoadingView();
        startSoapRequest(str_xml, RequestCodes.LOGOUT_TAG);
    }

    @Override
    public void onOptionSelected(int menuType){
        // Menu type 1 opens the NTD/foreign-currency screen and passes directMode on under the key
        // "bFEDirectMode", which is the same key onCreate reads. Type 3 logs out, and any other
        // value is ignored.
        Bundle bundle = null;
        switch(menuType){
            case 1:
                    bundle = new Bundle();
                    bundle.putBoolean("bFEDirectMode", directMode);
                    navigateWithBundle("W_Transaction_NTDFRXCT",
                            W_Transaction_NTDFRXCT.class, bundle, true);
                break;

            case 3:
                sendLogout();
                break;

            default:
                break;
        }
    }

    @Override
    public void clearSoapTask(String Tag)
    {
        // Runs for every cancelled tag. Only a cancelled account-list request ("Tag") shows a
        // toast, but the loading view is hidden for any tag.
        super.clearSoapTask(Tag);
        if(Tag.equals("Tag")) {
            Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
        }else if(Tag.equals("")) {
        }else
        {}
        hideLoadingView();
    }


    @Override
    public void onSoapResult(String result, String Tag)
    {
        // Each branch below matches the tag given to startSoapRequest: "Tag" from onCreate, "Tag2"
        // from queryCardsByAccount, and LOGOUT_TAG from sendLogout. An unknown tag only hides the
        // loading view.
        super.onSoapResult(result, Tag);
        if(Tag.equals("Tag")) {
            if(result != null && !result.equals("")) {
                // Both start empty. If the reply has no MSG_CODE element, the code stays "" and
                // fails the "0" test, so the reply is treated as an error and the possibly empty
                // MSG is toasted.
                String MessageCode = "";
                String Message = "";

                try {
                    accounts.clear();
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    byte[] bytes = result.getBytes();
                    InputStream stream = new ByteArrayInputStream(bytes);
                    Document doc = builder.parse(stream);
                    // Merges adjacent text nodes, so getFirstChild below returns the whole value
                    // of each element.
                    doc.getDocumentElement().normalize();

                    NodeList nodedata = null;
                    Node node = null;
                    // Collects every d element anywhere in the document, not only those in the
                    // header. If more than one has the same n attribute, the last one read wins.
                    nodedata = doc.getElementsByTagName("d");
                    String szData = "";
                    for(int i=0; i < nodedata.getLength(); i++){
                        node = nodedata.item(i);
                        if( node instanceof Element){
                            szData = ((Element) node).getAttribute("n");
                            if(szData != null){
                                if(szData.equals("MSG_CODE") ){
                                    Node n = ((Element) node).getFirstChild();
                                    if(n!=null){
                                        MessageCode = n.getNodeValue().trim();
                                    }
                                }
                                if(szData.equals("MSG") ){
                                    Node n = ((Element) node).getFirstChild();
                                    if(n!=null){
                                        Message = n.getNodeValue().trim();
                                    }
                                }
                            }
                        }
                    }
                    // Any code other than "0" stops processing. Codes starting with "F" show a
                    // modal dialog on the parent activity whose button runs MyCtExitListener, and
                    // all other codes show a toast. In both cases the list stays hidden.
                    if(!MessageCode.equals("0")){
                        if(MessageCode.startsWith("F")){
                            final MyCtExitListener listener = new MyCtExitListener(W_Transaction_Query_MyCT.this);
                            new AlertDialog.Builder(getParent())
                                    .setMessage(Message)
                                    .setNegativeButton("確定", listener)
                                    .show();
                        }
                        else
                            showToast(Message);
                        return;
                    }


                    // Each r element becomes one CtSelection. ACCTID goes to label, CCYCD to value
                    // and ACCTYP to code, and fields missing from the reply keep whatever default
                    // CtSelection has.
                    NodeList rnodes = doc.getElementsByTagName("r");
                    if (rnodes != null)
                    {
                        for (int i = 0; i < rnodes.getLength(); i++) {
                            Node rnode = rnodes.item(i);
                            CtSelection item = new CtSelection(W_Transaction_Query_MyCT.this);
                            NodeList childNodes = rnode.getChildNodes();
                            for (int j = 0; j < childNodes.getLength(); j++) {
                                Node cNode = childNodes.item(j);
                                if (cNode instanceof Element) {
                                    Element child = (Element) cNode;
                                    String attribute = child.getAttribute("n");
                                    if (attribute.equals("ACCTID")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.label = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CCYCD")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.value = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("ACCTYP")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.code = n.getNodeValue().trim() ;
                                        }
                                    }
                                }
                            }
                            accounts.add(item);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a parse error, ends the method after a toast, and
                    // showToast also removes the loading view. The list stays invisible and no
                    // selector dialog opens.
                    Logger.logDebug("Exception", e.getMessage());
                    showToast(getString(R.string.QuaryFailed));
                    return;
                }

                // The list is first shown here, after a successful account reply. The selector
                // then opens with the parsed accounts, even when there are none.
                listView.setVisibility(ListView.VISIBLE);
                hideLoadingView();
                FixedDepositAccountDialog selector = new FixedDepositAccountDialog(getParent(), W_Transaction_Query_MyCT.this, accounts);
                selector.showDialog();
            }
            else{
                showToast("伺服器無回應！");
            }
        }
        else if(Tag.equals("Tag2")) {
            if(result != null && !result.equals("")) {
                String MessageCode = "";
                String Message = "";
                String AcctId = "";

                try {
                    // Both currency lists are rebuilt from scratch with a fresh header item before
                    // parsing. If the parse then fails, they hold only headers, while
                    // displayedItems keeps its old rows.
                    ntdItems.clear();
                    CardListItem header = new CardListItem(W_Transaction_Query_MyCT.this);
                    header.SetListIemLayoutID(R.layout.w_transaction_query_myct_listheader);
                    header.SetListHeader(true);
                    ntdItems.add(header);
                    frxItems.clear();
                    header = new CardListItem(W_Transaction_Query_MyCT.this);
                    header.SetListIemLayoutID(R.layout.w_transaction_query_myct_listheader);
                    header.SetListHeader(true);
                    frxItems.add(header);
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    byte[] bytes = result.getBytes();
                    InputStream stream = new ByteArrayInputStream(bytes);
                    Document doc = builder.parse(stream);
                    doc.getDocumentElement().normalize();

                    NodeList nodedata = null;
                    Node node = null;
                    nodedata = doc.getElementsByTagName("d");
                    String szData = "";
                    for(int i=0; i < nodedata.getLength(); i++){
                        node = nodedata.item(i);
                        if( node instanceof Element){
                            szData = ((Element) node).getAttribute("n");
                            if(szData != null){
                                if(szData.equals("MSG_CODE") ){
                                    Node n = ((Element) node).getFirstChild();
                                    if(n!=null){
                                        MessageCode = n.getNodeValue().trim();
                                    }
                                }
                                if(szData.equals("MSG") ){
                                    Node n = ((Element) node).getFirstChild();
                                    if(n!=null){
                                        Message = n.getNodeValue().trim();
                                    }
                                }
                                // ACCTID is read from the d elements of the document, not from
                                // each row. Every contract row below gets this one value as its
                                // accountId.
                                if(szData.equals("ACCTID") ){
                                    Node n = ((Element) node).getFirstChild();
                                    if(n!=null){
                                        AcctId = n.getNodeValue().trim();
                                    }
                                }
                            }
                        }
                    }
                    // Same error handling as the account reply, except that the "F" dialog runs
                    // MyCtFinishListener.
                    if(!MessageCode.equals("0")){
                        if(MessageCode.startsWith("F")){
                            final MyCtFinishListener listener = new MyCtFinishListener(W_Transaction_Query_MyCT.this);
                            new AlertDialog.Builder(getParent())
                                    .setMessage(Message)
                                    .setNegativeButton("確定", listener)
                                    .show();
                        }
                        else
                            showToast(Message);
                        return;
                    }

                    NodeList rnodes = doc.getElementsByTagName("r");
                    if (rnodes != null)
                    {
                        for (int i = 0; i < rnodes.getLength(); i++) {
                            Node rnode = rnodes.item(i);
                            // Each r element becomes a list row with the item layout and the
                            // header flag off. Its fields are taken from child elements whose n
                            // attribute names them, and children with unknown names are ignored.
                            CardListItem item = new CardListItem(W_Transaction_Query_MyCT.this);
                            item.SetListIemLayoutID(R.layout.w_transaction_query_myct_listitem);
                            item.SetListHeader(false);
                            item.accountId = AcctId;
                            NodeList childNodes = rnode.getChildNodes();
                            for (int j = 0; j < childNodes.getLength(); j++) {
                                Node cNode = childNodes.item(j);
                                if (cNode instanceof Element) {
                                    Element child = (Element) cNode;
                                    String attribute = child.getAttribute("n");
                                    if (attribute.equals("CTNO")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.contractNo = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTEDATE")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.endDate = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTBALX")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.balance = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTIRTID")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.interestRateId = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTOIRTX")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.interestRate = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTCIDATE")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.ciDate = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTRXCNT")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.ctRxCnt = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTAXCNT")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.ctAxCnt = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTMRTGE")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.ctMrtge = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CCYCD")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.currencyCode = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("ACCTTYP")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.accountType = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("TRFACCTID")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.transferAccountId = n.getNodeValue().trim() ;
                                        }
                                    }
                                    if (attribute.equals("CTPRDCD")) {
                                        Node n = ((Element) cNode).getFirstChild();
                                        if(n!=null){
                                            item.productCode = n.getNodeValue().trim() ;
                                        }
                                    }

                                }
                            }
                            // Rows are split by an exact, case-sensitive match on "NTD". Any other
                            // currency code, such as "USD", goes to the foreign-currency list.
                            if(item.currencyCode.equals("NTD")){
                                ntdItems.add(item);
                            }
                            else{
                                frxItems.add(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logDebug("Exception", e.getMessage());
                    showToast(getString(R.string.QuaryFailed));
                    return;
                }

                listView.setVisibility(ListView.VISIBLE);
                // Copies whichever list the tab flag selects into the adapter's list. For example,
                // an NTD list of header plus two contracts gives three displayed rows, while a
                // header-only list gives zero rows so that no bare header is shown.
                if(ntdSelected) {
                    displayedItems.clear();
                    for(int i = 0 ; i < ntdItems.size() ; i++) {
                        displayedItems.add(ntdItems.get(i));
                    }
                    if(displayedItems.size() == 1){ // only the header row
                        displayedItems.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                else {
                    displayedItems.clear();
                    for(int i = 0 ; i < frxItems.size() ; i++) {
                        displayedItems.add(frxItems.get(i));
                    }
                    if(displayedItems.size() == 1){ // only the header row
                        displayedItems.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                hideLoadingView();
            }
            else{
                showToast("伺服器無回應！");
            }
        }

        else if(Tag.equals(RequestCodes.LOGOUT_TAG)) {
            if(result != null && !result.equals("")) {
                // Any non-empty logout reply clears the stored credentials and session, without
                // checking MSG_CODE, and returns to K_Transaction.
                app.custId =  null;
                app.password =  null;
                app.sessionId =  null;

                hideLoadingView();
                navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
            }
            else{
                showToast("伺服器無回應！");
            }
        }
        else
        {
            hideLoadingView();
        }
    }

    @Override
    public void showToast(String message){
        // Hides the loading view as well, so every error path that calls this also ends the
        // spinner.
        Toast.makeText(W_Transaction_Query_MyCT.this, message, Toast.LENGTH_LONG).show();
        hideLoadingView();
    }

    /**
     * Shows the chosen account in the header and asks for all of its deposit contracts. The reply
     * arrives in the "Tag2" branch of onSoapResult, which rebuilds both currency lists.
     */
    void queryCardsByAccount(String acctId, String acctType){
        accountText.setText("定存帳號:" + acctId);
        String APPVERSION = app.getAppVersion();
        // TXSEQ is the current local time as 14 digits: a four-digit year followed by two digits
        // each for month, day, 24-hour hour, minute and second.
        String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String UDID = app.getUdid();

        String str_xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<trx>" +
                "<req>" +
                "<h>" +
                "<d n=\"APPVERSION\">"+ APPVERSION +"</d>" +
                "<d n=\"TXSEQ\">"+ TXSEQ +"</d>" +
                "<d n=\"CUSTID\">"+ app.custId +"</d>" +
                "<d n=\"SERVICE\">IB.ALL_CT_Q</d>" +
                "<d n=\"SESSION_ID\">"+ app.sessionId +"</d>" +
                "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
                "<d n=\"MAC\"/>" +
                "<d n=\"UDID\">"+ UDID +"</d>" +
                "<d n=\"MSG_CODE\"/>" +
                "<d n=\"MSG\"/>" +
                "<d n=\"RPS_DTIME\"/>" +
                "</h>" +
                "<b>" +
                "<d n=\"ACCTID\">"+acctId+"</d>" +
                "<d n=\"ACCTYP\">"+acctType+"</d>" +
                "</b>" +
                "</req>" +
                "</trx>";
        showLoadingView();
        startSoapRequest(str_xml, "Tag2");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry an extras bundle, otherwise getExtras returns null and
        // this line throws. If the bundle lacks the key, getBoolean gives false, which means
        // normal mode.
        directMode = getIntent().getExtras().getBoolean("bFEDirectMode");
        // Runs before any request is sent, so data cached for this mode from an earlier visit is
        // not reused.
        clearSession();
        setContentView(R.layout.w_transaction_query_myct);

        setupNavBar(R.drawable.backtomainpage, "臺/外幣定存",true, true
                , "定存解約", R.drawable.btn_logout, "登出", true, true);

        onMenuAction(2);

        // set up the list display
        listView = (ListView) findViewById(R.id.list);
        // Header and footer are inflated without a parent. The header holds the account label, the
        // other-account button and the two currency tabs, and all of these are looked up through
        // headerView rather than the activity.
        headerView =  LayoutInflater.from(this).inflate(R.layout.w_transaction_query_myct_header, null);
        footerView =  LayoutInflater.from(this).inflate(R.layout.w_transaction_query_myct_footer, null);

        accountText = (TextView) headerView.findViewById(R.id.txtCT_ACCTID);
        otherAccountButton = (Button) headerView.findViewById(R.id.btnOtherCT_ACCTID);
        otherAccountButton.setOnClickListener(new ShowCtDialogListener(this));

        // NTD is the initial tab. The blue background marks the active tab and light blue the
        // inactive one.
        ntdSelected = true;

        ntdButton = (Button) headerView.findViewById(R.id.btnACCT_NTD);
        ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
        ntdButton.setOnClickListener(new AllTabClickListener(this));
        frxButton = (Button) headerView.findViewById(R.id.btnACCT_FRX);
        frxButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
        frxButton.setVisibility(View.VISIBLE);
        frxButton.setOnClickListener(new SelectedTabClickListener(this));

        adapter = new CtQueryAdapter2(W_Transaction_Query_MyCT.this);
        adapter.setup(W_Transaction_Query_MyCT.this, listView, displayedItems, headerView, footerView, true);
        // Read after adapter.setup has received the header and footer views, and before the
        // adapter is attached.
        headerCount = listView.getHeaderViewsCount();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemPositionListener(this));

        // query the time deposit accounts
        String APPVERSION = app.getAppVersion();
        String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        String UDID = app.getUdid();

        // Q_STYLE 1 is the only body field. The reply is handled by the "Tag" branch, which fills
        // accounts and opens the account selector.
        String str_xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<trx>" +
                "<req>" +
                "<h>" +
                "<d n=\"APPVERSION\">"+ APPVERSION +"</d>" +
                "<d n=\"TXSEQ\">"+ TXSEQ +"</d>" +
                "<d n=\"CUSTID\">"+ app.custId +"</d>" +
                "<d n=\"SERVICE\">IB.CT_ACCT_Q</d>" +
                "<d n=\"SESSION_ID\">"+ app.sessionId +"</d>" +
                "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
                "<d n=\"MAC\"/>" +
                "<d n=\"UDID\">"+ UDID +"</d>" +
                "<d n=\"MSG_CODE\"/>" +
                "<d n=\"MSG\"/>" +
                "<d n=\"RPS_DTIME\"/>" +
                "</h>" +
                "<b>" +
                "<d n=\"Q_STYLE\">1</d>" +
                "</b>" +
                "</req>" +
                "</trx>";
        showLoadingView();
        startSoapRequest(str_xml, "Tag");

        // The list stays hidden while the account list loads. Only a successful "Tag" reply makes
        // it visible.
        listView.setVisibility(ListView.INVISIBLE);

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

}
