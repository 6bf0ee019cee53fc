// Stand-in for Google Mobile Ads' InterstitialAd (no ad network here): a load fills at once and is
// reported by a message posted to the main looper; show() reports the close the same way, to
// the listener set by then, and the ad is no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) { }

    /**
     * Ignored here, while the library's loadAd throws unless an ID was set.
     */
    public void setAdUnitId(String adUnitId) { }

    public void loadAd(AdRequest request) {
        loaded = true;
        mainHandler.post(() -> {
            if (listener != null)
                listener.onAdLoaded();
        });
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public boolean isLoaded() { return loaded; }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        mainHandler.post(() -> {
            if (listener != null)
                listener.onAdClosed();
        });
    }
}
