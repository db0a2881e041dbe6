/*
 * Builds a message dialog from the string resource ids in its arguments. It reports nothing back
 * to its host.
 */
package com.mq.ctcaeref;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Notice with a single OK button.
 */
public class FragmentToastDialog extends DialogFragment {
	
	/**
	 * title and msg are string resource ids.
	 */
	public static FragmentToastDialog newInstance(int title, int msg) {
		FragmentToastDialog dialogFragment = new FragmentToastDialog();
		Bundle args = new Bundle();
		args.putInt("title", title);
		args.putInt("msg", msg);
		dialogFragment.setArguments(args);
		return dialogFragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A null listener makes OK only dismiss the dialog.
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getInt("title"))
				.setMessage(getArguments().getInt("msg"))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
