package app.quiz;

/**
 * Numeric resource IDs, each named by its hexadecimal value.
 */
public abstract class AttributeIds {
    /**
     * Each name is its value in hex: 0x7f030000 is 2130903040.
     */
    public static int res_7f030000 = 2130903040;

    public static int res_7f030001 = 2130903041;

    public static int res_7f030002 = 2130903042;
}
