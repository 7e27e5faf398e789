/*
 * Turns text into upper-case ASCII with every space removed, using ICU's Han-Latin then
 * Latin-ASCII transliterator. The transliterator is built on first use and guarded by
 * synchronized, because the one shared instance holds it.
 */
package jiguang.chat.utils.pinyin;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（大写、不带空格），用于按姓名排序和索引；用系统 ICU 的 Han-Latin 转换。
 */
public class PinyinConverter {

    private static final PinyinConverter INSTANCE = new PinyinConverter();

    private Transliterator transliterator;

    public static PinyinConverter getInstance() {
        return INSTANCE;
    }

    public synchronized String toPinyin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
