/*
 * Checks a date picked for a one-time reservation, a period start or a period end, then stores it
 * in bookingData as yyyy/MM/dd and shows it in the matching field. The field id given at
 * construction selects which rules apply: no earlier than now, inside the booking window
 * sSTART_DATE to sEND_DATE, and in the right order against the other end of a period. A failed
 * rule shows at most one message and returns without storing anything. The screen's loaded flag
 * blocks further messages until loaded is set false again.
 */
package com.selrovan.android.transaction.ntd;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

import java.util.Calendar;
import java.util.Date;

class ReservationDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Transfer_Select_Reservation_Time screen;
	/**
	 * Calendar each pick is written into. Setting only year, month and day leaves its time-of-day
	 * fields as they were, so every comparison below uses that time of day.
	 */
	private final Calendar calendar;
	/**
	 * View id of the date field this listener serves; it selects the case in onDateSet.
	 */
	private final int field;

	ReservationDateSetListener(Transfer_Select_Reservation_Time time, Calendar calendar, int field) {
		this.screen = time;
		this.calendar = calendar;
		this.field = field;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based as DatePicker reports it, which matches Calendar's month
		// numbering.
		calendar.set(year, monthOfYear, dayOfMonth);
		Date date = calendar.getTime();
		String dateText = RequestCodes.formatDate("yyyy/MM/dd", date);

        // today is the current instant, not midnight. For example, if today is picked while the
        // calendar holds a time of day earlier than now, the pick is rejected as past.
        Date today = Calendar.getInstance().getTime();
		// This local hides the calendar field. It serves only to work out tomorrow's date for the
		// message text.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		Date tomorrow1st = calendar.getTime();
        switch(field) {
            // One-time date: it must not be before now and must lie inside the booking window when
            // either bound is present.
            case R.id.Pre_Transfer_Date_Once : {
                /* 開始時間不刻小於現在 */
                if(date.getTime() < today.getTime()) {
					// Setting loaded after the first rejection stops further dialogs, so one
					// message appears until the flag is cleared.
					if(screen.loaded == false) {
						// The message names tomorrow as the earliest date, while the test itself
						// compares against the current instant.
						String message = "預約轉帳日期不可小於 " + RequestCodes.formatDate("yyyy/MM/dd", tomorrow1st);
						screen.showConfirmDialog(message, screen.cancelCallback);
						screen.loaded = true;
					}

					return;
                }

                if(screen.bookingData.sSTART_DATE != null && screen.bookingData.sSTART_DATE.trim().length() > 0) {
                    // Window bounds are parsed as yyyyMMdd, unlike the yyyy/MM/dd text this
                    // listener stores.
                    Date startDate = RequestCodes.parseDate("yyyyMMdd", screen.bookingData.sSTART_DATE);
                    if(date.getTime() < startDate.getTime()) {
						if(screen.loaded == false) {
							String message = "預約轉帳日期不可小於 " + RequestCodes.formatDate("yyyy/MM/dd", startDate);
							screen.showConfirmDialog(message, screen.cancelCallback);
							screen.loaded = true;
						}

						return;
                    }
                }

                // An empty or blank bound skips its check, so a missing sEND_DATE leaves the date
                // open-ended.
                if(screen.bookingData.sEND_DATE != null && screen.bookingData.sEND_DATE.trim().length() > 0) {
                    Date endDate = RequestCodes.parseDate("yyyyMMdd", screen.bookingData.sEND_DATE);
                    if(date.getTime() > endDate.getTime()) {
						if(screen.loaded == false) {
							String message = "預約轉帳日期不可大於 " + RequestCodes.formatDate("yyyy/MM/dd", endDate);
							screen.showConfirmDialog(message, screen.cancelCallback);
							screen.loaded = true;
						}

						return;
                    }
                }

                // The one-time date goes into sPAYDATE, the same field that a period start uses.
                screen.bookingData.sPAYDATE = dateText;
                screen.onceDateInput.setText(dateText);
                break;
            }
            // Period start: the same checks as a one-time date, plus it must not come after an end
            // date already chosen.
            case R.id.Pre_Transfer_Start_Date : {
				/* 開始時間不刻小於現在 */
				if(date.getTime() < today.getTime()) {
					if(screen.loaded == false) {
						String message = "預約轉帳日期不可小於 " + RequestCodes.formatDate("yyyy/MM/dd", tomorrow1st);
						screen.showConfirmDialog(message, screen.cancelCallback);
						screen.loaded = true;
					}

					return;
				}

                if(screen.bookingData.sSTART_DATE != null && screen.bookingData.sSTART_DATE.trim().length() > 0) {
                    Date startDate = RequestCodes.parseDate("yyyyMMdd", screen.bookingData.sSTART_DATE);
                    if(date.getTime() < startDate.getTime()) {
						if(screen.loaded == false) {
							String message = "轉帳起日不可小於 " + RequestCodes.formatDate("yyyy/MM/dd", startDate);
							screen.showConfirmDialog(message, screen.cancelCallback);
							screen.loaded = true;
						}

						return;
                    }
                }

                if(screen.bookingData.sEND_DATE != null && screen.bookingData.sEND_DATE.trim().length() > 0) {
                    Date finishDate = RequestCodes.parseDate("yyyyMMdd", screen.bookingData.sEND_DATE);
                    if(date.getTime() > finishDate.getTime()) {
						if(screen.loaded == false) {
							String message = "轉帳起日不可大於 " + RequestCodes.formatDate("yyyy/MM/dd", finishDate);
							screen.showConfirmDialog(message, screen.cancelCallback);
							screen.loaded = true;
						}

						return;
                    }
                }

                if(screen.bookingData.sPAYDATE_END != null && screen.bookingData.sPAYDATE_END.trim().length() > 0) {
                    // sPAYDATE_END is parsed as yyyy/MM/dd because the end-date case below stores
                    // it in that format.
                    Date finishDate = RequestCodes.parseDate("yyyy/MM/dd", screen.bookingData.sPAYDATE_END);
                    if(date.getTime() > finishDate.getTime()) {
						if(screen.loaded == false) {
							String message = "轉帳起日不可大於轉帳迄日 " + RequestCodes.formatDate("yyyy/MM/dd", finishDate);
							screen.showConfirmDialog(message, screen.cancelCallback);
							screen.loaded = true;
						}

						return;
                    }
                }

                // The start is kept in sPAYDATE, which the end-date case reads back to check the
                // order of the range.
                screen.bookingData.sPAYDATE = dateText;
                screen.startDateInput.setText(dateText);
                break;
            }
            // Period end: it is not checked against today, but it must stay inside the booking
            // window and must not come before the chosen start.
            case R.id.Pre_Transfer_End_Date: {
                if(screen.bookingData.sSTART_DATE != null && screen.bookingData.sSTART_DATE.trim().length() > 0) {
                    Date startDate = RequestCodes.parseDate("yyyyMMdd", screen.bookingData.sSTART_DATE);
                    if(date.getTime() < startDate.getTime()) {
						if(screen.loaded == false) {
							String message = "轉帳迄日不可小於 " + RequestCodes.formatDate("yyyy/MM/dd", startDate);
							screen.showConfirmDialog(message, screen.cancelCallback);
							screen.loaded = true;
						}

						return;
                    }
                }

                if(screen.bookingData.sEND_DATE != null && screen.bookingData.sEND_DATE.trim().length() > 0) {
                    Date finishDate = RequestCodes.parseDate("yyyyMMdd", screen.bookingData.sEND_DATE);
                    if(date.getTime() > finishDate.getTime()) {
						if(screen.loaded == false) {
							String message = "轉帳迄日不可大於 " + RequestCodes.formatDate("yyyy/MM/dd", finishDate);
							screen.showConfirmDialog(message, screen.cancelCallback);
							screen.loaded = true;
						}

						return;
                    }
                }

                // With no start chosen yet, an end date is accepted on the window checks alone.
                if(screen.bookingData.sPAYDATE != null && screen.bookingData.sPAYDATE.trim().length() > 0) {
                    Date start1stDate = RequestCodes.parseDate("yyyy/MM/dd", screen.bookingData.sPAYDATE);
                    if(date.getTime() < start1stDate.getTime()) {
						if(screen.loaded == false) {
							String message = "轉帳迄日不可小於轉帳起日 " + RequestCodes.formatDate("yyyy/MM/dd", start1stDate);
							screen.showConfirmDialog(message, screen.cancelCallback);
							screen.loaded = true;
						}

						return;
                    }
                }

                // Stored as yyyy/MM/dd, the format the start case parses when it compares against
                // the end.
                screen.bookingData.sPAYDATE_END = dateText;
                screen.endDateInput.setText(dateText);
                break;
            }
        }
	}
}
