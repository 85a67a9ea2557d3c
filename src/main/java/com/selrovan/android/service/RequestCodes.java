/*
 * Builds and reads the XML exchanged with the server, and adds text, dialog and network helpers
 * for the screens. buildRequestXml writes the body d elements first, makes one TXSEQ, computes the
 * MAC over the body under the app's DES key, and then header fills the h element from one of the
 * two login sessions. parseResponse goes the other way: it parses a DOM and maps d elements by
 * reflection onto public String fields named "s" plus the element's n attribute, using fill to
 * recurse into tp lists. parseHeader also stores any APPURL in the static updateUrl, which
 * isUpdateRequired and buildUpdateDialog read later.
 */
package com.selrovan.android.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.library.LibApplication;
import vc.android.log.Logger;

/**
 * The request layer shared by the screens: request tags, bundle keys, the request XML builders,
 * the response parser and small text helpers.
 */
public class RequestCodes {

	// Request tags; a reply comes back to onSoapResult under the tag its request was sent with.
	/** The logout request. */
	public static final String LOGOUT_TAG = "Logout";
	public static final String PRECAUTIONS_TAG = "Precautions";
	public static final String AGREE_CERT_TAG = "AgreeCert";
	public static final String APPLY_CAL_TAG = "ApplyCal";
	public static final String APPLY_RESULT_TAG = "ApplyResult";
	public static final String APPLY_PRECHECK_TAG = "ApplyPrecheck";
	public static final String BANK_CODE_TAG = "BankCode";
	public static final String BANK_BRANCH_TAG = "BankBranch";
	public static final String CARD_LIST_TAG = "CardList";
	public static final String CARD_NO_TAG = "CarNoByCardNo";
	public static final String LOAN_QUERY_TAG = "LoanBalance";
	public static final String SOAP_TAG_TENOR = "TenorRate";
	public static final String TAG_AVAILABLE_CREDIT = "AvailableCredit";
	public static final String TAG_ELIGIBILITY = "Eligibility";
	public static final String TAG_INSTALLMENTS = "Installments";

	/**
	 * The kinds of installment application, carried in the transaction data from the bill screens
	 * through the installment screens; each is also the tag of its request.
	 */
	public static final String BILL_INSTALLMENTS = "BillInstallments";
	public static final String SUM_INSTALLMENTS = "SumInstallments";
	public static final String SINGLE_INSTALLMENTS = "SingleInstallments";
	public static final String TYPE_APPLY_CAL = "FlexibleApplyCal";

	/** APP_TYPE of IB.CARD_TENOR_RATE: the bill, all unbilled purchases, one unbilled purchase. */
	public static final String APP_TYPE_VALUE = "1";
	public static final String APP_TYPE_TOTAL = "2";
	public static final String APP_TYPE_ITEM = "3";

	/** The body element of IB.CARD_LIST that holds the card holder's name. */
	public static final String BONUS_CODE_TAG = "CNAME";

	// Bundle keys.
	/** The transaction data handed from screen to screen. */
	public static final String EXTRA_TRANSACTION_DATA = "FEIB_PARCELABLE";
	public static final String ACCOUNT_NO = "ACCOUNT_NO";
	public static final String AMOUNT = "AMOUNT";
	public static final String SEQ_NO = "SEQ_NO";
	public static final String APPLY_DATE = "APPLY_DATE";
	public static final String DEADLINE = "DEADLINE";
	public static final String TRANSFER_TYPE = "TRANSFER_TYPE";
	public static final String DATE_TIME_KEY = "RSP_DTIME";
	public static final String KEY_EMAIL = "EMAIL";
	public static final String KEY_PHONE = "PHONE";
	public static final String KEY_APPLY_STATUS = "APPLY_STATUS";
	public static final String MESSAGE_KEY = "ERR_MSG";

	// Texts.
	public static final String TENOR_DIALOG_TITLE = "分期付款";
	public static final String MSG_EMPTY_CARD_NO = "請輸入信用卡卡號";
	public static final String MSG_EMPTY_BIRTHDAY = "請輸入出生日期";
	/** The value the loan balance query sends for an account or balance it does not have. */
	public static final String NULL_MARKER = "";
	public static final String NULL_ACCOUNT_TEXT = "無繳款帳號";
	public static final String NULL_BALANCE_TEXT = "無餘額資料";

	// Order of the home icons and function tabs, saved by Personality_Setting.
	public static final String iconPrefsName = "HomeIconOrder";
	/**
	 * Holds twelve preference keys, one per slot of the saved icon order in iconPrefsName.
	 */
	public static final String[] iconKeys = { "icon01", "icon02", "icon03", "icon04", "icon05", "icon06",
			"icon07", "icon08", "icon09", "icon10", "icon11", "icon12" };
	/** Stored under no key; also selects no tab. */
	public static final int defaultIconId = -1;
	/**
	 * The function tabs of main.Main: the first five functions of the saved order (the default order
	 * when none is saved), filled by Main.selectTabById; the last one is the changeable tab.
	 */
	public static final int[] FUNC_TAB_IDS = { 1001, 1002, 1003, 1004, 1013 };

	static final String SERVICE_LOGOUT = "LOGOUT";
	static final String SERVICE_SYSPARA_QRY = "MB.SYSPARA_QRY";

	/** APPURL of the last reply header that carried one: the server's sign of a newer app. */
	static String updateUrl;

	private static final Pattern EMAIL_PATTERN = Pattern.compile(
			"^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	// ---- requests ----

	/**
	 * The request XML of service: the header from the session of app (the direct login's when
	 * direct is set) and a body of one d element per key and value. With withMac the MAC element
	 * holds the MAC of the body under the app's DES key, bound to this request's TXSEQ.
	 */
	public static String buildRequestXml(LibApplication app, String service, boolean withMac, boolean direct,
			List keys, List values) {
		// values is read by index for each key, so it needs at least as many entries as keys; a
		// null value is written as empty text.
		StringBuilder body = new StringBuilder();
		if (keys != null) {
			for (int i = 0; i < keys.size(); i++) {
				body.append("<d n=\"").append(keys.get(i)).append("\">")
						.append(text(values.get(i))).append("</d>");
			}
		}
		// Makes TXSEQ once per request: 14 digits from yyyyMMddHHmmss. It goes into the header and
		// also seeds the MAC's IV, so both must use this same value.
		String txSeq = newTxSeq();
		// The MAC covers the body string exactly as it is placed between b tags, so changing how
		// body is built after this line would make the MAC not match it.
		String mac = withMac ? mac(app, body.toString(), txSeq) : "";
		// header leaves trx and req open, and this line closes them after the body.
		return header(app, service, direct, txSeq, mac) + "<b>" + body + "</b></req></trx>";
	}

	/**
	 * As buildRequestXml, with the encrypted password as the PWD element when keys do not already
	 * carry one.
	 */
	public static String buildRequestXmlWithPassword(LibApplication app, String service, boolean withMac,
			boolean direct, List keys, List values, String encryptedPassword) {
		// Copies into new lists, so adding PWD never changes the caller's lists.
		ArrayList k = new ArrayList();
		ArrayList v = new ArrayList();
		if (keys != null) {
			k.addAll(keys);
			v.addAll(values);
		}
		// Checks only the key names; a caller that passes its own PWD keeps its value, and
		// encryptedPassword is then ignored.
		if (!k.contains("PWD")) {
			k.add("PWD");
			v.add(encryptedPassword);
		}
		return buildRequestXml(app, service, withMac, direct, k, v);
	}

	/** The LOGOUT request of the internet bank login, or of the direct login when direct is set. */
	public static String buildLogoutXml(LibApplication app, boolean direct) {
		// A logout has no b element and an empty MAC.
		return header(app, SERVICE_LOGOUT, direct, newTxSeq(), "") + "</req></trx>";
	}

	/** The MB.SYSPARA_QRY request for system parameter paramName of system MB. */
	public static String buildSysParaQueryXml(LibApplication app, boolean withMac, boolean direct,
			String paramName) {
		ArrayList keys = new ArrayList();
		ArrayList values = new ArrayList();
		keys.add("SYSNAME");
		values.add("MB");
		keys.add("PARAMNAME");
		values.add(paramName);
		return buildRequestXml(app, SERVICE_SYSPARA_QRY, withMac, direct, keys, values);
	}

	/**
	 * The MAC field for a body of one d element per key and value, for requests whose XML the
	 * caller writes itself.
	 */
	public static String buildMac(LibApplication app, List keys, List values) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keys.size(); i++)
			body.append("<d n=\"").append(keys.get(i)).append("\">").append(text(values.get(i))).append("</d>");
		// Passes an empty sequence, so unlike buildRequestXml this MAC is bound to no TXSEQ and
		// uses an all-zero IV.
		return mac(app, body.toString(), "");
	}

	/** The PWD field: password DES-encrypted under the app's DES key, in Base64. */
	public static String encryptPassword(LibApplication app, String password) {
		// Uses the platform default charset for both the key and the password; DesCipher throws
		// IllegalArgumentException for a key shorter than 8 bytes.
		return Base64Util.encode(DesCipher.encrypt(app.getDesKey().getBytes(), password.getBytes()));
	}

	/**
	 * The AesCipher key made from the base key string: the hex MD5 of its UTF-8 bytes (32
	 * characters, an AES-256 key). Null for a missing base key.
	 */
	public static String getAesKey(String baseKey) {
		if (baseKey == null || baseKey.length() == 0)
			return null;
		try {
			// MD5 gives 16 bytes, and two hex digits per byte make the 32-character key.
			byte[] digest = MessageDigest.getInstance("MD5").digest(baseKey.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++)
				sb.append(String.format("%02x", digest[i] & 0xff));
			return sb.toString();
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			return null;
		}
	}

	private static String header(LibApplication app, String service, boolean direct, String txSeq, String mac) {
		String custId = direct ? app.directCustId : app.custId;
		String sessionId = direct ? app.directSessionId : app.sessionId;
		// Elements come in a fixed order; session fields are taken from the direct login or the
		// internet bank login according to direct, and a missing one is written as empty text.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>"
				+ "<d n=\"APPVERSION\">" + text(app.getAppVersion()) + "</d>"
				+ "<d n=\"TXSEQ\">" + txSeq + "</d>"
				+ "<d n=\"CUSTID\">" + text(custId) + "</d>"
				+ "<d n=\"SERVICE\">" + service + "</d>"
				+ "<d n=\"SESSION_ID\">" + text(sessionId) + "</d>"
				+ "<d n=\"CHANNEL_CODE\">" + text(app.getChannelCode()) + "</d>"
				+ (mac.length() == 0 ? "<d n=\"MAC\"/>" : "<d n=\"MAC\">" + mac + "</d>")
				+ "<d n=\"UDID\">" + text(app.getUdid()) + "</d>"
				+ "<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>";
	}

	private static String mac(LibApplication app, String body, String txSeq) {
		String key = app.getDesKey();
		// With no DES key, the MAC is empty, and header then writes an empty MAC element.
		if (key == null || key.length() == 0)
			return "";
		return Base64Util.encode(DesCipher.computeMac(key.getBytes(), body.getBytes(), txSeq.getBytes()));
	}

	private static String newTxSeq() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	private static String text(Object value) {
		// Makes null become "", so absent session or setting values give empty elements rather
		// than the text "null".
		return value == null ? "" : value.toString();
	}

	// ---- replies ----

	/**
	 * Reads a reply: its header from the d elements of h, and the data list from the body b as
	 * items of item's class. Each r row of the body (inside a tp, or directly in b) becomes one
	 * item; a body with no rows becomes one item from its own d elements. A d named NAME goes into
	 * the item's String field sNAME; a tp inside an item fills the item's list of its nested class
	 * (as CardTenorRateDataItem.RateType), and a class with such a list takes the whole body as one
	 * item. With a null item only the header is read. A reply that does not parse leaves the
	 * header null and the list empty.
	 */
	public static RspData parseResponse(String xml, Object item) {
		RspData rspData = new RspData();
		ArrayList list = new ArrayList();
		// The list is attached before parsing, so callers always get a non-null list, even when
		// xml is null or parsing fails.
		rspData.setDataList(list);
		if (xml == null)
			return rspData;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Entity references stay as reference nodes in the tree instead of being replaced by
			// their content.
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			doc.getDocumentElement().normalize();
			Element root = doc.getDocumentElement();

			// getElementsByTagName searches all descendants, so the first h anywhere in the
			// document is taken as the header.
			NodeList heads = root.getElementsByTagName("h");
			if (heads.getLength() > 0)
				rspData.setRspHeader(parseHeader(((Element) heads.item(0)).getElementsByTagName("d"), new RspHeader()));

			NodeList bodies = root.getElementsByTagName("b");
			// Returns with only the header when no item class is given or the reply has no body.
			if (item == null || bodies.getLength() == 0)
				return rspData;
			Element body = (Element) bodies.item(0);
			Class cls = item.getClass();

			// A class that holds nested lists is filled from the whole body as one item, and fill
			// builds its lists from each tp.
			if (nestedListClasses(cls).size() > 0) {
				list.add(fill(newItem(cls), body));
				return rspData;
			}
			boolean hasRows = false;
			boolean hasFields = false;
			// Only direct children of b are looked at here; rows inside a tp are collected one
			// level down.
			for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
				if ("tp".equals(n.getNodeName())) {
					hasRows = true;
					for (Node r = n.getFirstChild(); r != null; r = r.getNextSibling()) {
						if ("r".equals(r.getNodeName()))
							list.add(fill(newItem(cls), (Element) r));
					}
				} else if ("r".equals(n.getNodeName())) {
					hasRows = true;
					list.add(fill(newItem(cls), (Element) n));
				} else if ("d".equals(n.getNodeName())) {
					hasFields = true;
				}
			}
			// Takes a body of bare d elements as one item, for example <b><d n="AMT">5</d></b>
			// gives one item with sAMT "5"; a body holding rows ignores any loose d elements
			// beside them.
			if (!hasRows && hasFields)
				list.add(fill(newItem(cls), body));
		} catch (Exception e) {
			// Any failure is only logged; the header and items parsed before the failure stay in
			// the result.
			Logger.logDebug("Exception", e.getMessage());
		}
		return rspData;
	}

	/** Sets header's field sNAME from each d element named NAME in nodes; returns header. */
	public static RspHeader parseHeader(NodeList nodes, RspHeader header) {
		for (int i = 0; i < nodes.getLength(); i++) {
			Element d = (Element) nodes.item(i);
			// A d with no n attribute gives the name "", which looks for a field called "s" and so
			// is normally ignored.
			setField(header, d.getAttribute("n"), value(d));
		}
		// A blank or missing APPURL leaves any earlier updateUrl in place.
		if (header.sAPPURL != null && header.sAPPURL.trim().length() > 0)
			updateUrl = header.sAPPURL.trim();
		return header;
	}

	/** The text of the first d element named name in the reply, or "" if there is none. */
	public static String getTagValue(String xml, String name) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			// Searches the whole document, header included, so header names such as MSG_CODE are
			// found too; a null xml throws inside the try and gives "".
			NodeList nodes = doc.getElementsByTagName("d");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element d = (Element) nodes.item(i);
				if (name.equals(d.getAttribute("n"))) {
					String v = value(d);
					return v == null ? "" : v;
				}
			}
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
		}
		return "";
	}

	private static Object fill(Object target, Element parent) throws Exception {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if ("d".equals(n.getNodeName())) {
				Element d = (Element) n;
				setField(target, d.getAttribute("n"), value(d));
			} else if ("tp".equals(n.getNodeName())) {
				// A tp whose class cannot be decided is skipped, and the item keeps no list for
				// it.
				Class nested = nestedClassFor(target.getClass(), (Element) n);
				if (nested == null)
					continue;
				ArrayList rows = new ArrayList();
				for (Node r = n.getFirstChild(); r != null; r = r.getNextSibling()) {
					if ("r".equals(r.getNodeName()))
						rows.add(fill(newItem(nested), (Element) r));
				}
				// The setter exists, because nestedClassFor only returns classes that listSetter
				// has matched.
				listSetter(target.getClass(), nested).invoke(target, rows);
			}
		}
		return target;
	}

	private static void setField(Object target, String name, String value) {
		try {
			// getField finds public fields only, inherited ones included: d n="AMT" sets sAMT.
			// Missing fields and non-String fields are skipped without error.
			Field f = target.getClass().getField("s" + name);
			if (f.getType() == String.class)
				f.set(target, value);
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
		}
	}

	private static String value(Element d) {
		Node first = d.getFirstChild();
		// Reads only the first child node, and gives null for an empty element; parseResponse's
		// normalize merges adjacent text first, but getTagValue does not.
		return first == null ? null : first.getNodeValue();
	}

	private static Object newItem(Class cls) throws Exception {
		// The item class needs a no-argument constructor; setAccessible lets it be private or
		// package-private.
		Constructor c = cls.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}

	/** The nested classes of cls that cls keeps a list of (those with a list setter). */
	private static ArrayList nestedListClasses(Class cls) {
		ArrayList result = new ArrayList();
		// getDeclaredClasses lists only classes declared directly in cls, not in its superclasses.
		Class[] nested = cls.getDeclaredClasses();
		for (int i = 0; i < nested.length; i++) {
			if (listSetter(cls, nested[i]) != null)
				result.add(nested[i]);
		}
		return result;
	}

	/** The nested class a tp fills: the one its n or id attribute names, else the only one. */
	private static Class nestedClassFor(Class cls, Element tp) {
		ArrayList candidates = nestedListClasses(cls);
		// The n attribute wins over id; a tp with neither matches no name and falls back to the
		// single-candidate rule.
		String name = tp.getAttribute("n").length() > 0 ? tp.getAttribute("n") : tp.getAttribute("id");
		for (int i = 0; i < candidates.size(); i++) {
			if (((Class) candidates.get(i)).getSimpleName().equals(name))
				return (Class) candidates.get(i);
		}
		return candidates.size() == 1 ? (Class) candidates.get(0) : null;
	}

	/** setNAME or setNAMEList of cls taking a list, for nested class NAME. */
	private static Method listSetter(Class cls, Class nested) {
		Method[] methods = cls.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			String n = m.getName();
			// Matches either setX or setXList, where the one parameter can take an ArrayList (for
			// example List or Collection).
			if ((n.equals("set" + nested.getSimpleName()) || n.equals("set" + nested.getSimpleName() + "List"))
					&& m.getParameterTypes().length == 1
					&& m.getParameterTypes()[0].isAssignableFrom(ArrayList.class))
				return m;
		}
		return null;
	}

	// ---- text ----

	/** text without surrounding blanks; "" for null. */
	public static String safeText(String text) {
		return text == null ? "" : text.trim();
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** Turns HTML sent as escaped text (&amp;lt;p&amp;gt; ...) back into markup; "" for null. */
	public static String unescapeHtml(String text) {
		if (text == null)
			return "";
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&apos;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
	}

	/** An amount with thousands separators, e.g. "1234567.5" as "1,234,567.5"; null if not a number. */
	public static String formatAmount(String amount) {
		try {
			String plain = stripAmountFormat(amount);
			// Checks the whole text as a number first, so "12a" throws and the method returns
			// null; a null amount also ends in null through the catch.
			new BigDecimal(plain);
			int dot = plain.indexOf('.');
			String whole = dot < 0 ? plain : plain.substring(0, dot);
			String decimals = dot < 0 ? "" : plain.substring(dot);
			// Only the whole part is grouped, and decimals keep their original form: "1234567.50"
			// gives "1,234,567.50", and "-1234" gives "-1,234".
			return new DecimalFormat("#,##0").format(new BigDecimal(whole)) + decimals;
		} catch (Exception e) {
			return null;
		}
	}

	/** amount without thousands separators and blanks, e.g. "30,000" as "30000". */
	public static String stripAmountFormat(String amount) {
		// A null amount throws NullPointerException here.
		return amount.replace(",", "").trim();
	}

	/** A rate for display, with one "%" sign. */
	public static String formatRate(String rate) {
		String r = safeText(rate);
		// A value that already ends in "%" is left as it is, so "1.5" and "1.5%" both show as
		// "1.5%", and "" stays "".
		if (r.length() == 0 || r.endsWith("%"))
			return r;
		return r + "%";
	}

	/** text left-padded with zeros to width characters. */
	public static String zeroPad(int width, String text) {
		StringBuilder sb = new StringBuilder(text);
		// Text already at or over width is returned as it is; zeroPad(5, "42") gives "00042".
		while (sb.length() < width)
			sb.insert(0, '0');
		return sb.toString();
	}

	public static String formatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** The date text in pattern, or null if it does not match. */
	public static Date parseDate(String pattern, String text) {
		try {
			// A null text throws NullPointerException, which this catch does not handle;
			// DateFormat.parse also stops at the end of the match and ignores any text after it.
			return new SimpleDateFormat(pattern).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	public static boolean validateEmail(String email) {
		return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
	}

	/** url with blanks, controls and non-ASCII characters percent-encoded (UTF-8), so it parses as a URI. */
	public static String resolveUrl(String url) {
		if (url == null)
			return "";
		StringBuilder sb = new StringBuilder();
		String u = url.trim();
		for (int i = 0; i < u.length(); ) {
			int cp = u.codePointAt(i);
			int len = Character.charCount(cp);
			// Printable ASCII other than space is kept, "%" included, so text that is already
			// encoded passes through; anything else becomes its UTF-8 bytes, so a space gives
			// "%20" and "é" gives "%C3%A9".
			if (cp > 0x20 && cp < 0x7f) {
				sb.append((char) cp);
			} else {
				try {
					byte[] bytes = u.substring(i, i + len).getBytes("UTF-8");
					for (int j = 0; j < bytes.length; j++)
						sb.append('%').append(String.format("%02X", bytes[j] & 0xff));
				} catch (UnsupportedEncodingException e) {
					sb.append(u, i, i + len);
				}
			}
			// Advances by the code point's char count, so a surrogate pair is encoded once, as
			// four bytes.
			i += len;
		}
		return sb.toString();
	}

	/** The drawable named by an icon file name such as "icon_fund.png"; 0 (none) if there is none. */
	public static int loadIcon(String fileName) {
		if (fileName == null)
			return 0;
		String name = fileName.trim();
		// lastIndexOf gives -1 when there is no slash, so +1 keeps the whole name;
		// "img/Icon_Fund.png" becomes "icon_fund" after the lower-casing below.
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.indexOf('.') >= 0)
			name = name.substring(0, name.indexOf('.'));
		try {
			// Any missing or unreadable field ends in the catch and gives 0.
			return R.drawable.class.getField(name.toLowerCase()).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	// ---- screens ----

	/** A short toast. */
	public static void showMessage(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	/** A long toast. */
	public static void showMessage(Context context, CharSequence message) {
		showMessage(context, message, Toast.LENGTH_LONG);
	}

	/** A dialog with one button. */
	public static AlertDialog.Builder createAlertDialog(Context context, String title, String message,
			String buttonText, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null or empty title adds no title bar; the button listener may be null.
		if (title != null && title.length() > 0)
			builder.setTitle(title);
		// Not cancelable, so the back key does not close it, and the button is the only way out.
		return builder.setMessage(message).setCancelable(false).setPositiveButton(buttonText, listener);
	}

	/** A dialog with two buttons: the first is the positive one, the second the negative one. */
	public static AlertDialog.Builder createConfirmDialog(Context context, String title, String message,
			String firstText, DialogInterface.OnClickListener firstListener, String secondText,
			DialogInterface.OnClickListener secondListener) {
		return createAlertDialog(context, title, message, firstText, firstListener)
				.setNegativeButton(secondText, secondListener);
	}

	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(R.string.loading));
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}

	/** Whether a reply has announced a newer app (an APPURL in its header). */
	public static boolean isUpdateRequired() {
		// Reads the static value that parseHeader sets, so after one reply with an APPURL this
		// holds for the rest of the process.
		return updateUrl != null;
	}

	public static AlertDialog.Builder buildUpdateDialog(Context context, DialogInterface.OnClickListener listener) {
		// Puts updateUrl straight into the text, so call it only after isUpdateRequired is true.
		return createAlertDialog(context, "", "已有新版本，請至 " + updateUrl + " 更新。", "確定", listener);
	}

	/**
	 * Whether the antivirus advice is still due: until its dialog is answered, which stores false
	 * under CHECK_FIRST_LAUNCH.
	 */
	public static boolean isAntivirusMissing(Context context) {
		// Returns true when nothing is stored, so the advice is due until the stored flag becomes
		// false.
		return PreferenceHelper.getPreferences(context).getBoolean("CHECK_FIRST_LAUNCH", true);
	}

	/**
	 * Whether webView may load url: a local page always; a network page only with a connection,
	 * else the user is told so on the given screen.
	 */
	public static boolean isUrlAllowed(Context context, WebView webView, String url) {
		if (url == null || url.trim().length() == 0)
			return false;
		// Local, blank and script pages need no network, so they skip the connection check.
		if (url.startsWith("file:") || url.startsWith("about:") || url.startsWith("javascript:"))
			return true;
		// Uses the WebView's own context for the system service, so a null context argument does
		// not matter here.
		ConnectivityManager cm = (ConnectivityManager) webView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected())
			return true;
		createAlertDialog(context != null ? context : webView.getContext(), "",
				"目前無網路連線，請檢查您的網路連線設定後再試。", "確定", null).show();
		return false;
	}

	/** Leaves room between a check box and its label. */
	public static void styleCheckBox(Context context, CheckBox checkBox) {
		float density = context.getResources().getDisplayMetrics().density;
		// Converts 10dp to pixels with rounding (density 1.5 gives 15.5, cast to 15) and adds it
		// to the current left padding, so each call adds another 10dp.
		checkBox.setPadding(checkBox.getPaddingLeft() + (int) (10 * density + 0.5f), checkBox.getPaddingTop(),
				checkBox.getPaddingRight(), checkBox.getPaddingBottom());
	}
}
