/*
 * First page. Its start button shows the shared interstitial, if one is ready, before moving to
 * page 2, and two other views open external web pages. The start and store buttons begin greyed
 * out and unclickable and are enabled 500 ms after the view is created. The fragment reaches the
 * ad and page switching through the host cast from getActivity, so it must be attached to
 * MainActiviALL. After an ad closes, the interstitial is reloaded so the next page that shows one
 * can find it ready.
 */
package com.welmenia.games;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class MainActivit extends Fragment {

    private MainActiviALL host;
    private View rootView;
    private Button startButton, playStoreButton;
    private TextView privacyLink;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activit_main, container, false);
        // Throws ClassCastException if this fragment is attached to any other activity.
        host = (MainActiviALL) getActivity();
        startButton = rootView.findViewById(R.id.kdkjsshf);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAdThenRun("a");
            }

        });
        playStoreButton = rootView.findViewById(R.id.bdfhj);
        playStoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Implicit VIEW intent. startActivity throws ActivityNotFoundException if no app
                // on the device can handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
            }

        });
        privacyLink = rootView.findViewById(R.id.agwdv);
        privacyLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/sample-policy")));
            }

        });
        // The disabled look uses color1, and after the delay each button gets its own enabled
        // color. The privacy link is never disabled.
        startButton.setBackgroundColor(ContextCompat.getColor(host, R.color.color1));
        startButton.setEnabled(false);
        startButton.setClickable(false);
        playStoreButton.setBackgroundColor(ContextCompat.getColor(host, R.color.color1));
        playStoreButton.setEnabled(false);
        playStoreButton.setClickable(false);
        // A Handler built without a Looper argument posts to the current thread's looper, here the
        // main thread, so these view changes run on the UI thread.
        new Handler().postDelayed(() -> {
            startButton.setBackgroundColor(ContextCompat.getColor(host, R.color.color2));
            startButton.setEnabled(true);
            startButton.setClickable(true);
            playStoreButton.setBackgroundColor(ContextCompat.getColor(host, R.color.color3));
            playStoreButton.setEnabled(true);
            playStoreButton.setClickable(true);
        },500);
        // The view is rebuilt each time this page is shown. The callback goes with the view that
        // added it, so back exits only while this page shows.
        host.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                System.exit(0);
            }
        });
        return rootView;
    }

    /**
     * action is passed on to runAction once the ad has closed, or at once if no ad is ready.
     */
    private void showAdThenRun(String action) {
        if (isOnline()) {
            // Readiness is checked at tap time. The interstitial may still be loading, either from
            // the host's onCreate or from a reload after an earlier ad.
            if (host.interstitialAd.isAdReady()) {
                // Navigation happens from onAdClosed, which a failed display also runs. The other
                // callbacks do nothing.
                host.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override
                    public void onAdLoaded(LevelPlayAdInfo adInfo) {}

                    @Override
                    public void onAdLoadFailed(LevelPlayAdError error) {}

                    @Override
                    public void onAdDisplayed(LevelPlayAdInfo adInfo) {}

                    @Override
                    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                        onAdClosed(adInfo);
                    }

                    @Override
                    public void onAdClicked(LevelPlayAdInfo adInfo) {}

                    @Override
                    public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {}

                    @Override
                    public void onAdClosed(LevelPlayAdInfo adInfo) {
                        // The listener is cleared first so later events from the reloaded ad
                        // cannot run this action again. A new ad is then requested for the next
                        // use.
                        host.interstitialAd.setListener(null);
                        host.interstitialAd.loadAd();
                        // runAction waits 600 ms and showPage then adds its own 400 ms, so page 2
                        // appears about a second after the ad closes.
                        new Handler().postDelayed(() -> {
                            runAction(action);
                        }, 600);
                    }
                });
                // The ad is shown over the host activity, and the page does not change until
                // onAdClosed or onAdDisplayFailed fires.
                host.interstitialAd.showAd(host);
            }  else {
                // No ad is ready, so a new load is requested and the action runs at once instead
                // of waiting for an ad.
                host.interstitialAd.setListener(null);
                host.interstitialAd.loadAd();
                runAction(action);
            }
        } else {
            Toast.makeText(host, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    private void runAction(String action) {
        // Only "a" is handled. Any other string does nothing.
        switch (action) {
            case "a":
                host.showPage(2);
                break;
        }
    }

    private boolean isOnline() {
        return true;
    }

}
