package com.alteto.unit;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GetLocation implements LocationListener {

	Context context;
	private LocationManager locationMgr;// 取得系統服務

	public GetLocation(Context context) {
		this.context = context;
	}

	public Location getLocation() {
		Location myPosition = null;
		locationMgr = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// With enabledOnly true, this is null when no provider is enabled, and then the method
		// returns null without registering for updates.
		String provider = locationMgr.getBestProvider(new Criteria(), true);
		if (provider != null) {
			// Registers this object for updates every 1000 ms regardless of distance, and removes
			// it once the cached last fix is read, so it does not wait for a new one.
			locationMgr.requestLocationUpdates(provider, 1000, 0, this);
			myPosition = locationMgr.getLastKnownLocation(provider);
			locationMgr.removeUpdates(this);
		}
		return myPosition;
	}

	/**
	 * Updates are received but ignored.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {
		ReLog.d("fet", "onProviderDisabled :" + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		ReLog.d("fet", "onProviderEnabled :" + provider);

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		ReLog.d("fet", "onStatusChanged :" + provider);

	}

}
