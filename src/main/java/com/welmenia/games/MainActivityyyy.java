/*
 * Runs a five-step activation screen in which each step opens an overlay dialog, plays LevelPlay
 * interstitials between its stages and marks the step completed after timed delays, then lets a
 * submit button hand a bundled .mcaddon asset to an external app. A step tap reaches openStep with
 * a letter a to e, directly for step one or through showAdAndOpen for the rest. That inflates the
 * dialog, whose button goes back through showAdAndOpen with the paired letter f to j, and
 * openStep's second branch then sets the matching completion flag. The completion flags and the
 * dialog's button and title are shared state between these callbacks, the submit handler and the
 * back-press callback. The host activity must be MainActiviALL, whose interstitialAd, showPage and
 * context every handler uses.
 */
package com.welmenia.games;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

public class MainActivityyyy extends Fragment {

    private View rootView;
    /**
     * Host activity cast from getActivity(); the cast throws ClassCastException if the fragment
     * sits in another activity type, and every listener reads context, assets and the ad object
     * through this field.
     */
    private MainActiviALL activity;

    /**
     * In openStep, letters a to e open the dialog for stepOne to stepFive in that order, and f to
     * j mark the same views completed.
     */
    private TextView stepOne;
    private TextView stepTwo;
    private TextView stepThree;
    private TextView stepFour;
    private TextView stepFive;
    private Button submitButton;
    private Button developerButton;


    /**
     * Container the dialog layout is inflated into; dismissing it hides the frame and removes all
     * of its children.
     */
    private FrameLayout overlayFrame;

    /**
     * Button and title of the most recently inflated dialog; the f to j branch of openStep writes
     * to whatever these last pointed at, so an a to e call must have run first.
     */
    private Button alertButton;
    private TextView dialogTitle;

    /**
     * Boxed flags start as false so unboxing in the && checks never meets null; only the first
     * three gate the submit button and the developer button.
     */
    private Boolean completedOne = false;
    private Boolean completedTwo = false;
    private Boolean completedThree = false;
    private Boolean completedFour = false;
    private Boolean completedFive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.activity_main_activityyyy, container, false);
        activity = (MainActiviALL) getActivity();




        stepOne = rootView.findViewById(R.id.aghdfhkh);
        stepTwo = rootView.findViewById(R.id.bdfjhd);
        stepThree = rootView.findViewById(R.id.chjsaghgh);
        stepFour = rootView.findViewById(R.id.djaghjjj);
        stepFive = rootView.findViewById(R.id.easfdgfhjj);
        submitButton = rootView.findViewById(R.id.bfgjk);
        developerButton = rootView.findViewById(R.id.bdfhj);


        overlayFrame = rootView.findViewById(R.id.dfhhgkfhk);

        // Stays hidden until the delayed completion in openStep finds the first three flags set.
        developerButton.setVisibility(View.GONE);


        // Step one opens its dialog directly with no ad; the other four go through showAdAndOpen
        // first.
        stepOne.setOnClickListener(v -> {
            openStep("a");
        });

        stepTwo.setOnClickListener(v -> {
            showAdAndOpen("b");
        });

        stepThree.setOnClickListener(v -> {
            showAdAndOpen("c");
        });

        stepFour.setOnClickListener(v -> {
            showAdAndOpen("d");
        });

        stepFive.setOnClickListener(v -> {
            showAdAndOpen("e");
        });

        submitButton.setOnClickListener(v -> {
            if(hasInternet()) {
                // Steps four and five have no effect here; only the first three flags are required
                // before the addon is extracted.
                if (completedOne && completedTwo && completedThree) {

                    File cacheDir = activity.getCacheDir();
                    File extractedDir = new File(cacheDir, "imd");
                    // Empties cache/imd or creates it, and also deletes filesDir/imd.mcaddon, so
                    // the copy below starts from the asset again.
                    clearDirectory(extractedDir);

                    // The no-argument Handler binds to the main looper here, so the copy and
                    // launch still run on the main thread, just after this click handler returns.
                    new Handler().post(() -> {

                        File extractedFile = new File(extractedDir + "/imd.mcaddon");
                        // If the file is not already in cache, copy it from assets via the files dir
                        if (!extractedFile.exists()) {
                            // Two-stage copy: asset into filesDir through openFileOutput, then
                            // from filesDir into cache/imd, the path handed to FileProvider below.
                            File sourceFile = new File(activity.getFilesDir(), "imd.mcaddon");
                            AssetManager assetManager = activity.getAssets();
                            try {
                                InputStream in = assetManager.open(sourceFile.getName());
                                // MODE_APPEND would append to an existing file, which is why
                                // clearDirectory deletes filesDir/imd.mcaddon just before this
                                // runs.
                                OutputStream out = activity.openFileOutput(sourceFile.getName(), Context.MODE_APPEND);
                                copyStream(in, out);
                                in.close();  // Close the stream properly
                                out.flush();
                                out.close();
                            } catch (Exception ignored) { }
                            // Same path as before, since sourceFile's name is also imd.mcaddon.
                            extractedFile = new File(extractedDir + "/" + sourceFile.getName());

                            try {
                                // If the asset copy failed, sourceFile may be missing and copyFile
                                // throws; the trace is printed and the existence check below then
                                // skips the launch.
                                copyFile(sourceFile, extractedFile);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                        }

                        // If the file exists in cache, try to open it in Minecraft
                        if (extractedFile.exists()) {
                            // getUriForFile throws IllegalArgumentException unless the authority
                            // packageName + ".provider" matches a provider declared for this path;
                            // the read grant lets the receiving app open the content URI.
                            Intent addonIntent = new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(
                                            FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", extractedFile),
                                            "application/mcaddon")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                // startActivity throws ActivityNotFoundException when no app
                                // handles application/mcaddon; that is caught and only the toast
                                // is shown.
                                startActivity(addonIntent);
                            } catch (Exception ignored) {
                                // If it fails to open, just show a toast saying the file is saved in Minecraft
                                Toast.makeText(activity, "Saved in Minecraft", Toast.LENGTH_LONG).show();
                            }
                        }
                    });




                } else {
                    Toast.makeText(activity, "Complete all activations", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, "No internet", Toast.LENGTH_LONG).show();
            }
        });


        developerButton.setOnClickListener(v -> {
            // Opens the developer page URL in whichever app handles ACTION_VIEW for it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
        });

        // All five steps and submit start greyed and disabled; the task posted below enables them
        // 500 ms later.
        stepOne.setBackgroundColor(ContextCompat.getColor(activity, R.color.color1));
        stepOne.setEnabled(false);
        stepOne.setClickable(false);

        stepTwo.setBackgroundColor(ContextCompat.getColor(activity, R.color.color1));
        stepTwo.setEnabled(false);
        stepTwo.setClickable(false);

        stepThree.setBackgroundColor(ContextCompat.getColor(activity, R.color.color1));
        stepThree.setEnabled(false);
        stepThree.setClickable(false);

        stepFour.setBackgroundColor(ContextCompat.getColor(activity, R.color.color1));
        stepFour.setEnabled(false);
        stepFour.setClickable(false);

        stepFive.setBackgroundColor(ContextCompat.getColor(activity, R.color.color1));
        stepFive.setEnabled(false);
        stepFive.setClickable(false);

        submitButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.color1));
        submitButton.setEnabled(false);
        submitButton.setClickable(false);


        // stepOne was assigned before this task was posted, so the null check fails only if
        // findViewById found no such view.
        new Handler().postDelayed(() -> {
            if(stepOne != null) {

                stepOne.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                stepOne.setEnabled(true);
                stepOne.setClickable(true);

                stepTwo.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                stepTwo.setEnabled(true);
                stepTwo.setClickable(true);

                stepThree.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                stepThree.setEnabled(true);
                stepThree.setClickable(true);

                stepFour.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                stepFour.setEnabled(true);
                stepFour.setClickable(true);

                stepFive.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                stepFive.setEnabled(true);
                stepFive.setClickable(true);

                // Submit gets its own enabled colour resource rather than white like the steps.
                submitButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorasdsf));
                submitButton.setEnabled(true);
                submitButton.setClickable(true);


            }
        }, 500);


        // Registered with the view lifecycle owner, so the dispatcher drops it when this
        // fragment's view is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) { // 'true' enables the callback
            @Override
            public void handleOnBackPressed() {

                // Back resets only the three flags that the submit and developer checks read, then
                // asks the host to switch to page 5.
                completedOne = false;
                completedTwo = false;
                completedThree = false;
                activity.showPage(5);

            }
        };
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);


        return rootView;
    }

    /**
     * Deletes each direct entry of dir without recursing, or creates dir when it is missing, then
     * deletes the filesDir copy of the addon whether or not dir existed; the delete and mkdirs
     * results are ignored.
     */
    private void clearDirectory(File dir) {
        if (dir.exists()) {
            // dir.list() returns null when dir is not a readable directory, and requireNonNull
            // then throws NullPointerException.
            if (Objects.requireNonNull(dir.list()).length > 0) {
                String[] fileNames = dir.list();
                for (int i = 0; i < fileNames.length; i++) {
                    new File(dir, fileNames[i]).delete();
                }
            }
        } else {
            dir.mkdirs();
        }
        File artFile = new File(activity.getFilesDir(), "imd.mcaddon");
        if (artFile.exists()) {
            artFile.delete();
        }
    }

    /**
     * If an interstitial is ready, it is shown and the step opens when it closes or fails to show.
     * Otherwise a load is started and the step opens at once without an ad.
     */
    private void showAdAndOpen(String turn) {

        // turn is passed unchanged to openStep: a to e come from the step views, f to j from the
        // dialog button.
        if(hasInternet()) {
            if (activity.interstitialAd.isAdReady()) {
                // Each call installs a fresh listener that captures this call's turn, replacing
                // any earlier one; onAdClosed clears it so a later ad cannot reopen this step.
                activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                    @Override
                    public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {

                        activity.interstitialAd.setListener(null);
                        // Starts loading the next interstitial as soon as one closes, so the next
                        // stage can find an ad ready.
                        activity.interstitialAd.loadAd();

                        openStep(turn);

                    }

                    @Override
                    public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {

                    }

                    @Override
                    public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
                        // A display failure goes through onAdClosed, so the step still opens and a
                        // reload still starts.
                        onAdClosed(levelPlayAdInfo);
                    }

                    @Override
                    public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {

                    }

                    @Override
                    public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {

                    }

                    @Override
                    public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {

                    }

                    @Override
                    public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {

                    }
                });
                activity.interstitialAd.showAd(activity);
            } else {
                // Clears any listener left from an earlier show, starts a load and opens the step
                // at once without waiting for it.
                activity.interstitialAd.setListener(null);
                activity.interstitialAd.loadAd();

                openStep(turn);
            }
        } else {
            Toast.makeText(activity, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * FileOutputStream truncates destination, then one transferTo call copies source from position
     * 0; a missing source throws FileNotFoundException before anything is written.
     */
    public void copyFile(File source, File destination) throws IOException {
        FileInputStream inputStream = new FileInputStream(source);
        FileOutputStream outputStream = new FileOutputStream(destination);

        FileChannel inChannel = inputStream.getChannel();
        FileChannel outChannel = outputStream.getChannel();

        inChannel.transferTo(0, inChannel.size(), outChannel);

        inputStream.close();
        outputStream.close();
    }

    /**
     * Two-phase dialog: a to e inflate the dialog and arm its button to show an ad and then
     * continue with the paired letter, a with f, b with g, c with h, d with i and e with j; f to j
     * reuse that dialog, show progress and after 3 s mark the matching step done. Any other string
     * only passes the connectivity check.
     */
    private void openStep(String turn) {
        if(hasInternet()) {
            switch (turn) {
                case "a":
                case "b":
                case "c":
                case "d":
                case "e":
                    // Adds a new dialog view on each call without clearing the frame first;
                    // children are removed only on dismiss.
                    overlayFrame.addView(LayoutInflater
                            .from(activity)
                            .inflate(R.layout.alert_main, overlayFrame, false));

                    overlayFrame.setVisibility(View.VISIBLE);

                    // A tap on the frame outside the dialog's own clickable views dismisses it.
                    overlayFrame.setOnClickListener(v -> {
                        overlayFrame.setVisibility(View.GONE);
                        overlayFrame.removeAllViews();
                    });

                    // Looked up through the frame, so these fields point at the dialog just added
                    // when it is the frame's only child.
                    alertButton = overlayFrame.findViewById(R.id.bhk);
                    dialogTitle = overlayFrame.findViewById(R.id.tvhgkl);
                    dialogTitle.setText("Activate the Mod");
                    alertButton.setText("Loading...");
                    alertButton.setOnClickListener(v -> {
                        if(hasInternet()) {
                            if (activity.interstitialAd.isAdReady()) {
                                // Same show-then-continue pattern as showAdAndOpen, and the
                                // continuation goes through showAdAndOpen again, so two
                                // interstitials can play before the completion phase starts.
                                activity.interstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                                    // The next turn runs when the ad closes, or when it fails
                                    // to show.
                                    @Override
                                    public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {

                                        activity.interstitialAd.setListener(null);
                                        activity.interstitialAd.loadAd();

                                        // Maps the opening letter to its completion letter;
                                        // showAdAndOpen then tries another ad before openStep runs
                                        // the f to j branch.
                                        switch (turn) {
                                            case "a" -> showAdAndOpen("f");
                                            case "b" -> showAdAndOpen("g");
                                            case "c" -> showAdAndOpen("h");
                                            case "d" -> showAdAndOpen("i");
                                            case "e" -> showAdAndOpen("j");
                                        }

                                    }

                                    @Override
                                    public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {

                                    }

                                    @Override
                                    public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
                                        onAdClosed(levelPlayAdInfo);
                                    }

                                    @Override
                                    public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {

                                    }

                                    @Override
                                    public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {

                                    }

                                    @Override
                                    public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {

                                    }
                                });
                                activity.interstitialAd.showAd(activity);
                            } else {
                                activity.interstitialAd.setListener(null);
                                activity.interstitialAd.loadAd();

                                switch (turn) {
                                    case "a" -> showAdAndOpen("f");
                                    case "b" -> showAdAndOpen("g");
                                    case "c" -> showAdAndOpen("h");
                                    case "d" -> showAdAndOpen("i");
                                    case "e" -> showAdAndOpen("j");
                                }
                            }
                        } else {
                            Toast.makeText(activity, "No internet", Toast.LENGTH_LONG).show();
                        }
                    });

                    // Starts disabled with Loading... and is enabled with new text 2700 ms later.
                    alertButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.color1));
                    alertButton.setEnabled(false);
                    alertButton.setClickable(false);

                    // Captured in a local so the delayed task enables this dialog's button even if
                    // another openStep call reassigns alertButton meanwhile.
                    Button loadingButton = alertButton;
                    new Handler().postDelayed(() -> {

                        loadingButton.setText("Activate Mod");

                        loadingButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.color2));
                        loadingButton.setEnabled(true);
                        loadingButton.setClickable(true);

                    }, 2700);
                    break;

                case "f":
                case "g":
                case "h":
                case "i":
                case "j":

                    // alertButton still holds the button from the preceding a to e call; it is
                    // disabled here until the 3000 ms task below re-enables it.
                    alertButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.color1));
                    alertButton.setEnabled(false);
                    alertButton.setClickable(false);

                    alertButton.setText("Activating...");

                    Button activatingButton = alertButton;
                    TextView activatingTitle = dialogTitle;
                    // After 3000 ms, sets the flag and paints the matching step with a fixed
                    // completed colour and text; the step view itself stays enabled and can be
                    // tapped again.
                    new Handler().postDelayed(() -> {

                        switch (turn) {
                            case "f" -> {
                                completedOne = true;
                                stepOne.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                stepOne.setText("Completed!");
                            }
                            case "g" -> {
                                completedTwo = true;
                                stepTwo.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                stepTwo.setText("Completed!");
                            }
                            case "h" -> {
                                completedThree = true;
                                stepThree.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                stepThree.setText("Completed!");
                            }
                            case "i" -> {
                                completedFour = true;
                                stepFour.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                stepFour.setText("Completed!");
                            }
                            case "j" -> {
                                completedFive = true;
                                stepFive.setBackgroundColor(Color.parseColor("#D8FFD1"));
                                stepFive.setText("Completed!");
                            }
                        }




                        activatingButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.color2));
                        activatingButton.setEnabled(true);
                        activatingButton.setClickable(true);

                        activatingTitle.setText("Completed!");
                        activatingButton.setText("Close");

                        // Replaces the ad-showing listener on the same button, so from now on it
                        // only dismisses the dialog.
                        activatingButton.setOnClickListener(v2 -> {
                            overlayFrame.setVisibility(View.GONE);
                            overlayFrame.removeAllViews();
                        });

                        // Same condition the submit button checks, so the developer button appears
                        // once steps one to three are done.
                        if(completedOne && completedTwo && completedThree) {
                            developerButton.setVisibility(View.VISIBLE);
                        }

                    }, 3000);
                    break;
            }
        } else {
            Toast.makeText(activity, "No internet", Toast.LENGTH_LONG).show();
        }
    }

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; for example a 3000-byte asset read in
        // full chunks takes reads of 1024, 1024 and 952 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    // Connectivity is not actually checked; always reports online.
    private boolean hasInternet() {
        // The four callers, submit, showAdAndOpen, openStep and the dialog button, all test this
        // before acting and show a No internet toast when it is false.
        return true;
    }
}
