/*
 * Plays practice rounds in the main activity by reading the two operands on screen, typing answers
 * on the digit keys and advancing the main looper's clock. The helpers compute each product from
 * the displayed operands, so the tests work whatever order the questions come in. Right answers
 * are judged and moved past within 400 ms. Wrong answers are counted at 400 ms and hold the screen
 * until about 3500 ms. The tests cover progress and counts, stored wrong answers, the results
 * dialog and its retry, skip, cancel and menu paths, the leading-zero and digit-count rules,
 * backspace, long-press hints and the stored question count.
 */
package com.norvefen.multiplicationstables;

import static com.norvefen.multiplicationstables.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/** Practice in ActivityMain, and the answer rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Each key's id sits at the index of its digit, so DIGITS[n] is the key for n.
     */
    private static final int[] DIGITS = {StringIds.digit0, StringIds.digit1, StringIds.digit2, StringIds.digit3,
            StringIds.digit4, StringIds.digit5, StringIds.digit6, StringIds.digit7, StringIds.digit8, StringIds.digit9};

    static int operand(Activity activity, int id) {
        return Integer.parseInt(text(activity, id));
    }

    static int product(Activity activity) {
        return operand(activity, StringIds.operandA) * operand(activity, StringIds.operandB);
    }

    static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into its index, so "56" presses key 5 and then key 6.
            // The string must hold only digits.
            activity.findViewById(DIGITS[digit - '0']).performClick();
        }
    }

    /**
     * Moves the looper's clock forward by exactly this many milliseconds, which lets the
     * answer-check delays be tested at their edges.
     */
    static void waitMs(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Answers the problem shown, right or wrong (a wrong answer keeps the digit count). */
    static void answer(Activity activity, boolean right) {
        int product = product(activity);
        // A wrong answer is one away from the product without changing its digit count: 12 becomes
        // 13, and 9 becomes 8 rather than 10. That matters because answers are judged once the
        // product's digit count is reached.
        int given = right ? product : (product % 10 == 9 ? product - 1 : product + 1);
        type(activity, Integer.toString(given));
        // 400 ms is enough for a right answer to be judged and the next question shown. A wrong
        // answer holds the screen for 3500 ms.
        waitMs(right ? 400 : 3500);
    }

    static ActivityMain startPractice(int table) {
        ActivityMain activity = startMain();
        // onFabClicked opens table practice for the given table. Clicking the start layout then
        // shows the first question.
        activity.onFabClicked(table);
        idle();
        click(activity, StringIds.startLayout);
        return activity;
    }

    @Test
    public void quickPracticeRoundCountsStoresAndListsWrongAnswers() {
        ActivityMain activity = startMain();
        click(activity, StringIds.menuQuickPracticeRow);
        assertEquals(View.VISIBLE, activity.findViewById(StringIds.startPromptA).getVisibility());
        // Before the round starts, the start prompt is showing and the digit keys are disabled, so
        // no input can be typed too early.
        assertFalse(activity.findViewById(StringIds.digit1).isEnabled());
        assertEquals(View.GONE, activity.findViewById(StringIds.bannerHolder).getVisibility());
        click(activity, StringIds.startLayout);
        // The progress text counts the question now shown, so it reads 1 of 12 as soon as the
        // round starts.
        assertEquals("1/12", text(activity, StringIds.progress));
        assertTrue(activity.findViewById(StringIds.digit1).isEnabled());

        int a = operand(activity, StringIds.operandA);
        int b = operand(activity, StringIds.operandB);
        int product = a * b;
        type(activity, Integer.toString(product % 10 == 9 ? product - 1 : product + 1));
        // The wrong answer is judged exactly at 400 ms: at 399 ms the count is still 0, and after
        // one more millisecond it is 1.
        waitMs(399);
        assertEquals("0", text(activity, StringIds.wrongCount));
        waitMs(1);
        assertEquals("1", text(activity, StringIds.wrongCount));
        // After a wrong answer the input field shows the right product and the keys are disabled
        // while it is displayed.
        assertEquals(Integer.toString(product), text(activity, StringIds.answerInput));
        assertFalse(activity.findViewById(StringIds.digit1).isEnabled());
        // 400 ms + 3100 ms = 3500 ms, which is when the next question appears.
        waitMs(3100);
        assertEquals("2/12", text(activity, StringIds.progress));
        // Eleven more right answers finish the 12-question round.
        for (int i = 1; i < 12; i++) {
            answer(activity, true);
        }
        assertEquals("11", text(activity, StringIds.correctCount));
        PreferencesStore prefs = new PreferencesStore(activity);
        // Each wrong answer is stored against its own pair of operands.
        assertEquals(1, prefs.getWrong(a, b));

        DialogFragment results = dialog(activity.getSupportFragmentManager(), "DialogResults");
        android.app.Dialog dialog = results.requireDialog();
        assertEquals("1", text(dialog, R.id.wrongView));
        assertEquals(a + " \u00D7 " + b + " = ", text(dialog, R.id.labelView00));
        assertEquals(Integer.toString(product), text(dialog, R.id.answerView00));
        // Only one question was missed, so only the first row of the results list is filled and
        // the second row is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.questionRow01).getVisibility());
        click(dialog.findViewById(R.id.questionRow00));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.answerView00).getVisibility());

        click(dialog.findViewById(R.id.retryButton));
        // Retry builds a round from the missed questions only, so it has one question, which reads
        // 0 of 1 before start, and it reuses the same operands.
        assertEquals("0/1", text(activity, StringIds.progress));
        click(activity, StringIds.startLayout);
        assertEquals(Integer.toString(a), text(activity, StringIds.operandA));
        assertEquals(Integer.toString(b), text(activity, StringIds.operandB));
    }

    @Test
    public void resultsSkipCancelAndMenu() {
        // A table round has 13 questions, one for each multiplier from 0 to 12.
        ActivityMain activity = startPractice(3);
        answer(activity, false);
        for (int i = 1; i < 13; i++) {
            answer(activity, true);
        }
        // Skip starts a new round of the same table and resets the counters.
        click(dialogView(activity, "DialogResults", R.id.skipButton));
        assertEquals("0/13", text(activity, StringIds.progress));
        assertEquals("0", text(activity, StringIds.wrongCount));

        click(activity, StringIds.startLayout);
        answer(activity, false);
        for (int i = 1; i < 13; i++) {
            answer(activity, true);
        }
        dialog(activity.getSupportFragmentManager(), "DialogResults").requireDialog().cancel();
        idle();
        assertEquals("0/13", text(activity, StringIds.progress));
        // Cancelling the results dialog also starts a new round, and a toast says the results were
        // discarded.
        assertEquals(activity.getString(R.string.test_results_removed_message), ShadowToast.getTextOfLatestToast());

        click(activity, StringIds.startLayout);
        for (int i = 0; i < 13; i++) {
            answer(activity, true);
        }
        // The results dialog appears even after a round with no mistakes, and its menu button
        // returns to the menu.
        click(dialogView(activity, "DialogResults", R.id.menuButton));
        assertTrue(screen(activity) instanceof MenuFragment);
    }

    @Test
    public void zeroAnswersAcceptLeadingZeros() {
        ActivityMain activity = startPractice(0);
        // With table 0 every product is 0. Typing "00" counts as a single right answer, and a
        // second right answer is not added for the extra zero.
        type(activity, "00");
        waitMs(400);
        assertEquals("1", text(activity, StringIds.correctCount));
        type(activity, "5");
        waitMs(400);
        assertEquals("1", text(activity, StringIds.wrongCount));
    }

    @Test
    public void answersAreCheckedAtTheirDigitCountAndBackspaceCancels() {
        ActivityMain activity = startPractice(9);
        // Right answers are given until a two-digit product is shown, so the digit-count rule can
        // be tested.
        while (product(activity) < 10) {
            answer(activity, true);
        }
        String correctBefore = text(activity, StringIds.correctCount);
        int product = product(activity);
        type(activity, "0");
        // A leading zero is dropped when the product has two digits, so the input stays empty.
        assertEquals("", text(activity, StringIds.answerInput));
        type(activity, Integer.toString(product / 10));
        waitMs(1000);
        // One digit of a two-digit product does not trigger a check, even after a full second.
        assertEquals(correctBefore, text(activity, StringIds.correctCount));
        type(activity, Integer.toString((product + 1) % 10));
        waitMs(200);
        // Backspace within the 400 ms check delay removes the wrong digit before it is judged, so
        // no wrong answer is counted.
        click(activity, StringIds.backspace);
        waitMs(1000);
        assertEquals("0", text(activity, StringIds.wrongCount));
        type(activity, Integer.toString(product % 10));
        waitMs(400);
        assertEquals("0", text(activity, StringIds.wrongCount));
        // The correct last digit completes the product, and only the right count rises.
        assertEquals(Integer.parseInt(correctBefore) + 1, Integer.parseInt(text(activity, StringIds.correctCount)));
    }

    @Test
    public void longPressesGiveHints() {
        ActivityMain activity = startPractice(2);
        ((TextView) activity.findViewById(StringIds.progress)).performLongClick();
        assertEquals(activity.getString(R.string.progressHint), ShadowToast.getTextOfLatestToast());
        activity.findViewById(StringIds.wrongCount).performLongClick();
        assertEquals(activity.getString(R.string.wrongCountHint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickPracticeUsesTheStoredQuestionCount() {
        ActivityMain activity = startMain();
        // Quick practice takes its length from the stored count, and the progress text shows that
        // total before the start.
        new PreferencesStore(activity).setQuickPracticeQuestions(24);
        click(activity, StringIds.menuQuickPracticeRow);
        assertEquals("0/24", text(activity, StringIds.progress));
    }
}
