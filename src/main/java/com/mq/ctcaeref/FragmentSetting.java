/*
 * Settings screen with one toggle that picks which list the app starts on: checked stores
 * settingMyList and unchecked stores settingFullList. onStart reads the stored value to set the
 * toggle, and each click writes the new value at once. The value is kept as decimal text under the
 * key "initLoad", in a private preferences file of the same name.
 */
package com.mq.ctcaeref;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ToggleButton;

public class FragmentSetting extends Fragment implements OnClickListener {
	private ToggleButton mToggleButton;
	
	@Override
	public View onCreateView(
			LayoutInflater inflater, 
			ViewGroup container, 
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting, container, false);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getActivity().getActionBar().setDisplayShowTitleEnabled( true );
		getActivity().getActionBar().setDisplayHomeAsUpEnabled( true );
		
	    // Looked up through the activity once the fragment is started, so that the view it
	    // inflated in onCreateView is already attached.
	    mToggleButton = (ToggleButton)getActivity().findViewById(R.id.toggleButton_setting);
	    
	    mToggleButton.setOnClickListener(this);
		
	    int setting = getPreference();
	    // A stored value other than 1 or 2 leaves the toggle as the layout set it.
	    if(setting == Globals.settingMyList)
	    	mToggleButton.setChecked(true);
	    else if(setting == Globals.settingFullList)
	    	mToggleButton.setChecked(false);
	    
	}

	@Override
	public void onClick(View v) {
		// The toggle has already flipped when this runs, so checked is the state the user just
		// chose.
		if(mToggleButton.isChecked()){
			Logger.d("checked");
			setPreference(Globals.settingMyList);
		}else{
			Logger.d("unchecked");
			setPreference(Globals.settingFullList);
		}
	}
	
	private void setPreference(int set){
		Context applicationContext = getActivity().getApplicationContext();
	    SharedPreferences prefs = applicationContext.getSharedPreferences(Globals.SETTING_INIT_LOAD, Context.MODE_PRIVATE);           
	    SharedPreferences.Editor editor = prefs.edit();
	    // Stored as text; for example, settingMyList becomes "1".
	    String settingString =Integer.toString(set);
	    editor.putString(Globals.SETTING_INIT_LOAD, settingString);
	    // commit writes before it returns, so a getPreference call that follows sees the new
	    // value.
	    editor.commit();
	}
	
	private int getPreference(){
		Context applicationContext = getActivity().getApplicationContext();
		String setting = applicationContext.getSharedPreferences(Globals.SETTING_INIT_LOAD, Context.MODE_PRIVATE).getString(Globals.SETTING_INIT_LOAD, "");
		// When nothing is stored, the default comes back and the method returns settingFullList; a
		// stored "1" returns settingMyList.
		return (setting != "" && setting != null) ? Integer.parseInt(setting) : Globals.settingFullList;
	}	
	
}
