/*
 * Supplies the SDK's UI strings in Swedish or English. getString lazily builds a single shared
 * instance holding two SparseArrays keyed by the integer constants. It picks the Swedish table
 * when the default locale's language is "sv" and the English table for every other language.
 */
package com.rensanor.sdk;

import android.util.SparseArray;

import java.util.Locale;

/**
 * Language-specific strings
 */
public final class LocalizedStrings {

	private SparseArray<String> englishStrings;
	private SparseArray<String> swedishStrings;
	// strings
	public static final int SPLASHSCREEN_BACK = 1;
	public static final int SPLASHSCREEN_CONFIRM = 2;
	public static final int SPLASHSCREEN_EXIT_QUOTE = 3;
	public static final int SPLASHSCREEN_YES = 4;
	public static final int SPLASHSCREEN_NO = 5;
	public static final int SPLASHSCREEN_LOADING = 6;
	public static final int POPUP_BACK_TO_RENSANOR = 7;
	public static final int POPUP_ERROR = 8;
	public static final int POPUP_OK = 9;

	/**
	 * Example: with a Swedish default locale, getString(SPLASHSCREEN_CONFIRM) returns "Bekräfta".
	 * A key outside 1–9 returns null from either table.
	 */
	public static String getString(final int key) {

		final String lang = Locale.getDefault().getLanguage();

		// The instance is created on first use, so the tables are filled only once.
		if (instance == null) {
			instance = new LocalizedStrings();
		}

		// Only the language code counts, so sv_SE and sv_FI both select Swedish.
		if (lang.equals("sv")) {
			return instance.swedishStrings.get(key);
		}

		return instance.englishStrings.get(key);
	}

	private static LocalizedStrings instance = null;

	/**
	 * Every constant key gets an entry in both tables, so switching language never turns a known
	 * key into null.
	 */
	private LocalizedStrings() {

		englishStrings = new SparseArray<String>();
		swedishStrings = new SparseArray<String>();

		englishStrings.put(SPLASHSCREEN_BACK, "Back");
		swedishStrings.put(SPLASHSCREEN_BACK, "Tillbaka");

		englishStrings.put(SPLASHSCREEN_CONFIRM, "Confirm");
		swedishStrings.put(SPLASHSCREEN_CONFIRM, "Bekr\u00e4fta");

		englishStrings.put(SPLASHSCREEN_EXIT_QUOTE, "Do you want to exit Walletly WebApp?");
		swedishStrings.put(SPLASHSCREEN_EXIT_QUOTE, "Vill du avsluta Walletly WebApp");

		englishStrings.put(SPLASHSCREEN_YES, "Yes");
		swedishStrings.put(SPLASHSCREEN_YES, "Ja");

		englishStrings.put(SPLASHSCREEN_NO, "No");
		swedishStrings.put(SPLASHSCREEN_NO, "Nej");

		englishStrings.put(SPLASHSCREEN_LOADING, "Loading");
		swedishStrings.put(SPLASHSCREEN_LOADING, "Laddar");

		englishStrings.put(POPUP_BACK_TO_RENSANOR, "Back to my wallet");
		swedishStrings.put(POPUP_BACK_TO_RENSANOR, "Tillbaka till min pl\u00e5nbok");

		englishStrings.put(POPUP_ERROR, "Error");
		swedishStrings.put(POPUP_ERROR, "Felmeddelande");

		englishStrings.put(POPUP_OK, "OK");
		swedishStrings.put(POPUP_OK, "OK");
	}
}
