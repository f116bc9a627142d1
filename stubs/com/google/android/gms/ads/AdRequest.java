// Stand-in for the Google Mobile Ads SDK, which cannot be had here: there is no ad server, so
// every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
