/*
 * Product detail screen. onCreate reads the id and mode flags from the intent, binds the views,
 * shows the loading pane and starts a detail request. bindProductData copies the ProductDetail
 * into cached fields and views, then builds the prompt rows, first comment, title button and pay
 * button. setPriceLayout runs separately and turns those cached prices into a price block or a
 * coupon line. The show* methods switch the visible pane and stop the spinner. Purchases go
 * through buy, limit and pay API classes, each built with a task that receives this activity.
 */
package com.brasatix.v1_4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldatec.download.ValueUtils;
import com.taldatec.loader.TaskManager;
import com.brasatix.BaseActivity;
import com.brasatix.LoginActivity;
import com.brasatix.R;
import com.brasatix.imageloader.ImageViewLoader;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.BuyLimitApi;
import com.brasatix.v1_4.api.ProductBuyApi;
import com.brasatix.v1_4.api.ProductDetailApi;
import com.brasatix.v1_4.api.ProductPayApi;
import com.brasatix.v1_4.entity.Comment;
import com.brasatix.v1_4.entity.ProductDetail;
import com.brasatix.v1_4.entity.Prompt;

import net.jalvaria.html.HtmlParser;

import java.util.ArrayList;
import java.util.List;

import mobo.sns.SelectSharerActivity;

public class ProductsDetailsActivity extends BaseActivity {
    /**
     * Intent extra keys: buildIntent and start write them and onCreate reads them back, so a
     * renamed key must change on both sides together.
     */
    public static String EXTRA_PACKAGE = "package";
    public static String EXTRA_PRODUCT_ID = "product_id";
    public static String EXTRA_IS_PACKAGE_GOOD = "is_package_good";
    public static String EXTRA_IS_COME_FROM_ORDER = "is_come_from_order";
    public static String EXTRA_PRODUCT_TYPE = "product_type";
    private TextView oldPrice;
    private TextView savePrice;
    private TextView payPrice;
    private TextView couponsText;
    private TextView buyCount;
    private TextView expiredTime;
    private TextView productTitle;
    /**
     * Package-private, unlike most view fields here, so other classes in this package can reach
     * it.
     */
    TextView remainNum;
    private TextView limitCount;
    private TextView effectTimes;
    private TextView productLights;
    private TextView merchantLocation;
    private TextView commentCount;
    private TextView buyPrice;
    private TextView shopLocations;
    private ImageView productImage;
    private Button footButton;
    private Button titleButton;
    private String imageUrl;
    private String productName;
    private int soldCount;
    private String remainTime;
    private String marketPrice;
    /**
     * Market price minus pay price, set in bindProductData only when both strings are non-null;
     * both are parsed with a 0.0 fallback.
     */
    private double savedAmount;
    private String payAmount;
    private String discountText;
    /**
     * Holds the buy-count dialog built by showBuyCountDialog, package-private so other classes in
     * this package can reach it.
     */
    Dialog dialog;
    private RotateLoadingAnimation loadingAnimation;
    /**
     * Copy of goodsType: setPriceLayout uses a product price block for 1 and 7 and a coupon line
     * for 2 to 5, and buyProduct flags 6.
     */
    int productKind;
    /**
     * Detail read by the bind and button handlers; bindProductData substitutes an empty
     * ProductDetail when this is still null.
     */
    ProductDetail productInfo;
    private boolean isPackageGood;
    private boolean isComeFromOrder;
    String productId;
    /**
     * Zero-based position in a package, read from the package activity's extras with 0 as default;
     * setBottomButton shows it plus one.
     */
    private int packageIndex;
    private String productType;
    int packageCount;
    ArrayList<String> packageList;
    private LinearLayout couponsLayout;
    private LinearLayout productLayout;
    private LinearLayout commentsLayout;
    private RelativeLayout footerLayout;
    private LinearLayout promptLayout;
    private View loadingView;
    private View errorView;
    private View networkErrorView;
    private ScrollView scrollView;
    private TextView discountView;
    /**
     * Raw list handed to each ImageViewLoader submitted from bindProductData.
     */
    private List  loadedImages = new ArrayList();

    /**
     * Picks a share template by type ("food", "joy", "movie" or anything else), fills it with the
     * input text, then appends labelled address and phone lines.
     */
    private String buildShareText(String input, String address, String phone, String url, String type) {
        Log.e("", "productType--------->" + type);
        // A null type becomes empty so the equals checks below cannot throw; it then falls to the
        // generic template.
        if (type == null || type.length() == 0) {
            type = "";
        }
        StringBuffer sb;
	      if (type.equals("food")) {
	         sb = new StringBuffer(getString(R.string.share_context_food, new Object[]{input}));
	      } else if (type.equals("joy")) {
	         sb = new StringBuffer(getString(R.string.share_context_recreation, new Object[]{input}));
	      } else if (type.equals("movie")) {
	         sb = new StringBuffer(getString(R.string.share_context_movie, new Object[]{input}));
	      } else {
	         sb = new StringBuffer(getString(R.string.share_context_other, new Object[]{input}));
	     }
        // Each labelled line is added only for a non-empty value, e.g. address "A" with a null
        // phone gives the template plus "\n地址:A".
        if (!(address == null || address.length() <= 0)) {
            sb.append("\n地址:" + address);
        }
        if (!(phone == null || phone.length() <= 0)) {
            sb.append("\n电话:" + phone);
        }
        return sb.toString();
    }

    /**
     * Builds a full-screen dialog whose count text starts at "1"; the plus, minus and confirm
     * listeners all get that text view, and only the plus listener also gets the limit.
     */
    void showBuyCountDialog(int limit) {
    dialog = new Dialog(this, R.style.dlg_full);
    dialog.setContentView(R.layout.set_buy_count);
    TextView buyLimitTextView = (TextView) dialog.findViewById(R.id.buy_limit);
    TextView buyCountTextView = (TextView) dialog.findViewById(R.id.buy_count);
        Button incrementButton = (Button) dialog.findViewById(R.id.btn_add_one);
        Button decrementButton = (Button) dialog.findViewById(R.id.btn_subtract_one);
        Button confirmButton = (Button) dialog.findViewById(R.id.confirm);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        buyCountTextView.setText("1");
        // A limit of 3 formats as "限购3件".
        buyLimitTextView.setText(String.format("限购%s件", new Object[]{Integer.valueOf(limit)}));
        incrementButton.setOnClickListener(new ProductsIncrementListener(this, buyCountTextView, limit));
        decrementButton.setOnClickListener(new ProductsDecrementListener(this, buyCountTextView));
        confirmButton.setOnClickListener(new ProductsQuantityConfirmListener(this, buyCountTextView));
        cancelButton.setOnClickListener(new ProductsDialogDismissListener(this));
    }

    /**
     * Fills a caller's intent with this class, the package flag and the id; the order flag is left
     * unset, so onCreate reads it as false.
     */
    public static Intent buildIntent(Intent intent, Context context, String id, boolean isPackage) {
        intent.setClass(context, ProductsDetailsActivity.class);
        intent.putExtra(EXTRA_IS_PACKAGE_GOOD, isPackage);
        intent.putExtra(EXTRA_PRODUCT_ID, id);
        return intent;
    }

    /**
     * Opens the screen straight from a context; no package flag is put, so onCreate treats the
     * product as non-package.
     */
    public static void start(Context context, String productId, boolean fromOrder) {
        Intent it = new Intent();
        it.putExtra(EXTRA_IS_COME_FROM_ORDER, fromOrder);
        it.putExtra(EXTRA_PRODUCT_ID, productId);
        it.setClass(context, ProductsDetailsActivity.class);
        context.startActivity(it);
    }

    /**
     * Leaves the view's existing text when the new text is null or empty, or when the view has no
     * R.id.text child.
     */
    private void setChildText(View view, String text) {
        if (text != null && text.length() != 0) {
            TextView textView = (TextView) view.findViewById(R.id.text);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Hides the parent row rather than the view itself, so the whole row collapses.
     */
    private void hideIfZero(TextView textView, int num) {
        // A non-zero count leaves visibility alone, so this can hide a row but never show one
        // again.
        if (num == 0 && textView.getParent() != null) {
            ((View) textView.getParent()).setVisibility(View.GONE);
        }
    }

    public static Intent createIntent(Context context, String id, boolean isPackage) {
        return buildIntent(new Intent(), context, id, isPackage);
    }

    /**
     * Requires productInfo to be loaded: sends the id, the pay price string, the chosen count and
     * whether goodsType is 6.
     */
    void buyProduct(int count) {
        new ProductPayApi(this, new ProductsPayTask(this, this, "无法获取商品详情，请检查你的网络是否给力"), "正在购买商品...").payProduct(productId, productInfo.payPrice, count, productInfo.goodsType == 6);
    }

    private void showRemainTime(String time) {
        // A null time becomes "0", which splits to zero days, hours, minutes and seconds.
        String[] times = splitCountdown(time == null ? "0" : time);
        HtmlParser hp = new HtmlParser(null);
        try {
            expiredTime.setText(hp.parse(getString(R.string.product_details2_remain_time, times[0], times[1], times[2], times[3])));
        } catch (Exception e) {
            // If HtmlParser throws, the same formatted string is set without parsing, so the
            // countdown still appears.
            expiredTime.setText(getString(R.string.product_details2_remain_time, times[0], times[1], times[2], times[3]));
            e.printStackTrace();
        }
    }

    /**
     * Splits a count of seconds into day, hour, minute and second strings; text that is not an
     * integer makes Integer.valueOf throw NumberFormatException to the caller.
     */
    private String[] splitCountdown(String countDown) {
        int value = Integer.valueOf(countDown).intValue();
        // Negative counts clamp to zero, so an expired item shows all zeros.
        if (value < 0)
            value = 0;
        if (countDown == null)
            value = 0;

        // Example: 90061 gives day 1, hour 3661/3600 = 1, minute 61/60 = 1 and second 1.
        String day = String.valueOf(value / 86400);
        String hour = String.valueOf((value % 86400) / 3600);
        String min = String.valueOf((value % 3600) / 60);
        String second = String.valueOf(value % 60);
        String[] data = {day, hour, min, second};
        return data;
    }

    /**
     * Must run after setContentView and before any show* or bind method, since those dereference
     * these fields without null checks.
     */
    private void bindViews() {
        buyCount = (TextView) findViewById(R.id.buy_count);
        expiredTime = (TextView) findViewById(R.id.expired_time);
        productTitle = (TextView) findViewById(R.id.product_title);
        discountView = (TextView) findViewById(R.id.discount);
        oldPrice = (TextView) findViewById(R.id.old_prize);
        savePrice = (TextView) findViewById(R.id.save_prize);
        payPrice = (TextView) findViewById(R.id.pay_prize);
        productImage = (ImageView) findViewById(R.id.product_image);
        buyPrice = (TextView) findViewById(R.id.buy_prize);
        shopLocations = (TextView) findViewById(R.id.shop_locations);

        couponsLayout = (LinearLayout) findViewById(R.id.coupons_layout);
        productLayout = (LinearLayout) findViewById(R.id.product_layout);
        commentsLayout = (LinearLayout) findViewById(R.id.product_comments_layout);
        footerLayout = (RelativeLayout) findViewById(R.id.footer_layout);
        loadingView = findViewById(R.id.loading);
        errorView = findViewById(R.id.error);
        networkErrorView = findViewById(R.id.network_error);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        promptLayout = (LinearLayout) findViewById(R.id.product_prompt_layout);

        remainNum = (TextView) findViewById(R.id.remain_num);
        limitCount = (TextView) findViewById(R.id.limit_count);
        effectTimes = (TextView) findViewById(R.id.effect_times);
        productLights = (TextView) findViewById(R.id.product_lights);
        merchantLocation = (TextView) findViewById(R.id.merchant_location);
        commentCount = (TextView) findViewById(R.id.comment_count);
        couponsText = (TextView) findViewById(R.id.coupons_show_text);

        footButton = (Button) findViewById(R.id.foot_btn);
        titleButton = (Button) findViewById(R.id.title_button);
    }
    // Load product data from API
    final void loadDetail(String productId) {
        // The detail task is constructed with this activity twice and the failure text shown when
        // the request fails.
        new ProductDetailApi(this, new ProductDetailsLoadTask(this, this, "获取详情失败")).getProductDetail(productId);
    }

    /**
     * Caches prices, discount and kind in fields before filling views; setPriceLayout is not
     * called here and reads those fields, so it must run after this method.
     */
    final void bindProductData() {
        // Lets the field copies below read defaults instead of failing on a null detail.
        if (productInfo == null)
            productInfo = new ProductDetail();
        imageUrl = productInfo.urlSmall;
        productName = productInfo.info;
        soldCount = productInfo.sellCount;
        remainTime = productInfo.expiredTime;
        marketPrice = productInfo.oldPrice;
        // Example: "100" and "79.9" give savedAmount 20.1; if either string is null, the previous
        // value is kept, which is 0.0 on the first bind.
        if (productInfo.oldPrice != null && productInfo.payPrice != null) {
            double oldPrice = ValueUtils.parseDouble(productInfo.oldPrice, 0.0);
            savedAmount = oldPrice - ValueUtils.parseDouble(productInfo.payPrice, 0.0);

        }
        payAmount = productInfo.payPrice;
        discountText = productInfo.discount;
        productKind = productInfo.goodsType;


        // A sell count of 35 renders as "35人已获取".
        buyCount.setText(String.valueOf(soldCount) + "人已获取");
        showRemainTime(remainTime);
        productTitle.setText(productName);
        remainNum.setText("剩余" + String.valueOf(productInfo.remainNumber) + "件");
        if (productInfo.limitCount == 0) {
            // INVISIBLE rather than GONE keeps the limit's space in the layout when there is no
            // per-person limit.
            limitCount.setVisibility(View.INVISIBLE);
        } else {
            limitCount.setVisibility(View.VISIBLE);
            limitCount.setText("每人限购" + String.valueOf(productInfo.limitCount) + "件");
        }
        //有效期
        effectTimes.setText(productInfo.effectTimes);
        // Zero shops hides the whole row that holds the shop list text.
        hideIfZero(shopLocations, productInfo.shopNum);




        //使用说明
        if (productInfo.content == null || productInfo.content.length() == 0||"".equals(productInfo.content)) {
            // Null or empty content hides the instructions row; non-empty content leaves its
            // visibility unchanged.
            RelativeLayout  relativeLayout_instructions = (RelativeLayout)this.findViewById(R.id.content);
            relativeLayout_instructions.setVisibility(View.GONE);
        }

        //商品亮点
        if ( productInfo.lights != null && productInfo.lights.size() != 0) {
            // Each highlight gets a "·" prefix with no separator, e.g. ["A", "B"] becomes "·A·B";
            // a null or empty list hides the highlights row.
            StringBuilder sb = new StringBuilder("");
            for ( int i = 0; i < productInfo.lights.size(); i++ ) {
                sb.append("·" + productInfo.lights.get(i));
            }
            productLights.setText(sb);
        } else {
            if (productLights.getParent() != null)
                ((View) productLights.getParent()).setVisibility(View.GONE);
        }


        String shopText = String.format(getResources().getString(R.string.v1_4_merchant_location), productInfo.shopNum);
        Log.e("","shop_num------------->"+productInfo.shopNum);
        Log.e("","shop_nums------------->"+productInfo.shops.size());
        merchantLocation.setText(shopText);
        // At most two shop names are listed. The count comes from shopNum, capped at 2 and at the
        // names the shops list holds.
        if ( productInfo.shops.size() != 0 ||productInfo != null) {
        StringBuilder sb = new StringBuilder("");
            // Example: shopNum 5 with three shops lists "·A·B"; shopNum 3 with one shop stops
            // after "·A".
            int size = productInfo.shopNum;
            if ( size > 2 )
                size = 2;
            for ( int i = 0; i < size && i < productInfo.shops.size(); i++ ) {
                sb.append("·" + productInfo.shops.get(i).getName());
            }
            shopLocations.setText(sb);
        }


        //评论
        String commentText = String.format(getResources().getString(R.string.v1_4_merchant_details_comment_count), productInfo.commentsCount);
        commentCount.setText(commentText);
        // Exactly one comment, the one addFirstComment shows inline, makes the row unclickable and
        // hides its arrow; any other count, zero included, keeps it clickable.
        if (productInfo.commentsCount == 1) {
            commentsLayout.setClickable(false);
            ((ImageView)findViewById(R.id.to_go)).setVisibility(View.INVISIBLE);
        } else {
            commentsLayout.setClickable(true);
            ((ImageView)findViewById(R.id.to_go)).setVisibility(View.VISIBLE);
        }

        //图片
        TaskManager.getInstance().submit(this, new ImageViewLoader(this, imageUrl, productImage, loadedImages));
        // Prompts, the first comment and both buttons are built after the image load is submitted,
        // so they do not wait for the image.
        addPromptItems();
        addFirstComment();

        setBottomButton();
        setPayButton();
    }


    private void addFirstComment() {
        // Only the first comment is inflated and appended; an empty list hides the whole comments
        // section instead.
        if (productInfo.comments.size() != 0 && productInfo.comments != null) {
            Comment comment = productInfo.comments.get(0);


        RelativeLayout relativeLayout = (RelativeLayout)View.inflate(this, R.layout.v1_4_comment_list_item, null);
        TextView comment_id = (TextView)relativeLayout.findViewById(R.id.comment_id);
        TextView comment_content = (TextView)relativeLayout.findViewById(R.id.comment_content);
        TextView comment_time = (TextView)relativeLayout.findViewById(R.id.comment_time);
        RatingBar ratingBar = (RatingBar)relativeLayout.findViewById(R.id.comment_bar);
        TextView comment_merchant = (TextView)relativeLayout.findViewById(R.id.comment_merchant);
        ImageView comment_img = (ImageView)relativeLayout.findViewById(R.id.comment_img);
        // The comment image is always hidden in this inline preview.
        comment_img.setVisibility(View.GONE);

        comment_id.setText(comment.nickname);
        comment_content.setText(comment.content);
        comment_content.setTextColor(Color.parseColor("#333e4b"));
        comment_time.setText(comment.submitTime);
        // The grade is divided by 20 to get stars, e.g. an integer grade of 85 gives 4; a quotient
        // of zero (15 → 0) hides both the rating bar and its label.
        if (comment.grade / 20 == 0) {
            TextView comment_point = (TextView) relativeLayout.findViewById(R.id.comment_point);
            comment_point.setVisibility(View.INVISIBLE);
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            TextView comment_point = (TextView) relativeLayout.findViewById(R.id.comment_point);
            comment_point.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(comment.grade / 20);
        }
        comment_merchant.setText(comment.shopName);

        commentsLayout.addView(relativeLayout);
        } else {
            commentsLayout.setVisibility(View.GONE);
        }
    }

    private void setBottomButton() {
        // Package mode shows packageIndex + 1 over packageCount (index 0 of 3 reads "下一个1/3"),
        // passes that next index to the listener and hides the footer; otherwise the title button
        // leads to orders and the footer shows.
        if (isPackageGood) {
            int index = packageIndex + 1;
            titleButton.setText("下一个" + index + "/" + String.valueOf(packageCount));
            titleButton.setOnClickListener(new ProductsNextItemClickListener(this, index));
            footerLayout.setVisibility(View.GONE);
        } else {
            titleButton.setText("我的订单");
            titleButton.setOnClickListener(new ProductsOrderClickListener(this));
            footerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Kinds 1 and 7 show the product price block; every other kind shows the coupon block, and
     * kinds outside 2 to 5 leave its text unchanged.
     */
    final void setPriceLayout() {
        double priceValue = 0;
        double oldPriceValue = productInfo.oldPrice != null ? ValueUtils.parseDouble(productInfo.oldPrice, 0.0) : 0.0;
        priceValue = productInfo.prize != null ? ValueUtils.parseDouble(productInfo.prize, 0.0) : 0.0;
        if (productKind == 1 || productKind == 7) {
            productLayout.setVisibility(View.VISIBLE);
            couponsLayout.setVisibility(View.GONE);
            discountView.setText(discountText);
            oldPrice.setText("市场价:￥" + marketPrice);
            // setFlags replaces all paint flags, leaving just strike-through and anti-aliasing on
            // the market price.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            payPrice.setText("￥" + payAmount);
            // Two decimals, so a savedAmount of 20.1 shows "￥20.10".
            savePrice.setText("￥" + String.format("%.2f", new Object[]{Double.valueOf(savedAmount)}));
            return;
        }

        productLayout.setVisibility(View.GONE);
        couponsLayout.setVisibility(View.VISIBLE);
        if ( productKind == 2 ) {
            String text = "代金" + productInfo.oldPrice + "元";
            SpannableStringBuilder style= new SpannableStringBuilder(text);
            // Colours from index 2 up to the last character, so "代金50元" makes "50" red and leaves
            // "代金" and "元" plain.
            style.setSpan(new ForegroundColorSpan(Color.RED),2,text.length()-1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            couponsText.setText(style);
        } else if ( productKind == 3 ) {
            HtmlParser hp = new HtmlParser(null);
            // Both prices are truncated to whole numbers before formatting, e.g. "99.9" becomes
            // "99".
            Spannable spanCoupon = hp.parse(getString(R.string.v1_4_dy_show_text, String.valueOf((int) oldPriceValue),String.valueOf((int) priceValue)));
            couponsText.setText(spanCoupon);
        } else if ( productKind == 4 ) {
            String text = "0元体验";
            SpannableStringBuilder style= new SpannableStringBuilder(text);
            // Only the leading "0" of "0元体验" is red.
            style.setSpan(new ForegroundColorSpan(Color.RED),0,1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
             couponsText.setText(style);
        } else if ( productKind == 5 ) {
            String text = productInfo.discount;
            SpannableStringBuilder style= new SpannableStringBuilder(text);
            // Colours every character of the discount text except the last.
            style.setSpan(new ForegroundColorSpan(Color.RED),0,text.length()-1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            couponsText.setText(style);
        }

    }

    private void setPayButton() {
        // A null, empty or "0.00" pay price switches the footer to the free-get button, whose
        // click goes through the free-get listener. Any other value shows the price with a buy
        // button.
        if (productInfo.payPrice != null && !productInfo.payPrice.equals("0.00") && productInfo.payPrice.length() != 0) {
            // Only the exact string "0.00" counts as free; "0" or "0.0" still take this buy
            // branch.
            Log.e("","payPrize-------------->"+productInfo.payPrice);
            // Shows payAmount, the copy of payPrice made in bindProductData, so the fields must be
            // filled before this runs.
            buyPrice.setText("￥" + payAmount);
            footButton.setText("立即购买");
            footButton.setBackgroundResource(R.drawable.btn_big_orange_seletor_full);
            footButton.setOnClickListener(new ProductsBuyNowClickListener(this));
        } else {
            footButton.setText("免费获取");
            footButton.setBackgroundResource(R.drawable.btn_big_green_seletor_full);
            footButton.setOnClickListener(new ProductsFreeGetClickListener(this));
        }
    }

    final void fetchProduct() {
        // Buys with just the product id; the failure text is shared with fetchBuyLimit.
        new ProductBuyApi(this, new ProductsBuyTask(this, this, "获取失败,该商品可能已下架"), "正在获取商品...").buyProduct(productId);
    }

    final void fetchBuyLimit() {
        new BuyLimitApi(this, new ProductsQuotaTask(this, this, "获取失败,该商品可能已下架"), "正在获取商品...").getBuyLimit(productId);
    }

    final void showPurchaseSuccess() {
        (new AlertDialog.Builder(this)).setTitle("交易成功").setMessage("已成功加入我的订单")
                .setPositiveButton("查看我的订单", new ProductsOrderNavigateListener(this))
                .setNegativeButton("继续购物", new ProductsDialogCancelListener(this))
                .setOnKeyListener(new ProductsDialogKeyListener(this)).create().show();
    }

    final void gotoLogin() {
        Intent intent = new Intent();
        // Sends finish=true to the login screen; what that flag does is decided there.
        intent.putExtra("finish", true);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Overrides the base class's dismiss callback with an empty body, so dismissing a dialog runs
     * nothing here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    final void showLoadError() {
        // Error pane: hides content, footer, loading and network panes and the title button, then
        // stops the spinner if one was started.
        scrollView.setVisibility(View.INVISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        setChildText(errorView, "无法获取商品详情");
        titleButton.setVisibility(View.INVISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }

    final void showLoading() {
        scrollView.setVisibility(View.INVISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        titleButton.setVisibility(View.INVISIBLE);
        // A new animation is made and stored on each call so the error and content states can
        // cancel it later.
        loadingAnimation = new RotateLoadingAnimation(this);
        loadingView.findViewById(R.id.load).startAnimation(loadingAnimation);
        setChildText(loadingView, "正在获取商品详情…");
    }

    final void showNetworkError() {
        scrollView.setVisibility(View.INVISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        setChildText(networkErrorView, "无法获取商品详情，请检查你的网络是否给力");
        titleButton.setVisibility(View.INVISIBLE);

        // The retry button is wired only if the network error layout has one.
        Button btnRetry = (Button) networkErrorView.findViewById(R.id.btn_retry);
        if (btnRetry != null) {
            btnRetry.setOnClickListener(new ProductsRetryClickListener(this));
        }
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }

    /**
     * The order flag decides the title button's visibility; the footer keeps what setBottomButton
     * chose for the mode.
     */
    final void showContent() {
        if ( isComeFromOrder ) {
            // Hidden when opened from an order, so no next or order navigation appears there.
            titleButton.setVisibility(View.INVISIBLE);
        } else {
            titleButton.setVisibility(View.VISIBLE);
        }
        scrollView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }


    private void addPromptItems() {
        if (productInfo.prompts != null && productInfo.prompts.size() != 0) {
            // Each prompt gets a divider and then its row, so two prompts give divider, row,
            // divider, row.
            for ( int i = 0; i < productInfo.prompts.size(); i++) {
                // 友好提示items
                Log.e("","==============>"+productInfo.prompts.get(i).key);
                final Prompt prompt = productInfo.prompts.get(i);
                RelativeLayout item = (RelativeLayout) View.inflate(this, R.layout.v1_4_product_prompt_item, null);
                TextView promptKey = (TextView) item.findViewById(R.id.prompt_key);
                TextView promptValue = (TextView) item.findViewById(R.id.prompt_value);
                ImageView goButton = (ImageView) item.findViewById(R.id.go);
                promptKey.setText(prompt.key);
                promptValue.setText(prompt.value);
                //预约咨询
                if ( prompt.key.contains("预约咨询") ) {
                    goButton.setVisibility(View.VISIBLE);
                    item.setClickable(true);
                    item.setBackgroundResource(R.drawable.btn_detail_item_selector);
                    item.setOnClickListener(new PromptClickListener(this, prompt));
                }
                addDivider();
                promptLayout.addView(item);
            }
        }
    }

    private void addDivider() {
        // Full-width divider whose appearance comes from the list_line background.
        View divider = new View(this);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        divider.setBackgroundResource(R.drawable.list_line);
        promptLayout.addView(divider);
    }

    public void onBtnBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Package extras use the keys defined on PackageDetailsActivity; packageList stays null
        // when that extra is absent.
        isPackageGood = getIntent().getBooleanExtra(EXTRA_IS_PACKAGE_GOOD, false);
            isComeFromOrder = getIntent().getBooleanExtra(EXTRA_IS_COME_FROM_ORDER, false);


        productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        productType = getIntent().getStringExtra(EXTRA_PRODUCT_TYPE);
        packageIndex = getIntent().getIntExtra(PackageDetailsActivity.goodLayoutIdKey, 0);
        packageCount = getIntent().getIntExtra(PackageDetailsActivity.goodsNumKey, 0);
        packageList = (ArrayList<String>) getIntent().getSerializableExtra(PackageDetailsActivity.goodsIdKey);

        // Views are bound only after the layout is set, and showLoading needs them before the
        // detail request starts.
        setContentView(R.layout.v1_4_product_details);
        bindViews();
        showLoading();
        loadDetail(productId);

    }

    /**
     * Needs a loaded productInfo: shares the title with the first shop's address, the phone and
     * the product URL, using the type passed in the intent to pick the template.
     */
    public void shareProduct(View v) {
        String shopAddress = null;
        if (productInfo.shops.size() != 0 && productInfo.shops != null) {
             shopAddress = productInfo.shops.get(0).getAddress();
        }
        SelectSharerActivity.launch(this, buildShareText(productInfo.title,shopAddress , productInfo.phone, productInfo.productUrl,productType), productInfo.productUrl, true);
    }

    public void toCommentsList(View v) {
        // Opens the list when either the server count or the loaded list is non-zero, passing the
        // product id as the comment id and a source value of 0.
        if ( productInfo.commentsCount != 0 || productInfo.comments.size() != 0) {
            Intent intent = new Intent();
            intent.setClass(this, CommentsListActivity.class);
            intent.putExtra(CommentsListActivity.EXTRA_COMMENT_ID, productId);
            intent.putExtra(CommentsListActivity.EXTRA_COMMENT_FROM, 0);
            startActivity(intent);
        }
    }

    public void toProductIntroduction(View v) {
        Intent intent = new Intent();
        // Passes the show-type flag as true and the product's instruction content for the
        // introduction screen to display.
        intent.putExtra(MerchantIntroductActivity.EXTRA_SHOW_TYPE, true );
        intent.putExtra(MerchantIntroductActivity.EXTRA_INSTRUCTION, productInfo.content );
        intent.setClass(this,MerchantIntroductActivity.class);
        startActivity(intent);
    }

    public void toShopLocations(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MerchantListForProActivity.class);
        // Passes only the product id; the shop list screen looks up the shops itself.
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        startActivity(intent);
    }
}
