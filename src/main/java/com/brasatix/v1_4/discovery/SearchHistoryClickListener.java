/*
 * Reruns a search for a tapped history keyword. It opens merchant or product results according to
 * the checked radio button and finishes the search screen.
 */
package com.brasatix.v1_4.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasatix.R;

class SearchHistoryClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchHistoryClickListener (SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id){
        // Unlike onSearch, this leaves the history order unchanged and unsaved, so the tapped
        // keyword keeps its place.
        String keyword = activity.history[index];
        if (activity.searchTypeGroup.getCheckedRadioButtonId() == R.id.merchant ) {
            Intent intent = new Intent(activity, MerchantSearchResultActivity.class);
            intent.putExtra("KEYWORD", keyword);
            activity.startActivity(intent);
        } else if (activity.searchTypeGroup.getCheckedRadioButtonId() == R.id.product) {
            Intent intent = new Intent(activity, ProductSearchResultActivity.class);
            intent.putExtra("KEYWORD", keyword);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
