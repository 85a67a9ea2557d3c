/*
 * Mode of the period dialog. W lists the weekNames entries and M lists the dayNames entries.
 */
package com.selrovan.android.transaction.ntd;

public enum PeriodType
{
    W, M
}
