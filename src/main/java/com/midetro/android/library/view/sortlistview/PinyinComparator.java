/*
 * Orders SortModel entries for an indexed list. Entries whose sort letter is "#" go after all
 * others, the rest sort by their sort letter, and ties break on the pinyin of the names. For
 * example, "B" against "#" returns -1.
 */
package com.midetro.android.library.view.sortlistview;

import java.util.Comparator;

/**
 * 类说明: 按拼音排列 SortModel. 先按首字母, "#" 组排在最后; 同一字母内按名称的拼音
 */
public class PinyinComparator implements Comparator<SortModel> {
    private final CharacterParser characterParser = CharacterParser.getInstance();

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2)
            return other1 ? 1 : -1;

        // String.valueOf turns a null letter into the text "null" instead of throwing.
        int result = String.valueOf(o1.getSortLetters()).compareTo(String.valueOf(o2.getSortLetters()));
        if (result == 0)
            result = characterParser.toPinyin(o1.getName()).compareTo(characterParser.toPinyin(o2.getName()));
        return result;
    }
}
