package com.beltebex.Untils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: turns Chinese text into its pinyin, in lower case and without tones (pinyin4j does
 * the work); other characters stay as they are.
 */
public class CharacterParser {
	/**
	 * The output format is set once in the constructor and never changed, so one shared instance
	 * serves every caller.
	 */
	private static final CharacterParser INSTANCE = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as "v", e.g. "绿" gives "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/** The pinyin of the text, e.g. "北京" gives "beijing"; a character with several readings takes its first. */
	public String getSelling(String chs) {
		StringBuilder pinyin = new StringBuilder();
		// chs must not be null.
		for (char c : chs.toCharArray()) {
			String[] readings;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// Tone marks are off, so this combination of case, tone and ü options is valid and
				// the exception never occurs.
				throw new IllegalStateException(e);
			}
			// pinyin4j returns null for a character without a reading, such as a letter or digit,
			// which then stays unchanged.
			pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
		}
		return pinyin.toString();
	}
}
