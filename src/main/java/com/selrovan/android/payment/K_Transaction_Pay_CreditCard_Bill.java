/*
 * Runs a credit-card bill payment screen. Each step sends an XML request through startSoapRequest,
 * and onSoapResult advances a ViewFlipper when the tagged reply arrives. The own-account path runs
 * queryCreditCardFee, then queryOutAccounts, then page 0 input and page 1 confirmation, then
 * performCreditCardPayment, with results on page 2 or 3. The other-bank path shows terms and a
 * typed code on page 4, then a Disclaimer request whose success triggers queryOtherBanks, then
 * page 5 input and the same confirmation, then performOtherBankPayment, with results on page 6 or
 * 3. The bill fields, both account lists, the selected indices and the confirming flag are the
 * state these steps share.
 */
package com.selrovan.android.payment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.creditcard.Account_Crd;
import com.selrovan.android.dataitem.OutAcctItemData;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Relies on WebPageActivity for app, webView, navigation, the nav bar and the SOAP request
 * plumbing. Every dialog and alert is built on getParent(), so the activity runs embedded in a
 * parent activity.
 */
public class K_Transaction_Pay_CreditCard_Bill extends WebPageActivity {
	/**
	 * Nav bar labels set once in onCreate; later pages pass their own titles straight to
	 * setupNavBar instead.
	 */
	String pageTitle;
	String modeName;
	/**
	 * Both come from intent extras and decide the back-navigation target. directMode also selects
	 * the DIRECT.* service names and the direct session credentials. Without extras both stay
	 * false.
	 */
	boolean transactionMode;
	boolean directMode;
	/**
	 * When false, submitPayment pays from outAccounts using page 0. showConfirmPage sets it true,
	 * and submitPayment then reads the other-bank fields of page 5 instead.
	 */
	boolean confirming;
	
	/**
	 * Kept as the server sends them, possibly with thousands commas and a .00 suffix. The
	 * validators strip those before comparing, so handleCreditCardBillResponse must have set both
	 * before any input-done button is used.
	 */
	String totalAmount;
	String minimumPayment;
	/**
	 * Copied from the bill reply and sent unchanged in the other-bank payment body; email is also
	 * shown on page 5.
	 */
	String email;
	String cardNo;
	
	/**
	 * All page lookups use fixed child indices: 0 own-account input, 1 confirmation, 2 own-account
	 * result, 3 failure result, 4 terms and typed code, 5 other-bank input, 6 other-bank result.
	 */
	ViewFlipper flipper;
	
	/**
	 * Filled by handleOutAcctResponse and handleOtherBankResponse respectively. This class only
	 * appends to them, and the selection fields below hold indices into them.
	 */
	public ArrayList<OutAcctItemData> outAccounts = new ArrayList<OutAcctItemData>();
	public ArrayList<AccountEntry> otherBanks = new ArrayList<AccountEntry>();
	
	/**
	 * -1 means nothing chosen yet. The input-done handlers refuse to continue while the index is
	 * -1, because confirmation and submission index the lists with it.
	 */
	private int selectedAccountIndex = -1;
	private int selectedBankIndex = -1;
	
	/**
	 * One listener instance serves both the disagree and agree buttons of the dialog opened by
	 * OtherBankAgreeDoneButtonOnClick.
	 */
	DialogInterface.OnClickListener dialogListener = 
			new CreditCardBillDialogListener(this);			
	
	/**
	 * Runs once per creation. It reads the mode extras, builds the nav bar, shows page 0 and
	 * starts the bill query immediately; everything after that is driven by SOAP replies and
	 * button handlers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reset before super.onCreate so that a recreated activity always starts on the
		// own-account payment path.
		confirming = false;
		
		super.onCreate(savedInstanceState);
				
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			transactionMode = extras.getBoolean("bTransactionMode");
			directMode = extras.getBoolean("bFEDirectMode");
		}
		pageTitle = "活存帳戶繳卡費";
		// directMode takes precedence over transactionMode: with directMode true the direct label
		// is used whatever transactionMode holds.
		if (directMode == false) {
			if (transactionMode == false) {
				modeName = "信用卡";
			} else {
				modeName = "繳款";
			}
		} else {
			modeName = "Demo Direct";
		}
		
		setContentView(R.layout.k_transaction_pay_creditcard_bill);

		setupNavBar(R.drawable.backtomainpage, modeName, 
				true, true, pageTitle, 
				R.drawable.btn_logout, "登出",
				true, true);
		onMenuAction(2);
		
		// Page 0 is shown at once, although its amount texts stay empty until the bill reply fills
		// them.
		flipper = (ViewFlipper) findViewById(R.id.flipperAccountDepositSummary);
		flipper.setDisplayedChild(0);
		
		// Set radio buttons event
		RadioGroup radioGroup;
		// The pay-method radio group belongs to page 5, the other-bank input page; its behaviour
		// is in AmountRadioListener.
		radioGroup = (RadioGroup) flipper.getChildAt(5).findViewById(R.id.radioGroupPayMethod);
		radioGroup.setOnCheckedChangeListener(new AmountRadioListener(this));

		queryCreditCardFee();
	}
	
	/**
	 * Only id 0 builds a dialog: a spinner listing outAccounts' sACCTID values in list order, from
	 * an array built at creation time. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch(id) {
		case 0:
			dialog = new Dialog(getParent());

			dialog.setContentView(LayoutInflater.from(getParent()).inflate(R.layout.spinner_dialog, null));
			dialog.setTitle("請選擇示範銀行活存帳號");

			String[] strAccounts = new String[outAccounts.size()];
			for (int i = 0; i < outAccounts.size(); i++) {
				strAccounts[i] = outAccounts.get(i).sACCTID;
			}
			
			Spinner spinner = (Spinner) dialog.findViewById(R.id.pm_server);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, strAccounts);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			break;
			
		default:
			break;
		}
		
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stores the chosen outAccounts index and shows that account ID on page 0's select button. The
	 * position must lie within outAccounts, or get throws.
	 */
	void selectOutAccount(int position) {
		selectedAccountIndex = position;
		
		Button button = 
			(Button) flipper.getChildAt(0).findViewById(R.id.buttonOutAcctSelect);
		button.setText(outAccounts.get(selectedAccountIndex).sACCTID);
	}
	
	/**
	 * Same for otherBanks on page 5; the button label is the bank code, a dash, then the bank
	 * name.
	 */
	void selectOtherBank(int position) {
		selectedBankIndex = position;
		
		Button button = 
				(Button) flipper.getChildAt(5).findViewById(R.id.buttonSelectOtherBank);
		
		AccountEntry accountEntry = otherBanks.get(selectedBankIndex);
		button.setText(accountEntry.acctNo + " - " + accountEntry.acctName);
	}
	
	/**
	 * Passes this activity and the live outAccounts list to TransferOutAccountDialog on the parent
	 * context.
	 */
	public void selectACCTIDButtonOnClick(View v) {
		TransferOutAccountDialog dlg = 
		new TransferOutAccountDialog(getParent(), this, outAccounts);
		dlg.setTitle("請選擇示範銀行活存帳號");
		dlg.showAccountList();
	}
	
	public void selectBankButtonOnClick(View v) {
		new CreditCardAccountDialog(getParent(), this, otherBanks).showAccountList();
	}
	
    /**
     * Builds an 8-character code from the 36 digits and lowercase letters and shows it on page 4.
     * Each pass takes nextInt() modulo 36, which lies in -35..35, and flips negatives to get an
     * index 0..35. For example, nextInt() = -75 gives -75 % 36 = -3, then 3, the character 'd'.
     */
    public void generateRandomCodeButtonOnClick(View view) {
    	TextView textViewRandomCode;
		
    	textViewRandomCode = (TextView) flipper.getChildAt(4).findViewById(R.id.textViewRandomCode);
    	
    	final String hash = "0123456789abcdefghijklmnopqrstuvwxyz";
		String RC = "";
		while (RC.length() < 8) {
			SecureRandom r = new SecureRandom();
			r.setSeed(new Date().getTime());
			
			int rnd = r.nextInt() % hash.length();
			if (rnd < 0) {
				rnd = rnd * (-1);
			}
			RC = RC + hash.substring(rnd, rnd + 1);
		}
		
		// Uppercasing affects only the display; the check in OtherBankAgreeDoneButtonOnClick
		// ignores case.
		textViewRandomCode.setText(RC.toUpperCase());
    }

    /**
     * Gate before the agreement dialog. The network must be up, and the text typed on page 4 must
     * equal the displayed code ignoring case. An empty entry and a mismatch show the same toast.
     * Only when both pass is the agree/disagree dialog shown, with both buttons routed to
     * dialogListener.
     */
    public void OtherBankAgreeDoneButtonOnClick(View view) {
    	EditText editTextRandomCode;
    	TextView textViewRandomCode;
    	
    	if (!isNetworkAvailable()) {
    		AlertDialog.Builder builder;
    		
    		builder = new AlertDialog.Builder(getParent());
    		builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
    		
    		builder.setNeutralButton("確定", null);
    		builder.show();
    		
    		return;
    	}
    	
    	editTextRandomCode = (EditText) flipper
    			.getChildAt(4).findViewById(R.id.editTextRandomCode);
    	if (editTextRandomCode.getText().toString().length() == 0) {
    		Toast.makeText(this, "請輸入上圖的八位數英數字。", Toast.LENGTH_LONG).show();
    		return;
    	} else {
        	textViewRandomCode = (TextView) flipper
        			.getChildAt(4).findViewById(R.id.textViewRandomCode);
    		if (!editTextRandomCode.getText().toString()
    				.equalsIgnoreCase(textViewRandomCode.getText().toString())) {
    			Toast.makeText(this, "請輸入上圖的八位數英數字。", Toast.LENGTH_LONG).show();
    			return;
    		}
    	}
    	
		RequestCodes.createConfirmDialog(
				getParent(), "", 
				"本人已詳閱及瞭解上開注意事項並同意遵守",
				"不同意", dialogListener, 
				"同意", dialogListener).show();
    }
    
    /**
     * Validates the own-account form on page 0 in this order: an account chosen, an amount typed,
     * amount not zero, not below the minimum, not above the bill total. The first failure toasts
     * and returns. On success it shows page 1 filled from the bill fields, the chosen account and
     * the typed amount; confirming stays false.
     */
    public void inputDoneButtonOnClick(View view) {
    	EditText editText;
    	
    	if (selectedAccountIndex == -1) {
    		Toast.makeText(this, "請選擇示範銀行活存帳號", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	editText = (EditText) flipper
    			.getChildAt(0).findViewById(R.id.editTextPAYMONEY);
    	if (editText.getText().toString().length() == 0) {
    		Toast.makeText(this, "請輸入繳款金額", Toast.LENGTH_LONG).show();
    		return;
    	} else if (Double.parseDouble(editText.getText().toString()) == 0) {
    		Toast.makeText(this, "繳款金額不正確", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	// Commas and the .00 suffix are stripped so Integer.valueOf can read the bill amounts:
    	// "3,000.00" becomes "3000". The typed amount is compared as a double, so 2999.5 against a
    	// minimum of 3000 is rejected as too low.
    	String currentMiniPay = minimumPayment.replace(",", "");
		currentMiniPay = currentMiniPay.replace(".00", "");
		
		String currentAmnt = totalAmount.replace(",", "");
		currentAmnt = currentAmnt.replace(".00", "");
		
    	if (Double.parseDouble(editText.getText().toString()) <
				Integer.valueOf(currentMiniPay)) {
			Toast.makeText(this, "繳款金額不得小於最低應繳金額", Toast.LENGTH_LONG).show();
			return;
    	} else if (Double.parseDouble(editText.getText().toString()) > 
    			Integer.valueOf(currentAmnt)) {
			Toast.makeText(this, "繳款金額不得大於應繳金額", Toast.LENGTH_LONG).show();
			return;
    	}
    	
    	flipper.setDisplayedChild(1);
		setupNavBar(R.drawable.logos, "", 
				false, true, "活存帳戶繳卡費確認", 
				R.drawable.btn_logout, "登出",
				false, false);
		onMenuAction(2);
		
		View confirmView;
		confirmView = (View) flipper.getChildAt(1);

		TextView textView;
		textView = (TextView) confirmView.findViewById(R.id.textViewCCTOTRCVAMTD);
		textView.setText("您本期應繳金額為:" + totalAmount + "元");
		textView = (TextView) confirmView.findViewById(R.id.textViewCCMINIMPAYD);
		textView.setText("最低應繳金額為:" + minimumPayment + "元");
		
		textView = (TextView) confirmView.findViewById(R.id.textViewBANK_ID);
		OutAcctItemData accountData = outAccounts.get(selectedAccountIndex);
		// The bank line is fixed text; accountData supplies only the account ID shown below it.
		textView.setText("805 - 示範銀行"); 

		textView = (TextView) confirmView.findViewById(R.id.textViewOutACCTID);
		textView.setText(accountData.sACCTID);

		textView = (TextView) confirmView.findViewById(R.id.textViewPAYMONEY);
		textView.setText(editText.getText());
    }
    
    /**
     * Enters the other-bank path. It shows page 4 with the bill amounts, prepares the web view and
     * loads app.termsUrl, then generates a fresh code so each visit to the page gets a new one.
     */
    public void payWithOtherBankButtonOnClick(View view) {
    	flipper.setDisplayedChild(4);
		setupNavBar(R.drawable.logos, "", 
				false, true, "活存帳戶繳卡費", 
				R.drawable.btn_logout, "登出",
				false, false);
		onMenuAction(2);

		TextView textView;
		textView = (TextView) flipper.getChildAt(4).findViewById(R.id.textViewCCTOTRCVAMTD);
		textView.setText("您本期應繳金額為:" + totalAmount + "元");
		textView = (TextView) flipper.getChildAt(4).findViewById(R.id.textViewCCMINIMPAYD);
		textView.setText("最低應繳金額為:" + minimumPayment + "元");
		
    	setupWebView();
    	webView.loadUrl(app.termsUrl);
		generateRandomCodeButtonOnClick(null);
    }
    
    /**
     * Validates page 5: a bank chosen, an account number typed, and an amount that is non-zero
     * after stripping commas and .00. Unlike page 0, an amount outside minimum..total is not
     * rejected. A notice lets the user continue, handled by RefreshClickListener below the minimum
     * or RetryClickListener above the total. The edit button has no listener and only dismisses
     * the notice. An amount within range goes straight to showConfirmPage.
     */
    public void OtherBankInputDoneButtonOnClick(View view) {
    	EditText editText;
    	
    	if (selectedBankIndex == -1) {
    		Toast.makeText(this, "請選擇轉出銀行代號", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	editText = (EditText) flipper
    			.getChildAt(5).findViewById(R.id.editTextOutACCTID);
    	if (editText.getText().toString().length() == 0) {
    		Toast.makeText(this, "請輸入轉出銀行帳號", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	editText = (EditText) flipper
    			.getChildAt(5).findViewById(R.id.editTextAMOUNT);
    	if (editText.getText().toString().length() == 0) {
    		Toast.makeText(this, "請輸入繳款金額", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	// Read as an integer so it compares on the same footing as the stripped bill values:
    	// "5,000.00" becomes 5000.
    	String currentAmnt = 
    			editText.getText().toString().replace(",", "").replace(".00", "");
    	
        if (Integer.valueOf(currentAmnt) == 0) {
    		Toast.makeText(this, "繳款金額不正確", Toast.LENGTH_LONG).show();
    		return;
        }

    	String currentMiniPay = minimumPayment.replace(",", "");
		currentMiniPay = currentMiniPay.replace(".00", "");
		
		String currentAmntT = totalAmount.replace(",", "");
		currentAmntT = currentAmntT.replace(".00", "");
		
    	// With minimum 1000 and total 5000, a typed 800 gives the below-minimum notice, 6000 the
    	// above-total notice, and 3000 goes to confirmation.
    	if (Integer.valueOf(currentAmnt) <
				Integer.valueOf(currentMiniPay)) {
    		
    		AlertDialog.Builder builder;
			
			builder = new AlertDialog.Builder(getParent());
			builder.setTitle("通知");
			builder.setMessage("您輸入的繳款金額低於本期最低應繳金額，如未於繳款截止日前繳足最低應繳金額，" +
					"將有違約金產生，請確認您的繳款金額是否正確。");
			
			builder.setNeutralButton("繼續繳款", new RefreshClickListener(this));
			builder.setPositiveButton("修改繳款金額", null);
			builder.show();
    	} else if (Integer.valueOf(currentAmnt) > 
    			Integer.valueOf(currentAmntT)) {
			
    		AlertDialog.Builder builder;
			
			builder = new AlertDialog.Builder(getParent());
			builder.setTitle("通知");
			builder.setMessage("繳款金額大於本期應繳總金額，請確認是否要繼續繳款。");
			
			builder.setNeutralButton("繼續繳款", new RetryClickListener(this));
			builder.setPositiveButton("修改繳款金額", null);
			builder.show();
    	} else {
    		showConfirmPage();
    	}
    }
    
    /**
     * Shows page 1 for the other-bank path and sets confirming, so submitPayment will read page 5
     * rather than page 0. The bank line comes from the selected otherBanks entry, so
     * selectedBankIndex must be valid. Account and amount are copied from page 5's fields as they
     * stand at this moment.
     */
    final void showConfirmPage() {
    	confirming = true;
    	
    	flipper.setDisplayedChild(1);
		setupNavBar(R.drawable.logos, "", 
				false, true, "活存帳戶繳卡費確認", 
				R.drawable.btn_logout, "登出",
				false, false);
		onMenuAction(2);

		View confirmView;
		confirmView = (View) flipper.getChildAt(1);

		TextView textView;
		textView = (TextView) confirmView.findViewById(R.id.textViewCCTOTRCVAMTD);
		textView.setText("您本期應繳金額為:" + totalAmount + "元");
		textView = (TextView) confirmView.findViewById(R.id.textViewCCMINIMPAYD);
		textView.setText("最低應繳金額為:" + minimumPayment + "元");
		
		textView = (TextView) confirmView.findViewById(R.id.textViewBANK_ID);
		AccountEntry accountEntry = otherBanks.get(selectedBankIndex);
		textView.setText(accountEntry.acctNo + " - " + accountEntry.acctName);
		
		EditText editText = (EditText) flipper.getChildAt(5).findViewById(R.id.editTextOutACCTID);
		textView = (TextView) confirmView.findViewById(R.id.textViewOutACCTID);
		textView.setText(editText.getText().toString());
		
		editText = (EditText) flipper.getChildAt(5).findViewById(R.id.editTextAMOUNT);
		textView = (TextView) confirmView.findViewById(R.id.textViewPAYMONEY);
		textView.setText(editText.getText());
    }
    
    /**
     * Submit button of the confirmation page. It requires a network connection and a non-empty
     * password on page 1, then submits with next-day flag "1".
     */
    public void performTransactionButtonOnClick(View view) {
        if (!isNetworkAvailable()) {
    		AlertDialog.Builder builder;
    		
    		builder = new AlertDialog.Builder(getParent());
    		builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
    		
    		builder.setNeutralButton("確定", null);
    		builder.show();
    		
    		return;
        }
    	
    	EditText editText;
    	
    	editText = (EditText) flipper
    			.getChildAt(1).findViewById(R.id.editTextPassword);
    	if (editText.getText().toString().length() == 0) {
    		Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
        submitPayment("1");
    }
	
    /**
     * Gathers the inputs for whichever path confirming selects and hands them to the matching
     * perform method; the password always comes from page 1. The own-account branch takes ID,
     * currency and type from the selected outAccounts entry and the amount from page 0. The
     * other-bank branch takes the bank code from otherBanks, account and amount from page 5, the
     * email toggle as Y or N, and the bill's email and cardNo. nextDay reaches only the
     * own-account request.
     */
    void submitPayment(String nextDay) {
		EditText editTextPassword;
		
		editTextPassword = (EditText) flipper
				.getChildAt(1).findViewById(R.id.editTextPassword);
		
		if (confirming == false) {
			OutAcctItemData accountData = outAccounts.get(selectedAccountIndex);
			EditText editTextPayMoney;
			editTextPayMoney = (EditText) flipper
					.getChildAt(0).findViewById(R.id.editTextPAYMONEY);
			
	        performCreditCardPayment(editTextPassword.getText().toString(), 
					accountData.sACCTID, 
					editTextPayMoney.getText().toString(), 
					accountData.sCCYCD, 
					accountData.sACCT_TYPE, 
					nextDay);
		} else {
			AccountEntry accountEntry = otherBanks.get(selectedBankIndex);
			EditText editTextOutACCTID;
			EditText editTextPayMoney;
			
			editTextOutACCTID = (EditText) flipper
					.getChildAt(5).findViewById(R.id.editTextOutACCTID);
			editTextPayMoney = (EditText) flipper
					.getChildAt(5).findViewById(R.id.editTextAMOUNT);
			
			ToggleButton toggleButton;
			toggleButton = (ToggleButton) flipper
					.getChildAt(5).findViewById(R.id.toggleButtonSendEmail);

	        performOtherBankPayment(editTextPassword.getText().toString(), 
					accountEntry.acctNo, 
					editTextOutACCTID.getText().toString(), 
					editTextPayMoney.getText().toString(),
					(toggleButton.isChecked() ? "Y" : "N"),
					email, cardNo);
		}
    }
    
    /**
     * Back routing repeated across this class: directMode goes to DirectAccountInfo, otherwise
     * transactionMode chooses Payment over Account_Crd.
     */
    public void cancelButtonOnClick(View v) {
    	if (directMode == false) {
    		if (transactionMode == false) {
    			navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
    		} else {
    			navigateWithBundle("Payment", Payment.class, null, true);
    		}
    	} else {
    		navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
    	}
    }

	/**
	 * Menu code 3 logs out. Code 1 leaves the screen with the same routing as cancel, but only
	 * while page 0 is displayed.
	 */
	@Override
	public void onOptionSelected(int menuCode) {
		switch (menuCode) {
		case 3:
			sendLogout();
			break;
			
		case 1:
			if (flipper.getDisplayedChild() == 0) {
				if (directMode == false) {
					if (transactionMode == false) {
						navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
					} else {
						navigateWithBundle("Payment", Payment.class, null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			} else if (flipper.getDisplayedChild() != 1) {
				flipper.getDisplayedChild();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Sends LOGOUT with the user and session of the active mode and an empty MAC element. The
	 * stored credentials are cleared only when the LOGOUT reply arrives in onSoapResult.
	 */
	@Override
	protected void sendLogout() {
		String strUserID;
		String strSessionID;
		
		if (directMode == false) {
			strUserID = app.custId;
			strSessionID = app.sessionId;
		} else {
			strUserID = app.directCustId;
			strSessionID = app.directSessionId;
		}
		
		String XMLstring =
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
			"<trx><req>" + 
			"<h>" + 
			"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + 
			"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" + 
			"<d n=\"CUSTID\">" + strUserID + "</d>" + 
			"<d n=\"SERVICE\">LOGOUT</d>" + 
			"<d n=\"SESSION_ID\">" + strSessionID + "</d>" + 
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + 
			"<d n=\"MAC\" />" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" + 
			"<d n=\"MSG\"/>" + 
			"<d n=\"RPS_DTIME\"/>" + 
			"</h></req></trx>";
		
		showLoadingView();		
		startSoapRequest(XMLstring, RequestCodes.LOGOUT_TAG);
	}
	
	/**
	 * Called when a request is cancelled; the loading view is always hidden after the parent's
	 * cleanup.
	 */
	@Override
	public void clearSoapTask(String API) {
		super.clearSoapTask(API);
		if (API.equals("Login")) {
			Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
		} else if (API.equals("")) {
			
		}
		
		hideLoadingView();
	}
	
	/**
	 * Dispatches each reply by the tag that was given to startSoapRequest. A null or empty reply
	 * toasts and hides loading without calling any handler. The loading view is hidden after every
	 * tag except QueryCreditCardBill. That handler either hides it itself on error or chains into
	 * queryOutAccounts, which keeps the indicator running.
	 */
	@Override
	public void onSoapResult(String XMLstring, String API) {
		super.onSoapResult(XMLstring, API);
		if (XMLstring == null || XMLstring.length() == 0) {
			Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
			
			hideLoadingView();
		} else {	
			if (API.equals("QueryCreditCardBill")) {
				handleCreditCardBillResponse(XMLstring);
			} else if (API.equals("QueryOutAcctForTransaction")) {
				handleOutAcctResponse(XMLstring);
			} else if (API.equals("QueryOtherBankForTransaction")) {
				handleOtherBankResponse(XMLstring);
			} else if (API.equals("PerformTransaction")) {
				handlePerformTransactionResponse(XMLstring);
			} else if (API.equals("PerformOtherBankTransaction")) {
				handleOtherBankTransactionResponse(XMLstring);
			} else if (API.equals("Disclaimer")) {
				handleDisclaimerResponse(XMLstring);
			} else if (API.equals(RequestCodes.LOGOUT_TAG)) {
				// Logout reply: the user, password and session of the active mode only are
				// forgotten, whatever the reply's MSG_CODE, then the screen routes back as cancel
				// does.
				if (directMode == false) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}
				
				if (directMode == false) {
					if (transactionMode == false) {
						navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
					} else {
						navigateWithBundle("Payment", Payment.class, null, true);
					}
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			}
		}		
		
		if (API.equals("QueryCreditCardBill") == false) {
			hideLoadingView();
		}
	}

	/**
	 * Scans every <d> element in document order and keeps the text of those named MSG, MSG_CODE,
	 * CCTOTRCVAMTD, CCMINIMPAYD, EMAIL and CARDNO. With duplicates the last one wins, and an
	 * element without text leaves the earlier value. Only MSG_CODE "0" counts as success: it shows
	 * both amounts on page 0 and chains queryOutAccounts. Any other status routes back and toasts
	 * MSG. Parse exceptions are only logged.
	 */
	private void handleCreditCardBillResponse(String XMLstring) {
		try {			
			String errorMsg = "";
			String status = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			byte[] bytes = XMLstring.getBytes();
			Document doc = builder.parse(new ByteArrayInputStream(bytes));
		    // normalize text representation
		    doc.getDocumentElement().normalize();

		    NodeList listOfElements = doc.getElementsByTagName("d");

	  		for (int i = 0; i < listOfElements.getLength(); i++) {
	  			Node node = listOfElements.item(i);
	  			String nodeName = ((Element) node).getAttribute("n");
	  			
	  			// MSG
	  			if (nodeName.compareTo("MSG") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					errorMsg = child.getNodeValue();
	  				}
	  			}
	  			// MSG_CODE
	  			if (nodeName.compareTo("MSG_CODE") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					status = child.getNodeValue();
	  				}
	  			}
	  			// CCTOTRCVAMTD
	  			if (nodeName.compareTo("CCTOTRCVAMTD") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					totalAmount = child.getNodeValue();
	  				}
	  			}
	  			// CCMINIMPAYD
	  			if (nodeName.compareTo("CCMINIMPAYD") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					minimumPayment = child.getNodeValue();
	  				}
	  			}
	  			// EMAIL
	  			if (nodeName.compareTo("EMAIL") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					email = child.getNodeValue();
	  				}
	  			}
	  			// CARDNO
	  			if (nodeName.compareTo("CARDNO") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					cardNo = child.getNodeValue();
	  				}
	  			}
			}
			
			app.testMode.booleanValue();
			// Starts as an error so that any status other than "0", including an empty one, is
			// treated as a failure.
			boolean isError = true;
			if (status.equals("0")) {
				isError = false;
			}
			
			if (isError) {
		    	if (directMode == false) {
		    		if (transactionMode == false) {
		    			navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
		    		} else {
		    			navigateWithBundle("Payment", Payment.class, null, true);
		    		}
		    	} else {
		    		navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		    	}
		    	
				Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
				
				hideLoadingView();
			} else {
				flipper.setDisplayedChild(0);
				
				View depositSummaryView;
				depositSummaryView = (View) flipper.getChildAt(0);
				
				TextView textView;
				textView = (TextView) depositSummaryView.findViewById(R.id.textViewCCTOTRCVAMTD);
				textView.setText(totalAmount);
				textView = (TextView) depositSummaryView.findViewById(R.id.textViewCCMINIMPAYD);
				textView.setText(minimumPayment);
				
				queryOutAccounts();
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}
	
	/**
	 * Sends IB.CARD_AGREE_PAY with IS_AGREE=Y through RequestCodes.buildRequestXml, which pairs
	 * the name and value lists by position, so both lists must be added to in step. The reply is
	 * tagged Disclaimer.
	 */
	final void queryCardAgreement() {
		ArrayList<String> sParaName = new ArrayList<String>();
		ArrayList<String> sParaVal = new ArrayList<String>();
		
		sParaName.add("IS_AGREE");
		sParaVal.add("Y");
		
		String sParaXML = 
			RequestCodes.buildRequestXml(
					app, 
					"IB.CARD_AGREE_PAY", 
					true, directMode, sParaName, sParaVal);
		Logger.logDebug("queryCards sParaXML : ", "" + sParaXML);
		
		showLoadingView();
		startSoapRequest(sParaXML, "Disclaimer");
	}

	/**
	 * Uses RequestCodes.parseResponse instead of the DOM loop. A null result or null header shows
	 * the bad-reply toast. Code "0" moves on to queryOtherBanks, and any other code toasts the
	 * server's MSG.
	 */
	private void handleDisclaimerResponse(String XMLstring) {
		RspData rspData = 
			RequestCodes.parseResponse(XMLstring, null);
		
		if (rspData == null || (rspData.getRspHeader() == null)) {
			Toast.makeText(this, "下行電文錯誤!", Toast.LENGTH_LONG).show();
			hideLoadingView();
		} else if (rspData.getRspHeader().sMSG_CODE.equals("0")) {
			queryOtherBanks();
		} else {
			Toast.makeText(this, rspData.getRspHeader().sMSG, Toast.LENGTH_LONG).show();
			hideLoadingView();
		}
	}
	
	/**
	 * Reads accounts as flat runs of <d> elements. BANK_ID starts a new OutAcctItemData, and
	 * BRANCH_ID, CCYCD, CCYNAME, ACCTID, IS_TWD, IS_BOOKING and IS_MANY_CCY fill it. ACCT_TYPE
	 * closes the record and appends it to outAccounts. For example, BANK_ID, ACCTID A1, ACCT_TYPE,
	 * BANK_ID, ACCTID A2, ACCT_TYPE yields two entries in that order.
	 */
	private void handleOutAcctResponse(String XMLstring) {
		try {			
			String errorMsg = "";
			String status = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			byte[] bytes = XMLstring.getBytes();
			Document doc = builder.parse(new ByteArrayInputStream(bytes));
		    // normalize text representation
		    doc.getDocumentElement().normalize();

		    NodeList listOfElements = doc.getElementsByTagName("d");
		    OutAcctItemData accountData = null;
			// Stays false until the first BANK_ID, so header elements before the account list are
			// never taken as account fields. Once set, it never resets.
			boolean nextAcct = false;

	  		for (int i = 0; i < listOfElements.getLength(); i++) {
	  			Node node = listOfElements.item(i);
	  			String nodeName = ((Element) node).getAttribute("n");
	  			
	  			// MSG
	  			if (nodeName.compareTo("MSG") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					errorMsg = child.getNodeValue();
	  				}
	  			}
	  			// MSG_CODE
	  			if (nodeName.compareTo("MSG_CODE") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					status = child.getNodeValue();
	  				}
	  			}
	  			
	  			// Process next account
				if (nodeName.compareTo("BANK_ID") == 0) {
					if (nextAcct == false) {
						nextAcct = true;
					}
				}
	  			if (nextAcct) {
	  				if (nodeName.compareTo("BANK_ID") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData = new OutAcctItemData();
		  						accountData.sBANK_ID = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("BRANCH_ID") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData.sBRANCH_ID = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("CCYCD") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData.sCCYCD = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("CCYNAME") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData.sCCYNAME = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("ACCTID") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData.sACCTID = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("IS_TWD") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData.sIS_TWD = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("IS_BOOKING") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData.sIS_BOOKING = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("IS_MANY_CCY") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData.sIS_MANY_CCY = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("ACCT_TYPE") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
		  						accountData.sACCT_TYPE = child.getNodeValue();
		  						
		  						// ACCT_TYPE must be the last field of each account because it
		  						// commits the record. A run without it is dropped when the next
		  						// BANK_ID replaces accountData.
		  						outAccounts.add(accountData);
		  						accountData = null;
	  						}
	  					}
	  				}
	  			}
			}
			
			app.testMode.booleanValue();
			boolean isError = true;
			if (status.equals("0")) {
				isError = false;
			}
			
			// On failure the user is offered the other-bank path rather than being sent straight
			// back. The message is the server's MSG followed by a fixed question. One button goes
			// to OtherBankPayClickListener and the other to AccountNavigationClickListener.
			if (isError) {
				hideLoadingView();
				
				String confirmMsg = 
					errorMsg + "\n\n" + 
					"是否要以您的其他行庫帳號繳交信用卡帳款？";
				
				AlertDialog.Builder builder2 = 
					new AlertDialog.Builder(getParent());
				builder2.setTitle("通知");
				builder2.setMessage(confirmMsg);
				
				DialogInterface.OnClickListener listener1 = 
					new OtherBankPayClickListener(this);
				
				DialogInterface.OnClickListener listener2 = 
					new AccountNavigationClickListener(this);
				
				builder2.setNeutralButton("使用他行帳戶繳卡費", listener1);
				builder2.setPositiveButton("取消", listener2);
				
				builder2.show();
					}
			else {
				flipper.setDisplayedChild(0);
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}

	/**
	 * Same flat parsing for the bank list: BANKNO starts an entry, and BANKNAME completes it and
	 * appends it to otherBanks, so a code with no following name is dropped. app.testMode forces
	 * success. On success page 5 shows the bill amounts and email; on failure the screen routes
	 * back and toasts MSG.
	 */
	private void handleOtherBankResponse(String XMLstring) {
		try {			
			String errorMsg = "";
			String status = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			byte[] bytes = XMLstring.getBytes();
			Document doc = builder.parse(new ByteArrayInputStream(bytes));
		    // normalize text representation
		    doc.getDocumentElement().normalize();

		    NodeList listOfElements = doc.getElementsByTagName("d");
		    AccountEntry accountEntry = null;
			boolean nextAcct = false;

	  		for (int i = 0; i < listOfElements.getLength(); i++) {
	  			Node node = listOfElements.item(i);
	  			String nodeName = ((Element) node).getAttribute("n");
	  			
	  			// MSG
	  			if (nodeName.compareTo("MSG") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					errorMsg = child.getNodeValue();
	  				}
	  			}
	  			// MSG_CODE
	  			if (nodeName.compareTo("MSG_CODE") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					status = child.getNodeValue();
	  				}
	  			}
	  			
	  			// Process next account
				if (nodeName.compareTo("BANKNO") == 0) {
					if (nextAcct == false) {
						nextAcct = true;
					}
				}
	  			if (nextAcct) {
	  				if (nodeName.compareTo("BANKNO") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
	  							accountEntry = new AccountEntry(this);
	  							accountEntry.acctNo = child.getNodeValue();
	  						}
	  					}
	  				}
	  				if (nodeName.compareTo("BANKNAME") == 0) {
	  					Node child = node.getFirstChild();
	  					if (child != null) {
	  						if (child.getNodeValue() != null) {
	  							accountEntry.acctName = child.getNodeValue();
	  							
	  							otherBanks.add(accountEntry);
	  							accountEntry = null;
	  						}
	  					}
	  				}
	  			}
			}
			
			boolean isError = true;
			if (app.testMode) {
				isError = false;
			}
			if (status.equals("0")) {
				isError = false;
			}
			
			if (isError) {
		    	if (directMode == false) {
		    		if (transactionMode == false) {
		    			navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
		    		} else {
		    			navigateWithBundle("Payment", Payment.class, null, true);
		    		}
		    	} else {
		    		navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		    	}
		    	
				Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
				
				hideLoadingView();
			} else {
				flipper.setDisplayedChild(5);
				setupNavBar(R.drawable.logos, "", 
						false, true, "活存帳戶繳卡費", 
						R.drawable.btn_logout, "登出",
						false, false);
				onMenuAction(2);
				
				View depositSummaryView;
				depositSummaryView = (View) flipper.getChildAt(5);
				
				TextView textView;
				textView = (TextView) depositSummaryView.findViewById(R.id.textViewCCTOTRCVAMTD);
				textView.setText("您本期應繳金額為:" + totalAmount + "元");
				textView = (TextView) depositSummaryView.findViewById(R.id.textViewCCMINIMPAYD);
				textView.setText("最低應繳金額為:" + minimumPayment + "元");
				
				textView = (TextView) depositSummaryView.findViewById(R.id.textViewEmail);
				textView.setText(email);
				
    	        EditText editTextRandomCode;
				editTextRandomCode = (EditText) flipper
						.getChildAt(5).findViewById(R.id.editTextAMOUNT);
				// The amount field is prefilled with the raw total, commas included;
				// OtherBankInputDoneButtonOnClick strips them before parsing.
				editTextRandomCode.setText(totalAmount);
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
	}

	/**
	 * Builds a signed own-account payment request. The body carries account, amount, currency,
	 * type, next-day flag and the password encrypted with app's DES key and Base64-encoded. The
	 * MAC is computed over the exact body bytes plus the timestamp and sent in the header. The
	 * same timestamp is sent as TXSEQ, so both use the single getTimestamp call, and the body must
	 * stay unchanged after signing.
	 */
	public void performCreditCardPayment(
			String psPWD,
			String psACCTID,
			String psPAYMONEY,
			String psCCYCD,
			String psACCT_TYPE,
			String psNEXT_DAY_FLAG) {
		
		String strUserID;
		String strSessionID;
		String strCommand;
		
		// directMode switches the service prefix and the credential pair together; the IB and
		// DIRECT values are never mixed.
		if (directMode == false) {
			strCommand = "IB.PAY_CAEDIT_CARD";
			strUserID = app.custId;
			strSessionID = app.sessionId;
		} else {
			strCommand = "DIRECT.PAY_CAEDIT_CARD";
			strUserID = app.directCustId;
			strSessionID = app.directSessionId;
		}
		
		String txTimeStamp = getTimestamp();
		String key = app.getDesKey();
		
		String body = 
			"<d n=\"ACCTID\">" + psACCTID + "</d>" +
			"<d n=\"PAYMONEY\">" + psPAYMONEY + "</d>" +
			"<d n=\"CCYCD\">" + psCCYCD + "</d>" +
			"<d n=\"ACCT_TYPE\">" + psACCT_TYPE + "</d>" +
			"<d n=\"NEXT_DAY_FLAG\">" + psNEXT_DAY_FLAG + "</d>" +
			"<d n=\"PWD\">" + 
				Base64Util.encode(
					DesCipher.encrypt(
						key.getBytes(), psPWD.getBytes())) +
			"</d>";
		String signature = 
			Base64Util.encode(
				DesCipher.computeMac(
					key.getBytes(), 
					body.getBytes(),
					txTimeStamp.getBytes()));
		
		String XMLstring = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
			"<trx><req>" + 
			"<h>" + 
			"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + 
			"<d n=\"TXSEQ\">" + txTimeStamp + "</d>" + 
			"<d n=\"CUSTID\">" + strUserID + "</d>" + 
			"<d n=\"SERVICE\">" + strCommand + "</d>" + 
			"<d n=\"SESSION_ID\">" + strSessionID + "</d>" + 
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + 
			"<d n=\"MAC\">" + signature + "</d>" + 
			"<d n=\"UDID\">" + app.getUdid() + "</d>" + 
			"<d n=\"MSG_CODE\"/>" + 
			"<d n=\"MSG\"/>" + 
			"<d n=\"RPS_DTIME\"/>" + 
			"</h>" + 
			"<b>" + body + "</b>" + 
			"</req></trx>";

		showLoadingView();
		startSoapRequest(XMLstring, "PerformTransaction");
	}
	
	/**
	 * Same signing scheme for the other-bank payment. The body holds source bank, source account,
	 * amount, email flag, email, card number and the encrypted password. The MAC covers body plus
	 * timestamp, and the PerformOtherBankTransaction tag routes the reply to
	 * handleOtherBankTransactionResponse.
	 */
	public void performOtherBankPayment(
			String psPWD,
			String psOUTBANK,
			String psOUTACTNO,
			String psPAYMONEY,
			String psSENDEMAIL,
			String psEMAIL,
			String psCARDNO) {
		
		String strUserID;
		String strSessionID;
		String strCommand;
		
		if (directMode == false) {
			strCommand = "IB.O_PAY_CAEDIT_CARD";
			strUserID = app.custId;
			strSessionID = app.sessionId;
		} else {
			strCommand = "DIRECT.O_PAY_CAEDIT_CARD";
			strUserID = app.directCustId;
			strSessionID = app.directSessionId;
		}
		
		String txTimeStamp = getTimestamp();
		String key = app.getDesKey();
		
		String body = 
			"<d n=\"OUTBANK\">" + psOUTBANK + "</d>" +
			"<d n=\"OUTACTNO\">" + psOUTACTNO + "</d>" +
			"<d n=\"PAYMONEY\">" + psPAYMONEY + "</d>" +
			"<d n=\"ISSEND\">" + psSENDEMAIL + "</d>" +
			"<d n=\"EMAIL\">" + psEMAIL + "</d>" +
			"<d n=\"CARDNO\">" + psCARDNO + "</d>" +
			"<d n=\"PWD\">" + 
			Base64Util.encode(
				DesCipher.encrypt(
					key.getBytes(), psPWD.getBytes())) +
			"</d>";

		String signature = 
			Base64Util.encode(
				DesCipher.computeMac(
					key.getBytes(), 
					body.getBytes(),
					txTimeStamp.getBytes()));
		
		String XMLstring = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
			"<trx><req>" + 
			"<h>" + 
			"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + 
			"<d n=\"TXSEQ\">" + txTimeStamp + "</d>" + 
			"<d n=\"CUSTID\">" + strUserID + "</d>" + 
			"<d n=\"SERVICE\">" + strCommand + "</d>" + 
			"<d n=\"SESSION_ID\">" + strSessionID + "</d>" + 
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
			"<d n=\"MAC\">" + signature + "</d>" + 
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" + 
			"<d n=\"MSG\"/>" + 
			"<d n=\"RPS_DTIME\"/>" + 
			"</h>" + 
			"<b>" + body + "</b>" + 
			"</req></trx>";

		showLoadingView();
		startSoapRequest(XMLstring, "PerformOtherBankTransaction");
	}

	/**
	 * Reads status, message and result fields from the payment reply. M001 is checked before
	 * success: it shows a yes/no question handled by ConfirmPayClickListener and
	 * CancelClickListener, and returns without changing page. Code "0" fills page 2 with time,
	 * account, amount, ACCTBLX and transaction ID. Any other code shows page 3 with MSG and
	 * TRANSID, and a parse failure is logged and toasted.
	 */
	private void handlePerformTransactionResponse(String XMLstring) {
		try {			
			String errorMsg = "";
			String status = "";
			
			String sRPS_DTIME = "";
			String sACCTID = "";
			String sPAYMONEY = "";
			String sACCTBLX = "";
			String sTRANSID = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			byte[] bytes = XMLstring.getBytes();
			Document doc = builder.parse(new ByteArrayInputStream(bytes));
		    // normalize text representation
		    doc.getDocumentElement().normalize();

		    NodeList listOfElements = doc.getElementsByTagName("d");

	  		for (int i = 0; i < listOfElements.getLength(); i++) {
	  			Node node = listOfElements.item(i);
	  			String nodeName = ((Element) node).getAttribute("n");
	  			
	  			// MSG
	  			if (nodeName.compareTo("MSG") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					errorMsg = child.getNodeValue();
	  				}
	  			}
	  			// MSG_CODE
	  			if (nodeName.compareTo("MSG_CODE") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					status = child.getNodeValue();
	  				}
	  			}
	  			// RPS_DTIME
	  			if (nodeName.compareTo("RPS_DTIME") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sRPS_DTIME = child.getNodeValue();
	  				}
	  			}
	  			// ACCTID
	  			if (nodeName.compareTo("ACCTID") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sACCTID = child.getNodeValue();
	  				}
	  			}
	  			// PAYMONEY
	  			if (nodeName.compareTo("PAYMONEY") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sPAYMONEY = child.getNodeValue();
	  				}
	  			}
	  			// ACCTBLX
	  			if (nodeName.compareTo("ACCTBLX") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sACCTBLX = child.getNodeValue();
	  				}
	  			}
	  			// TRANSID
	  			if (nodeName.compareTo("TRANSID") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sTRANSID = child.getNodeValue();
	  				}
	  			}
			}
			
			app.testMode.booleanValue();
			boolean isError = true;

			if (status.equals("M001")) {
				AlertDialog.Builder builder2;
				
				builder2 = new AlertDialog.Builder(getParent());
				builder2.setTitle("");
				
		        builder2.setMessage(getParent().getString(R.string.confirmTransTitle));
				
				DialogInterface.OnClickListener confirmClickListener = 
					new ConfirmPayClickListener(this);
				DialogInterface.OnClickListener cancelClickListener = 
					new CancelClickListener(this);
				
				builder2.setPositiveButton("是", confirmClickListener);
				builder2.setNeutralButton("否", cancelClickListener);
				builder2.show();
				return;
			}
			// Reached only when the status is not M001, so "0" is the sole success value here.
			if (status.equals("0")) {
				isError = false;
			}
						
			if (isError) {
				flipper.setDisplayedChild(3);
				setupNavBar(R.drawable.logos, "", 
						false, true, "活存帳戶繳卡費結果", 
						R.drawable.btn_logout, "登出",
						true, true);
				onMenuAction(2);
				
				View resultView;
				resultView = (View) flipper.getChildAt(3);

				TextView textView;
				textView = (TextView) resultView.findViewById(R.id.textViewMSG);
				textView.setText(errorMsg);
				textView = (TextView) resultView.findViewById(R.id.textViewTRANSID);
				textView.setText(sTRANSID);
			} else {
				flipper.setDisplayedChild(2);
				setupNavBar(R.drawable.logos, "", 
						false, true, "活存帳戶繳卡費結果", 
						R.drawable.btn_logout, "登出",
						true, true);
				onMenuAction(2);
				
				View resultView;
				resultView = (View) flipper.getChildAt(2);

				TextView textView;
				textView = (TextView) resultView.findViewById(R.id.textViewMSG);
				textView.setText(errorMsg);
				textView = (TextView) resultView.findViewById(R.id.textViewTRANSID);
				textView.setText(sTRANSID);
				textView = (TextView) resultView.findViewById(R.id.textViewRPS_DTIME);
				textView.setText(sRPS_DTIME);
				textView = (TextView) resultView.findViewById(R.id.textViewACCTID);
				textView.setText(sACCTID);
				textView = (TextView) resultView.findViewById(R.id.textViewPAYMONEY);
				textView.setText(sPAYMONEY);
				textView = (TextView) resultView.findViewById(R.id.textViewACCTBLX);
				textView.setText(sACCTBLX);
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			Toast.makeText(this, "下行電文錯誤!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Mirror of the own-account result handler without the M001 branch. Code "0" fills page 6,
	 * showing the source bank as code and name joined by a dash; any other code shows page 3 with
	 * MSG and TRANSID.
	 */
	private void handleOtherBankTransactionResponse(String XMLstring) {
		try {			
			String errorMsg = "";
			String status = "";
			
			String sRPS_DTIME = "";
			String sTRANSID = "";
			String sOUTBANK = "";
			String sOUTACTNO = "";
			String sPAYMONEY = "";
			String sOUTBANKNAME = "";

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			byte[] bytes = XMLstring.getBytes();
			Document doc = builder.parse(new ByteArrayInputStream(bytes));
		    // normalize text representation
		    doc.getDocumentElement().normalize();

		    NodeList listOfElements = doc.getElementsByTagName("d");

	  		for (int i = 0; i < listOfElements.getLength(); i++) {
	  			Node node = listOfElements.item(i);
	  			String nodeName = ((Element) node).getAttribute("n");
	  			
	  			// MSG
	  			if (nodeName.compareTo("MSG") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					errorMsg = child.getNodeValue();
	  				}
	  			}
	  			// MSG_CODE
	  			if (nodeName.compareTo("MSG_CODE") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					status = child.getNodeValue();
	  				}
	  			}
	  			// RPS_DTIME
	  			if (nodeName.compareTo("RPS_DTIME") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sRPS_DTIME = child.getNodeValue();
	  				}
	  			}
	  			// TRANSID
	  			if (nodeName.compareTo("TRANSID") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sTRANSID = child.getNodeValue();
	  				}
	  			}
	  			// OUTBANK
	  			if (nodeName.compareTo("OUTBANK") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sOUTBANK = child.getNodeValue();
	  				}
	  			}
	  			// OUTACTNO
	  			if (nodeName.compareTo("OUTACTNO") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sOUTACTNO = child.getNodeValue();
	  				}
	  			}
	  			// PAYMONEY
	  			if (nodeName.compareTo("PAYMONEY") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sPAYMONEY = child.getNodeValue();
	  				}
	  			}
	  			// OUTBANKNAME
	  			if (nodeName.compareTo("OUTBANKNAME") == 0) {
	  				Node child = node.getFirstChild();
	  				if (child != null) {
	  					sOUTBANKNAME = child.getNodeValue();
	  				}
	  			}
			}
			
			app.testMode.booleanValue();
			boolean isError = true;
			if (status.equals("0")) {
				isError = false;
			}
			
			// Failures from both payment paths share page 3, so its fields are limited to MSG and
			// TRANSID.
			if (isError) {
				flipper.setDisplayedChild(3);
				setupNavBar(R.drawable.logos, "", 
						false, true, "活存帳戶繳卡費結果", 
						R.drawable.btn_logout, "登出",
						true, true);
				onMenuAction(2);
				
				View resultView;
				resultView = (View) flipper.getChildAt(3);

				TextView textView;
				textView = (TextView) resultView.findViewById(R.id.textViewMSG);
				textView.setText(errorMsg);
				textView = (TextView) resultView.findViewById(R.id.textViewTRANSID);
				textView.setText(sTRANSID);
			} else {
				flipper.setDisplayedChild(6);
				setupNavBar(R.drawable.logos, "", 
						false, true, "活存帳戶繳卡費結果", 
						R.drawable.btn_logout, "登出",
						true, true);
				onMenuAction(2);
				
				View resultView;
				resultView = (View) flipper.getChildAt(6);

				TextView textView;
				textView = (TextView) resultView.findViewById(R.id.textViewMSG);
				textView.setText(errorMsg);
				textView = (TextView) resultView.findViewById(R.id.textViewTRANSID);
				textView.setText(sTRANSID);
				textView = (TextView) resultView.findViewById(R.id.textViewRPS_DTIME);
				textView.setText(sRPS_DTIME);
				textView = (TextView) resultView.findViewById(R.id.textViewOUTBANK);
				textView.setText(sOUTBANK + " - " + sOUTBANKNAME);
				textView = (TextView) resultView.findViewById(R.id.textViewPAYMONEY);
				textView.setText(sPAYMONEY);
				textView = (TextView) resultView.findViewById(R.id.textViewOUTACTNO);
				textView.setText(sOUTACTNO);
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			Toast.makeText(this, "下行電文錯誤!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * First request of the screen: a header with an empty MAC and an empty body. It is tagged
	 * QueryCreditCardBill, so the loading view stays up while queryOutAccounts follows.
	 */
	public void queryCreditCardFee() {
		String strUserID;
		String strSessionID;
		String strCommand;
		
		if (directMode == false) {
			strCommand = "IB.QRY_CREDIT_CARD_FEE";
			strUserID = app.custId;
			strSessionID = app.sessionId;
		} else {
			strCommand = "DIRECT.QRY_CREDIT_CARD_FEE";
			strUserID = app.directCustId;
			strSessionID = app.directSessionId;
		}

		String XMLstring = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
			"<trx><req>" + 
			"<h>" + 
			"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + 
			"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" + 
			"<d n=\"CUSTID\">" + strUserID + "</d>" + 
			"<d n=\"SERVICE\">" + strCommand + "</d>" + 
			"<d n=\"SESSION_ID\">" + strSessionID + "</d>" + 
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" + 
			"<d n=\"MAC\"/>" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" + 
			"<d n=\"MSG\"/>" + 
			"<d n=\"RPS_DTIME\"/>" + 
			"</h>" + 
			"<b></b>" + 
			"</req></trx>";
		
		showLoadingView();		
		startSoapRequest(XMLstring, "QueryCreditCardBill");
	}
	
	/**
	 * Requests source accounts with fixed body filters ACCT_STYLE, Q_STYLE_O and IS_NTD;
	 * handleOutAcctResponse turns the reply into outAccounts.
	 */
	public void queryOutAccounts() {
		String strUserID;
		String strSessionID;
		String strCommand;
		
		if (directMode == false) {
			strCommand = "IB.Q_ACCT";
			strUserID = app.custId;
			strSessionID = app.sessionId;
		} else {
			strCommand = "DIRECT.Q_ACCT";
			strUserID = app.directCustId;
			strSessionID = app.directSessionId;
		}

		String XMLstring = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
			"<trx><req>" + 
			"<h>" + 
			"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + 
			"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" + 
			"<d n=\"CUSTID\">" + strUserID + "</d>" + 
			"<d n=\"SERVICE\">" + strCommand + "</d>" + 
			"<d n=\"SESSION_ID\">" + strSessionID + "</d>" + 
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
			"<d n=\"MAC\"/>" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" + 
			"<d n=\"MSG\"/>" + 
			"<d n=\"RPS_DTIME\"/>" + 
			"</h>" + 
			"<b>" + 
			"<d n=\"ACCT_STYLE\">O</d>" +
			"<d n=\"Q_STYLE_O\">2</d>" +
			"<d n=\"IS_NTD\">Y</d>" +
			"</b>"
			+ "</req></trx>";
		
		showLoadingView();
		startSoapRequest(XMLstring, "QueryOutAcctForTransaction");
	}

	/**
	 * Bank list request. Unlike the other requests, its service MB.BANK_QRY does not change with
	 * directMode, only the credentials do, and it sends no body element.
	 */
	public void queryOtherBanks() {
		String strUserID;
		String strSessionID;
		
		if (directMode == false) {
			strUserID = app.custId;
			strSessionID = app.sessionId;
		} else {
			strUserID = app.directCustId;
			strSessionID = app.directSessionId;
		}
		
		String XMLstring = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
			"<trx><req>" + 
			"<h>" + 
			"<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" + 
			"<d n=\"TXSEQ\">" + getTimestamp() + "</d>" + 
			"<d n=\"CUSTID\">" + strUserID + "</d>" + 
			"<d n=\"SERVICE\">MB.BANK_QRY</d>" + 
			"<d n=\"SESSION_ID\">" + strSessionID + "</d>" + 
			"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
			"<d n=\"MAC\"/>" +
			"<d n=\"UDID\">" + app.getUdid() + "</d>" +
			"<d n=\"MSG_CODE\"/>" + 
			"<d n=\"MSG\"/>" + 
			"<d n=\"RPS_DTIME\"/>" + 
			"</h>" + 
			"</req></trx>";
		
		showLoadingView();
		startSoapRequest(XMLstring, "QueryOtherBankForTransaction");
	}
}
