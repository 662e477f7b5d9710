/*
 * Shows recommended movies in a horizontal Gallery, loaded through RecommendedMoviesApi with
 * MovieLoadCallback. The callback refills the shared movies list that MovieListAdapter reads.
 * onCreate sets the layout, looks up the state views and gives each its message, then starts
 * loading. The retry button on the network error view calls loadMovies again. Each show* method
 * makes exactly one of the gallery, loading, no-data, error and network-error views visible, and
 * choosing a movie passes its tickets to TicketListActivity.
 */
package com.brasatix.v1_4.movie;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.brasatix.BaseActivity;
import com.brasatix.R;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.RecommendedMoviesApi;
import com.brasatix.v1_4.entity.Movie;

import java.util.ArrayList;

/**
 * 电影评价列表
 * 
 */
public class MovieListActivity extends BaseActivity {
	/**
	 * Shared with MovieLoadCallback, which clears and refills it, and with MovieListAdapter, which
	 * reads its count and items on every call.
	 */
	ArrayList movies = new ArrayList();
	/**
	 * Filled in initViews; MovieListAdapter reads widthPixels from it to size each gallery item.
	 */
	DisplayMetrics metrics = new DisplayMetrics();
	BaseAdapter adapter = new MovieListAdapter(this);
	
	private Gallery movieGallery;
	private View loadingView;
	private View noDataView;
	private View errorView;
	private View networkErrorView;
	
	private RecommendedMoviesApi movieLoader;
	
	/**
	 * Sets the text of the view's R.id.text child; a null or empty message, or a view with no such
	 * child, leaves it unchanged.
	 */
	private void showMessage(View parentView, String message) {
		if (message == null || message.length() == 0) {
            return;
        }
        TextView textView = (TextView) parentView.findViewById(R.id.text);
        if (textView != null) {
        	textView.setText(message);
        }
    }

	/**
	 * Metrics are read first, before setAdapter, because the adapter's getView sizes items from
	 * them.
	 */
	private void initViews() {
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		movieGallery = (Gallery) findViewById(R.id.gallery);
		noDataView = findViewById(R.id.nodata);
		loadingView = findViewById(R.id.loading);
		errorView = findViewById(R.id.error);
		networkErrorView = findViewById(R.id.network_error);
		// Only the network error view gets a retry handler; the other state views get none here.
		Button retryButton = (Button) networkErrorView.findViewById(R.id.btn_retry);
        if (retryButton != null) {
        	retryButton.setOnClickListener(new MovieRetryClickListener(this));
        }
		showMessage(noDataView, "无法获取电影信息");
		showMessage(loadingView, "正在获取电影信息…");
		showMessage(errorView, "获取电影信息失败");
		showMessage(networkErrorView, "获取电影信息失败, 请检查你的网络是否给力");
		
		movieGallery.setAdapter(adapter);
	}
	
	private void initExtras() {
	}
	
	/**
	 * Called from onCreate and by MovieRetryClickListener. Each call builds a new callback and
	 * loader and keeps the loader in movieLoader, so onDismiss and onPause can cancel the latest
	 * request.
	 */
	final void loadMovies() {
		showLoading();
		MovieLoadCallback callback = new MovieLoadCallback(this);
		movieLoader = new RecommendedMoviesApi(this, callback);
		movieLoader.getRecommendedMovies();
	}
	
	final void showContent() {
		movieGallery.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
	}
	
	private void showLoading() {
		movieGallery.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		// A new rotation starts on every showLoading call; the other show* methods only hide the
		// loading view.
		RotateLoadingAnimation animation = new RotateLoadingAnimation(this);
		View load = loadingView.findViewById(R.id.load);
		load.startAnimation(animation);
	}
	
	final void showNoData() {
		movieGallery.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
	}
	
	final void showError() {
		movieGallery.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
	}
	
	final void showNetworkError() {
		movieGallery.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);
	}
	
	public void onBtnBackClick(View view) {
		finish();
	}
	
	/**
	 * Sends the selected movie's tickets list as a Serializable extra under "TICKET_LIST", the key
	 * TicketListActivity.readTickets reads. If tickets is null, that activity reads back null and
	 * requests popular tickets itself.
	 */
	public void onBtnChooseTheatreChainClick(View view) {
		Movie movie = (Movie) adapter.getItem(movieGallery.getSelectedItemPosition());
		ArrayList tickets = movie.tickets;
		Intent intent = new Intent(this, TicketListActivity.class);
		intent.putExtra("TICKET_LIST", tickets);
		startActivity(intent);
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views, and initViews must run before
		// loadMovies, since showLoading changes those views.
		setContentView(R.layout.v1_4_movie_list);
		initViews();
		initExtras();
		loadMovies();
    }
	
	/**
	 * Cancels the current movie request, if one was started, when a dialog is dismissed.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (movieLoader != null) movieLoader.cancel(true);
	}
	
	@Override
	protected void onPause() {
		// Cancels only when finishing, so a pause while the activity stays alive lets the request
		// complete.
		if (isFinishing() && movieLoader != null) movieLoader.cancel(true);
		super.onPause();
	}
}
