/*
 * Retry handler for the movie list: each click calls loadMovies and starts a new request.
 */
package com.brasatix.v1_4.movie;

import android.view.View;

class MovieRetryClickListener implements View.OnClickListener {
	final MovieListActivity activity;
	
	MovieRetryClickListener(MovieListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadMovies();
	}
}
