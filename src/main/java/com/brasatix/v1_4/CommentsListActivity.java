/*
 * Shows a paged, pull-to-refresh list of comments for the id passed in the launching Intent,
 * switching between loading, list, empty, error and network-error panels. onCreate binds the
 * views, shows the loading panel and starts the first request. loadComments sends each request
 * through CommentsApi with a CommentsLoadTask. The refresh, load-more and retry listeners all hold
 * this activity. The comments list is shared with the adapter, so it is changed in place and
 * followed by notifyDataSetChanged.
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
import com.brasatix.adapter.CommentListAdapter;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.CommentsApi;
import com.brasatix.widget.PullToRefreshListView;

import java.util.ArrayList;

public class CommentsListActivity extends BaseActivity {
	
	PullToRefreshListView listView;
	
	public static String EXTRA_COMMENT_ID = "request_comment_id";
	
	public static String EXTRA_COMMENT_FROM = "comment_from";
	
	/**
	 * Backing list handed to CommentListAdapter; the adapter and the request's start index both
	 * read it, so it is cleared rather than replaced.
	 */
	ArrayList comments = new ArrayList();
	
	CommentListAdapter adapter;
	
	private Long offset = 0L;
	
	private String commentId;
	
	private int commentFrom;
	
	private View loadingView;

	private View noDataView;

	private View errorView;

	private View networkErrorView;

	private RotateLoadingAnimation loadingAnimation;

	private boolean isRefreshing;
	
	/**
	 * Leaves the current text when text is null or empty, and does nothing for panels without an
	 * R.id.text child.
	 */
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
	
	private CommentsApi request;
	
	void loadComments(boolean refresh)
	{
		// Asks any earlier request to cancel before a new one starts, so the request field only
		// ever tracks the latest one.
		if (request != null) {
			request.cancel(true);
		}
		// A refresh empties the list and redraws the adapter so stale rows vanish at once, and
		// resets offset to 0.
		if (refresh){
			comments.clear();
			adapter.notifyDataSetChanged();
			offset = 0l;
		}
		CommentsLoadTask task = new CommentsLoadTask(this, this, "无法获取获取评价，请检查你的网络是否给力", refresh);
		request = new CommentsApi(this, task);
		// The start index is the count already loaded: with 20 comments shown a load-more sends
		// "20", and after a refresh it sends "0".
		request.getComments(this.commentId, String.valueOf(this.comments.size()), "10", String.valueOf(this.offset), this.commentFrom);
	}
	
	private void bindViews() 
	{
		loadingView = this.findViewById(R.id.loading);
		noDataView = this.findViewById(R.id.nodata);
		errorView = this.findViewById(R.id.error);
		networkErrorView = this.findViewById(R.id.network_error);
		
		listView = (PullToRefreshListView)this.findViewById(R.id.merchant_comment_list);
		setupListView();
	}
	
	private void setupListView()
	{	
		this.adapter = new CommentListAdapter(this, this.comments);
		listView.setOnRefreshListener(new CommentsRefreshListener(this));
		listView.setOnLoadListener(new CommentsLoadMoreListener(this));
		listView.setAdapter(adapter);
	}

	/**
	 * Each show method makes exactly one of the five panels visible and hides the other four; all
	 * but showLoading stop the loading animation.
	 */
	final void showNoData() 
	{
		this.listView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.VISIBLE);
		this.loadingView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.GONE);
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}

	final void showLoading() 
	{
		this.listView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.GONE);
		this.errorView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.VISIBLE);
		this.networkErrorView.setVisibility(View.GONE);
		setViewText(this.loadingView, "正在获取评价…");
		// A new animation is created on every call and kept in the field so the other show methods
		// can cancel the one now running.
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
		setViewText(this.errorView, "无法获取评价");
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
		}
	}

	final void showNetworkError() 
	{
		this.listView.setVisibility(View.GONE);
		this.noDataView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		this.networkErrorView.setVisibility(View.VISIBLE);
		this.errorView.setVisibility(View.GONE);
		setViewText(this.networkErrorView, "无法获取评价，请检查你的网络是否给力");
		Button retryButton = (Button) this.networkErrorView.findViewById(R.id.btn_retry);
		if (retryButton != null) {
			// Set each time this panel is shown, replacing any earlier listener on the same
			// button.
			retryButton.setOnClickListener(new CommentsRetryClickListener(this));
		}
		if (this.loadingAnimation != null) {
			this.loadingAnimation.cancel();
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
		this.commentId = getIntent().getStringExtra(EXTRA_COMMENT_ID);
		// Defaults to 0 when the Intent has no such extra.
		this.commentFrom = getIntent().getIntExtra(EXTRA_COMMENT_FROM, 0);
		setContentView(R.layout.v1_4_merchant_comments);
		// Views and the adapter must exist before loadComments, which touches the adapter on
		// refresh and whose results fill the list.
		bindViews();
		showLoading();
		// isRefreshing is false unless set earlier, so the first load appends to the empty list
		// rather than clearing it.
		loadComments(isRefreshing);
	}
	
}
