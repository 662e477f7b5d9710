/*
 * Shows one shop's detail page, driven by a merchant id and a flag passed in the starting Intent.
 * onCreate binds every view, shows the loading state and asks ShopDetailApi for the detail through
 * a MerchantDetailsCallback that holds this activity. The four states (loading, data error,
 * network error, content) are switched by showLoading, showError, showNetworkError and
 * showContent. Each of these hides the other three and stops the spinner except when starting it.
 * showMerchantInfo and the click handlers read the merchant field, so it must hold the loaded
 * ShopDetail before they run. updateSections hides each optional section whose value is empty or
 * zero.
 */
package com.brasatix.v1_4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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

import com.taldatec.download.ResourceImageGetter;
import com.taldatec.download.ValueUtils;
import com.taldatec.loader.TaskManager;
import com.brasatix.BaseActivity;
import com.brasatix.R;
import com.brasatix.imageloader.ImageViewLoader;
import com.brasatix.model.StoreLocation;
import com.brasatix.v1_4.animation.RotateLoadingAnimation;
import com.brasatix.v1_4.api.ShopDetailApi;
import com.brasatix.v1_4.entity.Comment;
import com.brasatix.v1_4.entity.Product;
import com.brasatix.v1_4.entity.ShopDetail;
import net.jalvaria.html.HtmlParser;

import java.util.ArrayList;
import java.util.List;

import mobo.sns.SelectSharerActivity;

public class MerchantsDetailsActivity extends BaseActivity {

    /**
     * Intent extra keys shared with callers such as buildIntent and
     * MerchantHotCommoditiesActivity.
     */
    public static String EXTRA_MERCHANT_ID = "merchant_id";

    public static String EXTRA_MERCHANT_RECOMMEND = "merchant_recommend";

    public static String EXTRA_IS_MO_MERCHANT = "is_mo_merchant";

    String merchantId;

    /**
     * Loaded shop detail; read by showMerchantInfo, updateSections and every to* handler.
     */
    ShopDetail merchant;

    /**
     * Compared with "0" in showMerchantInfo to hide the certification badge.
     */
    private String isMoMerchant;

    private TextView operationTimeView; // 营业时间

    private TextView addressView; // 地址

    private TextView phoneView;

    private TextView merchantName; // 商家名称

    private ImageView shopImage; // 门店图片

    private TextView commentTitleView; // 评论个数

    private RatingBar commentBar; // 门店评分

    private TextView remarkView; // 门店简介

    private TextView unitPriceView; // 门店人均消费

    private TextView recommendView; // 推荐菜品

    private TextView characteristicView; // 门店特色

    private TextView atmosphereView; // 门店氛围

    private TextView discountView; // 门店折扣

    private TextView hotGoodNumView; // 热卖商品数量

    private ImageView moAuthImage; // 认证标识

    private RotateLoadingAnimation loadingAnimation;

    /** 加载 */
    private View loadingView;

    private TextView loadingText;

    /** 网络错误 */
    private View networkErrorView;

    private TextView networkErrorText;

    /** 数据错误 */
    private View errorView;

    private TextView errorText;

    private ScrollView scrollView;

    /**
     * Set only when the shop has introduction text; toShopIntroduction passes it on, so it stays
     * null otherwise.
     */
    private String shopIntroduction; // 门店简介

    private View divider;

    private RelativeLayout introductionLayout;

    private RelativeLayout footer;

    private Button shareButton;

    /**
     * Passed to each ImageViewLoader for the shop picture.
     */
    private List imageList = new ArrayList();

    private LinearLayout commentLayout;

    private LinearLayout hotCommoditiesLayout;

    private RelativeLayout discountLayout;

    public static Intent newIntent(final Context context, final String merchantId,
            final String isMoMerchant) {
        // Builds a fresh Intent; buildIntent does the work.
        return buildIntent(new Intent(), context, merchantId, isMoMerchant);
    }

    public static Intent buildIntent(final Intent intent, final Context context,
            final String merchantId, final String isMoMerchant) {
        // Fills and returns the same Intent it was given, so a caller can pass in an Intent that
        // already carries flags or other extras.
        intent.setClass(context, MerchantsDetailsActivity.class);
        intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(EXTRA_IS_MO_MERCHANT, isMoMerchant);
        return intent;
    }

    private String buildShareText(String shopName, String shopAddress, String shopPhone) {

        // The address and phone lines are appended only when non-empty; a shop with an address and
        // no phone gets the template line plus "\n地址:" and the address.
        StringBuffer buffer = new StringBuffer(getString(R.string.share_context_shop, shopName));

        if (shopAddress != null && shopAddress.length() > 0) {
            buffer.append("\n地址:" + shopAddress);
        }

        if (shopPhone != null && shopPhone.length() > 0) {
            buffer.append("\n电话:" + shopPhone);
        }
        return buffer.toString();
    }

    /**
     * 热卖商品
     */
    private void showHotCommodities(final int hotCount) {

        // The product list must hold at least min(hotCount, 2) entries, since the loop reads them
        // by index.
        ArrayList products = merchant.getGoods();
        int count = hotCount;
        // At most two products are drawn. With more, the footer shows the total: for hotCount 5
        // the footer text is formatted with 5 and count drops to 2. With one or two the footer is
        // hidden; with zero or less the footer's whole parent is hidden and nothing is drawn.
        if (hotCount > 2) {
            String numberString = getResources().getString(R.string.v1_4_merchant_hot_good_num);
            numberString = String.format(numberString, hotCount);
            footer.setVisibility(View.VISIBLE);
            hotGoodNumView.setText(String.valueOf(numberString));
            count = 2;
        } else if (hotCount > 0 && hotCount <= 2) {
            footer.setVisibility(View.GONE);
        } else {
            ((View) footer.getParent()).setVisibility(View.GONE);
        }

        for (int i = 0; i < count; i++) {
            Product commodity = (Product) products.get(i);
            RelativeLayout rl = (RelativeLayout) View.inflate(this,
                    R.layout.v1_4_hot_commodity_item, null);
            TextView commodityName = (TextView) rl.findViewById(R.id.hot_good_name);// 热卖商品名称
            TextView commodityPrice = (TextView) rl.findViewById(R.id.price); // 商品价格
            TextView buyCount = (TextView) rl.findViewById(R.id.buy_count); // 购买多少人
            TextView remainCount = (TextView) rl.findViewById(R.id.remain_count); // 剩余多少张

            rl.setClickable(true);
            // 设置点击事件，点击进入热卖商品详情页
            rl.setOnClickListener(new ProductClickListener(this, commodity));
            remainCount.setText("剩余" + String.valueOf(commodity.remainCount));

            // A missing, empty or "0.00" price is shown as free, in green, instead of a zero
            // amount.
            if (commodity.payPrice != null && commodity.payPrice.length() != 0
                    && !"0.00".equals(commodity.payPrice))
                commodityPrice.setText("￥" + commodity.payPrice); // 格式化商品价格
            else {
                commodityPrice.setText("免费获取");
                commodityPrice.setTextColor(Color.parseColor("#639c00"));
            }
            // Products whose goodsType is not 1 get a coupon icon before the title; type 1 shows
            // the plain title.
            if (commodity.goodsType != 1) {

                HtmlParser renderer = new HtmlParser(new ResourceImageGetter(this));
                // HtmlParser with a ResourceImageGetter turns the img tag into the coupon drawable
                // placed before the title.
                commodityName.setText(renderer.parse(String.format("<img>icon_coupon</img> %s", commodity.title)));
            } else
                commodityName.setText(commodity.title);
            Log.e("", "--------->" + commodity.buyCount);
            buyCount.setText(String.valueOf(commodity.buyCount) + "人已购买");
            hotCommoditiesLayout.addView(rl);
            // Bottom padding is added only when the drawn row is the shop's last hot product,
            // which happens only when hotCount is one or two.
            if (i + 1 == hotCount) {
                hotCommoditiesLayout.setPadding(0, 0, 0, 5);
            }
            // A divider goes between rows, not after the last drawn one: two rows get one divider,
            // one row gets none.
            if (i + 1 != count) {
                divider = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                divider.setLayoutParams(params);
                divider.setBackgroundResource(R.drawable.list_line);
                hotCommoditiesLayout.addView(divider);
            }
        }
    }

    /**
     * 设置文字，为空时隐藏所在的父视图
     * 
     * @param tv 要设置的TextView
     * @param s 要显示的字符串
     */
    private void setTextOrHide(TextView tv, final String s) {
        // An empty or null string hides the whole parent row, not just the TextView, so its label
        // disappears too.
        if (s != null && !"".equals(s) && s.length() != 0)
            tv.setText(s);
        else if (tv.getParent() != null) {
            ((View) tv.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * set text list
     */
    private void setTextListOrHide(TextView tv, final ArrayList strings) {
        // Each entry is prefixed with a middle dot and joined with no separator, so ["a", "b"]
        // shows "·a·b". An empty entry hides the parent row, but the rest are still joined and
        // set.
        Log.e("", "strings---------->" + strings.size());
        if (strings.size() != 0 && strings != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < strings.size(); i++) {
                if (((String) strings.get(i)).equals("")) {
                    ((View) tv.getParent()).setVisibility(View.GONE);
                } else {
                    sb.append("·" + (String) strings.get(i));
                }
            }
            tv.setText(sb);
        } else if (tv.getParent() != null) {
            ((View) tv.getParent()).setVisibility(View.GONE);
        }

    }

    final void loadDetails(final String merchantId) {
        // The message text is handed to the callback along with this activity.
        MerchantDetailsCallback callback = new MerchantDetailsCallback(this, this, "获取商家详情出错");
        new ShopDetailApi(this, callback).getShopDetail(merchantId);
    }

    private void bindViews() {
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        discountLayout = (RelativeLayout) findViewById(R.id.discount_layout);
        hotCommoditiesLayout = (LinearLayout) findViewById(R.id.merchant_hot_commodities);
        // 门店简介
        introductionLayout = (RelativeLayout) findViewById(R.id.merchant_introduct);
        footer = (RelativeLayout) findViewById(R.id.footer);
        scrollView = (ScrollView) findViewById(R.id.mer_scroll);
        // 加载
        loadingView = findViewById(R.id.loading);
        loadingText = (TextView) loadingView.findViewById(R.id.text);
        // 数据错误
        errorView = findViewById(R.id.error);
        errorText = (TextView) errorView.findViewById(R.id.text);
        // 网络错误
        networkErrorView = findViewById(R.id.network_error);
        networkErrorText = (TextView) networkErrorView.findViewById(R.id.text);

        addressView = (TextView) findViewById(R.id.merchant_address); // 地址
        atmosphereView = (TextView) findViewById(R.id.merchant_atmosphere); // 店内环境
        characteristicView = (TextView) findViewById(R.id.merchant_characteristic); // 门店特色
        merchantName = (TextView) findViewById(R.id.merchant_name); // 门店名称
        operationTimeView = (TextView) findViewById(R.id.merchant_operation_time); // 营业时间
        phoneView = (TextView) findViewById(R.id.shop_phone); // 商家电话
        unitPriceView = (TextView) findViewById(R.id.unit_price); // 门店人均消费情况
        commentTitleView = (TextView) findViewById(R.id.comment_title); // 全部门店点评
        discountView = (TextView) findViewById(R.id.discount); // 门店折扣情况
        hotGoodNumView = (TextView) findViewById(R.id.hot_good_num); // 热卖商品个数
        remarkView = (TextView) findViewById(R.id.remark); // 门店重要通知
        recommendView = (TextView) findViewById(R.id.recommend); // 推荐菜品列表
        commentBar = (RatingBar) findViewById(R.id.comment_bar); // 评分
        shareButton = (Button) findViewById(R.id.title_share);
        shopImage = (ImageView) findViewById(R.id.image);
        moAuthImage = (ImageView) findViewById(R.id.mo_auth);
    }

    final void showMerchantInfo() {
        // Phone and opening time are set here and again through setTextOrHide below, which hides
        // their rows when the value is empty.
        addressView.setText(merchant.getAddress());
        merchantName.setText(merchant.getName());
        operationTimeView.setText(merchant.getTime());
        phoneView.setText(merchant.getPhone());
        setTextListOrHide(atmosphereView, merchant.getAtmos());
        setTextListOrHide(characteristicView, merchant.getFeatures());
        setTextListOrHide(recommendView, merchant.getDishes());
        setTextOrHide(phoneView, merchant.getPhone());
        setTextOrHide(operationTimeView, merchant.getTime());
        // Only the exact string "0" hides the certification badge; null or any other value leaves
        // it as the layout sets it.
        if ("0".equals(isMoMerchant)) {
            moAuthImage.setVisibility(View.GONE);
        }
        // With exactly one comment, the single shown comment is all there is, so the list arrow is
        // hidden and the layout is not clickable.
        if (ValueUtils.parseInt(merchant.getComNum(), 0) == 1) { // 只有一条点评
            commentLayout.setClickable(false);
            ((ImageView) findViewById(R.id.to_go)).setVisibility(View.INVISIBLE);
        } else {
            commentLayout.setClickable(true);
            ((ImageView) findViewById(R.id.to_go)).setVisibility(View.VISIBLE);
        }
        updateSections();

    }

    private void updateSections() {
        String discountNum = merchant.getDiscount(); // 门店折扣
        // Discount as a whole number out of 100: "8.5" gives 85, and "10" gives 100, which hides
        // the discount section below.
        int newDiscount = (int) (ValueUtils.parseDouble(discountNum, 0) * 10);
        Log.e("", "==============" + merchant.getUrl());
        // 门店图片
        if (merchant.getUrl() == null || merchant.getUrl().length() == 0) {
            shopImage.setVisibility(View.GONE);
        } else {
            shopImage.setVisibility(View.VISIBLE);
            // The picture loads on TaskManager's background queue, not on the UI thread.
            ImageViewLoader imageLoader = new ImageViewLoader(this, merchant.getUrl(), shopImage,
                    imageList);
            TaskManager.getInstance().submit(this, imageLoader);
        }
        // 门店评分
        if (merchant.getGrade() == null || ValueUtils.parseInt(merchant.getGrade(), 0) == 0) {
            commentBar.setVisibility(View.GONE);
        } else {
            commentBar.setVisibility(View.VISIBLE);
            // Grades are on a 0–100 scale and become whole stars by integer division: 90 gives 4,
            // and 19 or less gives 0.
            commentBar.setRating(Integer.parseInt(merchant.getGrade()) / 20);
        }
        // 门店最新点评或者全部点评
        if (merchant.getComNum() == null || merchant.getComNum().length() == 0
                || "0".equals(merchant.getComNum())) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            String comCountString = String.format(
                    getResources().getString(R.string.v1_4_merchant_details_comment_count),
                    Integer.valueOf(merchant.getComNum()));
            commentTitleView.setText(comCountString);
            View childView = createCommentView();
            // Only the first comment is drawn here; toCommentLists opens the full list.
            commentLayout.addView(childView);
        }
        // 门店折扣
        if (discountNum == null || "0.0".equals(discountNum) || discountNum.length() == 0
                || newDiscount >= 100) {
            discountLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            discountView.setText(discountNum);
        }

        // 热卖商品
        if (merchant.getGoodNum() == null || merchant.getGoodNum().length() == 0
                || "0".equals(merchant.getGoodNum())) {
            // With no hot goods the section is hidden; otherwise showHotCommodities draws at most
            // two rows.
            hotCommoditiesLayout.setVisibility(View.GONE);
        } else {
            showHotCommodities(ValueUtils.parseInt(merchant.getGoodNum(), 0));
        }
        // 门店简介
        if (merchant.getContent() == null || merchant.getContent().length() == 0) {
            introductionLayout.setVisibility(View.GONE);
        } else {
            introductionLayout.setVisibility(View.VISIBLE);
            shopIntroduction = merchant.getContent();
        }
        // 门店重要点评
        if (merchant.getRemark() == null || merchant.getRemark().length() == 0) {
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(merchant.getRemark());
        }
        // 人均消费
        if (merchant.getConsume() != null && merchant.getConsume().length() > 0) {
            unitPriceView.setVisibility(View.VISIBLE);
            unitPriceView.setText(String.format("人均：%s", merchant.getConsume()));
        } else {
            // INVISIBLE rather than GONE, so the empty average-price slot still takes its space in
            // the layout.
            unitPriceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * create comment view
     */
    private View createCommentView() {
        // Only called when the comment count is non-zero, and reads the first comment, so the list
        // must have at least one.
        Comment comments = (Comment) merchant.getComments().get(0);
        RelativeLayout rl = (RelativeLayout) View.inflate(this, R.layout.v1_4_comment_list_item,
                null);
        TextView userName = (TextView) rl.findViewById(R.id.comment_id);
        TextView comment = (TextView) rl.findViewById(R.id.comment_content);
        TextView time = (TextView) rl.findViewById(R.id.comment_time);
        RatingBar statistics = (RatingBar) rl.findViewById(R.id.comment_bar);
        TextView merchantName = (TextView) rl.findViewById(R.id.comment_merchant);
        ImageView imageView = (ImageView) rl.findViewById(R.id.comment_img);
        imageView.setVisibility(View.GONE);

        userName.setText(comments.nickname);
        comment.setText(comments.content);
        comment.setTextColor(Color.parseColor("#333e4b"));
        time.setText(comments.submitTime);

        // A grade under 20 rounds to zero stars, so both the score label and the bar are hidden;
        // 70 shows 3 stars.
        if ((comments.grade / 20) == 0) {
            TextView commentPoint = (TextView) rl.findViewById(R.id.comment_point);
            commentPoint.setVisibility(View.INVISIBLE);
            statistics.setVisibility(View.INVISIBLE);
        } else {
            TextView commentPoint = (TextView) rl.findViewById(R.id.comment_point);
            commentPoint.setVisibility(View.VISIBLE);
            statistics.setVisibility(View.VISIBLE);
            statistics.setRating(comments.grade / 20);
        }
        merchantName.setText(comments.shopName);
        return rl;
    }

    final void showLoading() {
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingText.setText("正在获取门店详情…");

        // Each call starts a new spinner animation; the error and content states cancel the last
        // one.
        loadingAnimation = new RotateLoadingAnimation(this);
        loadingView.findViewById(R.id.load).startAnimation(loadingAnimation);
    }

    final void showError() {
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        errorText.setText("无法获取门店详情");

        if (loadingAnimation != null)
            loadingAnimation.cancel();
    }

    /**
     * 初始化失败，显示网络错误
     */
    final void showNetworkError() {
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);

        networkErrorText.setText("无法获取门店详情，请检查你的网络是否给力");
        Button btnRetry = (Button) networkErrorView.findViewById(R.id.btn_retry);
        // Retry is wired only when the layout has the button; the listener gets this activity to
        // run the load again.
        if (btnRetry != null)
            btnRetry.setOnClickListener(new MerchantDetailsClickListener(this));

        if (loadingAnimation != null)
            loadingAnimation.cancel();
    }

    /**
     * 显示内容
     */
    final void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        // The share button appears only with content, since toShare reads the loaded merchant.
        shareButton.setVisibility(View.VISIBLE);

        if (loadingAnimation != null)
            loadingAnimation.cancel();
    }

    /**
     * back event
     */
    public void back(View v) {
        this.finish();
    }

    /**
     * call shop telphone event
     */
    public void callShop(View v) {

        // Dials whatever text the phone view shows, and ACTION_DIAL only opens the dialer with the
        // number filled in.
        String shopPhone = ((TextView) findViewById(R.id.shop_phone)).getText().toString();
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone)));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchantId = getIntent().getStringExtra(EXTRA_MERCHANT_ID);
        isMoMerchant = getIntent().getStringExtra(EXTRA_IS_MO_MERCHANT);
        setContentView(R.layout.v1_4_merchant_details);
        bindViews();
        showLoading();
        // Loading is shown before the request so the page is never blank while it runs.
        loadDetails(merchantId);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * to comment list activity
     */
    public void toCommentLists(View v) {
        Intent intent = new Intent();
        intent.setClass(MerchantsDetailsActivity.this, CommentsListActivity.class);
        intent.putExtra(CommentsListActivity.EXTRA_COMMENT_ID, merchant.getShopId());
        // The value 1 tells CommentsListActivity where it was opened from.
        intent.putExtra(CommentsListActivity.EXTRA_COMMENT_FROM, 1);
        startActivity(intent);
    }

    /**
     * to hot commodities activity
     */
    public void toHotCommodities(View v) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MERCHANT_ID, merchant.getShopId());
        intent.setClass(MerchantsDetailsActivity.this, MerchantHotCommoditiesActivity.class);
        startActivity(intent);
    }

    public void toMapForShop(View view) {
        ArrayList shops = new ArrayList();
        // Fallback coordinates used when the shop gives none; a value that is present but does not
        // parse becomes 0.
        double lat = 30.566412;
        double lon = 104.0804;
        if (merchant.getLatitude() != null && merchant.getLatitude().length() != 0)
            lat = ValueUtils.parseDouble(merchant.getLatitude(), 0);
        if (merchant.getLongitude() != null && merchant.getLongitude().length() != 0)
            lon = ValueUtils.parseDouble(merchant.getLongitude(), 0);
        StoreLocation loc = new StoreLocation();
        loc.setAddress(merchant.getAddress());
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        // Coordinates are also passed as integer microdegrees: 104.0804 becomes 104080400.
        loc.setLongitude((int) (lon * 1000000));
        loc.setLatitude((int) (lat * 1000000));
        // The shop's opening time goes in the province field and its id in the district field, for
        // the map screen to read back.
        loc.setProvince(merchant.getTime());
        loc.setName(merchant.getName());
        loc.setDistrict(merchant.getShopId() + "");
        shops.add(loc);
        MapForMerchantShowActivity.start(this, shops);
    }

    /**
     * to share the merchant
     */
    public void toShare(View v) {
        // The share text uses only name, address and phone, through buildShareText.
        SelectSharerActivity.launch(this,
                buildShareText(merchant.getName(), merchant.getAddress(), merchant.getPhone()),
                null, true);
    }

    /**
     * to merchant introduction activity
     */
    public void toShopIntroduction(View v) {
        Intent intent = new Intent();
        // shopIntroduction is null when the shop had no introduction, though that section is then
        // hidden.
        intent.putExtra(MerchantIntroductActivity.EXTRA_INSTRUCTION, shopIntroduction);
        intent.putExtra(MerchantIntroductActivity.EXTRA_SHOW_TYPE, false);
        intent.setClass(MerchantsDetailsActivity.this, MerchantIntroductActivity.class);
        startActivity(intent);
    }

}
