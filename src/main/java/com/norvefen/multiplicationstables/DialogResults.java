/*
 * Shows the outcome of a quiz round: correct, wrong and total counts, a percentage and a grade,
 * then either the wrong questions with their answers or, when practiceId is 3, the elapsed time.
 * The host activity must implement ResultsListener, whose methods are called without null checks;
 * DismissListener is optional. onCreateDialog binds views, fills the summary and picks the detail
 * section. Retry, menu and skip report to the listener, set actionTaken and cancel the dialog,
 * while onCancel reports a plain dismissal only when no such action was taken. Counts, the
 * wrong-question list, practiceId and elapsed time go through the instance state bundle, so a
 * recreated dialog rebuilds the same screen.
 */
package com.norvefen.multiplicationstables;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.quiz.GradeCalculator;
import app.quiz.PreferencesStore;

public class DialogResults extends DialogFragment implements View.OnClickListener{

    /**
     * Set by the retry, menu and skip clicks before they cancel the dialog, so onCancel can tell
     * those exits from a back press or an outside tap.
     */
    private boolean actionTaken = false;

    /**
     * A value of 3 switches to the elapsed-time layout; any other value, including the 0 left by
     * the three-argument constructor, uses the wrong-answer section.
     */
    int practiceId = 0;

    int correctCount;
    int wrongCount;

    /**
     * totalCount, percentCorrect and gradeText are derived in showSummary and are not saved in the
     * bundle; they are recomputed on each creation.
     */
    int totalCount;
    double percentCorrect;
    String gradeText;

    double elapsedSeconds = 0.0;

    /**
     * Each number here identifies one wrong question and becomes one row in showQuestions through
     * CardIndexHelper.
     */
    ArrayList wrongNumbers = new ArrayList<>();

    ResultsListener resultsListener;//implemented by parent

    PreferencesStore recordStore;

    /**
     * Parallel lists filled by bindRowViews: index i in each list belongs to the same question
     * row.
     */
    ArrayList rowLayouts = new ArrayList<>();
    ArrayList labelViews = new ArrayList<>();
    ArrayList answerViews = new ArrayList<>();


    //dialog bindings
    TextView closeButton;
    TextView retryButton;
    TextView menuButton;
    TextView skipButton;
    TextView correctView;
    TextView wrongView;
    TextView totalView;
    TextView percentView;
    TextView gradeView;
    LinearLayout resultsPanel;
    TextView elapsedView;
    LinearLayout practiceRow;
    TextView practiceTitle;

    /**
     * Twenty-four question rows are bound, one per wrong question shown, so wrongNumbers must hold
     * no more than 24 entries.
     */
    LinearLayout questionRow0;
    LinearLayout questionRow1;
    LinearLayout questionRow2;
    LinearLayout questionRow3;
    LinearLayout questionRow4;
    LinearLayout questionRow5;
    LinearLayout questionRow6;
    LinearLayout questionRow7;
    LinearLayout questionRow8;
    LinearLayout questionRow9;
    LinearLayout questionRow10;
    LinearLayout questionRow11;
    LinearLayout questionRow12;
    LinearLayout questionRow13;
    LinearLayout questionRow14;
    LinearLayout questionRow15;
    LinearLayout questionRow16;
    LinearLayout questionRow17;
    LinearLayout questionRow18;
    LinearLayout questionRow19;
    LinearLayout questionRow20;
    LinearLayout questionRow21;
    LinearLayout questionRow22;
    LinearLayout questionRow23;

    TextView labelView0;
    TextView labelView1;
    TextView labelView2;
    TextView labelView3;
    TextView labelView4;
    TextView labelView5;
    TextView labelView6;
    TextView labelView7;
    TextView labelView8;
    TextView labelView9;
    TextView labelView10;
    TextView labelView11;
    TextView labelView12;
    TextView labelView13;
    TextView labelView14;
    TextView labelView15;
    TextView labelView16;
    TextView labelView17;
    TextView labelView18;
    TextView labelView19;
    TextView labelView20;
    TextView labelView21;
    TextView labelView22;
    TextView labelView23;

    TextView answerView0;
    TextView answerView1;
    TextView answerView2;
    TextView answerView3;
    TextView answerView4;
    TextView answerView5;
    TextView answerView6;
    TextView answerView7;
    TextView answerView8;
    TextView answerView9;
    TextView answerView10;
    TextView answerView11;
    TextView answerView12;
    TextView answerView13;
    TextView answerView14;
    TextView answerView15;
    TextView answerView16;
    TextView answerView17;
    TextView answerView18;
    TextView answerView19;
    TextView answerView20;
    TextView answerView21;
    TextView answerView22;
    TextView answerView23;



///////////////////////////////////////////////////////////////
//////////////////////INNER INTERFACES/////////////////////////
///////////////////////////////////////////////////////////////

    public interface ResultsListener{

        /**
         * Receives false with mode 1 on first display and true with mode 0 on a close click, in
         * both cases only when there were no wrong answers.
         */
        void onRecordCheck(boolean answerCorrect, int mode);
        void onNext();
        void onRetry();
        void onMenu();
        void onDismissed();
    }

    /**
     * Optional second callback; onCancel checks it for null before using it.
     */
    private DismissListener dismissListener;//implemented by Activity
    public interface DismissListener{

        void onDialogClosed();
    }


///////////////////////////////////////////////////////////////
////////////////////DEFAULT ACTIVITY METHODS///////////////////
///////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedState){

        super.onCreate(savedState);
        // Restore state here
        recordStore = new PreferencesStore(getActivity());

        // Only the raw inputs are restored; constructors do not run on recreation, so without this
        // the counts would be zero and practiceId would fall back to 0.
        if (savedState != null){

            practiceId = savedState.getInt("practiceID");
            correctCount = savedState.getInt("correct");
            wrongCount = savedState.getInt("wrong");
            // wrongNumbers starts as an empty list, so on restore this replaces it with the list
            // saved in the bundle.
            if (wrongNumbers != null)
                wrongNumbers = savedState.getIntegerArrayList("wrongsArray");
            elapsedSeconds = savedState.getDouble("time");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {

        super.onSaveInstanceState(savedState);

        //  Save the user's current stuff

        savedState.putInt("practiceID", practiceId);
        savedState.putInt("correct", correctCount);
        savedState.putInt("wrong", wrongCount);
        if (wrongNumbers != null)
            savedState.putIntegerArrayList("wrongsArray", wrongNumbers);

        // Keys written here must match the keys read in onCreate.
        savedState.putDouble("time", elapsedSeconds);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View rootView = inflater.inflate(R.layout.results, null);

        // bindPrimaryViews must run first, because showSummary and the detail methods write into
        // the views it binds, including the practice-only views that showElapsedTime uses.
        bindPrimaryViews(rootView);
        showSummary(savedInstanceState);

        if (practiceId != 3){

            // With wrong answers the close button is hidden and the question rows are shown; with
            // none, the skip button is made invisible.
            if (wrongCount > 0)
                showWrongDetails(rootView);
            else
                hideExitButton();

        }else{

            showElapsedTime(rootView);
        }

        builder.setView(rootView);

        return builder.create();
    }



///////////////////////////////////////////////////////////////
//////////////////////////CONSTRUCTOR//////////////////////////
///////////////////////////////////////////////////////////////

    public DialogResults(){}

    /**
     * Used for a practice round: it carries elapsed time but no wrong-question list, so
     * wrongNumbers keeps its empty default.
     */
    DialogResults(int _practiceId, double _elapsedSeconds, int _correctCount, int _wrongCount){

        practiceId = _practiceId;//practice id
        elapsedSeconds = _elapsedSeconds;
        correctCount = _correctCount;
        wrongCount = _wrongCount;

    }

    /**
     * Used for a quiz round: practiceId stays 0, so the wrong-question section is shown, and
     * elapsedSeconds stays 0.0.
     */
    DialogResults(int _correctCount, int _wrongCount, ArrayList _wrongNumbers){

        correctCount = _correctCount;
        wrongCount = _wrongCount;
        wrongNumbers = _wrongNumbers;
    }

///////////////////////////////////////////////////////////////
///////////////////////PRIVATE METHODS/////////////////////////
///////////////////////////////////////////////////////////////

    private void bindPrimaryViews(View view){

        closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        correctView = view.findViewById(R.id.correctView);
        wrongView = view.findViewById(R.id.wrongView);
        totalView = view.findViewById(R.id.totalView);
        percentView = view.findViewById(R.id.percentView);
        gradeView = view.findViewById(R.id.gradeView);



        // Setting an OnClickListener makes each parent clickable, so taps on these summary rows
        // are taken there and do nothing.
        View correctParent = (View) correctView.getParent();
        correctParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View totalParent = (View) totalView.getParent();
        totalParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View percentParent = (View) percentView.getParent();
        percentParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View gradeParent = (View) gradeView.getParent();
        gradeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        resultsPanel = view.findViewById(R.id.resultsPanel);
        retryButton = view.findViewById(R.id.retryButton);
        menuButton = view.findViewById(R.id.menuButton);
        skipButton = view.findViewById(R.id.skipButton);
        retryButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);


        //practice mode stuff
        if (practiceId == 3){

            // These views are bound only when practiceId is 3, so they stay null in other modes;
            // styleForPractice and showElapsedTime run only in that mode as well.
            practiceTitle = view.findViewById(R.id.practiceTitle);
            elapsedView = view.findViewById(R.id.elapsedView);
            // In practice mode elapsedView takes the close role; onClick treats it the same as
            // closeButton.
            elapsedView.setOnClickListener(this);
            practiceRow = view.findViewById(R.id.practiceRow);

            styleForPractice();
        }

    }

    /**
     * Leaves the menu button as the only action button by hiding close, retry and skip, and
     * colours the title and row with the green theme.
     */
    private void styleForPractice(){

        practiceTitle.setBackgroundColor(getResources().getColor(R.color.green_theme));
        closeButton.setVisibility(View.GONE);
        elapsedView.setVisibility(View.VISIBLE);

        practiceRow.setBackgroundColor(getResources().getColor(R.color.green_theme));

        retryButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
    }

    private void showSummary(Bundle savedInstanceState){

        correctView.setText(Integer.toString(correctCount));

        // Example: 18 correct and 2 wrong give a total of 20 and 18*100/20 = 90.0, shown as 90.0%;
        // with both counts zero the division gives NaN.
        totalCount = correctCount+wrongCount;
        totalView.setText(Integer.toString(totalCount));

        // The casts keep the fraction: 2 correct of 3 gives 66.666…, shown by %.1f as 66.7%, where
        // integer division would give 66.
        percentCorrect = (double)correctCount*100/(double)totalCount;

        percentView.setText(String.format("%.1f%%", percentCorrect));

        GradeCalculator gc = new GradeCalculator(getActivity());
        // The grade string comes from GradeCalculator for the unrounded percentage.
        gradeText = gc.gradeFor(percentCorrect);

        gradeView.setText(gradeText);


        if (savedInstanceState == null){//this is the first time the calculation has been run

            // Only a round without wrong answers asks the listener to check for a record; a later
            // close click sends the same check with true and mode 0.
            if (wrongCount == 0)
                resultsListener.onRecordCheck(false,  1);
        }
    }

    private void bindRowViews(View view){

        questionRow0 = view.findViewById(R.id.questionRow00);
        questionRow1 = view.findViewById(R.id.questionRow01);
        questionRow2 = view.findViewById(R.id.questionRow02);
        questionRow3 = view.findViewById(R.id.questionRow03);
        questionRow4 = view.findViewById(R.id.questionRow04);
        questionRow5 = view.findViewById(R.id.questionRow05);
        questionRow6 = view.findViewById(R.id.questionRow06);
        questionRow7 = view.findViewById(R.id.questionRow07);
        questionRow8 = view.findViewById(R.id.questionRow08);
        questionRow9 = view.findViewById(R.id.questionRow09);
        questionRow10 = view.findViewById(R.id.questionRow10);
        questionRow11 = view.findViewById(R.id.questionRow11);
        questionRow12 = view.findViewById(R.id.questionRow12);
        questionRow13 = view.findViewById(R.id.questionRow13);
        questionRow14 = view.findViewById(R.id.questionRow14);
        questionRow15 = view.findViewById(R.id.questionRow15);
        questionRow16 = view.findViewById(R.id.questionRow16);
        questionRow17 = view.findViewById(R.id.questionRow17);
        questionRow18 = view.findViewById(R.id.questionRow18);
        questionRow19 = view.findViewById(R.id.questionRow19);
        questionRow20 = view.findViewById(R.id.questionRow20);
        questionRow21 = view.findViewById(R.id.questionRow21);
        questionRow22 = view.findViewById(R.id.questionRow22);
        questionRow23 = view.findViewById(R.id.questionRow23);

        labelView0 = view.findViewById(R.id.labelView00);
        labelView1 = view.findViewById(R.id.labelView01);
        labelView2 = view.findViewById(R.id.labelView02);
        labelView3 = view.findViewById(R.id.labelView03);
        labelView4 = view.findViewById(R.id.labelView04);
        labelView5 = view.findViewById(R.id.labelView05);
        labelView6 = view.findViewById(R.id.labelView06);
        labelView7 = view.findViewById(R.id.labelView07);
        labelView8 = view.findViewById(R.id.labelView08);
        labelView9 = view.findViewById(R.id.labelView09);
        labelView10 = view.findViewById(R.id.labelView10);
        labelView11 = view.findViewById(R.id.labelView11);
        labelView12 = view.findViewById(R.id.labelView12);
        labelView13 = view.findViewById(R.id.labelView13);
        labelView14 = view.findViewById(R.id.labelView14);
        labelView15 = view.findViewById(R.id.labelView15);
        labelView16 = view.findViewById(R.id.labelView16);
        labelView17 = view.findViewById(R.id.labelView17);
        labelView18 = view.findViewById(R.id.labelView18);
        labelView19 = view.findViewById(R.id.labelView19);
        labelView20 = view.findViewById(R.id.labelView20);
        labelView21 = view.findViewById(R.id.labelView21);
        labelView22 = view.findViewById(R.id.labelView22);
        labelView23 = view.findViewById(R.id.labelView23);

        answerView0 = view.findViewById(R.id.answerView00);
        answerView1 = view.findViewById(R.id.answerView01);
        answerView2 = view.findViewById(R.id.answerView02);
        answerView3 = view.findViewById(R.id.answerView03);
        answerView4 = view.findViewById(R.id.answerView04);
        answerView5 = view.findViewById(R.id.answerView05);
        answerView6 = view.findViewById(R.id.answerView06);
        answerView7 = view.findViewById(R.id.answerView07);
        answerView8 = view.findViewById(R.id.answerView08);
        answerView9 = view.findViewById(R.id.answerView09);
        answerView10 = view.findViewById(R.id.answerView10);
        answerView11 = view.findViewById(R.id.answerView11);
        answerView12 = view.findViewById(R.id.answerView12);
        answerView13 = view.findViewById(R.id.answerView13);
        answerView14 = view.findViewById(R.id.answerView14);
        answerView15 = view.findViewById(R.id.answerView15);
        answerView16 = view.findViewById(R.id.answerView16);
        answerView17 = view.findViewById(R.id.answerView17);
        answerView18 = view.findViewById(R.id.answerView18);
        answerView19 = view.findViewById(R.id.answerView19);
        answerView20 = view.findViewById(R.id.answerView20);
        answerView21 = view.findViewById(R.id.answerView21);
        answerView22 = view.findViewById(R.id.answerView22);
        answerView23 = view.findViewById(R.id.answerView23);

        // The order of these adds fixes the index mapping used by showQuestions: row i, label i
        // and answer i must each be added at the same position.
        rowLayouts.add(questionRow0);
        rowLayouts.add(questionRow1);
        rowLayouts.add(questionRow2);
        rowLayouts.add(questionRow3);
        rowLayouts.add(questionRow4);
        rowLayouts.add(questionRow5);
        rowLayouts.add(questionRow6);
        rowLayouts.add(questionRow7);
        rowLayouts.add(questionRow8);
        rowLayouts.add(questionRow9);
        rowLayouts.add(questionRow10);
        rowLayouts.add(questionRow11);
        rowLayouts.add(questionRow12);
        rowLayouts.add(questionRow13);
        rowLayouts.add(questionRow14);
        rowLayouts.add(questionRow15);
        rowLayouts.add(questionRow16);
        rowLayouts.add(questionRow17);
        rowLayouts.add(questionRow18);
        rowLayouts.add(questionRow19);
        rowLayouts.add(questionRow20);
        rowLayouts.add(questionRow21);
        rowLayouts.add(questionRow22);
        rowLayouts.add(questionRow23);

        labelViews.add(labelView0);
        labelViews.add(labelView1);
        labelViews.add(labelView2);
        labelViews.add(labelView3);
        labelViews.add(labelView4);
        labelViews.add(labelView5);
        labelViews.add(labelView6);
        labelViews.add(labelView7);
        labelViews.add(labelView8);
        labelViews.add(labelView9);
        labelViews.add(labelView10);
        labelViews.add(labelView11);
        labelViews.add(labelView12);
        labelViews.add(labelView13);
        labelViews.add(labelView14);
        labelViews.add(labelView15);
        labelViews.add(labelView16);
        labelViews.add(labelView17);
        labelViews.add(labelView18);
        labelViews.add(labelView19);
        labelViews.add(labelView20);
        labelViews.add(labelView21);
        labelViews.add(labelView22);
        labelViews.add(labelView23);

        answerViews.add(answerView0);
        answerViews.add(answerView1);
        answerViews.add(answerView2);
        answerViews.add(answerView3);
        answerViews.add(answerView4);
        answerViews.add(answerView5);
        answerViews.add(answerView6);
        answerViews.add(answerView7);
        answerViews.add(answerView8);
        answerViews.add(answerView9);
        answerViews.add(answerView10);
        answerViews.add(answerView11);
        answerViews.add(answerView12);
        answerViews.add(answerView13);
        answerViews.add(answerView14);
        answerViews.add(answerView15);
        answerViews.add(answerView16);
        answerViews.add(answerView17);
        answerViews.add(answerView18);
        answerViews.add(answerView19);
        answerViews.add(answerView20);
        answerViews.add(answerView21);
        answerViews.add(answerView22);
        answerViews.add(answerView23);
    }

    private void showWrongDetails(View view){

        hideBackButton();
        showWrongCount();
        // Row views are bound only here, so the three lists stay empty on the no-wrong-answers and
        // practice paths.
        bindRowViews(view);
        showQuestions();
    }

    private void showWrongCount() {

        wrongView.setText(Integer.toString(wrongCount));

        resultsPanel.setVisibility(View.VISIBLE);
    }

    private void hideBackButton() {
        closeButton.setVisibility(View.GONE);
    }

    private void hideExitButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other buttons
        // do not shift.
        skipButton.setVisibility(View.INVISIBLE);
    }

    private void showElapsedTime(View view){

        // Example: 12.5 seconds shows as 12.5s; Double.toString prints the stored value without
        // rounding to a fixed number of places.
        elapsedView.setText(Double.toString(elapsedSeconds)+"s");
    }

    private void showQuestions(){

        CardIndexHelper cardIndexHelper = new CardIndexHelper();

        // Runs once per wrong question and fills rows from index 0; rows past the list size keep
        // the visibility set in the layout. Each shown row gets the fragment as its click
        // listener, so a tap reaches onClick and toggles that row's answer.
        for (int i = 0; wrongNumbers.size()-1 >= i; ++i){

            ((LinearLayout)rowLayouts.get(i)).setVisibility(View.VISIBLE);
            ((LinearLayout)rowLayouts.get(i)).setOnClickListener(this);


            // Example: if CardIndexHelper maps a number to group 7 and index 8, the label reads 7
            // × 8 = and the answer reads 56.
            int groupIndex = cardIndexHelper.getGroup((int)wrongNumbers.get(i));
            int indexInGroup = cardIndexHelper.getIndexInGroup((int)wrongNumbers.get(i));

            ((TextView)labelViews.get(i)).setText(Integer.toString(groupIndex)+" \u00D7 "+Integer.toString(indexInGroup)+" = ");
            ((TextView)answerViews.get(i)).setText(Integer.toString(groupIndex*indexInGroup));
        }
    }

    private void toggleAnswer(LinearLayout questionRow){

        // Child 1 of each row is taken as its answer view, which relies on the layout placing the
        // answer second.
        int currVisibility = questionRow.getChildAt(1).getVisibility();

        View answerView = questionRow.getChildAt(1);

        // Only INVISIBLE turns into VISIBLE; VISIBLE and GONE both become INVISIBLE.
        if (currVisibility == View.INVISIBLE)
            answerView.setVisibility(View.VISIBLE);
        else
            answerView.setVisibility(View.INVISIBLE);
    }


///////////////////////////////////////////////////////////////
///////////////////////OVERRIDDEN METHODS//////////////////////
///////////////////////////////////////////////////////////////


    @Override
    public void onAttach(Context context){

        super.onAttach(context);

        // Each listener is kept only when the host implements it; ResultsListener is later used
        // without a null check, so the host is expected to implement it.
        if (context instanceof ResultsListener)
            resultsListener = (ResultsListener) context;

        if (context instanceof DismissListener)
            dismissListener = (DismissListener) context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // A cancel started from retry, menu or skip finds actionTaken true and skips onDismissed,
        // so the listener hears about each exit only once.
        if (actionTaken != true)
            resultsListener.onDismissed();

        if (dismissListener != null)
            dismissListener.onDialogClosed();

        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {

        // Close and the practice elapsed view only run the record check, and only when there were
        // no wrong answers; they then reach the final else below and return without cancelling.
        // Any other view that is not the results panel or a listed button is cast to a question
        // row and toggled.
        if (v == closeButton || v == elapsedView){

            if (wrongCount == 0)
                resultsListener.onRecordCheck(true,  0);

        }else if (v != resultsPanel && v != retryButton && v != menuButton && v != skipButton)
            toggleAnswer((LinearLayout)v);


        // Each action sets actionTaken before calling the listener, then stops if the listener has
        // already removed the dialog, because getDialog would then return null.
        if (v == retryButton){

            actionTaken = true;
            resultsListener.onRetry();
            if (getDialog() == null)
                return;
        }else if(v == menuButton){

            actionTaken = true;
            resultsListener.onMenu();
            if (getDialog() == null)
                return;
        }else if (v == skipButton){

            actionTaken = true;
            resultsListener.onNext();
            if (getDialog() == null)
                return;
        }else
            return;

        // Cancelling, rather than dismissing, runs onCancel, which notifies DismissListener;
        // onDismissed is skipped there because actionTaken is set.
        getDialog().cancel();
    }

}
