/*
 * Static helpers that read device and network facts from Android system services: the telephony
 * device id, the SIM operator code split into country and network parts, the Wi-Fi MAC address,
 * connectivity, and whether a package has a launcher activity. The four string lookups catch any
 * exception and then return what they held, so a failure usually yields "" instead of propagating.
 * haveInternet and checkPrograme have no such guard.
 */
package com.alteto.unit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.List;

public class HodoDevice {


	/**
	 * 取得Phone IMEI
	 */
	public static String getIMEI(Context context) {
		String IMEI = "";
		try {
			TelephonyManager telMag = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = telMag.getDeviceId();

		} catch (Exception e) {

		}
		return IMEI;
	}

	public static String getCountry(Context context) {
		String countrys = "";
		try {
			TelephonyManager telMag = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Keeps the first three characters of the SIM operator code, so "46692" gives "466". A
			// code shorter than three characters throws, which is caught and leaves "".
			countrys = telMag.getSimOperator().substring(
					0, 3);
			ReLog.d("dev", "country:" + countrys);
		} catch (Exception e) {

		}
		return countrys;
	}

	public static String getOperatorName(Context context) {
		String names = "";
		try {
			TelephonyManager telMag = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Takes the characters after the three-digit country code, two or three of them. For
			// example, "46692" gives "92". A code of three characters or fewer returns "".
			names = telMag.getSimOperator()
					.substring(3);
			ReLog.d("dev", "operatorName:" + names);

		} catch (Exception e) {

		}
		return names;
	}

	/**
	 * 取得網路卡之位址
	 */
	public static String getMacAddress(Context context) {
		String macArrdess="";
		try {
			//get Mac Adress from WIFI
			 WifiManager wifiMan = (WifiManager) context.getSystemService(
		                Context.WIFI_SERVICE);
		     WifiInfo wifiInf = wifiMan.getConnectionInfo();
		     macArrdess = wifiInf.getMacAddress();
		} catch (Exception e) {
			// Any failure, including a null service or null connection info, resets the result to
			// "".
			macArrdess="";
		}
		return macArrdess;

	}

	public static boolean haveInternet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing active network or one that is not connected returns false before availability
        // is checked.
        if (info == null || !info.isConnected()) {
            return false;
        }
        return info.isAvailable();
    }


	public static boolean checkPrograme(Context context,String packName){
		final PackageManager pm = context.getPackageManager();

		boolean checked = false;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Only activities matching MAIN with LAUNCHER are listed, so a package installed without a
		// launcher entry is reported as absent.
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		for (int i = 0; i < apps.size(); i++) {
		    if(apps.get(i).activityInfo.packageName.equals(packName)){
		    	 checked = true;
		    	break;
		    }

		}
		return checked;

	}

}
