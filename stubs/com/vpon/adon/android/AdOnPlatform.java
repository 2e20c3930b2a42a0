// Stand-in for Vpon's AdOnPlatform: Vpon is an ad service that is not served here.
package com.vpon.adon.android;

public enum AdOnPlatform {
	TW
}
