/*
 * Hex MD5 of a string's UTF-8 bytes.
 */
package com.branetor.walker.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** The MD5 of the UTF-8 bytes, as 32 lowercase hex digits. */
	public static String getMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// Signum 1 makes the digest a positive number, and %032x restores the leading zeros
			// BigInteger drops, so the result is always 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// MD5 is a required algorithm on Java platforms, so this branch is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}
}
