/*
 * Lists ATM options after asking the server for ATM areas. onCreate sends an MB.Q_CITY request
 * tagged "Tag" and hides the list; onSoapResult parses the XML reply, stores one AtmEntry per "r"
 * record in atmItems, then shows two fixed menu rows through TypeAdapter. Every failure reported
 * through showToast also leaves the screen for Customer_Service, and openAtmInfo passes a zip code
 * on to Srv_Bons_ATM_Info.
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

public class Srv_Bons_ATM extends BaseActivity {

	ListView listView;
	int[] imageIds = {R.drawable.atm3, R.drawable.atm2}; 	
	ArrayList typeItems = new ArrayList();
	/**
	 * TypeAdapter shows typeItems, which stay empty until a reply succeeds, so the list has no
	 * rows while loading.
	 */
	TypeAdapter typeAdapter = new TypeAdapter(this);
	/**
	 * Filled from the reply's "r" records; the adapter shows typeItems, not this list.
	 */
	ArrayList atmItems = new ArrayList();
	
	@Override
	public void onOptionSelected(int id) {
		 switch (id) {
		 case 1:
			this.navigateWithBundle("Customer_Service", Customer_Service.class, null, true);
			break;
		 }
	}
	
	@Override
	public void clearSoapTask(String Tag) {
		super.clearSoapTask(Tag);
		
		// Only the "Tag" request gets a cancel message; the loading view is hidden whatever the
		// tag.
		if (Tag.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
		} else if (Tag.equals("")){
			
		}		
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String Tag) {
		if (Tag.equals("Tag")) {
		    String MSG_CODE = "";
		    String MSG = "";

			// A null or empty reply counts as a failed query, and showToast then leaves the
			// screen.
			if (result == null || result.equals("")) {
				this.showToast(this.getString(R.string.QuaryFailed));
				return;
			}
			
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

				// Every "d" element in the document is scanned, header and body alike, and the
				// last MSG_CODE and MSG found are the ones kept.
				NodeList BodyList = doc.getElementsByTagName("d");
				for (int i = 0; i < BodyList.getLength(); i++) {
					Node node = BodyList.item(i);

					if (node instanceof Element) {
						String name = ((Element) node).getAttribute("n");
						
						if (name !=null) {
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

				// A reply with no MSG_CODE leaves it as "" and is treated like an error code.
				// Codes that start with "F" get a modal dialog handled by AtmDialogListener; other
				// codes go to showToast, which navigates back.
				if (!MSG_CODE.equals("0")) {
					if(MSG_CODE.startsWith("F")) {
						AtmDialogListener dialogListener = new AtmDialogListener(this);

						new AlertDialog.Builder(this.getParent()).setMessage(MSG).setNegativeButton("確定", dialogListener).show();
					}
					else
						this.showToast(MSG);
					return;
				}
				
				BodyList = doc.getElementsByTagName("r");
				if(BodyList!=null){
					for (int i = 0; i < BodyList.getLength(); i++) {
						Node node = BodyList.item(i);
						// Each "r" record becomes one AtmEntry; only ZIPCODE and FILLER are read,
						// and a field that is absent or empty leaves that entry field as
						// constructed.
						AtmEntry entry = new AtmEntry(this);
						
						NodeList detaillist = node.getChildNodes();
				
						for (int j = 0; j < detaillist.getLength(); j++) {
							
							Node innerNode = detaillist.item(j);
							
							if (innerNode instanceof Element) {
								String name = ((Element) innerNode).getAttribute("n");
								if (name.equals("ZIPCODE")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									if (databaseNode != null) {
										entry.zipCode = databaseNode.getNodeValue().trim();
									}
								}
								
								if (name.equals("FILLER")) {
									databaseNode = ((Element) innerNode).getFirstChild();
									if (databaseNode != null) {
										entry.description = databaseNode.getNodeValue().trim();
									}
								}
							}
						}
						
						atmItems.add(entry);
					}
				}
			} catch (Exception error) {

				// Malformed XML and any other exception are logged and reported as a failed query;
				// entries already added to atmItems stay there.
				Logger.logDebug("Exception", error.getMessage());
				
				this.showToast(this.getString(R.string.QuaryFailed));
				return;
			}
			
			listView.setVisibility(View.VISIBLE);
			
			// These two rows are appended on every successful reply.
			typeItems.add("鄰近ATM");
			typeItems.add("ATM資訊");
			
			typeAdapter.notifyDataSetChanged();
		}
		else if (Tag.equals("Tag1")) {

		}
		
		hideLoadingView();
	}
	
	/**
	 * Besides the toast, this hides the loading view and returns to Customer_Service, so every
	 * error path leaves the screen, and early returns that go through it need not reach the
	 * hideLoadingView at the end of onSoapResult.
	 */
	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
		this.navigateWithBundle("Customer_Service", Customer_Service.class, null, true);
	}

	/**
	 * The zip code travels as the "ZIPCODE" extra, which Srv_Bons_ATM_Info reads in its onCreate.
	 */
	void openAtmInfo(String atm) {
		Bundle bundle;
	
		bundle = new Bundle();
		bundle.putString("ZIPCODE", atm);	
		this.navigateWithBundle("Srv_Bons_ATM_Info", Srv_Bons_ATM_Info.class, bundle, false);		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.srv_bons_atm);
		
		setupNavBar(R.drawable.backtomainpage, "客戶服務", true, true, "ATM據點", R.drawable.logos, "", false, true);
		onMenuAction(2);
		
		listView = (ListView) findViewById(R.id.list);
		
		typeAdapter.setData(this, typeItems);
		listView.setAdapter(typeAdapter);
		listView.setOnItemClickListener(new AtmItemClickListener(this));	
        
		String version = app.getAppVersion();
        // The transaction sequence is the current local time as 14 digits, from year down to
        // second.
        String txSeq =
                new SimpleDateFormat("yyyyMMddHHmmss").
                format(Calendar.getInstance().getTime());
        String machineId = app.getUdid();
        // The header carries the app version, timestamp, channel code and device id; the body asks
        // for QRY_TYPE A under the MB.Q_CITY service.
        String xml =
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<trx>" +
                  "<req>" +
                    "<h>" +
                      "<d n=\"APPVERSION\">" + version + "</d>" +
                      "<d n=\"TXSEQ\">" + txSeq + "</d>" +
                      "<d n=\"CUSTID\" />" +
                      "<d n=\"SERVICE\">MB.Q_CITY</d>" +
                      "<d n=\"SESSION_ID\"/>" +
                      "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" +
                      "<d n=\"MAC\"/>" +
                      "<d n=\"UDID\">" + machineId + "</d>" +
                      "<d n=\"MSG_CODE\"/>" +
                      "<d n=\"MSG\"/>" +
                      "<d n=\"RPS_DTIME\"/>" +
                    "</h>" +
                    "<b>" + 
                      "<d n=\"QRY_TYPE\">A</d>" +
                    "</b>" + 
                  "</req>" +
                "</trx>";
        
        showLoadingView();
        startSoapRequest(xml, "Tag");
		// The list stays hidden until onSoapResult makes it visible after a successful parse.
		listView.setVisibility(View.INVISIBLE);
	}
		
	@Override
	protected void onResume() {
		super.onResume();
	}
}
