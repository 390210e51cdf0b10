/*
 * Static Android helpers used across the SDK. They read the first Google account's local name,
 * look up installed packages and their signatures, check a package's version, test connectivity,
 * look for an su binary, track a one-time first-run flag in default shared preferences, and
 * compute an MD5 hex digest of a stream. Each helper is stateless apart from that preference flag,
 * and most turn failures into null, false or an empty string instead of throwing.
 */
package com.rensanor.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * App utility classes - including account lookup, package checks, root detection and hashing
 *
 */
public final class AppUtils {

	/**
	 * Lowercase hex characters, indexed by the 4-bit value 0–15 that md5Hex extracts from each
	 * digest byte.
	 */
	private static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
	/** 
	 * Get google account on device
	 * 
	 * @return String (null on failure)
	 */
	public static String getGoogleAccountName(Context context) {

		String result = null;

		try {
			AccountManager acctMan = AccountManager.get(context);
			// Only the first account of this type is used, and only the part before '@' is
			// returned: "x@y" yields "x", "@" alone splits to an empty array and gives null, and
			// no accounts also gives null.
			Account[] accts = acctMan.getAccountsByType("com.google");
			List<String> emails = new LinkedList<String>();
			for (Account acct : accts) {
				emails.add(acct.name);
			}
			result = emails.isEmpty() ? null : emails.get(0);
			if (result != null) {
				String[] parts = result.split("@");
				if (parts.length > 0 && parts[0] != null)
					result = parts[0];
				else
					result = null;
			}
		}
		catch (Throwable e) {
			// Any Throwable, for example from a missing accounts permission, makes the method
			// return null.
			return null;
		}
		return result;
	}



	protected static boolean isPackageInstalled(String packagename, Context context) {

		PackageManager pm = context.getPackageManager();

		try {

			// Used only for its NameNotFoundException, which signals that the package is absent.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

			return true;

		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	protected static boolean isPackageVersionAtLeast(String packagename, String version, Context context) {

		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			Version v1 = new Version(pi.versionName);
			Version v2 = new Version(version);
			// Base64.DEFAULT appends a line terminator, so trim is needed before comparing with
			// the stored hashes. The test below returns false only when the package is
			// "com.rensanor.rensanor" and its hash matches none of the three listed values;
			// otherwise the version comparison decides.
			String hash= getSignatureHash(context, packagename).trim();
			//If signature is not ours
			if ( !(hash == null || 
					!packagename .equals("com.rensanor.rensanor") || 
					hash.equals("N0GDZZCGVuVloMY4G03th0SORGQ=") ||
					hash.equals("ayFZQ2rM2ZJIsvCoLmNZxrjgEyk=") ||
					hash.equals("X9z0+lF33TefzYRvYC+Up0J2ZJw="))
					)
				return false;
			// True when the installed version is equal or newer: installed "2.1.0" against
			// requested "2.0.5" gives a minor difference of 1, which is at least 0.
			if(v1.compareVersions(v2) >= 0)
				return true;
		} catch (PackageManager.NameNotFoundException e) {
			// An uninstalled package counts as not meeting the version.
			return false;
		}

		return false;
	}

	protected static String getAppPackageName(final Context context) {
		// The result is whatever PackageHolder yields for this app's package name.
		final String string = context.getApplicationContext().getPackageName();
		final PackageHolder h = new PackageHolder(string);
		return h.getValue();
	}
	
	public static String getUserAgent() {
		// Returns a fixed iPhone Safari user-agent string, independent of the device.
		return "Mozilla/5.0 (iPhone; CPU iPhone OS 9_0 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13A342 Safari/601.1";
	}

	protected static String getBlankPackageName(final Context context) {
		final String string = "";
		final PackageHolder h = new PackageHolder(string);
		return h.getValue();
	}

	protected static String getVersionName(final Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (final PackageManager.NameNotFoundException e) {
		}
		// Null when the package lookup fails.
		return versionName;
	}

	protected static String getFixedValue(final Context context) {
		final String pname = "a";
		final PackageHolder h = new PackageHolder(pname);
		return h.getValue();
	}

	/** 
	 * Get hashed sha of publishers key
	 * @return String (null on failure)
	 */
	private static String getSignatureHash(Context context, String pname) {
		PackageInfo packageInfo;
		try {
			// GET_SIGNATURES is required, or packageInfo.signatures would not be filled in.
			packageInfo = context.getPackageManager().getPackageInfo(pname, PackageManager.GET_SIGNATURES);
			for (Signature signature : packageInfo.signatures) {
				if (packageInfo.packageName.equals(pname)){
					// The digest is taken from the first signature only and returned
					// Base64-encoded. Lookup or algorithm errors are logged and give null.
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					String key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
					Log.e("MY KEY HASH:", key);
					return key;
				}
			}   
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AppUtils", "NameNotFoundException", e);
		} catch (NoSuchAlgorithmException e) {
			Log.e("AppUtils", "NoSuchAlgorithmException", e);

		}
		return null;
	}

	/**
	 * Checks whether a network connection is available or being established
	 */
	protected static boolean isNetworkAvailable(Context context) {
		boolean access = false;
		try {

			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// No active network means no access; any exception while querying also yields false.
			if (activeNetwork==null)
				access = false;
			else
				access = activeNetwork.isConnectedOrConnecting();
		}
		catch(Exception e) {
			Log.v("AppUtils", "Error checking internet connection: ", e);
			return false;
		}
		return access;
	}

	/**
	 * Verifies whether device is rooted or not
	 * */
	protected static boolean isRooted() {

		boolean isrooted = false;
		String[] pathsToCheck =new String[] { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };

		for (String path : pathsToCheck) {
			// The assignment inside the condition keeps the result of the last path checked, so
			// the loop stops at the first of the eight directories holding "su".
			if (isrooted = new File(path + "su").exists())
				break;
		}
		return isrooted;
	}

	protected static boolean isFirstRun(Context context) {
		boolean firstRun = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NDB", true);
		// The flag is read before it is cleared, so only the first call, until the preferences are
		// wiped, returns true; commit writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("NDB", false).commit();
		return firstRun;
	}

	/** 
	 * Compute md5 on inputstream
	 * @return String (empty on failure)
	 */
	public static String md5Hex(InputStream instream) throws IOException {
		String result = "";
		try {
			byte[] buffer = new byte[4096];
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			// Reads 4096-byte chunks until end of stream; the stream is left open for the caller.
			for(int len = 0; (len = instream.read(buffer)) != -1; ) {
				messagedigest.update(buffer, 0, len);
			}
			byte[] digestData = messagedigest.digest();

			StringBuilder hexString = new StringBuilder(32);
			for(byte b:digestData){
				// Masking undoes sign extension: byte 0xA7 gives (b>>4)&0xf = 0xa and b&0xf = 7,
				// so "a7". Sixteen digest bytes give 32 characters.
				hexString.append(HEX_DIGITS[(b >> 4) & 0xf]);
				hexString.append(HEX_DIGITS[b & 0xf]);
			}
			result = hexString.toString();
		} catch (Exception e) {
			// Any exception, read errors included, is printed and leaves the result as the empty
			// string.
			e.printStackTrace();
		}	
		return result;

	}

}
