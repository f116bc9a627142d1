package com.norvefen.multiplicationstables;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.quiz.DrawableIds;
import app.quiz.LayoutIds;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/**
 * <p><code>Fragment</code> for an individual row in the flat-chart stats overview. The flat-chart
 * displays the statistical percent-correct to the user.</p>
 *
 * @see Fragment
 * @see TablesOverviewFragment
 * */
public class TableRowFragment extends Fragment implements
        View.OnClickListener, View.OnLongClickListener{
    /**
     * TextViews that make up the cells in the each flat-table row for one table number.
     * */
    TextView cell0,cell1,cell2,cell3,cell4,cell5,cell6,cell7,cell8,cell9,
            cell10,cell11,cell12, rowLabel;
    /**Used to store the rows position and the table which is displayed on a row.
     * */
    int rowId;
    /**Stores the column number which has been selected for this row.
     * Column numbers are synonymous with multipliers in multiplication equations.
     * Used with <code>rowID</code> to determine what equation the user selected.*/
    private int selectedColumn = -1;
    /**Contains each <code>cellView</code> in the table row.
     * We loop through all of the <code>cellView</code>s instead of individually
     * writing block of statements for each <code>cellView</code>.*/
    ArrayList cellViews;
    /**Used to determine if a row <code>Fragment</code> should refresh its data
     * when it is being resumed.*/
    private boolean shouldRefresh = true;

    /**Event handler that is told when a <code>cell</code> of this row is clicked.*/
    CellSelectionListener listener;

    //Index helpers
    /**Maps a combination index to its table and multiplier.*/
    CardIndexHelper factorPairs;

    /**Object used to get the statistics for a table from the store.*/
    PreferencesStore stats;
    /**
     * Holds the answer count from the most recent computePercent call. styleCell reads it, so
     * computePercent must run for a cell right before that cell's styleCell.
     */
    int lastTotal;
    /**<p>Interface that is told when a cell of a <code>TableRowFragment</code>
     * is selected.</p>
     *
     * @see TableRowFragment
     *
     * */
    public interface CellSelectionListener{
        /**Allows an object which implements this method to do something when the user taps
         * the selected <code>cell</code> on a <code>TableRowFragment</code>.*/
        public void onCellSelected(int cellIndex, int rowId);
    }

    /**
     * Deselects every cell except the given one.*/
    private void deselectOthers(View currentView){
        // Walks columns 0 to 12, so cellViews must already hold all 13 cells from collectCells.
        int num = 0;
        do {
            View currentCell = (View) cellViews.get(num);

            if (currentCell != currentView){
                TextView currentCellView = (TextView) cellViews.get(num);
                currentCellView.setSelected(false);
            }
            num++;
        }while (num <= 12);
    }
    /**
     * Collects the cells into <code>cellViews</code> in column order.*/
    private void collectCells(){
        // Order matters here: the list index is the column number used by deselectOthers and
        // restoreSelection.
        cellViews.add(cell0);
        cellViews.add(cell1);
        cellViews.add(cell2);
        cellViews.add(cell3);
        cellViews.add(cell4);
        cellViews.add(cell5);
        cellViews.add(cell6);
        cellViews.add(cell7);
        cellViews.add(cell8);
        cellViews.add(cell9);
        cellViews.add(cell10);
        cellViews.add(cell11);
        cellViews.add(cell12);
    }
    /**
     * Computes the percentage correct for one factor combination and stores its
     * number of answers in <code>lastTotal</code>.
     *  @param n The index of the factor combination.
     *
     * @return The percentage correct for the multiplication equation, or -1 if it
     * has not been answered yet.*/
    private double computePercent(int n){
        // For example, 9 correct and 3 wrong give a total of 12 and a percentage of 75.0.
        int factor1 = factorPairs.getGroup(n);
        int factor2 = factorPairs.getIndexInGroup(n);

        int answeredCorrect = stats.getCorrect(factor1, factor2);
        int wrong = stats.getWrong(factor1,factor2);

        int total = answeredCorrect + wrong;
        lastTotal = total;
        double percentage;

        // -1 marks an unanswered combination. styleCell treats it as below every threshold.
        if (total == 0){
            percentage = -1.0;
        }else{
            percentage = ((double) answeredCorrect * 100) / total;
        }
        return percentage;
    }

    /**
     * Finds the row label and the cell views.*/
    private void bindViews(){
        rowLabel = requireView().findViewById(StringIds.row_label);


        cell0 = requireView().findViewById(StringIds.cell_0); cell1 = requireView().findViewById(StringIds.cell_1);
        cell2 = requireView().findViewById(StringIds.cell_2); cell3 = requireView().findViewById(StringIds.cell_3);
        cell4 = requireView().findViewById(StringIds.cell_4); cell5 = requireView().findViewById(StringIds.cell_5);
        cell6 = requireView().findViewById(StringIds.cell_6); cell7 = requireView().findViewById(StringIds.cell_7);
        cell8 = requireView().findViewById(StringIds.cell_8); cell9 = requireView().findViewById(StringIds.cell_9);

        cell10 = requireView().findViewById(StringIds.cell_10); cell11 = requireView().findViewById(StringIds.cell_11);
        cell12 = requireView().findViewById(StringIds.cell_12);
    }

    private void showQuickChooser(){
        QuickChooserDialog qsd = new QuickChooserDialog();
        Bundle args = new Bundle();
        args.putInt("RTRVR_QUICK_CHOOSER_ID", 1);
        // The row number doubles as the table id.
        args.putInt("RTRVR_TABLE_ID", rowId);
        qsd.setArguments(args);
        qsd.show(getChildFragmentManager(), "DialogQuickChooser");
    }

    /**
     * <p>Finds the <code>cellView</code> that is tagged for selection
     * if <code>selectedColumn</code> != -1, tells the <code>CellSelectionListener</code>
     * about it and marks it as selected.</p>
     * */
    private void restoreSelection(){
        // A selectedColumn outside 0 to 12 matches no cell and leaves the row unselected.
        if (selectedColumn != -1){
            int n = 0;
            do {
                if (n == selectedColumn) {
                    int cellIndex = factorPairs.indexOf(rowId, selectedColumn);
                    // Announces the selection again so the listener stays in step with the
                    // restored cell.
                    listener.onCellSelected(cellIndex, rowId);
                    View selectedCell = (View) cellViews.get(n);
                    selectedCell.setSelected(true);
                    break;
                }
                n++;
            }while (n <= 12);
        }
    }
    /**
     * Sets the background drawables for the <code>cellView</code>s
     * in a single row, according to their corresponding statistics.
     * */
    private void updateCells(){
        // Each computePercent argument is evaluated before its styleCell body runs. This keeps
        // lastTotal paired with the right cell.
        styleCell(cell0, computePercent(factorPairs.indexOf(rowId,0)));
        styleCell(cell1, computePercent(factorPairs.indexOf(rowId,1)));
        styleCell(cell2, computePercent(factorPairs.indexOf(rowId,2)));
        styleCell(cell3, computePercent(factorPairs.indexOf(rowId,3)));

        styleCell(cell4, computePercent(factorPairs.indexOf(rowId,4)));
        styleCell(cell5, computePercent(factorPairs.indexOf(rowId,5)));
        styleCell(cell6, computePercent(factorPairs.indexOf(rowId,6)));
        styleCell(cell7, computePercent(factorPairs.indexOf(rowId,7)));

        styleCell(cell8, computePercent(factorPairs.indexOf(rowId,8)));
        styleCell(cell9, computePercent(factorPairs.indexOf(rowId,9)));
        styleCell(cell10, computePercent(factorPairs.indexOf(rowId,10)));

        styleCell(cell11, computePercent(factorPairs.indexOf(rowId,11)));
        styleCell(cell12, computePercent(factorPairs.indexOf(rowId,12)));
    }

    // Picks the background by percentage and fades it when few answers were given.
    private void styleCell(TextView cell, double percent){
        // -1 means no drawable. Only a percent below 0, i.e. an unanswered combination, ends
        // without one, and the cell keeps its current background.
        int drawableResource = -1;

        // Thresholds are checked from the top down, so each value gets the highest bucket it
        // reaches. For example, 88.9 gets cell_background_87 and 53.9 gets cell_background_0.
        if (percent >= 97){
            drawableResource = DrawableIds.cell_background_97;
        } else if (percent >= 94){
            drawableResource = DrawableIds.cell_background_94;
        } else if (percent >= 90){
            drawableResource = DrawableIds.cell_background_90;
        } else if (percent >= 87){
            drawableResource = DrawableIds.cell_background_87;
        } else if (percent >= 84){
            drawableResource = DrawableIds.cell_background_84;
        } else if (percent >= 80){
            drawableResource = DrawableIds.cell_background_80;
        } else if (percent >= 77){
            drawableResource = DrawableIds.cell_background_77;
        } else if (percent >= 74){
            drawableResource = DrawableIds.cell_background_74;
        } else if (percent >= 70){
            drawableResource = DrawableIds.cell_background_70;
        } else if (percent >= 67){
            drawableResource = DrawableIds.cell_background_67;
        }else if (percent >= 64){
            drawableResource = DrawableIds.cell_background_64;
        }else if (percent >=60){
            drawableResource = DrawableIds.cell_background_60;
        }else if (percent >=57){
            drawableResource = DrawableIds.cell_background_57;
        }else if (percent >= 54){
            drawableResource = DrawableIds.cell_background_54;
        }else if (percent >= 0){
            drawableResource = DrawableIds.cell_background_0;
        }
        if (drawableResource != -1){
            cell.setBackgroundResource(drawableResource);
        }
        // With fewer than 10 answers, the background is faded by answer count: 8–9 gives alpha 213
        // of 255 (about 84%), 6–7 gives 170, 4–5 gives 128, 2–3 gives 85, and 0–1 gives 43. With
        // ten or more answers the alpha is left as it is. Unanswered cells get alpha 43 applied to
        // the background they already had.
        if (lastTotal < 10){
            if (lastTotal >= 8){
                cell.getBackground().setAlpha(213);
            }else if(lastTotal >= 6){
                cell.getBackground().setAlpha(170);
            } else if (lastTotal >= 4) {
                cell.getBackground().setAlpha(128);
            }else if (lastTotal >= 2){
                cell.getBackground().setAlpha(85);
            }else{
                cell.getBackground().setAlpha(43);
            }
        }
    }
    /**
     * <p>Shows the row number in the row label and registers the click and long click
     * listeners of the <code>cellViews</code>.</p>
     * */
    private void setupListeners(){
        rowLabel.setText(Integer.toString(rowId));

        cell0.setOnClickListener(this);
        cell1.setOnClickListener(this);
        cell2.setOnClickListener(this);
        cell3.setOnClickListener(this);
        cell4.setOnClickListener(this);
        cell5.setOnClickListener(this);
        cell6.setOnClickListener(this);
        cell7.setOnClickListener(this);
        cell8.setOnClickListener(this);
        cell9.setOnClickListener(this);
        cell10.setOnClickListener(this);
        cell11.setOnClickListener(this);
        cell12.setOnClickListener(this);

        cell0.setOnLongClickListener(this);
        cell1.setOnLongClickListener(this);
        cell2.setOnLongClickListener(this);
        cell3.setOnLongClickListener(this);
        cell4.setOnLongClickListener(this);
        cell5.setOnLongClickListener(this);
        cell6.setOnLongClickListener(this);
        cell7.setOnLongClickListener(this);
        cell8.setOnLongClickListener(this);
        cell9.setOnLongClickListener(this);
        cell10.setOnLongClickListener(this);
        cell11.setOnLongClickListener(this);
        cell12.setOnLongClickListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the list lets onActivityCreated collect the cell fields again after bindViews has rebound them
        // to new views. Otherwise the earlier cells would stay in the list.
        if (cellViews != null){
            cellViews.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated sets shouldRefresh to false after its own update, so the first onResume that follows skips
        // repeating updateCells and restoreSelection. Later calls refresh again.
        if (shouldRefresh){
            updateCells();
            restoreSelection();
        }
        shouldRefresh = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreate.
        outState.putInt("rowID", rowId);
        outState.putInt("columnId", selectedColumn);
    }

    public void clearSelection(){
        selectedColumn = -1;
        cell0.setSelected(false);
        cell1.setSelected(false);
        cell2.setSelected(false);
        cell3.setSelected(false);
        cell4.setSelected(false);
        cell5.setSelected(false);
        cell6.setSelected(false);
        cell7.setSelected(false);
        cell8.setSelected(false);
        cell9.setSelected(false);
        cell10.setSelected(false);
        cell11.setSelected(false);
        cell12.setSelected(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListeners();

        // Cells are only collected when the list is empty, so repeated calls do not append the 13
        // cells twice.
        if (cellViews.isEmpty()){
            collectCells();
        }
        updateCells();
        shouldRefresh = false;
        restoreSelection();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CellSelectionListener){
            listener = (CellSelectionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cellViews = new ArrayList();
        factorPairs = new CardIndexHelper();
        stats = new PreferencesStore(requireActivity());

        // On first creation, rowId comes from the arguments under the key "rowID" and
        // selectedColumn stays -1. Otherwise both values come from the saved state.
        if (savedInstanceState == null) {
            rowId = requireArguments().getInt("rowID");
        }else{
            rowId = savedInstanceState.getInt("rowID");
            selectedColumn = savedInstanceState.getInt("columnId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_table_row, container, false);
    }

    @Override
    public void onClick(View v) {
        int columnNumber;
        if (v == cell0){
            columnNumber = 0;
        }else if (v == cell1){
            columnNumber = 1;
        }else if (v == cell2){
            columnNumber = 2;
        }else if (v == cell3){
            columnNumber = 3;
        }else if (v == cell4){
            columnNumber = 4;
        }else if (v == cell5){
            columnNumber = 5;
        }else if (v == cell6){
            columnNumber = 6;
        }else if (v == cell7){
            columnNumber = 7;
        }else if (v == cell8){
            columnNumber = 8;
        }else if (v == cell9){
            columnNumber = 9;
        }else if (v == cell10){
            columnNumber = 10;
        }else if (v == cell11){
            columnNumber = 11;
        }else if (v == cell12){
            columnNumber = 12;
        } else {
            // A view that is not one of the cells falls back to column 0.
            columnNumber = 0;
        }
        selectedColumn = columnNumber;

        int cellIndex = factorPairs.indexOf(rowId, selectedColumn);
        // listener is only set in onAttach, and only when the host implements
        // CellSelectionListener.
        listener.onCellSelected(cellIndex, rowId);
        v.setSelected(true);
        deselectOthers(v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Selects the cell first, then opens the chooser for this row's table.
        v.performClick();
        showQuickChooser();
        return true;
    }
}
