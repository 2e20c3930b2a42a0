package com.alteto.unit;

import android.util.Log;

/**
 * Every method does nothing unless Parameter.qwdwq is true.
 */
public class ReLog {

	public static void w(String f, String m) {
		if (Parameter.qwdwq)
			Log.w(f, m);
	}

	public static void d(String f, String m) {
		if (Parameter.qwdwq)
			Log.d(f, m);
	}

	public static void e(String f, String m) {
		if (Parameter.qwdwq)
			Log.e(f, m);
	}

	public static void i(String f, String m) {
		if (Parameter.qwdwq)
			Log.i(f, m);
	}

}
