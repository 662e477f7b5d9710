package net.jalvaria.html;

import android.text.Html;
import android.text.Spannable;

/**
 * The mini-HTML parser with a render(String) entry point.
 */
public class HtmlRenderer extends HtmlParser {
    public HtmlRenderer(Html.ImageGetter imageGetter) {
        super(imageGetter);
    }

    public Spannable render(String markup) {
        return parse(markup);
    }
}
