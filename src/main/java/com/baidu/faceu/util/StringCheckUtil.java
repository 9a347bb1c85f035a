package com.baidu.faceu.util;

/**
 * A material's letter holds its tip as lines: the title, the subtitle, then the content.
 */
public class StringCheckUtil {

    private static String[] splitLetter(String letter) {
        return letter.split("\\r?\\n", 3);
    }

    public static String getTitle(String letter) {
        return splitLetter(letter)[0].trim();
    }

    public static String getSubtitle(String letter) {
        String[] parts = splitLetter(letter);
        return parts.length > 1 ? parts[1].trim() : "";
    }

    public static String getContent(String letter) {
        String[] parts = splitLetter(letter);
        return parts.length > 2 ? parts[2].trim() : "";
    }

    /**
     * True for non-empty text of ASCII letters and digits only.
     */
    public static boolean isEnglishAndNum(String text) {
        return text.matches("[A-Za-z0-9]+");
    }

    /**
     * True for non-empty text of Chinese characters and digits only.
     */
    public static boolean isChineseAndNum(String text) {
        return text.matches("[\\u4e00-\\u9fa50-9]+");
    }
}
