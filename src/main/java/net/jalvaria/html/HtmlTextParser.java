package net.jalvaria.html;

import android.text.Html;

/**
 * The same mini-HTML parser under the name the product list uses.
 */
public class HtmlTextParser extends HtmlParser {
    public HtmlTextParser(Html.ImageGetter imageGetter) {
        super(imageGetter);
    }
}
