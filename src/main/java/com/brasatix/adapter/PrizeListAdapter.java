/*
 * Adapter for the prize rows of one tab, reusing the order row layout. setPrizeList replaces both
 * the rows and the tab key with a copy of the list's prizes and its message, and appendPrizeList
 * adds later pages to that copy. getView fills a recycled row through its OrderViewHolder: it
 * hides the order-only views, styles the validity line by expiry, chooses the use button or a
 * status label by tab key, and shows the action bar on selected prizes.
 */
package com.brasatix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatix.R;
import com.brasatix.model.ActivityNotification;
import com.brasatix.model.PrizeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize rows of one tab (the list message: tab_un_use, tab_used, tab_handsel, tab_expired), drawn
 * in the single-order row layout: title, content, validity, and the use button on unused prizes.
 */
public class PrizeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List prizes = new ArrayList();
	private String tab = "";

	public PrizeListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Keeps a copy of the prizes, so later pages appended to the caller's list are not counted
	 * twice.
	 */
	public void setPrizeList(PrizeList list) {
		prizes = new ArrayList(list.getPrizes());
		// The list message is the tab key that getView compares, so it must be one of the four tab
		// tags for the use button to appear.
		tab = list.getMessage();
		// Invalidation rather than a plain change tells the list that the whole data set was
		// swapped.
		notifyDataSetInvalidated();
	}

	public void appendPrizeList(PrizeList list) {
		// The pages are added to the adapter's own copy, so the count grows by exactly the page
		// size.
		prizes.addAll(list.getPrizes());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids are not stable across refreshes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// A new row is inflated only when none can be reused; its holder rides on the view's tag
		// so recycled rows skip the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_list_item, null);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (OrderViewHolder) convertView.getTag();
		ActivityNotification item = (ActivityNotification) prizes.get(position);
		// The prize is tagged on the use button so its click handler can find which prize was
		// pressed.
		holder.useButton.setTag(item);
		holder.nameView.setText(item.getTitle());
		holder.adView.setText(item.getContent());
		// Order-only parts of the layout stay out of prize rows.
		holder.iconView.setVisibility(View.INVISIBLE);
		holder.priceView.setVisibility(View.GONE);
		holder.smsView.setVisibility(View.INVISIBLE);
		holder.detailsButton.setVisibility(View.GONE);
		holder.commentButton.setVisibility(View.GONE);

		// Because rows are recycled, both branches set the warning visibility and the time colour,
		// so no state carries over from an earlier prize.
		if (item.isExpired()) {
			holder.warningView.setVisibility(View.VISIBLE);
			holder.timeView.setTextColor(Color.parseColor("#f96400"));
		} else {
			holder.warningView.setVisibility(View.INVISIBLE);
			holder.timeView.setTextColor(Color.parseColor("#aaaaaa"));
		}
		// A prize marked always valid shows a fixed label instead of its overdue date.
		holder.timeView.setText(item.isAlways() ? "永久有效" : item.getOverdue());

		// Only the unused tab offers the use button; the other tabs show a status label, and any
		// key other than tab_used or tab_handsel gets the third label.
		if (tab.equals("tab_un_use")) {
			holder.statusView.setVisibility(View.GONE);
			holder.useButton.setVisibility(View.VISIBLE);
		} else {
			holder.useButton.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.VISIBLE);
			if (tab.equals("tab_used"))
				holder.statusView.setText("已使用");
			else if (tab.equals("tab_handsel"))
				holder.statusView.setText("已赠送");
			else
				holder.statusView.setText("已过期");
		}
		// Selection swaps the row background and shows the action bar; both branches reset these
		// for recycled rows.
		if (item.selected) {
			convertView.setBackgroundResource(R.drawable.square_corners_white);
			holder.actionBar.setVisibility(View.VISIBLE);
		} else {
			convertView.setBackgroundColor(Color.parseColor("#eeffffff"));
			holder.actionBar.setVisibility(View.GONE);
		}
		return convertView;
	}
}
