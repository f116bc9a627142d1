/*
 * Shared helpers that start the app's activities and drive them under Robolectric. startMain
 * stores the returning-user state first, so launches skip consent and the first-boot drawer. Every
 * click and back press idles the main looper afterwards, so callers can assert right away. screen,
 * dialog and dialogView find fragments, including dialogs shown from a child fragment manager, and
 * nextStarted pops the next intent the activity started.
 */
package com.norvefen.multiplicationstables;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.quiz.IdRes;

/** Starts the app's activities the way the app does and drives their views. */
final class Screens {

    private Screens() {
    }

    /** Consent and the first boot as a returning user has them stored. */
    static void returningUser() {
        // Writes consent for version 3 and clears the first-boot flag with a synchronous commit,
        // so they are stored before the next activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("appUseTracker", Context.MODE_PRIVATE).edit()
                .putBoolean("consent_3", true).putBoolean("firstBootUp", false).commit();
    }

    static ActivityMain startMain() {
        returningUser();
        // setup() takes the activity through create, start and resume and makes it visible. The
        // idle that follows runs fragment transactions posted during startup.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        return activity;
    }

    static ActivityGames startGames(Intent intent) {
        ActivityGames activity = Robolectric.buildActivity(ActivityGames.class, intent).setup().get();
        idle();
        return activity;
    }

    static Intent gamesIntent(boolean fromOrigin, int tableId) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityGames.class)
                .putExtra("RTRVR_FROM_ORIGIN", fromOrigin).putExtra("RTRVR_TABLE_ID", tableId);
    }

    /**
     * Runs only the tasks that are already due, without moving the clock.
     */
    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Moves the clock forward by the given seconds and runs everything that comes due along the
     * way.
     */
    static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void back(FragmentActivity activity) {
        // Goes through the back dispatcher, so fragment back callbacks run just as they do for a
        // real back press.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The fragment in the main container. */
    static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.frag_container);
    }

    /** A dialog fragment by tag in the manager or in any fragment's child manager. */
    static DialogFragment dialog(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        // Searches depth-first through each child manager and stops descending once a match is
        // found. It returns null if no manager holds the tag.
        for (Fragment fragment : manager.getFragments()) {
            if (found == null) {
                found = dialog(fragment.getChildFragmentManager(), tag);
            }
        }
        return (DialogFragment) found;
    }

    static View dialogView(FragmentActivity activity, String tag, int id) {
        return dialog(activity.getSupportFragmentManager(), tag).requireDialog().findViewById(id);
    }

    static Intent nextStarted(Activity activity) {
        // Each call removes one intent from the shadow's queue and returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
