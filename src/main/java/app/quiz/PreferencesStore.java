/*
 * Reads and writes the app's saved settings and records as key-value pairs in several named
 * SharedPreferences files, all opened in private mode. Callers use typed getters and setters; each
 * builds a key, often from numbers such as "3x7" or "time_2_1", and goes through one of the
 * private put and get helpers. Boolean, int and long writes use commit, while string writes use
 * apply. Each getter supplies a default that callers rely on to spot missing data, such as -1 for
 * stored scores and times or "-" for dates and initials.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStore {
    /**
     * activity and context are set to the same object by both constructors, so boolean and int
     * helpers going through activity and string and long helpers going through context reach the
     * same files.
     */
    Activity activity;
    Context context;

    private void putLongPref(String file, String key, long value) {
        // commit writes synchronously before returning.
        SharedPreferences.Editor edit = this.context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * apply updates the in-memory values at once and writes to disk later, so a following read
     * sees the new string even before it is saved.
     */
    private void putStringPref(String file, String key, String value) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    private boolean getBoolPref(String file, String key, boolean defaultValue) {
        return this.activity.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    private int getIntPref(String file, String key, int defaultValue) {
        return this.activity.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    private long getLongPref(String file, String key, long defaultValue) {
        return this.context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    private String getStringPref(String file, String key, String defaultValue) {
        return this.context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    private void putBoolPref(String file, String key, boolean value) {
        SharedPreferences.Editor edit = this.activity.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    private void putIntPref(String file, String key, int value) {
        SharedPreferences.Editor edit = this.activity.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public void setSoundPraiseOn(boolean on) {
        putBoolPref("settings", "isSoundPraiseOn", on);
    }

    public void setSpeechPraiseOn(boolean on) {
        putBoolPref("settings", "isSpeechPraiseOn", on);
    }

    public void setTtsReady(boolean ready) {
        putBoolPref("tts", "isTTSReady", ready);
    }

    public void setVibrationOn(boolean on) {
        putBoolPref("settings", "isVibrationOn", on);
    }

    public void setLastInitials(String initials) {
        putStringPref("time_records", "last_initials", initials);
    }

    /**
     * Reads, then writes the read value plus one. With no earlier value the default 0 makes the
     * first call store 1; left 3 and right 7 give the key "3x7".
     */
    public void incrementCorrect(int left, int right) {
        int correct = getCorrect(left, right);
        putIntPref("correct", Integer.toString(left) + "x" + Integer.toString(right), correct + 1);
    }

    public void setQuickPracticeQuestions(int questions) {
        putIntPref("quick_practice_settings", "questions", questions);
    }

    public void setStartupCount(int count) {
        putIntPref("appUseTracker", "totalNoOfStartups", count);
    }

    /**
     * Same scheme as incrementCorrect but in the "wrong" file, so a pair's right and wrong counts
     * share one key in two files.
     */
    public void incrementWrong(int left, int right) {
        int wrong = getWrong(left, right);
        putIntPref("wrong", Integer.toString(left) + "x" + Integer.toString(right), wrong + 1);
    }

    /**
     * Record keys end in page, then rank: page 2 rank 1 gives "cacl_attmptd_2_1", the same key
     * getAttempted reads.
     */
    public void setAttempted(int page, int rank, int count) {
        putIntPref("time_records", "cacl_attmptd_" + Integer.toString(page) + "_" + Integer.toString(rank), count);
    }

    public void setCorrectCount(int page, int rank, int count) {
        putIntPref("time_records", "cacl_crrct_" + Integer.toString(page) + "_" + Integer.toString(rank), count);
    }

    public void setDate(int page, int rank, String date) {
        putStringPref("time_records", "date_" + Integer.toString(page) + "_" + Integer.toString(rank), date);
    }

    public void setInitials(int page, int rank, String initials) {
        putStringPref("time_records", "initials_" + Integer.toString(page) + "_" + Integer.toString(rank), initials);
    }

    /**
     * Stored as a long through putLongPref, which commits.
     */
    public void setTime(int page, int rank, long time) {
        putLongPref("time_records", "time_" + Integer.toString(page) + "_" + Integer.toString(rank), time);
    }

    public void setAgeId(String ageId) {
        putStringPref("appUseTracker", "age_id", ageId);
    }

    /**
     * When increment is false the counter becomes 0 and amount is ignored; otherwise amount is
     * added, so a counter of 2 plus 1 stores 3, and a negative amount lowers it.
     */
    public void updateInterstitialCounter(boolean increment, int amount) {
        int interstitialCounter = getInterstitialCounter() + amount;
        if (!increment) {
            interstitialCounter = 0;
        }
        putIntPref("interstitials", "showEventCounter", interstitialCounter);
    }

    /**
     * Writes the key that isFirstBootUp reads, which reads as true while the key is absent.
     */
    public void setFirstBootUp(boolean firstBootUp) {
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("appUseTracker", Context.MODE_PRIVATE).edit();
        edit.putBoolean("firstBootUp", firstBootUp);
        edit.commit();
    }

    /**
     * Consents are keyed by number, so id 3 gives "consent_3"; an unset consent reads as false.
     */
    public boolean hasConsent(int id) {
        return getBoolPref("appUseTracker", "consent_" + Integer.toString(id), false);
    }

    public int getInterstitialCounter() {
        return getIntPref("interstitials", "showEventCounter", 0);
    }

    /**
     * Reads as true until setOkToPromptForReview stores false.
     */
    public boolean isOkToPromptForReview() {
        return this.activity.getSharedPreferences("appUseTracker", Context.MODE_PRIVATE).getBoolean("isOkToPromptForReview", true);
    }

    public boolean isSoundPraiseOn() {
        return getBoolPref("settings", "isSoundPraiseOn", true);
    }

    public boolean isSpeechPraiseOn() {
        return getBoolPref("settings", "isSpeechPraiseOn", false);
    }

    public boolean isTtsReady() {
        return getBoolPref("tts", "isTTSReady", false);
    }

    public boolean isFirstBootUp() {
        return this.activity.getSharedPreferences("appUseTracker", Context.MODE_PRIVATE).getBoolean("firstBootUp", true);
    }

    public boolean isVibrationOn() {
        return getBoolPref("settings", "isVibrationOn", true);
    }

    public String getLastInitials() {
        return getStringPref("time_records", "last_initials", "");
    }

    public int getCorrect(int left, int right) {
        return getIntPref("correct", Integer.toString(left) + "x" + Integer.toString(right), 0);
    }

    /**
     * Gives 12 questions when nothing has been saved.
     */
    public int getQuickPracticeQuestions() {
        return getIntPref("quick_practice_settings", "questions", 12);
    }

    public int getStartupCount() {
        return getIntPref("appUseTracker", "totalNoOfStartups", 0);
    }

    public int getWrong(int left, int right) {
        return getIntPref("wrong", Integer.toString(left) + "x" + Integer.toString(right), 0);
    }

    /**
     * -1 marks an empty record slot; ResultsPageFragment and ResultsAdapter test for it.
     */
    public int getAttempted(int page, int rank) {
        return getIntPref("time_records", "cacl_attmptd_" + Integer.toString(page) + "_" + Integer.toString(rank), -1);
    }

    public int getCorrectCount(int page, int rank) {
        return getIntPref("time_records", "cacl_crrct_" + Integer.toString(page) + "_" + Integer.toString(rank), -1);
    }

    /**
     * An unset date or set of initials reads as "-", which the results list shows as it is.
     */
    public String getDate(int page, int rank) {
        return getStringPref("time_records", "date_" + Integer.toString(page) + "_" + Integer.toString(rank), "-");
    }

    public String getInitials(int page, int rank) {
        return getStringPref("time_records", "initials_" + Integer.toString(page) + "_" + Integer.toString(rank), "-");
    }

    public long getTime(int page, int rank) {
        return getLongPref("time_records", "time_" + Integer.toString(page) + "_" + Integer.toString(rank), -1);
    }

    public void setConsent(boolean granted, int id) {
        putBoolPref("appUseTracker", "consent_" + Integer.toString(id), granted);
    }

    public void setOkToPromptForReview(boolean ok) {
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("appUseTracker", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isOkToPromptForReview", ok);
        edit.commit();
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. Java picks the Activity
     * overload when the argument's static type is an Activity, so this one runs only for a
     * reference typed as plain Context.
     */
    public PreferencesStore(Context context) {
        this.activity = (Activity) context;
        this.context = context;
    }

    public PreferencesStore(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
