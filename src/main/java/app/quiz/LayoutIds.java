/*
 * Lists layout resource IDs. Hex-named fields hold fixed decimal literals, and the rest copy
 * R.layout values when the class loads. Other code reads the public static non-final fields
 * directly, and since they are not compile-time constants they cannot be switch case labels.
 */
package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs: those the code uses are named by their resource, the others by their
 * hexadecimal value.
 */
public abstract class LayoutIds {
    /**
     * Each literal matches its name, e.g. 0x7f0c001c is 2131492892. After it the list jumps to
     * 0x7f0c0031 (2131492913), runs consecutively to 0x7f0c0041 (2131492929), then skips again.
     */
    public static int res_7f0c001c = 2131492892;
    public static int res_7f0c0031 = 2131492913;
    public static int res_7f0c0032 = 2131492914;
    public static int res_7f0c0033 = 2131492915;
    public static int res_7f0c0034 = 2131492916;
    public static int res_7f0c0035 = 2131492917;
    public static int res_7f0c0036 = 2131492918;
    public static int res_7f0c0037 = 2131492919;
    public static int res_7f0c0038 = 2131492920;
    public static int res_7f0c0039 = 2131492921;
    public static int res_7f0c003a = 2131492922;
    public static int res_7f0c003b = 2131492923;
    public static int res_7f0c003c = 2131492924;
    public static int res_7f0c003d = 2131492925;
    public static int res_7f0c003e = 2131492926;
    public static int res_7f0c003f = 2131492927;
    public static int res_7f0c0040 = 2131492928;
    public static int res_7f0c0041 = 2131492929;
    public static int res_7f0c0044 = 2131492932;
    public static int res_7f0c0045 = 2131492933;
    public static int res_7f0c004b = 2131492939;
    public static int res_7f0c0084 = 2131492996;

    /**
     * Several fields use camelCase names for snake_case resources, such as exitDialog for
     * exit_dialog, practiceFragment for practice_fragment and resultRow for result_row. Search by
     * the R.layout name when tracing where a layout is used.
     */
    public static int quick_chooser_dialog = R.layout.quick_chooser_dialog;
    public static int exitDialog = R.layout.exit_dialog;
    public static int fragment_table_row = R.layout.fragment_table_row;
    public static int fragment_tables_overview = R.layout.fragment_tables_overview;
    public static int fragment_smart_banner = R.layout.fragment_smart_banner;
    public static int fragment_menu = R.layout.fragment_menu;
    public static int infoDialog = R.layout.info_dialog;
    public static int fragment_navigation_drawer = R.layout.fragment_navigation_drawer;
    public static int practiceFragment = R.layout.practice_fragment;
    public static int fragment_times_tables_table = R.layout.fragment_times_tables_table;
    public static int resetDialog = R.layout.reset_dialog;
    public static int resultRow = R.layout.result_row;
    public static int resultsPage = R.layout.results_page;
    public static int fragment_settings = R.layout.fragment_settings;
}
