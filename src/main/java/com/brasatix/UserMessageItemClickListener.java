package com.brasatix;

import android.view.View;
import android.widget.AdapterView;

import com.brasatix.model.MessageItem;

/**
 * Tapping a row toggles its delete mark (the read flag) and shows the delete bar. Position 0 is
 * the list's pull header.
 */
class UserMessageItemClickListener implements AdapterView.OnItemClickListener {

    final UserMessageActivity activity;

    UserMessageItemClickListener(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 1) {
            return;
        }
        MessageItem item = (MessageItem) activity.adapter.getItem(position - 1);
        if (item != null) {
            item.read = !item.read;
            activity.findViewById(R.id.del_layout).setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
