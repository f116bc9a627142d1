/*
 * Exposes string resource ids as static fields copied from R.string under the same names;
 * ActivityMain reads the app name, the new record message and the results removed message through
 * them.
 */
package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs, each named by its resource.
 */
public abstract class StringRes {
    public static int applicationName = R.string.applicationName;
    public static int base_marketing_url = R.string.base_marketing_url;
    public static int congrats_new_record = R.string.congrats_new_record;
    public static int special_table_title = R.string.special_table_title;
    public static int test_results_removed_message = R.string.test_results_removed_message;
}
