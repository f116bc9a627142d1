/*
 * Hosts the main screens in one container. Once consent is held it builds the toolbar, drawer,
 * banner and interstitial manager. It then swaps screen fragments in through showScreen, which
 * records currentFrag, clears the subtitle, hides the banner on practice and counts a tap for the
 * interstitial. Screens call back through the listener interfaces, and some register through the
 * setters so later callbacks can reach them; those callbacks expect the matching screen to have
 * registered first. Sounds load on every resume and are released on pause, and text to speech
 * starts when the banner is ready or on restart and stops in onStop.
 */
package com.norvefen.multiplicationstables;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.quiz.ExitDialogFragment;
import app.quiz.IdRes;
import app.quiz.LayoutRes;
import app.quiz.MessageIds;
import app.quiz.PreferencesStore;
import app.quiz.RawIds;
import app.quiz.ResetDialogFragment;
import app.quiz.SpeechController;
import app.quiz.StringRes;
import app.quiz.StyleIds;

/**
 * The launcher activity: asks for consent, then holds the menu, tables, practice, progress, time
 * records and settings screens, the drawer and the banner.
 */
public class ActivityMain extends AppCompatActivity implements
		FragSmartBanner.BannerHost,
		MenuFragment.MenuListener,
		FragNavigationDrawer.NavigationListener,
		TableNumbersFragment.TableNumbersListener,
		TablesPagerFragment.TablesPagerCallbacks,
		TablesPagerFragment.TablesPagerBackHandler,
		FragTimesTablesTable.TableListener,
		QuickChooserDialog.TableChosenListener,
		TableRowFragment.CellSelectionListener,
		TablesOverviewFragment.SelectionListener,
		TablesOverviewFragment.BackPressListener,
		TablesPickerFragment.TablesRefreshListener,
		TablesPickerFragment.TablesBackHandler,
		SettingsFragment.BackPressedListener,
		PracticeFragment.FeedbackListener,
		PracticeFragment.TimeRecordListener,
		PracticeFragment.ResultsListener,
		PracticeFragment.BackListener,
		DialogResults.ResultsListener,
		DialogResults.DismissListener {

	private Toolbar toolbar;

	/**
	 * Holds the screens and the navigation drawer.
	 */
	private DrawerLayout drawerLayout;

	/**
	 * Holds reference to entitlements object.
	 */
	PreferencesStore entitlements;
	/**
	 * Used to hold table lookup object to get the cell range for given table number.
	 */
	CardIndexHelper tableLookup;

	/**
	 * Created in initFromBundle, so it is null until consent is given; the lifecycle and ad
	 * helpers check for that.
	 */
	InterstitialAdManager interstitialManager;
	/**
	 * Passed to the SoundPool as its stream limit, so only one praise sound plays at a time.
	 */
	int maxSoundStreams = 1;
	FragSmartBanner smartBanner;

	/**
	 * The screens register themselves here once their views exist.
	 */
	TablesPagerFragment tablesHolder;
	/**
	 * The practice, cell, page and results callbacks use these without a null check, so they may
	 * only arrive from a screen that has already registered.
	 */
	TablesOverviewFragment statsFragment;
	TablesPickerFragment timeRecordsFragment;
	PracticeFragment practiceFragment;

	/**
	 * Text to speech helper, only created when speech praise is on.
	 */
	SpeechController speechHelper;
	/**
	 * Handle to help play multiple sound streams at the same time.
	 */
	SoundPool soundPool;
	/**
	 * Sound Id 1 will be sound for 'Well Done'.
	 */
	int soundIdOne;
	/**
	 * Sound Id 2 will be sound for 'Outstanding'.
	 */
	int soundIdTwo;
	/**
	 * Sound Id 3 will be the smiley sound.
	 */
	int soundIdThree;
	/**
	 * The three loaded flags are set by the load listener in loadSounds and cleared by
	 * releaseSoundPool; playSound does nothing while a sound's flag is false.
	 */
	boolean soundThreeLoaded = false;

	boolean soundOneLoaded = false;

	boolean soundTwoLoaded = false;
	/**
	 * Stores application specific subtitle for this activity.
	 */
	private String appBarSubtitle = null;
	/**
	 * Page the tables pager opens at once it registers, 0 being the table picker.
	 */
	private int pendingTablePage = 0;
	/**
	 * true if all answers of the table shown are displayed otherwise false.
	 */
	private boolean answersVisible = false;

	/**
	 * Constant storing short vibrate time in milliseconds (50 milliseconds.)
	 */
	private final int shortVibrateMs = 50;
	/**
	 * Vibration length in milliseconds for a wrong answer.
	 */
	private final int longVibrateMs = 600;

	/**
	 * onActivityResult handles only results carrying this request code.
	 */
	private int resultRequestCode = 0;
	/**
	 * Stores which screen is currently shown:
	 * -1 settings, 0 menu, 1 tables, 2 practice, 4 progress, 5 time records.
	 */
	private int currentFrag = 0;

	/**
	 * The theme is set before super.onCreate so that everything inflated afterwards uses it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(StyleIds.Theme_MDSite_NoActionBar);
		super.onCreate(savedInstanceState);
		this.entitlements = new PreferencesStore(this);
		this.tableLookup = new CardIndexHelper();

		// Nothing is built until consent 3 is given; the dialog calls initFromBundle.
		if (this.entitlements.hasConsent(3)) {
			this.initFromBundle(savedInstanceState);
		} else if (savedInstanceState == null) {
			// Only on a fresh start: after recreation the fragment manager restores a dialog that
			// was showing, so showing it again would add a second copy.
			new ExitDialogFragment().show(this.getSupportFragmentManager(), "DialogConsent");
		}
	}

	/**
	 * Sets the content view and builds the screen: toolbar, drawer, banner, ads and the first
	 * screen, the menu or the restored one. A fresh start is counted for the review prompt.
	 */
	public void initFromBundle(Bundle savedInstanceState) {
		this.setContentView(LayoutRes.activity_main);
		this.toolbar = findViewById(IdRes.toolbar);
		this.setSupportActionBar(this.toolbar);
		this.getSupportActionBar().setTitle(StringRes.applicationName);
		this.drawerLayout = findViewById(IdRes.drawer_layout);
		// Runs after setContentView, because the banner fragment exists only once the layout has
		// been inflated.
		this.findBanner();
		// Created before showMenu below, since showScreen calls onTapRecorded on it.
		this.interstitialManager = new InterstitialAdManager(this);
		((FragNavigationDrawer) this.getSupportFragmentManager().findFragmentById(IdRes.frag_navigation_drawer))
				.setUpDrawer(IdRes.frag_navigation_drawer, this.drawerLayout, this.toolbar);

		if (savedInstanceState == null) {
			this.showMenu();
			// Each fresh start adds one to the count; once it reaches 10, the review dialog
			// appears on that start and on every later start while isOkToPromptForReview holds.
			this.entitlements.setStartupCount(this.entitlements.getStartupCount() + 1);
			if (this.entitlements.isOkToPromptForReview() && this.entitlements.getStartupCount() >= 10) {
				new ResetDialogFragment().show(this.getSupportFragmentManager(), "DialogReview");
			}
		} else {
			// The fragment manager restores the shown screen itself, so only the bookkeeping is
			// read back; showScreen is not called, so no tap is counted.
			this.currentFrag = savedInstanceState.getInt("currentFrag");
			this.appBarSubtitle = savedInstanceState.getString("appBarSubTitle");
			this.updateSubtitle();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in initFromBundle.
		outState.putInt("currentFrag", this.currentFrag);
		outState.putString("appBarSubTitle", this.appBarSubtitle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes an advert hold. onStop cancels it.
		if ((this.interstitialManager != null) && (this.interstitialManager.isHolding())) {
			this.interstitialManager.startHold();
		}
		// Sounds are rebuilt on every resume because onPause releases the pool.
		this.loadSounds();
	}

	@Override
	protected void onPause() {
		// The pool is released before super.onPause, so no sound outlives the visible activity.
		this.releaseSoundPool();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop shut speech down, so it is rebuilt here; on a first launch speech is started from
		// onBannerReady instead.
		this.startSpeechHelper();
	}

	@Override
	protected void onStop() {
		if ((this.interstitialManager != null) && (this.interstitialManager.isHolding())) {
			this.interstitialManager.cancelHold();
		}
		super.onStop();
		// Shuts down TTS. onRestart builds a new helper.
		this.shutdownTextToSpeech();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A passed voice data check enables and initialises speech; any other code for this
		// request reports the engine unavailable.
		if (requestCode == this.resultRequestCode) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				this.speechHelper.enableAndInit();
			} else {
				this.speechHelper.onEngineUnavailable();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Null when the layout has no banner fragment; every banner helper below then does nothing.
	 */
	private void findBanner() {
		this.smartBanner = (FragSmartBanner) getSupportFragmentManager().findFragmentById(IdRes.frag_smart_banner);
	}

	@Override
	public void onBannerReady() {
		// The banner fragment may report before initFromBundle has looked it up.
		this.findBanner();
		if (this.smartBanner != null) {
			this.smartBanner.createBanner();
		}
		// Speech is started here on first launch; a return from the background goes through
		// onRestart.
		this.startSpeechHelper();
		if (this.currentFrag == 2) { // practice screen - no banner there.
			this.hideBanner();
		}
	}

	public void pauseBannerAd() {
		if (this.smartBanner != null) {
			this.smartBanner.pauseBanner();
		}
	}

	private void hideBanner() {
		if (this.smartBanner != null) {
			this.smartBanner.hideBannerHolder();
		}
	}

	private void showBanner() {
		if (this.smartBanner != null) {
			this.smartBanner.showBannerHolder();
		}
	}

	public int getCurrentFrag() {
		return this.currentFrag;
	}

	/**
	 * Returns the settings screen only while it is the fragment in the container; any other screen
	 * gives null.
	 */
	public SettingsFragment getSettingsFragment() {
		Fragment shown = this.getSupportFragmentManager().findFragmentById(IdRes.frag_container);
		return (shown instanceof SettingsFragment) ? (SettingsFragment) shown : null;
	}

	public void setStatsFragment(TablesOverviewFragment statsFragment) {
		this.statsFragment = statsFragment;
	}

	public void setTablesHolder(TablesPagerFragment tablesHolder) {
		this.tablesHolder = tablesHolder;
		// A page requested by showTables before the pager existed is applied as the pager
		// registers, then cleared so it is used only once; a pending 0 makes no call.
		if (this.pendingTablePage != 0) {
			this.tablesHolder.setCurrentTable(this.pendingTablePage);
			this.pendingTablePage = 0;
		}
	}

	public void setTimeRecordsFragment(TablesPickerFragment timeRecordsFragment) {
		this.timeRecordsFragment = timeRecordsFragment;
	}

	public void setPracticeFragment(PracticeFragment practiceFragment) {
		this.practiceFragment = practiceFragment;
	}

	public void setTableSelection(FragTimesTablesTable table, int tableId) {
		if (this.tablesHolder != null) {
			// Ignored when no pager has registered yet.
			this.tablesHolder.registerTable(table, tableId);
		}
	}

	/**
	 * Puts the screen in the container, records it as the current one and counts the tap for the
	 * interstitial. The banner is hidden on the practice screen only.
	 */
	private void showScreen(Fragment screen, int frag) {
		// The transaction is committed asynchronously, so the new screen's views and its
		// registration come later, while currentFrag changes at once.
		this.getSupportFragmentManager().beginTransaction().replace(IdRes.frag_container, screen).commit();
		this.currentFrag = frag;
		// Every new screen starts without a subtitle; callers such as showPracticeFragment set one
		// afterwards.
		this.appBarSubtitle = null;
		this.updateSubtitle();
		if (frag == 2) {
			this.hideBanner();
		} else {
			this.showBanner();
		}
		// onTapRecorded receives the new screen's number and a count of 1.
		this.interstitialManager.onTapRecorded(this.currentFrag, 1);
	}

	private void showMenu() {
		this.showScreen(new MenuFragment(), 0);
	}

	/**
	 * Shows the tables pager at the given page: 0 is the table picker, n + 1 is table n.
	 */
	private void showTables(int page) {
		// The page is stored rather than applied, because the new pager can only take it once it
		// registers through setTablesHolder. For example, showTables(8) opens table 7.
		this.pendingTablePage = page;
		this.showScreen(new TablesPagerFragment(), 1);
	}

	private void showPracticeFragment(int minCellId, int maxCellId, int practiceId, int tableId) {
		PracticeFragment practiceFragment = new PracticeFragment();
		Bundle args = new Bundle();
		args.putInt("minCellId", minCellId);
		args.putInt("maxCellId", maxCellId);
		args.putInt("practiceID", practiceId);
		args.putInt("tableId", tableId);
		// The values travel as fragment arguments, so the practice screen still has them after
		// recreation.
		practiceFragment.setArguments(args);
		this.showScreen(practiceFragment, 2);
		// Set after showScreen, because showScreen clears the subtitle; a tableId of -1 leaves it
		// empty.
		if (tableId != -1) {
			this.setSubtitleForTable(tableId);
		}
	}

	@Override
	public void onOptionSelected(int option) {
		// Options 1 to 5 open the tables, quick practice, the games activity, progress and time
		// records; any other value does nothing.
		if (option == 1) {
			this.showTables(0);
		} else if (option == 2) {
			// Quick practice draws its questions from all tables.
			this.showPracticeFragment(0, 168, 1, -1);
		} else if (option == 3) {
			// The games run in their own activity, so currentFrag, the subtitle and the banner are
			// left as they are.
			Intent gamingIntent = new Intent(this, ActivityGames.class);
			gamingIntent.putExtra("RTRVR_FROM_ORIGIN", true);
			this.startActivity(gamingIntent);
		} else if (option == 4) {
			this.showScreen(new TablesOverviewFragment(), 4);
		} else if (option == 5) {
			this.showScreen(new TablesPickerFragment(), 5);
		}
	}

	@Override
	public void onNavItemSelected(String id) {
		// An id that matches none of the three does nothing; settings is recorded as screen -1.
		if (id.equals(FragNavigationDrawer.navIdFirst)) {
			this.showMenu();
		} else if (id.equals(FragNavigationDrawer.navIdSecond)) {
			this.showTables(0);
		} else if (id.equals(FragNavigationDrawer.navIdSettings)) {
			this.showScreen(new SettingsFragment(), -1);
		}
	}

	@Override
	public void onNavDrawerOpened() {
		this.pauseBannerAd();
	}

	@Override
	public void onNavDrawerClosed() {
		if (this.smartBanner != null) {
			this.smartBanner.resumeBanner();
		}
	}

	@Override
	public void onTableClicked(int tableClicked) {
		// Passes the page straight to the pager, which must have registered.
		this.tablesHolder.setCurrentTable(tableClicked);
	}

	@Override
	public void onTableLongPressed(int tableClicked) {
		// The long-pressed table and chooser id 1 travel to the dialog as arguments.
		QuickChooserDialog quickChooserDialog = new QuickChooserDialog();
		Bundle args = new Bundle();
		args.putInt("RTRVR_QUICK_CHOOSER_ID", 1);
		args.putInt("RTRVR_TABLE_ID", tableClicked);
		quickChooserDialog.setArguments(args);
		quickChooserDialog.show(this.getSupportFragmentManager(), "DialogQuickChooser");
	}

	/**
	 * Table ids map to pager pages by adding one, so choosing table 5 opens page 6.
	 */
	@Override
	public void onTableChosen(int tId) {
		// -1 stands for all tables and opens the table picker.
		this.showTables(tId + 1);
	}

	@Override
	public void onTablePageSelected(int tableNumber) {
		// A new page starts with its answers hidden.
		this.answersVisible = false;
		// -1 is the picker page, which has no table to name.
		if (tableNumber == -1) {
			this.appBarSubtitle = null;
			this.updateSubtitle();
		} else {
			this.setSubtitleForTable(tableNumber);
		}
	}

	@Override
	public void onFabClicked(int tableNumber) {
		// The practice range is the table's first and last cell from tableLookup, run with
		// practice id 2.
		this.showPracticeFragment(this.tableLookup.getGroupStart(tableNumber),
				this.tableLookup.getGroupEnd(tableNumber), 2, tableNumber);
	}

	@Override
	public void onTableTapped() {
		// Each tap flips the current page between showing and hiding its answers.
		this.answersVisible = !this.answersVisible;
		this.tablesHolder.refreshCurrentTable(this.answersVisible);
	}

	@Override
	public void onCellSelected(int cellIndex, int rowId) {
		// The progress screen is told the chosen cell, and resetOtherRows is given the row the tap
		// came from.
		this.statsFragment.selectTable(cellIndex);
		this.statsFragment.resetOtherRows(rowId);
	}

	@Override
	public void onSelectionChanged(boolean isTableSelected) {
		// The subtitle is read back from the progress screen's current selection.
		this.setSubtitleForTable(this.statsFragment.getSelectedTableId());
	}

	@Override
	public void onPageChanged() {
		// The subtitle follows the table now selected on the time records screen.
		this.setSubtitleForTable(this.timeRecordsFragment.getSelectedTableId());
	}

	/**
	 * On a table page back goes to the table picker, anywhere else to the menu.
	 */
	@Override
	public void handleBackPressed() {
		// A current table above 0 means a table page, not the picker.
		if ((this.currentFrag == 1) && (this.tablesHolder != null) && (this.tablesHolder.getCurrentTable() > 0)) {
			this.tablesHolder.setCurrentTable(0);
		} else {
			this.showMenu();
		}
	}

	/**
	 * Back from practice, settings and the other screens always returns to the menu.
	 */
	@Override
	public void onBack() {
		this.showMenu();
	}

	@Override
	public void onSettingsBackPressed() {
		this.showMenu();
	}

	@Override
	public void onNavigateBack() {
		this.showMenu();
	}

	/**
	 * Sets the subtitle "7x" for table 7, or the all tables text for -1.
	 */
	private void setSubtitleForTable(int tableId) {
		// -1 uses the localised all tables text; any other number is shown as the number followed
		// by x.
		if (tableId == -1) {
			this.appBarSubtitle = this.getString(MessageIds.all_tables);
		} else {
			this.appBarSubtitle = Integer.toString(tableId) + "x";
		}
		this.updateSubtitle();
	}

	private void updateSubtitle() {
		// The action bar is null before initFromBundle sets the toolbar, so until then the
		// subtitle is only stored.
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setSubtitle(this.appBarSubtitle);
		}
	}

	/**
	 * Shows the interstitial advert if the interstitial manager has one pending.
	 */
	private void showInterstitialIfReady() {
		if (this.interstitialManager != null) {
			if (this.interstitialManager.isPendingShow()) {
				this.interstitialManager.showInterstitial();
			}
		}
	}

	/**
	 * A correct answer gets the first sound and a 50 ms buzz; a wrong one gets the third sound and
	 * 600 ms.
	 */
	@Override
	public void onCorrect() {
		if (this.entitlements.isSoundPraiseOn()) {
			this.playSound(this.soundIdOne, this.soundOneLoaded);
		}
		if (this.entitlements.isVibrationOn()) {
			this.vibrate(this.shortVibrateMs);
		}
	}

	@Override
	public void onWrong() {
		if (this.entitlements.isSoundPraiseOn()) {
			this.playSound(this.soundIdThree, this.soundThreeLoaded);
		}
		if (this.entitlements.isVibrationOn()) {
			this.vibrate(this.longVibrateMs);
		}
	}

	@Override
	public void showMessage(String message, int mode) {
		// Messages are dropped silently until the TTS instance exists.
		if ((this.speechHelper != null) && (this.speechHelper.getTts() != null)) {
			// mode is passed on as the queue mode of TextToSpeech.speak.
			this.speechHelper.getTts().speak(message, mode, null);
		}
	}

	@Override
	public void saveBestTime(long bestTime) {
	}

	@Override
	public void onPracticeFinished() {
		// tryAutoLoad receives the screen that was shown when practice ended, which is 2 for
		// practice run here.
		if (this.interstitialManager != null) {
			this.interstitialManager.tryAutoLoad(this.currentFrag);
		}
	}

	@Override
	public void onRecordCheck(boolean answerCorrect, int mode) {
		// A new record is spoken when speech praise is on; sound praise plays the first sound for
		// a correct answer and the second otherwise.
		if (this.entitlements.isSpeechPraiseOn()) {
			this.showMessage(this.getString(StringRes.congrats_new_record), mode);
		}
		if (this.entitlements.isSoundPraiseOn()) {
			if (answerCorrect) {
				this.playSound(this.soundIdOne, this.soundOneLoaded);
			} else {
				this.playSound(this.soundIdTwo, this.soundTwoLoaded);
			}
		}
	}

	/**
	 * The results dialog buttons act on the registered practice screen: next regenerates the
	 * questions, retry restarts with the wrong answers, and menu leaves.
	 */
	@Override
	public void onNext() {
		this.practiceFragment.regenerateAndReset();
	}

	@Override
	public void onRetry() {
		this.practiceFragment.restartWithWrongs();
	}

	@Override
	public void onMenu() {
		this.showMenu();
	}

	@Override
	public void onDismissed() {
		// Dismissing the results starts a new round, as next does, and a toast tells the user the
		// results were removed.
		this.practiceFragment.regenerateAndReset();
		Toast.makeText(this,
				this.getString(StringRes.test_results_removed_message),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDialogClosed() {
		// A pending interstitial waits until the results dialog has closed.
		this.showInterstitialIfReady();
	}

	public void initTextToSpeech() {
		// A new controller replaces any earlier one, so every start builds fresh speech.
		this.speechHelper = new SpeechController(this);
		this.speechHelper.start();
	}

	public void shutdownTextToSpeech() {
		if (this.speechHelper != null) {
			this.speechHelper.shutdownTts();
		}
	}

	private void startSpeechHelper() {
		if (this.entitlements.isSpeechPraiseOn()) {
			this.initTextToSpeech();
		}
	}

	/**
	 * Without the sound praise entitlement soundPool stays null, and every play call does nothing.
	 */
	public void loadSounds() {
		// Releasing first means a second call, such as a later resume, replaces the pool instead
		// of leaving the old one open.
		this.releaseSoundPool();
		if (this.entitlements.isSoundPraiseOn()) {
			this.soundPool = new SoundPool(this.maxSoundStreams, AudioManager.STREAM_MUSIC, 0);
			// load returns the sample id at once; a sound becomes playable only after the listener
			// reports that it has loaded.
			this.soundIdThree = this.soundPool.load(this, RawIds.smiley, 1);
			this.soundIdOne = this.soundPool.load(this, RawIds.well_done, 1);
			this.soundIdTwo = this.soundPool.load(this, RawIds.outstanding, 1);
			this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					// Status 0 means the sample loaded.
					if (status == 0) {
						// Sample ids are matched back to the id that load returned, and the
						// matching flag is set.
						if (sampleId == ActivityMain.this.soundIdThree) {
							ActivityMain.this.soundThreeLoaded = true;
						} else if (sampleId == ActivityMain.this.soundIdOne) {
							ActivityMain.this.soundOneLoaded = true;
						} else if (sampleId == ActivityMain.this.soundIdTwo) {
							ActivityMain.this.soundTwoLoaded = true;
						}
					}
				}
			});
		}
	}

	private void releaseSoundPool() {
		if (this.soundPool != null) {
			this.soundPool.release();
			// The flags are cleared because sample ids from the released pool mean nothing to the
			// next one.
			this.soundThreeLoaded = false;
			this.soundOneLoaded = false;
			this.soundTwoLoaded = false;
			this.soundPool = null;
		}
	}

	private void playSound(int soundId, boolean loaded) {
		if ((this.soundPool != null) && loaded) {
			// Plays at full volume on both channels, with priority 1, no loop and normal rate.
			this.soundPool.play(soundId, 1, 1, 1, 0, 1);
		}
	}

	private void vibrate(int duration) {
		((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(duration);
	}
}
