/*
 * Shows an installment agreement page in a web view, together with OK and Cancel buttons, for
 * several installment or loan flows. onCreate reads a TransactionData from the intent and picks
 * the nav bar titles from its tenorNote. It then sets up the views and listeners and asks the
 * server for the AGREE_CERT_URL system parameter. The PRECAUTIONS_TAG reply goes to
 * showPrecautions, which loads the value either as a URL or as unescaped HTML. The goTo methods
 * choose the next or previous screen from the same tenorNote, and requestData is forwarded only
 * when moving forward.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.SYSPARA_QRYItemData;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.library.WebPageActivity;
import com.selrovan.android.service.RequestCodes;

import java.util.ArrayList;

import vc.android.log.Logger;

public class Account_Crd_BillDetail_Installments extends WebPageActivity
{
	TransactionData requestData;
	Activity parentActivity;
	Context context;
	TextView okButton, cancelButton;
	String title, subtitle;
	
	/**
	 * Passed to every confirm dialog that this screen shows for failed or empty replies.
	 */
	ConfirmCallback responseHandler = new InstallmentsCallback( this );
	
	private void initViews()
	{
		setupWebView();
		
		// The buttons must exist before setClickListeners runs, which is why onCreate calls
		// initViews first.
		okButton = (TextView)findViewById( R.id.BTNOK );
		cancelButton = (TextView)findViewById( R.id.BTNCANCEL );
	}
	
	@SuppressLint("DefaultLocale")
	private void showPrecautions( String data )
	{		
		// A null or empty reply shows a no-response dialog instead of a page.
		if( data == null || data.equals("") )
		{
			showConfirmDialogWithLoading( "伺服器無回應！", responseHandler, true );
		}
		else
		{
			Logger.logDebug("decodePrecautionsXML sFEIBResXML : ", data + "");
			ArrayList responseData = new ArrayList();
			
			try
			{
				SYSPARA_QRYItemData dataObj = new SYSPARA_QRYItemData();
				RspData rspData = RequestCodes.parseResponse( data, dataObj );
				RspHeader rspHeader = rspData.getRspHeader();
				
				String sMsgCode = rspHeader.sMSG_CODE;
				String sMsg = rspHeader.sMSG;
				
				responseData = rspData.getDataList();
				
				// On success, the first data item holds the parameter. An empty data list makes
				// get(0) throw, and the catch below turns that into the no-response dialog.
				if( sMsgCode.equals( "0" ) )
				{
					SYSPARA_QRYItemData info = (SYSPARA_QRYItemData)responseData.get( 0 );
					
					hideLoadingView();
					
					if( info.sPARAVALUE != null 
							&& info.sPARAVALUE.toLowerCase().startsWith( "http" ) )
					{
						webView.loadUrl( info.sPARAVALUE );
					}
					else
					{				
						String strMemo = RequestCodes.unescapeHtml( info.sPARAVALUE );
						
						Logger.logDebug("decodePrecautionsXML sYSPARA_QRYItemData.sPARAVALUE", info.sPARAVALUE + "");
						Logger.logDebug("decodePrecautionsXML strMemo", strMemo + "");
						
						// A null base URL is used because the markup comes from the reply itself,
						// not from a site.
						webView.loadDataWithBaseURL( null, strMemo, "text/html", "UTF-8", null );
					}
				}
				else
				{
					showConfirmDialogWithLoading( sMsg, responseHandler, true );
				}
			}
			catch( Exception ex )
			{			
				Logger.logDebug("Exception", ex.getMessage());
				// Hides the loading view before the dialog, because the success path hid it
				// earlier than this point.
				hideLoadingView();
				showConfirmDialogWithLoading( "伺服器無回應！", responseHandler, true );
			}
		}
	}
	
	final void goToNextPage()
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable( RequestCodes.EXTRA_TRANSACTION_DATA, requestData );
		
		// requestData travels forward in the bundle. The three installment types share one confirm
		// screen, TYPE_APPLY_CAL goes to the apply config screen, and any other tenorNote leaves
		// the user on this page.
		if( requestData.tenorNote.equals( RequestCodes.BILL_INSTALLMENTS ) 
				|| requestData.tenorNote.equals( RequestCodes.SUM_INSTALLMENTS )
				|| requestData.tenorNote.equals( RequestCodes.SINGLE_INSTALLMENTS ) )
		{
			navigateWithBundle( "Account_Crd_BillDetail_Installments_Data_Confirm",
					Account_Crd_BillDetail_Installments_Data_Confirm.class, bundle, false );
		}
		else if( requestData.tenorNote.equals( RequestCodes.TYPE_APPLY_CAL ) )
		{
			navigateWithBundle( "Account_Crd_Apply_Flexible_Apply_Config",
					Account_Crd_Apply_Flexible_Apply_Config.class, bundle, false );
		}
	}
	
	final void goToBillDetail()
	{
		// Back target by flow: bill installments return to the bill list, and sum or single
		// installments return to the unbilled list.
		if( requestData.tenorNote.equals( RequestCodes.BILL_INSTALLMENTS ) )
		{
			navigateWithBundle( "Account_Crd_BillDetail",
					Account_Crd_BillDetail.class, null, true );
		}
		else if( requestData.tenorNote.equals( RequestCodes.SUM_INSTALLMENTS )
				 || requestData.tenorNote.equals( RequestCodes.SINGLE_INSTALLMENTS ) )
		{
			navigateWithBundle( "Account_Crd_NonoutBill",
					Account_Crd_NonoutBill.class, null, true );
		}
		else if( requestData.tenorNote.equals( RequestCodes.TYPE_APPLY_CAL ) )
		{
			navigateWithBundle( "Account_Crd_Apply_Flexible_Apply_Cal",
					Account_Crd_Apply_Flexible_Apply_Cal.class, null, true );
		}
	}
	
	final void goToAccount()
	{
		// Matches goToBillDetail except for TYPE_APPLY_CAL, which goes to Account_Crd rather than
		// back to the calculator.
		if( requestData.tenorNote.equals( RequestCodes.BILL_INSTALLMENTS ) )
		{
			navigateWithBundle( "Account_Crd_BillDetail",
					Account_Crd_BillDetail.class, null, true );
		}
		else if( requestData.tenorNote.equals( RequestCodes.SUM_INSTALLMENTS )
				 || requestData.tenorNote.equals( RequestCodes.SINGLE_INSTALLMENTS ) )
		{
			navigateWithBundle( "Account_Crd_NonoutBill",
					Account_Crd_NonoutBill.class, null, true );
		}
		else if( requestData.tenorNote.equals( RequestCodes.TYPE_APPLY_CAL ) )
		{
			navigateWithBundle( "Account_Crd",
					Account_Crd.class, null, true );
		}
	}
	
	private void setClickListeners()
	{
		// A single listener, built on this activity, serves both buttons.
		InstallmentsClickListener clickListener = new InstallmentsClickListener( this );
		
		okButton.setOnClickListener( clickListener );
		cancelButton.setOnClickListener( clickListener );
	}
	
	private void queryPrecautions()
	{
		// Requests the AGREE_CERT_URL system parameter, and showPrecautions renders whatever value
		// comes back.
		String sParaXML = RequestCodes.buildSysParaQueryXml( app, true, false, "AGREE_CERT_URL" );
		
		Logger.logDebug("queryPrecautions sParaXML : ", sParaXML + "" );
		
		showLoadingView();
		startSoapRequest( sParaXML, RequestCodes.PRECAUTIONS_TAG );
	}
	
	@Override
	protected void sendLogout()
	{
		String sXMLdata = RequestCodes.buildLogoutXml( app, false );
		
		showLoadingView();
		startSoapRequest( sXMLdata, RequestCodes.LOGOUT_TAG );
	}
	
	@Override
	public void onOptionSelected( int nMenuItemId )
	{
		switch( nMenuItemId )
		{
			case 1:
				goToBillDetail();
				break;
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}

	// clear SOAP task
	@Override
	public void clearSoapTask( String sUserData )
	{
		super.clearSoapTask( sUserData );
		
		if( sUserData.equals( RequestCodes.LOGOUT_TAG ) )
		{
			Toast.makeText( this, "XML Canceled", Toast.LENGTH_LONG ).show();
		}
		else if( sUserData.equals("") )
		{
		}
		
		hideLoadingView();
	}

	// show result
	@Override
	public void onSoapResult( String sFEIBResXML, String sUserData )
	{	
		super.onSoapResult( sFEIBResXML, sUserData );
		
		Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sUserData : " + sUserData + "");
		Logger.logDebug("Account_Crd_Apply_Flexible_Apply_Cal OnfuncLibSoapResult ", "sFEIBResXML : \n" + sFEIBResXML + "");
		
		// Only PRECAUTIONS_TAG and LOGOUT_TAG are handled here. Any other tag gets only the base
		// class handling.
		if( sUserData.equals( RequestCodes.PRECAUTIONS_TAG ) )
		{
			showPrecautions( sFEIBResXML );
		}
		
		if( sUserData.equals( RequestCodes.LOGOUT_TAG ) )
		{
			// An empty logout reply shows a message dialog and leaves the session fields set.
			if( sFEIBResXML == null || sFEIBResXML.equals( "" ) )
			{
				showMessageDialog( "伺服器無回應！", true );
			}
			else
			{
				// The session is cleared only after a non-empty logout reply.
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				
				hideLoadingView();
				navigateWithBundle( "K_Acc_Info", K_Acc_Info.class, null, true );
			}
		}
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.account_crd_billdetail_installments );
		
		// 接收前一頁傳過來的訊息
		requestData = (TransactionData)getIntent().getParcelableExtra( RequestCodes.EXTRA_TRANSACTION_DATA );
		
		// tenorNote picks the nav bar texts. A value outside these four constants leaves title and
		// subtitle null.
		if( requestData.tenorNote.equals( RequestCodes.BILL_INSTALLMENTS ) )
		{
			title = "消費明細";
			subtitle = "帳單分期";
		}
		else if( requestData.tenorNote.equals( RequestCodes.SUM_INSTALLMENTS )
				 || requestData.tenorNote.equals( RequestCodes.SINGLE_INSTALLMENTS ) )
		{
			title = "未出帳明細";
			subtitle = "消費分期";
		}
		else if( requestData.tenorNote.equals( RequestCodes.TYPE_APPLY_CAL ) )
		{
			title = "申貸試算";
			subtitle = "分期約定書";
		}
		
		setupNavBar( R.drawable.backtomainpage,	title,	true, true,
				 	 subtitle, R.drawable.btn_logout, "登出", true, true);
		onMenuAction( 2 );
		
		context = this;
		parentActivity = getParent();
		
		// Views are created before listeners are attached, and the query is sent last, once the
		// web view exists to show its result.
		initViews();
		setClickListeners();
		
		queryPrecautions();
	}
}
