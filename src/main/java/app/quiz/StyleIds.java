package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs: those the code uses are named by their resource, the others by their
 * hexadecimal value.
 */
public abstract class StyleIds {
    /**
     * Each name is its value in hex: 0x7f110000 is 2131820544.
     */
    public static int res_7f110000 = 2131820544;

    public static int res_7f110001 = 2131820545;

    public static int res_7f110002 = 2131820546;

    public static int Theme_MDSite_NoActionBar = R.style.Theme_MDSite_NoActionBar;
}
