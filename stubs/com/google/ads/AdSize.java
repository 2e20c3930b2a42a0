// Stand-in for AdMob's AdSize: AdMob is an ad service that is not served here; the custom events only pass it on.
package com.google.ads;

public class AdSize {
}
