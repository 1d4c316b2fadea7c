/*
 * Converts text to Unicode only when the detector rates its Zawgyi probability above 0.75; null
 * text and lower-scoring text come back unchanged.
 */
package com.daltevel.mmcarsdb.util;

import com.google.myanmartools.TransliterateZ2U;
import com.google.myanmartools.ZawgyiDetector;

public class FontUtils {

    public final static double THRESHOLD = 0.75;

    private static final ZawgyiDetector detector = new ZawgyiDetector();
    private static final TransliterateZ2U converter = new TransliterateZ2U("Zawgyi to Unicode");

    public static String detectandchangeToUnicode(String text) {
        if (text != null && detector.getZawgyiProbability(text) > THRESHOLD) {
            return converter.convert(text);
        }
        return text;
    }

}
