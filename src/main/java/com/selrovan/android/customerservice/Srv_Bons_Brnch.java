/*
 * Shows a short branch menu once a server request succeeds. onCreate wires the ListView to
 * BranchTitleAdapter over titles, sends an MB.Q_CITY request tagged "Tag" and hides the list.
 * onSoapResult parses the reply into BranchParams records in branches, then adds two fixed titles
 * and shows the list. Failures go through the overridden showToast, which leaves for
 * Customer_Service.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import vc.android.log.Logger;

public class Srv_Bons_Brnch extends BaseActivity {

	ListView listView;
	
	int[] branchImages = new int[] {
			R.drawable.branch3,
			R.drawable.branch2,
			R.drawable.loancenter,
			R.drawable.loancenter
	};
	
	/**
	 * titles is given to the adapter in onCreate and filled in onSoapResult; branches collects the
	 * parsed records and is not the list handed to the adapter.
	 */
	ArrayList titles = new ArrayList();
	BranchTitleAdapter adapter = new BranchTitleAdapter(this);
	ArrayList branches = new ArrayList();

	/**
	 * Opens Srv_Bons_Brnch_Info with the given code stored in the bundle under the key ZIPCODE.
	 */
	void openBranchDetail(String code)
	{
		Bundle bundle = new Bundle();
		bundle.putString("ZIPCODE", code);
		
		navigateWithBundle("Srv_Bons_Brnch_Info", Srv_Bons_Brnch_Info.class, bundle, false);
	}
	
	@Override
	public void onOptionSelected(int position) {
		// Option 1 goes back to Customer_Service; option 2 does nothing.
		switch(position) {
			case 1:
				navigateWithBundle("Customer_Service", Customer_Service.class, null, true);
				break;
			case 2:
				break;
		}
	}
	
	@Override
	public void clearSoapTask(String taskId) {
		super.clearSoapTask(taskId);

		if(taskId.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Int_Deposit XML Canceled", Toast.LENGTH_LONG).show();
		} else if(taskId.equals("")) {
		}

		// Hidden for every tag, so a cancelled request does not leave the loading view up.
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String result, String taskId) {

		if(taskId.equals("Tag")) {
			// An empty reply counts as a failed query; showToast also hides the loading view and
			// leaves the screen, so returning here is enough.
			if(result == null || result.equals("")) {
				showToast(getString(R.string.QuaryFailed));
				return;
			}

			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				// Never resolve external entities referenced by the response
				db.setEntityResolver(new EntityResolver() {
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				byte[] b1 = result.getBytes();
				InputStream is = new ByteArrayInputStream(b1);
				Document dom = db.parse(is);
				Element element = dom.getDocumentElement();
				element.normalize();

				String sMsgCode = "";
				String sMsg = "";

				// / Error Code Parsing
				NodeList nlDs = dom.getElementsByTagName("d");
				// Reads MSG_CODE and MSG from any d element in the document, and the last match
				// wins. Without MSG_CODE text the code stays empty and fails the check below.
				for (int i = 0; i < nlDs.getLength(); i++) {
					Node nDs = nlDs.item(i);

					if (nDs instanceof Element) {
						String sParaName = ((Element) nDs).getAttribute("n");

						if (sParaName != null) {
							if (sParaName.equals("MSG_CODE")) {
								Node nodeD = ((Element) nDs).getFirstChild();

								if (nodeD != null) {
									sMsgCode = nodeD.getNodeValue().trim();
								}
							}

							if (sParaName.equals("MSG")) {
								Node nodeD = ((Element) nDs).getFirstChild();

								if (nodeD != null) {
									sMsg = nodeD.getNodeValue().trim();
								}
							}
						}
					}
				}

				// Anything but "0" is an error. Codes starting with F get a one-button dialog
				// handled by BranchDialogClickListener. Other codes go through showToast, which
				// leaves the screen.
				if (!sMsgCode.equals("0")) {
					if (sMsgCode.startsWith("F")) {
						BranchDialogClickListener callback = new BranchDialogClickListener(this);
						new AlertDialog.Builder(getParent())
						.setMessage(sMsg)
						.setNegativeButton("確定",callback)
						.show();
					} else {
						showToast(sMsg);
					}

					return;
				}

				// Response Parameters
				NodeList nlRs = dom.getElementsByTagName("r");
				
				if (nlRs != null) {
					// Each r element becomes one BranchParams built from its direct children:
					// ZIPCODE goes into primary and FILLER into secondary. A child with no text
					// leaves its field untouched.
					for (int i = 0; i < nlRs.getLength(); i++) {
						
						Node nRs = nlRs.item(i);
						BranchParams branchParams = new BranchParams(this);

						NodeList nlNDs =nRs.getChildNodes();
						
						for (int j = 0; j < nlNDs.getLength(); j++) {
							Node nNDs = nlNDs.item(j);
							
							if (nNDs instanceof Element) {
								
								String sParaName = ((Element) nNDs).getAttribute("n");
								
								if (sParaName.equals("ZIPCODE")) {
									
									Node nodeD = ((Element) nNDs).getFirstChild();
									
									if (nodeD != null) {
										branchParams.primary = nodeD.getNodeValue().trim();
									}
								}
								
								if (sParaName.equals("FILLER")) {
									
									Node nodeD = ((Element) nNDs).getFirstChild();
									
									if (nodeD != null) {
										branchParams.secondary = nodeD.getNodeValue().trim();
									}
								}								
							}
						}
						branches.add(branchParams);
					}
				}
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			// Reached only when parsing threw nothing, so the list and its two titles appear only
			// after a successful reply, even one with no r elements.
			listView.setVisibility(View.VISIBLE);
			
			titles.add("鄰近分行");
			titles.add("分行資訊");

			// The adapter has to be told that titles changed, because the items were added to the
			// list directly.
			adapter.notifyDataSetChanged();
			
		} else if(taskId.equals("Tag1")) {
		}
		
		hideLoadingView();
	}

	@Override
	public void showToast( String messgae )
	{
		Toast.makeText(this, messgae, Toast.LENGTH_LONG).show();
		hideLoadingView();
		navigateWithBundle("Customer_Service", Customer_Service.class, null, true);		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.srv_bons_brnch);

		setupNavBar(R.drawable.backtomainpage, "客戶服務", true,
				true, "分行據點", R.drawable.logos, "", false, true);

		onMenuAction(2);
		
		listView = (ListView)findViewById( R.id.list );
		
		// setData runs before the request is sent, so titles is already the adapter's list when
		// onSoapResult appends to it.
		adapter.setData(this, titles );
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BranchMenuClickListener(this));
		
		String appVersion = app.getAppVersion();
		// TXSEQ is the current local time as 14 digits, built fresh for each request.
		String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String UDID = app.getUdid();
		
		// QRY_TYPE B is the only body field. The header carries the same fields as the other
		// requests, with empty session, MAC and message slots.
		String soapRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
					"<req>" +
					"<h>" +
						"<d n=\"APPVERSION\">"+appVersion+"</d>" +
						"<d n=\"TXSEQ\">"+TXSEQ+"</d>" +
						"<d n=\"CUSTID\" />" + 
						"<d n=\"SERVICE\">MB.Q_CITY</d>" +
						"<d n=\"SESSION_ID\"/>" +
						"<d n=\"CHANNEL_CODE\">"+ app.getChannelCode() +"</d>" +
						"<d n=\"MAC\"/>" +
						"<d n=\"UDID\">"+ UDID +"</d>" + 
						"<d n=\"MSG_CODE\"/>" +
						"<d n=\"MSG\"/>" +
						"<d n=\"RPS_DTIME\"/>" +
				    "</h>" +
					"<b>" +
						"<d n=\"QRY_TYPE\">B</d>" +
					"</b>" +
				    "</req>" +
				    "</trx>";
		
				showLoadingView();
				startSoapRequest( soapRequest , "Tag");
				// The list is hidden until onSoapResult makes it visible at the end of a
				// successful parse.
				listView.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}	
}
