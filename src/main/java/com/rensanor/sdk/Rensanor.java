package com.rensanor.sdk;

/**
 * Hands the responses of HttpRequestTask to the StuffCallback that the app registered.
 */
public final class Rensanor {

	private static StuffCallback stuffCallback;

	public static void setStuffCallback(final StuffCallback callback) {
		stuffCallback = callback;
	}

	/**
	 * The response may be null after a failed request.
	 */
	static void handleResponse(final String response) {
		if (stuffCallback != null)
			stuffCallback.doStuffCallback(response);
	}
}
