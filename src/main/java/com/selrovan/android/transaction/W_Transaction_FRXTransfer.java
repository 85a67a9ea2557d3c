/*
 * Shows a three-item list and, once the server answers a "Tag" request with MSG_CODE 0, opens one
 * of three transfer screens. onCreate reads the direct-mode flag from the launching intent, fills
 * the list and attaches the item click listener. The reply arrives in onSoapResult, which reads
 * MSG_CODE and MSG and routes errors to a dialog or toast. On success it opens the screen chosen
 * by pendingAction and passes the flag on. Logout sends its own request and, on any non-empty
 * reply, clears the stored credentials and returns to K_Transaction.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W_Transaction_FRXTransfer extends BaseActivity {
	int icons[]={R.drawable.transaction2,R.drawable.transaction2,
			R.drawable.transaction2 };
	ArrayList items = new ArrayList();
	TransferOutAccountAdapter adapter = new TransferOutAccountAdapter(this);
	
	Boolean directMode=false;
	/**
	 * Chooses the screen opened after a successful "Tag" reply: 0 opens NTF, 1 FTN and 2 FTF. With
	 * its starting value of -1 no case matches, so a success only hides the loading view.
	 */
	int pendingAction=-1;
	@Override
	protected void sendLogout() {
		// The header carries app.custId and app.sessionId, and the reply comes back through
		// onSoapResult under LOGOUT_TAG. MSG_CODE, MSG and RPS_DTIME are sent as empty elements.
		String strXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
				+ "<h><d n=\"APPVERSION\">"
				+ app.getAppVersion()
				+ "</d><d n=\"TXSEQ\">"
				+ getTimestamp()
				+ "</d><d n=\"CUSTID\">"
				+ app.custId
				+ "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"+ app.sessionId +"</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">"
				+ app.getUdid()
				+ "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>" + "</req></trx>";
		showLoadingView();
		startSoapRequest(strXml, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int nIndex) {
		// Index 1 goes back to K_Transaction with no bundle, 3 logs out, and any other index does
		// nothing.
		switch (nIndex) {
		case 1:
			navigateWithBundle(K_Transaction.class.getSimpleName(), K_Transaction.class, null,
					true);
			break;
		case 3:
			this.sendLogout();
			break;
		}
	}
	@Override
	public void clearSoapTask(String strLabel) {
		super.clearSoapTask(strLabel);
		// Only a cancelled logout gets a message, but the loading view is hidden whatever the
		// label, so a cancelled "Tag" request also clears it.
		if ( strLabel.equals( RequestCodes.LOGOUT_TAG) ) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if ( strLabel.equals(""))  {
		}
		hideLoadingView();
	}
	@Override
	public void onSoapResult(String strResult, String strLabel) {
		super.onSoapResult(strResult, strLabel);
		if ( strLabel.equals( "Tag" ) ) {
			if ( strResult != null 
				&& !strResult.equals("") ) {
				try {
					String strCode = "";
					String strMsg = "";
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();   
	    	        DocumentBuilder db = dbf.newDocumentBuilder();  
	    	        Document doc = db.parse(new ByteArrayInputStream(strResult.getBytes()));  
	    	        // normalize merges adjacent text nodes, so getFirstChild below returns the
	    	        // whole value of each d element.
	    	        doc.getDocumentElement().normalize(); 
					// The search covers every d in the document, not just the header; if MSG_CODE
					// appears twice, the later one wins.
					NodeList nl = doc.getElementsByTagName("d");
					for ( int x = 0; x < nl.getLength(); x++ ) {
						Node node = nl.item(x);
						if ( node instanceof Element ) {
							String strName = ((Element)node).getAttribute("n");
							
							if ( strName != null ) {
								if ( strName.equals("MSG_CODE") ) {
									Node nodeV = ((Element)node).getFirstChild();
									
									if ( nodeV != null ) {
										strCode = nodeV.getNodeValue().trim();
									}
								}
								if ( strName.equals("MSG") ) {
									Node nodeV = ((Element)node).getFirstChild();
									
									if ( nodeV != null ) {
										strMsg = nodeV.getNodeValue().trim();
									}
								}
							}
						}
					}
					// A reply with no MSG_CODE leaves strCode empty, which is not "0", so it takes
					// this error path with an empty message. Codes starting with F open a dialog
					// with ExitDialogListener, other codes go to showToast, and the return skips
					// navigation.
					if ( !strCode.equals("0") ) {
						if ( strCode.startsWith("F") ) {
							ExitDialogListener clExit = new ExitDialogListener(this);
							
							new AlertDialog.Builder(getParent())
							.setMessage(strMsg)
							.setNegativeButton("確定", clExit)
							.show();
						} else {
							showToast(strMsg);
						}
						return;
					}
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
	                showToast(getString(R.string.QuaryFailed));
					return;
				}
				hideLoadingView();
				Bundle bdl = new Bundle();
				// The flag goes along so the next screen can read bFEDirectMode from its extras,
				// as W_Transaction_FRXTransfer_FTF.onCreate does.
				bdl.putBoolean("bFEDirectMode",directMode);
				switch (pendingAction ) {
				case 0:
					navigateWithBundle(W_Transaction_FRXTransfer_NTF.class
							.getSimpleName(), W_Transaction_FRXTransfer_NTF.class, bdl, false);					
					break;
				case 1:
					navigateWithBundle(W_Transaction_FRXTransfer_FTN.class
							.getSimpleName(), W_Transaction_FRXTransfer_FTN.class, bdl, false);					
					break;
				case 2:
					navigateWithBundle(W_Transaction_FRXTransfer_FTF.class
							.getSimpleName(), W_Transaction_FRXTransfer_FTF.class, bdl, false);					
					break;
				}
			} else {
				showToast("伺服器無回應！");
			}
		} else if (strLabel.equals(RequestCodes.LOGOUT_TAG)) {
			if ( strResult != null 
					&& !strResult.equals("") ) {
				// Credentials are cleared only for a non-empty reply; an empty one leaves them set
				// and shows a message instead.
				app.custId = null;
				app.password = null;
	            app.sessionId = null;
				hideLoadingView();
				navigateWithBundle(K_Transaction.class.getSimpleName(), K_Transaction.class, null, true);
			} else {
				showToast("伺服器無回應！");
	    	}
		}
	}
	@Override
	public void showToast(String strMsg) {
		// Because the loading view is hidden here, every error branch that ends in showToast also
		// removes the overlay.
		Toast.makeText(W_Transaction_FRXTransfer.this, strMsg, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();		
		// getExtras is used without a null check, so this screen must be started with a bundle; a
		// missing bFEDirectMode key reads as false.
		directMode = bundle.getBoolean("bFEDirectMode");
		setContentView(R.layout.w_tranction_frxtransfer);
		setupNavBar(R.drawable.backtomainpage, "轉帳", true, true, "外幣轉帳/結匯", R.drawable.btn_logout, "登出",
				true, true);
		onMenuAction(2);
		
		
		ListView listView = (ListView)findViewById(R.id.list);
		adapter.setContextAndItems(this, items);		
		listView.setAdapter(adapter);
		
		CurrencyTypeClickListener clCurrencyType = new CurrencyTypeClickListener(this);
		listView.setOnItemClickListener(clCurrencyType);
		
		items.add("臺幣轉外幣");
		items.add("外幣轉臺幣");
		items.add("外幣轉帳");
		// The rows are added after the adapter is attached, so notifyDataSetChanged is needed for
		// the list to show them.
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
