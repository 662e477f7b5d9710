/*
 * Entry screen of the nearby section: a recommendation banner gallery, category buttons that open
 * MerchantListActivity, quick links, and the same address bar as the merchant list. Banners come
 * only from the application's recommend cache; each becomes an ImageView tagged with its Banner
 * for RecommendClickListener. GalleryAutoScrollTask then turns a page every five seconds and calls
 * scheduleGalleryAutoScroll to queue the next run. Category buttons need a stored address; without
 * one they start locating behind a progress dialog instead.
 */
package com.brasatix.v1_4.nearby;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.download.CacheStore;
import com.brasatix.AppConfig;
import com.brasatix.BaseActivity;
import com.brasatix.ServerEnvironment;
import com.brasatix.LoginActivity;
import com.brasatix.BrasatixApplication;
import com.brasatix.R;
import com.brasatix.UserOrderHomePageActivity;
import com.brasatix.v1_4.entity.Banner;
import com.brasatix.v1_4.movie.TicketListActivity;

import java.util.ArrayList;

import net.jalvaria.view.MyFooterIndexGallery;

public class NearbyActivity extends BaseActivity {
	/**
	 * Package-private so GalleryAutoScrollTask can read and change its current screen.
	 */
	MyFooterIndexGallery recommendGallery;
	private ViewGroup recommendContainer;
	private View progressBar;
	private TextView addressText;
	private View refreshAddressButton;

	AddressLocator addressLocator;
	/**
	 * Banners are only ever appended here, in gallery order.
	 */
	private final ArrayList<Banner> recommendItems = new ArrayList<Banner>();

	private BroadcastReceiver addressReceiver = new NearbyAddressReceiver(this);
	
    /**
     * Without a stored address nothing opens; the user taps again once locating has succeeded.
     */
    private void openMerchantList(String category) {
        if (BrasatixApplication.getStorage().getAddressComponent() != null) {
            Intent intent = new Intent(this, MerchantListActivity.class);
            intent.putExtra("MERCHANT_CATEOGRY", category);
            this.startActivity(intent);
        } else {
        	this.addressLocator.refresh(true);
        }
    }

	private void initViews() {
		this.recommendGallery = (MyFooterIndexGallery) this.findViewById(R.id.recommend);
		this.setupGalleryLayout();

		this.recommendContainer = (ViewGroup) this.findViewById(R.id.recommend_container);
		this.progressBar = this.findViewById(R.id.progress_bar);
		this.addressText = (TextView) this.findViewById(R.id.address);
		this.refreshAddressButton = this.findViewById(R.id.btn_refresh_address);
	}

	/**
	 * Full display width with height in the ratio 470 to 69; a 1080-pixel-wide display gives 1080
	 * / 470 * 69 ≈ 158 pixels. The top margin scales 2.66 by screen density.
	 */
	private void setupGalleryLayout() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		float galleryWidth = metrics.widthPixels;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (galleryWidth),
				(int) (galleryWidth / 470f * 69f));
		params.topMargin = (int) (metrics.density * 2.66f);

		this.recommendGallery.setLayoutParams(params);
	}

	/**
	 * Reads the cache only, through showRecommendations.
	 */
	private void loadRecommendations() {
		this.showRecommendations();
	}

	private void showRecommendations() {
		// The container is hidden when the cache has no value or an empty list; the early return
		// keeps it visible otherwise.
		if (BrasatixApplication.getRecommendCache().hasValue()) {
			ArrayList<Banner> items = BrasatixApplication.getRecommendCache().getRecommends();
			this.recommendItems.addAll(items);

			if (items.size() > 0) {
				this.recommendContainer.setVisibility(View.VISIBLE);

				for (Banner item : items) {
					ImageView imageView = new ImageView(this);
					imageView.setAdjustViewBounds(true);
					imageView.setImageBitmap(CacheStore.loadBitmap(item.imgUrl));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// The tag carries the Banner that RecommendClickListener reads back on a tap.
					imageView.setTag(item);
					this.recommendGallery.addView(imageView, layoutParams);
					imageView.setOnClickListener(new RecommendClickListener(this));
				}

				// Starts the auto-scroll chain once; each task run posts the next.
				this.scheduleGalleryAutoScroll();

				return;
			}
		}

		this.recommendContainer.setVisibility(View.GONE);
	}
	
	/**
	 * Posted on the gallery view, so the task runs on the UI thread after 5000 ms.
	 */
	final void scheduleGalleryAutoScroll() {
		this.recommendGallery.postDelayed(new GalleryAutoScrollTask(this), 5000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the login screen started with request code 4001 returns result 3001, the order page
		// opens.
		if (requestCode == 4001 && resultCode == 3001) {
			this.startActivity(new Intent(this, UserOrderHomePageActivity.class));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each category button passes an id that depends on the server environment; the merchant list
	 * looks it up in column 0 of categoryTable for its filters and messages.
	 */
	public void onBtnCategoryBeautyClick(View view) {
	    if (AppConfig.environment == ServerEnvironment.product_environment) {
	        this.openMerchantList("24");
	    } else {
    		this.openMerchantList("24");
	    }
	}

	public void onBtnCategoryFoodClick(View view) {
	    if (AppConfig.environment == ServerEnvironment.product_environment) {
	        this.openMerchantList("21");
	    } else {
	        this.openMerchantList("3");
	    }
	}

	public void onBtnCategoryHotelClick(View view) {
	    if (AppConfig.environment == ServerEnvironment.product_environment) {
	        this.openMerchantList("22");
	    } else {
	        this.openMerchantList("25");
	    }
	}

	public void onBtnCategoryLifeServiceClick(View view) {
	    if (AppConfig.environment == ServerEnvironment.product_environment) {
	        this.openMerchantList("26");
	    } else {
	        this.openMerchantList("19");
	    }
	}

	public void onBtnCategoryRecreationClick(View view) {
	    if (AppConfig.environment == ServerEnvironment.product_environment) {
	        this.openMerchantList("23");
	    } else {
	        this.openMerchantList("4");
	    }
	}

	public void onBtnCategorySportsClick(View view) {
	    if (AppConfig.environment == ServerEnvironment.product_environment) {
	        this.openMerchantList("25");
	    } else {
	        this.openMerchantList("14");
	    }
	}

	public void onBtnHideRecommendClick(View view) {
		recommendContainer.setVisibility(View.GONE);
	}

	public void onBtnQuickLinkMovieTicketClick(View view) {
		this.startActivity(new Intent(this, TicketListActivity.class));
	}

	/**
	 * Logged-out users go to login with request code 4001, which onActivityResult handles.
	 */
	public void onBtnQuickLinkMyOrderClick(View view) {
		if (BrasatixApplication.loggedIn) {
			this.startActivity(new Intent(this, UserOrderHomePageActivity.class));
		} else {
			LoginActivity.launch(this, true, 4001);
		}
	}

	public void onBtnRefreshAddressClick(View view) {
		this.addressLocator.refresh(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v1_4_nearby);

		initViews();
		loadRecommendations();
		
		addressLocator = new AddressLocator(NearbyActivity.this, progressBar,
				addressText, refreshAddressButton);
        // Same choice as the merchant list: locate when nothing is stored, otherwise show the
        // stored address.
        boolean locatingAddress = BrasatixApplication.getStorage().getAddressComponent() == null;
        if (locatingAddress) {
        	addressLocator.refresh(false);
        } else {
        	addressLocator.showCachedAddress();
        }
	}

	/**
	 * Nothing runs here when a dialog closes.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
	
    @Override
    protected void onPause() {
        // The receiver is registered in onResume, so the two calls stay paired.
        unregisterReceiver(addressReceiver);
        
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        IntentFilter addressIntentFilter = new IntentFilter("com.taldatec.action.addressupdate");
        registerReceiver(addressReceiver, addressIntentFilter);
        super.onResume();
    }
}
