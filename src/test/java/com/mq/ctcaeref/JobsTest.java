/*
 * Drives MainFragmentActivity in Robolectric through each user job against the shipped database
 * file and its assets. Each test builds an activity with start, then acts through taps, navigation
 * calls, dialog buttons or the search view. After each step it idles the main looper, so posted
 * fragment transactions and dialog shows have run before anything is asserted. Helpers read the
 * rows of whatever ListFragment sits in fragment_container, find dialogs by the tags "dialog" and
 * "toast", and read bookmark state directly through DBSOCHelper. The stored "initLoad" preference
 * and database changes stay in place across start calls within one test.
 */
package com.mq.ctcaeref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job of the app, run from MainFragmentActivity on the shipped data file.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	// Rows of the shipped file: SOC 2 is the second SOC; its terms sorted are 203, 201, 202.
	private static final long DIARRHEA = 203;

	/**
	 * Replaced on every start(). Helpers always work on the activity built last.
	 */
	private MainFragmentActivity a;

	private void start() {
		// setup() drives the activity through create, start, resume and visible, so the first
		// fragment is already in place.
		a = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
	}

	private static void idle() {
		// Fragment commits and dialog shows are posted to the main looper. Without this idle,
		// assertions would see the screen from before the step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment current() {
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private List<String> rows() {
		// The cast fails unless the current screen is a list screen.
		ListView list = ((ListFragment) current()).getListView();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			titles.add(((SOCListContent) list.getItemAtPosition(i)).getSOCTitle());
		return titles;
	}

	private void tapRow(int position) {
		ListView list = ((ListFragment) current()).getListView();
		// The row view comes from the adapter, and the id is the one the list reports for that
		// position. This is the same id onListItemClick receives.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Start, then tap the second SOC and its first term. */
	private void openDiarrhea() {
		// Row 1 is Gastrointestinal disorders, and row 0 of its sorted terms is Diarrhea, id 203.
		start();
		tapRow(1);
		tapRow(0);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private AlertDialog dialog(String tag) {
		DialogFragment dialogFragment = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
		// Null when no fragment with that tag has been added.
		return dialogFragment == null ? null : (AlertDialog) dialogFragment.getDialog();
	}

	private void answer(int button) {
		// Both uses of the yes/no question seen here are shown under the tag "dialog". The click
		// goes through the dialog's own listener.
		dialog("dialog").getButton(button).performClick();
		idle();
	}

	private void navigate(int item) {
		// The index is passed as both position and id: 0 opens the bookmark list, 1 the SOC list,
		// 2 the setting.
		a.onNavigationItemSelected(item, item);
		idle();
	}

	private boolean upShown() {
		return (a.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	/**
	 * Same create-then-open order the app's list fragment uses.
	 */
	private static DBSOCHelper openHelper() throws Exception {
		DBSOCHelper helper = new DBSOCHelper(RuntimeEnvironment.getApplication());
		helper.createDataBase();
		helper.openDataBase();
		return helper;
	}

	/**
	 * Reads the term's getSOCSUBPro value straight from the database. The bookmark tests expect 1
	 * after adding and 0 after removing.
	 */
	private static int pro(long id) throws Exception {
		DBSOCHelper helper = openHelper();
		int pro = helper.getSOCSUBPro(id);
		helper.close();
		return pro;
	}

	private static void storeSetting(String value) {
		// commit writes at once, so the next start already reads "1" and opens FragmentAETList.
		RuntimeEnvironment.getApplication().getSharedPreferences("initLoad", Context.MODE_PRIVATE).edit().putString("initLoad", value).commit();
	}

	private static SearchView searchView(View view) {
		// Depth-first walk of the view tree. Returns the first SearchView found, or null.
		if (view instanceof SearchView)
			return (SearchView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SearchView found = searchView(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void startOpensTheStoredList() {
		start();
		assertTrue(current() instanceof FragmentSOCList);
		assertEquals(Arrays.asList("Blood and lymphatic system disorders", "Gastrointestinal disorders",
				"General disorders and administration site conditions", "Skin and subcutaneous tissue disorders"), rows());
		// With nothing stored, the SOC list opens at navigation index 1. With "1" stored, the
		// bookmark list opens at index 0.
		assertEquals(1, a.getActionBar().getSelectedNavigationIndex());

		storeSetting("1");
		start();
		assertTrue(current() instanceof FragmentAETList);
		assertEquals(0, a.getActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void browseBySocShowsItsTermsSortedAndUpOrBackReturns() {
		start();
		tapRow(1);
		assertEquals(Arrays.asList("Diarrhea", "Nausea", "Vomiting"), rows());
		assertTrue(upShown());

		// A menu item with android.R.id.home stands for the up arrow.
		a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		idle();
		assertTrue(current() instanceof FragmentSOCList);
		assertFalse(upShown());

		// Row 3 is Skin and subcutaneous tissue disorders. Back then pops that term list off the
		// back stack, leaving the four SOCs.
		tapRow(3);
		assertEquals(Arrays.asList("Alopecia", "Pruritus"), rows());
		a.onBackPressed();
		idle();
		assertEquals(4, rows().size());
	}

	@Test
	public void termDetailShowsItsRow() {
		openDiarrhea();
		assertEquals("Gastrointestinal disorders", text(R.id.textView_soc));
		assertEquals("Diarrhea", text(R.id.textView_aeterm));
		assertEquals("A disorder characterized by frequent and watery bowel movements.", text(R.id.textView_definition));
		assertEquals("Increase of <4 stools per day over baseline", text(R.id.textView_grade1));
		assertEquals("Increase of 4 - 6 stools per day over baseline", text(R.id.textView_grade2));
		assertEquals("Increase of >=7 stools per day over baseline; incontinence; hospitalization indicated", text(R.id.textView_grade3));
		assertEquals("Life-threatening consequences; urgent intervention indicated", text(R.id.textView_grade4));
		assertEquals("Death", text(R.id.textView_grade5));
		assertEquals("10012735", text(R.id.textView_code));
		assertFalse(((ToggleButton) a.findViewById(R.id.toggleButton_bookmark)).isChecked());
	}

	@Test
	public void bookmarkYesAddsAndRemoves() throws Exception {
		openDiarrhea();
		ToggleButton toggle = (ToggleButton) a.findViewById(R.id.toggleButton_bookmark);

		toggle.performClick();
		idle();
		// The toggle starts unchecked, so the click asks about adding.
		assertEquals(a.getString(R.string.dialogMsg_add), shadowOf(dialog("dialog")).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, pro(DIARRHEA));
		// Only Diarrhea is bookmarked now, so the bookmark list holds that one row.
		navigate(0);
		assertEquals(Arrays.asList("Diarrhea"), rows());

		tapRow(0);
		toggle = (ToggleButton) a.findViewById(R.id.toggleButton_bookmark);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		idle();
		assertEquals(a.getString(R.string.dialogMsg_del), shadowOf(dialog("dialog")).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, pro(DIARRHEA));
	}

	@Test
	public void bookmarkNoOrLeavingTheDialogChangesNothing() throws Exception {
		openDiarrhea();
		ToggleButton toggle = (ToggleButton) a.findViewById(R.id.toggleButton_bookmark);

		toggle.performClick();
		idle();
		answer(DialogInterface.BUTTON_NEGATIVE);
		// After a no answer the toggle ends unchecked, so the click's own change does not remain.
		assertFalse(toggle.isChecked());
		assertEquals(0, pro(DIARRHEA));

		toggle.performClick();
		idle();
		// cancel() goes through onCancel, which answers no, just as the negative button does.
		dialog("dialog").cancel();
		idle();
		assertFalse(toggle.isChecked());
		assertEquals(0, pro(DIARRHEA));
	}

	@Test
	public void emptyMyListShowsTheNotice() {
		start();
		navigate(0);
		assertTrue(current() instanceof FragmentAETList);
		assertEquals(0, rows().size());
		// An empty bookmark list shows its notice under the tag "toast".
		assertEquals(a.getString(R.string.dialogTitle_emptyAEList), shadowOf(dialog("toast")).getTitle().toString());
	}

	@Test
	public void searchListsMatchesAndOpensTheTappedOne() {
		start();
		SearchView search = searchView(a.getWindow().getDecorView());

		// Matches in the grade texts of three terms.
		search.setQuery("hospitalization", false);
		idle();
		assertEquals(3, search.getSuggestionsAdapter().getCount());
		// The cast holds only if the row layout's root is the TextView itself. With a null parent
		// the adapter inflates a fresh row.
		TextView row = (TextView) search.getSuggestionsAdapter().getView(1, null, null);
		assertEquals("Nausea", row.getText().toString());

		// The query box's id is looked up by name at run time.
		AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(a.getResources().getIdentifier("android:id/search_src_text", null, null));
		// Invokes the box's suggestion click as a tap on row 1 would, passing position 1 and id 0.
		box.getOnItemClickListener().onItemClick(null, row, 1, 0);
		idle();
		assertTrue(current() instanceof FragmentAEContent);
		assertEquals("Nausea", text(R.id.textView_aeterm));

		search.setQuery("nothing like this", false);
		idle();
		// A query that matches nothing leaves zero suggestions.
		assertEquals(0, search.getSuggestionsAdapter().getCount());
	}

	@Test
	public void settingStoresWhichListOpensFirst() {
		start();
		navigate(2);
		ToggleButton toggle = (ToggleButton) a.findViewById(R.id.toggleButton_setting);
		// With nothing stored, the setting toggle starts unchecked.
		assertFalse(toggle.isChecked());

		// The click stores the choice at once. The next start reads it back without any other
		// step.
		toggle.performClick();
		start();
		assertTrue(current() instanceof FragmentAETList);

		navigate(2);
		toggle = (ToggleButton) a.findViewById(R.id.toggleButton_setting);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		start();
		assertTrue(current() instanceof FragmentSOCList);
	}

	@Test
	public void backOnAnEmptyStackAsksToExit() {
		start();
		a.onBackPressed();
		idle();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());

		a.onBackPressed();
		idle();
		assertEquals(a.getString(R.string.dialogMsg_exit), shadowOf(dialog("dialog")).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void navigationFromADetailClearsTheBackStack() {
		openDiarrhea();
		navigate(2);
		// Navigating away from a term detail leaves no back stack entries behind.
		assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(current() instanceof FragmentSetting);

		navigate(1);
		assertTrue(current() instanceof FragmentSOCList);
		// The SOC list comes back with its four rows.
		assertEquals(4, rows().size());
	}
}
