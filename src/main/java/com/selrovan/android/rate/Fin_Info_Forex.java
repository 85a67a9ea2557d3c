/*
 * Shows exchange rates in a list loaded by one XML request, sent from onCreate under the tag Tag.
 * The reply is parsed into two parallel lists, each led by its own header row. items, bound to the
 * adapter, gets one row per record with the BRATE and SRATE values; items2 gets a row for the same
 * record with the cash values. After a successful parse the list is revealed, the header shows the
 * full response time and the footer its first 10 characters. Failures go through showToast, which
 * leaves for Fin_Info.
 */
package com.selrovan.android.rate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class Fin_Info_Forex extends BaseActivity {
	ListView listView;
	
	ForexRateListAdapter adapter;

	LinearLayout headerView;
	LinearLayout footerView;

	TextView qryTimeText;
	Button spotBillButton;
	TextView footerText;
	
	/**
	 * items backs the adapter; items2 is filled in the same order with one entry per record, so
	 * after a successful reply both lists have the same length.
	 */
	ArrayList items = new ArrayList();
	ArrayList items2 = new ArrayList();
	int headerCount = 0;
	
	@Override
	public void onOptionSelected(int code) {
		switch(code) {
			case 1:
				// This screen has a single page, so back always returns to the menu.
				navigateWithBundle("Fin_Info", Fin_Info.class, null , true);
				break;
		}
	}
	
	@Override
	public void clearSoapTask(String TaskTag) {
		super.clearSoapTask(TaskTag);
		
		// Only Tag is sent from this class, so it is the one cancellation that shows a message;
		// loading is hidden either way.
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
			if(Result == null || Result.equals("")) {
				showToast(getString(R.string.QuaryFailed));
				return;
			}else{
				String RPSTime;
				try{
					  String MSDCode = "";
					  String MSD = "";
					  RPSTime = "";
					  // Both lists are reset and each gets its own header row, with different
					  // header layouts, before parsing. A later failure leaves just the headers.
					  items.clear();
					  ForexChoiceItem item1 = new ForexChoiceItem(this);
					  item1.SetListIemLayoutID(R.layout.fin_info_forex_listheader);
					  item1.SetListHeader(true);
					  items.add(item1);
					  items2.clear();
					  ForexChoiceItem item2 = new ForexChoiceItem(this);
					  item2.SetListIemLayoutID(R.layout.fin_info_forex_listheader1);
					  item2.SetListHeader(true);
					  items2.add(item2);
					  DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();      
					  DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();   
					  
					  ByteArrayInputStream bais = new ByteArrayInputStream(Result.getBytes());
					  Document doc = docBuilder.parse(bais);
					  doc.getDocumentElement ().normalize ();
					  
					  // This search covers the whole document, including d elements inside
					  // records. Only the three header names count, and a repeated name keeps its
					  // last value.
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
				   	        	if(tag.equals("RPS_DTIME")){
				   	        		Node cnode = ((Element) dNode).getFirstChild();
				   	        		if(cnode != null) {
				   	        			RPSTime = cnode.getNodeValue().trim();
				   	        		}
				   	        	}
				   	       }
				   	    }
					  }
					  
					  // Success only when MSG_CODE is 0. An absent code stays empty and is shown
					  // as a toast.
					  if(MSDCode.equals("0")){
					
							NodeList listOfRecord = doc.getElementsByTagName("r");
							if (listOfRecord != null) {								
								for (int i = 0; i < listOfRecord.getLength(); i++) {
									Node rNode = listOfRecord.item(i);
									
									ForexChoiceItem item = new ForexChoiceItem(this);
									item.SetListIemLayoutID(R.layout.fin_info_forex_listitem);
									item.SetListHeader(false);
									
									// Each record makes two items: item for the BRATE and SRATE
									// values, and item3 for the cash values. Code and name are
									// copied to both.
									ForexChoiceItem item3 = new ForexChoiceItem(this);
									item3.SetListIemLayoutID(R.layout.fin_info_forex_listitem);
									item3.SetListHeader(false);
									
									NodeList listOfAData = rNode.getChildNodes();
									for(int m=0; m<listOfAData.getLength() ; m++){
							   	   		Node dNode = listOfAData.item(m);
							   	   		if(dNode instanceof Element){
							   	   			String tag = ((Element) dNode).getAttribute("n");
							   	   			if(tag.equals("CCYCD")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.flagCode = cnode.getNodeValue().trim();
						   	   	        			item3.flagCode = cnode.getNodeValue().trim();
						   	        			}
							   	   			}
							   	   			if(tag.equals("CCYNAME")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.ccyName = cnode.getNodeValue().trim();
						   	   	        			item3.ccyName = cnode.getNodeValue().trim();
						   	        			}
							   	   			}
							   	   			if(tag.equals("BRATE")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.buyRate = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			if(tag.equals("SRATE")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item.sellRate = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			if(tag.equals("CASHBRATE")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item3.buyRate = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			if(tag.equals("CASHBSRATE")){
						   	        			Node cnode = ((Element) dNode).getFirstChild();
						   	        			if(cnode != null) {
						   	        				item3.sellRate = cnode.getNodeValue().trim();	
						   	        			}
							   	   			}
							   	   			
							   	   		}
						   	        }
									
									// The currency code is appended to the name, so name X with
									// code USD becomes XUSD.
									item.ccyName = item.ccyName + item.flagCode;
									item3.ccyName = item3.ccyName + item3.flagCode;
									items.add(item);
									items2.add(item3);
								}
								
			   	       		}
					  }
					  else{
						  // F codes open a dialog on the parent activity whose button goes to
						  // ForexFinishListener; other codes toast MSG and leave.
						  if(MSDCode.startsWith("F")){
							  AlertDialog d = new AlertDialog.Builder(getParent())
							  .setMessage(MSD)
							  .setNegativeButton("確定", new ForexFinishListener(this))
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
				
				// Reveals the list hidden in onCreate; the adapter was set up with items.
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				
				// The header gets the full time, while the footer gets only the first 10
				// characters, replacing every # in the layout text.
				qryTimeText.setText(RPSTime);
				
				RPSTime = RPSTime.length() >= 10 ? RPSTime.substring(0, 10) : RPSTime;
				
				String footerString = (String)footerText.getText();
				footerString = footerString.replace("#", RPSTime);
				
				footerText.setText(footerString);
				
			}
		}
		
		if(TaskTag.equals("Tag1")) {
		}
		
		// Reached after a successful Tag reply or any other tag; error paths have already returned
		// through showToast or the dialog.
		hideLoadingView();
	}
	
	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();

		hideLoadingView();
		
		this.navigateWithBundle("Fin_Info", Fin_Info.class, null, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fin_info_forex);

		setupNavBar(R.drawable.backtomainpage, "利/匯率", true, true, "匯率行情", R.drawable.logos, "", false, true);
		onMenuAction(2);

		listView = (ListView)findViewById(R.id.list);
		
		headerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.fin_info_forex_header, null);
		footerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.fin_info_forex_footer, null);
		
		qryTimeText = (TextView)headerView.findViewById(R.id.FXQryTime);
		spotBillButton = (Button)headerView.findViewById(R.id.FXSPOTBILL);
		// The spot/bill button hands this activity to ForexTypeToggleListener.
		spotBillButton.setOnClickListener(new ForexTypeToggleListener(this));
		
		footerText = (TextView)footerView.findViewById(R.id.FXFOOTER);
		
		adapter = new ForexRateListAdapter(this);
		adapter.setup(this, listView, items, headerView, footerView, false);
		
		// Read after setup, which receives both inflated views.
		headerCount = listView.getHeaderViewsCount();
		
		listView.setAdapter(adapter);
		
		String AppVersion = app.getAppVersion();
		String TxnDate = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String UDID = app.getUdid();
		// Request for the rate-info service with no body; TXSEQ is the current local time as 14
		// digits.
		String SoapContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		"<trx><req><h><d n=\"APPVERSION\">" + AppVersion +
		"</d><d n=\"TXSEQ\">" + TxnDate + "</d><d n=\"CUSTID\" />" +
		"<d n=\"SERVICE\">MB.RATE_INFO</d>" +
		"<d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">" + app.getChannelCode() +
		"</d><d n=\"MAC\"/><d n=\"UDID\">" + UDID +
		"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/>" +
		"<d n=\"RPS_DTIME\"/>" +
		"</h></req></trx>";
		// Loading shows and the list stays hidden until the reply arrives.
		showLoadingView();
		startSoapRequest(SoapContent, "Tag");
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
