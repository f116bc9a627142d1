package com.norvefen.multiplicationstables;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.quiz.PreferencesStore;
import app.quiz.ResultsPageFragment;

/**
 * Fragment that provides the table picker interface with a ViewPager2.
 */
public class TablesPickerFragment extends Fragment
        implements View.OnClickListener, View.OnLongClickListener {

    /** The ViewPager2 that holds the ResultsPageFragment pages. */
    private ViewPager2 pager;

    /** Stores the currently selected table id, or -1 while the first page is shown. */
    private int selectedTableId = -1;

    /** Callback for pager page changes. */
    ViewPager2.OnPageChangeCallback pageChangeCallback;

    // Widget references
    TextView tableButton0;
    /**
     * Buttons 0 to 12 line up with pager positions 0 to 12. tableButton0 stands for the first
     * page, whose id is -1.
     */
    TextView tableButton1;
    TextView tableButton2;
    TextView tableButton3;
    TextView tableButton4;
    TextView tableButton5;
    TextView tableButton6;
    TextView tableButton7;
    TextView tableButton8;
    TextView tableButton9;
    TextView tableButton10;
    TextView tableButton11;
    TextView tableButton12;

    /** Preferences helper created with the host activity. */
    private PreferencesStore prefs;

    /** Callback interface for page change refresh events. */
    public interface TablesRefreshListener {
        /** Called when the user selects a new table page. */
        void onPageChanged();
    }

    /** Listener notified when the selected page changes. */
    TablesRefreshListener refreshListener;

    /** Callback interface for back press handling. */
    public interface TablesBackHandler {
        /** Called when the back button is pressed. */
        void handleBackPressed();
    }

    /** Handler for back press events in this fragment. */
    TablesBackHandler backHandler;

    /** ViewPager2 adapter for table results pages. */
    class TablesPickerAdapter extends FragmentStateAdapter {

        /**
         * Thirteen positions, 0 to 12, one per table button. onClick passes a button index
         * straight through as the position, so this count and the button set must stay the same
         * size.
         */
        @Override
        public int getItemCount() {
            return 13;
        }

        /**
         * Adapter for the ViewPager2 that displays table results pages.
         */
        public TablesPickerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Create a new Fragment for each page position
            Fragment fragment = new ResultsPageFragment();
            // Pass the page position as an argument
            Bundle args = new Bundle();
            // Position 0 is sent as -1, the same value selectedTableId takes on the first page, so
            // the results page and the picker agree on that sentinel. Position 7 is sent as 7.
            int pagePosition = position;
            if (position == 0) {
                pagePosition = -1;
            }
            args.putInt("pagePosition", pagePosition);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * bindViews must run before setupPager, because the page-change callback styles buttons
     * through the button fields.
     */
    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view,
                    @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setupPager();
    }

    /**
     * Handle Table Number Button Click Event
     */

    @Override
    public void onClick(View clickedView) {

        // A view that is none of the buttons keeps 0 and moves the pager to the first page.
        int selectedTable = 0;

        if(clickedView == tableButton0) {
            selectedTable = 0;
        } else if(clickedView == tableButton1) {
            selectedTable = 1;
        } else if(clickedView == tableButton2) {
            selectedTable = 2;
        } else if(clickedView == tableButton3) {
            selectedTable = 3;
        } else if(clickedView == tableButton4) {
            selectedTable = 4;
        } else if(clickedView == tableButton5) {
            selectedTable = 5;
        } else if(clickedView == tableButton6) {
            selectedTable = 6;
        } else if(clickedView == tableButton7) {
            selectedTable = 7;
        } else if(clickedView == tableButton8) {
            selectedTable = 8;
        } else if(clickedView == tableButton9) {
            selectedTable = 9;
        } else if(clickedView == tableButton10) {
            selectedTable = 10;
        } else if(clickedView == tableButton11) {
            selectedTable = 11;
        } else if(clickedView == tableButton12) {
            selectedTable = 12;
        }

        pager.setCurrentItem(selectedTable, true);
    }

    @Override
    public boolean onLongClick(View view) {

        // Same button-to-position mapping as onClick. An unmatched view keeps 0.
        int selectedTable = 0;

        if(view == tableButton0) {
            selectedTable = 0;
        } else if(view == tableButton1) {
            selectedTable = 1;
        } else if(view == tableButton2) {
            selectedTable = 2;
        } else if(view == tableButton3) {
            selectedTable = 3;
        } else if(view == tableButton4) {
            selectedTable = 4;
        } else if(view == tableButton5) {
            selectedTable = 5;
        } else if(view == tableButton6) {
            selectedTable = 6;
        } else if(view == tableButton7) {
            selectedTable = 7;
        } else if(view == tableButton8) {
            selectedTable = 8;
        } else if(view == tableButton9) {
            selectedTable = 9;
        } else if(view == tableButton10) {
            selectedTable = 10;
        } else if(view == tableButton11) {
            selectedTable = 11;
        } else if(view == tableButton12) {
            selectedTable = 12;
        }

        pager.setCurrentItem(selectedTable, false);

        // Go to gaming activity
        Intent gamingIntent;
        gamingIntent = new Intent(this.requireContext(),
                ActivityGames.class);
        gamingIntent.putExtra(
                "RTRVR_FROM_ORIGIN",
                false);
        // The extra carries the selectedTableId field, which the page-change callback keeps at -1
        // for the first page and 1 to 12 otherwise.
        gamingIntent.putExtra("RTRVR_TABLE_ID",
                selectedTableId);

        startActivity(gamingIntent);

        // Returning true consumes the long press, so the same touch does not also fire onClick.
        return true;
    }

    /**
     * Grabs the view references from the layout for further use.
     */
    private void bindViews() {
        // Every id must exist in fragment_tables_picker. A missing one leaves a null field, and
        // the listener calls below then throw.
        tableButton0 = requireView().findViewById(R.id.tableButton0);
        tableButton1 = requireView().findViewById(R.id.tableButton1);
        tableButton2 = requireView().findViewById(R.id.tableButton2);
        tableButton3 = requireView().findViewById(R.id.tableButton3);
        tableButton4 = requireView().findViewById(R.id.tableButton4);
        tableButton5 = requireView().findViewById(R.id.tableButton5);
        tableButton6 = requireView().findViewById(R.id.tableButton6);
        tableButton7 = requireView().findViewById(R.id.tableButton7);
        tableButton8 = requireView().findViewById(R.id.tableButton8);
        tableButton9 = requireView().findViewById(R.id.tableButton9);
        tableButton10 = requireView().findViewById(R.id.tableButton10);
        tableButton11 = requireView().findViewById(R.id.tableButton11);
        tableButton12 = requireView().findViewById(R.id.tableButton12);

        tableButton0.setOnClickListener(this);
        tableButton1.setOnClickListener(this);
        tableButton2.setOnClickListener(this);
        tableButton3.setOnClickListener(this);
        tableButton4.setOnClickListener(this);
        tableButton5.setOnClickListener(this);
        tableButton6.setOnClickListener(this);
        tableButton7.setOnClickListener(this);
        tableButton8.setOnClickListener(this);
        tableButton9.setOnClickListener(this);
        tableButton10.setOnClickListener(this);
        tableButton11.setOnClickListener(this);
        tableButton12.setOnClickListener(this);

        tableButton0.setOnLongClickListener(this);
        tableButton1.setOnLongClickListener(this);
        tableButton2.setOnLongClickListener(this);
        tableButton3.setOnLongClickListener(this);
        tableButton4.setOnLongClickListener(this);
        tableButton5.setOnLongClickListener(this);
        tableButton6.setOnLongClickListener(this);
        tableButton7.setOnLongClickListener(this);
        tableButton8.setOnLongClickListener(this);
        tableButton9.setOnLongClickListener(this);
        tableButton10.setOnLongClickListener(this);
        tableButton11.setOnLongClickListener(this);
        tableButton12.setOnLongClickListener(this);
    }

    /**
     * Registers the fragment with the host activity and highlights the selected button.
     */
    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Requires an ActivityMain host. The cast below throws ClassCastException for any other
        // activity.
        super.onActivityCreated(savedInstanceState);
        // Hand this fragment to the host activity
        ActivityMain activity = (ActivityMain) this.requireActivity();
        activity.setTimeRecordsFragment(this);

        // Reapplies the highlight for the current selectedTableId, so a restored id shows its
        // button selected. -1 highlights tableButton0.
        setSelectedStyle(getSelectedButton());
    }

    /**
     * Returns the currently selected table id.
     */
    public int getSelectedTableId() {
        return selectedTableId;
    }

    /**
     * Maps the selected table id to its corresponding button view.
     */
    private TextView getSelectedButton() {
        // Any id outside 1 to 12, including the -1 sentinel and 0, falls through to tableButton0.
        if (selectedTableId == 1) {
            return tableButton1;
        } else if (selectedTableId == 2) {
            return tableButton2;
        } else if (selectedTableId == 3) {
            return tableButton3;
        } else if (selectedTableId == 4) {
            return tableButton4;
        } else if (selectedTableId == 5) {
            return tableButton5;
        } else if (selectedTableId == 6) {
            return tableButton6;
        } else if (selectedTableId == 7) {
            return tableButton7;
        } else if (selectedTableId == 8) {
            return tableButton8;
        } else if (selectedTableId == 9) {
            return tableButton9;
        } else if (selectedTableId == 10) {
            return tableButton10;
        } else if (selectedTableId == 11) {
            return tableButton11;
        } else if (selectedTableId == 12) {
            return tableButton12;
        } else {
            return tableButton0;
        }
    }

    /**
     * Applies the unselected style to a table button.
     */
    private void setUnselectedStyle(TextView button) {
        // Unselected uses a drawable background and a color state list, while setSelectedStyle
        // sets plain colors. Each method sets both background and text so that a button can switch
        // fully between the two states.
        button.setBackgroundResource(R.drawable.button_custom_a);
        button.setTextColor(
                getResources().getColorStateList(R.drawable.result_text_false));
    }

    /**
     * Picks up the host's listeners when attached to a context.
     */
    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);

        // Each listener is kept only when the host implements its interface. Otherwise it stays
        // null, and the page-change callback or a back press throws NullPointerException.
        if (context instanceof TablesRefreshListener) {
            refreshListener = (TablesRefreshListener) context;
        }

        if (context instanceof TablesBackHandler) {
            backHandler = (TablesBackHandler) context;
        }
    }

    /**
     * Applies the selected style to a table button.
     */
    private void setSelectedStyle(TextView button) {
        button.setBackgroundColor(getResources().getColor(R.color.background_activity_main));
        button.setTextColor(getResources().getColor(R.color.correctAnswer));
    }

    /**
     * Saves instance state for the fragment.
     */
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key "tableId" must match the one read in onCreate.
        outState.putInt("tableId", selectedTableId);
    }

    /**
     * Sets up the back callback and restores the selected table id.
     */
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBackHandler();
        prefs = new PreferencesStore(this.requireActivity());
        if (savedInstanceState != null) {
            // The -1 default is overwritten only when a saved state exists.
            selectedTableId = savedInstanceState.getInt(
                    "tableId");
        }
    }

    /**
     * Creates a back press callback that forwards to the back handler.
     */
    private void registerBackHandler() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backHandler.handleBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Configures the ViewPager2, its adapter, and selected-page tracking.
     */

    private void setupPager() {
        pager = requireView().findViewById(R.id.tablePickerViewPager);

        // Create and set the adapter for the ViewPager2
        TablesPickerAdapter adapter = new TablesPickerAdapter(this);
        pager.setAdapter(adapter);

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Order matters here. The old button is un-styled while selectedTableId still
                // holds the previous page's id, then the field is updated and the new button is
                // styled. Swapping these steps would leave the old highlight in place.
                super.onPageSelected(position);
                // Move the highlight to the button of the new page
                setUnselectedStyle(getSelectedButton());
                // Page 0 maps to -1, the same sentinel the adapter passes as "pagePosition". Pages
                // 1 to 12 keep their index, so the id equals the page position.
                if (position == 0) {
                    selectedTableId = -1;
                } else {
                    selectedTableId = position;
                }
                setSelectedStyle(getSelectedButton());
                // Throws NullPointerException on every page change unless the host implements
                // TablesRefreshListener.
                refreshListener.onPageChanged();
            }
        };
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Inflates the picker layout for the fragment view.
     */
    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
                    @androidx.annotation.Nullable ViewGroup container,
                    @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tables_picker, container, false);
    }

    /**
     * Releases the pager references when the view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // pager is null if the view was never set up. Setting the adapter to null releases the
        // adapter, which was built around this fragment.
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
            pager.setAdapter(null);
        }
    }

}
