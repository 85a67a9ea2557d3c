/*
 * Lists two deposit transactions and, once an entry is picked, runs a two-step SOAP check before
 * opening the matching screen. A reply tagged "Tag" is parsed for MSG_CODE, MSG and IS_OPEN. On
 * success IS_OPEN is stored in app.frgnServiceEnabled and a currency-service query is sent as
 * "Tag1". A successful "Tag1" reply opens the screen chosen by pendingAction, passing the mode
 * flags read in onCreate. Logout follows the same send-then-reply pattern and clears the regular
 * credentials.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class W_Transaction_NTDFRXCT extends BaseActivity
{
	// ICON
	int imageIds[] = 
	{
			R.drawable.transaction2, R.drawable.transaction2 
	};
	
	ArrayList <String> items = new ArrayList<String>();

	/**
	 * Built in the field initializer with this activity; it receives the items list in onCreate.
	 */
	CtListAdapter adapter = new CtListAdapter(this);
	
	/**
	 * Read from the launching intent in onCreate; all stay false when there are no extras.
	 */
	boolean transactionMode, feDirectMode, sameBankMode;
	
	/**
	 * Selects the screen opened after a successful "Tag1" reply: 0 opens K_Transaction_FundToCT, 1
	 * opens W_Transaction_Query_MyCT, and any other value, including this initial -1, opens
	 * nothing.
	 */
	int pendingAction = -1;
	
	@Override
	protected void sendLogout()
	{
		// This logout always sends the regular custId and sessionId, the same credentials the
		// LOGOUT_TAG reply clears.
		String logoutRequestMsg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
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
					    "<d n=\"UDID\">" +  app.getUdid() + "</d>" +
					    "<d n=\"MSG_CODE\"/>" +
					    "<d n=\"MSG\"/>" +
					    "<d n=\"RPS_DTIME\"/>" +
				    "</h>" +
				  "</req>" +
				"</trx>";
		
		showLoadingView();
		startSoapRequest(logoutRequestMsg, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int taskId)
	{
		switch( taskId )
		{
		case 3:
			sendLogout();
			break;
		// Task 1 returns to K_Transaction directly; task 3 logs out first.
		case 1:
			navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
			break;
		}
	}
	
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
		// Hidden for every tag, so a cleared request never leaves the loading view up.
		hideLoadingView();
	}
	

	
	@Override
	public void onSoapResult(String result, String tag)
	{
		super.onSoapResult(result, tag);
		
		if( tag.equals("Tag") )
		{
			// Null or empty replies end the chain with a toast, and the second request is never
			// sent.
			if(result != null && !result.equals("")) 
			{
				DocumentBuilder db = null;
				InputStream xin = null;
				String msgCode = "";
				String msg = "";
				String sIS_OPEN = "";

				try 
				{
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					db = dbf.newDocumentBuilder();

					byte[] xb = result.getBytes();
					xin = new ByteArrayInputStream(xb);
					Document doc = db.parse(xin);
					doc.getDocumentElement().normalize();

					// Every d element anywhere in the reply is scanned; a repeated name keeps its
					// last value, and an element with no child text leaves the default empty
					// string.
					NodeList nl = doc.getElementsByTagName("d");
					
					for( int i = 0; i < nl.getLength(); i++ )
					{
						Node node = nl.item(i);
						if( node instanceof Element )
						{
							String n;
							Element e = (Element) node;
							n = e.getAttribute("n");
							
							if( n != null ) 
							{
								if ( n.equals("MSG_CODE") ) 
								{
									Node tempNode = e.getFirstChild();
									
									if( tempNode != null ) 
									{
										msgCode = tempNode.getNodeValue().trim();
									}
								}
								
								if ( n.equals("MSG") ) 
								{
									Node tempNode = e.getFirstChild();
									
									if( tempNode != null ) 
									{
										msg = tempNode.getNodeValue().trim();
									}
								}
								
								if ( n.equals("IS_OPEN") ) 
								{
									Node tempNode = e.getFirstChild();
									
									if( tempNode != null ) 
									{
										sIS_OPEN = tempNode.getNodeValue().trim();
									}
								}	
								
							}
						}
					}
					
					// Only MSG_CODE "0" continues. A code starting with "F" shows a dialog on the
					// parent activity whose button runs NtdFinishListener; any other code,
					// including a missing one left as "", shows MSG as a toast.
					if ( !msgCode.equals("0") ) 
					{
						if (msgCode.startsWith("F")) {
							NtdFinishListener ntdFinishListener = new NtdFinishListener(this);
							new AlertDialog.Builder(this.getParent())
									.setMessage(msg)
									.setNegativeButton("確定", ntdFinishListener)
									.show();
							return;
						} else {
							showToast(msg);
							return;
						}
					}
				} 
				catch( Exception e ) 
				{
					// A parse failure logs the message and shows the QuaryFailed string;
					// frgnServiceEnabled is left unchanged because the assignment below is
					// skipped.
					Logger.logDebug("Exception", e.getMessage() );
					
					showToast( getString(R.string.QuaryFailed) );
					return;
				} // try
				
				// Stored only after a successful first reply, before the second request is sent.
				app.frgnServiceEnabled = sIS_OPEN;
				
				// Gen Request XML
				String appVersion = app.getAppVersion();
				// TXSEQ here is a 14-digit local time stamp from the pattern yyyyMMddHHmmss, built
				// directly rather than through getTimestamp().
				String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
				String udid  = app.getUdid();
				
				final String CCTQueryRequestMsg = 
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
						"<trx>" +
						  "<req>" +
						    "<h>" +
						    	"<d n=\"APPVERSION\">" + appVersion + "</d>" +
						    	"<d n=\"TXSEQ\">" + txSeq + "</d>" +
							    "<d n=\"CUSTID\">" + app.custId + "</d>" +
							    "<d n=\"SERVICE\">IB.Q_SERVICE_TRFI_CCY</d>" +
							    "<d n=\"SESSION_ID\">" + app.sessionId + "</d>" +
							    "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
							    "<d n=\"MAC\"/>" +
							    "<d n=\"UDID\">" +  udid + "</d>" +
							    "<d n=\"MSG_CODE\"/>" +
							    "<d n=\"MSG\"/>" +
							    "<d n=\"RPS_DTIME\"/>" +
						    "</h>" +
						  "</req>" +
						"</trx>";
	
				showLoadingView();
				// The loading view is shown again, and the reply returns to this method under
				// "Tag1".
				startSoapRequest(CCTQueryRequestMsg, "Tag1");
				
			} 
			else 
			{
				showToast("伺服器無回應！");
			}
			
		} else if ( tag.equals("Tag1") ) {
				if(result != null && !result.equals("")) 
				{      
					DocumentBuilder db = null;
					InputStream xin = null;
					String msgCode = "";
					String msg = "";
			
					try 
					{
						DocumentBuilderFactory dbf = DocumentBuilderFactory
								.newInstance();
						db = dbf.newDocumentBuilder();
		
						byte[] xb = result.getBytes();
						xin = new ByteArrayInputStream(xb);
						Document doc = db.parse(xin);
						doc.getDocumentElement().normalize();
		
						NodeList nl = doc.getElementsByTagName("d");
						
						for( int i = 0; i < nl.getLength(); i++ )
						{
							Node node = nl.item(i);
							if( node instanceof Element )
							{
								String n;
								Element e = (Element) node;
								n = e.getAttribute("n");
								
								if( n != null ) 
								{
									if ( n.equals("MSG_CODE") ) 
									{
										Node tempNode = e.getFirstChild();
										
										if( tempNode != null ) 
										{
											msgCode = tempNode.getNodeValue().trim();
										}
									}
									
									if ( n.equals("MSG") ) 
									{
										Node tempNode = e.getFirstChild();
										
										if( tempNode != null ) 
										{
											msg = tempNode.getNodeValue().trim();
										}
									}
								}
							}
						}
						
						// Same code rules as the first reply, except that an "F" code's dialog
						// button runs NtdExitListener.
						if ( !msgCode.equals("0") ) {
							if (msgCode.startsWith("F")) {
								NtdExitListener ntdExitListener = new NtdExitListener(this);
								new AlertDialog.Builder(this.getParent())
										.setMessage(msg)
										.setNegativeButton("確定", ntdExitListener)
										.show();
								return;
							} else {
								showToast(msg);
								return;
							}
						}
					
					} 
					catch( Exception e ) 
					{
						Logger.logDebug("Exception", e.getMessage() );
						
						showToast( getString(R.string.QuaryFailed) );
						return;
					} // try
					
					// Reached only when MSG_CODE is "0"; the loading view is hidden here because
					// this success path shows no toast.
					hideLoadingView();
		
			      	// Bundle
					Bundle bundle = new Bundle();
					// Only the two mode flags are passed on; nothing from either reply goes into
					// the bundle.
					bundle.putBoolean("bFEDirectMode", feDirectMode);
					bundle.putBoolean("bTransactionMode", transactionMode);
					
					switch( pendingAction ) 
					{
						case 0:
							navigateWithBundle("K_Transaction_FundToCT", K_Transaction_FundToCT.class, bundle, false);
							break; 
						case 1:
							navigateWithBundle("W_Transaction_Query_MyCT", W_Transaction_Query_MyCT.class, bundle, false);
							break;
					}
				} 
				else 
				{
					showToast("伺服器無回應！");
				}
		} else if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			if (result != null && !result.equals("")) {
				// Clears the regular credentials before returning to K_Transaction; an empty reply
				// keeps them and only shows a toast.
				app.custId = null;
				app.password = null;
				app.sessionId = null;
				
				hideLoadingView();
				
				navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
				
			} else {
				showToast("伺服器無回應！");
			}
		}
	}
	
	@Override
	public void showToast(String msg) 
	{
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.show();
		
		hideLoadingView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		
		if( bundle != null )
		{
			transactionMode = bundle.getBoolean("bTransactionMode");
			feDirectMode = bundle.getBoolean("bFEDirectMode");
			sameBankMode = bundle.getBoolean("bSameBankMode");
		}
		
		setContentView(R.layout.w_tranction_ntdfrxct);
		
		setupNavBar(R.drawable.backtomainpage, "轉帳", 
				true, true,
				"臺/外幣定存", 
				R.drawable.btn_logout, "登出", true, true);
		
		onMenuAction(2);
		
		ListView listView = (ListView) findViewById(R.id.list);
		
		// The list is bound before its two entries are added, so notifyDataSetChanged runs after
		// the adds to redraw it; their order fixes their positions, 0 and 1.
		adapter.setItems(this, items);
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new CtItemClickListener(this));
		
		// 交易項目
		items.add("活存轉定存");
		items.add("定存解約");
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
