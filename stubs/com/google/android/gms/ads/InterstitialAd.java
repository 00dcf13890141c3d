// Stand-in for Google Mobile Ads' full-screen ad: loading fills nothing, so the listener is never
// told of a loaded ad and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Fetches nothing, and show below shows nothing, unlike the real ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
