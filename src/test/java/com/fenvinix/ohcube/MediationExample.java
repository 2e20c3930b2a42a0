/*
 * Runs both custom events end to end the way a mediation layer would, with ad keys read from
 * system properties and left empty when unset. mediate creates each event by class name and adds
 * any delivered view to the activity. If a view group banner arrived, the run touches it, sends
 * the open command and starts the landing activity from the resulting intent. Each step is printed
 * rather than asserted.
 */
package com.fenvinix.ohcube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alteto.ADActivity;
import com.alteto.PageWebView;
import com.alteto.unit.Parameter;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: plays AdMob's part for the two custom events, with the ad server's stand-in on this machine.
 * python3 -m http.server 8080 --bind 127.0.0.1 --directory stubs/adserver &
 * mvn -q test -Dtest=MediationExample -Dhodo.key=KEY -Dvpon.key=KEY
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class MediationExample {
	Activity activity;
	ViewGroup banner;

	@Test
	public void run() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The HodoADView constructor reloads settings from these preferences, so getXML fetches
		// from this URL.
		activity.getSharedPreferences("hodo", 0).edit()
				.putString("xmlUrl", "http://127.0.0.1:8080/ad_master/sendXml.php").commit();
		mediate("com.fenvinix.ohcube.CustomHodoAd", System.getProperty("hodo.key", ""));
		PageWebView.awaitPost();
		mediate("com.fenvinix.ohcube.CustomVponAd", System.getProperty("vpon.key", ""));
		// Only a delivered ViewGroup sets banner, so without one the click and landing steps are
		// skipped.
		if (banner == null)
			return;
		WebView web = (WebView) banner.getChildAt(0);
		// An ACTION_UP touch is what stores the click record printed below.
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Parameter.cmdUrl + "open?http://landing.example/");
		System.out.println("click " + activity.getSharedPreferences("hodo_ck", 0).getAll());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ADActivity landing = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
		// The landing activity's first content child is a view group whose first child is its web
		// view.
		ViewGroup page = (ViewGroup) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("landing " + shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
	}

	private void mediate(String name, String key) throws Exception {
		// The simple class name, such as CustomHodoAd, prefixes each printed line.
		final String label = name.substring(name.lastIndexOf('.') + 1);
		CustomEventBanner event = (CustomEventBanner) Class.forName(name).getDeclaredConstructor().newInstance();
		event.requestBannerAd(new CustomEventBannerListener() {
			public void onReceivedAd(View view) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				// Falls back to wrap-content on both sides when the view brings no layout params.
				activity.addContentView(view, lp != null ? lp : new ViewGroup.LayoutParams(-2, -2));
				// Idling the main looper lets layout run, so the printed width and height are
				// real.
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println(label + ": onReceivedAd " + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
				if (view instanceof ViewGroup)
					banner = (ViewGroup) view;
			}

			public void onFailedToReceiveAd() {
				System.out.println(label + ": onFailedToReceiveAd");
			}
		}, activity, label, key, new AdSize(), new MediationAdRequest(), null);
	}
}
