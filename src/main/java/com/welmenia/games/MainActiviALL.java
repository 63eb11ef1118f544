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

/**
 * Single activity that hosts the page fragments, the shared interstitial and the banner. Fragments
 * reach interstitialAd through their host.
 */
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

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.sdhdjfghf), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Order matters: mod4 uses loadingBar, which mod1 looks up, and mod3 needs
        // fragmentContainer to exist.
        mod1();
        mod2();
        mod3();
        mod4();
    }

    private void mod1() {
        loadingBar = findViewById(R.id.hhfghfjf);
        fragmentContainer = findViewById(R.id.sdfdfhfdggjfj);
    }

    private void mod2() {
        interstitialAd = new LevelPlayInterstitialAd(getResources().getString(R.string.app_desc5n));
        // No listener is attached while preloading. Each fragment attaches its own just before
        // showing the ad.
        interstitialAd.setListener(null);
        interstitialAd.loadAd();
        bannerAdView = new LevelPlayBannerAdView(MainActiviALL.this, getResources().getString(R.string.app_desc4n));
        bannerAdView.setAdSize(LevelPlayAdSize.BANNER);
        FrameLayout adllo = findViewById(R.id.fdhfghdgfd);
        adllo.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    private void mod3() {
        // Each page fragment is created once and reused, so showPage swaps instances rather than
        // making new ones.
        adMenuFragment = new MainActivit();
        plainMenuFragment = new MainActivity();
        adGameFragment = new MainActivityy();
        plainGameFragment = new MainActivityy2();
        thirdFragment = new MainActivityyy();
        fourthFragment = new MainActivityyyy();
        // Page 1 is committed 400 ms later, behind the container that mod4 keeps hidden.
        showPage(1);
    }

    private void mod4() {
        loadingBar.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
        // Content stays hidden for 4000 ms behind the loading bar, which leaves time for the first
        // ads to load.
        new Handler().postDelayed(() -> {
            loadingBar.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }, 4000);
    }

    // Method to switch between pages
    public void showPage(int pageNumber) {

        // Pages 1–6 map to fragments. Any other number keeps whatever currentFragment already
        // holds.
        switch (pageNumber) {
            case 1:
                currentFragment = adMenuFragment;
                break;
            case 2:
                currentFragment = plainMenuFragment;
                break;
            case 3:
                currentFragment = adGameFragment;
                break;
            case 4:
                currentFragment = plainGameFragment;
                break;
            case 5:
                currentFragment = thirdFragment;
                break;
            case 6:
                currentFragment = fourthFragment;
                break;
        }
        // The swap runs 400 ms later. commitAllowingStateLoss does not throw if the activity state
        // was already saved, but that commit may then be lost.
        new Handler().postDelayed(() -> {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.sdfdfhfdggjfj, currentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }, 400);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(MainActiviALL.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(MainActiviALL.this);
    }

    private Fragment currentFragment;
    private Fragment adMenuFragment;
    private Fragment plainMenuFragment;
    private Fragment adGameFragment;
    private Fragment plainGameFragment;
    private Fragment thirdFragment;
    private Fragment fourthFragment;
    private FragmentTransaction fragmentTransaction;

}
