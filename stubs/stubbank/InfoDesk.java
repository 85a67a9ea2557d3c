// Part of the stand-in bank service (see BankServer): the public information codes (branches, ATMs,
// loan centres, rates, QR code zones, group offers, customer centre, coordinators).
package stubbank;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class InfoDesk implements Bank.Desk {
	/** How far (km) a "near me" search reaches. */
	static final double NEAR_KM = 5.0;

	@Override
	public boolean answer(Bank bank, BankServer.Request q, BankServer.Response a) {
		switch (q.h("SERVICE")) {
		case "MB.FEGROUP_Q":
			for (String[] g : bank.all("fegroup")) {
				a.row("FUNID", g[1], "UPFUNID", g[2], "FUNNAME", g[3], "FUNURL", g[4], "ICON_FILE_NAME", g[5]);
			}
			return true;
		case "MB.CUST_CENTER":
			a.field("TEL", bank.setting("CUST_CENTER_TEL")).field("MAIL", bank.setting("CUST_CENTER_MAIL"));
			return true;
		case "MB.MY_COORDINATOR":
			coordinator(bank, q, a);
			return true;
		case "MB.QRCODE_ACTIVITY_Q":
			qrActivities(bank, a);
			return true;
		case "MB.QRCODE_SERVICE_Q":
			for (String[] s : bank.where("qrcode", 1, "SVC")) {
				a.row("SUBJECT", s[2], "SVC_URL", s[3]);
			}
			return true;
		case "MB.Q_CITY":
			cities(bank, q, a);
			return true;
		case "MB.BRANCH_INFO":
			places(bank, q, a, "branch");
			return true;
		case "MB.ATM_INFO":
			places(bank, q, a, "atm");
			return true;
		case "MB.LOAN_SVC_INFO":
			for (String[] c : bank.all("loancenter")) {
				a.row("LOANSITE", c[1], "TEL", c[2], "ZIPCODE", c[3], "ADDRESS", c[4], "LONGITUDE", c[5], "LATITUDE", c[6], "MEMO", c[7],
						"BUSINESSTIME", c[8]);
			}
			return true;
		case "MB.NTD_D_DEPOSIT_RATE":
			for (String[] r : bank.all("demandrate")) {
				a.row("DTYPE", r[1], "RATE", r[2]);
			}
			return true;
		case "MB.NTD_T_DEPOSIT_RATE":
			timeRates(bank, q, a, "T");
			return true;
		case "MB.NTD_T_SAVDT_RATE":
			timeRates(bank, q, a, "S");
			return true;
		case "MB.FRGN_D_DEPOSIT_RATE":
			for (String[] r : bank.where("frgnrate", 2, "00")) {
				a.row("CCYCD", r[1], "CCYNAME", currencyName(bank, r[1]), "RATE", r[3]);
			}
			return true;
		case "MB.FRGN_T_DEPOSIT_RATE":
			foreignTimeRates(bank, q, a);
			return true;
		case "MB.LOAN_RATE":
			a.field("FORMULA", bank.setting("LOAN_RATE_FORMULA"));
			for (String[] r : bank.all("loanrate")) {
				a.row("DTYPEID", r[1], "DTYPE", r[2], "RATE", r[3]);
			}
			return true;
		case "MB.DIRECT_RATE":
			directRates(bank, q, a);
			return true;
		case "DIRECT.Q_SERVICE_CCY":
			foreignDirectCurrencies(bank, a);
			return true;
		default:
			return false;
		}
	}

	/** The coordinator of the customer whose id the header's CUSTID gives. */
	private static void coordinator(Bank bank, BankServer.Request q, BankServer.Response a) {
		String id = q.h("CUSTID").trim().toUpperCase();
		if (bank.where("customer", 1, id).isEmpty()) {
			a.fail("E201", "查無此身分證字號之客戶資料");
			return;
		}
		List<String[]> found = bank.where("coordinator", 1, id);
		if (found.isEmpty()) {
			a.fail("E202", "您目前尚無專屬理財專員");
			return;
		}
		for (String[] c : found) {
			a.row("CNAME", c[2], "BRANCHNAME", c[3], "TEL", c[4], "EXT", c[5]);
		}
	}

	/** The QR code activities running today. */
	private static void qrActivities(Bank bank, BankServer.Response a) {
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		for (String[] s : bank.where("qrcode", 1, "ACT")) {
			if (s[5].compareTo(today) <= 0 && s[6].compareTo(today) >= 0) {
				a.row("SUBJECT", s[2], "SVC_URL", s[3], "QRCODE_URL", s[4], "START_DATE", s[5], "END_DATE", s[6]);
			}
		}
	}

	/** The cities that have branches (B), ATMs (A), or any place (S, the store search), in the city list's order. */
	private static void cities(Bank bank, BankServer.Request q, BankServer.Response a) {
		String type = q.b("QRY_TYPE");
		String kind = type.equals("B") ? "branch" : type.equals("A") ? "atm" : type.equals("S") ? "" : null;
		if (kind == null) {
			a.fail("E210", "查詢種類錯誤");
			return;
		}
		for (String[] c : bank.all("city")) {
			if (kind.isEmpty() || !bank.where(kind, 1, c[1]).isEmpty()) {
				a.row("ZIPCODE", c[1], "FILLER", c[2]);
			}
		}
	}

	/**
	 * Branches or ATMs of a city (SEARCHSTYLE B or A with AREA), or within NEAR_KM of the given
	 * point (SEARCHSTYLE N with LONGITUDE and LATITUDE), nearest first.
	 */
	private static void places(Bank bank, BankServer.Request q, BankServer.Response a, String kind) {
		List<String[]> found = new ArrayList<>();
		List<Double> distances = new ArrayList<>();
		String style = q.b("SEARCHSTYLE");
		if (style.equals("N")) {
			double lon, lat;
			try {
				lon = Double.parseDouble(q.b("LONGITUDE"));
				lat = Double.parseDouble(q.b("LATITUDE"));
			} catch (NumberFormatException e) {
				a.fail("E211", "無法取得您的位置");
				return;
			}
			for (String[] p : bank.all(kind)) {
				double km = distanceKm(lat, lon, Double.parseDouble(p[p.length - 1]), Double.parseDouble(p[p.length - 2]));
				if (km <= NEAR_KM) {
					int i = 0;
					while (i < distances.size() && distances.get(i) <= km) {
						i++;
					}
					found.add(i, p);
					distances.add(i, km);
				}
			}
			if (found.isEmpty()) {
				a.fail("E212", "您附近" + NEAR_KM + "公里內查無" + (kind.equals("atm") ? "ATM" : "分行"));
				return;
			}
		} else if (style.equals("B") || style.equals("A")) {
			found = bank.where(kind, 1, q.b("AREA"));
			if (found.isEmpty()) {
				a.fail("E213", "查無" + q.b("AREA") + "的據點資料");
				return;
			}
		} else {
			a.fail("E210", "查詢種類錯誤");
			return;
		}
		for (int i = 0; i < found.size(); i++) {
			String[] p = found.get(i);
			String ll = p[p.length - 2] + "," + p[p.length - 1];
			String dist = distances.isEmpty() ? "" : String.format("%.1f", distances.get(i));
			if (kind.equals("branch")) {
				a.row("BNAME", p[2], "TEL", p[3], "ADRS", p[4], "OTIME", p[5], "MEMO", p[6], "LL", ll);
			} else {
				a.row("ANAME", p[2], "ADRS", p[3], "PRVITEM", p[4], "AREA", p[1], "MEMO", p[5], "SHORTDIST", dist, "LL", ll);
			}
		}
	}

	/** Great-circle distance between two points in degrees. */
	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	/** NTD time deposit (T) or time savings (S) rates of the MONEYTYPE asked (N general, M large). */
	private static void timeRates(Bank bank, BankServer.Request q, BankServer.Response a, String product) {
		String moneyType = q.b("MONEYTYPE");
		List<String[]> notes = new ArrayList<>();
		for (String[] n : bank.where("ratenote", 1, product)) {
			if (n[2].equals(moneyType)) {
				notes.add(n);
			}
		}
		if (notes.isEmpty()) {
			a.fail("E220", "金額類別錯誤");
			return;
		}
		a.field("MONEY_MARK", notes.get(0)[3]).field("MAX_SAVE_WARING", notes.get(0)[4]);
		for (String[] r : bank.where("timerate", 1, product)) {
			if (r[2].equals(moneyType)) {
				a.row("PERIODID", r[3], "PERIOD", r[4], "FIXRATE", r[5], "FLEXIBLERATE", r[6], "ACCTTYP", r[7]);
			}
		}
	}

	/** The time deposit rates of one foreign currency (every period but 00, the demand rate). */
	private static void foreignTimeRates(Bank bank, BankServer.Request q, BankServer.Response a) {
		boolean any = false;
		for (String[] r : bank.where("frgnrate", 1, q.b("CCYCD"))) {
			if (!r[2].equals("00")) {
				a.row("PERIODID", r[2], "PERIOD", Integer.parseInt(r[2]) + "個月", "FIXRATE", r[3], "FLEXIBLERATE", r[4]);
				any = true;
			}
		}
		if (!any) {
			a.fail("E230", "查無" + q.b("CCYCD") + "定期存款利率");
		}
	}

	/** The FE Direct deposit rate bands of one currency. */
	private static void directRates(Bank bank, BankServer.Request q, BankServer.Response a) {
		List<String[]> bands = bank.where("directrate", 1, q.b("CCYCD"));
		if (bands.isEmpty()) {
			a.fail("E240", "查無此幣別之存款利率");
			return;
		}
		for (String[] r : bands) {
			a.row("CCYCD", r[1], "CCYNAME", r[2], "MONEY_DOWN", r[3], "MONEY_UP", r[4], "RATE", r[5]);
		}
	}

	/** The foreign currencies that FE Direct deposits take (those with rate bands), once each. */
	private static void foreignDirectCurrencies(Bank bank, BankServer.Response a) {
		List<String> seen = new ArrayList<>();
		for (String[] r : bank.all("directrate")) {
			if (!r[1].equals("TWD") && !seen.contains(r[1])) {
				seen.add(r[1]);
				a.row("CCYCD", r[1], "CCYNAME", r[2], "CCYID", r[1]);
			}
		}
	}

	/** A currency's name from the exchange rate board. */
	static String currencyName(Bank bank, String ccy) {
		List<String[]> r = bank.where("rate", 1, ccy);
		return r.isEmpty() ? ccy : r.get(0)[2];
	}
}
