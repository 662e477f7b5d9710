/*
 * Node of the span tree; apply combines this node with a target node and returns the resulting
 * node.
 */
package net.jalvaria.html.span;

import net.jalvaria.html.HtmlFormatException;

public abstract class HtmlNode {
    protected String name;

    public HtmlNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract HtmlNode apply(HtmlNode target) throws HtmlFormatException;
}
