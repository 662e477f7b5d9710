package net.jalvaria.html;

import org.xml.sax.SAXException;

/**
 * Thrown when a node gets a target it can't style, or a color lacks its leading '#' or is not
 * "#RRGGBB" or "#AARRGGBB" long.
 */
public class HtmlFormatException extends SAXException {
    public HtmlFormatException() {
        super();
    }

    public HtmlFormatException(String detailMsg) {
        super(detailMsg);
    }
}
