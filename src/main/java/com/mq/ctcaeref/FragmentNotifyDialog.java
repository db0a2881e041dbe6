/*
 * Declares only a one-method callback taking a String. The dialog class adds nothing to
 * DialogFragment.
 */
package com.mq.ctcaeref;

import android.support.v4.app.DialogFragment;

/**
 * Notice dialog whose listener MainFragmentActivity and FragmentAETList implement. Nothing shows
 * it yet.
 */
public class FragmentNotifyDialog extends DialogFragment {
	
	public interface onSubmitListener {
		void setOnSubmitListener(String arg);
	}
}
