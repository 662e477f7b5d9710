/*
 * Feeds activity.shops into a list. When activity.hasMore is set, one extra final row shows
 * activity.moreButton. For example, 10 shops with hasMore give 11 rows: position 10 returns the
 * button and getItem(10) returns null. Shop rows are inflated from shop_list_item and show name,
 * phone and address. Their backgrounds alternate white and light grey. A null list counts as
 * empty.
 */
package com.brasatix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasatix.model.StoreLocation;

class ShopListAdapter extends BaseAdapter {

    final ShopListActivity activity;

    ShopListAdapter(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The extra row exists only while hasMore is true, so clearing the flag removes the button
        // row.
        if (activity.shops != null) {
            return activity.hasMore ? activity.shops.size() + 1 : activity.shops
                    .size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the button row and when there are no shops.
        return activity.shops != null && position < activity.shops.size() ? activity.shops
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (activity.shops != null) {

            if (activity.hasMore && position == activity.shops.size()) {
                return activity.moreButton;
            }

            LayoutInflater inflater = null;
            if (null == inflater) {
                inflater = activity.getLayoutInflater();
            }

            // A recycled view may be the button, which lacks the name, phone and address views, so
            // a fresh item is inflated in that case.
            if (convertView == null || convertView == activity.moreButton) {
                convertView = inflater.inflate(R.layout.shop_list_item, null);
            }

            // Assumes every element of shops is a StoreLocation.
            StoreLocation store = (StoreLocation) activity.shops.get(position);

            TextView name = (TextView) convertView.findViewById(R.id.name);
            name.setText(store.getName());

            TextView phone = (TextView) convertView.findViewById(R.id.phone);
            // The shown text wraps the number in the shop_list_phone template.
            phone.setText(activity.getResources()
                    .getString(R.string.shop_list_phone, store.getPhone()));
            // The bare number, for onBtnDailClick (the text carries the label).
            phone.setTag(store.getPhone());

            TextView address = (TextView) convertView.findViewById(R.id.address);
            address.setText(activity.getResources().getString(
                    R.string.shop_list_address, store.getAddress()));

            // Both branches set a colour because a recycled row keeps its old background. Even
            // positions are white and odd ones are 0xFFEEEEEE.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.WHITE);
            } else {
                convertView.setBackgroundColor(0xFFEEEEEE);
            }

        } else {
            // This branch is reached only when shops is null; getCount is then 0.
            convertView = null;
        }

        return convertView;
    }

}
