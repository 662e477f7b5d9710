/*
 * Parses in a single left-to-right scan that keeps two stacks in step: the open tags, and for each
 * one the content gathered so far. Text is appended to the innermost content. A closing tag
 * applies its tag to that content and appends the result to the parent's content. The root is a
 * pass-through html tag that is never closed, and its content is returned. SAXExceptions from
 * build and its helpers are turned into IllegalArgumentException by parse.
 */
package net.jalvaria.html;

import android.text.Html;
import android.text.Spannable;

import net.jalvaria.html.span.AttributedTag;
import net.jalvaria.html.span.FontTag;
import net.jalvaria.html.span.HtmlNode;
import net.jalvaria.html.span.ImageTag;
import net.jalvaria.html.span.LineBreakTag;
import net.jalvaria.html.span.PassThroughTag;
import net.jalvaria.html.span.StrikethroughTag;
import net.jalvaria.html.span.TextNode;
import net.jalvaria.html.span.UnderlineTag;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns mini-HTML into a Spannable through the span node set. Tags: font (size, color), img (the
 * text is the image name for the ImageGetter), br, u, s/strike/del, html/body (no styling). Text
 * between tags is taken as it is, so '&' needs no escaping; a bare '<' starts a tag.
 */
public class HtmlParser {
    /**
     * The tag name has to start the trimmed body with a letter: "font size=3" yields "font", while
     * "1x" or an empty body fails.
     */
    private static final Pattern NAME = Pattern.compile("^([A-Za-z][A-Za-z0-9]*)");
    /**
     * A value is double-quoted (group 2), single-quoted (group 3) or bare without spaces or quotes
     * (group 4). For example size=3 color='red' gives size=3 and color=red. find skips over text
     * that matches none of these.
     */
    private static final Pattern ATTR = Pattern.compile("([A-Za-z][\\w-]*)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"']+))");

    private final Html.ImageGetter imageGetter;

    /**
     * Used only when an img tag is created.
     */
    public HtmlParser(Html.ImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    /**
     * Malformed markup, an unknown tag or attribute, or a bad colour throws
     * IllegalArgumentException with the parser's message.
     */
    public Spannable parse(String markup) {
        try {
            return build(markup).getText();
        } catch (SAXException e) {
            // Keeps the parser exception as the cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private TextNode build(String s) throws SAXException {
        // Invariant: tags and contents have the same size, and the tag at each depth owns the
        // content at the same depth.
        LinkedList<AttributedTag> tags = new LinkedList<AttributedTag>();
        LinkedList<TextNode> contents = new LinkedList<TextNode>();
        tags.addFirst(new PassThroughTag("html"));
        contents.addFirst(new TextNode(""));
        int i = 0;
        while (i < s.length()) {
            int lt = s.indexOf('<', i);
            // With no '<' left, the rest of the input is plain text.
            if (lt < 0) {
                lt = s.length();
            }
            if (lt > i) {
                // Replaces the top content with itself plus the new text, so text always lands in
                // the innermost open tag.
                contents.addFirst(join(contents.removeFirst(), new TextNode(s.substring(i, lt))));
            }
            if (lt == s.length()) {
                break;
            }
            // The tag runs to the first '>' after its '<'.
            int gt = s.indexOf('>', lt);
            if (gt < 0) {
                throw new HtmlFormatException("unclosed tag at " + lt);
            }
            String body = s.substring(lt + 1, gt).trim();
            // Moved past the tag before branching, so each continue resumes after it.
            i = gt + 1;
            if (body.startsWith("/")) {
                String name = body.substring(1).trim().toLowerCase();
                // A br closes itself when it opens, so a stray closing br is ignored.
                if ("br".equals(name)) {
                    continue;
                }
                // Only exact nesting is accepted: "<u><s></u>" throws. A closing tag with only the
                // root left also throws, so "</html>" cannot close the root.
                if (tags.size() == 1 || !tags.peek().getName().equals(name)) {
                    throw new HtmlFormatException("unexpected </" + name + ">");
                }
                close(tags, contents);
                continue;
            }
            // A trailing slash, as in "<br/>" or "<img />", marks a tag that closes at once; it is
            // removed before the name is matched.
            boolean empty = body.endsWith("/");
            if (empty) {
                body = body.substring(0, body.length() - 1).trim();
            }
            Matcher nameMatcher = NAME.matcher(body);
            if (!nameMatcher.find()) {
                throw new HtmlFormatException("bad tag <" + body + ">");
            }
            // Tag names are matched in lower case, so <FONT> works; attribute names keep their
            // case.
            String name = nameMatcher.group(1).toLowerCase();
            AttributesImpl attrs = new AttributesImpl();
            Matcher attrMatcher = ATTR.matcher(body.substring(nameMatcher.end()));
            while (attrMatcher.find()) {
                // Takes whichever of the three alternatives matched.
                String value = attrMatcher.group(2) != null ? attrMatcher.group(2) : attrMatcher.group(3) != null ? attrMatcher.group(3) : attrMatcher.group(4);
                attrs.addAttribute("", attrMatcher.group(1), attrMatcher.group(1), "CDATA", value);
            }
            AttributedTag tag = createTag(name, attrs);
            tags.addFirst(tag);
            // The new tag gets its own empty content; self-closed tags and br are closed at once,
            // so they apply to empty text.
            contents.addFirst(new TextNode(""));
            if (empty || tag instanceof LineBreakTag) {
                close(tags, contents);
            }
        }
        // Any tag still open besides the root is an error, reported by the innermost one.
        if (tags.size() != 1) {
            throw new HtmlFormatException("unclosed <" + tags.peek().getName() + ">");
        }
        // The root's content is returned without applying the root tag to it.
        return contents.removeFirst();
    }

    /** Applies the innermost open tag to its content and appends the result to the parent's. */
    private void close(LinkedList<AttributedTag> tags, LinkedList<TextNode> contents) throws SAXException {
        // Pops the tag and its content first, so the parent's content is on top for the join.
        HtmlNode styled = tags.removeFirst().apply(contents.removeFirst());
        contents.addFirst(join(contents.removeFirst(), styled));
    }

    private TextNode join(TextNode head, HtmlNode tail) throws SAXException {
        return (TextNode) head.apply(tail);
    }

    private AttributedTag createTag(String name, AttributesImpl attrs) throws SAXException {
        // s, strike and del share one class, and html and body only pass their content through;
        // any other name throws UnknownTagException.
        if ("font".equals(name)) {
            return new FontTag(name, attrs);
        } else if ("img".equals(name)) {
            return new ImageTag(name, attrs, imageGetter);
        } else if ("br".equals(name)) {
            return new LineBreakTag(name);
        } else if ("u".equals(name)) {
            return new UnderlineTag(name);
        } else if ("s".equals(name) || "strike".equals(name) || "del".equals(name)) {
            return new StrikethroughTag(name);
        } else if ("html".equals(name) || "body".equals(name)) {
            return new PassThroughTag(name);
        }
        throw new UnknownTagException(name);
    }
}
