/*
 * Tells TransferAccountDialog's row listener where a clicked position goes: the transfer out
 * account, or the account for a reservation query.
 */
package com.selrovan.android.transaction.ntd;

public enum TransferQueryType
{
    Transfer, QueryReservation;
}
