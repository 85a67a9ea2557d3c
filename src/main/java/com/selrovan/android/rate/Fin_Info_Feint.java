/*
 * Shows deposit rates for the TWD base in a list and keeps a currency choice list for an input
 * panel, both loaded by two chained XML requests. onCreate sends the first request, tagged Tag,
 * with the list hidden and the loading view up. The Tag reply fills items and the footer, then
 * sends a second request, tagged Tag1, whose reply fills items2 and only then reveals the list and
 * hides loading. Any failure goes through showToast, which leaves for Fin_Info. A ViewFlipper
 * holds the list page as child 0 and the input panel after it.
 */
package com.selrovan.android.rate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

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

import vc.android.log.Logger;

public class Fin_Info_Feint extends BaseActivity {
	/**
	 * Built in onCreate and bound to items plus the inflated header and footer views; it redraws
	 * from items when notified.
	 */
	FeintRateListAdapter adapter;

	ListView listView;
	ViewFlipper flipper;
	
	View headerView;
	View footerView;
	
	TextView currencyNameText;
	TextView forexNameText;
	TextView footerText;

	Button forexButton;
	
	EditText currencyEdit;
	TextView currencyNoText;
	TextView currencyOkText;
	
	/**
	 * items holds the rate rows, led by a header row; items2 holds the currency choices from the
	 * Tag1 reply, which setCurrencyText searches.
	 */
	ArrayList items = new ArrayList();
	ArrayList items2 = new ArrayList();
	/**
	 * Header view count read from the list after adapter setup.
	 */
	int headerCount = 0;
	
	@Override
	public void onOptionSelected(int code) {
		switch(code) {
			case 1:
				// Child 0 is the rate list, so back leaves the screen. Any other child is the
				// input panel, so back restores the list's nav bar and flips one page back,
				// undoing showInputPanel.
				if(flipper.getDisplayedChild() == 0) {
					navigateWithBundle("Fin_Info", Fin_Info.class, null , true);
				}
				else {
					setupNavBar(R.drawable.backtomainpage, "金融資訊", true, true, "FE Direct存款利率", R.drawable.logos, "", false, true);
					flipper.showPrevious();
				}
				break;
		}
	}
	
	@Override
	public void clearSoapTask(String TaskTag) {
		super.clearSoapTask(TaskTag);
		
		// Only the first request's cancellation shows a message; every cancellation hides the
		// loading view.
		if(TaskTag.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if(TaskTag.equals("")) {
			
		}
		
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String Result, String TaskTag) {
		super.onSoapResult(Result, TaskTag);
		
		if(TaskTag.equals("Tag")) {
			// An empty or missing reply fails at once, and showToast also navigates away.
			if(Result == null || Result.equals("")) {
				showToast(getString(R.string.QuaryFailed));
				return;
			}else{
				String RPSTime;
				try{
					  String MSDCode = "";
					  String MSD = "";
					  RPSTime = "";
					  // Both lists are reset and the header row is added before parsing, so a
					  // failure part-way leaves items holding just the header.
					  items.clear();
						items2.clear();
						FeintRateItem item1 = new FeintRateItem(this);
						item1.SetListIemLayoutID(R.layout.fin_info_feint_listheader);
						item1.SetListHeader(true);
						items.add(item1);
					  DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();      
					  DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();   
					  
					  ByteArrayInputStream bais = new ByteArrayInputStream(Result.getBytes());
					  Document doc = docBuilder.parse(bais);
					  // Normalizing merges adjacent text nodes, so getFirstChild below returns the
					  // whole text of a field.
					  doc.getDocumentElement ().normalize ();
					  
					  // This search covers the whole document, including d elements inside r
					  // records. Only the three header names are picked up, and if a name appears
					  // twice the later one wins.
					  NodeList listOfData = doc.getElementsByTagName("d");
					  
					  for(int s=0; s<listOfData.getLength() ; s++){
					   	Node dNode = listOfData.item(s);
					   	if(dNode instanceof Element){
				   	        String tag = ((Element) dNode).getAttribute("n");
				   	        // getAttribute returns an empty string rather than null when n is
				   	        // missing, so such elements simply match no name.
				   	        if(tag!=null) {
				   	        	if(tag.equals("MSG_CODE")){
				   	        		Node cnode = ((Element) dNode).getFirstChild();
				   	        		// A self-closing field such as <d n="MSG"/> has no child, so
				   	        		// the empty-string default stays.
				   	        		if(cnode != null) {
				   	        			MSDCode = cnode.getNodeValue().trim();
				   	        		}
				   	        	}
				   	        	if(tag.equals("MSG")){
				   	        		Node cnode = ((Element) dNode).getFirstChild();
				   	        		if(cnode != null) {
				   	        			MSD = cnode.getNodeValue().trim();
				   	        		}
				   	        	}
				   	        	if(tag.equals("RPS_DTIME")){
				   	        		Node cnode = ((Element) dNode).getFirstChild();
				   	        		if(cnode != null) {
				   	        			RPSTime = cnode.getNodeValue().trim();
				   	        		}
				   	        	}
				   	       }
				   	    }
					  }
					  
					  // Only code 0 means success. A missing code stays empty and takes the toast
					  // branch with whatever MSG held.
					  if(MSDCode.equals("0")){
					
							// Each r element becomes one list row. Its d children are matched by
							// n, unknown names are ignored, and a field absent from the record
							// leaves the item's default value.
							NodeList listOfRecord = doc.getElementsByTagName("r");
							if (listOfRecord != null) {								
								for (int i = 0; i < listOfRecord.getLength(); i++) {
									Node rNode = listOfRecord.item(i);
									
									FeintRateItem item = new FeintRateItem(this);
									item.SetListIemLayoutID(R.layout.fin_info_feint_listitem);
									item.SetListHeader(false);
									
									NodeList listOfAData = rNode.getChildNodes();
									for(int m=0; m<listOfAData.getLength() ; m++){
							   	   		Node dNode = listOfAData.item(m);
							   	   		if(dNode instanceof Element){
							   	   			String tag = ((Element) dNode).getAttribute("n");
							   	   			if(tag.equals("CCYCD")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.currencyCode = cnode.getNodeValue().trim();					   	        				
						   	        			}
							   	   			}
							   	   			if(tag.equals("CCYNAME")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.displayName = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			if(tag.equals("MONEY_UP")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.upperAmount = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			if(tag.equals("MONEY_DOWN")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.lowerAmount = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			if(tag.equals("RATE")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.rate = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			
							   	   		}
						   	       }
									
									items.add(item);
								}
								
			   	       		}
					  }
					  else{
						  // Codes starting with F open a dialog on the parent activity whose
						  // button is handled by FeintFinishListener. Other codes show MSG and
						  // leave through showToast.
						  if(MSDCode.startsWith("F")){
							  AlertDialog d = new AlertDialog.Builder(getParent())
							  .setMessage(MSD)
							  .setNegativeButton("確定", new FeintFinishListener(this))
							  .show();
							  return;
						  }
						  else{
							  showToast(MSD);
							  return;
						  }
					  }
					}catch(Exception ex){
						Logger.logDebug("Exception", ex.getMessage());
						showToast(getString(R.string.QuaryFailed));
						return;
					}
				
				// Keeps at most the first 10 characters of the response time: a 19-character value
				// is cut to 10, while a shorter one is kept whole.
				RPSTime = RPSTime.length() >= 10 ? RPSTime.substring(0, 10) : RPSTime;
				
				// The footer layout's text carries a # placeholder, and every # in it is replaced
				// by the time.
				String footerString = (String)footerText.getText();
				footerString = footerString.replace("#", RPSTime);
				
				footerText.setText(footerString);
				
				// Request the currency list for the currency picker
				String AppVersion = app.getAppVersion();
				// TXSEQ is the current local time as 14 digits, from year down to second. This
				// request names the currency-list service, has no body, and its reply arrives back
				// in onSoapResult under Tag1.
				String TxnDate = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
				String UDID = app.getUdid();
				String SoapContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx><req><h><d n=\"APPVERSION\">" + AppVersion +
				"</d><d n=\"TXSEQ\">" + TxnDate + "</d><d n=\"CUSTID\" />" +
				"<d n=\"SERVICE\">DIRECT.Q_SERVICE_CCY</d>" +
				"<d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">" + app.getChannelCode() +
				"</d><d n=\"MAC\"/><d n=\"UDID\">" + UDID +
				"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/>" +
				"<d n=\"RPS_DTIME\"/>" +
				"</h></req></trx>";
				// The list stays hidden and loading stays up until this second reply is handled.
				startSoapRequest(SoapContent, "Tag1");
				
			}
		}
		
		if(TaskTag.equals("Tag1")) {
			if(Result == null || Result.equals("")) {
				showToast(getString(R.string.QuaryFailed));
				return;
			}else{
				try{
					  String MSDCode = "";
					  String MSD = "";
					  // Only items2 is rebuilt here; items keeps the rows from the first reply.
					  items2.clear();
					  DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();      
					  DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();   
					  
					  ByteArrayInputStream bais = new ByteArrayInputStream(Result.getBytes());
					  Document doc = docBuilder.parse(bais);
					  doc.getDocumentElement ().normalize ();
					  
					  NodeList listOfData = doc.getElementsByTagName("d");
					  
					  for(int s=0; s<listOfData.getLength() ; s++){
					   	Node dNode = listOfData.item(s);
					   	if(dNode instanceof Element){
				   	        String tag = ((Element) dNode).getAttribute("n");
				   	        if(tag!=null) {
				   	        	if(tag.equals("MSG_CODE")){
				   	        		Node cnode = ((Element) dNode).getFirstChild();
				   	        		if(cnode != null) {
				   	        			MSDCode = cnode.getNodeValue().trim();
				   	        		}
				   	        	}
				   	        	if(tag.equals("MSG")){
				   	        		Node cnode = ((Element) dNode).getFirstChild();
				   	        		if(cnode != null) {
				   	        			MSD = cnode.getNodeValue().trim();
				   	        		}
				   	        	}				   	        	
				   	       }
				   	    }
					  }
					  
					  // Uses the same success rule as the first reply; on success each r becomes a
					  // FeintChoiceItem.
					  if(MSDCode.equals("0")){
					  
						  NodeList listOfRecord = doc.getElementsByTagName("r");
							if (listOfRecord != null) {								
								for (int i = 0; i < listOfRecord.getLength(); i++) {
									Node rNode = listOfRecord.item(i);
									
									FeintChoiceItem item = new FeintChoiceItem(this);
									item.SetListIemLayoutID(R.layout.fin_info_feint_listitem);
									item.SetListHeader(false);
									
									NodeList listOfAData = rNode.getChildNodes();
									for(int m=0; m<listOfAData.getLength() ; m++){
							   	   		Node dNode = listOfAData.item(m);
							   	   		if(dNode instanceof Element){
							   	   			String tag = ((Element) dNode).getAttribute("n");
							   	   			if(tag.equals("CCYCD")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.currencyCode = cnode.getNodeValue().trim();					   	        				
						   	        			}
							   	   			}
							   	   			if(tag.equals("CCYNAME")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.displayName = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			// The CCYID value is stored in the choice item's rate
							   	   			// field.
							   	   			if(tag.equals("CCYID")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.rate = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			
							   	   		}
						   	       }
									
									items2.add(item);
								}
								
			   	       		}
					  }
					  else{
						  if(MSDCode.startsWith("F")){
							  // An F code is handled as in the first reply, but with
							  // FeintFinishListenerAlt on the button.
							  AlertDialog d = new AlertDialog.Builder(getParent())
							  .setMessage(MSD)
							  .setNegativeButton("確定", new FeintFinishListenerAlt(this))
							  .show();
							  return;
						  }
						  else{
							  showToast(MSD);
							  return;
						  }
					  }
					}catch(Exception ex){
						Logger.logDebug("Exception", ex.getMessage());
						showToast(getString(R.string.QuaryFailed));
						return;
					}
				
				// Reached only when both replies succeeded: it reveals the list hidden in onCreate
				// and redraws it from items.
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				hideLoadingView();
				
			}			
		}
	}
	
	/**
	 * Switches the nav bar to the back label, clears any earlier currency text and flips to the
	 * input panel. onOptionSelected code 1 undoes this.
	 */
	public void showInputPanel() {
		setupNavBar(R.drawable.backtomainpage, "返回", true, true, "FE Direct存款利率", R.drawable.logos, "", false, true);
		
		currencyEdit.setText("");
		
		flipper.showNext();
	}
	
	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();

		hideLoadingView();
		
		this.navigateWithBundle("Fin_Info", Fin_Info.class, null, true);
	}

	/**
	 * Scans the choices from the Tag1 reply and shows the first match's display name; only
	 * currencyCode is compared. With no match, or before Tag1 has filled items2, the field is left
	 * unchanged.
	 */
	void setCurrencyText(String currencyCode, String text) {
		for(int i=0;i<items2.size();i++) {
			FeintChoiceItem item = (FeintChoiceItem)items2.get(i);
			if(item.currencyCode.equals(currencyCode)) {
				currencyEdit.setText(item.displayName);
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fin_info_feint);

		setupNavBar(R.drawable.backtomainpage, "利/匯率", true, true, "FE Direct存款利率", R.drawable.logos, "", false, true);		
		onMenuAction(2);
		
		flipper = (ViewFlipper)findViewById(R.id.flipper);
		
		listView = (ListView)findViewById(R.id.list);

		headerView = LayoutInflater.from(this).inflate(R.layout.fin_info_feint_header, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.fin_info_feint_footer, null);
		
		currencyNameText = (TextView)headerView.findViewById(R.id.FEINTCCYNAME);
		forexNameText = (TextView)headerView.findViewById(R.id.FEINTFXCCYNAME);
		forexNameText.setOnClickListener(new FeintBackListener(this));
		
		forexButton = (Button)headerView.findViewById(R.id.FEINTFX);
		forexButton.setOnClickListener(new FeintCurrencySwitchListener(this));
		
		footerText = (TextView) footerView.findViewById(R.id.FEINTFOOTER);
	
		// The currency field takes no focus or cursor, so it cannot be typed into; a tap goes to
		// FeintPopupListener instead.
		currencyEdit = (EditText)findViewById(R.id.FEINTCURRENCY);
		currencyEdit.setCursorVisible(false);
		currencyEdit.setFocusable(false);
		currencyEdit.setFocusableInTouchMode(false);
		currencyEdit.setOnClickListener(new FeintPopupListener(this));

		currencyNoText = (TextView)findViewById(R.id.FEINTCURRENCYNO);
		currencyNoText.setOnClickListener(new FeintRateInfoListener(this));

		currencyOkText = (TextView)findViewById(R.id.FEINTCURRENCYOK);
		currencyOkText.setOnClickListener(new FeintCurrencySearchListener(this));

		adapter = new FeintRateListAdapter(this);
		// setup receives both inflated views, so the header count is read only after it.
		adapter.setup(this, listView, items, headerView, footerView, false);
		
		headerCount = listView.getHeaderViewsCount();
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FeintListItemClickListener(this));
		
		// Initial header state: the TWD label, with the forex name empty and hidden.
		currencyNameText.setText("臺幣");
		
		forexNameText.setText("");
		forexNameText.setVisibility(View.INVISIBLE);
		
		forexButton.setText("外幣");
		
		String AppVersion = app.getAppVersion();
		String TxnDate = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String UDID = app.getUdid();
		// The first request asks for the rate service with CCYCD TWD in the body, matching the
		// header label; the reply comes back under Tag.
		String SoapContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx><req><h><d n=\"APPVERSION\">" + AppVersion +
		"</d><d n=\"TXSEQ\">" + TxnDate + "</d><d n=\"CUSTID\" />" +
		"<d n=\"SERVICE\">MB.DIRECT_RATE</d>" +
		"<d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">" + app.getChannelCode() +
		"</d><d n=\"MAC\"/><d n=\"UDID\">" + UDID +
		"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/>" +
		"</h><b><d n=\"CCYCD\">TWD</d></b>" +
		"</req></trx>";
		// The list is hidden until both replies are handled.
		showLoadingView();
		startSoapRequest(SoapContent, "Tag");
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
