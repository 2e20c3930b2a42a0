package com.alteto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.alteto.unit.Parameter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the WebView, which Robolectric doesn't run: each postUrl is recorded and printed, and the page
 * finishes for an http(s) URL, or fails to load for any other.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
	public static final List<String> posts = new ArrayList<String>();
	public static int settingsHits;
	@RealObject
	WebView realView;

	@Implementation
	protected void postUrl(String url, byte[] postData) {
		// Recorded as "url body". The tests check the body after the first space.
		String post = url + " " + new String(postData);
		posts.add(post);
		System.out.println("POST " + post);
		// "http" also covers https. Any other scheme fails with error -2, which is how tests force
		// a failed banner.
		if (url.startsWith("http"))
			getWebViewClient().onPageFinished(realView, url);
		else
			getWebViewClient().onReceivedError(realView, -2, "no page at " + url, url);
	}

	/** Clears the posts, the request counter and the settings. */
	public static void reset() {
		posts.clear();
		settingsHits = 0;
		// A count of 0 makes the next canRequest open a new window.
		RequestConuter.count = 0;
		// Reloads the settings from the preferences, dropping values that earlier tests set in
		// memory.
		Parameter.getParamete(RuntimeEnvironment.getApplication());
	}

	static HttpServer server;
	static String settings;

	/** Serves xml at /sendXml.php on 127.0.0.1 and returns that URL. */
	public static String serveSettings(String xml) throws Exception {
		settings = xml;
		// One server serves the whole JVM run, and later calls only swap the served text. Port 0
		// lets the system pick a free port.
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/sendXml.php", exchange -> {
				settingsHits++;
				byte[] body = settings.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/sendXml.php";
	}

	/** Runs the main looper until the banner has been posted, for at most ten seconds. */
	public static void awaitPost() throws InterruptedException {
		// 500 rounds of 20 ms give the ten seconds. idle runs what the request thread posted to
		// the main looper.
		for (int i = 0; i < 500 && posts.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
