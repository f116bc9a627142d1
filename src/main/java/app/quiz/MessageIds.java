/*
 * Holds string resource IDs in three forms: hex-named fixed literals, fixed literals with
 * descriptive names that SpeechController reads, and fields copied from R.string when the class
 * loads. SpeechController passes most of its named literals to Activity.getString to build dialog
 * text. It passes install_decline_label straight to AlertDialog.Builder.setNegativeButton, which
 * resolves the ID itself. Every field is public, static and non-final, so none is a compile-time
 * constant and none can be a switch case label.
 */
package app.quiz;

import com.norvefen.multiplicationstables.R;

/**
 * String resource IDs: those the code uses are named by their use, the others by their
 * hexadecimal value.
 */
public abstract class MessageIds {
    /**
     * Each hex name spells its literal: 0x7f120000 is 2131886080, and adding 0x1f (31) gives
     * 2131886111 for res_7f12001f.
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
    public static int res_7f120119 = 2131886361;
    /** Negative button label of the install prompt. */
    public static int install_decline_label = 2131886363;
    /** Button label of plain message dialogs. */
    public static int message_button_label = 2131886375;
    /**
     * The descriptively named literals just above stay in value order. install_decline_label
     * (2131886363) is 0x7f12011b, two past res_7f120119, and message_button_label (2131886375) is
     * 0x7f120127. Keep that order when moving or renaming one.
     */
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
     * The speech fields above run from speech_fallback_note (0x7f12017f) to install_confirm_label
     * (0x7f12018a), and 2131886466 and 2131886471 have no field. SpeechController builds its
     * language error from them in this order: language_missing_start, the default locale in
     * parentheses such as (en_US), language_missing_middle, the engine label with a period, then
     * language_missing_end. It appends error_hint and speech_fallback_note after blank lines only
     * when the main screen is not active.
     */
    public static int res_7f12018e = 2131886478;
    public static int res_7f12018f = 2131886479;
    public static int res_7f120192 = 2131886482;

    /**
     * From here each value is read from R.string when the class is initialized, so it follows the
     * build's resource table instead of a fixed literal like the fields above.
     */
    public static int drawerTitleStart = R.string.drawerTitleStart;
    public static int noVibratorMessage = R.string.noVibratorMessage;
    public static int chooserTimeTrial = R.string.chooserTimeTrial;
    public static int all_tables = R.string.all_tables;
    public static int shareAppName = R.string.shareAppName;
    public static int marketUrlPrefix = R.string.marketUrlPrefix;
    public static int shareMessageStart = R.string.shareMessageStart;
    public static int cardUrlPrefix = R.string.cardUrlPrefix;
    public static int commonPhrase = R.string.commonPhrase;
    public static int correctCountHint = R.string.correctCountHint;
    public static int feedbackUrl = R.string.feedbackUrl;
    public static int shareChooserTitle = R.string.shareChooserTitle;
    public static int shareSubjectStart = R.string.shareSubjectStart;
    /**
     * The encouragement fields 1 to 21 are listed in text order (1, 10, 11, …, 19, 2, 20, 21, 3,
     * …), so source position does not match the number. An array built from them in listing order
     * would not run from 1 to 21.
     */
    public static int encouragement1 = R.string.encouragement1;
    public static int encouragement10 = R.string.encouragement10;
    public static int encouragement11 = R.string.encouragement11;
    public static int encouragement12 = R.string.encouragement12;
    public static int encouragement13 = R.string.encouragement13;
    public static int encouragement14 = R.string.encouragement14;
    public static int encouragement15 = R.string.encouragement15;
    public static int encouragement16 = R.string.encouragement16;
    public static int encouragement17 = R.string.encouragement17;
    public static int encouragement18 = R.string.encouragement18;
    public static int encouragement19 = R.string.encouragement19;
    public static int encouragement2 = R.string.encouragement2;
    public static int encouragement20 = R.string.encouragement20;
    public static int encouragement21 = R.string.encouragement21;
    public static int encouragement3 = R.string.encouragement3;
    public static int encouragement4 = R.string.encouragement4;
    public static int encouragement5 = R.string.encouragement5;
    public static int encouragement6 = R.string.encouragement6;
    public static int encouragement7 = R.string.encouragement7;
    public static int encouragement8 = R.string.encouragement8;
    public static int encouragement9 = R.string.encouragement9;
    public static int drawerTitleEnd = R.string.drawerTitleEnd;
    public static int feedbackMessage = R.string.feedbackMessage;
    public static int headlineEnd = R.string.headlineEnd;
    public static int headlineStart = R.string.headlineStart;
    public static int feedbackNo = R.string.feedbackNo;
    /**
     * The four interstitial ad unit strings are separate fields with no array, so code choosing
     * among them cannot index them directly and must map an index to a field itself.
     */
    public static int interstitialAdUnit1 = R.string.interstitialAdUnit1;
    public static int interstitialAdUnit2 = R.string.interstitialAdUnit2;
    public static int interstitialAdUnit3 = R.string.interstitialAdUnit3;
    public static int interstitialAdUnit4 = R.string.interstitialAdUnit4;
    public static int feedbackTitle = R.string.feedbackTitle;
    public static int chooserAllTables = R.string.chooserAllTables;
    public static int chooserShowTable = R.string.chooserShowTable;
    public static int linkText = R.string.linkText;
    public static int mainMessageStart = R.string.mainMessageStart;
    public static int newBestRecord = R.string.newBestRecord;
    public static int newRecord = R.string.newRecord;
    public static int drawerClose = R.string.drawerClose;
    public static int perfectGrade = R.string.perfectGrade;
    public static int progressHint = R.string.progressHint;
    public static int promptEnd = R.string.promptEnd;
    public static int promptStart = R.string.promptStart;
    public static int drawerOpen = R.string.drawerOpen;
    public static int storeToast = R.string.storeToast;
    public static int storeUrlPrefix = R.string.storeUrlPrefix;
    public static int subMessageEnd = R.string.subMessageEnd;
    public static int feedbackYes = R.string.feedbackYes;
    public static int timeNotRecorded = R.string.timeNotRecorded;
    public static int timerHint = R.string.timerHint;
    public static int chooserTitle = R.string.chooserTitle;
    public static int wrongCountHint = R.string.wrongCountHint;
}
