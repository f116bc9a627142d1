/*
 * Drives the main activity through its first launch and everyday navigation. The consent dialog
 * has to be answered before any screen is built. Once it is, the tests check the menu rows, the
 * drawer items, the first-boot drawer and tutorial, the multiplication table pages, and the quick
 * chooser reached by long-pressing a table. Each test starts an activity through the Screens
 * helpers, clicks real views, and then inspects the fragment in the main container, the started
 * intents and the stored preferences. Every click is followed by a main-looper idle, so posted
 * fragment transactions have run before anything is asserted.
 */
package com.norvefen.multiplicationstables;

import static com.norvefen.multiplicationstables.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.quiz.ExitDialogFragment;
import app.quiz.IdRes;
import app.quiz.InfoDialogFragment;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/** Consent, menu, drawer, tables and the quick chooser in table mode. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void firstStartAsksConsentAndConfirmingBuildsTheMenu() {
        // No consent is stored at this point, so the launch stops at the consent dialog, and the
        // main container is not in the view tree until that dialog is answered.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        assertNull(activity.findViewById(IdRes.frag_container));
        click(dialogView(activity, "DialogConsent", StringIds.confirmButton));

        // Confirming stores consent under version 3 and writes a default age entry to the same
        // preferences file, then replaces the dialog with the menu.
        PreferencesStore prefs = new PreferencesStore(activity);
        assertTrue(prefs.hasConsent(3));
        assertEquals("AGE_NONE", activity.getSharedPreferences("appUseTracker", Context.MODE_PRIVATE).getString("age_id", null));
        assertTrue(screen(activity) instanceof MenuFragment);
        // The main banner becomes visible only after the drawer-closed callback, so it is fired by
        // hand here before the banner is checked.
        activity.onNavDrawerClosed();
        assertEquals(View.VISIBLE, activity.findViewById(StringIds.bannerMain).getVisibility());

        // A second launch reads the same preferences, so the stored consent skips the dialog and
        // goes straight to the menu.
        ActivityMain later = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        assertNull(dialog(later.getSupportFragmentManager(), "DialogConsent"));
        assertTrue(screen(later) instanceof MenuFragment);
    }

    @Test
    public void refusingConsentStoresItAndFinishes() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        // Refusing stores the refusal rather than leaving consent unset, and the activity finishes
        // because nothing can be shown without consent.
        click(dialogView(activity, "DialogConsent", StringIds.cancelButton));
        assertFalse(new PreferencesStore(activity).hasConsent(3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        ActivityMain activity = startMain();
        click(activity, StringIds.menuTablesRow);
        assertTrue(screen(activity) instanceof TablesPagerFragment);
        activity.onNavigateBack();
        idle();
        click(activity, StringIds.menuQuickPracticeRow);
        assertTrue(screen(activity) instanceof PracticeFragment);
        // Quick practice is practice type 1. A practice started from a table page is type 2, as
        // the last table test shows.
        assertEquals(1, screen(activity).requireArguments().getInt("practiceID"));
        activity.onNavigateBack();
        idle();
        click(activity, StringIds.menuTimeTrialsRow);
        // nextStarted removes intents from the shadow's queue in the order they were started. The
        // menu opens time trials with the origin flag set, unlike the quick chooser path.
        Intent trials = nextStarted(activity);
        assertEquals(ActivityGames.class.getName(), trials.getComponent().getClassName());
        assertTrue(trials.getBooleanExtra("RTRVR_FROM_ORIGIN", false));
        click(activity, StringIds.menuProgressRow);
        assertTrue(screen(activity) instanceof TablesOverviewFragment);
        activity.onNavigateBack();
        idle();
        click(activity, StringIds.menuTimeRecordsRow);
        assertTrue(screen(activity) instanceof TablesPickerFragment);
    }

    @Test
    public void backFromEveryScreenReturnsToTheMenu() {
        ActivityMain activity = startMain();
        // Each menu row is opened and then left through the back dispatcher, so every screen's
        // back handling has to land on the menu again.
        for (int row : new int[] {StringIds.menuTablesRow, StringIds.menuQuickPracticeRow, StringIds.menuProgressRow, StringIds.menuTimeRecordsRow}) {
            click(activity, row);
            back(activity);
            assertTrue(screen(activity) instanceof MenuFragment);
        }
        click(activity, StringIds.navSettingsItem);
        back(activity);
        assertTrue(screen(activity) instanceof MenuFragment);
    }

    @Test
    public void drawerItemsSwitchScreensAndOpenLinks() {
        ActivityMain activity = startMain();
        LinearLayout settings = activity.findViewById(StringIds.navSettingsItem);
        click(settings);
        assertTrue(screen(activity) instanceof SettingsFragment);
        // The settings screen sets the current-fragment index to -1. The drawer's selected state
        // moves to the item that was tapped.
        assertEquals(-1, activity.getCurrentFrag());
        assertTrue(settings.isSelected());
        assertFalse(activity.findViewById(StringIds.navMenuItem).isSelected());
        click(activity, StringIds.navTablesItem);
        assertTrue(screen(activity) instanceof TablesPagerFragment);
        click(activity, StringIds.navMenuItem);
        assertTrue(screen(activity) instanceof MenuFragment);
        assertTrue(activity.findViewById(StringIds.navMenuItem).isSelected());

        click(activity, StringIds.navRateItem);
        // Rate opens the app's store page as a market URI.
        assertEquals("market://details?id=com.norvefen.multiplicationstables", nextStarted(activity).getDataString());
        click(activity, StringIds.navShareItem);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a text intent in a system chooser, and the shared text ends with the same
        // store URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=com.norvefen.multiplicationstables"));

        click(activity, StringIds.navTutorialItem);
        DialogFragment tutorial = dialog(activity.getSupportFragmentManager(), "tutorial");
        assertTrue(tutorial instanceof InfoDialogFragment);
        click(tutorial.requireDialog().findViewById(StringIds.dismissButton));
        assertNull(dialog(activity.getSupportFragmentManager(), "tutorial"));

        click(activity, StringIds.navFeedbackItem);
        // Feedback uses a platform AlertDialog rather than a fragment, so it is reached through
        // ShadowDialog. Its positive button opens the feedback page.
        android.app.AlertDialog feedback = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://developer.example/feedback.html", nextStarted(activity).getDataString());
    }

    @Test
    public void firstBootOpensTheDrawerAndTheTutorial() {
        // Consent is stored but the first-boot flag is left unset. That is the state a fresh
        // install has after the consent dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("appUseTracker", Context.MODE_PRIVATE).edit()
                .putBoolean("consent_3", true).commit();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        DrawerLayout drawer = activity.findViewById(IdRes.drawer_layout);
        assertTrue(drawer.isDrawerOpen(activity.findViewById(IdRes.frag_navigation_drawer)));
        assertNotNull(dialog(activity.getSupportFragmentManager(), "tutorial"));
        // The first-boot flag is cleared during this launch, so the drawer and the tutorial open
        // only once.
        assertFalse(new PreferencesStore(activity).isFirstBootUp());
    }

    @Test
    public void tablePageShowsTheTableAndTogglesAnswers() {
        ActivityMain activity = startMain();
        click(activity, StringIds.menuTablesRow);
        View fab = activity.findViewById(R.id.fab);
        // The practice button stays hidden while the table picker is shown, because there is no
        // table to practise yet.
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        click(activity, R.id.numberButton7);
        assertEquals("7x", activity.getSupportActionBar().getSubtitle());
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals("7 \u00D7 0 = ", text(activity, StringIds.equationLabel0));
        assertEquals("7 \u00D7 12 = ", text(activity, StringIds.equationLabel12));
        assertEquals("84", text(activity, StringIds.resultLabel12));
        View answer12 = activity.findViewById(StringIds.resultLabel12);
        assertEquals(View.INVISIBLE, answer12.getVisibility());

        // Tapping one equation panel toggles only its own answer between visible and invisible.
        click(activity, StringIds.panel12);
        assertEquals(View.VISIBLE, answer12.getVisibility());
        click(activity, StringIds.panel12);
        assertEquals(View.INVISIBLE, answer12.getVisibility());

        View table = ((View) activity.findViewById(StringIds.panel12).getParent());
        // Tapping the panels' parent shows every answer. Tapping it again hides them all.
        click(table);
        assertEquals(View.VISIBLE, activity.findViewById(StringIds.resultLabel0).getVisibility());
        assertEquals(View.VISIBLE, answer12.getVisibility());
        click(table);
        assertEquals(View.INVISIBLE, answer12.getVisibility());

        click(fab);
        PracticeFragment practice = (PracticeFragment) screen(activity);
        assertEquals(2, practice.requireArguments().getInt("practiceID"));
        assertEquals(7, practice.requireArguments().getInt("tableId"));
        // The practice range covers the cells of table 7, from 7 × 13 = 91 to 91 + 12 = 103, which
        // is the same indexing that CardIndexHelper uses.
        assertEquals(91, practice.requireArguments().getInt("minCellId"));
        assertEquals(103, practice.requireArguments().getInt("maxCellId"));
    }

    @Test
    public void tableBackGoesToThePickerThenTheMenu() {
        ActivityMain activity = startMain();
        click(activity, StringIds.menuTablesRow);
        click(activity, R.id.numberButton3);
        back(activity);
        // Back from a table returns to page 0, the picker, and clears the subtitle. A second back
        // then leaves for the menu.
        assertEquals(0, ((TablesPagerFragment) screen(activity)).getCurrentTable());
        assertNull(activity.getSupportActionBar().getSubtitle());
        back(activity);
        assertTrue(screen(activity) instanceof MenuFragment);
    }

    @Test
    public void quickChooserShowsOrTrainsTheLongPressedTable() {
        ActivityMain activity = startMain();
        click(activity, StringIds.menuTablesRow);
        activity.findViewById(R.id.numberButton5).performLongClick();
        idle();
        assertEquals("5x", text(dialog(activity.getSupportFragmentManager(), "DialogQuickChooser").requireDialog(), StringIds.chooserColumnTwoTitle));
        click(dialogView(activity, "DialogQuickChooser", StringIds.chooserRowOne));
        // Row one of the chooser shows the table. Pager pages are offset by one from the picker,
        // so table 5 is on page 6.
        assertEquals(6, ((TablesPagerFragment) screen(activity)).getCurrentTable());
        assertEquals("5x", activity.getSupportActionBar().getSubtitle());

        back(activity);
        activity.findViewById(R.id.numberButton5).performLongClick();
        idle();
        click(dialogView(activity, "DialogQuickChooser", StringIds.chooserRowTwo));
        Intent trial = nextStarted(activity);
        assertEquals(ActivityGames.class.getName(), trial.getComponent().getClassName());
        // When the chooser starts a trial, the origin flag is false and the table id is passed
        // along.
        assertFalse(trial.getBooleanExtra("RTRVR_FROM_ORIGIN", true));
        assertEquals(5, trial.getIntExtra("RTRVR_TABLE_ID", -5));
    }

    @Test
    public void quickChooserOffersNoTrialForTableZero() {
        ActivityMain activity = startMain();
        activity.onTableLongPressed(0);
        idle();
        DialogFragment chooser = dialog(activity.getSupportFragmentManager(), "DialogQuickChooser");
        // For table 0 the trial row's arrow is dimmed to an image alpha of 85.
        assertEquals(85, ((android.widget.ImageView) chooser.requireDialog().findViewById(StringIds.chooserRowTwoArrow)).getImageAlpha());
        click(chooser.requireDialog().findViewById(StringIds.chooserRowTwo));
        // Tapping the dimmed trial row starts nothing, so nextStarted returns null, and the
        // chooser stays open.
        assertNull(nextStarted(activity));
        assertTrue(chooser.requireDialog().isShowing());
    }
}
