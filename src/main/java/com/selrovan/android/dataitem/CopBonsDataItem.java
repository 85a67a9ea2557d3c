package com.selrovan.android.dataitem;

/**
 * Plain holder of String fields, all null until assigned.
 */
public class CopBonsDataItem {
	public String sFUNNAME;
	public String sUPFUNID;
	public String sFUNID;
	public String sFUNURL;
	public String sICON_FILE_NAME;
}
