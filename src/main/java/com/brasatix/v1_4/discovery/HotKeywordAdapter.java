/*
 * Shows the activity's hot keywords as list rows. Each row has the keyword name and a new mark
 * that is visible only for items flagged as new.
 */
package com.brasatix.v1_4.discovery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasatix.R;
import com.brasatix.v1_4.entity.Filter;

/**
 * Rows are read live from the activity's keywords list, so count and content follow that list.
 */
class HotKeywordAdapter extends BaseAdapter {

    final DiscoveryActivity activity;

    HotKeywordAdapter(DiscoveryActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, matching the index HotKeywordClickListener uses to read the same
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when no recycled row is offered; a recycled row is rebound in place.
        if(view == null){
            LayoutInflater factory = activity.getLayoutInflater();
            view = factory.inflate(R.layout.v1_4_hot_keyword_item, null);
        }

        Filter filter = (Filter) getItem(position);

        TextView keywordText = (TextView)view.findViewById(R.id.keyword);
        keywordText.setText(filter.name);
        // Both branches set visibility because a recycled row keeps the mark state from the
        // keyword it showed before.
        if(filter.isNew) {
            view.findViewById(R.id.new_mark).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.new_mark).setVisibility(View.GONE);
        }

        return view;
    }
}
