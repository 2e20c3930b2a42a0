/*
 * Shows an ad landing page full screen in portrait. A BaseWebView in LANDING_PAGE mode loads the
 * URL passed in the "path" intent extra. A centered ProgressBar tracks page progress and
 * disappears at 100, and a load error swaps in a short error page. Finishing the activity also
 * destroys the web view.
 */
package com.alteto;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alteto.listener.BannerListener;

/**
 * 模擬Webview開啟連結而成的一個activity.
 */
public class ADActivity extends Activity {
	BaseWebView adview;
	RelativeLayout relativeLayout;
	ProgressBar bar;
	LoadingBar loadingbar;
	RelativeLayout.LayoutParams loadingParams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		relativeLayout = new RelativeLayout(this);
		adview = new BaseWebView(this);
		// LANDING_PAGE makes the view visible, since it starts GONE, and makes its touches skip
		// click recording.
		adview.setType(BaseWebView.LANDING_PAGE);
		adview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Hands this activity to the view's command handler so page commands can act on it.
		adview.setActivity(this);
		String path = getIntent().getStringExtra("path");
		adview.loadUrl(path);
		relativeLayout.addView(adview);	
		// Called after the web view is added so the bar, as the later child, draws on top of it.
		setLoadingBar();
		setContentView(relativeLayout);
		adview.setBannerListener(new BannerListener() {
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onError(String msg) {
				
				String html = "<html><br><br><br>連線錯誤！,請稍後再試！</html>";
				// Replaces the failed page with an inline HTML connection-error message.
				adview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				
			}
		});
	}

	/**
	 * 設定網頁載入時出現LoadingBar.
	 */
	private void setLoadingBar(){
		loadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//必需將LoadingBar固定在螢幕中間
		loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar = new ProgressBar(this);
		bar.setMax(100);
		relativeLayout.addView(bar, loadingParams);
		
		adview.setWebChromeClient(new WebChromeClient(){
			
			public void onProgressChanged(WebView view, int newProgress)
		     {
		      if(newProgress<100)
		      {
		       bar.setProgress(newProgress);
		      }
		      if(newProgress == 100)
		      {
		       bar.setVisibility(View.GONE);
		      }
		     }
			
		});	
	}
	public void finish(){
		super.finish();
		// The web view is destroyed after super.finish(), which also releases its audio player and
		// loads its close URL.
		adview.destroy();
	}
}
