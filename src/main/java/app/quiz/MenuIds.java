package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs: those the code uses are named by their resource, the others by their
 * hexadecimal value.
 */
public abstract class MenuIds {
    /**
     * The name is the value in hex: 0x7f130279 is 2131952249.
     */
    public static int res_7f130279 = 2131952249;

    public static int game_menu = R.menu.game_menu;
}
