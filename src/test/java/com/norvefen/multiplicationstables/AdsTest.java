/*
 * Robolectric tests of the advertising paths in ActivityMain. They cover the banner that gives way
 * to a house card after a retry, the banner holder hiding on practice and pausing with the drawer,
 * and the interstitial counter falling back to the house interstitial. The Screens helpers start
 * the activity, click views, read text, run queued work and return the next started intent.
 */
package com.norvefen.multiplicationstables;

import static com.norvefen.multiplicationstables.Screens.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/** The banner with its house card, and the interstitial with its fallback. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void failedBannerIsRetriedThenTheHouseCardShows() {
        ActivityMain activity = startMain();
        View card = activity.findViewById(StringIds.cardContainer);
        assertEquals(View.VISIBLE, activity.findViewById(StringIds.bannerMain).getVisibility());
        // The card must still be hidden after ten idle steps and shown after the eleventh, so the
        // retry delay is checked on both sides.
        idle(10);
        assertEquals(View.GONE, card.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, activity.findViewById(StringIds.bannerMain).getVisibility());

        List<String> names = Arrays.asList(activity.getResources().getStringArray(R.array.cardNames));
        String[] urls = activity.getResources().getStringArray(R.array.cardUrls);
        View image = activity.findViewById(StringIds.cardImage);
        // Forty taps check that the card animates from the seventh tap on and always shows a
        // listed name other than those at indexes 3 and 10.
        for (int tap = 1; tap <= 40; tap++) {
            image.performClick();
            assertEquals(tap >= 7, image.getAnimation() != null);
            int shown = names.indexOf(text(activity, StringIds.cardLabel));
            assertTrue(shown >= 0 && shown != 3 && shown != 10);
        }
        click(activity, StringIds.cardButton);
        int shown = names.indexOf(text(activity, StringIds.cardLabel));
        // The button opens the prefix string followed by the url at the same index as the name on
        // display.
        assertEquals(activity.getString(R.string.cardUrlPrefix) + urls[shown], nextStarted(activity).getDataString());
    }

    @Test
    public void bannerHolderHidesOnPracticeAndPausesWithTheDrawer() {
        ActivityMain activity = startMain();
        View holder = activity.findViewById(StringIds.bannerHolder);
        click(activity, StringIds.menuQuickPracticeRow);
        assertEquals(View.GONE, holder.getVisibility());
        activity.onNavigateBack();
        idle();
        assertEquals(View.VISIBLE, holder.getVisibility());
        activity.onNavDrawerOpened();
        assertEquals(View.GONE, activity.findViewById(StringIds.bannerMain).getVisibility());
        activity.onNavDrawerClosed();
        assertEquals(View.VISIBLE, activity.findViewById(StringIds.bannerMain).getVisibility());
    }

    @Test
    public void interstitialFallsBackToTheHouseAdAfterARetry() {
        returningUser();
        // Seeding the counter at 25 means the launch raises it to 26, as checked below.
        RuntimeEnvironment.getApplication().getSharedPreferences("interstitials", Context.MODE_PRIVATE).edit()
                .putInt("showEventCounter", 25).commit();
        ActivityMain activity = startMain();
        PreferencesStore prefs = new PreferencesStore(activity);
        assertEquals(26, prefs.getInterstitialCounter());
        click(activity, StringIds.menuTimeRecordsRow);
        // The first screen change starts nothing; after the wait and a return to the menu, the
        // house interstitial starts and the counter falls to 0.
        assertNull(nextStarted(activity));
        idle(11);
        activity.onSettingsBackPressed();
        idle();
        Intent shown = nextStarted(activity);
        assertEquals(ActivityMyInterstitial.class.getName(), shown.getComponent().getClassName());
        assertEquals(0, prefs.getInterstitialCounter());
        click(activity, StringIds.menuTimeRecordsRow);
        // With the counter back at 0, the next screen change starts no interstitial.
        assertNull(nextStarted(activity));
    }
}
