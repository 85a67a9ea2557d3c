/*
 * Plain holder of four public String fields, each null until assigned.
 */
package com.selrovan.android.dataitem;

/**
 * 首頁動畫
 * 
 */
public class ADDataItem {
	public String sDM_CONTENT_URL;
	public String sDM_MAIN_URL;
	public String sDM_SEQ;
	public String sDM_TITLE;
}
