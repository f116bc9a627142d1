/*
 * Connects a banner area to a BannerCardController, which is built only by createBanner and fed
 * the fragment's pause, resume, stop and destroy events. Each method that uses the controller
 * checks it for null, because it does not exist before createBanner runs. Two flags record whether
 * the holder view and the banner are hidden. They are saved with the instance state, restored in
 * onCreate and applied again once a new controller is built. onActivityCreated finds the holder in
 * the activity's views and then tells the host that the banner can be set up.
 */
package com.norvefen.multiplicationstables;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.quiz.LayoutIds;
import app.quiz.StringIds;

public class FragSmartBanner extends Fragment {

	LinearLayout bannerHolder;
	BannerCardController bannerManager;
	boolean started = true;
	BannerHost host;
	boolean bannerHolderHidden = false;
	private boolean bannerHidden = false;
	boolean bannerLoaded = false;
	/**
	 * When true, the next onResume restarts no pending work and clears the flag, so only one
	 * resume is skipped.
	 */
	boolean skipNextResume = false;

	private void findBannerHolder() {

		// The holder is looked up in the activity's view tree, not this fragment's, so it can be
		// null; hideBannerHolder and showBannerHolder check for that.
		bannerHolder = requireActivity().findViewById(StringIds.bannerHolder);
	}

	@Override
	public void onPause() {

		if (bannerManager != null) {
			bannerManager.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {

		/*
		 * On resume, restart pending banner work unless this resume is
		 * skipped; a disabled manager is only enabled again.
		 */

		if (bannerManager != null) {
			if (bannerManager.isEnabled()) {
				if (!skipNextResume) {
					if (bannerManager.isReshowPending()) {
						// With a reshow pending and the delay active, the ad is marked ready and
						// both flags are cleared; with no delay active, the hold is started
						// instead.
						if (bannerManager.isDelayActive()) {
							bannerManager.setAdReady(true);
							bannerManager.setDelayActive(false);
							bannerManager.setReshowPending(false);
						}
						else {
							bannerManager.startInterstitialHold();
						}
					}
					if (bannerManager.isRetryPending()) {
						bannerManager.startRetry();
					}
				}
				else {
					skipNextResume = false;
				}
			}
			else {
				bannerManager.setEnabled(true);
			}

			// The controller's onResume runs in every branch, whether work was restarted, skipped,
			// or the controller was only re-enabled.
			bannerManager.onResume();
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// Save the state of this object

		out.putBoolean("isBannerHolderHidden", bannerHolderHidden);
		// These keys must match the ones read back in onCreate.
		out.putBoolean("isBannerHidden", bannerHidden);
	}

	void pauseBanner() {
		// Nothing is done while the holder is hidden
		if (!bannerHolderHidden) {
			if (bannerManager != null) {
				bannerManager.pauseBanner();
				bannerManager.hideBanner();
			}
			// The flag is set even when no controller exists yet, so createBanner can apply the
			// pause once it has built one.
			bannerHidden = true;
		}
	}

	public void hideBannerHolder() {
		if (bannerManager != null) {
			bannerManager.pauseBanner();
		}
		if (bannerHolder != null) {
			bannerHolder.setVisibility(View.GONE);
			// The flag changes only when the holder view was found.
			bannerHolderHidden = true;
		}
	}

	/*
	* Cancels pending retries, reshows and interstitial holds
	*/
	@Override
	public void onStop() {
		if (bannerManager != null) {
			if (bannerManager.isRetryPending()) {
				bannerManager.cancelRetry();
			}
			if (bannerManager.isReshowPending()) {
				bannerManager.cancelBannerReshow();
			}
			if (bannerManager.isDelayActive()) {
				bannerManager.cancelInterstitialHold();
			}
		}
		super.onStop();

	}

	public void createBanner() {
		started = true;
		// Each call replaces bannerManager with a new controller built from this fragment's view,
		// so the view must already exist.
		bannerManager = new BannerCardController(requireContext(), requireView());

		bannerManager.reloadBanner();

		// Restored hidden states are applied after the reload, holder first and then banner.
		if (bannerHolderHidden)
			hideBannerHolder();
		if (bannerHidden)
			pauseBanner();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Look up the banner holder in the activity's views
		findBannerHolder();

		// host is set in onAttach only for ActivityMain or ActivityGames, so this call needs one
		// of those as the host activity.
		host.onBannerReady();

	}

	public void disposeBanner() {
		// Reload the banner when an ad is ready
		if (bannerManager != null) {
			// The banner is reloaded only when the controller reports an ad as ready.
			if (bannerManager.isAdReady())
				bannerManager.reloadBanner();
		}
	}

	void resumeBanner() {

		if (!bannerHolderHidden) {
			if (bannerManager != null) {
				bannerManager.showBanner();

				bannerManager.resumeBanner();
			}
			// While the holder is hidden, this method changes nothing, including this flag.
			bannerHidden = false;
		}
	}

	public void showBannerHolder() {
		if (bannerHolder != null) {
			bannerHolder.setVisibility(View.VISIBLE);
			bannerHolderHidden = false;
		}
		if (bannerManager != null) {
			bannerManager.resumeBanner();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof ActivityMain) {
			host = (BannerHost) context;
		}
		if (context instanceof ActivityGames) {
			host = (BannerHost) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			bannerHolderHidden = savedInstanceState.getBoolean(
				"isBannerHolderHidden");
			bannerHidden = savedInstanceState.getBoolean("isBannerHidden");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {

		return inflater.inflate(LayoutIds.fragment_smart_banner, container, false);
	}

	@Override
	public void onDestroy() {
		// Destroy the banner and cancel pending work

		if (bannerManager != null) {
			bannerManager.destroyBanner();
			bannerManager.cancelRetry();
			bannerManager.cancelBannerReshow();
		}
		super.onDestroy();
	}

	public interface BannerHost {
		public void onBannerReady();
	}

}
