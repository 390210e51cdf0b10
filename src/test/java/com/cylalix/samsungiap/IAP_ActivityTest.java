package com.cylalix.samsungiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.sec.android.iap.IAPServiceStandIn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAP_ActivityTest
{
	private static final String GROUP = StoreExample.GROUP;
	/**
	 * The caret-joined form of what StoreExample.item builds for Gold: id, name, price and
	 * currency, then the image URL, the empty download URL and two empty reserved fields (hence
	 * four carets in a row), and the type.
	 */
	private static final String GOLD = "000001^Gold^0.99^$^http://img/000001^^^^00";

	private Activity activity;
	private IAP_Activity iap;
	private int initStatus = 0;
	private boolean nullItemList = false;
	private Bundle paidInbox;
	private final IAPServiceStandIn service = new IAPServiceStandIn(Collections.singletonMap(GROUP, Arrays.asList(StoreExample.item("000001", "Gold", "0.99"))))
	{
		@Override
		public Bundle init(int mode)
		{
			Bundle bundle = super.init(mode);
			// ERROR_STRING is set on every init answer; the init test shows that it becomes a
			// dialog's message only for the status that calls for one.
			bundle.putInt("STATUS_CODE", initStatus);
			bundle.putString("ERROR_STRING", "Upgrade IAP");
			return bundle;
		}

		@Override
		public Bundle getItemList(int mode, String packageName, String itemGroupId, int startNum, int endNum, String itemType)
		{
			return nullItemList ? null : super.getItemList(mode, packageName, itemGroupId, startNum, endNum, itemType);
		}

		@Override
		public Bundle getItemsInbox(String packageName, String itemGroupId, int startNum, int endNum, String startDate, String endDate)
		{
			return paidInbox;
		}
	};

	/**
	 * Polls for up to three seconds, running queued main-looper tasks every 10 ms, until done
	 * holds. The last idle runs anything posted just before the loop ended. A timeout doesn't fail
	 * here; the callers' assertions do.
	 */
	static void await(BooleanSupplier done)
	{
		for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean() && System.currentTimeMillis() < end; )
		{
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(10000000L);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Unity messages so far, after waiting a bounded time for at least count of them. */
	static List<String> messages(int count)
	{
		await(() -> ShadowLog.getLogsForTag("Unity").size() >= count);
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Asserts that exactly count messages have arrived, so an extra or a missing message fails the
	 * test, and returns the last one. The count is cumulative for the test: ready() leaves three,
	 * so the next call checks last(4).
	 */
	private String last(int count)
	{
		List<String> messages = messages(count);
		assertEquals(count, messages.size());
		return messages.get(count - 1);
	}

	@Before
	public void setUp()
	{
		// A new IAP_Activity for each test, so binding, login and init don't carry over from
		// another test.
		IAP_Activity.getInstance().setInstance(new IAP_Activity());
		// setup() runs onCreate, which hands mUnityPlayer to the plug-in; the UnityPlayer stub
		// also makes this activity currentActivity.
		activity = Robolectric.buildActivity(IAPUnityPlayerActivity.class).setup().get();
		iap = IAP_Activity.getInstance();
		iap.setObjectName("IAPManager");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.sec.android.iap.service.iapService").setPackage("com.sec.android.iap"),
				new ComponentName("com.sec.android.iap", "IAPService"), service);
	}

	/**
	 * Takes the next screen the plug-in started and delivers resultCode for it to the activity,
	 * which forwards it to IAP_Activity.onActivityResult. The intent is returned so callers can
	 * check its target and extras.
	 */
	private Intent answer(int resultCode)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(intent, resultCode, null);
		return intent;
	}

	/**
	 * Leaves two messages: binding first, then login answered with RESULT_OK.
	 */
	private void bindAndLogin()
	{
		iap.bindSamsungService();
		assertEquals("IAPManager.didSamsungBinding()", last(1));
		iap.login();
		answer(Activity.RESULT_OK);
		assertEquals("IAPManager.loginSuccessful()", last(2));
	}

	/**
	 * Adds a successful init (status 0) as the third message; the item and purchase calls need
	 * this state.
	 */
	private void ready()
	{
		bindAndLogin();
		iap.init(0);
		assertEquals("IAPManager.initSuccess()", last(3));
	}

	/**
	 * Called with no arguments, this gives the package an empty signature array, which is enough
	 * for the installed check; isValidIAPPackage also looks at the signatures.
	 */
	private void install(String... signatures)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = "com.sec.android.iap";
		info.signatures = new Signature[signatures.length];
		for (int i = 0; i < signatures.length; i++)
			info.signatures[i] = new Signature(signatures[i]);
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void bindTwiceAndUnbindTwice()
	{
		iap.bindSamsungService();
		assertEquals("IAPManager.didSamsungBinding()", last(1));
		iap.bindSamsungService();
		iap.unbindSamsungService();
		iap.unbindSamsungService();
		// Robolectric then also calls onServiceDisconnected, which a device doesn't on unbind.
		assertEquals(Arrays.asList("IAPManager.didSamsungBinding()", "IAPManager.alreadyBined()",
				"IAPManager.didSamsungUnbinding()", "IAPManager.alreadyUnbined()"), messages(4).subList(0, 4));
	}

	@Test
	public void isInstalledIapPackageWithAndWithoutThePackage()
	{
		assertFalse(iap.isInstalledIapPackage());
		install();
		assertTrue(iap.isInstalledIapPackage());
	}

	@Test
	public void packageSignedOtherwiseIsInvalidWithItsDialog()
	{
		install("0123456789abcdef");
		// The plug-in doesn't accept this signature, so the check is false and a dialog is shown;
		// its text is asserted as the plug-in spells it.
		assertFalse(iap.isValidIAPPackage());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Inavlid app package", shadowOf(dialog).getMessage());
	}

	@Test
	public void installIAPOpensSamsungApps()
	{
		iap.installIAP();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("samsungapps://ProductDetail/com.sec.android.iap", intent.getDataString());
		assertEquals(0x14000000 | 32, intent.getFlags());
	}

	@Test
	public void loginSucceedsOrFailsByTheAccountScreensResult()
	{
		iap.login();
		// The account screen is the activity that login starts; the cancelled second login reports
		// loginFailed with 0.
		assertEquals("com.sec.android.iap.activity.AccountActivity", answer(Activity.RESULT_OK).getComponent().getClassName());
		iap.login();
		answer(Activity.RESULT_CANCELED);
		assertEquals(Arrays.asList("IAPManager.loginSuccessful()", "IAPManager.loginFailed(0)"), messages(2));
	}

	@Test
	public void initNeedsLoginAndReportsItsStatus()
	{
		// Without login, init reports loginFailed(79). The log is then cleared, so the message
		// count starts again at zero.
		iap.init(0);
		assertEquals("IAPManager.loginFailed(79)", last(1));
		ShadowLog.clear();
		bindAndLogin();
		// Status 5 comes back as initFailed, with the number in its text.
		initStatus = 5;
		iap.init(0);
		assertEquals("IAPManager.initFailed(Status Code Error 5)", last(3));

		// This status sends no message; instead it shows a dialog with the service's ERROR_STRING.
		// The dialog's positive button opens the IAP app's page in Samsung Apps, as installIAP
		// does.
		initStatus = 64535;
		iap.init(0);
		// The dialog appears from main-looper work, so the test waits for it.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Upgrade IAP", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("samsungapps://ProductDetail/com.sec.android.iap", shadowOf(activity).getNextStartedActivity().getDataString());

		initStatus = 0;
		iap.init(0);
		assertEquals("IAPManager.initSuccess()", last(4));
	}

	@Test
	public void itemsForSaleReachTheGameObject() throws Exception
	{
		ready();
		iap.getSamsungItemsAvailableForPurchase(0, GROUP, 1, 15, "10");
		assertEquals("IAPManager.SamsungItemsAvailableForPurchaseResult(0^" + GOLD + ")", last(4));
	}

	@Test
	public void itemsNeedInitAndReportANullBundle() throws Exception
	{
		bindAndLogin();
		// Before init, the call reports initFailed instead of a list.
		iap.getSamsungItemsAvailableForPurchase(0, GROUP, 1, 15, "10");
		assertEquals("IAPManager.initFailed(No initialization)", last(3));
		iap.init(0);
		assertEquals("IAPManager.initSuccess()", last(4));
		nullItemList = true;
		iap.getSamsungItemsAvailableForPurchase(0, GROUP, 1, 15, "10");
		// A null bundle from the service is reported as status 78, with nothing after the caret.
		assertEquals("IAPManager.SamsungItemsAvailableForPurchaseResult(78^)", last(5));
	}

	@Test
	public void purchasedItemsFromAPaidInbox() throws Exception
	{
		paidInbox = new Bundle();
		paidInbox.putInt("STATUS_CODE", 0);
		// The inbox item is Gold's JSON with five purchase fields added before the closing brace;
		// the result lists them after Gold's fields, in the same order.
		paidInbox.putStringArrayList("RESULT_LIST", new ArrayList<String>(Arrays.asList(StoreExample.item("000001", "Gold", "0.99")
				.replace("}", ",\"mPurchaseDate\":\"20261201\",\"mPaymentId\":\"P1\",\"mItemPriceString\":\"$0.99\",\"mItemDesc\":\"Coins\",\"mPurchaseId\":\"X1\"}"))));
		ready();
		iap.getPurchasedSamsungItems(GROUP, 1, 15, "20260101", "20261231");
		assertEquals("IAPManager.purchasedSamsungItemsResult(0^" + GOLD + "^20261201^P1^$0.99^Coins^X1)", last(4));
	}

	@Test
	public void purchaseBeforeInitFails()
	{
		// With no bind, login or init, the purchase is refused with paymentFailed(80).
		iap.purchaseSamsungItem("000001", GROUP);
		assertEquals("IAPManager.paymentFailed(80)", last(1));
	}

	@Test
	public void purchaseOpensThePaymentScreenAndTakesItsResult()
	{
		ready();
		iap.purchaseSamsungItem("000001", GROUP);
		// The payment screen gets the app's package, the group and the item id as extras, and
		// RESULT_OK becomes paymentSuccessful.
		Intent intent = answer(Activity.RESULT_OK);
		assertEquals("com.sec.android.iap.activity.PaymentMethodListActivity", intent.getComponent().getClassName());
		assertEquals(activity.getPackageName(), intent.getStringExtra("THIRD_PARTY_NAME"));
		assertEquals(GROUP, intent.getStringExtra("ITEM_GROUP_ID"));
		assertEquals("000001", intent.getStringExtra("ITEM_ID"));
		assertEquals("IAPManager.paymentSuccessful()", last(4));
	}

	@Test
	public void toastShowsItsText()
	{
		iap.toast("Thanks for playing");
		// The toast is shown only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Thanks for playing", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void todaysDateIsYearMonthDay()
	{
		// Compared with today as yyyyMMdd, the same form the tests pass as start and end dates.
		assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), iap.getTodaysDate());
	}
}
