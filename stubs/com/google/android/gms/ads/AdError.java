// Stand-in for the Google Mobile Ads SDK, which cannot be had here: there is no ad server, so
// every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.google.android.gms.ads;

public class AdError {

	private final int code;
	private final String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
