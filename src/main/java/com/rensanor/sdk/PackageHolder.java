/*
 * Immutable holder for one string, left null by the no-argument constructor.
 */
package com.rensanor.sdk;

public final class PackageHolder {

	private String value = null;

	public PackageHolder() {

	}

	public PackageHolder(final String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}
}
