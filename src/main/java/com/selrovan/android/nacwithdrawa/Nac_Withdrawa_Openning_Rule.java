/*
 * Shows the cardless withdrawal opening terms screen. onCreate sets up the nav bar, creates
 * inputData, wires both buttons to one click listener and requests the agreement system parameter
 * over SOAP. onSoapResult routes each reply by the tag that was passed to startSoapRequest. The
 * agreement reply is shown in the web view, either loaded as a URL or as unescaped HTML.
 * loadActiveNotices, when called, sends a second query; a successful reply stores the item in
 * inputData and opens the input screen with inputData in a bundle. The back option, failed replies
 * and logout all lead to the account info screen.
 */
package com.selrovan.android.nacwithdrawa;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 無卡提款開立
 * @Class Nac_Withdrawa_Openning_Rule
 *
 */
public class Nac_Withdrawa_Openning_Rule extends WebPageActivity
{
	/** 同意按鈕 */
	private TextView okButton = null;
	/** 取消按鈕 */
	private TextView cancelButton = null;
	/** 無卡提款開立同意條款 */
	CheckBox ruleCheckBox = null;
	/** 交易資料 */
	private TransactionData inputData = null;
	/**
	 * Shown with every "no response" dialog in onSoapResult.
	 */
	ConfirmCallback errorCallback = new OpeningRuleConfirmCallback(this);
	View.OnClickListener clickListener = new OpeningRuleClickListener(this);

	/**
	 * setupWebView runs first so webView exists before the agreement reply, requested at the end
	 * of onCreate, is rendered into it.
	 */
	private void initViews()
	{
		setupWebView();

		// 同意按鈕
		this.okButton = (TextView) findViewById(R.id.BTNOK);
		// 取消按鈕
		this.cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		// 無卡提款開立同意條款
		this.ruleCheckBox = (CheckBox) findViewById(R.id.cx_rule);

		// 註冊按鈕監聽器
		this.okButton.setOnClickListener(this.clickListener);
		this.cancelButton.setOnClickListener(this.clickListener);

	}

	/**
	 * 顯示帳戶資訊
	 */
	final void goToAccInfo()
	{
		// Used by menu option 1 and by every non-zero reply code. No bundle is passed.
		navigateWithBundle("Nac_Withdrawa_Acc_Info",
				Nac_Withdrawa_Acc_Info.class, null, true);
	}

	/**
	 * 取得電子交易提領同意條款
	 */
	private void loadAgreement()
	{
		// The parameter name is reused as the request tag, so onSoapResult can match the reply to
		// this query.
		String sParaXML = RequestCodes.buildSysParaQueryXml(this.app, true, false,
				"NAC_WITHDRAW_AGREEMENT");

		Logger.logDebug("getPrecautions sParaXML : ", "" + sParaXML);
		this.showLoadingView();
		this.startSoapRequest(sParaXML, "NAC_WITHDRAW_AGREEMENT");
	}

	/**
	 * 取得無卡提款開立注意事項
	 */
	final void loadActiveNotices()
	{

		String sParaXML = RequestCodes.buildSysParaQueryXml(this.app, true, false,
				"NAC_WITHDRAW_ACTIVE_NOTICES");

		Logger.logDebug("getPrecautions sParaXML : ", "" + sParaXML);
		this.showLoadingView();
		// This tag must equal the string checked in onSoapResult, or the reply is never handled.
		this.startSoapRequest(sParaXML, "NAC_WITHDRAW_ACTIVE_NOTICES");
	}

	@Override
	protected void sendLogout()
	{
		// 登出
		String sFEIBReqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx><req><h><d n=\"APPVERSION\">" + this.app.getAppVersion()
				+ "</d><d n=\"TXSEQ\">" + this.getTimestamp()
				+ "</d><d n=\"CUSTID\">" + this.app.custId
				+ "</d><d n=\"SERVICE\">" + "LOGOUT" + "</d><d n=\"SESSION_ID\">"
				+ this.app.sessionId + "</d><d n=\"CHANNEL_CODE\">"
				+ this.app.getChannelCode() + "</d><d n=\"MAC\" />" + "<d n=\"UDID\">"
				+ this.app.getUdid()
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>"
				+ "</h></req></trx>";

		this.showLoadingView();
		// The logout request carries an empty MAC element. Its response is handled under
		// RequestCodes.LOGOUT_TAG in onSoapResult.
		this.startSoapRequest(sFEIBReqXML, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int iId)
	{
		this.hideKeyboard();

		// Id 1 goes back to account info and id 3 logs out. Any other id only hides the keyboard.
		switch (iId)
		{
			case 1:
				this.goToAccInfo();
				break;
			case 3:
				this.sendLogout();
				break;
		}
	}

	/**
	 * 結果回應
	 * 
	 * @param sFEIBResXML
	 *           server 回應 xml
	 * @param sPress
	 *           request type
	 */
	@Override
	public void onSoapResult(String sFEIBResXML, String sPress)
	{
		// The base class handles the reply before the per-tag routing below.
		super.onSoapResult(sFEIBResXML, sPress);

		List<Object> dataList = new ArrayList<Object>();

		if (sPress.equals("NAC_WITHDRAW_AGREEMENT"))

		{
			// A null or empty reply counts as no response and shows a confirm dialog instead of
			// parsing.
			if (sFEIBResXML != null && !sFEIBResXML.equals(""))
			{
				try
				{
					RspData rspData = RequestCodes.parseResponse(sFEIBResXML,
							new SYSPARA_QRYItemData());
					RspHeader rspHeader = rspData.getRspHeader();

					// 表頭物件，接回覆的訊息
					String sMSG_CODE = rspHeader.sMSG_CODE;
					String sMSG = rspHeader.sMSG;

					dataList = rspData.getDataList();

					// "0" is success. Any other code shows "(code)message", e.g. "(E9)fail" for
					// code E9 and message fail, then returns to account info.
					if (sMSG_CODE.equals("0"))
					{

						// Only the first item is read. An empty list throws, and the catch below
						// only hides the loading view.
						SYSPARA_QRYItemData sYSPARA_QRYItemData = (SYSPARA_QRYItemData) dataList
								.get(0);

						this.hideLoadingView();

						// 將公告內容貼到webView上
						if (sYSPARA_QRYItemData.sPARAVALUE != null
								&& sYSPARA_QRYItemData.sPARAVALUE.toLowerCase()
										.startsWith("http"))
							this.webView.loadUrl(sYSPARA_QRYItemData.sPARAVALUE);
						else
						{
							// A value not starting with "http" (in any case) is treated as escaped
							// HTML. It is unescaped, then loaded as UTF-8 text/html with no base
							// URL.
							String strMemo = RequestCodes
									.unescapeHtml(sYSPARA_QRYItemData.sPARAVALUE);

							Logger.logDebug(
									"decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE",
									"" + sYSPARA_QRYItemData.sPARAVALUE);
							Logger.logDebug("decodePrecautionsXML strMemo",
									"" + strMemo);

							this.webView.loadDataWithBaseURL(null, strMemo,
									"text/html", "UTF-8", null);

						}
					}
					else
					{
						this.showMessageDialog(
								"(" + sMSG_CODE + ")" + sMSG, true);
						goToAccInfo();
					} //End else
				}
				catch (Exception e)
				{
					// Any parse or cast failure is only logged. The screen stays open with no
					// message.
					Logger.logDebug("Exception", e.getMessage());
					this.hideLoadingView();
				} //End catch

			} //End if
			else
			{
				this.showConfirmDialogWithLoading("伺服器無回應！", errorCallback, true);
			}

		}
		else if (sPress.equals("NAC_WITHDRAW_ACTIVE_NOTICES"))

		{
			if (sFEIBResXML != null && !sFEIBResXML.equals(""))
			{
				try
				{
					RspData rspData = RequestCodes.parseResponse(sFEIBResXML,
							new SYSPARA_QRYItemData());
					RspHeader rspHeader = rspData.getRspHeader();

					// 表頭物件，接回覆的訊息
					String sMSG_CODE = rspHeader.sMSG_CODE;
					String sMSG = rspHeader.sMSG;

					dataList = rspData.getDataList();

					// Same success rule as the agreement reply, but here the item feeds the next
					// screen instead of the web view.
					if (sMSG_CODE.equals("0"))
					{
						SYSPARA_QRYItemData sYSPARA_QRYItemData = (SYSPARA_QRYItemData) dataList
								.get(0);

						this.hideLoadingView();

						// 用下一步開始交易
						inputData.sysParaItem = sYSPARA_QRYItemData;
						Bundle bundle = new Bundle();
						// The input screen receives inputData with sysParaItem already set to the
						// notices item.
						bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, inputData);
						this.navigateWithBundle("Nac_Withdrawa_Openning_Input",
								Nac_Withdrawa_Openning_Input.class, bundle,
								false);
					}
					else
					{
						this.showMessageDialog(
								"(" + sMSG_CODE + ")" + sMSG, true);
						goToAccInfo();
					} //End else
				}
				catch (Exception e)
				{
					Logger.logDebug("Exception", e.getMessage());
					this.hideLoadingView();
				} //End catch

			} //End if
			else
			{
				this.showConfirmDialogWithLoading("伺服器無回應！", errorCallback, true);
			}

		}
		else if (sPress.equals(RequestCodes.LOGOUT_TAG))
		{
			// Any non-empty logout reply counts as success, whatever its code. The login fields
			// are cleared before navigating.
			if (sFEIBResXML != null && !sFEIBResXML.equals(""))
			{
				// 清空登入資訊
				this.app.custId = null;
				this.app.password = null;
				this.app.sessionId = null;
				this.hideLoadingView();
				this.navigateWithBundle("Nac_Withdrawa_Acc_Info",
						Nac_Withdrawa_Acc_Info.class, null, true);
			}
			else
			{
				// An empty reply leaves custId, password and sessionId unchanged and only shows a
				// toast.
				this.hideLoadingView();
				this.showToast("伺服器無回應！ ");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nac_withdrawa_openning_rule);

		this.setupNavBar(R.drawable.backtomainpage, "返回", true, true,
				"無卡提款",
				R.drawable.btn_logout, "登出", true, true);

		this.onMenuAction(2);

		// Created before any request so the notices response can store sysParaItem in it.
		this.inputData = new TransactionData();

		this.initViews();
		// Called last so the views and inputData are ready when the reply arrives.
		this.loadAgreement();

	}

}
