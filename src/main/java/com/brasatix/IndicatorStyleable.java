/*
 * Holds attribute index constants and three int arrays for the circle, title and view-pager
 * indicators; each index names a position in the array sharing its prefix.
 */
package com.brasatix;

public final class IndicatorStyleable {
    /**
     * Circle indices 0 to 6 follow the seven entries of CirclePageIndicator in order, so radius =
     * 3 reads the fourth entry.
     */
    public static final int CirclePageIndicator_centered = 0;
    public static final int CirclePageIndicator_fillColor = 1;
    public static final int CirclePageIndicator_orientation = 2;
    public static final int CirclePageIndicator_radius = 3;
    public static final int CirclePageIndicator_snap = 4;
    public static final int CirclePageIndicator_strokeColor = 5;
    public static final int CirclePageIndicator_strokeWidth = 6;
    public static final int TitlePageIndicator_clipPadding = 0;
    public static final int TitlePageIndicator_footerColor = 1;
    /**
     * Title indices are not declared in numeric order: footerIndicatorHeight is 4 and
     * footerIndicatorStyle 3, selectedBold 8 and selectedColor 7; change an index only together
     * with the array.
     */
    public static final int TitlePageIndicator_footerIndicatorHeight = 4;
    public static final int TitlePageIndicator_footerIndicatorStyle = 3;
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
    public static final int TitlePageIndicator_footerLineHeight = 2;
    public static final int TitlePageIndicator_footerPadding = 6;
    public static final int TitlePageIndicator_selectedBold = 8;
    public static final int TitlePageIndicator_selectedColor = 7;
    public static final int TitlePageIndicator_textColor = 9;
    public static final int TitlePageIndicator_textSize = 10;
    public static final int TitlePageIndicator_titlePadding = 11;
    public static final int TitlePageIndicator_topPadding = 12;
    /**
     * ViewPagerIndicator has two entries, indexed 0 and 1 by these two constants.
     */
    public static final int ViewPagerIndicator_circlePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_titlePageIndicatorStyle = 1;
    public static final int[] CirclePageIndicator = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
    };
    /**
     * Thirteen entries, matching the largest title index, 12.
     */
    public static final int[] TitlePageIndicator = {
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
    };
    public static final int[] ViewPagerIndicator = {
            0x7f010000, 0x7f010001
    };
}
