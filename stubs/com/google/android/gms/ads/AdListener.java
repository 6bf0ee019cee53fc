// Stand-in for Google Mobile Ads' AdListener: hears an ad loaded and closed.
package com.google.android.gms.ads;

/**
 * The library's AdListener also has onAdFailedToLoad and onAdOpened.
 */
public abstract class AdListener {
    public void onAdLoaded() { }

    public void onAdClosed() { }
}
