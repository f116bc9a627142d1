/*
 * Exposes the app's colour resource ids as static fields, each copied from R.color under the same
 * name.
 */
package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs, each named by its resource.
 */
public abstract class ColorIds {
    public static int app_gold = R.color.app_gold;
    public static int correctionText = R.color.correctionText;
    public static int darkgray = R.color.darkgray;
    public static int timerBackground = R.color.timerBackground;
}
