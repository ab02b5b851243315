// Stand-in for Google's ad SDK, which the registries here don't serve; the ad service is not
// rebuilt. A request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            // This builds an empty request; the real Builder also takes keywords and extras.
            return new AdRequest();
        }
    }
}
