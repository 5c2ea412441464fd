/*
 * Gathers string checks and formatting in one class: emptiness, phone, password, ID card and bank
 * card shape through precompiled patterns, plus blank stripping, two-digit padding, URL encoding,
 * date conversion, star sign and age. Many public methods only forward to one implementation, so a
 * rule change belongs in that implementation.
 */
package com.dorvatia.hezong.utils;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串的判断、校验和格式化（B 与 V 两套名字合在一处）
 */
public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6-16 位，字母或数字
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /**
     * \s* matches every whitespace run, so replaceAll strips all whitespace characters: "a b\tc"
     * becomes "abc".
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    private static final Pattern LETTERS = Pattern.compile("^[A-Za-z]+$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");

    public static boolean isNullOrEmpty(String str) {
        // Unlike StringUtil.isEmpty, the "null" check here is exact and untrimmed: "null" counts
        // as empty, but "NULL" and " null " do not.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }

    /** 手机号码 */
    public static boolean isMobilePhoneVerify(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobilePhoneVerify(phone);
    }

    public static boolean isMobile(String phone) {
        return isMobilePhoneVerify(phone);
    }

    /** 密码：6-16 位字母或数字 */
    public static boolean isPasswordVerify(String password) {
        // Only letters and digits are allowed, and there is no repeated-character rule: 111111
        // passes here but fails VerifyCheck.isPasswordVerify.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidPassword(String password) {
        return isPasswordVerify(password);
    }

    public static boolean isPassword(String password) {
        return isPasswordVerify(password);
    }

    /** 两次输入的密码是否一致 */
    public static boolean isPwdEqualsConfirmPwd(String pwd, String confirmPwd) {
        return pwd != null && pwd.equals(confirmPwd);
    }

    public static boolean isSame(String first, String second) {
        return isPwdEqualsConfirmPwd(first, second);
    }

    /** 去掉空格、制表符和换行 */
    public static String replaceBlank(String str) {
        if (str == null)
            return "";
        return BLANK.matcher(str).replaceAll("");
    }

    /** 去掉首尾空白，并把换行换成空格 */
    public static String filterText(String str) {
        if (str == null)
            return "";
        return str.replaceAll("[\r\n]+", " ").trim();
    }

    /** 两位数字，不足补 0 */
    public static String formatTime(int value) {
        // Only values from 0 to 9 get a leading zero: 7 gives 07, while -5 and 100 stay as they
        // are.
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static String padTwoDigits(int value) {
        return formatTime(value);
    }

    public static String toURLEncoded(String str) {
        if (str == null)
            return "";
        try {
            // URLEncoder turns spaces into +. If encoding fails, the raw string is returned
            // unchanged.
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /** 毫秒转 yyyy-MM-dd */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** yyyy-MM-dd 转毫秒，无法解析时为 0 */
    public static long dateToMillis(String date) {
        if (TextUtils.isEmpty(date))
            return 0;
        try {
            // The default formatter is lenient, so out-of-range parts roll over; month 13, for
            // example, becomes January of the next year. The result is midnight in the default
            // time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 按月、日得出星座 */
    public static String getConstellation(int month, int day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // Each entry is the day on which the month's later sign begins. names has thirteen
        // entries, so December can step to index 12.
        int[] edgeDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12)
            return "";
        // Month 3 day 20 is below the edge of 21 and gives names[2]; day 21 gives names[3]. The
        // day itself is not range-checked.
        return day < edgeDays[month - 1] ? names[month - 1] : names[month];
    }

    /** 按出生年、月、日得出 now 时的周岁：今年生日未到减一 */
    public static int getAge(Calendar now, int year, int month, int day) {
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // For a birthday in month 6 on day 15, on month 6 day 10 the year difference is reduced by
        // one; from day 15 onward it stands.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day))
            age--;
        return age;
    }

    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    public static boolean isLetters(String str) {
        return str != null && LETTERS.matcher(str).matches();
    }

    public static boolean isIdCardNumber(String str) {
        return str != null && ID_CARD.matcher(str.trim()).matches();
    }

    public static boolean isBankCardNumber(String str) {
        // Spaces are removed first, so four groups of four digits become 16 digits and pass.
        return str != null && BANK_CARD.matcher(str.replace(" ", "")).matches();
    }
}
