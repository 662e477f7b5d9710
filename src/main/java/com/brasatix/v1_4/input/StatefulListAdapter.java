/*
 * Adapter over a StatefulListPage's items list. Rows are inflated from the page's itemLayoutRes
 * and filled by the page's bindItem, so subclasses only bind data. Item ids equal positions, which
 * MerchantItemClickListener relies on.
 */
package com.brasatix.v1_4.input;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class StatefulListAdapter extends BaseAdapter {
    final StatefulListPage page;

    StatefulListAdapter(StatefulListPage page) {
        super();
        this.page = page;
    }

    @Override
    public int getCount() {
        return this.page.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.page.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // Reused rows are passed to bindItem as they are, so bindItem must reset every view it may
        // change.
        if (convertView == null)
            convertView = this.page.activity.getLayoutInflater().inflate(this.page.itemLayoutRes, null);
        this.page.bindItem(convertView, item);
        return convertView;
    }
}
