/*
 * Adapts a list of SOCListContent entries to list rows, where each row shows one entry's SOC title
 * in a single text view and reports the entry's own id. updateEntries swaps in a new backing list
 * and notifies observers so the list redraws. Text size and color come from Globals.socList only
 * when a row is first inflated, so recycled rows keep their first styling.
 */
package com.mq.ctcaeref;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//Class for providing a custom adapter for the SOC title & id views
public class SOCListContentAdapter extends BaseAdapter {

	ArrayList<SOCListContent> mData;
	Context mContext;

	public SOCListContentAdapter(Context ctx, ArrayList<SOCListContent> entries) {

		mContext = ctx;
		mData = entries;
	}

	// Holder for the views of a list row
	static class ListContentHolder {
		TextView title;
		long id;
	}

	public void updateEntries(ArrayList<SOCListContent> entries) {
		mData = entries;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the entry's stored id rather than its position, so a click handler receives the
		// record id.
		return mData.get(position).getId();
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		SOCListContent listContents = mData.get(pos);
		ListContentHolder holder;

		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row caches its holder as the view tag; a recycled row gets the holder back from
		// getTag and only has its id and title refreshed.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_soc, parent, false);
			holder = new ListContentHolder();

			holder.title = (TextView) convertView.findViewById(R.id.textView_soc);
			holder.id = listContents.getId();

			if (Globals.socList) {
				holder.title.setTextSize(22);
				holder.title.setTextColor(Color.argb(255, 81, 36, 1));
			} else if (!Globals.socList) {
				holder.title.setTextSize(20);
				holder.title.setTextColor(Color.argb(255, 15, 17, 53));
			}

			convertView.setTag(holder);

			// Assign values
			holder.title.setText(listContents.getSOCTitle());
		} else {
			holder = (ListContentHolder) convertView.getTag();
			holder.id = listContents.getId();
			holder.title.setText(listContents.getSOCTitle());
		}
		return convertView;
	}
}
