/*
 * Drives a screen for changing an existing recurring fund charge, covering the pay account,
 * amount, charge schedule and charge status. onCreate wires the widgets and sends a pay-account
 * query tagged "Tag", and onSoapResult parses that reply into ChargeSettings rows kept in
 * fundList. onResume then fills the form from the fund account and fund selected on the shared app
 * object, and disables the inputs when no account is selected. The directMode flag, read from the
 * launching intent, picks the regular or the direct set of customer id, session id and selection
 * fields on app wherever they are used. Logging out sends a LOGOUT request whose reply clears that
 * set's credentials and leaves the screen.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Screen state lives in these fields: widget references, the chosen charge mode and status, the
 * parsed account rows, and the last charge texts composed for each mode.
 */
public class W_Transaction_Fund_FixedChg extends BaseActivity{
	TextView txtFOUND_ACCTID;
	TextView txtMFPRCHNO;
	TextView txtMFFUNDCD;
	EditText edtFOUND_ID;
	EditText edtACCTID;
	TextView txtCCY;	
	EditText edtPAY_AMT, edtCHARGE_MODE, edtI_STATUS;
	Button btnCHARGE_MODE_WEEK, btnCHARGE_MODE_BIWEEK, btnCHARGE_MODE_MONTH;	
	Button btnI_STATUS, btnI_STATUS2, btnI_STATUS3, btnI_STATUS4;	
	TextView BTNCANCEL, BTNOK;
	
	/**
	 * Today's date, captured in onCreate, seeds the date picker built for dialog id 0; month is
	 * zero-based as Calendar returns it.
	 */
	int year;
	int month;
	int day;
	/**
	 * Holds MODE_WEEK, MODE_BIWEEK or MODE_MONTH and decides which prefix and which remembered
	 * text updateWeekCharge writes.
	 */
	int chargeMode;	
	static int MODE_WEEK = 0;
	static int MODE_BIWEEK = 1;
	static int MODE_MONTH = 2;
	
	/**
	 * Every path shown sets this to STATUS_NONE, in onCreate and in each onResume status branch.
	 */
	int statusMode;
	static int STATUS_NONE = -1;
	static int CODE_TWO = 2;
	static int CODE_THREE = 3;
	static int CODE_FOUR = 4;
	/**
	 * Raw list of ChargeSettings, one per <r> row of the "Tag" reply; it is cleared before each
	 * parse so replies never pile up.
	 */
	ArrayList fundList = new ArrayList();	
	
	/**
	 * Holds the account value shown in edtACCTID, set by setRequestXml and by onResume; the local
	 * requestXml variables in sendLogout and onCreate shadow it.
	 */
	String requestXml = "";
	/**
	 * Reset to false wherever the amount field is cleared, in the no-account branch and on a
	 * currency change.
	 */
	Boolean amountValid = false;
	/**
	 * Last text composed for each charge mode, written at the same time as edtCHARGE_MODE.
	 */
	String weekChargeText = "";
	String biweekChargeText = "";
	String monthChargeText = "";
	
	/**
	 * False selects the regular app fields and services, true the direct ones; set once in
	 * onCreate from the intent extra "bFEDirectMode".
	 */
	Boolean directMode = false;
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new OnSuspendDateSetListener(this);

	
	/**
	 * Maps a date to UTC midnight of its own year, month and day, so any time of day drops out
	 * before differences are taken.
	 */
	private long toUtcMillis(Date date){
        return Date.UTC(date.getYear(), date.getMonth(), date.getDate(), 0, 0, 0);
    }
	
	
    /**
     *
     * @param a  date
     * @param b  date
     * @return  integer : Interval date difference
     */
    public int daysBetween(Date a, Date b){
        long from = toUtcMillis(a);
        long to = toUtcMillis(b);
        // Both ends are UTC midnights, so the difference is a whole multiple of 86,400,000 ms and
        // the int product does not overflow; e.g. Mar 1 to Mar 4 gives 259,200,000 / 86,400,000 =
        // 3, and swapping the arguments gives -3.
        return (int) ((to - from) / (1000 * 60 * 60 * 24));
    }
	
	/**
	 * Clears only the selected fund for the active mode, not the selected fund account, so
	 * onResume's fund block stays idle until a fund is picked again after this screen is created.
	 */
	private void clearSessionState(){
		if(directMode == false) {
			app.selectedFund = null;
		} else {
			app.directSelectedFund = null;
		}
	}
			
	@Override
	protected void sendLogout() {		
		// Credentials come from the regular or direct set, matching the session this screen was
		// opened under.
		String strUID = !directMode ? app.custId : app.directCustId, strSESSION_ID = !directMode ? app.sessionId : app.directSessionId;		
		
		// This builds a LOGOUT request, and its reply is handled in the LOGOUT_TAG branch of
		// onSoapResult.
		String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+app.getAppVersion()+"</d>"+"<d n=\"TXSEQ\">"+getTimestamp()+"</d><d n=\"CUSTID\">"+strUID+"</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"+strSESSION_ID+"</d><d n=\"CHANNEL_CODE\">"
				+ app.getChannelCode()
				+ "</d>" + "<d n=\"MAC\" />" + "<d n=\"UDID\">" + app.getUdid() + "</d>" + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
		
		// The loading view stays up until the LOGOUT branch of onSoapResult, showToast on an empty
		// reply, or clearSoapTask hides it.
		showLoadingView();
		startSoapRequest(requestXml, RequestCodes.LOGOUT_TAG);
	}
	
	/**
	 * Item 1 returns to the regular or direct fund screen and passes directMode on in the bundle;
	 * item 3 logs out; any other id is ignored.
	 */
	@Override
	public void onOptionSelected(int itemID){
		switch (itemID) {		
		case 1:
			Bundle b = new Bundle();
			b.putBoolean("bFEDirectMode", directMode);
			
			if(directMode == false) {
				navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, b, true);
			} else {
				navigateWithBundle("W_Direct_Fund", W_Direct_Fund.class, b, true);
			}
			return;
		case 3:
			sendLogout();
			return;
		}
	}
	
	/**
	 * Runs the base clearing first, shows a cancel toast only for the LOGOUT tag, and hides the
	 * loading view for every tag.
	 */
	@Override	
	public void clearSoapTask(String TAGCODE) {
		super.clearSoapTask(TAGCODE);
		if(TAGCODE.equals(RequestCodes.LOGOUT_TAG)){
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if(TAGCODE.equals("")){
			
		}
		hideLoadingView();
	}
	
	/**
	 * Handles replies by tag: "Tag" carries the pay-account query started in onCreate, and
	 * LOGOUT_TAG carries the logout started in sendLogout.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onSoapResult(String result, String TAGCODE) {
		super.onSoapResult(result, TAGCODE);
		
		if (TAGCODE.equals("Tag")) {
			// A null or empty reply shows a no-response toast, which also hides the loading view,
			// and nothing is parsed.
			if(result == null || result.equals("")){
				showToast("伺服器無回應！");
				return;
			}
			
			try {	
				String statusCode = "", msg = "";				
				fundList.clear();
				DocumentBuilderFactory fctr = DocumentBuilderFactory.newInstance();
				DocumentBuilder bldr = fctr.newDocumentBuilder();
				InputStream insr = new ByteArrayInputStream(result.getBytes());
				Document doc = bldr.parse(insr);
				doc.getDocumentElement().normalize();
				// Every <d> element in the whole document is scanned, so when names repeat, the
				// last MSG_CODE and MSG found win.
				NodeList statusList = doc.getElementsByTagName("d");

		        for (int i = 0; i < statusList.getLength(); i++) {
		        	Node statusNode = statusList.item(i);
		        	if(statusNode instanceof Element){
		        		Element e = (Element)statusNode;
		        		String name = e.getAttribute("n");
		        		if(name == null){
		        			continue;
		        		}
		        		if(name.equals("MSG_CODE")){
			        		Node contentNode = e.getFirstChild();
			        		// An empty element such as <d n="MSG"/> has no child, so the value
			        		// keeps its "" default.
			        		if(contentNode != null){
				        		statusCode = contentNode.getNodeValue().trim();
			        		}
		        		}
		        		
		        		if(name.equals("MSG")){
		        			Node contentNode = e.getFirstChild();
			        		if(contentNode != null){
				        		msg = contentNode.getNodeValue().trim();
			        		}
		        		}
		        	}
		        }
				
				// Only the code "0" counts as success; any other code, including "" when MSG_CODE
				// is missing, goes to the error path.
				if (statusCode.equals("0")) {
					NodeList accline = doc.getElementsByTagName("r");

					if (accline != null) {
						for (int i = 0; i < accline.getLength(); i++) {
							Node nNode = accline.item(i);
							// One ChargeSettings per <r> row, filled from its direct child <d>
							// elements; a field whose element is absent or empty keeps its initial
							// value.
							ChargeSettings setting = new ChargeSettings(this);
							NodeList accChild = nNode.getChildNodes();
							for(int j=0; j<accChild.getLength(); j++){
								Node childNode = accChild.item(j);
								if(childNode instanceof Element){
									Element e = (Element)childNode;
									String name = e.getAttribute("n");
									if(name.equals("CCYCD")){
										Node contentNode = e.getFirstChild();
										if(contentNode != null){
											setting.currencyCode = contentNode.getNodeValue().trim();
										}
									}
									if(name.equals("CCYNAME")){
										Node contentNode = e.getFirstChild();
										if(contentNode != null){
											setting.currencyName = contentNode.getNodeValue().trim();
										}
									}
									if(name.equals("ACCTID")){
										Node contentNode = e.getFirstChild();
										if(contentNode != null){
											setting.acctId = contentNode.getNodeValue().trim();
										}
									}
									if(name.equals("IS_TWD")){
										Node contentNode = e.getFirstChild();
										if(contentNode != null){
											setting.isTwd = contentNode.getNodeValue().trim();
										}
									}
									if(name.equals("ACCT_TYPE")){
										Node contentNode = e.getFirstChild();
										if(contentNode != null){
											setting.acctType = contentNode.getNodeValue().trim();
										}
									}
								}
							}
							fundList.add(setting);
						}						
					}					
				} else {					
					// Codes starting with "F" show a modal alert whose button runs
					// CancelFinishListener; every other code gets a toast. Both paths return
					// before hideLoadingView below.
					if(statusCode.startsWith("F")){
						CancelFinishListener listener = new CancelFinishListener(this);
						AlertDialog alrt = new AlertDialog.Builder(
								getParent()).setMessage(msg).setNegativeButton(
								"確定", listener).create();
						alrt.show();
						return;
					}else{
						showToast(msg);
					}
					return;
				}
				
			} catch (Exception e) {
				// Any parse or DOM failure is logged and reported with the QuaryFailed string, and
				// showToast hides the loading view.
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			// Reached only after a successful "0" reply has been parsed into fundList.
			hideLoadingView();
		}
		
		// Any non-empty reply counts as a completed logout; the active mode's id, password and
		// session are cleared before navigating, so the next screen sees no session.
		if (TAGCODE.equals(RequestCodes.LOGOUT_TAG)) {
			if(result == null || result.equals("")){
				showToast("伺服器無回應！");
				return;
			} else {
				if(directMode == false) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}
				
				hideLoadingView();
				if(directMode == false) {
					navigateWithBundle("Investment", Investment.class, null,true);
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null,true);
				}			
				return;
			}			
		}
	}
	
	@Override
	public void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}
	
	/**
	 * Storing the account in edtACCTID as well keeps it non-empty, so the next onResume does not
	 * overwrite it with the account's investAccount.
	 */
	void setRequestXml(String str) {
		requestXml = str;
		edtACCTID.setText(requestXml);
	}
	
	/**
	 * Turns the two-digit codes 01 to 05 into the numerals one to five, e.g. "0103" becomes "一三".
	 * In week mode it is shown as "每週一三", and in biweek mode with the "隔週" prefix. In month mode,
	 * or for an empty input, nothing changes.
	 */
	void updateWeekCharge(String chargeWeek) {
		if(chargeWeek.equals("")) {
			return;
		}
		
		if(chargeMode == MODE_WEEK) {
			chargeWeek = chargeWeek.replace("01", "一");
	    	chargeWeek = chargeWeek.replace("02", "二");
	    	chargeWeek = chargeWeek.replace("03", "三");
	    	chargeWeek = chargeWeek.replace("04", "四");
	    	chargeWeek = chargeWeek.replace("05", "五");
	    	edtCHARGE_MODE.setText("每週"+chargeWeek);
	    	weekChargeText = "每週" + chargeWeek;
		}
		
		if(chargeMode == MODE_BIWEEK) {
			chargeWeek = chargeWeek.replace("01", "一");
	    	chargeWeek = chargeWeek.replace("02", "二");
	    	chargeWeek = chargeWeek.replace("03", "三");
	    	chargeWeek = chargeWeek.replace("04", "四");
	    	chargeWeek = chargeWeek.replace("05", "五");
			edtCHARGE_MODE.setText("隔週"+chargeWeek);
			biweekChargeText = "隔週" + chargeWeek;
		}
	}
	
	/**
	 * The day is used as given, with no code mapping, e.g. "15" becomes "每月15". chargeMode is not
	 * checked here.
	 */
	void updateMonthCharge(String chargeDay) {
		if(chargeDay.equals("")) {
			return;
		}
		
		edtCHARGE_MODE.setText("每月"+chargeDay);
		monthChargeText = "每月" + chargeDay;
	}
	
	/**
	 * The order matters: directMode must be read before clearSessionState and the query, since
	 * both pick fields by mode. getExtras() is dereferenced, so the launching intent must carry
	 * extras.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		directMode = getIntent().getExtras().getBoolean("bFEDirectMode");
		clearSessionState();
		setContentView(R.layout.w_tranction_fund_fixedchg);
		setupNavBar(R.drawable.backtomainpage, "基金投資", true, true,
				"定期定額異動", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		txtFOUND_ACCTID = (TextView) findViewById(R.id.txtFOUND_ACCTID);
		txtMFPRCHNO = (TextView) findViewById(R.id.txtMFPRCHNO);
		txtMFFUNDCD = (TextView) findViewById(R.id.txtMFFUNDCD);
		
		edtFOUND_ID = (EditText) findViewById(R.id.edtFOUND_ID);
		// These EditTexts are made non-focusable so a tap reaches their click listener instead of
		// opening a keyboard; they act as pickers.
		edtFOUND_ID.setCursorVisible(false);
		edtFOUND_ID.setFocusable(false);
		edtFOUND_ID.setFocusableInTouchMode(false);
		edtFOUND_ID.setOnClickListener(new CompanyClickListener(this));
		
		edtACCTID = (EditText) findViewById(R.id.edtACCTID);
		edtACCTID.setCursorVisible(false);
		edtACCTID.setFocusable(false);
		edtACCTID.setFocusableInTouchMode(false);
		edtACCTID.setOnClickListener(new NoticeClickListener(this));
		
		txtCCY = (TextView) findViewById(R.id.txtCCY);
		
		edtPAY_AMT = (EditText) findViewById(R.id.edtPAY_AMT);
		edtPAY_AMT.setOnTouchListener(new AmountHintTouchListener(this));
		
		// Week mode and STATUS_NONE are only defaults; onResume overrides them from the selected
		// account when there is one.
		chargeMode = MODE_WEEK;
		btnCHARGE_MODE_WEEK = (Button) findViewById(R.id.btnCHARGE_MODE_WEEK);
		btnCHARGE_MODE_WEEK.setBackgroundResource(R.drawable.btn_round_blue_bg);
		btnCHARGE_MODE_WEEK.setOnClickListener(new ModeOneClickListener(this));
		
		btnCHARGE_MODE_BIWEEK = (Button) findViewById(R.id.btnCHARGE_MODE_BIWEEK);
		btnCHARGE_MODE_BIWEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		btnCHARGE_MODE_BIWEEK.setOnClickListener(new ModeTwoClickListener(this));
		
		btnCHARGE_MODE_MONTH = (Button) findViewById(R.id.btnCHARGE_MODE_MONTH);
		btnCHARGE_MODE_MONTH.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		btnCHARGE_MODE_MONTH.setOnClickListener(new ModeThreeClickListener(this));
		
		edtCHARGE_MODE = (EditText) findViewById(R.id.edtCHARGE_MODE);
		edtCHARGE_MODE.setCursorVisible(false);
		edtCHARGE_MODE.setFocusable(false);
		edtCHARGE_MODE.setFocusableInTouchMode(false);
		edtCHARGE_MODE.setOnClickListener(new ConfirmClickListener3(this));
		
		statusMode = STATUS_NONE;
		btnI_STATUS = (Button) findViewById(R.id.btnI_STATUS);
		btnI_STATUS.setBackgroundResource(R.drawable.btn_round_blue_bg);
		btnI_STATUS.setOnClickListener(new StatusClickListener(this));
		
		btnI_STATUS2 = (Button) findViewById(R.id.btnI_STATUS2);
		btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_blue_bg);
		btnI_STATUS2.setOnClickListener(new SuspendClickListener(this));
		
		btnI_STATUS3 = (Button) findViewById(R.id.btnI_STATUS3);
		btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		btnI_STATUS3.setOnClickListener(new ResumeClickListener(this));
		
		btnI_STATUS4 = (Button) findViewById(R.id.btnI_STATUS4);
		btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		btnI_STATUS4.setOnClickListener(new TerminateClickListener(this));
		
		edtI_STATUS = (EditText) findViewById(R.id.edtI_STATUS);
		edtI_STATUS.setCursorVisible(false);
		edtI_STATUS.setFocusable(false);
		edtI_STATUS.setFocusableInTouchMode(false);
		edtI_STATUS.setOnClickListener(new SuspendClickListener2(this));
		
		BTNCANCEL = (TextView) findViewById(R.id.BTNCANCEL);
		BTNCANCEL.setOnClickListener(new NavigateFundListener(this));

		BTNOK = (TextView) findViewById(R.id.BTNOK);
		BTNOK.setOnClickListener(new SubmitClickListener(this));
		
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);
		
		String appversion = app.getAppVersion();
		// TXSEQ is the local time as yyyyMMddHHmmss, 14 digits; e.g. 14:05:09 ends the string with
		// 140509.
		String dateNow = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		// The service name and credentials both follow directMode, so a direct session never
		// queries under the regular service.
		String service = !directMode ? "IB.MF_PAY_ACCT_Q" : "DIRECT.MF_PAY_ACCT_Q";
		String channel_code = app.getChannelCode();
		String udid = app.getUdid();
		String strUID = !directMode ? app.custId : app.directCustId, strSESSION_ID = !directMode ? app.sessionId : app.directSessionId;	
		
		// query the accounts that can be charged
		String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
				+ "<h><d n=\"APPVERSION\">"+appversion+"</d>"+"<d n=\"TXSEQ\">"+dateNow+"</d>"
				+ "<d n=\"CUSTID\">"+strUID+"</d>"+"<d n=\"SERVICE\">"+service+"</d>"
				+ "<d n=\"SESSION_ID\">"+strSESSION_ID+"</d><d n=\"CHANNEL_CODE\">"+channel_code+"</d>"
				+ "<d n=\"MAC\"/>"
				+ "<d n=\"UDID\">"+udid+"</d>"
				+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>"
				+ "<b><d n=\"ACCT_STYLE\">A</d><d n=\"PURCHASE_METHOD\"></d><d n=\"FOUND_ID\"></d><d n=\"APPLY_NO\"></d></b>"
				+ "</req></trx>";
		
		// The reply arrives under the "Tag" branch of onSoapResult.
		showLoadingView();
		// The reply is handled under the "Tag" branch of onSoapResult, which rebuilds fundList
		// from the returned rows.
		startSoapRequest(requestXml, "Tag");
	}
	
	/**
	 * Only id 0 builds a dialog, a date picker on the parent activity, preset to the date stored
	 * in onCreate; other ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
	    switch(id) {
	    case 0:
	        dialog = new DatePickerDialog(getParent(),dateSetListener,year,month,day);
	        break;
	    }
	    return dialog;
	}
	
	/**
	 * Values in edtACCTID, edtPAY_AMT, edtCHARGE_MODE and edtI_STATUS are filled only while still
	 * empty, so user edits survive a trip to another screen and back.
	 */
	@Override
	  protected void onResume() {
	    super.onResume();
	    FundItem2 item = null;
	    
	    if(directMode == false) {
			item = app.selectedFundAccount;
		} else {
			item = app.directSelectedFundAccount;
		}
	    
	    if(item != null) {
		    txtFOUND_ACCTID.setText(item.acctId);
		    txtMFPRCHNO.setText(item.purchaseNo);
		    txtMFFUNDCD.setText(item.fundCode + "/" + item.fundName + "/" + item.currency);
		    
		    edtFOUND_ID.setText(item.fundCode+"/"+item.fundName+"/"+item.currency);
		    if(edtACCTID.getText().toString().equals("")) {
		    	edtACCTID.setText(item.investAccount);
		    	requestXml = item.investAccount;
		    }
		    txtCCY.setText(item.currency);
		    
		    if(edtPAY_AMT.getText().toString().equals("")) {
			    // Strips both ASCII and full-width commas, e.g. "10,000" becomes "10000".
			    edtPAY_AMT.setText(item.invAmount.replace(",", "").replace("，", ""));
		    }
		    
		    if(edtCHARGE_MODE.getText().toString().equals("")) {
			    // Codes "1", "2" and "3" map to week, biweek and month. A weekly kind hides the
			    // month button and month hides both weekly buttons, so the user can only switch
			    // within the same family. Any other code leaves the text empty and the buttons as
			    // they were.
			    if(item.chargeMode.equals("1")) {
			    	chargeMode = MODE_WEEK;
			    	btnCHARGE_MODE_WEEK.setBackgroundResource(R.drawable.btn_round_blue_bg);
					btnCHARGE_MODE_BIWEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnCHARGE_MODE_MONTH.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					
					String chargeWeek = item.chargeDay;
					chargeWeek = chargeWeek.replace("01", "一");
			    	chargeWeek = chargeWeek.replace("02", "二");
			    	chargeWeek = chargeWeek.replace("03", "三");
			    	chargeWeek = chargeWeek.replace("04", "四");
			    	chargeWeek = chargeWeek.replace("05", "五");
					edtCHARGE_MODE.setText("每週"+chargeWeek);
					weekChargeText = "每週" + chargeWeek;
					
					btnCHARGE_MODE_MONTH.setVisibility(View.GONE);
				} else if(item.chargeMode.equals("2")) {
					chargeMode = MODE_BIWEEK; 
					btnCHARGE_MODE_WEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnCHARGE_MODE_BIWEEK.setBackgroundResource(R.drawable.btn_round_blue_bg);
					btnCHARGE_MODE_MONTH.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					
					String chargeWeek = item.chargeDay;
					chargeWeek = chargeWeek.replace("01", "一");
			    	chargeWeek = chargeWeek.replace("02", "二");
			    	chargeWeek = chargeWeek.replace("03", "三");
			    	chargeWeek = chargeWeek.replace("04", "四");
			    	chargeWeek = chargeWeek.replace("05", "五");
					edtCHARGE_MODE.setText("隔週"+chargeWeek);
					biweekChargeText = "隔週" + chargeWeek;
					
					btnCHARGE_MODE_MONTH.setVisibility(View.GONE);
				} else if(item.chargeMode.equals("3")) {
					chargeMode = MODE_MONTH;
					btnCHARGE_MODE_WEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnCHARGE_MODE_BIWEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnCHARGE_MODE_MONTH.setBackgroundResource(R.drawable.btn_round_blue_bg);
					
					String chargeMonth = item.chargeDay;
					edtCHARGE_MODE.setText("每月"+chargeMonth);
					monthChargeText = "每月" + chargeMonth;
							
					btnCHARGE_MODE_WEEK.setVisibility(View.GONE);		
					btnCHARGE_MODE_BIWEEK.setVisibility(View.GONE);
				}
		    }
		    
		    // Re-enables the inputs that the no-account branch below disables.
		    edtACCTID.setEnabled(true);
			edtPAY_AMT.setEnabled(true);
			btnCHARGE_MODE_WEEK.setEnabled(true);
			btnCHARGE_MODE_BIWEEK.setEnabled(true);
			btnCHARGE_MODE_MONTH.setEnabled(true);
			edtCHARGE_MODE.setEnabled(true);
			btnI_STATUS.setEnabled(true);
			btnI_STATUS2.setEnabled(true);
			btnI_STATUS3.setEnabled(true);
			btnI_STATUS4.setEnabled(true);
			
		    // The three action buttons are shown, then some are hidden by the current status: "0",
		    // "1" and "3" hide btnI_STATUS3, "2" hides btnI_STATUS2, and "4" hides all three.
		    // btnI_STATUS stays highlighted with STATUS_NONE.
		    if(edtI_STATUS.getText().toString().equals("")) {
		    	edtI_STATUS.setEnabled(true);
		    	btnI_STATUS2.setVisibility(View.VISIBLE);
		    	btnI_STATUS3.setVisibility(View.VISIBLE);
		    	btnI_STATUS4.setVisibility(View.VISIBLE);
			    if(item.iStatus.equals("0")){
			    	statusMode = STATUS_NONE;
					btnI_STATUS.setBackgroundResource(R.drawable.btn_round_blue_bg);
					btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS3.setVisibility(View.GONE);
					edtI_STATUS.setText("正常扣款");
				} else if(item.iStatus.equals("1")) {
					statusMode = STATUS_NONE;
					btnI_STATUS.setBackgroundResource(R.drawable.btn_round_blue_bg);
					btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS3.setVisibility(View.GONE);
					edtI_STATUS.setText("扣款中 ");
				} else if(item.iStatus.equals("2")) {
					statusMode = STATUS_NONE;
					btnI_STATUS.setBackgroundResource(R.drawable.btn_round_blue_bg);
					btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS2.setVisibility(View.GONE);
					edtI_STATUS.setText("暫停扣款");
				} else if(item.iStatus.equals("3")) {
					statusMode = STATUS_NONE;
					btnI_STATUS.setBackgroundResource(R.drawable.btn_round_blue_bg);
					btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS3.setVisibility(View.GONE);
					edtI_STATUS.setText("恢復扣款 ");
				} else if(item.iStatus.equals("4")) {
					statusMode = STATUS_NONE;
					btnI_STATUS.setBackgroundResource(R.drawable.btn_round_blue_bg);
					btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
					btnI_STATUS2.setVisibility(View.GONE);
					btnI_STATUS3.setVisibility(View.GONE);
					btnI_STATUS4.setVisibility(View.GONE);
					edtI_STATUS.setText("終止扣款");						
				}
				
		    }
		    
	    } else {
	    	// With no account selected, the form resets to blanks, currency "NTD" and week mode,
	    	// and every input is disabled, so nothing can be edited until an account is chosen.
	    	txtFOUND_ACCTID.setText("");
 		    txtMFPRCHNO.setText("");
 		    txtMFFUNDCD.setText("");
		    edtFOUND_ID.setText("");
		    txtCCY.setText("NTD");
		    
			amountValid = false;
			edtPAY_AMT.setText("");
			
			chargeMode = MODE_WEEK;
			btnCHARGE_MODE_WEEK.setBackgroundResource(R.drawable.btn_round_blue_bg);
			btnCHARGE_MODE_BIWEEK.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			btnCHARGE_MODE_MONTH.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			edtCHARGE_MODE.setText("每週");
			weekChargeText = "每週";
			
			statusMode = STATUS_NONE;
			btnI_STATUS.setBackgroundResource(R.drawable.btn_round_blue_bg);
			btnI_STATUS2.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			btnI_STATUS3.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			btnI_STATUS4.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
			btnI_STATUS2.setVisibility(View.GONE);
			btnI_STATUS3.setVisibility(View.GONE);
			btnI_STATUS4.setVisibility(View.GONE);
			edtI_STATUS.setText("");
			
			edtACCTID.setEnabled(false);
			edtPAY_AMT.setEnabled(false);
			btnCHARGE_MODE_WEEK.setEnabled(false);
			btnCHARGE_MODE_BIWEEK.setEnabled(false);
			btnCHARGE_MODE_MONTH.setEnabled(false);
			edtCHARGE_MODE.setEnabled(false);
			
			btnI_STATUS.setEnabled(false);
			btnI_STATUS2.setEnabled(false);
			btnI_STATUS3.setEnabled(false);
			btnI_STATUS4.setEnabled(false);
			edtI_STATUS.setEnabled(false);
	    }
		
		// The selected fund is applied after the account and overrides edtFOUND_ID; it is non-null
		// only if it was set again after clearSessionState ran in onCreate.
		FundListItem fundItem = null;
		
		if(directMode == false) {
			fundItem = app.selectedFund;
		} else {
			fundItem = app.directSelectedFund;
		}
		
		if(fundItem != null) {
			edtFOUND_ID.setText(fundItem.foundId+"/"+fundItem.foundFName+"/"+fundItem.foundCcy);
			// The currency is replaced only when it is not "NTD" and differs from the fund's, and
			// then the amount is cleared. E.g. "USD" with a fund in "EUR" becomes "EUR" with an
			// empty amount, while "NTD" stays unchanged.
			if(!txtCCY.getText().toString().equals("NTD")) {
				if(!txtCCY.getText().toString().equals(fundItem.foundCcy)) {
					txtCCY.setText(fundItem.foundCcy);
					amountValid = false;
					edtPAY_AMT.setText("");
				}
			}
			
			String alertMsg = "";
			int mark = -1;
			try{
				// A null or non-numeric flag leaves mark at -1, so no notice is chosen.
				mark = Integer.parseInt(fundItem.isHyFlag);
			}catch (Exception e) {
				
			}
			
			// risk notice shown once for the selected fund
			switch (mark) {
			case 0:
				
				break;

			case 1:
				alertMsg = "本基金主要係投資於非投資等級之高風險債券";
				break;
				
			case 2:
				alertMsg = "本基金主要係投資於非投資等級之高風險債券且配息可能為本金";
				break;
				
			case 3:
				alertMsg = "本基金有相當比重投資於非投資等級之高風險債券";
				break;
				
			case 4:
				alertMsg = "本基金有相當比重投資於非投資等級之高風險債券且配息可能為本金";
				break;
				
			case 5:
				alertMsg = "本基金配息政策可能致配息來源為本金";
				break;
				
			}
			
			if(!alertMsg.equals("")) {
				// Writing "-1" into the shared fund object makes later resumes parse -1 and skip
				// the notice.
				fundItem.isHyFlag = "-1";
				NoOpDialogListener2 listener = new NoOpDialogListener2(this);
				AlertDialog alrt = new AlertDialog.Builder(
						getParent()).setMessage(alertMsg).setNegativeButton(
						"確定", listener).create();
				alrt.show();
			}
			
			// item can be null here because a fund may be selected without an account, so this
			// check guards the bound-fund warning.
			if(item != null) {
				if(item.isBound.equals("1")) {
					Toast.makeText(this, "【"+item.fundCode+item.fundName+item.currency+"】為未核備基金，依主管機關規定「若變更投資標的後則無法再恢復成原標的」，不便之處敬請原諒!!", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
