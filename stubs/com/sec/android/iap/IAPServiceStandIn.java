/*
 * Billing stand-in for Samsung's IAP service: init succeeds, getItemList lists the JSON items it was
 * given for a group, and getItemsInbox is always empty: it answers unpaid.
 */
package com.sec.android.iap;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class IAPServiceStandIn extends IAPConnector.Stub
{
	private final Map<String, List<String>> itemsByGroup;

	public IAPServiceStandIn(Map<String, List<String>> itemsByGroup)
	{
		this.itemsByGroup = itemsByGroup;
	}

	@Override
	public Bundle init(int mode)
	{
		return result(new ArrayList<String>());
	}

	/**
	 * startNum and endNum count from 1, both included.
	 */
	@Override
	public Bundle getItemList(int mode, String packageName, String itemGroupId, int startNum, int endNum, String itemType)
	{
		List<String> items = itemsByGroup.containsKey(itemGroupId) ? itemsByGroup.get(itemGroupId) : Collections.<String>emptyList();
		int from = Math.max(startNum - 1, 0);
		int to = Math.min(endNum, items.size());
		return result(new ArrayList<String>(from < to ? items.subList(from, to) : Collections.<String>emptyList()));
	}

	@Override
	public Bundle getItemsInbox(String packageName, String itemGroupId, int startNum, int endNum, String startDate, String endDate)
	{
		return result(new ArrayList<String>());
	}

	private static Bundle result(ArrayList<String> list)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("STATUS_CODE", 0);
		bundle.putStringArrayList("RESULT_LIST", list);
		return bundle;
	}
}
