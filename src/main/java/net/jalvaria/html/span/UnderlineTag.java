/*
 * Underlines all of a text node's text in place and returns that node; targets that are not text
 * raise HtmlFormatException.
 */
package net.jalvaria.html.span;

import android.text.Spannable;
import android.text.style.UnderlineSpan;

import net.jalvaria.html.HtmlFormatException;

public class UnderlineTag extends AttributedTag {
    public UnderlineTag(String name) {
        super(name, null);
    }

    @Override
    public HtmlNode apply(HtmlNode target) throws HtmlFormatException {
        if (!(target instanceof TextNode)) {
            throw new HtmlFormatException();
        }
        // The span goes on the node's own text, so the caller's node is styled rather than a copy.
        TextNode tn = (TextNode) target;
        tn.getText().setSpan(new UnderlineSpan(), 0, tn.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tn;
    }
}
