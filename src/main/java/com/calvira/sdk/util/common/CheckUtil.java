/*
 * Validates user-entered login data and probes the device. The boolean checks answer a yes/no
 * question. The *Valid checks run their rules in order and return the first failing message. The
 * emulator probes return "1" or "0" as text rather than booleans. All methods are static and keep
 * no state, and the probes read system services and Build fields on each call.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.calvira.sdk.entity.UserInfo;

/**
 * Input rules and device checks. The *Valid checks give the message to show, or "" when the input is fine.
 */
public class CheckUtil {

    /**
     * Gives false when the connectivity service is missing or there is no active network, as well
     * as when the network is not connected.
     */
    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** true when the user can't be logged in with: no user, no login name or no password. */
    public static boolean checkUserInfo(UserInfo userInfo) {
        return userInfo == null || checkNull(userInfo.getLoginName()) || checkNull(userInfo.getLoginPwd());
    }

    /** true when the text is empty or the word "null". */
    public static boolean checkNull(String text) {
        // Also catches the text "null" that String.valueOf or string concatenation produces from a
        // null reference, besides null and "".
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    public static boolean isNumeric(String text) {
        // matches() needs the whole text to match, so "", "-1" and "1.5" are false, and \d here
        // covers only 0-9.
        return text != null && text.matches("\\d+");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumberValid(String phone) {
        // The second digit must be 3 to 9, so a text starting with 12 or carrying a +86 prefix
        // fails, and because matches() anchors both ends, exactly 11 characters are required.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A real name: 2 to 15 Chinese characters, with the middle dot of transcribed names. */
    public static boolean isLegalName(String name) {
        // Uses the same 4e00–9fa5 range that DataTransformUtil.getStringLength counts double;
        // letters, digits and spaces fail, and the dot may stand anywhere, even first.
        return name != null && name.matches("[\\u4e00-\\u9fa5·]{2,15}");
    }

    /** Keeps spaces out of the fields. */
    public static void inputFilterSpace(EditText... editTexts) {
        // An InputFilter returns null to accept the typed text as it is, or else the text to use
        // instead; here any space in typed or pasted text is stripped, so "a b" enters as "ab".
        InputFilter noSpace = (source, start, end, dest, dstart, dend) ->
                source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
        for (EditText editText : editTexts) {
            // setFilters replaces the field's existing filters, so a length limit set earlier is
            // dropped; the one stateless filter instance is shared by all the fields.
            editText.setFilters(new InputFilter[]{noSpace});
        }
    }

    /** The login account: a phone number, an account name or a visitor name. */
    public static String checkAccountValid(String account) {
        // The checks run in order and the first failure wins: "ab" gets the length message, and
        // "ab cd" (5 characters) gets the character message.
        if (TextUtils.isEmpty(account)) return "账号不能为空";
        if (account.length() < 4 || account.length() > 20) return "账号长度为4-20位";
        if (!account.matches("[A-Za-z0-9_]+")) return "账号只能包含字母、数字和下划线";
        return "";
    }

    /** A new account name: 6 to 16 letters, digits or underscores, starting with a letter. */
    public static String checkNormalAccountValid(String account) {
        if (TextUtils.isEmpty(account)) return "账号不能为空";
        // One leading letter plus 5 to 15 more characters gives the 6–16 total; "1abcdef" fails on
        // its first character and "abcde" on its length, both with the same message.
        if (!account.matches("[A-Za-z][A-Za-z0-9_]{5,15}")) return "账号为6-16位字母、数字或下划线，以字母开头";
        return "";
    }

    public static String checkPasswdValid(String password) {
        if (TextUtils.isEmpty(password)) return "密码不能为空";
        // Unlike the account rules, underscores and all other symbols are refused.
        if (!password.matches("[A-Za-z0-9]{6,16}")) return "密码为6-16位字母或数字";
        return "";
    }

    public static String checkCodeValid(String code) {
        if (TextUtils.isEmpty(code)) return "验证码不能为空";
        // Needs 4 to 6 digits, so a code with letters or with 7 digits gets the second message.
        if (!code.matches("\\d{4,6}")) return "请输入正确的验证码";
        return "";
    }

    /** "1" when the device has no light sensor (a sign of an emulator), else "0". */
    public static String notHasLightSensorManager(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service counts the same as a missing light sensor.
        return manager == null || manager.getDefaultSensor(Sensor.TYPE_LIGHT) == null ? "1" : "0";
    }

    /** "1" when the CPU is an x86 one (a sign of an emulator), else "0". */
    public static String checkAbiByProp() {
        // Any listed ABI containing x86 is enough, x86_64 included.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.contains("x86")) return "1";
        }
        return "0";
    }

    /** "1" when the baseband version is unknown (a sign of an emulator), else "0". */
    public static String checkBandInfo() {
        String radio = Build.getRadioVersion();
        // getRadioVersion can give null or ""; both count like Build.UNKNOWN.
        return TextUtils.isEmpty(radio) || Build.UNKNOWN.equals(radio) ? "1" : "0";
    }
}
