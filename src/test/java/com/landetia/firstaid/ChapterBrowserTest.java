/*
 * Drives the chapter browser inside a set-up ContainerActivity by clicking list rows and pressing
 * Back, then checks which list or WebView page is shown. The stub interstitials report loads and
 * closes as messages on the main looper, so runLooper decides when ad listeners fire. Destroying
 * the Facebook ad moves the flow to the AdMob ad.
 */
package com.landetia.firstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ChapterBrowserTest {
    /**
     * JUnit makes a new test instance per test method, so each test starts from a fresh activity
     * showing the chapter list.
     */
    private final ContainerActivity container = Robolectric.setupActivity(ContainerActivity.class);

    private ListView list() {
        return container.findViewById(R.id.lvChapters);
    }

    private void click(int position) {
        // No row view is passed, and the position also serves as the row id.
        list().performItemClick(null, position, position);
    }

    /** The page shown, after checking that the asset it names exists. */
    private String page() throws IOException {
        String url = shadowOf((WebView) container.findViewById(R.id.wvChapterDetails)).getLastLoadedUrl();
        // Strips the asset prefix and opens the file, so a URL naming a missing asset fails with
        // IOException instead of passing.
        container.getAssets().open(url.substring("file:///android_asset/".length())).close();
        return url;
    }

    private static void runLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickChapters(MainActivity main) {
        main.findViewById(R.id.btnChapters).performClick();
        // Right after the click nothing has started. The start shows up only once the messages
        // posted to the looper are handled.
        assertNull(shadowOf(main).getNextStartedActivity());
        runLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void chaptersButtonOpensContainerAfterFacebookAdCloses() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent started = clickChapters(main);
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        // isAdLoaded is true only if loadAd ran again after show() cleared the flag.
        assertTrue(main.facebookInterstitial.isAdLoaded());
    }

    @Test
    public void chaptersButtonShowsAdMobAdWhenFacebookAdIsGone() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // destroy() clears the Facebook ad's loaded flag and listener, so the test expects the
        // click to go through the AdMob ad. The final check needs AdMob's loadAd to have run
        // again.
        main.facebookInterstitial.destroy();
        Intent started = clickChapters(main);
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.admobInterstitial.isLoaded());
    }

    @Test
    public void chapterWithoutSubchaptersOpensItsPage() throws IOException {
        // Row 1 opens chapter_2.html directly, with no list in between.
        click(1);
        assertEquals("file:///android_asset/chapter_2.html", page());
    }

    @Test
    public void subchapterOpensItsPage() throws IOException {
        click(2);
        assertEquals("হালকা পোড়া", list().getItemAtPosition(0));
        click(0);
        assertEquals("file:///android_asset/burn_minor.html", page());
    }

    @Test
    public void subSubchapterOpensItsPageUnderWww() throws IOException {
        click(2);
        click(1);
        assertEquals("যা করবেন না", list().getItemAtPosition(1));
        click(1);
        assertEquals("file:///android_asset/www/burn_severe_avoid.html", page());
    }

    @Test
    public void backWalksThePageListsAndChaptersThenLeaves() {
        click(2);
        click(1);
        click(0);
        // Each Back pops one back-stack entry, in the order page, sub-subchapter list, subchapter
        // list. The chapter list was never on the stack, so only the fourth Back finishes the
        // activity.
        container.onBackPressed();
        assertEquals("প্রথমে যা করবেন", list().getItemAtPosition(0));
        container.onBackPressed();
        assertEquals("হালকা পোড়া", list().getItemAtPosition(0));
        container.onBackPressed();
        assertEquals("প্রাথমিক চিকিৎসা কী", list().getItemAtPosition(0));
        assertFalse(container.isFinishing());
        container.onBackPressed();
        assertTrue(container.isFinishing());
    }

    @Test
    public void listItemShowsFacebookAdElseAdMobAdOnOddPositions() throws IOException {
        click(0);
        // Right after the click the flag is still false: show() cleared it, and the reload waits
        // for the looper to deliver the dismissal.
        assertFalse(container.facebookInterstitial.isAdLoaded());
        runLooper();
        assertTrue(container.facebookInterstitial.isAdLoaded());
        container.onBackPressed();
        container.facebookInterstitial.destroy();
        click(0);
        // With Facebook gone, the even row 0 leaves AdMob loaded, so no AdMob ad was shown. The
        // odd row 1 clears the flag until the looper delivers the close and the reload.
        assertTrue(container.admobInterstitial.isLoaded());
        assertEquals("file:///android_asset/chapter_1.html", page());
        container.onBackPressed();
        click(1);
        assertFalse(container.admobInterstitial.isLoaded());
        assertEquals("file:///android_asset/chapter_2.html", page());
        runLooper();
        assertTrue(container.admobInterstitial.isLoaded());
    }
}
