/*
 * Lists the search history from the activity's history array. Each row has the keyword text and a
 * delete icon whose tag carries the row position for SearchActivity.onDelete.
 */
package com.brasatix.v1_4.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatix.R;

public class SearchHistoryAdapter extends BaseAdapter {
	final SearchActivity activity;

	private LayoutInflater inflater;

	public SearchHistoryAdapter (SearchActivity activity, Context context){
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null history, meaning nothing has been saved yet, gives an empty list.
		return activity.history == null ? 0 : activity.history.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are not looked up here; the click listener reads activity.history by index
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SearchHistoryViewHolder holder = null;

		if(view == null){
			holder = new SearchHistoryViewHolder(activity);

			view = inflater.inflate(R.layout.v1_4_search_list_item, null);
			holder.icon = (ImageView)view.findViewById(R.id.delete);
			holder.text = (TextView)view.findViewById(R.id.text1);
			view.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder)view.getTag();
		}

		// Set on every bind, not only on inflate, because a recycled row can show a different
		// position.
		holder.icon.setTag(position);
		holder.text.setText(activity.history[position]);

		return view;
	}

}
