/*
 * Robolectric tests of the banner web view, with PageWebView shadowing WebView so that posts are
 * recorded instead of loaded. They check the request limit, when settings are fetched again and
 * saved, and that a touch stores a click record on a banner but not on a landing page.
 */
package com.alteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.alteto.unit.Parameter;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class BannerTest {
	Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Clears recorded posts and the request counter and reloads settings, so static state from
		// other tests doesn't carry over.
		PageWebView.reset();
	}

	@Test
	public void requestPastLimitDisablesBanner() {
		// With a limit of one, the second requestBanner is refused: one post is recorded and the
		// web view is sent the disable command instead.
		Parameter.MAX_REQUEST_NUM = 1;
		Parameter.bannerUrl = "http://banner.example/page";
		BaseWebView web = new BaseWebView(context);
		web.setPostData(new InitProcess(context, "ad1"));
		web.requestBanner();
		web.requestBanner();
		assertEquals(1, PageWebView.posts.size());
		assertEquals(Parameter.cmdUrl + "disable", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void settingsFetchedOnlyWhenOld() throws Exception {
		String xmlUrl = PageWebView.serveSettings("<hodo><bannerUrl>http://banner.example/new</bannerUrl><MAX_TIME>5</MAX_TIME></hodo>");
		Parameter.xmlUrl = xmlUrl;
		InitProcess init = new InitProcess(context, "ad1");
		// A fresh fetch date must skip the network, so the server records no hit; clearing the
		// date forces a fetch that updates MAX_TIME and the saved preferences.
		Parameter.getXMLDate = new Date();
		init.getXML();
		assertEquals(0, PageWebView.settingsHits);
		Parameter.getXMLDate = null;
		init.getXML();
		assertEquals(5, Parameter.MAX_TIME);
		assertEquals("http://banner.example/new", context.getSharedPreferences("hodo", 0).getString("bannerUrl", ""));
		Parameter.getXMLDate = null;
		// A path the server doesn't serve makes the fetch fail, and the bannerUrl from the earlier
		// fetch must survive.
		Parameter.xmlUrl = xmlUrl.replace("sendXml", "missing");
		init.getXML();
		assertEquals("http://banner.example/new", Parameter.bannerUrl);
	}

	@Test
	public void clickOnBannerIsRecorded() {
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		BaseWebView banner = new BaseWebView(context);
		banner.setBannerType("ad1", "banner");
		banner.onTouchEvent(up);
		SharedPreferences ck = context.getSharedPreferences("hodo_ck", 0);
		assertEquals("ad1", ck.getString("adid", null));
		assertEquals("0", ck.getString("type", null));
		assertTrue(ck.getLong("time", 0) > 0);
		assertFalse(ck.getBoolean("isupload", true));
		ck.edit().clear().commit();
		BaseWebView landing = new BaseWebView(context);
		landing.setType(BaseWebView.LANDING_PAGE);
		landing.onTouchEvent(up);
		assertTrue(ck.getAll().isEmpty());
	}
}
