/*
 * Drives the home area of the app under Robolectric: the bulletin and forex board shown at start,
 * the currency calculator, the nav button that logs out before opening the bonus app's page, the
 * QR pages and both scanners, and the screens that call a coordinator or the customer centre. Each
 * test gets its own AppRun and the Main activity from Screens.start, and stops the run afterwards.
 * The helpers await, shown and started wrap the waits for a screen, for list rows and for the next
 * intent Main started. The QR tests encode a real QR bitmap with ZXing, hand it to
 * CaptureActivity, run that activity and pass its result back to Main, as the system would after a
 * scan.
 */
package com.selrovan.android.home;

import static com.selrovan.android.main.Screens.back;
import static com.selrovan.android.main.Screens.dialogMessage;
import static com.selrovan.android.main.Screens.press;
import static com.selrovan.android.main.Screens.rows;
import static com.selrovan.android.main.Screens.tap;
import static com.selrovan.android.main.Screens.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.main.Main;
import com.selrovan.android.main.Screens;
import com.selrovan.android.rate.Fin_Info;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The app run that each test drives; it is built anew in setUp, so login state, the session id
	 * and started intents never carry over from one test to the next.
	 */
	private AppRun run;
	/**
	 * Main is where tab buttons are found, where started intents are read and where the scanner's
	 * result is delivered.
	 */
	private Main main;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		main = Screens.start(run);
	}

	@After
	public void tearDown() {
		// @After runs whether the test passed or failed, so the run is stopped in both cases.
		run.stop();
	}

	/** The screen that main.Main shows itself (no tab group around it). */
	private <T extends Activity> T await(Class<T> screen) {
		// Screens that Main shows itself are awaited with main as the holder; a screen inside a
		// tab group is awaited through Screens.group(run) instead, as the grid test does for
		// Fin_Info.
		return Screens.await(run, main, screen);
	}

	private List<String> shown(Activity screen) {
		ListView list = screen.findViewById(R.id.list);
		// Both conditions are needed: the list may show before its adapter has rows, and rows are
		// read only after they arrive. Wrapping run.await in assertTrue turns a timeout into a
		// failure here instead of an empty list further on.
		assertTrue(run.await(() -> list.isShown() && list.getAdapter().getCount() > 0));
		return rows(list);
	}

	private Intent started() {
		// getNextStartedActivity removes the intent it returns, so each call takes the next one,
		// and it returns null once none is left.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void homeShowsTheBulletinTheForexBoardAndOpensFunctionsFromItsGrid() {
		List<String> messages = new ArrayList<>();
		// ShadowDialog.getShownDialogs keeps every dialog shown in this test, so a bulletin still
		// counts after another dialog has been shown above it or it has been closed.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) {
				// String.valueOf turns a dialog without a message into the text "null" rather than
				// failing.
				messages.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
			}
		}
		assertTrue(messages.toString(), messages.contains("系統維護公告\n\n本行將於週日凌晨進行系統維護。"));
		// A bulletin no longer in force is not shown.
		assertFalse(messages.toString(), messages.toString().contains("春節服務公告"));

		Home home = (Home) AppRun.current(main);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the board asks for the rates a second after the bulletin
		assertTrue(run.await(() -> home.usdText.getText().length() > 0));
		// The four texts are compared as one list, so a failure prints every rate at once.
		assertEquals(Arrays.asList("30.220", "33.450", "  0.2070", "4.210"), Arrays.asList(home.usdText.getText().toString(),
				home.eurText.getText().toString(), home.jpyText.getText().toString(), home.cnyText.getText().toString()));
		// Then the weighted index from the quote service; a fall shows green.
		assertTrue(run.await(() -> home.indexText.getText().length() > 0));
		assertEquals("17250.35 ▽45.20", home.indexText.getText().toString());
		assertEquals(Color.GREEN, home.indexText.getCurrentTextColor());

		// The arrow turns the grid's page; the second page's fifth icon is the rates tab.
		home.gridArrowImage.performClick();
		// Index 1 is the second page, which one press of the arrow reaches from the first.
		assertEquals(1, home.pager.getCurrentItem());
		home.pageViews.get(1).findViewById(R.id.btnHome5).performClick();
		// Fin_Info opens inside the tab group, so it is awaited through Screens.group(run) and not
		// through main.
		Screens.await(run, Screens.group(run), Fin_Info.class);
	}

	@Test
	public void forexBoardAndItsCalculator() {
		Home home = (Home) AppRun.current(main);
		home.forexNowButton.performClick();
		HomeForex forex = await(HomeForex.class);
		List<String> rows = shown(forex);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("USD\n美金 30.120 30.220 試算", "CNY\n人民幣 4.160 4.210 試算",
				"JPY\n日圓 0.2030 0.2070 試算")));
		assertTrue(rows.indexOf("USD\n美金 30.120 30.220 試算") < rows.indexOf("CNY\n人民幣 4.160 4.210 試算"));
		// The board on Home shows a EUR rate, but this list has no EUR row; joining all rows into
		// one string finds EUR in any row.
		assertFalse(String.join("", rows).contains("EUR"));

		ListView list = forex.findViewById(R.id.list);
		// The row view is drawn from the adapter at the USD row's position, and its Calc button is
		// clicked on that view.
		list.getAdapter().getView(rows.indexOf("USD\n美金 30.120 30.220 試算"), null, list).findViewById(R.id.Calc).performClick();
		// Child 1 of the flipper is the calculator; back later returns it to child 0, the rate
		// list.
		assertEquals(1, forex.flipper.getDisplayedChild());
		assertEquals("美金 30.120", forex.fromNameView.getText() + " " + forex.fromRateView.getText());
		forex.calcButton.performClick();
		assertEquals("請輸入持有金額!", dialogMessage());
		// The negative button closes the message before the amount is typed.
		press(AlertDialog.BUTTON_NEGATIVE);

		((EditText) forex.fromAmountView).setText("100");
		forex.calcButton.performClick();
		// Worked example: 100 USD at the buying rate of 30.120 gives 3,012, shown with a thousands
		// separator.
		assertEquals("3,012", forex.toAmountView.getText().toString());
		// Into yen instead, at the bank's selling rate.
		forex.toNameView.performClick();
		tapInDialog("日圓");
		assertEquals("JPY", forex.toCodeView.getText().toString());
		forex.calcButton.performClick();
		// Worked example: the same 3,012 divided by the yen's 0.2070 gives 14,550.7, which shows
		// rounded as 14,551.
		assertEquals("14,551", forex.toAmountView.getText().toString());
		back(forex);
		assertEquals(0, forex.flipper.getDisplayedChild());
	}

	/** Logs in to the internet bank on the account tab, then goes back to Home. */
	private Home loggedInHome() {
		run.loginIb("A123456789", "demo01", "Passw0rd1");
		// The login reply comes back asynchronously, so the test waits for isLoggedIn before
		// switching tabs.
		assertTrue(run.await(() -> run.app.isLoggedIn));
		// Switching back to Home makes the nav button pressed next the one on Home, not the one on
		// the account tab.
		main.switchTab("Home", Home.class, null);
		return await(Home.class);
	}

	@Test
	public void navButtonLogsOutAndSwitchesToTheBonusApp() {
		Home home = loggedInHome();

		home.navRightButton.performClick();
		assertTrue(dialogMessage().startsWith("使用本功能，本行將會自動執行\"登出\"作業"));
		press(AlertDialog.BUTTON_NEGATIVE); // 是
		assertTrue(run.await(() -> !run.app.isLoggedIn));
		// Logging out clears the session id as well as the login flag.
		assertEquals(null, run.app.sessionId);
		Intent market = started();
		// The bonus app is opened as an ACTION_VIEW of its store page, only after logout has
		// finished.
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.yuanyin", market.getDataString());
	}

	@Test
	public void navButtonSwitchesToTheBonusAppAfterTheBankEndedTheSession() {
		Home home = loggedInHome();
		// The session id is replaced after login, so the logout request carries a session that the
		// bank has already ended.
		run.app.sessionId = "ended";

		home.navRightButton.performClick();
		press(AlertDialog.BUTTON_NEGATIVE); // 是
		// The bank refuses the logout of an ended session; the app logs out on its own and goes on.
		assertTrue(run.await(() -> !run.app.isLoggedIn && shadowOf(main).peekNextStartedActivity() != null));
		assertEquals("https://play.google.com/store/apps/details?id=com.yuanyin", started().getDataString());
	}

	@Test
	public void qrActivitiesAndServicesWithTheirPages() {
		main.findViewById(R.id.btnTab41).performClick();
		HomeQR qr = await(HomeQR.class);
		assertEquals(Arrays.asList("QR Code 活動專區", "QR Code 服務專區", "QR Code 工具專區"), rows(qr));
		tap(qr, "QR Code 活動專區");
		HomeQRAct activities = await(HomeQRAct.class);
		// Only the activities running today.
		assertEquals(Arrays.asList("掃碼抽好禮 2020/01/01~2099/12/31"), shown(activities));
		tap(activities, "掃碼抽好禮");
		HomeQRActDtl detail = await(HomeQRActDtl.class);
		assertEquals("活動期間: 2020/01/01~2099/12/31", Screens.text(detail, R.id.txtACTSTIMEETIME));
		// The detail page loads its address from run.bank.base(), so the expected URL follows
		// whatever base the run serves.
		assertEquals(run.bank.base() + "/web/qr-lottery.html", Screens.loadedUrl(detail));
		back(detail);
		// back is pressed twice: once from the detail to the activity list, and once more to reach
		// HomeQR, where the next tap is made.
		back(await(HomeQRAct.class));

		tap(await(HomeQR.class), "QR Code 服務專區");
		HomeQRService services = await(HomeQRService.class);
		assertEquals(Arrays.asList("行動銀行下載", "信用卡線上申辦"), shown(services));
		tap(services, "信用卡線上申辦");
		assertEquals(run.bank.base() + "/web/qr-card.html", Screens.loadedUrl(await(HomeQRServiceDtl.class)));
	}

	private static Bitmap qr(String text) throws Exception {
		// UTF-8 is given as the character set so that the Chinese fields of the vCard are encoded
		// as UTF-8 bytes.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				// Each set module becomes a black pixel and each unset one a white pixel, one
				// pixel per matrix cell.
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return b;
	}

	/** Lets the camera stand-in read the picture the scanner was started for, and hands its result back. */
	private void scan(Bitmap picture) {
		// The frame is set before the activity is built below, because setup() runs the scanner at
		// once.
		CaptureActivity.frame = picture;
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// The request must target CaptureActivity; checking it here makes a wrong start fail at
		// this point and not at the result.
		assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
		// The scanner is built from the same intent that Main sent, so any extras on it reach the
		// scanner.
		CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
		// receiveResult delivers the scanner's result code and data to Main as the result of the
		// request that this intent started.
		shadowOf(main).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
	}

	private HomeQRTool openScanTool() {
		main.findViewById(R.id.btnTab41).performClick();
		tap(await(HomeQR.class), "QR Code 工具專區");
		HomeQRTool tool = await(HomeQRTool.class);
		assertEquals(Arrays.asList("QR Code掃描器", "QR Code名片掃描器"), rows(tool));
		return tool;
	}

	@Test
	public void qrScannerOpensTheWebAddressItReads() throws Exception {
		HomeQRTool tool = openScanTool();
		tap(tool, "QR Code掃描器");
		// The two scanner rows differ in this flag: here it is false and the text read opens as a
		// web address, while in the card test it is true and the text is shown as a card.
		assertFalse(run.app.isBusinessCard);
		scan(qr("https://www.selrovan.example/qr/app.html"));
		// A toast shows the text that was read before the browser intent is sent.
		assertEquals("https://www.selrovan.example/qr/app.html", ShadowToast.getTextOfLatestToast());
		Intent web = started();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.selrovan.example/qr/app.html", web.getDataString());
	}

	@Test
	public void cardScannerSavesTheBanksCardToContacts() throws Exception {
		String card = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:範例銀行;客服中心\r\nORG:範例商業銀行\r\nTEL;WORK:0800-123-456\r\n"
				+ "ADR;WORK:;;1 Main St;Town;;;\r\nEMAIL:service@selrovan.example\r\nEND:VCARD";
		tap(openScanTool(), "QR Code名片掃描器");
		assertTrue(run.app.isBusinessCard);
		scan(qr(card));
		HomeVCard vcard = await(HomeVCard.class);
		// The screen shows the card with \r\n turned into \n, so the expected text is converted
		// the same way.
		assertEquals(card.replace("\r\n", "\n"), Screens.text(vcard, R.id.VCARDDATA));

		vcard.findViewById(R.id.CALLSALESOK).performClick();
		assertEquals("通訊錄新增一張名片", ShadowToast.getTextOfLatestToast());
		List<ContentValues> rows = new ArrayList<>();
		for (ShadowContentResolver.InsertStatement s : shadowOf(run.app.getContentResolver()).getInsertStatements()) {
			// Only inserts into ContactsContract.Data are kept; inserts to any other URI hold none
			// of the fields checked below.
			if (s.getUri().equals(ContactsContract.Data.CONTENT_URI)) {
				rows.add(s.getContentValues());
			}
		}
		// anyMatch is used because each kind of data, such as name, phone, company and address,
		// comes in its own row.
		assertTrue(rows.toString(), rows.stream().anyMatch(v -> "範例銀行".equals(v.getAsString(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))));
		assertTrue(rows.toString(), rows.stream().anyMatch(v -> "0800-123-456".equals(v.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER))));
		assertTrue(rows.toString(), rows.stream().anyMatch(v -> "範例商業銀行".equals(v.getAsString(ContactsContract.CommonDataKinds.Organization.COMPANY))));
		// Trailing empty address parts still count: the street is the third part, not the whole text.
		assertTrue(rows.toString(), rows.stream().anyMatch(v -> "1 Main St".equals(v.getAsString(ContactsContract.CommonDataKinds.StructuredPostal.STREET))));
		// Saving the card goes back to the tool list.
		await(HomeQRTool.class);
	}

	/** Contacts that take no new contact, as on a phone where the app may not write them. */
	public static class RefusingContacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * A provider that returns null from insert reports that no row was added, which is what
		 * the app sees as a failed save.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void aCardTheContactsRefuseIsReportedAndStaysOnScreen() throws Exception {
		// Registered under the contacts authority, the refusing provider takes every contacts
		// insert made in this test.
		Robolectric.setupContentProvider(RefusingContacts.class, ContactsContract.AUTHORITY);
		tap(openScanTool(), "QR Code名片掃描器");
		scan(qr("BEGIN:VCARD\r\nVERSION:2.1\r\nN:範例銀行;客服中心\r\nEND:VCARD"));
		HomeVCard vcard = await(HomeVCard.class);
		vcard.findViewById(R.id.CALLSALESOK).performClick();
		assertEquals("通訊錄新增名片失敗", ShadowToast.getTextOfLatestToast());
		// The looper is run once more so that any screen change queued after the toast takes place
		// before the screen is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(AppRun.current(main) instanceof HomeVCard);
	}

	@Test
	public void callMyCoordinatorOrTheCustomerCentre() {
		main.findViewById(R.id.btnTab1).performClick();
		HomeCallSales ask = await(HomeCallSales.class);
		ask.CALLSALESOK.performClick();
		assertEquals("請輸入身分證字號。", dialogMessage());
		// The negative button closes the message so that the ID can be typed next.
		press(AlertDialog.BUTTON_NEGATIVE);

		// A customer without a coordinator: the bank's message, and the question again.
		ask.CALLSALESID.setText("B223344556");
		ask.CALLSALESOK.performClick();
		// The test waits for the result screen first and then for the return to the question, so
		// the toast is read after the screen has come back.
		await(HomeCallSalesResult.class);
		HomeCallSales again = await(HomeCallSales.class);
		assertEquals("您目前尚無專屬理財專員", ShadowToast.getTextOfLatestToast());

		// The ID is given with surrounding spaces and a lower-case letter, and the result screen
		// with a coordinator row is still reached.
		again.CALLSALESID.setText(" a123456789 ");
		again.CALLSALESOK.performClick();
		HomeCallSalesResult result = await(HomeCallSalesResult.class);
		ListView list = result.findViewById(R.id.list);
		// The star table shows once the reply has been applied, so rows and star text are read
		// only after that.
		assertTrue(run.await(() -> result.starTable.isShown()));
		List<String> rows = rows(list);
		assertTrue(rows.toString(), rows.contains("301 陳志明 信義分行"));
		assertEquals("4星VIP", result.starText.getText().toString());
		list.getAdapter().getView(rows.indexOf("301 陳志明 信義分行"), null, list).findViewById(R.id.CALL).performClick();
		assertEquals("本功能將外撥給「理財專員301」。", dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE); // 確定
		// The number is dialled as digits only.
		assertEquals("tel:0227221234", started().getDataString());

		main.findViewById(R.id.btnTab2).performClick();
		// The call dialog comes up after a wait, so its message is polled rather than read at
		// once.
		assertTrue(run.await(() -> dialogMessage().equals("本功能將外撥給「客服中心 0800-123-456」。")));
		press(AlertDialog.BUTTON_NEGATIVE);
		Intent call = started();
		// The customer centre is called directly with ACTION_CALL, and the dashes of the shown
		// number are dropped from the tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0800123456", call.getDataString());
	}
}
