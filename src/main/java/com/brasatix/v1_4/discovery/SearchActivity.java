/*
 * Search screen that keeps a most-recent-first keyword history as one settings string joined by
 * *||*. initViews splits that string into history, which the adapter and click listener read
 * directly. onSearch moves or adds the typed keyword at the front, saves it, opens results and
 * finishes; onDelete removes one entry. historyText must always equal history joined by *||*.
 */
package com.brasatix.v1_4.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brasatix.BrasatixApplication;
import com.brasatix.R;
import com.brasatix.BaseActivity;

public class SearchActivity extends BaseActivity {
	private EditText searchInput;
	// 搜索关键字列表
	private ListView keywordList;
	private SearchHistoryAdapter historyAdapter;
	RadioGroup searchTypeGroup;
	String[] history;
	private String historyText;

	/**
	 * Returns the index of the first exact match. Returns -1 for a null or empty array or keyword.
	 */
	private int indexOfKeyword (String[] histories, String keyword) {
		int index = -1;
		if (histories == null || histories.length == 0 || keyword == null || keyword.length() == 0) return index;

		for (int i = 0; i < histories.length; i++) {
			if (histories[i].equals(keyword)) {
				index = i;
				break;
			}
		}

		return index;
	}

	private void initViews() {
		keywordList = (ListView) findViewById(R.id.search_list);
		searchTypeGroup = (RadioGroup) findViewById(R.id.searchRG);
		searchTypeGroup.check(R.id.merchant);
		searchInput = (EditText) findViewById(R.id.searchED);

		historyText = BrasatixApplication.getSettings().getSearchKey();
		if(historyText != null && historyText.length() > 0) {
			// The regex escapes * and | because both are regex metacharacters. With no saved text,
			// history stays null and no adapter is set.
			history = historyText.split("\\*\\|\\|\\*");
			historyAdapter = new SearchHistoryAdapter (this, this);
			keywordList.setAdapter(historyAdapter);
		}
		keywordList.setOnItemClickListener(new SearchHistoryClickListener(this));
		searchInput.setOnKeyListener(new SearchKeyListener(this));
	}

	final boolean onSearch () {
		boolean result = false;

		String key = searchInput.getText().toString().trim();
		if(key == null || key.length() == 0){
			Toast.makeText(this, "请输入关键词", 3000).show();
		} else {
			
			int historyIndex = this.indexOfKeyword(this.history, key);
			// An existing keyword moves to the front with the rest kept in order. For example,
			// history a,b,c with key b saves b*||*a*||*c, and the count is unchanged.
			if(historyIndex >= 0) {
				StringBuilder sb = new StringBuilder();
				sb.append(key);
				for(int i = 0; i < history.length; i++) {
					if(i == historyIndex) continue;
					sb.append("*||*" + history[i]);
				}
				historyText = sb.toString();
			} else {
				// At ten or more entries only the key plus the first nine are kept. Old entries
				// k0..k9 with new key x save x,k0..k8.
				if(this.history != null && this.history.length >= 10) {
					StringBuilder sb = new StringBuilder();
					sb.append(key);
					for(int i = 0; i < 9; i++) {
						sb.append("*||*" + this.history[i]);
					}
					historyText = sb.toString();
				} else {
					// Below ten entries, the key is prepended to the saved text, or becomes the
					// whole text when none is saved.
					if(historyText == null || historyText.length() == 0) {
						historyText = key;
					} else {
						historyText = key + "*||*" + historyText;
					}
				}
				
			}
			BrasatixApplication.getSettings().setSearchKey(historyText);
			if (searchTypeGroup.getCheckedRadioButtonId() == R.id.merchant ) {
				Intent intent = new Intent(this, MerchantSearchResultActivity.class);
				intent.putExtra("KEYWORD", key);
				startActivity(intent);
			} else if (searchTypeGroup.getCheckedRadioButtonId() == R.id.product) {
				Intent intent = new Intent(this, ProductSearchResultActivity.class);
				intent.putExtra("KEYWORD", key);
				startActivity(intent);
			}
			// Finishes even when neither radio button is checked. Returning true lets
			// SearchKeyListener hide the keyboard.
			this.finish();
			result = true;
		}
		return result;
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.v1_4_search);
				initViews();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
	
	public void onDelete(View view) {
		// The tag is the row position that SearchHistoryAdapter set on the delete icon.
		int position = (Integer) view.getTag();

		StringBuilder sb = new StringBuilder();

		// Deleting the first entry cuts it and its separator off the front of the text, or empties
		// the text when it is the only entry. Other positions rebuild the text from the array, so
		// deleting 1 from a,b,c gives a*||*c.
		if(position == 0){
			if(history.length == 1){
				historyText = historyText.substring(history[0].length());
			}else{
				historyText = historyText.substring(history[0].length() + "*||*".length());
			}

		} else {
			sb.append(history[0]);
			for (int i = 1; i < history.length; i++) {
				if (i == position) continue;

				sb.append("*||*" + history[i]);
			}
			historyText = sb.toString();
		}
		BrasatixApplication.getSettings().setSearchKey(historyText);

		// Re-split so the array the adapter reads matches the saved text; an empty text has no rows.
		history = historyText.length() == 0 ? new String[0] : historyText.split("\\*\\|\\|\\*");
		historyAdapter.notifyDataSetChanged();
	}

}
