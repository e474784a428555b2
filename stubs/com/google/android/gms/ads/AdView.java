/*
 * Stand-in for the Google Mobile Ads service (no ad network is reachable here): only the members the app calls.
 * A banner view whose requests always fail: the failure reaches the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // posted, so a listener set right after loadAd still hears of the failure
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(new LoadAdError("No ad network is reachable"));
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
