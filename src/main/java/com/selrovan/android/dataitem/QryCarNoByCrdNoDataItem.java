/*
 * Holds one public String field, sCAR_NO, null until assigned.
 */
package com.selrovan.android.dataitem;

public class QryCarNoByCrdNoDataItem {
	public String sCAR_NO;
}
