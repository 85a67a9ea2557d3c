/*
 * Shows the details of one offer. onCreate reads the ACTIVNO extra and sends a
 * MB.POPULAR_ACTIVE_DTL request that carries it in the body, under the tag "Tag". onSoapResult
 * parses the reply into the public string fields, then copies them into the text views looked up
 * in onCreate, so those lookups must happen before a reply is handled. Every failure goes through
 * the overridden showToast, which returns to Srv_Bons_Store_Type_Act. The scroll panel stays
 * invisible until a reply with message code "0" has been parsed.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.creditcard.offers.ActDtlFinishListener;
import com.selrovan.android.creditcard.offers.Srv_Bons_Store_Type_Act;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Srv_Bons_Store_Type_Act_Dtl extends BaseActivity{
	
	LinearLayout scrollPanel;
	TextView subjectView;
	TextView timeView;
	TextView promoView;
	TextView restrictionView;
	TextView webContentView;
	TextView webTitleView;
	
	/**
	 * Parsed values start as empty strings, so a field missing from the reply renders blank;
	 * onSoapResult overwrites them as it finds them.
	 */
	public String subject = "";
	public String content = "";
	public String startTime = "";
	public String endTime = "";
	
	public String promoContent = "";
	public String restriction = "";
	/**
	 * If webContent is still empty after parsing, the web-content title is hidden instead of the
	 * view being filled.
	 */
	public String webContent = "";
	
	@Override
	public void onOptionSelected(int item) {
		// Item 1 is the back button and returns to the offer list; other items do nothing.
		switch(item){
		case 1://返回鈕 
        	navigateWithBundle("Srv_Bons_Store_Type_Act",Srv_Bons_Store_Type_Act.class,null,true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void clearSoapTask(String TaskId) {
		// Only the "Tag" task gets a cancel toast, but the loading view is hidden whatever the
		// task id.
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
			// A null or empty reply counts as a failed query; showToast also navigates back to the
			// list, so nothing below runs.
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
        	    byte [] _result = result.getBytes();
        	    InputStream ins = new ByteArrayInputStream(_result); 
        	    doc = dBuilder.parse(ins);
        	    // normalize merges adjacent text nodes, so each getFirstChild below yields the
        	    // complete text of a field.
        	    doc.getDocumentElement().normalize();
        	    // Every "d" element in the document is scanned. The last MSG_CODE and MSG found
        	    // win, and an element without a child keeps the empty default.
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
        	    
        	    // Any code other than "0" stops the rendering. A missing MSG_CODE leaves "" here,
        	    // which does not start with "F", so it gives a toast and a return to the list. A
        	    // code like "F01" opens a dialog with the server message instead.
        	    if(!msgCode.equals("0")){
        	    	if (msgCode.startsWith("F"))
        	    	{
        	    	
	        	    	ActDtlFinishListener listener = new ActDtlFinishListener(this);
	    				// The parent activity serves as the dialog context, so this screen is
	    				// expected to be hosted inside one; the return leaves the panel hidden.
	    				new AlertDialog.Builder(this.getParent())
	    			     .setMessage(msg)
	    			     .setNegativeButton("確定",listener)
	    			     .show();
	    				return;
        	    	}
        	    	showToast(msg);
        	    	return;
        	    }
        	  
        	    // The children of each "r" element are matched by "n" and written straight into
        	    // the activity's fields. With several "r" records, the last record supplying a
        	    // given name decides its value.
        	    nodes = doc.getElementsByTagName("r");
        	    if(nodes != null)
        	    for(int index=0;index<nodes.getLength();index++){
        	    	Node node = nodes.item(index);    	    	
        	    	
        	    	NodeList detailNodes = node.getChildNodes();
        	    	for(int i=0; i<detailNodes.getLength(); i++){
        	    		Node detailNode = detailNodes.item(i);
        	    		if(detailNode instanceof Element){
	        	    		Element ele = ((Element)detailNode);
	        	    		String code = ele.getAttribute("n");
	        	    		// getAttribute yields an empty string rather than null when "n" is
	        	    		// absent, so for such an element these comparisons simply do not
	        	    		// match.
	        	    		if(code.equals("SUBJECT")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				subject = value.getNodeValue().trim();//主旨
	        	    			}
	        	    		}
	        	    		if(code.equals("CONTENT")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				content = value.getNodeValue().trim();//內容      	    				
	        	    			}
	        	    		}
	        	    		if(code.equals("STIME")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				startTime = value.getNodeValue().trim();//開始時間
	        	    			}
	        	    		}
	        	    		if(code.equals("ETIME")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				endTime = value.getNodeValue().trim();//結束時間
	        	    			}
	        	    		}
	        	    		if(code.equals("PCONTENT")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				promoContent = value.getNodeValue().trim();
	        	    			}
	        	    		}
	        	    		if(code.equals("PRESTRICT")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				restriction = value.getNodeValue().trim();
	        	    			}
	        	    		}
	        	    		if(code.equals("WCONTENT")){
	        	    			Node value = ((Element)detailNode).getFirstChild();
	        	    			if(value!=null){
	        	    				webContent = value.getNodeValue().trim();
	        	    			}
	        	    		}
        	    		}
	        	    }
        	    }

        	    
            }catch(Exception e){
            	// Any parse or DOM failure, including a null node value reaching trim, is logged
            	// and reported like an empty reply. The panel stays hidden and the activity goes
            	// back to the list.
            	Logger.logDebug("Exception", e.getMessage());
            	this.showToast(this.getString(R.string.QuaryFailed));
	    		return;            	
            }
			
	        // Reached only for code "0"; every view is filled from the parsed fields.
	        scrollPanel.setVisibility(View.VISIBLE);

	        subjectView.setText(subject);
	        // Start and end are joined by a tilde. With neither STIME nor ETIME in the reply, the
	        // view reads just "~".
	        timeView.setText(startTime + "~" + endTime);
	        promoView.setText(promoContent);
	        
	        restrictionView.setText(restriction);
	        
	        // Empty web content leaves webContentView untouched and hides its title view.
	        if(!webContent.equals(""))
	        	webContentView.setText(webContent);
	        else
	        {
	        	webTitleView.setVisibility(View.INVISIBLE);
	        }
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
		navigateWithBundle("Srv_Bons_Store_Type_Act",Srv_Bons_Store_Type_Act.class,null,true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.srv_bons_store_type_act_dtl);//主頁layout
		setupNavBar(R.drawable.backtomainpage,"熱門活動", true,true,"活動詳情",
				R.drawable.logos, "",false, true);
        onMenuAction(2);
	    
        scrollPanel = (LinearLayout)findViewById(R.id.ACTINFOSCROLLPANEL);
        subjectView = (TextView)findViewById(R.id.ACTDTLSUBJECT);
        timeView = (TextView)findViewById(R.id.ACTDTLSTIMEETIME);
        promoView = (TextView)findViewById(R.id.ACTDTLPCONTENT);//折扣內容
        restrictionView = (TextView)findViewById(R.id.ACTDTLPRESTRICT);//使用限制
        webContentView = (TextView)findViewById(R.id.ACTDTLWCONTENT);
        webTitleView = (TextView)findViewById(R.id.ACTDTLWCONTENTTITLE);
        
		String strAPPVERSION = app.getAppVersion();
	    SimpleDateFormat formatter2 = new SimpleDateFormat ("yyyyMMddHHmmss");
	    Date currentTime_1 = Calendar.getInstance().getTime();
	    String strTXSEQ = formatter2.format( currentTime_1 );
	    String strSERVICE = "MB.POPULAR_ACTIVE_DTL";
	    String strUDID = app.getUdid();
	    
	    // The starting intent must carry an ACTIVNO extra. getExtras returns null when there are
	    // no extras, and the value is cast to String.
	    Bundle extras = getIntent().getExtras();
	    String activityNo = (String)extras.get("ACTIVNO");
	    
	    String strCHANNEL_CODE =  app.getChannelCode();
	    
	    // The activity number is inserted as-is into the request body, the one part the list
	    // request does not have.
	    String _xmlBody="<b><d n=\"ACTIVNO\">"+activityNo+"</d></b>";
	    
	    String xmlSENDMSG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" + strAPPVERSION
	    		+ "</d><d n=\"TXSEQ\">" + strTXSEQ
	    		+ "</d><d n=\"CUSTID\" /><d n=\"SERVICE\">" + strSERVICE + "</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"
	    		+ strCHANNEL_CODE + "</d><d n=\"MAC\"/><d n=\"UDID\">" + strUDID
	    		+ "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" + _xmlBody + "</req></trx>";
	    
	    this.showLoadingView();
		this.startSoapRequest(xmlSENDMSG, "Tag");
	    
	    // Hidden after the request starts; only a successful reply in onSoapResult shows it.
	    scrollPanel.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
