/*
 * Shows the outcome of a regular fixed-amount fund purchase (定期定額申購). onCreate reads every value
 * from the intent extras, then either fills the success panel, when MSG_CODE is "0", or hides it
 * and shows the failure panel with the transaction sequence and message. The directMode flag from
 * the extras decides which set of session fields on app is used. In normal mode these are custId
 * and sessionId; in direct mode they are the direct* fields. That choice applies to logout and to
 * clearing the selected fund. Logout is two steps: sendLogout posts the request, and onSoapResult
 * clears the credentials and navigates away.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;

/* 定期定額申購-交易結果 */
public class W_Transaction_Fund_Fixed_Result extends BaseActivity
{
	//Xml Data
	String acctId="", foundAcctId="", foundCmpStr="", foundStr="", ccyId="", payAmt="", applyAmt="",
		   feeRate="", feeCcy="", fee="", applyNo="", stopInterest="", stopLoss="", chargeMode="",
		   chargeDay="", foundId="", foundRiskType="", foundCcy="", country="", rpsDtime="", msgCode="", msg="", txSeq="";
	
	//Found from bundle settings
	Boolean directMode=false;
	
	//UI Objects
	TextView cancelButton;
	TextView okButton;
	TextView dateView;
	TextView foundAcctIdView;
	TextView foundIdView;
	TextView acctIdView;
	TextView chargeModeView;
	TextView payAmtView;
	TextView feeRateView;
	TextView applyAmtView;
	TextView applyNoView;
	TextView stopInterestLossView;
	LinearLayout okLayout;
	LinearLayout failedLayout;
	TextView failedTxSeqView;
	TextView failedMsgView;
	
	//Create procedure
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
        super.onCreate(savedInstanceState);
        
        Bundle extras = getIntent().getExtras();         
        // A missing key reads as false, so normal mode is the default.
        directMode = extras.getBoolean("bFEDirectMode");
        
        // Each extra is cast to String. An absent key yields null and replaces the field's
        // empty-string default.
        acctId = (String)extras.get("ACCTID");
        foundAcctId = (String)extras.get("FOUND_ACCTID");
        foundCmpStr = (String)extras.get("FOUND_CMP_STR");
        foundStr = (String)extras.get("FOUND_STR");
        ccyId = (String)extras.get("CCYID");
        payAmt = (String)extras.get("PAY_AMT");
        applyAmt = (String)extras.get("APPLY_AMT");
        feeRate = (String)extras.get("FEE_RATE");
        feeCcy = (String)extras.get("FEE_CCY");
        fee = (String)extras.get("FEE");
        applyNo = (String)extras.get("APPLY_NO");
        stopInterest = (String)extras.get("STOP_INTEREST");
        stopLoss = (String)extras.get("STOP_LOSS");
        chargeMode = (String)extras.get("CHARGE_MODE");
        chargeDay = (String)extras.get("CHARGE_DAY");
        foundId = (String)extras.get("FOUND_ID");
        foundRiskType = (String)extras.get("FOUND_RISK_TYPE");
        country = (String)extras.get("COUNTRY");
        foundCcy = (String)extras.get("FOUND_CCY");
        rpsDtime = (String)extras.get("RPS_DTIME");
        msgCode=(String)extras.get("MSG_CODE");
        msg=(String)extras.get("MSG");  
        txSeq=(String)extras.get("TXSEQ");
    	    	
		setContentView( R.layout.w_tranction_fund_fixed_result );			

		setupNavBar(
				R.drawable.logos, "", false, true,
				"定期定額申購結果",
				R.drawable.btn_logout, "登出", true, true );

		onMenuAction(2);
		
		//Get view
		dateView = (TextView)findViewById(R.id.txtDate);
		foundAcctIdView = (TextView)findViewById(R.id.txtFOUND_ACCTID);
		foundIdView = (TextView)findViewById(R.id.txtFOUND_ID);
		acctIdView = (TextView)findViewById(R.id.txtACCTID);
		chargeModeView = (TextView)findViewById(R.id.txtCHARGE_MODE);
		payAmtView = (TextView)findViewById(R.id.txtPAY_AMT);
		feeRateView = (TextView)findViewById(R.id.txtFEE_RATE);
		applyAmtView = (TextView)findViewById(R.id.txtAPPLY_AMT);
		applyNoView = (TextView)findViewById(R.id.txtAPPLY_NO);
		stopInterestLossView = (TextView)findViewById(R.id.txtSTOP_INTEREST_LOSS);
		
		okLayout = (LinearLayout)findViewById(R.id.okLayout);
		failedLayout = (LinearLayout)findViewById(R.id.failedLayout);
		
		failedTxSeqView = (TextView)findViewById(R.id.txtFailedTXSEQ);
		failedMsgView = (TextView)findViewById(R.id.txtFailedMsg);
			 
		//Setup listener
		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener( new FundFixedResultInvestmentListener( this ) );
		 
		okButton = (TextView)findViewById(R.id.BTNOK);
		okButton.setOnClickListener( new FundFixedResultBuyListener( this ) );
		 			
		/// Show fund data
		if(msgCode.equals("0"))
		{
			// Only an exact MSG_CODE of "0" reaches this branch. It fills each view of the ok
			// panel and leaves the failure panel as the layout defines it.
			dateView.setText(rpsDtime);
			foundAcctIdView.setText(foundAcctId);
			if(country.equals("0"))
			{
				//nothing differs for this country code
			}
			// With stopInterest "10" and stopLoss "5" this shows 上限+10% 下限-5%.
			stopInterestLossView.setText("上限+" + stopInterest + "% " + "下限-" + stopLoss + "%");
			// Joined as id/name/currency. String.valueOf turns a null foundId into the text "null"
			// instead of throwing.
			foundIdView.setText(new StringBuilder(String.valueOf(foundId)).append("/").append(foundStr).append("/").append(foundCcy).toString());
			acctIdView.setText(acctId);
			
			//費用收取方式
			if(chargeMode.equals("1"))
			{
				// The codes 01 to 05 become the numerals 一 to 五, so a day of "03" shows 每週三. Each
				// replace works on any matching substring, and other codes pass through unchanged.
				String printChargeDay=chargeDay;
				printChargeDay=printChargeDay.replace("01", "一");
				printChargeDay=printChargeDay.replace("02", "二");
				printChargeDay=printChargeDay.replace("03", "三");
				printChargeDay=printChargeDay.replace("04", "四");
				printChargeDay=printChargeDay.replace("05", "五");
				
				chargeModeView.setText("每週"+printChargeDay);
			}
			else if(chargeMode.equals("2"))
			{
				// Same mapping as mode "1", but prefixed 隔週 (every other week).
				String printChargeDay=chargeDay;
				printChargeDay=printChargeDay.replace("01", "一");
				printChargeDay=printChargeDay.replace("02", "二");
				printChargeDay=printChargeDay.replace("03", "三");
				printChargeDay=printChargeDay.replace("04", "四");
				printChargeDay=printChargeDay.replace("05", "五");
				
				chargeModeView.setText("隔週"+printChargeDay);
			}
			else if(chargeMode.equals("3"))
			{
				// Monthly mode keeps the raw day, so "15" shows 每月自選日/15日. Any mode other than 1,
				// 2 or 3 leaves this view untouched.
				chargeModeView.setText("每月自選日/"+chargeDay+"日");
			}
	    	
			// The currency is prefixed with no separator, so "TWD" and "3000" show TWD3000. The
			// apply amount below uses the same pattern.
			payAmtView.setText(new StringBuilder(String.valueOf(ccyId)).append(payAmt).toString());
			// Rate, then the fee in its own currency. Rate "1.5", fee currency "TWD" and fee "45"
			// show 1.5%/TWD45.
			feeRateView.setText(new StringBuilder(String.valueOf(feeRate)).append("%/").append(feeCcy).append(fee).toString());
			applyAmtView.setText(new StringBuilder(String.valueOf(ccyId)).append(applyAmt).toString());
			applyNoView.setText(applyNo);
		}
		else
		{
			// Failure path: the ok panel is removed from the layout and only the sequence number
			// and server message are shown.
			okLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			
			failedTxSeqView.setText(txSeq);
			failedMsgView.setText(msg);
		}
	}
	
	//Resume procedure
	@Override
	protected void onResume()
	{
		super.onResume( );
	}
	
	//Clear session
	final void clearSessionData() {
		// Releases the fund selected for this purchase from the shared app state, using the slot
		// that matches the current mode.
		if(!directMode)
		{
			app.selectedFund = null;
		}
		else
		{
			app.directSelectedFund = null;
		}
	}
	
	//Logout
	@Override
	protected void sendLogout()
	{
		String logoutRequestXmlString;
		
		// Builds the LOGOUT header from app-wide values plus the customer and session ids of the
		// active mode.
		String strAPPVERSION = app.getAppVersion();
		String strTXSEQ="";
		String strCUSTID="";
		String strSERVICE="LOGOUT";
		String strSESSION_ID="";
		String strCHANNEL_CODE= app.getChannelCode();
		String strUDID= app.getUdid();
		
		if(!directMode)
		{
			strCUSTID=app.custId;
			strSESSION_ID=app.sessionId;
		}
		else
		{
			strCUSTID=app.directCustId;
			strSESSION_ID=app.directSessionId;
		}
		
		// The sequence number comes from getTimestamp, so each logout request carries the time it
		// was built.
		strTXSEQ = getTimestamp();				
		
		// The values are concatenated straight into the XML. MAC, MSG_CODE, MSG and RPS_DTIME are
		// sent as empty elements for the server to fill.
		logoutRequestXmlString =    							
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			    "<trx><req><h>"+
			    "<d n=\"APPVERSION\">"+strAPPVERSION+"</d>"+
			    "<d n=\"TXSEQ\">"+strTXSEQ+"</d>"+
			    "<d n=\"CUSTID\">"+strCUSTID+"</d>"+
			    "<d n=\"SERVICE\">"+strSERVICE+"</d>"+
			    "<d n=\"SESSION_ID\">"+strSESSION_ID+"</d>"+
			    "<d n=\"CHANNEL_CODE\">"+strCHANNEL_CODE+"</d>"+
			    "<d n=\"MAC\" />"+
			    "<d n=\"UDID\">"+strUDID+"</d>"+
			    "<d n=\"MSG_CODE\"/>"+
			    "<d n=\"MSG\"/>"+
			    "<d n=\"RPS_DTIME\"/>"+
			    "</h>"+
			    "</req></trx>";
		
		showLoadingView();
		// The reply arrives in onSoapResult under LOGOUT_TAG.
		startSoapRequest( logoutRequestXmlString, RequestCodes.LOGOUT_TAG );

	}

	
	//Action when nav is selected
	@Override
	public void onOptionSelected( int iAction )
	{
		switch( iAction )
		{
			// Action 1 does nothing on this screen, and only action 3 triggers logout.
			case 1:
				break;
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}
	
	//Clear Net Task
	@Override
	public void clearSoapTask(String requestTag)
	{
		super.clearSoapTask(requestTag);
		
		String returnMessage = "";
		
		// Only a cancelled logout shows the "XML Canceled" toast. Every tag, including unknown
		// ones, ends by hiding the loading view.
		if(requestTag.equals(RequestCodes.LOGOUT_TAG))
		{
			returnMessage = "XML Canceled";
			Toast.makeText( this, returnMessage, Toast.LENGTH_LONG ).show();
		}
		else if(requestTag.equals(""))
		{
		}
		
		hideLoadingView();
	}
	
	//Get the response
	@Override
	public void onSoapResult( String rsltXML, String requestTag )
	{
		super.onSoapResult( rsltXML, requestTag );
		// Only logout replies are handled here. Any non-null, non-empty reply counts as a
		// completed logout, and its content is not parsed.
		if(requestTag.equals(RequestCodes.LOGOUT_TAG))
		{
			if (rsltXML != null && !rsltXML.equals(""))
			{
				if(!directMode)
				{
					// Clears only the credentials of the active mode, so the other mode's login
					// survives.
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
				//end LoadingView
				hideLoadingView();
				if(!directMode)
				{
					// Normal mode returns to Investment and direct mode to DirectAccountInfo, both
					// with no extras.
					navigateWithBundle("Investment", Investment.class, null, true);
				}
				else
				{
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}			
			}			
			else
				showToast("伺服器無回應！");	
		}				
	}
	
	//Show Error Message
	@Override
	public void showToast( String msg )
	{
		// Also hides the loading view, so each error path that ends in a toast stops the spinner.
		Toast.makeText( this, msg, Toast.LENGTH_LONG ).show();
		hideLoadingView();
	}
}
