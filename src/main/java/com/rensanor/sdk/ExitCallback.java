/*
 * Single no-argument callback an implementer receives when the web app exits.
 */
package com.rensanor.sdk;

public interface ExitCallback {
	public void exitWebAppCallback();
}
