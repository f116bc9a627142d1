/*
 * Holds one score record's display strings. Counts are kept as text, with "-1" meaning no record,
 * and showPercent chooses between the percentage and the date.
 */
package app.quiz;

class ScoreRow {
    String attempts;
    String correct;
    String date;
    String initials;
    boolean showPercent;
    String time;

    public ScoreRow(String initials, String time, String date, String correct, String attempts, boolean showPercent) {
        this.initials = initials;
        this.time = time;
        this.date = date;
        this.correct = correct;
        this.attempts = attempts;
        this.showPercent = showPercent;
    }
}
