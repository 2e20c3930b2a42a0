/*
 * Mediation custom-event banner that wraps a HodoADView. requestBannerAd() creates the view,
 * requests an ad with the server-supplied licenseKey, and maps the view's callbacks onto the
 * mediation listener, passing the view itself as the received ad. destroy() only logs.
 */
package com.fenvinix.ohcube;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.alteto.HodoADView;
import com.alteto.listener.HodoADListener;

public class CustomHodoAd implements CustomEventBanner  {
	private CustomEventBannerListener listener;
	private Activity activity;
	private HodoADView ad;
	
	@Override
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String licenseKey, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra) {
		this.listener = listener;
		this.activity = activity;
		ad = new HodoADView(activity);
		Log.i("licenseKey",licenseKey);
		ad.reruestAD(licenseKey);
		// onGetBanner and onFailed are the only callbacks reported to mediation; banner changes
		// are just logged.
		ad.setListener(new HodoADListener() {
			
			@Override
			public void onGetBanner() {
			
				Log.i("*** Hodo Listener ***","onGetBanner");
				// CustomHodoAd.this.listener reads the field, so it is the listener from the
				// latest request.
				CustomHodoAd.this.listener.onReceivedAd(ad);
			}
			
			@Override
			public void onFailed(String str) {
				Log.i("*** Hodo Listener ***","onFailed");
				CustomHodoAd.this.listener.onFailedToReceiveAd();
				
			}
			
			@Override
			public void onBannerChange() {
				Log.i("*** Hodo Listener ***","onBannerChange");
			}
		});
		
		ad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("*** Hodo Listener ***","setOnClickListener");
			}
		});
		
	}

	@Override
	public void destroy() {
		Log.i("*** Google AdMob Destroy ***", "*** To Do Hodo destroy ***");

	}

}
