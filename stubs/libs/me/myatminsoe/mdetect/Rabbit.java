// Stand-in for MDetect's Rabbit converter (me.myatminsoe.mdetect, not served here): Unicode to
// Zawgyi by the served Google myanmar-tools transliterator.
package me.myatminsoe.mdetect;

import com.google.myanmartools.TransliterateU2Z;

public final class Rabbit {
    private static final TransliterateU2Z UNI_TO_ZG = new TransliterateU2Z("Unicode-Zawgyi");

    private Rabbit() {
    }

    public static String uni2zg(String input) {
        return UNI_TO_ZG.convert(input);
    }
}
