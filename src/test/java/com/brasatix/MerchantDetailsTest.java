/*
 * Opens the merchant details screen for merchant 101 against the test backend and waits until its
 * scroll view shows. It then checks the shop fields, the latest comment row and a hot product row
 * against the backend's data. Each action is then tapped in turn, and nextStarted is called once
 * per tap, so the intents are read back in the order the taps happen and each check sees the
 * intent of the tap just made.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brasatix.v1_4.CommentsListActivity;
import com.brasatix.v1_4.MapForMerchantShowActivity;
import com.brasatix.v1_4.MerchantIntroductActivity;
import com.brasatix.v1_4.MerchantsDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;

import java.util.ArrayList;

import mobo.sns.SelectSharerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11: a merchant's details from shop.detail.get, and the actions that lead on from them. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailsTest extends DetailsTestSupport {

    @Test
    public void merchantDetailsShowTheShopAndLeadOn() {
        Intent intent = MerchantsDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "101", "1");
        MerchantsDetailsActivity details = Robolectric.buildActivity(MerchantsDetailsActivity.class, intent).setup().get();
        // Waiting for the scroll view to turn visible keeps the field checks from running before
        // the details reply has been bound to the screen.
        waitFor(() -> details.findViewById(R.id.mer_scroll).getVisibility() == View.VISIBLE);

        assertEquals("老码头火锅(春熙路店)", text(details, R.id.merchant_name));
        assertEquals("锦江区春熙路18号", text(details, R.id.merchant_address));
        assertEquals("10:00-22:00", text(details, R.id.merchant_operation_time));
        assertEquals("028-86660001", text(details, R.id.shop_phone));
        assertEquals("8.5", text(details, R.id.discount));
        assertEquals("人均：80", text(details, R.id.unit_price));
        // The rating is compared with a delta of 0, so the stars must come out as exactly 4.
        assertEquals(4f, ((RatingBar) details.findViewById(R.id.comment_bar)).getRating(), 0);
        assertEquals("·热闹·适合聚会", text(details, R.id.merchant_atmosphere));
        assertEquals("·牛油锅底·手切鲜毛肚", text(details, R.id.merchant_characteristic));
        assertEquals("·鲜毛肚·鸭肠·嫩牛肉", text(details, R.id.recommend));
        // Only checks that the comment count 2 appears somewhere in the heading, whatever wording
        // surrounds it.
        assertTrue(text(details, R.id.comment_title).contains("2"));
        LinearLayout comments = details.findViewById(R.id.comment_layout);
        // The container's last child is taken as the comment row, so anything placed before it in
        // the container is passed over.
        View first = comments.getChildAt(comments.getChildCount() - 1);
        assertEquals("锅底很香，毛肚新鲜，服务热情。", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
        LinearLayout goods = details.findViewById(R.id.merchant_hot_commodities);
        View good = goods.getChildAt(goods.getChildCount() - 1);
        // The price text carries the currency sign and two decimals, as ￥128.00.
        assertEquals("￥128.00", ((TextView) good.findViewById(R.id.price)).getText().toString());
        assertEquals("火锅双人套餐", ((TextView) good.findViewById(R.id.hot_good_name)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.title_share).getVisibility());

        ((View) details.findViewById(R.id.shop_phone).getParent()).performClick();
        // The click lands on the phone field's parent row. It opens the dialer with ACTION_DIAL
        // rather than placing a call, and the shown number goes into the tel: URI unchanged.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-86660001", dial.getDataString());

        details.findViewById(R.id.title_share).performClick();
        Intent share = nextStarted();
        assertEquals(SelectSharerActivity.class.getName(), share.getComponent().getClassName());
        // The share text must carry the address and the phone on their own lines, each after its
        // label.
        assertTrue(share.getStringExtra("SHARED_MSG").contains("\n地址:锦江区春熙路18号\n电话:028-86660001"));

        details.findViewById(R.id.merchant_introduct).performClick();
        Intent intro = nextStarted();
        assertEquals(MerchantIntroductActivity.class.getName(), intro.getComponent().getClassName());
        // Only the start of the introduction text is checked, so the full instruction may run on.
        assertTrue(intro.getStringExtra(MerchantIntroductActivity.EXTRA_INSTRUCTION).startsWith("老码头火锅创立于1998年"));

        ((View) details.findViewById(R.id.merchant_address).getParent()).performClick();
        // The address row opens the map with a shops list of one element.
        Intent map = nextStarted();
        assertEquals(MapForMerchantShowActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) map.getSerializableExtra("shops")).size());

        // Tapping the whole comment block, not one comment, opens the comment list for merchant
        // 101 with source flag 1. If the flag extra were absent, the default 0 passed to
        // getIntExtra would show up instead.
        comments.performClick();
        Intent list = nextStarted();
        assertEquals(CommentsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("101", list.getStringExtra(CommentsListActivity.EXTRA_COMMENT_ID));
        assertEquals(1, list.getIntExtra(CommentsListActivity.EXTRA_COMMENT_FROM, 0));

        good.performClick();
        // The product row opens product details by the product's own id, 1, not by the merchant's
        // id.
        Intent product = nextStarted();
        assertEquals(ProductsDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
    }
}
