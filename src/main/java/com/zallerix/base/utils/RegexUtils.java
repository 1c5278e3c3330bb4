package com.zallerix.base.utils;

import java.util.regex.Pattern;

/**
 * Input checks: phone number, Chinese text, letters, password strength.
 */
public final class RegexUtils {
    private RegexUtils() {
    }

    /** 11 digits starting with 1. */
    public static boolean isMobileSimple(CharSequence input) {
        return matches("^1\\d{10}$", input);
    }

    /** Only Chinese characters. */
    public static boolean isZh(CharSequence input) {
        return matches("^[\\u4e00-\\u9fa5]+$", input);
    }

    /** Only Latin letters. */
    public static boolean isWord(CharSequence input) {
        return matches("^[A-Za-z]+$", input);
    }

    /** "弱", "中" or "强", by how many of digits, letters and other characters the password mixes. */
    public static String passwordStrong(String password) {
        if (password == null || password.length() < 6) return "弱";
        int kinds = 0;
        if (password.matches(".*\\d.*")) kinds++;
        if (password.matches(".*[A-Za-z].*")) kinds++;
        if (password.matches(".*[^A-Za-z\\d].*")) kinds++;
        return kinds == 3 ? "强" : kinds == 2 ? "中" : "弱";
    }

    private static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
