package app.quiz;

/**
 * String resource IDs. Entries used by the speech flow are named by their use;
 * the rest are named by their hexadecimal value.
 */
public abstract class MessageIds {
    /**
     * Named or not, each value lies in one range: 0x7f12001f is 2131886111, 0x7f120000 plus 31.
     */
    public static int res_7f12001f = 2131886111;
    public static int res_7f120027 = 2131886119;
    public static int res_7f120052 = 2131886162;
    public static int res_7f120055 = 2131886165;
    public static int res_7f120058 = 2131886168;
    public static int res_7f120059 = 2131886169;
    public static int res_7f12005a = 2131886170;
    public static int res_7f12005c = 2131886172;
    public static int res_7f12005d = 2131886173;
    public static int res_7f120060 = 2131886176;
    public static int res_7f120063 = 2131886179;
    public static int res_7f120065 = 2131886181;
    public static int res_7f120069 = 2131886185;
    public static int res_7f12006a = 2131886186;
    public static int res_7f12006b = 2131886187;
    public static int res_7f120075 = 2131886197;
    public static int res_7f120076 = 2131886198;
    public static int res_7f120082 = 2131886210;
    public static int res_7f120083 = 2131886211;
    public static int res_7f120088 = 2131886216;
    public static int res_7f120089 = 2131886217;
    public static int res_7f120092 = 2131886226;
    public static int res_7f120094 = 2131886228;
    public static int res_7f120096 = 2131886230;
    public static int res_7f120098 = 2131886232;
    public static int res_7f1200a0 = 2131886240;
    public static int res_7f120117 = 2131886359;
    /**
     * The named entries below keep value order: install_decline_label is 0x7f12011b and
     * message_button_label is 0x7f120127.
     */
    public static int res_7f120119 = 2131886361;
    /** Negative button label of the install prompt. */
    public static int install_decline_label = 2131886363;
    /** Button label of plain message dialogs. */
    public static int message_button_label = 2131886375;
    public static int res_7f12012d = 2131886381;
    public static int res_7f120130 = 2131886384;
    public static int res_7f120131 = 2131886385;
    public static int res_7f120132 = 2131886386;
    public static int res_7f120133 = 2131886387;
    public static int res_7f120134 = 2131886388;
    public static int res_7f120135 = 2131886389;
    public static int res_7f120136 = 2131886390;
    public static int res_7f120137 = 2131886391;
    public static int res_7f120138 = 2131886392;
    public static int res_7f120139 = 2131886393;
    public static int res_7f12013a = 2131886394;
    public static int res_7f12013b = 2131886395;
    public static int res_7f12013c = 2131886396;
    public static int res_7f12013d = 2131886397;
    public static int res_7f12013e = 2131886398;
    public static int res_7f12013f = 2131886399;
    public static int res_7f120140 = 2131886400;
    public static int res_7f120141 = 2131886401;
    public static int res_7f120142 = 2131886402;
    public static int res_7f120143 = 2131886403;
    public static int res_7f120144 = 2131886404;
    public static int res_7f120146 = 2131886406;
    public static int res_7f120149 = 2131886409;
    public static int res_7f120163 = 2131886435;
    public static int res_7f120164 = 2131886436;
    public static int res_7f120165 = 2131886437;
    public static int res_7f12016d = 2131886445;
    public static int res_7f12016e = 2131886446;
    public static int res_7f12016f = 2131886447;
    public static int res_7f120170 = 2131886448;
    public static int res_7f120171 = 2131886449;
    public static int res_7f120174 = 2131886452;
    public static int res_7f120175 = 2131886453;
    public static int res_7f120177 = 2131886455;
    public static int res_7f120179 = 2131886457;
    public static int res_7f12017a = 2131886458;
    public static int res_7f12017b = 2131886459;
    public static int res_7f12017c = 2131886460;
    /**
     * The speech-flow entries run from 0x7f12017f to 0x7f12018a; the speech code refers to them
     * only by these names.
     */
    public static int res_7f12017d = 2131886461;
    /** Appended when praise sounds replace speech. */
    public static int speech_fallback_note = 2131886463;
    /** Shown after the user accepts installing voice data. */
    public static int install_started_message = 2131886464;
    /** Start of the engine initialization error. */
    public static int tts_init_error = 2131886465;
    /** Language error, text before the locale. */
    public static int language_missing_start = 2131886467;
    /** Language error, text before the engine label. */
    public static int language_missing_middle = 2131886468;
    /** Language error, closing text. */
    public static int language_missing_end = 2131886469;
    /** Prompt asking whether to install engine data. */
    public static int install_data_prompt = 2131886470;
    /** Hint appended to speech error messages. */
    public static int error_hint = 2131886472;
    /** Message shown when no speech engine is available. */
    public static int engine_missing_error = 2131886473;
    /** Positive button label of the install prompt. */
    public static int install_confirm_label = 2131886474;
    /**
     * install_confirm_label, just above, is 0x7f12018a, so this entry follows it in value order.
     */
    public static int res_7f12018e = 2131886478;
    public static int res_7f12018f = 2131886479;
    public static int res_7f120192 = 2131886482;
}
