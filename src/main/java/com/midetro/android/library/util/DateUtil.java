/*
 * Formats dates and converts date text between patterns. Parsing tries the full seconds pattern,
 * then the minutes pattern, then the date-only pattern, in that order. Each attempt is strict, so
 * invalid field values fail. reformat and parse turn parse failures into a fallback value instead
 * of an exception.
 */
package com.midetro.android.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化与解析工具.
 */
public class DateUtil {
    /**
     * 日期时间格式, 日期选择框和表单使用.
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * 日期格式.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * 服务器返回的日期文字可能的格式, 长的在前.
     */
    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", DATE_TIME_PATTERN, DATE_PATTERN};

    /**
     * @return 以yyyy-MM-dd HH:mm格式表示的日期
     */
    public static String format(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    /**
     * @return 以pattern格式表示的日期
     */
    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made on every call because it is not thread-safe. The default
        // locale is used.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 将日期文字转换为pattern格式.
     *
     * @throws ParseException 文字不是日期时
     */
    public static String format(String text, String pattern) throws ParseException {
        return format(parseText(text), pattern);
    }

    /**
     * 将日期文字转换为yyyy-MM-dd格式. null为空文字, 不是日期的文字原样返回.
     */
    public static String formatDate(String text) {
        return reformat(text, DATE_PATTERN);
    }

    /**
     * 将日期文字转换为yyyy-MM-dd HH:mm格式. null为空文字, 不是日期的文字原样返回.
     */
    public static String formatDateTime(String text) {
        return reformat(text, DATE_TIME_PATTERN);
    }

    /**
     * 解析日期文字.
     *
     * @return 日期, 文字不是日期时为null
     */
    public static Date parse(String text) {
        try {
            return parseText(text);
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Null becomes an empty string. Text that fails every pattern is returned unchanged instead of
     * throwing.
     */
    private static String reformat(String text, String pattern) {
        if (text == null) {
            return "";
        }
        try {
            return format(text, pattern);
        } catch (ParseException ex) {
            return text;
        }
    }

    private static Date parseText(String text) throws ParseException {
        if (text == null) {
            // Null is reported as a ParseException, so callers handle it in the same catch as
            // unparseable text.
            throw new ParseException("null", 0);
        }
        // Surrounding whitespace is trimmed before parsing, but the original text is used in the
        // final exception.
        String value = text.trim();
        // The longest pattern must come first. parse does not require the whole text to be
        // consumed, so the date-only pattern would accept text that includes a time and silently
        // drop it.
        for (String pattern : INPUT_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient parsing rejects out-of-range values, such as month 13, instead of
                // rolling them into the next year.
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException ex) {
                // try the next, shorter pattern
            }
        }
        throw new ParseException(text, 0);
    }
}
