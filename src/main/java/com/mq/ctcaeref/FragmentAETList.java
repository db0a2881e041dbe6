/*
 * Lists adverse-event sub-terms in a ListFragment. onCreate builds one entry list and an adapter
 * over it, and each onStart clears that list and reloads it from the database. Which rows it loads
 * depends on the "option" argument: 0 loads the bookmarked terms, and 1 loads the terms under the
 * SOC given by "id". An empty bookmark list opens a notice dialog. A tap on an item passes the row
 * id to the host activity, which must implement OnAETListItemClickIdListener.
 */
package com.mq.ctcaeref;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentAETList extends ListFragment implements FragmentNotifyDialog.onSubmitListener {
	
	private long mId;
	/**
	 * 0 lists the bookmarked terms and 1 lists the terms of the SOC in mId; any other value leaves
	 * the list empty.
	 */
	private int mOption;
    protected OnAETListItemClickIdListener mListener;
	/**
	 * The same list instance is given to the adapter and refilled on each onStart, so it is never
	 * replaced.
	 */
	private ArrayList<SOCListContent> mListEntries = null;
	private SOCListContentAdapter mListAdapter = null;
    private Context mContext;
    
    
    /**
     * Callback the host activity provides so that a tapped term can be opened by its id.
     */
    public interface OnAETListItemClickIdListener {
        public void onAETListItemClickId( long id );
    }
	
    
  @Override
  public void onCreate(Bundle savedInstanceState) {	  
    super.onCreate(savedInstanceState);
 
    mContext = getActivity().getApplicationContext();

    // ListView 描画用アダプター登録
    mListEntries = new ArrayList<SOCListContent>();
    mListAdapter = new SOCListContentAdapter( mContext, mListEntries );
    setListAdapter( mListAdapter );
    

  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    //インスタンスの状態を保存生存期間中のオリエンテーションの変化など イベントハンドリング
    setRetainInstance(true);
  }
  
  
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// A host that does not implement the interface fails here with a message naming the
			// activity.
			mListener = (OnAETListItemClickIdListener)activity;
		}catch(ClassCastException exception){
			throw new ClassCastException(activity.toString() + " must implement OnAETListItemClickIdListener");
		}
	}

  @Override
  public void onStart() {
    super.onStart();
    
    Bundle args = getArguments();
    // Arguments are read again on every start, with a default of 0 for both id and option when a
    // key is missing.
    mId = args.getLong("id", 0);
    mOption = args.getInt("option", 0);
    
    // Cleared first so that a repeated onStart does not append the rows a second time.
    mListEntries.clear();
    
    // Globals.socList starts as true, and opening this list sets it to false.
    Globals.socList = false;
    
    
    DBSOCHelper dbHelper;
    dbHelper = new DBSOCHelper(getActivity().getApplicationContext());
    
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

    // The bookmark list shows no up arrow, while a SOC's term list shows one to go back.
    if(mOption == 0){

		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getActivity().getActionBar().setDisplayShowTitleEnabled( true );
		getActivity().getActionBar().setDisplayHomeAsUpEnabled( false );
	    
		List<SOCListContent> contents = dbHelper.getMySOCSUB();
	    
		int size = contents.size();
	    
			for (int i = 0; i < size; i++) {
				mListEntries.add( contents.get( i ) );
			}
			
    }else if(mOption ==1){


		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getActivity().getActionBar().setDisplayShowTitleEnabled( true );
		getActivity().getActionBar().setDisplayHomeAsUpEnabled( true );
	    
	    List<SOCListContent> contents = dbHelper.getAllSOCSUB(mId);
	    
	    
	    int size = contents.size();
	    
			for (int i = 0; i < size; i++) {
				mListEntries.add( contents.get( i ) );
			}
			
    }
	    // The adapter gets the same list object it was built with, now refilled.
	    mListAdapter.updateEntries( mListEntries );
	    dbHelper.close();
	    
		// The empty notice shows only for the bookmark list; an empty SOC term list shows nothing.
		if(mOption == 0 && mListEntries.size() == 0)
			showToastDialog(R.string.dialogTitle_emptyAEList, R.string.dialogMsg_emptyAEList);
		
  }
  
  	@Override
  	public void onListItemClick( ListView l, View v, int position, long id ) {
  		// Passes on the id that the ListView reports for the tapped row, which comes from the
  		// adapter.
  		mListener.onAETListItemClickId(id);
  	}
    
	private void showToast(Context context, int resId){
		Toast toast = Toast.makeText( context, resId, Toast.LENGTH_LONG );
		// Takes the toast's default layout as a LinearLayout whose first child is its TextView, so
		// the text size can be set from a dimension resource.
		TextView toastTV = (TextView)((LinearLayout)toast.getView()).getChildAt(0);
		toastTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, context.getResources().getDimension(R.dimen.toast_text_size));
		toast.show();
	}

    void showToastDialog(int title, int msg) {
        FragmentToastDialog dialogFragment = FragmentToastDialog.newInstance(title, msg);
        dialogFragment.show(getFragmentManager(), "toast");
    }

	@Override
	public void setOnSubmitListener(String arg) {
		// Only logs the submitted text.
		Logger.d("arg=" + arg);
	}
	
  
  
}
