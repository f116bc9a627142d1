/*
 * Shows a full-screen promotion for one ad picked at random, reading its texts from parallel
 * resource string arrays (titles, descriptions, urls) and its icon and colours from tables indexed
 * by the same ad id. On a fresh start it records a base time and starts a chronometer. Each tick
 * compares whole seconds elapsed with the countdown. At zero the ad becomes dismissable, the timer
 * stops, the close layout replaces the open layout and the back callback is disabled. The ad id,
 * base time and flags are saved across recreation, so the countdown continues from the same base
 * instead of restarting.
 */
package com.norvefen.multiplicationstables;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import app.quiz.AttributeIds;
import app.quiz.ColorIds;
import app.quiz.DrawableIds;
import app.quiz.IdRes;
import app.quiz.LayoutRes;
import app.quiz.StringRes;

/**
 * The class holds the code for the interstitial/full screen advert.
 * 
 * What appears onscreen and what to do when user clicks will be determined by this
 * class.
 *
 */
public class ActivityMyInterstitial extends AppCompatActivity {
	/**
	 * Created enabled, so back presses are consumed while the countdown runs; the tick listener
	 * disables it at zero, which returns back presses to the dispatcher's default handling.
	 */
	OnBackPressedCallback backCallback; 
	// Icons, one per ad
	private int [] iconIds = {DrawableIds.ad_icon_0,
			DrawableIds.ad_icon_1,
			DrawableIds.ad_icon_2,
			DrawableIds.ad_icon_3,
			DrawableIds.ad_icon_4,
			DrawableIds.ad_icon_5,
			DrawableIds.ad_icon_6,
			DrawableIds.ad_icon_7,
			DrawableIds.ad_icon_8,
			DrawableIds.ad_icon_9,
			DrawableIds.ad_icon_10,
			DrawableIds.ad_icon_11,
			DrawableIds.ad_icon_12,};

	/**
	 * Index shared by iconIds, the three string arrays and CardIndexHelper.cardColors, so each of
	 * them needs an entry at every id pickRandomAd can return.
	 */
	private int myAdId = 0;
	
	/**
	 * Counts icon taps and is never reset, so the 7th tap and every tap after it switches to
	 * another random ad.
	 */
	private int clickCount = 0;
	private int clicksNeeded = 7;
	private TextView titleView;
	private TextView bodyView;
	private ImageView iconView;
	private TextView headingView;
	private TextView subheadingView;
	private Button actionButton;
	private String[] titles;
	private String [] descriptions;
	private String [] urls;
	private Chronometer countdownTimer;
	private boolean timerRunning = false;
	private LinearLayout closedLayout;
	private long baseTime;
	/**
	 * With 5, a tick at 5.2 s elapsed gives 5 - 5 = 0 and ends the countdown.
	 */
	private long countdownSeconds = 5;
	private LinearLayout myInterstitialLayout;
	private LinearLayout closeLayout;
	private int chronoTickCount = 5;
	/**
	 * Once true, onResume shows the close layout instead of restarting the chronometer.
	 */
	private boolean adDismissable = false;
	
	private void loadStringArrays() {
		this.titles = this.getResources().getStringArray(AttributeIds.ad_titles);
		this.descriptions = this.getResources().getStringArray(AttributeIds.ad_descriptions);
		this.urls =  this.getResources().getStringArray(AttributeIds.ad_urls);
	}
	/**
	 * elapsedRealtime keeps counting while the activity is stopped, so time spent away still
	 * counts toward the countdown.
	 */
	private long elapsedSinceBase() {
		return SystemClock.elapsedRealtime() - this.baseTime;
	}
	private void bindViews() {
		this.titleView = this
				.findViewById(IdRes.my_interstitial_title_text_view);
		this.bodyView = this
				.findViewById(IdRes.my_interstitial_body_holder_layout);
		this.iconView = this
				.findViewById(IdRes.my_interstitial_image_view);
		this.headingView = this
				.findViewById(IdRes.my_interstitial_android_start_button_title);
		this.subheadingView = this
				.findViewById(IdRes.my_interstitial_android_start_button_subtitle_text_view);
		this.actionButton = this
				.findViewById(IdRes.my_interstitial_cta_button);
		this.countdownTimer = this
				.findViewById(IdRes.my_interstitial_close_hint_text_view);
		this.countdownTimer
				.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

					@Override
					public void onChronometerTick(Chronometer chronometer) {
						// Integer division truncates, so at 4999 ms elapsed is 4 and the display
						// still shows 1 until five full seconds have passed.
						long elapsed = 
								ActivityMyInterstitial.this
								.elapsedSinceBase() / 1000;
						long remaining = ActivityMyInterstitial.this.countdownSeconds
								- elapsed;
						chronometer.setText(Long.toString(remaining));
						// Using <= rather than == lets a late first tick after returning from the
						// background, where remaining may already be negative, still end the
						// countdown.
						if (remaining <= 0) {
							ActivityMyInterstitial.this.adDismissable = true; // prevents continuous occurrence
																				 // of following statements!!!
							ActivityMyInterstitial.this.pauseTimer();
							ActivityMyInterstitial.this.showCloseButton();
							ActivityMyInterstitial.this.backCallback.setEnabled(false);
						}
					}
				});
		this.myInterstitialLayout = this
				.findViewById(IdRes.my_interstitial_open_layout);
		this.myInterstitialLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// do nothing, sink clicks while the countdown runs.
			}
		});
		this.closedLayout = this
				.findViewById(IdRes.my_interstitial_close_layout);
		this.closeLayout = this
				.findViewById(IdRes.my_interstitial_cross_x_image_holder_layout);
		this.closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ActivityMyInterstitial.this.finish();
			}
		});
	}

	/**
	 * Setting the base to the saved baseTime rather than the current time makes a restarted
	 * chronometer continue the original countdown; unlike resumeTimer, this leaves timerRunning
	 * unchanged.
	 */
	private void startTimer() {
        this.countdownTimer.setBase(this.baseTime);
		this.countdownTimer.start();
	}

	/**
	 * One full turn about the view's centre, lasting 450 ms, with no repeats.
	 */
	private void animateView(View view) {
		RotateAnimation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(450);
		rotate.setRepeatCount(0);
		view.startAnimation(rotate);
	}
	private void openUrl(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		this.startActivity(browserIntent);
	}
	/**
	 * The titles array must already be loaded, since its length bounds the draw; each excluded id
	 * just triggers another draw.
	 */
	private void pickRandomAd() {
		Random adChooser = new Random();
		do {
			// ads 3 and 10 are never picked
			this.myAdId = adChooser.nextInt(this.titles.length);
		} while ((this.myAdId == 3) ||
				(this.myAdId == 10));
	}
	/**
	 * Reapplies every colour, text and listener from myAdId, so the same call serves the first
	 * display, restoration after recreation and each icon-triggered switch.
	 */
	private void applyAdContent() {
		this.titleView.setBackgroundColor(this.getResources().getColor(
				CardIndexHelper.cardColors[this.myAdId]));
		this.iconView.setImageResource(this.iconIds[this.myAdId]);
		this.headingView.setText(this.titles[this.myAdId]);
		this.subheadingView
				.setText(this.descriptions[this.myAdId]);
		this.bodyView.setBackgroundColor(this.getResources().getColor(
				CardIndexHelper.cardColors[this.myAdId]));
		this.closedLayout.setBackgroundColor(this.getResources().getColor(
				ColorIds.darkgray));
		this.actionButton.setBackgroundColor(this.getResources().getColor(
				CardIndexHelper.cardColors[this.myAdId]));
		this.getWindow().setStatusBarColor(
				this.getResources().getColor(
						CardIndexHelper.cardColors[this.myAdId]));
		this.getWindow().setNavigationBarColor(
				this.getResources().getColor(
						CardIndexHelper.cardColors[this.myAdId]));
		this.actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The action button reads myAdId when tapped, so it opens the base marketing URL
				// plus the suffix of whichever ad is currently shown.
				ActivityMyInterstitial.this.openUrl(ActivityMyInterstitial.this
						.getString(StringRes.base_marketing_url)
						+ ActivityMyInterstitial.this.urls[ActivityMyInterstitial.this.myAdId]);
			}
		});
		this.iconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ActivityMyInterstitial.this.clickCount++;
				if (ActivityMyInterstitial.this.clickCount >= ActivityMyInterstitial.this.clicksNeeded) {
					ActivityMyInterstitial.this.animateView(ActivityMyInterstitial.this.iconView);
					ActivityMyInterstitial.this.pickRandomAd();
					ActivityMyInterstitial.this.applyAdContent();
				}
			}
		});
	}
	private void registerBackCallback() {
		this.backCallback = new OnBackPressedCallback(true) {
			
			@Override
			public void handleOnBackPressed() {
				// back presses are swallowed while this callback is enabled
			}
		};
		this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
	}


  	/**
  	 * Called both from the final tick and from onResume, so a dismissable ad reappears with the
  	 * close layout after recreation.
  	 */
  	private void showCloseButton() {
		this.myInterstitialLayout.setVisibility(View.GONE);
		this.closedLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets timerRunning so onStop knows there is a running chronometer to stop.
	 */
	private void resumeTimer() {
		this.timerRunning = true;
		this.countdownTimer.setBase(this.baseTime);
		this.countdownTimer.start();
	}
	
	private void pauseTimer() {
		this.timerRunning = false;
		this.countdownTimer.stop();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutRes.activity_my_interstitial);
		// The order matters: the back callback must exist before the restore branch sets its
		// enabled state, the string arrays must load before pickRandomAd reads their length, and
		// the views must be bound before applyAdContent uses them.
		this.registerBackCallback();
		this.loadStringArrays();
		this.bindViews();
		if (savedInstanceState == null) {
			this.pickRandomAd();
			// The base is taken only here and is restored rather than reset later, so rotating the
			// screen does not grant a fresh five seconds.
			this.baseTime = SystemClock.elapsedRealtime();
			this.resumeTimer();
		} else {
			this.myAdId = savedInstanceState.getInt("myAdId", this.myAdId);
			this.adDismissable = savedInstanceState.getBoolean("isAdDismissable");
			this.chronoTickCount = savedInstanceState.getInt("numOfChronoTicks");
			this.baseTime = savedInstanceState.getLong("baseTime");
			this.timerRunning = savedInstanceState.getBoolean("isTimerRunning");
			// Restoring this flag keeps back presses working normally after the countdown has
			// already finished.
			this.backCallback.setEnabled(savedInstanceState.getBoolean("isOnBackPressedEnabled"));
		}
		this.applyAdContent();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("myAdId", this.myAdId);
		outState.putBoolean("isAdDismissable", this.adDismissable);
		outState.putInt("numOfChronoTicks", this.chronoTickCount);
		outState.putLong("baseTime", this.baseTime);
		outState.putBoolean("isTimerRunning", this.timerRunning);
		outState.putBoolean("isOnBackPressedEnabled", this.backCallback.isEnabled());
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The timer is started here rather than in onCreate's restore branch, so every return to
		// the foreground resumes the countdown from baseTime.
		if (!this.adDismissable) {
			this.startTimer();
		} else {
			this.showCloseButton();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Only the chronometer is stopped; baseTime is left untouched, so the elapsed time keeps
		// accruing while the activity is stopped.
		if (this.timerRunning) {
			this.countdownTimer.stop();
		}
	}

}
