/*
 * Shows nearby ATMs as pins on a map. onCreate sets up the map and its pin overlay. When the app
 * holds a location, it sends an XML request tagged "Tag" that carries that location. onRouteResult
 * parses the reply, checks MSG_CODE, adds one pin per record to pinOverlay and centres the map on
 * the last record. Error paths show a message and go back to Srv_Bons_ATM through
 * showErrorAndReturn. Parsing needs mapController and pinOverlay to have been set in onCreate
 * first.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.TaskCallback;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import vc.android.log.Logger;

public class Srv_Bons_ATM_Near extends TaskCallback {
	MapView mapView;
	MapController mapController;

	List					overlays;
	AtmOverlay			    pinOverlay;
	Drawable				pinDrawable;
	LinearLayout			infoView;
	AtmOverlayItem	extraOverlay;

	public Srv_Bons_ATM_Near()
	{
	}

	/**
	 * Places a call through ACTION_CALL with a tel: URI; when no activity handles it, the
	 * exception is dropped and nothing happens.
	 */
	final void dialPhone(String number)
	{
		try {
			Intent intent = new Intent(Intent.ACTION_CALL);
	
			intent.setData(Uri.parse("tel:" + number));
			startActivity(intent);
		} catch (ActivityNotFoundException exception) {
		}
	}

	final void removeInfoView()
	{
		// The null check lets this run before any info view has been attached to the map.
		if(infoView != null) {
			mapView.removeView(infoView);
		}
	}

	@Override
	public void onNavButtonClick(int nOption) {
		// Option 1 goes back to the ATM screen; option 2, the one passed to onNavButtonChanged in
		// onCreate, does nothing.
		switch(nOption) {
		case 1:
			navigate("Srv_Bons_ATM", Srv_Bons_ATM.class, null, true);
			break;
		case 2:
			break;
		}
	}

	@Override
	public void onRouteCancelled(String sID) {
		super.onRouteCancelled(sID);

		if(sID.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
		} else if(sID.equals("")) {
		}

		// Hidden for every tag, so a cancelled request does not leave the loading view showing.
		hideLoadingView();
	}

	@Override
	public void onRouteResult(String sResult, String sID) {
		super.onRouteResult(sResult, sID);

		if(sID.equals("Tag")) {
			// A missing or empty reply counts as a failed query and leaves the screen through
			// showErrorAndReturn.
			if(sResult == null || sResult.equals("")) {
				showErrorAndReturn(getString(R.string.QuaryFailed));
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
				byte[] b1 = sResult.getBytes();
				InputStream is = new ByteArrayInputStream(b1);
				Document dom = db.parse(is);
				Element element = dom.getDocumentElement();
				element.normalize();

				String sMsgCode = "";
				String sMsg = "";

				// / Error Code Parsing
				NodeList nlDs = dom.getElementsByTagName("d");
				// Scans every d element in the whole document, header and body alike. A later
				// MSG_CODE or MSG overwrites an earlier one. A reply with no MSG_CODE text keeps
				// sMsgCode empty and so takes the error path below.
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

				// Only "0" continues. A code starting with F shows a one-button dialog whose click
				// AtmDialogClickListener handles. Any other code shows the message and goes back
				// through showErrorAndReturn.
				if (!sMsgCode.equals("0")) {
					if (sMsgCode.startsWith("F")) {
						AtmDialogClickListener callback = new AtmDialogClickListener(this);
						new AlertDialog.Builder(getParent())
						.setMessage(sMsg)
						.setNegativeButton("確定",callback)
						.show();
					} else {
						showErrorAndReturn(sMsg);
					}
					return;
				}

				// Response Parameters
				NodeList nlRs = dom.getElementsByTagName("r");
				if (nlRs != null) {
					// Each r element is one ATM. Only its direct element children are read,
					// matched by their n attribute, and a child with no text leaves its field
					// untouched.
					for (int i = 0; i < nlRs.getLength(); i++) {
						Node nRs = nlRs.item(i);
						AtmInfo Info = new AtmInfo(this);

						NodeList nlNDs = nRs.getChildNodes();
						for (int j = 0; j < nlNDs.getLength(); j++) {
							Node nNDs = nlNDs.item(j);

							if (nNDs instanceof Element) {
								String sParaName = ((Element) nNDs).getAttribute("n");

								if (sParaName.equals("ANAME")) {
									Node nodeD = ((Element) nNDs).getFirstChild();
									if (nodeD != null) {
										Info.name = nodeD.getNodeValue().trim();
									}
								}
								
								if (sParaName.equals("ADRS")) {
									Node nodeD = ((Element) nNDs).getFirstChild();
									if (nodeD != null) {
										Info.address = nodeD.getNodeValue().trim();
									}
								}
								
								if(sParaName.equals("PRVITEM")) {
									Node nodeD = ((Element) nNDs).getFirstChild();
									if (nodeD != null) {
										Info.serviceItems = nodeD.getNodeValue().trim();
									}
								}
								
								if(sParaName.equals("AREA")) {
									Node nodeD = ((Element) nNDs).getFirstChild();
									if (nodeD != null) {
										Info.area = nodeD.getNodeValue().trim();
									}
								}
								
								if (sParaName.equals("MEMO")) {
									Node nodeD = ((Element) nNDs).getFirstChild();
									if (nodeD != null) {
										Info.memo = nodeD.getNodeValue().trim();
									}
								}
								
								if (sParaName.equals("SHORTDIST")) {
									Node nodeD = ((Element) nNDs).getFirstChild();
									if (nodeD != null) {
										Info.shortDistance = nodeD.getNodeValue().trim();
									}
								}
								
								if (sParaName.equals("LL")) {
									Node nodeD = ((Element) nNDs).getFirstChild();
									if (nodeD != null) {
										Info.coordinates = nodeD.getNodeValue().trim();
									}
								}
							}
						}
						
						String strLatLon[];
						// LL holds longitude first and latitude second, so index 1 becomes the
						// latitude. Both are scaled by 1e6 and truncated to the integer
						// microdegrees GeoPoint uses, e.g. "121.5,25.03" gives latitude 25030000
						// and longitude 121500000. A value that does not split into exactly two
						// parts adds no pin.
						strLatLon = Info.coordinates.split(",");
						if( strLatLon.length == 2 )  
						{
							// A number that fails to parse only skips this record, because this
							// inner catch logs it and the loop goes on.
							try{
								double Latitude = 1e6 * Double.parseDouble(strLatLon[1].trim());
								double Longitude = 1e6 * Double.parseDouble(strLatLon[0].trim());
								
								pinOverlay.addBranch((int)Latitude, 
										             (int)Longitude,
										             Info.name,
										             Info.address,
										             "" );
								// The map is centred on the final record only; if that record has
								// no usable LL, the centre is left where it was.
								if (i == nlRs.getLength() - 1) {
									mapController.setCenter(new GeoPoint((int)Latitude, (int)Longitude));
								}	
							}catch(Exception ex){
								Logger.logDebug("Exception", ex.getMessage());
							}
						}
					}
				}
			} catch (Exception e) {
				// Any other parse or DOM exception ends handling here; showErrorAndReturn hides
				// the loading view itself, so returning before the call below does not leave it
				// up.
				Logger.logDebug("Exception", e.getMessage());
				showErrorAndReturn(getString(R.string.QuaryFailed));
				return;
			}
		} else if(sID.equals("Tag1")) {
		}
		
		hideLoadingView();
	}

	/**
	 * Shared by the error paths: shows the message as a long toast, hides the loading view and
	 * navigates back to the ATM menu.
	 */
	public void showErrorAndReturn(String messgae) {
		Toast.makeText(this, messgae, Toast.LENGTH_LONG).show();
		hideLoadingView();
		navigate("Srv_Bons_ATM", Srv_Bons_ATM.class, null, true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.srv_bons_atm_near);

		setupNavBar(R.drawable.backtomainpage, "ATM據點", true,
				true, "鄰近ATM", R.drawable.logos, "", false, false);

		onNavButtonChanged(2);
		
		mapView = (MapView)findViewById(R.id.map);	
		mapController = mapView.getController();
     			
		// The pins must sit in the map's own overlay list for the MapView to draw them; pinOverlay
		// is the overlay onRouteResult fills.
		overlays = mapView.getOverlays();
		pinDrawable = getResources().getDrawable(R.drawable.redpin);
		pinOverlay = new AtmOverlay(this, pinDrawable);

		overlays.add(pinOverlay);
		
		mapView.setBuiltInZoomControls(false);
    	mapController.setZoom(14);
		
		String appVersion = app.getAppVersion();
		// TXSEQ is the current local time as 14 digits, four-digit year down to seconds on a
		// 24-hour clock, built fresh for each request.
		String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String UDID = app.getUdid();
		
		// Without a location, only a GPS failure toast appears: no request is sent, no loading
		// view is shown and the map stays without pins.
		if (null != app.location) {
			String soapRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
					"<req>" +
					"<h>" +
						"<d n=\"APPVERSION\">"+appVersion+"</d>" +
						"<d n=\"TXSEQ\">"+TXSEQ+"</d>" +
						"<d n=\"CUSTID\" />" +
						"<d n=\"SERVICE\">MB.ATM_INFO</d>" +
						"<d n=\"SESSION_ID\"/>" +
						"<d n=\"CHANNEL_CODE\">"+ app.getChannelCode() +"</d>" +
						"<d n=\"MAC\"/>" +
						"<d n=\"UDID\">"+ UDID +"</d>" +
						"<d n=\"MSG_CODE\"/>" +
						"<d n=\"MSG\"/>" +
						"<d n=\"RPS_DTIME\"/>" +
					"</h>" +
					"<b>" +
						"<d n=\"SEARCHSTYLE\">N</d>" +
						"<d n=\"LONGITUDE\">"+ app.location.getLongitude()	+"</d>" +
						"<d n=\"LATITUDE\">"+  app.location.getLatitude() +"</d>" +
						"<d n=\"AREA\"></d>" +
					"</b>" +
					"</req>" +
					"</trx>";
			// The loading view shown here is hidden in onSoapResult or clearSoapTask.
			showLoadingView();
			// The "Tag" id sends the reply to the parsing branch of onRouteResult and a cancel to
			// the toast in onRouteCancelled.
			startRouteQuery( soapRequest, "Tag" );
		} else {
			Toast.makeText(this, getString(R.string.GPSFailed) , Toast.LENGTH_LONG).show();
		}
	}
}
