/*
 * Drives a recurring fixed-amount fund purchase form and the chain of server requests that fills
 * it. onCreate builds the form, clears any previously selected fund and sends an account query
 * tagged "Tag". onSoapResult handles that reply by collecting fund account ids, then immediately
 * sends a payment account query tagged "Tag1". The reply to "Tag1" splits payment accounts into
 * NTD and foreign currency lists and hides the loading view. onResume either fills the form from
 * the fund chosen in the app session or resets and disables it. Every request takes its customer
 * id and session id from the regular or the direct set of app fields, chosen by directMode, and
 * logout follows the same request and reply path under RequestCodes.LOGOUT_TAG.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_Fund;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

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

public class W_Transaction_Fund_Fixed extends BaseActivity
{
  /**
   * Charge frequency codes held in chargeType: weekly is 0, every other week is 1 and monthly is
   * 2; setWeekChargeText only acts on the first two.
   */
  static int MODE_MONTH = 2;
  static int MODE_SEMI_WEEK = 1;
  static int MODE_WEEK = 0;
  /**
   * Mirrors the text shown in sourceAcct; setAcctIdText updates both together.
   */
  String acctIdStr = "";
  Button amtMode;
  Button btnChargeBiweek;
  Button btnChargeMonth;
  /**
   * Filled from FOUND_ACCTID values in the "Tag" reply, one entry per r record, and cleared before
   * each parse.
   */
  ArrayList<TextHolder> arrFundAccounts = new ArrayList();
  /**
   * Payment accounts from the "Tag1" reply whose CCYCD is exactly "NTD"; every other currency goes
   * to arrFxAccounts.
   */
  ArrayList<FundRecord> arrNtcAccounts = new ArrayList();
  ArrayList<FundRecord> arrFxAccounts = new ArrayList();
  ArrayList arrPendingFunds = new ArrayList();
  Button btnAmtFx;
  Button btnAmtNtd;
  /**
   * Last frequency text for each mode: calAmount1 is weekly, calAmount3 is every other week and
   * calAmount6 is monthly. All three are emptied when onResume finds no selected fund.
   */
  String calAmount1 = "";
  String calAmount3 = "";
  String calAmount6 = "";
  TextView cancelTXT;
  ScrollView scrollView;
  int chargeType;
  /**
   * False uses app.custId and app.sessionId, true uses the direct counterparts; it is set from the
   * launch extras before any request is built.
   */
  Boolean directMode = Boolean.valueOf(false);
  Boolean enableCcy;
  EditText fpFTB;
  /**
   * Mirrors the fpFTB text and is set through setRequestXml.
   */
  String fpTXT = "";
  EditText foundFTB;
  Boolean isInitSvc = Boolean.valueOf(false);
  EditText payAmount;
  TextView procTXT;
  EditText sourceAcct;
  EditText toolTip;
  TextView txtCcy;

      /**
	   * 清除 Session 內已選取的基金
	   */
	  private void clearSessionAcct()
	  {
	    // Only the selection for the current mode is cleared, so a fund chosen under the other
	    // mode survives. onCreate calls this before the layout is set, so the first onResume
	    // always finds no fund and resets the form.
	    if(!directMode.booleanValue()){
	    	app.selectedFund = null;
	    }else{
	    	app.directSelectedFund = null;
	    }
	  }

  @Override
  protected void sendLogout()
  {
    String txSeq = getTimestamp();
    String appVersion = app.getAppVersion();
    String svcName = "LOGOUT";
    String custId;
    String sessionId;
    // Credentials come from the set matching directMode, which is the same set the logout reply
    // handler later nulls.
    if(directMode.booleanValue() == false){
      custId = app.custId;
      sessionId = app.sessionId;
    }else{
      custId = app.directCustId;
      sessionId = app.directSessionId;
    }
    // The request has a header only and no b body; MAC, MSG_CODE, MSG and RPS_DTIME are sent as
    // empty elements.
    StringBuilder builder = new StringBuilder();
    builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    String appVerInfo = "<d n=\"APPVERSION\">" + appVersion + "</d>";
    String txSeqInfo = "<d n=\"TXSEQ\">" + txSeq + "</d>";
    String custidInfo = "<d n=\"CUSTID\">" + custId + "</d>";
    String svcNameInfo = "<d n=\"SERVICE\">" + svcName + "</d>";
    String sessionIdInfo = "<d n=\"SESSION_ID\">" + sessionId + "</d>";
    String channelCodeInfo = "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
    String macInfo = "<d n=\"MAC\" />";
    String udidInfo = "<d n=\"UDID\">" + app.getUdid() + "</d>";
    String msgCodeInfo = "<d n=\"MSG_CODE\"/>";
    String msgInfo = "<d n=\"MSG\"/>";
    String rpsInfo = "<d n=\"RPS_DTIME\"/>";
    builder.append("<trx><req><h>" + appVerInfo + txSeqInfo + custidInfo + svcNameInfo + sessionIdInfo + channelCodeInfo + macInfo + udidInfo + msgCodeInfo + msgInfo + rpsInfo + "</h>");
    builder.append("</req></trx>");
    String requestXml = builder.toString();
    // The loading view stays up until onSoapResult handles the LOGOUT_TAG reply or clearSoapTask
    // cancels the task.
    showLoadingView();
    startSoapRequest(requestXml, RequestCodes.LOGOUT_TAG);
  }

  @Override
  public void onOptionSelected(int paramInt)
  {
    // Option 1 returns to the fund list screen for the current mode and passes directMode back as
    // bFEDirectMode so that screen keeps the same mode; option 3 logs out; any other value is
    // ignored.
    switch (paramInt)
    {
    case 1:
      Bundle bundle = new Bundle();
      bundle.putBoolean("bFEDirectMode", directMode.booleanValue());
      if(!directMode.booleanValue()){
        navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, bundle, true);
      }else{
        navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, bundle, true);
      }
      break;
    case 3:
  	  sendLogout();
  	  break;
    }
  }

  @Override
  public void clearSoapTask(String paramString)
  {
    // Any cancelled tag hides the loading view, but only a cancelled logout also shows a toast;
    // the empty-string branch does nothing.
    super.clearSoapTask(paramString);
    if (paramString.equals(RequestCodes.LOGOUT_TAG)){
      Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
    }else if (paramString.equals(""))
    {
    }
    hideLoadingView();
  }

  @Override
  public void onSoapResult(String paramString1, String paramString2)
  {
    // Replies arrive by tag: "Tag" answers the request from onCreate, "Tag1" answers the one sent
    // below, and LOGOUT_TAG answers sendLogout. Each step of the chain runs only after the
    // previous reply parsed with code "0".
    super.onSoapResult(paramString1, paramString2);
    if (paramString2.equals("Tag"))
    {
      if ((paramString1 != null) && (!paramString1.equals(""))){
            try
            {
              String strMsgCode = "";
              String strMsg = "";
              
              // The list is cleared before parsing, so a failed or error reply leaves it empty
              // rather than holding entries from an earlier reply.
              arrFundAccounts.clear();

              DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
              DocumentBuilder builder = factory.newDocumentBuilder();
              InputStream is = new ByteArrayInputStream(paramString1.getBytes()); 
              Document doc = builder.parse(is);
              doc.getDocumentElement().normalize();
              // getElementsByTagName searches the whole document, so d elements inside records are
              // scanned too, and a later MSG_CODE or MSG overwrites an earlier one.
              NodeList nodeList = doc.getElementsByTagName("d");
              for (int i = 0; i < nodeList.getLength(); i++){
                Node node = nodeList.item(i);
                if ((node instanceof Element)){
                  String attrName = ((Element)node).getAttribute("n");
                  if (attrName != null){
                    if (attrName.equals("MSG_CODE")){
                      Node ec = ((Element)node).getFirstChild();
                      if (ec != null)
                    	  strMsgCode = ec.getNodeValue().trim();
                    }
                    if (attrName.equals("MSG")){
                      Node ec = ((Element)node).getFirstChild();
                      if (ec != null)
                    	  strMsg = ec.getNodeValue().trim();
                    }
                  }
                }
              }
              // Any code other than "0" stops the chain. This includes a reply with no MSG_CODE,
              // whose code stays empty. F-prefixed codes get a dialog on the parent activity with
              // FinishOnCancelListener on its button; other codes go through showToast, which also
              // hides the loading view.
              if (!strMsgCode.equals("0")){
                if (strMsgCode.startsWith("F")){
              	  DialogInterface.OnClickListener logoutListener = new FinishOnCancelListener(W_Transaction_Fund_Fixed.this);
                  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getParent()).setMessage(strMsg).setNegativeButton("確定", logoutListener);
                  dialogBuilder.show();
                  return;
                }
                showToast(strMsg);
                return;
              }
              // Each r element becomes one TextHolder. Only direct child elements named
              // FOUND_ACCTID are read, so a record without one is still added with its text left
              // as constructed.
              nodeList = doc.getElementsByTagName("r");
              if (nodeList != null)
            	  for (int i = 0; i < nodeList.getLength(); ++i)
                  {
                    Node node = nodeList.item(i);
                    TextHolder record = new TextHolder(W_Transaction_Fund_Fixed.this);
                    NodeList childNodes = node.getChildNodes();
                    for (int j = 0; j < childNodes.getLength(); ++j)
                    {
                      Node childNode = childNodes.item(j);
                      if (childNode instanceof Element)
                      {
                        String attrName = ((Element)childNode).getAttribute("n");
                        if (attrName.equals("FOUND_ACCTID"))
                        {
                          Node firstChild = ((Element)childNode).getFirstChild();
                          if (firstChild != null)
                        	  record.text = firstChild.getNodeValue().trim();
                        }
                      }
                    }
                    arrFundAccounts.add(record);
                  }
            }
            catch (Exception ep)
            {
              // Any parse or DOM failure logs its message and shows QuaryFailed, and the payment
              // account query is not sent.
              Logger.logDebug("Exception", ep.getMessage());
              showToast(getString(R.string.QuaryFailed));
              return;
            }

            // Reached only after a reply with code "0"; the loading view stays visible because the
            // next request continues the chain.
            String appVersion = app.getAppVersion();
            // TXSEQ is the local time to the second, as 14 digits in yyyyMMddHHmmss order.
            String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            String svcName;
            if (!directMode)
              svcName = "IB.MF_PAY_ACCT_Q";
            else
          	  svcName = "DIRECT.MF_PAY_ACCT_Q";
              
            String udid = app.getUdid();
            String custId;
            String sessionId;
            if(!directMode){
               custId = app.custId;
               sessionId = app.sessionId;
            }else{
              custId = app.directCustId;
              sessionId = app.directSessionId;
            }
              
            StringBuilder requestBuilder = new StringBuilder();
            requestBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            String appVerInfo = "<d n=\"APPVERSION\">" + appVersion + "</d>";
            String txSeqInfo = "<d n=\"TXSEQ\">" + txSeq + "</d>";
            String custidInfo = "<d n=\"CUSTID\">" + custId + "</d>";
            String svcNameInfo = "<d n=\"SERVICE\">" + svcName + "</d>";
            String sessionIdInfo = "<d n=\"SESSION_ID\">" + sessionId + "</d>";
            String channelCodeInfo = "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
            String mactInfo = "<d n=\"MAC\"/>";
            String udidInfo = "<d n=\"UDID\">" + udid + "</d>";
            String msgCodeInfo = "<d n=\"MSG_CODE\"/>";
            String msgInfo = "<d n=\"MSG\"/>";
            String rpsInfo = "<d n=\"RPS_DTIME\"/>";
            
            // The body sends ACCT_STYLE A with empty PURCHASE_METHOD, FOUND_ID and APPLY_NO; the
            // closing b tag is added in the append below.
            String bodyFundAccount = "<b>" +
                         "<d n=\"ACCT_STYLE\">A</d>" +
                         "<d n=\"PURCHASE_METHOD\"></d>" +
                         "<d n=\"FOUND_ID\"></d>" +
                         "<d n=\"APPLY_NO\"></d>";
            requestBuilder.append("<trx><req><h>" + appVerInfo + txSeqInfo + custidInfo + svcNameInfo + sessionIdInfo + channelCodeInfo + mactInfo + udidInfo + msgCodeInfo + msgInfo + rpsInfo + "</h>" + bodyFundAccount + "</b>");
            requestBuilder.append("</req></trx>");
            String requestFundAcct = requestBuilder.toString();            
            startSoapRequest(requestFundAcct, "Tag1");
      }else{
    	  // A null or empty reply is reported with showToast, which also removes the loading view.
    	  showToast("伺服器無回應！");
      }
    }
    else{
    	if (paramString2.equals("Tag1")){
          if ((paramString1 != null) && (!paramString1.equals(""))){
            try{
              String strMsgCode = "";
              String strMsg = "";
              // Both lists are cleared together, so the NTD and foreign split always reflects a
              // single reply.
              arrNtcAccounts.clear();
              arrFxAccounts.clear();
              DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
              DocumentBuilder builder = factory.newDocumentBuilder();
              InputStream is = new ByteArrayInputStream(paramString1.getBytes()); 
              Document doc = builder.parse(is);
              doc.getDocumentElement().normalize();
              NodeList nodeList = doc.getElementsByTagName("d");
              for (int i = 0; i < nodeList.getLength(); ++i)
              {
                Node node = nodeList.item(i);
                if ((node instanceof Element))
                {
                  String attrName = ((Element)node).getAttribute("n");
                  if (attrName != null)
                  {
                    if (attrName.equals("MSG_CODE"))
                    {
                      Node firstChild = ((Element)node).getFirstChild();
                      if (firstChild != null){
                    	  strMsgCode = firstChild.getNodeValue().trim();
                      }
                    }
                    if (attrName.equals("MSG")){
                      Node firstChild = ((Element)node).getFirstChild();
                      if (firstChild != null){
                    	  strMsg = firstChild.getNodeValue().trim();
                      }
                    }
                  }
                }
              }
              if (!strMsgCode.equals("0"))
              {
                if (strMsgCode.startsWith("F"))
                {
              	  // Error handling is the same as for the "Tag" reply, except that
              	  // FinishOnCancelDialogListener is set on the dialog button.
              	  DialogInterface.OnClickListener logoutListener = new FinishOnCancelDialogListener(W_Transaction_Fund_Fixed.this);
                  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getParent()).setMessage(strMsg).setNegativeButton("確定", logoutListener);
                  dialogBuilder.show();
                  return;
                }
                showToast(strMsg);
                return;
              }
              nodeList = doc.getElementsByTagName("r");
              if (nodeList != null)
              {
                for (int i = 0; i < nodeList.getLength(); ++i){
                  Node node = nodeList.item(i);
                  // Fields are filled by attribute name: CCYCD into currency, CCYNAME into code,
                  // ACCTID into name, IS_TWD into category and ACCT_TYPE into description. Absent
                  // or empty elements leave the FundRecord field as constructed.
                  FundRecord account = new FundRecord(this);
                  NodeList childNodes = node.getChildNodes();
                  for (int j = 0; j < childNodes.getLength(); ++j)
                  {
                    Node childNode = childNodes.item(j);
                    if (childNode instanceof Element)
                    {
                      String attrName = ((Element)childNode).getAttribute("n");
                      if (attrName.equals("CCYCD")){
                        Node child = ((Element)childNode).getFirstChild();
                        if (child != null)
                        	account.currency = child.getNodeValue().trim();
                      }
                      if (attrName.equals("CCYNAME")){
                        Node child = ((Element)childNode).getFirstChild();
                        if (child != null){
                      	  account.code = child.getNodeValue().trim();
                        }
                      }

                      if (attrName.equals("ACCTID")){
                        Node child = ((Element)childNode).getFirstChild();
                        if (child != null){
                      	  account.name = child.getNodeValue().trim();
                        }
                      }

                      if (attrName.equals("IS_TWD")){
                        Node child = ((Element)childNode).getFirstChild();
                        if (child != null){
                      	  account.category = child.getNodeValue().trim();
                        }
                      }

                      if (attrName.equals("ACCT_TYPE")){
                        Node child = ((Element)childNode).getFirstChild();
                        if (child != null){
                      	  account.description = child.getNodeValue().trim();
                        }
                      }
                    }
                  }
                  // Sorting uses CCYCD, not IS_TWD. A record with currency "NTD" goes to
                  // arrNtcAccounts, while one with "USD", for example, goes to arrFxAccounts.
                  if (account.currency.equals("NTD")){
                	  arrNtcAccounts.add(account);
                  }else{
                	  arrFxAccounts.add(account);
                  }
                }
              }
            }
            catch (Exception ep)
            {
              Logger.logDebug("Exception", ep.getMessage());
              showToast(getString(R.string.QuaryFailed));
              return;
            }
            // This is the last step of the chain, so the loading view shown in onCreate is hidden
            // here on success.
            hideLoadingView();
          }else{
        	  showToast("伺服器無回應！");
          }
    	}
      if (paramString2.equals(RequestCodes.LOGOUT_TAG)){
        // Any non-empty reply counts as a completed logout; its content is not parsed.
        if ((paramString1 != null) && (!paramString1.equals(""))){
          // Only the credential set of the current mode is nulled, so a login under the other mode
          // stays in app.
          if (!directMode.booleanValue()){
            app.custId = null;
            app.password = null;
            app.sessionId = null;
          }else{
            app.directCustId = null;
            app.directPassword = null;
            app.directSessionId = null;
          }
          hideLoadingView();
          // The next screen depends on the mode: the direct account info screen in direct mode,
          // otherwise the Investment screen.
          if (directMode.booleanValue()){
            navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
          }else{
            navigateWithBundle("Investment", Investment.class, null, true);
          }
        }else{
        	showToast("伺服器無回應！");
        }
      }
    }
  }

  @Override
  public void showToast(String paramString)
  {
    // Overridden so that every error toast in this class also removes the loading view.
    Toast.makeText(this, paramString, Toast.LENGTH_LONG).show();
    hideLoadingView();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Bundle bundle = getIntent().getExtras();
    // The launch Intent must carry extras; a missing bFEDirectMode key reads as false and selects
    // the regular credentials.
    directMode = Boolean.valueOf(bundle.getBoolean("bFEDirectMode"));
    clearSessionAcct();
    setContentView(R.layout.w_tranction_fund_fixed);
    setupNavBar(R.drawable.backtomainpage, "基金投資", true, true, "定期定額申購", R.drawable.btn_logout, "登出", true, true);
    onMenuAction(2);
    scrollView = ((ScrollView)findViewById(R.id.sclPanel));
    fpFTB = ((EditText)findViewById(R.id.edtFOUND_ACCTID));
    // These read-only fields have cursor and focus disabled, so a tap raises only their click
    // listener and no keyboard. Each listener receives this activity so it can call back into it.
    fpFTB.setCursorVisible(false);
    fpFTB.setFocusable(false);
    fpFTB.setFocusableInTouchMode(false);
    fpFTB.setOnClickListener(new FixedRefreshListener(this));
    foundFTB = ((EditText)findViewById(R.id.edtFOUND_ID));
    foundFTB.setCursorVisible(false);
    foundFTB.setFocusable(false);
    foundFTB.setFocusableInTouchMode(false);
    foundFTB.setOnClickListener(new ResetToCompanyListener(this));
    // The initial button colours mark NTD as selected, the same state onResume restores when no
    // fund is chosen.
    enableCcy = true;
    btnAmtNtd = ((Button)findViewById(R.id.btnFOUND_CCY_NTD));
    btnAmtNtd.setBackgroundResource(R.drawable.btn_round_blue_bg);
    btnAmtNtd.setOnClickListener(new ResetFormListener(this));
    btnAmtFx = ((Button)findViewById(R.id.btnFOUND_CCY_FOREX));
    btnAmtFx.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
    btnAmtFx.setOnClickListener(new ResetFormDefaultCcyListener(this));
    sourceAcct = ((EditText)findViewById(R.id.edtACCTID));
    sourceAcct.setCursorVisible(false);
    sourceAcct.setFocusable(false);
    sourceAcct.setFocusableInTouchMode(false);
    sourceAcct.setOnClickListener(new ShowAccountPickerListener(this));
    txtCcy = ((TextView)findViewById(R.id.txtCCY));
    payAmount = ((EditText)findViewById(R.id.edtPAY_AMT));
    // payAmount keeps its focus and editing and reacts to touch, unlike the picker fields.
    payAmount.setOnTouchListener(new ShowRulesDialogTouchListener(this));
    // Weekly is the default frequency, matching the highlighted week button.
    chargeType = MODE_WEEK;
    amtMode = ((Button)findViewById(R.id.btnCHARGE_MODE_WEEK));
    amtMode.setBackgroundResource(R.drawable.btn_round_blue_bg);
    amtMode.setOnClickListener(new SelectTabOneListener(this));
    btnChargeBiweek = ((Button)findViewById(R.id.btnCHARGE_MODE_BIWEEK));
    btnChargeBiweek.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
    btnChargeBiweek.setOnClickListener(new SelectTabTwoListener(this));
    btnChargeMonth = ((Button)findViewById(R.id.btnCHARGE_MODE_MONTH));
    btnChargeMonth.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
    btnChargeMonth.setOnClickListener(new SelectTabThreeListener(this));
    toolTip = ((EditText)findViewById(R.id.edtCHARGE_MODE));
    toolTip.setCursorVisible(false);
    toolTip.setFocusable(false);
    toolTip.setFocusableInTouchMode(false);
    toolTip.setOnClickListener(new FixedConfirmListener(this));
    cancelTXT = ((TextView)findViewById(R.id.BTNCANCEL));
    cancelTXT.setOnClickListener(new FixedNextListener(this));
    procTXT = ((TextView)findViewById(R.id.BTNOK));
    procTXT.setOnClickListener(new FixedPurchaseSubmitListener(this));
    String appVersion = app.getAppVersion();
    String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    String svcName = "IB.MF_Q_ACCT";
    // svcName starts with the regular service and is replaced by the DIRECT service in direct
    // mode.
    if(!this.directMode.booleanValue()){
    	svcName = "IB.MF_Q_ACCT";
    }else{
    	svcName = "DIRECT.MF_Q_ACCT";
    }
    String udid = app.getUdid();
    String custId;
    String sessionId;
    if(!directMode.booleanValue()){
       custId = app.custId;
       sessionId = app.sessionId;
    }else{
      custId = app.directCustId;
      sessionId = app.directSessionId;
    }
    StringBuilder builder = new StringBuilder();
    builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    String appVerInfo = "<d n=\"APPVERSION\">" + appVersion + "</d>";
    String txSeqInfo = "<d n=\"TXSEQ\">" + txSeq + "</d>";
    String custidInfo = "<d n=\"CUSTID\">" + custId + "</d>";
    String svcNameInfo = "<d n=\"SERVICE\">" + svcName + "</d>";
    String sessionIdInfo = "<d n=\"SESSION_ID\">" + sessionId + "</d>";
    String channelCodeInfo = "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
    String macInfo = "<d n=\"MAC\"/>";
    String udidInfo = "<d n=\"UDID\">" + udid + "</d>";
    String msgCodeInfo = "<d n=\"MSG_CODE\"/>";
    String msgInfo = "<d n=\"MSG\"/>";
    String rpsInfo = "<d n=\"RPS_DTIME\"/>";
    // PURCHASE_METHOD 2 is the only body element of this query.
    String bodyFundAccount = "<d n=\"PURCHASE_METHOD\">2</d>";
    builder.append("<trx><req><h>" + appVerInfo + txSeqInfo + custidInfo + svcNameInfo + sessionIdInfo + channelCodeInfo + macInfo + udidInfo + msgCodeInfo + msgInfo + rpsInfo + "</h><b>" + bodyFundAccount + "</b>" + "</req></trx>");

    String requestXml2 = builder.toString();
    // The loading view shown here stays up through both the "Tag" and "Tag1" replies.
    showLoadingView();
    startSoapRequest(requestXml2, "Tag");
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Each return to this screen scrolls the form back to the top.
    scrollView.smoothScrollTo(0, 0);
    FundListItem fundDeposit;
    if(!directMode.booleanValue()){
      fundDeposit = app.selectedFund;
    }else{
      fundDeposit = app.directSelectedFund;
    }
    // A selected fund enables the inputs. Without one, the form is fully reset below and every
    // input disabled, so a fund must be chosen first.
    if (fundDeposit != null)
    {
      // The fund is shown as id/name/currency; for example, foundId 123, name X and currency USD
      // give "123/X/USD".
      foundFTB.setText(new StringBuilder(String.valueOf(fundDeposit.foundId)).append("/").append(fundDeposit.foundFName).append("/").append(fundDeposit.foundCcy).toString());
      sourceAcct.setEnabled(true);
      payAmount.setEnabled(true);
      amtMode.setEnabled(true);
      btnChargeBiweek.setEnabled(true);
      btnChargeMonth.setEnabled(true);
      toolTip.setEnabled(true);
      // The NTD button is enabled for every fund, the foreign currency button only when the fund
      // currency is not "NTD".
      if (fundDeposit.foundCcy.equals("NTD")){
        btnAmtNtd.setEnabled(true);
        btnAmtFx.setEnabled(false);
      }else{
        btnAmtNtd.setEnabled(true);
        btnAmtFx.setEnabled(true);
      }
      // A missing or non-numeric isHyFlag leaves -1, which falls to the default case and shows no
      // warning.
      int _p = -1;
      try{
    	  _p = Integer.parseInt(fundDeposit.isHyFlag);
      }catch (Exception ep){}
      String msg = "";
      // Values 1 to 5 pick a fixed risk warning text; any other value yields an empty message.
      switch (_p){
        case 1:
          msg = "本基金主要係投資於非投資等級之高風險債券";
          break;
        case 2:
          msg = "本基金主要係投資於非投資等級之高風險債券且配息可能為本金";
          break;
        case 3:
          msg = "本基金有相當比重投資於非投資等級之高風險債券";
          break;
        case 4:
          msg = "本基金有相當比重投資於非投資等級之高風險債券且配息可能為本金";
          break;
        case 5:
          msg = "本基金配息政策可能致配息來源為本金";
          break;
        default:
          msg = "";
      }
  
      // After a warning is shown, the flag is set to "-1" on the shared fund object, so later
      // resumes with the same fund do not show it again.
      if (!msg.equals("")){
    	fundDeposit.isHyFlag = "-1";
        DialogInterface.OnClickListener onCancel = new NoOpDialogListener(W_Transaction_Fund_Fixed.this);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getParent()).setMessage(msg).setNegativeButton("確定", onCancel);
        dialogBuilder.show();
      }
    }else{
      // The reset restores the defaults from onCreate: NTD selected, weekly frequency, and all
      // cached texts and field values cleared.
      enableCcy = true;
      btnAmtNtd.setBackgroundResource(R.drawable.btn_round_blue_bg);
      btnAmtFx.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
      txtCcy.setText("NTD");
      isInitSvc = Boolean.valueOf(false);
      chargeType = MODE_WEEK;
      amtMode.setBackgroundResource(R.drawable.btn_round_blue_bg);
      btnChargeBiweek.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
      btnChargeMonth.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
      calAmount1 = "";
      calAmount3 = "";
      calAmount6 = "";
      acctIdStr = "";
      fpTXT = "";
      fpFTB.setText("");
      foundFTB.setText("");
      sourceAcct.setText("");
      payAmount.setText("");
      toolTip.setText("");
      btnAmtNtd.setEnabled(false);
      btnAmtFx.setEnabled(false);
      sourceAcct.setEnabled(false);
      payAmount.setEnabled(false);
      amtMode.setEnabled(false);
      btnChargeBiweek.setEnabled(false);
      btnChargeMonth.setEnabled(false);
      toolTip.setEnabled(false);
    }
  }

  void setAcctIdText(String paramString)
  {
    // Keeps acctIdStr and the visible account text in step.
    acctIdStr = paramString;
    sourceAcct.setText(paramString);
  }

  void setMonthChargeText(String paramString)
  {
    // Empty input is ignored and the previous text stays. Otherwise the text gets the every-month
    // prefix and is cached in calAmount6.
    if (!paramString.equals(""))
    {
      toolTip.setText("每月" + paramString);
      calAmount6 = ("每月" + paramString);
    }
  }

  void setRequestXml(String paramString){
    // Keeps fpTXT and the fpFTB text in step.
    fpTXT = paramString;
    fpFTB.setText(paramString);
  }

  void setWeekChargeText(String paramString){
    // Empty input leaves the current text and caches unchanged.
    if (paramString.equals("")){
      return;
    }
    // Two-digit weekday codes 01 to 05 become the Chinese numerals one to five, and other codes
    // pass through unchanged. For example, "01,03" in weekly mode becomes 每週一,三 in toolTip and
    // calAmount1.
    if (chargeType == MODE_WEEK){
      paramString = paramString.replace("01", "一").replace("02", "二").replace("03", "三").replace("04", "四").replace("05", "五");
      toolTip.setText("每週" + paramString);
      calAmount1 = ("每週" + paramString);
    }
    // Every other week uses the same conversion with its own prefix and caches the result in
    // calAmount3; in monthly mode this method changes nothing.
    if (chargeType == MODE_SEMI_WEEK){
      paramString = paramString.replace("01", "一").replace("02", "二").replace("03", "三").replace("04", "四").replace("05", "五");
      toolTip.setText("隔週" + paramString);
      calAmount3 = ("隔週" + paramString);
    }
  }
}
