/*
 * Yields a new CR LF text node and discards whatever target it is applied to.
 */
package net.jalvaria.html.span;

public class LineBreakTag extends AttributedTag {
    public LineBreakTag(String name) {
        super(name, null);
    }

    @Override
    public HtmlNode apply(HtmlNode target) {
        return new TextNode("\r\n");
    }
}
