/*
 * Collects view IDs from R.id and color IDs from R.color in one class, split into hex-named
 * literals and fields copied from the generated R class at class initialization. All fields are
 * public, static and non-final. Other code reads them directly, and because they are not
 * compile-time constants they cannot be switch case labels.
 */
package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs: those the code uses are named by their resource, the others by their
 * hexadecimal value.
 */
public abstract class IdRes {
    /**
     * Each literal equals the hex in its name, e.g. 0x7f060001 is 2131099649. The list is sorted
     * by value with gaps, as between 0x7f06000c and 0x7f06003c.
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

    /**
     * From here the values come from R at load time. R.id and R.color entries are interleaved in
     * no type order, so the R.id or R.color prefix on each line, not its position, tells which
     * kind of ID a field holds.
     */
    public static int action_extra_menu_icon = R.id.action_extra_menu_icon;
    public static int action_speech_hide = R.id.action_speech_hide;
    public static int action_speech_recognition = R.id.action_speech_recognition;
    public static int action_speech_show = R.id.action_speech_show;
    public static int action_vibrate = R.id.action_vibrate;
    public static int action_volume = R.id.action_volume;
    /**
     * The card colors run from 0 to 10 but skip 4, so code that picks a card color by index must
     * not expect a cardColor4 field.
     */
    public static int cardColor0 = R.color.cardColor0;
    public static int cardColor1 = R.color.cardColor1;
    public static int cardColor10 = R.color.cardColor10;
    public static int cardColor2 = R.color.cardColor2;
    public static int cardColor3 = R.color.cardColor3;
    public static int cardColor5 = R.color.cardColor5;
    public static int cardColor6 = R.color.cardColor6;
    public static int cardColor7 = R.color.cardColor7;
    public static int cardColor8 = R.color.cardColor8;
    public static int cardColor9 = R.color.cardColor9;
    public static int settingLabelText = R.color.settingLabelText;
    public static int drawer_layout = R.id.drawer_layout;
    public static int settingDisabledText = R.color.settingDisabledText;
    public static int frag_container = R.id.frag_container;
    public static int frag_navigation_drawer = R.id.frag_navigation_drawer;
    public static int frag_smart_banner = R.id.frag_smart_banner;
    public static int settingNoteText = R.color.settingNoteText;
    /**
     * The my_interstitial_ view IDs are listed together, and each comes straight from R.id like
     * the other fields.
     */
    public static int my_interstitial_android_start_button_subtitle_text_view = R.id.my_interstitial_android_start_button_subtitle_text_view;
    public static int my_interstitial_android_start_button_title = R.id.my_interstitial_android_start_button_title;
    public static int my_interstitial_body_holder_layout = R.id.my_interstitial_body_holder_layout;
    public static int my_interstitial_close_hint_text_view = R.id.my_interstitial_close_hint_text_view;
    public static int my_interstitial_close_layout = R.id.my_interstitial_close_layout;
    public static int my_interstitial_cross_x_image_holder_layout = R.id.my_interstitial_cross_x_image_holder_layout;
    public static int my_interstitial_cta_button = R.id.my_interstitial_cta_button;
    public static int my_interstitial_image_view = R.id.my_interstitial_image_view;
    public static int my_interstitial_open_layout = R.id.my_interstitial_open_layout;
    public static int my_interstitial_title_text_view = R.id.my_interstitial_title_text_view;
    public static int dimmedText = R.color.dimmedText;
    public static int toolbar = R.id.toolbar;
}
