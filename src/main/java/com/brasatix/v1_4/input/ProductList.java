/*
 * Drives a paged product list: StatefulListPage supplies the paging and view states, and this
 * subclass starts each page's ProductsApi request and binds each ProductListItem into a row. Each
 * request asks for 10 items after the last loaded one, identified by its id and cursor, and
 * filtered by the keyword set beforehand. Binding adds a coupon icon to the title for some types,
 * shows the sold count and the price or a free label, and queues the image download through
 * TaskManager.
 */
package com.brasatix.v1_4.input;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.download.ResourceImageGetter;
import com.taldatec.download.ValueUtils;
import com.brasatix.R;
import com.brasatix.imageloader.ImageViewLoader;
import com.brasatix.model.ProductListItem;
import com.brasatix.v1_4.ProductsDetailsActivity;
import com.brasatix.v1_4.api.ProductsApi;
import com.brasatix.v1_4.api.ResultCallback;
import com.brasatix.widget.PullToRefreshListView;
import com.taldatec.loader.TaskManager;
import net.jalvaria.html.HtmlParser;

public class ProductList extends StatefulListPage {

	private String keyword;

	/**
	 * Holds only the most recent request; cancelLoading cancels that one and does nothing before
	 * the first load.
	 */
	private ProductsApi task;

	@Override
	public void bindItem(View view, Object item) {
		bindProduct(view, (ProductListItem) item);
	}

	@Override
	protected void startLoad(ResultCallback callback, int offset) {
		task = new ProductsApi(activity, callback);
		String id = null;
		String cursor = null;
		if (offset > 0) {
			id = ((ProductListItem) getItem(offset - 1)).id;
			cursor = ((ProductListItem) getItem(offset - 1)).cursor;
		}
		task.getProducts(id, cursor, 10, keyword);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * The six views are forwarded in order to StatefulListPage together with the product row
	 * layout.
	 */
	public ProductList(Activity activity, PullToRefreshListView listView,
			View loadingView, View emptyView, View networkErrorView,
			View retryView) {
		super(activity, listView, loadingView, emptyView, networkErrorView,
				retryView, R.layout.v1_4_product_list_item);

		// Installs the listener that opens the detail screens on tap.
		setOnItemClickListener(new ProductItemClickListener(this));
	}

	public void cancelLoading() {
		if (task != null) {
			task.cancel(true);
		}
	}

	protected void putProductExtra(Intent intent, ProductListItem product) {
		intent.putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID, product.id);

	}

	public void bindProduct(View productBox, ProductListItem product) {
		// 商品名称
		boolean isGroupSupported = product.type == 2 || product.type == 3
				|| product.type == 4 || product.type == 5;
		if (isGroupSupported) {
			ResourceImageGetter imgGetter = new ResourceImageGetter(activity);
			StringBuilder nameHtml = new StringBuilder()
					.append("<img>icon_coupon</img>")
					.append(" %s");
			// The title is put into markup that HtmlParser turns into a Spannable, with
			// ResourceImageGetter given for the img tag.
			String rawHtml = String.format(nameHtml.toString(), product.title); // 商品名称

			HtmlParser parser = new HtmlParser(imgGetter);
			Spannable spannable = parser.parse(rawHtml);
			((TextView) productBox.findViewById(R.id.name)).setText(spannable);
		} else {
			((TextView) productBox.findViewById(R.id.name))
					.setText(product.title);
		}

		// 售出件数
		int soldCount = ValueUtils.parseInt(product.soldCount, 0);
		// A missing or unparseable count falls back to 0 and hides the view.
		if (soldCount > 0) {
			productBox.findViewById(R.id.sold_count).setVisibility(View.VISIBLE);
			((TextView) productBox.findViewById(R.id.sold_count))
					.setText(String.format("%s人已获取", soldCount));
		} else {
			productBox.findViewById(R.id.sold_count).setVisibility(View.GONE);
		}

		// 商家名称
		((TextView) productBox.findViewById(R.id.shop)).setText(product.shop);

		// 商品售价
		double price = ValueUtils.parseDouble(product.price, 0.0);
		// A price at or below 0.0001, including an unparseable one that becomes 0.0, shows the
		// free label in one color; otherwise the raw price string, not the parsed number, is shown
		// in another.
		if (price > 0.0001) {
			((TextView) productBox.findViewById(R.id.price))
					.setTextColor(0xFFD0150E);
			((TextView) productBox.findViewById(R.id.price)).setText(String
					.format("￥%s", product.price));
		} else {
			((TextView) productBox.findViewById(R.id.price))
					.setTextColor(0xFF639C00);
			((TextView) productBox.findViewById(R.id.price)).setText("免费获取");
		}

		// 商品图片
		ImageView img = (ImageView) productBox.findViewById(R.id.img);
		// Clears the previous bitmap so the view stays empty until the new image arrives.
		img.setImageBitmap(null);
		ImageViewLoader loader = new ImageViewLoader(activity,
				product.imageUrl, img);
		// Submitted with the activity as its key, the same key ProductSearchResultActivity passes
		// to stopQueue.
		TaskManager.getInstance().submit(activity, loader);
	}
}
