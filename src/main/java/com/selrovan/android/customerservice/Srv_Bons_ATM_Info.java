/*
 * Shows ATM details for one area, passed in as the "ZIPCODE" extra. onCreate encodes that zip
 * code, and GetData sends an MB.ATM_INFO request tagged "Tag". onSoapResult parses the reply into
 * one BranchInfo per "r" record in items, which AtmInfoAdapter shows once the list is made
 * visible. Errors go through showToast, which returns to Srv_Bons_ATM.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Srv_Bons_ATM_Info extends BaseActivity {

	/**
	 * Labels for service codes 1, 2 and 3, looked up at index code minus one when PRVITEM is
	 * parsed.
	 */
	String[] services = {"提款","存款","補摺"};
	ListView listView;	
	BranchInfo detail;
	/**
	 * The adapter is bound to this same list, so onSoapResult adds to it and then calls
	 * notifyDataSetChanged to refresh the rows.
	 */
	ArrayList items = new ArrayList();
	AtmInfoAdapter adapter = new AtmInfoAdapter(this);

	@Override
	public void onOptionSelected(int id) {
		 switch (id) {
		 case 1:
			this.navigateWithBundle("Srv_Bons_ATM", Srv_Bons_ATM.class, null, true);
			break;
		 }
	}
	
	@Override
	public void clearSoapTask(String Tag) {
		super.clearSoapTask(Tag);
		
		// Only the "Tag" request gets a cancel message; the loading view is hidden whatever the
		// tag.
		if (Tag.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
		} else if (Tag.equals("")){
			
		}		
		
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String Tag) {
		// The base handler runs first, before the tag is checked here.
		super.onSoapResult(result, Tag);
		if (Tag.equals("Tag")) {
			
			// A null or empty reply counts as a failed query, and showToast then returns to
			// Srv_Bons_ATM.
			if (result == null || result.equals("")) {
				this.showToast(this.getString(R.string.QuaryFailed));
				return;
			}
			
		    String MSG_CODE = "";
		    String MSG = "";

			try {
				DocumentBuilder dombuilder;
				DocumentBuilderFactory domfac;
				Node databaseNode;

				domfac = DocumentBuilderFactory.newInstance();
				dombuilder = domfac.newDocumentBuilder();

				InputStream MyInputStream = new ByteArrayInputStream(
						result.getBytes());
				
				Document doc = dombuilder.parse(MyInputStream);

				doc.getDocumentElement().normalize();

				// Every "d" element is scanned, and the last MSG_CODE and MSG found are the ones
				// kept.
				NodeList BodyList = doc.getElementsByTagName("d");
				for (int i = 0; i < BodyList.getLength(); i++) {
					Node node = BodyList.item(i);
					
					if (node instanceof Element) {
						String name = ((Element) node).getAttribute("n");
						
						if (name != null) {
							if (name.equals("MSG_CODE")) {
								databaseNode = ((Element) node).getFirstChild();
								if (databaseNode != null) {
								    MSG_CODE = databaseNode.getNodeValue().trim();
								}
							}

							if (name.equals("MSG")) {
								databaseNode = ((Element) node).getFirstChild();
								if (databaseNode != null) {
								    MSG = databaseNode.getNodeValue().trim();
								}
							}
						}
					}
				}

				// A missing MSG_CODE stays "" and counts as an error. "F" codes get a dialog
				// handled by InfoDialogListener; any other code goes to showToast and leaves the
				// screen.
				if (!MSG_CODE.equals("0")) {
					if(MSG_CODE.startsWith("F")) {
						InfoDialogListener dialogListener = new InfoDialogListener(this);

						new AlertDialog.Builder(this.getParent()).setMessage(MSG).setNegativeButton("確定", dialogListener).show();
					}
					else
						this.showToast(MSG);
					return;
				}				

				BodyList = doc.getElementsByTagName("r");
				if(BodyList!=null){
					for (int i = 0; i<BodyList.getLength(); i++) {
						Node node = BodyList.item(i);
						// Each "r" record becomes one BranchInfo; field names not listed below are
						// skipped.
						BranchInfo info = new BranchInfo(this);
						
						NodeList detaillist = node.getChildNodes();
						
						for (int j = 0; j < detaillist.getLength();j++) {
							Node innerNode = detaillist.item(j);
							
							if (innerNode instanceof Element) {
								String name = ((Element) innerNode).getAttribute("n");								
								if (name.equals("ANAME")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									if (databaseNode != null) {
										info.name = databaseNode.getNodeValue().trim();
									}
								}
								
								// 地址
								if (name.equals("ADRS")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									if (databaseNode != null) {
										info.address = databaseNode.getNodeValue().trim();
									}
								}
								// Service codes (1-based) mapped to their labels
								if (name.equals("PRVITEM")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									// A first child whose value is null leaves services as
									// constructed.
									if (databaseNode != null && databaseNode.getNodeValue() != null) {
										info.services = databaseNode.getNodeValue().trim();
									}
									// An empty or missing PRVITEM skips the mapping, and services
									// keeps the raw value.
									if (info.services != null && !info.services.equals("")) {
										// This local array hides the items field only inside this
										// block; items.add(info) further down still adds to the
										// field.
										String[] items = info.services.split(",");
										String features = "";

										// For "1,3" the loop first builds "提款", then appends
										// "，補摺", giving "提款，補摺". A code outside 1 to 3, or one
										// that is not a number, throws, and the catch below
										// reports the whole query as failed.
										for (int k = 0; k<items.length; k++) {
											if (features.equals(""))
												features += services[Integer.parseInt(items[k])-1];
											else
												features += "，" + services[Integer.parseInt(items[k])-1];
										}
										info.services = features;
									}
								}
								
								// 地區
								if (name.equals("AREA")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									if (databaseNode != null) {
										info.area = databaseNode.getNodeValue().trim();
									}
								}
								
								// 說明
								if (name.equals("MEMO")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									if (databaseNode != null) {
										info.memo = databaseNode.getNodeValue().trim();
									}
								}
								
								// 距離
								if (name.equals("SHORTDIST")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									if (databaseNode != null) {
										info.distance = databaseNode.getNodeValue().trim();
									}
								}
								
								// 座標
								if (name.equals("LL")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									if (databaseNode != null) {
										info.location = databaseNode.getNodeValue().trim();
									}
								}
							}								
						}
							
						items.add(info);
					}
				}
			} catch (Exception error) {
				// Parse errors, bad service codes and any other exception end here: they are
				// logged, reported, and the screen is left.
				Logger.logDebug("Exception", error.getMessage());

				this.showToast(this.getString(R.string.QuaryFailed));
				return;
			}

			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
		else if (Tag.equals("Tag1")) {

		}
		
		hideLoadingView();
	}
	
	/**
	 * Besides the toast, this hides the loading view and returns to Srv_Bons_ATM, so each error
	 * path leaves the screen without needing the final hideLoadingView.
	 */
	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
		this.navigateWithBundle("Srv_Bons_ATM", Srv_Bons_ATM.class, null, true);		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String ZIPCODE="";
		
		setContentView(R.layout.srv_bons_atm_info);
		
		setupNavBar(R.drawable.backtomainpage, "ATM據點", true, true, "ATM資訊", R.drawable.logos, "", false, true);
		onMenuAction(2);

		
		// The intent must carry extras; openAtmInfo in Srv_Bons_ATM supplies the "ZIPCODE" entry.
		Bundle extra = getIntent().getExtras();
		ZIPCODE = (String) extra.get("ZIPCODE");

		// Each character is sent as a hexadecimal XML character reference
		String encodedZip = ZIPCODE;
		// A null zip code is not encoded and reaches GetData as null, which string concatenation
		// writes into AREA as the text "null".
		if(ZIPCODE!=null){
			encodedZip ="";
			 for (int i=0, len=ZIPCODE.length(); i<len; i++) {
		      // For "10", the characters '1' and '0' become "&#x31;&#x30;", which an XML parser
		      // reads back as "10".
		      String hex = String.format("&#x%x;", (int) ZIPCODE.charAt(i));
		      encodedZip = encodedZip.concat(hex);
		    }
				       
		}
		
		listView = (ListView) findViewById(R.id.list);
		
		adapter.setData(this, items);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InfoItemClickListener(this));
 
		// The request is sent only after the adapter is bound, so the reply always has a list to
		// fill.
		GetData(encodedZip);
	}
		
	/**
	 * ZIPCODE arrives already encoded and goes into AREA as-is, with SEARCHSTYLE A and empty
	 * longitude and latitude.
	 */
	private void GetData(String ZIPCODE) {
		String version = app.getAppVersion();
        // The transaction sequence is the current local time as 14 digits, from year down to
        // second.
        String txSeq =
                new SimpleDateFormat("yyyyMMddHHmmss").
                format(Calendar.getInstance().getTime());
        String machineId = app.getUdid();
        String xml =
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<trx>" +
                  "<req>" +
                    "<h>" +
                      "<d n=\"APPVERSION\">" + version + "</d>" +
                      "<d n=\"TXSEQ\">" + txSeq + "</d>" +
                      "<d n=\"CUSTID\" />" +
                      "<d n=\"SERVICE\">MB.ATM_INFO</d>" +
                      "<d n=\"SESSION_ID\"/>" +
                      "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
                      "<d n=\"MAC\"/>" +
                      "<d n=\"UDID\">" + machineId + "</d>" +
                      "<d n=\"MSG_CODE\"/>" +
                      "<d n=\"MSG\"/>" +
                      "<d n=\"RPS_DTIME\"/>" +
                    "</h>" +
                    "<b>" + 
                      "<d n=\"SEARCHSTYLE\">A</d>" +
                      "<d n=\"LONGITUDE\"></d>" +
                      "<d n=\"LATITUDE\"></d>" +
                      "<d n=\"AREA\">" + ZIPCODE + "</d>" +
                    "</b>" + 
                  "</req>" +
                "</trx>";     
		
        showLoadingView();
        startSoapRequest(xml, "Tag");
		// The list stays hidden until a successful reply makes it visible.
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
