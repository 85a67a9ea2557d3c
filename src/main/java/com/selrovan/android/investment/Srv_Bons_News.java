/*
 * Loads and shows a list of promotion news. onCreate binds an empty list, sends an MB.NEWS request
 * tagged "Tag" and hides the list. onSoapResult parses the XML reply into a header row followed by
 * one NewsItem per "r" record, then shows the list. Errors go through the overridden showToast,
 * which also hides the loading view and returns to Investment, so every failed load leaves this
 * screen.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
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

public class Srv_Bons_News extends BaseActivity {
    
	ListView listView;
	View headerView, footerView;
	NewsListAdapter adapter;

	String title = "財富管理優惠活動";
	ArrayList items = new ArrayList();
    /**
     * Set from the list's header view count in onCreate.
     */
    int headerCount = 0;   
    String appName = "";
	
	
	@Override
	public void onOptionSelected(int optionId) {
		switch (optionId) {
    	case 1: 
    		navigateWithBundle("Investment", Investment.class, null, true);
    		break;
    	}
		
	}

	
	@Override
    public void clearSoapTask(String SoapResult) {
        super.clearSoapTask(SoapResult);
        if (SoapResult.equals("Tag")) {
            Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
        } else {
            if (SoapResult.equals("")) {
            }
        }

        hideLoadingView();
    }
    
	
	@Override
    public void onSoapResult(String SoapResult, String SoapTag) {
        super.onSoapResult(SoapResult, SoapTag);
        if (SoapTag.equals("Tag")) {
            // Missing or empty reply; the showToast override also navigates back to Investment.
            if (SoapResult == null || SoapResult.equals("")) {
                showToast(getString(R.string.QuaryFailed));
                return;
            }
            try {
            	String MSG_CODE = "", MSG = "";
            	
            	// Clearing first keeps a repeated reply from doubling the list; the header row is
            	// always item 0, ahead of the records.
            	items.clear();
            	
            	NewsItem NBItem = new NewsItem(this);
            	NBItem.SetListIemLayoutID(R.layout.srv_bons_news_listheader);
            	NBItem.SetListHeader(true);
            	items.add(NBItem);
     			
            	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
     			DocumentBuilder db = dbf.newDocumentBuilder();
     			ByteArrayInputStream input = new ByteArrayInputStream(SoapResult.getBytes());
     			Document doc = db.parse(input);
     			doc.getDocumentElement().normalize();       
     			// Scans every "d" element in the document, header and records alike, for
     			// n="MSG_CODE" and n="MSG"; a later match overwrites an earlier one. An element
     			// with no text child leaves the value unchanged.
     			NodeList MSG_Nodes = doc.getElementsByTagName("d");
     			for (int i = 0; i < MSG_Nodes.getLength(); i++) {                                                                           
                     Node get_Node1 = (Node) MSG_Nodes.item(i);
                     if (get_Node1 instanceof Element) {
                     String tag_name1 = ((Element) get_Node1).getAttribute("n");
                	   if( tag_name1!=null) {
	                	   if (tag_name1.equals("MSG_CODE")) {
                        	Node firstChild = ((Element) get_Node1).getFirstChild();
                        	if (firstChild != null) MSG_CODE = firstChild.getNodeValue().trim();
                       }
                       if (tag_name1.equals("MSG")) {
                       Node firstChild = ((Element) get_Node1).getFirstChild();
                       if (firstChild != null) MSG = firstChild.getNodeValue().trim();
                       	}
                   }
                 }
               }
     			
     			
     			// Only "0" counts as success. If the reply has no MSG_CODE, the value stays "",
     			// which is not "0", so the message path runs. Codes starting with "F" get a dialog
     			// on the parent activity with a cancel listener; any other code shows a toast and
     			// leaves the screen.
     			if (!MSG_CODE.equals("0")) {
    					 if (MSG_CODE.startsWith("F")) {
    					 BonsNewsCancelListener cancelScheduleTaskListener = new BonsNewsCancelListener(this);
    				       
    						new AlertDialog.Builder(getParent())
    	        		.setMessage(MSG)
    					.setNegativeButton("確定", cancelScheduleTaskListener)
    						.show();
    			             		 return;
    			             	 }
          		 showToast(MSG);
         		return;
     			}
     			
				// Each "r" element becomes one NewsItem; its child elements are matched by their n
				// attribute, and unknown names are ignored.
				NodeList listItems = doc.getElementsByTagName("r");
				if (listItems != null)
				{
					for (int i = 0; i < listItems.getLength(); i++)
		            {
						Node listItem = listItems.item(i);
						
						NewsItem newsItem = new NewsItem(this);
						newsItem.SetListIemLayoutID(R.layout.srv_bons_news_listitem);
						newsItem.SetListHeader(false);
						
						NodeList nodes = listItem.getChildNodes();
		                for (int j=0; j<nodes.getLength(); j++)
		                {
		                	Node _node = (Node)nodes.item(j);
		                	if (_node instanceof Element)
		                    {
		                		String nodeName = (((Element)_node).getAttribute("n"));   
		                		
		                		if (nodeName.equals("SUBJECT"))
		                		{
		                			Node firstChild = ((Element)_node).getFirstChild();
		                        	if (firstChild != null)
		                        	{
		                        		newsItem.subject = firstChild.getNodeValue().trim();
		                        	}
		                		}
		                		
		                		if (nodeName.equals("CONTENT"))
		                		{
		                			Node firstChild = ((Element)_node).getFirstChild();
		                        	if (firstChild != null)
		                        	{
		                        		newsItem.content = firstChild.getNodeValue().trim();
		                        	}
		                		}
		                		
		                		if (nodeName.equals("START_DATE"))
		                		{
		                			Node firstChild = ((Element)_node).getFirstChild();
		                        	if (firstChild != null)
		                        	{
		                        		newsItem.startDate = firstChild.getNodeValue().trim();
		                        		// Keeps only the first 10 characters: a 19-character
		                        		// timestamp shrinks to its 10-character prefix, while a
		                        		// shorter value stays whole.
		                        		if (newsItem.startDate.length() >= 10) {
		                        			newsItem.startDate = newsItem.startDate.substring(0, 10);
		                        		}
		                        	}
		                		}
		                		
		                		if (nodeName.equals("END_DATE"))
		                		{
		                			Node firstChild = ((Element)_node).getFirstChild();
		                        	if (firstChild != null)
		                        	{
		                        		newsItem.endDate = firstChild.getNodeValue().trim();
		                        		// Same 10-character cut as START_DATE.
		                        		if (newsItem.endDate.length() >= 10) {
		                        			newsItem.endDate = newsItem.endDate.substring(0, 10);
		                        		}
		                        	}
		                		}
		                		
		                		if (nodeName.equals("MEMO"))
		                		{
		                			Node firstChild = ((Element)_node).getFirstChild();
		                        	if (firstChild != null)
		                        	{
		                        		newsItem.memo = firstChild.getNodeValue().trim();
		                        	}
		                		}
		                		
		                    }
		                }
		                
		                items.add(newsItem);
		            }
				}
            } catch (Exception e) {
                // Any parse or DOM failure lands here; the list then holds only the header row,
                // and showToast leaves the screen.
                Logger.logDebug("Exception", e.getMessage());
                showToast(getString(R.string.QuaryFailed));
                return;
            }
            // Reached only after a successful parse, so the list becomes visible with the new
            // items.
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        if (SoapTag.equals("Tag1")) {
        }
        
        // Runs for every tag, including "Tag1", which has no handling of its own.
        hideLoadingView();
    }
	
	@Override
	public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        hideLoadingView();
        navigateWithBundle("Investment", Investment.class, null, true);
    }
	
	@Override    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	setContentView(R.layout.srv_bons_news);
    	setupNavBar(R.drawable.backtomainpage, "理財投資", true, true, title, R.drawable.logos, "", false, true);
		   
		
    	onMenuAction(2);
    	
        listView = (ListView)findViewById(R.id.list);
        headerView = null;
        footerView = null;
		adapter = new NewsListAdapter(this);
		
		
        // Header and footer are null, so the headerCount read next is whatever the ListView
        // already holds.
        adapter.setup(this, listView, items, headerView, footerView, true);

        headerCount = listView.getHeaderViewsCount();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
        
		String APPVERSION = app.getAppVersion();
		// TXSEQ is the local time formatted as 14 digits in yyyyMMddHHmmss order.
		SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar c = Calendar.getInstance();
		String TXTIME = dfs.format(c.getTime());
		String UDID = app.getUdid();
		String TASK = "NEWS"; 
   		
   		appName = "好康報報";
   		
		// CUSTID and SESSION_ID are left empty, so the request carries no login data; the reply
		// comes back to onSoapResult under "Tag".
		String str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + 
					 "<trx><req><h><d n=\"APPVERSION\">" + APPVERSION + 
	             	 "</d><d n=\"TXSEQ\">" + TXTIME +
	             	 "</d><d n=\"CUSTID\" />" + 
					 "<d n=\"SERVICE\">MB." + TASK + "</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">" + app.getChannelCode() +
	             	 "</d><d n=\"MAC\"/><d n=\"UDID\">" + UDID + 
	             	 "</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";

		
		showLoadingView();
		startSoapRequest(str, "Tag"); 
		
		// Kept hidden until onSoapResult shows a successfully parsed list.
		listView.setVisibility(View.INVISIBLE);
		
    }

	@Override
    protected void onResume() {

    	super.onResume();
    }
}
