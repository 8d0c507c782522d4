/*
 * Turns Chinese text into lowercase Latin letters for matching, copying every other character
 * unchanged. On Android 10 and up, both methods use one shared ICU transliterator that is built on
 * first use. getPinYinHeadChar takes the first letter of each character's reading. When that
 * yields no letter it falls back to a GB2312 code-range lookup, which is also the only path below
 * Android 10.
 */
package com.valmezo.android.ggsj.utils;

import android.annotation.TargetApi;
import android.icu.text.Transliterator;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 汉字转拼音，用于按拼音搜索菜品。
 * Android 10 及以上用系统 ICU 的 Han-Latin 转换得到全拼；更低版本没有拼音表，
 * 全拼和首字母都按 GB2312 一级汉字的区位码范围取首字母。非汉字字符原样保留。
 */
public class ChineseToPinYin {

    /**
     * GB2312 一级汉字按拼音排序，各首字母起始的区位码
     */
    private static final int[] SEC_POS_VALUE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * One entry shorter than SEC_POS_VALUE, so SEC_POS_VALUE[i + 1] stays in bounds and the
     * table's last entry serves as the exclusive upper bound.
     */
    private static final char[] FIRST_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static Transliterator transliterator;

    /**
     * 全拼（小写、无空格），如"宫保鸡丁" -> "gongbaojiding"
     */
    public static String getPingYin(String src) {
        if (src == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Transliteration separates syllables with spaces, which are removed here.
            return toLatin(src).replace(" ", "").toLowerCase(Locale.CHINESE);
        }
        return getPinYinHeadChar(src);
    }

    /**
     * 每个汉字拼音的首字母（小写），如"宫保鸡丁" -> "gbjd"
     */
    public static String getPinYinHeadChar(String src) {
        if (src == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (!isChinese(c)) {
                sb.append(c);
                continue;
            }
            // 0 means no letter was found; characters that end with no letter are dropped from the
            // output.
            char letter = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Each character is transliterated alone; the result is trimmed and kept only if
                // it starts with a letter.
                String latin = toLatin(String.valueOf(c)).trim();
                if (latin.length() > 0 && Character.isLetter(latin.charAt(0))) {
                    letter = Character.toLowerCase(latin.charAt(0));
                }
            }
            if (letter == 0) {
                letter = getFirstLetterByGb2312(c);
            }
            if (letter != 0) {
                sb.append(letter);
            }
        }
        return sb.toString();
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private static synchronized String toLatin(String src) {
        // Built on first use; the method is synchronized so concurrent callers neither build two
        // instances nor use one at the same time.
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(src);
    }

    private static boolean isChinese(char c) {
        // Only U+4E00 to U+9FA5 counts; other CJK blocks and punctuation pass through unchanged.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * 按 GB2312 区位码取首字母，二级汉字等不在表中的返回 0
     */
    private static char getFirstLetterByGb2312(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        // A one-byte result covers ASCII and characters the charset cannot map, which encode as a
        // single replacement byte.
        if (bytes.length < 2) {
            return 0;
        }
        // Each byte minus 160 gives the area and the position. Bytes 0xB0 and 0xC1 give 16*100+33
        // = 1633, which lies in [1601, 1637) and maps to 'a'.
        int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTER.length; i++) {
            if (secPos >= SEC_POS_VALUE[i] && secPos < SEC_POS_VALUE[i + 1]) {
                return FIRST_LETTER[i];
            }
        }
        return 0;
    }
}
