/*
 * Offers the foreign-currency operations of the direct-mode session. onCreate lists an
 * account-balance entry and asks the server, with tag "FRGOpenFlag", whether the foreign transfer
 * functions are open. If the reply's PARAVALUE is "Y" (forced when app.testMode is set), three
 * transfer entries are appended to the shared items list behind the adapter. A reply tagged "Tag"
 * is checked for MSG_CODE "0" and then opens one of three transfer screens chosen by
 * selectedIndex, passing directMode along. Every request uses the direct session fields on app,
 * and logout clears them and returns to the direct account info screen.
 */
package com.selrovan.android.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import com.selrovan.android.transaction.W_Transaction_FRXTransfer_FTF;
import com.selrovan.android.transaction.W_Transaction_FRXTransfer_FTN;
import com.selrovan.android.transaction.W_Transaction_FRXTransfer_NTF;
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

public class W_Direct_FRXTransfer extends BaseActivity {
	
	int[] iconIds = { R.drawable.money, R.drawable.transaction2, R.drawable.transaction2, R.drawable.transaction2 };
	/**
	 * Labels the adapter displays. onCreate adds the balance entry, and the FRGOpenFlag reply adds
	 * the three transfer entries at most once, guarded by hasForeignFlag.
	 */
	ArrayList<String> items = new ArrayList<String>();	
	FrxTransferCurrencyAdapter adapter = new FrxTransferCurrencyAdapter(W_Direct_FRXTransfer.this);
	
	/**
	 * Taken from the bFEDirectMode extra and forwarded unchanged to the transfer screens.
	 */
	Boolean directMode = false;
	Boolean hasForeignFlag = false; // 外幣轉帳條旗

	/**
	 * -1 matches no case in the "Tag" handler, so that reply opens nothing until selectedIndex
	 * holds a value from 0 to 2.
	 */
	int selectedIndex = -1;
	
	/**
	 * Queries system parameter FED_FRG_FUN_OPEN of system MB with the direct customer id and
	 * session; the reply is handled under "FRGOpenFlag".
	 */
	private void requestOpenFlag(){
		
		String APPVERSION = app.getAppVersion();
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar calendar = Calendar.getInstance();
		String TXSEQ = sdFormat.format(calendar.getTime());			
		String UDID = app.getUdid();

		String Request ="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx><req>" +
		"<h><d n=\"APPVERSION\">" + APPVERSION + "</d>" +
		"<d n=\"TXSEQ\">" + TXSEQ + "</d>" +
		"<d n=\"CUSTID\">" + app.directCustId + "</d>" +
		"<d n=\"SERVICE\">MB.SYSPARA_QRY</d>" +
		"<d n=\"SESSION_ID\">" + app.directSessionId + "</d>" +
		"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
		"<d n=\"MAC\"/>" +
		"<d n=\"UDID\">" + UDID + "</d>" +
		"<d n=\"MSG_CODE\"/><d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/>" +
		"</h>" +
		"<b><d n=\"SYSNAME\">MB</d>" +
		"<d n=\"PARAMNAME\">FED_FRG_FUN_OPEN</d>" +
		"</b></req></trx>";
		
		showLoadingView();
		startSoapRequest(Request, "FRGOpenFlag");
	}
		
	@Override
	protected void sendLogout() {
		
		// Uses directCustId and directSessionId, so only the direct-mode session is logged out.
		String Request ="<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>" +
		"<h><d n=\"APPVERSION\">" + app.getAppVersion() + "</d><d n=\"TXSEQ\">" + this.getTimestamp() + "</d><d n=\"CUSTID\">" + app.directCustId + "</d>" +
		"<d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">" + app.directSessionId + "</d>" +
		"<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">" + app.getUdid() + "</d>" +
		"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" +
		"</req></trx>";
		
		showLoadingView();
		startSoapRequest(Request, RequestCodes.LOGOUT_TAG);

	}

	@Override
	public void onOptionSelected (int index){
		
		// Index 1 returns to the direct account info screen and index 3 logs out.
		switch(index){
		
		case 1:
			this.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
			break;
		case 3:
			this.sendLogout();
			break;
			
		}
	}
	
	@Override
	public void clearSoapTask(String tag) {
		
		// Cancel handling: a logout cancel shows a toast, and the loading view is always hidden.
		super.clearSoapTask(tag);
		
		if (tag.equals(RequestCodes.LOGOUT_TAG) ){
			
			Toast toast = Toast.makeText(W_Direct_FRXTransfer.this,
					"XML Canceled", Toast.LENGTH_LONG);
			
			toast.show();

		}
		else if (tag.equals("")){
		}
		
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String response, String tag) {
		super.onSoapResult(response, tag);
		
		// This reply is used only for validation; nothing besides MSG_CODE and MSG is read before
		// navigating.
		if (tag.equals("Tag")) {

			if (response == null || response.equals("")) {
				showToast("伺服器無回應！");
				return;
			}

			try {
								
				String MSG_CODE = "", MSG = "";				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte[] btresponse = response.getBytes();
				Document dom = db.parse(new ByteArrayInputStream(btresponse));

				dom.getDocumentElement().normalize();
				NodeList dElement = dom.getElementsByTagName("d");

				for (int s = 0; s < dElement.getLength(); s++) {					
					Node node = dElement.item(s);					
					if (node instanceof Element) {						
						Element element = (Element) node;						
						String name = element.getAttribute("n");						
						if (name != null) {
							
							if (name.equals("MSG_CODE")) {								
								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									MSG_CODE = nd.getNodeValue().trim();								
								}
							}							
							
							if (name.equals("MSG")) {								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									MSG = nd.getNodeValue().trim();								
								}
							}
						}						
					}					
				}
				
				// On a failure code the screen stays put. "F" codes get a dialog with
				// FrxTransferDialogClickListener and others get a toast.
				if (!MSG_CODE.equals("0")) {

					if (MSG_CODE.startsWith("F")) {
						
						FrxTransferDialogClickListener dialogClickListener = new FrxTransferDialogClickListener(this); 
						
						AlertDialog dialog = new AlertDialog.Builder(this.getParent()).setMessage(
								MSG).setNegativeButton("確定", dialogClickListener)
								.show();
						return;
					} else {
						showToast(MSG);
						return;
					}
				}
					
			} catch (Exception e) {
				
				Logger.logDebug("Exception", e.getMessage());
								
				showToast(getString(R.string.QuaryFailed));
				return;
			}
				
			// 進入直接轉帳交易
			hideLoadingView();
			
			// Case 0 opens NTF, 1 opens FTN and 2 opens FTF, each with directMode in the bundle.
			Bundle bundle = new Bundle();
			bundle.putBoolean("bFEDirectMode", this.directMode);
			
			switch(selectedIndex){
			
			case 0:
				
				this.navigateWithBundle("W_Transaction_FRXTransfer_NTF", W_Transaction_FRXTransfer_NTF.class, bundle, false);
				break;
			case 1:
				
				this.navigateWithBundle("W_Transaction_FRXTransfer_FTN", W_Transaction_FRXTransfer_FTN.class, bundle, false);
				break;
			case 2:
				
				this.navigateWithBundle("W_Transaction_FRXTransfer_FTF", W_Transaction_FRXTransfer_FTF.class, bundle, false);
				break;
			}				
		}
		else if (tag.equals("FRGOpenFlag")) {

			// Every failure of the flag query leaves for the direct account info screen, unlike a
			// failed "Tag" reply, which stays.
			if (response == null || response.equals("")) {
				showToast("伺服器無回應！");
				this.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				return;
			}

			try {
								
				String MSG_CODE = "", MSG = "";				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				byte[] btresponse = response.getBytes();
				Document dom = db.parse(new ByteArrayInputStream(btresponse));

				dom.getDocumentElement().normalize();
				NodeList dElement = dom.getElementsByTagName("d");

				for (int s = 0; s < dElement.getLength(); s++) {					
					Node node = dElement.item(s);					
					if (node instanceof Element) {						
						Element element = (Element) node;						
						String name = element.getAttribute("n");						
						if (name != null) {
							
							if (name.equals("MSG_CODE")) {								
								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									MSG_CODE = nd.getNodeValue().trim();								
								}
							}							
							
							if (name.equals("MSG")) {								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									MSG = nd.getNodeValue().trim();								
								}
							}
							
							//PARAVALUE = Y : to show
							
							if (name.equals("PARAVALUE")) {
								
								Node nd = ((Element) node).getFirstChild();								
								if (nd != null) {									
									String PARAVALUE = nd.getNodeValue().trim();	
									
									// Test mode forces "Y", so the transfer entries appear
									// whatever the server returns.
									if(app.testMode)
										PARAVALUE = "Y";
									
									if(PARAVALUE.equals("Y")){									

										// The guard keeps entries from being added twice; a second
										// "Y" reply adds nothing. A value other than "Y" clears
										// the flag but leaves any listed entries in place.
										if (!this.hasForeignFlag){
											
											this.hasForeignFlag = true;
											items.add("臺幣轉外幣");
											items.add("外幣轉臺幣");
											items.add("外幣轉帳");
													
											adapter.notifyDataSetChanged();
										}		
									}
									else
										this.hasForeignFlag = false;									
								}
							}
						}						
					}					
				}
				
				// Checked only after the loop, so entries added from PARAVALUE remain even when
				// the code then reports failure. "F" codes use the exit listener.
				if (!MSG_CODE.equals("0")) {

					if (MSG_CODE.startsWith("F")) {
						
						FrxTransferExitDialogClickListener dialogClickListener = new FrxTransferExitDialogClickListener(this); 
						
						AlertDialog dialog = new AlertDialog.Builder(this.getParent()).setMessage(
								MSG).setNegativeButton("確定", dialogClickListener)
								.show();
						return;
					} else {
						showToast(MSG);
						this.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
						return;
					}
				}

				
			} catch (Exception e) {
				
				Logger.logDebug("Exception", e.getMessage());
								
				showToast(getString(R.string.QuaryFailed));				
				this.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				return;
			}
			
			// Reached on MSG_CODE "0"; the list keeps whatever entries the loop added.
			hideLoadingView();
		}
		else if (tag.equals(RequestCodes.LOGOUT_TAG)) {  						//登出回應資訊

			if (response == null || response.equals("")) {
				showToast("伺服器無回應！");
				return;
			}
			
			// Clears only the direct-mode credentials before returning to the direct account info
			// screen.
			app.directCustId = null;
			app.directPassword = null;
			app.directSessionId = null;
			hideLoadingView();
			this.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
		}				
		
	}
	
	@Override
	public void showToast(String MSG){
		
		Toast toast = Toast.makeText(W_Direct_FRXTransfer.this,
				MSG, Toast.LENGTH_LONG);
		toast.show();
		hideLoadingView();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Bundle bun= this.getIntent().getExtras();		
		
		if(bun != null){	
			
			// Bundle.getBoolean returns false when the key is absent, so directMode is false by
			// default.
			directMode = bun.getBoolean("bFEDirectMode");	

		}
		
		setContentView(R.layout.w_tranction_frxtransfer);
		this.setupNavBar(R.drawable.backtomainpage, "FE Direct", true, true, "外幣存款", R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		ListView listView1  = (ListView)findViewById(R.id.list);	
							
		// The flag query is sent before the adapter is bound. Appending in the reply handler works
		// because the adapter holds this same items list.
		requestOpenFlag();
		
		adapter.setData(this, items);
		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(new FrxTransferItemClickListener(this));
		
		// The balance entry is added first, so it is the row at index 0.
		items.add("帳戶餘額");
		
		// hasForeignFlag is true here only if the flag reply was already handled; otherwise the
		// reply handler adds the entries.
		if(hasForeignFlag){
			items.add("臺幣轉外幣");
			items.add("外幣轉臺幣");
			items.add("外幣轉帳");
		}
		
		adapter.notifyDataSetChanged();
			
	}
	
	@Override
	protected void onResume(){	
		super.onResume();

	}
	

}
