/*
 * Contract for producing a signature over a message's bytes.
 */
package com.dorrafen.signing;

/**
 * 签名器: signs a message with the key it was built with.
 */
public interface Signer {

	byte[] sign(byte[] message);

}
