package com.norvefen.multiplicationstables;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.GradeCalculator;
import app.quiz.LayoutIds;
import app.quiz.MessageIds;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/**
 * <p>
 * <code>Fragment</code> which holds the main views in the <code>Activity</code> thereby
 * managing any interaction with the user, as well as providing feedback and stats.
 *
 *
 * @see <code>ActivityMain</code>
 * @see androidx.fragment.app.Fragment
 * */
public class TablesOverviewFragment extends Fragment
        implements View.OnClickListener, View.OnLongClickListener{
    //Integer identifiers
    /**Values used to determine what to put in the
     * <code>equationText TextView</code>.*/
    int selectedFactor, selectedMultiplier, selectedProduct;
    /**Stores the selected table; -1 means all tables are selected.
     * Defaults to -2, which means that nothing is selected.*/
    private int selectedTableId = -2;
    /**Values used to determine what to put in the statistics text views.*/
    int correctCount, incorrectCount, totalCount;
    /**Used to determine what to put in a statistics text views.*/
    double percentCorrect;
    /**Contains a string that indicates your grade based on your <code>percentCorrect</code>.*/
    String grade;
    /**Maps a combination index to its table and multiplier.*/
    CardIndexHelper factorPairs;
    /**Stores number of <code>correctCount</code> & <code>wrongCount</code>
     * for every <code>factors</code> combination.*/
    PreferencesStore stats;
    /**A listener object that allows this to communicate when the selection changes.*/
    SelectionListener selectionListener;
    /**A listener object that is told when back has been pressed.*/
    BackPressListener backListener;

    //Boolean flags
    private boolean dataFilled = false;
    /**Used to determine if stats should be updated or if they should keep the same values.
     * Defaults to true*/
    private boolean shouldRefreshStats = true;

    /**
     * Holds the 13 row fragments, which createRowFragments adds under the table_container id.
     */
    LinearLayout tableContainer;

    //Text views
    private TextView hintText, equationText, correctText, totalText, percentText, gradeText,
            allTablesButton;

    /**
     * <p>Interface that implements a method that is able to be overridden for
     * determining what behavior should be used when back is pressed.</p>
     *
     * @see TablesOverviewFragment
     *
     * */
    public interface BackPressListener {
        public void onBack();
    }
    /**
     * <p>Interface that implements a method that is able to be overridden for
     * determining what behavior should be used when this fragment responds to user selection.</p>
     *
     * @see TablesOverviewFragment
     *
     * */
    public interface SelectionListener {
        /**<p>Called when the user selects a table or an equation.</p>
         *
         * @param isTableSelected Determines if a table is selected or not.
         * */
        public void onSelectionChanged(boolean isTableSelected);
    }
    /**
     * Instantiates a row <code>Fragment</code>for each row of A flat-chart table layout.
     *
     * @see Fragment
     * @see ActivityMain
     * */
    private void createRowFragments(){
        // There are thirteen rows, tables 0 through 12. Each row is tagged with its own number as
        // a string, and getRowFragment and resetOtherRows use that tag to find it again.
        for (int n = 0; n <= 12; n++){
            TableRowFragment trf = new TableRowFragment();
            Bundle bundle = new Bundle();
            // The key "rowID" must match the key TableRowFragment reads from these arguments.
            bundle.putInt("rowID", n);
            trf.setArguments(bundle);

            getChildFragmentManager().beginTransaction()
                    .add(StringIds.table_container, trf, Integer.toString(n)).commit();
        }
        // This flag is saved in onSaveInstanceState and read back in onCreate, so rows kept across recreation are not
        // added a second time.
        dataFilled = true;
    }
    /**
     * Returns the fragment with that tag. n must be a row number from 0 to 12 that
     * createRowFragments has added.
     */
    private TableRowFragment getRowFragment(int n){
        return (TableRowFragment) getChildFragmentManager().findFragmentByTag(Integer.toString(n));
    }
    /**
     * Finds the container <code>LinearLayout</code> that holds the row <code>Fragment</code>s
     * and the text views for the equation and the stats.
     * */
    private void bindViews(){
        tableContainer = requireView().findViewById(StringIds.table_container);

        hintText = requireView().findViewById(StringIds.hint_text);
        equationText = requireView().findViewById(StringIds.equation_text);
        correctText = requireView().findViewById(StringIds.correct_text);
        totalText = requireView().findViewById(StringIds.total_text);
        percentText = requireView().findViewById(StringIds.percent_text);
        gradeText = requireView().findViewById(StringIds.grade_text);
        allTablesButton = requireView().findViewById(StringIds.all_tables_button);
        allTablesButton.setOnClickListener(this);
        allTablesButton.setOnLongClickListener(this);
        // An alpha of 128 out of 255 draws the button background at about half opacity.
        allTablesButton.getBackground().setAlpha(128);
    }
    private void showQuickChooser(){
        QuickChooserDialog qsd = new QuickChooserDialog();
        Bundle args = new Bundle();
        args.putInt("RTRVR_QUICK_CHOOSER_ID", 1);
        // This may be -1 when all tables are selected, or -2 when nothing is selected.
        args.putInt("RTRVR_TABLE_ID", selectedTableId);
        qsd.setArguments(args);
        qsd.show(getChildFragmentManager(), "DialogQuickChooser");
    }
    /**
     * Shows the combined stats of all factor combinations.*/
    private void updateStats(){
        // Sums the counts over all 169 combinations, indexes 0 to 168. That is 13 tables times 13
        // multipliers, each running from 0 to 12.
        int combos = 0;
        int totalCorrect = 0;
        int totalWrong = 0;
        double percentCorrect;

        do{
            int currentTable = factorPairs.getGroup(combos);
            int currentMultiplier = factorPairs.getIndexInGroup(combos);

            totalCorrect = totalCorrect +
                    stats.getCorrect(currentTable, currentMultiplier);
            totalWrong = totalWrong + stats.getWrong(currentTable, currentMultiplier);

            combos++;
        }while (combos <= 168);
        int total = totalCorrect + totalWrong;

        // With no answers yet, 0% is shown rather than dividing by zero. Otherwise, for example,
        // 45 correct out of 60 shows as "75.0%".
        if (total == 0){
            percentCorrect = 0;
        }else {
            percentCorrect = (double)totalCorrect * 100 / total;
        }
        correctText.setText(Integer.toString(totalCorrect));
        totalText.setText(Integer.toString(total));
        percentText.setText(String.format("%.1f%%", percentCorrect));

        GradeCalculator grades = new GradeCalculator(requireActivity());
        String grade;
        // A grade is only computed once there is at least one answer. "-" marks an empty record.
        if (total == 0){
            grade = "-";
        }else{
            grade = grades.gradeFor(percentCorrect);
        }

        gradeText.setText(grade);
    }

    private void registerBackCallback() {
        // OnBackPressedCallback enabled
        androidx.activity.OnBackPressedCallback callback =
                new androidx.activity.OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // backListener is only set in onAttach, and only when the host implements
                        // BackPressListener.
                        backListener.onBack();
                    }
                };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update stats when returning to this Fragment if all tables are selected.
         // If all tables are not selected or if quick chooser is opened then nothing happens.

        if (selectedTableId == -1){
            // onActivityCreated sets shouldRefreshStats to false right after its own updateStats, so the first onResume
            // that follows skips an identical refresh. Every later call refreshes again.
            if (shouldRefreshStats){
                updateStats();
            }
            shouldRefreshStats = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreate.
        outState.putBoolean("hasDataBeenFilled", dataFilled);
        outState.putInt("slctdTableId", selectedTableId);
    }
    /**
     * Pass -1 to clear every row, since no row has the number -1. This relies on all 13 row
     * fragments being present under their number tags.
     */
    public void resetOtherRows(int exception){
        int n = 0;
        do{

            if (n != exception){
                TableRowFragment currentRow = getRowFragment(n);
                currentRow.clearSelection();
            }
            n++;
        }while (n <= 12);

    }
    public int getSelectedTableId(){
        return selectedTableId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ActivityMain) requireActivity()).setStatsFragment(this);

        // Rows are only added once. After recreation, dataFilled comes back true from the saved
        // state.
        if (!dataFilled){
            createRowFragments();
        }
        // Rebuilds the all-tables display when selectedTableId was restored as -1. It then marks
        // the stats as fresh so the next onResume does not recompute them.
        if (selectedTableId == -1){
            allTablesButton.setSelected(true);
            equationText.setText(getString(MessageIds.all_tables));
            hintText.setVisibility(View.GONE);
            equationText.setVisibility(View.VISIBLE);
            updateStats();
            shouldRefreshStats = false;
        }

    }
    public void selectTable(int cellIndex){

        // For example, group 7 with index 8 shows "7 × 8 = 56" and sets selectedTableId to 7.
        selectedFactor = factorPairs.getGroup(cellIndex);
        selectedMultiplier = factorPairs.getIndexInGroup(cellIndex);
        selectedProduct = selectedFactor * selectedMultiplier;
        selectedTableId = selectedFactor;
        allTablesButton.setSelected(false);

        equationText.setText(selectedFactor + " × " + selectedMultiplier + " = " + selectedProduct);
        hintText.setVisibility(View.GONE);
        equationText.setVisibility(View.VISIBLE);

        correctCount = stats.getCorrect(selectedFactor, selectedMultiplier);
        incorrectCount = stats.getWrong(selectedFactor, selectedMultiplier);

        totalCount = correctCount + incorrectCount;
        // An unanswered equation shows 0.0% and the grade "-" instead of dividing by zero.
        if (totalCount == 0){
            percentCorrect = 0;
        }else {
            percentCorrect = (double)correctCount * 100 / totalCount;
        }
        correctText.setText(Integer.toString(correctCount));
        totalText.setText(Integer.toString(totalCount));
        percentText.setText(String.format("%.1f%%", percentCorrect));

        GradeCalculator grades = new GradeCalculator(requireActivity());
        if (totalCount == 0){
            grade = "-";
        }else{
            grade = grades.gradeFor(percentCorrect);
        }

        gradeText.setText(grade);

        selectionListener.onSelectionChanged(true);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Either listener stays null if the host does not implement its interface. onClick,
        // selectTable and the back callback call these listeners without checking, so the host
        // must implement both.
        if (context instanceof BackPressListener){
            backListener = (BackPressListener) context;
        }
        if (context instanceof SelectionListener){
            selectionListener = (SelectionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBackCallback();
        factorPairs = new CardIndexHelper();
        stats = new PreferencesStore(requireActivity());

        if (savedInstanceState != null){
            dataFilled = savedInstanceState.getBoolean("hasDataBeenFilled", dataFilled);
            selectedTableId = savedInstanceState.getInt("slctdTableId", selectedTableId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_tables_overview, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v == allTablesButton){
            // -1 is the all-tables marker, so passing it to resetOtherRows clears every row.
            selectedTableId = -1;
            allTablesButton.setSelected(true);
            resetOtherRows(selectedTableId);
            equationText.setText(getString(MessageIds.all_tables));
            hintText.setVisibility(View.GONE);
            equationText.setVisibility(View.VISIBLE);
            updateStats();
            selectionListener.onSelectionChanged(true);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == allTablesButton){
            // The click runs first and sets selectedTableId to -1, so the chooser opens with the
            // all-tables id.
            allTablesButton.performClick();
            showQuickChooser();
        }
        return true;
    }
}
