// Stand-in for the IronSource / LevelPlay ad SDK, which no registry here serves: only the members the app calls.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.view.View;

import com.unity3d.mediation.LevelPlayAdSize;

/** A plain empty view in the banner's place. */
public class LevelPlayBannerAdView extends View {

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
    }

    public void setAdSize(LevelPlayAdSize adSize) {}

    /**
     * Loads and shows nothing, unlike the SDK banner.
     */
    public void loadAd() {}
}
