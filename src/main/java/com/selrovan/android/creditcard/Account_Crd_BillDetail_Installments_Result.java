/*
 * Shows the outcome of a credit-card installment transaction for one of three kinds (bill, total
 * spending or single purchase), chosen everywhere by params.tenorNote. onCreate reads the
 * TransactionData extra, sets the title, binds the views with every detail row hidden, and starts
 * a notes query. Replies come back through onSoapResult, which routes them by request tag. The
 * notes reply is loaded into the web view and then triggers the service request for that kind.
 * That reply is decoded into billResult or nonBillResult, and fillResultViews reveals only the
 * rows for that kind, so the two requests always run one after the other.
 */
package com.selrovan.android.creditcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.CrdBillInstallmentsResultDataItem;
import com.selrovan.android.dataitem.CrdNonBillApplyResultDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;

import vc.android.log.Logger;

import java.util.ArrayList;

public class Account_Crd_BillDetail_Installments_Result extends WebPageActivity{

	/**
	 * Set once in onCreate from the intent extra. Its tenorNote is compared against
	 * BILL_INSTALLMENTS, SUM_INSTALLMENTS and SINGLE_INSTALLMENTS; if it matches none, no title,
	 * notice or result row is set.
	 */
	TransactionData params ;

	TextView okButton;


	/**
	 * Filled only by decodeResult with the first item of a bill reply, and read by fillResultViews
	 * in the bill branch.
	 */
	CrdBillInstallmentsResultDataItem billResult;
	/**
	 * Filled only by decodeNonBillResult, and read by fillResultViews in both the sum and single
	 * branches.
	 */
	CrdNonBillApplyResultDataItem nonBillResult;
	LinearLayout mainLayout;

	LinearLayout feeRate1Layout;

	LinearLayout feeRate2Layout;

	LinearLayout applyBillLayout;

	LinearLayout maxAmountLayout;

	LinearLayout amountLayout;

	LinearLayout initialAmountLayout;

	LinearLayout stageAmountLayout;

	LinearLayout initialInterestLayout;

	LinearLayout stageInterestLayout;

	LinearLayout feeRateLayout;

	TextView ternText;

	TextView applyBillText;

	TextView feeRateText;

	TextView initialInterestText;

	TextView initialAmountText;

	TextView stageInterestText;

	TextView stageAmountText;

	TextView maxAmountText;

	TextView feeRate1Text;

	TextView feeRate2Text;

	TextView amountText;

	TextView msgText;

	/**
	 * Notice put in the MSG view for bill installments.
	 */
	final String billNotice = "*生效之分期金額將依實際繳款入帳後之金額計算。\n*請於繳款截止日前繳納最低應繳金額，以便進行分期。 ";

	/**
	 * Notice put in the MSG view for total-spending installments.
	 */
	final String reminderNotice = "*提醒您 : 上述結帳日之帳單金額,如當期新增消費金額(不含:上期結欠款項、預借、代償、分期、費用等)須達 3000 元以上,且小於信用卡額度,本行將自動為您的消費總額進行分期;如不符,該設定分期將自動失效。";
	/**
	 * Notice put in the MSG view for single-purchase installments.
	 */
	final String sumNotice = "提醒您 : 預計於您此筆消費結帳之該期帳單進行分期";

	String pageTitle = "";
	Context baseContext;
	Activity parentActivity;
	/**
	 * Looks up every view and hides the main layout and all optional rows, so fillResultViews can
	 * reveal just the rows of the current kind. It reads params.tenorNote, so it must run after
	 * params is set in onCreate.
	 */
	private void bindViews(){

		this.mainLayout= (LinearLayout)findViewById(R.id.layout_main);
		// Stays hidden until a decoder succeeds, so a failed or empty reply never shows blank
		// fields.
		mainLayout.setVisibility(View.GONE);

		feeRate1Layout = (LinearLayout)findViewById(R.id.layout_FEE_RATE_1);
		feeRate1Layout.setVisibility(View.GONE);
		feeRate2Layout = (LinearLayout)findViewById(R.id.layout_FEE_RATE_2);
		feeRate2Layout.setVisibility(View.GONE);
		applyBillLayout = (LinearLayout)findViewById(R.id.layout_APPLY_BILL);
		applyBillLayout.setVisibility(View.GONE);
		maxAmountLayout = (LinearLayout)findViewById(R.id.layout_MAX_AMOUNT);
		maxAmountLayout.setVisibility(View.GONE);
		amountLayout = (LinearLayout)findViewById(R.id.layout_AMOUNT);
		amountLayout.setVisibility(View.GONE);
		initialAmountLayout = (LinearLayout)findViewById(R.id.layout_INITIAL_AMOUNT);
		initialAmountLayout.setVisibility(View.GONE);
		stageAmountLayout = (LinearLayout)findViewById(R.id.layout_STAGE_AMOUNT);
		stageAmountLayout.setVisibility(View.GONE);
		initialInterestLayout = (LinearLayout)findViewById(R.id.layout_INITIAL_INTEREST);
		initialInterestLayout.setVisibility(View.GONE);
		stageInterestLayout = (LinearLayout)findViewById(R.id.layout_STAGE_INTEREST);
		stageInterestLayout.setVisibility(View.GONE);
		feeRateLayout = (LinearLayout)findViewById(R.id.layout_FEE_RATE);
		feeRateLayout.setVisibility(View.GONE);

		msgText = (TextView)findViewById(R.id.MSG);

		// Only the text is chosen here; msgText visibility is changed only in fillResultViews' sum
		// branch.
		if(params.tenorNote.equals(RequestCodes.BILL_INSTALLMENTS))
		{
			msgText.setText(billNotice);
		}
		else if(params.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS))
		{
			msgText.setText(reminderNotice);
		}
		else if(params.tenorNote.equals(RequestCodes.SINGLE_INSTALLMENTS))
		{
			msgText.setText(sumNotice);
		}

		okButton = (TextView) findViewById(R.id.BTNOK);

		applyBillText = (TextView) findViewById(R.id.APPLY_BILL);
		ternText = (TextView) findViewById(R.id.TERN);
		feeRateText = (TextView) findViewById(R.id.FEE_RATE);
		initialInterestText = (TextView) findViewById(R.id.INITIAL_INTEREST);

		initialAmountText = (TextView) findViewById(R.id.INITIAL_AMOUNT);
		stageInterestText = (TextView) findViewById(R.id.STAGE_INTEREST);
		stageAmountText = (TextView) findViewById(R.id.STAGE_AMOUNT);
		maxAmountText = (TextView) findViewById(R.id.MAX_AMOUNT);
		feeRate1Text = (TextView) findViewById(R.id.FEE_RATE_1);
		feeRate2Text = (TextView) findViewById(R.id.FEE_RATE_2);
		amountText = (TextView) findViewById(R.id.AMOUNT);

		// Prepares the webView that decodePrecautions loads into, so this must come before
		// queryPrecautions.
		this.setupWebView();
	}

	/**
	 * Handles the notes reply. On MSG_CODE "0" it shows the first item's PARAVALUE, either as a
	 * URL or as unescaped HTML. For any non-empty reply, whether parsing succeeds, returns another
	 * code or throws, it goes on to queryApplyCal. An empty or null reply shows the no-response
	 * dialog and ends the chain there.
	 */
	private void decodePrecautions(String strXML) {
		// 解XML
		if (strXML != null && !strXML.equals(""))
		{
			Logger.logDebug("decodePrecautionsXML sFEIBResXML : ", ""
					+ strXML);

			ArrayList<SYSPARA_QRYItemData> parseSYSPARA_QRYList = new ArrayList<SYSPARA_QRYItemData>();
			try {
				RspData rspData = RequestCodes.parseResponse(strXML, new SYSPARA_QRYItemData());
				// 回應表頭-errcode
				final RspHeader rspHeader = rspData.getRspHeader();
				final String sMSG_CODE = rspHeader.sMSG_CODE;
				final String sMSG = rspHeader.sMSG;
				// 回應表體
				parseSYSPARA_QRYList = rspData.getDataList();

				// A non-zero code shows no dialog; the notes are just left out and the flow
				// continues.
				if (sMSG_CODE.equals("0"))
				{
					// An empty list makes get(0) throw; the catch below handles it, and the chain
					// still continues.
					SYSPARA_QRYItemData sParaData = parseSYSPARA_QRYList.get(0);

					// The check is case-insensitive: a value starting with "HTTPS" lowercases to
					// "https" and is loaded as a page; anything else is treated as escaped HTML.
					if(sParaData.sPARAVALUE!=null && sParaData.sPARAVALUE.toLowerCase().startsWith("http"))
					{
						this.webView.loadUrl(sParaData.sPARAVALUE);
					}
					else
					{
						String strMemo = RequestCodes.unescapeHtml(sParaData.sPARAVALUE);

						Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE",
								"" + sParaData.sPARAVALUE);

						Logger.logDebug("decodePrecautionsXML strMemo",
								"" + strMemo);

						// A null base URL renders the unescaped text as inline HTML decoded as
						// UTF-8.
						this.webView.loadDataWithBaseURL(null, strMemo, "text/html", "UTF-8", null);
					}
				}

			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				// queryApplyCal, called right after, shows the loading view again.
				hideLoadingView();
			}
			// Sent only once the notes reply has arrived, so the result request never overlaps the
			// notes request.
			this.queryApplyCal();
		} else {
			showConfirmDialogWithLoading("伺服器無回應！",
					callback, true);
		}
	}

	/**
	 * Copies the stored result's fields into the text views and makes the matching rows visible.
	 * Bill reads billResult; sum and single read nonBillResult. It is called only by the decoders
	 * right after they store the first item. TERN text is set in every branch, but its row
	 * visibility is not changed here.
	 */
	private void fillResultViews()
	{
		if (params.tenorNote.equals(RequestCodes.BILL_INSTALLMENTS)) {
			ternText.setText(billResult.sTERN);
			applyBillText.setText(billResult.sAPPLY_BILL);

			maxAmountText.setText(billResult.sMAX_AMOUNT);
			initialAmountText.setText(billResult.sINITIAL_AMOUNT);
			stageAmountText.setText(billResult.sSTAGE_AMOUNT);

			initialInterestText.setText(billResult.sINITIAL_INTEREST);
			stageInterestText.setText(billResult.sSTAGE_INTEREST);
			feeRateText.setText(billResult.sFEE_RATE);

			applyBillLayout.setVisibility(View.VISIBLE);
			maxAmountLayout.setVisibility(View.VISIBLE);
			initialAmountLayout.setVisibility(View.VISIBLE);
			stageAmountLayout.setVisibility(View.VISIBLE);
			initialInterestLayout.setVisibility(View.VISIBLE);
			stageInterestLayout.setVisibility(View.VISIBLE);
			feeRateLayout.setVisibility(View.VISIBLE);
		}
		else if (params.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS)) {
			ternText.setText(nonBillResult.sTERN);
			feeRate1Text.setText(nonBillResult.sFEE_RATE);
			// Prefixes a fixed label to the rate: a rate of "1.5%" displays as that label followed
			// by " X 1.5%".
			feeRate2Text.setText("核准分期金額 X " + nonBillResult.sFEE_RATE);
			applyBillText.setText(nonBillResult.sAPPLY_BILL);

			feeRate1Layout.setVisibility(View.VISIBLE);
			feeRate2Layout.setVisibility(View.VISIBLE);
			applyBillLayout.setVisibility(View.VISIBLE);
			// Only the sum branch forces the notice visible.
			msgText.setVisibility(View.VISIBLE);
		}
		else if (params.tenorNote.equals(RequestCodes.SINGLE_INSTALLMENTS)) {
			ternText.setText(nonBillResult.sTERN);
			amountText.setText(nonBillResult.sAMOUNT);
			initialAmountText.setText(nonBillResult.sINITIAL_AMOUNT);
			stageAmountText.setText(nonBillResult.sSTAGE_AMOUNT);
			initialInterestText.setText(nonBillResult.sINITIAL_INTEREST);
			stageInterestText.setText(nonBillResult.sSTAGE_INTEREST);
			feeRateText.setText(nonBillResult.sFEE_RATE);

			amountLayout.setVisibility(View.VISIBLE);
			initialAmountLayout.setVisibility(View.VISIBLE);
			stageAmountLayout.setVisibility(View.VISIBLE);
			initialInterestLayout.setVisibility(View.VISIBLE);
			stageInterestLayout.setVisibility(View.VISIBLE);
			feeRateLayout.setVisibility(View.VISIBLE);
		}

		mainLayout.setVisibility(View.VISIBLE);
		// Hidden last, after the content is visible.
		hideLoadingView();
	}

	/**
	 * Decodes the bill reply. Code "0" with at least one item stores the first item and fills the
	 * views. Code "0" with no items shows a no-data dialog. Any other code shows "(code)message",
	 * e.g. code "E1" with message "M" gives "(E1)M". An exception is only logged, and the loading
	 * view is hidden without a dialog.
	 */
	private void decodeResult(String strXML) {
		// 解XML
		if (strXML != null && !strXML.equals(""))
		{
			Logger.logDebug("decodeResultXML sFEIBResXML : ", "" + strXML);

			ArrayList<CrdBillInstallmentsResultDataItem> parse_CRD_BILL_INSTALLMENTS_Item = new ArrayList<CrdBillInstallmentsResultDataItem>();
			try {
				RspData rspData = RequestCodes.parseResponse(strXML, new CrdBillInstallmentsResultDataItem());
				// 回應表頭-errcode
				final RspHeader rspHeader = rspData.getRspHeader();
				final String sMSG_CODE = rspHeader.sMSG_CODE;
				final String sMSG = rspHeader.sMSG;
				// 回應表體
				parse_CRD_BILL_INSTALLMENTS_Item = rspData.getDataList();

				if (sMSG_CODE.equals("0")) {

					if (parse_CRD_BILL_INSTALLMENTS_Item != null
							&& parse_CRD_BILL_INSTALLMENTS_Item
							.size() > 0) {
						billResult = parse_CRD_BILL_INSTALLMENTS_Item
								.get(0);

						fillResultViews();
					} else {
						hideLoadingView();
						// 沒資料處理
						Logger.logDebug("decodeResultXML ",
								" 沒資料處理");
						showConfirmDialogWithLoading("查無帳單分期資料！", callback, true);
					}

				} else {
					// 錯誤處理
					hideLoadingView();
					showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, callback, true);
				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				hideLoadingView();
			}

		} else {
			showConfirmDialogWithLoading("伺服器無回應！",
					callback, true);
		}
	}

	/**
	 * Decodes the reply for sum and single kinds, with the same branches as decodeResult.
	 */
	private void decodeNonBillResult(String strXML) {
		// 解XML
		if (strXML != null && !strXML.equals(""))
		{
			Logger.logDebug("decodeResultXML_NonBill sFEIBResXML : ", "" + strXML);

			ArrayList<CrdNonBillApplyResultDataItem> parseCRD_NONBILL_Item = new ArrayList<CrdNonBillApplyResultDataItem>();
			try {
				RspData rspData  = RequestCodes.parseResponse(strXML, new CrdNonBillApplyResultDataItem());
				// 回應表頭-errcode
				final RspHeader rspHeader = rspData.getRspHeader();
				final String sMSG_CODE = rspHeader.sMSG_CODE;
				final String sMSG = rspHeader.sMSG;
				// 回應表體
				parseCRD_NONBILL_Item = rspData.getDataList();
				if (sMSG_CODE.equals("0")) {

					if (parseCRD_NONBILL_Item != null
							&& parseCRD_NONBILL_Item.size() > 0) {
						nonBillResult = parseCRD_NONBILL_Item
								.get(0);

						fillResultViews();
					} else {
						// 沒資料處理
						Logger.logDebug("decodeResultXML_NonBill ",
								" 沒資料處理");
						showConfirmDialogWithLoading("查無消費分期資料！", callback, true);
					}

				} else {
					// 錯誤處理
					showConfirmDialogWithLoading("(" + sMSG_CODE + ")" + sMSG, callback, true);
				}

				// Runs after every branch of the try. On success fillResultViews has already
				// hidden the loading view, so this call repeats it.
				hideLoadingView();

			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());

				hideLoadingView();
			}

		} else {
			showConfirmDialogWithLoading("伺服器無回應！",
					callback, true);
		}


	}
	/**
	 * Passed to every error dialog on this page.
	 */
	ConfirmCallback callback = new ResultBackListener(this);
	/**
	 * Reads okButton, so it must run after bindViews.
	 */
	private void bindButtons()
	{
		ResultClickListener listener = new ResultClickListener(this);

		okButton.setOnClickListener(listener);
	}

	/**
	 * Picks the system-parameter key for the notes text and sends the query tagged
	 * PRECAUTIONS_TAG. For single purchases the key depends on rateType.sLAYAWAY_TYPE: "1", "3",
	 * "4" and "8" each map to their own key. Any other or null type leaves the key empty, and the
	 * query is still sent.
	 */
	private void queryPrecautions()
	{
		String Contentkey = "";

		if(params.tenorNote.equals(RequestCodes.BILL_INSTALLMENTS))
		{
			Contentkey = "BILL_LAYAWAY_NOTES";
		}
		else if(params.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS))
		{
			Contentkey = "SUM_LAYAWAY_NOTES";
		}
		else if(params.tenorNote.equals(RequestCodes.SINGLE_INSTALLMENTS))
		{
			if (params.rateType.sLAYAWAY_TYPE!=null && params.rateType.sLAYAWAY_TYPE.equals("1")) {
				Contentkey = "SINGLE_LAYAWAY_NOTES";
			} else if (params.rateType.sLAYAWAY_TYPE!=null && params.rateType.sLAYAWAY_TYPE.equals("3")) {
				Contentkey = "SCHOOL_LAYAWAY_NOTES";
			} else if (params.rateType.sLAYAWAY_TYPE!= null && params.rateType.sLAYAWAY_TYPE.equals("4")) {
				Contentkey = "TAX_LAYAWAY_NOTES";
			} else if (params.rateType.sLAYAWAY_TYPE!=null && params.rateType.sLAYAWAY_TYPE.equals("8")) {
				Contentkey = "ASSIGN_LAYAWAY_NOTES";
			}

		}


		String sParaXML = RequestCodes.buildSysParaQueryXml(app, true, false, Contentkey);

		Logger.logDebug("queryPrecautions sParaXML : ", "" + sParaXML);

		this.showLoadingView();
		this.startSoapRequest(sParaXML, RequestCodes.PRECAUTIONS_TAG);
	}


	/**
	 * Builds keyNames and keyValues as parallel lists, where index i of each forms one request
	 * field, so every add must stay paired and in order. Bill uses service MS26 with fields from
	 * crdBillInstallmentsCalItem. Sum and single use MS3X with crdNonBillApplyCalItem; sum sends
	 * an empty AUTH_CODE, and single sends an empty APPLY_BILL. The encrypted password goes in as
	 * the PWD field and also as a separate argument.
	 */
	private void queryApplyCal()
	{

		// Kept as the default when tenorNote matches no kind, in which case both lists stay empty.
		String key = "IB.CARD_SVC_MS26";

		ArrayList<String> keyNames = new ArrayList<String>();
		ArrayList<String> keyValues = new ArrayList<String>();

		if(params.tenorNote.equals(RequestCodes.BILL_INSTALLMENTS))
		{
			key = "IB.CARD_SVC_MS26";

			keyNames.add("APPLY_BILL");
			keyValues.add(params.crdBillInstallmentsCalItem.sAPPLY_BILL);
			keyNames.add("TERN");
			keyValues.add(params.crdBillInstallmentsCalItem.sTERN);
			keyNames.add("FEE_RATE");
			keyValues.add(params.crdBillInstallmentsCalItem.sFEE_RATE);
			keyNames.add("CLOSE_DATE");
			keyValues.add(params.crdBillInstallmentsCalItem.sCLOSE_DATE);
			keyNames.add("PWD");
			keyValues.add(RequestCodes.encryptPassword(app, params.password));
		}
		else if(params.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS))
		{
			key = "IB.CARD_SVC_MS3X";

			keyNames.add("APP_TYPE");
			keyValues.add(params.crdNonBillApplyCalItem.sAPP_TYPE);
			keyNames.add("APPLY_BILL");
			keyValues.add(params.crdNonBillApplyCalItem.sAPPLY_BILL);
			keyNames.add("TERN");
			keyValues.add(params.crdNonBillApplyCalItem.sTERN);
			keyNames.add("AMOUNT");
			keyValues.add(params.crdNonBillApplyCalItem.sAMOUNT);
			keyNames.add("AUTH_CODE");
			keyValues.add("");
			keyNames.add("PWD");
			keyValues.add(RequestCodes.encryptPassword(app, params.password));
		}
		else if(params.tenorNote.equals(RequestCodes.SINGLE_INSTALLMENTS))
		{
			key = "IB.CARD_SVC_MS3X";

			keyNames.add("APP_TYPE");
			keyValues.add(params.crdNonBillApplyCalItem.sAPP_TYPE);
			keyNames.add("APPLY_BILL");
			keyValues.add("");
			keyNames.add("TERN");
			keyValues.add(params.crdNonBillApplyCalItem.sTERN);
			keyNames.add("AMOUNT");
			keyValues.add(params.crdNonBillApplyCalItem.sAMOUNT);
			keyNames.add("AUTH_CODE");
			keyValues.add(params.crdNonBillApplyCalItem.sAUTH_CODE);
			keyNames.add("PWD");
			keyValues.add(RequestCodes.encryptPassword(app, params.password));
		}

		String sParaXML = RequestCodes.buildRequestXmlWithPassword(app, key, true, false, keyNames,
				keyValues, RequestCodes.encryptPassword(app, params.password));

		Logger.logDebug("queryApplyCal sParaXML : ", "" + sParaXML);

		this.showLoadingView();
		// The reply comes back tagged with the transaction type, which onSoapResult uses to pick
		// the decoder.
		this.startSoapRequest(sParaXML, params.tenorNote);
	}

	/**
	 * The order matters. params must be read before the title is chosen and before bindViews.
	 * setContentView must precede setupNavBar and every findViewById. bindViews must precede
	 * bindButtons. queryPrecautions comes last and starts the request chain.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.params = this.getIntent().<TransactionData>getParcelableExtra(RequestCodes.EXTRA_TRANSACTION_DATA);


		if(this.params.tenorNote.equals(RequestCodes.BILL_INSTALLMENTS))
		{
			pageTitle = "帳單分期交易結果";
		}
		else if(this.params.tenorNote.equals(RequestCodes.SUM_INSTALLMENTS))
		{
			pageTitle = "消費總額分期交易結果";
		}
		else if(this.params.tenorNote.equals(RequestCodes.SINGLE_INSTALLMENTS))
		{
			pageTitle = "單筆消費分期交易結果";
		}


		this.setContentView(R.layout.account_crd_billdetail_installments_result);

		this.setupNavBar(R.drawable.logos, "", false, true, pageTitle,
				R.drawable.btn_logout, "登出",
				true, true);

		this.onMenuAction(2);

		baseContext = this;
		// getParent is non-null only when this activity is embedded in a parent activity.
		parentActivity = this.getParent();
		bindViews();
		bindButtons();

		this.queryPrecautions();

	}


	/**
	 * Sends the logout request. Its reply is tagged LOGOUT_TAG and handled in onSoapResult.
	 */
	@Override
	protected void sendLogout() {
		String sParaXML = RequestCodes.buildLogoutXml(app, false);

		this.showLoadingView();
		this.startSoapRequest(sParaXML, RequestCodes.LOGOUT_TAG);
	}


	// Other user actions handler.
	@Override
	public void onOptionSelected(int optionId)
	{
		// Only option 3, logout, is handled; every other id is ignored.
		switch (optionId)
		{
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}


	@Override
	public void clearSoapTask(String TAG)
	{
		super.clearSoapTask(TAG);
		// Only a cancelled logout gets a toast; for any tag, the loading view is hidden
		// afterwards.
		if (TAG.equals(RequestCodes.LOGOUT_TAG))
		{
			Toast.makeText(this, "XML Canceled",
					Toast.LENGTH_LONG).show();
		}
		else if (TAG.equals(""))
		{

		}
		this.hideLoadingView();
	}


	/**
	 * Routes each reply by the tag given to startSoapRequest. The notes tag goes to
	 * decodePrecautions, the bill tag to decodeResult, and both sum and single tags to
	 * decodeNonBillResult. This works because queryApplyCal tags its request with tenorNote
	 * itself.
	 */
	@Override
	public void onSoapResult(String sFEIBResXML, String sUserData)
	{
		super.onSoapResult(sFEIBResXML, sUserData);

		Logger.logDebug(
				"Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ",
				"sUserData : " + sUserData);
		Logger.logDebug(
				"Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ",
				"sFEIBResXML : \n" + sFEIBResXML);


		if (sUserData.equals(RequestCodes.PRECAUTIONS_TAG)) {

			this.decodePrecautions(sFEIBResXML);
		}
		else if(sUserData.equals(RequestCodes.BILL_INSTALLMENTS))
		{
			this.decodeResult(sFEIBResXML);
		}
		else if(sUserData.equals(RequestCodes.SUM_INSTALLMENTS) || sUserData.equals(RequestCodes.SINGLE_INSTALLMENTS))
		{
			this.decodeNonBillResult(sFEIBResXML);
		}
		else if (sUserData.equals(RequestCodes.LOGOUT_TAG)) {
			// Any non-empty reply counts as logged out. The session fields on the shared app
			// object are cleared before navigating. An empty reply leaves the session as it is.
			if (sFEIBResXML != null && !sFEIBResXML.equals("")) {
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				this.hideLoadingView();
				this.navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true);
			} else {
				showMessageDialog("伺服器無回應！", true);
			}
		}

	}

}
