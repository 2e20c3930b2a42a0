/*
 * Holds SDK settings as process-wide static fields, with defaults in their initializers, and
 * mirrors some of them to the private "hodo" SharedPreferences file. getParamete overwrites those
 * fields from the file, falling back to the same defaults. saveParamete writes them back in one
 * synchronous commit. Fields it never saves, such as isDebug and cmdUrl, last only for the
 * process.
 */
package com.alteto.unit;

import android.content.Context;
import android.content.SharedPreferences;

import com.alteto.HodoADView;

import java.util.Date;

public class Parameter {
	public static HodoADView hodoview;
	public static boolean isDebug = false;

	public static String cmdUrl = "adscheme://cmd.adservice.example/";
	public static String xmlUrl = "http://sdk.adservice.example/ad_master/sendXml.php";

	public static Date getXMLDate;
	public static int MAX_TIME = 80;
	public static int MAX_REQUEST_NUM = 20;
	public static int REGET_TIME=600;
	public static String bannerUrl = "";
	public static String vid = "";
	public static boolean isSplasha = false;
	public static String nowadid = "";
	public static boolean isUpload = false;

	public static void getParamete(Context mContexts) {
		ReLog.w("init", "getParamete");
		SharedPreferences PS = mContexts.getSharedPreferences("hodo",
				Context.MODE_PRIVATE);
		xmlUrl = PS.getString("xmlUrl",
				"http://sdk.adservice.example/ad_master/sendXml.php");
		ReLog.w("init", "xmlUrl=" + xmlUrl);
		MAX_TIME = PS.getInt("MAX_TIME", 80);
		MAX_REQUEST_NUM = PS.getInt("MAX_REQUEST_NUM", 20);
		REGET_TIME=PS.getInt("REGET_TIME", 600);
		// 0 is the default for a missing key and is read back as a null date.
		long getXMLDateLong = PS.getLong("getXMLDate", 0);
		if (getXMLDateLong != 0)
			getXMLDate = new Date(getXMLDateLong);
		else
			getXMLDate = null;
		bannerUrl = PS.getString("bannerUrl", "");
		vid = PS.getString("vid", "");

	}

	public static void saveParamete(Context mContexts) {
		try {
			SharedPreferences PS = mContexts.getSharedPreferences("hodo",
					Context.MODE_PRIVATE);

			SharedPreferences.Editor PE = PS.edit();

			PE.putString("xmlUrl", xmlUrl);
			PE.putInt("MAX_TIME", MAX_TIME);
			PE.putInt("MAX_REQUEST_NUM", MAX_REQUEST_NUM);
			PE.putInt("REGET_TIME", REGET_TIME);
			// A null date writes nothing, so any earlier stored value stays and is reloaded later.
			if (getXMLDate != null)
				PE.putLong("getXMLDate", getXMLDate.getTime());
			PE.putString("bannerUrl", bannerUrl);
			PE.putString("vid", vid);

			// The boolean result of commit is only logged.
			boolean committed = PE.commit();
			ReLog.i("init", "saveParamete vid=" + vid);
			ReLog.i("init", "saveParamete xmlUrl=" + xmlUrl);
			ReLog.i("init", "committed=" + committed);
		} catch (Exception e) {

			ReLog.i("init", "saveParamete Exception" + e);
		}

	}
}
