/*
 * Shows a confirmation screen for a foreign-currency transfer and handles the host's XML reply to
 * it. onCreate copies the input screen's extras into the *Text fields, fills the read-only views,
 * and binds listeners built with this activity to the OK and cancel buttons. When a reply tagged
 * "Tag1" arrives, onSoapResult reads every <d n="..."> element into locals or the response fields.
 * It then either shows a dialog, or forwards a bundle to the result screen for success or failure.
 * directMode is read from the extras and passed on in each forwarded bundle, so the result screen
 * works on the same login session.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/**
 * Fields come in three groups: values passed in by the input screen, the views that display them,
 * and values filled from the host reply before the success bundle is built.
 */
public class W_Transaction_FRXTransfer_FTF_Confirm extends BaseActivity {
	
	/** 個網or直網.
	 * true: 直網
	 * false: 個網
	 */
	Boolean directMode = false;
	
	/** 輸入畫面傳遞參數. */
	/** 轉出帳號/存單號碼(外幣存款 主/子帳號) */
	String outAccountText = "";
	/** 轉入帳號/存單號碼(外幣存款 主/子帳號) */
	String inAccountText = "";
	/** 匯款貨幣代碼 */
	String currencyCodeText = "";
	/** 匯款貨幣名稱 */
	String currencyNameText = "";
	/** 轉帳金額 */
	String trfAmountText = "";
	/** 法金代碼 */
	String legalCodeText = "";
	/** 法金說明 */
	String legalDescText = "";
	/** 附言 */
	String memoText = "";
	
	/** 畫面元件. */
	/** 轉出帳號/存單號碼(外幣存款 主/子帳號) */
	TextView outAccountView;
	/** 轉入帳號/存單號碼(外幣存款 主/子帳號) */
	TextView inAccountView;
	/** 匯款貨幣代碼 */
	TextView outCurrencyView;
	/** 轉帳金額 */
	TextView outAmountView;
	/** 交易附言 */
	TextView memoView;
	/** 倒數秒數 */
	TextView countdownView;
	/** 交易密碼 */
	EditText passwordView;
	/** 確定按鈕 */
	TextView okButton;
	/** 取消按鈕 */
	TextView cancelButton;
	/** 法金代碼 */
	TextView legalCodeView;
	
	/** 交易所需參數，由主機回應XML帶回. */
	/** 電文回應-轉帳類別 */
	String transferType;
	/** 電文回應-轉出帳號/存單號(外幣存款 主/子帳號) */
	String outAccount;
	/** 電文回應-轉入帳號/存單號(外幣存款 主/子帳號) */
	String inAccount;
	/** 電文回應-轉出帳號匯款貨幣代碼 */
	String outCurrencyCode;
	/** 電文回應-轉出帳號匯款貨幣名稱 */
	String outCurrencyName;
	/** 電文回應-轉入帳號匯款貨幣代碼 */
	String inCurrencyCode;
	/** 電文回應-轉入帳號匯款貨幣名稱 */
	String inCurrencyName;
	/** 電文回應-轉帳貨幣代碼 */
	String trfCurrencyCode;
	/** 電文回應-轉帳貨幣名稱 */
	String trfCurrencyName;
	/** 電文回應-轉出金額 */
	String outAmount;
	/** 電文回應-轉入金額 */
	String inAmount;
	/** 電文回應-約定匯率 */
	String rate;
	/** 電文回應-交易編號*/
	String negoNo;
	/** 電文回應-可用餘額 */
	String availableBalance;
	/** 電文回應-法金代碼 */
	String legalCode;
	/** 電文回應-法金說明 */
	String legalDesc;

	
	/**
	 * No cases are listed, so every menu option is ignored on this screen.
	 */
	@Override
	public void onOptionSelected(int option)
	{
		switch (option) {
		
		}
	}
	
	/**
	 * 完成非同步作業後回呼.
	 * 
	 * @param strCheckNullValue
	 */
	@Override
	public void clearSoapTask(String strCheckNullValue){
		
		// The base handler runs first. The loading view is then hidden whatever the tag, so a
		// cancelled request does not leave the spinner showing.
		super.clearSoapTask(strCheckNullValue);

		// Only a cancelled logout request produces a toast; an empty tag falls into a branch that
		// does nothing.
		if (strCheckNullValue.equals(RequestCodes.LOGOUT_TAG)) {
			Toast toast = Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG);
			toast.show();
		} else if (strCheckNullValue.equals("")) {

		}
		hideLoadingView();
	}
	/**
	 * 非同步作業回傳XML解析後回呼.
	 * 
	 * @param strSOAPResult
	 */
	@Override
	public void onSoapResult(String strSOAPResult, String strTag){

		super.onSoapResult(strSOAPResult, strTag);

		// Replies with any other tag are ignored here and change nothing on screen.
		if (strTag.equals("Tag1")) {

			// A null or empty reply skips parsing entirely and goes to the "no response" toast.
			if (strSOAPResult != null && !strSOAPResult.equals(""))
			{
				// The four header values start as empty strings so a reply that lacks them still
				// yields non-null values. A missing MSG_CODE stays "", which is not "0", so that
				// reply is handled as a failure.
				String strMSGCODE = "";
				String strMSG = "";
				String strRPS_DTIME = "";
				String strTXSEQ = "";
				
				try {
					
					// 解析XML
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputStream is = new ByteArrayInputStream(strSOAPResult.getBytes());
					Document doc = db.parse(is);
					// Normalizing merges adjacent text nodes, so getFirstChild() below returns the
					// element's whole text rather than a fragment.
					doc.getDocumentElement().normalize();
					
					// 取得所有節點d
					NodeList nodes = doc.getElementsByTagName("d");
					
					// 迴圈取得各節點資訊
					for(int i=0; i<nodes.getLength(); i++)
					{
						// 取得節點
						Node node = nodes.item(i);
						if(node instanceof Element)
						{
							Element e = (Element)node;
							// Per DOM, getAttribute returns "" rather than null when the attribute
							// is absent, so a <d> without n matches none of the keys below.
							String strAttribute = e.getAttribute("n");
							if (strAttribute != null)
							{
								if (strAttribute.equals("MSG_CODE")){
									// The null check skips empty elements such as <d n="MSG"/>,
									// leaving the earlier value. If a key appears twice, the later
									// element wins.
									Node n = e.getFirstChild();
									if(n != null)
										strMSGCODE = e.getFirstChild().getNodeValue().trim();
								}
								if (strAttribute.equals("MSG")){
									Node n = e.getFirstChild();
									if(n != null)
										strMSG = e.getFirstChild().getNodeValue().trim();
								}
								if (strAttribute.equals("RPS_DTIME")){
									Node n = e.getFirstChild();
									if(n != null)
										strRPS_DTIME = e.getFirstChild().getNodeValue().trim();
								}
								if (strAttribute.equals("TXSEQ")){
									Node n = e.getFirstChild();
									if(n != null)
										strTXSEQ = e.getFirstChild().getNodeValue().trim();
								}
								
								// 確認主機檔回應更新參數
								if(strAttribute.equals("TRNS_TYPE")){
									Node n = e.getFirstChild();
									if (n != null)
										transferType = e.getFirstChild().getNodeValue().trim();
									}
								if(strAttribute.equals("OUT_ACCT")){
									Node n = e.getFirstChild();
									if (n != null)
										outAccount = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("IN_ACCT")){
									Node n = e.getFirstChild();
									if (n != null)
										inAccount = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("OUT_CCYCD")){
									Node n = e.getFirstChild();
									if (n != null)
										outCurrencyCode = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("OUT_CCYNAME")){
									Node n = e.getFirstChild();
									if (n != null)
										outCurrencyName = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("IN_CCYCD")){
									Node n = e.getFirstChild();
									if (n != null)
										inCurrencyCode = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("IN_CCYNAME")){
									Node n = e.getFirstChild();
									if (n != null)
										inCurrencyName = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("TRF_CCYCD")){
									Node n = e.getFirstChild();
									if (n != null)
										trfCurrencyCode = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("TRF_CCYNAME")){
									Node n = e.getFirstChild();
									if (n != null)
										trfCurrencyName = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("OUT_AMT")){
									Node n = e.getFirstChild();
									if (n != null)
										outAmount = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("IN_AMT")){
									Node n = e.getFirstChild();
									if (n != null)
										inAmount = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("RATE")){
									Node n = e.getFirstChild();
									if (n != null)
										rate = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("NEGO_NO")){
									Node n = e.getFirstChild();
									if (n != null)
										negoNo = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("AVBAL")){
									Node n = e.getFirstChild();
									if (n != null)
										availableBalance = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("LEGL_CODE")){
									Node n = e.getFirstChild();
									if (n != null)
										legalCode = e.getFirstChild().getNodeValue().trim();
								}
								if(strAttribute.equals("LEGL_DESC")){
									Node n = e.getFirstChild();
									if (n != null)
										legalDesc = e.getFirstChild().getNodeValue().trim();
								}
							}
						}
					}

					// Any code other than exactly "0" is a failure. For example, "F102" shows a
					// dialog and stops here, while "E001" forwards to the result screen as a
					// failure.
					if(!strMSGCODE.equals("0")){
						if (strMSGCODE.startsWith("F")){
							// 代碼以F開頭時以對話框顯示訊息
							ConfirmExitDialogListener ConfirmExitButtonListener = new ConfirmExitDialogListener(this);
							// The dialog is built on the parent activity rather than this one. Its
							// only button is handled by a listener constructed with this activity.
							new AlertDialog.Builder(getParent())
							.setMessage(strMSG)
							.setNegativeButton("確定", ConfirmExitButtonListener).show();
							return;
						}
						// 執行轉帳失敗
						Bundle bundle = new Bundle();
						bundle.putBoolean("bFEDirectMode", directMode);
						bundle.putString("MSG_CODE",strMSGCODE);
						bundle.putString("MSG",strMSG);
						bundle.putString("TXSEQ",strTXSEQ);
						this.navigateWithBundle("W_Transaction_FRXTransfer_FTF_Result", W_Transaction_FRXTransfer_FTF_Result.class, bundle, false);
						hideLoadingView();
						return;
					}
					
				}catch (Exception e){
					Logger.logDebug("Exception",e.getMessage());
					showToast("交易傳輸錯誤");
					return;
				}

				// 執行轉帳成功
				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", directMode);
				bundle.putString("MSG_CODE",strMSGCODE);
				bundle.putString("TRNS_TYPE", transferType);
				bundle.putString("OUT_ACCT", outAccount);
				bundle.putString("IN_ACCT", inAccount);
				bundle.putString("OUT_CCYCD", outCurrencyCode);
				bundle.putString("OUT_CCYNAME", outCurrencyName);
				bundle.putString("IN_CCYCD", inCurrencyCode);
				bundle.putString("IN_CCYNAME", inCurrencyName);
				bundle.putString("TRF_CCYCD", trfCurrencyCode);
				bundle.putString("TRF_CCYNAME", trfCurrencyName);
				bundle.putString("OUT_AMT", outAmount);
				bundle.putString("IN_AMT", inAmount);
				bundle.putString("RATE", rate);
				bundle.putString("NEGO_NO", negoNo);
				bundle.putString("AVBAL", availableBalance);
				bundle.putString("LEGL_CODE", legalCode);
				bundle.putString("LEGL_DESC", legalDescText);
				// MEMO comes from the value the input screen passed in, because the reply parsing
				// above does not read a memo element.
				bundle.putString("MEMO", memoText);
				bundle.putString("RPS_DTIME", strRPS_DTIME);
				this.navigateWithBundle("W_Transaction_FRXTransfer_FTF_Result", W_Transaction_FRXTransfer_FTF_Result.class, bundle, false);
				hideLoadingView();
			}
			else
			{
				showToast("伺服器無回應！");
			}
		}
	}
	
	/**
	 * Hiding the loading view inside showToast means every error path that toasts also removes the
	 * spinner.
	 */
	@Override
	public void showToast(String strMessage) {
		Toast.makeText(this, strMessage, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}

	/**
	 * OnCreate.
	 * Bundle savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		
		// 取得個直網模式
		Bundle bundle = getIntent().getExtras();
		// Bundle.getBoolean returns false when the key is absent, so a missing flag means 個網 mode.
		directMode = bundle.getBoolean("bFEDirectMode");
		// 輸入畫面傳遞參數
		outAccountText = (String)bundle.get("OUT_ACCT");						
		inAccountText = (String)bundle.get("IN_ACCT");
		currencyCodeText = (String)bundle.get("CCYCD");
		currencyNameText = (String)bundle.get("CCYNAME");
		trfAmountText = (String)bundle.get("TRF_AMT");
		legalCodeText = (String)bundle.get("LEGL_CODE");
		legalDescText = (String)bundle.get("LEGL_DESC");
		memoText = (String)bundle.get("MEMO");

		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.w_tranction_frxtransfer_ftf_confirm);

		// 表頭設定
		setupNavBar(R.drawable.logos, "", false, false, "外幣轉帳確認", 0, "", false, false);
		// 功能列表開啟
		onMenuAction(2);
		
		outAccountView = (TextView)findViewById(R.id.txtOUT_ACCT);
		inAccountView = (TextView)findViewById(R.id.txtIN_ACCT);
		outCurrencyView = (TextView)findViewById(R.id.txtOUT_CCYCD);
		outAmountView = (TextView)findViewById(R.id.txtOUT_AMT);
		memoView = (TextView)findViewById(R.id.txtMEMO);
		legalCodeView = (TextView)findViewById(R.id.txtLEGL_CODE);
		countdownView = (TextView)findViewById(R.id.txtCOUNTDOWN_SEC);
		passwordView = (EditText)findViewById(R.id.edtIBPWD);
		
		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ConfirmModeSwitchClickListener((W_Transaction_FRXTransfer_FTF_Confirm)this));
		
		okButton = (TextView)findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new ConfirmSubmitClickListener((W_Transaction_FRXTransfer_FTF_Confirm)this));
		
		// 顯示輸入畫面設定值
		outAccountView.setText(outAccountText);
		inAccountView.setText(inAccountText);
		// For example, name "US Dollar", code "USD" and amount "100" display as "US Dollar USD"
		// and "USD 100".
		outCurrencyView.setText(currencyNameText + " " + currencyCodeText);
		outAmountView.setText(currencyCodeText + " " + trfAmountText);
		// The legal-code view shows the description text, not the code.
		legalCodeView.setText(legalDescText);
		memoView.setText(memoText);
	}
	
	/**
	 * Only delegates to the base class; this screen holds nothing extra to release.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

}
