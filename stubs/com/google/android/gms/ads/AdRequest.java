// Stand-in for Google Mobile Ads' ad request: it carries nothing, since no ad is ever filled.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
