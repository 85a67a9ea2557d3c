/*
 * Shows a confirmation screen for cancelling a contract and runs two XML exchanges. onCreate
 * copies the contract values from the intent extras and sends them to service IB.FRGN_CT_CANCEL_Q
 * under tag Tag. It then shows the loading view until a reply arrives. onSoapResult parses the Tag
 * reply into the plain fields and, when MSG_CODE is 0, writes them into the TextViews. A reply
 * tagged Tag1 is parsed into the tag1 fields and handed on as a Bundle to
 * W_Transaction_Query_MyCT_Result. The extras, the Tag reply and the Tag1 reply can each overwrite
 * hiFee in turn, so whichever value arrived last is the one forwarded after Tag1.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tag string passed to startSoapRequest is what onSoapResult and clearSoapTask receive back,
 * and it is the only way the two reply kinds are told apart here.
 */
public class W_Transaction_Query_MyCT_Confirm extends BaseActivity {
	
	/**
	 * Views that show the Tag reply; the password field and the OK and cancel views are bound
	 * alongside them in onCreate.
	 */
	TextView accountIdView;
	TextView contractNoView;
	TextView balanceView;
	TextView productCodeView;
	TextView interestView;
	TextView ciDateView;
	TextView endDateView;
	TextView rtxDayView;
	TextView ciAmountView;
	TextView taxAmountView;
	TextView totalAmountView;
	TextView trfAcctView;
	EditText passwordField;
	TextView okButton;
	TextView cancelButton;
	TextView hiFeeView;

	/**
	 * Read from the bFEDirectMode extra and put unchanged into every Bundle this screen passes on.
	 */
	Boolean directMode = false;
	
	
	/**
	 * Contract values from the intent extras, which onCreate places into the request body; an
	 * extra that is absent leaves its field null.
	 */
	String acctTypeArg = "";
	String ccyCodeArg = "";
	String acctIdArg = "";
	String contractNoArg = "";
	String trfAcctIdArg = "";
	String endDateArg = "";
	String balanceArg = "";
	String irtIdArg = "";
	String interestArg = "";
	String ciDateArg = "";
	String productCodeArg = "";

	/**
	 * Values from the Tag reply, shown when MSG_CODE is 0; a field the reply omits keeps its
	 * previous value, which starts as the empty string.
	 */
	String acctId = "";
	String contractNo = "";
	String balance = "";
	String productCode = "";
	String interestText = "";
	String ciDate = "";
	String endDate = "";
	String rtxDay = "";
	String ciAmount = "";
	String irtId = "";
	String taxAmount = "";
	String totalAmount = "";
	String trfAcctId = "";
	String ccyCode = "";
	String acctType = "";
	String hiFee = "";
	
	/**
	 * Tag1 writes here rather than into the displayed fields, so the Tag values on screen are left
	 * as they were while these are forwarded.
	 */
	String tag1AcctId = "";
	String tag1ContractNo = "";
	String tag1Balance = "";
	String tag1ProductCode = "";
	String tag1InterestText = "";
	String tag1CiDate = "";
	String tag1EndDate = "";
	String tag1RtxDay = "";
	String tag1IrtId = "";
	String tag1CiAmount = "";
	String tag1TaxAmount = "";
	String tag1TotalAmount = "";
	String tag1TrfAcctId = "";
	String tag1CcyCode = "";
	
	/**
	 * TRANSID from the Tag1 reply, forwarded to the result screen.
	 */
	String transId = "";

	/**
	 * Every option id falls to default and returns, so menu options do nothing on this screen.
	 */
	@Override
	public void onOptionSelected(int optionId) {
		switch(optionId) {
		default:
			return;
		}
	}
	
	/**
	 * Called with the tag of a cancelled request; the loading view is always hidden afterwards,
	 * and a toast appears only when the cancelled request was the logout one.
	 */
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		if(tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		}else if(tag.equals("")){
		}
		
		hideLoadingView();
	}
	
	/**
	 * Dispatches on the request tag; a tag other than Tag or Tag1 is only passed to the base
	 * class.
	 */
	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);
		if(tag.equals("Tag")){
			// A null or empty reply skips parsing and shows a no-response toast, which also hides
			// the loading view.
			if ((result != null) && (!result.equals(""))) {

				// message and msgCode are locals, so each reply starts with no code until its
				// MSG_CODE element is read.
				String message = "";
				String msgCode = "";
				try{
					// The reply is a flat list of d elements, each naming its field in the n
					// attribute; the loop copies the trimmed first-child text of each recognised
					// name into a field.
					javax.xml.parsers.DocumentBuilderFactory dbFactory = javax.xml.parsers.DocumentBuilderFactory.newInstance(); 
					javax.xml.parsers.DocumentBuilder builder = dbFactory.newDocumentBuilder();  
					InputStream is = new ByteArrayInputStream(result.getBytes()); 
					org.w3c.dom.Document doc = builder.parse(is);
					// normalize merges adjacent text nodes, so getFirstChild returns the whole
					// value rather than one fragment of it.
					doc.getDocumentElement().normalize(); 
					// getElementsByTagName walks header and body in document order, so if a name
					// repeats the last occurrence wins; an empty element such as <d n="MAC"/> has
					// no child and leaves its field untouched.
					NodeList dataList = doc.getElementsByTagName("d");
					for(int s = 0; s < dataList.getLength(); s++){
						org.w3c.dom.Node firstDataNode = dataList.item(s);
						
						if(firstDataNode instanceof Element){
							Element firstDataElement = (Element)firstDataNode;
							// A d element without an n attribute yields an empty name and matches
							// none of the checks below.
							String fieldName = firstDataElement.getAttribute("n");
							if(fieldName!=null){
								if(fieldName.equals("MSG_CODE")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										msgCode = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("MSG")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										message = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("RPS_DTIME")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										String rps_dtime = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("ACCTID")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										acctId = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTNO")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										contractNo = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTBALX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										balance = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTPRDCD")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										productCode = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTOIRTX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										interestText = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTCIDATE")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										ciDate = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTEDATE")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										endDate = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("RTXDAY")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										rtxDay = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTIRTID")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										irtId= datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTCIAMTX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										ciAmount = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("TAXAMTX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										taxAmount = datNode.getNodeValue().trim();
									}
								}
								//健保費
								if(fieldName.equals("NHIFEE")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										hiFee = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTTOTAMTX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										totalAmount = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("TRFACCTID")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										trfAcctId = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CCYCD")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										ccyCode = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("ACCTTYP")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										acctType = datNode.getNodeValue().trim();
									}
								}
							}
						}
					}
					
					
					// MSG_CODE 0 means success. A reply with no MSG_CODE leaves msgCode empty,
					// which falls to the non-F else path: the message is toasted and the list
					// screen opened.
					if(msgCode.equals("0")){
						accountIdView.setText(acctId);
						contractNoView.setText(contractNo);
						// Amounts are prefixed with the reply's currency code and a space, e.g.
						// CCYCD USD with CTBALX 1,000.00 shows as USD 1,000.00.
						balanceView.setText(ccyCode + " " + balance);
						productCodeView.setText(productCode);
						// The CTIRTID value is placed directly before the CTOIRTX text, with no
						// separator.
						interestView.setText(irtId + interestText);
						ciDateView.setText(ciDate);
						endDateView.setText(endDate);
						rtxDayView.setText(rtxDay);
						ciAmountView.setText(ccyCode + " " + ciAmount);
						taxAmountView.setText(ccyCode + " " + taxAmount);
						totalAmountView.setText(ccyCode + " " + totalAmount);
						trfAcctView.setText(trfAcctId);
						
						//健保費
						if( hiFee!=null && hiFee.length() != 0) {
							hiFeeView.setText(ccyCodeArg + " " + hiFee);
						}else {
							// An empty NHIFEE shows -- instead of a currency code with nothing
							// after it.
							hiFeeView.setText("--");
						}
						
						hideLoadingView();	
						
						
					}else{
						// Codes starting with F get a dialog built on the parent activity, whose
						// button is handled by CancelExitDialogListener. Other codes toast the
						// message and return to W_Transaction_Query_MyCT, carrying the direct-mode
						// flag.
						if(msgCode.startsWith("F")){
							CancelExitDialogListener cancelExistDialogListener = new CancelExitDialogListener(this);							
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getParent());
							dialogBuilder = dialogBuilder.setMessage(message).setNegativeButton("確定", cancelExistDialogListener);
							dialogBuilder.show();	
						} else {	
							showToast(message);
							
							Bundle bundle = new Bundle();
							bundle.putBoolean("bFEDirectMode", directMode);
							
							navigateWithBundle("W_Transaction_Query_MyCT", W_Transaction_Query_MyCT.class, bundle, true);
						}
					}
				}catch(Exception e){
					Logger.logDebug("Exception", e.getMessage());		
					showToast(getString(R.string.QuaryFailed));
				}
			} else {
				showToast("伺服器無回應！");
			}
		}else if(tag.equals("Tag1")) {
			if ((result != null) && (!result.equals(""))) {
				
				String message = "";
				// These locals start empty for each reply, unlike the tag1 fields, which keep
				// values from any earlier Tag1 reply the new one omits.
				String msgCode = "";
				String rpsTime = "";
				String txSeq = "";
				try{
					javax.xml.parsers.DocumentBuilderFactory dbFactory = javax.xml.parsers.DocumentBuilderFactory.newInstance(); 
					javax.xml.parsers.DocumentBuilder builder = dbFactory.newDocumentBuilder();  
					InputStream is = new ByteArrayInputStream(result.getBytes()); 
					org.w3c.dom.Document doc = builder.parse(is);
					doc.getDocumentElement().normalize(); 
					NodeList dataList = doc.getElementsByTagName("d");
					for(int s = 0; s < dataList.getLength(); s++){
						org.w3c.dom.Node firstDataNode = dataList.item(s);
						
						if(firstDataNode instanceof Element){
							Element firstDataElement = (Element)firstDataNode;
							String fieldName = firstDataElement.getAttribute("n");
							if(fieldName!=null){
								if(fieldName.equals("MSG_CODE")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										msgCode = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("MSG")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										message = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("RPS_DTIME")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										rpsTime = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("TXSEQ")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										txSeq = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("ACCTID")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1AcctId = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTNO")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1ContractNo = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTBALX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1Balance = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTPRDCD")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1ProductCode = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTOIRTX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1InterestText = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTCIDATE")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1CiDate = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTEDATE")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1EndDate = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("RTXDAY")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1RtxDay = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTIRTID")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1IrtId = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTCIAMTX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1CiAmount = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("TAXAMTX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1TaxAmount = datNode.getNodeValue().trim();
									}
								}
								// NHIFEE shares hiFee with the Tag reply and the extras, so when
								// this reply omits it the earlier value is what gets forwarded.
								if(fieldName.equals("NHIFEE")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										hiFee = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CTTOTAMTX")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1TotalAmount = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("TRFACCTID")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1TrfAcctId = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("CCYCD")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										tag1CcyCode = datNode.getNodeValue().trim();
									}
								}
								if(fieldName.equals("TRANSID")){
									org.w3c.dom.Node datNode = firstDataElement.getFirstChild();
									if(datNode!=null){
										transId = datNode.getNodeValue().trim();
									}
								}
							}
						}
					}
					
					
					if(msgCode.equals("0")){
						
						// CTPRDCD is forwarded Base64-decoded when Base64Util.decodeString
						// succeeds; if it throws, the raw reply value is sent as is.
						String decodeProductCode = tag1ProductCode;
						try {
							decodeProductCode = Base64Util.decodeString(tag1ProductCode);
						} catch (Exception e) {
						}
						
						// Every Tag1 field goes into the Bundle under its reply name, except that
						// the fee is stored under HIFeeAMTX rather than NHIFEE.
						Bundle bundle = new Bundle();
						bundle.putBoolean("bFEDirectMode", directMode);
						bundle.putString("MSG_CODE", msgCode);
						bundle.putString("ACCTID", tag1AcctId);
						bundle.putString("CTNO", tag1ContractNo);
						bundle.putString("CTBALX", tag1Balance);
						bundle.putString("CTPRDCD", decodeProductCode);
						bundle.putString("CTOIRTX", tag1InterestText);
						bundle.putString("CTCIDATE", tag1CiDate);
						bundle.putString("CTEDATE", tag1EndDate);
						bundle.putString("RTXDAY", tag1RtxDay);
						bundle.putString("CTIRTID", tag1IrtId);
						bundle.putString("CTCIAMTX", tag1CiAmount);
						
						bundle.putString("HIFeeAMTX", hiFee);
						
						bundle.putString("TAXAMTX", tag1TaxAmount);
						bundle.putString("CTTOTAMTX", tag1TotalAmount);
						bundle.putString("TRFACCTID", tag1TrfAcctId);
						bundle.putString("CCYCD", tag1CcyCode);
						bundle.putString("TRANSID", transId);
						bundle.putString("RPS_DTIME", rpsTime);
						
						navigateWithBundle("W_Transaction_Query_MyCT_Result", W_Transaction_Query_MyCT_Result.class, bundle, false);
						
						hideLoadingView();	
						
					}else{
						// F codes get a dialog handled by DismissExitDialogListener. Other
						// failures still open the result screen, but the Bundle carries only the
						// code, message and TXSEQ.
						if(msgCode.startsWith("F")){
							DismissExitDialogListener dismissExistDialogListener = new DismissExitDialogListener(this);
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getParent());
							dialogBuilder = dialogBuilder.setMessage(message).setNegativeButton("確定", dismissExistDialogListener);
							dialogBuilder.show();	
						} else {	
							
							Bundle bundle = new Bundle();
							bundle.putBoolean("bFEDirectMode", directMode);
							bundle.putString("MSG_CODE", msgCode);
							bundle.putString("MSG", message);
							bundle.putString("TXSEQ", txSeq);
							navigateWithBundle("W_Transaction_Query_MyCT_Result", W_Transaction_Query_MyCT_Result.class, bundle, false);
							hideLoadingView();
						}
					}
				}catch(Exception e){
					// Failures in this branch show a transmission-error toast, which also hides
					// the loading view through showToast.
					Logger.logDebug("Exception", e.getMessage());			
					showToast("交易傳輸錯誤");
				}
			}else {
				showToast("伺服器無回應！");
			}
		}
	}
	
	/**
	 * Every toast also hides the loading view, and the error paths above depend on this to clear
	 * it.
	 */
	@Override
	public void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
		hideLoadingView();
	}

	/**
	 * Reads the extras, binds views and listeners, and only then sends the Tag request, because
	 * the Tag reply writes into those views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		// getBoolean gives false when the extra is absent; the String reads below give null for
		// absent keys.
		directMode = bundle.getBoolean("bFEDirectMode");
		
		acctTypeArg = (String)bundle.get("ACCTTYP");
		ccyCodeArg = (String)bundle.get("CCYCD");
		acctIdArg = (String)bundle.get("ACCTID");
		contractNoArg = (String)bundle.get("CTNO");
		trfAcctIdArg = (String)bundle.get("TRFACCTID");
		endDateArg = (String)bundle.get("CTEDATE");
		balanceArg = (String)bundle.get("CTBALX");
		irtIdArg = (String)bundle.get("CTIRTID"); 
		interestArg = (String)bundle.get("CTOIRTX");
		ciDateArg = (String)bundle.get("CTCIDATE"); 
		productCodeArg = (String)bundle.get("CTPRDCD");
		// hiFee starts from the NHIFEE extra and is replaced whenever a reply carries NHIFEE.
		hiFee = (String)bundle.get("NHIFEE");
		
		setContentView(R.layout.w_transaction_query_myct_confirm);
		setupNavBar(R.drawable.logos, "", false, false, "定存解約交易確認", 0, "", false, false);
		onMenuAction(2);
		
		accountIdView = (TextView)findViewById(R.id.txtACCTID);
		contractNoView = (TextView)findViewById(R.id.txtCTNO);
		balanceView = (TextView)findViewById(R.id.txtCTBALX);
		productCodeView = (TextView)findViewById(R.id.txtCTPRDCD);
		interestView = (TextView)findViewById(R.id.txtCTOIRTX);
		ciDateView = (TextView)findViewById(R.id.txtCTCIDATE);
		endDateView = (TextView)findViewById(R.id.txtCTEDATE);
		rtxDayView = (TextView)findViewById(R.id.txtRTXDAY);
		ciAmountView = (TextView)findViewById(R.id.txtCTCIAMTX);
		taxAmountView = (TextView)findViewById(R.id.txtTAXAMTX);
		hiFeeView = (TextView) findViewById(R.id.txtHIFeeAMTX);
		totalAmountView = (TextView)findViewById(R.id.txtCTTOTAMTX);
		trfAcctView = (TextView)findViewById(R.id.txtTRFACCTID);
		passwordField = (EditText)findViewById(R.id.edtIBPWD);
		
		// The cancel and OK views get their click behaviour from listener classes, each
		// constructed with this activity.
		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ConfirmToTransactionClickListener(this));
		
		okButton = (TextView)findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new ConfirmSubmitClickListener2(this));
		
		
		//設定查詢條件
		String userid = app.custId;
		String service = "IB.FRGN_CT_CANCEL_Q";
		String version = app.getAppVersion();   
		
		//TXSEQ
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		// TXSEQ is the current local time as 14 digits, from year down to second, so two requests
		// made in the same second carry the same value.
		String seqTime = sdfDate.format(cal.getTime());
		String seq = seqTime;
		String udid = app.getUdid();
		String channelCode = app.getChannelCode();
		String sessionID = app.sessionId;
		
		
		// Encode each character of CTIRTID as a hexadecimal XML character reference
		String irtId;
		// For example, "AB" becomes &#x41;&#x42;, which the receiving XML parser turns back into
		// the same characters. A null extra skips the loop and stays null.
		if(irtIdArg != null) {
			StringBuilder sbJazz = new StringBuilder();
			for (int i = 0; i < irtIdArg.length(); i++) {
				sbJazz.append("&#x").append(Integer.toHexString(irtIdArg.charAt(i)))
						.append(";");
			}
			irtId = sbJazz.toString();
		}else {
			irtId = irtIdArg;
		}
		
		
		// Fields are laid out as d elements named by n, the same shape the reply parser reads.
		// MAC, MSG_CODE, MSG and RPS_DTIME are sent as empty elements.
		String data = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+ version+"</d><d n=\"TXSEQ\">"+seq+"</d><d n=\"CUSTID\">"+userid+"</d><d n=\"SERVICE\">"+service+"</d><d n=\"SESSION_ID\">"+sessionID+"</d><d n=\"CHANNEL_CODE\">"+channelCode+"</d><d n=\"MAC\"/><d n=\"UDID\">"+udid+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b><d n=\"ACCTTYP\">"+acctTypeArg+"</d><d n=\"CCYCD\">"+ccyCodeArg+"</d><d n=\"ACCTID\">"+acctIdArg+"</d><d n=\"CTNO\">"+contractNoArg+"</d><d n=\"TRFACCTID\">"+trfAcctIdArg+"</d><d n=\"CTEDATE\">"+endDateArg+"</d><d n=\"CTBALX\">"+balanceArg+"</d><d n=\"CTIRTID\">"+irtId+"</d><d n=\"CTOIRTX\">"+interestArg+"</d><d n=\"CTCIDATE\">"+ciDateArg+"</d><d n=\"CTPRDCD\">"+productCodeArg+"</d></b></req></trx>";
		// The loading view stays up until a reply, a cancellation or one of the toast paths hides
		// it.
		showLoadingView();
		startSoapRequest(data, "Tag");
	}
	
    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
	
}
