/*
 * Robolectric tests that feed command URLs to the web view client as if the page had navigated to
 * them. They check each command's visible effect on a HodoADView and on ADActivity's landing page.
 */
package com.alteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;

import com.alteto.unit.Parameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class CommandTest {
	Activity activity;

	@Before
	public void setUp() {
		PageWebView.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private boolean send(WebView web, String url) {
		// True means the client handled the URL itself instead of loading it.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void bannerObeysPage() {
		HodoADView view = new HodoADView(activity);
		BaseWebView web = view.webView;
		assertTrue(send(web, Parameter.cmdUrl + "enable"));
		assertEquals(View.VISIBLE, web.getVisibility());
		// The command is still found when it sits after other text in the URL, here inside a query
		// value.
		assertTrue(send(web, "http://banner.example/?go=" + Parameter.cmdUrl + "disable"));
		assertEquals(View.GONE, web.getVisibility());
		assertTrue(send(web, Parameter.cmdUrl + "size?300,50"));
		assertEquals(300, web.getLayoutParams().width);
		assertEquals(50, web.getLayoutParams().height);
		// A source that can't be played must not throw, and the call still counts as handled.
		assertTrue(send(web, Parameter.cmdUrl + "playAudio?http://banner.example/unreachable.mp3"));
		String song = "http://banner.example/song.mp3";
		// Registers media info so the shadow player can prepare and start this source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final MediaPlayer[] played = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
		assertTrue(send(web, Parameter.cmdUrl + "playAudio?" + song));
		assertTrue(played[0].isPlaying());
		// The path keeps its own query because only the first '?' splits the command.
		assertTrue(send(web, Parameter.cmdUrl + "open?http://landing.example/a?b=1"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ADActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://landing.example/a?b=1", intent.getStringExtra("path"));
		// No activity is set for a banner view, so close hides the view itself.
		assertTrue(send(web, Parameter.cmdUrl + "close"));
		assertEquals(View.GONE, view.getVisibility());
		// Unknown commands return false, so the URL isn't treated as handled.
		assertFalse(send(web, Parameter.cmdUrl + "dance"));
	}

	@Test
	public void landingPageLoadsFailsAndCloses() {
		Intent intent = new Intent(activity, ADActivity.class).putExtra("path", "http://landing.example/");
		ADActivity landing = Robolectric.buildActivity(ADActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(landing.adview);
		assertEquals("http://landing.example/", web.getLastLoadedUrl());
		// Reaching progress 100 hides the loading bar.
		web.getWebChromeClient().onProgressChanged(landing.adview, 100);
		assertEquals(View.GONE, landing.bar.getVisibility());
		// A load error replaces the page with a local error page.
		web.getWebViewClient().onReceivedError(landing.adview, -2, "down", "http://landing.example/");
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("連線錯誤"));
		assertTrue(send(landing.adview, "http://landing.example/#" + Parameter.cmdUrl + "close"));
		assertTrue(landing.isFinishing());
		// Closing loads closeUrl and destroys the web view while the activity finishes.
		assertEquals(landing.adview.closeUrl, web.getLastLoadedUrl());
		assertTrue(web.wasDestroyCalled());
	}
}
