/*
 * Hex-encodes the MD5 digest of a string's bytes in the given charset; any failure, such as an
 * unknown charset, is rethrown wrapped in a checked Exception.
 */
package com.dorrafen.digest;

import java.security.MessageDigest;

/**
 * MD5 编码算法<br/>
 */
public final class Md5Digest {
	public static String md5(String key, String charset) {
		String returnStr = "";

		try {
			byte[] b_key = key.getBytes(charset);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(b_key);
			byte[] digested = digest.digest();
			returnStr = new String(HexEncoder.encode(digested));
		} catch (Exception e) {
			throw Md5Digest.<RuntimeException>sneakyThrow(new Exception("获取签名失败", e));
		}
		return returnStr;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException by the caller, so the checked exception escapes
		// undeclared.
		throw (T) thrown;
	}
}
