/*
 * Runs a product search for the "KEYWORD" extra and shows the results in a ProductList over the
 * shared search-result layout, with the map button hidden. onCreate inflates the layout, finds the
 * views, builds the list controller, sets the messages and keyword, then loads the first page.
 * When the activity finishes, its queued TaskManager tasks and the running search are both
 * stopped.
 */
package com.brasatix.v1_4.discovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.taldatec.loader.TaskManager;
import com.brasatix.BaseActivity;
import com.brasatix.R;
import com.brasatix.v1_4.input.ProductList;
import com.brasatix.widget.PullToRefreshListView;

public class ProductSearchResultActivity extends BaseActivity {

	private ProductList productList;

	private PullToRefreshListView listView;

	private View loadingView;

	private View emptyView;

	private View errorView;

	private View networkErrorView;

	private String keyword;

	/**
	 * Only the loading message uses the keyword.
	 */
	private void setMessages(String keyword) {
		productList.setNetworkErrorMessage(String.format("搜索失败", keyword));
		productList.setEmptyMessage(String.format("没有找到你要搜索的商品", keyword));
		productList.setLoadingMessage(String.format("正在搜索“%s”…", keyword));
		productList.setRetryMessage(String.format("搜索失败，请检查你的网络是否给力", keyword));
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.nodata);
		errorView = findViewById(R.id.error);
		networkErrorView = findViewById(R.id.network_error);

		findViewById(R.id.btn_map).setVisibility(View.GONE);
	}

	private void initExtras() {
	}

    public void onBtnMapClick(View sender) {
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

		productList = new ProductList(this, listView, loadingView,
                emptyView, errorView, networkErrorView);

    	initExtras();

    	setMessages(this.keyword);

    	// Must be set before loadNextPage, because ProductList.startLoad sends the field as it
    	// stands with the request.
    	productList.setKeyword(this.keyword);
    	productList.loadNextPage();
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		productList.cancelLoading();
	}

	@Override
	protected void onPause() {
		if (isFinishing()) {
			// Stops the tasks queued under this activity, which include the image loads that
			// ProductList.bindProduct submits.
			TaskManager.getInstance().stopQueue(this);
			productList.cancelLoading();
		}
		super.onPause();
	}
}
