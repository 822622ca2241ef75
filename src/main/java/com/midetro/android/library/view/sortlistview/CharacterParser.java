/*
 * Turns text into pinyin one character at a time through pinyin4j, using one shared instance whose
 * output is lowercase, toneless and writes ü as v. Characters the library has no reading for, such
 * as Latin letters and digits, are copied as they are. Readings are joined with no separator.
 */
package com.midetro.android.library.view.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 类说明: 汉字转换成拼音, 小写不带声调; 非汉字原样保留
 */
public class CharacterParser {
    private static CharacterParser instance = null;

    private final HanyuPinyinOutputFormat format;

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null)
            instance = new CharacterParser();
        return instance;
    }

    /**
     * 把文本中的汉字换成拼音(多音字取第一个读音), 其余字符原样保留. null 返回空串.
     */
    public String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        if (text == null)
            return builder.toString();

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, which falls through
                // to appending the character itself.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If the format is rejected, pinyins stays null and the character is kept as is.
                e.printStackTrace();
            }

            // For a character with several readings only the first is used, so the result can
            // differ from the reading the word needs.
            if (pinyins != null && pinyins.length > 0)
                builder.append(pinyins[0]);
            else
                builder.append(c);
        }
        return builder.toString();
    }
}
