/*
 * Checked exception that KeyCodec.decode throws for malformed hex key text.
 */
package com.dorrafen.signing;

/**
 * The key text is not a hex-encoded key.
 */
public class KeyDecodeException extends Exception {

	public KeyDecodeException(String message) {
		super(message);
	}

}
