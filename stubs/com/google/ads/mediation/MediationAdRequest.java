// Stand-in for AdMob's MediationAdRequest: AdMob is an ad service that is not served here; the custom events only pass it on.
package com.google.ads.mediation;

public class MediationAdRequest {
}
