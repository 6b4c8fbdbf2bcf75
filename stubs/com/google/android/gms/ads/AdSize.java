/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here, and an ad service is not
 * rebuilt): just the members the app calls. There is no ad server, so every load fails.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // A banner as wide as given (dp), with the standard banner height
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
