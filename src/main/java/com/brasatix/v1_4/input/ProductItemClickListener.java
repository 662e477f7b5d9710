/*
 * Opens the detail screen for a tapped product in a ProductList: the package screen for items of
 * type 6 and the product screen for all others. Both screens get the product id through
 * putProductExtra.
 */
package com.brasatix.v1_4.input;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasatix.model.ProductListItem;
import com.brasatix.v1_4.PackageDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final ProductList productList;

	ProductItemClickListener(ProductList productList) {
		this.productList = productList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, narrowed to int, is used as the index into the list's items, not the raw
		// position.
		int index = (int) id;
		if(((ProductListItem) productList.getItem(index)).type == 6){
			Intent intent = new Intent(productList.activity,
					PackageDetailsActivity.class);
			productList.putProductExtra(intent,
					(ProductListItem) productList.getItem(index));
			productList.activity.startActivity(intent);
		}
		else{
			Intent intent = new Intent(productList.activity,
					ProductsDetailsActivity.class);
			productList.putProductExtra(intent,
					(ProductListItem) productList.getItem(index));
			productList.activity.startActivity(intent);
		}

		
	}
}
