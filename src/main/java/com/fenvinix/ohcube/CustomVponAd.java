/*
 * Mediation custom-event banner backed by a third-party AdView. requestBannerAd() picks a banner
 * size from the screen width, creates the view with the licenseKey, and forwards its receive and
 * failure callbacks to the mediation listener. destroy() releases the network's resources for the
 * activity saved by the request.
 */
package com.fenvinix.ohcube;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.vpon.adon.android.AdListener;
import com.vpon.adon.android.AdOnPlatform;
import com.vpon.adon.android.AdView;
import com.vpon.adon.android.VponDestroy;

public class CustomVponAd implements CustomEventBanner {

	private CustomEventBannerListener listener;
	private Activity activity;
	private AdView adview;
	
	@Override
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label, String licenseKey, AdSize adSize, MediationAdRequest mediationAdRequest, Object customEventExtra) {
		Log.i("****Google Admob Mediation*****","Request Banner AD");
		this.listener = listener;
		this.activity = activity;

		 DisplayMetrics dm = new DisplayMetrics();
		 activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int w = 320;
		 int h = 48;
		 
		 // Example: 600 px wide gives 480 by 72, under 480 gives 320 by 48, and 720 and up gives
		 // 720 by 108.
		 if(dm.widthPixels < 480){
			w = 320;
			h = 48;
		 }
		 else if (dm.widthPixels >= 480 && dm.widthPixels <720){
			w = 480;
			h = 72;
		 }

		 else {
			w = 720;
			h = 108;
		 }
		 
		Log.i("Vpon License key",licenseKey);
		adview = new AdView(activity,w,h);
		// Auto-refresh is paused right after creation, before the key and listener are set.
		adview.pauseAdAutoRefresh();
		adview.setLicenseKey(licenseKey, AdOnPlatform.TW,false);
		adview.setAdListener(new AdListener(){

			@Override
			public void onFailedToRecevieAd(AdView adv) {
				Log.i("Vpon Ad", "onFailedToRecevieAd"+ adv.toString());
				CustomVponAd.this.listener.onFailedToReceiveAd();
			}

			@Override
			public void onRecevieAd(AdView adv) {
				Log.i("Vpon Ad", "onRecevieAd");
				// Passes the outer adview field rather than the callback's adv argument.
				CustomVponAd.this.listener.onReceivedAd(adview);	
			}
			
		});


	}

	@Override
	public void destroy() {
		// Uses the activity stored by requestBannerAd(), so a request must come first.
		VponDestroy.remove(activity);
		Log.i("****Google Admob Mediation*****","destroy");
	}

}
