/*
 * Shows a menu of five rows and reports which one was tapped to the host activity as a number from
 * 1 to 5. onCreateView inflates the layout, and onActivityCreated then looks up the rows and makes
 * this fragment their click listener. onAttach keeps the host as the MenuListener when it
 * implements that interface. onClick maps the tapped row to its number and passes it on.
 */
package com.norvefen.multiplicationstables;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.quiz.LayoutIds;
import app.quiz.StringIds;

public class MenuFragment extends Fragment implements View.OnClickListener {

    public interface MenuListener {
        void onOptionSelected(int option);
    }

    LinearLayout firstRow;
    LinearLayout secondRow;
    LinearLayout thirdRow;
    LinearLayout fourthRow;
    LinearLayout fifthRow;

    MenuListener listener;

    /**
     * Uses requireView(), so this may only run after onCreateView has returned a view; earlier
     * calls throw IllegalStateException.
     */
    private void bindRows() {
        firstRow = requireView().findViewById(StringIds.menuTablesRow);
        secondRow = requireView().findViewById(StringIds.menuQuickPracticeRow);
        thirdRow = requireView().findViewById(StringIds.menuTimeTrialsRow);
        fourthRow = requireView().findViewById(StringIds.menuProgressRow);
        fifthRow = requireView().findViewById(StringIds.menuTimeRecordsRow);

        firstRow.setOnClickListener(this);
        secondRow.setOnClickListener(this);
        thirdRow.setOnClickListener(this);
        fourthRow.setOnClickListener(this);
        fifthRow.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRows();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that doesn't implement MenuListener leaves listener null, and onClick then needs
        // it to be set.
        if (context instanceof MenuListener) {
            listener = (MenuListener) context;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(LayoutIds.fragment_menu, container, false);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Row numbers follow the lookup order in bindRows; a view that matches none of the rows
        // passes on 0.
        int optionSelected = 0;

        if (view == firstRow) {
            optionSelected = 1;
        } else if (view == secondRow) {
            optionSelected = 2;
        } else if (view == thirdRow) {
            optionSelected = 3;
        } else if (view == fourthRow) {
            optionSelected = 4;
        } else if (view == fifthRow) {
            optionSelected = 5;
        }

        listener.onOptionSelected(optionSelected);
    }
}
