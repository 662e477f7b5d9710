/*
 * Base for tag nodes that keep their element's SAX attributes; tags without attributes store null.
 */
package net.jalvaria.html.span;

import org.xml.sax.Attributes;

public abstract class AttributedTag extends HtmlNode {
    protected Attributes attributes;

    public AttributedTag(String name, Attributes attributes) {
        super(name);
        this.attributes = attributes;
    }


}
