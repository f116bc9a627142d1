/*
 * Checks two pieces of arithmetic in isolation. GradeCalculator maps a percentage to a grade
 * string, with edges at the band boundaries and a NaN input. CardIndexHelper converts between a
 * flat cell index and a table with a position inside it, thirteen cells per table.
 */
package com.norvefen.multiplicationstables;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.quiz.GradeCalculator;

/** The grade bands and the cell index arithmetic the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void gradeBandsAndEdges() {
        GradeCalculator grades = new GradeCalculator(Robolectric.buildActivity(ActivityMyInterstitial.class).get());
        // Each band includes its lower edge: 90 gives "-A" while 89.9 falls into the B band, and
        // 54 gives "F" while 53.9 gives "-F".
        assertEquals("A+", grades.gradeFor(100));
        assertEquals("+A", grades.gradeFor(97));
        assertEquals("+B", grades.gradeFor(89.9));
        assertEquals("-A", grades.gradeFor(90));
        assertEquals("F", grades.gradeFor(54));
        assertEquals("-F", grades.gradeFor(53.9));
        // NaN matches no band and falls through to the lowest grade.
        assertEquals("-F", grades.gradeFor(Double.NaN));
    }

    @Test
    public void cellIndexesSplitIntoTablesOfThirteen() {
        CardIndexHelper cells = new CardIndexHelper();
        // 40 = 3 × 13 + 1, so cell 40 is table 3 at position 1. indexOf(3, 1) gives 40 back.
        assertEquals(3, cells.getGroup(40));
        assertEquals(1, cells.getIndexInGroup(40));
        assertEquals(12, cells.getGroup(168));
        assertEquals(12, cells.getIndexInGroup(168));
        // Indexes outside 0 to 168, such as 169 or -1, give 0 rather than throwing.
        assertEquals(0, cells.getGroup(169));
        assertEquals(0, cells.getIndexInGroup(-1));
        assertEquals(40, cells.indexOf(3, 1));
        assertEquals(168, cells.indexOf(12, 12));
        assertEquals(0, cells.indexOf(0, 0));
        assertEquals(156, cells.getGroupStart(12));
        assertEquals(168, cells.getGroupEnd(12));
        // Table 13 is past the last table, so its start and end both come back as 0.
        assertEquals(0, cells.getGroupStart(13));
        assertEquals(0, cells.getGroupEnd(13));
    }
}
