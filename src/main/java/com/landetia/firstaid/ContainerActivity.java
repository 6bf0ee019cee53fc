/*
 * Hosts the chapter browser. On create it builds one Facebook and one AdMob interstitial, starts
 * loading both, then shows ChaptersFragment in the frame container. The fragments that show an ad
 * rely on these two fields being loaded when the list opens. onDestroy destroys only the Facebook
 * ad.
 */
package com.landetia.firstaid;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

public class ContainerActivity extends FragmentActivity implements SubChaptersFragment.OnFragmentInteractionListener, SubSubChaptersFragment.OnFragmentInteractionListener {
    InterstitialAd facebookInterstitial;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_container);
        // The Facebook ad and the AdMob ad each take their id from a string resource.
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.fbInterstitialAdId));
        loadFacebookInterstitial();
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.interstitialAdId));
        loadAdMobInterstitial();
        // The first fragment replaces the container's content and is never added to the back
        // stack, so a Back press while the chapter list shows finishes the activity.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameFragContainer, new ChaptersFragment());
        transaction.commit();
    }
    // The fragments that show an ad set the listener that calls these again once it closes.
    public void loadFacebookInterstitial()
    {
        facebookInterstitial.loadAd();
    }
    public void loadAdMobInterstitial(){
        adRequest = new AdRequest.Builder()
                .addTestDevice("C0E38ECE53367AE12BF80AC996BE685F").build();
        admobInterstitial.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before onCreate has assigned the field.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
