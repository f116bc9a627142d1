/*
 * Decides when to load and show full-screen ads, based on a tap counter kept in PreferencesStore.
 * onTapRecorded counts a tap, then either shows whatever is pending or starts a load once the
 * counter is near minTapsForAd. loadInterstitial's callback marks a loaded ad as ready, or
 * schedules one delayed retry and then switches to a fallback activity. showInterstitial uses up
 * the ready ad or the fallback and updates the counter. The shared flags loading, pendingShow,
 * adLoaded and showFallback keep a second request from starting while one is outstanding.
 */
package com.norvefen.multiplicationstables;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.quiz.MessageIds;
import app.quiz.PreferencesStore;

public class InterstitialAdManager {

    private InterstitialAd interstitialAd;
    private Activity activity;
    private boolean showFallback = false;
    /**
     * Chooses the ad unit in getAdUnitId. Every requestLoadForType call overwrites it, and retries
     * keep it.
     */
    private int adType = 2;
    /**
     * Wait before retrying a failed load; 11 s becomes 11000 ms in scheduleRetryLoad.
     */
    private long holdDelay = 11; // In seconds
    /**
     * With maxFailures at 1, a failed load is retried once and a second failure turns on the
     * fallback.
     */
    private int failCount = 0; private int maxFailures = 1;
    private CardIndexHelper indexHelper;
    private Handler holdHandler;
    private Runnable holdTask;
    private PreferencesStore settings;
    private boolean adLoaded = false;
    private boolean adRequested = false;
    private boolean holdActive = false;
    private boolean enabled = true;
    private boolean pendingShow = false; // Set once a load has finished, an ad or the fallback is ready
    private boolean loading = false; // True while an ad request is in flight
    private int cooldownTaps = 12;
    boolean flagged = false;
    /**
     * Static, so every instance shares the threshold. tryAutoLoad needs the counter at this value,
     * while onTapRecorded starts loading one tap earlier.
     */
    public static int minTapsForAd = 25;
    private final int highTapThreshold = 82;
    private final int midTapThreshold = 64;
    private final int lowTapThreshold = 40;
    private final int minorTapThreshold = 20;
    private final int tapResetThreshold = 10;
    private final int tapHoldThreshold = 30;

    public void requestLoadForType(int newAdType) {
        this.adType = newAdType;
        // Setting loading before the load call stops onTapRecorded and tryAutoLoad from starting
        // another request until a callback clears it.
        loading = true;
        loadInterstitial();
    }

    private void loadInterstitial() {
        // Cleared first so that showInterstitial cannot show an old ad while the new request is
        // out.
        adLoaded = false;
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        InterstitialAd.load(activity, getAdUnitId(),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad){
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override public void onAdClicked() { super.onAdClicked();}
                            @Override public void onAdDismissedFullScreenContent() {
                                interstitialAd = null; super.onAdDismissedFullScreenContent();}
                            @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null; super.onAdFailedToShowFullScreenContent(adError);}
                            @Override public void onAdImpression() { super.onAdImpression();}
                            @Override public void onAdShowedFullScreenContent() { super.onAdShowedFullScreenContent();}
                        });
                        // Both flags are needed: pendingShow lets onTapRecorded show the ad on the
                        // next tap, and adLoaded makes showInterstitial choose the real ad over
                        // the fallback.
                        adLoaded = true; pendingShow = true;
                        loading = false; // Load complete (success path)
                        failCount = 0; // Reset failure count on success
                        super.onAdLoaded(ad);
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // loading stays true during the retry wait, so taps in those 11 s do not
                        // start a parallel request.
                        interstitialAd = null;
                        if (failCount < maxFailures) {
                            scheduleRetryLoad();
                        } else {
                            failCount = 0; // reset failcount back to 0, adType shouldn't reset
                            enableFallback();
                        }
                        adLoaded = false;
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
    }

    // After the last failed retry, the fallback interstitial is shown instead
    private void enableFallback() {
        // Ends the load cycle as a success would, but showInterstitial opens
        // ActivityMyInterstitial because adLoaded is false.
        pendingShow = true;
        loading = false; // Load is finished even though it failed (fallback is shown instead)
        showFallback = true;
    }

    // Using a counter to recall loadInterstitial with the same adType as it failed with
    private void scheduleRetryLoad() {
        holdActive = true;
        holdHandler = new Handler();
        holdTask = new Runnable() {
            @Override
            public void run() {
                // failCount is raised before reloading, so the next failure compares 1 < 1 and
                // goes to the fallback; adType is reused unchanged.
                failCount++; holdActive = false;
                requestLoadForType(adType);
            }
        };
        holdHandler.postDelayed(holdTask, holdDelay * 1000L);
    }

    public void showInterstitial() {
        // A loaded ad takes priority over the fallback. If neither is ready, the method returns
        // without touching the counter or pendingShow.
        if (adLoaded) {
            // adLoaded is cleared right after show; the content callback also drops interstitialAd
            // on dismissal or when showing fails.
            interstitialAd.show(activity); adLoaded = false;
        }
        else if (showFallback) {
            Intent intent = new Intent(activity, ActivityMyInterstitial.class);
            activity.startActivity(intent);
            showFallback = false;
        }
        else { return; }
        // Runs only after something was shown, and clears pendingShow so the next threshold
        // crossing can load again.
        settings.updateInterstitialCounter(false, 0); pendingShow = false;
    }

    public boolean isHolding() { return holdActive; }
    public boolean isPendingShow() { return pendingShow; }

    public void cancelHold() {
        // Removes only the latest retry task and leaves holdActive as it was.
        if (holdHandler != null && holdTask != null) holdHandler.removeCallbacks(holdTask);
    }

    // Starts a load only when nothing is loading or waiting to be shown and enough taps were counted
    void tryAutoLoad(int tapIndex) {
        // For example, with the counter at 25 and nothing loading or pending, a load starts for
        // the ad unit chosen by tapIndex.
        if (!loading && !pendingShow && settings.getInterstitialCounter() >= minTapsForAd) {
            requestLoadForType(tapIndex);
        }
    }

    public void startHold() { scheduleRetryLoad(); }

    // Records the tap, then shows a ready interstitial or starts loading one
    public void onTapRecorded(int tapIndex, int groupSize) {
        // The counter is updated before the check, so the tap that brings it to 24 (minTapsForAd -
        // 1) already starts a preload.
        settings.updateInterstitialCounter(true, groupSize);
        if (pendingShow) {
            showInterstitial();
        } else if (!loading && settings.getInterstitialCounter() >= minTapsForAd - 1) {
            requestLoadForType(tapIndex); // Pre-load the next interstitial for later
        }
    }

    public InterstitialAdManager(Activity activity) {
        // Keeps the activity for loading, showing and reading resources; no load starts until a
        // tap or tryAutoLoad asks for one.
        this.activity = activity;
        indexHelper = new CardIndexHelper(activity);
        settings = new PreferencesStore(activity);
    }

    private String getAdUnitId() {
        // Unit 4 is the default, so any adType outside 1 to 4 uses unit 4, such as a tapIndex of 0
        // or 7 passed through requestLoadForType.
        String adUnitId = activity.getString(MessageIds.interstitialAdUnit4);
        if (adType == 1) {
            adUnitId = activity.getString(MessageIds.interstitialAdUnit1);
        }
        else if (adType == 2) {
            adUnitId = activity.getString(MessageIds.interstitialAdUnit2);
        }
        else if (adType == 3) {
            adUnitId = activity.getString(MessageIds.interstitialAdUnit3);
        }
        else if (adType == 4) {
            adUnitId = activity.getString(MessageIds.interstitialAdUnit4);
        }
        return adUnitId;
    }
}
