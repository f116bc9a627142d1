package com.norvefen.multiplicationstables;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Random;

import app.quiz.ColorIds;
import app.quiz.DrawableIds;
import app.quiz.LayoutIds;
import app.quiz.MessageIds;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

public class PracticeFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    private BackListener backListener;
    private void registerBackCallback() {
        // Enabled from the start, so every back press goes to the host's BackListener.
        var cb = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() { backListener.onNavigateBack(); }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, cb);
    }

    // A. Progress records.
    PreferencesStore progressStore;
    private ResultsListener resultsListener;

    // B. Identify chosen Layout elements
    LinearLayout toastAnchor;
    LinearLayout practiceLayout;

    TextView startPromptA, startPromptB, operandA,
            operatorSign, operandB, answerInput,
            correctCountView, wrongCountView, progressView;

    TextView digit0Button, digit1Button, digit2Button, digit3Button, digit4Button,
            digit5Button, digit6Button, digit7Button, digit8Button, digit9Button;

    ImageButton backspaceButton;
    LinearLayout startLayout;
    TimeRecordListener timeRecordListener;

    // C. Identify state of user interface in main practice screen.
    // ...User has not yet started answering questions
    private final int stateIdle = 0;
    // ...User is answering questions.
    private final int stateAnswering = 1;
    // ...An answer check is scheduled.
    private final int stateChecking = 2;
    // ...System is blocking input so user can review correct answer
    private final int stateShowingAnswer = 3;
    /**
     * Saved under "currentState", restored in onCreate, and then used by onActivityCreated and onResume to rebuild the
     * screen.
     */
    private int currentState = stateIdle;

    FeedbackListener feedbackListener; // Provides feedback for answers.

    boolean timerRunning = false;
    Chronometer timerChronometer;

    // Table and timing data
    private int tableId = -1;
    private long elapsedTimeNanos = 0;
    private int recordRank = 1;

    long startTime, stopTime, baseTime;

    String userInput = "";
    CardIndexHelper problemGenerator;

    // Time delays
    // Correct answers move on to the next problem ...
    // Wrong answers are followed by the correct answer, shown for a brief delay

    // Delay for checking input to prevent user frustration
    private final long answerCheckDelayMs = 400;

    private final long longDelayMs = 3000; // correction display outside Timer mode
    private final long mediumDelayMs = 2000; // correction display in Timer mode
    private final long feedbackDelayMs = 2000; // correction display when resuming
    /**
     * Set in onCreate to 2000 ms in Timer mode and 3000 ms otherwise, and saved with the instance state.
     */
    private long correctionDisplayMs;       // per-instance correction display delay

    /**
     * Practice mode toggle (1=Quick, 2=Long, 3=Timer).
     * Bundle key: "practiceID".
     */
    int practiceId = 0;

    // Handler for checking shortly after input whether the correct answer was entered.
    Handler answerHandler = new Handler();
    Handler delayHandler = new Handler();

    int defaultTextColor;

    int minCellId, maxCellId, problemCount;

    ArrayList spareList = new ArrayList();
    ArrayList problemQueue = new ArrayList(); // problems of the current round

    int currentIndex = -1;
    ArrayList wrongProblems = new ArrayList();


    int operandAValue, operandBValue;
    int correctAnswer;
    /**
     * Null until the first problem is shown, so scheduleAnswerCheck ignores any input before that.
     */
    String correctAnswerText;
    int answeredCount, totalCount;
    int correctCount = 0, wrongCount = 0;



    /**
     * Disables the keypad while the correct answer is shown. The runnable re-enables it, restores
     * the normal colour, and then advances or finishes after the last problem. Keeping it in
     * pendingDelayedAnswer lets onStop cancel it.
     */
    private void showCorrectAnswer(long delayMs) {
        // onStop removes this runnable, so this state tells onResume to show the correction again after a
        // pause.
        currentState = stateShowingAnswer;
        answerInput.setText(Integer.toString(correctAnswer));
        answerInput.setTextColor(getResources().getColor(ColorIds.correctionText));
        setKeypadEnabled(false);

        pendingDelayedAnswer = new Runnable() {
            @Override
            public void run() {
                setKeypadEnabled(true);
                answerInput.setTextColor(defaultTextColor);

                if (currentIndex < (problemCount - 1)) {
                    showNextProblem();
                } else {
                    finishPractice();
                }
            }
        };
        delayHandler.postDelayed(pendingDelayedAnswer, delayMs);
    }

    private void showStartMode() {

        // User will tap this to start practice mode
        showView(startPromptA);
        showView(startPromptB);

        // Manage visibiiity of all layout elements
        hideView(operandA);
        hideView(operatorSign);
        hideView(operandB);
        hideView(answerInput);
        startLayout.setEnabled(true);
    }


    private void showAnswerInputMode() {

        hideView(startPromptA);
        hideView(startPromptB);

        showView(operandA);
        showView(operatorSign);
        showView(operandB);
        showView(answerInput);
        startLayout.setEnabled(false);

    }

    /**
     * The first problem is loaded before its views are shown. In Timer mode the chronometer base
     * is reset to now so the display starts from zero.
     */
    private void startPractice() {

        showNextProblem();
        showAnswerInputMode();
        if (practiceId == 3) {
            resetChronometerBase();
            startTimer();
        }
    }

    private void startTimer() {

        // The recorded time uses this System.nanoTime pair, independent of the chronometer's
        // display base.
        startTime = System.nanoTime();
        timerChronometer.start();
        timerRunning = true;
    }

    private void stopTimer() {

        stopTime = System.nanoTime();
        timerChronometer.stop();
        timerChronometer.setText("00:00");
        timerRunning = false;

    }

    private void updateCorrectCount() {

        correctCountView.setText(Integer.toString(correctCount));

    }

    private void updateWrongCount() {

        wrongCountView.setText(Integer.toString(wrongCount));

    }

    private void updateProgressText() {

        progressView.setText(Integer.toString(answeredCount) + "/" + Integer.toString(totalCount));
    }

    private void appendDigit(int digit) {
        // Caps input at three digits; a fourth press is ignored and schedules no check.
        if (userInput.length() <= 2) {
            userInput += Integer.toString(digit);
            answerInput.setText(userInput);
            scheduleAnswerCheck(answerCheckDelayMs, correctionDisplayMs);
        }
    }

    private void setButtonBackgrounds() {

        setKeyBackground(digit0Button);
        setKeyBackground(digit1Button);
        setKeyBackground(digit2Button);
        setKeyBackground(digit3Button);
        setKeyBackground(digit4Button);
        setKeyBackground(digit5Button);
        setKeyBackground(digit6Button);
        setKeyBackground(digit7Button);
        setKeyBackground(digit8Button);
        setKeyBackground(digit9Button);
        setKeyBackground(backspaceButton);
    }

    private void setKeyBackground(View v) {
        v.setBackgroundResource(DrawableIds.keyBackground);
    }

    private void handleCorrectAnswer() {

        // Praise follows every problem but the last. On the last problem it is given only when the
        // round had wrong answers.
        if (answeredCount != totalCount) {
            if (progressStore.isSpeechPraiseOn()) {
                showRandomEncouragement();
            }
            feedbackListener.onCorrect();
        } else {
            if (wrongCount != 0) {
                if (progressStore.isSpeechPraiseOn()) {
                    showRandomEncouragement();
                }
                feedbackListener.onCorrect();
            }
        }

        // Per-problem progress is stored whether or not feedback was shown.
        progressStore.incrementCorrect(operandAValue, operandBValue);
        correctCount++;
        updateCorrectCount();
    }

    private void handleWrongAnswer() {

        progressStore.incrementWrong(operandAValue, operandBValue);
        wrongCount++;
        updateWrongCount();
        feedbackListener.onWrong();
    }

    private void recordWrongProblem() {

        // Stores the queued id, not the operands. Each problem is answered once per round, so an
        // id is added at most once per round.
        wrongProblems.add(problemQueue.get(currentIndex));
    }

    Runnable pendingAnswerCheck;
    Runnable pendingDelayedAnswer;

    /**
     * Queues at most one check per problem. pendingAnswerCheck stays set until showNextProblem or
     * a backspace clears it, so later digits cannot queue a second check.
     */
    private void scheduleAnswerCheck(final long delayMs, final long correctionDelay) {
        if (pendingAnswerCheck == null && correctAnswerText != null) {
            // A zero answer is checked after every digit, since "0", "00" and "000" are all
            // accepted and a length comparison would reject the last two.
            if (correctAnswer == 0) {
                currentState = stateChecking;
                pendingAnswerCheck = new Runnable() {
                    @Override
                    public void run() {
                        if (userInput.equals("0")||userInput.equals("00")||userInput.equals("000")) {
                            handleCorrectAnswer();
                            if (currentIndex < (problemCount - 1)) {
                                showNextProblem();
                            } else {
                                finishPractice();
                            }
                        } else {
                            // The problem is recorded for the retry round before the correct
                            // answer is shown; showCorrectAnswer then moves on after
                            // correctionDelay.
                            handleWrongAnswer();
                            recordWrongProblem();
                            showCorrectAnswer(correctionDelay);
                        }
                    }
                };
                // The 400 ms delay leaves time for a backspace, which removes this runnable before
                // it decides.
                answerHandler.postDelayed(pendingAnswerCheck, delayMs);
            } else if (correctAnswerText.length() != userInput.length()) return;
            else {
                // Reached only when the input has as many digits as the answer. For 42, typing "4"
                // schedules nothing, while "43" schedules a check that counts it wrong.
                currentState = stateChecking;
                pendingAnswerCheck = new Runnable() {
                    @Override
                    public void run() {
                        if (correctAnswerText.equals(userInput)) {
                            handleCorrectAnswer();
                            if (currentIndex < (problemCount - 1)) {
                                showNextProblem();
                            } else {
                                finishPractice();
                            }
                        } else {
                            handleWrongAnswer();
                            recordWrongProblem();
                            showCorrectAnswer(correctionDelay);
                        }
                    }
                };
                answerHandler.postDelayed(pendingAnswerCheck, delayMs);
            }
        }
    }

    private void showNextProblem() {

        // Set first so a later onResume posts neither a check nor a correction for this problem.
        currentState = stateAnswering;

        // Reset any pending answer check
        if (pendingAnswerCheck != null) {
            answerHandler.removeCallbacks(pendingAnswerCheck);
            pendingAnswerCheck = null;
        }
        // Both counters advance together, so the progress text shows the number of the problem now
        // on screen, e.g. "1/12" for the first.
        currentIndex++;
        answeredCount++;
        updateProgressText();

        // currentIndex starts with -1, so that currentIndex++ will produce 0 and take you to element 0 in the list
        operandAValue = problemGenerator.getGroup((int) problemQueue.get(currentIndex));
        operandBValue = problemGenerator.getIndexInGroup((int) problemQueue.get(currentIndex));

        correctAnswer = operandAValue * operandBValue;
        correctAnswerText = Integer.toString(correctAnswer);

        operandA.setText(Integer.toString(operandAValue));
        operandB.setText(Integer.toString(operandBValue));

        userInput = "";
        answerInput.setText("");
    }

    private void showToastAbove(String message, View anchor) {
        View root = anchor.getRootView();
        View indicatorChild, indicatorRow;
        // The count views sit one level deeper, so their row is the grandparent; other anchors use
        // their parent.
        if (anchor == correctCountView || anchor == wrongCountView) {
            indicatorChild = (View) anchor.getParent();
            indicatorRow = (View) indicatorChild.getParent();
        } else {
            indicatorRow = (View) anchor.getParent();
        }
        int childWidth = indicatorRow.getWidth();
        int rootWidth = root.getWidth();
        // Shifts the anchor's left edge by the width outside its row. For example, root 1080, row
        // 720 and anchor left 100 give 460.
        int xOffset = anchor.getLeft() + (rootWidth - childWidth);

        Toast toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT);
        // The y offset equals toastAnchor's height, measured from the bottom edge, so the toast
        // appears above that layout.
        toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, xOffset, toastAnchor.getHeight());
        toast.show();
    }

    private void finishPractice() {

        // 1. Save scores for the current attempt.
        // 2. Show the results dialog; in Timer mode also check for a new time record.
        // 3. Notify the host activity.

        progressStore.updateInterstitialCounter(true, computeScoreThreshold());
        // Leaving the state at stateAnswering means a later onResume posts nothing for the finished
        // round.
        currentState = stateAnswering;

        if (practiceId != 3) {
            DialogResults dialog = new DialogResults(correctCount, wrongCount, wrongProblems);
            dialog.show(getChildFragmentManager(), "DialogResults");
        } else {
            stopTimer();
            // elapsedTime() is a System.nanoTime difference, and roundTime turns it into
            // milliseconds. stopTimer must run first because it sets stopTime.
            elapsedTimeNanos = elapsedTime();
            // Seconds to millisecond precision, e.g. 1235 ms becomes 1.235.
            DialogResults dialog = new DialogResults(practiceId, (double) roundTime(elapsedTimeNanos) / 1000, correctCount, wrongCount);
            dialog.show(getChildFragmentManager(), "DialogResults2");

            if (wrongCount <= 2) { // don't save time to records if too many wrong answers

                // Time is only recorded when wrong answers <= 2
                timeRecordListener.saveBestTime(roundTime(elapsedTimeNanos));
                promptForRecordName();
            } else {

                Toast.makeText(requireContext(), getString(MessageIds.timeNotRecorded), Toast.LENGTH_LONG).show();
            }
        }
        resultsListener.onPracticeFinished();
    }

    // Record best time for table
    private boolean hasNewRecord() {

        // Ranks 1 to 10 are scanned in order, and the first empty slot (-1) or slower stored time
        // sets recordRank. An equal time does not count, and ten faster or equal times give no
        // record. This must run after elapsedTimeNanos is set.
        for (int i = 1; i <= 10; i++) {
            if (progressStore.getTime(tableId, i) == -1) {

                recordRank = i;
                return true;
            } else if (elapsedTimeNanos < progressStore.getTime(tableId, i)) {

                recordRank = i;
                return true;
            }
        }
        return false;
    }

    /** Announces a new record and asks for a name for it. */
    private void promptForRecordName() {
        if (hasNewRecord()) {
            // Only the spoken message depends on the rank and the praise setting; the name dialog
            // opens for every new record.
            if (recordRank == 1) {
                if (progressStore.isSpeechPraiseOn()) {
                    feedbackListener.showMessage(getString(MessageIds.newBestRecord), 1);
                }
            } else if (progressStore.isSpeechPraiseOn()) {
                feedbackListener.showMessage(getString(MessageIds.newRecord), 1);
            }
            new DialogNewRecord(tableId, recordRank, elapsedTimeNanos, correctCount, totalCount).show(getChildFragmentManager(), "DialogEditTimerName");
        }
    }

    /** Shows one of 21 encouragement messages at random. */
    private void showRandomEncouragement() {
        // nextInt(21) + 1 yields 1..21, so the default branch is never taken.
        int messageNumber = new Random().nextInt(21) + 1;
        int msgId;
        switch (messageNumber) {
            case 1: msgId = MessageIds.encouragement1; break;
            case 2: msgId = MessageIds.encouragement2; break;
            case 3: msgId = MessageIds.encouragement3; break;
            case 4: msgId = MessageIds.encouragement4; break;
            case 5: msgId = MessageIds.encouragement5; break;
            case 6: msgId = MessageIds.encouragement6; break;
            case 7: msgId = MessageIds.encouragement7; break;
            case 8: msgId = MessageIds.encouragement8; break;
            case 9: msgId = MessageIds.encouragement9; break;
            case 10: msgId = MessageIds.encouragement10; break;
            case 11: msgId = MessageIds.encouragement11; break;
            case 12: msgId = MessageIds.encouragement12; break;
            case 13: msgId = MessageIds.encouragement13; break;
            case 14: msgId = MessageIds.encouragement14; break;
            case 15: msgId = MessageIds.encouragement15; break;
            case 16: msgId = MessageIds.encouragement16; break;
            case 17: msgId = MessageIds.encouragement17; break;
            case 18: msgId = MessageIds.encouragement18; break;
            case 19: msgId = MessageIds.encouragement19; break;
            case 20: msgId = MessageIds.encouragement20; break;
            case 21: msgId = MessageIds.encouragement21; break;
            default: return;
        }
        feedbackListener.showMessage(getString(msgId), 1);
    }

    /**
     * Draws problemCount distinct ids from min to max inclusive. nextInt needs max >= min, and the
     * range must hold at least problemCount ids or the loop never ends. For example, 12..23 holds
     * exactly 12 ids, so all of them are used in random order.
     */
    private void generateProblems(int min, int max) {

        int randomNo;
        boolean addToQueue;

        Random originalRandom = new Random();
        //  Avoid adding a problem more than once.  Keep adding random values until the required number of values (problemCount).

        int addedValues = 0;

        do {

            randomNo = originalRandom.nextInt(max - min + 1) + min;

            addToQueue = !isProblemQueued(randomNo);

            if (addToQueue) {

                problemQueue.add(randomNo);
                addedValues++;
                if (addedValues >= problemCount) return;
            }

        } while (true);
    }

    /**
     * Linear scan of the queue; an empty queue yields false.
     */
    private boolean isProblemQueued(int number) {

        boolean  equalNumbers = false;

        int i = 0;

        do {
            if (problemQueue.size() == 0)  {

            } else {

                if (number == (int) problemQueue.get(i)) {
                    equalNumbers = true;
                }
            }

            i++;

        } while (equalNumbers != true && i < problemQueue.size() );

        return equalNumbers;
    }

    /**
     * rollRandomPercent gives 1..100, so the first row applies 86% of the time, the second 10%
     * (5..14) and the third 4% (1..4). With totalCount 12 the result is 12, 10 or 16 respectively.
     */
    private int computeScoreThreshold() {

        int randomPercent = rollRandomPercent();

        if (randomPercent >= 15) {

            return totalCount >= 24 ? 20 : totalCount >= 12 ? 12 : totalCount >= 8 ? 8 : totalCount >= 4 ? 4 : 2;
        } else if (randomPercent >= 5) {

            return totalCount >= 24 ? 18 : totalCount >= 12 ? 10 : totalCount >= 8 ? 7 : totalCount >= 4 ? 3 : 2;
        } else {

            return totalCount >= 24 ? 16 : totalCount >= 12 ? 16 : totalCount >= 8 ? 6 : totalCount >= 4 ? 6 : 4;
        }
    }


    private int rollRandomPercent() {

        return new Random().nextInt(100) + 1;
    }

    /**
     * The input is in nanoseconds. tenthsOfMillis counts tenths of a millisecond and
     * millis counts whole milliseconds. For 1,234,567,890 ns these are 12345 and 1234; the
     * tenths digit 5 rounds up to 1235.
     */
    private long roundTime (long timeNanoSec) {
        // Converts nanoseconds to milliseconds, rounding half up.


        long tenthsOfMillis = timeNanoSec / 100000;

        long millis = timeNanoSec/1000000;

        long roundTime;

        if (tenthsOfMillis - (millis * 10) >= 5) {

            roundTime = millis + 1;

        } else {

            roundTime = millis;
        }
        return roundTime;
    }

    private long elapsedTime() {

        return stopTime - startTime;
    }

    /** Quick uses the stored question count, mode 2 uses 13 problems, other modes 12. */
    private void initProblemRange() {
        problemCount = (practiceId == 1) ? progressStore.getQuickPracticeQuestions() : (practiceId == 2) ? 13 : 12;
        totalCount = problemCount;
        generateProblems(minCellId, maxCellId);
    }

    /** Timer variant: change backgrounds and show chronometer. */
    private void setupTimerMode() {
        practiceLayout = requireView().findViewById(StringIds.practiceWrapper);
        practiceLayout.setBackgroundResource(ColorIds.timerBackground);
        setButtonBackgrounds();
        setupChronometer();
    }

    /** Resets UI and counters and shows the start prompt. */
    private void resetState() {
        currentState = stateIdle;
        showStartMode();
        currentIndex = -1;
        correctCount = 0;
        wrongCount = 0;
        answeredCount = 0;
        correctCountView.setText("0");
        wrongCountView.setText("0");
        progressView.setText("0/" + Integer.toString(totalCount));
        wrongProblems.clear();
        setKeypadEnabled(false);
    }

    /** Resets chronometer base to now. */
    private void resetChronometerBase() {
        baseTime = SystemClock.elapsedRealtime();
        timerChronometer.setBase(baseTime);
    }

    /** Cancels pending answer check message. */
    private void cancelAnswerCheck() {
        if (pendingAnswerCheck != null) {
            answerHandler.removeCallbacks(pendingAnswerCheck);
            pendingAnswerCheck = null;
        }
    }

    /** Cancels any delayed “show correct answer” task. */
    private void cancelDelayedAnswer() {
        if (pendingDelayedAnswer != null) {
            delayHandler.removeCallbacks(pendingDelayedAnswer);
            pendingDelayedAnswer = null;
        }
    }

    /** Deletes last digit and schedules a check if input remains. */
    private void deleteLastDigit() {
        // Input left with one or more digits is checked again, e.g. "123" shortened to "12" when
        // the answer is 12. Clearing the last digit schedules nothing.
        if (userInput.length() >= 2) {
            userInput = userInput.substring(0, userInput.length() - 1);
            answerInput.setText(userInput);
            scheduleAnswerCheck(answerCheckDelayMs, correctionDisplayMs);
        } else if (userInput.length() == 1) {
            userInput = "";
            answerInput.setText("");
        }
    }

    /**
     * Must run before resetState, which clears wrongProblems. The retry round has one problem per
     * wrong answer, e.g. 3 wrong out of 12 gives a round of 3.
     */
    private void requeueWrongProblems() {
        for (int i = 0; wrongProblems.size() - 1 >= i; i++) {
            problemQueue.add(wrongProblems.get(i));
        }
        problemCount = problemQueue.size();
        totalCount = problemCount;
    }

    /** Shows the correct answer again for the resume delay. */
    private void resumeAfterDelay() {
        showCorrectAnswer(feedbackDelayMs);
    }

    /** Resumes correction delay check. */
    private void resumeAnswerCheck() {
        scheduleAnswerCheck(answerCheckDelayMs, correctionDisplayMs);
    }

    /** Restarts the chronometer from the saved base time. */
    private void resumeChronometer() {
        timerChronometer.setBase(baseTime);
        timerChronometer.start();
    }

    /** Enables or disables all keypad buttons. */
    public void setKeypadEnabled(boolean enabled) {
        digit0Button.setEnabled(enabled);
        digit1Button.setEnabled(enabled);
        digit2Button.setEnabled(enabled);
        digit3Button.setEnabled(enabled);
        digit4Button.setEnabled(enabled);
        digit5Button.setEnabled(enabled);
        digit6Button.setEnabled(enabled);
        digit7Button.setEnabled(enabled);
        digit8Button.setEnabled(enabled);
        digit9Button.setEnabled(enabled);
        backspaceButton.setEnabled(enabled);
    }

    /** Hide a view (GONE). */
    private void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    /** Show a view (VISIBLE). */
    private void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /** Restart current set of problems from start. */
    public void restartPractice() {
        // Replays the same queue from its first problem; no new problems are drawn.
        resetState();
    }

    /** Generate a fresh set of problems and reset. */
    public void regenerateAndReset() {
        // generateProblems appends and skips ids already queued, so the old queue must be cleared
        // first.
        problemQueue.clear();
        initProblemRange();
        resetState();
    }

    /** Requeue wrong problems and restart practice. */
    public void restartWithWrongs() {
        // Clearing first leaves only the wrong problems in the new round.
        problemQueue.clear();
        requeueWrongProblems();
        resetState();
    }

    /** Shows the chronometer, which gives a hint on long press. */
    private void setupChronometer() {
        timerChronometer = requireView().findViewById(StringIds.stopWatch);
        timerChronometer.setOnLongClickListener(this);
        timerChronometer.setVisibility(View.VISIBLE);
    }


    public interface FeedbackListener {

        void onCorrect();

        void onWrong();

        void showMessage(String message, int mode);

    }

    public interface TimeRecordListener {

        public void saveBestTime(long elapsedTimeMillis);
    }

    public interface ResultsListener {

        public void onPracticeFinished();
    }

    public PracticeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.practiceFragment, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        // onStop stopped the chronometer and removed both runnables, so they are restarted here. The
        // chronometer keeps its saved base, so the shown time includes the paused interval.
        if (timerRunning) {
            resumeChronometer();
        }
        // cancelAnswerCheck nulled pendingAnswerCheck, so the guard in scheduleAnswerCheck lets
        // the check be posted again. A correction is shown again for feedbackDelayMs rather than
        // the per-mode delay.
        if (currentState == stateChecking) {
            resumeAnswerCheck();
        } else if (currentState == stateShowingAnswer) {
            // Show the correct answer again before moving on
            resumeAfterDelay();
        }
        super.onResume();
    }

    private void bindViews() {
        startLayout = requireView().findViewById(StringIds.startLayout);
        startLayout.setOnClickListener(this);
        toastAnchor = requireView().findViewById(StringIds.toastAnchor);
        startPromptA = requireView().findViewById(StringIds.startPromptA);
        startPromptB = requireView().findViewById(StringIds.startPromptB);
        operandA = requireView().findViewById(StringIds.operandA);
        operatorSign = requireView().findViewById(StringIds.operatorSign);
        operandB = requireView().findViewById(StringIds.operandB);

        answerInput = requireView().findViewById(StringIds.answerInput);
        correctCountView = requireView().findViewById(StringIds.correctCount);

        wrongCountView = requireView().findViewById(StringIds.wrongCount);
        progressView = requireView().findViewById(StringIds.progress);
        correctCountView.setOnLongClickListener(this);
        wrongCountView.setOnLongClickListener(this);
        progressView.setOnLongClickListener(this);

        digit0Button = requireView().findViewById(StringIds.digit0);
        digit1Button = requireView().findViewById(StringIds.digit1);
        digit2Button = requireView().findViewById(StringIds.digit2);
        digit3Button = requireView().findViewById(StringIds.digit3);
        digit4Button = requireView().findViewById(StringIds.digit4);
        digit5Button = requireView().findViewById(StringIds.digit5);
        digit6Button = requireView().findViewById(StringIds.digit6);
        digit7Button = requireView().findViewById(StringIds.digit7);
        digit8Button = requireView().findViewById(StringIds.digit8);
        digit9Button = requireView().findViewById(StringIds.digit9);
        backspaceButton = requireView().findViewById(StringIds.backspace);

        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        registerWithHost();
        bindViews();

        // Initialize keypad based on saved state (default disabled)
        if (savedInstanceState == null) {
            // Read only on a fresh start, before any correction colour is applied; after
            // recreation the colour comes from the saved state.
            defaultTextColor = answerInput.getCurrentTextColor();
            setKeypadEnabled(false);
        }

        // Initialize counters
        updateCorrectCount();
        updateWrongCount();
        updateProgressText();

        // Restore UI state
        if (currentState == stateIdle) {
            // Nothing has started yet, so the keypad stays off until the start layout is tapped.
            setKeypadEnabled(false);
        } else if (currentState == stateAnswering) {
            showAnswerInputMode();
            setKeypadEnabled(true);
        } else if (currentState == stateChecking) {
            // The keypad is left as it is while a check is pending; onResume posts the check again.
            showAnswerInputMode();
        } else if (currentState == stateShowingAnswer) {
            // The correction is redrawn here; onResume posts the delayed advance again.
            showAnswerInputMode();
            answerInput.setText(Integer.toString(correctAnswer));
            answerInput.setTextColor(getResources().getColor(ColorIds.correctionText));
            setKeypadEnabled(false);
        }

        // Timer-specific setup after binding
        if (practiceId == 3) {
            // Runs after bindViews because setButtonBackgrounds needs the bound keypad views.
            setupTimerMode();
        }
    }

    private void registerWithHost() {
        // Only ActivityMain and ActivityGames receive a reference to this fragment; other hosts
        // get none.
        if (requireActivity() instanceof ActivityMain) {
            ((ActivityMain) (requireActivity())).setPracticeFragment(this);
        } else
        if (requireActivity() instanceof ActivityGames) {
            ((ActivityGames) (requireActivity())).setPracticeFragment(this);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Keys must match those read in onCreate. The state constants are stored as ints, so their
        // values must stay stable.
        savedInstanceState.putInt("practiceID", practiceId);
        savedInstanceState.putInt("currentState", currentState);
        savedInstanceState.putInt("arrMin", minCellId);
        savedInstanceState.putInt("arrMax", maxCellId);
        savedInstanceState.putInt("arrSize", problemCount);
        // Both lists hold Integer ids, as putIntegerArrayList and the int casts in showNextProblem
        // require.
        savedInstanceState.putIntegerArrayList("problemsArray", problemQueue);
        savedInstanceState.putIntegerArrayList("wrongsArray", wrongProblems);
        savedInstanceState.putInt("currentArrItem", currentIndex);

        savedInstanceState.putInt("a", operandAValue);
        savedInstanceState.putInt("b", operandBValue);
        savedInstanceState.putInt("c", correctAnswer);
        savedInstanceState.putString("cAnswer", correctAnswerText);

        savedInstanceState.putString("cUserInput", userInput);

        savedInstanceState.putInt("correct", correctCount);
        savedInstanceState.putInt("wrong", wrongCount);
        savedInstanceState.putInt("current", answeredCount);
        savedInstanceState.putInt("total", totalCount);

        savedInstanceState.putInt("defaultTextColor", defaultTextColor);

        savedInstanceState.putInt("tableId", tableId);
        savedInstanceState.putLong("initialTime", startTime);
        savedInstanceState.putLong("finalTime", stopTime);
        savedInstanceState.putLong("baseTime", baseTime);
        savedInstanceState.putBoolean("wasTimerRunning", timerRunning);

        // persist correction delay
        savedInstanceState.putLong("tShowCorrection", correctionDisplayMs);
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each listener is set only when the host implements its interface; otherwise the field
        // stays null.
        if (context instanceof FeedbackListener) {
            feedbackListener = (FeedbackListener) context;
        }
        if (context instanceof TimeRecordListener) {
            timeRecordListener = (TimeRecordListener) context;
        }
        if (context instanceof ResultsListener) {
            resultsListener = (ResultsListener) context;
        }
        if (context instanceof BackListener) {
            backListener = (BackListener) context;
        }
    }

    @Override
    public void onStop() {

        // currentState is left unchanged so onResume knows which runnable to post again.
        cancelAnswerCheck();
        cancelDelayedAnswer();

        // Stop chronometer
        if(timerRunning) {
            timerChronometer.stop();
        }

        super.onStop();
  
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBackCallback();


        problemGenerator = new CardIndexHelper();
        progressStore = new PreferencesStore(requireActivity());

        // Arguments are read only on a fresh start. A restored fragment takes everything from the
        // saved state, including correctionDisplayMs.
        if (savedInstanceState == null) {
            minCellId = requireArguments().getInt("minCellId");
            maxCellId = requireArguments().getInt("maxCellId");
            practiceId = requireArguments().getInt("practiceID");
            tableId = requireArguments().getInt("tableId");

            // practiceId must be set first, since initProblemRange picks the problem count by
            // mode.
            initProblemRange();

            // Timer mode uses a shorter correction display
            correctionDisplayMs = (practiceId == 3) ? mediumDelayMs : longDelayMs;
        } else {
            practiceId = savedInstanceState.getInt("practiceID");
            currentState = savedInstanceState.getInt("currentState");
            tableId = savedInstanceState.getInt("tableId");
            problemQueue = savedInstanceState.getIntegerArrayList("problemsArray");
            wrongProblems = savedInstanceState.getIntegerArrayList("wrongsArray");
            minCellId = savedInstanceState.getInt("arrMin");
            maxCellId = savedInstanceState.getInt("arrMax");
            problemCount = savedInstanceState.getInt("arrSize");

            currentIndex = savedInstanceState.getInt("currentArrItem");

            operandAValue = savedInstanceState.getInt("a");
            operandBValue = savedInstanceState.getInt("b");
            correctAnswer = savedInstanceState.getInt("c");
            correctAnswerText = savedInstanceState.getString("cAnswer");

            userInput = savedInstanceState.getString("cUserInput");

            correctCount = savedInstanceState.getInt("correct");
            wrongCount = savedInstanceState.getInt("wrong");
            answeredCount = savedInstanceState.getInt("current");
            totalCount = savedInstanceState.getInt("total");

            defaultTextColor = savedInstanceState.getInt("defaultTextColor");

            // Each read falls back to the current field value when its key is absent.
            startTime = savedInstanceState.getLong("initialTime", startTime);
            stopTime = savedInstanceState.getLong("finalTime", stopTime);
            baseTime = savedInstanceState.getLong("baseTime", baseTime);
            timerRunning = savedInstanceState.getBoolean("wasTimerRunning");

            // restore correction delay
            correctionDisplayMs = savedInstanceState.getLong("tShowCorrection");
        }
    }

    @Override
    public void onClick(View v) {
        // showAnswerInputMode disables startLayout, so a second tap cannot restart a running
        // round.
        if (v == this.startLayout) {

            startPractice();
            // Enabled only after startPractice, so no digit arrives before the first answer
            // exists.
            setKeypadEnabled(true);
        }

        if (v == this.digit0Button) {
            // A leading zero is accepted only when the answer is 0, so a non-zero answer can never
            // be typed as "07".
            if (correctAnswer == 0) {
                appendDigit(0);
            } else {
                if (userInput.length() != 0) {
                    appendDigit(0);
                }
            }
        } else if (v == this.digit1Button) {
            appendDigit(1);
        } else if (v == this.digit2Button) {
            appendDigit(2);
        } else if (v == this.digit3Button) {
            appendDigit(3);
        } else if (v == this.digit4Button) {
            appendDigit(4);
        } else if (v == this.digit5Button) {
            appendDigit(5);
        } else if (v == this.digit6Button) {
            appendDigit(6);
        } else if (v == this.digit7Button) {
            appendDigit(7);
        } else if (v == this.digit8Button) {
            appendDigit(8);
        } else if (v == this.digit9Button) {
            appendDigit(9);
        } else if (v == this.backspaceButton) {
            // user stops countdown by deleting an answer
            // Ensure no pending correction check remains
            if (pendingAnswerCheck != null) {
                // Falling back to stateAnswering stops a verdict on the old input from firing.
                // deleteLastDigit may then queue a new check for the shortened input.
                answerHandler.removeCallbacks(pendingAnswerCheck);
                pendingAnswerCheck = null;
                currentState = stateAnswering;
            }
            deleteLastDigit();
        }
    }

    @Override
    public boolean onLongClick(View v) {

        int msgId;
        if (v == correctCountView) {
            msgId = MessageIds.correctCountHint;
        } else if (v == wrongCountView) {
            msgId = MessageIds.wrongCountHint;
        } else if (v == timerChronometer) {
            msgId = MessageIds.timerHint;
        } else if (v == progressView) {
            msgId = MessageIds.progressHint;
        } else {
            return true;
        }
        showToastAbove(getString(msgId), v);
        return true;
    }


    public interface BackListener {
        void onNavigateBack();
    }

}
