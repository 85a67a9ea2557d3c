/*
 * Pairs one RspHeader with a raw ArrayList; both start null, and the getters return exactly what
 * the setters last stored.
 */
package com.selrovan.android.dataitem;

import java.util.ArrayList;

public class RspData {
	private RspHeader rspHeader = null;
	private ArrayList datalist = null;

	public ArrayList getDataList() {
		return datalist;
	}

	public RspHeader getRspHeader() {
		return rspHeader;
	}

	public void setDataList(ArrayList dataList) {
		this.datalist = dataList;
	}

	public void setRspHeader(RspHeader rspHeader) {
		this.rspHeader = rspHeader;
	}
}
