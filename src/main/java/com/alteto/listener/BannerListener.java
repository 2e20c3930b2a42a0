/*
 * Reports a finished banner page, or a failure with its message.
 */
package com.alteto.listener;

public interface BannerListener {
	void onFinish();

	void onError(String msg);
}
