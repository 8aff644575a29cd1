/*
 * Wraps SharedPreferences for small settings. Each call looks up the named file in
 * MODE_MULTI_PROCESS and reads or writes one key, and every change is saved with a synchronous
 * commit before the method returns.
 */
package com.belnelin.luliang.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装了将【字符串】【布尔型】【int型】写入SharedPreferences的功能
 * 主要作用是用来存取App启动的常用配置信息
 */
public class PreferenceHelper
{
	public static void write(Context c, String file, String key, int value)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		// commit writes to disk before returning, so a read straight after sees the new value.
		editor.commit();
	}

	public static void write(Context c, String file, String key, boolean value)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void write(Context c, String file, String key, String value)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static int readInt(Context c, String file, String key)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		// A missing key reads as 0, so it can't be told apart from a stored 0; the overload with
		// defValue can.
		return sp.getInt(key, 0);
	}

	public static int readInt(Context c, String file, String key, int defValue)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		return sp.getInt(key, defValue);
	}

	public static boolean readBoolean(Context c, String file, String key)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		// A missing key reads as false.
		return sp.getBoolean(key, false);
	}
	
	public static boolean readBoolean(Context c, String file, String key, boolean defValue)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		return sp.getBoolean(key, defValue);
	}
	
	public static String readString(Context c, String file, String key)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		// A missing key reads as null, so callers must check before using the result.
		return sp.getString(key, null);
	}
	
	public static String readString(Context c, String file, String key, String defValue)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		return sp.getString(key, defValue);
	}
	
	public static void remove(Context c, String file, String key)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		// Deletes only this key, leaving the rest of the file intact.
		editor.remove(key);
		editor.commit();
	}
	
	public static void clean(Context c, String file)
	{
		SharedPreferences sp = c.getSharedPreferences(file, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		// Clears every key in the named file.
		editor.clear();
		editor.commit();
	}
	
}
