/*
 * Collects a player's initials for a new high score on one table and writes it into a ten-slot
 * ranking kept in PreferencesStore. The caller passes table id, target rank, time and counts
 * through the constructor. These five values go through the instance state bundle, so a dialog
 * recreated with the no-argument constructor keeps them. onCreateDialog inflates the layout, binds
 * and fills the views, and prefills the name with the last initials used. Tapping save, pressing
 * done on the keyboard, or cancelling the dialog all reach saveRecords, which inserts the new
 * entry and shifts lower ranks down.
 */
package com.norvefen.multiplicationstables;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.quiz.PreferencesStore;

public class DialogNewRecord extends DialogFragment implements View.OnClickListener
{
///////////////////////////////////////////////////////////////
/////////////////////VARIABLE DECLARATIONS/////////////////////
///////////////////////////////////////////////////////////////

    private int tableId = -1;
    /**
     * Rank from 1 to 10 that the new record takes; a value of 1 also selects the first-place mode
     * text in refreshViews.
     */
    private int rankToReplace = 1;
    private long timeToSubmit = 0;
    /**
     * The two counts default to -1 and are written unchanged into the record store by saveRecords.
     */
    private int calcCorrect = -1;
    private int calcAttempted = -1;

    RecordListener recordListener;

    /**
     * The listener is set only when the host context implements RecordListener; otherwise it stays
     * null.
     */
    @Override
    public void onAttach(Context context){

        super.onAttach(context);

        if (context instanceof RecordListener)
            recordListener = (RecordListener) context;
    }

    PreferencesStore recordStore;

    /**
     * Snapshots of all ten ranks for the current table, filled by loadRecordFields just before a
     * save; index 0 to 9 holds ranks 1 to 10.
     */
    private List names, times, dates, corrects, attempts;

    TextView modeText;
    TextView tableText;
    TextView rankText;
    EditText nameInput;
    TextView saveButton;


///////////////////////////////////////////////////////////////
//////////////////////INNER INTERFACES/////////////////////////
///////////////////////////////////////////////////////////////

    public interface RecordListener{}


///////////////////////////////////////////////////////////////
////////////////////DEFAULT ACTIVITY METHODS///////////////////
///////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedState){

        super.onCreate(savedState);
        // Restore state here
        recordStore = new PreferencesStore(getActivity());

        // Restored values replace the field defaults, because a recreated fragment is built with
        // the no-argument constructor and would otherwise lose the constructor arguments.
        if (savedState != null){
            tableId = savedState.getInt("tableId");
            rankToReplace = savedState.getInt("rankToReplace");
            timeToSubmit = savedState.getLong("timeToSubmit");
            calcCorrect = savedState.getInt("calcCrrct");
            calcAttempted = savedState.getInt("calcAttmptd");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {

        // Each key written below must match the key read back in onCreate, including the shortened
        // keys for the two counts.
        super.onSaveInstanceState(savedState);

        //  Save the user's current constant stuff

        savedState.putInt("tableId", tableId);
        savedState.putInt("rankToReplace", rankToReplace);
        savedState.putLong("timeToSubmit", timeToSubmit);
        savedState.putInt("calcCrrct", calcCorrect);
        savedState.putInt("calcAttmptd", calcAttempted);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The null parent is used because setView on the AlertDialog, not a container, attaches
        // this view.
        @SuppressLint("InflateParams") View rootView = inflater.inflate(R.layout.new_record, null);

        // Views must be bound before refreshViews writes into them and before the editor listener
        // is attached to nameInput.
        bindViews(rootView);
        refreshViews();

        nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's done action reuses the save button's click path, so it saves and
                // dismisses exactly like a tap; the listener returns true for every action, so
                // none falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    saveButton.performClick();

                return true;
            }
        });


        builder.setView(rootView);

        return builder.create();
    }



///////////////////////////////////////////////////////////////
//////////////////////////CONSTRUCTOR//////////////////////////
///////////////////////////////////////////////////////////////

    public DialogNewRecord(){}
    /**
     * Values passed here survive recreation only through onSaveInstanceState.
     */
    public DialogNewRecord(int _tableId, int _rankToReplace, long _timeToSubmit, int _calcCorrect, int _calcAttempted){

        tableId = _tableId;
        rankToReplace = _rankToReplace;
        timeToSubmit = _timeToSubmit;
        calcCorrect = _calcCorrect;
        calcAttempted = _calcAttempted;
    }


///////////////////////////////////////////////////////////////
///////////////////////PRIVATE METHODS/////////////////////////
///////////////////////////////////////////////////////////////

    private void bindViews(View view){

        modeText = view.findViewById(R.id.modeText);
        tableText = view.findViewById(R.id.tableText);
        rankText = view.findViewById(R.id.rankText);
        nameInput = view.findViewById(R.id.nameInput);
        saveButton = view.findViewById(R.id.saveButton);

        // The fragment handles the click itself; onClick compares the clicked view against
        // saveButton.
        saveButton.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void refreshViews(){

        //mode, table, rank and last initials
        modeText.setText(rankToReplace == 1 ? getString(R.string.first_place_mode) : getString(R.string.ranked_mode));
        // Example: tableId 7 shows 7x, while the default -1 shows the table_none string.
        tableText.setText(tableId == -1 ? getString(R.string.table_none) : Integer.toString(tableId) + "x");
        rankText.setText(Integer.toString(rankToReplace));
        nameInput.setText(recordStore.getLastInitials());
    }

    // Writes the new record at its rank and shifts the following records down by one
    private void saveRecords(){

        // Stored ranks are copied first because the loop below overwrites them in place; reading
        // during the loop would copy the new record downward instead of the old ones.
        loadRecordFields();

        // Example with rankToReplace 3: rank 3 gets the new entry, rank 4 gets old rank 3 from
        // index 2, and so on up to rank 10, which gets old rank 9; old rank 10 is not written
        // back. With rankToReplace 10 only the new entry is written.
        for (int i = rankToReplace; i <= 10; ++i){

            if (i == rankToReplace){

                recordStore.setInitials(tableId, i, readText(nameInput));
                recordStore.setTime(tableId, i, timeToSubmit);
                recordStore.setDate(tableId, i, todayDate());
                recordStore.setCorrectCount(tableId, i, calcCorrect);
                recordStore.setAttempted(tableId, i, calcAttempted);
            }else{

                // Index i-2 is the zero-based slot of rank i-1, the record just above this rank
                // before the shift.
                recordStore.setInitials(tableId, i, (String)names.get(i-2));
                recordStore.setTime(tableId, i, (long)times.get(i-2));
                recordStore.setDate(tableId, i, (String)dates.get(i-2));
                recordStore.setCorrectCount(tableId, i, (int)corrects.get(i-2));
                recordStore.setAttempted(tableId, i, (int)attempts.get(i-2));
            }
        }

        // Stored so the next dialog prefills the same initials through refreshViews.
        recordStore.setLastInitials(readText(nameInput));
    }

    private void loadNames(){

        names = new ArrayList();
        for (int i = 1; i <= 10; ++i)
            names.add(recordStore.getInitials(tableId, i));
    }
    private void loadTimes(){

        times = new ArrayList();
        for (int i = 1; i <= 10; ++i)
            times.add(recordStore.getTime(tableId, i));
    }
    private void loadDates(){

        dates = new ArrayList();
        for (int i = 1; i <= 10; ++i)
            dates.add(recordStore.getDate(tableId, i));
    }
    private void loadCorrects(){

        corrects = new ArrayList();
        for (int i = 1; i <= 10; ++i)
            corrects.add(recordStore.getCorrectCount(tableId, i));
    }
    private void loadAttempts(){

        attempts = new ArrayList();
        for (int i = 1; i <= 10; ++i)
            attempts.add(recordStore.getAttempted(tableId, i));
    }

    /**
     * All five lists read ranks 1 to 10 for the same tableId, so their indexes stay aligned.
     */
    private void loadRecordFields() {

        loadNames();
        loadTimes();
        loadDates();
        loadCorrects();
        loadAttempts();
    }

    private String readText(EditText ed){return ed.getText().toString();}

    private String todayDate(){

        Calendar calendar = Calendar.getInstance();
        // Formats the current date as month, day and year using the device's default locale.
        return new SimpleDateFormat("MM/dd/yyy", Locale.getDefault()).format(calendar .getTime());
    }



///////////////////////////////////////////////////////////////
///////////////////////OVERRIDDEN METHODS//////////////////////
///////////////////////////////////////////////////////////////

    //on cancel, save the records
    @Override
    public void onCancel(DialogInterface dialog) {

        // Cancelling also saves, using whatever text is in nameInput at that moment, so the entry
        // is kept even when the user backs out.
        saveRecords();


        super.onCancel(dialog);
    }

    //on click listeners...
    @Override
    public void onClick(View v) {

        // dismiss closes the dialog without running onCancel, so the record is written only once.
        if (v == saveButton){

            saveRecords();
            dismiss();
        }
    }

}
