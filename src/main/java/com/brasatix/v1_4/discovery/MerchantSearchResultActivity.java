/*
 * Runs a merchant search for the "KEYWORD" extra and shows the results in a MerchantListPage. A
 * map button opens MapForMerchantActivity for the same keyword. onCreate inflates the layout,
 * finds the list and state views, and builds the page from them. It then sets the messages and the
 * keyword filter and loads the first page. The load is cancelled on dialog dismissal or when the
 * activity finishes.
 */
package com.brasatix.v1_4.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brasatix.BaseActivity;
import com.brasatix.MapForMerchantActivity;
import com.brasatix.R;
import com.brasatix.v1_4.input.MerchantListPage;
import com.brasatix.widget.PullToRefreshListView;

public class MerchantSearchResultActivity extends BaseActivity {

	private MerchantListPage page;

	private PullToRefreshListView listView;

	private View loadingView;

	private View emptyView;

	private View errorView;

	private View networkErrorView;

	private String keyword;

	/**
	 * Only the loading message has a %s placeholder, so it is the only one that shows the keyword.
	 */
	private void setMessages(String keyword) {
		page.setNetworkErrorMessage(String.format("搜索失败", keyword));
		page.setEmptyMessage(String.format("没有找到你要搜索的商户", keyword));
		page.setLoadingMessage(String.format("正在搜索“%s”…", keyword));
		page.setRetryMessage(String.format("搜索失败，请检查你的网络是否给力", keyword));
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.nodata);
		errorView = findViewById(R.id.error);
		networkErrorView = findViewById(R.id.network_error);
	}

	private void initExtras() {
	}

    public void onBtnMapClick(View sender) {

		// With no items loaded, whether still loading or from an empty result, a short toast is
		// shown instead of opening the map.
		if (page.getItems().size() == 0) {
			Toast.makeText(this, "暂时没有数据", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, MapForMerchantActivity.class);
			// The map screen gets the keyword under the "keyword" extra, not the loaded items.
			intent.putExtra("keyword", keyword);
			intent.putExtra("TITLE", "搜索结果");
			startActivity(intent);
		}
	}

	public void onBtnBackClick(View sender) {
		finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	setContentView(R.layout.v1_4_discovery_search_result);

		this.keyword = getIntent().getStringExtra("KEYWORD");

    	initViews();

		page = new MerchantListPage(this, listView, loadingView,
                emptyView, errorView, networkErrorView);

    	initExtras();

    	setMessages(this.keyword);
    	// Only the keyword is given; the first two filter arguments stay null and 0.
    	page.setFilter(null, 0, this.keyword);
    	page.loadNextPage();
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		page.cancelLoad();
	}

	@Override
	protected void onPause() {
		if (isFinishing()) {
			page.cancelLoad();
		}
		super.onPause();
	}
}
