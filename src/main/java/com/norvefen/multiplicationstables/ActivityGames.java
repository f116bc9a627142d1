package com.norvefen.multiplicationstables;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.quiz.ColorIds;
import app.quiz.DrawableIds;
import app.quiz.IdRes;
import app.quiz.LayoutRes;
import app.quiz.MenuIds;
import app.quiz.PreferencesStore;
import app.quiz.RawIds;
import app.quiz.SpeechController;
import app.quiz.StringRes;
import app.quiz.StyleIds;

/**
 * Displays table tests by using the PracticeFragment
 *
 */
public class ActivityGames extends AppCompatActivity implements
		FragSmartBanner.BannerHost,
		TableNumbersFragment.TableNumbersListener,
		PracticeFragment.FeedbackListener,
		PracticeFragment.TimeRecordListener,
		DialogResults.ResultsListener,
		DialogNewRecord.RecordListener,
		DialogResults.DismissListener,
		PracticeFragment.ResultsListener,
		PracticeFragment.BackListener {

	private Toolbar toolbar;

	/**
	 * Menu object is used to customise the menu icons according the state of the display.
	 */
	Menu optionsMenu;

	/**
	 * Volume menu item is used to show volume is on/off. The icon depends on the state
	 * of volumeOn.
	 */

	private MenuItem volumeMenuItem;

	/**
	 * Vibrate menu item is used to show whether vibration is on/off. The icon depends
	 * on the state of vibrateOn.
	 */
	private MenuItem vibrateMenuItem;

	/**
	 * Spare menu item, always kept hidden.
	 */
	private MenuItem extraMenuItem;
	private MenuItem controllerMenuItem;
	private MenuItem controllerShowMenuItem;
	private MenuItem controllerHideMenuItem;

	/**
	 * Set when the practice screen is shown, restored from saved state, or supplied through
	 * setPracticeFragment. onDismissed and onMenu assume it is set.
	 */
	PracticeFragment practiceFragment;
	/**
	 * Used to hold table lookup object to get the cell range for given table number.
	 */
	CardIndexHelper tableLookup;
	/**
	 * Track minimum cell to be used in practice fragment to know how to highlight row.
	 */
	int minCellId;
	/**
	 * Track maximum cell to be used in practice fragment to know how to highlight row.
	 */
	int maxCellId;
	/**
	 * Holds reference to entitlements object.
	 */
	PreferencesStore entitlements;

	InterstitialAdManager interstitialManager;
	int maxSoundStreams = 1;
	FragSmartBanner smartBanner;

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
	 * Stores application specific subtitle for this activity.
	 */
	private String appBarSubtitle = null;

	/**
	 * Saved and restored with the instance state; it drives the controller menu icon and the
	 * visibility of the show and hide items.
	 */
	boolean controllerActive = false;
	
	/**
	 * Storage for the current table chosen by the player so the table can be recalled
	 * when pausing/restoring the application.
	 */
	private int tableId = 0;
	/**
	 * Restored from saved state; when true, an advert load is requested again for the current
	 * fragment.
	 */
	private boolean interstitialDue = false;
	/**
	 * Stores whether to play sounds on this activity.
	 */
	private boolean volumeOn = true;
	/**
	 * Stores whether to vibrate on this activity.
	 */
	private boolean vibrateOn = true;
	/**
	 * true if practice answers are displayed otherwise false. Used when
	 * changing orientation.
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
	 * Flag is set to true when the time trials item has initiated the origin activity otherwise false. When true,
	 * back press will notify origin activity the back was pressed, when false, back press
	 * will simply finish this activity and return to origin activity.
	 */
	private boolean fromTimeTrials = false;


	/**
	 * onActivityResult handles only results carrying this request code.
	 */
	private int resultRequestCode = 0;
	boolean soundThreeLoaded = false;

	boolean soundOneLoaded = false;

	boolean soundTwoLoaded = false;

	private final int defaultMode = 0;

	private final int altMode = 1;
	/**
	 * Stores which fragment is currently shown. Fragment is a number between
	 * 0 and 2 as follows:
	 * <p>
	 * 0 : table picker fragment
	 * </p>
	 * <p>
	 * 2 : practice fragment
	 * </p>
	 */
	private int currentFrag = 0;

	/**
	 * Null when the layout has no banner fragment; every banner helper below then does nothing.
	 */
	private void findBanner() {
		this.smartBanner = (FragSmartBanner) getSupportFragmentManager().findFragmentById(IdRes.frag_smart_banner);
	}

	@Override
	public void onBannerReady() {
		if (this.smartBanner != null) {
			this.smartBanner.createBanner();
		}
		// Also called from onRestart; each call builds a new SpeechController when speech praise
		// is on.
		this.startSpeechHelper();
		// createBanner runs first, so on the practice screen the banner holder is hidden again
		// right after it is created.
		if (this.currentFrag == 2) { // practice fragment active - dont want banner showing ever.
			this.hideBanner();
		}
	}

	private void hideBanner() {
		if (this.smartBanner != null) {
			this.smartBanner.hideBannerHolder();
		}
	}

	private void showBanner() {
		if (this.smartBanner != null) {
			this.smartBanner.disposeBanner();
		}
	}

	private void refreshBanner() {
		if (this.smartBanner != null) {
			this.smartBanner.showBannerHolder();
		}
	}

	private void setupToolbar() {
		this.toolbar = findViewById(IdRes.toolbar);
		this.setSupportActionBar(this.toolbar);
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorIds.app_gold)));
			this.getSupportActionBar().setTitle(StringRes.applicationName);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	private void finishInit() {
		// nothing further to initialise
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void notifyAdManager(int fragType) {
		if (this.interstitialManager != null) {
			this.interstitialManager.onTapRecorded(this.currentFrag, fragType);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		// A passed voice data check enables and initialises speech; any other code for this
		// request reports the engine unavailable.
		if (requestCode == this.resultRequestCode) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				this.speechHelper.enableAndInit();
			} else {
				// failed to install TTS data, terminate speech activity
				this.speechHelper.onEngineUnavailable();
			}
		}
		// The superclass is still called so that fragments receive their results too.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNavigateBack() {
		// Launched from time trials: leave the practice screen by resetting the state to the table
		// picker before the fragment manager goes back.
		if (this.fromTimeTrials) {
			// respond to back pressed when this activity was accessed from time trials activity...
			if (this.currentFrag == 2) {
				this.currentFrag = 0;
				this.tableId = 0;
				// An empty subtitle rather than null, so the action bar subtitle is cleared.
				this.appBarSubtitle = "";
				this.updateSubtitle();
				this.updateMenuIcons();
				this.refreshBanner();
				this.showBanner();
				this.showInterstitialIfReady();
			}
			this.getSupportFragmentManager().popBackStack();
		} else {
			// respond to back pressed from forward journey, terminate this activity.
			this.finish();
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

	@Override
	public void onCorrect() {
		// Praise needs both the stored entitlement and this screen's toggle.
		if (this.entitlements.isSoundPraiseOn() && this.volumeOn) {
			this.playFirstSound();
		}
		if (this.entitlements.isVibrationOn() && this.vibrateOn) {
			// A correct answer gets a short 50 ms buzz; a wrong answer gets 600 ms.
			this.vibrate(this.shortVibrateMs);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(StyleIds.Theme_MDSite_NoActionBar);
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutRes.activity_games);
		this.findBanner();
		this.setupToolbar();

		this.tableLookup = new CardIndexHelper();

		this.entitlements = new PreferencesStore(this);
		this.interstitialManager = new InterstitialAdManager(this);

		/*
		 * null means it is the first time this activity has run.
		 */
		if (savedInstanceState == null) {
			// The launching intent must carry extras. A missing key reads as false here and as 0
			// for the table id.
			this.fromTimeTrials = this.getIntent().getExtras()
					.getBoolean("RTRVR_FROM_ORIGIN");
			if (this.fromTimeTrials) {
				this.showMenuFragment();
			} else {
				// a table has been selected, fetch numeric id of the table.
				this.tableId = this.getIntent().getExtras()
						.getInt("RTRVR_TABLE_ID");
				// choose whether to show a single table
				// or range practice (tableId == -1)
				if (this.tableId == -1) {
					// Table id -1 is range practice over the whole cell range 0 to 168. Other ids
					// take their range from tableLookup.
					this.minCellId = 0;
					this.maxCellId = 168;
					// 3 is stored in the fragment arguments under "practiceID".
					this.showPracticeFragment(0, 168, 3, this.tableId);
				} else {
					this.minCellId = this.tableLookup.getGroupStart(this.tableId);
					this.maxCellId = this.tableLookup.getGroupEnd(this.tableId);
					this.showPracticeFragment(this.minCellId, this.maxCellId, 3, this.tableId);
				}
				this.setSubtitleForTable(this.tableId);
				this.updateMenuIcons();
			}
		} else {
			// resuming after pause, or change of orientation.
			// fetch current fragment id
			this.currentFrag = savedInstanceState.getInt("currentFrag");
			// fetch table id of table chosen by player for testing
			this.tableId = savedInstanceState.getInt("tableId");
			this.controllerActive = savedInstanceState.getBoolean("isControllerActive");
			// retrieve application specific subtitle string
			this.appBarSubtitle = savedInstanceState
					.getString("appBarSubTitle");
			this.volumeOn = savedInstanceState
					.getBoolean("isLocalVolumeOn");
			this.vibrateOn = savedInstanceState
					.getBoolean("isLocalVibrateOn");
			this.answersVisible = savedInstanceState
					.getBoolean("isAnswersVisible");
			this.fromTimeTrials = savedInstanceState.getBoolean("isFromTimeTrials");

			this.updateSubtitle();
			// restore the practice fragment reference
			this.practiceFragment = (PracticeFragment) this
					.getSupportFragmentManager().getFragment(savedInstanceState, "frag_practice");
			// The key is written only when interstitialManager exists, and a missing key reads as
			// false.
			this.interstitialDue = savedInstanceState.getBoolean("shouldInterstitialBeDisplayed");
			if(this.interstitialDue) {
				if(this.interstitialManager != null) {
					this.interstitialManager.requestLoadForType(this.currentFrag);
				}
			}
		}
		this.finishInit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(MenuIds.game_menu, menu);
		// Kept so updateMenuIcons can work. Before inflation optionsMenu is null and
		// updateMenuIcons does nothing, so it is called again below.
		this.optionsMenu = menu;
		this.volumeMenuItem = menu.findItem(IdRes.action_volume);
		this.vibrateMenuItem = menu.findItem(IdRes.action_vibrate);
		this.extraMenuItem = menu.findItem(IdRes.action_extra_menu_icon);
		
		this.controllerMenuItem = menu.findItem(IdRes.action_speech_recognition);
		this.controllerShowMenuItem = menu.findItem(IdRes.action_speech_show);
		this.controllerHideMenuItem = menu.findItem(IdRes.action_speech_hide);

		this.updateMenuIcons();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDialogClosed() {
		this.showInterstitialIfReady();
	}

	@Override
	public void onDismissed() {
		this.practiceFragment.regenerateAndReset(); 
		Toast.makeText(this,
				this.getString(StringRes.test_results_removed_message),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == IdRes.action_volume) {
			// The icon choice must match updateMenuIcons: ic_sound_on means on, ic_mute means off.
			if(this.volumeOn) {
				this.volumeOn = false;
				this.volumeMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.ic_mute));
			} else {
				this.volumeOn = true;
				this.volumeMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.ic_sound_on));
			}
			return true;
		} else if (id == IdRes.action_vibrate) {
			if(this.vibrateOn) {
				this.vibrateOn = false;
				this.vibrateMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.ic_no_vibrate));
			} else {
				this.vibrateOn = true;
				this.vibrateMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.ic_action_vibrate));
			}
			return true;
		} else if (id == IdRes.action_extra_menu_icon) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// The pool is released on every pause and rebuilt by loadSounds in onResume. The loaded
		// flags are cleared with it.
		this.releaseSoundPool();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		this.startSpeechHelper();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes an advert hold. onStop cancels it.
		if ((this.interstitialManager != null) && (this.interstitialManager.isHolding())) {
			this.interstitialManager.startHold();
		}
		loadSounds();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Always call the superclass so it can save the view hierarchy state
		outState.putInt("currentFrag", this.currentFrag);
		outState.putInt("tableId", this.tableId);
		outState.putBoolean("isControllerActive", this.controllerActive);
		outState.putString("appBarSubTitle", this.appBarSubtitle);
		outState.putBoolean("isLocalVolumeOn", this.volumeOn);
		outState.putBoolean("isLocalVibrateOn", this.vibrateOn);
		outState.putBoolean("isAnswersVisible", this.answersVisible);
		outState.putBoolean("isFromTimeTrials", this.fromTimeTrials);

		// Only the practice fragment is saved, under "frag_practice". The table picker saves
		// nothing.
		if (this.currentFrag != 0) {
			if (this.currentFrag == 2) {
				this.getSupportFragmentManager().putFragment(outState, "frag_practice", 
						this.practiceFragment);
			}
		}
		if (this.interstitialManager != null) {
			outState.putBoolean("shouldInterstitialBeDisplayed", this.interstitialManager.isPendingShow());
		}
	}

	@Override
	protected void onStop() {

		// cancel hold
		
		if(this.interstitialManager.isHolding()) {
			this.interstitialManager.cancelHold();		
		}
		
		super.onStop();
		// Shuts down TTS. onRestart builds a new helper.
		this.stopSpeech();
	}

	/**
	 * Sets the application specific subtitle.
	 *
	 */
	private void setSubtitleForTable(int tableId) {
		if (tableId != -1) {
			// For example, table 7 gives the subtitle "7x".
			this.appBarSubtitle = Integer.toString(tableId)
					+ "x";
		} else {
			// remove first 2 characters from message
			this.appBarSubtitle = this.getString(StringRes.special_table_title)
					.substring(2);
		}
		this.updateSubtitle();
	}

	private void updateSubtitle() {
		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setSubtitle(this.appBarSubtitle);
		}
	}

	/**
	 * Updates the state of menu items/option menu icons for this application.
	 *
	 */
	private void updateMenuIcons() {
		if (this.optionsMenu != null) {
			// there is a menu to update
			if (this.currentFrag == 0) {
				// remove all items here - no menu available
				this.volumeMenuItem.setVisible(false);
				this.vibrateMenuItem.setVisible(false);
				this.extraMenuItem.setVisible(false);
			} else if (this.currentFrag == 2) {
				// practice fragment, allow volume on off
				if(this.volumeOn) {
					this.volumeMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.ic_sound_on));
				} else {
					this.volumeMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.ic_mute));
				}
				// Volume is offered when either kind of praise is enabled. Vibrate is offered only
				// when the vibration entitlement is on.
				if (this.entitlements.isSpeechPraiseOn() || this.entitlements.isSoundPraiseOn()) {
					this.volumeMenuItem.setVisible(true);
				} else {
					this.volumeMenuItem.setVisible(false);
				}
				if (this.vibrateOn) {
					this.vibrateMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.ic_action_vibrate));
				} else {
					this.vibrateMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.ic_no_vibrate));
				}
				if (this.entitlements.isVibrationOn() == true) {
					this.vibrateMenuItem.setVisible(true);
				} else {
					this.vibrateMenuItem.setVisible(false);
				}
				this.extraMenuItem.setVisible(false);
			}
			// The controller items follow controllerActive whichever fragment is shown.
			if (this.controllerActive) {
				this.controllerMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.controller_pressed));
				this.controllerShowMenuItem.setVisible(true);
				this.controllerHideMenuItem.setVisible(true);
			} else {
				this.controllerMenuItem.setIcon(this.getResources().getDrawable(DrawableIds.controller));
				this.controllerShowMenuItem.setVisible(false);
				this.controllerHideMenuItem.setVisible(false);
			}
		}
	}

	/**
	 * Receives application specific notification that table was clicked
	 *
	 */
	@Override
	public void onTableClicked(int gridId) {
		// This branches the same way as the first launch in onCreate, including -1 for range
		// practice.
		this.tableId = gridId;

		// choose whether to show a single table
		// or range practice (tableId == -1)
		if (gridId == -1) {
			this.minCellId = 0;
			this.maxCellId = 168;
			this.showPracticeFragment(0, 168, 3, gridId);
		} else {
			this.minCellId = this.tableLookup.getGroupStart(gridId);
			this.maxCellId = this.tableLookup.getGroupEnd(gridId);
			this.showPracticeFragment(this.minCellId, this.maxCellId, 3, gridId);
		}
			this.setSubtitleForTable(gridId);
			this.updateMenuIcons();

	}

	@Override
	public void onTableLongPressed(int gridId) {
	}

	/**
	 * Shows the practice fragment and records the fact that it is the current active fragment.
	 *
	 */
	private void showPracticeFragment(int minCellId, int maxCellId, int practiceId, int tableId) {
		/*
		 * passing argument thats needed for owner to restore fragment state after reorientation.
		 */
		PracticeFragment practiceFragment = new PracticeFragment();
		Bundle args = new Bundle();
		args.putInt("minCellId", minCellId);
		args.putInt("maxCellId", maxCellId);
		args.putInt("practiceID", practiceId);
		args.putInt("tableId", tableId);
		practiceFragment.setArguments(args);
		this.practiceFragment = practiceFragment;
		this.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(IdRes.frag_container, practiceFragment)
				.addToBackStack(null)
				.commit();
		// currentFrag is already 2 when notifyAdManager runs, so onTapRecorded receives 2 for both
		// arguments.
		this.currentFrag = 2;
		this.hideBanner();
		this.updateMenuIcons();
		this.notifyAdManager(2);
	}
	
	

	/**
	 * Checks to see if speech is enabled and if so starts the speech helper.
	 *
	 */
	public void startSpeechHelper() {
		// A new controller replaces any previous reference without shutting it down first.
		if (this.isSpeechEnabled()) {
			this.speechHelper = new SpeechController(this);
			this.speechHelper.start();
		}
	}

	private void speak(String message, int mode) {
		// Messages are dropped silently until the TTS instance exists.
		if ((this.speechHelper != null)
				&& (this.speechHelper.getTts() != null)) {
			this.speechHelper.getTts().speak(message, mode, null);
		}
	}

	private void stopSpeech() {
		if (this.speechHelper != null) {
			this.speechHelper.shutdownTts();
		}
	}

	private void playFirstSound() {
		if (this.volumeOn) {
			if (this.entitlements.isSoundPraiseOn()) {
				if (this.soundPool != null) {
					if (this.soundOneLoaded) {
						// Arguments are left and right volume at 1, priority 1, no loop and normal
						// rate. The sound is skipped until its load completes.
						this.soundPool.play(this.soundIdOne, 1, 1, 1, 0, 1);
					}
				}
			}
		}
	}

	private void playSecondSound() {
		if (this.volumeOn) {
			if (this.entitlements.isSoundPraiseOn()) {
				if (this.soundPool != null) {
					if (this.soundTwoLoaded) {
						this.soundPool.play(this.soundIdTwo, 1, 1, 1, 0, 1);
					}
				}
			}
		}
	}

	private void playThirdSound() {
		if (this.volumeOn) {
			if (this.entitlements.isSoundPraiseOn()) {
				if (this.soundPool != null) {
					if (this.soundThreeLoaded) {
						this.soundPool.play(this.soundIdThree, 1, 1, 1, 0, 1);
					}
				}
			}
		}
	}

	@Override
	public void onRecordCheck(boolean answerCorrect, int mode) {
		// Spoken and sound praise are both gated on the local volume toggle, and each also needs
		// its own entitlement.
		if (this.volumeOn) {
			if(this.entitlements.isSpeechPraiseOn()) {
				this.speak(this.getString(StringRes.congrats_new_record), mode);
			}
				if (this.entitlements.isSoundPraiseOn()) {
					if (answerCorrect == false) {
						this.playSecondSound(); // will play if it is possible
					} else {
						this.playFirstSound(); // will play if it is possible
					}
				}
		}
	}

	/**
	 * @return <code>true</code> iff speech praise is on, otherwise returns <code>false</code>.
	 */
	private boolean isSpeechEnabled() {
			if (this.entitlements.isSpeechPraiseOn()) {
				return true;
			} else {
				return false;
			}
	}

	@Override
	public void saveBestTime(long bestTime) {
	}

	/**
	 * Notifies activity that practice has finished; lets the interstitial manager
	 * prepare an advert for the currently displayed fragment.
	 */
	@Override
	public void onPracticeFinished() {
		if (this.interstitialManager != null) {
			this.interstitialManager.tryAutoLoad(this.currentFrag);
		}
	}


 	@Override
	public void onRetry() {
	}

	@Override
	public void onNext() {
	}

	@Override
	public void showMessage(String message, int mode) {
		if(this.volumeOn) {
			this.speak(message, mode);			
		}
	}

	@Override
	public void onMenu() {
		this.practiceFragment.regenerateAndReset();
	}


	/**
	 * Shows the table picker as fragment 0 and hides the menu items.
	 */
	private void showMenuFragment() {
		/*
		 * Create the fragment and show it as a result of adding it to the 
		 * fragment container.
		 */

		TableNumbersFragment firstFragment = new TableNumbersFragment(true);
		this.getSupportFragmentManager().beginTransaction()
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(IdRes.frag_container, firstFragment, "FragTimesTablesMenu2")
				.commit();
		this.currentFrag = 0;
		this.updateMenuIcons();
	}

	/**
	 * Without the sound praise entitlement soundPool stays null, and every play call does nothing.
	 */
	public void loadSounds() {
		if(this.entitlements.isSoundPraiseOn()) {
			// With one stream and equal priorities, starting a new sound stops the one that is
			// playing.
			this.soundPool = new SoundPool(this.maxSoundStreams,
					AudioManager.STREAM_MUSIC, 0);
			this.soundIdThree = this.soundPool.load(this, RawIds.smiley, 1); 
			this.soundIdOne = this.soundPool.load(this, RawIds.well_done, 1);
			this.soundIdTwo = this.soundPool.load(this, RawIds.outstanding, 1);
			this.soundPool
					.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
						@Override
						public void onLoadComplete(SoundPool soundPool,
												   int sampleId, int status) {
							// Status 0 means the sample loaded. Matching against the stored ids
							// decides which sound becomes playable.
							if (status == 0) {
								if (sampleId == ActivityGames.this.soundIdThree) {
									ActivityGames.this.soundThreeLoaded = true;
								} else if (sampleId == ActivityGames.this.soundIdOne) {
									ActivityGames.this.soundOneLoaded = true;
								} else if (sampleId == ActivityGames.this.soundIdTwo) {
									ActivityGames.this.soundTwoLoaded = true;
								}
							}
						}
					});
		}
	}

	public void releaseSoundPool() {
		if (this.soundPool != null) {
			this.soundPool.release();
			// Clearing the flags makes play calls skip until a new pool reports its loads
			// complete.
			this.soundThreeLoaded = false;
			this.soundOneLoaded = false;
			this.soundTwoLoaded = false;
			this.soundPool = null;
		}
	}

	public void setPracticeFragment(PracticeFragment fragment) {
		this.practiceFragment = fragment;
		
	}

	private void vibrate(int duration) {
		((Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE))
				.vibrate(duration);
	}

	public void onBack() {
	}

	@Override
	public void onWrong() {
		if (this.entitlements.isSoundPraiseOn()
				&& this.volumeOn) {
			this.playThirdSound();
		}
		if (this.entitlements.isVibrationOn()
				&& this.vibrateOn) {
			this.vibrate(this.longVibrateMs);
		}
	}

}
