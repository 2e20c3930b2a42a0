// Stand-in for Vpon's AdListener: Vpon is an ad service that is not served here.
package com.vpon.adon.android;

public interface AdListener {
	void onRecevieAd(AdView adView);

	void onFailedToRecevieAd(AdView adView);
}
