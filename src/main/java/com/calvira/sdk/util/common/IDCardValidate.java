/*
 * Rejects by shape first, then by birth date, then by the weighted check character, returning the
 * first failing message.
 */
package com.calvira.sdk.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-character mainland ID number: digits, birth date and check character.
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** The number itself when it is valid, else the reason it is not. */
    public static String validateEffective(String idCard) {
        String id = idCard == null ? "" : idCard.trim().toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) return "身份证号码应为18位";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates, such as day 30 of month 02 or month 13,
        // instead of rolling them forward.
        format.setLenient(false);
        try {
            // Characters 7 to 14 hold the birth date as yyyyMMdd.
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date())) return "身份证生日无效";
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The first 17 digits are weighted and summed, and sum % 11 indexes CHECK_CODES: a sum of
        // 30 gives index 8, so the last character must be 4. Because of toUpperCase, a lower-case
        // x passes.
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) return "身份证号码无效";
        // Returns the argument as it was given, untrimmed and in its original case.
        return idCard;
    }
}
