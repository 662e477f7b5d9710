/*
 * List page of nearby merchants, built on StatefulListPage. startLoad runs a NearbyMerchantsApi
 * request for the current area, sort order and category, and bindItem fills each recycled row from
 * a Shop. Rows show counts, average spend, distance and a discount badge; tapping the badge shows
 * a DiscountHintPopup, and tapping a row opens the merchant's detail screen. setFilter only stores
 * the filter, so a reload is needed before it takes effect.
 */
package com.brasatix.v1_4.input;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taldatec.download.ValueUtils;
import com.brasatix.R;
import com.brasatix.v1_4.api.NearbyMerchantsApi;
import com.brasatix.v1_4.api.ResultCallback;
import com.brasatix.v1_4.entity.Shop;
import com.brasatix.widget.PullToRefreshListView;

public class MerchantListPage extends StatefulListPage {
    private NearbyMerchantsApi merchantsTask;
    private String area;
    private int sortOrder;
    private String categoryId;
    private AdapterView.OnItemClickListener merchantClickListener;

    public MerchantListPage(Activity activity,
            PullToRefreshListView listView, View loadingView, View emptyView,
            View networkErrorView, View retryView) {
        super(activity, listView, loadingView, emptyView, networkErrorView,
                retryView, R.layout.v1_4_merchant_list_item);
        merchantClickListener = new MerchantItemClickListener(this);
        setOnItemClickListener(this.merchantClickListener);
        // On construction the popup adds its own full-window container to the activity.
        this.discountPopup = new DiscountHintPopup(activity);
    }

    /**
     * Turns a count of meters into a label. For example, "850" gives "850m", "12345" gives
     * "12.3km" (tenths are truncated, so "1999" gives "1.9km") and "250000" gives "250km". Null,
     * empty or non-numeric input gives an empty string.
     */
    private String formatDistance(String meters) {
        String text;
        if ((meters == null) || (meters.length() == 0)) {
            text = "";
        } else {
            text = "";
            try {
                int distance = Integer.valueOf(meters);
                if (distance < 1000)
                    text = String.format("%sm", Integer.valueOf(distance));
                else if (distance < 100000) {
                    int kilometers = distance / 1000;
                    int tenths = distance % 1000 / 100;
                    text = String.format("%s.%skm", Integer.valueOf(kilometers), Integer.valueOf(tenths));
                } else {
                    text = String.format("%skm", Integer.valueOf(distance / 1000));
                }
            } catch (NumberFormatException e) {
            }
        }

        return text;
    }

    public void cancelLoad() {
        if (this.merchantsTask != null)
            this.merchantsTask.cancel(true);
    }

    /**
     * Each optional field sets its view's visibility in both branches, because StatefulListAdapter
     * reuses rows and a previous shop's state would otherwise remain.
     */
    public void bindMerchant(View view, Shop shop) {
        ((TextView) view.findViewById(R.id.name)).setText(shop.shopName);
        ((TextView) view.findViewById(R.id.area)).setText(String.format("%s  %s",
                new Object[] { shop.area, shop.address }));
        // 0 is the fallback passed to ValueUtils.parseInt, and a count of 0 or less hides the
        // label.
        int goodsCount = ValueUtils.parseInt(shop.goodsNum, 0);
        if (goodsCount > 0) {
            ((TextView) view.findViewById(R.id.product_count)).setText(String.format("商品(%s)", shop.goodsNum));
            view.findViewById(R.id.product_count).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.product_count).setVisibility(View.GONE);
        }
        int ticketCount = ValueUtils.parseInt(shop.ticketNum, 0);
        if (ticketCount > 0) {
            ((TextView) view.findViewById(R.id.coupon_count)).setText(String.format("优惠券(%s)", shop.ticketNum));
            view.findViewById(R.id.coupon_count).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.coupon_count).setVisibility(View.GONE);
        }
        if ((shop.consume != null) && (shop.consume.length() > 0)) {
            ((TextView) view.findViewById(R.id.consume)).setText(String.format("人均%s",
                    new Object[] { shop.consume }));
            view.findViewById(R.id.consume).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.consume).setVisibility(View.GONE);
        }
        // A type of "1" marks the merchants that get the mark icon and may show a discount badge.
        boolean isMoMerchant = "1".equals(shop.type);
        boolean hasDiscount = false;
        // A discount counts only when strictly between 0.00001 and 9.9999. For example, "8.5"
        // shows the badge, "0" and "10" do not, and unparsable text counts as no discount.
        if ((shop.discount != null) && (shop.discount.length() > 0))
            try {
                double discount = Double.valueOf(shop.discount);
                hasDiscount = false;
                if (0.00001D < discount) {
                    hasDiscount = false;
                    if (discount < 9.9999D)
                        hasDiscount = true;
                }
            } catch (NumberFormatException e) {
                hasDiscount = false;
            }
        view.findViewById(R.id.mobo_merchant_mark).setVisibility(
                "1".equals(shop.type) ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.discount).setVisibility(
                (isMoMerchant) && (hasDiscount) ? View.VISIBLE : View.GONE);
        if ((isMoMerchant) && (hasDiscount)) {
            ((TextView) view.findViewById(R.id.discount)).setText(shop.discount);
            view.findViewById(R.id.discount).setVisibility(View.VISIBLE);
            // A new listener is attached on each bind; it shows the hint above this badge.
            view.findViewById(R.id.discount).setOnClickListener(new DiscountClickListener(this));
        } else {
            view.findViewById(R.id.discount).setVisibility(View.GONE);
        }
        // A non-null distance that cannot be parsed leaves the label visible with empty text,
        // because formatDistance returns an empty string.
        if (shop.distance != null) {
            view.findViewById(R.id.distance).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.distance)).setText(formatDistance(shop.distance));
        } else {
            view.findViewById(R.id.distance).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindItem(View view, Object item) {
        bindMerchant(view, (Shop) item);
    }

    @Override
    public void startLoad(ResultCallback callback, int offset) {
        // Any request still running is cancelled with cancel(true) before the new one starts.
        if (this.merchantsTask != null)
            this.merchantsTask.cancel(true);
        this.merchantsTask = new NearbyMerchantsApi(this.activity, callback);
        // offset is the number of items already loaded, as passed by loadNextPage or refresh.
        this.merchantsTask.getNearbyMerchants(this.area, offset, this.sortOrder, this.categoryId);
    }

    /**
     * Stores the query used by later startLoad calls; nothing is reloaded here.
     */
    public void setFilter(String area, int sortOrder, String categoryId) {
        this.area = area;
        this.sortOrder = sortOrder;
        this.categoryId = categoryId;
    }

    public void hideDiscountHint() {
        this.discountPopup.hide();
    }

    public boolean isDiscountHintShowing() {
        return this.discountPopup.isShowing();
    }

    DiscountHintPopup discountPopup;

}
