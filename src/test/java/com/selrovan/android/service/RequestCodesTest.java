/*
 * Tests of RequestCodes.parseResponse on reply XML. Header fields come from <h> as <d n="NAME">
 * elements, and each <r> in <b> becomes one data item of the type passed in. The cases cover a
 * normal reply, a server error reply with an empty body, and a truncated document.
 */
package com.selrovan.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selrovan.android.dataitem.ADDataItem;
import com.selrovan.android.dataitem.RspData;

/** parseResponse is how most screens read the bank's replies. */
@RunWith(RobolectricTestRunner.class)
public class RequestCodesTest {

	@Test
	public void parseResponseFillsHeaderAndOneItemPerRow() {
		// Two <r> rows must yield two ADDataItem objects in document order, each field set from
		// the d element whose n attribute matches it, such as DM_SEQ to sDM_SEQ.
		RspData data = RequestCodes.parseResponse("<trx><rsp><h><d n=\"MSG_CODE\">0</d><d n=\"SESSION_ID\">S1</d></h><b>"
				+ "<r><d n=\"DM_SEQ\">1</d><d n=\"DM_TITLE\">Spring</d></r>"
				+ "<r><d n=\"DM_SEQ\">2</d><d n=\"DM_TITLE\">Summer</d></r></b></rsp></trx>", new ADDataItem());

		assertEquals("0", data.getRspHeader().sMSG_CODE);
		assertEquals("S1", data.getRspHeader().sSESSION_ID);
		ArrayList rows = data.getDataList();
		assertEquals(2, rows.size());
		assertEquals("1", ((ADDataItem) rows.get(0)).sDM_SEQ);
		assertEquals("Summer", ((ADDataItem) rows.get(1)).sDM_TITLE);
	}

	@Test
	public void parseResponseKeepsTheServersErrorAndSurvivesBrokenReplies() {
		RspData failed = RequestCodes.parseResponse("<trx><rsp><h><d n=\"MSG_CODE\">E001</d><d n=\"MSG\">密碼錯誤</d></h><b/></rsp></trx>", new ADDataItem());
		assertEquals("E001", failed.getRspHeader().sMSG_CODE);
		assertEquals("密碼錯誤", failed.getRspHeader().sMSG);
		assertTrue(failed.getDataList().isEmpty());

		// A document cut off inside the header still returns an RspData, with a null header and an
		// empty list, rather than throwing, so callers must check getRspHeader for null.
		RspData broken = RequestCodes.parseResponse("<trx><rsp><h>", new ADDataItem());
		assertNull(broken.getRspHeader());
		assertTrue(broken.getDataList().isEmpty());
	}
}
