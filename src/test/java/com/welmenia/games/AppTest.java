/*
 * Robolectric tests that start the app from its launcher intent, answer the gate's birth-year
 * dialog, then drive the host activity MainActiviALL page by page through showPage and taps on the
 * fragment in R.id.sdfdfhfdggjfj. Every step advances the paused main looper with idle, so the
 * app's posted delays run out in virtual time, and the waits in the helpers are part of each
 * step's meaning. The ad SDK classes on this test classpath make an interstitial ready as soon as
 * loadAd runs and display and close it at once. setMetaData calls appear in the log under tag
 * IronSource.
 */
package com.welmenia.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

/** Drives the app as a user does: from the launcher, through the gate, and page by page. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Read once when the class loads; the picker range and the child-directed cutoff are asserted
     * relative to it, so the tests hold in any year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private static final int[] ITEMS = {R.id.aghdfhkh, R.id.bdfjhd, R.id.chjsaghgh, R.id.djaghjjj, R.id.easfdgfhjj};

    /**
     * Set by openHost or directly by a test; every view and page helper reads the current fragment
     * through it, so it must exist before they are called.
     */
    private MainActiviALL host;

    private static void idle(long millis) {
        // Runs every main-looper task due within the given virtual time; idle(0) runs only what is
        // already due, such as work a click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the manifest's launcher intent names. */
    private static MainActivi launch() throws Exception {
        // Resolves the launcher entry from the merged manifest, so the test checks which activity
        // the manifest really declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welmenia.games");
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // asSubclass throws ClassCastException if the launcher activity is not a MainActivi;
        // setup() creates, starts and resumes it before it is returned.
        return (MainActivi) Robolectric.buildActivity(launcher.asSubclass(MainActivi.class), intent).setup().get();
    }

    /** Answers the gate's birth-year dialog with year and returns the flags that the ad SDK was given. */
    private static List<String> startWithYear(int year) {
        // The gate shows its dialog only after a delay; half a second is enough, as
        // gateAsksBirthYearThenStartsAdsAndHost checks.
        idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.slahafffd)).setValue(year);
        // Clearing the log first keeps only this click's flags, so a second launch in the same
        // test does not see the first one's entries.
        ShadowLog.clear();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The list keeps log order, each entry as key=value.
        return ShadowLog.getLogsForTag("IronSource").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private void openHost() {
        // Builds the host directly, skipping the gate; four seconds cover its loading delay, after
        // which page one shows.
        host = Robolectric.buildActivity(MainActiviALL.class).setup().get();
        idle(4000);
    }

    private void show(int page) {
        host.showPage(page);
        // One second lets the fragment transaction and the new page's own start-up work finish
        // before views are read.
        idle(1000);
    }

    private Fragment page() {
        // The current page is whichever fragment sits in the host's page container; tests compare
        // its class to learn which page is showing.
        return host.getSupportFragmentManager().findFragmentById(R.id.sdfdfhfdggjfj);
    }

    private <T extends View> T view(int id) {
        // requireView throws if the fragment has no view yet, so a lookup straight after a page
        // change without idling fails.
        return page().requireView().findViewById(id);
    }

    /** A user's tap: fails on a view that is hidden or locked; then the app's delays run out. */
    private void tap(int id) {
        shadowOf((View) view(id)).checkedPerformClick();
        // Two seconds do not cover every delay: the item dialog still shows Loading... afterwards,
        // so callers add their own idle where a step takes longer.
        idle(2000);
    }

    private void back() {
        // Goes through the dispatcher, so the host's registered back callbacks run as they would
        // for a system Back press.
        host.getOnBackPressedDispatcher().onBackPressed();
        idle(1000);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int background(int id) {
        // Works only while the background is a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view(id).getBackground()).getColor();
    }

    /** Runs one item of page 5 or 6 from its tap to "Completed!" and closes its dialog. */
    private void complete(int item) {
        tap(item);
        // The extra second (three in all after the tap) ends the dialog's loading so its button is
        // enabled; the second tap starts the work, 1.5 more seconds finish it, and the third tap
        // closes the dialog.
        idle(1000);
        tap(R.id.bhk);
        idle(1500);
        tap(R.id.bhk);
    }

    /** Start on page goes to next, and Back from page goes to previous. */
    private void startsNextAndGoesBack(int page, int start, Class<?> next, Class<?> previous) {
        openHost();
        // Because the test jumps with show rather than walking, reaching previous proves Back
        // follows a fixed page order, not the history: from page three the history is one, three,
        // four, yet Back gives two.
        show(page);
        tap(start);
        assertTrue(next.isInstance(page()));
        show(page);
        back();
        assertTrue(previous.isInstance(page()));
    }

    // FileProvider keeps its roots in a static cache, which would outlive this test's data folder:
    // only pageSixActivatesStepsAndHandsTheAddonOn reaches it.
    private File cachedAddon() {
        return new File(host.getCacheDir(), "imd/imd.mcaddon");
    }

    private static byte[] asset() throws Exception {
        // Resolved against the working directory, so tests must run from the module folder, which
        // is Gradle's default for unit tests.
        return Files.readAllBytes(Paths.get("src/main/assets/imd.mcaddon"));
    }

    /** An interstitial that reports ready but fails to display, as the SDK may. */
    private static class FailingAd extends LevelPlayInterstitialAd {
        /**
         * Kept here so showAd can report failure; the base class keeps its own listener private.
         */
        private LevelPlayInterstitialAdListener listener;

        FailingAd() {
            super("test");
            // No listener is set yet, so this only marks the ad ready; isAdReady is then true and
            // the app takes the show path.
            loadAd();
        }

        @Override
        public void setListener(LevelPlayInterstitialAdListener listener) {
            this.listener = listener;
            // The base needs the listener too, so a later loadAd by the app still reports
            // onAdLoaded.
            super.setListener(listener);
        }

        @Override
        public void showAd(Activity activity) {
            // Does not call super, so ready stays true and neither onAdDisplayed nor onAdClosed
            // fires; the app can only move on from this failure callback.
            listener.onAdDisplayFailed(new LevelPlayAdError(), new LevelPlayAdInfo());
        }
    }

    @Test
    public void launcherStartsGateUnderMainActiInNightMode() throws Exception {
        MainActivi gate = launch();

        assertTrue(gate.getApplication() instanceof MainActi);
        // The default night mode is static process state; the configuration check below shows it
        // also reached the gate's resources.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                gate.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void gateAsksBirthYearThenStartsAdsAndHost() throws Exception {
        MainActivi gate = launch();
        // No dialog yet: the gate first shows R.id.hhfghfjf and swaps it for the dialog only after
        // its delay.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.hhfghfjf).getVisibility());
        idle(500);

        assertEquals(View.GONE, gate.findViewById(R.id.hhfghfjf).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so Back or an outside touch cannot skip the year question.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Select", shadowOf(dialog).getTitle().toString());
        assertEquals("Born Date", shadowOf(dialog).getMessage().toString());
        NumberPicker picker = dialog.findViewById(R.id.slahafffd);
        // The picker spans YEAR - 100 to YEAR and starts at 2000.
        assertEquals(YEAR - 100, picker.getMinValue());
        assertEquals(YEAR, picker.getMaxValue());
        assertEquals(2000, picker.getValue());

        // One answer sets three flags, checked one by one in
        // gateFlagsChildDirectedOnlyAboveYearMinus19; the gate then starts the host and finishes.
        assertEquals(3, startWithYear(2000).size());
        assertEquals(MainActiviALL.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void gateFlagsChildDirectedOnlyAboveYearMinus19() throws Exception {
        launch();
        // Born YEAR - 18 is child-directed and YEAR - 19 is not, so the cutoff lies between them;
        // each launch builds a new gate whose dialog getLatestAlertDialog picks up.
        assertEquals(List.of("is_child_directed=true", "Vungle_coppa=true", "Mintegral_COPPA=true"), startWithYear(YEAR - 18));
        launch();
        assertEquals(List.of("is_child_directed=false", "Vungle_coppa=false", "Mintegral_COPPA=false"), startWithYear(YEAR - 19));
    }

    @Test
    public void hostLoadsAdsAndShowsPageOneAfterLoading() {
        // Built without openHost so the state before the loading delay can be checked.
        host = Robolectric.buildActivity(MainActiviALL.class).setup().get();
        FrameLayout pages = host.findViewById(R.id.sdfdfhfdggjfj);
        assertEquals(View.GONE, pages.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.hhfghfjf).getVisibility());
        // Ready straight after setup, because loadAd in the SDK classes used here marks an ad
        // ready at once.
        assertTrue(host.interstitialAd.isAdReady());
        assertTrue(((FrameLayout) host.findViewById(R.id.fdhfghdgfd)).getChildAt(0) instanceof LevelPlayBannerAdView);

        idle(4000);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.hhfghfjf).getVisibility());
        assertTrue(page() instanceof MainActivit);
    }

    @Test
    public void pageOneUnlocksOpensLinksAndStartsThroughAdToPageTwo() {
        host = Robolectric.buildActivity(MainActiviALL.class).setup().get();
        // At 400 ms the start button is locked and shows color1; by 4000 ms it shows color2, and
        // the later tap proves it is enabled, as tap refuses disabled views.
        idle(400);
        assertFalse(view(R.id.kdkjsshf).isEnabled());
        assertEquals(ContextCompat.getColor(host, R.color.color1), background(R.id.kdkjsshf));
        idle(3600);
        assertEquals(ContextCompat.getColor(host, R.color.color2), background(R.id.kdkjsshf));

        tap(R.id.bdfhj);
        // getNextStartedActivity removes the intent it returns, so each assertion sees only its
        // own tap's intent.
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"),
                shadowOf(host).getNextStartedActivity().getData());
        tap(R.id.agwdv);
        assertEquals(Uri.parse("https://sites.google.com/view/sample-policy"), shadowOf(host).getNextStartedActivity().getData());

        tap(R.id.kdkjsshf);
        assertTrue(page() instanceof MainActivity);
        // Still ready after the move: showing used the ad up, so the app must have called loadAd
        // again.
        assertTrue(host.interstitialAd.isAdReady());
    }

    @Test
    public void pageTwoStartsPageThreeAndGoesBackToOne() {
        startsNextAndGoesBack(2, R.id.aaffssddf, MainActivityy.class, MainActivit.class);
    }

    @Test
    public void pageThreeStartsThroughAdToPageFourAndGoesBackToTwo() {
        // As these checks show, page one is MainActivit, two MainActivity, three MainActivityy,
        // four MainActivityy2, five MainActivityyy and six MainActivityyyy.
        startsNextAndGoesBack(3, R.id.fhhkhk, MainActivityy2.class, MainActivity.class);
    }

    @Test
    public void pageFourStartsPageFiveAndGoesBackToThree() {
        startsNextAndGoesBack(4, R.id.fhhkhk, MainActivityyy.class, MainActivityy.class);
    }

    @Test
    public void withNoAdReadyPagesGoOnAtOnceAndLoadOne() {
        openHost();
        // A fresh ad that never loaded is not ready, so the app must go on without showing it and
        // then call loadAd, as the readiness check below proves.
        host.interstitialAd = new LevelPlayInterstitialAd("test");
        tap(R.id.kdkjsshf);
        assertTrue(page() instanceof MainActivity);
        assertTrue(host.interstitialAd.isAdReady());

        show(3);
        host.interstitialAd = new LevelPlayInterstitialAd("test");
        tap(R.id.fhhkhk);
        assertTrue(page() instanceof MainActivityy2);

        show(5);
        host.interstitialAd = new LevelPlayInterstitialAd("test");
        // With no ad ready, an item tap on page five still opens the item dialog.
        tap(R.id.bdfjhd);
        assertEquals("Get the Mod", text(R.id.tvhgkl));
    }

    @Test
    public void pageFiveDownloadsItemsThenFinishesToPageSix() {
        openHost();
        show(5);
        tap(R.id.aghdfhkh);
        // The overlay holds the item dialog; closing hides it and removes its views, so the next
        // tap builds a fresh dialog.
        FrameLayout overlay = view(R.id.dfhhgkfhk);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Get the Mod", text(R.id.tvhgkl));
        assertEquals("Loading...", text(R.id.bhk));
        assertFalse(view(R.id.bhk).isEnabled());
        idle(1000);
        assertEquals("Download Mod", text(R.id.bhk));
        tap(R.id.bhk);
        assertEquals("Downloading...", text(R.id.bhk));
        idle(1500);
        // Completion shows on both the item and the dialog title before the button closes the
        // dialog.
        assertEquals("Completed!", text(R.id.aghdfhkh));
        assertEquals(0xFFD8FFD1, background(R.id.aghdfhkh));
        assertEquals("Completed!", text(R.id.tvhgkl));
        tap(R.id.bhk);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(0, overlay.getChildCount());

        complete(R.id.bdfjhd);
        complete(R.id.chjsaghgh);
        // Items one and two were completed above and three just now, which is what finish
        // requires.
        tap(R.id.bfgjk);
        assertTrue(page() instanceof MainActivityyyy);

        show(5);
        // Back from page five goes to page four, MainActivityy2.
        back();
        assertTrue(page() instanceof MainActivityy2);
    }

    @Test
    public void finishNeedsItemsOneToThreeAndClearsThem() {
        openHost();
        show(5);
        tap(R.id.djaghjjj);
        // A click on the overlay itself dismisses the dialog and removes its views without
        // completing the item.
        shadowOf((View) view(R.id.dfhhgkfhk)).checkedPerformClick();
        assertEquals(0, ((FrameLayout) view(R.id.dfhhgkfhk)).getChildCount());
        complete(R.id.djaghjjj);
        complete(R.id.easfdgfhjj);
        complete(R.id.aghdfhkh);
        complete(R.id.bdfjhd);
        // Items one, two, four and five are done but three is not, so finish only shows a toast
        // and page five stays.
        tap(R.id.bfgjk);
        assertEquals("Complete all downloads", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof MainActivityyy);

        complete(R.id.chjsaghgh);
        tap(R.id.bfgjk);
        assertTrue(page() instanceof MainActivityyyy);
        // Showing page five again starts its items over: finish refuses again, so completion is
        // not kept across visits; the toast reset lets the assertion see only the new toast.
        show(5);
        ShadowToast.reset();
        tap(R.id.bfgjk);
        assertEquals("Complete all downloads", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdThatFailsToDisplayStillLetsPagesGoOn() {
        openHost();
        show(3);
        host.interstitialAd = new FailingAd();
        // The ad fails to display, yet the tap reaches page four.
        tap(R.id.fhhkhk);
        assertTrue(page() instanceof MainActivityy2);

        show(6);
        // The same FailingAd still reports ready, so this item also goes through a failed display
        // and still completes.
        complete(R.id.bdfjhd);
        assertEquals("Completed!", text(R.id.bdfjhd));
    }

    @Test
    public void pageSixActivatesStepsAndHandsTheAddonOn() throws Exception {
        openHost();
        show(6);
        // R.id.bdfhj stays hidden on page six until items one to three are done and appears only
        // after the third.
        assertEquals(View.GONE, view(R.id.bdfhj).getVisibility());
        tap(R.id.aghdfhkh);
        assertEquals("Activate the Mod", text(R.id.tvhgkl));
        idle(1000);
        assertEquals("Activate Mod", text(R.id.bhk));
        tap(R.id.bhk);
        assertEquals("Activating...", text(R.id.bhk));
        idle(1500);
        assertEquals("Completed!", text(R.id.aghdfhkh));
        tap(R.id.bhk);
        complete(R.id.bdfjhd);
        assertEquals(View.GONE, view(R.id.bdfhj).getVisibility());
        complete(R.id.chjsaghgh);
        tap(R.id.bdfhj);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"),
                shadowOf(host).getNextStartedActivity().getData());

        // The file in the files folder is what the app hands on; the bytes read back through the
        // provider URI must match the asset exactly.
        Files.write(new File(host.getFilesDir(), "imd.mcaddon").toPath(), asset());
        tap(R.id.bfgjk);
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/mcaddon", view.getType());
        assertEquals("com.welmenia.games.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = host.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(asset(), in.readAllBytes());
        }

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // this second submit takes the app's other path: a toast and a copy in the cache folder.
        shadowOf(host.getApplication()).checkActivities(true);
        tap(R.id.bfgjk);
        assertEquals("Saved in Minecraft", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(asset(), Files.readAllBytes(cachedAddon().toPath()));

        back();
        // Back from page six goes to page five, MainActivityyy.
        assertTrue(page() instanceof MainActivityyy);
    }

    @Test
    public void submitNeedsStepsOneToThreeAndBackClearsThem() {
        openHost();
        show(6);
        complete(R.id.djaghjjj);
        complete(R.id.easfdgfhjj);
        complete(R.id.aghdfhkh);
        complete(R.id.bdfjhd);
        tap(R.id.bfgjk);
        assertEquals("Complete all activations", ShadowToast.getTextOfLatestToast());
        // Without item three, submit shows a toast and neither writes the cache copy nor starts an
        // activity.
        assertFalse(cachedAddon().exists());
        assertNull(shadowOf(host).getNextStartedActivity());

        complete(R.id.chjsaghgh);
        // Back and return clear the steps, so even a full set must be redone.
        back();
        show(6);
        ShadowToast.reset();
        tap(R.id.bfgjk);
        assertEquals("Complete all activations", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStepDismissedWhileWaitingLeavesTheNextStepsDialogAlone() {
        openHost();
        show(6);
        tap(R.id.aghdfhkh);
        // The first step's dialog is dismissed while loading; the second step's dialog must still
        // be loading, so the dismissed step's timer does not touch it.
        shadowOf((View) view(R.id.dfhhgkfhk)).checkedPerformClick();
        tap(R.id.bdfjhd);
        assertEquals("Loading...", text(R.id.bhk));
        assertFalse(view(R.id.bhk).isEnabled());

        idle(1000);
        tap(R.id.bhk);
        // The second step is dismissed mid-progress yet still completes, while the third step's
        // fresh dialog keeps its own title and loading state.
        shadowOf((View) view(R.id.dfhhgkfhk)).checkedPerformClick();
        tap(R.id.chjsaghgh);
        assertEquals("Completed!", text(R.id.bdfjhd));
        assertEquals("Activate the Mod", text(R.id.tvhgkl));
        assertEquals("Loading...", text(R.id.bhk));
    }
}
