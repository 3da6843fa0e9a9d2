/*
 * Stand-in for Decoder.BASE64Encoder, an outside class that no package registry serves.
 * Hands the work on to java.util.Base64 and returns the encoding on one line, without breaks.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
