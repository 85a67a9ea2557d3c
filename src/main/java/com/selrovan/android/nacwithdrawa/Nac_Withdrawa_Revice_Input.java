/*
 * Lets the user change the cardless withdrawal password. onCreate builds the nav bar, creates
 * inputData, wires the fields and buttons and requests the change password notices. The notices
 * reply is shown in the web view, and on success its item is stored in inputData.sysParaItem.
 * submitChgPwd encrypts the old, new and online banking passwords, computes a MAC over them in the
 * same name order as the request body, and sends the change request. decodeChgPwdXml then opens
 * the result screen with the response message, response time and inputData. validateInput checks
 * the four fields. onSoapResult routes replies by tag, and a logout reply clears the login fields.
 */
package com.selrovan.android.nacwithdrawa;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.NacWithdrawChgpwdDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 變更無卡提款密碼
 * 
 * 輸入密碼資料
 * 
 * @Class Nac_Withdrawa_Revice_Input
 * 
 */
public class Nac_Withdrawa_Revice_Input extends WebPageActivity
{
	/** 交易資料 */
	private TransactionData inputData;

	/** 同意按鈕 */
	private TextView okButton = null;

	/** 取消按鈕 */
	private TextView cancelButton = null;

	/** 舊密碼欄位 */
	private EditText oldPwdField = null;

	/** 新密碼欄位 */
	private EditText newPwdField = null;

	/** 再確認新密碼欄位 */
	private EditText confirmPwdField = null;

	/** 網銀密碼欄位 */
	private EditText bankPwdField = null;

	/**
	 * Set only from a successful change reply that has at least one item. Its sRESP_MSG is passed
	 * to the result screen.
	 */
	private NacWithdrawChgpwdDataItem chgPwdItem = null;

	/**
	 * Shown for no response, failed notices parsing and change codes other than "0" and "E301".
	 */
	ConfirmCallback errorCallback = new ReviceInputCallback(this);
	View.OnClickListener clickListener = new ReviceInputClickListener(this);

	/**
	 * 顯示帳戶資訊
	 */
	final void goToAccInfo()
	{
		// Shared by menu option 1 and the non-zero notices reply path.
		navigateWithBundle("Nac_Withdrawa_Acc_Info",
				Nac_Withdrawa_Acc_Info.class, null, true);
	}

	/**
	 * 解析變更密碼結果
	 * 
	 * @param sFEIBResXML
	 *           xml
	 */
	private void decodeChgPwdXml(String sFEIBResXML)
	{

		// A null or empty reply skips parsing and shows the "no response" confirm dialog.
		if (sFEIBResXML != null && !sFEIBResXML.equals(""))
		{

			Logger.logDebug("decodeNAC_WITHDRAW_CHGPWD_XML sFEIBResXML : ",
					"" + sFEIBResXML);
			List<Object> dataList = new ArrayList<Object>();

			try
			{
				RspData rspdata = RequestCodes.parseResponse(sFEIBResXML,
						new NacWithdrawChgpwdDataItem());

				RspHeader rspHeader = rspdata.getRspHeader();

				String sErrCode = rspHeader.sMSG_CODE;
				String sErrMsg = rspHeader.sMSG;
				String sRPS_DTIME = rspHeader.sRPS_DTIME;

				dataList = rspdata.getDataList();

				// "0" navigates on. "E301" only shows its message and keeps the screen open. Any
				// other code shows a confirm dialog with errorCallback and returns.
				if (sErrCode.equals("0"))
				{
					// A success code with no items hides the loading view and stays put without
					// navigating.
					if (dataList != null && dataList.size() > 0)
					{
						this.chgPwdItem = (NacWithdrawChgpwdDataItem) dataList
								.get(0);
						Bundle bundle = new Bundle();
						// The result screen gets the item's sRESP_MSG under TRANSFER_TYPE, the
						// header RPS_DTIME under APPLY_DATE and inputData.
						bundle.putString(RequestCodes.TRANSFER_TYPE, chgPwdItem.sRESP_MSG);
						bundle.putString(RequestCodes.APPLY_DATE, sRPS_DTIME);
						bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, inputData);
						this.navigateWithBundle("Nac_Withdrawa_Revice_Result",
								Nac_Withdrawa_Revice_Result.class, bundle,
								false);
					}
					else
					{
						this.hideLoadingView();
						Logger.logDebug("decodeBankCodeXML ", " 沒資料處理");
						return;
					}
				}
				else if (sErrCode.equals("E301"))
				{
					// No return here: control falls through to the hideLoadingView after the try.
					this.showDialogMessage(sErrMsg);

				}
				else
				{
					this.hideLoadingView();
					this.showConfirmDialog(sErrMsg, errorCallback);
					return;
				}
			}
			catch (Exception e)
			{
				// A parse failure hides the loading view and logs. No dialog is shown.
				this.hideLoadingView();
				Logger.logDebug("Exception", e.getMessage());
				this.hideLoadingView();
			}

			// Reached after navigation, after "E301" and after an exception. The other branches
			// return earlier.
			this.hideLoadingView();
		}
		else
		{

			this.hideLoadingView();
			this.showConfirmDialogWithLoading("伺服器無回應！", errorCallback, true);
		}
	}

	/**
	 * 初始化用戶畫面元件
	 */
	private void initViews()
	{
		// 舊密碼欄位
		this.oldPwdField = (EditText) this.findViewById(R.id.EditOldPWD);

		// 新密碼欄位
		this.newPwdField = (EditText) this.findViewById(R.id.EditNewPWD);

		// 再確認新密碼欄位
		this.confirmPwdField = (EditText) this.findViewById(R.id.EditConfirmPWD);

		// 網銀密碼欄位
		this.bankPwdField = (EditText) this.findViewById(R.id.EditTextPWD);

		// 同意按鈕
		this.okButton = (TextView) this.findViewById(R.id.BTNOK);

		// 取消按鈕
		this.cancelButton = (TextView) this.findViewById(R.id.BTNCANCEL);

		// The web view must be set up before the notices reply, requested right after initViews,
		// is rendered.
		this.setupWebView();

		// 註冊按鈕監聽器
		this.okButton.setOnClickListener(this.clickListener);
		this.cancelButton.setOnClickListener(this.clickListener);
	}

	/**
	 * 取得變更密碼注意事項
	 */
	private void loadChgPwdNotices()
	{
		// The parameter name doubles as the request tag checked in onSoapResult.
		String sParaXML = RequestCodes.buildSysParaQueryXml(this.app, true, false,
				"NAC_CHANGEPASSWORD_NOTICES");

		Logger.logDebug("getPrecautions sParaXML : ", "" + sParaXML);
		this.showLoadingView();
		this.startSoapRequest(sParaXML, "NAC_CHANGEPASSWORD_NOTICES");
	}

	/**
	 * 交易資料送出
	 */
	final void submitChgPwd()
	{
		// 防呆處理
		if (this.oldPwdField.getText().toString() == null
				|| this.newPwdField.getText().toString() == null
				|| this.bankPwdField.getText().toString() == null)
		{
			return;
		}

		String appversion = this.app.getAppVersion();
		// TXSEQ is the current local time formatted as yyyyMMddHHmmss, a 14-digit string.
		String sTXSEQ = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(Calendar.getInstance().getTime());
		String strUDID = this.app.getUdid();

		// MAC 組合用的參數名稱與值，順序與 xml 相同
		ArrayList<String> paraName = new ArrayList<String>();
		// paraName and paraValue are parallel lists: entry i of each forms one pair. They are
		// added in the order the body lists its elements: OPINBLK, NPINBLK, PWD.
		ArrayList<String> paraValue = new ArrayList<String>();

		// 舊密碼
		paraName.add("OPINBLK");
		// Each password is encrypted with encryptPassword. The body below makes the same three
		// calls again, in the same order.
		paraValue.add(RequestCodes.encryptPassword(this.app,
				this.oldPwdField.getText().toString()));

		// 新密碼
		paraName.add("NPINBLK");
		paraValue.add(RequestCodes.encryptPassword(this.app,
				this.newPwdField.getText().toString()));

		// 網銀密碼
		paraName.add("PWD");
		paraValue.add(RequestCodes.encryptPassword(this.app,
				this.bankPwdField.getText().toString()));

		// 產生MAC Code
		String sMac = RequestCodes.buildMac(this.app, paraName, paraValue);

		// The header names the IB.NAC_WITHDRAW_CHGPWD service. The body carries the three
		// encrypted values. The confirm field is never sent.
		String sFEIBReqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx><req><h><d n=\"APPVERSION\">" + appversion
				+ "</d><d n=\"TXSEQ\">" + sTXSEQ + "</d><d n=\"CUSTID\">"
				+ this.app.custId + "</d><d n=\"SERVICE\">"
				+ "IB.NAC_WITHDRAW_CHGPWD" + "</d><d n=\"SESSION_ID\">"
				+ this.app.sessionId + "</d><d n=\"CHANNEL_CODE\">"
				+ this.app.getChannelCode() + "</d><d n=\"MAC\">" + sMac
				+ "</d>" + "<d n=\"UDID\">" + strUDID
				+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/>"
				+ "</h><b>" + "<d n=\"OPINBLK\">"
				+ RequestCodes.encryptPassword(this.app, this.oldPwdField.getText()
						.toString())
				+ "</d>"
				+ "<d n=\"NPINBLK\">"
				+ RequestCodes.encryptPassword(this.app, this.newPwdField.getText().toString())
				+ "</d>"
				+ "<d n=\"PWD\">"
				+ RequestCodes.encryptPassword(this.app, this.bankPwdField.getText()
						.toString()) + "</d>" + "</b></req></trx>";

		// The loading view stays up until decodeChgPwdXml hides it.
		this.showLoadingView();

		// onSoapResult matches this tag, not the SERVICE value "IB.NAC_WITHDRAW_CHGPWD", to route
		// the reply to decodeChgPwdXml.
		this.startSoapRequest(sFEIBReqXML, "NAC_WITHDRAW_CHGPWD");
	}

	/**
	 * 驗證所有輸入，如果有任一空值，不給經過且送出。
	 * 
	 * @return boolean
	 */
	final boolean validateInput()
	{
		// 檢查舊密碼
		if (this.oldPwdField.getText().length() == 0)
		{
			// Fields are checked in the order old, new, online banking, confirm, then the match.
			// The first failure shows its message and returns false. Example: old filled and new
			// empty gives "請輸入新密碼", and the later fields are not checked.
			this.showDialogMessage("請輸入舊密碼");

			return false;
		}

		// 檢查新密碼
		if (this.newPwdField.getText().length() == 0)
		{
			this.showDialogMessage("請輸入新密碼");

			return false;
		}

		// 檢查網銀密碼
		if (this.bankPwdField.getText().length() == 0)
		{
			this.showDialogMessage("請輸入網銀密碼");

			return false;
		}

		// 檢查確認新密碼
		if (this.confirmPwdField.getText().length() == 0)
		{
			this.showDialogMessage("請輸入確認新密碼");

			return false;
		}

		// 檢查新密碼與確認新密碼相符
		if (!this.confirmPwdField.getText().toString()
				.equals(this.newPwdField.getText().toString()))
		{
			// The match is an exact, case-sensitive string comparison of the confirm and new
			// fields.
			this.showDialogMessage("新密碼與確認新密碼不一致，請重新輸入");
			return false;
		}

		// True only when all four fields are non-empty and the new and confirm values are equal.
		return true;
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

		// A header-only request with TXSEQ from getTimestamp and the session fields from app.
		this.showLoadingView();
		// Logout carries an empty MAC element. Its reply is handled under RequestCodes.LOGOUT_TAG
		// below.
		this.startSoapRequest(sFEIBReqXML, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int iId)
	{
		this.hideKeyboard();

		// Id 1 goes back to account info and id 3 logs out. Other ids only hide the keyboard.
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

	@Override
	public void onSoapResult(String sFEIBResXML, String sPress)
	{
		// The base class handles the reply before it is routed by tag.
		super.onSoapResult(sFEIBResXML, sPress);

		List<Object> dataList = new ArrayList<Object>();

		// The change reply goes to decodeChgPwdXml. The notices reply is handled inline below.
		if (sPress.equals("NAC_WITHDRAW_CHGPWD"))
		{
			this.decodeChgPwdXml(sFEIBResXML);
		}
		else if (sPress.equals("NAC_CHANGEPASSWORD_NOTICES"))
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

					if (sMSG_CODE.equals("0"))
					{
						// Assumes at least one item. An empty list throws, and the catch offers a
						// dialog back to account info.
						SYSPARA_QRYItemData pRecord = (SYSPARA_QRYItemData) dataList
								.get(0);

						this.hideLoadingView();

						// 將注意事項內容貼到webView上
						this.webView.setFocusable(false);

						// A value starting with "http" in any case, e.g. one starting "HTTP", is
						// loaded as a URL. Anything else is unescaped and rendered as HTML.
						if (pRecord.sPARAVALUE != null
								&& pRecord.sPARAVALUE.toLowerCase()
										.startsWith("http"))
						{
							this.webView.loadUrl(pRecord.sPARAVALUE);
						}
						else
						{
							String strMemo = RequestCodes.unescapeHtml(pRecord.sPARAVALUE);

							Logger.logDebug(
									"decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE",
									"" + pRecord.sPARAVALUE);
							Logger.logDebug("decodePrecautionsXML strMemo",
									"" + strMemo);

							this.webView.loadDataWithBaseURL(null, strMemo,
									"text/html", "UTF-8", null);

						}

						// sysParaItem is filled only on success. On a non-zero code the screen
						// goes back to account info instead.
						this.inputData.sysParaItem = pRecord;
					}
					else
					{
						// Shows "(code)message", then navigates to account info.
						this.showMessageDialog(
								"(" + sMSG_CODE + ")" + sMSG, true);
						goToAccInfo();
					} //End else
				}
				catch (Exception e)
				{
					// Unlike the opening rule screen, a parse failure here also shows a "no data"
					// confirm dialog.
					Logger.logDebug("Exception", e.getMessage());
					this.hideLoadingView();
					this.showConfirmDialogWithLoading("無可用資料", errorCallback, true);
				} //End catch

			} //End if
			else
				this.showConfirmDialogWithLoading("伺服器無回應！", errorCallback, true);
		}
		else if (sPress.equals(RequestCodes.LOGOUT_TAG))
		{
			// Any non-empty logout reply counts as success. custId, password and sessionId are
			// cleared before returning to account info.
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
				// An empty logout reply keeps the login state and only shows a toast.
				this.hideLoadingView();
				this.showToast("伺服器無回應！ ");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nac_withdrawa_revice_input);

		this.setupNavBar(R.drawable.backtomainpage, "返回", true, true,
				"變更無卡提款密碼", R.drawable.btn_logout, "登出", true, true);

		this.onMenuAction(2);

		// Must exist before the notices reply stores sysParaItem in it and before it is parceled
		// to the result screen.
		this.inputData = new TransactionData();

		this.initViews();
		// Requested last so the views and inputData exist when the reply arrives.
		this.loadChgPwdNotices();
	}

}
