package com.cylalix.samsungiap;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's start: hands its UnityPlayer to the plug-in and forwards the activity results.
 */
public class IAPUnityPlayerActivity extends UnityPlayerActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IAP_Activity.getInstance().maintainUnityPlayerState(mUnityPlayer);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		IAP_Activity.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
