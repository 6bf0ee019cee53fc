/*
 * Checks MainActivity's buttons, ad loading, rating prompt and promo link under Robolectric.
 * Started intents are read from the shadow activity instead of being launched. Each test gets a
 * fresh activity from the field initializer, but the APP_RATER SharedPreferences last through a
 * test, so later activities in the same test see values written earlier. Package-manager and
 * preference state is seeded before the click or Back that reads it.
 */
package com.landetia.firstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The web form of the store link, expected both as the rating fallback and inside the share
     * text.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.landetia.firstaid";
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Intent click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private SharedPreferences raterPreferences() {
        return activity.getSharedPreferences("APP_RATER", Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsButtonsAndLoadsInterstitials() {
        assertEquals("অধ্যায়সমূহ", ((Button) activity.findViewById(R.id.btnChapters)).getText().toString());
        assertTrue(activity.findViewById(R.id.adView).isShown());
        assertTrue(activity.facebookInterstitial.isAdLoaded());
        assertTrue(activity.admobInterstitial.isLoaded());
    }

    @Test
    public void moreAppsOpensStoreSearch() {
        Intent intent = click(R.id.btnMoreApps);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:Example Developer", intent.getDataString());
    }

    @Test
    public void ratingButtonsOpenStoreDetails() {
        // Both rating controls must produce the same market intent.
        for (int id : new int[]{R.id.btnRating, R.id.btnRatingIcon}) {
            Intent intent = click(id);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=com.landetia.firstaid", intent.getDataString());
        }
    }

    @Test
    public void ratingButtonsFallBackToWebWithoutStoreApp() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the https store page has a resolving activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market intent therefore fails, and the recorded intent
        // must be the STORE_PAGE fallback.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int id : new int[]{R.id.btnRating, R.id.btnRatingIcon})
            assertEquals(STORE_PAGE, click(id).getDataString());
    }

    @Test
    public void privacyPolicyLoadsItsPage() throws Exception {
        Intent intent = click(R.id.btnPrivacyPolicy);
        // The click's intent is fed to buildActivity, which launches PrivacyPolicy the way the
        // system would.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        WebView page = policy.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset fails the test if privacy_policy.html is missing.
        policy.getAssets().open("privacy_policy.html").close();
    }

    @Test
    public void facebookButtonOpensWebPageOrApp() {
        // Without the Facebook app installed, the plain web URL is used.
        assertEquals("https://www.facebook.com/landetia.firstaid", click(R.id.btnFb).getDataString());
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        facebookApp.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(facebookApp);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/landetia.firstaid", click(R.id.btnFb).getDataString());
        facebookApp.versionCode = 3002849;
        shadowOf(activity.getPackageManager()).installPackage(facebookApp);
        assertEquals("fb://page/landetia.firstaid", click(R.id.btnFb).getDataString());
    }

    @Test
    public void shareOffersChooserWithTextAndStoreLink() {
        Intent chooser = click(R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.gPlusShareTitle), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.gPlusShareDetailText) + "\n\n" + STORE_PAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backFinishesWithoutPromptUntilDueAndAfterNever() {
        // On a fresh start Back finishes with no dialog and counts one launch.
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
        assertEquals(1, raterPreferences().getInt("LAUNCHES", 0));

        // DISABLED is set along with a LAST_PROMPT far in the past, and still no prompt appears,
        // so DISABLED overrides a due time.
        raterPreferences().edit().putBoolean("DISABLED", true).putLong("LAST_PROMPT", 1).commit();
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        again.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.isFinishing());
    }

    /** Presses Back when the prompt is due, checks the dialog shows, and picks one of its buttons. */
    private void choose(MainActivity main, int button) {
        // LAUNCHES 1 and a LAST_PROMPT 9600001 ms before now make the prompt due. When shown, it
        // resets LAUNCHES to 0 and keeps the activity open.
        raterPreferences().edit().putInt("LAUNCHES", 1)
                .putLong("LAST_PROMPT", System.currentTimeMillis() - 9600001).commit();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals(0, raterPreferences().getInt("LAUNCHES", -1));
        dialog.getButton(button).performClick();
        // Runs anything the button's handler posted to the main looper before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratingPromptChoices() {
        // The positive choice opens the https store page, not a market URI, and disables later
        // prompts.
        choose(activity, AlertDialog.BUTTON_POSITIVE);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.landetia.firstaid", rate.getDataString());
        assertTrue(raterPreferences().getBoolean("DISABLED", false));

        // Clearing the preferences keeps the later choices from seeing DISABLED.
        raterPreferences().edit().clear().commit();
        MainActivity later = Robolectric.setupActivity(MainActivity.class);
        // The neutral choice finishes the activity and leaves prompts enabled.
        choose(later, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(later.isFinishing());
        assertFalse(raterPreferences().getBoolean("DISABLED", false));

        MainActivity never = Robolectric.setupActivity(MainActivity.class);
        // choose() seeds the due state again, so the state the neutral choice left does not matter
        // here.
        choose(never, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(never.isFinishing());
        assertTrue(raterPreferences().getBoolean("DISABLED", false));
    }

    @Test
    public void promoLinkIsOpenedOnlyWhenGiven() {
        // A start without promo_link opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra("promo_link", "https://example.com/offer");
        MainActivity promo = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent opened = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
    }
}
