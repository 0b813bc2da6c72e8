package com.beltebex.Untils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * 1, then 3 to 9, then nine digits: eleven digits in total.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True for null, blank text, and the "null" that the server sends for a missing value. */
	public static boolean isEmpty(String str) {
		// "null" matches only exactly, without the surrounding spaces that trim removes.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean isPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** The price rounded to two decimals. */
	public static double String2Double(String price) {
		// price must be a decimal number; null or other text throws. "2.345" gives 2.35.
		return new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** The price written with exactly two decimals, e.g. "12.50"; an empty price gives "0.00". */
	public static String String2Double_2(String price) {
		if (isEmpty(price)) {
			price = "0";
		}
		// toPlainString keeps trailing zeros and never uses an exponent, e.g. "12.5" gives
		// "12.50".
		return new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** The date of a timestamp in seconds, as the server sends it, e.g. "2015-06-30". */
	public static String getTime(long seconds) {
		// The seconds become milliseconds as a long, and the date uses the device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
	}

	/** Full-width (SBC) characters made half-width (DBC): the ideographic space and U+FF01..U+FF5E. */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				// The full-width block is 0xFEE0 above ASCII, e.g. U+FF21 'Ａ' minus 0xFEE0 gives
				// 0x41 'A'.
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	public static String byteToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask drops the sign extension of a negative byte, e.g. 0xAB gives a and b.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			// Every byte gives two digits, so 0x05 stays "05".
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
