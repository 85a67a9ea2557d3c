/*
 * Shows a list of offers fetched from a remote service. onCreate builds a request envelope for
 * service MB.POPULAR_ACTIVE and starts it under the tag "Tag". onSoapResult parses the XML reply
 * into ActivityEntry objects stored in offers, which OffersListAdapter holds, so
 * notifyDataSetChanged redraws the list. Every failure path goes through the overridden showToast,
 * which also leaves this screen for CreditCard_Offers. The list view stays invisible from onCreate
 * until a reply with message code "0" has been parsed.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.creditcard.offers.ActivityEntry;
import com.selrovan.android.creditcard.offers.ActItemClickListener;
import com.selrovan.android.creditcard.offers.ActDialogFinishListener;
import com.selrovan.android.creditcard.offers.OffersListAdapter;
import com.selrovan.android.creditcard.offers.CreditCard_Offers;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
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

public class Srv_Bons_Store_Type_Act extends BaseActivity{
	
    ListView listView;
    
	/**
	 * Raw list shared by reference with the adapter through setData in onCreate; onSoapResult
	 * appends one ActivityEntry per "r" element, in document order.
	 */
	ArrayList offers = new ArrayList();
	
	/**
	 * Created with this activity at field initialization, but its data is attached only later, in
	 * onCreate.
	 */
	OffersListAdapter adapter = new OffersListAdapter(this);

	@Override
	public void onOptionSelected(int item) {
		// Item 1 is the back button and returns to CreditCard_Offers; any other item is ignored.
		switch(item){
		case 1://返回鈕 
        	navigateWithBundle("CreditCard_Offers",CreditCard_Offers.class,null,true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void clearSoapTask(String TaskId) {
		// Only the "Tag" task gets a cancel toast, but the loading view is hidden for every task
		// id.
		super.clearSoapTask(TaskId);
		
		// 交易取消的處理		
		if(TaskId.equals("Tag")) 
		{
			Toast.makeText(this,"Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (TaskId.equals(""))
		{

		}
		
		this.hideLoadingView();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSoapResult(String result, String TaskId) {
		super.onSoapResult(result, TaskId);
		
		// 交易執行成功
		if(TaskId.equals("Tag")) 
		{
			// A null or empty reply counts as a failed query; showToast also navigates back, so
			// nothing below runs.
			if(result == null || (result != null && result.equals(""))){
			   	this.showToast(this.getString(R.string.QuaryFailed));
			   	return;
			}
			Document doc = null;
			String msgCode="";
			String msg="";
			
           try
           {
        	    DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        	    // getBytes encodes with the platform default charset, and the parser reads those
        	    // bytes from an in-memory stream.
        	    byte [] _result = result.getBytes();
        	    InputStream ins = new ByteArrayInputStream(_result); 
        	    doc = dBuilder.parse(ins);
        	    // normalize merges adjacent text nodes, so getFirstChild below returns a field's
        	    // whole text rather than a fragment.
        	    doc.getDocumentElement().normalize();
        	    // Scans every "d" element in the document, header and body alike. If several carry
        	    // MSG_CODE or MSG, the last one wins, and an element with no child leaves the
        	    // empty default.
        	    NodeList nodes = doc.getElementsByTagName("d");	        	    
        	    for(int i=0;i<nodes.getLength();i++){
        	    	Node node = nodes.item(i);
        	    	if(node instanceof Element){
        	    		Element ele = ((Element)node);
        	    		String code = ele.getAttribute("n");
        	    		if(code!=null){
		        	    	if(code.equals("MSG_CODE")){
		   	    				Node value = ((Element)node).getFirstChild();
		   	    				if(value!=null){
		   	    					msgCode = value.getNodeValue().trim();//MESSAGECODE
		   	    				}
		   	    			}
        	    			if(code.equals("MSG")){
			   	    				Node value = ((Element)node).getFirstChild();
			   	    				if(value!=null){
			   	    					msg = value.getNodeValue().trim();
			   	    			}
	
		   	    			}
        	    		}
        	    	}
        	    }
        	    
        	    // Any code other than "0" stops the listing. A missing MSG_CODE leaves msgCode
        	    // empty, which also lands here: "" does not start with "F", so an empty toast is
        	    // shown and the activity navigates back. A code such as "F01" instead opens a
        	    // dialog with the server message.
        	    if(!msgCode.equals("0")){
        	    	if (msgCode.startsWith("F"))
        	    	{
        	    	
	        	    	ActDialogFinishListener listener = new ActDialogFinishListener(this);
	    				// The dialog uses the parent activity as its context, so this screen is
	    				// expected to run inside one; the return skips the list rendering below.
	    				new AlertDialog.Builder(this.getParent())
	    			     .setMessage(msg)
	    			     .setNegativeButton("確定",listener)
	    			     .show();
	    				return;
        	    	}
        	    	showToast(msg);
        	    	return;
        	    }
        	    
        	    // Each "r" element is one record. Its direct child elements are matched by their
        	    // "n" attribute, and unknown names are ignored.
        	    nodes = doc.getElementsByTagName("r");
        	    if(nodes != null)
        	    for(int index=0;index<nodes.getLength();index++){
        	    	// Created before any field is read, so a field absent from the record keeps
        	    	// whatever default ActivityEntry gives it.
        	    	ActivityEntry entry = new ActivityEntry(this);
        	    	Node node = nodes.item(index);    	    	
        	    	   	    	
        	    	NodeList detailNodes = node.getChildNodes();
        	    	for(int i=0; i<detailNodes.getLength(); i++){
        	    		Node detailNode = detailNodes.item(i);
        	    		if(detailNode instanceof Element){
	        	    		Element ele = ((Element)detailNode);
	        	    		String code = ele.getAttribute("n");
	        	    		// The SUBJECT value is stored in typeCode and CONTENT in caption; the
	        	    		// adapter reads these fields from the entry.
	        	    		if(code.equals("SUBJECT")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				entry.typeCode = value.getNodeValue().trim();//主旨
	        	    			}
	        	    		}
	        	    		if(code.equals("CONTENT")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				entry.caption = value.getNodeValue().trim();//內容    	    				
	        	    			}
	        	    		}
	        	    		if(code.equals("STIME")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				entry.startDate = value.getNodeValue().trim();//開始時間
	        	    			}
	        	    		}
	        	    		if(code.equals("ETIME")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				entry.endDate = value.getNodeValue().trim();//結束時間
	        	    			}
	        	    		}
	        	    		if(code.equals("ACTIVNO")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				entry.activityNo = value.getNodeValue().trim();
	        	    			}
	        	    		}
        	    		}
	        	    }
	
        	    	offers.add(entry);
        	    }
        	    
            }catch(Exception e){
            	// Any parse or DOM failure is logged and reported like an empty reply. This
            	// includes a null node value from a non-text first child reaching trim. The list
            	// stays hidden and the activity returns to CreditCard_Offers.
            	Logger.logDebug("Exception", e.getMessage());
            	this.showToast(this.getString(R.string.QuaryFailed));
	    		return;
            }
			
			// Reached only when the message code was "0"; the list becomes visible and the adapter
			// re-reads offers.
			listView.setVisibility(View.VISIBLE);
			
			adapter.notifyDataSetChanged();
		}
		else if (TaskId.equals("Tag1"))
		{
		}
		
		this.hideLoadingView();
	}
	
	@Override
	public void showToast(String value){
		Toast.makeText(this,value, Toast.LENGTH_LONG).show();
		this.hideLoadingView();
		navigateWithBundle("CreditCard_Offers",CreditCard_Offers.class,null,true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.srv_bons_store_type_act);//主頁layout
		setupNavBar(R.drawable.backtomainpage,"信用卡優惠", true,true,"熱門活動",
				R.drawable.logos, "",false, true);
        onMenuAction(2);
	    
	    listView = (ListView) findViewById(R.id.list);
	    
	    adapter.setData(this, offers);
	    
	    listView.setAdapter(adapter);

	    listView.setOnItemClickListener(new ActItemClickListener(this));		
	    
		// The header carries the app version, the service name, the device id and the channel
		// code. TXSEQ is the current time as a 14-digit yyyyMMddHHmmss string. The other header
		// fields are sent empty.
		String strAPPVERSION = app.getAppVersion();
	    SimpleDateFormat formatter2 = new SimpleDateFormat ("yyyyMMddHHmmss");
	    Date currentTime_1 = Calendar.getInstance().getTime();
	    String strTXSEQ = formatter2.format( currentTime_1 );
	    String strSERVICE = "MB.POPULAR_ACTIVE";
	    String strUDID = app.getUdid();
	    String strCHANNEL_CODE =  app.getChannelCode();
	    
	    // Header-only request: this service takes no body element, unlike the detail screen's
	    // request.
	    String xmlSENDMSG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + strAPPVERSION
	    		+ "</d><d n=\"TXSEQ\">" + strTXSEQ
	    		+ "</d><d n=\"CUSTID\" /><d n=\"SERVICE\">" + strSERVICE + "</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"
	    		+ strCHANNEL_CODE + "</d><d n=\"MAC\"/><d n=\"UDID\">" + strUDID
	    		+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
	    
	    this.showLoadingView();
		this.startSoapRequest(xmlSENDMSG, "Tag");
	    
	    // Hidden after the request starts; only a successful reply in onSoapResult shows it again.
	    listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
