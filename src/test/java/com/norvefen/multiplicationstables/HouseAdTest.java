/*
 * Robolectric tests of ActivityMyInterstitial. It shows one listed ad with its matching
 * description, ignores back and keeps its close control hidden until a countdown ends, opens the
 * ad's url from its call to action, and finishes from the close cross. A second test checks that
 * tapping the icon animates it from the seventh tap on and only ever picks ads other than those at
 * indexes 3 and 10.
 */
package com.norvefen.multiplicationstables;

import static com.norvefen.multiplicationstables.Screens.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Chronometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.quiz.IdRes;

/** The house interstitial. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

    @Test
    public void houseAdCountsDownThenCloses() {
        ActivityMyInterstitial ad = Robolectric.buildActivity(ActivityMyInterstitial.class).setup().get();
        idle();
        List<String> titles = Arrays.asList(ad.getResources().getStringArray(R.array.ad_titles));
        String[] descriptions = ad.getResources().getStringArray(R.array.ad_descriptions);
        String[] urls = ad.getResources().getStringArray(R.array.ad_urls);
        // The index of the shown title is used for the description and url checks below.
        int shown = titles.indexOf(text(ad, IdRes.my_interstitial_android_start_button_title));
        assertTrue(shown >= 0 && shown != 3 && shown != 10);
        assertEquals(descriptions[shown], text(ad, IdRes.my_interstitial_android_start_button_subtitle_text_view));

        // Back does not finish the ad while the countdown is running.
        ad.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(ad.isFinishing());
        assertEquals(View.GONE, ad.findViewById(IdRes.my_interstitial_close_layout).getVisibility());
        // Robolectric's window never reports the chronometer visible, so its ticks are given here.
        Chronometer countdown = ad.findViewById(IdRes.my_interstitial_close_hint_text_view);
        // The close control needs five idle steps: at four, a tick shows 1 and close stays hidden,
        // and at five it appears in place of the open layout.
        idle(4);
        countdown.getOnChronometerTickListener().onChronometerTick(countdown);
        assertEquals("1", countdown.getText().toString());
        assertEquals(View.GONE, ad.findViewById(IdRes.my_interstitial_close_layout).getVisibility());
        idle(1);
        countdown.getOnChronometerTickListener().onChronometerTick(countdown);
        assertEquals(View.VISIBLE, ad.findViewById(IdRes.my_interstitial_close_layout).getVisibility());
        assertEquals(View.GONE, ad.findViewById(IdRes.my_interstitial_open_layout).getVisibility());

        click(ad, IdRes.my_interstitial_cta_button);
        // The call to action opens the base marketing url followed by the shown ad's url.
        assertEquals(ad.getString(R.string.base_marketing_url) + urls[shown], nextStarted(ad).getDataString());
        click(ad, IdRes.my_interstitial_cross_x_image_holder_layout);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void sevenTapsOnTheIconPickAnotherAd() {
        ActivityMyInterstitial ad = Robolectric.buildActivity(ActivityMyInterstitial.class).setup().get();
        List<String> titles = Arrays.asList(ad.getResources().getStringArray(R.array.ad_titles));
        View icon = ad.findViewById(IdRes.my_interstitial_image_view);
        for (int tap = 1; tap <= 40; tap++) {
            icon.performClick();
            assertEquals(tap >= 7, icon.getAnimation() != null);
            int shown = titles.indexOf(text(ad, IdRes.my_interstitial_android_start_button_title));
            assertTrue(shown != 3 && shown != 10);
        }
    }
}
