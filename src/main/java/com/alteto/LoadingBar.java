/*
 * A ProgressBar subclass that adds no behaviour of its own.
 */
package com.alteto;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingBar extends ProgressBar {
	public LoadingBar(Context context) {
		super(context);
	}
}
