/*
 * Forwards a tag and message to the matching android.util.Log level, reading the shared flag on
 * each call so a change at runtime applies to the next message.
 */
package com.alteto.unit;

import android.util.Log;

/**
 * Every method does nothing unless Parameter.isDebug is true.
 */
public class ReLog {

	public static void w(String tag, String msg) {
		if (Parameter.isDebug)
			Log.w(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (Parameter.isDebug)
			Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (Parameter.isDebug)
			Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (Parameter.isDebug)
			Log.i(tag, msg);
	}

}
