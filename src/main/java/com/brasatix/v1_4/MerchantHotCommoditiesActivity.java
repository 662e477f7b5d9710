/*
 * Shows a paged, pull-to-refresh list of a merchant's hot goods, swapping among loading, list,
 * empty, error and network-error panels. The merchant id comes from the Intent. loadCommodities
 * issues requests through HotGoodsApi with a HotCommoditiesLoadTask. The refresh, load-more,
 * item-click and retry listeners all hold this activity. The commodities list is shared with
 * HotGoodsAdapter and is only changed in place.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brasatix.BaseActivity;
import com.brasatix.R;
import com.brasatix.adapter.HotGoodsAdapter;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.HotGoodsApi;
import com.brasatix.widget.PullToRefreshListView;

import java.util.ArrayList;

public class MerchantHotCommoditiesActivity extends BaseActivity {
	
	PullToRefreshListView listView;
	
	private String merchantId;
	
	/**
	 * Backing list given to HotGoodsAdapter; its size is also the start index of the next request.
	 */
	ArrayList commodities = new ArrayList();
	
	HotGoodsAdapter adapter;
	
	private View loadingView;

	private View noDataView;

	private View errorView;

	private View networkErrorView;
	
	private TextView loadingText;
	
	private TextView errorText;

	private RotateLoadingAnimation loadingAnimation;

	private HotGoodsApi request;
	
	private void setViewText(View view, final String text) 
	{
		if (TextUtils.isEmpty(text)) {
			return;
		}
		TextView textView = (TextView) view.findViewById(R.id.text);
		if (textView != null) {
			textView.setText(text);
		}
	}
	
	void loadCommodities(boolean refresh)
	{
		// Asks any earlier request to cancel so the request field always refers to the latest one.
		if (request != null) {
			request.cancel(true);
		}
		// A refresh clears the rows and redraws at once, so the next request starts from index 0.
		if (refresh) {
			commodities.clear();
			adapter.notifyDataSetChanged();
		}
		HotCommoditiesLoadTask task = new HotCommoditiesLoadTask(this, this, "暂时不能获取商户数据, 请稍后再试", refresh);
		request = new HotGoodsApi(this, task);
		// With 10 items already loaded a load-more sends "10" as the start; the third argument is
		// "10" on every request.
		request.getHotGoods(this.merchantId, String.valueOf(this.commodities.size()), "10");
	}
	
	private void bindViews() 
	{
		loadingView = this.findViewById(R.id.loading);
		noDataView = this.findViewById(R.id.nodata);
		errorView = this.findViewById(R.id.error);
		networkErrorView = this.findViewById(R.id.network_error);
		
		loadingText = (TextView) loadingView.findViewById(R.id.text);
		// Set once here, since showLoading in this class does not change the loading text.
		loadingText.setText("正在获取热销商品…");
		listView = (PullToRefreshListView)this.findViewById(R.id.hot_commodity_list);
		errorText = (TextView)errorView.findViewById(R.id.text);
		setupListView();
	}
	
	private void setupListView()
	{	
		this.adapter = new HotGoodsAdapter(this, this.commodities);
		listView.setOnRefreshListener(new HotCommoditiesRefreshListener(this));
		listView.setOnLoadListener(new HotCommoditiesLoadMoreListener(this));
		listView.setOnItemClickListener(new HotCommoditiesItemClickListener(this));
		listView.setAdapter(adapter);
	}

	final void showNoData() 
	{
		this.listView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.VISIBLE);
		this.loadingView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}

	final void showLoading() 
	{
		this.listView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.VISIBLE);
		this.errorView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.GONE);
		// A fresh animation on each call, kept so the other show methods can cancel it.
		this.loadingAnimation = new RotateLoadingAnimation(this);
		this.loadingView.findViewById(R.id.load).startAnimation(this.loadingAnimation);
	}
	
	final void showList() 
	{
		this.listView.setVisibility(View.VISIBLE);
		this.noDataView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.GONE);
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}

	final void showError() 
	{
		this.listView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.VISIBLE);
		this.networkErrorView.setVisibility(View.GONE);
		setViewText(this.errorView, "无法获取热销商品");
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}

	final void showNetworkError() 
	{
		this.listView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.VISIBLE);
		setViewText(this.networkErrorView, "无法获取热销商品，请检查你的网络是否给力");
		Button retryButton = (Button) this.networkErrorView.findViewById(R.id.btn_retry);
		if (retryButton != null) {
			// Set each time this panel is shown, replacing any previous retry listener.
			retryButton.setOnClickListener(new HotCommoditiesRetryClickListener(this));
		}
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}
	
	public void getBack(View v)
	{
		this.finish();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.merchantId = getIntent().getStringExtra(MerchantsDetailsActivity.EXTRA_MERCHANT_ID);
		setContentView(R.layout.v1_4_hot_commodities);
		// Called with false, so the adapter, which bindViews creates afterwards, is not touched;
		// the request is issued before the views are bound and the loading panel shown.
		loadCommodities(false);
		bindViews();
		showLoading();
	}
	
}
