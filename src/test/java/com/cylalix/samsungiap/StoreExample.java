package com.cylalix.samsungiap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sec.android.iap.IAPServiceStandIn;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The plug-in's start, run as `mvn -q test -Dtest=StoreExample`: the host's activity, Samsung's
 * IAP service stand-in, and the calls the game's Unity scripts make. Prints what the game object
 * receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreExample
{
	static final String GROUP = "100000100001";
	private int printed = 0;

	/**
	 * Builds JSON for one item with an empty download URL, empty reserved fields and type 00;
	 * IAP_ActivityTest's GOLD is the caret form of item("000001", "Gold", "0.99").
	 */
	static String item(String id, String name, String price)
	{
		return "{\"mItemId\":\"" + id + "\",\"mItemName\":\"" + name + "\",\"mItemPrice\":\"" + price
				+ "\",\"mCurrencyUnit\":\"$\",\"mItemImageUrl\":\"http://img/" + id + "\",\"mItemDownloadUrl\":\"\""
				+ ",\"mReserved1\":\"\",\"mReserved2\":\"\",\"mType\":\"00\"}";
	}

	/** Prints the Unity messages not yet printed, waiting up to a few seconds for the count given. */
	private void print(int expected)
	{
		// Waits until the cumulative count reaches printed + expected, or about three seconds
		// pass, then prints only the new messages.
		List<String> messages = IAP_ActivityTest.messages(printed + expected);
		for (; printed < messages.size(); printed++)
			System.out.println("Unity: " + messages.get(printed));
	}

	@Test
	public void run() throws Exception
	{
		IAP_Activity.getInstance().setInstance(new IAP_Activity());
		Activity activity = Robolectric.buildActivity(IAPUnityPlayerActivity.class).setup().get();
		PackageInfo iapApp = new PackageInfo();
		iapApp.packageName = "com.sec.android.iap";
		// No signatures are set, which is enough for isInstalledIapPackage to print true.
		shadowOf(activity.getPackageManager()).installPackage(iapApp);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.sec.android.iap.service.iapService").setPackage("com.sec.android.iap"),
				new ComponentName("com.sec.android.iap", "IAPService"),
				new IAPServiceStandIn(Collections.singletonMap(GROUP, Arrays.asList(item("000001", "Gold", "0.99"), item("000002", "Gems", "1.99")))));

		IAP_Activity iap = IAP_Activity.getInstance();
		iap.setObjectName("IAPManager");
		iap.bindSamsungService();
		print(1);
		System.out.println("isInstalledIapPackage: " + iap.isInstalledIapPackage());
		iap.login();
		// Answers the account screen with RESULT_OK, so login succeeds.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		print(1);
		iap.init(0);
		print(1);
		iap.getSamsungItemsAvailableForPurchase(0, GROUP, 1, 15, "10");
		print(2);
		iap.purchaseSamsungItem("000001", GROUP);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		print(1);
		// Unpaid: the inbox is empty, so no purchasedSamsungItemsResult comes.
		iap.getPurchasedSamsungItems(GROUP, 1, 15, "20260101", iap.getTodaysDate());
		print(1);
		iap.toast("Thanks for playing");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("getTodaysDate: " + iap.getTodaysDate());
	}
}
