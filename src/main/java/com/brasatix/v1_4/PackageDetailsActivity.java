/*
 * Shows the detail screen for a package of goods and drives buying it. onCreate reads the product
 * id from the launching Intent, binds the views, requests the package detail asynchronously and
 * starts a spinning loading animation. The show methods for header, prices, buy button and goods
 * rows all read the shared detail field, so it must be set before any of them run. Four screen
 * states (loading, content, load failed, network error) each toggle the same set of views, and all
 * but loading cancel the running animation. Buying goes through the buy-limit request, the
 * quantity dialog and the pay request, each built around this activity.
 */
package com.brasatix.v1_4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldatec.download.ValueUtils;
import com.taldatec.loader.TaskManager;
import com.brasatix.BaseActivity;
import com.brasatix.LoginActivity;
import com.brasatix.BrasatixApplication;
import com.brasatix.R;
import com.brasatix.UserOrderHomePageActivity;
import com.brasatix.imageloader.ImageViewLoader;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.BuyLimitApi;
import com.brasatix.v1_4.api.PackageDetailApi;
import com.brasatix.v1_4.api.ProductBuyApi;
import com.brasatix.v1_4.api.ProductPayApi;
import com.brasatix.v1_4.entity.OrderItem;
import com.brasatix.v1_4.entity.ProductDetail;

import java.util.ArrayList;
import java.util.List;

import mobo.sns.SelectSharerActivity;
import net.jalvaria.html.HtmlParser;

public class PackageDetailsActivity extends BaseActivity {
	private Button footButton;
	private Button titleButton;
	private TextView discountView;
	private TextView oldPriceView;
	private TextView payPriceView;
	private TextView savePriceView;
	private TextView expiredTimeView;
	private TextView productTitleView;
	private TextView buyCountView;
	private TextView buyPriceView;
	private ImageView productImageView;
	private LinearLayout goodLayout;
	private View loadingView;
	private View errorView;
	private View networkErrorView;
	private ScrollView scrollView;
	private RelativeLayout footerView;
	private RotateLoadingAnimation loadAnimation;
	private List imageUrls = new ArrayList();
	String productId;
	int itemType;
	/**
	 * Null until a detail is assigned; the show methods, startBuy, sharePackage and
	 * toProductIntroduction all dereference it without a null check.
	 */
	ProductDetail detail;
	Dialog countDialog;
	public static String goodsIdKey = "goods_id";
	public static String goodsNumKey ="goods_num";
	public static String goodLayoutIdKey ="good_layout_id";
	
	/**
	 * The text starts from a formatted resource string holding the title. An address or phone line
	 * is appended only when that value is non-null and non-empty, so sharePackage, which passes a
	 * null address, gets at most the title text plus a phone line.
	 */
	private String buildShareText(String title, String address, String phoneNumber, String url) {
		StringBuffer buffer = new StringBuffer(getString(R.string.share_context_other, title));
		if (address != null && address.length() > 0) {
			buffer.append( "\n" + "地址" + ":" + address);
		}
		if (phoneNumber != null && phoneNumber.length() > 0) {
			buffer.append("\n" + "电话" + ":" + phoneNumber);
		}
		return buffer.toString();
	}
	
	  /**
	   * A new Dialog is built on every call and replaces countDialog. The count shown starts at
	   * "1", and the local buyCountView here is the dialog's counter, not the field of the same
	   * name that shows the sell count. The listeners get that counter view, and the increment
	   * listener also gets the limit, so the dialog's quantity lives only in that TextView's text.
	   */
	  void showBuyCountDialog(final int buyLimited) {
					  countDialog = new Dialog(this, R.style.dlg_full);
					  countDialog.setContentView(R.layout.set_buy_count);
					  final TextView limitedView = (TextView) countDialog.findViewById(R.id.buy_limit);
					  final TextView buyCountView = (TextView) countDialog.findViewById(R.id.buy_count);
					  final Button addOne = (Button) countDialog.findViewById(R.id.btn_add_one);
					  final Button subtractOne = (Button) countDialog.findViewById(R.id.btn_subtract_one);
					  final Button confirmButton = (Button) countDialog.findViewById(R.id.confirm);
					  final Button cancelButton = (Button) countDialog.findViewById(R.id.cancel);
					  
					  buyCountView.setText("1");
					  limitedView.setText(String.format("限购%s件", buyLimited));
					  
					  addOne.setOnClickListener(new PackageIncrementListener(this, buyCountView, buyLimited));
					  subtractOne.setOnClickListener(new PackageDecrementListener(this, buyCountView));
					  confirmButton.setOnClickListener(new PackageQuantityConfirmListener(this, buyCountView));
					  cancelButton.setOnClickListener(new PackageDialogDismissListener(this));
	  }
	  
	/**
	 * Looks up a child with id text inside the given container. Null or empty text leaves the
	 * current text unchanged, and a container without that child is skipped.
	 */
	private void setViewText(View view, String text) {
		if (text != null && text.length() != 0) {			
			final TextView textView = (TextView) view.findViewById(R.id.text);
			if (textView!=null) {
				textView.setText(text);
			}
		}
	}
	
	/**
	 * 购买商品
	 */
	void startBuy(int count) {
		// Sends the product id, the raw pay-price string, the chosen count, and a flag that is
		// true only when goodsType is 6. The task gets this activity twice and the message to use
		// on failure.
		String tips = "无法获取商品详情，请检查你的网络是否给力";
		PackagePayTask handler = new PackagePayTask(this, this, tips);
		String msg = "正在购买商品...";
		ProductPayApi api = new ProductPayApi(this, handler, msg);
		api.payProduct(productId, detail.payPrice, 
				count, detail.goodsType == 6);
	}
	
	/**
	 * The seconds string is split before the try block, so a failure there is not caught. Only the
	 * HTML parse of the formatted text is guarded; if it throws, the same formatted string is
	 * shown as plain, unstyled text.
	 */
	private void showRemainTime(String time) {
		String[] timeArr = splitRemainTime(time);
		Spannable text = null;
		HtmlParser parser = new HtmlParser(null);
		try {
			text = parser.parse(getString(R.string.product_details2_remain_time
					, timeArr[0], timeArr[1], timeArr[2], timeArr[3]));
			expiredTimeView.setText(text);
		} catch (Exception e) {
			expiredTimeView.setText(getString(R.string.product_details2_remain_time
					, timeArr[0], timeArr[1], timeArr[2], timeArr[3]));
			e.printStackTrace();
		}
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException for null or non-numeric text. Negative values
	 * are clamped to 0, giving four "0" parts.
	 */
	private String[] splitRemainTime(String time) {
		int seconds = Integer.valueOf(time);
		if (seconds < 0) {
			seconds = 0;
		}
		
		// Example: 90061 seconds gives day 90061/86400 = 1, hour (90061%86400)/3600 = 1, minute
		// (90061%3600)/60 = 1 and second 90061%60 = 1.
		int day = seconds / (60 * 60 * 24);
		int hour = seconds % (60 * 60 * 24) / (60 * 60);
		int minute = seconds % (60 * 60) / 60;
		int second = seconds % 60;
		return new String[] { 
				String.valueOf(day), String.valueOf(hour),
				String.valueOf(minute), String.valueOf(second)};
	}
	
	/**
	 * Must run after setContentView, since findViewById searches the current content layout and
	 * returns null before it is set.
	 */
	private void bindViews() {
		// text view
		buyCountView = (TextView) findViewById(R.id.buy_count);
		expiredTimeView = (TextView) findViewById(R.id.expired_time);
		productTitleView = (TextView) findViewById(R.id.product_title);
		discountView = (TextView) findViewById(R.id.discount);
		oldPriceView = (TextView) findViewById(R.id.old_prize);
		savePriceView = (TextView) findViewById(R.id.save_prize);
		payPriceView = (TextView) findViewById(R.id.pay_prize);
		buyPriceView = (TextView) findViewById(R.id.buy_prize);
		// image
		productImageView = (ImageView) findViewById(R.id.product_image);
		// layout
		goodLayout = (LinearLayout) findViewById(R.id.package_good_layout);
		scrollView = (ScrollView) findViewById(R.id.package_scroll);
		footerView = (RelativeLayout) findViewById(R.id.package_footer);
		// loading
		loadingView = findViewById(R.id.loading);
		errorView = findViewById(R.id.error);
		networkErrorView = findViewById(R.id.network_error);
		// buttons
        footButton = (Button) findViewById(R.id.foot_btn);
        titleButton = (Button) findViewById(R.id.title_button);
	}
	
	final void loadProductDetail(String productId) {
		String msg = "暂时不能获取到商品详情";
		PackageDetailsLoader callback = new PackageDetailsLoader(this, this, msg);
		PackageDetailApi api = new PackageDetailApi(this, callback);
		api.getPackageDetail(productId);
	}
	
	/**
	 * Copies goodsType into itemType for later use. The image is loaded off the UI flow by a task
	 * submitted to TaskManager, using the small image URL.
	 */
	final void showPackageHeader() {
		itemType = detail.goodsType;
		buyCountView.setText(String.valueOf(detail.sellCount) + "人已获取");
		showRemainTime(detail.expiredTime);
		productTitleView.setText(detail.info);
		TaskManager.getInstance()
				.submit(this, new ImageViewLoader(this, detail.urlSmall, productImageView, imageUrls));
	}
	
	/**
	 * Unparsable prices fall back to 0, so the saving can go negative. For example, old "100" and
	 * pay "68.5" show 31.50, while an unparsable old price with pay "68.5" shows -68.50. The other
	 * views show the raw strings unchanged.
	 */
	final void showPriceInfo() {
		double oldPrice = ValueUtils.parseDouble(detail.oldPrice, 0);
		double payPrice = ValueUtils.parseDouble(detail.payPrice, 0);
		double savePrice = oldPrice - payPrice;
		discountView.setText(detail.discount);
		oldPriceView.setText("市场价：" + detail.oldPrice);
		// setFlags replaces every paint flag with these two, so only strike-through and
		// anti-aliasing stay on.
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG  | Paint.ANTI_ALIAS_FLAG); 
		payPriceView.setText("￥" + detail.payPrice);
		savePriceView.setText(String.format("%.2f", savePrice));
		buyPriceView.setText("￥" + detail.payPrice);
	}
	
	final void showBuyButton() {
		// "0", "0.00", null, or empty counts as free, as on the product page.
		if (detail.payPrice != null && !detail.payPrice.equals("0") && !detail.payPrice.equals("0.00") && detail.payPrice.length() != 0) {
			footButton.setText("立即购买");
			footButton.setBackgroundResource(R.drawable.btn_big_orange_seletor_full);
			footButton.setOnClickListener(new PackageBuyNowClickListener(this));
		} else {
			footButton.setText("免费获取");
			footButton.setBackgroundResource(R.drawable.btn_big_green_seletor_full);
			footButton.setOnClickListener(new PackageFreeGetClickListener(this));
		}
	}
	
	/**
	 * Each call creates a fresh id list and shares that same instance with every row's listener.
	 * By the end of the loop every listener sees all the ids, not just those added before its row.
	 */
	final void showGoodItems() {
		final ArrayList<String> goodsId = new ArrayList<String>();
        if (detail.goodsList == null || detail.goodsList.size() == 0) {
            goodLayout.setVisibility(View.GONE);
        } else {
			final List goods = detail.goodsList;
			for (int i=0; i<goods.size(); i++) {
				Log.e("", "=============>"+((OrderItem) goods.get(i)).name);
				final OrderItem orderItem = (OrderItem) goods.get(i);
				final RelativeLayout goodView = (RelativeLayout) View.inflate(this, R.layout.v1_4_package_good_item, null);
				goodsId.add(orderItem.id);
				final TextView name = (TextView) goodView.findViewById(R.id.package_good_name);
				final TextView price = (TextView) goodView.findViewById(R.id.price);
				final TextView count = (TextView) goodView.findViewById(R.id.count);
				final TextView merchantName = (TextView) goodView.findViewById(R.id.merchant_name);
				final ImageView typeImgView = (ImageView) goodView.findViewById(R.id.voucher_image);
				// The row's view id is set to its index in goodsList.
				goodView.setId(i);
				goodView.setClickable(true);
				goodView.setOnClickListener(new PackageItemClickListener(this, orderItem, goodView, goodsId));
				name.setText(orderItem.name);
				// Only type 1 hides the voucher image; any other type shows it.
				if (orderItem.type == 1) {
					typeImgView.setVisibility(View.GONE);
				} else {
					typeImgView.setVisibility(View.VISIBLE);
				}
				count.setText(String.valueOf(orderItem.num));
				merchantName.setText(orderItem.merchantName);
				price.setText("￥" + orderItem.prize);
				
				goodLayout.addView(goodView);
				// A divider goes between rows but not after the last, so three goods give two
				// dividers.
				if ((i+1) != goods.size() ) {
					addDivider();
				}
			}
        }
	}

	
	/**
	 * Requests the package goods for productId, showing a progress message. The callback gets this
	 * activity and the message to use when the request fails.
	 */
	final void fetchPackageGoods() {
		String errorMsg = "获取失败,该商品可能已下架";
		PackageBuyTask callback = new PackageBuyTask(this, this, errorMsg);
		ProductBuyApi task = new ProductBuyApi(this, callback, "正在获取套餐...");
		task.buyProduct(productId);
	}

	/**
	 * Opens the login screen with the boolean extra finish set to true; this activity stays on the
	 * back stack.
	 */
	final void goToLogin() {
		Intent intent = new Intent();
		intent.putExtra("finish", true);
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Asks for the purchase limit for productId. The callback gets this activity and a failure
	 * message.
	 */
	final void fetchBuyLimit() {
		PackageQuotaTask packageQuotaTask = new PackageQuotaTask(this, this, "获取失败,该商品可能已下架");
		BuyLimitApi api = new BuyLimitApi(this, packageQuotaTask, "正在获取商品...");
		api.getBuyLimit(productId);
	}
	
	/**
	 * The positive button goes through OrderHomeClickListener and the negative through
	 * DismissClickListener. A key listener is attached to the dialog as well.
	 */
	final void showPurchaseSuccessDialog() {
		String title = "交易成功";
		String message = "已成功加入我的订单";
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("查看我的订单", new OrderHomeClickListener(this))
				.setNegativeButton("继续购物", new DismissClickListener(this))
				.setOnKeyListener(new PackageDetailsKeyListener(this))
				.create();
		dialog.show();
	}
	
	final void showLoadFailed() {
		// The scroll and footer become INVISIBLE, keeping their layout space, while the status
		// views use GONE. This is the same pattern as in the other state methods.
		scrollView.setVisibility(View.INVISIBLE);
		footerView.setVisibility(View.INVISIBLE);
		this.loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.INVISIBLE);
		networkErrorView.setVisibility(View.GONE);
		setViewText(errorView, "无法获取套餐详情");
		if (loadAnimation!=null) {
			loadAnimation.cancel();
		}
	}
	
	final void showNetworkError() {
		scrollView.setVisibility(View.INVISIBLE);
		footerView.setVisibility(View.INVISIBLE);
		this.loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		titleButton.setVisibility(View.INVISIBLE);
		networkErrorView.setVisibility(View.VISIBLE);
		setViewText(networkErrorView, "无法获取套餐详情，请检查你的网络是否给力");
		// The retry button is looked up inside the network-error view and wired only if the layout
		// has it.
		final Button btnRetry = (Button) networkErrorView.findViewById(R.id.btn_retry);
		if (btnRetry!=null) {
			btnRetry.setOnClickListener(new PackageRetryClickListener(this));
		}
		
		if (loadAnimation!=null) {
			loadAnimation.cancel();
		}
	}
	
	 final void showLoading() {
			scrollView.setVisibility(View.INVISIBLE);
			footerView.setVisibility(View.INVISIBLE);
			this.loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			titleButton.setVisibility(View.INVISIBLE);
			networkErrorView.setVisibility(View.GONE);
			setViewText(loadingView, "正在获取套餐详情…");
			// The new animation is kept in loadAnimation so that showContent, showLoadFailed or
			// showNetworkError can cancel it later.
			loadAnimation = new RotateLoadingAnimation(this);
			loadingView.findViewById(R.id.load).startAnimation(loadAnimation);
	}
	
	 final void showContent() {
		scrollView.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);
		this.errorView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
		titleButton.setVisibility(View.VISIBLE);
		networkErrorView.setVisibility(View.GONE);
		if (loadAnimation!=null) {
			loadAnimation.cancel();
		}
	}
	
	 private void addDivider() {
		 View divider = new View(this);
		 // The divider fills the parent's width, and its height comes from the list_line drawable
		 // set as its background.
		 ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		 divider.setLayoutParams(layoutParams);
		 divider.setBackgroundResource(R.drawable.list_line);
		 goodLayout.addView(divider);
	}
	
	public void onBtnBackClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, and that null is then passed to
		// the detail request.
		productId = getIntent().getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID);
		this.setContentView(R.layout.v1_4_package_details);
		bindViews();
        loadProductDetail(productId);
        // Starts the spinner directly instead of calling showLoading, so every view keeps the
        // visibility set in the layout file until a state method runs.
        loadAnimation = new RotateLoadingAnimation(this);
        loadingView.findViewById(R.id.load).startAnimation(loadAnimation);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	/**
	 * Requires detail to be loaded. The product URL is passed both inside the share text call and
	 * as its own argument, and the address is always null here.
	 */
	public void sharePackage(View view) {
		SelectSharerActivity.launch(PackageDetailsActivity.this, 
				 buildShareText(detail.title, null, detail.phone, detail.productUrl), detail.productUrl, true);
	}
	
	public void toMyOrderListActivity(View view) {
		// Checks the application-wide static loggedIn flag; if it is false, the login screen opens
		// instead of the order list.
		if (BrasatixApplication.loggedIn) {
			Intent intent = new Intent();
			intent.setClass(PackageDetailsActivity.this, UserOrderHomePageActivity.class);
			startActivity(intent);
		} else {
			goToLogin();
		}
	}
	
	/**
	 * Passes the package content text and a show-type flag of true to the introduction screen.
	 */
	public void toProductIntroduction(View view) {
		Intent intent = new Intent();
		intent.putExtra(MerchantIntroductActivity.EXTRA_SHOW_TYPE, true);
		intent.putExtra(MerchantIntroductActivity.EXTRA_INSTRUCTION, detail.content);
		intent.setClass(this, MerchantIntroductActivity.class);
		startActivity(intent);
	}
}
