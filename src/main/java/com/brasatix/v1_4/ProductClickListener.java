/*
 * Opens the product details screen for the one product this listener was built with.
 */
package com.brasatix.v1_4;

import android.content.Intent;
import android.view.View;

import com.brasatix.v1_4.entity.Product;

class ProductClickListener implements View.OnClickListener {

    final MerchantsDetailsActivity activity;
    final Product product;

    ProductClickListener( MerchantsDetailsActivity activity, Product product ) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick( View v ) {
        // The numeric product id is passed as its decimal string.
        Intent intent = ProductsDetailsActivity.createIntent(activity, String.valueOf(product.id), false);
        activity.startActivity( intent );
    }

}
