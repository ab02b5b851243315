// Stand-in for Google's ad SDK, which the registries here don't serve; the ad service is not
// rebuilt. A banner is a plain View that loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * This extends View, not ViewGroup like the real AdView, and loadAd fetches nothing.
 */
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

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
