/*
 * Leaf holding styled text; applying one text node to another concatenates them into a new node,
 * so "ab" applied to "cd" gives "abcd" and both inputs stay unchanged.
 */
package net.jalvaria.html.span;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import net.jalvaria.html.HtmlFormatException;

public class TextNode extends HtmlNode {
    private SpannableString text;

    public TextNode(CharSequence content) {
        super("text");
        this.text = new SpannableString(content);
    }

    @Override
    public HtmlNode apply(HtmlNode target) throws HtmlFormatException {
        if (!(target instanceof TextNode)) {
            throw new HtmlFormatException();
        }

        // The builder keeps the spans of both parts, so styles set earlier survive the join.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text).append(((TextNode) target).getText());
        return new TextNode(builder);
    }

    public SpannableString getText() {
        return text;
    }
}
