/*
 * Shows one multiplication table for tableId as 13 rows, 0 through 12, each in a tappable panel
 * whose second child holds the result. panelVisible keeps one show or hide flag per row and is
 * saved and restored with tableId. onActivityCreated registers the fragment with ActivityMain,
 * then findViews builds the panels array and populateTable fills the labels. findViews must run
 * before populateTable or onClick, which index that array. Tapping a panel toggles its result, and
 * a tap elsewhere on the root view goes to the TableListener.
 */
package com.norvefen.multiplicationstables;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.LayoutIds;
import app.quiz.StringIds;

public class FragTimesTablesTable extends Fragment implements View.OnClickListener {

	TextView equationLabel0, equationLabel1, equationLabel2, equationLabel3, equationLabel4, equationLabel5, equationLabel6, equationLabel7, equationLabel8, equationLabel9, equationLabel10, equationLabel11, equationLabel12,
	resultLabel0, resultLabel1, resultLabel2, resultLabel3, resultLabel4, resultLabel5, resultLabel6, resultLabel7, resultLabel8, resultLabel9, resultLabel10, resultLabel11, resultLabel12;
	LinearLayout panel0, panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9, panel10, panel11, panel12;

	TableListener tableListener;
	/**
	 * With this constructor, tableId stays 0 unless onCreate reads it from saved state.
	 */
	public FragTimesTablesTable() {
	}
	/*
	 * An empty constructor is needed so the fragment can be recreated,
	 * e.g. on an orientation change.
	 */

	int tableId;
	/**
	 * These hold the last row's values after populateTable; for table 7 they end as 7, 12 and 84.
	 */
	int multiplicand;
	int multiplier;
	int product;
	/**
	 * One flag per row, indexes 0 to 12, all false so every result starts hidden; onCreate
	 * replaces the array with the restored one.
	 */
	private boolean[] panelVisible = {false, false, false, false, false, false, false, false, false, false, false, false, false };
	

	/**
	 * The table number passed here is lost when the fragment is recreated, so it is also saved in
	 * onSaveInstanceState.
	 */
	FragTimesTablesTable(int id) {
		tableId = id;
	}

	/**
	 * INVISIBLE keeps the hidden label's space, so rows do not shift when a result is toggled.
	 */
	private int panelVisibility(boolean show) {
		if (show) {
			return View.VISIBLE;
		}
		else {
			return View.INVISIBLE;
		}
	}

	private void findViews() {
		equationLabel0 = requireView().findViewById(StringIds.equationLabel0);
		equationLabel1 = requireView().findViewById(StringIds.equationLabel1);
		equationLabel2 = requireView().findViewById(StringIds.equationLabel2);
		equationLabel3= requireView().findViewById(StringIds.equationLabel3);
		equationLabel4 = requireView().findViewById(StringIds.equationLabel4);
		equationLabel5 = requireView().findViewById(StringIds.equationLabel5);
		equationLabel6 = requireView().findViewById(StringIds.equationLabel6);
		equationLabel7= requireView().findViewById(StringIds.equationLabel7);
		equationLabel8 = requireView().findViewById(StringIds.equationLabel8);
		equationLabel9 = requireView().findViewById(StringIds.equationLabel9);
		equationLabel10 = requireView().findViewById(StringIds.equationLabel10);
		equationLabel11 = requireView().findViewById(StringIds.equationLabel11);
		equationLabel12 = requireView().findViewById(StringIds.equationLabel12);
		
		resultLabel0 = requireView().findViewById(StringIds.resultLabel0);
		resultLabel1 = requireView().findViewById(StringIds.resultLabel1);
		resultLabel2 = requireView().findViewById(StringIds.resultLabel2);
		resultLabel3= requireView().findViewById(StringIds.resultLabel3);
		resultLabel4 = requireView().findViewById(StringIds.resultLabel4);
		resultLabel5 = requireView().findViewById(StringIds.resultLabel5);
		resultLabel6 = requireView().findViewById(StringIds.resultLabel6);
		resultLabel7= requireView().findViewById(StringIds.resultLabel7);
		resultLabel8 = requireView().findViewById(StringIds.resultLabel8);
		resultLabel9 = requireView().findViewById(StringIds.resultLabel9);
		resultLabel10 = requireView().findViewById(StringIds.resultLabel10);
		resultLabel11 = requireView().findViewById(StringIds.resultLabel11);
		resultLabel12 = requireView().findViewById(StringIds.resultLabel12);
		
		
		panel0= requireView().findViewById(StringIds.panel0);
		panel1= requireView().findViewById(StringIds.panel1);
		panel2= requireView().findViewById(StringIds.panel2);
		panel3= requireView().findViewById(StringIds.panel3);
		panel4= requireView().findViewById(StringIds.panel4);
		panel5= requireView().findViewById(StringIds.panel5);
		panel6= requireView().findViewById(StringIds.panel6);
		panel7= requireView().findViewById(StringIds.panel7);
		panel8= requireView().findViewById(StringIds.panel8);
		panel9= requireView().findViewById(StringIds.panel9);
		panel10= requireView().findViewById(StringIds.panel10);
		panel11= requireView().findViewById(StringIds.panel11);
		panel12= requireView().findViewById(StringIds.panel12);
		
		// set listener
		panel0.setOnClickListener(this);
		panel1.setOnClickListener(this);
		panel2.setOnClickListener(this);
		panel3.setOnClickListener(this);
		panel4.setOnClickListener(this);
		panel5.setOnClickListener(this);
		panel6.setOnClickListener(this);
		panel7.setOnClickListener(this);
		panel8.setOnClickListener(this);
		panel9.setOnClickListener(this);
		panel10.setOnClickListener(this);
		panel11.setOnClickListener(this);
		panel12.setOnClickListener(this);
		// The root view gets the same listener, so a tap outside every panel falls through the
		// loop in onClick to tableListener.
		requireView().setOnClickListener(this);
		
		// Only this line assigns panels; populateTable and onClick read it by index 0 to 12.
		panels = new LinearLayout[] { panel0, panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9, panel10, panel11, panel12 };

	}
	private void populateTable() {
		TextView equationLabels[] = new TextView[] { equationLabel0, equationLabel1, equationLabel2, equationLabel3, equationLabel4, equationLabel5, equationLabel6,
				equationLabel7, equationLabel8, equationLabel9, equationLabel10, equationLabel11, equationLabel12 };
		TextView resultLabels[] = new TextView[] { resultLabel0, resultLabel1, resultLabel2, resultLabel3, resultLabel4, resultLabel5, resultLabel6,
				resultLabel7, resultLabel8, resultLabel9, resultLabel10, resultLabel11, resultLabel12 };
		
		
		multiplier = tableId;
		// Populate the table with data
		for (int i = 0; i <= 12; i++) {
			multiplicand = i;
			// For tableId 7 and i 3 this row reads "7 × 3 = " and the result label below gets
			// "21".
			equationLabels[i].setText(Integer.toString(multiplier) + " \u00D7 " + Integer.toString(multiplicand) + " = ");
			product = multiplier * multiplicand;
			resultLabels[i].setText(Integer.toString(product));
			// The panel's child at index 1 is the one toggled, so the layout must keep the result
			// label in that position.
			panels[i].getChildAt(1).setVisibility(panelVisibility(panelVisible[i]));
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		out.putInt("tableID", tableId);
		// Read back under the same keys in onCreate, so a hidden or shown row survives recreation.
		out.putBooleanArray("arrIsPanelVisible", panelVisible);
	}

	/**
	 * This sets the result labels directly, while populateTable and onClick reach them as child 1
	 * of each panel; both need findViews to have run.
	 */
	public void setAllPanelsVisible(boolean value) {
		TextView resultLabels[] = new TextView[] { resultLabel0, resultLabel1, resultLabel2, resultLabel3, resultLabel4, resultLabel5, resultLabel6,
				resultLabel7, resultLabel8, resultLabel9, resultLabel10, resultLabel11, resultLabel12 };
		
		for (int i = 0; i <= 12; i++) {
			panelVisible[i] = value;
			if (value) {
				resultLabels[i].setVisibility(View.VISIBLE);
			}
			else {
				resultLabels[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		((ActivityMain) requireActivity()).setTableSelection(this, tableId);

		// Initialize arrays of references to screen views
		findViews();
		// Create a table
		populateTable();

	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		//	Cast the context to our interface backed activity.
		if(context instanceof TableListener) {
			// tableListener stays null unless the host implements TableListener.
			tableListener = (TableListener) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			tableId = savedInstanceState.getInt("tableID");
			// The restored array replaces the default one and has the 13 entries saved earlier.
			panelVisible = savedInstanceState.getBooleanArray("arrIsPanelVisible");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(LayoutIds.fragment_times_tables_table, container, false);
	}

	private LinearLayout[] panels;

	@Override
	public void onClick(View view) {
		for (int i = 0; i <= 12; i++) {
			ViewGroup panel = panels[i];
			if (view == panel) {
				// XOR with true flips the flag: false becomes true and true becomes false.
				panelVisible[i] = panelVisible[i] ^ true;

				panel.getChildAt(1).setVisibility(panelVisibility(panelVisible[i]));
				// Returning here keeps a panel tap from also reaching tableListener.
				return;
			}
		}
		// Reached only when the tapped view is not one of the 13 panels, such as the root view.
		tableListener.onTableTapped();
	}
	public interface TableListener {
		public void onTableTapped();	
	}
}
