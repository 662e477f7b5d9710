/*
 * Discovery screen: a grid of hot keywords and four buttons that open the search screen, the movie
 * list, or a hot-product list for one of three categories. onCreate copies the cached hot keywords
 * into this activity's list, inflates the layout, then finds, wires and sizes the views. onPause
 * clears every keyword's new flag and tells the grid's adapter to redraw.
 */
package com.brasatix.v1_4.discovery;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brasatix.BaseActivity;
import com.brasatix.BrasatixApplication;
import com.brasatix.R;
import com.brasatix.v1_4.api.Category;
import com.brasatix.v1_4.entity.Filter;
import com.brasatix.v1_4.movie.MovieListActivity;

import java.util.ArrayList;

public class DiscoveryActivity extends BaseActivity {

	/**
	 * Created along with the activity, attached to the grid in initViews, and notified in onPause.
	 */
	private BaseAdapter keywordAdapter = new HotKeywordAdapter(this);

	private View foodButton;

	private View movieButton;

	private View lifeServiceButton;

	private View recreationButton;

	private GridView keywordGrid;

	/**
	 * Filled in onCreate from the application's hot keyword cache; onPause changes its elements in
	 * place.
	 */
	ArrayList<Filter> keywords = new ArrayList<Filter>();

	public void onBtnSearchClick(View sender) {
		Intent intent = new Intent();
		intent.setClass(DiscoveryActivity.this, SearchActivity.class);
		startActivity(intent);
	}

	public void onBtnHotMovieClick(View sender) {
		Intent intent = new Intent();
		intent.setClass(DiscoveryActivity.this, MovieListActivity.class);
		startActivity(intent);
	}

	/**
	 * All three category buttons come through here; the Category travels as the serializable
	 * "TYPE" extra, which HotProductListActivity reads back in onCreate.
	 */
	private void openHotProducts(Category category) {
		Intent intent = new Intent();
		intent.setClass(DiscoveryActivity.this,
				HotProductListActivity.class);
		intent.putExtra("TYPE", category);
		startActivity(intent);
	}

	public void onBtnHotFoodClick(View sender) {
		openHotProducts(Category.food);
	}

	public void onBtnHotLifeServiceClick(View sender) {
		openHotProducts(Category.life);
	}

	public void onBtnHotRecreationClick(View sender) {
		openHotProducts(Category.joy);
	}

	/**
	 * Must run after setContentView, because every findViewById here needs the inflated layout;
	 * the four buttons are looked up before adjustButtonLayout, which dereferences all of them.
	 */
	private void initViews() {
		keywordGrid = (GridView) findViewById(R.id.key_words);
		keywordGrid.setAdapter(keywordAdapter);
		keywordGrid.setOnItemClickListener(new HotKeywordClickListener(this));

		setupKeywords();

		movieButton = findViewById(R.id.btn_hot_movie);
		foodButton = findViewById(R.id.btn_hot_food);
		lifeServiceButton = findViewById(R.id.btn_hot_lifeservice);
		recreationButton = findViewById(R.id.btn_hot_recreation);

		adjustButtonLayout();
	}

	private void adjustButtonLayout() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// two buttons per row, 10dp padding on each side, 6dp margin beside each button
		float width = metrics.widthPixels;
		float padding = 10.0f * metrics.density;
		float margin = metrics.density * 6.0f;
		// Example: a 720 px wide screen at density 2 gives padding 20 and margin 12, so each
		// button is (720 - 24 - 40) / 2 = 328 px wide.
		float buttonWidth = (width - 2.0f * margin - padding - padding) / 2.0f;
		// Keeps a 217:66 width-to-height ratio: 328 / 217 * 66 is about 99.8, truncated to 99 px
		// by the int cast below.
		float buttonHeight = buttonWidth / 217.0f * 66.0f;

		// Movie and life-service get a right margin, food and recreation a left margin; each
		// button gets its own LayoutParams object.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) buttonWidth,
				(int) buttonHeight);
		params.rightMargin = (int) margin;
		movieButton.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(
				(int) buttonWidth,
				(int) buttonHeight);
		params.leftMargin = (int) margin;
		foodButton.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(
				(int) buttonWidth,
				(int) buttonHeight);
		params.rightMargin = (int) margin;
		lifeServiceButton.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(
				(int) buttonWidth,
				(int) buttonHeight);
		params.leftMargin = (int) margin;
		recreationButton.setLayoutParams(params);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The keyword list must be filled before the layout and views are set up below.
		keywords.addAll(BrasatixApplication.getHotKeywordCache().getKeywords());

		BrasatixApplication.getHotKeywordCache().saveKeywords(keywords);

		// Set before initViews, whose lookups need this layout.
		setContentView(R.layout.v1_4_discovery);

		initViews();
		initExtras();
	}

	private void setupKeywords() {
	}

	private void initExtras() {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onPause() {
		// Leaving the screen marks every keyword as no longer new, then redraws the keyword grid.
		for (Filter keyword : this.keywords) {
			keyword.isNew = false;
		}
		keywordAdapter.notifyDataSetChanged();

		super.onPause();
	}
}
