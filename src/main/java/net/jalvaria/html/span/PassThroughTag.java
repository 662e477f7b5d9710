/*
 * Tag that leaves no mark: apply returns its target unchanged.
 */
package net.jalvaria.html.span;

public class PassThroughTag extends AttributedTag {
    public PassThroughTag(String name) {
        super(name, null);
    }

    @Override
    public HtmlNode apply(HtmlNode target) {
        return target;
    }
}
