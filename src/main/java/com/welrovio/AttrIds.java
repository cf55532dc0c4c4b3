/*
 * Holds styleable-style tables: each int array lists attribute resource ids, and each int constant
 * with the same prefix is a position within that array.
 */
package com.welrovio;

public final class AttrIds {
    public static final int ImagePreference_image = 0;
    public static final int[] ImagePreference = { 2130771968 };
    
    public static final int RoundProgressBar_style = 7;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_max = 5;
    public static final int RoundProgressBar_textSize = 4;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundColor = 0;
    
    /**
     * Indices follow array order, e.g. RoundProgressBar_max = 5 selects the sixth entry and
     * RoundProgressBar_roundColor = 0 selects the first.
     */
    public static final int[] RoundProgressBar = { 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
    
}
