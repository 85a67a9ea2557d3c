/*
 * Shows the confirmation step for cancelling a deposit contract. onCreate copies the chosen
 * contract's fields from the launching intent, binds the views and sends an IB.CT_CANCEL_Q XML
 * request tagged Tag. The reply comes back through onSoapResult, which reads each d element's n
 * attribute into the resp fields and fills the views when MSG_CODE is 0. A second reply, tagged
 * Tag1, is read into the result fields and passed in a Bundle to
 * W_Transaction_Query_MyCT_NTD_Result. directMode is carried into every screen this activity
 * opens, and both button listeners receive the activity itself.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

/**
 * Holds four groups of state: views bound in onCreate, request values taken from the intent
 * extras, values from the Tag reply, and values from the Tag1 reply. nhiFee is shared by all of
 * these stages.
 */
public class W_Transaction_Query_MyCT_NTD_Confirm  extends BaseActivity{

	/**
	 * The display TextViews are bound in onCreate and written only when the Tag reply succeeds, so
	 * onCreate must have run before any reply arrives.
	 */
	TextView accountIdView;
	
	TextView contractNoView;
	
	TextView balanceView;
	
	TextView productCodeView;
	
	TextView interestRateView;
	
	TextView startDateView;
	
	TextView endDateView;
	
	TextView taxDayView;
	
	TextView ciAmountView;
	
	TextView taxAmountView;
	
	TextView totalAmountView;
	
	TextView nhiFeeView;
	
	TextView transferAccountView;
	
	EditText passwordInput;
	
	/**
	 * OK and cancel are TextViews acting as buttons; each gets a listener constructed with this
	 * activity.
	 */
	TextView okButton;
	TextView cancelButton;
	
	/**
	 * Read from the bFEDirectMode extra; getBoolean yields false when it is absent. The value is
	 * put back under the same key in every Bundle this screen sends onward.
	 */
	Boolean directMode = false;
	/**
	 * Copied from the intent extras in onCreate and written unchanged into the request body; an
	 * absent extra leaves the field null.
	 */
	String accountType = "";
	String currency = "";
	String accountId = "";
	String contractNo = "";
	String transferAccount = "";
	String endDate = "";
	String balance = "";
	String interestRateId = "";
	String interestRate = "";
	String startDate = "";
	String productCode = "";
	
	/**
	 * Filled only by the Tag reply; a key missing from the reply leaves the empty-string default
	 * in place.
	 */
	String respAccountId = "";
	String respContractNo = "";
	String respBalance = "";
	String respProductCode = "";
	String respInterestRate = "";
	String respStartDate = "";
	String respEndDate = "";
	String respTaxDay = "";
	String respInterestRateId = "";
	String respCiAmount = "";
	String respTaxAmount = "";
	String respTotalAmount = "";
	String respTransferAccount = "";
	String respCurrency = "";
	String respAccountType = "";
	/**
	 * Starts from the NHIFEE extra and is overwritten by NHIFEE in either reply, so the value
	 * shown or forwarded is the latest one seen.
	 */
	String nhiFee = "";
	
	
	/**
	 * Filled only by the Tag1 reply and forwarded to the result screen when that reply succeeds.
	 */
	String resultAccountId = "";
	String resultContractNo = "";
	String resultBalance = "";
	String resultProductCode = "";
	String resultInterestRate = "";
	String resultStartDate = "";
	String resultEndDate = "";
	String resultTaxDay = "";
	String resultInterestRateId = "";
	String resultCiAmount = "";
	String resultTaxAmount = "";
	String resultTotalAmount = "";
	String resultTransferAccount = "";
	String resultCurrency = "";
	String transactionId = "";
	
	@Override
	public void onOptionSelected(int position)
	{
		// Every position, including 0, leaves the screen unchanged.
		switch (position) {
			case 0:
				
				break;
			default:
				break;	
		}
	}
	
	@Override
	public void clearSoapTask(String tag)
	{
		// The base class runs first. A cancelled logout request then adds a toast, and every tag
		// ends by hiding the loading view.
		super.clearSoapTask(tag);
		if(tag.equals(RequestCodes.LOGOUT_TAG)){
			Toast.makeText(W_Transaction_Query_MyCT_NTD_Confirm.this, "XML Canceled", Toast.LENGTH_LONG).show();
		}else if(tag.equals("")){
		}
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String tag)
	{
		super.onSoapResult(result,tag);
		// Replies are told apart by tag: Tag is the cancel query sent from onCreate, and Tag1 is
		// the submission reply. Any other tag gets only the base handling.
		if (tag.equals("Tag")) {
			
			// A null or empty reply skips parsing and falls through to the no-response toast
			// below.
			if(result != null && !result.equals(""))
			{
				String msgCode = "";
				String msg = "";
				String rpsDateTime = "";
				try
				{
				    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				    DocumentBuilder db = dbf.newDocumentBuilder();
				    // String.getBytes uses the platform default charset, which on Android is UTF-8
				    // and matches what the parser expects by default.
				    byte[] xmlByte = result.getBytes();
				    InputStream stream = new ByteArrayInputStream(xmlByte);
				    Document doc = db.parse(stream);
				    doc.getDocumentElement().normalize();
				    // getElementsByTagName returns every d element in document order, header and
				    // body alike. If a name appears twice, the later non-empty value wins.
				    NodeList nodeList = doc.getElementsByTagName("d");
				    Node node;
				    for(int idx = 0; idx < nodeList.getLength(); idx++)
				    {
				    	node = nodeList.item(idx);
				    	if (node instanceof Element) 
				    	{
				    		// Per DOM, getAttribute returns an empty string when n is absent, so
				    		// such an element matches no name below and is skipped.
				    		String attName = ((Element)node).getAttribute("n");
				    		if(attName != null)
				    		{
				    			if(attName.equals("MSG_CODE"))
				    			{
				    				// Only the first child is read. An empty element such as <d
				    				// n="MSG"/> has no child and leaves the default. A first child
				    				// that is not text has a null value, so trim throws and the
				    				// catch shows the failure toast.
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				msgCode = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("MSG"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				msg = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("RPS_DTIME"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				rpsDateTime = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("ACCTID"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respAccountId = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTNO"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respContractNo = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTBALX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respBalance = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTPRDCD"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respProductCode = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTOIRTX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respInterestRate = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTCIDATE"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respStartDate = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTEDATE"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respEndDate = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("RTXDAY"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respTaxDay = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTIRTID"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respInterestRateId = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTCIAMTX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respCiAmount = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("TAXAMTX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respTaxAmount = kid.getNodeValue().trim();
				    			}
				    			// This replaces the value that came from the NHIFEE extra. When
				    			// the reply has no NHIFEE, the extra's value stays.
				    			if(attName.equals("NHIFEE"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				nhiFee = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTTOTAMTX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respTotalAmount = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("TRFACCTID"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respTransferAccount = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CCYCD"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respCurrency = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("ACCTTYP"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				respAccountType = kid.getNodeValue().trim();
				    			}
				    		}
				    	}
				    }
				    // Only an exact "0" counts as success. When MSG_CODE is missing, msgCode stays
				    // "" and goes to the non-F branch, which toasts and returns to the list.
				    if(msgCode.equals("0"))
				    {
				    	
					    accountIdView.setText(respAccountId);						//原帳號
					    contractNoView.setText(respContractNo);						//存單
					    // Currency and amount are joined by one space: CCYCD "ABC" and CTBALX
					    // "100" display as "ABC 100".
					    balanceView.setText(respCurrency + " " + respBalance);		//存單金額
					    productCodeView.setText(respProductCode);					//儲種
					    // Rate id and rate are joined with no separator: "A" and "1.5" display as
					    // "A1.5".
					    interestRateView.setText(respInterestRateId + respInterestRate);//利率
					    startDateView.setText(respStartDate);						//起息日
					    endDateView.setText(respEndDate);							//到期日
					    taxDayView.setText(respTaxDay);								//利息所得稅起算日
					    ciAmountView.setText(respCurrency + " " + respCiAmount);	//計息本金
					    taxAmountView.setText(respCurrency + " " + respTaxAmount);	//利息所得稅
					    totalAmountView.setText(respCurrency + " " + respTotalAmount);//實領淨額
					    transferAccountView.setText(respTransferAccount);			//轉入帳號  
					    
					    //健保費
					    if(nhiFee == null || nhiFee.length() == 0)
					    	nhiFeeView.setText("--");
					    else
					    	nhiFeeView.setText(currency + " " + nhiFee);
					    
					    // By this point the fee line shows "--" when nhiFee is null or empty, for
					    // example when neither the extras nor the reply gave a fee; otherwise it
					    // shows a currency code followed by the fee.
					    hideLoadingView();
					    
				    }
				    else
				    {
				    	// Codes starting with F open a dialog on the parent activity's context, so
				    	// this screen is expected to be hosted in a parent. The dialog's only
				    	// button hands control to the listener built with this activity.
				    	if(msgCode.startsWith("F"))
				    	{
							final NtdCancelExitDialogListener cancelRestart = new NtdCancelExitDialogListener(this);
							new AlertDialog.Builder(this.getParent()).setMessage(msg).setNegativeButton("確定", cancelRestart).show();
				    	}
				    	else
				    	{
					    	// Any other non-zero code shows MSG as a toast, which also hides the
					    	// loading view, and then returns to W_Transaction_Query_MyCT with
					    	// directMode preserved.
					    	showToast(msg);
							Bundle b = new Bundle();
							b.putBoolean("bFEDirectMode", W_Transaction_Query_MyCT_NTD_Confirm.this.directMode);
							navigateWithBundle("W_Transaction_Query_MyCT", W_Transaction_Query_MyCT.class, b, true);
				    	}
				    }
				}
				catch (Exception e) {
	    			// Parser setup, malformed XML or a null node value all end here. The exception
	    			// message is logged and the QuaryFailed string is toasted, which also clears
	    			// the loading view.
	    			Logger.logDebug("Exception", e.getMessage());
	    			showToast(getString(R.string.QuaryFailed));
	    		}
				
			}
			else
			{
				// Reached when the Tag reply is null or empty.
				showToast("伺服器無回應！");
			}
		}
		else if(tag.equals("Tag1"))
		{
			// Parsed the same way as Tag, but into the result fields, plus TXSEQ and TRANSID,
			// which the Tag branch does not read.
			if(result != null && !result.equals(""))
			{
				String msgCode1 = "";
				String msg1 = "";
				String rpsDateTime1 = "";
				// Kept only for the failure Bundle below; the success Bundle does not carry it.
				String txseq = "";
				try
				{
				    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				    DocumentBuilder db = dbf.newDocumentBuilder();
				    byte[] xmlByte = result.getBytes();
				    InputStream stream = new ByteArrayInputStream(xmlByte);
				    Document doc = db.parse(stream);
				    doc.getDocumentElement().normalize();
				    NodeList nodeList = doc.getElementsByTagName("d");
				    Node node;
				    for(int idx = 0; idx < nodeList.getLength(); idx++)
				    {
				    	node = nodeList.item(idx);
				    	if (node instanceof Element) 
				    	{
				    		String attName = ((Element)node).getAttribute("n");
				    		if(attName != null)
				    		{
				    			if(attName.equals("MSG_CODE"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				msgCode1 = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("MSG"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				msg1 = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("RPS_DTIME"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				rpsDateTime1 = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("TXSEQ"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				txseq = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("ACCTID"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultAccountId = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTNO"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultContractNo = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTBALX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultBalance = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTPRDCD"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultProductCode = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTOIRTX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultInterestRate = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTCIDATE"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultStartDate = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTEDATE"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultEndDate = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("RTXDAY"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultTaxDay = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTIRTID"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultInterestRateId = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTCIAMTX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultCiAmount = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("TAXAMTX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultTaxAmount = kid.getNodeValue().trim();
				    			}
				    			// The same nhiFee field again, so a fee in the Tag1 reply replaces
				    			// the one shown on this screen before it is forwarded.
				    			if(attName.equals("NHIFEE"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				nhiFee = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CTTOTAMTX"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultTotalAmount = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("TRFACCTID"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultTransferAccount = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("CCYCD"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				resultCurrency = kid.getNodeValue().trim();
				    			}
				    			if(attName.equals("TRANSID"))
				    			{
				    				Node kid = ((Element) node).getFirstChild();
					    			if(kid != null)
					    				transactionId = kid.getNodeValue().trim();
				    			}
				    		}
				    	}
				    }
				    // On success every parsed value is forwarded, and the keys match the reply's
				    // names so the result screen can read them back.
				    if(msgCode1.equals("0"))
				    {
				    	Bundle b = new Bundle();
						b.putBoolean("bFEDirectMode", W_Transaction_Query_MyCT_NTD_Confirm.this.directMode);
						// The success Bundle carries MSG_CODE "0" but no MSG or TXSEQ, while the
						// failure Bundle below carries all three. The result screen can use this
						// key to tell the two cases apart.
						b.putString("MSG_CODE", msgCode1);

						b.putString("ACCTID", resultAccountId);				//原帳號
						
					    b.putString("CTNO", resultContractNo);				//存單
					    b.putString("CTBALX", resultBalance);				//存單金額
					    b.putString("CTPRDCD", resultProductCode);			//儲種
					    b.putString("CTOIRTX", resultInterestRate);			//利率
					    b.putString("CTCIDATE", resultStartDate);			//起息日
					    b.putString("CTEDATE", resultEndDate);				//到期日
					    b.putString("RTXDAY", resultTaxDay);				//利息所得稅起算日
					    
					    b.putString("CTIRTID", resultInterestRateId);
					    b.putString("CTCIAMTX", resultCiAmount);			//計息本金
					    b.putString("TAXAMTX", resultTaxAmount);			//利息所得稅
					    // The fee is stored under HIFeeAMTX rather than NHIFEE, so the receiving
					    // screen must read that key. It holds whichever of the extra, the Tag
					    // reply or the Tag1 reply supplied the value last.
					    b.putString("HIFeeAMTX", nhiFee);					//健保費
					    b.putString("CTTOTAMTX", resultTotalAmount);		//實領淨額
					    b.putString("TRFACCTID", resultTransferAccount);	//轉入帳號  
					    b.putString("CCYCD", resultCurrency);
					    b.putString("TRANSID", transactionId);
					    // RPS_DTIME comes from the Tag1 reply; the Tag reply's time is parsed but
					    // not forwarded.
					    b.putString("RPS_DTIME", rpsDateTime1);
				    	
				    	navigateWithBundle("W_Transaction_Query_MyCT_NTD_Result", W_Transaction_Query_MyCT_NTD_Result.class, b,false);
					    hideLoadingView();
				    }
				    else
				    {
				    	// As with Tag, F codes open a dialog on the parent's context instead of
				    	// navigating, but here the listener is NtdDismissExitDialogListener.
				    	if(msgCode1.startsWith("F"))
				    	{
							final NtdDismissExitDialogListener transferAgin = new NtdDismissExitDialogListener(this);
							new AlertDialog.Builder(this.getParent()).setMessage(msg1).setNegativeButton("確定", transferAgin).show();
				    	}
				    	else
				    	{
				    		// Other failures still open the result screen, with only the code,
				    		// message and sequence number, so that screen must handle a Bundle
				    		// without the contract fields.
				    		Bundle b = new Bundle();
				    		b.putBoolean("bFEDirectMode", W_Transaction_Query_MyCT_NTD_Confirm.this.directMode);
							b.putString("MSG_CODE", msgCode1);
				    		b.putString("MSG", msg1);
				    		b.putString("TXSEQ", txseq);				    		
				    		navigateWithBundle("W_Transaction_Query_MyCT_NTD_Result", W_Transaction_Query_MyCT_NTD_Result.class, b,false);
				    		hideLoadingView();
				    		return;
				    	}
				    }
				}
				catch (Exception e) {
	    			Logger.logDebug("Exception", e.getMessage());
	    			// Any exception while handling Tag1 gives one transfer-error toast, whatever
	    			// its cause.
	    			showToast("交易傳輸錯誤");
	    		}
				
			}
			else
			{
				// Reached when the Tag1 reply is null or empty.
				showToast("伺服器無回應！");
			}
		
		}
	}
	
	@Override
	public void showToast(String msg){			
		Toast.makeText(W_Transaction_Query_MyCT_NTD_Confirm.this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// This assumes the screen was started with extras; a null Bundle would throw on the next
		// line.
		Bundle b = this.getIntent().getExtras();
    	directMode = b.getBoolean("bFEDirectMode");
    	// Each extra is cast to String. A value stored under one of these keys with another type
    	// throws ClassCastException, while an absent key gives null.
    	accountType = (String)b.get("ACCTTYP");
    	currency = (String)b.get("CCYCD");
    	accountId = (String)b.get("ACCTID");
    	contractNo = (String)b.get("CTNO");
    	transferAccount = (String)b.get("TRFACCTID");
    	endDate = (String)b.get("CTEDATE");
    	balance = (String)b.get("CTBALX");
    	interestRateId = (String)b.get("CTIRTID");
    	interestRate = (String)b.get("CTOIRTX");
    	startDate = (String)b.get("CTCIDATE");
    	productCode = (String)b.get("CTPRDCD");
    	nhiFee = (String)b.get("NHIFEE");
		
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.w_transaction_query_myct_confirm);
		setupNavBar(R.drawable.logos, "",false, false, "定存解約交易確認", 0, "", false, false);
		onMenuAction(2);
		accountIdView = (TextView) findViewById(R.id.txtACCTID);
		contractNoView = (TextView) findViewById(R.id.txtCTNO);
		balanceView = (TextView) findViewById(R.id.txtCTBALX);
		productCodeView = (TextView) findViewById(R.id.txtCTPRDCD);
		interestRateView = (TextView) findViewById(R.id.txtCTOIRTX);
		startDateView = (TextView) findViewById(R.id.txtCTCIDATE);
		endDateView = (TextView) findViewById(R.id.txtCTEDATE);
		taxDayView = (TextView) findViewById(R.id.txtRTXDAY);
		ciAmountView = (TextView) findViewById(R.id.txtCTCIAMTX);
		taxAmountView = (TextView) findViewById(R.id.txtTAXAMTX);
		nhiFeeView = (TextView) findViewById(R.id.txtHIFeeAMTX);
		totalAmountView = (TextView) findViewById(R.id.txtCTTOTAMTX);
		transferAccountView = (TextView) findViewById(R.id.txtTRFACCTID);
		
		passwordInput=(EditText)findViewById(R.id.edtIBPWD);
	
		cancelButton=(TextView)findViewById(R.id.BTNCANCEL);
		// Cancel and OK listeners get this activity, so any state they read must already be set by
		// the time the user can tap.
		cancelButton.setOnClickListener(new NtdConfirmToTransactionClickListener(this));
		
		okButton=(TextView)findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new NtdConfirmSubmitClickListener(this));
		
		String appVersion = app.getAppVersion();
		// TXSEQ is the current local time as 14 digits with second precision, so two requests
		// built within the same second get the same value.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); 
		String txSeqDate = df.format(Calendar.getInstance().getTime()); 
		String udid = app.getUdid();
		
		// each character is sent as a hex character reference
		String ibTimerSeq = "";
		// Each UTF-16 unit of the rate id becomes its own reference: "A1" is sent as
		// "&#x41;&#x31;".
		if(this.interestRateId != null)
	    {
	    	int ITIlen = this.interestRateId.length();
		    for( int i = 0 ; i < ITIlen; i++ )
		    {
		    	ibTimerSeq += "&#x"+Integer.toHexString(this.interestRateId.charAt(i))+";";
		    }
	    }
		else
		{
			// A null id stays null, and string concatenation then writes the text "null" into
			// CTIRTID.
			ibTimerSeq = this.interestRateId;
		}

	    // Header values come from app, and MAC, MSG_CODE, MSG and RPS_DTIME are sent empty. The
	    // body echoes the extras exactly as received, and any absent one appears as the text
	    // "null".
	    String xml0 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx>" +
				"<req><h><d n=\"APPVERSION\">"+appVersion+"</d><d n=\"TXSEQ\">"+txSeqDate+"</d><d n=\"CUSTID\">"+app.custId+"</d><d n=\"SERVICE\">IB.CT_CANCEL_Q</d><d n=\"SESSION_ID\">"+app.sessionId+"</d><d n=\"CHANNEL_CODE\">" +
		    					""+app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">" +
									""+udid+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h><b>" +
									"<d n=\"ACCTTYP\">"+this.accountType+"</d><d n=\"CCYCD\">"+this.currency+"</d><d n=\"ACCTID\">"+this.accountId+"</d>" +
		    										"<d n=\"CTNO\">"+this.contractNo+"</d><d n=\"TRFACCTID\">"+this.transferAccount+"</d>" +
		    												"<d n=\"CTEDATE\">"+this.endDate+"</d><d n=\"CTBALX\">"+this.balance+"</d>" +
		    														"<d n=\"CTIRTID\">"+ibTimerSeq+"</d><d n=\"CTOIRTX\">"+this.interestRate+"</d>" +
		    																"<d n=\"CTCIDATE\">"+this.startDate+"</d><d n=\"CTPRDCD\">"+this.productCode+"</d></b></req></trx>";
	    
		// The loading view is shown before the request starts. Every reply path above hides it
		// through hideLoadingView or showToast.
		showLoadingView();
		startSoapRequest(xml0, "Tag");
	}
	
	@Override
	protected void onResume()
	{
		// Adds nothing to the base class's onResume; nothing is re-requested when the screen
		// returns to the foreground.
		super.onResume();
	}
}
