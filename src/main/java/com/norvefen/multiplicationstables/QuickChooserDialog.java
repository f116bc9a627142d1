/*
 * Shows a two-row chooser dialog that works in one of two modes, picked by the
 * "RTRVR_QUICK_CHOOSER_ID" argument. In mode 0 it sets the quick practice question count to 12 or
 * 24 in PreferencesStore and asks the SettingsFragment it was given to redisplay the count. In
 * mode 1 it covers one table, set by "RTRVR_TABLE_ID": the first row hands the table id to the
 * host's TableChosenListener, and the second row starts ActivityGames for that table. onCreate
 * reads the mode and id, and onCreateDialog then builds the view and click handlers from them. The
 * dialog closes itself after a choice and whenever its host pauses.
 */
package com.norvefen.multiplicationstables;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.quiz.IdRes;
import app.quiz.LayoutIds;
import app.quiz.MessageIds;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

public class QuickChooserDialog extends DialogFragment {

    private int mode;
    private int tableId;
    /**
     * Final fields with constant initializers are constant variables, so the switch in
     * onCreateDialog can use them as case labels.
     */
    private final int optionSmall = 12;
    private final int optionLarge = 24;

    PreferencesStore prefs;

    // Constructor for passing a reference to SettingsFragment
    // to update its displayed question count.
    public QuickChooserDialog(SettingsFragment fragment) {
        mode = 0;
        tableId = 0;
        settingsFragment = fragment;
    }

    /**
     * With this constructor settingsFragment stays null, so refreshSettings does nothing.
     */
    public QuickChooserDialog() {
        mode = 0;
        tableId = 0;
    }

    public interface TableChosenListener {
        void onTableChosen(int tId);
    }

    /**
     * Set in onAttach only when the host implements TableChosenListener, and row one needs it in
     * mode 1.
     */
    TableChosenListener listener;
    SettingsFragment settingsFragment;

    private void refreshSettings() {
        if (settingsFragment != null) {
            settingsFragment.refreshCount();
        }
    }

    @Override
    public void onPause() {
        // Dismissing here means the dialog is not shown again when the host resumes.
        dismiss();
        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        final View content = inflater.inflate(LayoutIds.quick_chooser_dialog, null);

        final RadioButton optionOne = content.findViewById(StringIds.chooserSmallOption);
        final RadioButton optionTwo = content.findViewById(StringIds.chooserLargeOption);
        LinearLayout rowOne = content.findViewById(StringIds.chooserRowOne);
        LinearLayout rowTwo = content.findViewById(StringIds.chooserRowTwo);

        prefs = new PreferencesStore(requireActivity());

        // Only the saved count picks the checked button; a stored value other than 12 or 24 leaves
        // both buttons unchecked.
        if (mode == 0) {
            int questions = prefs.getQuickPracticeQuestions();
            switch (questions) {
                case optionSmall:
                    optionOne.setChecked(true);
                    break;
                case optionLarge:
                    optionTwo.setChecked(true);
                    break;
            }

            optionOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the other button by hand so that only the tapped option shows as
                    // checked.
                    optionTwo.setChecked(false);
                    prefs.setQuickPracticeQuestions(optionSmall);
                    refreshSettings();
                    dismiss();
                }
            });

            optionTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    optionOne.setChecked(false);
                    prefs.setQuickPracticeQuestions(optionLarge);
                    refreshSettings();
                    dismiss();
                }
            });
        } else if (mode == 1) {
            // Table mode: the radio buttons are replaced by two arrow rows
            optionOne.setVisibility(View.GONE);
            optionTwo.setVisibility(View.GONE);

            TextView colOneTitle = content.findViewById(StringIds.chooserColumnOneTitle);
            TextView colTwoTitle = content.findViewById(StringIds.chooserColumnTwoTitle);

            // Mode 1 reuses the count-chooser layout: the titles and row texts are replaced and
            // the arrows are shown.
            colOneTitle.setText(getString(MessageIds.chooserTitle));

            // -1 shows the all tables text instead of a number. Any other id shows, for example, 7 as "7x".
            if (tableId == -1) {
                colTwoTitle.setText(getString(MessageIds.chooserAllTables));
            } else {
                colTwoTitle.setText(Integer.toString(tableId) + "x");
            }
            colTwoTitle.setVisibility(View.VISIBLE);

            TextView rowOneText = content.findViewById(StringIds.chooserRowOneText);
            TextView rowTwoText = content.findViewById(StringIds.chooserRowTwoText);

            rowOneText.setText(MessageIds.chooserShowTable);
            rowTwoText.setText(MessageIds.chooserTimeTrial);

            ImageView optionOneArrow = content.findViewById(StringIds.chooserRowOneArrow);
            ImageView optionTwoArrow = content.findViewById(StringIds.chooserRowTwoArrow);

            optionOneArrow.setVisibility(View.VISIBLE);
            optionTwoArrow.setVisibility(View.VISIBLE);

            // Table 0 has no quick practice, so the second row is dimmed
            if (tableId == 0) {
                // Image alpha runs from 0 to 255, so 85 draws the arrow at about one third
                // opacity.
                optionTwoArrow.setImageAlpha(85);
                rowTwoText.setTextColor(getResources().getColor(IdRes.dimmedText));
            }

        }

        // In mode 0 a tap on the row does what a tap on its radio button does; in mode 1 it gives
        // the table id to the listener. Both then dismiss the dialog.
        rowOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 0) {
                    optionOne.setChecked(true);
                    optionTwo.setChecked(false);
                    prefs.setQuickPracticeQuestions(optionSmall);
                    refreshSettings();
                } else if (mode == 1) {
                    listener.onTableChosen(tableId);
                }
                dismiss();
            }
        });

        rowTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 0) {
                    optionOne.setChecked(false);
                    optionTwo.setChecked(true);
                    prefs.setQuickPracticeQuestions(optionLarge);
                    refreshSettings();
                } else if (mode == 1) {
                    if (tableId == 0) {
                        // table 0 offers no quick practice; the dialog stays open
                        return;
                    } else {
                        Intent intentFromQuickTable = new Intent(requireContext(), ActivityGames.class);
                        // ActivityGames reads these two extras: the origin flag is false here, and
                        // the table id comes from the arguments.
                        intentFromQuickTable.putExtra("RTRVR_FROM_ORIGIN", false);
                        intentFromQuickTable.putExtra("RTRVR_TABLE_ID", tableId);
                        startActivity(intentFromQuickTable);
                    }
                } else {
                    // An unknown mode returns without reaching dismiss.
                    return;
                }
                dismiss();
            }
        });

        builder.setView(content);

        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // A host that doesn't implement the interface leaves listener null.
        if (context instanceof TableChosenListener) {
            listener = (TableChosenListener)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On recreation from saved state the arguments are not read again, so mode and tableId
        // keep the constructor's 0 values.
        if (savedInstanceState == null) {
            // requireArguments() throws if the dialog was shown without setArguments.
            mode = requireArguments().getInt("RTRVR_QUICK_CHOOSER_ID");
            if (mode == 1) {
                tableId = requireArguments().getInt("RTRVR_TABLE_ID");
            }
        }
    }
}
