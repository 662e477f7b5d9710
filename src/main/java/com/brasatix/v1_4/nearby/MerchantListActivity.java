/*
 * Lists nearby merchants filtered by a category and a distance. onCreate reads the category id
 * from the launching intent, picks a starting distance, builds the two filter dropdowns, then
 * creates the address locator and the paging loader and requests the first page. The dropdown
 * listeners write category and distance back into this activity's package-private fields and
 * reload the loader, while the address receiver updates the address bar whenever the activity is
 * resumed. Order in onCreate matters: initViews must precede syncFilters and the locator, and
 * merchantLoader must exist before setLoaderMessages and setFilter.
 */
package com.brasatix.v1_4.nearby;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatix.BaseActivity;
import com.brasatix.MapForMerchantActivity;
import com.brasatix.BrasatixApplication;
import com.brasatix.R;
import com.brasatix.v1_4.input.CategoryDropdown;
import com.brasatix.v1_4.input.MerchantListPage;
import com.brasatix.widget.PullToRefreshListView;

public class MerchantListActivity extends BaseActivity {
    private View rangeButton;
    private View categoryButton;
    private TextView rangeText;
    private TextView categoryText;
    private View listCover;

    private PullToRefreshListView merchantList;

    private View loadingView;
    private View noDataView;
    private View errorView;
    private View networkErrorView;
    
    private View progressBar;
    private TextView addressText;
    private View refreshAddressButton;
    
    private CategoryDropdown rangePopup;
    private CategoryDropdown categoryPopup;
    
    /**
     * Package-private so MerchantAddressReceiver can reach it.
     */
    AddressLocator addressLocator;
    /**
     * Current filter: a category id from column 0 of categoryTable and a value from
     * distanceOptions; the click listeners set these before reloading.
     */
    String category;
    int distance;

    MerchantListPage merchantLoader;
    
    private BroadcastReceiver addressReceiver = new MerchantAddressReceiver(this);

    /**
     * Linear search returning the first match, or -1 when the distance is not one of the options;
     * that -1 is passed on unchanged to the dropdown and the map intent.
     */
    private int indexOfDistance(int distance) {
        for (int i = 0; i < BrasatixApplication.distanceOptions.length; i++) {
            if (BrasatixApplication.distanceOptions[i] == distance) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Calls equals on the table entry, so a null category matches nothing and yields -1.
     */
    private int indexOfCategory(String category) {
        for (int i = 0; i < BrasatixApplication.categoryTable.length; i++) {
            if (BrasatixApplication.categoryTable[i][0].equals(category)) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Index 0 gets a generic merchant word instead of its table label; any other index uses column
     * 1 of that row in all four messages.
     */
    void setLoaderMessages(int i) {
        String merchant = i == 0 ? "商家" : BrasatixApplication.categoryTable[i][1];
        this.merchantLoader.setNetworkErrorMessage(String.format("无法获取附近的%s", merchant));
        this.merchantLoader.setEmptyMessage(String.format("没有找到这里的%s信息", merchant));
        this.merchantLoader.setLoadingMessage(String.format("正在获取附近的%s…", merchant));
        this.merchantLoader.setRetryMessage(String.format("无法获取附近的%s，请检查你的网络是否给力", merchant));
    }
    
    /**
     * Positive values become a metres label, for example 500 gives the nearby-500-metres text;
     * zero or less gives the no-limit label.
     */
    private String formatDistance(int distance) {
        return distance > 0 ? String.format("附近%s米", distance) : "不限距离";
    }
    
    private void initViews() {
        this.rangeButton = findViewById(R.id.btn_select_range);
        this.categoryButton = findViewById(R.id.btn_select_category);
        this.rangeText = (TextView) findViewById(R.id.text_select_range);
        this.categoryText = (TextView) findViewById(R.id.text_select_category);
        this.listCover = findViewById(R.id.list_cover);

        this.merchantList = (PullToRefreshListView) findViewById(R.id.list_merchant);

        loadingView = findViewById(R.id.loading);
        noDataView = findViewById(R.id.nodata);
        errorView = findViewById(R.id.error);
        networkErrorView = findViewById(R.id.network_error);
        progressBar = findViewById(R.id.progress_bar);
        addressText = (TextView) findViewById(R.id.address);
        refreshAddressButton = findViewById(R.id.btn_refresh_address);

        // Labels keep the order of distanceOptions and categoryTable, so a dropdown position
        // indexes straight into those arrays in the click listeners.
        String[] rangeLabels = new String[BrasatixApplication.distanceOptions.length];
        for (int i = 0; i < BrasatixApplication.distanceOptions.length; i++) {
            rangeLabels[i] = formatDistance(BrasatixApplication.distanceOptions[i]);
        }
        
        String[] categoryLabels = new String[BrasatixApplication.categoryTable.length];
        for (int i = 0; i < BrasatixApplication.categoryTable.length; i++) {
            categoryLabels[i] = BrasatixApplication.categoryTable[i][1];
        }

        // Both dropdowns share the list cover view and differ in anchor button, label and bubble
        // background.
        this.rangePopup = new CategoryDropdown(this, this.rangeButton, this.rangeText, this.listCover, R.drawable.bg_bubble_l);
        this.rangePopup.setCategories(rangeLabels);
        this.rangePopup.setOnItemClickListener(new RangeItemClickListener(this));

        this.categoryPopup = new CategoryDropdown(this, this.categoryButton, this.categoryText, this.listCover, R.drawable.bg_bubble_r);
        this.categoryPopup.setCategories(categoryLabels);
        this.categoryPopup.setOnItemClickListener(new CategoryItemClickListener(this));
    }
    
    /**
     * Marks the entries matching the current filter; needs both popups, so it runs after
     * initViews.
     */
    private void syncFilters() {
        this.rangePopup.selectItem(this.indexOfDistance(this.distance));
        this.categoryPopup.selectItem(this.indexOfCategory(this.category));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the discount hint is visible, the next touch anywhere only hides it and is
        // consumed, so the list never receives it.
        if (this.merchantLoader.isDiscountHintShowing()) {
            this.merchantLoader.hideDiscountHint();
            return true;
        }
        
        return super.dispatchTouchEvent(ev);
    }
    
    public void onBtnBackClick(View view) {
        this.finish();
    }
    
    public void onBtnMapClick(View view) {
        // With no loaded items the map is not opened; otherwise the map receives the filter as
        // indices rather than raw ids.
        if (this.merchantLoader.getItems().size() == 0) {
            Toast.makeText(this, "暂时没有数据", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, MapForMerchantActivity.class);
            
            intent.putExtra("categoryindex", this.indexOfCategory(category));
            intent.putExtra("distanceindex", this.indexOfDistance(distance));
            intent.putExtra("need_select_category", true);
            intent.putExtra("TITLE", "看看附近");
            
            this.startActivity(intent);
        }
    }
    
    public void onBtnRefreshAddressClick(View view) {
        this.addressLocator.refresh(false);
    }    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The extra key is spelled exactly as NearbyActivity.openMerchantList writes it; both must
        // stay identical.
        this.category = this.getIntent().getStringExtra("MERCHANT_CATEOGRY");
        // the category at index 2 starts with the widest distance, all others with the third option
        boolean hotel = this.indexOfCategory(category) == 2;
        this.distance = BrasatixApplication.distanceOptions[hotel ? BrasatixApplication.distanceOptions.length - 1 : 2];
        
        this.setContentView(R.layout.v1_4_nearby_merchant_list);
        this.initViews();
        this.addressLocator = new AddressLocator(MerchantListActivity.this, progressBar, addressText, refreshAddressButton);
        this.syncFilters();
        this.merchantLoader = new MerchantListPage(this, merchantList, loadingView, noDataView, errorView, networkErrorView);
        
        // No stored address starts a fresh locate; otherwise the stored address is shown without a
        // new request.
        boolean locatingAddress = BrasatixApplication.getStorage().getAddressComponent() == null;
        if (locatingAddress) {
        	addressLocator.refresh(false);
        } else {
        	addressLocator.showCachedAddress();
        }
        
        this.setLoaderMessages(indexOfCategory(category));
        this.merchantLoader.setFilter(category, distance, null);
        this.merchantLoader.loadNextPage();
    }
    
    /**
     * Closing a dialog cancels the loader's running request.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.merchantLoader.cancelLoad();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open dropdown takes the back key before the activity does.
        if (CategoryDropdown.onBackKey(keyCode, event)) {
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        // The receiver is only registered between onResume and onPause, so broadcasts sent while
        // paused are not seen here.
        unregisterReceiver(addressReceiver);
        
        // Loading is only cancelled when the activity is finishing; an ordinary pause keeps the
        // request running.
        if (this.isFinishing()) {
            this.merchantLoader.cancelLoad();
        }
        
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        // Same action that NearbyActivity listens for.
        IntentFilter addressIntentFilter = new IntentFilter("com.taldatec.action.addressupdate");
        registerReceiver(addressReceiver, addressIntentFilter);
        super.onResume();
    }
}
