/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here, and an ad service is not
 * rebuilt): just the members the app calls. There is no ad server, so every load fails.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
