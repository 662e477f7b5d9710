/*
 * Reports a tag or attribute name the parser cannot handle, prefixed "unknown tag: ".
 */
package net.jalvaria.html;

import org.xml.sax.SAXException;

public class UnknownTagException extends SAXException {
    public UnknownTagException(String detailMsg) {
        super("unknown tag: " + detailMsg);
    }
}
