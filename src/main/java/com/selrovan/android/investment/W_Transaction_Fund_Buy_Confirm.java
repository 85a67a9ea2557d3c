/*
 * Shows a single fund purchase for confirmation and handles the server's reply to it. onCreate
 * reads the order from intent extras, fills the summary views and attaches the OK and cancel
 * listeners. onSoapResult handles replies tagged "Tag": it collects each d element's text by its n
 * attribute, then picks the next step from MSG_CODE. Code "0" sends the reply fields, plus a few
 * values kept from this screen's extras, to W_Transaction_Fund_Buy_Result; codes starting with "F"
 * open a dialog; any other code sends only the code, message and TXSEQ to the result screen.
 * directMode comes in with the extras and goes out in every bundle this screen sends to the result
 * screen.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.selrovan.android.R;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Transaction_Fund_Buy_Confirm extends BaseActivity
{
	/**
	 * Taken from the "bFEDirectMode" extra and passed on unchanged, so the result screen knows
	 * which of the two session sets in app to use.
	 */
	Boolean directMode = false;
	TextView foundAcctIdView, foundIdView, acctIdView, payAmtView, feeRateView, applyAmtView, stopInterestLossView;
	String feeRateText = "", feeCcyText = "", feeText = "", applyAmtText = "", valueDate = "", seqNum = "", cny = "",
			foundId = "", payAmtText = "", acctId = "", ccyId = "", country = "", stopInterestText = "",
			stopLossText = "", foundCcy = "", foundAcctId = "", foundCmpStr = "", foundStr = "";
	ToggleButton discloseToggle;
	EditText passwordEdit;
	TextView okButton, cancelButton;

	/**
	 * Not parsed from the reply; it is taken from the extras and forwarded as FOUND_RISK_TYPE on
	 * success.
	 */
	String foundRiskTypeOfOrder;
	/**
	 * Filled only from the server reply in onSoapResult. A field whose element is missing or
	 * empty keeps its "" default.
	 */
	String nextDayTransFlag, projectCode = "", responseAcctId = "", responseFoundAcctId = "", responseFoundCmpStr = "",
			responseFoundStr = "", responseCcyId = "", responsePayAmt = "", responseApplyAmt = "", responseFeeRate = "",
			responseFeeCcy = "", responseFee = "", responseApplyNo = "", responseStopInterest = "",
			responseStopLoss = "";

	/**
	 * Every index falls to the default branch, so this screen ignores all option selections.
	 */
	@Override
	public void onOptionSelected(int index)
	{
		switch (index)
		{
		default:
			return;
		}
	}

	/**
	 * Shows a toast only when the cancelled task was the logout request; the loading view is
	 * hidden for every tag.
	 */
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
		// Replies under any other tag are passed to the base class and nothing more.
		if (tag.equals("Tag"))
		{
			// A null or empty reply only shows a toast, and showToast also hides the loading view.
			if ((result == null) || (result.equals("")))
			{
				showToast("伺服器無回應！");
			}
			else
			{
				String MSG_CODE = "", MSG = "", RPS_DTIME = "", TXSEQ = "";
				try
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// 不處理 DOCTYPE，避免外部實體
					try
					{
						// If the parser does not support this feature, the exception is swallowed
						// and parsing goes on with the factory's default settings.
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					}
					catch (ParserConfigurationException pce)
					{
					}
					DocumentBuilder builder = factory.newDocumentBuilder();
					byte[] localByteArray = result.getBytes();

					InputStream localInputStream = new ByteArrayInputStream(localByteArray);
					Document doc = builder.parse(localInputStream);
					doc.getDocumentElement().normalize();
					// Returns every d element in document order at any depth, so if a name appears
					// twice the later value overwrites the earlier one.
					NodeList list = doc.getElementsByTagName("d");
					for (int i = 0; i < list.getLength(); i++)
					{
						Node node = list.item(i);
						if (node instanceof Element)
						{

							Element ele = (Element) node;
							// getAttribute returns "" when n is absent, so such elements match no
							// branch below and are skipped.
							String type = ele.getAttribute("n");
							if (type != null)
							{
								if (type.equals("MSG_CODE"))
								{
									// An empty element such as <d n="MSG"/> has no child and
									// leaves the default ""; a first child that is not text has a
									// null node value, so trim throws and the outer catch reports
									// a transmission error.
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										MSG_CODE = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("MSG"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										MSG = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("RPS_DTIME"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										RPS_DTIME = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("TXSEQ"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										TXSEQ = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("ACCTID"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseAcctId = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("FOUND_ACCTID"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseFoundAcctId = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("FOUND_CMP_STR"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseFoundCmpStr = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("FOUND_STR"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseFoundStr = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("CCYID"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseCcyId = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("PAY_AMT"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responsePayAmt = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("APPLY_AMT"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseApplyAmt = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("FEE_RATE"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseFeeRate = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("FEE_CCY"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseFeeCcy = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("FEE"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseFee = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("APPLY_NO"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseApplyNo = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("STOP_INTEREST"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseStopInterest = nChild.getNodeValue().trim();
									}
								}
								if (type.equals("STOP_LOSS"))
								{
									Node nChild = ((Element) node).getFirstChild();
									if (nChild != null)
									{
										responseStopLoss = nChild.getNodeValue().trim();
									}
								}
							}
						}
					}
					// 0:正常
					if (!MSG_CODE.equals("0"))
					{
						// A MSG_CODE starting with "F" shows MSG in a dialog on the parent
						// activity and stays on this screen.
						if (MSG_CODE.startsWith("F"))
						{
							ConfirmFinishDialogListener finishListener = new ConfirmFinishDialogListener(this);
							new AlertDialog.Builder(this.getParent()).setMessage(MSG)
									.setNegativeButton("確定", finishListener).show();
							return;
						}
						// Any other non-zero code, including an empty one when the reply had no
						// MSG_CODE, goes to the result screen with only these four keys; for
						// example "E12" makes that screen show its failure layout with TXSEQ and
						// MSG.
						Bundle b = new Bundle();
						b.putBoolean("bFEDirectMode", directMode);
						b.putString("MSG_CODE", MSG_CODE);
						b.putString("MSG", MSG);
						b.putString("TXSEQ", TXSEQ);
						navigateWithBundle("W_Transaction_Fund_Buy_Result", W_Transaction_Fund_Buy_Result.class, b,
								false);
						hideLoadingView();
						return;
					}
				}
				catch (Exception e)
				{
					// Any parse or DOM exception ends handling here, with a logged message and a
					// "交易傳輸錯誤" toast, and no navigation.
					Logger.logDebug("Exception", e.getMessage());
					showToast("交易傳輸錯誤");
					return;
				}
				// Start from the raw values, so if decoding throws, the raw text is shown; if only
				// the second decode fails, the first decoded value is kept.
				String respFoundCmpStr = responseFoundCmpStr, respFoundStr = responseFoundStr;
				try
				{
					respFoundCmpStr = Base64Util.decodeString(responseFoundCmpStr);
					respFoundStr = Base64Util.decodeString(responseFoundStr);
				}
				catch (Exception e)
				{
				}
				// Success bundle: the reply's fields are combined with FOUND_ID, FOUND_RISK_TYPE,
				// COUNTRY and FOUND_CCY, which come from this screen's extras and not from the
				// reply.
				Bundle b = new Bundle();
				b.putBoolean("bFEDirectMode", directMode);
				b.putString("MSG_CODE", MSG_CODE);
				b.putString("ACCTID", responseAcctId);
				b.putString("FOUND_ACCTID", responseFoundAcctId);
				b.putString("FOUND_CMP_STR", respFoundCmpStr);
				b.putString("FOUND_STR", respFoundStr);
				b.putString("CCYID", responseCcyId);
				b.putString("PAY_AMT", responsePayAmt);
				b.putString("APPLY_AMT", responseApplyAmt);
				b.putString("FEE_RATE", responseFeeRate);
				b.putString("FEE_CCY", responseFeeCcy);
				b.putString("FEE", responseFee);
				b.putString("APPLY_NO", responseApplyNo);
				b.putString("STOP_INTEREST", responseStopInterest);
				b.putString("STOP_LOSS", responseStopLoss);
				b.putString("FOUND_ID", foundId);
				b.putString("FOUND_RISK_TYPE", foundRiskTypeOfOrder);
				b.putString("COUNTRY", country);
				b.putString("FOUND_CCY", foundCcy);
				b.putString("RPS_DTIME", RPS_DTIME);
				navigateWithBundle("W_Transaction_Fund_Buy_Result", W_Transaction_Fund_Buy_Result.class, b,
						false);
				hideLoadingView();
			}
		}
	}

	@Override
	public void showToast(String message)
	{
		// Each error path that ends with a toast also hides the loading view here.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The intent must carry extras. Missing keys leave the String fields null, which
		// overwrites their "" defaults.
		Bundle extras = getIntent().getExtras();

		// getBoolean returns false when the key is absent, so the normal session is the default.
		directMode = extras.getBoolean("bFEDirectMode");
		feeRateText = (String) extras.get("FEE_RATE");
		feeCcyText = (String) extras.get("FEE_CCY");
		feeText = (String) extras.get("FEE");
		applyAmtText = (String) extras.get("APPLY_AMT");
		valueDate = (String) extras.get("VALUE_DATE");
		seqNum = (String) extras.get("SEQNUM");
		cny = (String) extras.get("CNY");
		foundId = (String) extras.get("FOUND_ID");
		payAmtText = (String) extras.get("PAY_AMT");
		acctId = (String) extras.get("ACCTID");
		ccyId = (String) extras.get("CCYID");
		country = (String) extras.get("COUNTRY");
		stopInterestText = (String) extras.get("STOP_INTEREST");
		stopLossText = (String) extras.get("STOP_LOSS");
		foundCcy = (String) extras.get("FOUND_CCY");
		foundAcctId = (String) extras.get("FOUND_ACCTID");
		foundCmpStr = (String) extras.get("FOUND_CMP_STR");
		foundStr = (String) extras.get("FOUND_STR");

		nextDayTransFlag = (String) extras.get("IS_NEXT_DAY_TRANS");
		foundRiskTypeOfOrder = (String) extras.get("FOUND_RISK_TYPE");
		projectCode = extras.getString("PROJECT_CODE");

		// The views must exist before findViewById, so the layout is set first.
		setContentView(R.layout.w_tranction_fund_buy_confirm);
		setupNavBar(R.drawable.logos, "", false, false, "單筆申購確認", 0, "", false, false);
		onMenuAction(2);

		foundAcctIdView = (TextView) findViewById(R.id.txtFOUND_ACCTID);
		foundIdView = (TextView) findViewById(R.id.txtFOUND_ID);
		acctIdView = (TextView) findViewById(R.id.txtACCTID);
		payAmtView = (TextView) findViewById(R.id.txtPAY_AMT);
		feeRateView = (TextView) findViewById(R.id.txtFEE_RATE);
		applyAmtView = (TextView) findViewById(R.id.txtAPPLY_AMT);
		stopInterestLossView = (TextView) findViewById(R.id.txtSTOP_INTEREST_LOSS);
		discloseToggle = (ToggleButton) findViewById(R.id.tglDISCLOSE);
		passwordEdit = (EditText) findViewById(R.id.edtIBPWD);

		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ConfirmFundBuyClickListener(this));

		okButton = (TextView) findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new ConfirmClickListener(this));

		foundAcctIdView.setText(foundAcctId);
		// COUNTRY must be among the extras, because equals is called on its value.
		if (country.equals("0"))
			foundId = foundId;
		// For example, "F01", "Alpha" and "USD" are shown as "F01/Alpha/USD".
		foundIdView.setText(foundId + "/" + foundStr + "/" + foundCcy);
		acctIdView.setText(acctId);
		// The currency code is joined straight to the amount, as in "TWD10000".
		payAmtView.setText(ccyId + payAmtText);
		// For example, rate "1.5", currency "TWD" and fee "150" are shown as "1.5%/TWD150".
		feeRateView.setText(feeRateText + "%/" + feeCcyText + feeText);
		applyAmtView.setText(ccyId + applyAmtText);
		// For example, stop values "20" and "10" are shown as "上限+20% 下限-10%".
		stopInterestLossView.setText("上限+" + stopInterestText + "% " + "下限-" + stopLossText + "%");

	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

}
