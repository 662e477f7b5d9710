/*
 * Shows a web page for a topic, with the topic name in a header, and turns '|'-separated command
 * strings into app navigation. start packs the name and URL into the intent. onCreate reads them
 * back, sets up the WebView with TopicWebViewClient, a wide viewport, zoom and JavaScript, and
 * then loads the URL. handleCommand parses a command, opens the product detail screen when it
 * carries a product id, and reloads the topic URL. Back steps through web history before leaving
 * the screen, and update shows HTML delivered by an observed request.
 */
package com.brasatix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brasatix.api.StringResponseRequest;
import com.brasatix.v1_4.ProductsDetailsActivity;

import java.util.Observable;
import java.util.Observer;

public class TopicActivity extends BaseActivity implements Observer {

	private static final String[] apiMethods = { "product.detail.get", "activity.detail.get" };
	private WebView webView;
	private StringResponseRequest loader;
	String topicUrl;

	/**
	 * Builds the intent with the two extras that onCreate reads back: "topic_name" for the header
	 * and "topic_url" for the first page.
	 */
	public static void start(Activity activity, String topic, String url) {
		Intent intent = new Intent(activity, TopicActivity.class);
		intent.putExtra("topic_name", topic);
		intent.putExtra("topic_url", url);
		activity.startActivity(intent);
	}

	// Expects three '|'-separated parts: the second holds the method after ':', the third the value
	final void handleCommand(String url) {
		// Example: "cmd|method:product.detail.get|id:42" splits into three parts, which gives
		// method "product.detail.get", value "id:42" and product id "42". Any other part count
		// returns without doing anything.
		String[] apiString = url.split("\\|");
		if (apiString == null || apiString.length != 3) {
			return;
		}

		String method = apiString[1].split("\\:")[1];
		String value = apiString[2];
		if (isSupportedMethod(method) && value.contains(":")) {
			if (method.equals(apiMethods[0])) {
				String productId = value.split("\\:")[1];

				if (!productId.trim().equals("")) {
					Intent intent = new Intent(this, ProductsDetailsActivity.class);
					intent.putExtra(ProductsDetailsActivity.EXTRA_PRODUCT_ID, productId);
					startActivity(intent);
				}
			}
			
			// This runs for both supported methods once the value contains a ':'. So
			// "activity.detail.get" only reloads the topic page, and a product command reloads it
			// behind the newly started detail screen.
			webView.loadUrl(topicUrl);
		}
	}

	/**
	 * Linear scan of apiMethods. A null method matches no entry, so the result is false.
	 */
	private boolean isSupportedMethod(String method) {
		boolean result = false;
		for (int i = 0; i < apiMethods.length; i++) {
			if (apiMethods[i].equals(method)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public void onBackClick(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_subject);

		String topic = getIntent().getStringExtra("topic_name").trim();
		topicUrl = getIntent().getStringExtra("topic_url");
		TextView textView = (TextView) this.findViewById(R.id.topic_name);
		textView.setText(topic);

		webView = (WebView) findViewById(R.id.webview);
		final WebSettings webSettings = webView.getSettings();
		webView.setWebViewClient(new TopicWebViewClient(this));
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.loadUrl(topicUrl);

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		loader.cancelRequest();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with web history is consumed. Every other key goes to super, so Back on
		// the first page closes the screen.
		if ((webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK)) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void update(Observable observer, Object data) {
		dismissDialog();
		if (data != null) {
			// Replaces the page with the observed result, rendered as UTF-8 HTML. A null result
			// leaves the current page in place.
			webView.loadData(data.toString(), "text/html", "utf-8");
		}
	}
}
