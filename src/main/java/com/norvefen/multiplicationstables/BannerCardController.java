/*
 * Alternates a screen between an AdMob banner and a locally built promo card, and keeps timed
 * readiness flags for the host screen. reloadBanner runs loadBanner, whose listener either
 * schedules a delayed reshow on success or, once retries run out, swaps in the card through
 * initCard. Three Handler timers (reshow, interstitial hold and banner retry) each flip shared
 * flags such as adReady, reshowPending, delayActive and retryPending when they fire. onResume and
 * onPause must follow the host's lifecycle, so that a banner which loads while paused gets its
 * reshow scheduled only after resuming.
 */
package com.norvefen.multiplicationstables;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

import app.quiz.AttributeIds;
import app.quiz.DrawableIds;
import app.quiz.MessageIds;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

public class BannerCardController {

    Context context;
    private View rootView;
    private LinearLayout cardContainer;
    private ImageView cardImage;
    private TextView cardLabel;
    private Button cardButton;
    /**
     * Counts taps on the card image. Only initCard resets it, so once it reaches tapLimit every
     * further tap picks a new card.
     */
    private int tapCount = 0;
    private int tapLimit = 7;
    private String[] cardNames;
    private String[] cardUrls;
    PreferencesStore settings;
    CardIndexHelper indexHelper;
    int cardIndex = 0;
    int selectedCount = 0;
    boolean cardVisible = false;
    private AdView bannerAd;
    boolean adReady = false;
    boolean reshowPending = false;
    private boolean delayActive = false;
    private boolean retryPending = false;
    boolean enabled = true;

    // Delays in seconds
    long mainReshowDelay = 60; long reshowDelay = 60;
    long mainHoldDelay = 30; long holdDelay = 30;
    /**
     * Wait before the single banner retry; 11 s becomes 11000 ms in scheduleRetry.
     */
    long retryDelay = 11;
    Handler bannerHandler;
    Runnable bannerReshowTask;
    Handler interstitialHandler;
    Runnable interstitialHoldTask;
    Handler retryHandler;
    Runnable retryTask;
    /**
     * retryCount counts the retries made in the current load cycle. With maxRetries at 1, the
     * first failure retries and the second falls back to the card.
     */
    int retryCount = 0; int maxRetries = 1;
    private boolean resumed = false;
    // Set when a banner loads while paused; the reshow is then scheduled in onResume()
    private boolean reloadPending = false;
    /**
     * Card icons by card index. Its 13 entries line up with CardIndexHelper.cardColors, so
     * cardNames must hold no more than 13 entries or showCard indexes past the end.
     */
    private int[] cardImages =
            {DrawableIds.cardIcon0,DrawableIds.cardIcon1, DrawableIds.cardIcon2,DrawableIds.cardIcon3,
            DrawableIds.cardIcon4,DrawableIds.cardIcon5,DrawableIds.cardIcon6,DrawableIds.cardIcon7, DrawableIds.cardIcon8,
            DrawableIds.cardIcon9,DrawableIds.cardIcon10, DrawableIds.cardIcon11,DrawableIds.cardIcon12};

    /**
     * Only stores the context and view and builds the helpers; no banner loads until reloadBanner
     * is called.
     */
    public BannerCardController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        this.settings = new PreferencesStore(context);
        this.indexHelper = new CardIndexHelper(context);
    }

    // Marks the controller as resumed and resumes the banner
    public void onResume() {
        resumed = true;
        if (bannerAd != null) {
            bannerAd.resume();
        }
        // A banner loaded while paused: schedule its reshow now
        if (reloadPending) {
            reloadPending = false;
            scheduleReshow();
        }
    }

    // Marks the controller as paused and pauses the banner
    public void onPause() {
        resumed = false;
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    /**
     * Hides any card, clears adReady and starts a fresh banner request. rootView must contain the
     * view returned by getBannerId, because a null lookup makes setVisibility throw.
     */
    private void loadBanner() {
        // Hide the card while loading a new banner
        hideCardContainer();
        adReady = false;
        bannerAd = rootView.findViewById(getBannerId());
        bannerAd.setVisibility(View.VISIBLE);
        bannerAd.setAdListener(new AdListener() {
            @Override public void onAdClicked() {super.onAdClicked();}
            @Override public void onAdClosed() {super.onAdClosed();}
            // On ad load failure retry, then show the card instead
            @Override public void onAdFailedToLoad(LoadAdError loadAdError)
                { if (retryCount < maxRetries) {scheduleRetry();} else {
                    // Retries are used up: the card replaces the banner, and a reshow timer still
                    // runs so adReady turns true later. The counter is reset so the next load gets
                    // its own retry.
                    initCard(); scheduleReshow(); retryCount = 0; }
                    super.onAdFailedToLoad(loadAdError);}
            @Override public void onAdImpression() {super.onAdImpression();}
            // Schedule the reshow now if resumed, otherwise on resume
            @Override public void onAdLoaded() {if (resumed){ scheduleReshow(); } else { reloadPending = true; }
                // A success also clears retryCount, so a later failure retries once more before
                // falling back.
                retryCount = 0; super.onAdLoaded();}
            @Override public void onAdOpened() {super.onAdOpened();}
        });
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        bannerAd.loadAd(adRequest);
    }

    // Marks the ad as ready again after the hold delay
    private void scheduleInterstitialHold() {
        adReady = false;
        delayActive = true;
        // The hold length depends on the hosting screen; the default 30 s becomes 30000 ms.
        long delaySeconds = (context instanceof ActivityMain)? mainHoldDelay : holdDelay;
        long scheduleDelay = delaySeconds * 1000L;
        // Each call makes a new Handler bound to the calling thread's Looper and keeps only the
        // latest task, so cancelInterstitialHold removes just that one.
        interstitialHandler = new Handler();
        interstitialHoldTask = new Runnable() {
            @Override
            public void run() {
                // When the hold ends, the ad counts as ready and both flags clear, which closes
                // the delayActive window opened above.
                setAdReady(true);
                reshowPending = false;
                delayActive = false;
            }
        };
        interstitialHandler.postDelayed(interstitialHoldTask, scheduleDelay);
    }

    // Reloads the banner after a delay
    private void scheduleRetry() {
        // retryPending stays true from scheduling until the task runs, and isRetryPending reports
        // it.
        retryPending = true;
        retryHandler = new Handler();
        retryTask = new Runnable() {
            @Override
            public void run() {
                // The retry is counted before reloading, so the next failure in loadBanner's
                // listener compares 1 < 1 and falls back to the card.
                retryCount++; retryPending = false;
                reloadBanner();
            }
        };
        retryHandler.postDelayed(retryTask, retryDelay * 1000L);
    }

    /**
     * Spins the view one full turn around its centre in 450 ms, played once.
     */
    private void animateView(View buttonOrImage) {
        // Create a rotation
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(450);
        rotateAnimation.setRepeatCount(0);
        buttonOrImage.startAnimation(rotateAnimation);
    }

    // Opening url in browser
    private void openUrl(String url) {
        // ACTION_VIEW with the parsed URI lets the system choose a handler; startActivity throws
        // ActivityNotFoundException if none exists.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Draws uniformly from 0 to cardNames.length - 1 and draws again while the result is 3 or 10.
     * cardNames must be non-empty, since nextInt throws on 0, and must hold some index other than
     * those two or the loop never ends.
     */
    private void pickRandomIndex() {
        Random random = new Random();
        do {
            cardIndex = random.nextInt(cardNames.length);
        }
        while (cardIndex == 3 || cardIndex == 10);
    }

    private void showCard() {
        // Image, label and button colour are all read at the same cardIndex, so the three arrays
        // must stay aligned.
        cardImage.setImageResource(cardImages[cardIndex]);
        cardLabel.setText(cardNames[cardIndex]);
        cardButton.setBackgroundColor(context.getResources().getColor(CardIndexHelper.cardColors[cardIndex]));

        //onTap event
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tapCount++;
                // With tapLimit at 7, the seventh tap spins the image and shows a new random card.
                // tapCount is not reset here, so the eighth and every later tap switch the card
                // again.
                if (tapCount >= tapLimit) {
                    animateView(cardImage);
                    pickRandomIndex();
                    showCard();
                }
            }
        });

        cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link joins a string-resource prefix with the cardUrls entry at whatever card
                // index is current when the button is tapped.
                openUrl(context.getString(MessageIds.cardUrlPrefix) + cardUrls[cardIndex]);
            }
        });
    }

    private void initCard() {
        // The card shows only after the banner fails, so the banner view is hidden first.
        hideBanner();
        tapCount = 0;
        cardVisible = true;
        // The context is cast to Activity here; a context that is not an Activity throws
        // ClassCastException.
        cardContainer = ((Activity) context).findViewById(StringIds.cardContainer);
        cardImage = ((Activity) context).findViewById(StringIds.cardImage);
        cardLabel = ((Activity) context).findViewById(StringIds.cardLabel);
        cardButton = ((Activity) context).findViewById(StringIds.cardButton);
        // The string arrays are reloaded from resources each time the card is initialised.
        cardNames = context.getResources().getStringArray(AttributeIds.cardNames);
        cardUrls = context.getResources().getStringArray(AttributeIds.cardUrls);
        pickRandomIndex();
        showCard();
        cardContainer.setVisibility(View.VISIBLE);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private int getBannerId() {
        // ActivityMain uses its own banner view id; every other screen uses the shared one.
        if (context instanceof ActivityMain) {
            return StringIds.bannerMain;
        }
        else
            return StringIds.banner;
    }

    private void scheduleReshow() {
        // Clears adReady and sets reshowPending until the timer fires. With a 60 s delay, adReady
        // turns true again after 60000 ms.
        adReady = false;
        reshowPending = true;
        long delaySeconds = (context instanceof ActivityMain)? mainReshowDelay : reshowDelay;
        long scheduleDelay = delaySeconds * 1000L;
        bannerHandler = new Handler();
        bannerReshowTask = new Runnable() {
            @Override
            public void run() {
                setAdReady(true);
                reshowPending = false;
            }
        };
        bannerHandler.postDelayed(bannerReshowTask, scheduleDelay);
    }

    /**
     * Removes only the most recently scheduled reshow task and leaves reshowPending and adReady as
     * they are.
     */
    public void cancelBannerReshow() {
        if (bannerHandler != null && bannerReshowTask != null)
            bannerHandler.removeCallbacks(bannerReshowTask);
    }

    public void startRetry() {
        scheduleRetry();
    }

    /**
     * Removing the task does not clear retryPending; it stays true until another retry runs.
     */
    public void cancelRetry() {
        if (retryHandler != null && retryTask !=null)
            retryHandler.removeCallbacks(retryTask);
    }

    public void startInterstitialHold() {
        scheduleInterstitialHold();
    }

    /**
     * Leaves delayActive and adReady in whatever state the hold set.
     */
    public void cancelInterstitialHold() {
        if (interstitialHandler != null && interstitialHoldTask !=null)
            interstitialHandler.removeCallbacks(interstitialHoldTask);
    }

    // True while a banner retry is scheduled
    public boolean isRetryPending() {
        return retryPending;
    }

    public boolean isAdReady() {
        return adReady;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReshowPending() {
        return reshowPending;
    }

    public void setReshowPending(boolean reshowPending) {
        this.reshowPending = reshowPending;
    }

    public boolean isDelayActive() {
        return delayActive;
    }

    public void setDelayActive(boolean delayActive) {
        this.delayActive = delayActive;
    }

    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    private void hideCardContainer() {
        // Acts only when the card is visible, so cardVisible is cleared only when the card is
        // actually hidden.
        if (cardContainer != null && cardContainer.getVisibility() == View.VISIBLE) {
            cardContainer.setVisibility(View.GONE);
            cardVisible = false;
        }
    }

    public void hideBanner() {
        if (bannerAd != null) bannerAd.setVisibility(View.GONE);
    }

    public void showBanner() {
        if (bannerAd != null) bannerAd.setVisibility(View.VISIBLE);
    }

    public void destroyBanner() {
        if (bannerAd != null) {
            // The reference is cleared after destroy, so the null checks in the other banner
            // methods skip it until loadBanner looks the view up again.
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    public void resumeBanner() {
        if (bannerAd != null) bannerAd.resume();
    }

    public void pauseBanner() {
        if (bannerAd != null) bannerAd.pause();
    }

    // Public entry point for loading the banner
    public void reloadBanner() {
        loadBanner();
    }
}
