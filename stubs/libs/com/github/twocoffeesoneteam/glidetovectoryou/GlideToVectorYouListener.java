// Stand-in for GlideToVectorYou's listener (com.github.2coffees1team:GlideToVectorYou, jitpack
// only, not served here).
package com.github.twocoffeesoneteam.glidetovectoryou;

public interface GlideToVectorYouListener {
    void onLoadFailed();

    void onResourceReady();
}
