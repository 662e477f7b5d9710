/*
 * Checks the two ways to reach ticket lists: the hot-movie gallery opened from the discovery
 * screen, and the Nearby tab's ticket link. tickets flattens each ticket row into one space-joined
 * string, so a whole list can be compared with one expected list. The movie test selects the
 * gallery's second movie, asks for its theatre chains, and checks that the single ticket row opens
 * product 5 of type movie.
 */
package com.brasatix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.brasatix.v1_4.BrasatixTabActivity;
import com.brasatix.v1_4.ProductsDetailsActivity;
import com.brasatix.v1_4.movie.MovieListActivity;
import com.brasatix.v1_4.movie.TicketListActivity;
import com.brasatix.v1_4.nearby.NearbyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: hot movies with their tickets, and the popular tickets. */
@RunWith(RobolectricTestRunner.class)
public class MovieTicketTest extends BackendTestSupport {

    /**
     * The id must name a TextView inside the given view; otherwise the cast or the getText call
     * throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** "name 剩余n n人已获取 ￥p" of each ticket row (the container's last child is not a row). */
    private static List<String> tickets(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.container);
        List<String> rows = new ArrayList<>();
        // The loop stops one short of the child count to skip the last child. For example, with
        // two children only index 0 is read, and with one child the list is empty.
        for (int i = 0; i < container.getChildCount() - 1; i++) {
            View row = container.getChildAt(i);
            rows.add(String.join(" ", text(row, R.id.name), text(row, R.id.left), text(row, R.id.sold), text(row, R.id.price)));
        }
        return rows;
    }

    @Test
    public void moviesShowInTheGalleryAndTheChosenOnesTicketsOpenTheirProduct() {
        DiscoveryTest.openDiscovery().findViewById(R.id.btn_hot_movie).performClick();
        MovieListActivity movies = Robolectric.buildActivity(MovieListActivity.class, nextStarted()).setup().get();
        Gallery gallery = movies.findViewById(R.id.gallery);
        // The movies arrive after setup, so the test waits until the gallery is visible and its
        // adapter holds both entries.
        waitFor(() -> gallery.getVisibility() == View.VISIBLE && gallery.getAdapter().getCount() == 2);
        // The item view is built straight from the adapter for position 1, so its texts can be
        // read whether or not the gallery has laid it out.
        View second = gallery.getAdapter().getView(1, null, gallery);
        assertEquals("山城往事 温情的家庭故事 上映时间: 2026-12-12", String.join(" ", text(second, R.id.name),
                text(second, R.id.comment), text(second, R.id.time)));

        // The theatre-chain handler is called with a null view after the selection is set to
        // position 1, so it lists tickets for the second movie.
        gallery.setSelection(1);
        movies.onBtnChooseTheatreChainClick(null);
        TicketListActivity tickets = Robolectric.buildActivity(TicketListActivity.class, nextStarted()).setup().get();
        assertEquals(View.VISIBLE, tickets.findViewById(R.id.list_container).getVisibility());
        assertEquals(Arrays.asList("2D电影通兑票 剩余300 210人已获取 ￥35.00"), tickets(tickets));
        ((ViewGroup) tickets.findViewById(R.id.container)).getChildAt(0).performClick();
        Intent product = nextStarted();
        assertEquals(ProductsDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("5", product.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
        assertEquals("movie", product.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_TYPE));
    }

    @Test
    public void nearbyTicketLinkShowsThePopularTickets() {
        waitFor(() -> BrasatixApplication.getRecommendCache().hasValue());
        BrasatixTabActivity tabs = Robolectric.buildActivity(BrasatixTabActivity.class).setup().get();
        ((NearbyActivity) tabs.getCurrentActivity()).onBtnQuickLinkMovieTicketClick(null);
        TicketListActivity tickets = Robolectric.buildActivity(TicketListActivity.class, nextStarted()).setup().get();
        // Unlike the movie path, this list is waited for, because the rows fill in after setup.
        waitFor(() -> tickets.findViewById(R.id.list_container).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("2D电影通兑票 剩余300 210人已获取 ￥35.00"), tickets(tickets));
    }
}
