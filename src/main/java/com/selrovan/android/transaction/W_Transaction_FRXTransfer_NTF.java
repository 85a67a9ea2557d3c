/*
 * Runs a screen that moves money from an NTD account into a foreign-currency account, in one of
 * two modes set by the bFEDirectMode extra: the normal mode sends IB. services with custId and
 * sessionId, and the direct mode sends DIRECT. services with directCustId and directSessionId.
 * onCreate makes the picker fields read-only and attaches click listeners to them. It then starts
 * a chain of requests, and onSoapResult tells the replies apart by tag: Tag fills accounts, Tag1
 * fills banks, Tag2 fills rates and Tag3 fills legalTypes. After Tag3 the VIP star request
 * prepared in onCreate is sent. Each step checks MSG_CODE before parsing, and a failing step ends
 * the chain, so the lists that follow it are never requested. sendLogout starts a logout whose
 * reply clears the credentials of the current mode and leaves the screen, while updateRate and the
 * setters write the user's choices into the fields.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_FRXTransfer;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.VIPStarDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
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
 * Overrides the BaseActivity hooks sendLogout, onOptionSelected, clearSoapTask, onSoapResult and
 * showToast. Each startSoapRequest names the tag that onSoapResult later checks to pick the
 * matching branch.
 */
public class W_Transaction_FRXTransfer_NTF extends BaseActivity {
	/**
	 * Inbound account records from the Tag1 reply, one AccountRecord per element child of each tp
	 * element; cleared before each parse.
	 */
	ArrayList banks = new ArrayList();
	/**
	 * Outbound account entries from the Tag reply, one AccountEntry per r element; cleared before
	 * each parse, so a repeated reply replaces the list instead of appending to it.
	 */
	ArrayList accounts = new ArrayList();
	Hashtable bankTable = new Hashtable();
	ArrayList tempList = new ArrayList();
	Hashtable tempTable = new Hashtable();
	/**
	 * CurrencyOption rows from the Tag2 reply; updateRate searches this list for the rate of the
	 * chosen currency code.
	 */
	ArrayList rates = new ArrayList();
	/**
	 * Legal-type options from the Tag3 reply, stored as KeyValueOption pairs of LEGL_CODE and
	 * LEGL_DESC.
	 */
	ArrayList legalTypes = new ArrayList();
	/**
	 * ccyCode holds the currency code last passed to updateRate; titleText4 and subtitleText feed
	 * the navigation bar set up in onCreate.
	 */
	String titleText4, ccyCode = "", subtitleText;
	EditText outAcctField, inAcctField, inCcyField;
	TextView ccyLabel;
	EditText amountField;
	EditText legalCodeField, memoField;
	Button ntdButton, forexButton;
	TextView rateText;
	TextView okButton, cancelButton;
	String pendingText = "", pendingMessage = "";
	/**
	 * Code and description of the chosen legal type, both written by setLegalCode.
	 */
	String legalCode = "", legalDesc = "";
	/**
	 * directMode is read from the intent in onCreate and from then on selects the services and the
	 * credential pair; amountInNtd starts true in onCreate, together with the NTD button
	 * highlight.
	 */
	Boolean amountInNtd, directMode = false;
	/**
	 * The VIP star request and its service name are built in onCreate but sent only after the Tag3
	 * step; the service is IB.VIPSTAR_Q or DIRECT.VIPSTAR_Q depending on the mode.
	 */
	String vipStarRequestXml = "", vipStarService = "";
	/**
	 * Canned VIP star reply used in place of the network reply when app.testMode is set, so the
	 * VIP message dialog can be shown without calling the service.
	 */
	String cachedVipStarXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><res><h><d n=\"APPVERSION\">2.3</d><d n=\"TXSEQ\">20120921113819</d><d n=\"CUSTID\">A100000000</d><d n=\"SERVICE\">IB.VIPSTAR_Q</d><d n=\"SESSION_ID\">MB_A1000000000ef741e8e-ee19-5443-9b45-180a1379853430240MB_I</d><d n=\"CHANNEL_CODE\">MB_I</d><d n=\"MAC\"/><d n=\"UDID\">FD4AD78C-1E19-5043-944A-534C5F839FB3</d><d n=\"MSG_CODE\">0</d><d n=\"MSG\">交易成功</d><d n=\"RPS_DTIME\">2012/09/21 11:38:24</d><d n=\"APPURL\"/></h><b><d n=\"STAR\">4星VIP</d><d n=\"STAR_PEROID\">2014/10/09</d><d n=\"PREVIOUS_STAR_MSG\">您&lt;font color=&quot;red&quot;&gt;2014&lt;/font&gt;年&lt;font color=&quot;red&quot;&gt;8&lt;/font&gt;月為&lt;font color=&quot;red&quot;&gt;3&lt;/font&gt;星VIP &lt;br&gt;&lt;br&gt;※提醒您記得升等，以免影響您優惠權益</d><d n=\"BIRTHDAY_MSG\">&lt;font color=&quot;red&quot;&gt;親愛的王小明君：&lt;br&gt;生日快樂！您是範例銀行4星VIP客戶，獻上生日禮&lt;br&gt;&lt;br&gt;1. 「於9月申購單筆基金享手續費3.5折」&lt;br&gt;&lt;br&gt;2.「於大紅利平台生日專區可兌換生日禮【CORELLE康寧】花漾派對5件式餐具組」&lt;/font&gt;</d><d n=\"FUND_MSG\">生日快樂！本月為您的生日，享申購基金單筆手續費3.5折。</d><d n=\"FX_MSG\">電子通路換匯匯率將依據您本月星等提供優於牌告之專屬優惠匯率。</d></b></res></trx>";

	@Override
	protected void sendLogout()
	{	String strUID="",strSession="";
		// This sends LOGOUT for the session of the current mode. The reply comes back under
		// RequestCodes.LOGOUT_TAG, and onSoapResult then clears the session and leaves the
		// screen.
		if(!directMode)
		{	strUID=app.custId;
			strSession=app.sessionId;
		}
		else
		{	strUID=app.directCustId;
			strSession=app.directSessionId;
		}
		// Header-only request: MAC, MSG_CODE, MSG and RPS_DTIME go out empty, and TXSEQ comes from
		// getTimestamp rather than the formatter used elsewhere in this class.
		String strXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx>" +
			"<req>" +
				"<h>" +
					"<d n=\"APPVERSION\">"+app.getAppVersion()+"</d>" +
					"<d n=\"TXSEQ\">"+getTimestamp()+"</d>" +
					"<d n=\"CUSTID\">"+strUID+"</d>" +
					"<d n=\"SERVICE\">LOGOUT</d>" +
					"<d n=\"SESSION_ID\">"+strSession+"</d>" +
					"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>" +
					"<d n=\"MAC\" /><d n=\"UDID\">"+app.getUdid()+"</d>" +
					"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>" +
				"</h>" +
		 	"</req>" +
	 	"</trx>";
		// This loading view is hidden by clearSoapTask or by a non-empty LOGOUT_TAG reply in
		// onSoapResult.
		showLoadingView();
		startSoapRequest(strXML,RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int buttonIndex)
	{	switch(buttonIndex)
		{	case 1:
				openTransferScreen();
				break;
			// Button 3 is the logout button set up in onCreate, so it re-runs sendLogout to send the
			// logout request.
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle bundle= getIntent().getExtras();
		// The launching intent must carry extras; getBoolean returns false when the key is absent,
		// and false selects the normal mode.
		directMode = bundle.getBoolean("bFEDirectMode");

		titleText4 = "臺幣轉外幣";
		// Only the subtitle depends on the mode; the title text is the same in both.
		if(!directMode)
		{	subtitleText = "外幣轉帳/結匯";
		}
		else
		{	subtitleText = "外幣存款";
		}

		setContentView(R.layout.w_tranction_frxtransfer_ntf);
		setupNavBar(R.drawable.backtomainpage, subtitleText, true, true, titleText4, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);

		// 轉出帳號
		outAcctField = (EditText) findViewById(R.id.edtOUT_ACCT);
		// With the cursor and both kinds of focus turned off, a tap opens no keyboard and goes
		// straight to the click listener, so this value can only change through the listener. The
		// inbound account, currency and legal-type fields below use the same pattern.
		outAcctField.setCursorVisible(false);
		outAcctField.setFocusable(false);
		outAcctField.setFocusableInTouchMode(false);
		outAcctField.setOnClickListener(new RefreshAccountClickListener(this));

		// 轉入帳號
		inAcctField = (EditText) findViewById(R.id.edtIN_ACCT);
		inAcctField.setCursorVisible(false);
		inAcctField.setFocusable(false);
		inAcctField.setFocusableInTouchMode(false);
		inAcctField.setOnClickListener(new SearchAccountClickListener(this));

		// 轉入幣別
		inCcyField = (EditText) findViewById(R.id.edtIN_CCYCD);
		inCcyField.setCursorVisible(false);
		inCcyField.setFocusable(false);
		inCcyField.setFocusableInTouchMode(false);
		inCcyField.setOnClickListener(new ShowNtdCurrencyListener(this));

		// 幣別匯率 N.T.D
		rateText = (TextView) findViewById(R.id.txtRATE);
		// The screen starts with NTD as the amount currency: the NTD button gets the darker blue
		// background and the foreign button the light blue one. updateRate later restores this
		// same look.
		amountInNtd = true;
		ntdButton = (Button) findViewById(R.id.btnCCY_NTD);
		ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		ntdButton.setOnClickListener(new NtdCurrencySelectListener(this));
		forexButton = (Button) findViewById(R.id.btnCCY_FOREX);
		forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		forexButton.setOnClickListener(new ForeignCurrencySelectListener(this));
		ccyLabel = (TextView) findViewById(R.id.txtCCY);

		// 轉帳金額
		amountField = (EditText) findViewById(R.id.edtTRF_AMT);
		// Unlike the picker fields, the amount field keeps its focus and keyboard; only a touch
		// listener is added.
		amountField.setOnTouchListener(new NoOpTouchListener2(this));

		// 結購性質別
		legalCodeField = (EditText) findViewById(R.id.edtLEGL_CODE);
		legalCodeField.setCursorVisible(false);
		legalCodeField.setFocusable(false);
		legalCodeField.setFocusableInTouchMode(false);
		legalCodeField.setOnClickListener(new OpenLegalDialogListener(this));
		
		// 備註
		memoField = (EditText) findViewById(R.id.edtMEMO);

		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new TransferModeSwitchListener(this));

		okButton = (TextView) findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new ConfirmTransferClickListener(this));

		String strVersion = app.getAppVersion();
		// TXSEQ is the local time as a 14-digit yyyyMMddHHmmss string, running from the four-digit
		// year down to the second; the same value goes into both requests built below.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
		Calendar calendar = Calendar.getInstance();
		String strDate = formatter.format(calendar.getTime());
		String strService = "";
		String strUID="",strSession="";
		// The mode picks the service prefix and the credential pair. The VIP star service is
		// chosen here as well, because its request is built now even though it is sent much later.
		if(!directMode)
		{	strService = "IB.Q_ACCT";
			strUID=app.custId;
			strSession=app.sessionId;
			vipStarService = "IB.VIPSTAR_Q";

		}
		else
		{	strService = "DIRECT.Q_ACCT";
			strUID=app.directCustId;
			strSession=app.directSessionId;
			vipStarService = "DIRECT.VIPSTAR_Q";
		}
		String udid = app.getUdid();
		
		// Because this request is sent later from sendVipStarQuery, its TXSEQ keeps the onCreate
		// time. SESSION_ID goes out empty, unlike in the other requests.
		vipStarRequestXml ="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx>" +
		"<req>" +
		"<h>" +
		"<d n=\"APPVERSION\">"+strVersion+"</d>" +
		"<d n=\"TXSEQ\">"+strDate+"</d>" +
		"<d n=\"CUSTID\">"+strUID+"</d>" +
		"<d n=\"SERVICE\">"+vipStarService+"</d>" +
		"<d n=\"SESSION_ID\"/>" +
		"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>" +
		"<d n=\"MAC\"/>" +
		"<d n=\"UDID\">"+udid+"</d>" +
		"<d n=\"MSG_CODE\"/>" +
		"<d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/>" +
		"</h>" +
		"</req>" +
		"</trx>";
 		String strXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx>" +
		"<req>" +
		"<h>" +
		"<d n=\"APPVERSION\">"+strVersion+"</d>" +
		"<d n=\"TXSEQ\">"+strDate+"</d>" +
		"<d n=\"CUSTID\">"+strUID+"</d>" +
		"<d n=\"SERVICE\">"+strService+"</d>" +
		"<d n=\"SESSION_ID\">"+strSession+"</d>" +
		"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>" +
		"<d n=\"MAC\"/>" +
		"<d n=\"UDID\">"+udid+"</d>" +
		"<d n=\"MSG_CODE\"/>" +
		"<d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/>" +
		"</h>" +
		"<b>"+
		"<d n=\"ACCT_STYLE\">O</d>"+
		"<d n=\"Q_STYLE_O\">2</d>"+
		"<d n=\"IS_NTD\">Y</d>" +
		"</b>"+
		"</req>"+
		"</trx>";
		// The loading view stays up across the chain steps; only the Tag3 branch hides it, just
		// before the VIP star request shows it again.
		showLoadingView();
		// This is the first request of the chain: ACCT_STYLE O with Q_STYLE_O 2 and IS_NTD Y. The
		// reply is handled under "Tag" in onSoapResult.
		startSoapRequest(strXML,"Tag");
	}

	final void openTransferScreen()
	{	Bundle b = new Bundle();
		// The mode flag is passed on under the same key that onCreate reads.
		b.putBoolean("bFEDirectMode", directMode);
		if(!directMode)
		{	navigateWithBundle("W_Transaction_FRXTransfer",W_Transaction_FRXTransfer.class, b, true);
		}
		else
		{	navigateWithBundle("W_Direct_FRXTransfer",W_Direct_FRXTransfer.class, b, true);
		}
	}

	@Override
	public void clearSoapTask(String strCode)
	{	super.clearSoapTask(strCode);
		// Toast.makeText is called directly, so this message appears as a plain toast instead of
		// going through the overridden showToast dialog. The loading view is then hidden whatever
		// the code.
		if(strCode.equals(RequestCodes.LOGOUT_TAG))
		{	
			Toast.makeText(W_Transaction_FRXTransfer_NTF.this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if(strCode.equals(""))
		{	
		}
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String strXML, String tag)
	{	super.onSoapResult(strXML, tag);
		// Each branch parses its reply and, on success, builds and sends the next request. The
		// return at the end of each branch means one reply starts at most one request.
		if(tag.equals("Tag"))
		{	if(strXML!=null&&!strXML.equals(""))
			{	try
				{	String str_MsgCode="";
					String str_Msg="";
					accounts.clear();
					// A fresh DOM builder is made for each reply. The string is parsed from its
					// bytes and normalized, so adjacent text nodes merge and getFirstChild returns
					// the whole value.
					DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
					DocumentBuilder docBuilder=docBuilderFactory.newDocumentBuilder();
					byte[] xmlBytes = strXML.getBytes();
					ByteArrayInputStream bais = new ByteArrayInputStream(xmlBytes); 
					Document doc = docBuilder.parse(bais);
					doc.getDocumentElement().normalize();
					// Every d element in the document is scanned, header and body alike, and a
					// later match overwrites an earlier one. A d without an n attribute has an
					// empty name and matches neither key.
					NodeList listOfHosts=doc.getElementsByTagName("d");
					for(int i=0;i<listOfHosts.getLength();i++)
					{	Node rowNode=listOfHosts.item(i);
						if(rowNode instanceof Element)
						{	String ary_Attr=((Element)rowNode).getAttribute("n");
							if(ary_Attr!=null)
							{	if(ary_Attr.equals("MSG_CODE"))
								{	Node actualNode=((Element)rowNode).getFirstChild();
									if(actualNode!=null)
									{	str_MsgCode=actualNode.getNodeValue().trim();
									}
								}
								if(ary_Attr.equals("MSG"))
								{	Node actualNode=((Element)rowNode).getFirstChild();
									if(actualNode!=null)
									{	str_Msg=actualNode.getNodeValue().trim();
									}
								}
							}
						}
					}
					// A reply with no MSG_CODE leaves the code empty, which counts as a failure.
					// Codes starting with F get a modal alert whose button carries
					// NtfCancelDialogListener, and any other non-zero code goes to showToast.
					// Either way the chain stops here and accounts stays empty.
					if(!str_MsgCode.equals("0"))
					{	if(str_MsgCode.startsWith("F"))
						{	NtfCancelDialogListener cancelListener = new NtfCancelDialogListener(this);
							AlertDialog alert = new AlertDialog.Builder(getParent()).setMessage(str_Msg).setNegativeButton("確定", cancelListener).show();
						}
						else
						{	showToast(str_Msg);
						}
						return;
					}
					// Each r element anywhere in the reply becomes one AccountEntry. A key whose
					// element has no text leaves that field as AccountEntry set it, and unknown
					// keys are ignored.
					NodeList listResponseList=doc.getElementsByTagName("r");
					if(listResponseList!=null)
					{	for(int s=0;s<listResponseList.getLength();s++)
						{	Node fstNode=listResponseList.item(s);
							AccountEntry account = new AccountEntry(this);
							NodeList listGroupList=fstNode.getChildNodes();
							for(int j=0;j<listGroupList.getLength();j++)
							{	Node node=listGroupList.item(j);
								if(node instanceof Element)
								{	String keyText=((Element)node).getAttribute("n");
									if(keyText.equals("BANK_ID"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	account.bankId=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("BRANCH_ID"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	account.branchId=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("CCYCD"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	account.currency=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("ACCTID"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	account.accountId=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("IS_TWD"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	account.isTwd=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("IS_BOOKING"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	account.isBooking=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("IS_MANY_CCY"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	account.isManyCcy=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("ACCT_TYPE"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	account.accountType=actualNode.getNodeValue().trim();
										}
									}
								}
							}
							accounts.add(account);
						}
					}
				}
				catch(Exception e)
				{	Logger.logDebug("Exception",e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				// Second step: the same header with a fresh TXSEQ, and a body asking for
				// ACCT_STYLE I, Q_STYLE_I S and TRNS_TYPE 2; its reply returns as Tag1.
				String strVersion = app.getAppVersion();
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
				Calendar calendar = Calendar.getInstance();
				String strDate = formatter.format(calendar.getTime());
				String strService = "";
				if(!directMode)
				{	strService = "IB.Q_ACCT";
				}
				else
				{	strService = "DIRECT.Q_ACCT";
				}
				String udid = app.getUdid();
				String strUID = "";
				String strSession = "";
				if(!directMode)
				{	strUID = app.custId;
					strSession = app.sessionId;
				}
				else
				{	strUID = app.directCustId;
					strSession = app.directSessionId;				
				}
		 		strXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
				"<trx>"+
				"<req>"+
				"<h>"+
				"<d n=\"APPVERSION\">"+strVersion+"</d>"+
				"<d n=\"TXSEQ\">"+strDate+"</d>"+
				"<d n=\"CUSTID\">"+strUID+"</d>"+
				"<d n=\"SERVICE\">"+strService+"</d>"+
				"<d n=\"SESSION_ID\">"+strSession+"</d>"+
				"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
				"<d n=\"MAC\"/>"+
				"<d n=\"UDID\">"+udid+"</d>"+
				"<d n=\"MSG_CODE\"/>"+
				"<d n=\"MSG\"/>"+
				"<d n=\"RPS_DTIME\"/>"+
				"</h>"+
				"<b>"+
				"<d n=\"ACCT_STYLE\">I</d>"+
				"<d n=\"Q_STYLE_I\">S</d>"+
				"<d n=\"TRNS_TYPE\">2</d>"+
				"</b>"+
				"</req>"+
				"</trx>";
				startSoapRequest(strXML,"Tag1");
				return;
			}
			// A null or empty reply ends the chain with a message; accounts is not cleared,
			// because the try block never ran.
			showToast("伺服器無回應！");
			return;
		}
		else if(tag.equals("Tag1"))
		{	if(strXML!=null&&!strXML.equals(""))
			{	try
				{	String str_MsgCode="";
					String str_Msg="";
					banks.clear();
					DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
					DocumentBuilder docBuilder=docBuilderFactory.newDocumentBuilder();
					byte[] xmlBytes = strXML.getBytes();
					ByteArrayInputStream bais = new ByteArrayInputStream(xmlBytes); 
					Document doc = docBuilder.parse(bais);
					doc.getDocumentElement().normalize();
					NodeList listOfHosts=doc.getElementsByTagName("d");
					for(int i=0;i<listOfHosts.getLength();i++)
					{	Node rowNode=listOfHosts.item(i);
						if(rowNode instanceof Element)
						{	String ary_Attr=((Element)rowNode).getAttribute("n");
							if(ary_Attr!=null)
							{	if(ary_Attr.equals("MSG_CODE"))
								{	Node actualNode=((Element)rowNode).getFirstChild();
									if(actualNode!=null)
									{	str_MsgCode=actualNode.getNodeValue().trim();
									}
								}
								if(ary_Attr.equals("MSG"))
								{	Node actualNode=((Element)rowNode).getFirstChild();
									if(actualNode!=null)
									{	str_Msg=actualNode.getNodeValue().trim();
									}
								}
							}
						}
					}
					// Same MSG_CODE rule as the Tag step, except that the alert for an F code
					// carries NtfExitDialogListener.
					if(!str_MsgCode.equals("0"))
					{	if(str_MsgCode.startsWith("F"))
						{	NtfExitDialogListener exitListener = new NtfExitDialogListener(this);
							AlertDialog alert = new AlertDialog.Builder(getParent()).setMessage(str_Msg).setNegativeButton("確定", exitListener).show();
						}
						else
						{	showToast(str_Msg);
						}
						return;
					}
					// The records sit one level below tp. Each tp element's id attribute becomes
					// the accountNo of every record built from its element children, so a tp with
					// two element children yields two records that share one accountNo.
					NodeList listResponseList=doc.getElementsByTagName("tp");
					if(listResponseList!=null)
					{	for(int s=0;s<listResponseList.getLength();s++)
						{	Node fstNode=listResponseList.item(s);
							if(fstNode instanceof Element)
							{	String ary_ATTR=((Element)fstNode).getAttribute("id");
								if(ary_ATTR!=null)
								{	NodeList listGroupList=fstNode.getChildNodes();
									if(listGroupList!=null)
									{	for(int j=0;j<listGroupList.getLength();j++)
										{	Node fstNode2=listGroupList.item(j);
											if(fstNode2!=null)
											{	if(fstNode2 instanceof Element)
												{	AccountRecord account = new AccountRecord(this);
													account.accountNo=ary_ATTR;
													NodeList listGroupList2=fstNode2.getChildNodes();
													for(int j2=0;j2<listGroupList2.getLength();j2++)
													{	Node node=listGroupList2.item(j2);
														if(node instanceof Element)
														{	String ary_Attr=((Element)node).getAttribute("n");
															// The keys are stored in fields with other names:
															// BANK_ID goes into accountName, ACCTID into
															// accountId, IS_MANY_CCY into currency and BANK_NAME
															// into branch.
															if(ary_Attr.equals("BANK_ID"))
															{	Node actualNode=((Element)node).getFirstChild();
																if(actualNode!=null)
																{	account.accountName=actualNode.getNodeValue().trim();
																}
															}
															if(ary_Attr.equals("ACCTID"))
															{	Node actualNode=((Element)node).getFirstChild();
																if(actualNode!=null)
																{	account.accountId=actualNode.getNodeValue().trim();
																}
															}
															if(ary_Attr.equals("IS_MANY_CCY"))
															{	Node actualNode=((Element)node).getFirstChild();
																if(actualNode!=null)
																{	account.currency=actualNode.getNodeValue().trim();
																}
															}
															if(ary_Attr.equals("BANK_NAME"))
															{	Node actualNode=((Element)node).getFirstChild();
																if(actualNode!=null)
																{	account.branch=actualNode.getNodeValue().trim();
																}
															}
														}
						 							}
													banks.add(account);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				catch(Exception e)
				{	Logger.logDebug("Exception",e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				// Third step: the Q_SERVICE_TRFI_CCY service for the current mode, sent with no
				// body; its reply is handled as Tag2.
				String strVersion = app.getAppVersion();
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
				Calendar calendar = Calendar.getInstance();
				String strDate = formatter.format(calendar.getTime());
				String strService = "";
				if(!directMode)
				{	strService = "IB.Q_SERVICE_TRFI_CCY";
				}
				else
				{	strService = "DIRECT.Q_SERVICE_TRFI_CCY";
				}
				String udid = app.getUdid();
				String strUID = "";
				String strSession = "";
				if(!directMode)
				{	strUID = app.custId;
					strSession = app.sessionId;
				}
				else
				{	strUID = app.directCustId;
					strSession = app.directSessionId;
				}
		 		strXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
				"<trx>"+
				"<req>"+
				"<h>"+
				"<d n=\"APPVERSION\">"+strVersion+"</d>"+
				"<d n=\"TXSEQ\">"+strDate+"</d>"+
				"<d n=\"CUSTID\">"+strUID+"</d>"+
				"<d n=\"SERVICE\">"+strService+"</d>"+
				"<d n=\"SESSION_ID\">"+strSession+"</d>"+
				"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
				"<d n=\"MAC\"/>"+
				"<d n=\"UDID\">"+udid+"</d>"+
				"<d n=\"MSG_CODE\"/>"+
				"<d n=\"MSG\"/>"+
				"<d n=\"RPS_DTIME\"/>"+
				"</h>"+
				"</req>"+
				"</trx>";
				startSoapRequest(strXML,"Tag2");
				return;
			}
			showToast("伺服器無回應！");
			return;
		}
		else if(tag.equals("Tag2"))
		{	if(strXML!=null&&!strXML.equals(""))
			{	try
				{	String str_MsgCode="";
					String str_Msg="";
					rates.clear();
					DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
					DocumentBuilder docBuilder=docBuilderFactory.newDocumentBuilder();
					byte[] xmlBytes = strXML.getBytes();
					ByteArrayInputStream bais = new ByteArrayInputStream(xmlBytes); 
					Document doc = docBuilder.parse(bais);
					doc.getDocumentElement().normalize();
					NodeList listOfHosts=doc.getElementsByTagName("d");
					for(int i=0;i<listOfHosts.getLength();i++)
					{	Node rowNode=listOfHosts.item(i);
						if(rowNode instanceof Element)
						{	String ary_Attr=((Element)rowNode).getAttribute("n");
							if(ary_Attr!=null)
							{	if(ary_Attr.equals("MSG_CODE"))
								{	Node actualNode=((Element)rowNode).getFirstChild();
									if(actualNode!=null)
									{	str_MsgCode=actualNode.getNodeValue().trim();
									}
								}
								if(ary_Attr.equals("MSG"))
								{	Node actualNode=((Element)rowNode).getFirstChild();
									if(actualNode!=null)
									{	str_Msg=actualNode.getNodeValue().trim();
									}
								}
							}
						}
					}
					// Same MSG_CODE rule as before; the alert for an F code here carries
					// NtfCancelDialogListener2.
					if(!str_MsgCode.equals("0"))
					{	if(str_MsgCode.startsWith("F"))
						{	NtfCancelDialogListener2 cancelListener = new NtfCancelDialogListener2(this);
							AlertDialog alert = new AlertDialog.Builder(getParent()).setMessage(str_Msg).setNegativeButton("確定", cancelListener).show();
						}
						else
						{	showToast(str_Msg);
						}
						return;
					}
					// One CurrencyOption per r element: CCYCD goes to currencyCode, CCYNAME to
					// currencyName, CCYID to rateType, SELL_RATE to legalCode and BUY_RATE to
					// memo. updateRate later shows the SELL_RATE value held in legalCode.
					NodeList listResponseList=doc.getElementsByTagName("r");
					if(listResponseList!=null)
					{	for(int s=0;s<listResponseList.getLength();s++)
						{	Node fstNode=listResponseList.item(s);
							CurrencyOption currency = new CurrencyOption(this);
							NodeList listGroupList=fstNode.getChildNodes();
							for(int j=0;j<listGroupList.getLength();j++)
							{	Node node=listGroupList.item(j);
								if(node instanceof Element)
								{	String keyText=((Element)node).getAttribute("n");
									if(keyText.equals("CCYCD"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	currency.currencyCode=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("CCYNAME"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	currency.currencyName=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("CCYID"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	currency.rateType=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("SELL_RATE"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	currency.legalCode=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("BUY_RATE"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	currency.memo=actualNode.getNodeValue().trim();
										}
									}
								}
							}
							rates.add(currency);
						}
					}
				}
				catch(Exception e)
				{	Logger.logDebug("Exception",e.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				String strVersion = app.getAppVersion();
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
				Calendar calendar = Calendar.getInstance();
				String strDate = formatter.format(calendar.getTime());
				if(!directMode)
				{
				}
				String udid = app.getUdid();
				String strUID = "";
				String strSession = "";
				if(!directMode)
				{	strUID = app.custId;
					strSession = app.sessionId;
				}
				else
				{	strUID = app.directCustId;
					strSession = app.directSessionId;
				}
		 		// Fourth step: the service name MB.FRGN_LEGL_TYPE_Q is the same in both modes, and
		 		// only the credentials change. The body sends TRNS_TYPE 1, and the reply is
		 		// handled as Tag3.
		 		strXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
				"<trx>"+
				"<req>"+
				"<h>"+
				"<d n=\"APPVERSION\">"+strVersion+"</d>"+
				"<d n=\"TXSEQ\">"+strDate+"</d>"+
				"<d n=\"CUSTID\">"+strUID+"</d>"+
				"<d n=\"SERVICE\">MB.FRGN_LEGL_TYPE_Q</d>"+
				"<d n=\"SESSION_ID\">"+strSession+"</d>"+
				"<d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d>"+
				"<d n=\"MAC\"/>"+
				"<d n=\"UDID\">"+udid+"</d>"+
				"<d n=\"MSG_CODE\"/>"+
				"<d n=\"MSG\"/>"+
				"<d n=\"RPS_DTIME\"/>"+
				"</h>"+
				"<b>"+
				"<d n=\"TRNS_TYPE\">1</d>"+
				"</b>"+
				"</req>"+
				"</trx>";
				startSoapRequest(strXML,"Tag3");
				return;
			}
			showToast("伺服器無回應！");
			return;
		}
		else
		{	if(tag.equals("Tag3"))
			{	if(strXML==null||strXML.equals(""))
				{	showToast("伺服器無回應！");
					return;
				}
				try
				{	String str_MsgCode="";
					String str_Msg="";
					legalTypes.clear();
					DocumentBuilderFactory docBuilderFactory=DocumentBuilderFactory.newInstance();
					DocumentBuilder docBuilder=docBuilderFactory.newDocumentBuilder();
					byte[] xmlBytes = strXML.getBytes();
					ByteArrayInputStream bais = new ByteArrayInputStream(xmlBytes); 
					Document doc = docBuilder.parse(bais);
					doc.getDocumentElement().normalize();
					NodeList listOfHosts=doc.getElementsByTagName("d");
					for(int i=0;i<listOfHosts.getLength();i++)
					{	Node rowNode=listOfHosts.item(i);
						if(rowNode instanceof Element)
						{	String ary_Attr=((Element)rowNode).getAttribute("n");
							if(ary_Attr!=null)
							{	if(ary_Attr.equals("MSG_CODE"))
								{	Node actualNode=((Element)rowNode).getFirstChild();
									if(actualNode!=null)
									{	str_MsgCode=actualNode.getNodeValue().trim();
									}
								}
								if(ary_Attr.equals("MSG"))
								{	Node actualNode=((Element)rowNode).getFirstChild();
									if(actualNode!=null)
									{	str_Msg=actualNode.getNodeValue().trim();
									}
								}
							}
						}
					}
					// Same MSG_CODE rule as before; the alert for an F code carries
					// NtfCancelDialogListenerB. A non-zero code returns before the VIP star query
					// is sent.
					if(!str_MsgCode.equals("0"))
					{	if(str_MsgCode.startsWith("F"))
						{	NtfCancelDialogListenerB cancelListener = new NtfCancelDialogListenerB(this);
							AlertDialog alert = new AlertDialog.Builder(getParent()).setMessage(str_Msg).setNegativeButton("確定", cancelListener).show();
						}
						else
						{	showToast(str_Msg);
						}
						return;
					}
					// Each r element becomes a KeyValueOption with LEGL_CODE as its key and
					// LEGL_DESC as its value.
					NodeList listResponseList=doc.getElementsByTagName("r");
					if(listResponseList!=null)
					{	for(int s=0;s<listResponseList.getLength();s++)
						{	Node fstNode=listResponseList.item(s);
							KeyValueOption keyValuePair = new KeyValueOption(this);
							NodeList listGroupList=fstNode.getChildNodes();
							for(int j=0;j<listGroupList.getLength();j++)
							{	Node node=listGroupList.item(j);
								if(node instanceof Element)
								{	String keyText=((Element)node).getAttribute("n");
									if(keyText.equals("LEGL_CODE"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	keyValuePair.key=actualNode.getNodeValue().trim();
										}
									}
									if(keyText.equals("LEGL_DESC"))
									{	Node actualNode=((Element)node).getFirstChild();
										if(actualNode!=null)
										{	keyValuePair.value=actualNode.getNodeValue().trim();
										}
									}
								}
							}
							legalTypes.add(keyValuePair);
						}
					}
				}
				catch(Exception e)
				{	Logger.logDebug("Exception",e.getMessage());
					showToast(getString(R.string.QuaryFailed));
				}
				// The loading view is hidden between the last list query and the VIP star request,
				// which shows it again.
				hideLoadingView();
				sendVipStarQuery();
			}
			// Any non-empty LOGOUT_TAG reply counts as a completed logout; MSG_CODE is not read.
			if(tag.equals(RequestCodes.LOGOUT_TAG))
			{	if(strXML!=null&&!strXML.equals(""))
				{	hideLoadingView();
					// Only the credentials of the current mode are set to null. The screen then
					// moves to K_Transaction in the normal mode or to DirectAccountInfo in the
					// direct mode.
					if(!directMode)
					{	app.custId = null;
						app.password = null;
						app.sessionId = null;
					}
					else 
					{	app.directCustId = null;
						app.directPassword = null;
						app.directSessionId = null;
					}
					if(!directMode)
					{	navigateWithBundle("K_Transaction",K_Transaction.class,null, true);
					}
					else 
					{	navigateWithBundle("K_Direct_Acc_Info",DirectAccountInfo.class,null, true);
					}
					return;
				}
				showToast("伺服器無回應！");
				return;
			}
			else if("VIPStar".equals(tag))
			{	if(app.testMode)
				{	strXML = cachedVipStarXml;
				}
				parseVipStarResponse(strXML);
			}
		}
	}

	/**
	 * Sends the request prepared in onCreate under the VIPStar tag; the loading view is shown
	 * again here, and parseVipStarResponse hides it.
	 */
	private void sendVipStarQuery() {
		showLoadingView();
		Logger.logDebug("sendSoapByVIPStar strXML_VIPStar : ", "" + vipStarRequestXml);
		startSoapRequest(vipStarRequestXml, "VIPStar");
	}
		
	/**
	 * Parses the reply with RequestCodes.parseResponse and shows sFX_MSG of the first data item in
	 * a message dialog, but only when MSG_CODE is 0 and the text is not blank. A non-zero code
	 * shows nothing. Any exception, including get(0) on an empty data list, is logged and
	 * swallowed, and the loading view is hidden on every path.
	 */
	private void parseVipStarResponse(String sFEIBResXML) {
		Logger.logDebug("parseXMLVIPStar sFEIBResXML : ", "" + sFEIBResXML);
		String sMSG_CODE = "";
		ArrayList listDataItem = new ArrayList();
		RspData data = null;
		try 
		{	data = RequestCodes.parseResponse(sFEIBResXML, new VIPStarDataItem());
			RspHeader rspHeader = data.getRspHeader();
			sMSG_CODE = rspHeader.sMSG_CODE;
			String sMSG = rspHeader.sMSG;
			listDataItem = data.getDataList();
			if (sMSG_CODE.equals("0"))
			{	VIPStarDataItem vipStarData = (VIPStarDataItem)listDataItem.get(0);
				if (vipStarData.sFX_MSG != null && vipStarData.sFX_MSG.trim().length() > 0)
				{	showMessageDialog(vipStarData.sFX_MSG, true);
				}
			}
		} 
		catch (Exception e)
		{	Logger.logDebug("Exception", e.getMessage());
			hideLoadingView();
		}
		hideLoadingView();
	}
	
	/**
	 * Every showToast call in this class, including the no-reply and query-failed messages,
	 * becomes a confirm dialog with TransferRefreshCallback instead of a toast.
	 */
	@Override
	public void showToast(String message) {
		showConfirmDialogWithLoading(message, new TransferRefreshCallback(this), true);
		return;
	}
	
	/**
	 * Shows rateType in the currency field, then takes the first rates entry whose currencyCode
	 * ends with the given code and shows its legalCode, the SELL_RATE value; if none matches, the
	 * rate shows --.--. For example, with code USD, a row whose currencyCode is USD matches, while
	 * an empty rates list gives --.--. The method then puts the NTD highlight and label back and
	 * clears the amount, so a figure typed for the previous currency is not kept.
	 */
	void updateRate(String currencyCode, String rateType)
	{	inCcyField.setText(rateType);
		ccyCode = currencyCode;
		String curRate = "--.--";
		for(int i=0;i<rates.size();i++)
		{	CurrencyOption clocalCurrency=(CurrencyOption)rates.get(i);
			if(clocalCurrency.currencyCode.endsWith(ccyCode))
			{	curRate = clocalCurrency.legalCode;
				break;			
			}
		}
		ntdButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		forexButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		ccyLabel.setText("NTD");
		rateText.setText(curRate);
		amountField.setText("");
	}

	/**
	 * Puts the chosen account number into the read-only outbound field; setInAcct does the same
	 * for the inbound field.
	 */
	void setOutAcct(String acctNo)
	{	outAcctField.setText(acctNo);
	}

	void setInAcct(String acctNo)
	{	inAcctField.setText(acctNo);
	}

	/**
	 * The field shows the description, while the code is kept in legalCode; setting both here
	 * keeps the shown text and the stored code in step.
	 */
	void setLegalCode(String key, String value)
	{	legalCodeField.setText(value);
		legalCode = key;
		legalDesc = value;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
