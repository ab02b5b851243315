// Stand-in for Google's ad SDK, which the registries here don't serve; the ad service is not
// rebuilt. Only the banner size that the screens ask for.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * This holds no width or height, unlike the real BANNER.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
