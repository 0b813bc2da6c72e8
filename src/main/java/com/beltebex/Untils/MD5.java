/*
 * Hashes text with MD5 and renders the 16-byte digest as 32 hex digits through
 * StringUtils.byteToHexString.
 */
package com.beltebex.Untils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** The 32-character lower-case hex MD5 of the text's UTF-8 bytes. */
	public static String getMD5For32(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return StringUtils.byteToHexString(md.digest(text.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 must exist on every Java platform, so these checked exceptions are
			// rethrown unchecked rather than returned.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
