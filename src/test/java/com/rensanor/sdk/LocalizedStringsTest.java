/*
 * Checks that getString picks its text by the default locale and gives null for a key it doesn't
 * have.
 */
package com.rensanor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringsTest {

	/**
	 * Saved before each test and restored after it, because the tests change the process-wide
	 * default locale.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	@Test
	public void englishSwedishAndUnknownKey() {
		Locale.setDefault(Locale.ENGLISH);
		assertEquals("Back to my wallet", LocalizedStrings.getString(LocalizedStrings.POPUP_BACK_TO_RENSANOR));
		assertNull(LocalizedStrings.getString(99));
		Locale.setDefault(new Locale("sv"));
		assertEquals("Tillbaka till min pl\u00e5nbok", LocalizedStrings.getString(LocalizedStrings.POPUP_BACK_TO_RENSANOR));
		assertEquals("Bekr\u00e4fta", LocalizedStrings.getString(LocalizedStrings.SPLASHSCREEN_CONFIRM));
	}
}
