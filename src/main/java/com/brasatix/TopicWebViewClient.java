package com.brasatix;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the topic WebView. As each page starts, it routes special command URLs
 * to TopicActivity.handleCommand and records any other URL as the current topicUrl.
 */
class TopicWebViewClient extends WebViewClient {
    final TopicActivity activity;

    TopicWebViewClient(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here keeps navigation in this view instead of an
        // outside browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.contains("brasatix") && url.contains("|")) { // 判断是否是客户端跳转指令
            try {
                // Any exception from the command is printed so the page load carries on.
                activity.handleCommand(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // 不是跳转指令，设置主题链接
            activity.topicUrl = url;
        }
        super.onPageStarted(view, url, favicon);
    }
}
