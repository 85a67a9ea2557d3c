/*
 * Loads and shows the transaction rows of one credit card bill month, asking the server for them
 * as soon as the screen opens. onCreate reads the bill month from the launching bundle, wires
 * itemList to the adapter and posts an IB.CARD_BILL_DTLINQ request under the tag "Tag".
 * onSoapResult parses the XML reply with DOM, reading header values from every "d" element and one
 * list item from each "r" element. On success it shows the list; otherwise it shows the server
 * message. The shared itemList is the adapter's data, so it is rebuilt in place and the adapter is
 * then notified.
 */
package com.selrovan.android.creditcard;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

/**
 * Shows the transaction rows of one credit card bill month. The "Tag" response fills the list, and
 * the LOGOUT_TAG response completes a logout.
 */
public class Account_Crd_BillDetailInfo extends BaseActivity
{	
	/**
	 * Backing list handed to the adapter in onCreate. Index 0 is always the header item, followed
	 * by one BillDetailInfoItem per "r" row.
	 */
	ArrayList itemList = new ArrayList();
	ListView listView;
	BillDetailInfoAdapter adapter;
	View footerView;
	/**
	 * Taken from the ListView before setAdapter, so it counts only header views added up to that
	 * point.
	 */
	int headerCount = 0;
	/**
	 * Set first from the BILL_YEAR_MONTH extra and sent in the request. A BILL_YEAR_MONTH value in
	 * the reply then overwrites it.
	 */
	String billYearMonth = "";
	String paymentDueAmount = "";

	@Override
	protected void sendLogout()
	{
		// This is a LOGOUT request, not a reload. Its LOGOUT_TAG response clears the session in
		// onSoapResult.
		String sXMLdata = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>" 
				+ "<req>" 
				+ "<h>" 
				+ "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>" 
				+ "<d n=\"TXSEQ\">" + getTimestamp() + "</d>" 
				+ "<d n=\"CUSTID\">" + app.custId + "</d>" 
				+ "<d n=\"SERVICE\">LOGOUT</d>" 
				+ "<d n=\"SESSION_ID\">" + app.sessionId + "</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
				+ "<d n=\"MAC\" />" 
				+ "<d n=\"UDID\">" + app.getUdid() + "</d>" 
				+ "<d n=\"MSG_CODE\"/>" 
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>" 
				+ "</h>" 
				+ "</req>" 
				+ "</trx>";
		
		showLoadingView();
		startSoapRequest( sXMLdata, RequestCodes.LOGOUT_TAG );
	}
	
	@Override
	public void onOptionSelected( int nMenuItemId )
	{
		switch( nMenuItemId )
		{
			case 1:
				// Back option: returns to the bill list screen.
				navigateWithBundle("Account_Crd_BillDetail", Account_Crd_BillDetail.class, null, true );
				break;
			// Item 3 runs sendLogout, which sends the LOGOUT request.
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}

	// clear SOAP task
	@Override
	public void clearSoapTask( String tag )
	{
		super.clearSoapTask( tag );
		
		// A cancelled LOGOUT request shows a toast. Every tag, including this one, then hides the
		// loading view.
		if( tag.equals( RequestCodes.LOGOUT_TAG ) )
		{
			Toast.makeText( this, "XML Canceled", Toast.LENGTH_LONG ).show();
		}
		else if( tag.equals("") )
		{
		}
		
		hideLoadingView();
	}

	// show result
	@Override 
	public void onSoapResult( String responseData, String tag )
	{	
		super.onSoapResult( responseData, tag );
		
		Document doc = null;

		// "Tag" is the same literal that onCreate passes to startSoapRequest, so only the bill
		// detail reply is parsed here.
		if( tag.equals( "Tag" ) )
		{
			if( responseData == null || responseData.equals( "" ) )
			{
				showToast( "伺服器無回應！" );
				return;
			}
			else
			{
				String sMsgCode = "";
				String sMsg = "";
				
				try
				{
					// The list is emptied before refilling, so a repeated reply replaces the rows
					// instead of appending duplicates.
					itemList.clear();
					
					//header
					BillDetailInfoItem item = new BillDetailInfoItem(Account_Crd_BillDetailInfo.this);
					item.SetListIemLayoutID(R.layout.account_crd_billdetailinfo_listheader);
					item.SetListHeader(true);
					itemList.add(item);
					
					DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
					try
					{
						// refuse DOCTYPE declarations so that no external entities are resolved
						docFactory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
					}
					catch( ParserConfigurationException ignored )
					{
						// parser does not know the feature
					}
					DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
					doc = docBuilder.parse( new ByteArrayInputStream( responseData.getBytes() ) );
					doc.getDocumentElement().normalize();
					
					// Searches the whole document, so "d" elements inside "r" rows are visited
					// too. Only the four names below are kept, and a later element with the same
					// name overwrites an earlier value.
					NodeList dNodes = doc.getElementsByTagName("d");
					Node node;

					for (int s = 0; s < dNodes.getLength(); s++)
					{		
					    node = dNodes.item(s);
					    if (node instanceof Element) 
					    {
					        String dn = ((Element)node).getAttribute("n");
					        
					        // Under DOM, a missing "n" attribute reads as an empty string, which
					        // matches none of the names, so such elements are skipped.
					        if( dn != null )
					        {						        
						        if( dn.equals("MSG_CODE") )
						        {
						        	// Only the first child's text is read. An empty element such
						        	// as <d n="MSG"/> has no child, so the default value stays.
						        	Node nd = ((Element)node).getFirstChild();
						        	if (nd != null)						        		
								        sMsgCode = nd.getNodeValue().trim();
						        }
						        
						        if( dn.equals("MSG") )
						        {
						        	Node nd = ((Element)node).getFirstChild();
						        	if (nd != null)
								    	sMsg = nd.getNodeValue().trim();
						        }
						        
						        if( dn.equals( "BILL_YEAR_MONTH" ) )
						        {
						        	Node nd = ((Element)node).getFirstChild();
						        	if (nd != null)
						        		billYearMonth = nd.getNodeValue().trim();
						        }
						        
						        if( dn.equals( "PYMT_DUE_AMT" ) )
						        {
						        	Node nd = ((Element)node).getFirstChild();
						        	if (nd != null)
						        		paymentDueAmount = nd.getNodeValue().trim();
						        }
					        }
					    }
					}
					
					// Only the exact code "0" counts as success. For example, "0" builds rows,
					// while any other code ends here with a message and leaves the list hidden.
					if( sMsgCode.equals("0") )
					{
						NodeList rNodes = doc.getElementsByTagName("r");
						
						if( rNodes != null )
						{
							// Each "r" element becomes one item. Its child elements are matched by
							// their "n" attribute, and fields that are absent keep the item's
							// defaults.
							for (int i = 0; i < rNodes.getLength(); i++)
							{
								Node rNode = rNodes.item(i);
								item = new BillDetailInfoItem(Account_Crd_BillDetailInfo.this);
								item.SetListIemLayoutID(R.layout.account_crd_billdetailinfo_listitem);
								item.SetListHeader(false);
								
								NodeList nodeList = rNode.getChildNodes();			
								
								for( int k = 0; k < nodeList.getLength(); k++ )
							    {
									node = nodeList.item(k);
									if( node instanceof Element )
									{    								
										String dn = ((Element)node).getAttribute("n");
										
										if( dn.equals("PURCHASEDATE") )
								        {
								        	Node nd = ((Element)node).getFirstChild();
								        	if (nd != null)
								        		item.consumeDate = nd.getNodeValue().trim();
								        }
										
										if( dn.equals("ACCOUNTDATE") )
								        {
								        	Node nd = ((Element)node).getFirstChild();
								        	if (nd != null)
								        		item.postDate = nd.getNodeValue().trim();
								        }
										
										if( dn.equals("DESCRIPTION") )
								        {
								        	Node nd = ((Element)node).getFirstChild();
								        	if (nd != null)
								        		item.description = nd.getNodeValue().trim();
								        }
										
										if( dn.equals("LCYAMT") )
								        {
								        	Node nd = ((Element)node).getFirstChild();
								        	if (nd != null)
								        		item.amount = nd.getNodeValue().trim();
								        }
									}
							    }
								
		        				// Rows are appended in document order after the header item.
		        				itemList.add(item);
							}
						}
					}
					else
					{
						// Codes starting with "F" show a modal dialog built on the parent
						// activity. Every other failure code shows a toast, which also hides the
						// loading view.
						if( sMsgCode.startsWith("F") )
						{
							InfoCancelListener listenerCancel = new InfoCancelListener (Account_Crd_BillDetailInfo.this);
							new AlertDialog.Builder(Account_Crd_BillDetailInfo.this.getParent())
								.setMessage(sMsg)
								.setNegativeButton("確定", listenerCancel )
								.show();	
							return;
						}
						else
						{
							showToast(sMsg);
							return;
						}
					}
				}
				catch( Exception ex )
				{
					Logger.logDebug("Exception", ex.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
											
				// Reached only on the success path. The list, hidden in onCreate, is shown now.
				listView.setVisibility(ListView.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		}
		
		// This is a separate if, not an else-if. A "Tag" reply therefore falls through to the else
		// below, which hides the loading view.
		if( tag.equals( RequestCodes.LOGOUT_TAG ) )
		{
			// An empty logout reply keeps the session fields as they are. The toast hides the
			// loading view.
			if( responseData == null || responseData.equals( "" ) )
			{
				showToast( "伺服器無回應！" );
			}
			else
			{
				// Session credentials are cleared before moving to the account info screen.
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				
				hideLoadingView();
				navigateWithBundle("K_Acc_Info", K_Acc_Info.class, null, true );
			}
		}
		else
		{
			hideLoadingView();
		}
	}
	
	/**
	 * Every toast also dismisses the loading view, and the error paths in onSoapResult rely on
	 * that.
	 */
	@Override
	public void showToast( String toastString )
	{
		Toast.makeText( this, toastString, Toast.LENGTH_LONG ).show();
		hideLoadingView();
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.account_crd_billdetailinfo );
		setupNavBar(R.drawable.backtomainpage, "帳單明細", true, true, "消費明細", R.drawable.btn_logout, "登出", true, true);		
		onMenuAction(0);
		
		//接收前一頁傳過來的訊息
		Bundle bundleReceive = this.getIntent().getExtras();
		if(bundleReceive!=null)
		{
			billYearMonth = bundleReceive.getString("BILL_YEAR_MONTH");
		}
		
		//listview
		listView = (ListView) this.findViewById(R.id.list);
		//footer
		footerView = LayoutInflater.from(this).inflate(R.layout.account_crd_billdetailinfo_footer, null);
		//adapter
		adapter = new BillDetailInfoAdapter(this);
		adapter.setup( this, listView, itemList, null, footerView, false );
		// Read before setAdapter is called.
		headerCount = listView.getHeaderViewsCount();
		listView.setAdapter(adapter);
				
		String sAppVersion = app.getAppVersion();
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
		// TXSEQ is the current local time as 14 digits, from year down to second.
		String sTxSeq = sdf.format( Calendar.getInstance().getTime() );
		String sCustID = app.custId;
		String sUdid = app.getUdid();
		// Request body: the only parameter is the bill month received from the previous screen.
		String sein = "<b><d n=\"BILL_YEAR_MONTH\">" + billYearMonth + "</d></b>";
		
		String sFEIBReqXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
						+ "<trx>"
						+ "<req>" 
						+ "<h>" 
						+ "<d n=\"APPVERSION\">" + sAppVersion + "</d>" 
						+ "<d n=\"TXSEQ\">" + sTxSeq + "</d>"						
						+ "<d n=\"CUSTID\">" + sCustID + "</d>"
						+ "<d n=\"SERVICE\">IB.CARD_BILL_DTLINQ</d>" 						
						+ "<d n=\"SESSION_ID\">" + app.sessionId + "</d>" 
						+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
						+ "<d n=\"MAC\"/>"											
						+ "<d n=\"UDID\">" + sUdid + "</d>" 
						+ "<d n=\"MSG_CODE\"/>" 
						+ "<d n=\"MSG\"/>" 
						+ "<d n=\"RPS_DTIME\"/>" 
						+ "</h>" 
						+ sein
						+ "</req>" 
						+ "</trx>";
		showLoadingView();
		// The reply comes back through onSoapResult under this tag.
		startSoapRequest( sFEIBReqXML, "Tag" );
		listView.setVisibility(ListView.INVISIBLE);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
}
