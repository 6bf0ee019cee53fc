/*
 * Runs the start screen: it loads a banner and a rectangle ad, prepares one Facebook and one AdMob
 * interstitial, and wires buttons for the chapters screen, store pages, the Facebook page, a share
 * sheet and the privacy policy. The chapters button shows whichever interstitial is ready,
 * Facebook first, and opens ContainerActivity only after the ad is dismissed, or at once when
 * neither is ready. Each load method attaches a listener that reloads the ad when it is closed,
 * which keeps a new request going after each display. Back presses drive a rating prompt whose
 * counters live in the APP_RATER preferences, and onDestroy releases the ad objects.
 */
package com.landetia.firstaid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends Activity {
    public static String saveTokenUrl = "http://203.0.113.10/push/api/save_token";

    public static String promoLinkKey = "PROMO_LINK";
    Button chaptersButton,moreAppsButton,facebookButton,shareButton,ratingIconButton,ratingButton,privacyPolicyButton;
    Intent chaptersIntent,privacyPolicyIntent;
    private AdView rectangleAdView;
    /**
     * Created in onCreate and reloaded by loadFacebookInterstitial. The chapters button checks it
     * before the AdMob interstitial.
     */
    InterstitialAd facebookInterstitial;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;
    AdRequest adRequest;
    AdView bannerAdView;
    /**
     * Opens the private APP_RATER preferences, which hold LAUNCHES, LAST_PROMPT and DISABLED.
     * onBackPressed and the dialog buttons share them.
     */
    private static SharedPreferences getRaterPreferences(Context context) {
        return context.getSharedPreferences("APP_RATER",
                Context.MODE_PRIVATE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        Intent i = getIntent();

        // When the activity starts with a promo_link extra, the link is opened first. openUrl
        // swallows the error when no app can handle the link, so setup continues either way.
        String promo_link = i.getStringExtra("promo_link");
        if(promo_link!=null)
        {
            openUrl(promo_link);
        }
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        FirebaseInstanceId.getInstance().getToken();
        chaptersButton = (Button) this.findViewById(R.id.btnChapters);
        moreAppsButton = (Button) this.findViewById(R.id.btnMoreApps);
        ratingButton = (Button) this.findViewById(R.id.btnRating);
        privacyPolicyButton = (Button) this.findViewById(R.id.btnPrivacyPolicy);
        facebookButton = (Button) this.findViewById(R.id.btnFb);
        shareButton = (Button) this.findViewById(R.id.btnShare);
        ratingIconButton = (Button) this.findViewById(R.id.btnRatingIcon);
        rectangleAdView = (AdView) this.findViewById(R.id.adViewRectangle);
        // Both ad requests register the same test device id, so that device is served test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("C0E38ECE53367AE12BF80AC996BE685F").build();
        rectangleAdView.loadAd(adRequest);
        AdRequest bannerAdRequest = new AdRequest.Builder().addTestDevice("C0E38ECE53367AE12BF80AC996BE685F").build();
        bannerAdView = (AdView)findViewById(R.id.adView);
        bannerAdView.loadAd(bannerAdRequest);
        // Each interstitial is constructed before its first load. The AdMob ad unit id is also set
        // before loadAdMobInterstitial calls loadAd.
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.fbInterstitialAdId));
        AdSettings.addTestDevice(getResources().getString(R.string.test_device_hash));
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        loadFacebookInterstitial();
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.interstitialAdId));
        loadAdMobInterstitial();
        chaptersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Facebook is preferred. The AdMob interstitial is tried only when no Facebook ad
                // is loaded, and with neither loaded the chapters screen opens immediately.
                if(facebookInterstitial!=null && facebookInterstitial.isAdLoaded())
                {
                    facebookInterstitial.show();
                    // This replaces the reload-only listener from loadFacebookInterstitial, so
                    // dismissal both reloads and opens the chapters screen. The reload call then
                    // puts the reload-only listener back.
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            loadFacebookInterstitial();
                            openContainer();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }


                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
                else if(admobInterstitial.isLoaded())
                {
                    admobInterstitial.show();
                    // AdMob follows the same pattern: the screen opens on onAdClosed, and
                    // loadAdMobInterstitial reattaches its own reload-only listener.
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            loadAdMobInterstitial();
                            openContainer();
                        }
                    });
                }
                else
                    openContainer();

            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(android.content.Intent.ACTION_VIEW);
                // The market scheme needs an installed store app. Without one, startActivity
                // throws ActivityNotFoundException and the web search page opens instead.
                i.setData(Uri.parse("market://search?q=pub:Example Developer"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:Example Developer")));
                }
            }
        }
        );
        ratingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from this app's own package name, so it follows the
                // application id.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
// To count with Play market backstack, After pressing back button, to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Falls back to the web listing when no app handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyPolicyIntent = new Intent(MainActivity.this,PrivacyPolicy.class);
                startActivity(privacyPolicyIntent);
            }
        }
        );
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page id comes from a string resource and is used in both the web URL and the
                // app scheme.
                String facebookUrl = "https://www.facebook.com/" + getResources().getString(R.string.facebook_page_id);
                String facebookUrlScheme = "fb://page/" + getResources().getString(R.string.facebook_page_id);
                try {
                    // getPackageInfo throws NameNotFoundException when the Facebook app is not
                    // installed, which routes to the plain web URL in the catch block.
                    int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                    // Installed versions at or above this version code get a facewebmodal link
                    // that wraps the web URL.
                    if (versionCode >= 3002850) { //newer versions of fb app
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("fb://facewebmodal/f?href=" + facebookUrl)));
                    } else { //older versions of fb app
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrlScheme)));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl))); //normal web url
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text is the share blurb resource, a blank line, then the web store
                // link for this package.
                String shareBlurb = getResources().getString(R.string.gPlusShareDetailText) + "\n\nhttp://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.gPlusShareTitle));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBlurb);
                // createChooser shows the app picker each time instead of reusing a default share
                // target.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        // Behaves the same as ratingButton.
        ratingIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
// To count with Play market backstack, After pressing back button, to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
    }
    /**
     * Starts ContainerActivity without finishing this activity, so Back from the chapters screen
     * returns here.
     */
    private void openContainer(){
        chaptersIntent = new Intent(this, ContainerActivity.class);
        startActivity(chaptersIntent);
    }
    /**
     * Starts a load and attaches a listener that calls this method again on dismissal, so each
     * shown ad is followed by a new request. Load errors are only logged under FBERROR and do not
     * retry.
     */
    public void loadFacebookInterstitial()
    {
        facebookInterstitial.loadAd();
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFacebookInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("FBERROR",adError.getErrorMessage());
            }


            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }
    /**
     * Opens the URL in a new task. If no app can handle it, the exception is swallowed and nothing
     * happens.
     */
    public void openUrl(String url){
        try {
            Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }
    /**
     * Stores a new request in adRequest, starts loading, and attaches a listener that reloads once
     * the ad is closed, mirroring loadFacebookInterstitial.
     */
    public void loadAdMobInterstitial(){
         adRequest = new AdRequest.Builder()
                .addTestDevice("C0E38ECE53367AE12BF80AC996BE685F").build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadAdMobInterstitial();
            }
        });
    }


    /**
     * Decides on each Back press whether to show the rating dialog or finish. Example: the first
     * press sets LAST_PROMPT to now and LAUNCHES to 1, then finishes. On a later press LAUNCHES
     * becomes 2, and if more than 9,600,000 ms (160 minutes) have passed since LAST_PROMPT, the
     * dialog is shown instead of finishing.
     */
    @Override
    public void onBackPressed() {
        // Get SharedPreferences:
        SharedPreferences prefs = getRaterPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        boolean showPrompt = false;
        long currentTime = System.currentTimeMillis();
        long timeOfLastPrompt = prefs.getLong("LAST_PROMPT", 0);
        // Zero means no time is stored yet, so the first press starts the interval at the current
        // time. Comparing against zero would let the time test pass as soon as the count exceeds
        // 1.
        if(timeOfLastPrompt == 0) {
            timeOfLastPrompt = currentTime;
            editor.putLong("LAST_PROMPT", timeOfLastPrompt);
        }
        // Once DISABLED is true, the counter is no longer incremented and showPrompt stays false,
        // so each Back press just finishes.
        if (!prefs.getBoolean("DISABLED", false)) {
            // The incremented value is only written when one of the commits below runs.
            long launch_count = prefs.getInt("LAUNCHES", 0) + 1;

            // Prompt after more than one launch once enough time has passed since the last prompt
            if (launch_count > 1 && currentTime > timeOfLastPrompt + 9600000) {
                showPrompt = true;
            }
            editor.putInt("LAUNCHES", (int) launch_count);
        }

        if(showPrompt) {
            // Resets the counter and restarts the interval before the dialog appears, so the next
            // prompt needs a new count above 1 and another full interval, whatever the answer.
            // This putInt overrides the increment queued above in the same editor.
            editor.putInt("LAUNCHES",0).putLong("LAST_PROMPT",System.currentTimeMillis()).commit();
            // Use the alert builder to create our custom dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.activity_alert);
            // setCancelable(false) means Back cannot dismiss the dialog, so one of the three
            // buttons must be chosen. The positive button opens the web listing and sets DISABLED,
            // but does not finish the activity.
            builder.setCancelable(false).setPositiveButton("এখনি দিব ৫* স্টার", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String packageName = getApplicationContext().getPackageName();
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    startActivity(rateIntent);
                    SharedPreferences prefs = getRaterPreferences(MainActivity.this);
                    prefs.edit().putBoolean("DISABLED", true).commit();
                }
            }).setNeutralButton("পরে দিব ৫* স্টার", new DialogInterface.OnClickListener() {
                // The neutral button leaves prompts enabled, so the dialog can return after the
                // next interval, and closes the activity.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setNegativeButton("রেটিং দিব না", new DialogInterface.OnClickListener() {
                // The negative button turns off all later prompts and closes the activity.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences prefs = getRaterPreferences(MainActivity.this);
                    prefs.edit().putBoolean("DISABLED", true).commit();
                    finish();
                }
            });

            // Show the built dialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else{
            // Saves the incremented counter, and a first LAST_PROMPT value if one was set, before
            // finishing.
            editor.commit();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (rectangleAdView != null) {
            rectangleAdView.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (admobInterstitial != null) {
            admobInterstitial = null;
        }
        super.onDestroy();
    }

}
