/*
 * Exposes the layout resource ids for the main, games and interstitial activities as static fields
 * copied from R.layout.
 */
package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs, each named by its resource.
 */
public abstract class LayoutRes {
    public static int activity_games = R.layout.activity_games;
    public static int activity_main = R.layout.activity_main;
    public static int activity_my_interstitial = R.layout.activity_my_interstitial;
}
