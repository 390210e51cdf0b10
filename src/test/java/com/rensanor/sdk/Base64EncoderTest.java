/*
 * Five bytes leave two over a 3-byte group and pad with one =; four bytes leave one and pad with
 * two.
 */
package com.rensanor.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64EncoderTest {

	@Test
	public void encodePadsWithOneOrTwoEquals() throws Exception {
		assertEquals("YWJjZGU=", Base64Encoder.encode("abcde".getBytes("UTF-8")));
		assertEquals("YWJjZA==", Base64Encoder.encode("abcd".getBytes("UTF-8")));
	}
}
