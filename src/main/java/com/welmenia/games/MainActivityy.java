/*
 * Third page. Its button shows the host's shared interstitial when one is ready and then switches
 * to page 4, and back returns to page 2. The ad flow matches the first page's: a listener is
 * attached just before showAd, and both a normal close and a failed display clear it, reload the
 * ad and run the action after 600 ms. When no ad is ready, it requests one and moves on at once.
 */
package com.welmenia.games;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class MainActivityy extends Fragment {

    private MainActiviALL host;
    private View rootView;
    private Button startButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main_activityy, container, false);
        // The cast requires the MainActiviALL host, since interstitialAd and showPage are both
        // read from it.
        host = (MainActiviALL) getActivity();
        startButton = rootView.findViewById(R.id.fhhkhk);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAdThenRun("a");
            }

        });

        // The button is disabled for 500 ms after each view creation, and the view is rebuilt on
        // every visit.
        startButton.setBackgroundColor(ContextCompat.getColor(host, R.color.color1));
        startButton.setEnabled(false);
        startButton.setClickable(false);
        new Handler().postDelayed(() -> {
            startButton.setBackgroundColor(ContextCompat.getColor(host, R.color.color2));
            startButton.setEnabled(true);
            startButton.setClickable(true);
        },500);
        // Bound to this page's view, so while this page is showing, back goes to page 2.
        host.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                host.showPage(2);
            }
        });
        return rootView;
    }

    private void showAdThenRun(String action) {
        if (isOnline()) {
            // Pages 1 and 3 share one interstitial object, so the ad reloaded after page 1's close
            // is the one checked here.
            if (host.interstitialAd.isAdReady()) {
                host.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override
                    public void onAdLoaded(LevelPlayAdInfo adInfo) {}

                    @Override
                    public void onAdLoadFailed(LevelPlayAdError error) {}

                    @Override
                    public void onAdDisplayed(LevelPlayAdInfo adInfo) {}

                    @Override
                    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                        // A failed display still leads to page 4, because it goes through the same
                        // close path.
                        onAdClosed(adInfo);
                    }

                    @Override
                    public void onAdClicked(LevelPlayAdInfo adInfo) {}

                    @Override
                    public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {}

                    @Override
                    public void onAdClosed(LevelPlayAdInfo adInfo) {
                        // Cleared so that this listener, which holds this action, does not fire on
                        // later ad events. A fresh load is then requested for the next use.
                        host.interstitialAd.setListener(null);
                        host.interstitialAd.loadAd();
                        // The 600 ms here plus showPage's 400 ms puts page 4 on screen about a
                        // second after the ad closes.
                        new Handler().postDelayed(() -> {
                            runAction(action);
                        }, 600);
                    }
                });
                host.interstitialAd.showAd(host);
            }  else {
                // No ad is ready, so one is requested for next time and the page changes without
                // waiting.
                host.interstitialAd.setListener(null);
                host.interstitialAd.loadAd();
                runAction(action);
            }
        } else {
            Toast.makeText(host, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    private void runAction(String action) {
        // Only "a" is handled, and it maps to page 4. Any other string does nothing.
        switch (action) {
            case "a":
                host.showPage(4);
                break;
        }
    }

    private boolean isOnline() {
        return true;
    }

}
