package com.brasatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brasatix.v1_4.ProductsDetailsActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17: a "top" banner's page in the WebView, with its title; its product links and Back. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest extends DetailsTestSupport {

    private static TopicActivity open(JSONObject banner) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("topic_name", banner.getString("title"))
                .putExtra("topic_url", banner.getString("topurl").replace("{base}", backend.apiUrl().replace("/api", "")));
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    @Test
    public void topicPageOpensItsUrlAndItsProductLinks() throws Exception {
        // Row 2 of the banners is the top-type banner with id 30, whose page is /topic/30.html.
        TopicActivity topic = open(row("banners", 2));
        assertEquals("春季美食节", ((TextView) topic.findViewById(R.id.topic_name)).getText().toString());
        WebView web = topic.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend.apiUrl().replace("/api", "/topic/30.html"), url);

        String page;
        // The page is fetched straight from the backend, so the test uses a link the page really
        // contains.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(brasatix://[^\"]*)\"").matcher(page);
        assertTrue(link.find());
        // The link is handed to onPageStarted directly; the client turns it into a product details
        // launch, and the WebView stays on the topic page.
        shadowOf(web).getWebViewClient().onPageStarted(web, link.group(1), null);
        Intent product = nextStarted();
        assertEquals(ProductsDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Both key-down and key-up are sent, as a real Back press does.
        topic.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        topic.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(topic.isFinishing());
        TopicActivity again = open(row("banners", 2));
        again.onBackClick(null);
        assertTrue(again.isFinishing());
    }
}
