/*
 * Robolectric tests of the helper classes. Parameter's settings must survive a save and reload,
 * and HodoDevice must read phone, network and package details. GetLocation must use only an
 * enabled provider's last fix without registering for updates. Unity.splitString must trim pieces
 * and keep empty ones, and ReLog must write only in debug mode.
 */
package com.alteto.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class UnitTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void settingsSurviveSaving() {
		Parameter.xmlUrl = "http://settings.example/x";
		Parameter.MAX_TIME = 5;
		Parameter.MAX_REQUEST_NUM = 6;
		Parameter.REGET_TIME = 7;
		Parameter.bannerUrl = "http://banner.example/";
		Parameter.vid = "v9";
		Parameter.getXMLDate = new Date(1000);
		Parameter.saveParamete(app);
		// Saving again with a null date must keep the stored date, since the reload below expects
		// Date(1000) back.
		Parameter.getXMLDate = null;
		Parameter.saveParamete(app);
		// Blanks every field so each value checked below has to come from the reload.
		Parameter.xmlUrl = Parameter.bannerUrl = Parameter.vid = "";
		Parameter.MAX_TIME = Parameter.MAX_REQUEST_NUM = Parameter.REGET_TIME = 0;
		Parameter.getParamete(app);
		assertEquals("http://settings.example/x", Parameter.xmlUrl);
		assertEquals(5, Parameter.MAX_TIME);
		assertEquals(6, Parameter.MAX_REQUEST_NUM);
		assertEquals(7, Parameter.REGET_TIME);
		assertEquals("http://banner.example/", Parameter.bannerUrl);
		assertEquals("v9", Parameter.vid);
		assertEquals(new Date(1000), Parameter.getXMLDate);
	}

	@Test
	public void deviceDetails() {
		// Without this permission the device id couldn't be read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager tel = shadowOf(app.getSystemService(TelephonyManager.class));
		tel.setDeviceId("356938035643809");
		// The test expects the operator code split after three digits: country from the first
		// three, operator from the rest.
		tel.setSimOperator("46692");
		assertEquals("356938035643809", HodoDevice.getIMEI(app));
		assertEquals("466", HodoDevice.getCountry(app));
		assertEquals("92", HodoDevice.getOperatorName(app));
		// Too short to split, so both parts come back as empty strings.
		tel.setSimOperator("46");
		assertEquals("", HodoDevice.getCountry(app));
		assertEquals("", HodoDevice.getOperatorName(app));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:00:00:01");
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		assertEquals("02:00:00:00:00:01", HodoDevice.getMacAddress(app));
		// With no active network, haveInternet reports false.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(HodoDevice.haveInternet(app));
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		ResolveInfo game = new ResolveInfo();
		game.activityInfo = new ActivityInfo();
		game.activityInfo.packageName = "com.game";
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), game);
		PackageInfo quiet = new PackageInfo();
		quiet.packageName = "com.quiet";
		packages.installPackage(quiet);
		// Only the package with a launcher entry is reported; one that is merely installed is not.
		assertTrue(HodoDevice.checkPrograme(app, "com.game"));
		assertFalse(HodoDevice.checkPrograme(app, "com.quiet"));
	}

	@Test
	public void locationFromEnabledProvider() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = app.getSystemService(LocationManager.class);
		ShadowLocationManager locations = shadowOf(manager);
		for (String provider : manager.getAllProviders())
			locations.setProviderEnabled(provider, false);
		assertNull(new GetLocation(app).getLocation());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(25.03);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		assertEquals(25.03, new GetLocation(app).getLocation().getLatitude(), 0);
		// Reading the last known fix must leave no update listener registered.
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void splitKeepsEmptyPieces() {
		// Pieces are trimmed, and the empty piece between two adjacent commas is kept.
		assertEquals(Arrays.asList("a", "b", "", "c"), Unity.splitString("a, b,,c", ","));
	}

	@Test
	public void logsOnlyWhenEnabled() {
		// Logged while isDebug is false, so only the second message may appear.
		ReLog.w("t", "quiet");
		Parameter.isDebug = true;
		ReLog.w("t", "loud");
		// Reset so later tests run with logging off.
		Parameter.isDebug = false;
		assertEquals(1, ShadowLog.getLogsForTag("t").size());
		assertEquals("loud", ShadowLog.getLogsForTag("t").get(0).msg);
	}
}
