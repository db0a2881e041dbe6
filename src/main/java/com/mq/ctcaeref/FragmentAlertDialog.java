/*
 * Builds a two-button question from the string resource ids in its arguments and reports the
 * user's yes or no back to one of two receivers. newInstance keeps mode, title and message in the
 * arguments bundle, which outlives the fragment instance, so onCreateDialog and answer read from
 * there. Both buttons share one listener. Only the positive button counts as yes. Cancelling the
 * dialog reaches the same answer method through onCancel.
 */
package com.mq.ctcaeref;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Yes/no question. DIALOG_EXIT answers to MainFragmentActivity, DIALOG_AET_CONTENT to the
 * FragmentAEContent shown under the tag Globals.FRAGMENT_TAG_AETCONTENT. Leaving the dialog
 * without a button answers no.
 */
public class FragmentAlertDialog extends DialogFragment {
	
	public enum DialogMode { DIALOG_EXIT, DIALOG_AET_CONTENT }
	
	/**
	 * title and msg are string resource ids.
	 */
	public static FragmentAlertDialog newInstance(DialogMode mode, int title, int msg) {
		FragmentAlertDialog dialogFragment = new FragmentAlertDialog();
		Bundle args = new Bundle();
		// Enum constants come back from serialization as the same instance, so answer can compare
		// this value with ==.
		args.putSerializable("mode", mode);
		args.putInt("title", title);
		args.putInt("msg", msg);
		dialogFragment.setArguments(args);
		return dialogFragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any button other than BUTTON_POSITIVE, here only the negative one, answers no.
				answer(which == DialogInterface.BUTTON_POSITIVE);
			}
		};
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getInt("title"))
				.setMessage(getArguments().getInt("msg"))
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Button clicks dismiss the dialog without cancelling it, so answer runs only once for
		// each close.
		super.onCancel(dialog);
		answer(false);
	}
	
	private void answer(boolean positive) {
		// Every mode other than DIALOG_EXIT reaches the content fragment.
		if (getArguments().getSerializable("mode") == DialogMode.DIALOG_EXIT) {
			MainFragmentActivity activity = (MainFragmentActivity)getActivity();
			if (positive)
				activity.doPositiveClick();
			else
				activity.doNegativeClick();
		} else {
			FragmentAEContent content = (FragmentAEContent)getFragmentManager().findFragmentByTag(Globals.FRAGMENT_TAG_AETCONTENT);
			if (positive)
				content.doPositiveClick();
			else
				content.doNegativeClick();
		}
	}
}
