/*
 * Holds drawable resource IDs as public static ints in two groups. Fields named by a hex value
 * carry that value as a decimal literal. Descriptively named fields copy their value from the
 * generated R.drawable class when this class is initialized. Other code reads the fields directly,
 * and nothing is computed at run time. Every field is non-final, so none is a compile-time
 * constant: none can serve as a switch case label, and any code can reassign them.
 */
package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * Resource IDs: those the code uses are named by their resource, the others by their
 * hexadecimal value.
 */
public abstract class DrawableIds {
    /**
     * The hex in each name spells its literal: 0x7f080000 is 2131230720, and adding 0xbb (187)
     * gives 2131230907. Nothing checks the name against the value, so keep the two in step when
     * editing.
     */
    public static int res_7f0800bb = 2131230907;
    public static int res_7f0800ce = 2131230926;
    public static int res_7f0800d0 = 2131230928;
    public static int res_7f0800d5 = 2131230933;
    public static int res_7f0800d6 = 2131230934;
    public static int res_7f0800d7 = 2131230935;
    public static int res_7f0800d8 = 2131230936;
    public static int res_7f0800d9 = 2131230937;
    public static int res_7f0800da = 2131230938;
    public static int res_7f0800db = 2131230939;
    public static int res_7f0800dc = 2131230940;
    public static int res_7f0800dd = 2131230941;
    public static int res_7f0800de = 2131230942;
    public static int res_7f0800df = 2131230943;
    public static int res_7f0800e0 = 2131230944;
    public static int res_7f0800e1 = 2131230945;
    /**
     * Entries are sorted by value, and the list skips IDs. After 0x7f0800e1 (2131230945) the next
     * entry is 0x7f0800f5 (2131230965), twenty higher, and the values between have no field.
     */
    public static int res_7f0800f5 = 2131230965;
    public static int res_7f0800f6 = 2131230966;
    public static int res_7f080100 = 2131230976;
    public static int res_7f080101 = 2131230977;
    public static int res_7f080102 = 2131230978;
    public static int res_7f080103 = 2131230979;
    public static int res_7f080104 = 2131230980;
    public static int res_7f080108 = 2131230984;
    public static int res_7f080109 = 2131230985;
    public static int res_7f08010b = 2131230987;
    public static int res_7f08010c = 2131230988;
    public static int res_7f08010d = 2131230989;
    public static int res_7f08010e = 2131230990;
    public static int res_7f08010f = 2131230991;
    public static int res_7f080110 = 2131230992;
    public static int res_7f080111 = 2131230993;
    public static int res_7f080112 = 2131230994;
    public static int res_7f080113 = 2131230995;
    public static int res_7f080114 = 2131230996;
    public static int res_7f080115 = 2131230997;
    public static int res_7f080163 = 2131231075;
    public static int res_7f080164 = 2131231076;
    public static int res_7f08016c = 2131231084;
    public static int res_7f08016d = 2131231085;
    public static int res_7f08016e = 2131231086;
    public static int res_7f08016f = 2131231087;
    public static int res_7f080170 = 2131231088;
    public static int res_7f080171 = 2131231089;
    public static int res_7f080172 = 2131231090;
    public static int res_7f080173 = 2131231091;
    public static int res_7f080174 = 2131231092;
    public static int res_7f080175 = 2131231093;
    public static int res_7f080176 = 2131231094;
    public static int res_7f080177 = 2131231095;
    public static int res_7f080178 = 2131231096;
    public static int res_7f080179 = 2131231097;
    public static int res_7f08017a = 2131231098;
    public static int res_7f08017c = 2131231100;
    public static int res_7f08018d = 2131231117;
    public static int res_7f080193 = 2131231123;

    /**
     * From here each field copies its value from R.drawable when the class is initialized, so it
     * follows the build's generated resource table rather than a fixed literal. settings_vibrate
     * sits first, apart from settings_no_vibrate at the end.
     */
    public static int settings_vibrate = R.drawable.settings_vibrate;
    /**
     * The thirteen ad icons 0 to 12 appear in text order (0, 1, 10, 11, 12, 2, …, 9), so a field's
     * position in the source is not its index. An index such as 10 matches ad_icon_10 only through
     * the name.
     */
    public static int ad_icon_0 = R.drawable.ad_icon_0;
    public static int ad_icon_1 = R.drawable.ad_icon_1;
    public static int ad_icon_10 = R.drawable.ad_icon_10;
    public static int ad_icon_11 = R.drawable.ad_icon_11;
    public static int ad_icon_12 = R.drawable.ad_icon_12;
    public static int ad_icon_2 = R.drawable.ad_icon_2;
    public static int ad_icon_3 = R.drawable.ad_icon_3;
    public static int ad_icon_4 = R.drawable.ad_icon_4;
    public static int ad_icon_5 = R.drawable.ad_icon_5;
    public static int ad_icon_6 = R.drawable.ad_icon_6;
    public static int ad_icon_7 = R.drawable.ad_icon_7;
    public static int ad_icon_8 = R.drawable.ad_icon_8;
    public static int ad_icon_9 = R.drawable.ad_icon_9;
    /**
     * The thirteen card icons follow the same text order. The field names drop the underscores of
     * their resources, e.g. cardIcon0 reads R.drawable.card_icon_0, so search by the resource name
     * when tracing usage.
     */
    public static int cardIcon0 = R.drawable.card_icon_0;
    public static int cardIcon1 = R.drawable.card_icon_1;
    public static int cardIcon10 = R.drawable.card_icon_10;
    public static int cardIcon11 = R.drawable.card_icon_11;
    public static int cardIcon12 = R.drawable.card_icon_12;
    public static int cardIcon2 = R.drawable.card_icon_2;
    public static int cardIcon3 = R.drawable.card_icon_3;
    public static int cardIcon4 = R.drawable.card_icon_4;
    public static int cardIcon5 = R.drawable.card_icon_5;
    public static int cardIcon6 = R.drawable.card_icon_6;
    public static int cardIcon7 = R.drawable.card_icon_7;
    public static int cardIcon8 = R.drawable.card_icon_8;
    public static int cardIcon9 = R.drawable.card_icon_9;
    /**
     * Only fifteen cell backgrounds exist, with suffixes 0, 54, 57, 60, 64, 67, 70, 74, 77, 80,
     * 84, 87, 90, 94 and 97. Code that forms a suffix from a number must land on one of these
     * values, since any other suffix has no field.
     */
    public static int cell_background_0 = R.drawable.cell_background_0;
    public static int cell_background_54 = R.drawable.cell_background_54;
    public static int cell_background_57 = R.drawable.cell_background_57;
    public static int cell_background_60 = R.drawable.cell_background_60;
    public static int cell_background_64 = R.drawable.cell_background_64;
    public static int cell_background_67 = R.drawable.cell_background_67;
    public static int cell_background_70 = R.drawable.cell_background_70;
    public static int cell_background_74 = R.drawable.cell_background_74;
    public static int cell_background_77 = R.drawable.cell_background_77;
    public static int cell_background_80 = R.drawable.cell_background_80;
    public static int cell_background_84 = R.drawable.cell_background_84;
    public static int cell_background_87 = R.drawable.cell_background_87;
    public static int cell_background_90 = R.drawable.cell_background_90;
    public static int cell_background_94 = R.drawable.cell_background_94;
    public static int cell_background_97 = R.drawable.cell_background_97;
    /**
     * controller and controller_pressed are two separate drawables, and nothing in this class
     * links them.
     */
    public static int controller = R.drawable.controller;
    public static int controller_pressed = R.drawable.controller_pressed;
    /**
     * These icon fields copy R.drawable values under the same names, except keyBackground, which
     * reads R.drawable.key_background.
     */
    public static int ic_action_vibrate = R.drawable.ic_action_vibrate;
    public static int ic_mute = R.drawable.ic_mute;
    public static int ic_no_vibrate = R.drawable.ic_no_vibrate;
    public static int ic_sound_on = R.drawable.ic_sound_on;
    public static int keyBackground = R.drawable.key_background;
    public static int settings_no_vibrate = R.drawable.settings_no_vibrate;
}
