/*
 * Checks MacFactory's HMAC-SHA256 signer against a fixed digest for a hex key, and checks that
 * keys which don't parse as hex give null. It also checks Md5Digest's lowercase hex output and its
 * error message for a charset that doesn't exist.
 */
package com.dorrafen.signing;

import com.dorrafen.digest.HexEncoder;
import com.dorrafen.digest.Md5Digest;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class SigningTest {

    private static final String FOX = "The quick brown fox jumps over the lazy dog";

    @Test
    public void hmacSha256OfAHexKeyGivesTheKnownValue() {
        // "key" as hex
        Signer signer = MacFactory.createMac("6b6579");
        // An HMAC-SHA256 digest is 32 bytes, which the expected value spells as 64 lowercase hex
        // digits.
        byte[] first = signer.sign(FOX.getBytes(StandardCharsets.UTF_8));
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                new String(HexEncoder.encode(first)));
        // each call signs only its own message
        assertEquals(new String(HexEncoder.encode(first)),
                new String(HexEncoder.encode(signer.sign(FOX.getBytes(StandardCharsets.UTF_8)))));
    }

    @Test
    public void aKeyThatIsNotHexGivesNoSigner() {
        // Odd length: the last digit can't make a whole byte.
        assertNull(MacFactory.createMac("6b657"));
        // Even length, but the characters are not hex digits.
        assertNull(MacFactory.createMac("zz"));
        assertNull(MacFactory.createMac(""));
    }

    @Test
    public void md5GivesTheKnownHexAndAnUnknownCharsetFails() {
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", Md5Digest.md5(FOX, "UTF-8"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Digest.md5("", "UTF-8"));
        try {
            Md5Digest.md5(FOX, "no-such-charset");
            fail();
        } catch (Exception e) {
            // Any exception type passes, as long as it carries this message.
            assertEquals("获取签名失败", e.getMessage());
        }
    }
}
