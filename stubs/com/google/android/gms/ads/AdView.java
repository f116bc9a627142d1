// Stand-in for the Google Mobile Ads SDK, which cannot be had here: there is no ad server, so
// every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		final AdListener listener = adListener;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No fill"));
		});
	}

	/**
	 * This does nothing here, whereas the SDK's pause and resume suspend and restart the view's ad
	 * processing.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		adListener = null;
	}
}
