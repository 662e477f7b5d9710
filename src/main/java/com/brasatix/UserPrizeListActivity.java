/*
 * Shows one tab's prizes (unused, used, given away or expired) in a pull-to-refresh list that
 * pages ten at a time. Requests go out through PrizeListRequest and come back through the Observer
 * update method. There, the loadingMore flag decides whether a result replaces prizeData and the
 * adapter or is appended to them. After each show method, exactly one of five views is visible:
 * list, loading, empty, error or network error. The bat button either launches directly or first
 * fetches the account through PrivacyRequest, whose reply also arrives in update. Dismissing the
 * dialog cancels whichever requests exist.
 */
package com.brasatix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatix.adapter.PrizeListAdapter;
import com.brasatix.api.PrizeListRequest;
import com.brasatix.api.PrivacyRequest;
import com.brasatix.error.ApiException;
import com.brasatix.model.ActivityNotification;
import com.brasatix.model.PrizeList;
import com.brasatix.splash.BatLauncher;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 用户奖品列表
 */
public class UserPrizeListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TabRefresher, Observer {
	private Context context;

	private PullToRefreshListView listView;
	private View loadingView;
	private View noDataView;
	private View errorView;
	private View networkErrorView;
	/**
	 * Texts that setStateText puts in each state view; onCreate replaces emptyText per tab.
	 */
	private String loadingText = "小Mo正在努力加载中...";
	private String emptyText = "载入数据错误";
	private String errorText = "载入数据错误";
	private String networkErrorText = "好像你的网络不给力哦...";
	private RotateLoadingAnimation loadingAnimation;

	private PrizeListRequest listRequest;
	private PrivacyRequest identityRequest;

	/**
	 * Prizes of the current tab; replaced on each first-page result and extended on each load-more
	 * result.
	 */
	PrizeList prizeData;
	private PrizeListAdapter adapter;
	String currentTab;
	/**
	 * True while a load-more page is expected. update reads it to choose between appending, toasts
	 * and keeping the dialog, and loadFirstPage clears it.
	 */
	boolean loadingMore;
	Handler handler = new UserPrizeListHandler(this);

	/**
	 * Leaves the view's existing text when str is null or empty, and does nothing if the view has
	 * no R.id.text child.
	 */
	private void setStateText(View view, String str) {
		if (str == null || str.length() == 0)
			return;
		TextView textView = (TextView) view.findViewById(R.id.text);
		if (textView != null)
			textView.setText(str);
	}

	/**
	 * Builds the user.prizes.get call. The tab picks status 0 to 3, and an unknown tab sends no
	 * status. timestamp is sent only for a non-empty sinceId, and page_num only for a page above
	 * 0. For example, loadFirstPage("tab_used") sends method, status=1, page_size=10 and
	 * page_num=1.
	 */
	final void requestPrizes(String tab, String sinceId, int page) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("method", "user.prizes.get");
 
		if (tab.equals("tab_un_use")){
			params.put("status", "0");  //0：未使用的优惠券
		}else if (tab.equals("tab_used")){
			params.put("status", "1");  //1：已使用的优惠券
		}else if (tab.equals("tab_handsel")){
			params.put("status", "2");  //2：赠送的优惠券
		}else if (tab.equals("tab_expired")){
			params.put("status", "3");  //3：过期优惠券			
		}
		// Must stay equal to the 10 that update compares the returned count against to allow
		// loading more.
		params.put("page_size", "10");

		if (sinceId != null && sinceId.length() > 0) {
			params.put("timestamp", sinceId);
		}
		if (page > 0)
			params.put("page_num", "" + page);
		listRequest.executeRequest(new Object[] { params });
	}
	
	final void loadFirstPage(String tab) {
		// Cleared so the coming result in update replaces the list instead of being appended.
		loadingMore = false;
		requestPrizes(tab, "", 1);
	}

	@Override
	public void refresh() {
		showDialog();
		loadFirstPage(currentTab);
	}

	public void showList() {
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		if (loadingAnimation != null)
			loadingAnimation.cancel();
	}

	public void showLoading() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		// A fresh animation is made on each call; the other show methods cancel whichever one is
		// current.
		loadingAnimation = new RotateLoadingAnimation(this);
		loadingView.findViewById(R.id.load).startAnimation(loadingAnimation);
		setStateText(loadingView, loadingText);
	}

	public void showEmpty() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		if (loadingAnimation != null)
			loadingAnimation.cancel();
		setStateText(noDataView, emptyText);
	}

	public void showError() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
		if (loadingAnimation != null)
			loadingAnimation.cancel();
		setStateText(errorView, errorText);
	}

	public void showNetworkError() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);
		if (loadingAnimation != null)
			loadingAnimation.cancel();
		setStateText(networkErrorView, networkErrorText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads the first page only for this exact result code with present_succeed set; any
		// other result leaves the list as it is.
		if (resultCode == 0x00FFFF03 && data != null) {
			if (data.getBooleanExtra("present_succeed", false)) {
				showDialog();
				loadFirstPage(currentTab);
			}
		}
	}

	public void onBack(View v) {
		finish();
	}

	public void onBat(View v) {
		String account = BrasatixApplication.getAccount();
		// Without a cached account, the identity is requested first, and update opens the bat with
		// it once the reply arrives.
		if (account == null) {
			setDialogMessage("正在获取身份信息...");
			identityRequest = new PrivacyRequest();
			identityRequest.addObserver(this);
			identityRequest.requestPrivacy();
		} else {
			BatLauncher.showBat(this,
					BrasatixApplication.getSettings().isRequiredPasswordOpenBat(),
					account);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		context = this;
		// The tab host passes the tab key; opened on its own the list shows the unused prizes.
		currentTab = getIntent().getStringExtra("UserPrizeHomePageActivity");
		if (currentTab == null)
			currentTab = "tab_un_use";
		listRequest = new PrizeListRequest();   //業務訪問對象
		listRequest.addObserver(this);  			//註冊返回監聽
		listView = (PullToRefreshListView) findViewById(R.id.order_list);
		listView.setFooterDividersEnabled(true);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new UserPrizeRefreshListener(this));
		listView.setOnLoadListener(new UserPrizeLoadMoreListener(this));
		
		// An unrecognised tab keeps the initial emptyText.
		if (currentTab.equals("tab_un_use")){
			emptyText = getString(R.string.prize_un_use_empty);
		}else if (currentTab.equals("tab_used")){
			emptyText = getString(R.string.prize_used_empty);
		}else if (currentTab.equals("tab_handsel")){
			emptyText = getString(R.string.prize_handsel_empty);
		}else if (currentTab.equals("tab_expired")){
			emptyText = getString(R.string.prize_expired_empty);			
		}

		loadingView = findViewById(R.id.loading);
		noDataView = findViewById(R.id.nodata);
		errorView = findViewById(R.id.error);
		networkErrorView = findViewById(R.id.network_error);
		
		adapter = new PrizeListAdapter(this);
		prizeData = new PrizeList();         				//业务操作对象
		listView.setAdapter(adapter);        				//适配器与listview结合
		
		// Posted only after the request, list, state views, adapter and prizeData are in place.
		handler.sendEmptyMessageDelayed(0, 200);

	}

	public void onDetail(View v) {

	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		if (this.listRequest != null)
			listRequest.cancelRequest();   //取消業務
		// identityRequest is only built on a bat press without an account, hence the null check.
		if (identityRequest != null)
			identityRequest.cancelRequest();
	}

	public void onHandsel(View v) {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The adapter index is one below the list position, so the header row (position 0) has
		// no prize.
		if (prizeData != null && position > 0 && position < parent.getCount()) {
			// Tapping a row flips its selected flag and redraws the list.
			ActivityNotification item = (ActivityNotification) adapter
					.getItem(position - 1);
			item.selected = !item.selected;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// The dialog is dismissed only for first-page loads; load-more results leave it alone.
		if (!loadingMore)
			dismissDialog();
		
		listView.onRefreshComplete();
		// A null reply is treated as a network failure. For the list request it shows the network
		// error view unless loading more; a null identity reply is dropped silently.
		if (data == null) {
			if (observable.equals(listRequest)) {
				if (!loadingMore)
					showNetworkError();
			}
			return;
		}
  		// The identity reply's text is used as the account. No return follows, but the listRequest
  		// check below then fails for this observable.
  		if(observable ==identityRequest){
			BatLauncher.showBat(this,
					BrasatixApplication.getSettings()
							.isRequiredPasswordOpenBat(), data.toString());
		}
		if (observable.equals(listRequest)) {
			if (data instanceof PrizeList) {
				// A non-zero result code is an API error: it is shown as a toast while paging;
				// otherwise the error view replaces the list.
				if (((PrizeList) data).getResult() != 0) {
					if (loadingMore)    //正在翻页
						ApiException.showError(((PrizeList) data).getResult());
					else
						showError();  
				} else {
					//如果加载的內容个数等于页面尺寸，可以加载更多
					listView.setLoadMoreEnabled(
							((PrizeList) data).getCount() == 10);
					// The list is shown first, so an empty first page can switch to the empty view
					// just after.
					showList();
					if (((PrizeList) data).getCount() == 0) {
						if (loadingMore)
							Toast.makeText(this, "暂无更多奖品。", Toast.LENGTH_SHORT).show();
						else
							showEmpty();
					} else {
						if (!loadingMore) {
							// A first page replaces the data and is tagged with the current tab
							// through setMessage before it reaches the adapter.
							prizeData = (PrizeList) data;   
							prizeData.setMessage(currentTab);
							adapter.setPrizeList(prizeData);     //賦值
							// The tutorial broadcast goes out while the guide_4_2 flag is still
							// unset.
							if (!BrasatixApplication.isFlagSet("guide_4_2"))
								sendBroadcast(new Intent("shown_tutorial_prize"));
						} else {
							// Later pages are added both to prizeData and to the adapter.
							prizeData.addPrizes(((PrizeList) data)
									.getPrizes());
							adapter.appendPrizeList((PrizeList) data);
						}
						// Only a fresh first page scrolls back to the top.
						if (!loadingMore && prizeData.getCount() > 0)
							listView.setSelection(0);
					}
				}
			}
		}
	}
}
