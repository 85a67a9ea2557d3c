/*
 * Shows the outcome of a fund purchase and lets the user log out. onCreate reads the bundle sent
 * by the confirm screen: for MSG_CODE "0" it fills the detail views, and for any other code it
 * hides the detail layout and shows TXSEQ and MSG in the failure layout. Option index 3 builds a
 * logout request with the customer and session IDs picked by directMode and sends it under
 * LOGOUT_TAG. When the reply arrives, onSoapResult clears the matching credentials in app and
 * returns to the home screen for that mode.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

public class W_Transaction_Fund_Buy_Result extends BaseActivity
{
	/**
	 * Picks one of two parallel sets of fields in app (custId/sessionId or
	 * directCustId/directSessionId) in clearSession, sendLogout and onSoapResult.
	 */
	Boolean directMode = false;

	TextView dateView, foundAcctIdView, foundIdView, acctIdView, payAmtView, feeRateView, applyAmtView, applyNoView,
			stopInterestLossView;
	TextView okButton, cancelButton;

	String acctId = "", foundAcctId = "", foundCmpStr = "", foundStr = "", ccyId = "", payAmt = "", applyAmt = "",
			feeRate = "", feeCcy = "", fee = "", applyNo = "", stopInterest = "", stopLoss = "", foundId = "",
			foundRiskType = "", country = "", foundCcy = "", rpsDtime = "";

	LinearLayout okLayout, failedLayout;

	TextView failedTxSeqView, failedMsgView;

	/**
	 * Only the failure branch of onCreate reads msg and txSeq. msgCode must be non-null, because
	 * equals is called on it.
	 */
	String msgCode, msg, txSeq;

	/**
	 * Drops the fund selection held in app for the current mode, leaving the other mode's
	 * selection as it is.
	 */
	final void clearSession()
	{
		if (!this.directMode)
			app.selectedFund = null;
		else
			app.directSelectedFund = null;
	}

	// 送出登出請求
	@Override
	protected void sendLogout()
	{
		String custId, sessionId;
		if (!this.directMode)
		{
			custId = app.custId;
			sessionId = app.sessionId;
		}
		else
		{
			custId = app.directCustId;
			sessionId = app.directSessionId;
		}
		String XML = "";
		// TXSEQ is a fresh timestamp. MAC, MSG_CODE, MSG and RPS_DTIME go out as empty elements,
		// and the other values are joined into the XML text as they are.
		XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + app.getAppVersion()
				+ "</d><d n=\"TXSEQ\">" + getTimestamp() + "</d><d n=\"CUSTID\">" + custId
				+ "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + sessionId + "</d><d n=\"CHANNEL_CODE\">"
				+ app.getChannelCode() + "</d><d n=\"MAC\"" + " /><d n=\"UDID\">" + app.getUdid() + "</d>"
				+ "<d n=\"MSG_CODE\"" + "/>" + "<d n=\"MSG\"" + "/>" + "<d n=\"RPS_DTIME\"" + "/>"
				+ "</h></req></trx>";
		// The loading view is hidden again by the reply, by a cancelled task, or by the
		// empty-reply toast.
		showLoadingView();
		// Sent under LOGOUT_TAG, which is the tag onSoapResult checks for the logout reply.
		startSoapRequest(XML, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int index)
	{
		switch (index)
		{
		// Only index 3 does anything here; it starts the logout.
		case 3:
			sendLogout();
			break;
		}
	}

	@Override
	public void clearSoapTask(String tag)
	{
		super.clearSoapTask(tag);
		if (tag.equals(RequestCodes.LOGOUT_TAG))
		{
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (tag.equals(""))
		{

		}
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String result, String tag)
	{
		super.onSoapResult(result, tag);
		if (tag.equals(RequestCodes.LOGOUT_TAG))
		{
			// An empty reply only shows a toast, and the stored credentials stay in place.
			if ((result == null) || (result.equals("")))
			{
				showToast("伺服器無回應！");
			}
			else
			{
				// Any non-empty reply clears the credentials of the current mode; the reply's
				// content is not checked.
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
				hideLoadingView();
				// Normal mode goes back to Investment; direct mode goes back to DirectAccountInfo.
				if (!this.directMode)
					navigateWithBundle("Investment", Investment.class, null, true);
				else
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			}
		}
	}

	@Override
	public void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Read first, because the logout flow and clearSession depend on it.
		this.directMode = extras.getBoolean("bFEDirectMode");
		acctId = (String) extras.get("ACCTID");
		foundAcctId = (String) extras.get("FOUND_ACCTID");
		foundCmpStr = (String) extras.get("FOUND_CMP_STR");
		foundStr = (String) extras.get("FOUND_STR");
		ccyId = (String) extras.get("CCYID");
		payAmt = (String) extras.get("PAY_AMT");
		applyAmt = (String) extras.get("APPLY_AMT");
		feeRate = (String) extras.get("FEE_RATE");
		feeCcy = (String) extras.get("FEE_CCY");
		fee = (String) extras.get("FEE");
		applyNo = (String) extras.get("APPLY_NO");
		stopInterest = (String) extras.get("STOP_INTEREST");
		stopLoss = (String) extras.get("STOP_LOSS");
		foundId = (String) extras.get("FOUND_ID");
		foundRiskType = (String) extras.get("FOUND_RISK_TYPE");
		country = (String) extras.get("COUNTRY");
		foundCcy = (String) extras.get("FOUND_CCY");
		rpsDtime = (String) extras.get("RPS_DTIME");
		msgCode = (String) extras.get("MSG_CODE");
		msg = (String) extras.get("MSG");
		txSeq = (String) extras.get("TXSEQ");
		setContentView(R.layout.w_tranction_fund_buy_result);
		setupNavBar(R.drawable.logos, "", false, true, "單筆申購結果", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);

		dateView = (TextView) findViewById(R.id.txtDate);
		foundAcctIdView = (TextView) findViewById(R.id.txtFOUND_ACCTID);
		foundIdView = (TextView) findViewById(R.id.txtFOUND_ID);
		acctIdView = (TextView) findViewById(R.id.txtACCTID);
		payAmtView = (TextView) findViewById(R.id.txtPAY_AMT);
		feeRateView = (TextView) findViewById(R.id.txtFEE_RATE);
		applyAmtView = (TextView) findViewById(R.id.txtAPPLY_AMT);
		applyNoView = (TextView) findViewById(R.id.txtAPPLY_NO);
		stopInterestLossView = (TextView) findViewById(R.id.txtSTOP_INTEREST_LOSS);
		okLayout = (LinearLayout) findViewById(R.id.okLayout);
		failedLayout = (LinearLayout) findViewById(R.id.failedLayout);
		failedTxSeqView = (TextView) findViewById(R.id.txtFailedTXSEQ);
		failedMsgView = (TextView) findViewById(R.id.txtFailedMsg);
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ResultHomeClickListener(this));

		// A view keeps only the last listener set, so BTNCANCEL ends up with
		// ResultDoneClickListener.
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ResultDoneClickListener(this));

		okButton = (TextView) findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new ResultBuyAgainClickListener(this));

		// A failed purchase arrives with only four keys, so the other fields are null; they are
		// read only in this success branch.
		if (msgCode.equals("0"))
		{
			// The success date shown is the reply's RPS_DTIME, forwarded by the confirm screen.
			dateView.setText(rpsDtime);
			foundAcctIdView.setText(foundAcctId);
			if (country.equals("0"))
				foundId = foundId;
			foundIdView.setText(foundId + "/" + foundStr + "/" + foundCcy);
			acctIdView.setText(acctId);
			payAmtView.setText(ccyId + payAmt);
			feeRateView.setText(feeRate + "%/" + feeCcy + fee);
			applyAmtView.setText(ccyId + applyAmt);
			applyNoView.setText(applyNo);
			stopInterestLossView.setText("上限+" + stopInterest + "% " + "下限-" + stopLoss + "%");
		}
		else
		{
			// The failure layout replaces the detail layout and shows the transaction sequence and
			// the server message.
			okLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			failedTxSeqView.setText(txSeq);
			failedMsgView.setText(msg);

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
