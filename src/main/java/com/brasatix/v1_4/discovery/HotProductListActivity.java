/*
 * Shows a pull-to-refresh list of hot products for the Category passed as the "TYPE" extra.
 * onCreate reads the category, inflates the shared search-result layout, and gives the list and
 * its loading, empty, error and network-error views to a ProductListPage. It then sets the title
 * and status messages from the category and starts the first page load. Loading is cancelled when
 * a dialog is dismissed or when the activity is finishing.
 */
package com.brasatix.v1_4.discovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasatix.BaseActivity;
import com.brasatix.R;
import com.brasatix.v1_4.api.Category;
import com.brasatix.v1_4.input.ProductListPage;
import com.brasatix.widget.PullToRefreshListView;

public class HotProductListActivity extends BaseActivity {

    private Category category;

	private PullToRefreshListView listView;

	private View loadingView;

	private View emptyView;

	private View errorView;

	private View networkErrorView;

	private ProductListPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, because setTitleText, setMessages and the page query all use it.
        category = (Category) getIntent().getSerializableExtra("TYPE");
    	setContentView(R.layout.v1_4_discovery_search_result);

        initViews();

		// Built after initViews so the views it receives are found, and before setMessages, which
		// writes into it.
		page = new ProductListPage(this, listView, loadingView,
                emptyView, errorView, networkErrorView);

        setTitleText();

        setMessages(category);

        page.setQuery(category);
        page.loadNextPage();
    }

	/**
	 * A category with no case keeps the generic default name; the chosen name is put into all four
	 * status messages.
	 */
	private void setMessages(Category category) {
		String categoryName = "商品";
		switch(category){
			case food:
				categoryName = "美食";
				break;
			case joy:
				categoryName = "休闲娱乐";
				break;
			case life:
				categoryName = "生活服务";
				break;
		}
		page.setNetworkErrorMessage(String.format("无法获取热门%s", categoryName));
		page.setEmptyMessage(String.format("没有发现热门%s", categoryName));
		page.setLoadingMessage(String.format("正在发现热门%s…", categoryName));
		page.setRetryMessage(String.format("无法获取热门%s，请检查你的网络是否给力", categoryName));
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list);
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.nodata);
		errorView = findViewById(R.id.error);
		networkErrorView = findViewById(R.id.network_error);

		// The shared layout has a map button that this screen does not use.
		findViewById(R.id.btn_map).setVisibility(View.GONE);
	}

	/**
	 * A category without its own case gets an empty title.
	 */
	private void setTitleText() {
		switch (category){
			default:
				((TextView) findViewById(R.id.key_word)).setText("");
				break;
			case food:
				((TextView) findViewById(R.id.key_word)).setText("热门美食");
				break;
			case joy:
				((TextView) findViewById(R.id.key_word)).setText("热门休闲娱乐");
				break;
			case life:
				((TextView) findViewById(R.id.key_word)).setText("热门生活服务");
				break;
		}
	}

	public void onBtnBackClick(View sender) {
		finish();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		page.cancelLoading();
	}

	@Override
	protected void onPause() {
		// Cancels only when the activity is really going away; a pause from being covered leaves
		// the load running.
		if (isFinishing()) {
			page.cancelLoading();
		}
		super.onPause();
	}
}
