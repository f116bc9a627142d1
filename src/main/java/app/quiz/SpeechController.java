package app.quiz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AlertDialog;

import com.norvefen.multiplicationstables.ActivityGames;
import com.norvefen.multiplicationstables.ActivityMain;
import com.norvefen.multiplicationstables.SettingsFragment;

import java.util.Locale;

/**
 * Manages all Text‑to‑Speech engine lifecycle concerns: availability checks,
 * language verification, user prompts, preference updates, and graceful shutdown.
 */
public class SpeechController {
    // ----------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------
    private TextToSpeech tts;              // Active TTS instance (may be null)
    /**
     * Must be ActivityMain or ActivityGames; the constructor casts any other host to
     * ActivityGames.
     */
    Activity activity;                     // Host Activity (Main or Games)
    ActivityMain mainActivity;             // Non-null if activity is ActivityMain
    ActivityGames gamesActivity;           // Non-null if activity is ActivityGames
    PreferencesStore speechState;          // Persistent settings
    /**
     * Captured only when null, so later successful inits keep the language read on the first one.
     */
    Locale language = null;                // Engine language captured on first init
    /**
     * The data-check result reaches the host Activity's onActivityResult with this request code,
     * always 0 here.
     */
    private int checkRequestCode = 0;      // For startActivityForResult
    /**
     * Set before the launch, so it is true even when the launch throws and the missing-engine
     * dialog is shown instead.
     */
    private boolean checkPending = false;  // Set once a data check has been launched

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------
    /**
     * Instantiates the speech controller and caches the host Activity reference
     * with proper instance typing.
     *
     * @param _activity The currently visible Activity (ActivityMain or ActivityGames)
     */
    public SpeechController(Activity _activity) {
        //Set our activity variable to the parent.
        activity = _activity;
        //Keep a typed reference to the host activity.
        if (activity instanceof ActivityMain) {
            // Exactly one of mainActivity and gamesActivity is set; code that uses mainActivity
            // checks the host type first.
            mainActivity = ((ActivityMain) activity);
        } else {
            // Any host that is not ActivityMain must be an ActivityGames, or this cast throws
            // ClassCastException.
            gamesActivity = ((ActivityGames) activity);
        }
        //Set our state storage.
        speechState = new PreferencesStore(activity);
    }

    // ----------------------------------------------------------------------
    // Flow: Speech data check
    // ----------------------------------------------------------------------
    /**
     * Starts the Speech engine data check activity.
     *
     * @return void
     */
    private void startDataCheck() {
        //Set flag.
        checkPending = true;
        //Check that the language data is present.
        Intent checkIntent = new Intent();
        // The engine answers this action with its data-check result, delivered to the host
        // Activity.
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        try {
            // With no engine handling the action this throws ActivityNotFoundException, a
            // RuntimeException, so the catch falls back to the missing-engine dialog.
            activity.startActivityForResult(checkIntent, checkRequestCode);
        } catch (RuntimeException exception) {
            //Show no speech engine.
            showMissingEngine();
        }
    }

    // ----------------------------------------------------------------------
    // Helpers: Activity context
    // ----------------------------------------------------------------------
    /**
     * Handy accessor to the SettingsFragment attached to the MainActivity
     * instance.
     *
     * @return The settings controller or null if unavailable.
     */
    private SettingsFragment getMainController() {
        // Return settings fragment if activity is main.
        if (activity instanceof ActivityMain) {
            // mainActivity is non-null here because the constructor set it for ActivityMain hosts;
            // the fragment itself may still be null.
            return (mainActivity.getSettingsFragment());
        }
        return (null);
    }

    /**
     * Indicates whether the Main activity main screen is presently active, so
     * dialogs can be suppressed on the primary menu.
     *
     * @return True when on main screen, else false.
     */
    private boolean isMainActive() {
        // Only the MainActivity can have its main screen active.
        if (activity instanceof ActivityMain) {
            // Determine if the main screen is active.
            return ((mainActivity.getCurrentFrag() == -1));
        }
        // A games host never counts as the main screen, so every error path there turns on the
        // sound fallback.
        return (false);
    }

    // ----------------------------------------------------------------------
    // Flow: Install data
    // ----------------------------------------------------------------------
    /**
     * Opens the Speech engine installer so the user can download voice data.
     *
     * @return void
     */
    private void openInstallData() {
        //Open Speech data installation.
        Intent installIntent = new Intent();
        // The engine's installer handles this action; the result is not awaited.
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        // Only ActivityNotFoundException is caught here; other runtime exceptions from
        // startActivity propagate to the caller.
        try {
            //Open install activity if installer supported.
            activity.startActivity(installIntent);
        } catch (ActivityNotFoundException exception) {
            //Show no speech engine.
            showMissingEngine();
        }
    }

    // ----------------------------------------------------------------------
    // TTS Initialization
    // ----------------------------------------------------------------------
    /**
     * Creates the TextToSpeech instance and attaches a listener. On success the
     * engine is queried further; failures present an error dialog.
     *
     * @return void
     */
    private void initTts() {
        //Open speech engine and set listener.
        tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            // Replacing tts drops the previous reference without shutting it down, so callers shut
            // it down before a second init.
            @Override
            public void onInit(int resultCode) {
                // Only SUCCESS goes on to the language check; any other code is shown to the user
                // and ends this engine.
                if (resultCode == TextToSpeech.SUCCESS) {
                    onTtsReady(resultCode);
                } else {
                    showInitError(resultCode);
                }
            }
        });
    }

    /**
     * Displays the initialization error message and performs cleanup.
     *
     * @param resultCode Engine error code supplied by the callback.
     * @return void
     */
    private void showInitError(int resultCode) {
        //Initialize speech engine error.
        String errorMessage = activity.getString(MessageIds.tts_init_error);
        // With resultCode -1 the text reads "<init error>\n\nERR: -1\n\n<hint>"; the hint is
        // always included here.
        errorMessage += "\n\n" + "ERR: " + Integer.toString(resultCode) + "\n\n";
        errorMessage += activity.getString(MessageIds.error_hint);
        // Praise is switched off before the dialog so the stored setting matches what the user is
        // told.
        resetSpeech();
        // On the main screen no fallback is enabled and no note is added; elsewhere praise sounds
        // replace speech.
        if (!isMainActive()) {
            enableSpeechFallback();
            errorMessage += "\n\n" + activity.getString(MessageIds.speech_fallback_note);
        }
        //Show error dialog.
        showDialog(0, null, errorMessage);
        // Runs after the dialog is built; afterwards getTts returns null until the next init.
        shutdownTts();  //No longer valid.
    }

    /**
     * Called when the engine initialized successfully.
     *
     * @param resultCode Engine result code.
     * @return void
     */
    private void onTtsReady(int resultCode) {
        //Init was successful.
        if (language == null) {
            //Get the default speech language.
            language = tts.getLanguage();
        }
        //Language to be used is device language.
        Locale deviceLocale = Locale.getDefault();
        //Check language availability.
        int devCode = tts.isLanguageAvailable(deviceLocale);
        // LANG_AVAILABLE is 0 and the country-level results are 1 and 2, so this accepts all
        // three; negative codes are failures.
        if (devCode >= TextToSpeech.LANG_AVAILABLE) {
            //Set speech language.
            tts.setLanguage(Locale.getDefault());
            // Praise is switched on only from the main screen; on a games host the stored setting
            // is left as it was.
            if (isMainActive()) {
                //Set flag to speak praise.
                speechState.setSpeechPraiseOn(true);
            }
        } else if ((devCode == TextToSpeech.LANG_MISSING_DATA) ||
                (devCode == TextToSpeech.LANG_NOT_SUPPORTED)) {
            //Show language declined alert.
            showNoLanguage();
        }
    }

    // ----------------------------------------------------------------------
    // Error & status dialogs
    // ----------------------------------------------------------------------
    /**
     * Alerts the user that no Speech engine is available.
     *
     * @return void
     */
    private void showMissingEngine() {
        //Speech engine is missing.
        String errorMessage = activity.getString(MessageIds.engine_missing_error);
        // Praise is cleared even on the main screen, where no fallback replaces it.
        resetSpeech();
        if (!isMainActive()) {
            enableSpeechFallback();
            // Unlike the init error, the hint is added here only off the main screen.
            errorMessage += "\n\n" + activity.getString(MessageIds.error_hint);
            errorMessage += "\n\n" + activity.getString(MessageIds.speech_fallback_note);
        }
        //Show error dialog.
        showDialog(0, null, errorMessage);
    }

    /**
     * Alerts that the Speech engine exists but the required language pack is
     * missing or unsupported.
     *
     * @return void
     */
    private void showNoLanguage() {
        //Alert device language is not supported.
        String localeReference = "(" + Locale.getDefault().toString() + ")";
        // For locale en_US and engine label E the text reads "<start> (en_US) <middle> E. <end>".
        String errorMessage = activity.getString(MessageIds.language_missing_start);
        errorMessage += " " + localeReference + " ";
        errorMessage += activity.getString(MessageIds.language_missing_middle);
        // Reads tts through getEngineLabel, so this must run while tts is non-null, as it is when
        // called from onTtsReady.
        errorMessage += " " + getEngineLabel() + ". ";
        errorMessage += activity.getString(MessageIds.language_missing_end);
        resetSpeech();
        // Same rule as the other error dialogs: fallback and note only off the main screen.
        if (!isMainActive()) {
            enableSpeechFallback();
            errorMessage += "\n\n" + activity.getString(MessageIds.error_hint);
            errorMessage += "\n\n" + activity.getString(MessageIds.speech_fallback_note);
        }
        //Show error dialog.
        showDialog(0, null, errorMessage);
    }

    // ----------------------------------------------------------------------
    // Preference toggles
    // ----------------------------------------------------------------------
    /**
     * Clears the speech praise preference and unchecks the related setting.
     *
     * @return void.
     */
    private void resetSpeech() {
        //Clear speech switch in settings controller.
        speechState.setSpeechPraiseOn(false);
        //Only works on MainActivity
        if (isMainActive() && (getMainController() != null)) {
            //Clear the settings checkbox.
            getMainController().clearSpeechCheck();
        }
    }

    /**
     * Enables fallback sound effects when speech is unavailable.
     *
     * @return void.
     */
    private void enableSpeechFallback() {
        //Turn on praise sounds instead.
        speechState.setSoundPraiseOn(true);
    }

    // ----------------------------------------------------------------------
    // Accessors
    // ----------------------------------------------------------------------
    /**
     * Returns a user-friendly label of the currently selected TTS engine.
     *
     * @return Engine label or a placeholder if lookup fails.
     */
    public String getEngineLabel() {
        // Get handle to the current Android package.
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        // Stays null when the engine package is not found, which yields the "?" label.
        ApplicationInfo applicationInfo = null;
        // tts must be non-null here; after shutdownTts this call throws NullPointerException,
        // which is not caught.
        try {
            //Get the application information interface of the current default engine.
            applicationInfo = packageManager.getApplicationInfo(
                    tts.getDefaultEngine(), 0);
        } catch (final PackageManager.NameNotFoundException exception) {
            //Engine not found.
        }
        //Retrieve the speech engine name.
        return (String) ((applicationInfo != null) ?
                packageManager.getApplicationLabel(applicationInfo) : "?");
    }

    /**
     * Returns the current TTS instance (may be null).
     *
     * @return TextToSpeech engine reference.
     */
    public TextToSpeech getTts() {
        // Null before the first init and after shutdownTts, including after a failed init.
        return (tts);
    }

    /**
     * Clears the TTS ready flag, then asks the user whether to install the
     * engine data.
     *
     * @return void.
     */
    public void onEngineUnavailable() {
        //Clear the speech flag.
        speechState.setTtsReady(false);
        //Ask for permission to load engine data.
        showDialog(1, null, activity.getString(MessageIds.install_data_prompt));
    }

    /**
     * Enables TTS usage and immediately proceeds to initialization.
     *
     * @return void.
     */
    public void enableAndInit() {
        //Enable Speech.
        speechState.setTtsReady(true);
        //Init the speech engine.
        initTts();
    }

    // ----------------------------------------------------------------------
    // Main Entry: start()
    // ----------------------------------------------------------------------
    /**
     * Starts the speech engine flow – either initializing TTS immediately or
     * checking for required data.
     *
     * @return void.
     */
    public void start() {
        //Start Speech Flow.
        if (speechState.isTtsReady()) {
            // The flag is persisted: enableAndInit sets it and onEngineUnavailable clears it, so a
            // later start skips the data check.
            initTts();
        } else {
            // The host Activity handles the check result and decides between enableAndInit and
            // onEngineUnavailable.
            startDataCheck();
        }
    }

    // ----------------------------------------------------------------------
    // Dialog builder
    // ----------------------------------------------------------------------
    /**
     * Displays a tailored dialog based on the request type (install prompt or an
     * informational message).
     *
     * @param type    0 = plain message, 1 = install prompt with yes/no buttons.
     * @param title   Optional title string.
     * @param message Main text.
     */
    public void showDialog(int type, String title, String message) {
        //Open an alert dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // A null title leaves the dialog without a title; all callers here pass null.
        if (title != null)
            alert.setTitle(title);
        alert.setMessage(message);
        String uiMessage = activity.getString(MessageIds.message_button_label);
        // Type 1 swaps the positive label and adds a negative button; any other type gets one
        // button that only dismisses.
        if (type == 1) {
            uiMessage = activity.getString(MessageIds.install_confirm_label);
            // Declining turns speech off; the fallback note dialog appears only off the main
            // screen.
            alert.setNegativeButton(MessageIds.install_decline_label, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    //Handle the negative reply.
                    resetSpeech();
                    if (!isMainActive()) {
                        enableSpeechFallback();
                        showDialog(0, null, activity.getString(MessageIds.speech_fallback_note));
                    }
                }
            });
        }
        // For plain messages the click only dismisses the dialog.
        alert.setPositiveButton(uiMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // type is captured by the listener, so the check uses the value the dialog was
                // built with.
                if (type == 1) {  //Was the install prompt accepted?
                    //Install required voice data files.
                    String uiMessage = activity.getString(MessageIds.install_started_message);
                    // Speech stays off while data installs; the ready flag was already cleared, so
                    // the next start runs the data check again.
                    resetSpeech();
                    if (!isMainActive()) {
                        enableSpeechFallback();
                        uiMessage += "\n\n" + activity.getString(MessageIds.speech_fallback_note);
                    }
                    // The message dialog is shown first, then the installer starts over it; if the
                    // installer is missing a second, missing-engine dialog follows.
                    showDialog(0, null, uiMessage);
                    openInstallData();
                }
            }
        });
        // Back or an outside touch on the install prompt ends it like declining; cancelling a
        // plain message does nothing more.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //Cancelling the install prompt is handled like declining it.
                if (type == 1) {
                    resetSpeech();
                    if (!isMainActive()) {
                        enableSpeechFallback();
                        showDialog(0, null, activity.getString(MessageIds.speech_fallback_note));
                    }
                }
            }
        });
        //Show the alert.
        AlertDialog uiAlert = alert.create();
        // Each call builds and shows a new dialog, so the nested calls above stack one dialog over
        // another.
        uiAlert.show();
    }

    // ----------------------------------------------------------------------
    // Shutdown
    // ----------------------------------------------------------------------
    /**
     * Shuts down the TextToSpeech engine and nulls out the reference to avoid
     * later reuse.
     *
     * @return void.
     */
    public void shutdownTts() {
        //Shutdown and clear the speech engine.
        if (tts != null) {
            // Nulling after shutdown makes repeated calls no-ops and lets start create a fresh
            // engine.
            tts.shutdown();
            tts = null;
        }
    }
}
