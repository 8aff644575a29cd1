/*
 * Logs at error level, with "---" after the tag and "-->" before the message.
 */
package com.belnelin.luliang.tools;

import android.util.Log;

public class MyLog {
	public static void log(String msg){
		log("日志", msg);
	}
	public static void log(String tag, String msg){
		Log.e(tag+"---", "-->"+msg);
	}
}
