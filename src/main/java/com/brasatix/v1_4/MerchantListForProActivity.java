/*
 * Lists the merchants that carry the product whose id arrives in the Intent, and can open all
 * listed merchants on a map. onCreate binds the panels, shows loading and calls loadMerchants,
 * which sends one request through ShopGoodsMerchantsApi with a MerchantListLoadTask; the retry
 * button runs a MerchantListRefreshListener. onBtnMapClick turns the merchants list into
 * StoreLocation objects for MapForMerchantShowActivity. onStart measures an inflated discount view
 * to record its natural size.
 */
package com.brasatix.v1_4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taldatec.download.ValueUtils;
import com.brasatix.BaseActivity;
import com.brasatix.R;
import com.brasatix.adapter.MerchantListAdapter;
import com.brasatix.model.StoreLocation;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.ShopGoodsMerchantsApi;
import com.brasatix.v1_4.entity.Shop;

import java.util.ArrayList;

public class MerchantListForProActivity extends BaseActivity {

	private View loadingView;
	
	private View noDataView;
	
	private View networkErrorView;
	
	private View discountView;

	private RotateLoadingAnimation loadingAnimation;

	ListView listView;

	/**
	 * Empty when created in onCreate; onBtnMapClick reads whatever it holds at click time.
	 */
	ArrayList<Shop> merchants;

	MerchantListAdapter adapter;

	String productId;

	int discountHeight;

	int discountWidth;
	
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

	/**
	 * No earlier request is tracked or cancelled here, so each call starts an independent request.
	 */
	final void loadMerchants(String productId) {
		MerchantListLoadTask task = new MerchantListLoadTask(this, this, "获取门店列表出错");
		new ShopGoodsMerchantsApi(this, task).getShopGoodsMerchants(productId);
	}

	final void showLoading() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		setViewText(this.loadingView, "正在获取门店列表…");
		this.loadingAnimation = new RotateLoadingAnimation(this);
		this.loadingView.findViewById(R.id.load).startAnimation(this.loadingAnimation);
	}

	final void showNetworkError() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);
		setViewText(this.networkErrorView, "无法获取门店列表，请检查你的网络是否给力");
		Button retryButton = (Button) this.networkErrorView.findViewById(R.id.btn_retry);
		if (retryButton != null) {
			retryButton.setOnClickListener(new MerchantListRefreshListener(this));
		}
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}

	/**
	 * noDataView is bound to R.id.error in onCreate, so this shows the layout's error panel with
	 * its own text.
	 */
	final void showNoData() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
		setViewText(this.noDataView, "无法获取门店列表");
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}

	final void showList() {
		listView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}

	public void onBtnBackClick(View view) {
		this.finish();
	}

	public void onBtnMapClick(View view)
	{
		ArrayList shops = new ArrayList();
        for (int i = 0; i < merchants.size(); i++) {
        	Shop merchant = merchants.get(i);
        	// Coordinates arrive as strings; 0.0 is passed as the default for text that does not
        	// parse.
        	double latitude = ValueUtils.parseDouble(merchant.latitude, 0.0);
        	double longitude = ValueUtils.parseDouble(merchant.longitude, 0.0);
        	StoreLocation location = new StoreLocation();
        	location.setAddress(merchant.address);
        	location.setLatitude(latitude);
        	location.setLongitude(longitude);
        	// Scaled to microdegrees for the map, e.g. "31.23" gives 31230000.
        	location.setLongitude((int) (longitude * 1E6));
        	location.setLatitude((int) (latitude * 1E6));
        	location.setName(merchant.shopName);
        	// The merchant id is carried in the district field as a string.
        	location.setDistrict(String.valueOf(merchant.merchantId));
        	shops.add(location);
        }
        // With no merchants the map opens with only the location marker.
        MapForMerchantShowActivity.start(this, shops);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = getIntent().getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID);
		setContentView(R.layout.v1_4_merchant_list_for_product);
		this.loadingView = this.findViewById(R.id.loading);
		// The error layout serves as the no-data panel.
		this.noDataView = this.findViewById(R.id.error);
		this.networkErrorView = this.findViewById(R.id.network_error);

		merchants = new ArrayList<Shop>();
		listView = (ListView) findViewById(R.id.merchant_list_for_product);
		
		// Inflated with no parent, so it is not part of this screen's layout; it is only measured
		// in onStart.
		this.discountView = View.inflate(MerchantListForProActivity.this,
				R.layout.v1_4_merchant_discount_introduce, null);
		
		showLoading();
		loadMerchants(this.productId);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// UNSPECIFIED specs let the view take its natural size; the 0 size in them is ignored.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measured on every start, so the stored width and height are refreshed each time the
		// activity becomes visible.
		this.discountView.measure(w, h);
		this.discountWidth = this.discountView.getMeasuredWidth();
		this.discountHeight = this.discountView.getMeasuredHeight();
	}
}
