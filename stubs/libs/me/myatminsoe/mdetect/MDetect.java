// Stand-in for MDetect (me.myatminsoe.mdetect, a jitpack library not served here): tells whether
// the device shows Myanmar text as Unicode. Plain rule: Android's own Myanmar font (Noto, Android
// 5.0 and later) is Unicode, so such a system is taken to be Unicode.
package me.myatminsoe.mdetect;

import android.content.Context;
import android.os.Build;

public final class MDetect {
    public static final MDetect INSTANCE = new MDetect();

    private boolean unicode = true;

    private MDetect() {
    }

    public void init(Context context) {
        unicode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isUnicode() {
        return unicode;
    }
}
