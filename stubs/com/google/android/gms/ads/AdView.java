/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here, and an ad service is not
 * rebuilt): just the members the app calls. There is no ad server, so every load fails.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// An empty view: no banner is ever loaded into it.
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
