/*
 * Checks the AppUtils helpers and the two preference tasks under Robolectric, which gives each
 * test fresh accounts, packages and preferences. install adds a package with a name, a version and
 * a fixed signature. The tasks run with execute().get(), so their preference writes are done
 * before the asserts read the default SharedPreferences.
 */
package com.rensanor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	/**
	 * The MD5 of the three bytes "abc", as hex.
	 */
	private static final String MD5_ABC = "900150983cd24fb0d6963f7d28e17f72";
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The store where the keys written by the tasks are looked up.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	private void install(String packageName, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.signatures = new Signature[] { new Signature("0123456789abcdef") };
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void googleAccountNameIsThePartBeforeTheAt() {
		// With no accounts, the name is null.
		assertNull(AppUtils.getGoogleAccountName(context));
		shadowOf(AccountManager.get(context)).addAccount(new Account("first.last@example.com", "com.google"));
		assertEquals("first.last", AppUtils.getGoogleAccountName(context));
	}

	@Test
	public void md5HexOfAKnownVector() throws Exception {
		assertEquals(MD5_ABC, AppUtils.md5Hex(new ByteArrayInputStream("abc".getBytes("UTF-8"))));
	}

	@Test
	public void fileHashTaskStoresTheHashUnderItsKeyAndNothingForAMissingFile() throws Exception {
		File file = new File(context.getFilesDir(), "abc.txt");
		try (OutputStream out = new FileOutputStream(file)) {
			out.write("abc".getBytes("UTF-8"));
		}
		// get() blocks until the background task has stored the hash under the given key.
		new FileHashTask(context, file.getPath(), "hash").execute().get();
		assertEquals(MD5_ABC, prefs.getString("hash", null));
		new FileHashTask(context, new File(context.getFilesDir(), "missing").getPath(), "missing").execute().get();
		// A missing file stores nothing, not even an empty value.
		assertFalse(prefs.contains("missing"));
	}

	@Test
	public void savePreferenceTaskSavesTheValue() throws Exception {
		new SavePreferenceTask(context, "key", "value").execute().get();
		assertEquals("value", prefs.getString("key", null));
	}

	@Test
	public void isPackageInstalledWithAndWithoutThePackage() {
		assertFalse(AppUtils.isPackageInstalled("com.example.game", context));
		install("com.example.game", "1.0.0");
		assertTrue(AppUtils.isPackageInstalled("com.example.game", context));
	}

	@Test
	public void isPackageVersionAtLeast() {
		install("com.example.game", "1.2.0");
		assertTrue(AppUtils.isPackageVersionAtLeast("com.example.game", "1.2.0", context));
		assertTrue(AppUtils.isPackageVersionAtLeast("com.example.game", "1.1.9", context));
		// Missing parts count as zero, so 1.3 is read as 1.3.0, which is above the installed
		// 1.2.0.
		assertFalse(AppUtils.isPackageVersionAtLeast("com.example.game", "1.3", context));
		// A package that isn't installed gives false.
		assertFalse(AppUtils.isPackageVersionAtLeast("com.example.missing", "1.0.0", context));
		install("com.rensanor.rensanor", "9.0.0");
		// Installed at 9.0.0 and asked for 1.0.0, this package still gives false, so AppUtils
		// checks more than the version for it.
		assertFalse(AppUtils.isPackageVersionAtLeast("com.rensanor.rensanor", "1.0.0", context));
	}

	@Test
	public void versionNameAndAppPackageName() {
		// Sets the version name in this app's own package info, in place.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "3.1.4";
		assertEquals("3.1.4", AppUtils.getVersionName(context));
		assertEquals(context.getPackageName(), AppUtils.getAppPackageName(context));
	}

	@Test
	public void isNetworkAvailableWithAndWithoutAnActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives false; a connected one gives true.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(AppUtils.isNetworkAvailable(context));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(AppUtils.isNetworkAvailable(context));
	}

	@Test
	public void isFirstRunOnlyOnce() {
		// The first call reports true and records the run, so a second call on the same
		// preferences reports false.
		assertTrue(AppUtils.isFirstRun(context));
		assertFalse(AppUtils.isFirstRun(context));
	}
}
