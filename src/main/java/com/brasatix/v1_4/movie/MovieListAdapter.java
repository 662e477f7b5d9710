/*
 * Feeds the movie gallery from MovieListActivity.movies, reading the field on each call, so
 * MovieLoadCallback only has to refill that list and call notifyDataSetChanged. getView inflates
 * an item only when no recycled view is given and sizes it from the activity's display metrics. It
 * then binds name, star rating, comment, release time and an image loaded in the background
 * through TaskManager.
 */
package com.brasatix.v1_4.movie;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.download.ValueUtils;
import com.taldatec.loader.TaskManager;
import com.brasatix.R;
import com.brasatix.imageloader.ImageViewLoader;
import com.brasatix.v1_4.entity.Movie;

class MovieListAdapter extends BaseAdapter {
	final MovieListActivity activity;
	
	MovieListAdapter(MovieListActivity activity) {
		this.activity = activity;
	}
	
	private void applyItemSize(View view) {
		// Width is a fixed fraction of screen width, truncated to int: on a 1000 px wide display
		// it is 770 px, with full height.
		int width = (int) (activity.metrics.widthPixels * 0.7708333F);
    	Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width, Gallery.LayoutParams.FILL_PARENT);
    	view.setLayoutParams(layoutParams);
	}
	
	private void bindMovie(View view, Movie movie) {
		TextView nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(movie.name);
        setRating(view, movie.grade);
        
        TextView commentView = (TextView) view.findViewById(R.id.comment);
        commentView.setText(movie.comment);
        
        TextView timeView = (TextView) view.findViewById(R.id.time);
        timeView.setText(String.format("上映时间: %s", movie.time));

        ImageView imageView = (ImageView) view.findViewById(R.id.img);
		ImageViewLoader imageLoader = new ImageViewLoader(activity, movie.imgUrl, imageView);
        TaskManager.getInstance().submit(this, imageLoader);
	}
	
	/**
	 * Stars show only for a grade above 0. For "3", stars 1–3 get icon_star_on and 4–5 get
	 * icon_star_off, and a grade of 5 or more lights all five. A grade of 0 or less, including the
	 * 0 fallback given to parseInt, hides all five with INVISIBLE, so their space stays.
	 */
	private void setRating(View view, String rating) {
		ImageView[] stars = {
				(ImageView) view.findViewById(R.id.star1),
	        	(ImageView) view.findViewById(R.id.star2),
	        	(ImageView) view.findViewById(R.id.star3),
	        	(ImageView) view.findViewById(R.id.star4),
	        	(ImageView) view.findViewById(R.id.star5)};
		int grade = ValueUtils.parseInt(rating, 0);
		if (grade > 0) {
			for(int i = 0; i < 5; i++) {
	        	ImageView star = stars[i];
	        	// Made visible again because a recycled view may have had its stars hidden for an
	        	// earlier unrated movie.
	        	star.setVisibility(View.VISIBLE);
	        	if (i < grade) {
	        		star.setImageResource(R.drawable.icon_star_on);
	        	} else {
	        		star.setImageResource(R.drawable.icon_star_off);
	        	}
	        }
		} else {
			for(ImageView star : stars) {
	        	star.setVisibility(View.INVISIBLE);
	        }
		}
	}
	
	@Override
	public int getCount() {
		return activity.movies.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.movies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Sizing runs only on fresh inflation; recycled views keep their earlier layout params,
		// while bindMovie overwrites every field.
		if (convertView == null) {
			view = activity.getLayoutInflater().inflate(R.layout.v1_4_movie_list_item, null);
			applyItemSize(view);
		} else {
			view = convertView;
		}
		
		Movie movie = (Movie) getItem(position);
		bindMovie(view, movie);
		
		return view;
	}
}
