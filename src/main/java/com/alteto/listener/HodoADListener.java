/*
 * Tells the app of the first banner, a failure with its message, and later banner changes.
 */
package com.alteto.listener;

public interface HodoADListener {
	void onGetBanner();

	void onFailed(String str);

	void onBannerChange();
}
