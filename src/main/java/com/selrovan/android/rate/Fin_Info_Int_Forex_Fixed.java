/*
 * Shows fixed-deposit rates for one foreign currency in a ListView with header and footer views.
 * onCreate takes the currency code and name from the Intent extras and attaches a
 * ForexFixedListAdapter built over items. It then sends an XML request tagged "Tag" and hides the
 * list behind a loading view. onSoapResult reads MSG_CODE, MSG and RPS_DTIME from the reply; on
 * "0" it rebuilds items from the r elements, shows the list and writes the date into the footer.
 * Failures either open a dialog handled by ForexFixedDialogListener or go through showToast, which
 * navigates back to Fin_Info_Int_Forex.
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
import com.selrovan.android.library.ListItem;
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

/**
 * Uses BaseActivity's app object, navigation bar, loading view and SOAP request helpers, and
 * overrides its result, cancel, option and toast callbacks.
 */
public class Fin_Info_Int_Forex_Fixed extends BaseActivity {
	
	ListView          listView;
	/**
	 * Handed to adapter.setup; onSoapResult clears it and puts a header item at index 0, ahead of
	 * the data rows.
	 */
	ArrayList<ListItem> items = new ArrayList<ListItem>();
	ForexFixedListAdapter        adapter;
	View              headerView;
	View              footerView;
	TextView          footerText;
	/**
	 * Read after adapter.setup, which receives headerView, so it counts any header view that setup
	 * adds to the ListView.
	 */
	int               headerCount = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // 取得回傳的資訊
        Bundle bundle = this.getIntent().getExtras();
        // 幣別
        String ccyCd   = (String) bundle.get("CCYCD");
        // getExtras is not null-checked, so the launching Intent must carry extras; CCYNAME titles
        // the navigation bar and CCYCD goes into the request body.
        String ccyName = (String) bundle.get("CCYNAME");
		
		setContentView(R.layout.fin_info_int_forex_fixed);
		
		// 設置導航條
		setupNavBar(R.drawable.backtomainpage, "外幣存款利率", true, true, 
				                ccyName, R.drawable.logos, "", false, true);
		// 設置選單點選後事件
		onMenuAction(2);
    	
        // 取得 UI References
        listView = (ListView) findViewById(R.id.list);
        // Header and footer are inflated without a parent and handed to adapter.setup below.
        headerView = LayoutInflater.from(this).inflate(R.layout.fin_info_int_forex_fixed_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.fin_info_int_forex_fixed_footer, null);
        // The footer text is a template: onSoapResult replaces its "#" with the response date.
        footerText = (TextView) footerView.findViewById(R.id.INTFXFIXEDFOOTER);

        // 設定 Adapter        
        adapter = new ForexFixedListAdapter(this);
        // 連結資料來源
        adapter.setup(this, listView, items, headerView, footerView, false);
                	
        // 取得 Header 的數量
        headerCount = listView.getHeaderViewsCount();
                	
        // 透過自訂的 Adapter 綁定 ListView
        listView.setAdapter(adapter);
                	
      
        String appversion = app.getAppVersion();
        // TXSEQ is 14 digits of local time from year down to second, so two requests in the same
        // second carry the same value.
        String txseq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    	// 取得裝置識別碼
    	String android_id = app.getUdid();            		
		String SERVICE = "MB.FRGN_T_DEPOSIT_RATE";
		
		// The request carries MSG_CODE, MSG and RPS_DTIME empty; onSoapResult reads the same
		// names back from the response. The "Tag" passed to startSoapRequest must match the tag
		// checked in clearSoapTask and onSoapResult.
		String xmlRequest = 
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req>" +
				"<h><d n=\"APPVERSION\">" + appversion + "</d><d n=\"TXSEQ\">" + txseq + "</d><d n=\"CUSTID\" />" +
				"<d n=\"SERVICE\">" + SERVICE + "</d>" +
				"<d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
				"<d n=\"MAC\"/><d n=\"UDID\">" + android_id + "</d><d n=\"MSG_CODE\"/>" +  
				"<d n=\"MSG\"/><d n=\"RPS_DTIME\"/>" +  
				"</h>" +
				"<b><d n=\"CCYCD\">" + ccyCd + "</d></b>" +
				"</req>" +
				"</trx>";			
		
        // 顯示 Loading 圖示
        showLoadingView();
		// 發送查詢		
		startSoapRequest(xmlRequest, "Tag");	
        // 隱藏 ListView
		listView.setVisibility(View.INVISIBLE);
    }
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	public void onOptionSelected(int optionId){
		// Only option 1 is handled, returning to Fin_Info_Int_Forex; other ids do nothing.
		switch(optionId){
		case 1:{
			// 回到外幣存款利率
			navigateWithBundle("Fin_Info_Int_Forex", Fin_Info_Int_Forex.class, null, true);
			break;
		}
		}  	                
	}	
	
	@Override
	public void clearSoapTask(String tag) {		
		super.clearSoapTask(tag);
		  	       
        // Only the "Tag" request gets a cancel toast, but the loading view is hidden for any tag.
        if(tag.equals("Tag")){
        	Toast.makeText(Fin_Info_Int_Forex_Fixed.this, "fin_info_int_forex_fixed XML Canceled", Toast.LENGTH_LONG).show();;
        }
        else if(tag.equals("")){
        }
        hideLoadingView();
	}	
		
	/**
	 * Parses the reply to the "Tag" request: the header fields decide the branch, and only
	 * MSG_CODE "0" fills and shows the list.
	 */
	@Override
	public void onSoapResult(String xmlStr, String tag) {
		super.onSoapResult(xmlStr, tag);
		// Declared outside the try so the footer update after it can use the RPS_DTIME text found
		// by the header loop; stays empty when that element has no text.
		String rps_dtime = "";
		  	    
        if(tag.equals("Tag")){
        	      	        	            	        	
        	// An empty reply goes through showToast, which also navigates away, so the list stays
        	// hidden.
        	if(xmlStr == null || xmlStr.equals("")){
        		// 回傳資料為空值
        		showToast(getString(R.string.QuaryFailed)); 
        		return;
        	} else {
	        	// 解析 XML 資料
	        	try {
	                // Both stay empty when the reply lacks these fields; an empty MSG_CODE matches
	                // neither "0" nor "F" and ends in the final else.
	                String MSG_CODE = "";
	                String MSG      = "";	
	                                
	        		// 清空資料集
	                items.clear();
	                        		
					// 新增 Header，取得 Header 筆數
	        		ForexFixedItem itemHeader = new ForexFixedItem(this);	              
	                // XML 檔 Layout ID
	                itemHeader.SetListIemLayoutID(R.layout.fin_info_int_forex_fixed_listheader);
	                // 是否為 Header
	                itemHeader.SetListHeader(true);					                  	
					// 置入 Header
					items.add(itemHeader);
						                   	                	                	                		                	                		                	                			        		
	                // 解析 XML 回傳資料
	                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	                // 不展開實體參照
	                factory.setExpandEntityReferences(false);
	                DocumentBuilder domBuilder = factory.newDocumentBuilder();
	                ByteArrayInputStream stream = new ByteArrayInputStream(xmlStr.getBytes());
	                Document doc = domBuilder.parse(stream);
	                // normalize merges adjacent text nodes, so each value below can be read as a
	                // single first child.
	                doc.getDocumentElement().normalize();

	                // 取得回電資料，判斷 MSG_CODE 是否為 0
	                NodeList errorList = doc.getElementsByTagName("d");
	   	              // Every d element in the document is scanned, header and body alike; when a
	   	              // name appears more than once, the last occurrence wins.
	   	              for (int i = 0; i < errorList.getLength(); i++) {
	   	            	  		   	            	  
	   	                 Node errorNode = errorList.item(i);
	   	                 if (errorNode instanceof Element) {
	   	                       String name = ((Element) errorNode).getAttribute("n");
	   	                       if (name != null) {
	   	                             if (name.equals("MSG_CODE")) {
	   	                                Node errorNode1 = errorNode.getFirstChild();
	   	                                 // An empty element such as <d n="MSG"/> has no child,
	   	                                 // which leaves the default empty string.
	   	                                 if (errorNode1 != null) {
	   	                                	MSG_CODE = errorNode1.getNodeValue().trim();
	   	                                 }
	   	                             }
	   	                             if (name.equals("MSG")) {
	   	                                Node errorNode1 = errorNode.getFirstChild();
	   	                                 if (errorNode1 != null) {
	   	                                	MSG = errorNode1.getNodeValue().trim();
	   	                                 }
	   	                             }
	   	                             if (name.equals("RPS_DTIME")) {
		   	                                Node errorNode1 = errorNode.getFirstChild();
		   	                                 if (errorNode1 != null) {
		   	                                	rps_dtime = errorNode1.getNodeValue().trim();
		   	                                 }
		   	                             }
	   	                       }
	   	                 }
	   	              }
	   	              

	                // 判斷是否有資料
	                if(MSG_CODE.equals("0")){
	
			            NodeList rNodelist = doc.getElementsByTagName("r");
			            if(rNodelist != null){
			
							// Each r element becomes one ForexFixedItem appended after the header;
							// with no r elements the list holds only the header row.
							for(int s=0; s<rNodelist.getLength(); s++){
								
								Node fstNode=rNodelist.item(s); 
													        						          
								ForexFixedItem item = new ForexFixedItem(this);	              
								// XML 檔 Layout ID
								item.SetListIemLayoutID(R.layout.fin_info_int_forex_fixed_listitem);
								// 是否為 Header
								item.SetListHeader(false);
								// 解析每一筆資料欄位
								NodeList data1Nodelist=fstNode.getChildNodes(); 
								// 取得本行每一個 Element
								for (int j=0;j<data1Nodelist.getLength();j++){ 

									Node data2Node=data1Nodelist.item(j);
									// Whitespace text between elements is skipped; getAttribute
									// gives an empty string when n is absent, which matches none
									// of the names below.
									if (data2Node instanceof Element) {
                                        String name = ((Element) data2Node).getAttribute("n");
                                            if (name.equals("PERIODID")) {
                                                    Node data3Node = data2Node.getFirstChild();
                                                    if(data3Node != null)
                                                    {                                                	
                                                        // The PERIODID code is stored, then replaced by a
                                                        // period label for "01" through "13"; "12" becomes
                                                        // the one-year label, while an unlisted code such as
                                                        // "14" is shown as sent.
                                                        item.code = data3Node.getNodeValue().trim();
                                                        
                                                		if(item.code.equals("01"))
                                            				item.code= "定期存款一個月";
                                                		else if(item.code.equals("02"))
                                            				item.code= "定期存款二個月";
                                                		else if(item.code.equals("03"))
                                            				item.code= "定期存款三個月";
                                                		else if(item.code.equals("04"))
                                            				item.code= "定期存款四個月";
                                                		else if(item.code.equals("05"))
                                            				item.code= "定期存款五個月";
                                                		else if(item.code.equals("06"))
                                            				item.code= "定期存款六個月";
                                                		else if(item.code.equals("07"))
                                            				item.code= "定期存款七個月";
                                                		else if(item.code.equals("08"))
                                            				item.code= "定期存款八個月";
                                                		else if(item.code.equals("09"))
                                            				item.code= "定期存款九個月";
                                                		else if(item.code.equals("10"))
                                            				item.code= "定期存款十個月";
                                                		else if(item.code.equals("11"))
                                            				item.code= "定期存款十一個月";
                                                		else if(item.code.equals("12"))
                                            				item.code= "定期存款一年";
                                                		else if(item.code.equals("13"))
                                            				item.code= "定期存款十三個月";
                                            		}                                                        
                                        	}
                                            // FIXRATE goes to item.name and FLEXIBLERATE to
                                            // item.rate; a field missing from a row leaves
                                            // whatever the ForexFixedItem constructor set.
                                            if (name.equals("FIXRATE")) {
                                                    Node data3Node = data2Node.getFirstChild();
                                                    if(data3Node != null)
                                                    {
                                                        item.name = data3Node.getNodeValue().trim();                                                        
                                        	        }                                                       
                                            }
                                        	if (name.equals("FLEXIBLERATE")) {
                                                Node data3Node = data2Node.getFirstChild();
                                                if(data3Node != null)
                                                {
                                                	item.rate = data3Node.getNodeValue().trim();                                                        
                                    	        }
                                                
                                        	}          
									}
								}
												            				        							            				            				            					  				            					
								// 將 Item 置入資料集
								items.add(item);
							}
				        }	                  	
	                } else if(MSG_CODE.startsWith("F")){
	
	                	// A code starting with F shows MSG in a dialog whose button is handled by
	                	// ForexFixedDialogListener; the return skips both the list refresh and the
	                	// hideLoadingView call at the end.
	                	ForexFixedDialogListener dialogListener =  new ForexFixedDialogListener(Fin_Info_Int_Forex_Fixed.this);
	
	            		// The builder gets getParent() as its context, so this branch relies on
	            		// the activity having a parent.
	            		new AlertDialog.Builder(getParent())
	            	   .setMessage(MSG)
	            	   .setNegativeButton("確定", dialogListener)
	            	   .show();						
	                	
	            		return;
	                }
	                else{
	                	// Any other code shows MSG through showToast, which returns to
	                	// Fin_Info_Int_Forex.
	                	showToast(MSG);
	                	return;
	                }
	
	        	} catch (Exception e) {
	        	    // 回傳格式錯誤
	        	    Logger.logDebug("Exception", e.getMessage());
	        	    // Parser setup and parse errors land here; by then items may hold only the
	        	    // header, and notifyDataSetChanged is not called.
	        	    showToast(getString(R.string.QuaryFailed));
	        	    return;
	        	}
	        		              	        	        	  	             		
        		// 刷新 ListView
        		listView.setVisibility(View.VISIBLE);
        		// Reached only when MSG_CODE is "0"; items now holds the header plus one item per
        		// r element.
        		adapter.notifyDataSetChanged();  
        		
        		// 顯示 rps_dtime
        		String footerString = (String) footerText.getText();
        		// Keeps at most the first 10 characters: a 19-character RPS_DTIME is cut to 10, an
        		// 8-character one is kept whole, and an empty one erases the #.
        		rps_dtime = rps_dtime.length()>=10 ? rps_dtime.substring(0, 10) : rps_dtime;
        		// The template is read back from the footer view, and String.replace substitutes
        		// every # in it.
        		String footerStringNew = footerString.replace("#", rps_dtime);
        		footerText.setText(footerStringNew);
        	}	        	
        }
        else if(tag.equals("Tag1")){
        	              	
        }
        // Runs after a successful list refresh and for tags other than "Tag".
        hideLoadingView();
	}

	/**
	 * Besides showing the toast, hides the loading view and navigates back to Fin_Info_Int_Forex,
	 * so every error path through it leaves this screen.
	 */
	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		hideLoadingView();    
		
	    // 回到外幣存款利率
	    navigateWithBundle("Fin_Info_Int_Forex", Fin_Info_Int_Forex.class, null, true);
	}
}
