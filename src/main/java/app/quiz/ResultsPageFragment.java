/*
 * Shows one page of ten score records in a RecyclerView. The page number comes from the
 * "pagePosition" argument, and each rank from 1 to 10 is read from PreferencesStore, turned into a
 * ScoreRow and handed to a fresh ResultsAdapter. Each reload rebuilds the layout manager, the rows
 * and the adapter, so percentage toggles made on the list are lost at the next reload. A reload
 * needs the view, which is why the list is looked up in onViewCreated.
 */
package app.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ResultsPageFragment extends Fragment {
    private int pagePosition;
    private PreferencesStore prefs;
    private List rows;
    private boolean refreshOnResume = true;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;

    private void loadRows() {
        rows = new ArrayList();
        for (int i = 1; i <= 10; i++) {
            long time = prefs.getTime(pagePosition, i);
            // -1 means no time was saved and shows "-"; otherwise 1234567890 becomes 1235 ms and
            // shows as "1.235s".
            String timeText = time != -1 ? Double.toString(roundToMillis(time) / 1000.0d) + "s" : "-";
            rows.add(new ScoreRow(prefs.getInitials(pagePosition, i), timeText, prefs.getDate(pagePosition, i), Integer.toString(prefs.getCorrectCount(pagePosition, i)), Integer.toString(prefs.getAttempted(pagePosition, i)), false));
        }
    }

    // Rounds the stored time, in nanoseconds, to whole milliseconds (half up)
    private long roundToMillis(long time) {
        // tenths counts tenths of a millisecond, and its last digit decides the rounding. Example:
        // 1234567890 gives tenths 12345 and whole 1234; 12345 - 12340 = 5, so the result is 1235.
        long tenths = time / 100000;
        long whole = time / 1000000;
        if (tenths - (whole * 10) >= 5) {
            return whole + 1;
        }
        return whole;
    }

    private void bindAdapter() {
        // The adapter keeps this same list, so its row toggles write into rows.
        recyclerView.setAdapter(new ResultsAdapter(requireActivity(), rows));
    }

    private void configureLayoutManager() {
        layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    private void findRecyclerView() {
        recyclerView = requireView().findViewById(StringIds.resultsList);
    }

    private void refreshList() {
        configureLayoutManager();
        loadRows();
        bindAdapter();
    }

    private void reload() {
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated reloads and clears the flag, so the next onResume skips one duplicate reload. onResume then
        // always sets the flag back.
        if (refreshOnResume) {
            reload();
        }
        refreshOnResume = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findRecyclerView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so recyclerView has already been found.
        reload();
        refreshOnResume = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set; a missing key reads as page 0.
        pagePosition = requireArguments().getInt("pagePosition");
        prefs = new PreferencesStore(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.resultsPage, container, false);
    }
}
