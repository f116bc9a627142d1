/*
 * Shows the settings screen: the quick practice question count, toggles for speech praise, sound
 * praise and vibration, and a privacy policy link. Every row and check box uses this fragment as
 * its click listener, and onClick sorts the clicks. A tap on a row calls performClick on its check
 * box. That runs onClick again with the check box as the view, which falls through to
 * handleCheckChanged, where the new state is stored in PreferencesStore and passed on to
 * ActivityMain. Back presses go through a callback registered in onCreate to the host's
 * BackPressedListener. The count row opens QuickChooserDialog, which calls refreshCount after the
 * count changes.
 */
package com.norvefen.multiplicationstables;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.quiz.DrawableIds;
import app.quiz.IdRes;
import app.quiz.LayoutIds;
import app.quiz.MessageIds;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    public interface BackPressedListener {
        void onSettingsBackPressed();
    }

    LinearLayout quickChooserRow;
    TextView countText;

    LinearLayout speechRow;
    CheckBox speechCheckBox;
    LinearLayout soundRow;
    CheckBox soundCheckBox;
    LinearLayout vibrateRow;
    CheckBox vibrateCheckBox;

    TextView vibrateNote;
    TextView vibrateLabel;

    LinearLayout privacyRow;

    PreferencesStore prefs;

    boolean flagOne = false;
    boolean flagTwo = false;
    private int pendingCount = 0;
    private boolean hasVibrator = false;

    private ImageView vibrateIcon;
    BackPressedListener listener;

    /**
     * Sends an ACTION_VIEW intent for the policy page, so an app on the device that handles web
     * links opens it.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://developer.example/privacy-policy.html")
        );
        startActivity(intent);
    }
    private void bindViews()
    {
        // The rows are found through the activity's whole view tree, but the vibrate views below
        // are found through this fragment's view only.
        quickChooserRow = requireActivity().findViewById(StringIds.quickChooserRow);
        quickChooserRow.setOnClickListener(this);

        countText = requireActivity().findViewById(StringIds.questionCountText);

        speechRow = requireActivity().findViewById(StringIds.speechRow);
        speechRow.setOnClickListener(this);

        speechCheckBox = requireActivity().findViewById(StringIds.speechCheckBox);
        speechCheckBox.setOnClickListener(this);

        soundRow = requireActivity().findViewById(StringIds.soundRow);
        soundRow.setOnClickListener(this);

        soundCheckBox = requireActivity().findViewById(StringIds.soundCheckBox);
        soundCheckBox.setOnClickListener(this);

        vibrateRow = requireActivity().findViewById(StringIds.vibrateRow);
        vibrateRow.setOnClickListener(this);

        vibrateCheckBox = requireActivity().findViewById(StringIds.vibrateCheckBox);
        vibrateCheckBox.setOnClickListener(this);

        privacyRow = requireActivity().findViewById(StringIds.privacyRow);
        privacyRow.setOnClickListener(this);

        vibrateIcon = requireView().findViewById(StringIds.vibrateIcon);
        vibrateLabel = requireView().findViewById(StringIds.vibrateLabel);
        vibrateNote = requireView().findViewById(StringIds.vibrateNote);
    }

    private void handleCheckChanged(View view)
    {
        // The check box has already toggled when its OnClickListener runs, so isChecked() gives
        // the new state.
        boolean checked = ((CheckBox) view).isChecked();
        if(view == speechCheckBox) {
            // Checking speech starts text-to-speech through the activity and writes no preference
            // here; unchecking stores false and shuts text-to-speech down.
            if (speechCheckBox.isChecked()) {
                refreshMain();
            } else {
                prefs.setSpeechPraiseOn(checked);
                ((ActivityMain) requireActivity()).shutdownTextToSpeech();
            }
        }
        else if(view == soundCheckBox) {
            prefs.setSoundPraiseOn(checked);
            ((ActivityMain) requireActivity()).loadSounds();
        }
        else if(view == vibrateCheckBox) {
            prefs.setVibrationOn(checked);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Vibrator v = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Recorded once here; applyVibrateAvailability and the vibrate row's click handling both
        // depend on it.
        hasVibrator = v.hasVibrator();
        // Order matters: the views must be bound before they are styled, and
        // applyVibrateAvailability may force vibration off before loadCheckBoxes reads it, so the
        // box then shows unchecked.
        bindViews();
        applyVibrateAvailability();
        // prefs was already created in onCreate, which runs before onActivityCreated.
        updateCountText();
        loadCheckBoxes();
    }

    private void refreshMain() {
        ((ActivityMain) requireActivity()).initTextToSpeech();

    }

    private void loadCheckBoxes() {
        speechCheckBox.setChecked(prefs.isSpeechPraiseOn());
        soundCheckBox.setChecked(prefs.isSoundPraiseOn());
        vibrateCheckBox.setChecked(prefs.isVibrationOn());
    }

    private void applyVibrateAvailability() {
        // On a device without a vibrator the row is greyed out, the check box is disabled and the
        // stored setting is forced to false, so a saved true is overwritten.
        if (hasVibrator) {
            vibrateIcon.setImageResource(DrawableIds.settings_vibrate);
            vibrateLabel.setTextColor(getResources().getColor(IdRes.settingLabelText));
            vibrateNote.setTextColor(getResources().getColor(IdRes.settingNoteText));
            vibrateCheckBox.setEnabled(true);
        } else {
            vibrateIcon.setImageResource(DrawableIds.settings_no_vibrate);
            vibrateLabel.setTextColor(getResources().getColor(IdRes.settingDisabledText));
            vibrateNote.setTextColor(getResources().getColor(IdRes.settingDisabledText));
            vibrateCheckBox.setEnabled(false);

            // If device has no vibrate, disable vibrate setting
            prefs.setVibrationOn(false);
        }
    }

    private void registerBackCallback(){

        // Passing true makes the callback enabled from the start. Registered with this fragment as
        // LifecycleOwner, it receives back presses only while the fragment is started, and it is
        // removed when the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // listener is set in onAttach, which runs before onCreate registers this callback,
                // but only when the host implements BackPressedListener.
                listener.onSettingsBackPressed();
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    private void showToast(String message, int duration) {
        Toast msg = Toast.makeText(requireContext(), message, duration);
        msg.setGravity(Gravity.CENTER, 0, 0);
        msg.show();
    }

    /**
     * Called by QuickChooserDialog after it stores a new question count.
     */
    public void refreshCount() {
        countText.setText(Integer.toString(prefs.getQuickPracticeQuestions()));
    }

    public void updateCountText() {
        countText.setText(Integer.toString(prefs.getQuickPracticeQuestions()));
    }

    public void clearSpeechCheck() {
        // setChecked does not fire the OnClickListener, so this changes only the box and writes no
        // preference.
        speechCheckBox.setChecked(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ActivityMain) {

        }
        if (context instanceof SettingsFragment.BackPressedListener) {
            listener = (SettingsFragment.BackPressedListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerBackCallback();

        prefs = new PreferencesStore(requireActivity());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(LayoutIds.fragment_settings, container, false);
    }

    @Override
    public void onClick(View view) {

        if(view == quickChooserRow)
        {
            // Passing this lets the dialog call refreshCount, and argument 0 selects its
            // question-count mode.
            QuickChooserDialog quickChooserDialog = new QuickChooserDialog(this);
            Bundle bundle = new Bundle();
            bundle.putInt("RTRVR_QUICK_CHOOSER_ID", 0);
            quickChooserDialog.setArguments(bundle);
            quickChooserDialog.show(getChildFragmentManager(), "DialogQuickChooser");
        }
        else if(view == speechRow)
        {
            // performClick toggles the box and sends it back through onClick, where it reaches
            // handleCheckChanged.
            speechCheckBox.performClick();
        }
        else if(view == soundRow)
        {
            soundCheckBox.performClick();
        }
        else if(view == vibrateRow)
        {
            if(!hasVibrator)
            {
                // A duration of 0 equals Toast.LENGTH_SHORT; the check box is left untouched
                // because it is disabled.
                showToast(getString(MessageIds.noVibratorMessage), 0);
            }
            else
            {
                vibrateCheckBox.performClick();
            }
        }
        else if(view == privacyRow)
        {
            openPrivacyPolicy();
        }
        else
        {
            // Anything that is not a row reaches this point; here only the three check boxes can,
            // after a direct tap or a performClick from their row.
            handleCheckChanged(view);
        }
    }
}
