/*
 * Drives a multi-step tax-payment screen. On creation it reads the mode flags and tax type from
 * the intent, then asks the server for the user's debit accounts. The SOAP reply fills
 * outAcctItems. The user then picks an account and, for one tax type, a payment category, fills
 * the form on page 0, and confirms on page 1. sendPayment then posts a MAC-signed request. Every
 * server reply comes back through onSoapResult, which routes it by request tag to a parser. The
 * parser switches the ViewFlipper to the result page (2) or the failure page (3), or returns to
 * the previous screen.
 */
package com.selrovan.android.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.service.RequestCodes;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class K_Transaction_Pay_Tax_Bill extends BaseActivity {

	/**
	 * Read from the launching intent's extras. With no extras they keep their defaults of false,
	 * false and 0. A payTaxType of 0 matches no case in onCreate, so taxName stays null.
	 */
	boolean transactionMode;
	boolean directMode;
	int payTaxType;
	String taxName;
	/**
	 * Untyped list of OutAcctItemData, appended to only by handleQueryResponse. The account
	 * chooser, selectOutAcct and submitWithPassword all read it by index.
	 */
	public ArrayList outAcctItems = new ArrayList();
	
	/**
	 * TaxBillItem entries built in onCreate. Here code holds the label shown on the category
	 * button, and name holds the number that is sent as the tax type.
	 */
	public ArrayList payTypes = new ArrayList();
	/**
	 * -1 means nothing has been chosen yet. inputDoneButtonOnClick checks for that value before
	 * anything indexes into the lists.
	 */
	private int selectedAcctIndex = -1;
	private int selectedPayTypeIndex = -1;
	String titleText3;
	/**
	 * Child 0 is the input form, 1 the confirmation page with the password field, 2 the success
	 * result and 3 the failure result.
	 */
	private ViewFlipper	flipper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k_transaction_pay_tax_bill);

		flipper = (ViewFlipper) findViewById(R.id.flipperAccountDepositSummary);
		
		flipper.setDisplayedChild(0);
		View v0 = flipper.getChildAt(0);
		
		final Button buttonSelectPayType = (Button)v0.findViewById(R.id.buttonSelectPayType);
		final EditText editTextPayType = (EditText)v0.findViewById(R.id.editTextPayType);
		final TextView textViewtTypeInfo = (TextView)v0.findViewById(R.id.textViewtTypeInfo);
		
		// Extras are optional, so a missing bundle leaves every mode flag false and the tax type
		// at 0.
		Bundle bundle = this.getIntent().getExtras();
		if ( bundle != null ){
    		transactionMode = bundle.getBoolean("bTransactionMode");
    		directMode = bundle.getBoolean("bFEDirectMode");
    		payTaxType = bundle.getInt("nPayTaxType");
		}
		
		// The tax type sets the title text and which page-0 controls are visible. Type 1 keeps the
		// category button. Type 2 keeps only the free-text field. Types 3 and 4 hide both and show
		// a fixed label, because inputDoneButtonOnClick fills their code itself.
		switch ( payTaxType ){
			case 1:
				taxName = "營利事業所得稅";
				break;
			case 2:
				taxName = "汽機車使用牌照稅";	
		    	buttonSelectPayType.setVisibility(View.INVISIBLE);
		    	textViewtTypeInfo.setVisibility(View.INVISIBLE);
				break;
			case 3:
				taxName = "房屋稅";	
				buttonSelectPayType.setVisibility(View.INVISIBLE);
				editTextPayType.setVisibility(View.INVISIBLE);
				textViewtTypeInfo.setText("房屋稅 11201");
				break;
			case 4:
				taxName = "地價稅";
				buttonSelectPayType.setVisibility(View.INVISIBLE);
				editTextPayType.setVisibility(View.INVISIBLE);
				textViewtTypeInfo.setText("地價稅 11331");
				
				break;
		}
		
		titleText3 = "繳交稅款";
		// The nav bar subtitle is taxName, which is null when the tax type matched no case.
		this.setupNavBar(R.drawable.backtomainpage, titleText3, true, true, taxName, R.drawable.btn_logout, "登出", true, true);
		this.onMenuAction(2);
		
		// The four category entries are built here on every onCreate. Their list positions are the
		// indices that selectPayType later receives.
		TaxBillItem temp = null;
		temp = new TaxBillItem(this);
		temp.code = "暫繳核定稅款";
		temp.name = "11033";
		payTypes.add(temp);
    		
		temp = new TaxBillItem(this);
		temp.code = "擴大書面審查案件電腦核定稅款";
		temp.name = "11036";
		payTypes.add(temp);
    		
		temp = new TaxBillItem(this);
		temp.code = "小規模營利事業核定稅款";
		temp.name = "11039";
		payTypes.add(temp);

		
		temp = new TaxBillItem(this);
		temp.code = "非擴大書面審查案件電腦核定稅款";
		temp.name = "11041";
		payTypes.add(temp);
		
		// Sent asynchronously. Its reply reaches handleQueryResponse through onSoapResult, so
		// outAcctItems stays empty until then.
		queryOutAccounts();
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch(id) {
		case 0:
			// custom dialog
			dialog = new Dialog(getParent());
			View dialogView = LayoutInflater.from(getParent()).inflate(R.layout.spinner_dialog, null);
			dialog.setContentView(dialogView);
			dialog.setTitle("請選擇遠銀活存帳號");

			// The array is a snapshot of outAcctItems at the moment the dialog is first built. An
			// empty list gives an empty spinner.
			String []items = new String[outAcctItems.size()];
			for ( int i=0;i<outAcctItems.size();i++ ){
				OutAcctItemData d = (OutAcctItemData)outAcctItems.get(i);
				items[i] = d.sACCTID;
			}
			
	        Spinner spinner = (Spinner) dialog.findViewById(R.id.pm_server);
	        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner.setAdapter(adapter);
			
			break;
		}
		
		return dialog;
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void sendLogout() {
		String cid = "";
		String ssid = "";
		if (!directMode) {
			cid = app.custId;
			ssid = app.sessionId;
		}
		else {
			cid = app.directCustId;
			ssid = app.directSessionId;
		}
		String timestamp = getTimestamp();
		String body = "<d n=\"APPVERSION\">"+app.getAppVersion()+"</d><d n=\"TXSEQ\">"+timestamp+"</d><d n=\"CUSTID\">"+cid+"</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"+ssid+"</d><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\" /><d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>";
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"+body+"</h></req></trx>";
		showLoadingView();
		startSoapRequest(xml, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int item) {
		switch (item) {
		case 1:
			if ( flipper.getDisplayedChild() == 0 ) {
				if (!directMode) {
					if(!transactionMode)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("Payment", Payment.class, null, true);
				}
				else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
			else if ( flipper.getDisplayedChild() == 1 ) {
				
			}
			else {
			}
			break;
		case 2:
			break;
		case 3:
			sendLogout();
			break;
		}
	}

	/**
	 * Builds and posts the payment request. It reads app.custId and app.sessionId whatever
	 * directMode is. The last argument is sent as NEXT_DAY_FLAG, and submitWithPassword always
	 * passes "1".
	 */
	public void sendPayment( String password, String txfromAcct, String ccyCode, String actType, String typeTax, String txTaxId, String txAmount, String deadline, String deferedDate )
	{

		String sessionId = "";
		String cid = app.custId;
		sessionId = app.sessionId;
		
		String timestamp = getTimestamp();
		
		String key = app.getDesKey();
		// The password is DES-encrypted with the session key from app.getDesKey() and then
		// Base64-encoded. The other fields are inserted raw into the XML.
		String p6 = "<d n=\"FROMACCT\">"+txfromAcct+"</d><d n=\"CCYCD\">"+ccyCode+"</d><d n=\"ACCT_TYPE\">"+actType+"</d><d n=\"TAXTYPE\">"+typeTax+"</d><d n=\"TAXID\">"+txTaxId+"</d><d n=\"AMT\">"+txAmount+"</d><d n=\"TAXTERM\">"+deadline+"</d><d n=\"NEXT_DAY_FLAG\">"+deferedDate+"</d><d n=\"PWD\">"+Base64Util.encode(DesCipher.encrypt(key.getBytes(), password.getBytes()))+"</d>";
		// The MAC covers the exact bytes of p6 together with the timestamp. p6 must therefore
		// reach the body unchanged, and the same timestamp must go out as TXSEQ, or the two no
		// longer match.
		String p6_mac = Base64Util.encode( DesCipher.computeMac( key.getBytes(), p6.getBytes(), timestamp.getBytes() ) );
		
		String p5 = "<d n=\"APPVERSION\">"+app.getAppVersion()+"</d><d n=\"TXSEQ\">"+timestamp+"</d><d n=\"CUSTID\">"+cid+"</d><d n=\"SERVICE\">IB.PAYTAX_OTHERS</d><d n=\"SESSION_ID\">"+sessionId+"</d><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\">"+p6_mac+"</d><d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>";	
		
        String p4 = "<b>"+p6+"</b>";
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"+ p5 +"</h>" + p4 + "</req></trx>";
		
		showLoadingView();
		// The tag "PerformTransaction" is what routes the reply to handlePaymentResponse.
		startSoapRequest(xml, "PerformTransaction");
	}

	/**
	 * Direct mode swaps in the direct customer ID, session and service code; otherwise the normal
	 * login's values are used.
	 */
	public void queryOutAccounts()
	{
		String sessionId = "";
		String cid = app.custId;
		String serviceCode = "IB.Q_ACCT";
		if (!directMode)
		{
			cid = app.custId;
			serviceCode = "IB.Q_ACCT";
			sessionId = app.sessionId;
		}
		else
		{
			cid = app.directCustId;
			serviceCode = "DIRECT.Q_ACCT";
			sessionId = app.directSessionId;
		}
		
		String timestamp = getTimestamp();
		String p5 = "<d n=\"APPVERSION\">"+app.getAppVersion()+"</d><d n=\"TXSEQ\">"+timestamp+"</d><d n=\"CUSTID\">"+cid+"</d><d n=\"SERVICE\">"+serviceCode+"</d><d n=\"SESSION_ID\">"+sessionId+"</d><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">"+app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>";
        // These body fields are fixed request parameters for the account query. This string also
        // carries the closing req tag, so the outer string does not add one.
        String p4 = "<b><d n=\"ACCT_STYLE\">O</d><d n=\"Q_STYLE_O\">2</d><d n=\"IS_NTD\">Y</d></b></req>";
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"+ p5 +"</h>"+p4+"</trx>";
		showLoadingView();
		// The reply is matched on this tag in onSoapResult and parsed by handleQueryResponse.
		startSoapRequest(xml, "QueryOutAcctForTransaction");
	}
	
	public void selectACCTIDButtonOnClick(View v){
		// The chooser gets the parent activity as its context, this activity, and the live
		// outAcctItems list.
		TaxBillAccountDialog dialog = new TaxBillAccountDialog(this.getParent(), this, outAcctItems);
		dialog.showAccountList();
	}
	public void selectEnterpriseTaxButtonOnClick(View v){
		PaymentCategoryDialog dialog = new PaymentCategoryDialog(this.getParent(), this, payTypes);
		dialog.showCategoryList();
	}
	/**
	 * The index must lie within outAcctItems, or get throws. The button then shows the chosen
	 * account ID.
	 */
	void selectOutAcct( int which )
	{
		selectedAcctIndex = which;
		Button b = (Button) flipper.getChildAt(0).findViewById(R.id.buttonOutAcctSelect);
		OutAcctItemData item = (OutAcctItemData) outAcctItems.get(selectedAcctIndex);
		b.setText(item.sACCTID);
	}
	
	/**
	 * Uses the same three-way choice as the back option and logout: the account screen, the
	 * payment menu, or the direct account screen.
	 */
	public void cancelButtonOnClick(View v){
		if (!directMode)
			if(!transactionMode)
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			else
				navigateWithBundle("Payment", Payment.class, null, true);
		else
			navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
	}
	
	/**
	 * The button shows the category label (code). inputDoneButtonOnClick later reads name from the
	 * same index for the confirmation page.
	 */
	void selectPayType( int which )
	{
		selectedPayTypeIndex = which;		
		Button b = (Button) flipper.getChildAt(0).findViewById(R.id.buttonSelectPayType);
		TaxBillItem item = (TaxBillItem) payTypes.get(selectedPayTypeIndex);
		b.setText(item.code);
	}
	/**
	 * Checks run in a fixed order: account, category or type, bill number, amount, deadline. The
	 * first failure shows a toast and returns, staying on page 0. Only a fully valid form moves to
	 * page 1, where the entered values are copied.
	 */
	public void inputDoneButtonOnClick(View view) {
		if ( selectedAcctIndex == -1 )
		{
			String e = "請選擇帳號";
			Toast.makeText(this, e, Toast.LENGTH_LONG).show();
			return;
		}
		EditText editTextPayType = (EditText) flipper.getChildAt(0).findViewById(R.id.editTextPayType);
		// Type 1 needs a chosen category and type 2 needs typed text. Types 3 and 4 write their
		// fixed code into the hidden field so the copy below reads it.
		if ( payTaxType == 1 ){
			if ( selectedPayTypeIndex == -1 )
			{
				String e = "請選擇繳款類別";
				Toast.makeText(this, e, Toast.LENGTH_LONG).show();
				return;
			}
		}
		else if ( payTaxType == 2 ){	
			if ( editTextPayType.getText().toString().length() == 0 )
			{
				String e = "請輸入繳款類別";
				Toast.makeText(this, e, Toast.LENGTH_LONG).show();
				return;
			}
		}
		else if ( payTaxType == 3 ){
			editTextPayType.setText("11201");
		}
		else if ( payTaxType == 4 ){
			editTextPayType.setText("11331");
		}
		
		EditText editTextTAXID = (EditText) flipper.getChildAt(0).findViewById(R.id.editTextTAXID);
		if ( editTextTAXID.getText().toString().length() == 0 )
		{
			String e = "請輸入銷帳編號";
			Toast.makeText(this, e, Toast.LENGTH_LONG).show();
			return;
		}
		

		EditText editTextAMT = (EditText) flipper.getChildAt(0).findViewById(R.id.editTextAMT);
		if ( editTextAMT.getText().toString().length() == 0 )
		{
			String e = "請輸入轉帳金額";
			Toast.makeText(this, e, Toast.LENGTH_LONG).show();
			return;
		}
		else if ( Double.parseDouble(editTextAMT.getText().toString()) == 0 )
		{
			String e = "轉帳金額不正確";
			Toast.makeText(this, e, Toast.LENGTH_LONG).show();
			return;
		}
		EditText editTextTAXTERM = (EditText) flipper.getChildAt(0).findViewById(R.id.editTextTAXTERM);
		if ( editTextTAXTERM.getText().toString().length() == 0 )
		{
			String e = "請輸入繳納截止日";
			Toast.makeText(this, e, Toast.LENGTH_LONG).show();
			return;
		}
		else if ( editTextTAXTERM.getText().toString().length() != 6 )
		{
			String e = "請輸入正確的繳納截止日";
			Toast.makeText(this, e, Toast.LENGTH_LONG).show();
			return;
		}
		else if( !isBeforeDeadline(editTextTAXTERM.getText().toString())){
			String e = "你要代繳的稅款已經逾期或輸入的資料有問題，若要代繳的稅款已經逾期本行無法代您繳納!!";
			Toast.makeText(this, e, Toast.LENGTH_LONG).show();
			return;
		}

		// Page 1 is populated from page-0 views. submitWithPassword later reads these page-1 views
		// rather than the form.
		flipper.setDisplayedChild(1);
		
		this.setupNavBar(R.drawable.logos, "", false, true, "繳交稅款確認", R.drawable.btn_logout, "登出", false, false);
		this.onMenuAction(2);
		
		View v = flipper.getChildAt(1);

		TextView textViewTaxName = (TextView)v.findViewById(R.id.textViewTaxName);
		textViewTaxName.setText(taxName);
		
		TextView textViewOutACCTID = (TextView)v.findViewById(R.id.textViewOutACCTID);
		OutAcctItemData outAcct = (OutAcctItemData)outAcctItems.get(selectedAcctIndex);
		textViewOutACCTID.setText(outAcct.sACCTID);
		
		TextView textViewTAXTYPE = (TextView)v.findViewById(R.id.textViewTAXTYPE);
		// For type 1 the numeric name of the chosen TaxBillItem is shown and later sent. Every
		// other type uses the text field's contents.
		if ( payTaxType == 1 ){
			textViewTAXTYPE.setText(((TaxBillItem) payTypes.get(selectedPayTypeIndex)).name);
		}
		else{
			textViewTAXTYPE.setText(editTextPayType.getText().toString());
		}
		
		TextView textViewTAXID = (TextView)v.findViewById(R.id.textViewTAXID);
		textViewTAXID.setText(editTextTAXID.getText().toString());
		
		TextView textViewAMT = (TextView)v.findViewById(R.id.textViewAMT);
		textViewAMT.setText(editTextAMT.getText().toString());
		
		TextView textViewTAXTERM = (TextView)v.findViewById(R.id.textViewTAXTERM);
		textViewTAXTERM.setText(editTextTAXTERM.getText().toString());
	}
	
	// deadline is "yyMMdd" with a two-digit year counted from 2011
	private Boolean isBeforeDeadline( String deadline){
		// A null deadline counts as not expired. A string that fails to parse counts as expired.
		Boolean checkDate = false;
		if ( deadline != null  ){
			String y2 = deadline.substring(0, 2);
			String m2 = deadline.substring(2, 4);
			String d2 = deadline.substring(4, 6);
			// Example: "020315" gives 2 + 2011 = 2013, so checkDeadline is "20130315".
			String deadlineYear = String.valueOf(Integer.valueOf(y2) + 2011);
			String checkDeadline = deadlineYear + m2 + d2;
			
			// The formatter is lenient by default, so an out-of-range month or day rolls over into
			// a later date instead of failing to parse.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd"); 				
			
			Date d = null;
			try {
				d = formatter.parse(checkDeadline);
			} catch (ParseException e) {
				vc.android.log.Logger.logDebug("Exception",e.getMessage());
			}
			if ( d == null )
				return false;
			
			Calendar cl = Calendar.getInstance();
			cl.setTime(d);
			// Moves to midnight at the start of the following day, so the deadline day itself
			// still passes. For 20130315, any time before 2013-03-16 00:00 local time returns
			// true.
			cl.add(Calendar.DATE, 1);
			
			Calendar currentTime = Calendar.getInstance();
			if ( currentTime.getTimeInMillis() < cl.getTimeInMillis() )
				checkDate = true;
			else
				checkDate = false;
		}
		else
			checkDate = true;		
		
		return checkDate;
		
	}
	
	/**
	 * Shows a dialog on the parent activity when there is no network. Otherwise it requires a
	 * non-empty password before submitting.
	 */
	public void performTransactionButtonOnClick(View v) 
	{		
		if( ! isNetworkAvailable() ) {
    		AlertDialog.Builder altDialogBuilder = new AlertDialog.Builder(this.getParent());
    		altDialogBuilder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
        	altDialogBuilder.setNeutralButton("確定", null);
	    	altDialogBuilder.show();				 
		}
		else {		
			View v1 = flipper.getChildAt(1);
			final EditText editTextPassword = (EditText) v1.findViewById(R.id.editTextPassword);
			if( editTextPassword.getText().toString().length() == 0) {
				String error = "請輸入網銀密碼";
				Toast.makeText(this, error, Toast.LENGTH_LONG).show();
				return;
			}
			
			submitWithPassword("1");
		}
	}
	
	/**
	 * Reads every value from page 1 and from the account at selectedAcctIndex. It depends on
	 * inputDoneButtonOnClick having filled that page and checked the index.
	 */
	void submitWithPassword(String s)	{
        
		EditText editTextPassword = (EditText) flipper.getChildAt(1).findViewById(R.id.editTextPassword);

		OutAcctItemData item = (OutAcctItemData) outAcctItems.get(selectedAcctIndex);
		TextView textViewAMT = (TextView) flipper.getChildAt(1).findViewById(R.id.textViewAMT);
		TextView textViewTAXTERM = (TextView) flipper.getChildAt(1).findViewById(R.id.textViewTAXTERM);
		TextView textViewTAXTYPE = (TextView) flipper.getChildAt(1).findViewById(R.id.textViewTAXTYPE);
		TextView textViewTAXID = (TextView) flipper.getChildAt(1).findViewById(R.id.textViewTAXID);
		
		
		sendPayment(editTextPassword.getText().toString(), item.sACCTID, item.sCCYCD, item.sACCT_TYPE, textViewTAXTYPE.getText().toString(), textViewTAXID.getText().toString(), textViewAMT.getText().toString(), textViewTAXTERM.getText().toString(), s);
	}

	@Override
	public void clearSoapTask(String successTag) {
		super.clearSoapTask(successTag);
		if( successTag.equals("Login") ) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		} else if( successTag.equals("") ) {
		}
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String apiTag) {
		super.onSoapResult(result, apiTag);
		
		if(result == null || result.length() == 0) {
			String error = "伺服器無回應！";
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
		} else if( apiTag.equals("QueryOutAcctForTransaction") ) {
			handleQueryResponse(result);
		} else if( apiTag.equals("PerformTransaction") ) {
			handlePaymentResponse(result);
		} else if( apiTag.equals(RequestCodes.LOGOUT_TAG) ) {
			// Clears only the credentials of the active login mode, then leaves through the same
			// navigation used by cancel.
			if (!directMode)
			{
				app.custId = null;
				app.password = null;
				app.sessionId = null;
			}
			else
			{
				app.directCustId = null;
				app.directPassword = null;
				app.directSessionId = null;
			}
			
			if (!directMode)
				if(!transactionMode)
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				else
					navigateWithBundle("Payment", Payment.class, null, true);
			else
				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				
		}
		
		hideLoadingView();
	}
	
	/**
	 * Walks every d element of the reply in document order, keyed by its n attribute. Account
	 * records begin at the first BANK_ID. Each BANK_ID starts a new item, and each ACCT_TYPE
	 * appends the current item and clears it.
	 */
	private void handleQueryResponse(String responseStr) {
		String responseMessage = "";
		String responseCode = "";
		
		try {
			String dl = "d", nTag = "n", strName = "", strNodeValue = "";
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    byte[] b = responseStr.getBytes();
		    ByteArrayInputStream is = new ByteArrayInputStream(b);
		    Document doc = builder.parse(is);
			doc.getDocumentElement ().normalize ();
			NodeList listDL = doc.getElementsByTagName(dl);
			int totalDL = listDL.getLength();
			boolean checkA = false;
			OutAcctItemData itemData = null;
			for(int s=0; s<totalDL; s++) {
				Node firstDLNode = listDL.item(s);
				strName = ((Element)firstDLNode).getAttribute(nTag);
				if( strName.compareTo("MSG") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						responseMessage = strNodeValue;
					}
				}
				if( strName.compareTo("MSG_CODE") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						responseCode = strNodeValue;
					}
				}
				// Once set, checkA stays true for the rest of the walk, so header fields are read
				// in any position. Account fields count only after the first BANK_ID.
				if( strName.compareTo("BANK_ID") == 0 && checkA == false ) {
					checkA = true;
				}
				if( checkA == true ) {
					if( strName.compareTo("BANK_ID") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						if( firstDLNodeZ != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData = new OutAcctItemData();
							itemData.sBANK_ID = strNodeValue;
						}
					}
					if( strName.compareTo("BRANCH_ID") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						// itemData is null between an ACCT_TYPE and the next BANK_ID. A field in
						// that gap throws, the catch below receives it, and no further accounts
						// are read.
						if( firstDLNodeZ != null && firstDLNodeZ.getNodeValue() != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData.sBRANCH_ID = strNodeValue;
						}
					}
					if( strName.compareTo("CCYCD") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						if( firstDLNodeZ != null && firstDLNodeZ.getNodeValue() != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData.sCCYCD = strNodeValue;
						}
					}
					if( strName.compareTo("CCYNAME") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						if( firstDLNodeZ != null && firstDLNodeZ.getNodeValue() != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData.sCCYNAME = strNodeValue;
						}
					}
					if( strName.compareTo("ACCTID") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						if( firstDLNodeZ != null && firstDLNodeZ.getNodeValue() != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData.sACCTID = strNodeValue;
						}
					}
					if( strName.compareTo("IS_TWD") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						if( firstDLNodeZ != null && firstDLNodeZ.getNodeValue() != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData.sIS_TWD = strNodeValue;
						}
					}
					if( strName.compareTo("IS_BOOKING") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						if( firstDLNodeZ != null && firstDLNodeZ.getNodeValue() != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData.sIS_BOOKING = strNodeValue;
						}
					}
					if( strName.compareTo("IS_MANY_CCY") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						if( firstDLNodeZ != null && firstDLNodeZ.getNodeValue() != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData.sIS_MANY_CCY = strNodeValue;
						}
					}
					if( strName.compareTo("ACCT_TYPE") == 0 ) {
						Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
						if( firstDLNodeZ != null && firstDLNodeZ.getNodeValue() != null ) {
							strNodeValue = firstDLNodeZ.getNodeValue();
							itemData.sACCT_TYPE = strNodeValue;
							// ACCT_TYPE is the last field of a record. An account whose ACCT_TYPE
							// has no text is never added to the list.
							outAcctItems.add(itemData);
							itemData = null;
						}
					}
				}
			}
			
			// In test mode every reply is treated as success, whatever MSG_CODE was received.
			if( app.testMode )
				responseCode = "0";
			// Any code other than "0" leaves this screen and shows the server's MSG. A missing
			// MSG_CODE leaves the code empty and takes this path too.
			if( !responseCode.equals("0") ) {
				if (!directMode)
					if(!transactionMode)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("Payment", Payment.class, null, true);
				else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				Toast.makeText(this, responseMessage, Toast.LENGTH_LONG).show();
			} else{
				flipper.setDisplayedChild(0);
				
			}
			return;
		}
		catch(Exception e) {
			// Only logs; the loading view is still hidden afterwards by onSoapResult.
			vc.android.log.Logger.logDebug("Exception",e.getMessage());
		}
	}
	
	/**
	 * Collects the header and result fields by name into local strings. If a name appears more
	 * than once, the last occurrence wins. It then picks the page from MSG_CODE.
	 */
	private void handlePaymentResponse(String responseStr) {
		String responseMessage = "";
		String responseCode = "";
		String responseReqDTime = "";
		String responseTransID = "";
		String resText = "";
		String res1OutAcctID = "";
		String resText3 = "";
		String resText4 = "";
		String resText5 = "";
		String resText6 = "";
		
		try {
			String dl = "d", nTag = "n", strName = "", strNodeValue = "";
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    byte[] b = responseStr.getBytes();
		    ByteArrayInputStream is = new ByteArrayInputStream(b);
		    Document doc = builder.parse(is);
			doc.getDocumentElement ().normalize ();
			NodeList listDL = doc.getElementsByTagName(dl);
			int totalDL = listDL.getLength();
			for(int s=0; s<totalDL; s++) {
				Node firstDLNode = listDL.item(s);
				strName = ((Element)firstDLNode).getAttribute(nTag);
				if( strName.compareTo("MSG") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						responseMessage = strNodeValue;
					}
				}
				if( strName.compareTo("MSG_CODE") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						responseCode = strNodeValue;
					}
				}
				if( strName.compareTo("RPS_DTIME") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						responseReqDTime = strNodeValue;
					}
				}
				if( strName.compareTo("TRANSID") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						responseTransID = strNodeValue;
					}
				}
				if( strName.compareTo("FROMACCT") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						resText = strNodeValue;
					}
				}
				// The TAXTYPE value is stored in res1OutAcctID and shown in the tax-type view of
				// the result page.
				if( strName.compareTo("TAXTYPE") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						res1OutAcctID = strNodeValue;
					}
				}
				if( strName.compareTo("TAXID") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						resText3 = strNodeValue;
					}
				}
				if( strName.compareTo("AMT") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						resText4 = strNodeValue;
					}
				}
				if( strName.compareTo("TAXTERM") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						resText5 = strNodeValue;
					}
				}
				if( strName.compareTo("ACCTBLX") == 0 ) {
					Node firstDLNodeZ = ((Element)firstDLNode).getFirstChild();
					if( firstDLNodeZ != null ) {
						strNodeValue = firstDLNodeZ.getNodeValue();
						resText6 = strNodeValue;
					}
				}
			}
			
			// the debug flag is read but leaves the result code unchanged here
			app.testMode.booleanValue();
			
			// "M001" keeps the user on page 1 and asks for confirmation. The listeners receive
			// this activity and decide what happens next.
			if ( responseCode.equals("M001") ){
				
				AlertDialog.Builder altDialogBuilder = new AlertDialog.Builder(this.getParent());
		        altDialogBuilder.setTitle("");
		        altDialogBuilder.setMessage(getParent().getString(R.string.confirmTransTitle));

				TaxBillConfirmListener listener = new TaxBillConfirmListener(this);
				TaxBillCancelListener listenerEditText = new TaxBillCancelListener(this);
		        altDialogBuilder.setPositiveButton("是", listener);
		        altDialogBuilder.setNeutralButton("否", listenerEditText);
		        altDialogBuilder.show();
				
			}
			else if ( responseCode.equals("0") ) {
				
				// Success shows page 2 with the fields echoed back by the server.
				flipper.setDisplayedChild(2);
				this.setupNavBar(R.drawable.logos, "", false, true, "繳交稅款結果", R.drawable.btn_logout, "登出", true, true);
				this.onMenuAction(2);
				View v = flipper.getChildAt(2);
				TextView textViewMSG = (TextView)v.findViewById(R.id.textViewMSG);
				textViewMSG.setText(responseMessage);
				
				TextView textViewRPS_DTIME = (TextView)v.findViewById(R.id.textViewRPS_DTIME);
				textViewRPS_DTIME.setText(responseReqDTime);
				
				TextView textViewOutACCTID = (TextView)v.findViewById(R.id.textViewOutACCTID);
				textViewOutACCTID.setText(resText);
				
				TextView textViewTAXTYPE = (TextView)v.findViewById(R.id.textViewTAXTYPE);
				textViewTAXTYPE.setText(res1OutAcctID);
				
				TextView textViewTAXID = (TextView)v.findViewById(R.id.textViewTAXID);
				textViewTAXID.setText(resText3);
				
				TextView textViewAMT = (TextView)v.findViewById(R.id.textViewAMT);
				textViewAMT.setText(resText4);
				
				TextView textViewTAXTERM = (TextView)v.findViewById(R.id.textViewTAXTERM);
				textViewTAXTERM.setText(resText5);
				
				TextView textViewACCTBLX = (TextView)v.findViewById(R.id.textViewACCTBLX);
				textViewACCTBLX.setText(resText6);
				
			} else {
			
				// Any other code shows page 3 with the server message and the transaction ID.
				flipper.setDisplayedChild(3);
				this.setupNavBar(R.drawable.logos, "", false, true, "繳款結果", R.drawable.btn_logout, "登出", true, true);
				this.onMenuAction(2);
				View v = flipper.getChildAt(3);
				
				TextView textViewMSG = (TextView)v.findViewById(R.id.textViewMSG);
				textViewMSG.setText(responseMessage);
				
				TextView textViewTRANSID = (TextView)v.findViewById(R.id.textViewTRANSID);
				textViewTRANSID.setText(responseTransID);	
			}												
			return;
		}
		catch(Exception e) {
			// A parse failure logs the error and shows a reply-error toast, leaving the current
			// page as it is.
			vc.android.log.Logger.logDebug("Exception",e.getMessage());
			Toast.makeText(this, "下行電文錯誤!", Toast.LENGTH_LONG).show();
		}
	}
	
}
