package com.norvefen.multiplicationstables;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fragment that manages the table column pager and FAB for multiplication tables.
 */
public class TablesPagerFragment extends Fragment implements View.OnClickListener {

    /**
     * Floating Action Button overlay. A tap passes the currently
     * displayed table number to the host activity.
     */
    private FloatingActionButton fab;

    /**
     * ViewPager2 that displays the table columns.
     */
    private ViewPager2 pager;

    /** Callback for tracking page changes. */
    ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Interface for table-related ActivityMain functions.
     */
    public interface TablesPagerCallbacks {
        /**
         * tableNumber is the page index minus 1. It is -1 for the picker page and 0 to 12 for
         * table pages.
         */
        void onTablePageSelected(int tableNumber);
        void onFabClicked(int tableNumber);
    }

    /** Activity callback for table pager events. */
    TablesPagerCallbacks pagerCallbacks;

    @Override
    public void onClick(View v) {

        // Page 4 reports table 3. The FAB is hidden on page 0, where the result would be -1.
        if (v == fab) {
            pagerCallbacks.onFabClicked(pager.getCurrentItem() - 1);
        }
    }

    /**
     * Interface for back press handling while viewing tables.
     */
    public interface TablesPagerBackHandler {
        void handleBackPressed();
    }

    /** Back press handler implemented by the activity. */
    TablesPagerBackHandler backHandler;

    /**
     * Registers the back-press listener on the fragment lifecycle.
     */
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBackHandler();
    }

    /**
     * Configures the callback for back button presses.
     */
    private void registerBackHandler() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // backHandler stays null unless the host implements TablesPagerBackHandler.
                backHandler.handleBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
               @androidx.annotation.Nullable ViewGroup container,
               @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tables, container, false);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // bindFab must come first, because the page-change callback set up in setupPager shows or
        // hides fab.
        super.onViewCreated(view, savedInstanceState);

        bindFab();
        setupPager();
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);

        // Verify this activity implements the pager callbacks interface
        if (context instanceof TablesPagerCallbacks) {
            // Without this interface pagerCallbacks stays null, and both onClick and the
            // page-change callback throw NullPointerException.
            pagerCallbacks = (TablesPagerCallbacks) context;
        }

        // Verify this activity implements back button interface
        if (context instanceof TablesPagerBackHandler) {
            backHandler = (TablesPagerBackHandler) context;
        }
    }

    /**
     * Fetches the FloatingActionButton and attaches the click listener.
     */
    private void bindFab() {
        fab = requireView().findViewById(R.id.fab);
        fab.setOnClickListener(this);
    }

    /**
     * ViewPager2 adapter that serves each table column fragment.
     */
    class TablesPagerAdapter extends FragmentStateAdapter {

        public TablesPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            // The number picker page plus one page per table 0 to 12
            return 14;
        }

        @Override
        public Fragment createFragment(int position) {

            // Initiate Fragment placeholder object
            Fragment pagerFragment = null;

            // Page 0 uses the default TableNumbersFragment constructor, so isFromGaming is false
            // and its clicks arrive already offset by one. Number button 3 reports 4, the page
            // holding table 3.
            if (position == 0) {
                pagerFragment = new TableNumbersFragment();
            } else {
                // Pages 1 to 13 hold tables 0 to 12, and each new instance is stored in the
                // matching tableFragment field, replacing any earlier one. A position past 13
                // returns null.
                if (position == 1) {
                    tableFragment0 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment0;
                } else
                if (position == 2) {
                    tableFragment1 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment1;
                } else
                if (position == 3) {
                    tableFragment2 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment2;
                }  else
                if (position == 4) {
                    tableFragment3 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment3;
                }  else
                if (position == 5) {
                    tableFragment4 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment4;
                }  else
                if (position == 6) {
                    tableFragment5 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment5;
                }  else
                if (position == 7) {
                    tableFragment6 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment6;
                }  else
                if (position == 8) {
                    tableFragment7 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment7;
                }  else
                if (position == 9) {
                    tableFragment8 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment8;
                } else
                if (position == 10) {
                    tableFragment9 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment9;
                }  else
                if (position == 11) {
                    tableFragment10 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment10;
                }  else
                if (position == 12) {
                    tableFragment11 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment11;
                }  else
                if (position == 13) {
                    tableFragment12 =
                            new FragTimesTablesTable(position - 1);
                    pagerFragment = tableFragment12;
                }
            }

            return pagerFragment;
        }
    }

    /**
     * Binds the ViewPager2, sets its adapter and registers
     * the page-change callback.
     */
    private void setupPager() {
        pager = requireView().findViewById(R.id.tableViewPager);

        // Create and set the adapter for the ViewPager2
        TablesPagerAdapter adapter = new TablesPagerAdapter(this);
        pager.setAdapter(adapter);

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This method is called when a new page is selected
                if (position == 0) {
                    hideFab();
                } else {
                    showFab();
                }
                // Tell the host which table is shown
                pagerCallbacks.onTablePageSelected(position - 1);
            }
        };
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (pager != null) {
            // pager is null if the view was never set up. Setting the adapter to null releases the
            // adapter, which was built around this fragment.
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
            pager.setAdapter(null);
        }
    }

    /**
     * Exposes the current table page index.
     */
    public int getCurrentTable() {
        // Returns the page index, not a table number. Page 1 is table 0, and 0 means either the
        // picker page or no pager yet.
        if (pager != null) {
            return pager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Moves the pager to the specified table column.
     */
    public void setCurrentTable(int tableNumber) {
        // tableNumber is used directly as the page index, so table n is shown by passing n + 1.
        // Passing 0 shows the picker.
        if (pager != null) {
            pager.setCurrentItem(tableNumber);
        }
    }

    /**
     * Shows the button/fab as visible in view.
     * Called when the pager is not on the "Table Picker" (0) page.
     */
    private void showFab() {
        fab.show();
    }

    /**
     * Hides the button/fab from view.
     */
    private void hideFab() {
        fab.hide();
    }

    /**
     * Registers with the host activity to receive fragment callbacks.
     */
    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires an ActivityMain host, or the cast throws ClassCastException. setupPager must
        // already have run, because pager is read below without a null check.
        ActivityMain activity = (ActivityMain) this.requireActivity();
        activity.setTablesHolder(this);

        // If current table is 0 (picker)
        if(pager.getCurrentItem() == 0) {
            hideFab();
        }
    }

    /** Table fragment reference for column 0. */
    FragTimesTablesTable tableFragment0;
    /** Table fragment reference for column 1. */
    FragTimesTablesTable tableFragment1;
    /** Table fragment reference for column 2. */
    FragTimesTablesTable tableFragment2;
    /** Table fragment reference for column 3. */
    FragTimesTablesTable tableFragment3;
    /** Table fragment reference for column 4. */
    FragTimesTablesTable tableFragment4;
    /** Table fragment reference for column 5. */
    FragTimesTablesTable tableFragment5;
    /** Table fragment reference for column 6. */
    FragTimesTablesTable tableFragment6;
    /** Table fragment reference for column 7. */
    FragTimesTablesTable tableFragment7;
    /** Table fragment reference for column 8. */
    FragTimesTablesTable tableFragment8;
    /** Table fragment reference for column 9. */
    FragTimesTablesTable tableFragment9;
    /** Table fragment reference for column 10. */
    FragTimesTablesTable tableFragment10;
    /** Table fragment reference for column 11. */
    FragTimesTablesTable tableFragment11;
    /** Table fragment reference for column 12. */
    FragTimesTablesTable tableFragment12;

    /**
     * Registers the given table fragment instance for the column.
     */
    public void registerTable(FragTimesTablesTable instance, int tableNum) {
        // Only 0 to 12 are stored, and any other tableNum is ignored. A later call replaces the
        // reference createFragment stored for the same column.
        if(tableNum == 0) {
            tableFragment0 = instance;
        } else if(tableNum == 1) {
            tableFragment1 = instance;
        } else if(tableNum == 2) {
            tableFragment2 = instance;
        } else if(tableNum == 3) {
            tableFragment3 = instance;
        } else if(tableNum == 4) {
            tableFragment4 = instance;
        } else if(tableNum == 5) {
            tableFragment5 = instance;
        } else if(tableNum == 6) {
            tableFragment6 = instance;
        } else if(tableNum == 7) {
            tableFragment7 = instance;
        } else if(tableNum == 8) {
            tableFragment8 = instance;
        } else if(tableNum == 9) {
            tableFragment9 = instance;
        } else if(tableNum == 10) {
            tableFragment10 = instance;
        } else if(tableNum == 11) {
            tableFragment11 = instance;
        } else if(tableNum == 12) {
            tableFragment12 = instance;
        }
    }

    /**
     * Refreshes the currently visible table fragment content.
     */
    public void refreshCurrentTable(boolean answersVisible) {
        // Page index minus 1, so page 5 refreshes tableFragment4. On the picker page this is -1
        // and no branch runs.
        int currentTable = getCurrentTable() - 1;
        if(currentTable == 0) {
            // A table page whose fragment has not been created or registered yet is skipped.
            if(tableFragment0 == null) {
                return;
            }
            tableFragment0.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 1) {
            if(tableFragment1 == null) {
                return;
            }
            tableFragment1.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 2) {
            if(tableFragment2 == null) {
                return;
            }
            tableFragment2.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 3) {
            if(tableFragment3 == null) {
                return;
            }
            tableFragment3.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 4) {
            if(tableFragment4 == null) {
                return;
            }
            tableFragment4.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 5) {
            if(tableFragment5 == null) {
                return;
            }
            tableFragment5.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 6) {
            if(tableFragment6 == null) {
                return;
            }
            tableFragment6.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 7) {
            if(tableFragment7 == null) {
                return;
            }
            tableFragment7.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 8) {
            if(tableFragment8 == null) {
                return;
            }
            tableFragment8.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 9) {
            if(tableFragment9 == null) {
                return;
            }
            tableFragment9.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 10) {
            if(tableFragment10 == null) {
                return;
            }
            tableFragment10.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 11) {
            if(tableFragment11 == null) {
                return;
            }
            tableFragment11.setAllPanelsVisible(answersVisible);
        } else if(currentTable == 12) {
            if(tableFragment12 == null) {
                return;
            }
            tableFragment12.setAllPanelsVisible(answersVisible);
        }
    }
}
