/*
 * Maps a score percentage to a letter grade with plus and minus steps, testing thresholds from the
 * top down so the first one met wins.
 */
package app.quiz;

import android.app.Activity;

public class GradeCalculator {
    Activity activity;

    public GradeCalculator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Example: 85.5 fails the 87 test and meets 84, giving "B". A value of 100 or more returns the
     * perfect-grade resource text instead of a letter. Anything below 54, including negative
     * values and NaN (every comparison with NaN is false), ends at "-F".
     */
    public String gradeFor(double percent) {
        if (percent >= 100.0d) {
            return (String) activity.getText(MessageIds.perfectGrade);
        }
        if (percent >= 97.0d) {
            return "+A";
        }
        if (percent >= 94.0d) {
            return "A";
        }
        if (percent >= 90.0d) {
            return "-A";
        }
        if (percent >= 87.0d) {
            return "+B";
        }
        if (percent >= 84.0d) {
            return "B";
        }
        if (percent >= 80.0d) {
            return "-B";
        }
        if (percent >= 77.0d) {
            return "+C";
        }
        if (percent >= 74.0d) {
            return "C";
        }
        if (percent >= 70.0d) {
            return "-C";
        }
        if (percent >= 67.0d) {
            return "+D";
        }
        if (percent >= 64.0d) {
            return "D";
        }
        if (percent >= 60.0d) {
            return "-D";
        }
        if (percent >= 57.0d) {
            return "+F";
        }
        if (percent >= 54.0d) {
            return "F";
        }
        return "-F";
    }
}
