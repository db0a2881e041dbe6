package com.mq.ctcaeref;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.SearchView;

import java.io.IOException;
import java.util.List;

/**
 * Hosts a single fragment container that switches between the AET list, the SOC list and the
 * settings screen through the action bar drop-down list. Search suggestions open an AET entry
 * directly.
 */
public class MainFragmentActivity extends FragmentActivity implements ActionBar.OnNavigationListener, SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, SearchView.OnCloseListener, FragmentNotifyDialog.onSubmitListener, FragmentSOCList.OnSOCListItemClickIdListener, FragmentAETList.OnAETListItemClickIdListener, FragmentManager.OnBackStackChangedListener {

	private SearchManager mSearchManager;
	private SearchView mSearchView;
	private SearchListAdapter mSearchListAdapter;

	private Menu mMenu;
	private FragmentSOCList fragmentSOCList;
	private FragmentAETList fragmentAETList;
	private FragmentAEContent fragmentAEContent;
	private FragmentSetting fragmentSetting;
	private int mListOption = 0;

	@Override
	public void onSOCListItemClickId(long id) {    // SOC list click
		Logger.d("Pressed List id=" + id);

		// Create fragment and give it the selected SOC id and the list option
		fragmentAETList = new FragmentAETList();
		Bundle args = new Bundle();

		args.putLong("id", id);
		// Option 1 tells the AET list it was opened from an SOC entry. The unfiltered list passes
		// 0 instead.
		args.putInt("option", 1);
		fragmentAETList.setArguments(args);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
		transaction.replace(R.id.fragment_container, fragmentAETList, "aetlist");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Kept on the back stack so Back or Up returns to the SOC list.
		transaction.addToBackStack("fragmentAETList");
		transaction.commit();
	}

	@Override
	public void onAETListItemClickId(long id) {    // AET List click
		Logger.d("Pressed AET List id=" + id);

		// Create fragment and give it the id of the entry it should show
		fragmentAEContent = new FragmentAEContent();
		Bundle args = new Bundle();

		args.putLong("id", id);
		fragmentAEContent.setArguments(args);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
		transaction.replace(R.id.fragment_container, fragmentAEContent, "aetcontent");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("fragmentAEContent");
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainfragment);

		// The preference decides which list appears first. The flag lets the first navigation
		// callback, fired when the drop-down is set up, be ignored instead of rebuilding the
		// fragment committed below.
		Globals.initalLoadingList = getPreference();
		Globals.initialLoading = true;

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);

		// Make an ArrayAdapter for the navigational mode drop down list
		String[] dropdownValues = getResources().getStringArray(R.array.list_menus);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(actionBar.getThemedContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, dropdownValues);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionBar.setListNavigationCallbacks(adapter, this);

		// Only on a fresh start. After recreation the fragment manager restores the fragments
		// itself, and the back stack listener is also registered only here.
		if (savedInstanceState == null) {
			this.getSupportFragmentManager().addOnBackStackChangedListener(this);

			// Create the initial list fragment chosen by the preference
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Bundle args = new Bundle();

			// Value 1 shows the AET list at drop-down item 0, and 2 (the default) shows the SOC
			// list at item 1. Any other value adds no fragment.
			if (Globals.initalLoadingList == Globals.settingMyList) {
				mListOption = 0;

				// Create fragment and give it the list option argument
				fragmentAETList = new FragmentAETList();
				args.putLong("option", 0L);
				fragmentAETList.setArguments(args);

				// Add the fragment to the 'fragment_container' FrameLayout
				ft.replace(R.id.fragment_container, fragmentAETList, "aetlist");
				ft.commit();

				// Set the top navigation to the aet
				actionBar.setSelectedNavigationItem(0);

			} else if (Globals.initalLoadingList == Globals.settingFullList) {
				mListOption = 1;

				fragmentSOCList = new FragmentSOCList();
				fragmentSOCList.setArguments(args);

				// Add the fragment to the 'fragment_container' FrameLayout
				ft.replace(R.id.fragment_container, fragmentSOCList, "soclist");
				ft.commit();

				// Set up the action bar and set the top navigation to the soc
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setSelectedNavigationItem(1);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_menu, menu);
		mMenu = menu;
		mSearchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE); // get a SearchManager

		mSearchView = (SearchView) mMenu.findItem(R.id.search).getActionView(); // find a SearchView
		mSearchView.setSearchableInfo(mSearchManager.getSearchableInfo(getComponentName()));
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setOnCloseListener(this);
		mSearchView.setOnSuggestionListener(this);
		mSearchView.setQueryHint(getResources().getString(R.string.search_hint));

		String[] columns = { "_id", "text" }; // A MatrixCursor is an implementation of Cursor that lets you add rows one by one.

		// Starts with an empty cursor with the same columns that loadSearch fills, so no
		// suggestions show before the first query.
		MatrixCursor cursor = new MatrixCursor(columns);

		mSearchListAdapter = new SearchListAdapter(MainFragmentActivity.this, cursor, null);

		mSearchView.setSuggestionsAdapter(mSearchListAdapter);

		return true;
	}

	@Override
	public boolean onQueryTextChange(String query) {   
		Logger.d("Search - " + query);
		// An empty query skips the lookup, so clearing the box leaves the previous suggestions in
		// place.
		if (!query.equals(""))
			loadSearch(query);

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {    
		Logger.d("Submitted - " + query);
		return true;
	}

	@Override
	public boolean onClose() {

		Logger.d("Search close");
		
		return true;
	}

	@Override
	public boolean onSuggestionClick(int position) {

		Logger.d("Search suggestion click - position=" + String.valueOf(mSearchView.getSuggestionsAdapter().getItemId(position)));
		// The suggestion's row id is the id stored by loadSearch, and it is opened as an AET
		// content entry.
		onAETListItemClickId(mSearchView.getSuggestionsAdapter().getItemId(position));
		// Collapses the search view so the opened entry is not covered by the suggestion list.
		mSearchView.setIconified(true);
		mSearchView.clearFocus();
		
		return true;
	}

	@Override
	public boolean onSuggestionSelect(int position) {

		Logger.d("Search suggestion select");
		
		return true;
	}

	private int getPreference() {
		// Stored as a string. Missing or empty gives 2 (SOC list), and a non-numeric value makes
		// parseInt throw.
		String strPref = getApplicationContext().getSharedPreferences("initLoad", Context.MODE_PRIVATE).getString("initLoad", "");

		if (strPref != null && !strPref.isEmpty())
			return Integer.parseInt(strPref);
		else
			return Globals.settingFullList;
	}

	private void loadSearch(String query) {
		// Runs on every non-empty keystroke. The database is created if needed before it is
		// opened, and a creation failure ends in an Error.
		DBSOCHelper dbHelper = new DBSOCHelper(getApplicationContext());
		try {
			dbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");

		}

		try {
			dbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;

		}

		List<SOCListContent> items = dbHelper.searchSOCSUB(query);

		String[] columns = { "_id", "text" }; // A MatrixCursor is an implementation of Cursor that lets you add rows one by one.

		// addRow copies the values, so one array is reused for every row.
		Object[] temp = new Object[] { 0, "default" };
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int i = 0; i < items.size(); i++) {
			temp[0] = items.get(i).getId();
			temp[1] = items.get(i).getSOCTitle();
			cursor.addRow(temp);
		}

		// Items and cursor are set together so that position n refers to the same entry in both.
		mSearchListAdapter.setItems(items);
		mSearchListAdapter.changeCursor(cursor);

		// The cursor holds copied values, so the helper can be closed once it is built.
		dbHelper.close();
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		// Swallows the one callback caused by setting up list navigation, since onCreate already
		// added the fragment.
		if (Globals.initialLoading) {
			Globals.initialLoading = false;

		} else {

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment socListFragment = fm.findFragmentByTag("soclist");
			Fragment aetListFragment = fm.findFragmentByTag("aetlist");
			Fragment aetContentFragment = fm.findFragmentByTag("aetcontent");
			Fragment settingFragment = fm.findFragmentByTag("setting");

			// Every tagged fragment is removed before the new one replaces the container.
			if (socListFragment != null)
				ft.remove(socListFragment);
			if (aetListFragment != null)
				ft.remove(aetListFragment);
			if (aetContentFragment != null)
				ft.remove(aetContentFragment);
			if (settingFragment != null)
				ft.remove(settingFragment);

			// popBackStack is asynchronous, so the count stays fixed during the loop and one pop
			// is queued per entry.
			for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
				fm.popBackStack();
			}

			// Create the fragment for the selected navigation item
			Bundle args = new Bundle();
			ActionBar actionBar = MainFragmentActivity.this.getActionBar();

			switch (position) {
			case 0:	
			// By all of AET 
			// Important Notice: Onlyselect item, which was selected by user is activated this method
			// or, when activity is created, always first item's position is 0, at that case set initialload
			mListOption = 0;

			// Create fragment and give it the list option argument
			fragmentAETList = new FragmentAETList();
				args.putLong("option", 0L);
				fragmentAETList.setArguments(args);

				// Add the fragment to the 'fragment_container' FrameLayout
				ft.replace(R.id.fragment_container, fragmentAETList, "aetlist");
				ft.commit();

				break;
			case 1:
				// By all of SOC
				mListOption = 1;
				fragmentSOCList = new FragmentSOCList();
				fragmentSOCList.setArguments(args);

				// Add the fragment to the 'fragment_container' FrameLayout
				ft.replace(R.id.fragment_container, fragmentSOCList, "soclist");
				ft.commit();

				// Set up the action bar
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(false);

				break;
			case 2:
				// setting
				mListOption = 0;
				fragmentSetting = new FragmentSetting();
				fragmentSetting.setArguments(args);

				ft.replace(R.id.fragment_container, fragmentSetting, "setting");
				ft.commit();

				// Set up the action bar
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
				actionBar.setDisplayShowTitleEnabled(true);
				// Only Settings shows Up. onBackStackChanged hides it again once the stack is
				// empty.
				actionBar.setDisplayHomeAsUpEnabled(true);

				break;
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: // Respond to the action bar's Up/Back button
			FragmentManager fm = getSupportFragmentManager();
			// Up pops only when there is an entry to return to.
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
			}
			break;
		}
		return true;
	}

	/*
	 * This will process when User press back button, it is processed, 
	 * fm has item, or no befor item => use onBackstackChanged
	 */
	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();

		// With an empty back stack, Back asks for confirmation instead of leaving.
		if (fm.getBackStackEntryCount() > 0)
			fm.popBackStack();
		else
			showExitDialog();

	}

	@Override
	public void onBackStackChanged() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			ActionBar actionBar = this.getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	// Alert / Dialog ----------------------------------------------------------------------------------------------------------------------- //
	void showExitDialog() {
		FragmentAlertDialog dialogFragment = FragmentAlertDialog.newInstance(FragmentAlertDialog.DialogMode.DIALOG_EXIT, R.string.dialogTitle_exit,
				R.string.dialogMsg_exit);
		dialogFragment.show(getSupportFragmentManager(), "dialog");

	}

	public void doPositiveClick() {
		Logger.d("FragmentAlertDialog Positive click!");

		// Calls the superclass directly so the exit dialog is not shown again and the activity
		// finishes.
		super.onBackPressed();
	}

	public void doNegativeClick() {
		Logger.d("FragmentAlertDialog Negative click!");
	}

	@Override
	public void setOnSubmitListener(String arg) {
		Logger.d("arg=" + arg);
	}
}
