/*
 * Parses a hex string two characters per byte, high digit first, accepting upper or lower case and
 * rejecting null, empty, odd-length or non-hex input with KeyDecodeException.
 */
package com.dorrafen.signing;

/**
 * 密钥解码: a hex-encoded key to its bytes.
 */
final class KeyCodec {

	private KeyCodec() {
	}

	static byte[] decode(String hex) throws KeyDecodeException {
		if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
			throw new KeyDecodeException("key must be an even number of hex digits");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				// The reported index is the character position: for "0g", i is 0, high is 0 and
				// low is -1, so the message names position 1.
				throw new KeyDecodeException("not a hex digit at " + (high < 0 ? 2 * i : 2 * i + 1));
			}
			// Each pair gives 0 to 255; "ff" is 255, stored as byte -1.
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}

}
