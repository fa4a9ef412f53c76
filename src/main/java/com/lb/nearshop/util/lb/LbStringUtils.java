/*
 * Counts the display width of text and checks passwords against a whole-input pattern.
 */
package com.lb.nearshop.util.lb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LbStringUtils {
    /**
     * 获取的是 显示在屏幕上的 单位个数（每个中文算两个，字母算一个）
     */
    public static int getWordCount(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            int ascii = Character.codePointAt(s, i);
            // Code points 0 to 255 count as 1 and all others as 2, e.g. "ab中" gives 4.
            if (ascii >= 0 && ascii <= 255)
                length++;
            else
                length += 2;
        }
        return length;
    }
    /*
     * 判断是否为6到16位字母或数字组成的密码
     */
    private static final String REGEX_PASSWORD = "[a-zA-Z0-9]{6,16}";

    /**
     * Accepts 6 to 16 ASCII letters or digits only, so "abc12" fails and null or empty input
     * returns false.
     */
    public static boolean isPassword(CharSequence input) {
        return isMatch(REGEX_PASSWORD, input);
    }

    //判断正则
    public static boolean isMatch(String regex, CharSequence input) {
        if (input == null || input.length() <= 0) return false;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        return m.matches();
    }
}
