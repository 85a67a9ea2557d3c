/*
 * Shows a regular-purchase change for confirmation and handles the reply. onCreate copies the
 * request values from the intent extras into fields, fills the views, and turns the charge-mode
 * and status codes into Chinese text. onSoapResult acts only on replies tagged "Tag". It builds a
 * bundle from the request fields and lets any of eighteen names in the XML reply overwrite them.
 * It then either shows an error dialog for an F-prefixed code or opens the result screen with the
 * bundle.
 */
package com.selrovan.android.investment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Confirms a change of a regular (fixed) purchase. ConfirmClickListener4 sends
 * IB.MF_FIXED_CHG_APPLY (DIRECT.MF_FIXED_CHG_APPLY in direct mode) and the answer opens
 * W_Transaction_Fund_FixedChg_Result.
 */
public class W_Transaction_Fund_FixedChg_Confirm extends BaseActivity {
	/**
	 * Read from the bFEDirectMode extra and passed on under the same key.
	 */
	Boolean directMode = false;

	TextView foundAcctIdView;
	TextView applyNoView;
	TextView foundIdView;
	TextView payAmtView;
	TextView acctIdView;
	TextView chargeModeView;
	TextView statusView;
	ToggleButton discloseToggle;
	EditText passwordEdit;
	TextView cancelButton;
	TextView okButton;

	/**
	 * These fields start as "", but onCreate replaces each one with its extra, which is null when
	 * that extra is absent.
	 */
	String foundAcctId = "";		//信託帳號
	String applyNo = "";			//申請編號
	String oldFoundId = "";			//舊信託標的
	String newFoundId = "";			//新信託標的
	String ccyId = "";				//計價幣別
	String newPayAmt = "";			//新申購金額
	String oldPayAmt = "";			//舊申購金額
	String newStatus = "";			//新扣款狀態
	String oldStatus = "";			//舊扣款狀態
	String stopDate = "";			//暫停日期
	String newAcctId = "";			//新扣款帳號
	String oldAcctId = "";			//舊扣款帳號
	String oldChargeMode = "";		//舊扣款週期
	String newChargeMode = "";		//新扣款週期
	String oldChargeDay = "";		//舊扣款日
	String newChargeDay = "";		//新扣款日
	String country = "";			//信託標的國別
	String foundCcy = "";			//計價幣別
	String foundStr = "";			//基金名稱
	String isNextDayTrans = "";
	String successCount = "";
	String marketingCode = "";
	String oldStopDate = "";		//舊停扣日
	String foundRiskType = "";		//風險等級

	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		// Only a cancelled logout shows the toast; every cancelled tag still hides the loading
		// view.
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		hideLoadingView();
	}

	// The answer to MF_FIXED_CHG_APPLY: "0" opens the result with the change, an "F" code keeps
	// the user here with a dialog, any other code opens the result with the failure.
	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);
		// super.onSoapResult has already cleared the pending request, so a reply with another tag
		// still frees the screen for a new request.
		if (!tag.equals("Tag")) {
			return;
		}
		// A missing or empty reply ends here; this screen's showToast also hides the loading view.
		if (result == null || result.equals("")) {
			showToast("伺服器無回應！");
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", directMode);
		// The request's values are shown unless the answer carries its own.
		bundle.putString("FOUND_ACCTID", foundAcctId);
		bundle.putString("APPLY_NO", applyNo);
		bundle.putString("OLD_FOUND_ID", oldFoundId);
		bundle.putString("NEW_FOUND_ID", newFoundId);
		bundle.putString("CCYID", ccyId);
		// The new amount and status go under the reply's own names, PAY_AMT and I_STATUS, not
		// under the NEW_ names of the extras.
		bundle.putString("PAY_AMT", newPayAmt);
		bundle.putString("I_STATUS", newStatus);
		bundle.putString("STOP_DATE", stopDate);
		// Keys with no request value start empty, so the result screen finds every key even when
		// the reply omits it.
		bundle.putString("VALUE_DATE", "");
		bundle.putString("ACCTID", newAcctId);
		bundle.putString("OLD_CHARGE_MODE", oldChargeMode);
		bundle.putString("NEW_CHARGE_MODE", newChargeMode);
		bundle.putString("OLD_CHARGE_DAY", oldChargeDay);
		bundle.putString("NEW_CHARGE_DAY", newChargeDay);
		bundle.putString("COUNTRY", country);
		bundle.putString("FOUND_CCY", foundCcy);
		bundle.putString("FOUND_STR", foundStr);
		bundle.putString("OLD_STOP_DATE", oldStopDate);
		bundle.putString("FOUND_RISK_TYPE", foundRiskType);
		bundle.putString("RPS_DTIME", "");
		bundle.putString("MSG_CODE", "");
		bundle.putString("MSG", "");
		bundle.putString("TXSEQ", "");

		// Only these names are copied from the reply. COUNTRY, FOUND_CCY, FOUND_STR, OLD_STOP_DATE
		// and FOUND_RISK_TYPE always keep the request values.
		String[] answerNames = { "FOUND_ACCTID", "APPLY_NO", "OLD_FOUND_ID", "NEW_FOUND_ID", "CCYID", "PAY_AMT",
				"I_STATUS", "STOP_DATE", "VALUE_DATE", "ACCTID", "OLD_CHARGE_MODE", "NEW_CHARGE_MODE",
				"OLD_CHARGE_DAY", "NEW_CHARGE_DAY", "RPS_DTIME", "MSG_CODE", "MSG", "TXSEQ" };
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(result.getBytes()));
			// normalize merges adjacent text nodes, so getFirstChild below sees a whole value.
			doc.getDocumentElement().normalize();

			// Every element named d anywhere in the reply is a candidate, whatever its parent; its
			// name comes from the n attribute.
			NodeList nodes = doc.getElementsByTagName("d");
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node instanceof Element) {
					String name = ((Element) node).getAttribute("n");
					Node textNode = ((Element) node).getFirstChild();
					// An empty d element has no child and is skipped, which leaves the request
					// value in place. getAttribute returns "" for a missing n, and "" matches no
					// name.
					if (name == null || textNode == null) {
						continue;
					}
					for (int j = 0; j < answerNames.length; j++) {
						if (name.equals(answerNames[j])) {
							// Values are trimmed, and when a name appears twice the later value
							// wins. For example, <d n="MSG_CODE">0</d> sets MSG_CODE to "0".
							bundle.putString(name, textNode.getNodeValue().trim());
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse failure abandons the whole reply; the screen stays where it is and only
			// the toast appears.
			Logger.logDebug("Exception", e.getMessage());
			showToast("交易傳輸錯誤");
			return;
		}

		// MSG_CODE stays "" unless the reply sets it. "" is neither "0" nor F-prefixed, so a reply
		// without a code goes on to the result screen.
		String msgCode = bundle.getString("MSG_CODE");
		// For example, "F101" shows MSG in a dialog and stays here, while "0" or "E01" goes on to
		// the result screen with the code in the bundle.
		if (!msgCode.equals("0") && msgCode.startsWith("F")) {
			FinishActivityListener listener = new FinishActivityListener(this);
			Activity top = this;
			// Walks up to the outermost parent activity, as BaseActivity.dialogContext does,
			// because an embedded screen has no window of its own for the dialog.
			while (top.getParent() != null) {
				top = top.getParent();
			}
			new AlertDialog.Builder(top)
				.setMessage(bundle.getString("MSG"))
				.setNegativeButton("確定", listener)
				.show();
			return;
		}

		// The loading view is hidden after navigation is started. clean is false and is passed
		// through to LibApplication with the enclosing group.
		navigateWithBundle("W_Transaction_Fund_FixedChg_Result", W_Transaction_Fund_FixedChg_Result.class, bundle, false);
		hideLoadingView();
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getIntent().getExtras();
		// getExtras must be non-null: this screen has to be started with the extras read below.
		directMode = data.getBoolean("bFEDirectMode");
		foundAcctId = data.getString("FOUND_ACCTID");
		applyNo = data.getString("APPLY_NO");
		oldFoundId = data.getString("OLD_FOUND_ID");
		newFoundId = data.getString("NEW_FOUND_ID");
		ccyId = data.getString("CCYID");
		// The extras use NEW_ and OLD_ prefixes for amount, status and account, while the reply
		// bundle uses the unprefixed names.
		newPayAmt = data.getString("NEW_PAY_AMT");
		oldPayAmt = data.getString("OLD_PAY_AMT");
		newStatus = data.getString("NEW_I_STATUS");
		oldStatus = data.getString("OLD_I_STATUS");
		stopDate = data.getString("STOP_DATE");
		newAcctId = data.getString("NEW_ACCTID");
		oldAcctId = data.getString("OLD_ACCTID");
		oldChargeMode = data.getString("OLD_CHARGE_MODE");
		newChargeMode = data.getString("NEW_CHARGE_MODE");
		oldChargeDay = data.getString("OLD_CHARGE_DAY");
		newChargeDay = data.getString("NEW_CHARGE_DAY");
		country = data.getString("COUNTRY");
		foundCcy = data.getString("FOUND_CCY");
		foundStr = data.getString("FOUND_STR");
		isNextDayTrans = data.getString("IS_NEXT_DAY_TRANS");
		successCount = data.getString("SUCCESS_CNT");
		marketingCode = data.getString("MARKETINGCODE");
		oldStopDate = data.getString("OLD_STOP_DATE");
		foundRiskType = data.getString("FOUND_RISK_TYPE");

		// setContentView comes after super.onCreate, because BaseActivity requests the no-title
		// feature there, and setupNavBar needs this layout's nav ids.
		setContentView(R.layout.w_tranction_fund_fixedchg_confirm);
		setupNavBar(R.drawable.logos, "", false, false, "定期定額異動確認", 0, "", false, false);
		// Mode 2 goes to the onMenuAction hook, which does nothing in BaseActivity.
		onMenuAction(2);

		foundAcctIdView = (TextView) findViewById(R.id.txtFOUND_ACCTID);
		applyNoView = (TextView) findViewById(R.id.txtAPPLY_NO);
		foundIdView = (TextView) findViewById(R.id.txtFOUND_ID);
		payAmtView = (TextView) findViewById(R.id.txtPAY_AMT);
		acctIdView = (TextView) findViewById(R.id.txtACCTID);
		chargeModeView = (TextView) findViewById(R.id.txtCHARGE_MODE);
		statusView = (TextView) findViewById(R.id.txtI_STATUS);
		discloseToggle = (ToggleButton) findViewById(R.id.tglDISCLOSE);
		passwordEdit = (EditText) findViewById(R.id.edtIBPWD);
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ConfirmNextClickListener(this));
		okButton = (TextView) findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new ConfirmClickListener4(this));

		foundAcctIdView.setText(foundAcctId);
		applyNoView.setText(applyNo);
		// For example, fund F01, name X and currency USD are shown as "F01/X/USD".
		foundIdView.setText(newFoundId + "/" + foundStr + "/" + foundCcy);
		payAmtView.setText(ccyId + newPayAmt);
		acctIdView.setText(newAcctId);

		// Maps two-digit weekday codes to Chinese numerals for the weekly modes; "0103" becomes
		// "一三" because every pair is replaced. The text is built even for mode 3, which shows the
		// raw day instead.
		String days = newChargeDay.replace("01", "一").replace("02", "二").replace("03", "三")
				.replace("04", "四").replace("05", "五");
		// Modes other than 1 to 3 leave the layout's text unchanged.
		if (newChargeMode.equals("1")) {
			chargeModeView.setText("每週" + days);
		} else if (newChargeMode.equals("2")) {
			chargeModeView.setText("隔週" + days);
		} else if (newChargeMode.equals("3")) {
			chargeModeView.setText("每月自選日/" + newChargeDay + "日");
		}

		// Status 2 appends the stop date; codes outside 0 to 4 leave the layout's text unchanged.
		if (newStatus.equals("0")) {
			statusView.setText("正常扣款");
		} else if (newStatus.equals("1")) {
			statusView.setText("扣款中");
		} else if (newStatus.equals("2")) {
			statusView.setText("暫停扣款(至" + stopDate + "止)");
		} else if (newStatus.equals("3")) {
			statusView.setText("恢復扣款");
		} else if (newStatus.equals("4")) {
			statusView.setText("終止扣款");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
