/*
 * Builds the tabbed home, whose first tab is the Nearby screen, and checks the address line, the
 * banners and what each banner opens, and the food category entry. bannerViews collects every view
 * tagged with a Banner, so the banner count and click targets are read from the tags rather than
 * from layout positions. The second test clears the recommend cache before building the screen, to
 * see the banner area hidden.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatix.v1_4.BrasatixTabActivity;
import com.brasatix.v1_4.PackageDetailsActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;
import com.brasatix.v1_4.entity.Banner;
import com.brasatix.v1_4.nearby.MerchantListActivity;
import com.brasatix.v1_4.nearby.NearbyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J03: the Nearby tab shows the address, the backend's banners and the category entries. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends BackendTestSupport {

    /**
     * Depth-first walk that visits a parent before its children, in child-index order. It returns
     * the list it was given, so a caller can pass a fresh list inline.
     */
    static List<View> bannerViews(View view, List<View> found) {
        if (view.getTag() instanceof Banner) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bannerViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private NearbyActivity openNearby() {
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        return (NearbyActivity) tabs.getCurrentActivity();
    }

    @Test
    public void nearbyShowsAddressAndBannersThatOpenTheirPages() {
        // Banners come from the recommend cache, so it must hold a value before the screen is
        // built.
        waitFor(() -> BrasatixApplication.getRecommendCache().hasValue());
        NearbyActivity nearby = openNearby();
        // The address line must contain district and street joined with no separator, here "锦江区" +
        // "春熙路" = "锦江区春熙路".
        placeDevice(30.6574, 104.0802, "锦江区", "春熙路");
        TextView address = nearby.findViewById(R.id.address);
        waitFor(() -> address.getText().toString().contains("锦江区春熙路"));

        List<View> banners = bannerViews(nearby.findViewById(R.id.recommend), new ArrayList<>());
        // Each of the three banners opens a different kind of page: product 1, package 7 and a
        // topic page.
        assertEquals(3, banners.size());
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.recommend_container).getVisibility());
        clearStarted();
        banners.get(0).performClick();
        Intent product = nextStarted();
        assertEquals(ProductsDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
        banners.get(1).performClick();
        Intent pack = nextStarted();
        assertEquals(PackageDetailsActivity.class.getName(), pack.getComponent().getClassName());
        // The package screen receives its id under ProductsDetailsActivity's product-id extra key.
        assertEquals("7", pack.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
        banners.get(2).performClick();
        Intent topic = nextStarted();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        // The topic URL is built from the API base by swapping /api for /topic/30.html.
        assertEquals(backend.apiUrl().replace("/api", "/topic/30.html"), topic.getStringExtra("topic_url"));

        nearby.onBtnCategoryFoodClick(null);
        Intent merchants = nextStarted();
        assertEquals(MerchantListActivity.class.getName(), merchants.getComponent().getClassName());
        assertEquals("21", merchants.getStringExtra("MERCHANT_CATEOGRY"));
    }

    @Test
    public void withoutBannersFromTheBackendTheGalleryIsHidden() {
        waitFor(() -> BrasatixApplication.getRecommendCache().hasValue());
        // Saving null after the cache has loaded leaves the screen no banners. It must happen
        // before openNearby, because the screen reads the cache when it is built.
        BrasatixApplication.getRecommendCache().save(null);
        NearbyActivity nearby = openNearby();
        assertEquals(View.GONE, nearby.findViewById(R.id.recommend_container).getVisibility());
    }
}
