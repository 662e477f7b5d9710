package com.brasatix.v1_4.input;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brasatix.model.ProductListItem;
import com.brasatix.v1_4.ProductsDetailsActivity;
import com.brasatix.v1_4.api.Category;
import com.brasatix.v1_4.api.RecommendApi;
import com.brasatix.v1_4.api.ResultCallback;
import com.brasatix.widget.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Recommendation list for one Category. setQuery must be called before loading or opening an item.
 */
public class ProductListPage extends ProductList {
    private RecommendApi loadTask2;
    private Category query;

    public ProductListPage(Activity paramActivity, PullToRefreshListView paramPullToRefreshListView,
            View paramView1, View paramView2, View paramView3, View paramView4) {
        super(paramActivity, paramPullToRefreshListView, paramView1, paramView2, paramView3, paramView4);
    }

    @Override
    public void cancelLoading() {
        // Cancels this page's own request first, then whatever the base class tracks.
        if (this.loadTask2 != null)
            this.loadTask2.cancel(true);
        super.cancelLoading();
    }

    @Override
    protected void putProductExtra(Intent paramIntent, ProductListItem paramProductListItem) {
        // Throws NullPointerException if setQuery was never called.
        paramIntent.putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_TYPE, this.query.toString());
        super.putProductExtra(paramIntent, paramProductListItem);
    }

    @Override // com.brasatix.v1_4.input.StatefulListPage
    protected void startLoad(ResultCallback paramResultCallback, int paramInt) {
        // The offset argument is ignored, so every load fetches the same recommendation set.
        loadTask2 = new RecommendApi(activity, paramResultCallback);
        loadTask2.getRecommends(query);
    }

    public void setQuery(Category query) {
        this.query = query;
    }

    @Override
    @Deprecated
    public void setKeyword(String paramString) {
        super.setKeyword(paramString);
    }

    @Override // com.brasatix.v1_4.input.ProductList, com.brasatix.v1_4.input.StatefulListPage
    protected boolean hasMorePages(ArrayList paramArrayList) {
        // Recommendations come as a single batch, so load-more is never enabled.
        return false;
    }

}
