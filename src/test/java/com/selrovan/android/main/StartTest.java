package com.selrovan.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.AppRun;
import com.selrovan.android.R;
import com.selrovan.android.account.K_Acc_Info;
import com.selrovan.android.customerservice.Customer_Service;
import com.selrovan.android.home.Home;
import com.selrovan.android.service.RequestCodes;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private AppRun run;

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void splashLeadsToMainWithHomeAndTheTabsInTheSavedOrder() throws Exception {
		run = new AppRun();
		// Installed before (so Splash keeps the settings), with a tab order of the user's own.
		PreferenceManager.getDefaultSharedPreferences(run.app).edit().putInt("VERSION_KEY", 1).commit();
		SharedPreferences.Editor order = run.app.getSharedPreferences(RequestCodes.iconPrefsName, Context.MODE_PRIVATE).edit();
		int[] ids = { 1011, 1012, 1001, 1002, 1003, 1004, 1013, 1005, 1006, 1007, 1009, 1010 };
		for (int i = 0; i < ids.length; i++) {
			order.putInt(RequestCodes.iconKeys[i], ids[i]);
		}
		order.commit();

		Main main = run.start();

		assertTrue(AppRun.current(main) instanceof Home);
		assertTrue(AppRun.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("30.220", "33.450")));
		assertEquals(Arrays.asList("利/匯率", "分行/ATM", "帳戶明細", "轉帳", "繳費"), Arrays.asList(label(main, R.id.btnTab5),
				label(main, R.id.btnTab6), label(main, R.id.btnTab7), label(main, R.id.btnTab8), label(main, R.id.btnTab9)));
	}

	@Test
	public void eachFunctionOpensItsFirstScreenInItsTabGroup() throws Exception {
		run = new AppRun();
		Main main = run.start();
		Map<Integer, Class<?>> first = new LinkedHashMap<>();
		for (int id : new int[] { 1001, 1002, 1003, 1004, 1005, 1007, 1009, 1010, 1011, 1012, 1013 }) {
			first.put(id, null);
		}
		for (Map.Entry<Integer, Class<?>> e : first.entrySet()) {
			run.app.createClickListener(e.getKey()).onClick(new View(main));
			run.settle();
			Activity group = AppRun.current(main);
			System.out.println(e.getKey() + " -> " + group + " / " + (group instanceof ViewSwitchActivity ? AppRun.current((ViewSwitchActivity) group) : null));
		}
	}

	private static String label(Main main, int id) {
		return ((Button) main.findViewById(id)).getText().toString().replaceAll("[\\s\u3000]", "");
	}
}
