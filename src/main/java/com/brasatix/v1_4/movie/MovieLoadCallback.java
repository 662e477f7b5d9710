/*
 * Turns RecommendedMoviesApi results into MovieListActivity state. Success refills the shared
 * movies list, shows the gallery and notifies the adapter, so an empty list shows an empty
 * gallery.
 */
package com.brasatix.v1_4.movie;

import com.brasatix.v1_4.api.ResultCallback;
import com.taldatec.media.OAuthRequestException;

import java.util.ArrayList;

class MovieLoadCallback extends ResultCallback {
	final MovieListActivity activity;
	
	MovieLoadCallback(MovieListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		// LoadingTask calls this when the request is cancelled: the no-data view replaces the
		// loading view.
		activity.showNoData();
	}
	
	@Override
	public void onSuccess(Object data) {
		onMoviesLoaded((ArrayList) data);
	}
	
	/**
	 * Only the network error view has a retry button, so only OAuthRequestException leads to a
	 * retryable state.
	 */
	@Override
	public void onError(Throwable e) {
		if (e instanceof OAuthRequestException) {
			activity.showNetworkError();
		} else {
			activity.showError();
		}
	}
	
	/**
	 * Refills the list in place, then shows content before notifying the adapter.
	 */
	public void onMoviesLoaded(ArrayList result) {
		activity.movies.clear();
		activity.movies.addAll(result);
		activity.showContent();
		activity.adapter.notifyDataSetChanged();
	}
}
