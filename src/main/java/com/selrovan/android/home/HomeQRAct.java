/*
 * Loads the QR Code activity list with one MB.QRCODE_ACTIVITY_Q request and shows it through
 * HomeQRActAdapter. onCreate binds items to the adapter, sends the request tagged "Tag" and hides
 * the list; onSoapResult parses each r element into a HomeQRActItem holding subject, URLs and
 * dates, then reveals the list. Empty replies, parse errors and failure codes not starting with F
 * go through showToast, which returns to HomeQR, as option 1 does; row taps are handled by
 * HomeQRActItemClickListener.
 */
package com.selrovan.android.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HomeQRAct extends BaseActivity {

	ListView listView;
	
	ArrayList<HomeQRActItem> items = new ArrayList<HomeQRActItem>();
	HomeQRActAdapter adapter = new HomeQRActAdapter(this);
	
	@Override
	public void onOptionSelected(int result){
    	switch (result){
    	// Option 1 goes back to HomeQR; 2 and 3 do nothing.
    	case 1:
    		app.navigateWithBundle(null, "HomeQR", HomeQR.class, null, true);
    		break;
    	case 2:
    		break;
    	case 3:
    		break;
    	}
	}

	@Override
	public void clearSoapTask(String type){
		super.clearSoapTask(type);
		// Only a cancelled "Tag" request shows a notice; the loading view is hidden for any type.
		if (type.equals("Tag")){
			Toast.makeText(this, "Fin_Info_Feint XML Canceled",
					Toast.LENGTH_LONG).show();
		}else if (type.equals("")){        		
		}
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String type){
		super.onSoapResult(result, type);
		// Other types skip parsing and fall through to hideLoadingView.
		if (type.equals("Tag")){
			byte[] xmlbuffer;
			// A null or empty reply ends here via showToast, which returns to HomeQR.
			if (result == null || result.equals("")){
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			DocumentBuilderFactory factory;
			DocumentBuilder builder;
			Document document; 
			try {
				String msg_code = "";
				String msg = "";
				
	        	factory = DocumentBuilderFactory.newInstance();
	        	builder = factory.newDocumentBuilder();
	        	
	            xmlbuffer = result.getBytes();
	            document = builder.parse(new ByteArrayInputStream(xmlbuffer));
	            document.getDocumentElement().normalize();
	            
	            NodeList nlist = null;
	            Node node = null;
	            // The search covers the whole document, including d elements inside r records;
	            // only MSG_CODE and MSG are kept, the last match with a child winning. RPS_DTIME
	            // is requested but not read here.
	            nlist = document.getElementsByTagName("d");
	            for(int i = 0; i < nlist.getLength(); i++){
	            	node = nlist.item(i);
	            	if (node instanceof Element){
        				String nText = ((Element) node).getAttribute("n");
        				if (nText != null){
        					if (nText.equals("MSG_CODE")) {
        						Node nNode = ((Element) node).getFirstChild();
        						if (nNode != null)
        							msg_code = nNode.getNodeValue().trim();
        					}
        					if (nText.equals("MSG")) {
        						Node nNode = ((Element) node).getFirstChild();
        						if (nNode != null)
        							msg = nNode.getNodeValue().trim();
        					}
        				}            		    
	            	}
	            }
	            // Any code other than "0", including an empty one when MSG_CODE is absent, stops
	            // here: F-prefixed codes show a dialog on the parent whose button runs
	            // HomeQRActDialogListener, others are reported through showToast.
	            if (!msg_code.equals("0")){
					if (msg_code.startsWith("F")){
						DialogInterface.OnClickListener dialogListener = new HomeQRActDialogListener(this);
						AlertDialog dialog = new AlertDialog.Builder(getParent()).setMessage(msg).
								setNegativeButton("確定", dialogListener).show();	
					}else showToast(msg);
					return;
	            }
	            
				// Each r element appends one HomeQRActItem, read only from direct Element children
				// named SUBJECT, SVC_URL, QRCODE_URL, START_DATE or END_DATE. items is not cleared
				// first, so a second successful reply adds its rows after the existing ones.
				NodeList nlist2 = document.getElementsByTagName("r");
	            if (nlist2 != null) {
	            	for (int m = 0; m < nlist2.getLength(); m++) {
	            		Node node2 = nlist2.item(m);
	            		HomeQRActItem item = new HomeQRActItem(this);
	            		
	        			NodeList nlist3 = node2.getChildNodes();
	        			for (int n=0; n < nlist3.getLength(); n++){
	        				Node node3 = nlist3.item(n);
	            			
	            			if (node3 instanceof Element){
	            				String nText = ((Element) node3).getAttribute("n");
	            				if (nText.equals("SUBJECT")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.subject = nNode.getNodeValue().trim();
	            				}
	            				if (nText.equals("SVC_URL")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.svcUrl = nNode.getNodeValue().trim();
	            				}
	            				if (nText.equals("QRCODE_URL")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.qrcodeUrl = nNode.getNodeValue().trim();
	            				}
	            				if (nText.equals("START_DATE")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.startDate = nNode.getNodeValue().trim();
	            				}
	            				if (nText.equals("END_DATE")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.endDate = nNode.getNodeValue().trim();
	            				}	            				
	            			}
	        			}
	        			
	        			items.add(item);
	            	}
	            }
	            
			} catch (Exception e) {
				// Any parse error is logged and reported through showToast, leaving for HomeQR.
				Logger.logDebug("Exception", e.getMessage());
	            showToast(getString(R.string.QuaryFailed));
		    	return;
			}			
			
			// The list, hidden in onCreate, is shown and redrawn only after a reply with code "0"
			// parses.
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			
		} //"Tag"
		
		if (type.equals("Tag1")){
			
		}
		hideLoadingView();
	}
	
	@Override
	public void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
		// Every call, whatever the message, hides the loading view and then navigates back to
		// HomeQR.
		app.navigateWithBundle(null, "HomeQR", HomeQR.class, null, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.homeqract);

        setupNavBar(R.drawable.backtomainpage, "返回", true, true,
                "QR Code活動專區", R.drawable.logos, "", false, true);
        onMenuAction(2);
        
        listView = (ListView)findViewById(R.id.list);
        // items is bound to the adapter before the request, so rows added by onSoapResult appear
        // after notifyDataSetChanged.
        adapter.setItems(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeQRActItemClickListener(this));

    	// Fine_INFO_Feint Query
    	
	  	String sAPPVERSION = app.getAppVersion();
	    // TXSEQ is the current local time as 14 digits.
	    SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = Calendar.getInstance().getTime();
	    String sTXSEQ = formater.format(curDate);
	    String sSERVICE = "MB.QRCODE_ACTIVITY_Q";
      	String sCHANNEL_CODE = app.getChannelCode();
      	String sUDID = app.getUdid();
	    // Same header layout as the HomeForex request, with SERVICE set to MB.QRCODE_ACTIVITY_Q;
	    // MSG_CODE and MSG are read back from the reply in onSoapResult.
	    String soap = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" + 
	               "<d n=\"APPVERSION\">" + sAPPVERSION + "</d>" +
	               "<d n=\"TXSEQ\">" + sTXSEQ + "</d>" +
	               "<d n=\"CUSTID\" />" +
	               "<d n=\"SERVICE\">" + sSERVICE  + "</d>" +
	               "<d n=\"SESSION_ID\"/>" +
	               "<d n=\"CHANNEL_CODE\">" + sCHANNEL_CODE + "</d>" +
	               "<d n=\"MAC\"/>" +
	               "<d n=\"UDID\">" + sUDID + "</d>" +
	               "<d n=\"MSG_CODE\"/>" +
	               "<d n=\"MSG\"/>" +
	               "<d n=\"RPS_DTIME\"/>" +
	               "</h></req></trx>" ;
	    
    	// The loading view is hidden later in onSoapResult, clearSoapTask or showToast.
    	showLoadingView();
	    startSoapRequest(soap, "Tag");		
    	listView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
}
