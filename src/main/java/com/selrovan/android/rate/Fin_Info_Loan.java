/*
 * Shows loan rates in a ListView with header and footer views, and the footer also carries a
 * formula text. onCreate attaches a LoanListAdapter built over items, sends an XML request for
 * service MB.LOAN_RATE tagged "Tag", and hides the list behind a loading view. onSoapResult reads
 * MSG_CODE, MSG, RPS_DTIME and FORMULA from the reply. On "0" it rebuilds items from the r
 * elements, shows the list, writes the date into the footer template and sets the formula text.
 * Failures open a dialog handled by LoanDialogListener or go through showToast, which returns to
 * Fin_Info.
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
 * Relies on BaseActivity for the app object, navigation bar, loading view and SOAP requests, and
 * overrides its result, cancel, option and toast callbacks.
 */
public class Fin_Info_Loan extends BaseActivity {
	
	ListView          listView;
	/**
	 * Handed to adapter.setup; onSoapResult clears it and refills it with a header LoanItem
	 * followed by one LoanItem per r element.
	 */
	ArrayList<ListItem> items = new ArrayList<ListItem>();
	LoanListAdapter   adapter;
	View              headerView;
	View              footerView;
	TextView          footerText;
	/**
	 * Second text view in the footer, set to the FORMULA value after a successful reply.
	 */
	TextView          formulaText;
	/**
	 * Read after adapter.setup, which receives headerView, so it counts any header view that setup
	 * adds.
	 */
	int               headerCount = 0;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before findViewById can find the list.
		setContentView(R.layout.fin_info_loan);
		
		// 設置導航條
		setupNavBar(R.drawable.backtomainpage, "利/匯率", true, true, 
				                "貸款利率", R.drawable.logos, "", false, true);
		// 設置選單點選後事件
		onMenuAction(2);
    	
        // 取得 UI References
        listView = (ListView) findViewById(R.id.list);
        headerView = LayoutInflater.from(this).inflate(R.layout.fin_info_loan_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.fin_info_loan_footer, null);
        // Both text views live in the footer view, so they are looked up there and not in the
        // activity layout; footerText holds a template whose # is replaced by the reply date.
        footerText = (TextView) footerView.findViewById(R.id.INTLOANFOOTER);     
        formulaText = (TextView) footerView.findViewById(R.id.INTLOANFORMULAR);
        
        // 設定 Adapter        
        adapter = new LoanListAdapter(this);
        
        // 連結資料來源
        adapter.setup(this, listView, items, headerView, footerView, false);
                	
        // 取得 Header 的數量
        headerCount = listView.getHeaderViewsCount();
                	
        // 透過自訂的 Adapter 綁定 ListView
        listView.setAdapter(adapter);
                	
      
        String appversion = app.getAppVersion();
        // TXSEQ is 14 digits of local time from year down to second, so requests within one second
        // share the value.
        String txseq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    	// 取得裝置識別碼
    	String android_id = app.getUdid();            		
		String SERVICE = "MB.LOAN_RATE";
		
		// The request has only a header, with no b element; onSoapResult reads MSG_CODE, MSG and
		// RPS_DTIME back from the reply under the same names.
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
		// Option 1 returns to Fin_Info; other ids are ignored.
		switch(optionId){
		case 1:{
			// 前往理財資訊
			navigateWithBundle("Fin_Info", Fin_Info.class, null, true);
			break;
		}
		}  	                
	}	
	
	@Override
	public void clearSoapTask(String tag) {		
		super.clearSoapTask(tag);
		  	       
        // Only the "Tag" request gets a cancel toast; the loading view is hidden for any tag.
        if(tag.equals("Tag")){
        	Toast.makeText(Fin_Info_Loan.this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();;
        }
        else if(tag.equals("")){
        }
        hideLoadingView();
	}	
		
	/**
	 * Handles the reply to the "Tag" request; only MSG_CODE "0" rebuilds and shows the list, and
	 * every other outcome leaves it hidden.
	 */
	@Override
	public void onSoapResult(String xmlStr, String tag) {
		super.onSoapResult(xmlStr, tag);
		String rps_dtime = "";
		// Filled by the header loop and written to formulaText only on success; stays empty if
		// FORMULA is absent or has no text.
		String formula   = "";
		  	    
        if(tag.equals("Tag")){
        	      	        	            	        	
        	// An empty reply goes through showToast, which navigates to Fin_Info.
        	if(xmlStr == null || xmlStr.equals("")){
        		// 回傳資料為空值
        		showToast(getString(R.string.QuaryFailed)); 
        		return;
        	} else {
	        	// 解析 XML 資料
	        	try {
	                // With these empty defaults, a reply without MSG_CODE falls to the final else
	                // and shows an empty MSG.
	                String MSG_CODE = "";
	                String MSG      = "";	
	                                
	        		// 清空資料集
	                items.clear();
	                        		
					// 新增 Header，取得 Header 筆數
	        		LoanItem itemHeader = new LoanItem(this);	              
	                // XML 檔 Layout ID
	                itemHeader.SetListIemLayoutID(R.layout.fin_info_loan_listheader);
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
	                // normalize merges adjacent text nodes, so each value is read as the element's
	                // single first child.
	                doc.getDocumentElement().normalize();

	                // 取得回電資料，判斷 MSG_CODE 是否為 0
	                NodeList errorList = doc.getElementsByTagName("d");
	   	              // Scans every d element in the document; a name that repeats keeps its last
	   	              // value, and FORMULA is matched here alongside the three header fields.
	   	              for (int i = 0; i < errorList.getLength(); i++) {
	   	            	  		   	            	  
	   	                 Node errorNode = errorList.item(i);
	   	                 if (errorNode instanceof Element) {
	   	                       String name = ((Element) errorNode).getAttribute("n");
	   	                       if (name != null) {
	   	                             if (name.equals("MSG_CODE")) {
	   	                                Node errorNode1 = errorNode.getFirstChild();
	   	                                 // A childless element, such as the empty MSG_CODE written
	   	                                 // in the request, leaves the default empty string.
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
		   	                         if (name.equals("FORMULA")) {
	                                     Node errorNode1 = errorNode.getFirstChild();
	                                     if (errorNode1 != null) {
	                                        formula = errorNode1.getNodeValue().trim();
	                                     }
	                                   }
	   	                       }
	   	                 }
	   	              }
	   	              

	                // 判斷是否有資料
	                if(MSG_CODE.equals("0")){
	
			            NodeList rNodelist = doc.getElementsByTagName("r");
			            if(rNodelist != null){
			
							// One LoanItem per r element, in document order after the header; with
							// no r elements only the header row is left.
							for(int s=0; s<rNodelist.getLength(); s++){
								
								Node fstNode=rNodelist.item(s); 
													        						          
								LoanItem item = new LoanItem(this);	              
								// XML 檔 Layout ID
								item.SetListIemLayoutID(R.layout.fin_info_loan_listitem);
								// 是否為 Header
								item.SetListHeader(false);
								
								// 解析每一筆資料欄位
								NodeList data1Nodelist=fstNode.getChildNodes(); 
								// 取得本行每一個 Element
								for (int j=0;j<data1Nodelist.getLength();j++){ 
									
									Node data2Node=data1Nodelist.item(j);
									// Only element children carry an n attribute; getAttribute
									// returns an empty string when it is absent, which matches
									// none of the names.
									if (data2Node instanceof Element) {
                                        String name = ((Element) data2Node).getAttribute("n");
                                        // DTYPE fills item.type, RATE fills item.rate and DTYPEID
                                        // fills item.label; a field missing from a row leaves
                                        // whatever the LoanItem constructor set.
                                        if (name.equals("DTYPE")) {
                                                Node data3Node = data2Node.getFirstChild();
                                                if(data3Node != null)
                                                {
                                                    item.type = data3Node.getNodeValue().trim();
                                        }
                                    }
                                    if (name.equals("RATE")) {
                                        Node data3Node = data2Node.getFirstChild();
                                        if(data3Node != null)
                                        {
                                              item.rate = data3Node.getNodeValue().trim();
                                        }
                                    }
                                    if (name.equals("DTYPEID")) {
                                        Node data3Node = data2Node.getFirstChild();
                                        if(data3Node != null)
                                        {
                                              item.label = data3Node.getNodeValue().trim();
                                        }
                                    }                                                                          
                            
									}
								}
												            				        							            				            				            					  				            					
								// 將 Item 置入資料集
								items.add(item);
							}
				        }	                  	
	                } else if(MSG_CODE.startsWith("F")){
	
	                	// A code starting with F shows MSG in a dialog on the parent activity,
	                	// with LoanDialogListener on its button; the return skips the refresh and
	                	// the final hideLoadingView.
	                	LoanDialogListener dialogListener =  new LoanDialogListener(Fin_Info_Loan.this);
	
	            		new AlertDialog.Builder(getParent())
	            	   .setMessage(MSG)
	            	   .setNegativeButton("確定", dialogListener)
	            	   .show();						
	                	
	            		return;
	                }
	                else{
	                	// Any other code shows MSG via showToast, which leaves for Fin_Info.
	                	showToast(MSG);
	                	return;
	                }
	
	        	} catch (Exception e) {
	        	    // 回傳格式錯誤
	        	    Logger.logDebug("Exception", e.getMessage());
	        	    // Parse failures arrive here after items was cleared and given its header, but
	        	    // the adapter is not notified and the list stays hidden.
	        	    showToast(getString(R.string.QuaryFailed));
	        	    return;
	        	}
	        		              	        	        	  	             		
        		// 刷新 ListView
        		listView.setVisibility(View.VISIBLE);
        		// Reached only for MSG_CODE "0".
        		adapter.notifyDataSetChanged();  
        		
        		// 顯示 rps_dtime
        		String footerString = (String) footerText.getText();
        		// Keeps at most 10 characters: a 19-character value is cut to 10, a shorter one is
        		// kept, and an empty one removes the #.
        		rps_dtime = rps_dtime.length()>=10 ? rps_dtime.substring(0, 10) : rps_dtime;
        		// The template is read back from footerText, and every # in it is replaced.
        		String footerStringNew = footerString.replace("#", rps_dtime);
        		footerText.setText(footerStringNew);
        		
        		
        		// 顯示 formula
        		formulaText.setText(formula);
        	}	        	
        }
        else if(tag.equals("Tag1")){
        	              	
        }
        // Runs after a successful refresh and for tags other than "Tag".
        hideLoadingView();
	}

	/**
	 * Besides showing the toast, hides the loading view and navigates back to Fin_Info, so every
	 * error path through it leaves this screen.
	 */
	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		hideLoadingView();    
		
	    // 回到理財資訊
	    navigateWithBundle("Fin_Info", Fin_Info.class, null, true);
	}
}
