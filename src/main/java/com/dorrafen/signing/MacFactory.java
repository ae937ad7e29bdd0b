/*
 * Builds a Signer that computes HMAC-SHA256 with a key decoded from a string by KeyCodec.
 */
package com.dorrafen.signing;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Mac 工厂类<br/>
 */
public class MacFactory {

	public static final Integer ZERO = 0;

	/**
	 * Returns null instead of throwing when decoding fails or the algorithm or key is rejected, so
	 * callers must check for null.
	 */
	static Signer createMac(String keyParam) {
		Signer signer;
		try {
			byte[] keyBytes = toKeyBytes(keyParam);
			Mac mac = Mac.getInstance("HMACSHA256");
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "");
			mac.init(signingKey);

			signer = new HmacSigner(mac);
		} catch (KeyDecodeException e) {
			signer = null;
		} catch (NoSuchAlgorithmException e) {
			signer = null;
		} catch (InvalidKeyException e) {
			signer = null;
		}

		return signer;
	}

	private static byte[] toKeyBytes(String hexEncodedKey) throws KeyDecodeException {
		return KeyCodec.decode(hexEncodedKey);
	}

}
