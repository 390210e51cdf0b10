/*
 * Parses "major.minor.patch" strings into three shorts and orders them field by field, major
 * first.
 */
package com.rensanor.sdk;

public final class Version implements Comparable {
	private short major;
	private short minor;
	private short patch;

	@Override
	public final int compareTo(final Object other) {
		return compareVersions((Version) other);
	}

	/**
	 * A parse error is swallowed, leaving that field and later ones at 0: "2.1" becomes 2.1.0.
	 */
	public Version(String value) {
		try {
			String[] parts = value.split("\\.");
			major = Short.parseShort(parts[0]);
			minor = Short.parseShort(parts[1]);
			patch = Short.parseShort(parts[2]);
		} catch (Exception e) {
		}
	}

	public final int compareVersions(Version other) {
		// The sign of the first nonzero difference decides the order.
		int comparison = major - other.major;
		if (comparison != 0) {
			return comparison;
		}

		comparison = minor - other.minor;
		if (comparison != 0) {
			return comparison;
		}

		comparison = patch - other.patch;
		return comparison;
	}
}
