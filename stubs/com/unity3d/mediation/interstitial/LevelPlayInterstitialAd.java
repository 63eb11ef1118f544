// Stand-in for the IronSource / LevelPlay ad SDK, which no registry here serves: only the members the app calls.
package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.unity3d.mediation.LevelPlayAdInfo;

/** loadAd makes an ad ready at once; showAd uses a ready ad up, then it is displayed and closed. */
public class LevelPlayInterstitialAd {

    private LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {}

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Ready synchronously and never fails, unlike the SDK, which loads asynchronously and may
        // call onAdLoadFailed.
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(new LevelPlayAdInfo());
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        LevelPlayInterstitialAdListener shown = listener;
        if (shown != null) {
            shown.onAdDisplayed(new LevelPlayAdInfo());
            shown.onAdClosed(new LevelPlayAdInfo());
        }
    }
}
