// Stand-in for the Google Mobile Ads SDK, which cannot be had here: there is no ad server, so
// every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public void onAdClicked() {}
	public void onAdDismissedFullScreenContent() {}
	public void onAdFailedToShowFullScreenContent(AdError adError) {}
	public void onAdImpression() {}
	public void onAdShowedFullScreenContent() {}
}
