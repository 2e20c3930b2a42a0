/*
 * Ad web view used for banners, full-screen ads and landing pages, chosen by type. Each
 * constructor runs init(), which sizes the view for the screen, enables JavaScript and creates the
 * HodoCmd command handler. init() also installs a WebViewClient that routes command URLs to that
 * handler and forwards page finish and load errors to the BannerListener. requestBanner() posts
 * the InitProcess parameters when RequestConuter allows it, and touches on banner and full-screen
 * types are saved to shared preferences. Timer calls drive a script object on the page, and a
 * MediaPlayer plays audio until destroy().
 */
package com.alteto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alteto.cmd.HodoCmd;
import com.alteto.listener.BannerListener;
import com.alteto.listener.ControllerListener;
import com.alteto.unit.Parameter;
import com.alteto.unit.ReLog;

import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class BaseWebView extends WebView {

	/**
	 * View types passed to setType(); the type decides visibility and whether a touch records a
	 * click.
	 */
	final static int TYPE_BANNER = 0;
	final static int CRAZY_AD = 1;
	final static int LANDING_PAGE = 2;
	String closeUrl = "hodoscheme://hodo.hodoemobile.com/close";

	/**
	 * Set by pauseTime() and cleared by resumeTime(), so a resume without a prior pause runs no
	 * script.
	 */
	boolean isPaused = false;
	int type = TYPE_BANNER;
	HodoCmd cmd;
	private InitProcess postData;
	BannerListener bannerListener;
	ControllerListener controller;
	private MediaPlayer player = null;
	String adid = "";
	String bannerType = "";
	String name = "";
	int webWidth ;
	int webHight ;
	Context context;
	public BaseWebView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void setBannerType(String adid, String bannerType) {
		this.adid = adid;
		this.bannerType = bannerType;
	}
	public void setWebNAme(String name) {
		this.name = name;
	}
	public void setPostData(InitProcess postData) {
		this.postData = postData;
	}
	
	/**
	 * Runs on every ACTION_UP, including the end of a scroll, before the WebView's own handling,
	 * whose result is returned.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			ReLog.d("click", "ACTION_UP");
			if (type == CRAZY_AD || type == TYPE_BANNER) {
				ReLog.d("click", "click CRAZY_AD or TYPE_BANNER");
				clickData(type);
			} else {
				ReLog.d("click", "click landing page");
			}
		}
		return super.onTouchEvent(ev);
	}

	private void clickData(int type) {
		// Keeps one click record under fixed keys, so each click overwrites the last; isupload
		// false marks it as pending, and commit() writes synchronously.
		SharedPreferences settings = context.getSharedPreferences("hodo_ck", Context.MODE_PRIVATE);
		SharedPreferences.Editor PE = settings.edit();
		PE.putString("adid", adid);
		PE.putString("type", type + "");
		PE.putLong("time", new Date().getTime());
		PE.putBoolean("isupload", false);
		PE.commit();
	}

	public void requestBanner() {
		try{
			// When the counter allows it and post data is set, the location is updated before the
			// parameters are read and posted as UTF-8; with no post data nothing is loaded.
			if(RequestConuter.canRequest()){
				ReLog.d("RequestConuter", "can request!");
				if(postData!=null){
					ReLog.d("BaseWebView", "requestBanner :" + Parameter.bannerUrl);
					postData.updateLocation();
					postUrl(Parameter.bannerUrl,
							EncodingUtils.getBytes(postData.getParamsStr(), "UTF-8"));
				}
			}
			else{
				ReLog.w("RequestConuter", "can not request!");
				// When requests are not allowed, the disable command URL is loaded instead.
				loadUrl(Parameter.cmdUrl+"disable");
			
			}
		}catch(Exception e){
			// Any failure, including one thrown by the post data, is reported through onError when
			// a listener is set.
			ReLog.e("BaseWebView", "requestBanner failed : " + e);
			if (bannerListener != null)
				bannerListener.onError(e.toString());
		}
		
	}

	public void setType(int type) {
		this.type = type;
		// TYPE_BANNER leaves visibility unchanged, so a banner stays GONE as init() left it.
		if (type == CRAZY_AD || type == LANDING_PAGE) {
			this.setVisibility(View.VISIBLE);
		}
	}

	public void setBannerListener(BannerListener bannerListener) {
		this.bannerListener = bannerListener;
	}

	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	public void setSize(int webWidth, int webHight) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Arguments are in dp: 320 by 50 at density 2.0 gives 640 by 100 pixels. Relies on the
		// layout params set in init().
		this.webWidth = (int) (webWidth * metrics.density);
		this.webHight = (int) (webHight * metrics.density);
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		lp.width = this.webWidth;
		lp.height = this.webHight;
		this.setLayoutParams(lp);
	}

	public void setControllerListener(ControllerListener controller) {
		this.controller = controller;
	}

	public void enable() {
		if (controller != null)
			controller.onEnable();
	}

	public void disable() {
		if (controller != null) {
			controller.onDisable();

		}
	}

	public void setActivity(Activity adActivity) {
		// cmd is created in init(), which every constructor calls, so this works right after
		// construction.
		cmd.setActivity(adActivity);
	}

	public void setREactView(HodoADView reactview) {
		cmd.setREactView(reactview);
	}

	private void init() {
		
		this.setVisibility(View.GONE);
		this.setBackgroundColor(Color.TRANSPARENT);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Example: 400 px wide at density 1.5 gives 480 by 75 px. 600 px wide gives 480 by 75 at
		// any density. Widths of 720 and up, and under 320, give 720 by 114.
		if (metrics.widthPixels >= 320 && metrics.widthPixels < 480) {
			this.webWidth = (int) (320 * metrics.density);
			this.webHight = (int) (50 * metrics.density);
		} else if (metrics.widthPixels >= 480 && metrics.widthPixels < 720) {
			this.webWidth = 480;
			this.webHight = 75;
		} else{
			this.webWidth = 720;
			this.webHight = 114;

		}
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(webWidth, webHight);

		this.setLayoutParams(lp);
		cmd = new HodoCmd(context);
		cmd.setWebView(this);
		this.setVerticalScrollBarEnabled(false);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setPluginsEnabled(true);
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		this.getSettings().setSupportZoom(false);

		WebViewClient webClient = new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				ReLog.w("web","onPageStarted url="+url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				ReLog.i("web", "shouldOverrideUrlLoading url="+url);
				boolean handled = false;
				// A URL with the command marker after some prefix is cut just after the marker, so
				// prefix plus cmdUrl plus "disable" yields "disable". A URL beginning with the
				// marker goes to the second branch.
				if (url.indexOf(Parameter.cmdUrl) > 0) {
					String cmdStr = url.substring(url.indexOf(Parameter.cmdUrl) + Parameter.cmdUrl.length());
					ReLog.i("web","cmd "+cmdStr);
					handled = cmd.parserCmd(cmdStr);
				} else if (url.startsWith(Parameter.cmdUrl)) {
					ReLog.w(
							"web",
							"cmd ="
									+ url.substring(Parameter.cmdUrl.length(),
											url.length()));
					handled = cmd.parserCmd(url.substring(Parameter.cmdUrl.length(),
							url.length()));
				} 

				// False lets the WebView load the URL itself, so unparsed commands and all other
				// links open in this view.
				return handled;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				ReLog.d("web", "onPageFinished url="+url);
				super.onPageFinished(view, url);
				if (bannerListener != null)
					bannerListener.onFinish();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (bannerListener != null)
					bannerListener.onError(description);
			}
		};

		this.setWebViewClient(webClient);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void startTimmer() {
		ReLog.d("BaseWebView", "startTimmer");
		// Needs the loaded page to define a hodo object and a bannerChangeTime variable.
		this.loadUrl("javascript:hodo.startTimer(bannerChangeTime)");
	}

	public void pauseTime() {
		this.isPaused = true;
		ReLog.d("BaseWebView", "pauseTime");
		this.loadUrl("javascript:hodo.pauseTime()");
	}

	public void resumeTime() {
		
		if(isPaused){
			ReLog.d("BaseWebView", "resumeTime");
			this.loadUrl("javascript:hodo.resumeTime()");
			this.isPaused = false;
		}
	}	
	public void playAudio(String path) {
		// The previous player is released before a new one is created, so only one is held.
		// MediaPlayer.create returns null on failure, and then nothing plays.
		if (player != null)
			player.release();
		Uri uri = Uri.parse(path);
		player = MediaPlayer.create(context, uri);
		if (player != null)
			player.start();
	}

	public void resumeAudio() {
		if (player != null) {
			player.start();
		}
	}
	
	public void stopAudio() {
		if (player != null) {
			player.stop();
		}
	}

	public void pauseAudio() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}
	
	public void destroy() {
		if (player != null) {
			player.release();
		}
		ReLog.e("BaseWebView", name + " destroy!");
		
		try {
			// Loads the close URL while the view is still alive; any exception from it is ignored
			// so super.destroy() still runs.
			this.loadUrl(closeUrl);
		} catch (Exception e) {
		}
		super.destroy();

	}

	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if(visibility==View.GONE){
			pauseAudio();
		}
	}


}
