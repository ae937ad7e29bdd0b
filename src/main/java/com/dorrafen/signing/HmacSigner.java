/*
 * Signs each message with the wrapped, already initialized Mac; doFinal resets it, so calls carry
 * no state between them.
 */
package com.dorrafen.signing;

import javax.crypto.Mac;

final class HmacSigner implements Signer {

	final Mac mac;

	HmacSigner(Mac macProvider) {
		mac = macProvider;
	}

	@Override
	public byte[] sign(byte[] message) {
		return mac.doFinal(message);
	}

}
