/*
 * Checks the Hash helpers: MD5 and SHA-256 given as lowercase hex text, an unknown charset name
 * raising UnsupportedEncodingException, and null from the UTF-8 forms for a null text.
 */
package gartevo.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.UnsupportedEncodingException;

import org.junit.Test;

public class HashTest {

	@Test
	public void givesTheHexDigestsOfAText() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Hash.getMD5("abc", "UTF-8"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Hash.getSHA256UTF8("abc"));
	}

	@Test
	public void keepsTheLeadingZerosOfASha256Digest() throws Exception {
		// The expected digest begins with two zeros, so a hex conversion that drops leading zeros
		// would return a shorter string and fail.
		assertEquals("00a9e4255a5b63067b76cbfb9fd67f26bdb91be802d5ffcb177ec1b7a8d4c623", Hash.SHA256("li", "UTF-8"));
	}

	@Test(expected = UnsupportedEncodingException.class)
	public void anUnknownEncodingThrows() throws Exception {
		Hash.getMD5("abc", "no-such-encoding");
	}

	@Test
	public void theUtf8FormsGiveNullForANullText() {
		assertNull(Hash.getMD5UTF8(null));
		assertNull(Hash.getSHA256UTF8(null));
	}
}
