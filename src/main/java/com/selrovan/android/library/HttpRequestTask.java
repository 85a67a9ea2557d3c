/*
 * Runs one network request off the UI thread and hands the reply text back to whichever of three
 * listener kinds created the task. doInBackground passes its String arguments to executeRequest.
 * That method posts a SOAP envelope through postSoap when a SOAPAction name is given, and
 * otherwise fetches the URL through httpGet. onPostExecute then routes the result through
 * deliverResult, and onCancelled routes a cancellation notice the same way. The useSoap field is
 * written during the background call and read later on the callback side, so it decides which
 * listener method fires.
 */
package com.selrovan.android.library;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

public class HttpRequestTask extends AsyncTask {

	/**
	 * Each constructor sets exactly one of these three listeners. deliverResult and onCancelled
	 * test them in this order.
	 */
	BaseActivity stringCallback = null;
	TaskCallback modelCallback = null;
	BaseActivityGroup dataCallback = null;
	/**
	 * Passed back unchanged with every callback, so the listener can tell which request finished.
	 */
	String tag;
	/**
	 * Starts true and is changed only by executeRequest when it gets exactly three arguments. With
	 * any other count it stays true, so the null result goes through the SOAP callbacks.
	 */
	boolean useSoap = true;

	HttpRequestTask(BaseActivity listener, String t) {
		stringCallback = listener;
		tag = t;
	}

	HttpRequestTask(TaskCallback listener, String t) {
		modelCallback = listener;
		tag = t;
	}

	HttpRequestTask(BaseActivityGroup listener, String t) {
		dataCallback = listener;
		tag = t;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * Wraps text in one of two SOAP envelopes, posts it, and returns the text of the result
	 * element. It returns null on a non-200 status, a missing or non-streaming entity, a missing
	 * element, or any caught exception. text is inserted as is, so the caller must already have
	 * escaped it.
	 */
	private String postSoap(String uri, String taskName, String text, boolean smartPhoneSvcEnvelope) {

		String responseString = null;
		HttpParams httpParams = new BasicHttpParams();
		// Both the connect and the read timeout are 180000 ms (three minutes each), so a stalled
		// server can hold the background thread that long per phase.
		HttpConnectionParams.setConnectionTimeout(httpParams, 180000);
		HttpConnectionParams.setSoTimeout(httpParams, 180000);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		if (httpClient != null) {

			String req = "";
			// false selects the envelope answered with a doServiceResult element. true selects the
			// envelope answered with ns:return.
			if (smartPhoneSvcEnvelope == false) {
				req = 
					"<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"http://203.0.113.10:4743/\"><soapenv:Header/><soapenv:Body><ns:doService><ns:sParaXML>" + 
					text + 
					"</ns:sParaXML></ns:doService></soapenv:Body></soapenv:Envelope>";
			} else {
				req = 
					"<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:SmartPhoneSvc=\"http://ws.mobile.example\" xsl:version=\"1.0\">" + 
					"<soap:Body><SmartPhoneSvc:doService><SmartPhoneSvc:sParaXML>" + 
					text + 
					"</SmartPhoneSvc:sParaXML></SmartPhoneSvc:doService></soap:Body></soap:Envelope>";
			}
			
			try {

				HttpPost httpPost = new HttpPost(uri);
				// The Host header is a fixed value and is not taken from uri.
				httpPost.setHeader("SOAPAction", taskName);
				httpPost.setHeader("Content-Type", "text/xml; charset=utf-8");
				httpPost.setHeader("User-Agent", "wsdl2android");
				httpPost.setHeader("Host", "api.mobile.example");
				httpPost.setEntity(new StringEntity(req));

				HttpResponse response = httpClient.execute(httpPost);
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();

					// Only a streaming entity is read; otherwise responseString stays null.
					if (entity != null && entity.isStreaming()) {
						// readStream joins lines without separators, so line breaks inside the
						// reply are gone before parsing.
						String tmp = readStream(entity.getContent());
							
						Logger.logDebug("LoadSOAP2 Response", tmp);

						ByteArrayInputStream in = new ByteArrayInputStream(tmp.getBytes("UTF-8"));
						DataInputStream din = new DataInputStream(in);

						try {
							DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
							DocumentBuilder db = dbf.newDocumentBuilder();
							Document doc = db.parse(din);
							doc.getDocumentElement().normalize();
							NodeList nodeList = null;
							// The factory is not namespace-aware by default, so these names are
							// matched literally as written, prefix included.
							if (smartPhoneSvcEnvelope == false) {
								nodeList = doc.getElementsByTagName("doServiceResult");
							} else {
								nodeList = doc.getElementsByTagName("ns:return");
							}

							// When several elements match, each one overwrites responseString, so
							// the last element with a child wins. If that first child is an
							// element rather than text, its node value is null.
							for (int s = 0; s < nodeList.getLength(); s++) {
								Element firstElement = (Element) nodeList.item(s);

								Node firstElementChild = firstElement.getFirstChild();
								if (firstElementChild != null) {
									responseString = firstElementChild.getNodeValue();
								}
							}
						} catch (FactoryConfigurationError e) {
							Logger.logDebug("Exception", e.getMessage());
						} catch (IOException e) {
							Logger.logDebug("Exception", e.getMessage());
						} catch (Exception e) {
							Logger.logDebug("Exception", e.getMessage());
						}

						entity.consumeContent();
						din.close();

					}
				} else {
					responseString = null;
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						entity.consumeContent();
					}
				}

			} catch (ClientProtocolException e) {
				Logger.logDebug("Exception", e.getMessage());
			} catch (IllegalArgumentException e) {
				Logger.logDebug("Exception", e.getMessage());
			} catch (IllegalStateException e) {
				Logger.logDebug("Exception", e.getMessage());
			} catch (MalformedURLException e) {
				Logger.logDebug("Exception", e.getMessage());
			} catch (UnsupportedEncodingException e) {
				Logger.logDebug("Exception", e.getMessage());
			} catch (IOException e) {
				Logger.logDebug("Exception", e.getMessage());
			} catch (Exception e) {
				Logger.logDebug("Exception", e.getMessage());
			}

			// Every call builds its own client and shuts it down here, so no connection is reused
			// between requests.
			httpClient.getConnectionManager().shutdown();
		}

		if (responseString != null) {
			Logger.logDebug(toString(), "Download=>" + responseString);
		}

		return responseString;
	}

	/**
	 * Returns the body decoded with the platform default charset. It returns null on a non-200
	 * status, a non-streaming entity or an exception from execute, and "" when reading a 200 reply
	 * fails.
	 */
	private String httpGet(String requestString) {

		String responseString = null;

		DefaultHttpClient httpClient = new DefaultHttpClient();
		if (httpClient != null) {

			try {

				HttpGet request = new HttpGet(requestString);
				HttpResponse response = httpClient.execute(request);

				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();

					if (entity != null && entity.isStreaming()) {
						responseString = "";
						byte[] body = null;
						DataInputStream in = null;
						byte[] buffer = new byte[1024];

						try {
							in = new DataInputStream(entity.getContent());
							int n;

							// Append each chunk read to the bytes collected so far
							while ((n = in.read(buffer)) > 0) {

								// The array is reallocated on each chunk; with full 1024-byte
								// reads, a 3000-byte body grows through 1024, 2048 and 3000 bytes.
								byte[] tmp;
								if (body == null) {
									tmp = new byte[n];
									System.arraycopy(buffer, 0, tmp, 0, n);
								} else {
									tmp = new byte[body.length + n];
									System.arraycopy(body, 0, tmp, 0, body.length);
									System.arraycopy(buffer, 0, tmp, body.length, n);
								}
								body = tmp;

							}

							// With an empty reply body is still null; the exception this raises is
							// caught below, so the result stays the empty string set above.
							responseString = new String(body);

							entity.consumeContent();

						} catch (Exception e) {
							Logger.logDebug("Exception", e.getMessage());
						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
									Logger.logDebug("Exception", e.getMessage());
								}
							}
						}
					}
				} else {
					responseString = null;
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						entity.consumeContent();
					}
				}

			} catch (ClientProtocolException e) {
				responseString = null;
				Logger.logDebug("Exception", e.getMessage());
			} catch (IllegalArgumentException e) {
				responseString = null;
				Logger.logDebug("Exception", e.getMessage());
			} catch (IllegalStateException e) {
				responseString = null;
				Logger.logDebug("Exception", e.getMessage());
			} catch (MalformedURLException e) {
				responseString = null;
				Logger.logDebug("Exception", e.getMessage());
			} catch (UnsupportedEncodingException e) {
				responseString = null;
				Logger.logDebug("Exception", e.getMessage());
			} catch (IOException e) {
				responseString = null;
				Logger.logDebug("Exception", e.getMessage());
			} catch (Exception e) {
				responseString = null;
				Logger.logDebug("Exception", e.getMessage());
			}

			httpClient.getConnectionManager().shutdown();
		}

		return responseString;
	}

	/**
	 * Returns the stream's lines concatenated, or null for a null stream or a read error. Once
	 * reading starts, the stream is closed in every path.
	 */
	public String readStream(InputStream is) {

		if (is != null) {

			try {
				// No charset is given, so bytes are decoded with the platform default.
				BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
				String line;
				StringBuilder oSb = new StringBuilder();

				try {
					while ((line = bReader.readLine()) != null) {
						oSb.append(line);
					}

					return oSb.toString();

				} catch (IOException e) {
					Logger.logDebug("Exception", e.getMessage());
					Logger.logDebug("getStringFromInputStream() BufferedReader Exception ", e.toString());
				} finally {
					try {
						is.close();
					} catch (IOException e) {
						Logger.logDebug("Exception", e.getMessage());
						Logger.logDebug("getStringFromInputStream() is.close() Exception ", e.toString());
					}
				}

			} catch (Exception e) {

				Logger.logDebug("Exception", e.getMessage());
				Logger.logDebug("getStringFromInputStream() 轉換 InputStream 失敗  Exception ", e.getMessage());
			}
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds only if execute was given an actual String[]; an Object[] holding
		// strings would throw ClassCastException.
		return executeRequest((String[])params);
	}

	/**
	 * Empty hook that onProgressUpdate forwards to; subclasses may override it.
	 */
	protected void handleProgress(Integer... values) {
	}
	
	/**
	 * Expects url, SOAPAction name (or null) and parameter XML, in that order. Any other argument
	 * count returns null without touching the network.
	 */
	protected String executeRequest(String... strings) {
		
		String resultString = null;
		if (strings.length == 3) {

			String url = strings[0];		//網址
			String taskName = strings[1];	//SOAP
			String parameterString = strings[2];
			// A null taskName means a plain GET of url; parameterString is then ignored.
			if (taskName != null) {		//沒有 SOAPAction 便用 httpGet

				useSoap = true;
				// Any serverType not listed leaves the result null while useSoap is true.
				switch (LibApplication.serverType) {
				case FE_Test:
				case FE_Test4:
				case FE_Test5:
				case FE_Production:
					// htmlEncode escapes markup so the parameter XML travels as text inside
					// sParaXML; for example "<a/>" is sent as "&lt;a/&gt;".
					resultString = postSoap(url, taskName, TextUtils.htmlEncode(parameterString), true);
					break;
				case Mitake:
					resultString = postSoap(url, taskName, TextUtils.htmlEncode(parameterString), false);
					break;
				}
			}
			else {
				
				useSoap = false;
				resultString = httpGet(url);
			}
		}

		return resultString;
	}

	/**
	 * SOAP results go to the first non-null listener. GET results reach only a BaseActivity
	 * listener and are dropped for the other two kinds.
	 */
	protected void deliverResult(String result) {

		if (useSoap) {
			if (stringCallback != null) {
				stringCallback.onSoapResult(result, tag);
			}
			else if (modelCallback != null) {
				modelCallback.onRouteResult(result, tag);
			}
			else {
				dataCallback.onQueryResult(result, tag);
			}
		}
		else if(stringCallback != null){
			stringCallback.clearSoapTaskWithData(result, tag);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// result is null or the String returned by executeRequest.
		deliverResult((String)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		handleProgress((Integer[])values);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (useSoap) {
			if (stringCallback != null) {
				stringCallback.clearSoapTask(tag);
			}
			else if (modelCallback != null) {
				modelCallback.onRouteCancelled(tag);
			}
			else {
				dataCallback.onQueryCancelled(tag);
			}
		}
		else if(stringCallback != null){
			stringCallback.clearSoapTaskByName(tag);
		}
	}

}
