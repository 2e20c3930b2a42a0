// Stand-in for Vpon's VponDestroy: Vpon is an ad service that is not served here, so there is nothing to release.
package com.vpon.adon.android;

import android.app.Activity;

public class VponDestroy {
	public static void remove(Activity activity) {
	}
}
