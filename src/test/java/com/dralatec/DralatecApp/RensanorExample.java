/*
 * Calls the Rensanor SDK's public helpers once and prints what they return: an account name, the
 * MD5 of a small saved file, one string in two locales, and a version comparison.
 */
package com.dralatec.DralatecApp;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.rensanor.sdk.AppUtils;
import com.rensanor.sdk.LocalizedStrings;
import com.rensanor.sdk.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Rensanor SDK library's example, run as `mvn -q test -Dtest=RensanorExample`: an app's calls
 * to its public methods.
 */
@RunWith(RobolectricTestRunner.class)
public class RensanorExample
{
	@Test
	public void run() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric's account manager starts empty; this account makes getGoogleAccountName
		// print the part before the @.
		shadowOf(AccountManager.get(context)).addAccount(new Account("first.last@example.com", "com.google"));
		System.out.println("getGoogleAccountName: " + AppUtils.getGoogleAccountName(context));

		File file = new File(context.getFilesDir(), "save.dat");
		try (OutputStream out = new FileOutputStream(file)) {
			out.write("level=3\n".getBytes("UTF-8"));
		}
		try (InputStream in = new FileInputStream(file)) {
			System.out.println("md5Hex(save.dat): " + AppUtils.md5Hex(in));
		}

		// LocalizedStrings reads the default locale, so the locale is switched for each lookup and
		// restored afterwards, leaving other tests unaffected.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
		System.out.println("POPUP_BACK_TO_RENSANOR (en): " + LocalizedStrings.getString(LocalizedStrings.POPUP_BACK_TO_RENSANOR));
		Locale.setDefault(new Locale("sv"));
		System.out.println("POPUP_BACK_TO_RENSANOR (sv): " + LocalizedStrings.getString(LocalizedStrings.POPUP_BACK_TO_RENSANOR));
		Locale.setDefault(locale);

		// Version parts compare as numbers, so 10 beats 9 and this prints true.
		System.out.println("1.10.0 above 1.9.3: " + (new Version("1.10.0").compareTo(new Version("1.9.3")) > 0));
	}
}
