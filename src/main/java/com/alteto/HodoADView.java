/*
 * Shows a banner in a BaseWebView child of this layout, reporting results to the caller's
 * HodoADListener. The constructor reloads saved settings through Parameter.getParamete and ties
 * the page's enable and disable commands and its finished or failed loads to visibility and
 * callbacks. reruestAD fetches settings off the main thread, then asks the web view for the banner
 * on the main looper. The first finished page is reported as onGetBanner and later ones as
 * onBannerChange.
 */
package com.alteto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.alteto.listener.BannerListener;
import com.alteto.listener.ControllerListener;
import com.alteto.listener.HodoADListener;
import com.alteto.unit.Parameter;

/**
 * Banner廣告: 讀取廣告伺服器設定後, 將裝置資料送往banner頁.
 */
public class HodoADView extends RelativeLayout {
	Context context;
	BaseWebView webView;
	HodoADListener listener;
	/**
	 * Set before the listener null check, so a listener attached after the first banner only ever
	 * hears onBannerChange.
	 */
	boolean gotBanner = false;
	/**
	 * Bound to the main looper so the banner request made after the settings thread runs on the UI
	 * thread that owns the web view.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public HodoADView(Context context) {
		super(context);
		this.context = context;
		Parameter.getParamete(context);
		webView = new BaseWebView(context);
		webView.setType(BaseWebView.TYPE_BANNER);
		webView.setREactView(this);
		addView(webView);
		webView.setControllerListener(new ControllerListener() {

			@Override
			public void onEnable() {
				webView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDisable() {
				webView.setVisibility(View.GONE);
			}
		});
		webView.setBannerListener(new BannerListener() {

			@Override
			public void onFinish() {
				webView.setVisibility(View.VISIBLE);
				webView.startTimmer();
				boolean first = !gotBanner;
				gotBanner = true;
				if (listener == null)
					return;
				if (first)
					listener.onGetBanner();
				else
					listener.onBannerChange();
			}

			@Override
			public void onError(String msg) {
				if (listener != null)
					listener.onFailed(msg);
			}
		});
	}

	public void reruestAD(String adid) {
		webView.setBannerType(adid, "banner");
		final InitProcess initProcess = new InitProcess(context, adid);
		webView.setPostData(initProcess);
		// getXML does network I/O, which Android rejects on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				initProcess.getXML();
				handler.post(new Runnable() {

					@Override
					public void run() {
						webView.requestBanner();
					}
				});
			}
		}).start();
	}

	public void setListener(HodoADListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE)
			webView.resumeTime();
		else
			webView.pauseTime();
	}
}
