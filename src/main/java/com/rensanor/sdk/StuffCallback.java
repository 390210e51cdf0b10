package com.rensanor.sdk;

/**
 * Callback receiving a status string.
 */
public interface StuffCallback {
	/**
	 * Receives one status string per call.
	 */
	public void doStuffCallback(String status);
}
