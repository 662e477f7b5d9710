/*
 * Starts a search when Enter is released in the search field. Hides the soft keyboard when the
 * search went through.
 */
package com.brasatix.v1_4.discovery;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {

    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the key-up of Enter is consumed; its key-down and all other keys return false and
        // reach the EditText. An empty keyword still consumes the key but leaves the keyboard up.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()== KeyEvent.ACTION_UP) {
            InputMethodManager inputManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isSearchResult = activity.onSearch();
            if (isSearchResult && inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            result = true;
        }

        return result;
    }
}
