// Stand-in for the Google Mobile Ads SDK, which cannot be had here: there is no ad server, so
// every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

	public static final int NO_FILL = 3;

	public LoadAdError(int code, String message) {
		super(code, message);
	}
}
