/*
 * Lets the page's enable and disable commands reach the banner's owner.
 */
package com.alteto.listener;

public interface ControllerListener {
	void onEnable();

	void onDisable();
}
