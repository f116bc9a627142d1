package app.quiz;

/**
 * Numeric resource IDs, each named by its hexadecimal value.
 */
public abstract class IdRes {
    /**
     * Each name is its value in hex: 0x7f060001 is 2131099649.
     */
    public static int res_7f060001 = 2131099649;

    public static int res_7f060003 = 2131099651;

    public static int res_7f06000c = 2131099660;

    public static int res_7f06003c = 2131099708;

    public static int res_7f06003e = 2131099710;

    public static int res_7f06009a = 2131099802;

    public static int res_7f0600e9 = 2131099881;

    public static int res_7f0602c5 = 2131100357;

    public static int res_7f0602c8 = 2131100360;

    public static int res_7f0602cb = 2131100363;

    public static int res_7f0602d3 = 2131100371;

    public static int res_7f0603b4 = 2131100596;

    public static int res_7f0603cb = 2131100619;

    public static int res_7f0603e5 = 2131100645;

    public static int res_7f0603ed = 2131100653;

    public static int res_7f0603f9 = 2131100665;
}
