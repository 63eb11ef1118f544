/*
 * Hosts six page fragments in one container, along with a banner ad in its own frame and an
 * interstitial ad that the pages share through the public interstitialAd field. onCreate looks up
 * the views, starts both ad loads, builds all six fragments once and queues page 1. It then hides
 * the container behind a spinner for four seconds. Pages switch by calling showPage, which swaps
 * the container's fragment after 400 ms. The same fragment instances are reused on every visit, so
 * a page keeps its field values but its view is rebuilt each time it is shown.
 */
package com.welmenia.games;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

public class MainActiviALL extends AppCompatActivity {

    public LevelPlayInterstitialAd interstitialAd;
    private FrameLayout fragmentContainer;
    private LevelPlayBannerAdView bannerAdView;
    private ProgressBar loadingBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main_activi_all);

        // Same inset padding as the launch screen, applied here to the page host's root view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.sdhdjfghf), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Order matters: showLoadingBar uses loadingBar, which findViews looks up, and createPages
        // needs fragmentContainer to exist.
        findViews();
        loadAds();
        createPages();
        showLoadingBar();
    }

    private void findViews() {
        loadingBar = findViewById(R.id.hhfghfjf);
        fragmentContainer = findViewById(R.id.sdfdfhfdggjfj);
    }

    private void loadAds() {
        // The interstitial starts with no listener. The pages attach one just before showing it
        // and clear it again after it closes.
        interstitialAd = new LevelPlayInterstitialAd(getResources().getString(R.string.app_desc5n));
        interstitialAd.setListener(null);
        interstitialAd.loadAd();
        bannerAdView = new LevelPlayBannerAdView(MainActiviALL.this, getResources().getString(R.string.app_desc4n));
        // The banner uses the fixed standard size and is added to its frame before loadAd is
        // called.
        bannerAdView.setAdSize(LevelPlayAdSize.BANNER);
        FrameLayout bannerFrame = findViewById(R.id.fdhfghdgfd);
        bannerFrame.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    private void createPages() {
        // Each page is created once here and kept for the life of the activity. showPage only
        // chooses among these instances.
        pageOneFragment = new MainActivit();
        pageTwoFragment = new MainActivity();
        pageThreeFragment = new MainActivityy();
        pageFourFragment = new MainActivityy2();
        pageFiveFragment = new MainActivityyy();
        pageSixFragment = new MainActivityyyy();
        // Page 1 is committed 400 ms later, behind the container that showLoadingBar keeps hidden.
        showPage(1);
    }

    private void showLoadingBar() {
        // The spinner shows for 4000 ms. Page 1's commit at about 400 ms, plus its 500 ms button
        // delay, both fall inside that window, so page 1 first appears with its buttons already
        // enabled.
        loadingBar.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
        new Handler().postDelayed(() -> {
            loadingBar.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }, 4000);
    }

    // Method to switch between pages
    public void showPage(int pageNumber) {

        // A number outside 1 to 6 leaves currentFragment unchanged, so the delayed commit shows
        // the previously chosen page again.
        switch (pageNumber) {
            case 1:
                currentFragment = pageOneFragment;
                break;
            case 2:
                currentFragment = pageTwoFragment;
                break;
            case 3:
                currentFragment = pageThreeFragment;
                break;
            case 4:
                currentFragment = pageFourFragment;
                break;
            case 5:
                currentFragment = pageFiveFragment;
                break;
            case 6:
                currentFragment = pageSixFragment;
                break;
        }
        // currentFragment is read when the runnable runs, not when it is posted, so two calls
        // within 400 ms both commit the later page. commitAllowingStateLoss lets the commit go
        // ahead even if it runs after the activity has saved its state.
        new Handler().postDelayed(() -> {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.sdfdfhfdggjfj, currentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }, 400);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle forwarding for the ad SDK, the same as on the launch screen.
        IronSource.onResume(MainActiviALL.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(MainActiviALL.this);
    }

    /**
     * The page most recently chosen by showPage, which the delayed transaction reads.
     */
    private Fragment currentFragment;
    private Fragment pageOneFragment;
    private Fragment pageTwoFragment;
    private Fragment pageThreeFragment;
    private Fragment pageFourFragment;
    private Fragment pageFiveFragment;
    private Fragment pageSixFragment;
    /**
     * Used only inside showPage's delayed runnable, which begins a new transaction for every page
     * switch.
     */
    private FragmentTransaction fragmentTransaction;

}
