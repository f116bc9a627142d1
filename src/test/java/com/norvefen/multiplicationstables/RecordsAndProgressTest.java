/*
 * Checks the progress chart and the time-record lists against answers and records written straight
 * into PreferencesStore before each screen opens. In the chart, each cell is reached through the
 * row fragment tagged with its row number. Its colour resource follows the share of right answers,
 * and its background alpha follows how many answers there were. Selecting a cell or all tables
 * fills the summary fields. The records screen lists ten ranks for a table, and tapping a filled
 * rank switches its date for a percentage.
 */
package com.norvefen.multiplicationstables;

import static com.norvefen.multiplicationstables.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.quiz.DrawableIds;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/** The progress chart and the time records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAndProgressTest {

    /**
     * Right answers are added before wrong ones, one increment per answer, against the cell for a
     * × b.
     */
    private static void answers(PreferencesStore prefs, int a, int b, int correct, int wrong) {
        for (int i = 0; i < correct; i++) {
            prefs.incrementCorrect(a, b);
        }
        for (int i = 0; i < wrong; i++) {
            prefs.incrementWrong(a, b);
        }
    }

    private static View cell(TablesOverviewFragment overview, int row, int column) {
        // Each chart row is a child fragment tagged with its row number as text, and the cell
        // views sit inside that fragment's view.
        Fragment rowFragment = overview.getChildFragmentManager().findFragmentByTag(Integer.toString(row));
        return rowFragment.requireView().findViewById(cellId(column));
    }

    private static int cellId(int column) {
        int[] cells = {StringIds.cell_0, StringIds.cell_1, StringIds.cell_2, StringIds.cell_3, StringIds.cell_4,
                StringIds.cell_5, StringIds.cell_6, StringIds.cell_7, StringIds.cell_8, StringIds.cell_9,
                StringIds.cell_10, StringIds.cell_11, StringIds.cell_12};
        return cells[column];
    }

    private static int background(View view) {
        // Reads back the drawable resource that the cell's background was created from, which is
        // the colour band chosen for the cell.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void progressCellsShowPercentAndAnswerCount() {
        ActivityMain activity = startMain();
        PreferencesStore prefs = new PreferencesStore(activity);
        // Cell 3 × 4 gets 9 right out of 12 answers, and cell 5 × 6 gets 1 right out of 1.
        answers(prefs, 3, 4, 9, 3);
        answers(prefs, 5, 6, 1, 0);
        click(activity, StringIds.menuProgressRow);
        TablesOverviewFragment overview = (TablesOverviewFragment) screen(activity);

        View threeByFour = cell(overview, 3, 4);
        assertEquals(DrawableIds.cell_background_74, background(threeByFour));
        // Twelve answers give a fully opaque background of 255. The single answer on 5 × 6 gives
        // an alpha of only 43.
        assertEquals(255, threeByFour.getBackground().getAlpha());
        View fiveBySix = cell(overview, 5, 6);
        assertEquals(DrawableIds.cell_background_97, background(fiveBySix));
        assertEquals(43, fiveBySix.getBackground().getAlpha());

        click(threeByFour);
        assertTrue(threeByFour.isSelected());
        assertEquals("3 \u00D7 4 = 12", text(activity, StringIds.equation_text));
        assertEquals("9", text(activity, StringIds.correct_text));
        assertEquals("12", text(activity, StringIds.total_text));
        // 9 right out of 12 is 75.0%, shown with one decimal place, which is grade C.
        assertEquals("75.0%", text(activity, StringIds.percent_text));
        assertEquals("C", text(activity, StringIds.grade_text));
        assertEquals("3x", activity.getSupportActionBar().getSubtitle());

        click(activity, StringIds.all_tables_button);
        assertFalse(threeByFour.isSelected());
        // All tables adds up every cell: 9 + 1 = 10 right out of 12 + 1 = 13 answers, and 10 / 13
        // shows as 76.9%.
        assertEquals("10", text(activity, StringIds.correct_text));
        assertEquals("13", text(activity, StringIds.total_text));
        assertEquals("76.9%", text(activity, StringIds.percent_text));
        assertEquals(activity.getString(R.string.all_tables), activity.getSupportActionBar().getSubtitle());

        fiveBySix.performLongClick();
        idle();
        assertEquals("5x", text(dialog(activity.getSupportFragmentManager(), "DialogQuickChooser").requireDialog(), StringIds.chooserColumnTwoTitle));
    }

    @Test
    public void fadeFollowsTheAnswerCount() {
        ActivityMain activity = startMain();
        PreferencesStore prefs = new PreferencesStore(activity);
        // Each pair is a count of right answers for one cell of row 1 and the alpha expected for
        // it. Fewer answers give a lower alpha.
        int[][] counts = {{8, 213}, {6, 170}, {4, 128}, {2, 85}};
        for (int i = 0; i < counts.length; i++) {
            answers(prefs, 1, i, counts[i][0], 0);
        }
        answers(prefs, 2, 0, 0, 5);
        click(activity, StringIds.menuProgressRow);
        TablesOverviewFragment overview = (TablesOverviewFragment) screen(activity);
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i][1], cell(overview, 1, i).getBackground().getAlpha());
        }
        // A cell with only wrong answers uses the lowest colour band.
        assertEquals(DrawableIds.cell_background_0, background(cell(overview, 2, 0)));
    }

    @Test
    public void timeRecordsListTenRanksAndSwitchDateAndPercent() {
        ActivityMain activity = startMain();
        PreferencesStore prefs = new PreferencesStore(activity);
        prefs.setInitials(7, 1, "ABC");
        // The stored time 12_600_000_000 is expected to display as 12.6 s.
        prefs.setTime(7, 1, 12_600_000_000L);
        prefs.setDate(7, 1, "12/01/2026");
        prefs.setCorrectCount(7, 1, 7);
        prefs.setAttempted(7, 1, 8);
        click(activity, StringIds.menuTimeRecordsRow);
        click(activity, R.id.tableButton7);
        assertEquals("7x", activity.getSupportActionBar().getSubtitle());
        TablesPickerFragment picker = (TablesPickerFragment) screen(activity);
        RecyclerView list = picker.getChildFragmentManager().findFragmentByTag("f7").requireView().findViewById(StringIds.resultsList);
        // The list always has ten ranks, even though only rank 1 holds a record.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("ABC", ((TextView) first.findViewById(StringIds.initialsText)).getText());
        assertEquals("12.6s", ((TextView) first.findViewById(StringIds.timeText)).getText());
        TextView result = first.findViewById(StringIds.resultText);
        assertEquals("12/01/2026", result.getText());
        click(first);
        // 7 right out of 8 attempted shows as 87.5%, followed by the raw counts.
        assertEquals("87.5% (7/8)", result.getText());
        click(first);
        assertEquals("12/01/2026", result.getText());
        View second = list.getChildAt(1);
        // Empty ranks show a dash, and tapping one leaves the dash in place.
        assertEquals("-", ((TextView) second.findViewById(StringIds.timeText)).getText());
        click(second);
        assertEquals("-", ((TextView) second.findViewById(StringIds.resultText)).getText());

        // Long-pressing a table button on this screen starts a trial for that table.
        activity.findViewById(R.id.tableButton7).performLongClick();
        Intent trial = nextStarted(activity);
        assertEquals(ActivityGames.class.getName(), trial.getComponent().getClassName());
        assertEquals(7, trial.getIntExtra("RTRVR_TABLE_ID", 0));
    }
}
