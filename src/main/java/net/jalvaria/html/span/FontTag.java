package net.jalvaria.html.span;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import net.jalvaria.html.HtmlFormatException;
import net.jalvaria.html.UnknownTagException;

import org.xml.sax.Attributes;

public class FontTag extends AttributedTag {
    private String fontSize;
    private String fontColor;

    public FontTag(String name, Attributes attrs)throws UnknownTagException {
        super(name, attrs);
        // Only size and color are accepted. Any other attribute aborts construction, so `<font
        // face=...>` fails with "unknown tag: face of font".
        for (int i = 0; i < attrs.getLength(); i++) {
            String attr = attrs.getLocalName(i);
            String value = attrs.getValue(i);
            if ("size".equals(attr)) {
                fontSize = value;
            } else if ("color".equals(attr)) {
                fontColor = value;
            } else {
                throw new UnknownTagException(attr + " of font");
            }
        }
    }

    private void setColor(SpannableString text, String color) throws HtmlFormatException {
        // The '#' and the length are checked, but the digits are not; non-hex digits make parseInt
        // throw NumberFormatException, not HtmlFormatException.
        if (!color.startsWith("#") || (color.length() != 7 && color.length() < 9))
            throw new HtmlFormatException("color format error " + color);
        String argb;
        // "#RRGGBB" gets an opaque "ff" alpha, e.g. "#336699" becomes "ff336699". Eight digits or
        // more are read as "#AARRGGBB", and characters past the eighth digit are ignored. Other
        // lengths, such as the short "#fff", are a format error.
        if (color.length() == 7) {
            argb = "ff" + color.substring(1);
        } else {
            argb = color.substring(1);
        }
        int cval = Color.argb(Integer.parseInt(argb.substring(0, 2), 16), //a
                Integer.parseInt(argb.substring(2, 4), 16), //r
                Integer.parseInt(argb.substring(4, 6), 16),  //g
                Integer.parseInt(argb.substring(6, 8), 16)); //b
        text.setSpan(new ForegroundColorSpan(cval), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setSize(SpannableString text, String size) {
        // The size is a multiplier relative to the surrounding text, e.g. "1.5" draws 50% larger.
        // Non-numeric input throws NumberFormatException.
        text.setSpan(new RelativeSizeSpan(Float.valueOf(size)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public HtmlNode apply(HtmlNode target) throws HtmlFormatException {
        if (!(target instanceof TextNode)) {
            throw new HtmlFormatException();
        }
        TextNode tn = (TextNode) target;
        // Spans go onto the target's own text, so the node returned is target, mutated rather than
        // copied.
        if (fontSize != null) {
            setSize(tn.getText(), fontSize);
        }
        if (fontColor != null) {
            setColor(tn.getText(), fontColor);
        }
        return tn;
    }
}
