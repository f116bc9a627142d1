package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs: those the code uses are named by their resource, the others by their
 * hexadecimal value.
 */
public abstract class AttributeIds {
    /**
     * Each name is its value in hex: 0x7f030000 is 2130903040.
     */
    public static int res_7f030000 = 2130903040;

    public static int res_7f030001 = 2130903041;

    public static int res_7f030002 = 2130903042;

    public static int ad_descriptions = R.array.ad_descriptions;
    public static int ad_titles = R.array.ad_titles;
    public static int ad_urls = R.array.ad_urls;
    public static int cardNames = R.array.cardNames;
    public static int cardUrls = R.array.cardUrls;
}
