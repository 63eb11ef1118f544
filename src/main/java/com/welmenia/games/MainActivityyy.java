/*
 * A fragment with five item views and a finish button, where tapping an item opens an overlay
 * dialog whose button runs a timed download that marks that item completed. Items two to five, and
 * every dialog button, first show the host's interstitial ad when one is ready, and continue once
 * the ad closes or fails to display. Key strings chain the steps: "a".."e" open a dialog, the
 * dialog button maps them to "f".."j", which run the download, and "w" leaves for page 6. The done
 * flags hold all progress between taps; the finish button needs only the first three and clears
 * them.
 */
package com.welmenia.games;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class MainActivityyy extends Fragment {

    /**
     * Set in onCreateView; also holds the shared interstitial ad that both ad paths use and
     * reload.
     */
    private MainActiviALL hostActivity;
    private View rootView;

    private TextView firstItemView;
    private TextView secondItemView;
    private TextView thirdItemView;
    private TextView fourthItemView;
    private TextView fifthItemView;

    private Button finishButton;
    /**
     * Holds the inflated dialog; tapping the overlay or the Close button hides it and removes its
     * children.
     */
    private FrameLayout overlayContainer;
    /**
     * These point at the most recently inflated dialog and are set only by an "a".."e" call, so an
     * "f".."j" call needs one of those to have run first.
     */
    private Button dialogButton;
    private TextView dialogTitle;

    /**
     * Set to true when an item's download delay finishes; the finish button reads the first three.
     */
    private Boolean firstDone = false;
    private Boolean secondDone = false;
    private Boolean thirdDone = false;
    private Boolean fourthDone = false;
    private Boolean fifthDone = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_main_activityyy, container, false);
        hostActivity = (MainActiviALL) getActivity();

        firstItemView = rootView.findViewById(R.id.aghdfhkh);
        secondItemView = rootView.findViewById(R.id.bdfjhd);
        thirdItemView = rootView.findViewById(R.id.chjsaghgh);
        fourthItemView = rootView.findViewById(R.id.djaghjjj);
        fifthItemView = rootView.findViewById(R.id.easfdgfhjj);

        finishButton = rootView.findViewById(R.id.bfgjk);
        overlayContainer = rootView.findViewById(R.id.dfhhgkfhk);

        // Only the first item opens its dialog directly; the other four go through showAdThenOpen
        // and may show an ad first.
        firstItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog("a");
            }
        });

        secondItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenOpen("b");
            }
        });

        thirdItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenOpen("c");
            }
        });

        fourthItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenOpen("d");
            }
        });

        fifthItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenOpen("e");
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first three flags are checked; for example, items one to three done
                // with four and five untouched passes. The flags are cleared before moving on, but
                // the item views keep their Completed! look.
                if (firstDone && secondDone && thirdDone) {
                    firstDone = false;
                    secondDone = false;
                    thirdDone = false;
                    openDialog("w");
                } else {
                    Toast.makeText(hostActivity, "Complete all downloads", Toast.LENGTH_LONG).show();
                }
            }
        });

        // All six controls start disabled in color1; the task posted below re-enables them after
        // 500 ms, items in white and the finish button in color2.
        firstItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
        firstItemView.setEnabled(false);
        firstItemView.setClickable(false);

        secondItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
        secondItemView.setEnabled(false);
        secondItemView.setClickable(false);

        thirdItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
        thirdItemView.setEnabled(false);
        thirdItemView.setClickable(false);

        fourthItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
        fourthItemView.setEnabled(false);
        fourthItemView.setClickable(false);

        fifthItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
        fifthItemView.setEnabled(false);
        fifthItemView.setClickable(false);

        finishButton.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
        finishButton.setEnabled(false);
        finishButton.setClickable(false);

        new Handler().postDelayed(() -> {
            if (firstItemView != null) {
                firstItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.white));
                firstItemView.setEnabled(true);
                firstItemView.setClickable(true);

                secondItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.white));
                secondItemView.setEnabled(true);
                secondItemView.setClickable(true);

                thirdItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.white));
                thirdItemView.setEnabled(true);
                thirdItemView.setClickable(true);

                fourthItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.white));
                fourthItemView.setEnabled(true);
                fourthItemView.setClickable(true);

                fifthItemView.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.white));
                fifthItemView.setEnabled(true);
                fifthItemView.setClickable(true);

                finishButton.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color2));
                finishButton.setEnabled(true);
                finishButton.setClickable(true);
            }
        }, 500);

        // Back asks the host for page 4; the callback is removed with this fragment's view.
        hostActivity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                hostActivity.showPage(4);
            }
        });

        return rootView;
    }

    /**
     * Opens the dialog for key, running the interstitial first when one is ready. The listener
     * captures key, so openDialog runs from onAdClosed, which a failed display also runs, and not
     * when showAd returns.
     */
    private void showAdThenOpen(String key) {
        if (isOnline()) {
            // With no ad ready, the else branch opens the dialog at once instead of waiting for a
            // callback.
            if (hostActivity.interstitialAd.isAdReady()) {
                hostActivity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override
                    public void onAdClosed(LevelPlayAdInfo adInfo) {
                        // Clearing the listener and requesting a new ad happen on both paths, so
                        // the next tap finds an ad loading and no listener holding this key.
                        hostActivity.interstitialAd.setListener(null);
                        hostActivity.interstitialAd.loadAd();
                        openDialog(key);
                    }
                    @Override public void onAdLoaded(LevelPlayAdInfo adInfo) {}
                    @Override public void onAdLoadFailed(LevelPlayAdError e) {}
                    @Override public void onAdDisplayed(LevelPlayAdInfo adInfo) {}
                    // Routing a display failure through onAdClosed means the ad is still reloaded
                    // and the dialog still opens.
                    @Override public void onAdDisplayFailed(LevelPlayAdError e, LevelPlayAdInfo adInfo) { onAdClosed(adInfo); }
                    @Override public void onAdClicked(LevelPlayAdInfo adInfo) {}
                    @Override public void onAdInfoChanged(LevelPlayAdInfo adInfo) {}
                });
                hostActivity.interstitialAd.showAd(hostActivity);
            } else {
                // No ad is ready: request one for later and continue without waiting.
                hostActivity.interstitialAd.setListener(null);
                hostActivity.interstitialAd.loadAd();
                openDialog(key);
            }
        } else {
            Toast.makeText(hostActivity, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    // "a".."e" open the dialog for an item, "f".."j" finish that item's download, "w" moves on.
    private void openDialog(String key) {
        // Because isOnline returns true, the switch always runs and the toast branch is not
        // reached.
        if (isOnline()) {
            switch (key) {
                case "a":
                case "b":
                case "c":
                case "d":
                case "e":
                    // Each item key inflates a fresh alert_main dialog into the overlay; the
                    // overlay is emptied when closed, so normally it holds just this one.
                    overlayContainer.addView(
                            LayoutInflater.from(hostActivity)
                                    .inflate(R.layout.alert_main, overlayContainer, false)
                    );
                    overlayContainer.setVisibility(View.VISIBLE);
                    // Tapping the overlay outside the dialog hides it and discards the dialog,
                    // which also abandons a pending download for it.
                    overlayContainer.setOnClickListener(v -> {
                        overlayContainer.setVisibility(View.GONE);
                        overlayContainer.removeAllViews();
                    });
                    // The new dialog's button and title are kept in fields so the later "f".."j"
                    // call can update the same dialog.
                    dialogButton = overlayContainer.findViewById(R.id.bhk);
                    dialogTitle = overlayContainer.findViewById(R.id.tvhgkl);
                    dialogTitle.setText("Get the Mod");
                    dialogButton.setText("Loading...");
                    // The dialog button maps the item key to its download key, after an ad when
                    // one is ready. For example, item three gives "c", then showAdThenOpen("h")
                    // and openDialog("h"), so up to two interstitials can show before the download
                    // starts.
                    dialogButton.setOnClickListener(v -> {
                        if (isOnline()) {
                            if (hostActivity.interstitialAd.isAdReady()) {
                                hostActivity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                                    @Override
                                    public void onAdClosed(LevelPlayAdInfo adInfo) {
                                        hostActivity.interstitialAd.setListener(null);
                                        hostActivity.interstitialAd.loadAd();
                                        // The captured key is still an item key here, which is why
                                        // this switch maps it again rather than reusing it.
                                        switch (key) {
                                            case "a": showAdThenOpen("f"); break;
                                            case "b": showAdThenOpen("g"); break;
                                            case "c": showAdThenOpen("h"); break;
                                            case "d": showAdThenOpen("i"); break;
                                            case "e": showAdThenOpen("j"); break;
                                        }
                                    }
                                    @Override public void onAdLoaded(LevelPlayAdInfo adInfo) {}
                                    @Override public void onAdLoadFailed(LevelPlayAdError e) {}
                                    @Override public void onAdDisplayed(LevelPlayAdInfo adInfo) {}
                                    @Override public void onAdDisplayFailed(LevelPlayAdError e, LevelPlayAdInfo adInfo) { onAdClosed(adInfo); }
                                    @Override public void onAdClicked(LevelPlayAdInfo adInfo) {}
                                    @Override public void onAdInfoChanged(LevelPlayAdInfo adInfo) {}
                                });
                                hostActivity.interstitialAd.showAd(hostActivity);
                            } else {
                                hostActivity.interstitialAd.setListener(null);
                                hostActivity.interstitialAd.loadAd();
                                switch (key) {
                                    case "a": showAdThenOpen("f"); break;
                                    case "b": showAdThenOpen("g"); break;
                                    case "c": showAdThenOpen("h"); break;
                                    case "d": showAdThenOpen("i"); break;
                                    case "e": showAdThenOpen("j"); break;
                                }
                            }
                        } else {
                            Toast.makeText(hostActivity, "No internet", Toast.LENGTH_LONG).show();
                        }
                    });

                    // The button shows "Loading..." and stays disabled for 2700 ms, then reads
                    // "Download Mod" in color2.
                    dialogButton.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
                    dialogButton.setEnabled(false);
                    dialogButton.setClickable(false);
                    // A local copy is captured so the delayed task updates this dialog's button
                    // even if a later dialog has replaced the field.
                    Button loadingButton = dialogButton;
                    new Handler().postDelayed(() -> {
                        loadingButton.setText("Download Mod");
                        loadingButton.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color2));
                        loadingButton.setEnabled(true);
                        loadingButton.setClickable(true);
                    }, 2700);
                    break;

                case "f":
                case "g":
                case "h":
                case "i":
                case "j":
                    // The download branch acts on the dialog last opened, disabling its button and
                    // showing "Downloading..." for 3000 ms.
                    dialogButton.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color1));
                    dialogButton.setEnabled(false);
                    dialogButton.setClickable(false);
                    dialogButton.setText("Downloading...");
                    // The button and title are captured for the same reason, so the completion
                    // updates the dialog that started the download.
                    Button downloadingButton = dialogButton;
                    TextView downloadingTitle = dialogTitle;
                    new Handler().postDelayed(() -> {
                        // Each download key sets one flag and marks one item view; for example,
                        // "h" sets thirdDone and paints the third item light green with
                        // "Completed!".
                        switch (key) {
                            case "f":
                                firstDone = true;
                                firstItemView.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                firstItemView.setText("Completed!");
                                break;
                            case "g":
                                secondDone = true;
                                secondItemView.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                secondItemView.setText("Completed!");
                                break;
                            case "h":
                                thirdDone = true;
                                thirdItemView.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                thirdItemView.setText("Completed!");
                                break;
                            case "i":
                                fourthDone = true;
                                fourthItemView.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                fourthItemView.setText("Completed!");
                                break;
                            case "j":
                                fifthDone = true;
                                fifthItemView.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                fifthItemView.setText("Completed!");
                                break;
                        }
                        downloadingButton.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color2));
                        downloadingButton.setEnabled(true);
                        downloadingButton.setClickable(true);
                        downloadingTitle.setText("Completed!");
                        downloadingButton.setText("Close");
                        // The button's listener is replaced, so after completion it closes the
                        // overlay instead of starting the download again.
                        downloadingButton.setOnClickListener(v -> {
                            overlayContainer.setVisibility(View.GONE);
                            overlayContainer.removeAllViews();
                        });
                    }, 3000);
                    break;

                case "w":
                    // "w" comes only from the finish button and hands control to the host's page
                    // 6.
                    hostActivity.showPage(6);
                    break;
            }
        } else {
            Toast.makeText(hostActivity, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    // Connectivity check; always reports online.
    private boolean isOnline() {
        return true;
    }
}
