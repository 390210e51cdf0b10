/*
 * Checks that a missing part equals zero and that 10 ranks above 9 as a number, not as text.
 */
package com.rensanor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

	@Test
	public void missingPartsAreZeroAndPartsCompareAsNumbers() {
		assertEquals(0, new Version("2.5").compareTo(new Version("2.5.0")));
		assertTrue(new Version("1.10.0").compareTo(new Version("1.9.3")) > 0);
	}
}
