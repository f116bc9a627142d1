package com.norvefen.multiplicationstables;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Simple fragment to display list of buttons each representing a single
 * table number. Host activities must implement TableNumbersListener
 */
public class TableNumbersFragment extends Fragment
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Buttons cover tables 1 to 12. clearButton is bound only in gaming mode and stays null
     * otherwise.
     */
    TextView numberButton1;
    TextView numberButton2;
    TextView numberButton3;
    TextView numberButton4;
    TextView numberButton5;
    TextView numberButton6;
    TextView numberButton7;
    TextView numberButton8;
    TextView numberButton9;
    TextView numberButton10;
    TextView numberButton11;
    TextView numberButton12;
    TextView clearButton;

    /**
     * Decides the click offset, whether long presses are enabled and whether the clear button is
     * bound. It is saved in onSaveInstanceState and read back in onCreate, so a value given to the constructor survives
     * recreation through the no-argument constructor.
     */
    boolean isFromGaming = false;

    /**
     * Interface for communication with host activity
     */
    public interface TableNumbersListener {
        void onTableClicked(int tableClicked);
        void onTableLongPressed(int tableClicked);
    }

    /**
     * Instance of listener to communicate with activity
     */
    TableNumbersListener listener;

    /**
     * Binds the buttons once the view state has been restored.
     */
    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    /**
     * Grabs the buttons from the layout and attaches the listeners.
     */
    private void bindViews() {
        numberButton1 = requireView().findViewById(R.id.numberButton1);
        numberButton2 = requireView().findViewById(R.id.numberButton2);
        numberButton3 = requireView().findViewById(R.id.numberButton3);
        numberButton4 = requireView().findViewById(R.id.numberButton4);
        numberButton5 = requireView().findViewById(R.id.numberButton5);
        numberButton6 = requireView().findViewById(R.id.numberButton6);
        numberButton7 = requireView().findViewById(R.id.numberButton7);
        numberButton8 = requireView().findViewById(R.id.numberButton8);
        numberButton9 = requireView().findViewById(R.id.numberButton9);
        numberButton10 = requireView().findViewById(R.id.numberButton10);
        numberButton11 = requireView().findViewById(R.id.numberButton11);
        numberButton12 = requireView().findViewById(R.id.numberButton12);

        numberButton1.setOnClickListener(this);
        numberButton2.setOnClickListener(this);
        numberButton3.setOnClickListener(this);
        numberButton4.setOnClickListener(this);
        numberButton5.setOnClickListener(this);
        numberButton6.setOnClickListener(this);
        numberButton7.setOnClickListener(this);
        numberButton8.setOnClickListener(this);
        numberButton9.setOnClickListener(this);
        numberButton10.setOnClickListener(this);
        numberButton11.setOnClickListener(this);
        numberButton12.setOnClickListener(this);

        // Long presses are wired only outside gaming mode, so onLongClick never fires there.
        if (!isFromGaming) {
            numberButton1.setOnLongClickListener(this);
            numberButton2.setOnLongClickListener(this);
            numberButton3.setOnLongClickListener(this);
            numberButton4.setOnLongClickListener(this);
            numberButton5.setOnLongClickListener(this);
            numberButton6.setOnLongClickListener(this);
            numberButton7.setOnLongClickListener(this);
            numberButton8.setOnLongClickListener(this);
            numberButton9.setOnLongClickListener(this);
            numberButton10.setOnLongClickListener(this);
            numberButton11.setOnLongClickListener(this);
            numberButton12.setOnLongClickListener(this);
        }

        // setupClearButton and its helpers dereference clearButton, so they may only run after
        // this lookup in gaming mode.
        if (isFromGaming) {
            clearButton = requireView().findViewById(R.id.clearButton);
            clearButton.setOnClickListener(this);
            setupClearButton();
        }
    }

    /**
     * Switches the clear button and all number buttons to italic text.
     */
    private void setBoldText() {
        clearButton.setTypeface(null, Typeface.ITALIC);
        numberButton1.setTypeface(null, Typeface.ITALIC);
        numberButton2.setTypeface(null, Typeface.ITALIC);
        numberButton3.setTypeface(null, Typeface.ITALIC);
        numberButton4.setTypeface(null, Typeface.ITALIC);
        numberButton5.setTypeface(null, Typeface.ITALIC);
        numberButton6.setTypeface(null, Typeface.ITALIC);
        numberButton7.setTypeface(null, Typeface.ITALIC);
        numberButton8.setTypeface(null, Typeface.ITALIC);
        numberButton9.setTypeface(null, Typeface.ITALIC);
        numberButton10.setTypeface(null, Typeface.ITALIC);
        numberButton11.setTypeface(null, Typeface.ITALIC);
        numberButton12.setTypeface(null, Typeface.ITALIC);
    }

    /**
     * Set the appropriate styling for the clear button and all number buttons.
     */
    private void applyStyles() {

        // Set clear button to default style
        clearButton.setBackgroundResource(R.drawable.button_corner_table_zero);
        clearButton.setTextColor(
                getResources().getColorStateList(R.drawable.pure_white));

        // Set digit number buttons to appropriate default style
        setNumberBackground(numberButton1);
        setNumberBackground(numberButton2);
        setNumberBackground(numberButton3);
        setNumberBackground(numberButton4);
        setNumberBackground(numberButton5);
        setNumberBackground(numberButton6);
        setNumberBackground(numberButton7);
        setNumberBackground(numberButton8);
        setNumberBackground(numberButton9);
        setNumberBackground(numberButton10);
        setNumberBackground(numberButton11);
        setNumberBackground(numberButton12);
    }

    /**
     * Sets the background of the given view to the default number background.
     */
    private void setNumberBackground(View v) {
        v.setBackgroundResource(R.drawable.button_corner_table_blank);
    }

    /**
     * Sets the clear button's text and restyles all buttons.
     */
    private void setupClearButton() {
        // Sets text, typeface and backgrounds on clearButton, so this must run after clearButton
        // is bound.
        clearButton.setText(getString(R.string.reset_quiz));
        setBoldText();
        applyStyles();
    }

    /**
     * Forwards a table click to the listener, offset by one when not in gaming mode.
     */
    @Override
    public void onClick(View v) {

        // Outside gaming mode clearButton is null, so the first test never matches a real view. An
        // unmatched view keeps 0.
        int returnTableId = 0;

        if (v == clearButton) {
            returnTableId = -1;
        } else
        if (v == numberButton1) {
            returnTableId = 1;
        } else if (v == numberButton2) {
            returnTableId = 2;
        } else if (v == numberButton3) {
            returnTableId = 3;
        } else if (v == numberButton4) {
            returnTableId = 4;
        } else if (v == numberButton5) {
            returnTableId = 5;
        } else if (v == numberButton6) {
            returnTableId = 6;
        } else if (v == numberButton7) {
            returnTableId = 7;
        } else if (v == numberButton8) {
            returnTableId = 8;
        } else if (v == numberButton9) {
            returnTableId = 9;
        } else if (v == numberButton10) {
            returnTableId = 10;
        } else if (v == numberButton11) {
            returnTableId = 11;
        } else if (v == numberButton12) {
            returnTableId = 12;
        }

        // Gaming mode forwards the raw id, so clear is -1 and button 5 is 5. Otherwise 1 is added
        // so the id equals the page index in TablesPagerFragment. Button 5 then sends 6, the page
        // for table 5, and an unmatched view sends 1.
        if (isFromGaming) {
            listener.onTableClicked(returnTableId);
        } else {
            listener.onTableClicked(returnTableId + 1);
        }
    }

    /**
     * Forwards a long-press on a number button to the listener.
     */
    @Override
    public boolean onLongClick(View v) {

        // -1 marks an unmatched view, and only ids 1 to 12 reach the listener.
        int returnTableId = -1;
        if (v == numberButton1) {
            returnTableId = 1;
        } else if (v == numberButton2) {
            returnTableId = 2;
        } else if (v == numberButton3) {
            returnTableId = 3;
        } else if (v == numberButton4) {
            returnTableId = 4;
        } else if (v == numberButton5) {
            returnTableId = 5;
        } else if (v == numberButton6) {
            returnTableId = 6;
        } else if (v == numberButton7) {
            returnTableId = 7;
        } else if (v == numberButton8) {
            returnTableId = 8;
        } else if (v == numberButton9) {
            returnTableId = 9;
        } else if (v == numberButton10) {
            returnTableId = 10;
        } else if (v == numberButton11) {
            returnTableId = 11;
        } else if (v == numberButton12) {
            returnTableId = 12;
        }

        if (returnTableId >= 1) {
            listener.onTableLongPressed(returnTableId);
        }

        // The long press is consumed even when nothing was forwarded, so onClick never follows it.
        return true;
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key "isFromGaming" must match the one read in onCreate.
        outState.putBoolean("isFromGaming", isFromGaming);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Without saved state, the value set by the constructor is kept.
            isFromGaming = savedInstanceState.getBoolean("isFromGaming");
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
                        @androidx.annotation.Nullable ViewGroup container,
                        @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_table_numbers,
                container, false);
    }

    /**
     * Picks up the host's listener if it implements TableNumbersListener.
     * @param context Activity that is attempting to attach
     */
    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);

        // Verify this activity implements the table numbers interface
        if (context instanceof TableNumbersListener) {
            // listener stays null when the host does not implement TableNumbersListener, and the
            // click handlers then throw NullPointerException.
            listener = (TableNumbersListener) context;
        }
    }

    /**
     * Default constructor
     */
    public TableNumbersFragment() {
    }

    /**
     * Constructor taking the gaming flag.
     *
     * This will determine if the view clicks will be passed with
     * offset + 1, for use with other pager views.
     */
    public TableNumbersFragment(boolean isFromGaming) {
        this.isFromGaming = isFromGaming;
    }


}
