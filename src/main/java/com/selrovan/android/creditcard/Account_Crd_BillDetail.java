/*
 * Shows a credit card bill for a chosen statement month by chaining three service calls. onCreate
 * asks for the list of statement months under tag "Tag". parseStatementList keeps those months in
 * statementList and requests the bill of the first month under "Tag1". parseBillDetail turns that
 * reply into two list sections for BillDetailAdapter and then calls queryTenorRate, whose reply
 * parseTenorRate stores in tenorRate. onSoapResult routes every reply by its tag, and the loading
 * view shown in onCreate stays up until the bill reply is parsed.
 */
package com.selrovan.android.creditcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.dataitem.CardTenorRateDataItem;
import com.selrovan.android.dataitem.CardTenorRateDataItem.RateType;
import com.selrovan.android.dataitem.CardTenorRateDataItem.RateType.RATELST;
import com.selrovan.android.dataitem.CrdBillInqDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.library.ConfirmCallback;
import com.selrovan.android.library.SelectionCallback;
import com.selrovan.android.library.TransactionData;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Account_Crd_BillDetail extends BaseActivity
{
	/**
	 * Number of header views the list reports right after adapter.setup in onCreate; read once
	 * there.
	 */
	int headerCount = 0;
	
	/**
	 * Each handler is built with this activity so it can call back into it. dateSetListener goes
	 * to the date picker made in onCreateDialog, and errorCallback goes to every confirm dialog
	 * shown when a reply fails.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new BillDetailDatePickerListener(this);
	View.OnClickListener clickListener = new BillDetailRateClickListener(this);
	SelectionCallback callback = new BillDetailRateSelectCallback(this);
	ConfirmCallback errorCallback = new BillDetailBackAction(this);

	/**
	 * Holds the rates from the last tenor-rate reply. parseTenorRate replaces it with a new object
	 * at the start of every reply, before the reply is checked.
	 */
	CardTenorRateDataItem tenorRate;
	
	// Requests the installment tenor rates once the bill detail has been shown
	private void queryTenorRate()
    {
		// Names and values are paired by position, so both lists must stay in the same order. Only
		// APP_TYPE carries a value; the three purchase fields go out empty.
		ArrayList sParaList = new ArrayList();
		ArrayList sValueList = new ArrayList();
		
		sParaList.add("APP_TYPE");
		sParaList.add("PURCHASE_DATE");
		sParaList.add("PURCHASE_AMT");
		sParaList.add("AUTH_CODE");
		
		sValueList.add(RequestCodes.APP_TYPE_VALUE);
		sValueList.add("");		
		sValueList.add("");		
		sValueList.add("");		
		
		String sParaXML = RequestCodes.buildRequestXml( app, "IB.CARD_TENOR_RATE", true, false, sParaList, sValueList );
		Logger.logDebug( "queryTenorRate sParaXML : ", "" + sParaXML );
				
		// The loading view is shown again because parseBillDetail hides it just before calling
		// this method; parseTenorRate hides it once the reply is parsed.
		showLoadingView();
        startSoapRequest( sParaXML, RequestCodes.SOAP_TAG_TENOR );		
	}
	
	/**
	 * Sends dataHolder as a parcel to the installments screen after marking tenorNote. Its bill
	 * data is set only by parseBillDetail, so it carries a bill only after a successful bill
	 * reply.
	 */
	final void openInstallments()
	{
		Bundle bundle = new Bundle();
		dataHolder.tenorNote = RequestCodes.BILL_INSTALLMENTS;
		bundle.putParcelable( RequestCodes.EXTRA_TRANSACTION_DATA, dataHolder );
		navigateWithBundle( "Account_Crd_BillDetail_Installments", Account_Crd_BillDetail_Installments.class, bundle, false );
	}
	
	ListView listView;
	View headerView;
	View footerView;
	TextView yearMonthText;
	Button yearMonthButton;
	BillDetailAdapter adapter;
	/**
	 * The adapter receives this list in onCreate. parseBillDetail clears and refills it in place,
	 * so the adapter keeps the same list object.
	 */
	ArrayList sectionList = new ArrayList();
	/**
	 * Months from the month-list reply, in reply order. Each is a BillDetailValueHolder whose text
	 * is the month as received, and index 0 is the month loaded first.
	 */
	ArrayList statementList = new ArrayList();
	/**
	 * The month shown in yearMonthText, kept with its '/' separators; requests send it with them
	 * removed.
	 */
	String yearMonth;
	
	Context context;
	Activity parentActivity;
	/**
	 * The first data item of the last successful bill reply; it is also stored in dataHolder for
	 * the installments screen.
	 */
	CrdBillInqDataItem billInquiry;
	TransactionData dataHolder;
	
	/**
	 * Builds tenorRate from an IB.CARD_TENOR_RATE reply. The header comes from
	 * RequestCodes.parseResponse, while the body is walked by hand from a second DOM parse.
	 */
	private void parseTenorRate( String xmlData )
	{
		ArrayList tenorRateList = new ArrayList();
		tenorRate = new CardTenorRateDataItem();
		ArrayList rateTypeList = tenorRate.getRateType();
		
		RspHeader header = new RspHeader();
		
		try
		{
			RspData rspData = RequestCodes.parseResponse( xmlData, null );
			header = rspData.getRspHeader();
			String ResMsg = header.sMSG;
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte sData[] = xmlData.getBytes();
			ByteArrayInputStream bins = new ByteArrayInputStream( sData );
			Document doc = db.parse( bins );
			doc.getDocumentElement().normalize();			
			Element docEle = doc.getDocumentElement();
			
			NodeList hNodeList = docEle.getElementsByTagName( "h" );
			// A reply with no "h" element shows a reply error and leaves the loading view up. Any
			// reply that has one hides the loading view, whatever its code.
			if( hNodeList != null && hNodeList.getLength() > 0 )
			{
				Element hElement = (Element)hNodeList.item(0);
				NodeList dNodeList = hElement.getElementsByTagName( "d" );
				
				// Rates are read only when the header code is "0"; other codes leave tenorRate
				// with no rate types added.
				if( header.sMSG_CODE.equals("0") )
				{
					// Body layout: b > tp > r (rate type) > [d fields, tp > r (tenor / fee rate)]
					NodeList bNodeList = docEle.getElementsByTagName( "b" );
					Element bElement = (Element)bNodeList.item(0);
					NodeList bChildNodeList = bElement.getChildNodes();
					// Only the direct children of the first "b" are walked. Names are compared, so
					// whitespace text nodes between elements are skipped.
					for( int nIndex = 0; nIndex < bChildNodeList.getLength(); nIndex++ )
					{
						Node childNode = bChildNodeList.item( nIndex );
						if( childNode.getNodeName().equals( "d" ) || childNode.getNodeName().equals( "tp" ) )
						{
							if( childNode.getNodeName().equals( "tp" ) )
							{
								NodeList tpNodeList = childNode.getChildNodes();
								for( int tpIndex = 0; tpIndex < tpNodeList.getLength(); tpIndex++ )
								{
									Node tpChildNode = tpNodeList.item( tpIndex );
									if( tpChildNode.getNodeName().equals( "r" ) )
									{
										// Each "r" under the top "tp" is one rate type. Its "d"
										// children give the type code and name, and its nested
										// "tp" holds one "r" per tenor.
										RateType typeItem = new RateType();
										ArrayList rateItem = typeItem.getRATELST();
										NodeList rNodeList = tpChildNode.getChildNodes();
										for( int rIndex = 0; rIndex < rNodeList.getLength(); rIndex++ )
										{
											Node rChildNode = rNodeList.item( rIndex );
											if( rChildNode.getNodeName().equals( "d" ) || rChildNode.getNodeName().equals( "tp" ) )
											{
												if( rChildNode.getNodeName().equals( "d" ) )
												{
													Element dElem = (Element)rChildNode;
													Node dNode = dElem.getFirstChild();
													// A "d" with no text child, such as an empty
													// element, leaves the field unset.
													if( dElem.getAttribute( "n" ).equals( "LAYAWAY_TYPE" ) )
													{
														if( dNode != null )
															typeItem.sLAYAWAY_TYPE = dNode.getNodeValue();
													}
													else if( dElem.getAttribute( "n" ).equals( "LAYAWAY_TYPE_NAME" ) )
													{
														if( dNode != null )
															typeItem.sLAYAWAY_TYPE_NAME = dNode.getNodeValue();
													}
												}
												else if( rChildNode.getNodeName().equals( "tp" ) )
												{
													NodeList tNodeList = rChildNode.getChildNodes();
													for( int tIndex = 0; tIndex < tNodeList.getLength(); tIndex++ )
													{
														Node tChildNode = tNodeList.item( tIndex );
														if( tChildNode.getNodeName().equals( "r" ) )
														{
															NodeList trNodeList = tChildNode.getChildNodes();
															// For example, an "r" holding d n=TENOR "3" and d
															// n=FEE_RATE "1.5" yields one RATELST with sTENOR
															// "3" and sFEE_RATE "1.5".
															RATELST rateLst = new RATELST();
															for( int trIndex = 0; trIndex < trNodeList.getLength(); trIndex++ )
															{
																Node trChildNode = trNodeList.item( trIndex );
																if( trChildNode.getNodeName().equals( "d" ) )
																{
																	Element trElem = (Element)trChildNode;
																	Node trNode = trElem.getFirstChild();
																	if( trElem.getAttribute( "n" ).equals( "TENOR" ) )
																	{
																		if( trNode != null )
																			rateLst.sTENOR = trNode.getNodeValue();
																	}
																	else if( trElem.getAttribute( "n" ).equals( "FEE_RATE" ) )
																	{
																		if( trNode != null )
																			rateLst.sFEE_RATE = trNode.getNodeValue();
																	}
																}
															}																
															// The entry is added even when neither field was
															// found.
															rateItem.add( rateLst );
														}
													}
													// rateItem is the list taken from
													// typeItem.getRATELST(), so this stores the same
													// list back.
													typeItem.setRATELST( rateItem );
												}
											}
										}
										// A rate type is added even when it has no "d" fields or
										// no tenors.
										rateTypeList.add( typeItem );
									}
								}
							}
						}
					}								
					tenorRate.setRateTypeList( rateTypeList );
				}
				hideLoadingView();
			}
			else
			{
				showMessageDialog( "下行電文錯誤！", true );
			}
		}
		catch( Exception e )
		{
			// Parse failures are only logged and the loading view hidden; no dialog is shown.
			Logger.logDebug( "Exception", e.getMessage() );
			hideLoadingView();
		}
	}
	
	/**
	 * Handles the month-list reply, fills statementList, then requests the bill of the first
	 * month. An error code or parse failure shows a dialog and stops before the bill request.
	 */
	private void parseStatementList( String xmlData )
	{
		String sMSG_CODE = "";
		String sMSG = "";
				
		try
		{
			statementList.clear();
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte sData[] = xmlData.getBytes();
			ByteArrayInputStream bins = new ByteArrayInputStream( sData );
			Document doc = db.parse( bins );
			doc.getDocumentElement().normalize();			
		
			// getElementsByTagName searches the whole document, so every "d" in the header and the
			// body is checked. If MSG_CODE or MSG appeared twice, the last one would win.
			NodeList dNodeList = doc.getElementsByTagName( "d" );
			for( int dIndex = 0; dIndex < dNodeList.getLength(); dIndex++ )
			{
				Node dNode = dNodeList.item( dIndex );
				if( dNode instanceof Element )
				{					
					String sAttName = ((Element)dNode).getAttribute( "n" );
					if( sAttName != null )
					{
						if( sAttName.equals( "MSG_CODE" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sMSG_CODE = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "MSG" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sMSG = childNode.getNodeValue().trim();
							}
						}						
					}
				}
			}
			
			if( !sMSG_CODE.equals( "0" ) )
			{
				// Codes starting with "F" get a plain alert owned by the parent activity with a
				// single button. Every other non-zero code goes through the confirm dialog with
				// errorCallback.
				if( sMSG_CODE.startsWith( "F" ) )
				{
					DialogInterface.OnClickListener listenerCancel = new BillDetailDialogCancelListener(this);
					AlertDialog.Builder builder = new AlertDialog.Builder( Account_Crd_BillDetail.this.getParent() );
					builder.setMessage( sMSG ).setNegativeButton( "確定", listenerCancel ).show(); 
				}
				else
				{
					showConfirmDialogWithLoading( sMSG, errorCallback, true );
				}
				// Returning here skips the bill request, so the list stays invisible.
				return;
			}
			else
			{
				// "r" elements are also collected from the whole document. Each becomes one month
				// entry, and an "r" without STMT_YEAR_MONTH still adds a holder.
				NodeList rNodeList = doc.getElementsByTagName( "r" );
				if( rNodeList != null )
				{
					for( int i = 0; i < rNodeList.getLength(); i++ )
					{
						Node rNode = rNodeList.item( i );
						
						BillDetailValueHolder valueHolder = new BillDetailValueHolder(this);
						
						NodeList rChildNodeList = rNode.getChildNodes();
						for( int j = 0; j < rChildNodeList.getLength(); j++ )
						{
							Node rChildNode = rChildNodeList.item( j );
							if( rChildNode instanceof Element )
							{
								Element rChildElement = (Element)rChildNode;
								if( rChildElement.getAttribute( "n" ).equals( "STMT_YEAR_MONTH" ) )
								{
									Node childNode = rChildElement.getFirstChild();
									if( childNode != null )
									{
										valueHolder.text = childNode.getNodeValue().trim();
									}
								}
							}
						}
						
						statementList.add( valueHolder );
					}
				}
			}
		}
		catch( Exception e )
		{
			Logger.logDebug( "Exception", e.getMessage() );
			showMessageDialog( getString(R.string.QuaryFailed), true );
			return;
		}
		
		String sAPPVERSION = app.getAppVersion();
		// TXSEQ is the current local time as a 14-digit yyyyMMddHHmmss string, so two requests in
		// the same second share a value.
		SimpleDateFormat dtFormat = new SimpleDateFormat( "yyyyMMddHHmmss" );
		String sTXSEQ = dtFormat.format( Calendar.getInstance().getTime() );
		String sUDID = app.getUdid();
		// This local variable shadows the field: the field keeps the month with '/' for the label,
		// and the local copy is sent.
		String yearMonth = "";
		
		// The first statement month is queried by default
		if( statementList.size() > 0 )
		{
			BillDetailValueHolder valueHolder = (BillDetailValueHolder)statementList.get( 0 );
			yearMonth = valueHolder.text;
			// Every '/' is removed, so a month written as year/month goes out as one run of
			// digits.
			yearMonth = yearMonth.replace( "/", "" );
			this.yearMonth = valueHolder.text;
		}
		else
		{
			// With no months, the request still goes out with an empty BILL_YEAR_MONTH and the
			// label shows an empty month.
			this.yearMonth = "";
		}
		
		String sFEIBReqXML;
		sFEIBReqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
					  "<trx>" +
					  "<req>" +
					  "<h>" +
					  "<d n=\"APPVERSION\">" + sAPPVERSION + "</d>" +
					  "<d n=\"TXSEQ\">" + sTXSEQ + "</d>" +
					  "<d n=\"CUSTID\">" + app.custId + "</d>" +
					  "<d n=\"SERVICE\">IB.CARD_BILL_INQ</d>" +
					  "<d n=\"SESSION_ID\">" + app.sessionId + "</d>" +
					  "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
					  "<d n=\"MAC\"/>" +
					  "<d n=\"UDID\">" + sUDID + "</d>" +
					  "<d n=\"MSG_CODE\"/>" +
					  "<d n=\"MSG\"/>" +
					  "<d n=\"RPS_DTIME\"/>" +
					  "</h>" +
					  "<b>" +
					  "<d n=\"BILL_YEAR_MONTH\">" + yearMonth + "</d>" +
					  "</b>" +
					  "</req>" +
					  "</trx>";		
		
		// Unlike requestBillDetail, this path does not call showLoadingView; it relies on the one
		// shown in onCreate.
		startSoapRequest( sFEIBReqXML, "Tag1" );
	}
	
	/**
	 * Handles the bill reply. It reads the header code and bill fields, rebuilds both list
	 * sections, shows the list and then starts the tenor-rate request. Any failure returns before
	 * the list is touched.
	 */
	private void parseBillDetail( String xmlData )
	{
		Logger.logDebug( "parseTag1XML sFEIBResXML", "" + xmlData );
		
		String	sMSG_CODE = "";
		String sMSG = "";
		String sCYCLE_CREDIT_LIMIT = "";
		String sCLOSE_DATE = "";
		String sPYMT_DUE_DATE = "";
		String sPYMT_DUE_AMT = "";
		String sMIN_PYMT_DUE_AMT = "";
		String sINTEREST_RATE = "";
		String sHG_BP_SUM = "";
		String sFEIB_BP_SUM = "";
		String sNAN_SHAN_BP_SUM = "";

		String sIS_BILL_PHASES = "";

		try
		{
			// Cleared first, so a failure after this point leaves the shared section list empty.
			sectionList.clear();
			
			ArrayList contentList[] = { new ArrayList(), new ArrayList() };
			BillDetailItem item;
			BillDetailTextHolder header2;
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			byte sData[] = xmlData.getBytes();
			ByteArrayInputStream bins = new ByteArrayInputStream( sData );
			Document doc = db.parse( bins );
			doc.getDocumentElement().normalize();
			
			// Same whole-document scan as in parseStatementList. Every field starts as an empty
			// string and keeps it when its "d" is missing or empty.
			NodeList rootNodeList = doc.getElementsByTagName( "d" );
			for( int dIndex = 0; dIndex < rootNodeList.getLength(); dIndex++ )
			{
				Node dNode = rootNodeList.item( dIndex );
				if( dNode instanceof Element )
				{					
					String sAttName = ((Element)dNode).getAttribute( "n" );
					if( sAttName != null )
					{
						if( sAttName.equals( "MSG_CODE" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sMSG_CODE = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "MSG" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sMSG = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "CYCLE_CREDIT_LIMIT" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sCYCLE_CREDIT_LIMIT = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "CLOSE_DATE" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sCLOSE_DATE = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "PYMT_DUE_DATE" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sPYMT_DUE_DATE = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "PYMT_DUE_AMT" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sPYMT_DUE_AMT = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "MIN_PYMT_DUE_AMT" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sMIN_PYMT_DUE_AMT = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "INTEREST_RATE" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sINTEREST_RATE = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "HG_BP_SUM" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sHG_BP_SUM = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "FEIB_BP_SUM" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sFEIB_BP_SUM = childNode.getNodeValue().trim();
							}
						}
						if( sAttName.equals( "NAN_SHAN_BP_SUM" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sNAN_SHAN_BP_SUM = childNode.getNodeValue().trim();
							}
						}
						
						if( sAttName.equals( "IS_BILL_PHASES" ) )
						{
							Node childNode = ((Element)dNode).getFirstChild();
							if( childNode != null )
							{
								sIS_BILL_PHASES = childNode.getNodeValue().trim();
							}
						}						
					}
				}
			}
			
			// Error codes are handled exactly as in parseStatementList, except that the "F" alert
			// uses a different cancel listener.
			if( !sMSG_CODE.equals( "0" ) )
			{
				if( sMSG_CODE.startsWith( "F" ) )
				{
					DialogInterface.OnClickListener listenerCancel = new BillDetailErrorDialogCancelListener(this);
					AlertDialog.Builder builder = new AlertDialog.Builder( Account_Crd_BillDetail.this.getParent() );
					builder.setMessage( sMSG ).setNegativeButton( "確定", listenerCancel ).show(); 
				}
				else
				{
					showConfirmDialogWithLoading( sMSG, errorCallback, true );
				}
				return;
			}
			
			ArrayList rspHeaderList = new ArrayList();
			// parseResponse maps the body into CrdBillInqDataItem. get(0) throws when no item
			// comes back, and the catch below reports that as a failed query.
			RspData rspData = RequestCodes.parseResponse( xmlData, new CrdBillInqDataItem() );
			RspHeader rspHeader = rspData.getRspHeader();
			
			billInquiry = (CrdBillInqDataItem)rspData.getDataList().get( 0 );
			dataHolder.crdBillInqItem = billInquiry;
			
			// Section 0 holds a header row, marked selected, then the row with the bill fields,
			// then optionally the installments footer.
			item = new BillDetailItem(this);
			item.setLayoutId( R.layout.account_crd_billdetail_listheader1 );
			item.setSelected( true );
			contentList[0].add( item );
			
			item = new BillDetailItem(this);
			item.setLayoutId( R.layout.account_crd_billdetail_listitem1 );
			item.setSelected( false );
			item.creditLimit = sCYCLE_CREDIT_LIMIT;
			item.closeDate = sCLOSE_DATE;
			item.dueDate = sPYMT_DUE_DATE;
			item.dueAmount = sPYMT_DUE_AMT;
			item.minDueAmount = sMIN_PYMT_DUE_AMT;
			item.interestRate = sINTEREST_RATE;
			item.billPhases = sIS_BILL_PHASES;
			contentList[0].add( item );
			
			// The installment footer is only offered for bills of at least this amount
			final float PAY_ALL_AMT = 3000;
			// Any amount formatting is stripped before parsing. If the result is not a number,
			// parseFloat throws and the failed-query dialog is shown.
			String sTmpPymtDueAmt = RequestCodes.stripAmountFormat( sPYMT_DUE_AMT );
			Logger.logDebug( "parseTag1XML sPYMT_DUE_AMT", "" + sPYMT_DUE_AMT );
			Logger.logDebug( "parseTag1XML sIS_BILL_PHASES", "sIS_BILL_PHASES : " + sIS_BILL_PHASES );
			Logger.logDebug( "parseTag1XML strTmpAmt", "" + sTmpPymtDueAmt );
			if( sPYMT_DUE_AMT != null )
			{
				// The footer needs the amount at or above 3000, IS_BILL_PHASES equal to "Y" and
				// app.newFunctionEnabled. For example, 3000 qualifies, while 2999.99 or a bill
				// marked "N" does not.
				if( ( Float.parseFloat( sTmpPymtDueAmt ) >= PAY_ALL_AMT ) && sIS_BILL_PHASES != null )
				{
					if( sIS_BILL_PHASES.equals( "Y" ) )
					{
						if( app.newFunctionEnabled )
						{
							item = new BillDetailItem(this);
							item.setLayoutId( R.layout.account_crd_billdetail_listfooter1 );
							item.setSelected( false );
							contentList[0].add( item );
						}
					}
				}
			}				
			
			sectionList.add( contentList[0] );
	
			// Section 1 holds a header row and one row with the three point totals.
			header2 = new BillDetailTextHolder(this);
			header2.setLayoutId( R.layout.account_crd_billdetail_listheader2 );
			header2.setSelected( true );
			contentList[1].add( header2 );
			
			BillDetailTextHolder child2 = new BillDetailTextHolder(this);
			child2.setLayoutId( R.layout.account_crd_billdetail_listitem2 );
			child2.setSelected( false );
			child2.text1 = sHG_BP_SUM;
			child2.text2 = sFEIB_BP_SUM;
			child2.text3 = sNAN_SHAN_BP_SUM;
			contentList[1].add( child2 );
			
			sectionList.add( contentList[1] );		
		}
		catch( Exception e )
		{
			Logger.logDebug( "Exception", e.getMessage() );
			showConfirmDialogWithLoading( getString(R.string.QuaryFailed), errorCallback, true );
			return;
		}
		
		// Reached only on success: the list is shown, the adapter rebuilds its rows from
		// sectionList before being told the data changed, and the label takes this.yearMonth.
		listView.setVisibility( View.VISIBLE );
		adapter.rebuild();
		adapter.notifyDataSetChanged();
		yearMonthText.setText( this.yearMonth );
		hideLoadingView();
		
		// Every successful bill load, including one for a later month, starts a new tenor-rate
		// request.
		queryTenorRate();
	}
	
	@Override
	protected void sendLogout()
	{
		String sFEIBReqXML;
		sFEIBReqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
					  "<trx>" +
					  "<req>" +
					  "<h>" +
					  "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" +
					  "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" +
					  "<d n=\"CUSTID\">" + app.custId + "</d>" +
					  "<d n=\"SERVICE\">LOGOUT</d>" +
					  "<d n=\"SESSION_ID\">" + app.sessionId + "</d>" +
					  "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
					  "<d n=\"MAC\" />" +
					  "<d n=\"UDID\">" + app.getUdid() + "</d>" +
					  "<d n=\"MSG_CODE\"/>" +
					  "<d n=\"MSG\"/>" +
					  "<d n=\"RPS_DTIME\"/>" +
					  "</h>" +
					  "</req>" +
					  "</trx>";
		
		showLoadingView();
		
		startSoapRequest( sFEIBReqXML, RequestCodes.LOGOUT_TAG );
	}		
	
	@Override
	public void onOptionSelected(int optionId)
	{
		// Option 1 returns to Account_Crd and option 3 logs out; any other id does nothing.
		switch( optionId )
		{
		case 1:
			navigateWithBundle( "Account_Crd", Account_Crd.class, null, true );
			break;
		case 3:
			sendLogout();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void clearSoapTask( String sTag )
    {
		// After the base handling, a toast appears only for the logout tag. The loading view is
		// hidden for every tag.
		super.clearSoapTask( sTag );
		
		if( sTag.equals( RequestCodes.LOGOUT_TAG ) )
        {
            Toast.makeText( this, "XML Canceled", Toast.LENGTH_LONG ).show();
        }
        else if( sTag.equals( "" ) )
        {
        }
		
		hideLoadingView();
    }	
	
	@Override
    public void onSoapResult( String sRspXML, String sTag )
	{
		// The base class sees the reply first. Each tag then checks for a missing or empty reply
		// before parsing.
		super.onSoapResult( sRspXML, sTag );
		
		if( sTag.equals( RequestCodes.SOAP_TAG_TENOR ) )
		{
			if( sRspXML == null || sRspXML.equals("") )
			{
				showMessageDialog( "伺服器無回應！", true );
				return;
			}
			else
			{
				parseTenorRate( sRspXML );
			}
		}
		
		if( sTag.equals( "Tag" ) )
		{
			if( sRspXML == null || sRspXML.equals("") )
			{
				showMessageDialog( "伺服器無回應！", true );
				return;
			}
			else
			{
				parseStatementList( sRspXML );
			}
		}
		if( sTag.equals( "Tag1" ) )
		{
			if( sRspXML == null || sRspXML.equals("") )
			{
	            // An empty bill reply goes through the confirm dialog with errorCallback, unlike
	            // the other tags, which use a plain message dialog.
	            showConfirmDialogWithLoading( "伺服器無回應！", errorCallback, true );
	            return;
			}
			else
			{
				parseBillDetail( sRspXML );
			}
		}
		if( sTag.equals( RequestCodes.LOGOUT_TAG ) )
		{
			if( sRspXML == null || sRspXML.equals("") )
			{
				showMessageDialog( "伺服器無回應！", true );
			}
			else
			{
				// Credentials are cleared only after a non-empty logout reply; an empty reply
				// shows an error and keeps the session.
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				hideLoadingView();
				navigateWithBundle( "K_Acc_Info", K_Acc_Info.class, null, true );
			}
		}		
    }
	
	@SuppressLint("SimpleDateFormat")
	void requestBillDetail( String yearMonth )
	{
    	String sAPPVERSION = app.getAppVersion();
    	SimpleDateFormat dtFormat = new SimpleDateFormat( "yyyyMMddHHmmss" );
    	String sTXSEQ = dtFormat.format( Calendar.getInstance().getTime() );
    	String sUDID = app.getUdid();

		String sFEIBReqXML;
		
		this.yearMonth = yearMonth;
		yearMonth = yearMonth.replace( "/", "" );
		sFEIBReqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
					  "<trx>" +
					  "<req>" +
					  "<h>" +
					  "<d n=\"APPVERSION\">" + sAPPVERSION + "</d>" +
					  "<d n=\"TXSEQ\">" + sTXSEQ + "</d>" +
					  "<d n=\"CUSTID\">" + app.custId + "</d>" +
					  "<d n=\"SERVICE\">IB.CARD_BILL_INQ</d>" +
					  "<d n=\"SESSION_ID\">" + app.sessionId + "</d>" +
					  "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
					  "<d n=\"MAC\"/>" +
					  "<d n=\"UDID\">" + sUDID + "</d>" +
					  "<d n=\"MSG_CODE\"/>" +
					  "<d n=\"MSG\"/>" +
					  "<d n=\"RPS_DTIME\"/>" +
					  "</h>" +
					  "<b>" +
					  "<d n=\"BILL_YEAR_MONTH\">" + yearMonth + "</d>" +
					  "</b>" +
					  "</req>" +
					  "</trx>";
		
		showLoadingView();
		
		startSoapRequest( sFEIBReqXML, "Tag1" );
	}		
	

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		
		// The header and footer views are inflated without a parent and handed to the adapter,
		// which places them around the list.
		setContentView( R.layout.account_crd_billdetail );
		
		setupNavBar( R.drawable.backtomainpage, "信用卡", true, true,
                "帳單明細查詢", R.drawable.btn_logout, "登出", true, true );
		// Sets up the screen, the adapter and the month button, then starts the chain by asking
		// IB.CARD_STMT_YEARMONTH for the statement months.
		onMenuAction( 0 );
		
		context = this;
		parentActivity = getParent();
		
		dataHolder = new TransactionData();
		
		listView = (ListView)findViewById( R.id.list );
		headerView = LayoutInflater.from( this ).inflate( R.layout.account_crd_billdetail_header, null );
		footerView = LayoutInflater.from( this ).inflate( R.layout.account_crd_billdetail_footer, null );
		
		yearMonthText = (TextView)headerView.findViewById( R.id.YEARMONTH );
		yearMonthButton = (Button)headerView.findViewById( R.id.BTNYEARMONTH );
		yearMonthButton.setOnClickListener( new BillDetailMonthClickListener(this) );
		
		adapter = new BillDetailAdapter(this);		
		adapter.setup( this, listView, sectionList, headerView, footerView, false, 2 );
		// Read after setup and before setAdapter, so it counts the header views as they are before
		// the adapter is attached.
		headerCount = listView.getHeaderViewsCount();
		listView.setAdapter( adapter );
		
    	String sAPPVERSION = app.getAppVersion();
    	SimpleDateFormat dtFormat = new SimpleDateFormat( "yyyyMMddHHmmss" );
    	String sTXSEQ = dtFormat.format( Calendar.getInstance().getTime() );
    	String sUDID = app.getUdid();
		
		String sFEIBReqXML;
		sFEIBReqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
					  "<trx>" +
					  "<req>" +
					  "<h>" +
					  "<d n=\"APPVERSION\">" + sAPPVERSION + "</d>" +
					  "<d n=\"TXSEQ\">" + sTXSEQ + "</d>" +
					  "<d n=\"CUSTID\">" + app.custId + "</d>" +
					  "<d n=\"SERVICE\">IB.CARD_STMT_YEARMONTH</d>" +
					  "<d n=\"SESSION_ID\">" + app.sessionId + "</d>" +
					  "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
					  "<d n=\"MAC\"/>" +
					  "<d n=\"UDID\">" + sUDID + "</d>" +
					  "<d n=\"MSG_CODE\"/>" +
					  "<d n=\"MSG\"/>" +
					  "<d n=\"RPS_DTIME\"/>" +
					  "</h>" +
					  "</req>" +
					  "</trx>";
		
		showLoadingView();
		
		startSoapRequest( sFEIBReqXML, "Tag" );
		
		// The list stays hidden until parseBillDetail succeeds, so no empty list is shown while
		// the replies load.
		listView.setVisibility( View.INVISIBLE );
	}
	
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	// Dialog id 0 is a date picker opened on today's date, owned by the parent activity and
    	// reporting to dateSetListener. Any other id returns null.
    	Dialog dialog = null;
    	switch( id )
    	{
    	case 0:
    		{
    			Calendar cal = Calendar.getInstance();
    			int year = cal.get( Calendar.YEAR );
    			int month = cal.get( Calendar.MONTH );
    			int day = cal.get( Calendar.DAY_OF_MONTH );
    			dialog = new DatePickerDialog( getParent(), dateSetListener, year, month, day );
    		}
    		break;
    	}
    	return dialog;
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();

	}
}
