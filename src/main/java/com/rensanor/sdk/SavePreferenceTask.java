package com.rensanor.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

/**
 * Writes one string preference with a blocking commit off the main thread; task arguments are
 * ignored.
 */
class SavePreferenceTask extends AsyncTask<Object, Void, Object> {

	private Context context;
	private String key;
	private String value;

	@Override
	protected Object doInBackground(final Object... args) {
		PreferenceManager.getDefaultSharedPreferences(context)
		.edit().putString(key, value).commit();
		return null;
	}

	/**
	 * 
	 * @param context
	 *            - The application context
	 * @param key
	 *            - The name of the preference to save
	 * @param value
	 *            - The value to save under the key
	 */
	public SavePreferenceTask(final Context context, final String key,
			final String value) {
		this.context = context;
		this.key = key;
		this.value = value;
	}
}
