/*
 * Fetches NTD demand deposit rates from the server and shows them in a list with inflated header
 * and footer views. onCreate builds the list, hides it, shows a loading view and sends an XML
 * request tagged "Tag". onSoapResult parses the XML reply and rebuilds the shared items list as
 * one header row followed by one row per "r" element. It then reveals the list and writes the
 * reply time into the footer. An empty reply, a parse failure or a non-"0" message code goes
 * through showToast, which leaves for Fin_Info_Int.
 */
package com.selrovan.android.rate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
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

public class Fin_Info_Int_Deposit extends BaseActivity {
	/*
	 * Request - MB.NTD_D_DEPOSIT_RATE, lists the NTD demand deposit rates
     */
	ArrayList items = new ArrayList();
	/**
	 * Receives items through setup in onCreate, and onSoapResult clears and refills that same list
	 * in place, so the list object must not be swapped for a new one.
	 */
	DepositListAdapter adapter;
	ListView listView; 
	int headerCount = 0;
	View headerView; 
	View footerView; 
	TextView footerText; 
	
	@Override
	public void onOptionSelected(int itemTag) {

		// Tag 1 returns to the Fin_Info_Int menu; other tags do nothing.
		switch (itemTag) {
			case 1:
				this.navigateWithBundle("Fin_Info_Int", Fin_Info_Int.class, null, true);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void clearSoapTask(String tag)
	{
		super.clearSoapTask(tag);
		
		// Only the "Tag" request sent by onCreate gets a cancel toast; the loading view is hidden
		// for every tag.
		if (tag.equals("Tag")){
			Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
		}else if(tag.equals("")){
			
		}
		this.hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String response, String tag) {
		if (tag.equals("Tag"))
		{			
			// An empty or missing reply goes through the overridden showToast, which hides the
			// loading view and navigates back to Fin_Info_Int.
			if (response == null || response.equals("")){
				this.showToast(this.getString(R.string.QuaryFailed));
				return;
			}
			
			String code = "";
			String msg = "";
			String headerDate = "";

			try
			{				
				// Clearing first makes a repeated reply replace the rows instead of appending
				// them; the header item goes in first so it always sits at index 0.
				items.clear();
				
				DepositItem headerItem = new DepositItem(this);
				headerItem.SetListIemLayoutID(R.layout.fin_info_int_deposit_listheader);
				headerItem.SetListHeader(true);
				items.add(headerItem);
			    
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			    DocumentBuilder db = dbf.newDocumentBuilder();
			    byte[] bytes = response.getBytes();
				Document doc = db.parse(new ByteArrayInputStream(bytes));
				// Normalizing merges adjacent text nodes, so getFirstChild below returns each
				// element's whole text and not a fragment.
				doc.getDocumentElement().normalize();
				// The search covers the whole document, so "d" elements inside rate rows are
				// visited too; only the three header names are picked out, and if a name repeats,
				// the last value wins.
				NodeList nList = doc.getElementsByTagName("d");				
				for (int temp = 0; temp < nList.getLength(); temp += 1) {				
					Node nNode = nList.item(temp);				
					if (nNode instanceof Element)
					{
						String name = ((Element)nNode).getAttribute("n");
						
						if (name != null){							
							if (name.equals("MSG_CODE")) {	
								Node node_av = ((Element) nNode).getFirstChild();		
								if (node_av != null){
									code = node_av.getNodeValue().trim();
								}
							}
							
							if (name.equals("MSG")) {	
								Node node_av = ((Element) nNode).getFirstChild();		
								if (node_av != null){
									msg = node_av.getNodeValue().trim();
								}
							}
							
							if (name.equals("RPS_DTIME")) {	
								Node node_av = ((Element) nNode).getFirstChild();		
								if (node_av != null){
									headerDate = node_av.getNodeValue().trim();
								}
							}
						}
					}
				}	

				// If MSG_CODE is absent, code stays empty and counts as an error like any non-"0"
				// value, so msg, possibly empty, is shown through showToast. Codes starting with
				// "F" instead show an alert on the parent activity, with one button handled by
				// DepositExitDialogListener.
				if (!code.equals("0")) {
					if (code.startsWith("F")) {						
						DepositExitDialogListener listener = new DepositExitDialogListener(this);						
					    new AlertDialog.Builder(this.getParent()).setMessage(msg).setNegativeButton("確定", listener).show();
					    return;
					}
					
					this.showToast(msg);
					return;
				}
				
				// Each "r" element becomes one DepositItem; a row without DTYPE or RATE keeps
				// whatever DepositItem starts those fields as.
				NodeList nList3 = doc.getElementsByTagName("r");
				if (nList3 != null){
					for (int temp = 0; temp < nList3.getLength(); temp += 1) {					
						Node nNode = nList3.item(temp);

						DepositItem item = new DepositItem(this);
						
						item.SetListIemLayoutID(R.layout.fin_info_int_deposit_listitem);
						item.SetListHeader(false);

						NodeList childNodes = nNode.getChildNodes();
						
						for (int j = 0; j < childNodes.getLength(); j += 1) {
							Node childNode = childNodes.item(j);
							if (childNode instanceof Element) {
								String name = ((Element)childNode).getAttribute("n");
								
								if (name.equals("DTYPE")) {	
									Node node_av = ((Element) childNode).getFirstChild();		
									if (node_av != null){
										item.periodName = node_av.getNodeValue().trim();
									}
								}
								
								if (name.equals("RATE")) {	
									Node node_av = ((Element) childNode).getFirstChild();		
									if (node_av != null){
										item.rate = node_av.getNodeValue().trim();
									}
								}
							}
						}
						items.add(item);					
					}					
				}
			}catch (Exception e) {
				// Any exception from parsing or item building is logged and handled like an empty
				// reply.
				Logger.logDebug("Exception", e.getMessage());
				this.showToast(this.getString(R.string.QuaryFailed));
				return;
			}
			
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();			
			
			//update footer date
			String headerText = (String)footerText.getText();
			// Keeps the first 10 characters of RPS_DTIME, so a 19-character value keeps characters
			// 0 to 9; shorter values are used whole, including empty when the field is absent.
			// Every "#" in the footer text is then replaced by that value.
			if (headerDate.length() >= 10)
			{
				headerDate = headerDate.substring(0,10);
			}
			
			String newText =headerText.replace("#", headerDate);
			footerText.setText(newText);
		}
		else if(tag.equals("Tag1"))
		{
			
		}
		this.hideLoadingView();
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		this.hideLoadingView();
		// Every message routed here also ends this screen by navigating back to Fin_Info_Int.
		this.navigateWithBundle("Fin_Info_Int", Fin_Info_Int.class, null, true);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fin_info_int_deposit);
		this.setupNavBar(R.drawable.backtomainpage,"存款利率",true,true,"臺幣活期存款利率",R.drawable.logos,"",false,true);
		this.onMenuAction(2);
		
		listView = (ListView) this.findViewById(R.id.list);
		
		headerView = LayoutInflater.from(this).inflate(R.layout.fin_info_int_deposit_header, null); 
		footerView = LayoutInflater.from(this).inflate(R.layout.fin_info_int_deposit_footer, null); 
		footerText = (TextView) footerView.findViewById(R.id.INTDFOOTER);

		adapter = new DepositListAdapter(this);
		adapter.setup(this, listView, items, headerView, footerView, false);
		
		headerCount = listView.getHeaderViewsCount();
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DepositItemClickListener(this));
		
		String appVer = app.getAppVersion();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar cal = Calendar.getInstance();
        // TXSEQ is the local time as yyyyMMddHHmmss, a 14-digit value, so two requests in the same
        // second carry the same sequence.
        String txSeq = sdf.format(cal.getTime());
        String uuid = app.getUdid();
		
		// The header names the MB.NTD_D_DEPOSIT_RATE service and leaves CUSTID, SESSION_ID, MAC
		// and the reply fields empty; onSoapResult reads MSG_CODE, MSG and RPS_DTIME back under
		// the same names.
		String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
						 "<trx>"+
						 "<req>" +
						 "<h>" +
						 "<d n=\"APPVERSION\">" + appVer + "</d>" +	
						 "<d n=\"TXSEQ\">" + txSeq + "</d>" +	  
						 "<d n=\"CUSTID\" />" +
						 "<d n=\"SERVICE\">" + "MB.NTD_D_DEPOSIT_RATE" + "</d>" +		
						 "<d n=\"SESSION_ID\"/>" +
						 "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +		
						 "<d n=\"MAC\"/>" +
						 "<d n=\"UDID\">" + uuid + "</d>" +	
						 "<d n=\"MSG_CODE\"/>" +	
						 "<d n=\"MSG\"/>" +	
						 "<d n=\"RPS_DTIME\"/>" +
						 "</h>"+
						 "</req>"+
						 "</trx>";
		
		// The loading view is hidden later by onSoapResult, clearSoapTask or showToast, and the
		// list stays invisible until a reply parses with code "0".
		this.showLoadingView();
		startSoapRequest(request, "Tag");	
		listView.setVisibility(View.INVISIBLE);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
