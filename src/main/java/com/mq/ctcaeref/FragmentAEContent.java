/*
 * Shows one adverse-event term in full, with a bookmark toggle. onCreate takes the row id from the
 * arguments, and onStart opens the database, fills the text views from getAEContent and sets the
 * toggle from the row's pro flag. A click on the toggle opens a confirmation dialog and records in
 * mDialogMode whether it is adding or removing. doPositiveClick then writes pro as 1 or 0, while
 * doNegativeClick puts the toggle back to its state before the click; both act on the mode left by
 * the last dialog that was shown.
 */
package com.mq.ctcaeref;

import android.app.ActionBar;
import android.app.Activity;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.IOException;

public class FragmentAEContent extends Fragment implements OnClickListener {
	private ToggleButton mToggleButton;
	/**
	 * Id of the tb_ctcae_soc_sub row being shown; 0 when the arguments have no "id".
	 */
	private long mId;
	/**
	 * Null until a dialog has been shown, and in that case both dialog handlers do nothing.
	 */
	private DialogMode mDialogMode;
	protected OnClickListener mListener;
	private enum DialogMode { DIALOG_ADD, DIALOG_DEL }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	  
		super.onCreate(savedInstanceState);
	    // The fragment has to be created with an arguments Bundle; without one, args is null and
	    // the next line throws.
	    Bundle args = getArguments();
	    mId = args.getLong("id", 0);
	    }
		
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// The ToggleButton has already flipped itself when onClick runs, so checked means the user
		// just turned the bookmark on and is asked to confirm adding it.
		if(mToggleButton.isChecked()){
			Logger.d("checked");
			showAddDialog();
		}else{
			Logger.d("unchecked");
			showDelDialog();
		}
	}

	/**
	 * Activity側からの呼び出しではなく、自身が作成された時点でxmlレイアウトファイルから表示するViewを取得する。
	 * この時点ではコンテンツの差し替えは実施しない。
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container, 
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ae_content, container, false);
		return view;
	}
	
	/**
	 * 自身がFragmentManagerの管理下に入り、各種リソースが割り当てられた時点で本メソッドがコールされる。
	 * コンテンツの差し替えはこのメソッドからActivityの支持を受け付け可能となる。
	 * この例では、FragmnetManagerがこのクラスのインスタンスを管理下に入れた時点でコンテンツの差し替えが行われること
	 */	
	@Override
	public void onStart() {
		super.onStart();
		
		// Standard navigation with the title and an up arrow, unlike the list screens, which use
		// list navigation.
		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getActivity().getActionBar().setDisplayShowTitleEnabled(true);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		
	    // onClick and doNegativeClick use this field, while onStart sets the initial state through
	    // the getView lookup below, so both lookups must reach the same button.
	    mToggleButton = (ToggleButton)getActivity().findViewById(R.id.toggleButton_bookmark);
	    
	    mToggleButton.setOnClickListener(this);
	    
        DBSOCHelper dbHelper;
        // Each onStart builds its own helper, copies the database if it is missing, opens it and
        // closes it at the end.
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
		
		// Throws when mId matches no row, as getAEContent reads the first row without checking for
		// one.
		AETContent content = dbHelper.getAEContent(mId);

		if (getView() != null){
			TextView soc = (TextView)getView().findViewById(R.id.textView_soc);
			TextView aetTerm = (TextView)getView().findViewById(R.id.textView_aeterm);
			TextView definition = (TextView)getView().findViewById(R.id.textView_definition);
			TextView g1 = (TextView)getView().findViewById(R.id.textView_grade1);
			TextView g2 = (TextView)getView().findViewById(R.id.textView_grade2);
			TextView g3 = (TextView)getView().findViewById(R.id.textView_grade3);
			TextView g4 = (TextView)getView().findViewById(R.id.textView_grade4);
			TextView g5 = (TextView)getView().findViewById(R.id.textView_grade5);
			TextView code = (TextView)getView().findViewById(R.id.textView_code);
			soc.setText(content.getSOC());
				aetTerm.setText(content.getDescription());
				definition.setText(content.getDefinition());
				g1.setText(content.getG1Description());
				g2.setText(content.getG2Description());
				g3.setText(content.getG3Description());
				g4.setText(content.getG4Description());
				g5.setText(content.getG5Description());
				code.setText(content.getCode());
		}
		
		// Only a pro value of 1 shows the toggle as checked; any other value leaves it unchecked.
		int pro = dbHelper.getSOCSUBPro(mId);
		ToggleButton tb = (ToggleButton)getView().findViewById(R.id.toggleButton_bookmark);
		if(pro == 1){
			tb.setChecked(true);
		}else{
			tb.setChecked(false);
		}
		dbHelper.close();
	}
	
	void showAddDialog() {
        FragmentAlertDialog dialogFragment = FragmentAlertDialog.newInstance(FragmentAlertDialog.DialogMode.DIALOG_AET_CONTENT, R.string.dialogTitle_ae, R.string.dialogMsg_add);
        // The mode is set before the dialog is shown, so the later answer is handled as an add.
        mDialogMode = DialogMode.DIALOG_ADD;
        dialogFragment.show(getFragmentManager(), "dialog");
    }
	
	void showDelDialog() {
        FragmentAlertDialog dialogFragment = FragmentAlertDialog.newInstance(FragmentAlertDialog.DialogMode.DIALOG_AET_CONTENT, R.string.dialogTitle_ae, R.string.dialogMsg_del);
        mDialogMode = DialogMode.DIALOG_DEL;
        dialogFragment.show(getFragmentManager(), "dialog");
    }	
    /**
     * Opens a fresh helper for the write, because the one from onStart was already closed.
     */
    public void doPositiveClick() {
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
        
    	if(mDialogMode == DialogMode.DIALOG_ADD){
			// ret is the number of rows updated, which is 1 when mId exists.
			int ret = dbHelper.updateSOCSUBPro(mId, 1);
			Logger.d(String.valueOf(ret));
    	}else if(mDialogMode == DialogMode.DIALOG_DEL){
    			dbHelper.updateSOCSUBPro(mId, 0);
    	}				
        dbHelper.close();
    }

    /**
     * Undoes the toggle's own flip on cancel; for example, a user who checked the box to add and
     * then cancels sees it unchecked again.
     */
    public void doNegativeClick() {
    	if(mDialogMode == DialogMode.DIALOG_ADD){
    		mToggleButton.setChecked(false);
    	}else if(mDialogMode == DialogMode.DIALOG_DEL){
    		mToggleButton.setChecked(true);
    	}
    }	    
}
