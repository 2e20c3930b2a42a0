// Stand-in for Vpon's AdView: Vpon is an ad service that is not served here. With no ad network,
// setAdListener answers at once: an ad for a non-empty licence key, a failure for an empty or missing one.
package com.vpon.adon.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
	private String licenseKey;

	public AdView(Activity activity, int width, int height) {
		super(activity);
		setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}

	public void pauseAdAutoRefresh() {
	}

	public void setLicenseKey(String licenseKey, AdOnPlatform platform, boolean isTest) {
		this.licenseKey = licenseKey;
	}

	public void setAdListener(AdListener listener) {
		if (licenseKey == null || licenseKey.isEmpty())
			listener.onFailedToRecevieAd(this);
		else
			listener.onRecevieAd(this);
	}
}
