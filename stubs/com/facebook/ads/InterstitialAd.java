// Stand-in for Facebook Audience Network's InterstitialAd (no ad network here): a load fills at
// once and is reported by a message posted to the main looper; show() reports the ad displayed and
// dismissed the same way, to the listener set by then, and the ad is no longer loaded; destroy()
// drops it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) { }

    /**
     * Never fails here, while the library reports a failed load through onError.
     */
    public void loadAd() {
        loaded = true;
        mainHandler.post(() -> {
            if (listener != null)
                listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() { return loaded; }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        loaded = false;
        listener = null;
    }
}
