/*
 * Product list page that loads recommendations for a Category through RecommendApi. startLoad
 * ignores the offset and fetches the whole set for the query, and hasMorePages returns false for
 * any batch, so no further page is requested. The query must be set before loading and before a
 * product is opened, because both read it.
 */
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

public class ProductListPage extends ProductList {
    private RecommendApi recommendTask;
    private Category query;

    public ProductListPage(Activity activity, PullToRefreshListView listView,
            View loadingView, View emptyView, View networkErrorView, View retryView) {
        super(activity, listView, loadingView, emptyView, networkErrorView, retryView);
    }

    @Override
    public void cancelLoading() {
        // The running recommendation request is cancelled before the parent does its own
        // cancelling.
        if (this.recommendTask != null)
            this.recommendTask.cancel(true);
        super.cancelLoading();
    }

    @Override
    protected void putProductExtra(Intent intent, ProductListItem product) {
        // The query's string form is added as the product type extra, ahead of the parent's
        // extras.
        intent.putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_TYPE, this.query.toString());
        super.putProductExtra(intent, product);
    }

    @Override
    protected void startLoad(ResultCallback callback, int offset) {
        recommendTask = new RecommendApi(activity, callback);
        recommendTask.getRecommends(query);
    }

    public void setQuery(Category query) {
        this.query = query;
    }

    @Override
    @Deprecated
    public void setKeyword(String keyword) {
        super.setKeyword(keyword);
    }

    @Override
    protected boolean hasMorePages(ArrayList batch) {
        return false;
    }

}
