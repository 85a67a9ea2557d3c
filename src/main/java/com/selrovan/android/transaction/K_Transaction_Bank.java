/*
 * Runs a transfer screen across four flipper pages: input on page 0, confirmation on page 1,
 * success on page 2 and failure on page 3. On creation it asks the server for the customer's
 * outgoing accounts and the target accounts registered for each, and the user then picks an
 * outgoing account, a target and, when allowed, a scheduled date. Every request goes through
 * startSoapRequest with a tag, and onSoapResult sends each reply to the parser for that tag. Three
 * flags read from the intent extras choose the service names, which session credentials are used
 * and where back or cancel navigates. outIndex must be chosen before targetIndex, because both
 * lists are read with outIndex.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.account.W_Direct_NTDTransfer;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.service.RequestCodes;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/**
 * Back and cancel lead to K_Acc_Info, K_Transaction or W_Direct_NTDTransfer, picked from
 * directMode and transactionMode; the same three-way choice is repeated in onOptionSelected and in
 * the account-list error path.
 */
public class K_Transaction_Bank extends BaseActivity {
	/**
	 * outAccts holds one OutAcctItemData per distinct owner id in the account-list reply;
	 * targetAccts holds one ArrayList of BankInfo per owner, and both are read with the same
	 * outIndex.
	 */
	public ArrayList outAccts;
	public ArrayList targetAccts;
	/**
	 * -1 means no outgoing account is chosen yet; target selection and the input check both refuse
	 * to go on while it is -1.
	 */
	private int outIndex;
	/**
	 * -1 until a target is picked; selectOutAcct sets it back to -1 because the target list
	 * depends on the outgoing account.
	 */
	private int targetIndex;
	/**
	 * Refilled with today's date each time dialog 0 is created, so the picker always opens on the
	 * current day.
	 */
	private int pickerYear;
	private int pickerMonth;
	private int pickerDay;
	/**
	 * These three flags are copied from the intent extras in onCreate and stay false when no
	 * extras are passed.
	 */
	boolean transactionMode;
	boolean directMode;
	boolean sameBankMode;
	/**
	 * inputDoneButtonOnClick requires dateChosen whenever scheduled is true, and scheduled selects
	 * the scheduled request and the date rows on the confirmation and result pages.
	 */
	boolean scheduled;
	boolean dateChosen;

	/**
	 * Child 0 is the input form, 1 is confirmation, 2 is the success result and 3 is the failure
	 * result; views on other pages are reached through getChildAt with these indexes.
	 */
	ViewFlipper flipper;
	String headerTitle;
	String modeTitle;

	/**
	 * The listener gets this activity so it can act on the picked date.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new BankDatePickListener(this);

	/**
	 * Starts with nothing selected and in immediate mode, so the first input check fails until
	 * both accounts are picked.
	 */
	public K_Transaction_Bank() {
		this.outAccts = new ArrayList();
		this.targetAccts = new ArrayList();
		this.outIndex = -1;
		this.targetIndex = -1;
		this.scheduled = false;
		this.dateChosen = false;
	}

	/**
	 * In direct mode the bFEDirectMode flag is passed back so the previous screen reopens in
	 * direct mode.
	 */
	public void cancelButtonOnClick(View v)
	{
		if (!this.directMode)
		{
			if (!this.transactionMode)
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			else
				navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
		}
		else
		{
            Bundle arg = new Bundle();
            arg.putBoolean("bFEDirectMode", this.directMode);
			navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, arg, true);
		}
	}

	public void SelectTransactionDateButtonOnClick(View v)
	{
		// Id 0 is the only id onCreateDialog handles, where it builds the date picker.
		showDialog(0);
	}

	public void selectOutACCTIDButtonOnClick(View v)
	{
		// Uses the parent activity as the dialog context, as every dialog in this screen does.
		OutAcctSelectDialog dialog = new OutAcctSelectDialog(getParent(), this, this.outAccts);
		dialog.setTitle("請選擇Example Bank活存帳號");
		dialog.showDialog();
	}

	public void selectTargetACCTIDButtonOnClick(View v)
	{
		// A target list exists only per outgoing account, so the outgoing account has to be chosen
		// first.
		if (this.outIndex == -1)
		{
			Toast.makeText(this, "請先選擇轉出帳號", Toast.LENGTH_LONG).show();
			return;
		}
		// Empty when the account-list reply had no completed BANK_NAME entry.
		if ((this.targetAccts == null) || (this.targetAccts.size() <= 0))
		{
			Toast.makeText(this, "請先設定轉入帳號", Toast.LENGTH_LONG).show();
			return;
		}
		// Only the targets registered for the chosen outgoing account are offered.
		ArrayList accts = (ArrayList)this.targetAccts.get(this.outIndex);

		InAcctDialog dialog = new InAcctDialog(getParent(), this, accts, this.sameBankMode);
		dialog.showDialog();
	}

	public void inputDoneButtonOnClick(View v)
	{
		// Checks run in a fixed order and stop at the first failure: scheduled date, outgoing
		// account, target, empty amount, zero amount, note length.
		if ((this.scheduled) && (!this.dateChosen))
		{
			Toast.makeText(this, "請輸入預約日期", Toast.LENGTH_LONG).show();
			return;
		}

		if (this.outIndex == -1)
		{
			Toast.makeText(this, "請先選擇轉出帳號", Toast.LENGTH_LONG).show();

			return;
		}

		if (this.targetIndex == -1)
		{
			Toast.makeText(this, "請選擇轉入帳號", Toast.LENGTH_LONG).show();
			return;
		}

		EditText editTextOutAmount = (EditText)this.flipper.getChildAt(0).findViewById(R.id.editTextOutAmount);

		if (editTextOutAmount.getText().toString().length() == 0)
		{
			Toast.makeText(this, "請輸入轉帳金額", Toast.LENGTH_LONG).show();
			return;
		}

		// The amount is parsed as a decimal integer, so input such as "000" gives 0 and is
		// rejected here.
		if (new Integer(editTextOutAmount.getText().toString()).intValue() == 0)
		{
			Toast.makeText(this, "轉帳金額不正確", Toast.LENGTH_LONG).show();
			return;
		}

		EditText editTextNote = (EditText)this.flipper.getChildAt(0).findViewById(R.id.editTextNote);

		// The note may hold at most 6 characters; 7 or more are rejected before the page changes.
		if (editTextNote.getText().toString().length() > 6)
		{
			Toast.makeText(this, "附註不得多於6個文字", Toast.LENGTH_LONG).show();
			return;
		}

		// Page 1 is filled only after every check has passed, so the confirmation never shows a
		// partial selection.
		this.flipper.setDisplayedChild(1);

		setupNavBar(R.drawable.logos, "", false, true, "轉帳確認", R.drawable.btn_logout, "登出", false, false);

		onMenuAction(2);
		View v1 = this.flipper.getChildAt(1);

		TextView textViewTransactionType = (TextView)v1.findViewById(R.id.textViewTransactionType);

		// For an immediate transfer the date row is hidden and given 0x0 layout params, so it also
		// gives up its space; INVISIBLE alone would leave a blank gap.
		if (!this.scheduled)
		{
			textViewTransactionType.setText("即時轉帳");

			LinearLayout linearLayoutTransationDate = (LinearLayout)this.flipper.getChildAt(1).findViewById(R.id.linearLayoutTransationDate);

			linearLayoutTransationDate.setVisibility(View.INVISIBLE);

			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0, 0);
			linearLayoutTransationDate.setLayoutParams(params);
		}
		else
		{
			textViewTransactionType.setText("預約轉帳");

			LinearLayout linearLayoutTransationDate = (LinearLayout)this.flipper.getChildAt(1).findViewById(R.id.linearLayoutTransationDate);

			linearLayoutTransationDate.setVisibility(View.VISIBLE);

			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which give the date row back its normal
			// size after it was collapsed.
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
			linearLayoutTransationDate.setLayoutParams(params);

			TextView textViewTransactionDate = (TextView)v1.findViewById(R.id.textViewTransactionDate);

			// The date shown is read from the text of the date button on page 0, and
			// performTransfer sends the same text as the pay date.
			Button buttonSelectDate = (Button)this.flipper.getChildAt(0).findViewById(R.id.buttonSelectDate);

			String d = buttonSelectDate.getText().toString();

			textViewTransactionDate.setText(d);
		}

		TextView textViewOutACCTID = (TextView)v1.findViewById(R.id.textViewOutACCTID);

		OutAcctItemData OACCT = (OutAcctItemData)this.outAccts.get(this.outIndex);

		textViewOutACCTID.setText(OACCT.sACCTID);

		TextView textViewTargetACCTID = (TextView)v1.findViewById(R.id.textViewTargetACCTID);

		TextView textViewTargetBankName = (TextView)v1.findViewById(R.id.textViewTargetBankName);

		// targetAccts is read with outIndex and then targetIndex, the same lookup that
		// performTransfer uses.
		ArrayList tAccts = (ArrayList)this.targetAccts.get(this.outIndex);

		// In same-bank mode the bank label is a fixed string; in cross-bank mode it is the
		// BANK_NAME value stored in bi.text.
		if (this.sameBankMode)
		{
			BankInfo bi = (BankInfo)tAccts.get(this.targetIndex);
			textViewTargetACCTID.setText(bi.name);
			textViewTargetBankName.setText("Example Bank");
		}
		else
		{
			BankInfo bi = (BankInfo)tAccts.get(this.targetIndex);

			textViewTargetACCTID.setText(bi.name);
			textViewTargetBankName.setText(bi.text);
		}

		TextView textViewAMOUNT = (TextView)v1.findViewById(R.id.textViewAMOUNT);

		// The amount text is copied as typed, so the page shows exactly the string that
		// performTransfer will send.
		textViewAMOUNT.setText(editTextOutAmount.getText());

		TextView textViewNote = (TextView)v1.findViewById(R.id.textViewNote);

		textViewNote.setText(editTextNote.getText());
	}

	public void performTransactionButtonOnClick(View v)
	{
		// When there is no network only an alert is shown, and the password field is not checked.
		if (!isNetworkAvailable())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();
		}
		else {
            EditText editTextPassword = (EditText)this.flipper.getChildAt(1).findViewById(R.id.editTextPassword);

            if (editTextPassword.getText().toString().length() == 0)
            {
                Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
                return;
            }

            // The first submission always sends next-day flag "1".
            performTransfer("1");
        }
	}

	/**
	 * Builds only dialog 0, the transfer date picker; any other id gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int paramInt)
	{
		switch (paramInt)
		{
		case 0:
			// Year, month and day are each read by formatting today's date with their own pattern
			// and parsing the text, so month text "03" becomes 3 and then 2 for the picker.
			SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy");
			SimpleDateFormat formatter2 = new SimpleDateFormat("MM");
			Date curDate = new Date();
			String sy = formatter1.format(curDate);
			String sm = formatter2.format(curDate);
			formatter2 = new SimpleDateFormat("dd");
			String sd = formatter2.format(curDate);
			this.pickerYear = Integer.valueOf(sy).intValue();
			// DatePickerDialog expects a zero-based month
			this.pickerMonth = (Integer.valueOf(sm).intValue() - 1);
			this.pickerDay = Integer.valueOf(sd).intValue();
			return new DatePickerDialog(getParent(), this.dateListener, this.pickerYear, this.pickerMonth, this.pickerDay);
		}

		return null;
	}

	// Sends the entered transfer either immediately or as a scheduled transfer
	void performTransfer(String nextDayFlag)
	{
		// Collects the inputs from both pages: the password from page 1, and the amount and note
		// from page 0.
		EditText editTextPassword = (EditText)this.flipper.getChildAt(1).findViewById(R.id.editTextPassword);

		OutAcctItemData OACCT = (OutAcctItemData)this.outAccts.get(this.outIndex);

		EditText editTextOutAmount = (EditText)this.flipper.getChildAt(0).findViewById(R.id.editTextOutAmount);

		ArrayList tAccts = (ArrayList)this.targetAccts.get(this.outIndex);
		BankInfo bi = (BankInfo)tAccts.get(this.targetIndex);

		EditText editTextNote = (EditText)this.flipper.getChildAt(0).findViewById(R.id.editTextNote);
		// The note is sent Base64-encoded, and an empty note stays null, so no MEMO element is
		// written.
		String note = null;
		if (editTextNote.getText().toString().length() > 0) {
			note = Base64Util.encodeString(editTextNote.getText().toString());
		}
		// An immediate transfer passes null as the pay date, which becomes an empty PAYDATE
		// element.
		if (!this.scheduled)
		{
			sendImmediateTransfer(editTextPassword.getText().toString(), OACCT.sACCTID, bi.code, bi.name, editTextOutAmount.getText().toString(), null, note, nextDayFlag);
		}
		else
		{
			// A scheduled transfer sends the date button's text as the pay date, the same text the
			// confirmation page showed.
			Button buttonSelectDate = (Button)this.flipper.getChildAt(0).findViewById(R.id.buttonSelectDate);

			String d = buttonSelectDate.getText().toString();

			sendScheduledTransfer(editTextPassword.getText().toString(), OACCT.sACCTID, bi.code, bi.name, editTextOutAmount.getText().toString(), d, note, nextDayFlag);
		}
	}

	/**
	 * Logs out the session of the current mode; the stored credentials are cleared only when the
	 * reply arrives in onSoapResult.
	 */
	@Override
	protected void sendLogout()
	{
		String custId;
		String sessionid;
		if (!this.directMode)
		{
			custId = app.custId;
			sessionid = app.sessionId;
		}
		else
		{
			custId = app.directCustId;
			sessionid = app.directSessionId;
		}

		// The logout request carries an empty MAC element, unlike the transfer requests, which
		// compute one.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" + "<d n=\"CUSTID\">" + custId + "</d>" + "<d n=\"SERVICE\">LOGOUT</d>" + "<d n=\"SESSION_ID\">" + sessionid + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + "<d n=\"MAC\" />" + "<d n=\"UDID\">" + app.getUdid() + "</d>" + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

		showLoadingView();

		startSoapRequest(xml, RequestCodes.LOGOUT_TAG);
	}

	/**
	 * Option 1 goes back only while the input page is shown and does nothing on the other pages;
	 * option 3 logs out.
	 */
	@Override
	public void onOptionSelected(int optionItem)
	{
		switch (optionItem)
		{
		case 1:
			switch (this.flipper.getDisplayedChild()) {
				case 0:
					if (!this.directMode) {
						if (!this.transactionMode)
							navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
						else
							navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
					} else {
						Bundle arg = new Bundle();
						arg.putBoolean("bFEDirectMode", this.directMode);
						navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, arg, true);
					}
					break;
			}
			break;
		case 3:
			sendLogout();
			break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Reads the mode flags first, because the titles, the layout setup and the account query all
	 * depend on them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.transactionMode = extras.getBoolean("bTransactionMode");
			this.directMode = extras.getBoolean("bFEDirectMode");
			this.sameBankMode = extras.getBoolean("bSameBankMode");
		}

		if (this.sameBankMode)
			this.modeTitle = "自行立即/預約轉帳";
		else {
			this.modeTitle = "跨行立即轉帳";
		}
		if (!this.directMode) {
			if (!this.transactionMode)
				this.headerTitle = "信用卡";
			else
				this.headerTitle = "轉帳";
		} else {
			this.headerTitle = "臺幣存款";
		}
		setContentView(R.layout.k_transaction_bank);

		// The nav bar title comes from directMode and transactionMode, and the subtitle from
		// sameBankMode.
		setupNavBar(R.drawable.backtomainpage, this.headerTitle, true, true, this.modeTitle, R.drawable.btn_logout, "登出", true, true);

		onMenuAction(2);

		this.flipper = ((ViewFlipper)findViewById(R.id.flipperAccountDepositSummary));

		this.flipper.setDisplayedChild(0);

		// The date row starts collapsed because the screen opens in immediate mode.
		LinearLayout linearLayoutTransationDate = (LinearLayout)this.flipper.getChildAt(0).findViewById(R.id.linearLayoutTransationDate);

		linearLayoutTransationDate.setVisibility(View.INVISIBLE);

		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0, 0);
		linearLayoutTransationDate.setLayoutParams(params);

		RadioGroup radioGroupTransactionType = (RadioGroup)this.flipper.getChildAt(0).findViewById(R.id.radioGroupTransactionType);

		radioGroupTransactionType.setOnCheckedChangeListener(new TransactionDateToggleListener(this));
		// Cross-bank mode hides the immediate/scheduled choice, so only immediate transfers are
		// possible; same-bank mode hides the immediate-only label in its place.
		if (!this.sameBankMode)
			radioGroupTransactionType.setVisibility(View.INVISIBLE);
		else {
			((TextView)this.flipper.getChildAt(0).findViewById(R.id.textViewImmediateTransaction)).setVisibility(View.INVISIBLE);
		}
		// Queried last because the reply handler writes into the flipper, which must be set up by
		// then.
		queryAcctList();
	}

	/**
	 * Shows the chosen account on its button and clears the target, since the old targetIndex
	 * points into another owner's list.
	 */
	void selectOutAcct(int index)
	{
		this.outIndex = index;

		View v = this.flipper.getChildAt(0);

		Button buttonOutAcct = (Button)v.findViewById(R.id.buttonOutAcct);

		OutAcctItemData OACCT = (OutAcctItemData)this.outAccts.get(this.outIndex);

		buttonOutAcct.setText(OACCT.sACCTID);

		this.targetIndex = -1;

		Button buttonTargetAcct = (Button)v.findViewById(R.id.buttonTargetAcct);

		buttonTargetAcct.setText("請選擇帳號");
	}

	/**
	 * Must be called only after selectOutAcct, because the target list is read with outIndex.
	 */
	void selectTargetAcct(int index)
	{
		this.targetIndex = index;

        Button buttonTargetAcct = (Button)this.flipper.getChildAt(0).findViewById(R.id.buttonTargetAcct);

        ArrayList tAccts = (ArrayList)this.targetAccts.get(this.outIndex);

        BankInfo bi = (BankInfo)tAccts.get(this.targetIndex);

        buttonTargetAcct.setText(bi.name);
	}

	/**
	 * Every reply, including an empty one, reaches hideLoadingView at the end, so the loading view
	 * never stays up.
	 */
	@Override
	public void onSoapResult(String indata, String serviceName)
	{
		super.onSoapResult(indata, serviceName);
		// A null or empty reply only shows a toast and does not change the page.
		if ((indata == null) || (indata.length() == 0))
		{
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
		}
		else if (serviceName.equals("QueryAcctListForTransaction"))
		{
			handleAcctListResponse(indata);
		}
		else if (serviceName.equals("PerformTransactionImmediately"))
		{
			handleTransferResponse(indata);
		}
		else if (serviceName.equals("PerformTransactionWithDate"))
		{
			handleTransferResponse(indata);
		}
		else if (serviceName.equals(RequestCodes.LOGOUT_TAG))
		{
			// Logout clears the user id, password and session of the current mode only, and leaves
			// the other mode's credentials in place.
			if (!this.directMode)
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

			if (!this.directMode)
			{
				if (!this.transactionMode)
					navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
				else
					navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
			}
			else
			{
				// After logout in direct mode the app goes to DirectAccountInfo rather than back
				// to the transfer entry screen.
				navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
		}

		hideLoadingView();
	}

	/**
	 * Reads all d elements in document order; MSG and MSG_CODE may appear anywhere, and from the
	 * first BANK_ID on, each BANK_ID starts a BankInfo, which the later ACCTID and IS_MANY_CCY
	 * fill and BANK_NAME completes and stores.
	 */
	private void handleAcctListResponse(String indata) {
		try
		{
			boolean bankFound = false;
			String msg = "";
			String msgCode = "";

			String OACCT_TAG = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();

			byte[] xmlData = indata.getBytes();

			ByteArrayInputStream bais = new ByteArrayInputStream(xmlData);

			Document doc = builder.parse(bais);

			doc.getDocumentElement().normalize();

			NodeList nl = doc.getElementsByTagName("d");

			BankInfo bi = null;
			ArrayList bAccts = null;

			// As an example, entries whose grandparents have ids A, A, B give outAccts [A, B] and
			// targetAccts [[a1, a2], [b1]].
			for (int s = 0; s < nl.getLength(); s++)
			{
				Node n = nl.item(s);

				String nodeName = ((Element)n).getAttribute("n");

				if (nodeName.compareTo("MSG") == 0)
				{
					Node dddd = ((Element)n).getFirstChild();

					if (dddd != null)
						msg = dddd.getNodeValue();
				}
				if (nodeName.compareTo("MSG_CODE") == 0)
				{
					Node dddd = ((Element)n).getFirstChild();

					if (dddd != null)
						msgCode = dddd.getNodeValue();
				}
				if ((nodeName.compareTo("BANK_ID") == 0) && (!bankFound))
				{
					bankFound = true;
				}
				if (bankFound)
				{
					if (nodeName.compareTo("BANK_ID") == 0)
					{
						Node ddd = ((Element)n).getFirstChild();

						if (ddd != null)
						{
							String bid = ddd.getNodeValue();

							bi = new BankInfo(this);
							bi.code = bid;

							// The owner id is read from the id attribute of the BANK_ID element's
							// grandparent, so all entries under the same grandparent id are
							// grouped together.
							Element infoNode = (Element)n.getParentNode().getParentNode();

							String ownerId = infoNode.getAttribute("id");

							// A new owner id starts the target list of the next outgoing account
							if (!ownerId.equals(OACCT_TAG))
							{
								// Opens a fresh target list for the new owner; it is added to
								// targetAccts later, when its first BANK_NAME arrives.
								bAccts = new ArrayList();
								OutAcctItemData OACCT = new OutAcctItemData();
								OACCT.sACCTID = ownerId;
								if (OACCT != null)
									this.outAccts.add(OACCT);
								OACCT_TAG = ownerId;
							}
						}
					}
					if (nodeName.compareTo("ACCTID") == 0)
					{
						Node ddd = ((Element)n).getFirstChild();

						if ((ddd != null) && (ddd.getNodeValue() != null))
						{
							// The ACCTID value becomes the target's display name and is sent as
							// INACTNO.
							bi.name = ddd.getNodeValue();
						}
					}
					if (nodeName.compareTo("IS_MANY_CCY") == 0)
					{
						Node ddd = ((Element)n).getFirstChild();

						if ((ddd != null) && (ddd.getNodeValue() != null))
						{
							// The IS_MANY_CCY value is stored in accountNo.
							bi.accountNo = ddd.getNodeValue();
						}
					}
					if (nodeName.compareTo("BANK_NAME") == 0)
					{
						Node ddd = ((Element)n).getFirstChild();

						if ((ddd != null) && (ddd.getNodeValue() != null))
						{
							// BANK_NAME closes an entry, so the order BANK_ID, ACCTID,
							// IS_MANY_CCY, BANK_NAME inside each entry matters.
							bi.text = ddd.getNodeValue();

							bAccts.add(bi);

							// The current owner's list is added to targetAccts only once; later
							// entries append to that list, and the change is seen through
							// targetAccts.
							if (!this.targetAccts.contains(bAccts))
							{
								this.targetAccts.add(bAccts);
							}
							// Cleared so that the next entry has to start with a new BANK_ID.
							bi = null;
						}
					}
				}
			}

			app.testMode.booleanValue();

			// Code "0" keeps the input page; any other code, including a missing one read as "",
			// leaves the screen and shows the server message.
			if (msgCode.equals("0"))
			{
				this.flipper.setDisplayedChild(0);
			}
			else
			{
				if (!this.directMode) {
					if (!this.transactionMode)
						navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
					else
						navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				} else {
					Bundle arg = new Bundle();
					arg.putBoolean("bFEDirectMode", this.directMode);
					navigateWithBundle("W_Direct_NTDTransfer", W_Direct_NTDTransfer.class, arg, true);
				}

				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e)
		{
			// A parse failure is only logged; the lists keep what was filled before the error.
			Logger.logDebug("Exception", e.getMessage());
		}
	}

	/**
	 * Gathers the result fields from the reply, then picks a page by MSG_CODE: M001 asks for
	 * confirmation, "0" shows success on page 2, and any other code shows failure on page 3.
	 */
	private void handleTransferResponse(String indata)
	{
		try
		{
			String msg = "";
			String msgCode = "";
			String rpsTime = "";

			String TRANSID = "";

			String TRANSTYPE = "";

			String PAYDATE = "";

			String OUTACTNO = "";
			String INBANKNAME = "";
			String INACTNO = "";
			String AMOUNT = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();

			byte[] xmlData = indata.getBytes();

			ByteArrayInputStream bais = new ByteArrayInputStream(xmlData);

			Document doc = builder.parse(bais);

			doc.getDocumentElement().normalize();

			NodeList nl = doc.getElementsByTagName("d");

			for (int s = 0; s < nl.getLength(); s++)
			{
				Node n = nl.item(s);

				String nodeName = ((Element)n).getAttribute("n");

				if (nodeName.compareTo("MSG") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						msg = ddd.getNodeValue();
				}
				if (nodeName.compareTo("MSG_CODE") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						msgCode = ddd.getNodeValue();
				}
				if (nodeName.compareTo("RPS_DTIME") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						rpsTime = ddd.getNodeValue();
				}
				if (nodeName.compareTo("TRANSID") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						TRANSID = ddd.getNodeValue();
				}
				if (nodeName.compareTo("TRANSTYPE") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						TRANSTYPE = ddd.getNodeValue();
				}
				if (nodeName.compareTo("PAYDATE") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						PAYDATE = ddd.getNodeValue();
				}
				if (nodeName.compareTo("OUTACTNO") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						OUTACTNO = ddd.getNodeValue();
				}
				if (nodeName.compareTo("INBANKNAME") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						INBANKNAME = ddd.getNodeValue();
				}
				if (nodeName.compareTo("INACTNO") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						INACTNO = ddd.getNodeValue();
				}
				if (nodeName.compareTo("AMOUNT") == 0)
				{
					Node ddd = ((Element)n).getFirstChild();

					if (ddd != null)
						AMOUNT = ddd.getNodeValue();
				}
			}

			app.testMode.booleanValue();

			// M001: the server asks for confirmation before going on
			if (msgCode.equals("M001"))
			{
				// "Yes" is handled by BankDialogListener and "No" by CancelButtonClickListener,
				// both of which get this activity.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());
				alertDialog.setTitle("");

				alertDialog.setMessage(getParent().getString(R.string.confirmTransTitle));
				BankDialogListener okButtonOnClick = new BankDialogListener(this);
				CancelButtonClickListener cancelButtonOnClick = new CancelButtonClickListener(this);
				alertDialog.setPositiveButton("是", okButtonOnClick);
				alertDialog.setNeutralButton("否", cancelButtonOnClick);
				alertDialog.show();
			}
			else if (msgCode.equals("0"))
			{
				// Success shows the values the server returned, not the values typed on page 0,
				// except for the note.
				this.flipper.setDisplayedChild(2);

				setupNavBar(R.drawable.logos, "", false, true, "轉帳結果", R.drawable.btn_logout, "登出", true, true);

				onMenuAction(2);
				View v1 = this.flipper.getChildAt(2);

				// The date row is shown or collapsed the same way as on the confirmation page, and
				// PAYDATE is written only for scheduled transfers.
				if (!this.scheduled)
				{
					LinearLayout linearLayoutTransationDate = (LinearLayout)v1.findViewById(R.id.linearLayoutTransationDate);

					linearLayoutTransationDate.setVisibility(View.INVISIBLE);

					android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(0, 0);
					linearLayoutTransationDate.setLayoutParams(params);
				}
				else
				{
					LinearLayout linearLayoutTransationDate = (LinearLayout)v1.findViewById(R.id.linearLayoutTransationDate);

					linearLayoutTransationDate.setVisibility(View.VISIBLE);

					android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
					linearLayoutTransationDate.setLayoutParams(params);
				}

				TextView textViewMSG = (TextView)v1.findViewById(R.id.textViewMSG);
				textViewMSG.setText(msg);
				TextView textViewTRANSID = (TextView)v1.findViewById(R.id.textViewTRANSID);

				textViewTRANSID.setText(TRANSID);
				TextView textViewRPS_DTIME = (TextView)v1.findViewById(R.id.textViewRPS_DTIME);

				textViewRPS_DTIME.setText(rpsTime);
				TextView textViewTRANSTYPE = (TextView)v1.findViewById(R.id.textViewTRANSTYPE);

				textViewTRANSTYPE.setText(TRANSTYPE);

				if (this.scheduled)
				{
					TextView textViewPAYDATE = (TextView)v1.findViewById(R.id.textViewPAYDATE);

					textViewPAYDATE.setText(PAYDATE);
				}

				TextView textViewOUTACTNO = (TextView)v1.findViewById(R.id.textViewOUTACTNO);

				textViewOUTACTNO.setText(OUTACTNO);
				TextView textViewINBANKNAME = (TextView)v1.findViewById(R.id.textViewINBANKNAME);

				textViewINBANKNAME.setText(INBANKNAME);
				TextView textViewINACTNO = (TextView)v1.findViewById(R.id.textViewINACTNO);

				textViewINACTNO.setText(INACTNO);
				TextView textViewAMOUNT = (TextView)v1.findViewById(R.id.textViewAMOUNT);

				textViewAMOUNT.setText(AMOUNT);

				// The note is shown as plain text from page 0, not in the Base64 form that was
				// sent.
				EditText editTextNote = (EditText)this.flipper.getChildAt(0).findViewById(R.id.editTextNote);

				TextView textViewNote = (TextView)v1.findViewById(R.id.textViewNote);

				textViewNote.setText(editTextNote.getText().toString());
			}
			else
			{
				// The failure page shows only the server message and the transaction id.
				this.flipper.setDisplayedChild(3);

				setupNavBar(R.drawable.logos, "", false, true, "轉帳結果", R.drawable.btn_logout, "登出", true, true);

				onMenuAction(2);
				View v1 = this.flipper.getChildAt(3);

				TextView textViewMSG = (TextView)v1.findViewById(R.id.textViewMSG);
				textViewMSG.setText(msg);
				TextView textViewTRANSID = (TextView)v1.findViewById(R.id.textViewTRANSID);

				textViewTRANSID.setText(TRANSID);
			}
		}
		catch (Exception e)
		{
			// When a transfer reply cannot be parsed, the user is told the result is unknown and
			// asked to check the transaction history.
			Logger.logDebug("Exception", e.getMessage());
			Toast.makeText(this, "無法確認轉帳結果，請查詢交易紀錄", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Hides the loading view for every cancelled tag; only the tag "Login" also shows a toast.
	 */
	@Override
	public void clearSoapTask(String tag)
	{
		super.clearSoapTask(tag);
		if (tag.equals("Login"))
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		else if (tag.equals("")) {
		}
		hideLoadingView();
	}

	/**
	 * Asks for the transfer account list of the current mode; Q_STYLE_I is "S" for same-bank and
	 * "O" for cross-bank, and the reply is routed by the tag QueryAcctListForTransaction.
	 */
	public void queryAcctList()
	{
		String svcName;
		String custId;
		String sessionId;
		if (!this.directMode)
		{
			svcName = "IB.Q_ACCT";
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			svcName = "DIRECT.Q_ACCT";
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}

		String qStyleI = "";

		if (!this.sameBankMode)
			qStyleI = "O";
		else {
			qStyleI = "S";
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" + "<d n=\"CUSTID\">" + custId + "</d>" + "<d n=\"SERVICE\">" + svcName + "</d>" + "<d n=\"SESSION_ID\">" + sessionId + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + "<d n=\"MAC\"/>" + "<d n=\"UDID\">" + app.getUdid() + "</d>" + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" + "<b>" + "<d n=\"ACCT_STYLE\">I</d>" + "<d n=\"Q_STYLE_I\">" + qStyleI + "</d>" + "<d n=\"TRNS_TYPE\">1</d>" + "</b>" + "</req></trx>";

		showLoadingView();

		startSoapRequest(xml, "QueryAcctListForTransaction");

	}

	/**
	 * The service name follows from two flags; for example, normal mode with a cross-bank transfer
	 * uses IB.NTD_O_TRNSFER, and direct mode with a same-bank transfer uses DIRECT.NTD_S_TRNSFER.
	 */
	public void sendImmediateTransfer(String pwd, String outacctno, String inbank, String inacctno, String amount, String paydate, String memo, String nextDayFlag)
	{
		String svcName;
		String custId;
		String sessionId;
		if (!this.directMode)
		{
			svcName = "IB.NTD_S_TRNSFER";
			if (!this.sameBankMode) {
				svcName = "IB.NTD_O_TRNSFER";
			}
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			svcName = "DIRECT.NTD_S_TRNSFER";
			if (!this.sameBankMode) {
				svcName = "DIRECT.NTD_O_TRNSFER";
			}
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}

		// The sequence is taken once and used in both the header and the MAC, so the two always
		// carry the same value.
		String txSeq = getTimestamp();
		String d = app.getDesKey();

		// The password is encrypted with DesCipher under the key from app.getDesKey() and then
		// Base64-encoded before it goes into the body.
		String encPwd = Base64Util.encode(DesCipher.encrypt(d.getBytes(), pwd.getBytes()));

		String content = "";

		// The body is built as one string in a fixed element order, and the MAC is computed over
		// exactly that string.
		content = content + "<d n=\"OUTACTNO\">" + outacctno + "</d>";
		content = content + "<d n=\"INBANK\">" + inbank + "</d>";
		content = content + "<d n=\"INACTNO\">" + inacctno + "</d>";
		content = content + "<d n=\"AMOUNT\">" + amount + "</d>";
		if (paydate != null)
			content = content + "<d n=\"PAYDATE\">" + paydate + "</d>";
		else {
			content = content + "<d n=\"PAYDATE\"/>";
		}
		content = content + "<d n=\"NEXT_DAY_FLAG\">" + nextDayFlag + "</d>";
		content = content + "<d n=\"PWD\">" + encPwd + "</d>";
		if (memo != null) {
			content = content + "<d n=\"MEMO\">" + memo + "</d>";
		}
		// The MAC covers the request body and the transaction sequence
		String xmlMac = Base64Util.encode(DesCipher.computeMac(d.getBytes(), content.getBytes(), txSeq.getBytes()));

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">" + txSeq + "</d>" + "<d n=\"CUSTID\">" + custId + "</d>" + "<d n=\"SERVICE\">" + svcName + "</d>" + "<d n=\"SESSION_ID\">" + sessionId + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + "<d n=\"MAC\">" + xmlMac + "</d>" + "<d n=\"UDID\">" + app.getUdid() + "</d>" + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" + "<b>" + content + "</b>" + "</req></trx>";

		showLoadingView();

		// The reply is routed by this tag to handleTransferResponse.
		startSoapRequest(xml, "PerformTransactionImmediately");
	}

	/**
	 * Sends a scheduled transfer through the NTD_BOOK_APPLY service of the current mode, with the
	 * same service for same-bank and cross-bank targets.
	 */
	public void sendScheduledTransfer(String pwd, String outacctno, String inbank, String inacctno, String amount, String paydate, String memo, String nextDayFlag)
	{
		String svcName;
		String custId;
		String sessionId;
		if (!this.directMode)
		{
			svcName = "IB.NTD_BOOK_APPLY";
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			svcName = "DIRECT.NTD_BOOK_APPLY";
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}

		// As in the immediate request, one sequence value is shared by the header and the MAC.
		String txSeq = getTimestamp();
		String d = app.getDesKey();

		String content = "";

		// The element order here differs from the immediate request: PWD comes before MEMO, and
		// the pay date is written after MEMO.
		content = content + "<d n=\"OUTACTNO\">" + outacctno + "</d>";
		content = content + "<d n=\"INBANK\">" + inbank + "</d>";
		content = content + "<d n=\"INACTNO\">" + inacctno + "</d>";
		content = content + "<d n=\"AMOUNT\">" + amount + "</d>";
		content = content + "<d n=\"PAYDATE\"/>";
		content = content + "<d n=\"NEXT_DAY_FLAG\">" + nextDayFlag + "</d>";
		String encPwd = Base64Util.encode(DesCipher.encrypt(d.getBytes(), pwd.getBytes()));
		content = content + "<d n=\"PWD\">" + encPwd + "</d>";
		if (memo != null) {
			content = content + "<d n=\"MEMO\">" + memo + "</d>";
		}
		if (paydate != null)
			content = content + "<d n=\"PAYDATE\">" + paydate + "</d>";
		else {
			content = content + "<d n=\"PAYDATE\"/>";
		}
		// The MAC covers the body exactly as built above, in this element order.
		String xmlMac = Base64Util.encode(DesCipher.computeMac(d.getBytes(), content.getBytes(), txSeq.getBytes()));

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" + "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + "<d n=\"TXSEQ\">" + txSeq + "</d>" + "<d n=\"CUSTID\">" + custId + "</d>" + "<d n=\"SERVICE\">" + svcName + "</d>" + "<d n=\"SESSION_ID\">" + sessionId + "</d>" + "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + "<d n=\"MAC\">" + xmlMac + "</d>" + "<d n=\"UDID\">" + app.getUdid() + "</d>" + "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" + "<b>" + content + "</b>" + "</req></trx>";

		showLoadingView();

		// The reply goes to handleTransferResponse, which is also used for immediate transfers.
		startSoapRequest(xml, "PerformTransactionWithDate");
	}
}
