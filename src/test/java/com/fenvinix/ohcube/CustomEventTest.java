/*
 * Robolectric tests of the mediation custom events. CustomHodoAd must hand its HodoADView to the
 * mediation listener once settings come from a local server and the banner is posted, and report
 * failure when the page errors. CustomVponAd must deliver a sized view for a non-empty key and
 * fail for an empty one.
 */
package com.fenvinix.ohcube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.alteto.HodoADView;
import com.alteto.PageWebView;
import com.alteto.listener.HodoADListener;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class CustomEventTest {
	/**
	 * Collects what a custom event hands back: the delivered view, or the word failed.
	 */
	final List<Object> got = new ArrayList<Object>();
	final CustomEventBannerListener admob = new CustomEventBannerListener() {
		public void onReceivedAd(View view) {
			got.add(view);
		}

		public void onFailedToReceiveAd() {
			got.add("failed");
		}
	};
	Activity activity;

	@Before
	public void setUp() {
		PageWebView.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void request(CustomEventBanner event, String key) {
		event.requestBannerAd(admob, activity, "label", key, new AdSize(), new MediationAdRequest(), null);
	}

	private void requestHodo(String bannerUrl) throws Exception {
		String xmlUrl = PageWebView.serveSettings("<hodo><bannerUrl>" + bannerUrl + "</bannerUrl><vid>v 1</vid></hodo>");
		// The HodoADView constructor reloads settings from these preferences, which is how this
		// URL reaches getXML.
		activity.getSharedPreferences("hodo", 0).edit().putString("xmlUrl", xmlUrl).commit();
		request(new CustomHodoAd(), "key1");
		// The fetch runs on a background thread, so this waits, pumping the main looper, until the
		// banner is posted.
		PageWebView.awaitPost();
	}

	@Test
	public void hodoBannerReachesAdMob() throws Exception {
		final List<String> changes = new ArrayList<String>();
		requestHodo("http://banner.example/page");
		assertEquals(1, PageWebView.posts.size());
		String post = PageWebView.posts.get(0);
		assertTrue(post, post.startsWith("http://banner.example/page adid=key1&imei="));
		// Null device values are empty, the space in the vid is encoded as '+', and with no
		// location lat and lng are empty.
		assertTrue(post, post.endsWith("&vid=v+1&lat=&lng="));
		HodoADView view = (HodoADView) got.get(0);
		WebView web = (WebView) view.getChildAt(0);
		assertEquals(View.VISIBLE, web.getVisibility());
		view.setListener(new HodoADListener() {
			public void onGetBanner() {
				changes.add("get");
			}

			public void onFailed(String str) {
				changes.add(str);
			}

			public void onBannerChange() {
				changes.add("change");
			}
		});
		// The listener was attached after the first banner, so this later page finish is reported
		// only as a change.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://banner.example/next");
		assertEquals(Arrays.asList("change"), changes);
	}

	@Test
	public void hodoPageErrorFails() throws Exception {
		// A URL not starting with http makes the recorded post fail to load, so the mediation
		// listener gets a failure.
		requestHodo("nothing:here");
		assertEquals(Arrays.asList("failed"), got);
	}

	private void assertAdSize(int width, int height) {
		View ad = (View) got.remove(0);
		assertEquals(width, ad.getLayoutParams().width);
		assertEquals(height, ad.getLayoutParams().height);
	}

	@Test
	public void vponNeedsKey() {
		request(new CustomVponAd(), "vkey");
		assertAdSize(320, 48);
		request(new CustomVponAd(), "");
		assertEquals(Arrays.asList("failed"), got);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void vponSizeFollowsScreen() {
		request(new CustomVponAd(), "vkey");
		// 480 by 72 keeps the same width-to-height ratio as the 320 by 48 expected at the default
		// configuration.
		assertAdSize(480, 72);
	}
}
