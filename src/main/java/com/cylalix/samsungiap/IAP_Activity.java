/*
 * Bridges a Unity game to the Samsung in-app purchase service. Unity-side code calls these methods
 * on a shared instance, and each outcome goes back through UnityPlayer.UnitySendMessage to the
 * GameObject named in objName. The calls must come in order: bindSamsungService, which fills
 * mIAPConnector once the connection arrives, then login, then init, and only then the item-list,
 * inbox and purchase calls, which check the canCall and initFlag gates. Login and purchase start
 * activities for result, so the hosting activity has to forward its onActivityResult here. Service
 * queries run on new worker threads and share the bundle and resultBundle fields with the JSON
 * helpers, which flatten each item into a caret-separated string.
 */
package com.cylalix.samsungiap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.iap.IAPConnector;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not an Activity itself. It borrows UnityPlayer.currentActivity for each context, dialog and
 * activity launch, and keeps all session state in instance fields.
 */
public class IAP_Activity
{
	UnityPlayer mUnityPlayer;
	/**
	 * Null until onServiceConnected runs, and null again after onServiceDisconnected. The worker
	 * threads call it without a null check, so a query made before the connection lands ends in
	 * their catch blocks.
	 */
	IAPConnector mIAPConnector;
	/**
	 * Written by worker threads: init writes bundle, and the list queries write resultBundle. The
	 * jsonData methods read resultBundle, so they only make sense right after the query that
	 * filled it, on that same thread.
	 */
	Bundle bundle =  null,resultBundle = null;
	   Thread thread;
	  /**
	   * Set only by a successful login result (request code 1001) and never cleared here. It gates
	   * init and both list queries.
	   */
	  boolean canCall = false;
	  /**
	   * Records that bindService was requested, not that the connection has arrived. It guards
	   * against binding or unbinding twice.
	   */
	  boolean isBind= false ;
	  /**
	   * Becomes true only when init receives status 0. The list queries and purchaseSamsungItem
	   * both require it.
	   */
	  boolean initFlag = false;
	/**
	 * Compared with the hashCode of the IAP package's first signing certificate in
	 * isValidIAPPackage.
	 */
	private static final int IAP_SIGNATURE_HASHCODE = 2055122763;
	private static IAP_Activity instance;
	/**
	 * Name of the Unity GameObject that receives every callback. It starts empty rather than null,
	 * and most send sites skip only a null name, so messages are sent even before setObjectName is
	 * called.
	 */
	String objName = "";
	/**
	 * Lazily creates the shared instance. There is no locking, so first access should happen from
	 * one thread.
	 */
	public static IAP_Activity getInstance()	
	{
		if ( instance == null )
		{
			instance = new IAP_Activity();
        }
        return instance;
    }
	/**
	 * Replaces the shared instance. The cast throws ClassCastException if anything other than an
	 * IAP_Activity is passed.
	 */
	public void setInstance( Object myInstance )
	{ IAP_Activity.instance = (IAP_Activity)myInstance; }
	
	
	
	
	
	public void maintainUnityPlayerState(UnityPlayer nUnityPlayer)
	{
		mUnityPlayer = nUnityPlayer;
	}
	
	/**
	 * Receives results that the hosting activity forwards: 1001 is the login launched by login,
	 * and 1000 is the payment launched by purchaseSamsungItem. Success sends loginSuccessful or
	 * paymentSuccessful with an empty argument. Failure sends the raw resultCode as text; for
	 * example, RESULT_CANCELED arrives as "0".
	 */
	public void onActivityResult(int requestCode, int resultCode,Intent data)
	{

		Log.d("NATIVE", "onActivityResult");
		if (requestCode == 1001)
		{

			if (resultCode == Activity.RESULT_OK)
			{

				Log.d("NATIVE", "Login successful");
				// The only place the canCall gate used by init and the queries is opened.
				canCall = true;
				if(objName != null)
				UnityPlayer.UnitySendMessage(objName, "loginSuccessful","");
			}
			else
			{
				Log.d("NATIVE", "Login unsuccessful");
				if(objName != null)
				UnityPlayer.UnitySendMessage(objName, "loginFailed",resultCode+"");
			}
		}
		else if (requestCode == 1000)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				Log.d("NATIVE", "payment successful");
				 
				
				if(objName != null) 
				UnityPlayer.UnitySendMessage(objName, "paymentSuccessful","");
				
			}
			else
			{
				Log.d("NATIVE", "payment unsuccessful");
				if(objName != null)
				UnityPlayer.UnitySendMessage(objName, "paymentFailed",resultCode+"");
			}
		}
		else
		{
			// Any other request code is logged and not reported to Unity.
			Log.d("NATIVE ","Error requestCode "+requestCode +"");
			
		}

	}
	/**
	 * Binds to the IAP service by its action, restricted to the service's package.
	 * BIND_AUTO_CREATE creates the service if needed, and the connection arrives later through
	 * mServiceConn.
	 */
	public void bindSamsungService()
	{
		if(isBind)
		{
			Log.d("NATIVE", "Already Bined");
			if(objName != null)
			UnityPlayer.UnitySendMessage(objName, "alreadyBined","");
			
		}
		else
		{
		 Intent serviceIntent = new Intent("com.sec.android.iap.service.iapService"); // Intent 생성
         serviceIntent.setPackage("com.sec.android.iap");
         getActivity().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE); // 서비스와 연결
          Log.d("NATIVE", "binding successful");
           // Set right after the request and before onServiceConnected, so a query issued at this
           // point can still find mIAPConnector null.
           isBind = true;
		}
	}
	
	/**
	 * Unbinds and reports didSamsungUnbinding at once. A second call while unbound only reports
	 * alreadyUnbined.
	 */
	public void unbindSamsungService()
	{
		if(!isBind)
		{
			
			Log.d("NATIVE", "Already Unbined");
			if(objName != null)
			UnityPlayer.UnitySendMessage(objName, "alreadyUnbined","");
		}
		else
		{
		getActivity().unbindService(mServiceConn);
		 Log.d("NATIVE", "unbinding successful");
		 isBind = false;
		 if(objName != null)
			 UnityPlayer.UnitySendMessage(objName, "didSamsungUnbinding","");
		}
	}
	
	
////////conncetion accquir
	ServiceConnection mServiceConn = new ServiceConnection()
	{
		// The system delivers these callbacks on the main thread after bindService. They are the
		// only place mIAPConnector is set or cleared.
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			mIAPConnector = null; 
			if(objName != null)
			UnityPlayer.UnitySendMessage(objName, "didSamsungUnbinding","");

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// Wraps the raw binder in the AIDL proxy that init, getItemList and getItemsInbox go
			// through.
			mIAPConnector = IAPConnector.Stub.asInterface(service);
			Log.d("NATIVE", "serviceConnected");
			if(objName != null)
			UnityPlayer.UnitySendMessage(objName, "didSamsungBinding","");
		}
	};

/**
 * Opens the store's product page for the IAP package through the samsungapps deep link. It runs
 * when the user presses OK in the upgrade dialog that init shows.
 */
public void installIAP(){
    Intent intent = new Intent();  
    intent.setData(Uri.parse("samsungapps://ProductDetail/com.sec.android.iap"));
    // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12, so it is added only on those
    // versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){  
       // honeycomb  
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }  
    else{  
       // other versions  
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    getActivity().startActivity(intent);
}
	
	/**
	 * Every context and launch goes through UnityPlayer.currentActivity, so all methods need
	 * Unity's activity to exist.
	 */
	public Activity getActivity()	
	{

		return UnityPlayer.currentActivity;

	}
	/**
	 * Posts to the UI thread so it can be called from the worker threads.
	 */
	public void toast(final String text){
		getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		    	   Toast toast  = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT) ;
		    	   toast.show(); 

		    }
		});
	 }
	
	/**
	 * Requires login (otherwise loginFailed "79") and a successful init (otherwise initFailed),
	 * then queries on a new thread. Results go to SamsungItemsAvailableForPurchaseResult: "78^"
	 * for a null bundle, "77^" for any exception, otherwise whatever the JSON helper sends.
	 * Parsing happens inside the thread's catch, so the declared JSONException does not escape to
	 * the caller.
	 */
	public void getSamsungItemsAvailableForPurchase(final int mode,final String groupId,final int startNum,final int endNum,final String itemType) throws JSONException
	{
		 
		
		if(!canCall){
			Log.e("NATIVE", "Login Failed");
			if(objName != null)
			UnityPlayer.UnitySendMessage(objName, "loginFailed","79");	
			return;
		}
		if(!initFlag)
		{
			 Log.e("NATIVE", "Init Failed");
			 if(objName != null)
			UnityPlayer.UnitySendMessage(objName, "initFailed","No initialization");
			return;
		}
		final Thread t = new Thread() {
            public void run() {
            try {
        		Log.d("NATIVE", getActivity().getPackageName());
              // The app's own package name identifies the caller. The mode, group, range and item
              // type pass through unchanged.
              resultBundle = mIAPConnector.getItemList(mode, getActivity().getPackageName(), groupId,startNum,endNum, itemType);
              if(resultBundle==null){
             	 Log.d("NATIVE", "resultBundle is null");
             	 if(objName != null)
             	UnityPlayer.UnitySendMessage(objName, "SamsungItemsAvailableForPurchaseResult","78^");
              }
              else{
             	 Log.d("NATIVE", "ItemList Succeess "+resultBundle.getInt("STATUS_CODE"));
             	 // Parsing runs on this worker thread. A JSONException partway through the list
             	 // lands in the catch below after earlier items were already sent, so Unity can
             	 // receive some items followed by "77^".
             	 jsonData_getSamsungItemsAvailableForPurchase(resultBundle.getInt("STATUS_CODE"));
              } 
              
              }catch (Exception e) {
            	  Log.d("NATIVE", "samsungItemsAvailableForPurchaseException");
            	  if(objName != null)
            	UnityPlayer.UnitySendMessage(objName, "SamsungItemsAvailableForPurchaseResult","77^");
              }
              
            }
          };
		t.start();
	}
	/**
	 * Returns false only when the package manager throws NameNotFoundException for the IAP
	 * package; any other outcome counts as installed.
	 */
	public boolean isInstalledIapPackage() 
	{
		Context _context = getActivity();
		boolean isInstalled = true; 
		PackageManager pm = _context.getPackageManager();
		try 
		{
			pm.getApplicationInfo("com.sec.android.iap", PackageManager.GET_META_DATA); 
			Log.d("NATIVE", "true");
		}
		catch (PackageManager.NameNotFoundException e1) 
		{  
			e1.printStackTrace();
			Log.d("NATIVE", "false");
			isInstalled = false;
		}
		return isInstalled;
	}


	/**
	 * Builds and shows a dialog directly, so call it on the UI thread. Any exception, such as a
	 * missing package, counts as invalid. Pressing OK in the dialog finishes the host activity.
	 */
	public boolean isValidIAPPackage()
	{
		boolean bIsValid = false;
		try 
		{ 
			PackageInfo pkgInfo = getActivity().getPackageManager().getPackageInfo("com.sec.android.iap", PackageManager.GET_SIGNATURES); 
			// Only the first signature is checked.
			bIsValid = ( pkgInfo.signatures[0].hashCode() == IAP_SIGNATURE_HASHCODE ) ? true : false; 
		} 
		catch ( Exception e ) 
		{
			e.printStackTrace(); 
			bIsValid = false;
		}
		if ( !bIsValid ) 
		{
				new AlertDialog.Builder(getActivity()).setTitle("in app purchase").setMessage( "Inavlid app package" ).setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						dialog.dismiss();
						getActivity().finish(); 
					}
				}).show(); 
		}
		return bIsValid;
	}
	/**
	 * Launches the account screen with request code 1001. The outcome arrives only through
	 * onActivityResult.
	 */
	public void login () 
	{
		ComponentName cn = new ComponentName("com.sec.android.iap", "com.sec.android.iap.activity.AccountActivity");
		Intent in = new Intent();
		in.setComponent(cn);
		getActivity().startActivityForResult(in,1001);
	}
	/**
	 * Calls the service's init with the given mode on a new thread. It then reports initSuccess,
	 * reports initFailed with a reason, or shows an upgrade dialog, depending on the returned
	 * status.
	 */
	public void init(final int mode)
	{
		
		if(!canCall){
			Log.e("NATIVE", "Login Failed");
			if(objName != null)
			UnityPlayer.UnitySendMessage(objName, "loginFailed","79");
			return;
		}
		
        final Thread thread = new Thread() {
          public void run() {
        
              
              try {
            	  Log.d("NATIVE", "init");
                  // bundle is a field, so if this call throws, the check below sees whatever an
                  // earlier call left. On a first attempt that is null, so initFailed is sent
                  // twice: first "Connecting Issue", then "Invalid Responce".
                  bundle = mIAPConnector.init(mode);
			}
              catch (Exception e) {
            	  	Log.d("NATIVE", "ERROR "+e.toString());
            	  	 if(objName != null)
            	  	UnityPlayer.UnitySendMessage(objName, "initFailed","Connecting Issue");
			}
              if(bundle!= null)
              {	
            	  Log.d("NATIVE", "init !null");
              final int statusCode  = bundle.getInt("STATUS_CODE");
              final String errorString = bundle.getString("ERROR_STRING");
              @SuppressWarnings("unused")
			final String upgradeUrl = bundle.getString("IAP_UPGRADE_URL");
              // Status 0 is the only success path and the only place initFlag becomes true.
              if( statusCode == 0) {//initialization is successful
            	  Log.d("NATIVE", "initialization is successful ");
            	  if(objName != null)
            	  UnityPlayer.UnitySendMessage(objName,"initSuccess", "");
            	  initFlag = true;
                } 
              else 
              if( statusCode == 64535 ) {//need to upgrade iap	
            	  // This status sends no Unity message and leaves initFlag false. The user decides
            	  // in the dialog, and OK opens the store page through installIAP.
            	  Log.d("NATIVE", "init -1001");
                  {

                	  // This code runs on a worker thread, and the dialog must be built on the UI
                	  // thread, hence runOnUiThread.
                	  getActivity().runOnUiThread(new Runnable() {
              		    public void run() {
              		    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("IAP Upgrade").setMessage(errorString).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() 
                  			{
                  				public void onClick( DialogInterface dialog, int which )
                  				{ 
                  					 Log.d("NATIVE", "OK pressed, Upgrade IAP");
                  					installIAP();
                  				}
                  			}); 
                  	       
                  	       builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                  	            @Override
                  	            public void onClick(DialogInterface dialog, int which) {
                  	            	Log.d("NATIVE", "Cancel Pressed");
                  	            }
                  	        });
                  	    builder.show();
                  	  
              		    }
                  	});
                  } 
              } else {
            	  Log.d("NATIVE", "init else");
            	  
            	  // Any other status is passed back as text; status N becomes "Status Code Error
            	  // N".
            	  if(objName != null) 
            	  UnityPlayer.UnitySendMessage(objName, "initFailed","Status Code Error "+ statusCode);
              }
              }
             else
            	{
            	 Log.d("NATIVE", "Invalid Responce");
            	 if(objName != null)
            	UnityPlayer.UnitySendMessage(objName, "initFailed","Invalid Responce");
            	}
          }
        };
        
        Log.d("NATIVE", "init");
        thread.start();
	
  }
	 
	/**
	 * Same gates as the item-list query, but it reports through purchasedSamsungItemsResult, with
	 * "78^" for a null bundle and "77^" on any exception. startDate and endDate go to the service
	 * untouched.
	 */
	public void getPurchasedSamsungItems(final String groupId,final int startNum,final int endNum, final String startDate,final String endDate) throws JSONException
	{
		
		if(!canCall){
			 Log.e("NATIVE", "Login Failed");
			 if(objName != null) 
			UnityPlayer.UnitySendMessage(objName, "loginFailed","79");
			return;
		}
		
		if(!initFlag)
		{
			 Log.e("NATIVE", "Init Failed");
			 if(objName != null)
		UnityPlayer.UnitySendMessage(objName, "initFailed","No initialization");
			return;
		}
		
		final Thread t = new Thread() {
            
			public void run() {
              try {
            	
              resultBundle =  mIAPConnector.getItemsInbox(getActivity().getPackageName(), groupId,startNum,endNum, startDate, endDate);
              if(resultBundle ==null){
             	 Log.d("NATIVE", "resultBundle is null");
             	if(objName != null) 
             	UnityPlayer.UnitySendMessage(objName,"purchasedSamsungItemsResult","78^");
              }
              else{
             	 Log.d("NATIVE", "ItemList Success "+resultBundle.getInt("STATUS_CODE"));
             	 jsonData_getPurchasedSamsungItems(resultBundle.getInt("STATUS_CODE"));
              } 
              
              } catch (Exception e) {
            	  Log.d("NATIVE", "purchasedSamsungItemsResult 77");
            	  if(objName != null)
              UnityPlayer.UnitySendMessage(objName,"purchasedSamsungItemsResult","77^");
              }
              
            }
          };
		t.start();
	}
	/**
	 * Formats the current date with the yyyyMMdd pattern, giving eight digits with no separators.
	 */
	public String getTodaysDate()
	{
		Date d = new Date(); 
		SimpleDateFormat sdf  = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
		return sdf.format(d);
	}
	
	

/**
 * Unlike the queries, a missing login or init is reported as paymentFailed. It sends "79" only
 * when initialized but not logged in, and "80" whenever init has not succeeded, whatever the login
 * state.
 */
public void purchaseSamsungItem(final String itemId,final String groupId )
	{
	if(!canCall && initFlag)
	{
		Log.e("NATIVE", "Login Failed");
		if(objName != null) 
		UnityPlayer.UnitySendMessage(objName,"paymentFailed","79");
		return;
	}
	if(!initFlag)
	{
		 Log.e("NATIVE", "Init Failed");
		 if(objName != null) 
		UnityPlayer.UnitySendMessage(objName,"paymentFailed","80");
		return;
	}
	
	// A local bundle that shadows the field. It carries the caller's package, group id and item id
	// to the payment screen.
	Bundle bundle = new Bundle(); 
	bundle.putString("THIRD_PARTY_NAME", getActivity().getPackageName()); 
	bundle.putString("ITEM_GROUP_ID", groupId);
	bundle.putString("ITEM_ID",itemId);
	ComponentName cn = new ComponentName("com.sec.android.iap",
	"com.sec.android.iap.activity.PaymentMethodListActivity");
	Intent intent = new Intent(Intent.ACTION_MAIN); 
	intent.addCategory(Intent.CATEGORY_LAUNCHER); 
	intent.setComponent(cn); intent.putExtras(bundle);
	// Request code 1000 routes the outcome to the payment branch of onActivityResult.
	getActivity().startActivityForResult(intent, 1000);
	}


/**
 * Expects resultBundle to hold the response just fetched. For status 0 it sends one message per
 * item, such as "0^id^name^price^unit^image^download^r1^r2^type", and an empty RESULT_LIST sends
 * nothing. Any other status N sends just "N^". getString throws JSONException if a field is
 * missing.
 */
public void jsonData_getSamsungItemsAvailableForPurchase(int statusCode) throws JSONException{
  { 	
  		if(statusCode==0){ 
            ArrayList<String> resultList = resultBundle.getStringArrayList("RESULT_LIST");
            for (String itemJson : resultList) {
                Log.d("NATIVE", "loop");
                JSONObject jObject = new JSONObject(itemJson);
                
                
                String mItemId= jObject.getString("mItemId");
                Log.d("NATIVE", mItemId);
                String mItemName  = jObject.getString("mItemName");
                Log.d("NATIVE", mItemName);
               
                final String mItemPrice = jObject.getString("mItemPrice");
                Log.d("NATIVE", mItemPrice);
                final String mCurrencyUnit  = jObject.getString("mCurrencyUnit");
                Log.d("NATIVE", mCurrencyUnit);
                final String mItemImageUrl  = jObject.getString("mItemImageUrl");
                Log.d("NATIVE", mItemImageUrl);
                final String mItemDownloadUrl  = jObject.getString("mItemDownloadUrl");
                Log.d("NATIVE", mItemDownloadUrl);
                final String mReserved1  = jObject.getString("mReserved1");
                Log.d("NATIVE", mReserved1);
                final String mReserved2  = jObject.getString("mReserved2");
                Log.d("NATIVE", mReserved2);
                final String mType  = jObject.getString("mType");
                String str = mItemId;
                str+="^";str+=mItemName;
                str+="^";str+=mItemPrice;
                str+="^";str+=mCurrencyUnit;
                str+="^";str+=mItemImageUrl;
                str+="^";str+=mItemDownloadUrl;
                str+="^";str+=mReserved1;
                str+="^";str+=mReserved2;
                str+="^";str+=mType;
                Log.d("NATIVE", objName);
                
                // objName is not checked for null here, unlike most send sites.
                UnityPlayer.UnitySendMessage(objName,"SamsungItemsAvailableForPurchaseResult",statusCode+"^"+str);
            }
        } else {
        	Log.d("NATIVE", "status code error "+statusCode);
        	UnityPlayer.UnitySendMessage(objName,"SamsungItemsAvailableForPurchaseResult",statusCode+"^");
        }

    }
  }

/**
 * Same contract as the item-list helper, but each item carries fourteen caret-separated fields.
 * After mType it adds purchase date, payment id, price string, description and purchase id.
 */
public void jsonData_getPurchasedSamsungItems(int statusCode) throws JSONException{

        { 
		    if( statusCode==0){ 
            ArrayList<String> resultList = resultBundle.getStringArrayList("RESULT_LIST");
            for (String itemJson : resultList) {
           
                JSONObject jObject = new JSONObject(itemJson);
                String mItemId= jObject.getString("mItemId");
                Log.d("NATIVE", mItemId);
                String mItemName  = jObject.getString("mItemName");
                Log.d("NATIVE", mItemName);
                String mItemPrice = jObject.getString("mItemPrice");
                Log.d("NATIVE", mItemPrice);
                String mCurrencyUnit  = jObject.getString("mCurrencyUnit");
                Log.d("NATIVE", mCurrencyUnit);
                String mItemImageUrl  = jObject.getString("mItemImageUrl");
                Log.d("NATIVE", mItemImageUrl);
                String mItemDownloadUrl  = jObject.getString("mItemDownloadUrl");
                Log.d("NATIVE", mItemDownloadUrl);
                String mReserved1  = jObject.getString("mReserved1");
                Log.d("NATIVE", mReserved1);
                String mReserved2  = jObject.getString("mReserved2");
                Log.d("NATIVE", mReserved2);
                String mType  = jObject.getString("mType");
                Log.d("NATIVE", mType);
                String mPurchaseDate  = jObject.getString("mPurchaseDate");
                Log.d("NATIVE", mPurchaseDate);
                String mPaymentId  = jObject.getString("mPaymentId");
                Log.d("NATIVE", mPaymentId);
                String mItemPriceString  = jObject.getString("mItemPriceString");
                Log.d("NATIVE", mItemPriceString);
                Log.d("NATIVE", mType);
                String mItemDesc  = jObject.getString("mItemDesc");
                Log.d("NATIVE", mItemDesc);
                String mPurchaseId  = jObject.getString("mPurchaseId");
                Log.d("NATIVE", mPurchaseId);
                
                
                
                
                String str = mItemId;
                str+="^";str+=mItemName;
                str+="^";str+=mItemPrice;
                str+="^";str+=mCurrencyUnit;
                str+="^";str+=mItemImageUrl;
                str+="^";str+=mItemDownloadUrl;
                str+="^";str+=mReserved1;
                str+="^";str+=mReserved2;
                str+="^";str+=mType;
                str+="^";str+=mPurchaseDate;
                str+="^";str+=mPaymentId;
                str+="^";str+=mItemPriceString;
                str+="^";str+=mItemDesc;
                str+="^";str+=mPurchaseId;
                if(objName != null && str !=null) 
                UnityPlayer.UnitySendMessage(objName,"purchasedSamsungItemsResult",statusCode+"^"+str);
            }
        } else {
        	Log.d("NATIVE", "status code error "+statusCode);
        	UnityPlayer.UnitySendMessage(objName,"purchasedSamsungItemsResult",statusCode+"^");
        }

    }
  }
  
	/**
	 * Call this before the other methods so callbacks reach the right GameObject. Passing null
	 * suppresses most callbacks, but not the sends in the JSON helpers that lack a null check.
	 */
	public void setObjectName(String objectName){
		Log.d("NATIVE", "setObject "+objectName);
		objName = objectName ;
		
	}
}
