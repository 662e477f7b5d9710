/*
 * Drives the product details screen against the test backend and holds helpers that
 * PackageDetailsTest reuses. open builds the activity through createIntent and waits for the
 * scroll view. tap clicks by text anywhere in a view tree. quantityDialog and confirmPurchase walk
 * the buy flow from the footer button through the quantity dialog to the success alert and return
 * the intent it starts. The tests cover paid buying within the per-person quota, free gets until
 * sold out, the price block each goods type shows, free versus paid by pay price, the orders
 * button when opened from an order, and the login screen for users not logged in.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatix.v1_4.CommentsListActivity;
import com.brasatix.v1_4.MerchantIntroductActivity;
import com.brasatix.v1_4.MerchantListForProActivity;
import com.brasatix.v1_4.PackageDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;

import mobo.sns.SelectSharerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: a product's details from product.detail.get, free-get and buying. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest extends DetailsTestSupport {

    static ProductsDetailsActivity open(String id) {
        Intent intent = ProductsDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), id, false);
        ProductsDetailsActivity details = Robolectric.buildActivity(ProductsDetailsActivity.class, intent).setup().get();
        waitFor(() -> details.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return details;
    }

    /** Taps the view that shows the text (a button without an id). */
    static void tap(View view, String text) {
        // Depth-first: every matching TextView in the tree is clicked, not just the first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        // The instanceof check in the loop condition ends the walk at views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tap(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Taps the footer button and waits for the quantity dialog. */
    static Dialog quantityDialog(Activity details) {
        details.findViewById(R.id.foot_btn).performClick();
        // The wait also needs the buy_limit view, so that no other dialog is taken for the
        // quantity dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.buy_limit) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the "交易成功" dialog and taps "查看我的订单". */
    static Intent confirmPurchase(Dialog quantity) {
        quantity.findViewById(R.id.confirm).performClick();
        // The success alert appears only after the confirm tap has been handled, so it is waited
        // for.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("交易成功", org.robolectric.Shadows.shadowOf(done).getTitle().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts the orders screen, and its intent is what this returns.
        return nextStarted();
    }

    static void waitForToast(String text) {
        // Polls until the latest toast's text equals text exactly.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paidProductShowsItsDetailsAndBuysWithinTheQuota() throws Exception {
        logIn();
        ProductsDetailsActivity details = open("3");
        assertEquals("手冲咖啡两杯", text(details, R.id.product_title));
        assertEquals("33人已获取", text(details, R.id.buy_count));
        assertEquals("剩余15天0小时0分0秒", text(details, R.id.expired_time));
        assertEquals("剩余60件", text(details, R.id.remain_num));
        assertEquals("每人限购3件", text(details, R.id.limit_count));
        assertEquals("·精选单品豆·现磨手冲", text(details, R.id.product_lights));
        // One store applies, so the count is 1 and there is one location line.
        assertEquals("适用门店(1)", text(details, R.id.merchant_location));
        assertEquals("·悠然咖啡馆", text(details, R.id.shop_locations));
        assertEquals("全部点评(1)", text(details, R.id.comment_count));
        LinearLayout comments = details.findViewById(R.id.product_comments_layout);
        assertEquals("咖啡豆很新鲜，环境安静。", ((TextView) comments.getChildAt(comments.getChildCount() - 1)
                .findViewById(R.id.comment_content)).getText().toString());
        assertEquals("我的订单", text(details, R.id.title_button));

        LinearLayout prompts = details.findViewById(R.id.product_prompt_layout);
        // The last prompt row dials the merchant's phone, shown here as a tel: URI.
        prompts.getChildAt(prompts.getChildCount() - 1).performClick();
        assertEquals("tel:028-86660003", nextStarted().getDataString());
        tap(details.getWindow().getDecorView(), "分享");
        Intent share = nextStarted();
        assertEquals(SelectSharerActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("SHARED_MSG").contains("手冲咖啡两杯\n地址:武侯区玉林路8号\n电话:028-86660003"));
        // Tapping the comments block opens the full comment list for product 3.
        comments.performClick();
        Intent list = nextStarted();
        assertEquals(CommentsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra(CommentsListActivity.EXTRA_COMMENT_ID));
        // The content view opens the merchant instructions, and the stores row opens the store
        // list for the same product.
        details.findViewById(R.id.content).performClick();
        assertTrue(nextStarted().getStringExtra(MerchantIntroductActivity.EXTRA_INSTRUCTION).startsWith("1. 每张券限两人使用"));
        ((View) details.findViewById(R.id.shop_locations).getParent()).performClick();
        Intent stores = nextStarted();
        assertEquals(MerchantListForProActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("3", stores.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));

        // limit 3, one already in order 1: the quantity stays between 1 and 2
        assertEquals("立即购买", text(details, R.id.foot_btn));
        Dialog quantity = quantityDialog(details);
        assertEquals("限购2件", ((TextView) quantity.findViewById(R.id.buy_limit)).getText().toString());
        TextView count = quantity.findViewById(R.id.buy_count);
        // Three adds from 1 stop at 2 and three subtracts stop at 1, so the buttons hold the
        // quantity inside the limit at both ends.
        for (int i = 0; i < 3; i++) {
            quantity.findViewById(R.id.btn_add_one).performClick();
        }
        assertEquals("2", count.getText().toString());
        for (int i = 0; i < 3; i++) {
            quantity.findViewById(R.id.btn_subtract_one).performClick();
        }
        assertEquals("1", count.getText().toString());
        // One add sets 2, the quantity the order is placed with, as number 2 below shows.
        quantity.findViewById(R.id.btn_add_one).performClick();
        Intent orders = confirmPurchase(quantity);
        assertEquals(UserOrderHomePageActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("orderIndex", 0));
        JSONObject order = lastOrder();
        assertEquals(3, order.getInt("product_id"));
        assertEquals(2, order.getInt("number"));
        assertEquals(1, order.getInt("status"));

        // With 1 + 2 = 3 bought the quota is full, so another tap shows only the quota toast.
        details.findViewById(R.id.foot_btn).performClick();
        waitForToast("您购买的数量已经达到限额，不能再购买");
    }

    @Test
    public void freeGetPlacesAnOrderUntilTheLimitThenSoldOut() throws Exception {
        logIn();
        ProductsDetailsActivity details = open("2");
        View get = details.findViewById(R.id.foot_btn);
        assertEquals("免费获取", ((TextView) get).getText().toString());
        // A free get places an order with status 0 and leaves remain_number at 4.
        get.performClick();
        waitForToast("领取成功，可在我的订单中查看");
        assertEquals(2, lastOrder().getInt("product_id"));
        assertEquals(0, lastOrder().getInt("status"));
        assertEquals("4", row("products", 1).getString("remain_number"));

        // One free get already reaches this product's quota, so the second tap is refused.
        get.performClick();
        waitForToast("您购买的数量已经达到限额，不能再购买");

        // With stock set to 0, the sold-out toast is expected instead of the quota one, and the
        // screen then shows 0 left.
        synchronized (backend.data()) {
            row("products", 1).put("remain_number", "0");
        }
        get.performClick();
        waitForToast("此券已售罄。");
        assertEquals("剩余0件", text(details, R.id.remain_num));
    }

    @Test
    public void priceBlockFollowsTheGoodsType() throws Exception {
        // Types 1 and 7 show the price block with the pay price. The others show the coupon block
        // with text chosen by type, for example type 3 with the 288 market price and 99 pay price.
        String[][] cases = {{"1", "￥99.00"}, {"7", "￥99.00"}, {"2", "代金288.00元"}, {"3", "抵用288元，只需99元"},
            {"4", "0元体验"}, {"5", "3.4"}};
        for (String[] c : cases) {
            synchronized (backend.data()) {
                row("products", 3).put("goods_type", Integer.parseInt(c[0]));
            }
            ProductsDetailsActivity details = open("4");
            boolean block = c[0].equals("1") || c[0].equals("7");
            assertEquals(block ? View.VISIBLE : View.GONE, details.findViewById(R.id.product_layout).getVisibility());
            assertEquals(block ? View.GONE : View.VISIBLE, details.findViewById(R.id.coupons_layout).getVisibility());
            assertEquals(c[1], text(details, block ? R.id.pay_prize : R.id.coupons_show_text));
            if (block) {
                // 189.00 is the saving: 288.00 less 99.00.
                assertEquals("市场价:￥288.00", text(details, R.id.old_prize));
                assertEquals("￥189.00", text(details, R.id.save_prize));
            }
        }
        synchronized (backend.data()) {
            // Row 3 is set back to type 1 so that later tests opening product 4 see that type.
            row("products", 3).put("goods_type", 1);
        }
    }

    @Test
    public void freeOrPaidFollowsThePayPrice() throws Exception {
        logIn();
        assertEquals("免费获取", text(open("2"), R.id.foot_btn));
        assertEquals("立即购买", text(open("3"), R.id.foot_btn));
        synchronized (backend.data()) {
            // An empty pay price still counts as free.
            row("products", 1).put("pay_prize", "");
        }
        assertEquals("免费获取", text(open("2"), R.id.foot_btn));
        PackageDetailsActivity pack = null;
        // 168.00 makes the package paid; 0 and 0.00 both count as free. pack ends as the package
        // opened at 0.00.
        for (String price : new String[] {"168.00", "0", "0.00"}) {
            synchronized (backend.data()) {
                row("products", 5).put("pay_prize", price);
            }
            pack = PackageDetailsTest.open("7");
            assertEquals(price.equals("168.00") ? "立即购买" : "免费获取", text(pack, R.id.foot_btn));
        }
        // a free package is got as a free product is
        pack.findViewById(R.id.foot_btn).performClick();
        waitForToast("领取成功，可在我的订单中查看");
        assertEquals(7, lastOrder().getInt("product_id"));
        assertEquals(0, lastOrder().getInt("status"));
    }

    @Test
    public void openedFromAnOrderTheOrdersButtonIsHidden() {
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument marks the screen as opened from an order. The intent start sends is
        // picked up and launched below.
        ProductsDetailsActivity.start(orders, "3", true);
        ProductsDetailsActivity details = Robolectric.buildActivity(ProductsDetailsActivity.class, nextStarted()).setup().get();
        waitFor(() -> details.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        // Opened from an order, the orders button is INVISIBLE, keeping its space, while the buy
        // footer stays.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.title_button).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.footer_layout).getVisibility());
    }

    @Test
    public void withoutLoginBuyingAndOrdersOpenTheLoginScreen() {
        // Free product 2 and paid product 3 both send a logged-out user to the login screen, from
        // the footer and from the orders button.
        for (String id : new String[] {"2", "3"}) {
            ProductsDetailsActivity details = open(id);
            details.findViewById(R.id.foot_btn).performClick();
            Intent login = nextStarted();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // The login opened from the footer button carries finish set to true.
            assertTrue(login.getBooleanExtra("finish", false));
            details.findViewById(R.id.title_button).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The package screen sends a logged-out user to login in the same two ways.
        PackageDetailsActivity pack = PackageDetailsTest.open("7");
        pack.findViewById(R.id.foot_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        pack.findViewById(R.id.title_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
