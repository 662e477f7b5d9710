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

/**
 * Nearby-merchant list. Every row shares a single DiscountHintPopup.
 */
public class MerchantListPage extends StatefulListPage {
    private NearbyMerchantsApi loadTask3;
    private String area;
    private int sortOrder;
    private String categoryId;
    private AdapterView.OnItemClickListener itemClickListener2;

    public MerchantListPage(Activity paramActivity,
            PullToRefreshListView paramPullToRefreshListView, View paramView1, View paramView2,
            View paramView3, View paramView4) {
        super(paramActivity, paramPullToRefreshListView, paramView1, paramView2, paramView3,
                paramView4, R.layout.v1_4_merchant_list_item);
        itemClickListener2 = new MerchantItemClickListener(this);
        setOnItemClickListener(this.itemClickListener2);
        // Built here so the overlay exists before any discount badge can be tapped.
        this.discountPopup = new DiscountHintPopup(paramActivity);
    }

    /**
     * Formats metres. For example, "850" gives "850m", "1530" gives "1.5km" (truncated, not
     * rounded), and "123456" gives "123km". Null, empty or non-numeric input gives "".
     */
    private String formatDistance(String paramString) {
        String str;
        if ((paramString == null) || (paramString.length() == 0)) {
            str = "";
        } else {
            str = "";
            try {
                int i = Integer.valueOf(paramString);
                if (i < 1000)
                    str = String.format("%sm", Integer.valueOf(i));
                else if (i < 100000) {
                    int j = i / 1000;
                    int k = i % 1000 / 100;
                    str = String.format("%s.%skm", Integer.valueOf(j), Integer.valueOf(k));
                } else {
                    str = String.format("%skm", Integer.valueOf(i / 1000));
                }
            } catch (NumberFormatException localNumberFormatException) {
            }
        }

        return str;
    }

    public void cancelLoad() {
        if (this.loadTask3 != null)
            this.loadTask3.cancel(true);
    }

    /**
     * Views are recycled, so every branch sets visibility both ways and no stale state carries
     * over from an earlier row.
     */
    public void bindMerchant(View paramView, Shop paramShop) {
        ((TextView) paramView.findViewById(R.id.name)).setText(paramShop.shopName);
        ((TextView) paramView.findViewById(R.id.area)).setText(String.format("%s  %s",
                new Object[] { paramShop.area, paramShop.address }));
        // An unparsable or missing count falls back to 0, which hides the label.
        int i = ValueUtils.parseInt(paramShop.goodsNum, 0);
        if (i > 0) {
            ((TextView) paramView.findViewById(R.id.product_count)).setText(String.format("商品(%s)", paramShop.goodsNum));
            paramView.findViewById(R.id.product_count).setVisibility(View.VISIBLE);
        } else {
            paramView.findViewById(R.id.product_count).setVisibility(View.GONE);
        }
        int j = ValueUtils.parseInt(paramShop.ticketNum, 0);
        if (j > 0) {
            ((TextView) paramView.findViewById(R.id.coupon_count)).setText(String.format("优惠券(%s)", paramShop.ticketNum));
            paramView.findViewById(R.id.coupon_count).setVisibility(View.VISIBLE);
        } else {
            paramView.findViewById(R.id.coupon_count).setVisibility(View.GONE);
        }
        if ((paramShop.consume != null) && (paramShop.consume.length() > 0)) {
            ((TextView) paramView.findViewById(R.id.consume)).setText(String.format("人均%s",
                    new Object[] { paramShop.consume }));
            paramView.findViewById(R.id.consume).setVisibility(View.VISIBLE);
        } else {
            paramView.findViewById(R.id.consume).setVisibility(View.GONE);
        }
        // Only merchants with type "1" get the brand mark and the discount badge.
        boolean bool1 = "1".equals(paramShop.type);
        boolean bool2 = false;
        if ((paramShop.discount != null) && (paramShop.discount.length() > 0))
            try {
                double d = Double.valueOf(paramShop.discount);
                bool2 = false;
                // The discount is shown only when strictly between 0 and 10, with a small
                // tolerance. For example, "8.5" shows, while "0", "10" and "abc" hide it.
                if (0.00001D < d) {
                    bool2 = false;
                    if (d < 9.9999D)
                        bool2 = true;
                }
            } catch (NumberFormatException localNumberFormatException) {
                bool2 = false;
            }
        paramView.findViewById(R.id.mobo_merchant_mark).setVisibility(
                "1".equals(paramShop.type) ? View.VISIBLE : View.INVISIBLE);
        paramView.findViewById(R.id.discount).setVisibility(
                (bool1) && (bool2) ? View.VISIBLE : View.GONE);
        if ((bool1) && (bool2)) {
            ((TextView) paramView.findViewById(R.id.discount)).setText(paramShop.discount);
            paramView.findViewById(R.id.discount).setVisibility(View.VISIBLE);
            paramView.findViewById(R.id.discount).setOnClickListener(new DiscountClickListener(this));
        } else {
            paramView.findViewById(R.id.discount).setVisibility(View.GONE);
        }
        // A non-null but unparsable distance leaves the field visible with empty text.
        if (paramShop.distance != null) {
            paramView.findViewById(R.id.distance).setVisibility(View.VISIBLE);
            ((TextView) paramView.findViewById(R.id.distance)).setText(formatDistance(paramShop.distance));
        } else {
            paramView.findViewById(R.id.distance).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindItem(View paramView, Object paramObject) {
        bindMerchant(paramView, (Shop) paramObject);
    }

    @Override
    public void startLoad(ResultCallback paramResultCallback, int paramInt) {
        // Cancels any request still pending from this page before starting the next.
        if (this.loadTask3 != null)
            this.loadTask3.cancel(true);
        this.loadTask3 = new NearbyMerchantsApi(this.activity, paramResultCallback);
        // paramInt is the offset of items already loaded, as passed by loadNextPage or refresh.
        this.loadTask3.getNearbyMerchants(this.area, paramInt, this.sortOrder, this.categoryId);
    }

    /**
     * Stored only. The new filter takes effect on the next load, not immediately.
     */
    public void setFilter(String paramString1, int paramInt, String paramString2) {
        this.area = paramString1;
        this.sortOrder = paramInt;
        this.categoryId = paramString2;
    }

    public void hideDiscountHint() {
        this.discountPopup.hide();
    }

    public boolean isDiscountHintShowing() {
        return this.discountPopup.isShowing();
    }

    DiscountHintPopup discountPopup;

}
