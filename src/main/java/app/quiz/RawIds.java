package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs: those the code uses are named by their resource, the others by their
 * hexadecimal value.
 */
public abstract class RawIds {
    /**
     * The name is the value in hex: 0x7f0e0000 is 2131623936.
     */
    public static int res_7f0e0000 = 2131623936;

    public static int outstanding = R.raw.outstanding;
    public static int smiley = R.raw.smiley;
    public static int well_done = R.raw.well_done;
}
