/*
 * Exercises the order screens with user 1 logged in through MineTestSupport, which reloads the
 * backend data file before each test. The tests cover the tab lists, paying through
 * PaymentAppStandIn, commenting on an order, buying through the product APIs, paging by ten,
 * comment validation, and empty or failed lists. openTab and ids read what a tab shows, order
 * reads what the backend stores, and payWithTheApp drives the pay dialog to the payment app's
 * choice. Each test checks both the screen and the backend's stored orders and comments
 * afterwards.
 */
package com.brasatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.EditText;
import android.widget.TextView;

import com.brasatix.model.OrderItem;
import com.taldatec.moboplus.params.DirectPayRequestParams;
import com.taldatec.moboplus.params.PayMethod;
import com.brasatix.model.OrderSummary;
import com.brasatix.v1_4.CommentsListActivity;
import com.brasatix.v1_4.entity.Comment;
import com.brasatix.v1_4.api.ErrorHandlingCallback;
import com.brasatix.v1_4.api.ProductBuyApi;
import com.brasatix.v1_4.api.ProductPayApi;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: the order tabs, the pay hand-off to the payment app, and commenting on an order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends MineTestSupport {

    /**
     * A tab counts as loaded when the loading view is hidden and the response has a message, or
     * when the no-data view is shown. The second case lets empty tabs pass the wait.
     */
    static UserOrderListActivity openTab(UserOrderHomePageActivity home, int button) {
        home.findViewById(button).performClick();
        UserOrderListActivity list = (UserOrderListActivity) home.getCurrentActivity();
        waitFor(() -> list.findViewById(R.id.loading).getVisibility() == View.GONE && list.orderResponse.getMessage() != null
                || list.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The order ids a tab shows. */
    static List<String> ids(UserOrderListActivity list) {
        List<String> ids = new ArrayList<>();
        // A response holds either grouped main orders or a plain order list, chosen by
        // hasMainOrders. Each element's type then decides which id field is read.
        for (Object order : list.orderResponse.hasMainOrders ? list.orderResponse.mainOrders : list.orderResponse.getOrders()) {
            ids.add(order instanceof OrderSummary ? ((OrderSummary) order).orderId : ((OrderItem) order).getOrderId());
        }
        return ids;
    }

    /**
     * Linear search of the backend's stored orders by numeric id. It returns null when no order
     * has that id, which the cancel step uses to prove a deletion.
     */
    static JSONObject order(int id) throws Exception {
        JSONArray orders = backend.data().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getInt("id") == id) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    /** Taps Pay on the unpaid tab's order and picks the payment app's mode. */
    static void payWithTheApp(UserOrderListActivity unpaid) {
        // tapText climbs from the "去付款" label to its clickable ancestor. The dialog wait needs the
        // dialog showing and holding the payment-app button before it is clicked.
        waitFor(() -> find(unpaid.getWindow().getDecorView(), "去付款") != null);
        tapText(unpaid, "去付款");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_mobo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_mobo).performClick();
    }

    @Test
    public void boughtOrderIsPaidThroughThePaymentAppAndCommented() throws Exception {
        // With PaymentAppStandIn installed, choosing the payment app hands off by its ACTION.
        // Without it, the next test shows an install offer instead.
        PaymentAppStandIn.install();
        UserOrderHomePageActivity home = Robolectric.buildActivity(UserOrderHomePageActivity.class).setup().get();
        UserOrderListActivity unused = (UserOrderListActivity) home.getCurrentActivity();
        waitFor(() -> ids(unused).size() == 1);
        assertEquals("[2]", ids(unused).toString());
        waitFor(() -> find(unused.getWindow().getDecorView(), "火锅双人套餐") != null);
        // the order marked is_always "0" never expires, by the client's rule
        ListView unusedRows = unused.findViewById(R.id.order_list);
        // The list has extra header or footer views, so its adapter is a HeaderViewListAdapter.
        // The row is built from the wrapped adapter so that position 0 is the first order.
        View row = ((HeaderViewListAdapter) unusedRows.getAdapter()).getWrappedAdapter().getView(0, null, unusedRows);
        assertEquals("永久有效", ((TextView) row.findViewById(R.id.order_time)).getText().toString());

        UserOrderListActivity unpaid = openTab(home, R.id.radio_button1);
        assertEquals("[1]", ids(unpaid).toString());
        payWithTheApp(unpaid);
        Intent handOff = nextStarted();
        assertEquals(PaymentAppStandIn.ACTION, handOff.getAction());
        // A successful payment shows the success toast, empties the unpaid tab and sets order 1's
        // stored status to 0.
        PaymentAppStandIn.pay(unpaid, handOff);
        assertEquals("付款成功，稍后你可以在我的订单里查看该订单。", ShadowToast.getTextOfLatestToast());
        waitFor(() -> unpaid.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, order(1).getInt("status"));

        UserOrderListActivity toComment = openTab(home, R.id.radio_button2);
        assertEquals("[3]", ids(toComment).toString());
        waitFor(() -> find(toComment.getWindow().getDecorView(), "评价") != null);
        tapText(toComment, "评价");
        Intent commentIntent = nextStarted();
        // The comment screen is built from the intent the "评价" tap started, so it carries that
        // order. Order 3 is why the stored comment has order_id 3.
        CommentEdActivity comment = Robolectric.buildActivity(CommentEdActivity.class, commentIntent).setup().get();
        ((RatingBar) comment.findViewById(R.id.ratingBar1)).setRating(4);
        ((EditText) comment.findViewById(R.id.content)).setText("唱得很开心");
        tapText(comment, "发送");
        Intent shareIntent = nextStarted();
        assertEquals(SharedUnEdActivity.class.getName(), shareIntent.getComponent().getClassName());
        SharedUnEdActivity share = Robolectric.buildActivity(SharedUnEdActivity.class, shareIntent).setup().get();
        // The activities were built separately, so each result is passed back by hand with
        // receiveResult. The share screen's cancel result goes to the comment screen, which then
        // finishes, and the comment screen's result goes to the list, which then has no rows.
        share.findViewById(R.id.cancel).performClick();
        shadowOf(comment).receiveResult(shareIntent, shadowOf(share).getResultCode(), null);
        assertTrue(comment.isFinishing());
        shadowOf(toComment).receiveResult(commentIntent, shadowOf(comment).getResultCode(), null);
        assertEquals(0, ((HeaderViewListAdapter) ((ListView) toComment.findViewById(R.id.order_list)).getAdapter())
                .getWrappedAdapter().getCount());

        JSONObject stored = backend.data().getJSONArray("comments").getJSONObject(backend.data().getJSONArray("comments").length() - 1);
        assertEquals("唱得很开心", stored.getString("content"));
        // The grade is stars × 20, so four stars are stored as 80; three stars give 60 in the
        // validation test.
        assertEquals(80, stored.getInt("grade"));
        assertEquals(3, stored.getInt("order_id"));
        assertEquals("104", stored.getString("shop_id"));
        // Refreshing the home reloads the tabs, and the commented order no longer appears among
        // those to comment.
        home.onRefresh(null);
        waitFor(() -> toComment.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);

        // The merchant comment list for id "4", opened from 0, shows the new comment as its only
        // entry.
        CommentsListActivity list = Robolectric.buildActivity(CommentsListActivity.class, new Intent()
                .putExtra(CommentsListActivity.EXTRA_COMMENT_ID, "4").putExtra(CommentsListActivity.EXTRA_COMMENT_FROM, 0)).setup().get();
        HeaderViewListAdapter shown = (HeaderViewListAdapter) ((ListView) list.findViewById(R.id.merchant_comment_list)).getAdapter();
        waitFor(() -> shown.getWrappedAdapter().getCount() == 1);
        assertEquals("唱得很开心", ((Comment) shown.getWrappedAdapter().getItem(0)).content);
    }

    @Test
    public void payStaysUnpaidThroughTheStandInAndTheInstallIsOfferedWithoutTheApp() throws Exception {
        UserOrderHomePageActivity home = Robolectric.buildActivity(UserOrderHomePageActivity.class).setup().get();
        UserOrderListActivity unpaid = openTab(home, R.id.radio_button1);
        // Without PaymentAppStandIn installed, the pay choice starts an ACTION_VIEW for the
        // payment app's package instead of a hand-off.
        payWithTheApp(unpaid);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // kept in the app's own files, where no other app can swap it, but the installer can read it
        assertEquals(unpaid.getFileStreamPath("mmps_v01.00.03.00.apk"), apk);
        assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
        try (InputStream asset = unpaid.getAssets().open("mmps_v01.00.03.00.apk")) {
            // The file handed to the installer must match the bundled asset byte for byte.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }

        PaymentAppStandIn.install();
        payWithTheApp(unpaid);
        Intent handOff = nextStarted();
        // The reply the payment app gives can be read as a request for trade 1, 39.00, paid from
        // the account. The client shows "支付失败", and the backend still stores status 1 for the
        // order.
        DirectPayRequestParams trade = PaymentAppStandIn.answerUnpaid(unpaid, handOff);
        assertEquals("1", trade.tradeNo);
        assertEquals("39.00", trade.amt);
        assertEquals(PayMethod.MOBO_ACCOUNT, trade.payMethod);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order(1).getInt("status"));
        home.onRefresh(null);
        // The test waits until the pay dialog is gone, so the refreshed list is read only after
        // the screen has settled.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[1]", ids(unpaid).toString());

        // Confirming the cancel dialog deletes the order both from the list and from the backend's
        // stored orders.
        tapText(unpaid, "取消订单");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((HeaderViewListAdapter) ((ListView) unpaid.findViewById(R.id.order_list)).getAdapter())
                .getWrappedAdapter().getCount() == 0);
        assertNull(order(1));
    }

    /** Records what a free-get or purchase answered. */
    static class Bought extends ErrorHandlingCallback<Integer> {
        /**
         * The callback appends each success result to the caller's list, so the test waits on the
         * list's size to know that every call has answered.
         */
        final List<Integer> results;

        Bought(Activity activity, List<Integer> results) {
            super(activity, "buy");
            this.results = results;
        }

        @Override
        public void onSuccess(Integer result) {
            results.add(result);
        }
    }

    @Test
    public void boughtOrdersAndEachTabsOwnStatusArePagedByTen() throws Exception {
        // Locks backend.data(), as MineTestSupport does when it rewrites the data, and adds twelve
        // orders for user 1 with status 3 and ids 100 to 111.
        synchronized (backend.data()) {
            for (int id = 100; id < 112; id++) {
                backend.data().getJSONArray("orders").put(new JSONObject().put("id", id).put("user_id", 1)
                        .put("product_id", 5).put("status", 3).put("number", 1));
            }
        }
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> bought = new ArrayList<>();
        // The expected results are [0, 0, 404]: the free-get of product 2 and the purchase of
        // product 3 succeed with 0, and the free-get of paid product 1 answers 404.
        new ProductBuyApi(shop, new Bought(shop, bought), null).buyProduct("2");
        // the order is priced from the product, whatever price the client sends
        new ProductPayApi(shop, new Bought(shop, bought), null).payProduct("3", "0.01", 2, false);
        // a paid product can't be had as a free-get
        new ProductBuyApi(shop, new Bought(shop, bought), null).buyProduct("1");
        waitFor(() -> bought.size() == 3);
        assertEquals("[0, 0, 404]", bought.toString());

        UserOrderHomePageActivity home = Robolectric.buildActivity(UserOrderHomePageActivity.class).setup().get();
        UserOrderListActivity unused = (UserOrderListActivity) home.getCurrentActivity();
        waitFor(() -> !ids(unused).isEmpty());
        // The new orders take the next ids after 111: 112 for the free-get and 113 for the
        // purchase. Each tab lists its newest order first.
        assertEquals("[112, 2]", ids(unused).toString());
        assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.radio_button0)).getCurrentTextColor());
        UserOrderListActivity unpaid = openTab(home, R.id.radio_button1);
        assertEquals("[113, 1]", ids(unpaid).toString());
        // 78.00 is the backend's price for two of product 3, not the client's 2 × 0.01 = 0.02.
        assertEquals("78.00", ((OrderSummary) unpaid.orderResponse.mainOrders.get(0)).total);
        assertEquals("[3]", ids(openTab(home, R.id.radio_button2)).toString());
        UserOrderListActivity other = openTab(home, R.id.radio_button3);
        // The selected tab's label turns black while the others turn white, so after the switch
        // tab 3 is black and tab 2 is white.
        assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.radio_button3)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.radio_button2)).getCurrentTextColor());
        // The first page holds ten orders, newest first, from 111 down to 102. The last row of the
        // adapter is the "more" footer.
        assertEquals("[111, 110, 109, 108, 107, 106, 105, 104, 103, 102]", ids(other).toString());
        ListView rows = other.findViewById(R.id.order_list);
        View more = ((ViewGroup) rows.getAdapter().getView(rows.getCount() - 1, null, rows)).getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // Loading the second page appends 101 and 100, for 12 orders in all. With no more orders
        // left, the footer's view is hidden.
        waitFor(() -> ids(other).size() == 12);
        assertEquals("[101, 100]", ids(other).subList(10, 12).toString());
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void commentNeedsTextAndStarsAndSendsTheStarsAsGrade() throws Exception {
        OrderItem order = new OrderItem();
        // A minimal OrderItem with only an id and a name is enough to open the comment screen.
        order.parse(new JSONObject().put("order_id", "3").put("name", "欢唱KTV"));
        CommentEdActivity comment = Robolectric.buildActivity(CommentEdActivity.class,
                new Intent().putExtra("userOrder", order)).setup().get();
        // The comments array may be missing from the data, which counts as 0. This count lets the
        // test show that rejected sends store nothing.
        int commentCount = backend.data().optJSONArray("comments") == null ? 0 : backend.data().getJSONArray("comments").length();
        RatingBar stars = comment.findViewById(R.id.ratingBar1);
        EditText text = comment.findViewById(R.id.content);
        tapText(comment, "发送");
        assertEquals("对不起，评论不能为空。", ShadowToast.getTextOfLatestToast());
        stars.setRating(3);
        // Text of spaces only counts as empty, so it gets the same empty-comment toast as no text.
        text.setText("   ");
        tapText(comment, "发送");
        assertEquals("对不起，评论不能为空。", ShadowToast.getTextOfLatestToast());
        stars.setRating(0);
        text.setText("还行");
        tapText(comment, "发送");
        // Zero stars is rejected, with its own toast, even when the text is valid.
        assertEquals("您还没有打分!", ShadowToast.getTextOfLatestToast());
        assertEquals(commentCount, backend.data().optJSONArray("comments") == null ? 0 : backend.data().getJSONArray("comments").length());

        stars.setRating(3);
        tapText(comment, "发送");
        assertEquals(SharedUnEdActivity.class.getName(), nextStarted().getComponent().getClassName());
        JSONArray comments = backend.data().getJSONArray("comments");
        // Three stars give grade 3 × 20 = 60.
        assertEquals(60, comments.getJSONObject(comments.length() - 1).getInt("grade"));
        assertEquals("还行", comments.getJSONObject(comments.length() - 1).getString("content"));
    }

    @Test
    public void anEmptyTabSaysSoAndAnUnreachableServerShowsTheNetworkError() throws Exception {
        UserOrderHomePageActivity home = Robolectric.buildActivity(UserOrderHomePageActivity.class).setup().get();
        UserOrderListActivity other = openTab(home, R.id.radio_button3);
        assertEquals(View.VISIBLE, other.findViewById(R.id.nodata).getVisibility());
        assertEquals("你没有其他订单哦~",
                ((TextView) other.findViewById(R.id.nodata).findViewById(R.id.text)).getText().toString());

        int port;
        // The socket binds a free port and then closes it, so the client is pointed at a port that
        // nothing listens on unless another process takes it meanwhile.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        String api = backend.apiUrl();
        AppConfig.setServer("127.0.0.1", port);
        try {
            home.onRefresh(null);
            waitFor(() -> other.findViewById(R.id.network_error).getVisibility() == View.VISIBLE);
            assertEquals("好像你的网络不给力哦...",
                    ((TextView) other.findViewById(R.id.network_error).findViewById(R.id.text)).getText().toString());
        } finally {
            AppConfig.setServer("127.0.0.1", Integer.parseInt(api.replaceAll(".*:(\\d+)/api", "$1")));
        }

        // a list reply that cannot be read is a failure too, not an empty tab
        backend.badReplies.put("user.orders.get", "<html>502 Bad Gateway</html>");
        home.findViewById(R.id.radio_button2).performClick();
        UserOrderListActivity toComment = (UserOrderListActivity) home.getCurrentActivity();
        // The wait needs the bad reply to have left badReplies and the loading view to be hidden
        // before the error view is checked.
        waitFor(() -> !backend.badReplies.containsKey("user.orders.get") && toComment.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, toComment.findViewById(R.id.network_error).getVisibility());
    }
}
