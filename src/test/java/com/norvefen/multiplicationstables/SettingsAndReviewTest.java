/*
 * Covers the settings screen, spoken and sound praise, and the review prompt, using stored
 * preferences and Robolectric shadows for the vibrator, TextToSpeech, toasts and dialogs. Speech
 * is turned on by a data-check intent whose result is fed back by hand, followed by a manual call
 * to the engine's init listener. The outcome of each step shows in the stored flags and the latest
 * dialog. Speech errors on the settings screen only untick the box, while a declined install
 * elsewhere falls back to sounds. The review prompt is forced by storing nine startups before a
 * launch.
 */
package com.norvefen.multiplicationstables;

import static com.norvefen.multiplicationstables.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/** Settings, speech praise and the review prompt. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndReviewTest {

    private static ActivityMain startSettings() {
        ActivityMain activity = startMain();
        click(activity, StringIds.navSettingsItem);
        return activity;
    }

    private static String latestMessage() {
        // Reads the body text of the most recently shown platform dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void settingsStoreCountSoundsVibrationAndOpenPrivacy() {
        ActivityMain activity = startSettings();
        PreferencesStore prefs = new PreferencesStore(activity);
        assertEquals("12", text(activity, StringIds.questionCountText));
        click(activity, StringIds.quickChooserRow);
        // The large option sets 24 questions and row one sets 12. The stored value and the
        // settings text both change straight away.
        click(dialogView(activity, "DialogQuickChooser", StringIds.chooserLargeOption));
        assertEquals(24, prefs.getQuickPracticeQuestions());
        assertEquals("24", text(activity, StringIds.questionCountText));
        click(activity, StringIds.quickChooserRow);
        click(dialogView(activity, "DialogQuickChooser", StringIds.chooserRowOne));
        assertEquals(12, prefs.getQuickPracticeQuestions());
        assertEquals("12", text(activity, StringIds.questionCountText));

        assertTrue(((CheckBox) activity.findViewById(StringIds.soundCheckBox)).isChecked());
        click(activity, StringIds.soundRow);
        assertFalse(prefs.isSoundPraiseOn());
        // Turning sounds off releases the sound pool and leaves the field null. Turning them on
        // creates a new one.
        assertNull(activity.soundPool);
        click(activity, StringIds.soundRow);
        assertTrue(prefs.isSoundPraiseOn());
        assertNotNull(activity.soundPool);

        click(activity, StringIds.vibrateRow);
        assertFalse(prefs.isVibrationOn());
        click(activity, StringIds.privacyRow);
        assertEquals("https://developer.example/privacy-policy.html", nextStarted(activity).getDataString());
    }

    @Test
    public void vibrationIsDisabledWithoutAVibrator() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasVibrator(false);
        ActivityMain activity = startSettings();
        // With no vibrator, the box is disabled and vibration is stored as off. Tapping the row
        // only shows a toast.
        assertFalse(activity.findViewById(StringIds.vibrateCheckBox).isEnabled());
        assertFalse(new PreferencesStore(activity).isVibrationOn());
        click(activity, StringIds.vibrateRow);
        assertEquals(activity.getString(R.string.noVibratorMessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechPraiseChecksDataAndTurnsOn() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ActivityMain activity = startSettings();
        click(activity, StringIds.speechRow);
        Intent check = nextStarted(activity);
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // Result code 1 is TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, which means the speech data
        // check passed and the engine can be created.
        shadowOf(activity).receiveResult(check, 1, null);
        // The shadow does not call the init listener on its own, so a successful init is delivered
        // by hand.
        shadowOf(activity.speechHelper.getTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        PreferencesStore prefs = new PreferencesStore(activity);
        assertTrue(prefs.isSpeechPraiseOn());
        assertTrue(prefs.isTtsReady());
        activity.showMessage("Well done", 1);
        assertEquals("Well done", shadowOf(activity.speechHelper.getTts()).getLastSpokenText());
        click(activity, StringIds.speechRow);
        assertFalse(prefs.isSpeechPraiseOn());
        // Turning speech off releases the engine, and the helper's engine becomes null.
        assertNull(activity.speechHelper.getTts());
    }

    @Test
    public void speechErrorsOnTheSettingsScreenUncheckWithoutFallback() {
        ActivityMain activity = startSettings();
        PreferencesStore prefs = new PreferencesStore(activity);
        // Sounds are turned off first, so the test can show that a speech error on this screen
        // does not turn them back on.
        prefs.setSoundPraiseOn(false);
        click(activity, StringIds.speechRow);
        shadowOf(activity).receiveResult(nextStarted(activity), 1, null);
        // An init error shows a message that includes the code -1, which is TextToSpeech.ERROR,
        // leaves out the sounds fallback note and unticks the box.
        shadowOf(activity.speechHelper.getTts()).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertTrue(latestMessage().startsWith(activity.getString(R.string.tts_init_error) + "\n\nERR: -1"));
        assertFalse(latestMessage().contains(activity.getString(R.string.speech_fallback_note)));
        assertFalse(((CheckBox) activity.findViewById(StringIds.speechCheckBox)).isChecked());
        assertFalse(prefs.isSoundPraiseOn());

        click(activity, StringIds.speechRow);
        shadowOf(activity.speechHelper.getTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The default locale was not registered as available in this test, so init succeeds but
        // the language check fails and speech stays off.
        assertTrue(latestMessage().startsWith(activity.getString(R.string.language_missing_start) + " (" + Locale.getDefault() + ")"));
        assertFalse(prefs.isSpeechPraiseOn());

        prefs.setTtsReady(false);
        // With checkActivities on, Robolectric throws when no activity can handle an intent, so
        // the data check cannot start and the missing-engine message is shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(activity, StringIds.speechRow);
        assertEquals(activity.getString(R.string.engine_missing_error), latestMessage());
        assertFalse(((CheckBox) activity.findViewById(StringIds.speechCheckBox)).isChecked());
    }

    @Test
    public void declinedInstallOffTheSettingsScreenFallsBackToSounds() {
        // A games activity opened from the chooser path with table 4 stands in for a screen other
        // than settings.
        ActivityGames games = startGames(gamesIntent(false, 4));
        PreferencesStore prefs = new PreferencesStore(games);
        prefs.setSoundPraiseOn(false);
        prefs.setSpeechPraiseOn(true);
        games.startSpeechHelper();
        // Result code 0 is CHECK_VOICE_DATA_FAIL. The activity asks whether to install the data,
        // and the engine is not marked ready.
        shadowOf(games).receiveResult(nextStarted(games), 0, null);
        assertEquals(games.getString(R.string.install_data_prompt), latestMessage());
        assertFalse(prefs.isTtsReady());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(games.getString(R.string.speech_fallback_note), latestMessage());
        assertFalse(prefs.isSpeechPraiseOn());
        assertTrue(prefs.isSoundPraiseOn());

        prefs.setSpeechPraiseOn(true);
        games.startSpeechHelper();
        shadowOf(games).receiveResult(nextStarted(games), 0, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(latestMessage().startsWith(games.getString(R.string.install_started_message)));
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, nextStarted(games).getAction());
    }

    private static DialogFragment tenthStart() {
        returningUser();
        // Nine stored startups plus this launch make the tenth, which is when the review dialog
        // appears.
        RuntimeEnvironment.getApplication().getSharedPreferences("appUseTracker", Context.MODE_PRIVATE).edit()
                .putInt("totalNoOfStartups", 9).commit();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        return dialog(activity.getSupportFragmentManager(), "DialogReview");
    }

    @Test
    public void tenthStartAsksForAReviewAndTheCheckedBoxStopsIt() {
        DialogFragment review = tenthStart();
        Dialog dialog = review.requireDialog();
        PreferencesStore prefs = new PreferencesStore(review.requireActivity());
        // Ticking the box through its container and then confirming stops future prompts and
        // closes the dialog.
        click(dialog.findViewById(StringIds.checkBoxContainer));
        click(dialog.findViewById(StringIds.confirmText));
        assertFalse(prefs.isOkToPromptForReview());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reviewPromptOutcomes() {
        DialogFragment review = tenthStart();
        PreferencesStore prefs = new PreferencesStore(review.requireActivity());
        click(review.requireDialog().findViewById(StringIds.confirmText));
        // Confirming without the box resets the startup count to 0, and prompting stays allowed.
        assertEquals(0, prefs.getStartupCount());
        assertTrue(prefs.isOkToPromptForReview());

        review = tenthStart();
        // Cancelling the dialog also resets the count, so the prompt comes back ten launches
        // later.
        review.requireDialog().cancel();
        idle();
        assertEquals(0, prefs.getStartupCount());

        review = tenthStart();
        android.app.Activity activity = review.requireActivity();
        // This button opens the store page, shows a toast and stops future prompts.
        click(review.requireDialog().findViewById(StringIds.cancelText));
        assertFalse(prefs.isOkToPromptForReview());
        assertEquals("market://details?id=com.norvefen.multiplicationstables", nextStarted(activity).getDataString());
        assertEquals(activity.getString(R.string.storeToast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noReviewPromptBeforeTheTenthStart() {
        returningUser();
        ActivityMain activity = startMain();
        // startMain counts its own launch, so the count is 1, well short of the ten launches that
        // the prompt needs.
        assertEquals(1, new PreferencesStore(activity).getStartupCount());
        assertNull(dialog(activity.getSupportFragmentManager(), "DialogReview"));
    }
}
