/*
 * Robolectric tests of ActivityGames. They cover the numbers screen and the practice it starts, a
 * twelve-question time trial with its results and record dialogs, the ranking of saved records in
 * PreferencesStore, and the toolbar toggles for sound and vibration. finishTrial is the shared
 * setup: it opens a table, taps start and answers twelve questions with a chosen number of them
 * wrong, leaving the dialogs open for the test to inspect. Results are read back through a
 * PreferencesStore built on the same activity.
 */
package com.norvefen.multiplicationstables;

import static com.norvefen.multiplicationstables.PracticeTest.answer;
import static com.norvefen.multiplicationstables.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.quiz.DrawableIds;
import app.quiz.IdRes;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/** Time trials in ActivityGames, new records and the toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * The second argument to answer is true from question number wrong onward, so finishTrial(7,
     * 2) gives ten answers of that kind, matching the correct count of 10 checked later.
     */
    private static ActivityGames finishTrial(int table, int wrong) {
        ActivityGames games = startGames(gamesIntent(false, table));
        click(games, StringIds.startLayout);
        for (int i = 0; i < 12; i++) {
            answer(games, i >= wrong);
        }
        return games;
    }

    @Test
    public void originShowsNumbersAndResetQuizStartsTimedPractice() {
        // Opened from the origin, the activity shows the numbers screen; reset quiz starts
        // practice id 3 over all tables, with tableId -1, max cell 168 and the banner hidden.
        ActivityGames games = startGames(gamesIntent(true, 0));
        assertTrue(screen(games) instanceof TableNumbersFragment);
        assertEquals("reset quiz", text(games, R.id.clearButton));
        assertEquals("12", text(games, R.id.numberButton12));
        click(games, R.id.clearButton);
        PracticeFragment practice = (PracticeFragment) screen(games);
        assertEquals(3, practice.requireArguments().getInt("practiceID"));
        assertEquals(-1, practice.requireArguments().getInt("tableId"));
        assertEquals(168, practice.requireArguments().getInt("maxCellId"));
        assertEquals("All tables", games.getSupportActionBar().getSubtitle());
        assertEquals(View.GONE, games.findViewById(StringIds.bannerHolder).getVisibility());

        // Back from that practice returns to the numbers screen; a number button then starts its
        // table and shows a subtitle such as 6x.
        back(games);
        assertTrue(screen(games) instanceof TableNumbersFragment);
        click(games, R.id.numberButton6);
        assertEquals(6, screen(games).requireArguments().getInt("tableId"));
        assertEquals("6x", games.getSupportActionBar().getSubtitle());
    }

    @Test
    public void timedRoundShowsItsTimeAndAsksForARecord() {
        // A round with two wrong answers still qualifies for a record.
        ActivityGames games = finishTrial(7, 2);
        assertEquals(View.VISIBLE, games.findViewById(StringIds.stopWatch).getVisibility());
        DialogFragment results = dialog(games.getSupportFragmentManager(), "DialogResults2");
        assertEquals(View.VISIBLE, results.requireDialog().findViewById(R.id.elapsedView).getVisibility());
        // Timed results hide the retry button and show the time as digits, a dot, more digits and
        // s, for example 12.3s.
        assertEquals(View.GONE, results.requireDialog().findViewById(R.id.retryButton).getVisibility());
        assertTrue(text(results.requireDialog(), R.id.elapsedView).matches("\\d+\\.\\d+s"));
        DialogFragment record = dialog(games.getSupportFragmentManager(), "DialogEditTimerName");
        // With no earlier records for table 7, the round takes rank 1.
        assertEquals("1", text(record.requireDialog(), R.id.rankText));
        assertEquals("7x", text(record.requireDialog(), R.id.tableText));
        ((EditText) record.requireDialog().findViewById(R.id.nameInput)).setText("JOE");
        click(record.requireDialog().findViewById(R.id.saveButton));
        PreferencesStore prefs = new PreferencesStore(games);
        // Saving stores the initials, time, correct count and attempts under table 7 rank 1, and
        // keeps the initials as the last ones used.
        assertEquals("JOE", prefs.getInitials(7, 1));
        assertTrue(prefs.getTime(7, 1) > 0);
        assertEquals(10, prefs.getCorrectCount(7, 1));
        assertEquals(12, prefs.getAttempted(7, 1));
        assertEquals("JOE", prefs.getLastInitials());
    }

    @Test
    public void tooManyWrongAnswersAreNotRecorded() {
        // With three wrong answers no record dialog opens, so two is the most a recorded round may
        // have.
        ActivityGames games = finishTrial(7, 3);
        assertNull(dialog(games.getSupportFragmentManager(), "DialogEditTimerName"));
        assertEquals(games.getString(R.string.timeNotRecorded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewThirdPlacePushesTheLowerRanksDown() {
        ActivityGames setup = startGames(gamesIntent(true, 0));
        PreferencesStore prefs = new PreferencesStore(setup);
        // Ranks 1 and 2 get tiny times and ranks 3 to 10 a huge one, so a new round must land at
        // rank 3.
        for (int rank = 1; rank <= 10; rank++) {
            prefs.setInitials(4, rank, "R" + rank);
            prefs.setTime(4, rank, rank <= 2 ? rank : 100_000_000_000L);
        }
        prefs.setLastInitials("AMY");
        ActivityGames games = finishTrial(4, 0);
        DialogFragment record = dialog(games.getSupportFragmentManager(), "DialogEditTimerName");
        EditText name = record.requireDialog().findViewById(R.id.nameInput);
        // The name field starts with the last saved initials, and the keyboard's done action saves
        // the record as the button does.
        assertEquals("AMY", name.getText().toString());
        assertEquals(EditorInfo.IME_ACTION_DONE, name.getImeOptions());
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // Inserting at rank 3 moves R3 to 4 and each later rank down one, so R9 ends at 10 and R10
        // drops out.
        assertEquals("R2", prefs.getInitials(4, 2));
        assertEquals("AMY", prefs.getInitials(4, 3));
        assertEquals("R3", prefs.getInitials(4, 4));
        assertEquals("R9", prefs.getInitials(4, 10));
        assertFalse(record.isAdded());
    }

    @Test
    public void cancellingTheRecordDialogStillSaves() {
        ActivityGames games = finishTrial(2, 0);
        // Cancelling the dialog instead of saving still stores the time, so rank 1 is no longer
        // -1.
        dialog(games.getSupportFragmentManager(), "DialogEditTimerName").requireDialog().cancel();
        idle();
        assertNotEquals(-1L, new PreferencesStore(games).getTime(2, 1));
    }

    @Test
    public void menuTogglesSwapIconsAndGatePraise() {
        ActivityGames games = startGames(gamesIntent(false, 3));
        Vibrator vibrator = (Vibrator) games.getSystemService(Context.VIBRATOR_SERVICE);
        // While vibration is on, onCorrect vibrates for 50 ms.
        assertTrue(games.optionsMenu.findItem(IdRes.action_volume).isVisible());
        games.onCorrect();
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        // Both toggles switch off and change to the mute and no-vibrate icons; a wrong answer then
        // leaves the last vibration at 50 ms.
        shadowOf(games).clickMenuItem(IdRes.action_volume);
        shadowOf(games).clickMenuItem(IdRes.action_vibrate);
        assertEquals(DrawableIds.ic_mute, shadowOf(games.optionsMenu.findItem(IdRes.action_volume).getIcon()).getCreatedFromResId());
        assertEquals(DrawableIds.ic_no_vibrate, shadowOf(games.optionsMenu.findItem(IdRes.action_vibrate).getIcon()).getCreatedFromResId());
        games.onWrong();
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        // Switching vibration back on restores its icon, and a wrong answer then vibrates for 600
        // ms.
        shadowOf(games).clickMenuItem(IdRes.action_vibrate);
        assertEquals(DrawableIds.ic_action_vibrate, shadowOf(games.optionsMenu.findItem(IdRes.action_vibrate).getIcon()).getCreatedFromResId());
        games.onWrong();
        assertEquals(600, shadowOf(vibrator).getMilliseconds());

        back(games);
        assertTrue(games.isFinishing());
    }

    @Test
    public void gamesBannerShowsTheHouseCardAfterTheRetry() {
        // The games banner also gives way to the house card after eleven idle steps.
        ActivityGames games = startGames(gamesIntent(true, 0));
        assertEquals(View.VISIBLE, games.findViewById(StringIds.banner).getVisibility());
        idle(11);
        assertEquals(View.VISIBLE, games.findViewById(StringIds.cardContainer).getVisibility());
    }
}
