/*
 * Shows a Baidu map centred on the stored device location, with a clickable pin for each nearby
 * merchant, loaded page by page. onCreate reads the keyword, the distance and category indexes,
 * and whether to show filter selectors from the intent. It then builds the selectors, the map and
 * the my-location pin, and requests the first page. loadMerchants sends the chosen category id and
 * distance with a paging offset and hands the results to a MerchantPageLoadTask. Merchant pins
 * carry the tag "merchant", so updateMerchantPins can replace them as a group while the
 * my-location pin and the popup list item stay. pageOffset, merchants, distanceIndex and
 * categoryIndex are shared between loading and the paging buttons.
 */
package com.brasatix;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapRegister;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.brasatix.v1_4.api.NearbyMerchantsApi;
import com.brasatix.v1_4.api.ShopDetailApi;
import com.brasatix.v1_4.entity.Shop;
import com.brasatix.v1_4.input.CategoryDropdown;
import com.taldatec.loader.TaskManager;

import java.util.ArrayList;

public class MapForMerchantActivity extends BaseMapActivity {
	/**
	 * Whether the range and category selectors are shown
	 */
	private boolean needSelectCategory;

	/**
	 * Paging offset used when loading merchants
	 */
	int pageOffset = 0;

	/**
	 * The gesture detector
	 */
	GestureDetector gestureDetector;

	/**
	 * Holds the merchants of the page shown; empty until a page with merchants loads
	 */
	ArrayList merchants = new ArrayList();

	/**
	 * From the "keyword" intent extra; may be null, and is passed to the query as is.
	 */
	private String keyword;
	/**
	 * Degrees times 1e6, truncated toward zero; for example, 31.2304 becomes 31230400.
	 */
	private int latitudeE6;
	private int longitudeE6;
	private TextView rangeText, categoryText;

	int pinHeight;
	private String title;
	private ShopDetailApi pendingTask;
	/**
	 * Only the most recent request is kept here, so onPause can cancel just that one.
	 */
	private NearbyMerchantsApi loadTask;

	private View rangeButton, categoryButton, listCover;

	private CategoryDropdown rangeBubble, categoryBubble;

	private View listItemView;

	/**
	 * 充当MapView
	 */
	private MapView mapView;

	/**
	 * Creates a clickable merchant pin anchored at the given location.
	 */
	private ViewGroup createMerchantPin(final Shop m, GeoPoint location) {
		// The "merchant" tag is what updateMerchantPins uses to find and remove this pin.
		ViewGroup pinViewGroup = (ViewGroup) getLayoutInflater().inflate(
				R.layout.map_location_pin_image, null);
		pinViewGroup.setTag("merchant");
		pinHeight = pinViewGroup.getHeight();

		// The bottom-centre gravity puts the pin's lower edge on the merchant's point.
		MapView.LayoutParams geoLP = new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, location, 0, 0,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		pinViewGroup.setLayoutParams(geoLP);

		pinViewGroup.setClickable(true);
		pinViewGroup.setOnClickListener(new MerchantPinClickListener(this, m));
		return pinViewGroup;
	}

	/**
	 * A positive distance becomes a metre label, so 500 gives "附近500米". Zero or a negative value
	 * gives the unlimited label.
	 */
	private String distanceText(int d) {
		String distanceShowText;
		if (d > 0) {
			distanceShowText = String.format("附近%s米", d);
		} else {
			distanceShowText = "不限距离";
		}
		return distanceShowText;
	}

	/**
	 * The popup is inflated once, added to the map hidden, and reused. Each call moves it to the
	 * point, shifted left by a quarter of v's width and up by v's height. For example, an 80×60
	 * view gives offsets of -20 and -60. It then sets the text and the listener and shows it.
	 */
	final void showListItem(View v, String text, int latE6, int lonE6,
			View.OnClickListener l) {
		if (listItemView == null) {
			listItemView = getLayoutInflater().inflate(
					R.layout.mo_merchant_map_list_item, null);
			listItemView.setVisibility(View.GONE);
			mapView.addView(listItemView);
		}
		GeoPoint location = new GeoPoint(latE6, lonE6);
		MapView.LayoutParams geoLP = new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, location, -v.getWidth() / 4,
				-v.getHeight(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		listItemView.setLayoutParams(geoLP);

		TextView titleTextView = (TextView) listItemView.findViewById(R.id.text);
		titleTextView.setText(text);

		listItemView.setOnClickListener(l);
		listItemView.setVisibility(View.VISIBLE);

	}

	/**
	 * Matching pins are collected before any are removed. Removing them while indexing the
	 * children would shift the later ones down and skip some. Every element of list must be a
	 * Shop.
	 */
	void updateMerchantPins(ArrayList list) {
		ArrayList pinList = new ArrayList();
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View pin = mapView.getChildAt(i);
			if ("merchant".equals(pin.getTag())) {
				pinList.add(pin);
			}
		}
		for (Object pin : pinList) {
			mapView.removeView((View) pin);
		}

		for (Object m : list) {
			Shop merchant = (Shop) m;
			GeoPoint location = new GeoPoint(merchant.getLatitudeE6(),
					merchant.getLongitudeE6());
			mapView.addView(createMerchantPin(merchant, location));
		}
	}

	/**
	 * False when the popup has never been created.
	 */
	final boolean isListItemShowing() {
		if (listItemView != null) {
			return listItemView.getVisibility() == View.VISIBLE;
		} else {
			return false;
		}
	}

	final void hideListItem() {
		if (listItemView != null) {
			listItemView.setVisibility(View.GONE);
		}
	}

	/**
	 * Built once per class load; a 0 option becomes "全部" and each other option becomes a metre
	 * label.
	 */
	private static final String[] distanceLabels = new String[BrasatixApplication.distanceOptions.length];
	static {
		for (int i = 0; i < BrasatixApplication.distanceOptions.length; i++) {
			if (BrasatixApplication.distanceOptions[i] == 0) {
				distanceLabels[i] = "全部";
			} else {
				distanceLabels[i] = String.format("附近%s米",
						BrasatixApplication.distanceOptions[i]);
			}
		}
	}

	/**
	 * Row 0 holds the category ids and row 1 their display names, turned around from
	 * categoryTable's row-per-category layout.
	 */
	private static final String[][] categoryNames = new String[2][BrasatixApplication.categoryTable.length];
	static {
		for (int i = 0; i < BrasatixApplication.categoryTable.length; i++) {
			categoryNames[0][i] = BrasatixApplication.categoryTable[i][0];
			categoryNames[1][i] = BrasatixApplication.categoryTable[i][1];
		}
	}

	/**
	 * 当前选中的index
	 */
	int distanceIndex;
	/**
	 * categoryIndex indexes categoryTable and distanceIndex indexes distanceOptions. loadMerchants
	 * uses both directly as array indexes, so they must stay in range.
	 */
	int categoryIndex;

	/**
	 * When selectors are off, the container is hidden and the method returns before any lookup, so
	 * the bubble and button fields stay null. Otherwise the two dropdowns share listCover and
	 * start on the current indexes.
	 */
	private void setupFilterBubbles() {
		findViewById(R.id.category_container).setVisibility(
				needSelectCategory ? View.VISIBLE : View.GONE);

		if (!needSelectCategory) {
			return;
		}
		rangeButton = findViewById(R.id.btn_select_range);
		categoryButton = findViewById(R.id.btn_select_category);
		rangeText = (TextView) findViewById(R.id.text_select_range);
		categoryText = (TextView) findViewById(R.id.text_select_category);
		listCover = findViewById(R.id.list_cover);

		String[] distanceItems = new String[BrasatixApplication.distanceOptions.length];

		for (int i = 0; i < BrasatixApplication.distanceOptions.length; i++) {
			distanceItems[i] = distanceText(BrasatixApplication.distanceOptions[i]);
		}
		String[] categoryItems = new String[BrasatixApplication.categoryTable.length];

		for (int i = 0; i < BrasatixApplication.categoryTable.length; i++) {
			categoryItems[i] = BrasatixApplication.categoryTable[i][1];
		}

		rangeBubble = new CategoryDropdown(this, rangeButton, rangeText,
				listCover, R.drawable.bg_bubble_l);
		rangeBubble.setCategories(distanceItems);
		rangeBubble.setOnItemClickListener(new MapRangeSelectListener(this));

		categoryBubble = new CategoryDropdown(this, categoryButton,
				categoryText, listCover, R.drawable.bg_bubble_r);
		categoryBubble.setCategories(categoryItems);
		categoryBubble.setOnItemClickListener(new MapCategorySelectListener(this));
		rangeBubble.selectItem(distanceIndex);
		categoryBubble.selectItem(categoryIndex);
	}

	/**
	 * Add the MyLocation Pin in the MapView and center the MapView on given
	 * location.
	 *
	 * @param location The location the MyLocation pin point to.
	 */
	public void addMyLocationPin(GeoPoint location) {
		// This pin has no tag, so updateMerchantPins leaves it on the map.
		View pin = getLayoutInflater().inflate(R.layout.map_location_pin_my_loc,
				null);
		MapView.LayoutParams geoLP = new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, location,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		pin.setLayoutParams(geoLP);
		pin.setOnClickListener(new MyLocationClickListener(this, location));
		mapView.addView(pin);
		mapView.getController().setCenter(location);
	}

	public void loadMerchants(boolean isNext) {
		// Each call replaces the previous loadTask reference.
		loadTask = new NearbyMerchantsApi(this, new MerchantPageLoadTask(this,
				this, "暂时不能获取商家信息", isNext), "载入中...");
		// Going back requests the page of 10 before the one shown. For example, pageOffset 40 with
		// 10 shown, or 35 with 5 shown, requests offset 20. Anything below 0 is clamped to 0.
		int requestOffset = isNext ? pageOffset : (pageOffset - merchants.size() - 10);
		if (!isNext && requestOffset < 0) {
			requestOffset = 0;
		}
		// The category id comes from column 0 of categoryTable. The distance comes from
		// distanceOptions, whose last entry, 0, is the default from onCreate.
		loadTask.getNearbyMerchants(BrasatixApplication.categoryTable[categoryIndex][0],
				requestOffset, BrasatixApplication.distanceOptions[distanceIndex],
				keyword);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	public void onBack(View view) {
		finish();
	}

	public void onBtnBackClick(View v) {
		finish();
	}

	public void onBtnLastGroupClick(View v) {
		// An offset of 10 or less counts as the first page, so only offsets above 10 step back.
		if (pageOffset <= 10) {
			Toast.makeText(this, getResources().getString(R.string.map_activity_this_is_first_page), Toast.LENGTH_SHORT).show();
		} else {
			loadMerchants(false);
		}
	}

	public void onBtnNextGroupClick(View v) {
		// Only a multiple of 10 moves forward. For example, 20 loads the next page, while 25 shows
		// the last-page toast.
		if (pageOffset % 10 == 0) {
			loadMerchants(true);
		} else {
			Toast.makeText(this, getResources().getString(R.string.map_activity_this_is_least_page), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.map_activity_list_new);
		// 显示地图
		BMapRegister.getBMapMan().start();
		BMapRegister.getBMapMan().setUsed(true);
		// Runs after the shared map manager is started and marked as used.
		super.initMapActivity(BMapRegister.getBMapMan());

		// Reads the location store built in the application's onCreate.
		Location l = BrasatixApplication.getStorage().getLocation();
        latitudeE6 = (int) (l.getLatitude() * 1e6);
        longitudeE6 = (int) (l.getLongitude() * 1e6);

        keyword = getIntent().getStringExtra("keyword");
		// With no extra, the last distance option is used.
		distanceIndex = getIntent().getIntExtra("distanceindex",
				BrasatixApplication.distanceOptions.length - 1);
		categoryIndex = getIntent().getIntExtra("categoryindex", 0);

		// 是否需要选择分类
		needSelectCategory = getIntent().getBooleanExtra(
				"need_select_category", false);

		title = getIntent().getStringExtra("TITLE");
		((TextView) findViewById(R.id.title)).setText(title == null ? "" : title);
		// Called before mapView is assigned; it does not touch the map.
		setupFilterBubbles();

		mapView = (MapView) this.findViewById(R.id.mapview);
		mapView.setEnabled(true);
		mapView.setClickable(true);

		mapView.getController().setZoom(15);

		gestureDetector = new GestureDetector(this, new MapSingleTapListener(this));
		mapView.setOnTouchListener(new MapTouchListener(this));

		addMyLocationPin(new GeoPoint(latitudeE6, longitudeE6));

		if (merchants != null && merchants.size() > 0) {
			updateMerchantPins(merchants);
		}

		loadMerchants(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of Back is passed to the dropdowns, and the key still goes on to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				CategoryDropdown.onBackKey(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onPause() {
		// Tasks are cancelled only when the activity is finishing, so a plain pause leaves the
		// current load running.
		if (isFinishing()) {
			TaskManager.getInstance().stopQueue(this);
			if (pendingTask != null) {
				pendingTask.cancel(true);
			}
			if (loadTask != null) {
				loadTask.cancel(true);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The shared map manager is restarted before super.onResume.
		BMapRegister.getBMapMan().start();
		BMapRegister.getBMapMan().setUsed(true);
		super.onResume();
	}

}
