// Stand-in for AdMob's CustomEventBannerListener: how a custom event hands AdMob its banner or its failure.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
	void onReceivedAd(View view);

	void onFailedToReceiveAd();
}
