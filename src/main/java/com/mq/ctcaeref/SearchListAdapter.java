/*
 * Cursor adapter whose row text comes from a separate list rather than from the cursor's columns.
 * bindView uses the cursor's current position as an index into mItems. The list therefore has to
 * hold at least as many entries as the cursor, in the same order.
 */
package com.mq.ctcaeref;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Suggestions of the action bar's SearchView. The cursor's _id is the term's id, and the entry
 * at the cursor's position in the items gives the row's text.
 */
public class SearchListAdapter extends CursorAdapter {
	
	private List<SOCListContent> mItems;
	
	public SearchListAdapter(Context context, Cursor c, List<SOCListContent> items) {
		// Flags 0 leave out auto-requery and content observer registration.
		super(context, c, 0);
		mItems = items;
	}
	
	/**
	 * Set together with changeCursor, so that position n is the same entry in both.
	 */
	public void setItems(List<SOCListContent> items) {
		mItems = items;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Uses the same row layout as the SOC list.
		return LayoutInflater.from(context).inflate(R.layout.listview_soc, parent, false);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView title = (TextView)view.findViewById(R.id.textView_soc);
		// Throws IndexOutOfBoundsException if mItems is shorter than the cursor.
		title.setText(mItems.get(cursor.getPosition()).getSOCTitle());
	}
}
