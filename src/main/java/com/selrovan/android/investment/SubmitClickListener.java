/*
 * Validates the fixed-charge change form and, once every check passes, packs old values from the
 * selected account and new values from the screen into a bundle, then opens the prospectus screen
 * with it. The checks run in this order: deduction account present, amount entered and numeric, at
 * least the minimum, a whole multiple of the unit, no increase for a bound account, charge mode
 * chosen, status chosen. Each failure shows a long toast and stops. Limits come from the selected
 * fund when present, otherwise from the fund account; direct mode reads the direct-mode copies
 * throughout.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
    final W_Transaction_Fund_FixedChg activity;

    SubmitClickListener (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

        // The deduction account is checked first, so no other message appears until one is chosen.
        if (activity.edtACCTID.getText().toString().equals("")) {
            Toast.makeText(activity, "請選擇扣款帳號。", Toast.LENGTH_LONG).show();
            return;
        }

        String amount = activity.edtPAY_AMT.getText().toString();
        if (amount.equals("")) {
            Toast.makeText(activity, "請輸入投資金額。", Toast.LENGTH_LONG).show();
            return;
        }

        // 取得投資金額提示訊息(最低申購金額、每申購單位金額)
        String minamt = "", unitamt = "";
        // dAmount starts at -1.0, the same value used below to mark an amount that does not parse.
        Double dMinAmt = 0.0, dUnitAmt = 0.0, dAmount = -1.0;

        String currencyCode = activity.txtCCY.getText().toString();
        // 目前購買之基金金額
        FundListItem item = null;
        if (!activity.directMode) {
            item = activity.app.selectedFund;
        } else {
            item = activity.app.directSelectedFund;
        }

        if (item != null) {
            minamt = item.ntdLimitMoney;
            unitamt = item.ntdAddMoney;

            // Any currency other than "NTD" uses the foreign-currency limits, the same choice the
            // touch hint makes, so the checked limits match the ones shown.
            if (!currencyCode.equals("NTD")) {
                minamt = item.frgLimitMoney;
                unitamt = item.frgAddMoney;
            }
        } else {
            FundItem2 fixedItem = null;
            if (!activity.directMode) {
                fixedItem = activity.app.selectedFundAccount;
            } else {
                fixedItem = activity.app.directSelectedFundAccount;
            }
            if (fixedItem != null) {
                minamt = fixedItem.lowTrnsAmount;
                unitamt = fixedItem.incAmount;
            }
        }

        try {
            // A limit that fails to parse stays 0.0, and a unit of 0 skips the unit check.
            dUnitAmt = Double.parseDouble(unitamt.replace(",", "").replace("，", ""));
        } catch (Exception e) {
        }
        try {
            // Both ASCII and full-width commas are stripped, so a limit written as "3,000" parses
            // to 3000. An empty or unparsable minimum stays 0.0, and then any amount of zero or
            // more passes the minimum check.
            dMinAmt = Double.parseDouble(minamt.replace(",", "").replace("，", ""));
        } catch (Exception e) {
        }

        // 輸入金額是否超過檢核條件
        try {
            // The typed amount is not stripped of commas, so "3,000" fails to parse here and is
            // reported as incorrect.
            dAmount = Double.parseDouble(amount);
        } catch (Exception e) {
            dAmount = -1.0;
        }

        // The Double unboxes for comparison with -1, so a typed "-1" is also reported as
        // incorrect. For example, with a minimum of 3000 and a unit of 1000: 2000 fails the
        // minimum check; 3500 fails the unit check because 3.5 % 1 is 0.5; and 4000 passes because
        // 4 % 1 is 0.
        if (dAmount == -1) {
            Toast.makeText(activity, "投資金額不正確。", Toast.LENGTH_LONG).show();
        } else {
            // 最低申購金額
            if (dAmount.doubleValue() < dMinAmt.doubleValue()) {
                Toast.makeText(activity, "最低申購金額為 " + minamt + "。", Toast.LENGTH_LONG).show();

            } else if (dUnitAmt.doubleValue() > 0 && dAmount.doubleValue() / dUnitAmt.doubleValue() % 1 != 0) {
                // 投資金額須為每申購單位金額的整數倍
                Toast.makeText(activity, "每申購單位金額為 " + unitamt + "為一單位。", Toast.LENGTH_LONG).show();

            } else {
                FundItem2 item2 = null;
                Double dChargedAmt = 0.0;

                if (!activity.directMode) {
                    item2 = activity.app.selectedFundAccount;
                } else {
                    item2 = activity.app.directSelectedFundAccount;
                }
                // When the account's isBound is "1", the new amount may not exceed the current
                // invAmount. If invAmount does not parse, the ceiling stays 0.0, so any positive
                // amount is refused.
                if (item2 != null && item2.isBound.equals("1")) {
                    try {
                        dChargedAmt = Double.parseDouble(item2.invAmount.replace(",", "").replace("，", ""));
                    } catch (Exception e) {
                    }

                    FundListItem item3 = null;
                    if (!activity.directMode) {
                        item3 = activity.app.selectedFund;
                    } else {
                        item3 = activity.app.directSelectedFund;
                    }

                    // With a fund selected, the ceiling applies only while the fund's foundId
                    // equals the account's fundCode, so choosing a different fund removes it. With
                    // no fund selected, the ceiling applies to every bound account.
                    if (item3 != null) {
                        // 基金代號未變更時金額只能減少不能增加
                        if (item2.fundCode.equals(item3.foundId)) {
                            if (dAmount.doubleValue() > dChargedAmt.doubleValue()) {
                                Toast.makeText(activity, "【" + item2.fundName + "】為未核備基金，依主管機關規定「投資金額僅可減少不可增加，且減少後不可恢復原投資金額」，不便之處敬請原諒!!", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } else {
                        if (dAmount.doubleValue() > dChargedAmt.doubleValue()) {
                            Toast.makeText(activity, "【" + item2.fundName + "】為未核備基金，依主管機關規定「投資金額僅可減少不可增加，且減少後不可恢復原投資金額」，不便之處敬請原諒!!", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                // 扣款方式
                String chargeMode = "", chargeDay = "";
                // The field's first two characters name the mode and the rest is the day. For
                // example, a text of 每週三 gives mode "1" and day 三, which becomes "03" below.
                String cms = activity.edtCHARGE_MODE.getText().toString();

                // Text of two characters or fewer has no day, so it counts as no mode chosen.
                if (cms.length() > 2) {
                    chargeDay = cms.substring(2, cms.length());  // 起始日在2(含2)取至最後
                } else {
                    Toast.makeText(activity, "請選擇扣款方式。", Toast.LENGTH_LONG).show();
                    return;
                }

                // Weekday names 一 to 五 become the codes "01" to "05". Any text that starts with
                // neither the weekly nor the biweekly prefix is taken as monthly, and its day is
                // passed on unchanged.
                if (cms.startsWith("每週")) {
                    chargeMode = "1";
                    chargeDay = chargeDay.replace("一", "01").replace("二", "02").replace("三", "03").replace("四", "04").replace("五", "05");
                } else if (cms.startsWith("隔週")) {
                    chargeMode = "2";
                    chargeDay = chargeDay.replace("一", "01").replace("二", "02").replace("三", "03").replace("四", "04").replace("五", "05");
                } else {
                    chargeMode = "3";
                }

                // 投資狀態
                String currentStatus = activity.edtI_STATUS.getText().toString();
                if (currentStatus.equals("")) {
                    Toast.makeText(activity, "請選擇投資狀態。", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // 未對應到狀態代碼時沿用畫面上的文字
                    String status = currentStatus, stopDate = "";

                    // Labels are matched by prefix, so a label carrying extra detail, such as a
                    // stop date, still maps to its code.
                    if (currentStatus.startsWith("正常扣款")) {
                        status = "0";
                    } else if (currentStatus.startsWith("扣款中")) {
                        status = "1";
                    } else if (currentStatus.startsWith("暫停扣款")) {
                        if (currentStatus.startsWith("暫停扣款至")) {
                            // Drops the five-character prefix 暫停扣款至 and the final character,
                            // leaving the date between them. If nothing lies between, the user is
                            // asked for an end date.
                            stopDate = currentStatus.substring(5, currentStatus.length() - 1);
                            if (stopDate.equals("")) {
                                Toast.makeText(activity, "請選擇暫停扣款迄日。", Toast.LENGTH_LONG).show();
                                return;
                            }
                            status = "2";
                        } else {
                            // A plain paused label with no end date is refused while the status
                            // field is editable. When the field is disabled, the paused text
                            // itself goes forward as the status.
                            stopDate = "";
                            if (activity.edtI_STATUS.isEnabled()) {
                                Toast.makeText(activity, "請選擇暫停扣款迄日。", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } else if (currentStatus.startsWith("恢復扣款")) {
                        status = "3";
                    } else if (currentStatus.startsWith("終止扣款")) {
                        status = "4";
                    }

                    // Each setting travels as an OLD_ key taken from the account and a NEW_ key
                    // taken from the screen.
                    Bundle extras = new Bundle();

                    FundItem2 item4 = null;
                    if (!activity.directMode) {
                        item4 = activity.app.selectedFundAccount;
                    } else {
                        item4 = activity.app.directSelectedFundAccount;
                    }
                    // With no account selected, none of the old/new keys below are added.
                    if (item4 != null) {

                        extras.putBoolean("bFEDirectMode", activity.directMode);
                        extras.putString("FOUND_ACCTID", activity.txtFOUND_ACCTID.getText().toString().trim());
                        extras.putString("APPLY_NO", activity.txtMFPRCHNO.getText().toString().trim());
                        extras.putString("OLD_FOUND_ID", item4.fundCode);
                        extras.putString("CCYID", activity.txtCCY.getText().toString());

                        extras.putString("OLD_PAY_AMT", item4.invAmount);
                        extras.putString("NEW_PAY_AMT", activity.edtPAY_AMT.getText().toString().trim());
                        extras.putString("OLD_I_STATUS", item4.iStatus);
                        extras.putString("NEW_I_STATUS", status);
                        extras.putString("STOP_DATE", stopDate);
                        extras.putString("OLD_ACCTID", item4.investAccount);
                        extras.putString("NEW_ACCTID", activity.edtACCTID.getText().toString().trim());

                        // 扣款時間
                        extras.putString("OLD_CHARGE_MODE", item4.chargeMode);
                        extras.putString("NEW_CHARGE_MODE", chargeMode);
                        extras.putString("OLD_CHARGE_DAY", item4.chargeDay);
                        extras.putString("NEW_CHARGE_DAY", chargeDay);

                        extras.putString("SUCCESS_CNT", item4.successCount);
                        extras.putString("MARKETINGCODE", item4.marketingCode);
                        // Sent as an empty string whenever an account exists.
                        extras.putString("OLD_STOP_DATE", "");
                    }

                    FundListItem item5 = null;
                    if (!activity.directMode) {
                        item5 = activity.app.selectedFund;
                    } else {
                        item5 = activity.app.directSelectedFund;
                    }
                    // The fund id, country, currency, name and risk type come from the selected
                    // fund when one exists. Otherwise the account's own fund fields fill the same
                    // keys, with fundType sent as COUNTRY.
                    if (item5 != null) {
                        extras.putString("NEW_FOUND_ID", item5.foundId);
                        extras.putString("COUNTRY", item5.country);

                        extras.putString("FOUND_CCY", item5.foundCcy);
                        extras.putString("FOUND_STR", item5.foundFName);
                        extras.putString("FOUND_RISK_TYPE", item5.foundRiskType);
                    } else {
                        extras.putString("NEW_FOUND_ID", item4.fundCode);
                        extras.putString("COUNTRY", item4.fundType);
                        extras.putString("FOUND_CCY", item4.currency);
                        extras.putString("FOUND_STR", item4.fundName);
                        extras.putString("FOUND_RISK_TYPE", item4.riskType);
                    }
                    // Which keys the bundle holds depends on which of the account and the fund
                    // exist.
                    activity.navigateWithBundle("W_Transaction_Fund_FixedChg_Prospectus", W_Transaction_Fund_FixedChg_Prospectus.class, extras, false);
                }
            }
        }
    }
}
