/*
 * Shows the SOC table as a list and hands taps to the host activity through the listener that
 * onAttach casts it to. onCreate creates the backing list and adapter once. onStart refills that
 * list from a freshly opened DBSOCHelper on every start, then closes the helper. onStart also
 * resets the action bar to list navigation without an up arrow.
 */
package com.mq.ctcaeref;

import android.app.ActionBar;
import android.app.Activity;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists every SOC of tb_ctcae_soc. A tapped row hands its SOC id to the host activity, which
 * opens that SOC's terms.
 */
public class FragmentSOCList extends ListFragment {
	
	protected OnSOCListItemClickIdListener mListener;
	private ArrayList<SOCListContent> mListEntries = null;
	private SOCListContentAdapter mListAdapter = null;
	
	/**
	 * The host activity receives the id of the tapped SOC.
	 */
	public interface OnSOCListItemClickIdListener {
		public void onSOCListItemClickId( long id );
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// ListView 描画用アダプター登録
		mListEntries = new ArrayList<SOCListContent>();
		// The adapter keeps this same list object, which onStart clears and refills rather than
		// replacing.
		mListAdapter = new SOCListContentAdapter( getActivity().getApplicationContext(), mListEntries );
		setListAdapter( mListAdapter );
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// onAttach runs before onCreate, so the listener is set before any row can be tapped.
			mListener = (OnSOCListItemClickIdListener)activity;
		}catch(ClassCastException exception){
			throw new ClassCastException(activity.toString() + " must implement OnSOCListItemClickIdListener");
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// SOC rows are styled apart from term rows.
		Globals.socList = true;
		
		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getActivity().getActionBar().setDisplayShowTitleEnabled( true );
		getActivity().getActionBar().setDisplayHomeAsUpEnabled( false );
		
		// createDataBase has to come before openDataBase, and both run on every start.
		DBSOCHelper dbHelper = new DBSOCHelper(getActivity().getApplicationContext());
		try {
			dbHelper.createDataBase();
		}catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			dbHelper.openDataBase();
		}catch(SQLException sqle){
			throw sqle;
		}
		
		// Clearing first keeps rows from piling up each time the fragment starts again, for
		// example after returning from a term list.
		mListEntries.clear();
		mListEntries.addAll( dbHelper.getAllSOC() );
		mListAdapter.updateEntries( mListEntries );
		dbHelper.close();
	}
	
	@Override
	public void onListItemClick( ListView l, View v, int position, long id ) {
		// id is whatever the adapter reports for the tapped row.
		mListener.onSOCListItemClickId(id);
	}
}
