/*
 * Turns a command string from the ad page into an action. The text before the first '?' picks the
 * action and everything after it is the argument, passed whole. Context, web view, activity and
 * banner view are supplied separately, and the web-view commands need setWebView to have been
 * called. close finishes the activity if one is set and otherwise hides the banner view.
 */
package com.alteto.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alteto.ADActivity;
import com.alteto.BaseWebView;
import com.alteto.HodoADView;
import com.alteto.unit.ReLog;
import com.alteto.unit.Unity;

import java.util.Vector;

/**
 * 執行廣告頁送來的指令 (cmdUrl之後的文字, 參數接在'?'之後).
 */
public class HodoCmd {
	Context context;
	BaseWebView webView;
	Activity activity;
	HodoADView reactView;

	public HodoCmd(Context context) {
		this.context = context;
	}

	public void setWebView(BaseWebView webView) {
		this.webView = webView;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setREactView(HodoADView reactView) {
		this.reactView = reactView;
	}

	/**
	 * @return 處理了指令時為true
	 */
	public boolean parserCmd(String cmd) {
		ReLog.d("cmd", "parserCmd " + cmd);
		int pos = cmd.indexOf('?');
		// Only the first '?' splits, so open?page?b=1 passes page?b=1 as the path.
		String arg = pos == -1 ? "" : cmd.substring(pos + 1);
		switch (pos == -1 ? cmd : cmd.substring(0, pos)) {
		case "open":
			Intent intent = new Intent(context, ADActivity.class);
			intent.putExtra("path", arg);
			// Needed for the activity to start from a context that isn't an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case "close":
			if (activity != null)
				activity.finish();
			else if (reactView != null)
				reactView.setVisibility(View.GONE);
			break;
		case "enable": webView.enable(); break;
		case "disable": webView.disable(); break;
		case "change": webView.requestBanner(); break;
		case "size":
			Vector<String> size = Unity.splitString(arg, ",");
			// The argument must be two comma-separated integers, width first, as in 300,50.
			webView.setSize(Integer.parseInt(size.get(0)), Integer.parseInt(size.get(1)));
			break;
		case "playAudio": webView.playAudio(arg); break;
		case "pauseAudio": webView.pauseAudio(); break;
		case "resumeAudio": webView.resumeAudio(); break;
		case "stopAudio": webView.stopAudio(); break;
		default:
			return false;
		}
		return true;
	}
}
