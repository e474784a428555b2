/*
 * Stand-in for the Google Mobile Ads service (no ad network is reachable here): only the members the app calls.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
