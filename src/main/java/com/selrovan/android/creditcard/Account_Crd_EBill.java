/*
 * Shows the e-bill terms, read from a bundled text asset, and forwards the user to email input.
 * APPLY_STATUS and EMAIL arrive as intent extras and are passed on unchanged when option 1 is
 * chosen. The cancel and OK buttons are handled by separate listener classes. Logout builds its
 * request XML inline, and its reply clears the session and returns to K_Acc_Info.
 */
package com.selrovan.android.creditcard;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import java.io.IOException;
import java.io.InputStream;

public class Account_Crd_EBill extends BaseActivity {

	TextView termsText;

	TextView cancelButton;
	TextView okButton;

	// 申請狀態
	String applyStatus;
	// 原EMAIL
	String email;

	@Override
	protected void sendLogout() {
		final String sXMLVER = app.getAppVersion();
		// The current timestamp serves as the transaction sequence in the header.
		final String sTXSEQ = String.valueOf(getTimestamp());
		final String sCUST_ID = app.custId;
		final String sSERVICE = "LOGOUT";
		final String sSESSION_ID = app.sessionId;
		final String sUDID = app.getUdid();

		// 先產生 XML 檔頭的部分
		String sParaXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>" + "<req>" + "<h><d n=\"APPVERSION\">" + sXMLVER
				+ "</d><d n=\"TXSEQ\">" + sTXSEQ + "</d><d n=\"CUSTID\">"
				+ sCUST_ID + "</d><d n=\"SERVICE\">" + sSERVICE
				+ "</d><d n=\"SESSION_ID\">" + sSESSION_ID
				+ "</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode()
				+ "</d><d n=\"MAC\" /><d n=\"UDID\">" + sUDID
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

		this.showLoadingView();
		this.startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
	}

	// Other user actions handler.
	@Override
	public void onOptionSelected(int optionId) {
		switch (optionId) {
			case 3:
				sendLogout();
				break;
			case 1:
				// Both values from onCreate are forwarded, so the email page gets the same status
				// and address.
				Bundle bundle = new Bundle();
				bundle.putString("APPLY_STATUS",applyStatus);
				bundle.putString("EMAIL",email);
				this.navigateWithBundle("Account_Crd_EBill_Input_Email", Account_Crd_EBill_Input_Email.class, bundle, true);
				break;
			default:
				break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void clearSoapTask(String TAG) {
		super.clearSoapTask(TAG);
		if (TAG.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if (TAG.equals("")) {

		}
		this.hideLoadingView();
	}

	@Override
	public void onSoapResult(String sFEIBResXML, String sUserData) {
		super.onSoapResult(sFEIBResXML, sUserData);
		if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
			if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				this.hideLoadingView();
				this.navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			} else {
				// showToast is overridden below so that it also hides the loading view.
				showToast("伺服器無回應！");
			}
		}

	}

	@Override
	public void showToast(String messsage) {
		// Hides the loading view after every toast, so callers need not do it themselves.
		Toast.makeText(this, messsage, Toast.LENGTH_LONG).show();
		this.hideLoadingView();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Both extras are read by key and cast to String; the bundle itself comes straight from
		// the intent.
		this.applyStatus= (String)bundle.get("APPLY_STATUS");
		this.email= (String)bundle.get("EMAIL");
		this.setContentView(R.layout.account_crd_ebill);
		this.setupNavBar(R.drawable.backtomainpage, "返回", true, true, "申請電子帳單",
				R.drawable.btn_logout, "登出", true, true);
		this.onMenuAction(2);

		termsText = (TextView) findViewById(R.id.TXTTERMS);
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new EBillClickListener(this));

		okButton = (TextView) findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new EBillSubmitListener(this));


		try {
			InputStream is = getAssets().open("Account_Crd_EBill.txt");
			// The buffer is sized from available() and filled with a single read.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String strTxt = new String(buffer);
			// Turns each literal two-character backslash-n sequence in the asset into a real line
			// break.
			strTxt = strTxt.replace("\\n", "\n");

			termsText.setText(strTxt);
		} catch (IOException e) {
			// If the asset cannot be read, the terms view is left empty.
			return;
		}
	}


}
