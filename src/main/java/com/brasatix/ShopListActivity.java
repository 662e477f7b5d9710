package com.brasatix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatix.api.ShopListRequest;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Lists shops ten per page, loaded through ShopListRequest and merged into shops as results
 * arrive.
 */
public class ShopListActivity extends BaseActivity implements
		android.view.View.OnClickListener, Observer {
	private BaseAdapter adapter = new ShopListAdapter(this);
	Button moreButton;
	private String merchantName;
	private int activityId;
	private ShopListRequest shopLoader;
	private int pageIndex = 1;
	ArrayList shops;
	boolean hasMore = false;
	private int requestedPage;

	/**
	 * update() makes this page the pageIndex field when its results arrive, and places them by it.
	 */
	public void loadPage(int pageIndex) {
		showDialog();
		shopLoader.loadShops(String.valueOf(activityId), pageIndex, 10);
		requestedPage = pageIndex;
	}

	public void onBtnBackClick(View view) {
		finish();
	}

	public void onBtnDailClick(View view) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ ((TextView) view.findViewById(R.id.phone)).getTag()));
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Loads the next page only when the last one came back full. pageIndex advances only when
		// that page arrives, so a closed dialog or a failed request asks for the same page again.
		if (hasMore) {
			this.loadPage(pageIndex + 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list);
		shopLoader = new ShopListRequest();
		shopLoader.addObserver(this);

		merchantName = getIntent().getStringExtra("MERCHANT_NAME");
		activityId = getIntent().getIntExtra("ACTIVITY_ID", 0);
		shops = (ArrayList) getIntent().getSerializableExtra("SHOP_LIST");
		// The intent carries page 1; a full page offers "更多..." for the next.
		hasMore = shops != null && shops.size() == 10;
		String title = getIntent().getStringExtra("TITLE");
		((TextView) findViewById(R.id.title)).setText(title);
		moreButton = new Button(this);
		moreButton.setText("更多...");
		moreButton.setOnClickListener(this);

		((TextView) findViewById(R.id.merchant_name)).setText(merchantName);
		ListView listView = (ListView) findViewById(R.id.shop_list);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Closing the dialog cancels the pending request.
		shopLoader.cancelRequest();
	}

	@Override
	public void update(Observable observable, Object data) {
		if ((observable == shopLoader) && (data != null)
				&& (data instanceof ArrayList)) {
			if (shops == null) {
				shops = new ArrayList<>();
			}
			ArrayList newShops = (ArrayList) data;
			pageIndex = requestedPage;
			// 按页位置覆盖已有条目，超出部分追加
			for (int i = 0; i < newShops.size(); i++) {
				// Page n fills indices (n-1)*10 to (n-1)*10+9, e.g. item 4 of page 3 goes to index
				// 24. Existing entries there are replaced and the rest appended.
				if ((pageIndex - 1) * 10 + i < shops.size()) {
					shops.set((pageIndex - 1) * 10 + i, newShops.get(i));
				} else {
					shops.add(newShops.get(i));
				}
			}
			// A full page of 10 means another may exist. A last page of exactly 10 therefore costs
			// one more request that returns fewer items.
			if (newShops.size() == 10) {
				hasMore = true;
			} else {
				hasMore = false;
			}
			adapter.notifyDataSetChanged();
		}
		// Runs for every notification, including ones ignored above.
		dismissDialog();
	}
}
