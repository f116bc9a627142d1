package com.norvefen.multiplicationstables;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.quiz.InfoDialogFragment;
import app.quiz.LayoutIds;
import app.quiz.MessageIds;
import app.quiz.PreferencesStore;
import app.quiz.StringIds;

/**
 * Drawer menu fragment. Clicks, drawer open/close events and selection go to the host through
 * NavigationListener. That listener is only set when attached to ActivityMain, and that activity
 * must implement the interface or the cast fails.
 */
public class FragNavigationDrawer extends Fragment implements View.OnClickListener {

	private ImageView headerImage;
	LinearLayout navFirstItem, navSecondItem, navSettingsItem, navRateItem, navShareItem, navTutorialItem, navMoreItem, navFeedbackItem;
	NavigationListener navListener;
	CardIndexHelper indexHelper;
	private DrawerLayout drawerLayout; //field for the drawer layout
	private View drawerView; //field for drawer view
	private TextView tutorialHint;
	PreferencesStore settings;
	private ActionBarDrawerToggle drawerToggle;
	private List navItems;
	public static String navIdFirst = "nav_ID_0";
	public static String navIdSecond = "nav_ID_1";
	public static String navIdSettings = "nav_ID_Settings";

	boolean restoredFromState = false;

	/**
	 * Only the positive button acts, and it opens the feedback link. The negative listener is
	 * empty, so that button just closes the dialog.
	 */
	private void showConfirmDialog(int title, int message, int positive,
		int negative) { //this method pops up a confirm dialog from Android library
		AlertDialog.Builder adb = new AlertDialog.Builder(requireContext()); //arguments title>message>button>button

		adb.setTitle(title).setMessage(message);

		adb.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openFeedbackLink();
			}
		});

		adb.setNegativeButton(negative, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		AlertDialog alertDialog = adb.create();
		alertDialog.show();
	}

	/**
	 * Only these two items can show a highlight. Every other item is left out of the list, so
	 * passing one of them to highlightSelected clears both.
	 */
	private void collectNavItems() {

		navItems = new ArrayList();
		navItems.add(navFirstItem);
		navItems.add(navSettingsItem);

	}

	/**
	 * Every item id must resolve in this fragment's view, because each found item is dereferenced
	 * just below.
	 */
	private void initViews() {
		headerImage = requireView().findViewById(StringIds.navHeaderImage);
		navFirstItem = requireView().findViewById(StringIds.navMenuItem);
		navSecondItem = requireView().findViewById(StringIds.navTablesItem);
		navSettingsItem = requireView().findViewById(StringIds.navSettingsItem);
		navRateItem = requireView().findViewById(StringIds.navRateItem);
		navShareItem = requireView().findViewById(StringIds.navShareItem);
		navTutorialItem = requireView().findViewById(StringIds.navTutorialItem);
		navMoreItem = requireView().findViewById(StringIds.navMoreItem);
		navFeedbackItem = requireView().findViewById(StringIds.navFeedbackItem);

		navFirstItem.setOnClickListener(this);
		navSecondItem.setOnClickListener(this);
		navSettingsItem.setOnClickListener(this);
		navRateItem.setOnClickListener(this);
		navShareItem.setOnClickListener(this);
		navTutorialItem.setOnClickListener(this);
		navFeedbackItem.setOnClickListener(this);
		tutorialHint = requireView().findViewById(StringIds.navTutorialHint);

		collectNavItems();
		updateTutorialHint();
	}

	/**
	 * The store prefix string and the package name are joined with no separator, so the prefix
	 * must end exactly where the package name begins.
	 */
	private void openRateLink() {
		//this method opens the app's store page
		Intent intentRate = new Intent(Intent.ACTION_VIEW); //view can display content
		
		//add the package name onto the store URL to get to the page
		intentRate.setData(Uri.parse(getString(MessageIds.marketUrlPrefix)
			+ requireActivity().getPackageName())); //in this case, url is needed as a Uri object
		//use the new Intent to carry out the call
		startActivity(intentRate);
	}

	/**
	 * The shared body is two message strings joined by a space, then "!", a blank line, a "Google
	 * Playstore" line, and the same prefix-plus-package link that openRateLink builds.
	 */
	private void shareApp() {
		Intent intentShare = new Intent(Intent.ACTION_SEND); //this works similarly to the intent for opening
		intentShare.setType("text/plain"); //the type of message (this one in plain text)

		//put the subject line of the message into an extra in the Intent
		intentShare.putExtra(Intent.EXTRA_SUBJECT,
			getString(MessageIds.shareSubjectStart) + " "
			+ getString(MessageIds.shareAppName));

		//store label followed by the store URL prefix
		String shortenURL = "Google Playstore\n" + getString(MessageIds.marketUrlPrefix);

		//put the actual message of the Intent into an extra
		intentShare.putExtra(Intent.EXTRA_TEXT,
			getString(MessageIds.shareMessageStart) + " "
			+ getString(MessageIds.shareAppName) + "!\n\n" + shortenURL
				+ requireActivity().getPackageName());

		startActivity(Intent.createChooser(intentShare, getString(MessageIds.shareChooserTitle)));
	}

	/**
	 * A current screen of 0 maps to the first item and -1 maps to Settings. Any other value passes
	 * null, which leaves both listed items unhighlighted. The host must be ActivityMain for the
	 * cast.
	 */
	private void selectCurrentItem() {
		// Highlight the item of the current screen
		int currentId = ((ActivityMain) requireActivity()).getCurrentFrag();

		LinearLayout currentItem = null;
		if (currentId == 0)
			currentItem = navFirstItem;
		else if (currentId == -1)
			currentItem = navSettingsItem;
		highlightSelected(currentItem);
	}

	private void openFeedbackLink() {
		Intent sendEmail = new Intent(Intent.ACTION_VIEW);
		sendEmail.setData(Uri.parse(getString(MessageIds.feedbackUrl)));
		startActivity(sendEmail);
	}

	private void updateTitle() {
		String title = getString(MessageIds.drawerTitleStart) + " " + getString(MessageIds.drawerTitleEnd);
		TextView titleTextView = requireView().findViewById(StringIds.navTitleText);
		titleTextView.setText(title);
	}

	private void showTutorial() {
		new InfoDialogFragment().show(getChildFragmentManager(), "tutorial");
	}

	/**
	 * Called from both initViews and setUpDrawer, and does nothing until settings and all three
	 * views exist, so either call order works. It only ever makes these views visible.
	 */
	private void updateTutorialHint() {

		if (settings != null && navShareItem != null && navRateItem != null
			&& tutorialHint != null) {
			navShareItem.setVisibility(View.VISIBLE);
			navRateItem.setVisibility(View.VISIBLE);
			tutorialHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * initViews must run first, because selectCurrentItem reads navItems, which collectNavItems
	 * fills.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		initViews();
		selectCurrentItem();
		updateTitle();

	}

	/**
	 * drawerLayout is only set by setUpDrawer, so calling this earlier throws a
	 * NullPointerException.
	 */
	public boolean isDrawerOpen() {
		if (drawerLayout.isDrawerOpen(drawerView)) {
			// Drawer is open
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The do-while needs a non-empty list, and collectNavItems always supplies two items. Child 0
	 * of each item must be an ImageView and child 1 a TextView, or the casts fail. A null argument
	 * matches nothing and deselects everything.
	 */
	public void highlightSelected(LinearLayout linearLayout) {
		int i = 0; //variable i is to keep track of the numbered position of the items
		do {
			if (navItems.get(i)
				== linearLayout) //if the item at i is equal to the selected LinearLayout,
			{
				((LinearLayout) navItems.get(i)).setSelected(
					true); //set the item that was selected at position i as selected
				(((ImageView) ((LinearLayout) navItems.get(i)).getChildAt(0)))
					.setSelected(true); //the first child is the ImageView, the second the TextView
				((LinearLayout) navItems.get(i)).setSelected(true);
				(((TextView) ((LinearLayout) navItems.get(i)).getChildAt(1)))
					.setSelected(true);
			} else //if not the selected position
			{
				((LinearLayout) navItems.get(i))
					.setSelected(false); //set it as unselected
				(((ImageView) ((LinearLayout) navItems.get(i)).getChildAt(0)))
					.setSelected(
						false); //get the first image and set it as unselected. Do the same for its TextView
				((LinearLayout) navItems.get(i)).setSelected(false);
				((TextView) ((LinearLayout) navItems.get(i)).getChildAt(1))
					.setSelected(false);
			}

			i = i + 1; //increment i (the pointer to items in the List) by 1
		} while (i
			<= navItems.size()
			- 1); //repeat until the index of the last list item has been handled
	}

	/**
	 * fragmentId is looked up in the activity, not in this fragment's view. settings must already
	 * exist, because the first-boot check dereferences it.
	 */
	public void setUpDrawer(int fragmentId, DrawerLayout dl, Toolbar t) {

		drawerView = requireActivity().findViewById(fragmentId);
		drawerLayout = dl;

		// The open and closed callbacks call navListener, so the host must be ActivityMain by the
		// time the drawer first settles.
		drawerToggle = new ActionBarDrawerToggle(requireActivity(), drawerLayout, t, MessageIds.drawerOpen,
			MessageIds.drawerClose) {
			//called while the drawer slides
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
			}

			/**
			 * Called when a drawer has settled in a closed state.
			 */
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				navListener.onNavDrawerClosed();
			}

			/**
			 * Called when a drawer has settled in an opened state.
			 */
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				navListener.onNavDrawerOpened();
			}
		};
		drawerLayout.addDrawerListener(drawerToggle); //add specified listener to listen for drawer events

		// Sync the toggle once the layout has been posted on the UI thread
		drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle
					.syncState();
			}
		});

		updateTutorialHint();

		// The flag is cleared only after the drawer opens and the tutorial shows, so this runs
		// once while the stored flag stays false.
		if (settings.isFirstBootUp()) {
			drawerLayout.openDrawer(
				drawerView); //opens the drawer
			showTutorial(); //and then consequently show tutorial
			settings.setFirstBootUp(
				false); //only done on the first start
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		//Cast the context to our interface backed activity.
		if (context instanceof ActivityMain) {
			navListener = (NavigationListener) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settings = new PreferencesStore(requireContext());
		indexHelper = new CardIndexHelper(requireActivity());
		if (null != savedInstanceState) {
			restoredFromState = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(LayoutIds.fragment_navigation_drawer, container, false);
	}

	/**
	 * The three screen items highlight, close the drawer, then notify the host. Rate and share
	 * leave the drawer open. Tutorial closes it after showing the dialog.
	 */
	@Override
	public void onClick(View view) {
		if (view == navFirstItem) {
			highlightSelected((LinearLayout) view);
			drawerLayout.closeDrawer(Gravity.LEFT); //closes the navigation drawer when the item is selected
			navListener.onNavItemSelected(
				navIdFirst);
		} else if (view == navSecondItem) {
			highlightSelected((LinearLayout) view);
			drawerLayout.closeDrawer(Gravity.LEFT);
			navListener.onNavItemSelected(
				navIdSecond);
		} else if (view == navSettingsItem) {
			highlightSelected((LinearLayout) view);
			drawerLayout.closeDrawer(Gravity.LEFT); //close drawer
			navListener.onNavItemSelected(navIdSettings);
		} else if (view == navRateItem) {
			openRateLink();
		} else if (view == navShareItem) {
			shareApp();
		} else if (view == navTutorialItem) {
			showTutorial();
			drawerLayout.closeDrawer(Gravity.LEFT); //close drawer
		} else if (view == navMoreItem) {
			// nothing to do for this item
		} else if (view == navFeedbackItem) {
			showConfirmDialog(MessageIds.feedbackTitle, MessageIds.feedbackMessage, MessageIds.feedbackYes,
				MessageIds.feedbackNo);
		}

	}

	//Callbacks to the host activity
	public interface NavigationListener {
		public void onNavItemSelected(String id);

		public void onNavDrawerOpened();

		public void onNavDrawerClosed();
	}
}
