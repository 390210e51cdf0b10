/*
 * Declares one public constant holding a custom permission name string.
 */
package com.cylalix.samsungiap;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.example.game.permission.C2D_MESSAGE";
	}
}
