/*
 * Turns a text node into an image: the node's text is handed to the Android ImageGetter as the
 * image source, and the returned drawable is spanned over that whole text, so the image shows in
 * its place.
 */
package net.jalvaria.html.span;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;

import net.jalvaria.html.HtmlFormatException;

import org.xml.sax.Attributes;

public class ImageTag extends AttributedTag {
    Html.ImageGetter imageGetter;

    public ImageTag(String name, Attributes attrs, Html.ImageGetter getter) {
        super(name, attrs);
        imageGetter = getter;
    }

    @Override
    public HtmlNode apply(HtmlNode target) throws HtmlFormatException {
        // Only text nodes carry a source string to look up.
        if (!(target instanceof TextNode)) {
            throw new HtmlFormatException();
        }
        TextNode tn = (TextNode) target;
        Drawable drawable = imageGetter.getDrawable(tn.getText().toString());
        tn.getText().setSpan(new ImageSpan(drawable), 0, tn.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tn;
    }
}
